/*
 * Stand-in for the CSJ ad SDK (an ad service that can't be had here): the download of a download-type
 * ad's app, started only by a caller's own call. It copies the given APK into a temporary file in
 * 64 KB steps, telling the ad's download listener of the start, each step and the finish, or of a
 * failure when the copy breaks.
 */
package com.bytedance.sdk.openadsdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class AppDownload {
    private AppDownload() {
    }

    static void run(TTAppDownloadListener listener, File apk) {
        if (listener == null) {
            return;
        }
        String appName = apk.getName();
        long total = apk.length();
        long done = 0;
        String fileName = apk.getPath();
        try {
            File target = File.createTempFile("csj-download", ".apk");
            target.deleteOnExit();
            fileName = target.getPath();
            listener.onDownloadActive(total, 0, fileName, appName);
            try (InputStream in = new FileInputStream(apk); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[64 * 1024];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                    done += n;
                    listener.onDownloadActive(total, done, fileName, appName);
                }
            }
        } catch (IOException e) {
            listener.onDownloadFailed(total, done, fileName, appName);
            return;
        }
        listener.onDownloadFinished(total, fileName, appName);
    }
}
