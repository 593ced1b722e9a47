package com.velrodor.taf.http;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A {@link RequestBody} that sends a byte array as it is
 */
public final class BytesBody implements RequestBody {

    private final byte[] bytes;

    public BytesBody(byte[] bytes) {
        // The array is kept as given; changes made to it before writeTo are what gets sent.
        this.bytes = bytes;
    }

    @Override
    public String getContentType() {
        return "application/octet-stream";
    }

    @Override
    public void writeTo(OutputStream output) throws IOException {
        // Writes the whole array on every call.
        output.write(this.bytes);
    }
}
