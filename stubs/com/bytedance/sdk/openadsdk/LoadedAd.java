/*
 * Stand-in for the CSJ ad SDK (an ad service that can't be had here): what every loaded ad has, its
 * price (only when one was set before the load) and its download listener. downloadApp is a caller's
 * tap on a download-type ad's download button: it copies the given APK into a temporary file in 64 KB
 * steps, telling the listener of the start, each step and the finish, or of a failure when the copy
 * breaks.
 */
package com.bytedance.sdk.openadsdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

abstract class LoadedAd {
    private final Integer price;
    private TTAppDownloadListener downloadListener;

    LoadedAd(Integer price) {
        this.price = price;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /** Downloads the ad's app (here: a copy of the APK at apkPath), as a tap on its download button does. */
    public void downloadApp(String apkPath) {
        // CSJ has no downloadApp; its SDK fetches a download-type ad's app over the network after
        // the user taps, whereas here the local APK at apkPath is copied.
        run(downloadListener, new File(apkPath));
    }

    /** The price, under "price", only when one was set before the load. */
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        if (price != null) {
            info.put("price", price);
        }
        return info;
    }

    private static void run(TTAppDownloadListener listener, File apk) {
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
