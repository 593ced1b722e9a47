/*
 * Runs one HttpRequest on the calling thread through a single shared instance. It opens the URL,
 * applies the timeouts, the cache setting and the headers, and sends the body as a POST when there
 * is one. It then wraps the status, message, length, body stream and headers into an
 * HttpResponse2. Any exception along the way becomes a response with code -1, a null stream and
 * that exception.
 */
package com.velrodor.taf.http;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Performs HTTP requests synchronously with HttpURLConnection
 */
public final class HttpClient2 {

    private static HttpClient2 instance;

    /**
     * Volatile, so a value set from one thread is seen by execute calls running on other threads.
     */
    private volatile boolean cacheEnabled = false;

    private HttpClient2() {
    }

    public static synchronized HttpClient2 getInstance() {
        if (instance == null) {
            instance = new HttpClient2();
        }
        return instance;
    }

    /**
     * Lets connections use the installed HTTP response cache
     */
    public void setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
    }

    /**
     * Executes the request; a failure is carried by the response, never thrown
     */
    public HttpResponse2 execute(HttpRequest req) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(req.url).openConnection();
            // HTTPS connections get their sockets from TlsSocketFactory.
            if (conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(new TlsSocketFactory());
            }
            conn.setConnectTimeout(req.timeout);
            conn.setReadTimeout(req.timeout);
            conn.setUseCaches(this.cacheEnabled);
            for (String[] header : req.headers) {
                // A header added with a null value is skipped instead of being sent.
                if (header[1] != null) {
                    conn.addRequestProperty(header[0], header[1]);
                }
            }
            if (req.body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", req.body.getContentType());
                OutputStream out = conn.getOutputStream();
                try {
                    req.body.writeTo(out);
                } finally {
                    // The output stream is closed even when writeTo throws; that exception then
                    // reaches the catch below.
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            // For status 400 and above the body is read from the error stream, because
            // HttpURLConnection.getInputStream throws for those codes.
            InputStream stream = code >= HttpURLConnection.HTTP_BAD_REQUEST ? conn.getErrorStream() : conn.getInputStream();
            HttpResponse2 response = new HttpResponse2(code, conn.getResponseMessage(), req.url, conn.getContentLength(), stream, null);
            for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet()) {
                // HttpURLConnection reports the status line under a null key, which is skipped
                // here.
                if (field.getKey() != null) {
                    for (String value : field.getValue()) {
                        response.headers.add(field.getKey(), value);
                    }
                }
            }
            return response;
        } catch (Exception e) {
            return new HttpResponse2(-1, null, req.url, -1, null, e);
        }
    }

    public HttpResponse2 send(HttpRequest req) {
        return execute(req);
    }
}
