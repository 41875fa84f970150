package com.weltaren.app.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Resolves a web address: a GET that follows redirects, off the main thread.
 */
public class UrlUtils {

    public interface httpGetCallback {
        void onResult(String url);
    }

    /**
     * Answers on the main thread with the address the page was finally served from, or with the
     * given one when it can't be reached.
     */
    public static void httpGet(final String url, final httpGetCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = url;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    if (connection.getResponseCode() / 100 == 2) {
                        result = connection.getURL().toString();
                    }
                    connection.disconnect();
                } catch (IOException e) {
                    LogUtils.e("UrlUtils", url + ": " + e);
                }
                final String answer = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(answer);
                    }
                });
            }
        }).start();
    }
}
