/*
 * Stand-in for the 360 channel reader library: reads the channel that packaging wrote into the
 * APK file as its zip comment.
 */
package com.qihoo.channel;

import java.util.zip.ZipFile;

public class ApkChannelReader {

    /**
     * @return the APK's zip comment, trimmed; null when it has none or the file can't be read
     */
    public static String readChannel(String apkPath) {
        try (ZipFile zip = new ZipFile(apkPath)) {
            String comment = zip.getComment();
            return comment == null || comment.trim().isEmpty() ? null : comment.trim();
        } catch (Exception e) {
            return null;
        }
    }
}
