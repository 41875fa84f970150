package com.weltaren.app.utils;

/**
 * String checks.
 */
public class StringUtil {

    /** True for null, "" and text of white space only. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
