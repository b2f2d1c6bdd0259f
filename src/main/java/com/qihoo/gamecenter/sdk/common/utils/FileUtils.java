/*
 * Tells whether a path names an existing file; a null path counts as absent.
 */
package com.qihoo.gamecenter.sdk.common.utils;

import java.io.File;

public class FileUtils {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
