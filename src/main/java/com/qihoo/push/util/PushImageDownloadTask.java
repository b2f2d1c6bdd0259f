/*
 * Downloads one image URL on a background thread into the download directory and hands the saved
 * path, or null, to an ImageDownloadCallback on the main thread. The file name comes from the
 * URL's hash code plus a suffix, so the same URL and suffix always map to the same file. The URL
 * is passed as the first argument to execute, while context, suffix and listener are fixed by the
 * constructor.
 */
package com.qihoo.push.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.download.DownloadUtils;
import com.qihoo.gamecenter.sdk.common.utils.LogUtils;

import java.io.File;

public class PushImageDownloadTask extends AsyncTask<String, Void, String> {

    private static String TAG = "PushSoundsDownloadUtils";

    private Context context;
    private String imageUrl;
    /**
     * The constructor always overwrites this default, so a null or empty suffix gives a name with
     * no extension.
     */
    private String imageSuffix = ".png";

    private ImageDownloadCallback listener;

    /**
     * 设置保存图片文件的后缀，并且设置回调监听
     * @param context
     * @param suffix
     * @param listener
     */

    public PushImageDownloadTask(Context context, String suffix, ImageDownloadCallback listener) {
        this.context = context;
        this.imageSuffix = suffix;
        this.listener = listener;
    }

    private String buildSavePath(Context ctx, String url, String suffix) {
        if (ctx == null || TextUtils.isEmpty(url)) {
            return null;
        }
        // For example, a hash code of -12345 with suffix .png gives 12345.png.
        String fileName = String.valueOf(Math.abs(url.hashCode()));
        if (!TextUtils.isEmpty(suffix)) {
            fileName += suffix;
        }
        LogUtils.debug(TAG, "fileName：" + fileName);
        String dirPath = DownloadUtils.getDownloadDir();
        LogUtils.debug(TAG, "dirPath：" + dirPath);
        // Directory and name are joined with no separator added, so any separator must already end
        // the directory string.
        String savePath = dirPath + fileName;
        LogUtils.debug(TAG, "savePath：" + savePath);
        return savePath;
    }


    @Override
    protected String doInBackground(String... params) {
        // Needs a context and a non-blank first parameter; otherwise the listener receives null.
        if (context == null ||params == null || params.length < 1 || params[0].trim().length() < 1) {
            LogUtils.debug(TAG, "params is invalide ,so  return  in  doInBackground()");
            return null;
        }
        imageUrl = params[0];
        LogUtils.debug(TAG, "doInBackground url：" + imageUrl);
        try {
            // 构造保存的路径
            String imageSavePath = buildSavePath(context, imageUrl, imageSuffix);

            LogUtils.debug(TAG, "doInBackground imageSavePath：" + imageSavePath);

            if (TextUtils.isEmpty(imageSavePath)) {
                return null;
            }

            File imageFile = new File(imageSavePath);
            // An existing non-empty file is reused without downloading, which makes the directory
            // a cache keyed by URL.
            if (imageFile.exists() && imageFile.length() > 0) {
                return imageSavePath;
            }

            // 下载文件
            DownloadUtils.download(imageUrl, imageSavePath, true);
            // The download is judged only by the file afterwards: a missing or zero-length file
            // returns null.
            File downloadedFile = new File(imageSavePath);
            if (downloadedFile.exists() && downloadedFile.length() > 0) {
                LogUtils.debug(TAG, "doInBackground imageSavePath1111：" + imageSavePath);
                return imageSavePath;
            } else {
                return null;
            }
        } catch (Exception ex) {
            LogUtils.error(TAG, ex.toString());
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Runs on the main thread after doInBackground; the listener gets null for every failure,
        // including caught exceptions.
        listener.onDownloaded(result);
    }

}
