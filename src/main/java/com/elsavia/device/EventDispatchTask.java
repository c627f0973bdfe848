/*
 * Builds and posts one form-encoded event to the collector. run() merges the dispatcher's common
 * params with this task's own and, when sign is set, adds a signature from the dispatcher's
 * SecurityProvider. It then encodes every pair as UTF-8 form data and writes it to the collector
 * base joined with path. A non-200 code or an I/O error is only logged and never rethrown, so a
 * failed event is lost.
 */
package com.elsavia.device;

import com.elsavia.log.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts one event, with the common params, to the collector; the collector's address is the
 * system property elsavia.collector.url.
 */
public class EventDispatchTask implements Runnable {

    public static final String DEFAULT_COLLECTOR = "https://collector.elsavia.example";

    public final EventDispatcher dispatcher;
    public final Map<String, String> params;
    public final boolean sign;
    public final String path;

    public EventDispatchTask(EventDispatcher dispatcher, Map<String, String> params, boolean sign, String path) {
        this.dispatcher = dispatcher;
        this.params = params;
        this.sign = sign;
        this.path = path;
    }

    @Override
    public void run() {
        // The copy comes first so the task's params override common ones with the same key without
        // touching the shared commonParams map; e.g. common channel=a plus event channel=b sends
        // channel=b.
        Map<String, String> sent = new HashMap<>(dispatcher.commonParams);
        sent.putAll(params);
        if (sign) {
            // Signing after the merge makes the digest cover every sent param. SecurityProvider
            // skips any key named sign, so a sign param passed in the event does not feed its own
            // digest and is replaced here.
            sent.put("sign", dispatcher.securityProvider.sign(sent));
        }
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : sent.entrySet()) {
            // The separator goes only between pairs, so a single param gives key=value with no
            // leading or trailing ampersand.
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
        }
        // The system property wins; DEFAULT_COLLECTOR is used only when it is unset.
        String collector = System.getProperty("elsavia.collector.url", DEFAULT_COLLECTOR);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(collector + "/" + path).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Writing a body makes HttpURLConnection send the request as POST instead of GET.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode completes the exchange and can block up to the read timeout. Only
            // 200 counts as success, so e.g. a 204 is logged as a failure.
            int code = connection.getResponseCode();
            connection.disconnect();
            if (code != HttpURLConnection.HTTP_OK) {
                Logger.log("send event fail: HTTP " + code);
            }
        } catch (IOException e) {
            Logger.log("send event fail: " + e);
        }
    }
}
