package com.weltaren.app.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the app's settings from assets/config.properties.
 */
public class PropertiesUtil {

    /**
     * Returns the setting of that name, or null when the file has none.
     */
    public static String getProperti(Context context, String name) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            return null;
        }
        return properties.getProperty(name);
    }
}
