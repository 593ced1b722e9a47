/*
 * Sends a URL-encoded form through HttpURLConnection and reads the whole reply as UTF-8 text. One
 * shared instance serves every caller and keeps no state between calls.
 */
package com.jalvotec.dkwg.http.client;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP for absolute URLs outside the app's signed API (the news flash feed): a form POST
 * that returns the body text. Call it off the main thread.
 */
public final class HttpSender {

    /**
     * Used for both the connect and the read timeout, so a stalled host ends the call with null
     * after about 15 s in either phase.
     */
    private static final int TIMEOUT_MILLIS = 15000;
    private static final HttpSender INSTANCE = new HttpSender();

    private HttpSender() {
    }

    public static HttpSender getInstance() {
        return INSTANCE;
    }

    /** The body of the answer, or null when the request fails or is not answered with 2xx. */
    public String postForm(String url, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // The separator goes before every pair but the first, in the map's iteration
                    // order. For example, {a=1, b="x y"} gives "a=1&b=x+y".
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    // A null value is sent as an empty one, "key=".
                    form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            }
            // With null or empty params, an empty body is still posted.
            byte[] body = form.toString().getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            // A status such as 404 or 500 returns null without reading the body.
            if (code < 200 || code >= 300) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                text.write(buffer, 0, n);
            }
            in.close();
            // The bytes are decoded once, at the end, so a multi-byte character split across two
            // 4096-byte reads stays whole.
            return text.toString("UTF-8");
        } catch (Exception e) {
            // Every failure (bad URL, timeout, I/O) is logged and turned into null, so callers
            // only ever see null.
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early null return, so the connection is always
                // released.
                connection.disconnect();
            }
        }
    }
}
