package com.velrodor.taf.http;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The body of an HTTP request: its content type and the bytes written to the connection.
 */
public interface RequestBody {

    String getContentType();

    /**
     * Called once per request; the client closes output after this returns or throws.
     */
    void writeTo(OutputStream output) throws IOException;
}
