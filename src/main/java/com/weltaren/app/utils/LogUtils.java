package com.weltaren.app.utils;

import android.util.Log;

/**
 * Error-level log lines; a null message logs as "null".
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
