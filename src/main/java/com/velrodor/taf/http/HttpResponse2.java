package com.velrodor.taf.http;

import android.text.TextUtils;

import com.velrodor.taf.logger.IoUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A simple wrapper for the HTTP response data
 */
public final class HttpResponse2 {

    public final int statusCode;
    public final String reason;
    public final String url;
    public final long contentLength;

    final InputStream stream;
    final Exception error;
    final Headers headers;

    /**
     * Creates an HTTP response object
     *
     * @param statusCode    the response status code
     * @param reason        the reason string for the status code
     * @param url           the URL of the resource
     * @param contentLength length of the response data
     * @param stream        the stream containing the response data
     * @param error         the optional error on this response
     */
    HttpResponse2(int statusCode, String reason, String url, long contentLength, InputStream stream, Exception error) {
        this.statusCode = statusCode;
        this.reason = reason;
        this.url = url;
        this.contentLength = contentLength;
        this.stream = stream;
        // An error passed in wins over the status code. Otherwise only 200 to 299 is success, and
        // redirects or any other code become an "Http failed" error.
        if (error != null) {
            this.error = error;
        } else if (statusCode >= HttpURLConnection.HTTP_OK && statusCode < HttpURLConnection.HTTP_MULT_CHOICE) {
            // A null error indicates that it's a successful response
            this.error = null;
        } else {
            this.error = new Exception("Http failed: " + statusCode);
        }

        this.headers = new Headers();
    }

    /**
     * Indicates whether the HTTP call was successful
     *
     * @return true on success, false otherwise
     */
    public boolean isSuccessful() {
        return this.error == null;
    }

    /**
     * Get the value of a HTTP response header by name
     *
     * @param name the header name
     * @return the header value
     */
    public String getHeader(String name) {
        return this.headers.get(name);
    }

    /**
     * Get a list of value of a HTTP response header by name
     *
     * @param name the header name
     * @return the header value list
     */
    public List<String> getHeaderValues(String name) {
        return this.headers.getAll(name);
    }

    /**
     * Get a map of all the headers
     *
     * @return a map containing all response headers
     */
    public Map<String, String> getHeaderMap() {
        return this.headers.toMap();
    }

    /**
     * Gets the error related to this response
     *
     * @return the error caused the request to fail
     */
    public Exception getError() {
        return this.error;
    }

    /**
     * Gets the stream containing response data
     *
     * @return the response data
     */
    public InputStream getStream() {
        return this.stream;
    }

    /**
     * Read response content data
     *
     * @return the response data
     */
    public byte[] readBytes() {
        // Read failures are swallowed and give null. The stream is closed on every path, so a
        // second call reads from a closed stream.
        try {
            if (this.stream != null) {
                // A positive Content-Length caps the read; an unknown or zero length allows up to
                // Integer.MAX_VALUE bytes.
                int len = this.contentLength > 0 ? (int) this.contentLength : Integer.MAX_VALUE;
                return IoUtils.readStreamLimited(this.stream, len);
            }
        } catch (Exception e) {
            // Suppress network stream exception
        } finally {
            IoUtils.closeQuietly(this.stream);
        }
        return null;
    }

    /**
     * Read response content string
     *
     * @return the response data encoded to string
     */
    public String readString() {
        byte[] bytes = readBytes();
        // Decodes with the platform default charset; an empty body gives null rather than an empty
        // string.
        return (bytes == null || bytes.length <= 0) ? null : new String(bytes);
    }

    /**
     * Read response content JSON object
     *
     * @return the response data parse to JSON object
     */
    public JSONObject readJson() {
        String text = readString();
        if (!TextUtils.isEmpty(text)) {
            try {
                return new JSONObject(text);
            } catch (Exception e) {
                // Suppress JSON parse failure
            }
        }
        // Null covers an empty body, a read failure and invalid JSON alike.
        return null;
    }

}
