/*
 * Stores and reads strings and ints in one private preferences file named "config", which every
 * method opens anew through sp. Writes use apply, so they reach memory at once and disk in the
 * background.
 */
package com.weltaren.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences.
 */
public class SpUtils {
    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * After removal, later reads of that key return the caller's default value.
     */
    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
