/*
 * Stand-in for the Torch mediation core (a host that can't be had here): reads the package name
 * from an APK file through the package manager.
 */
package com.ak.torch.base.util;

import android.content.pm.PackageInfo;

import com.ak.torch.base.context.ApplicationHelper;

public final class AkPackageUtil {
    private AkPackageUtil() {
    }

    /** The APK's package name, or null when the file is missing or not an APK. */
    public static String getApkPackageName(String apkPath) {
        PackageInfo info = ApplicationHelper.getAppContext().getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.packageName;
    }
}
