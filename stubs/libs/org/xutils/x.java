package org.xutils;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Replacement for xUtils' entry point (not served by any registry here): x.http().get(...) makes a
 * real HTTP GET with the parameters on a background thread and answers on the main thread through
 * the CommonCallback; an exception thrown in onSuccess goes to onError with isOnCallback true. Its
 * one setting, route(), sends the addresses under a prefix elsewhere: the start and the tests
 * point the outside short-link service at the stand-in on this machine.
 */
public final class x {
    private static final Map<String, String> ROUTES = new LinkedHashMap<>();
    private static final Http HTTP = new Http();

    private x() {
    }

    public static Http http() {
        return HTTP;
    }

    /** From now on, an address that starts with prefix goes to target instead. */
    public static synchronized void route(String prefix, String target) {
        ROUTES.put(prefix, target);
    }

    private static synchronized String routed(String uri) {
        for (Map.Entry<String, String> route : ROUTES.entrySet()) {
            if (uri.startsWith(route.getKey())) {
                return route.getValue() + uri.substring(route.getKey().length());
            }
        }
        return uri;
    }

    public static class Http {
        private final Handler main = new Handler(Looper.getMainLooper());

        public <T> void get(final RequestParams params, final Callback.CommonCallback<T> callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String query = params.toQuery();
                    String uri = routed(params.getUri());
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(query.isEmpty() ? uri
                                : uri + (uri.contains("?") ? "&" : "?") + query).openConnection();
                        if (connection.getResponseCode() / 100 != 2) {
                            throw new java.io.IOException("HTTP " + connection.getResponseCode() + " from " + uri);
                        }
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        try (InputStream in = connection.getInputStream()) {
                            byte[] buffer = new byte[4096];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                body.write(buffer, 0, n);
                            }
                        }
                        final String text = body.toString("UTF-8");
                        answer(callback, text, null);
                    } catch (final Exception e) {
                        answer(callback, null, e);
                    }
                }
            }).start();
        }

        @SuppressWarnings("unchecked")
        private <T> void answer(final Callback.CommonCallback<T> callback, final String text, final Throwable error) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (error == null) {
                        try {
                            callback.onSuccess((T) text);
                        } catch (RuntimeException e) {
                            callback.onError(e, true);
                        }
                    } else {
                        callback.onError(error, false);
                    }
                    callback.onFinished();
                }
            });
        }
    }
}
