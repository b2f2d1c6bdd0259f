/*
 * Synchronous HTTP download helpers. getDownloadDir creates and returns the target directory.
 * download streams a URL into a sibling .tmp file and then moves that file into place. download
 * blocks on the network, and Android forbids network access on the main thread, so callers must
 * run it on a worker thread.
 */
package com.qihoo.gamecenter.sdk.common.download;

import android.os.Environment;

import com.qihoo.gamecenter.sdk.common.SdkConstants;
import com.qihoo.gamecenter.sdk.common.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads files over HTTP into the SDK's download directory on external storage.
 */
public class DownloadUtils {
    private static final String TAG = "DownloadUtils";

    /**
     * &lt;external storage&gt;/qhopensdk/download/, ending with a separator.
     */
    public static String getDownloadDir() {
        File dir = new File(Environment.getExternalStorageDirectory(),
                SdkConstants.SDK_DIR_NAME + File.separator + "download");
        // mkdirs also creates missing parent directories; it returns false when the directory
        // already exists, and the result is not needed here.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Saves the body of a 200 answer from url to path, through a temporary file so that a broken
     * download leaves no file. An existing file is kept unless overwrite is set.
     *
     * @return true when the file is at path afterwards
     */
    public static boolean download(String url, String path, boolean overwrite) {
        File file = new File(path);
        // An existing file counts as success without any network call, so an old file is reused
        // unless overwrite is true.
        if (file.exists() && !overwrite) {
            return true;
        }
        // e.g. the path /x/a.apk is downloaded into /x/a.apk.tmp first.
        File tmp = new File(path + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Only 200 is accepted; e.g. a 206 or 304 answer returns false and leaves any existing
            // file untouched.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.error(TAG, "download failed, code ", conn.getResponseCode(), " url ", url);
                return false;
            }
            // The parent directory is created only after the status check, so a rejected request
            // creates no directory.
            tmp.getParentFile().mkdirs();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at the end of the stream; the loop stops on any value that is
                // not above zero.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                // Both streams are closed even when a write fails; the exception then reaches the
                // outer catch, which deletes the partial temp file.
                out.close();
                in.close();
            }
            // The old file is deleted before the rename, so if renameTo then fails the method
            // returns false and neither file is left at path.
            file.delete();
            return tmp.renameTo(file);
        } catch (Exception e) {
            LogUtils.error(TAG, e);
            tmp.delete();
            return false;
        } finally {
            // disconnect also runs on the early return for a non-200 status.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
