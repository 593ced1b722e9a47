/*
 * Inflates a zlib-compressed packet body into a new byte array. It fills a 4096-byte buffer on
 * each pass until the stream's end marker is reached.
 */
package com.velrodor.sdk.market.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * 行情包解压: a packet of type 103 carries its buffer zlib-compressed
 */
public final class PackDecoder {

    private PackDecoder() {
    }

    /**
     * @return 解压后的数据
     * @throws IOException 数据不是完整的zlib流时
     */
    public static byte[] decode(byte[] data) throws IOException {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(data);
            // The starting capacity guesses four times the input size; the stream grows past that
            // as needed.
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4);
            byte[] buffer = new byte[4096];
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                // No output while the inflater wants more input or a dictionary means the stream
                // stopped early; without this check the loop would never end.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IOException("truncated packet");
                }
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (DataFormatException e) {
            throw new IOException(e);
        } finally {
            // Frees the Inflater's native memory on every path, including when an exception is
            // thrown.
            inflater.end();
        }
    }
}
