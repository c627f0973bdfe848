/*
 * Stand-in for the Soul HTTP client library's GET request: a real HTTP GET, its params URL-encoded
 * into the query, run off the main thread, its callback delivered on the main thread. The system
 * property gameportal.url, where set, takes the place of the game portal's origin.
 */
package com.ys.soul.request;

import android.os.Handler;
import android.os.Looper;

import com.ys.soul.callback.Callback;
import com.ys.soul.model.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class GetRequest {
    private static final String PORTAL = "https://www.gameportal.example";
    private final StringBuilder url;

    public GetRequest(String url) {
        this.url = new StringBuilder(url);
    }

    public GetRequest params(String key, String value) {
        url.append(url.indexOf("?") < 0 ? '?' : '&')
                .append(URLEncoder.encode(key, StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8));
        return this;
    }

    public <T> void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                T body = null;
                Exception error = null;
                try {
                    body = callback.convert(get());
                } catch (Exception e) {
                    error = e;
                }
                final Response<T> response = new Response<>(body, error);
                final boolean ok = error == null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response);
                        }
                    }
                });
            }
        }, "soul-get").start();
    }

    private String get() throws IOException {
        String target = url.toString();
        String portal = System.getProperty("gameportal.url");
        if (portal != null && target.startsWith(PORTAL)) {
            target = portal + target.substring(PORTAL.length());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " from " + target);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toString(StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
