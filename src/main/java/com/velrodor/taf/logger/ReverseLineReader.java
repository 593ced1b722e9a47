package com.velrodor.taf.logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads the lines of a UTF-8 file from its end towards its start, one block at a time.
 */
final class ReverseLineReader {

    private final RandomAccessFile file;
    private final byte[] block;
    /** File offset of the first byte of block. */
    private long blockStart;
    /** Bytes of block not yet returned: block[0, remaining). */
    private int remaining;

    ReverseLineReader(RandomAccessFile file, int blockSize) throws IOException {
        this.file = file;
        this.block = new byte[blockSize];
        // Starts past the last byte with nothing buffered, so the first call loads the final
        // block.
        this.blockStart = file.length();
    }

    /**
     * Returns the line before the last one returned, without its line break, or null at the
     * start of the file.
     */
    String readLine() throws IOException {
        ByteArrayOutputStream reversed = new ByteArrayOutputStream();
        boolean any = false;
        while (true) {
            if (this.remaining == 0) {
                if (this.blockStart == 0) {
                    // At the start of the file the collected first line is returned; once it is
                    // gone every call gives null.
                    return any ? text(reversed) : null;
                }
                // Only the block at the file start is short: a 10000-byte file with 4096-byte
                // blocks reads 5904 to 9999, 1808 to 5903, then 0 to 1807.
                int n = (int) Math.min(this.block.length, this.blockStart);
                this.blockStart -= n;
                this.file.seek(this.blockStart);
                this.file.readFully(this.block, 0, n);
                this.remaining = n;
            }
            // Bytes are gathered back to front and turned around in text(), so a line split over
            // two blocks, or a multibyte UTF-8 character, decodes whole.
            byte b = this.block[--this.remaining];
            if (b == '\n') {
                if (any) {
                    // The break is put back; the next call meets it first with nothing gathered
                    // and steps over it.
                    this.remaining++;
                    return text(reversed);
                }
            } else if (b != '\r') {
                reversed.write(b);
            }
            // Also set by a skipped break, so two breaks in a row give an empty line.
            any = true;
        }
    }

    private static String text(ByteArrayOutputStream reversed) throws IOException {
        byte[] bytes = reversed.toByteArray();
        for (int i = 0, j = bytes.length - 1; i < j; i++, j--) {
            byte t = bytes[i];
            bytes[i] = bytes[j];
            bytes[j] = t;
        }
        return new String(bytes, "UTF-8");
    }
}
