package com.weltaren.app.utils;

import android.os.Environment;

/**
 * Device checks.
 */
public class CommonUtils {

    /** Whether external storage is mounted and writable, where camera pictures go. */
    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
