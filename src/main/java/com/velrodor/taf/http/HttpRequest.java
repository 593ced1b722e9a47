package com.velrodor.taf.http;

import java.util.ArrayList;
import java.util.List;

/**
 * An HTTP request: a POST when it has a body, a GET otherwise
 */
public final class HttpRequest {

    final String url;
    final RequestBody body;
    final int timeout;
    /**
     * Name and value pairs in the order added; a pair with a null value is not sent.
     */
    final List<String[]> headers = new ArrayList<String[]>();

    private HttpRequest(String url, RequestBody body, int timeout) {
        this.url = url;
        this.body = body;
        this.timeout = timeout;
    }

    /**
     * @param timeout connect and read timeout in milliseconds
     */
    public static HttpRequest create(String url, RequestBody body, int timeout) {
        return new HttpRequest(url, body, timeout);
    }

    public static HttpRequest fromUrl(String url) {
        // No body, so a GET; 30000 ms applies to connecting and to reading separately.
        return new HttpRequest(url, null, 30 * 1000);
    }

    /**
     * Returns this for chaining; adding the same name twice sends both.
     */
    public HttpRequest addHeader(String name, String value) {
        this.headers.add(new String[]{name, value});
        return this;
    }
}
