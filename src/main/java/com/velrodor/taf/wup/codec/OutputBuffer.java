package com.velrodor.taf.wup.codec;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * A growable byte buffer that encoders write into. Clearing the buffer returned by getBuffer
 * lets one instance be reused for the next message.
 */
public final class OutputBuffer {
    private ByteBuffer buffer;

    public OutputBuffer(int capacity) {
        this.buffer = ByteBuffer.allocate(capacity);
    }

    public ByteBuffer getBuffer() {
        return this.buffer;
    }

    /**
     * Makes room for n more bytes, copying what was written so far into a larger buffer.
     */
    ByteBuffer reserve(int n) {
        if (this.buffer.remaining() < n) {
            // Doubles the capacity, or grows to exactly position + n when that is larger. For
            // example, capacity 16, position 10, n 40 gives max(32, 50) = 50. With capacity 0,
            // doubling gives 0, so position + n sets the size.
            ByteBuffer larger = ByteBuffer.allocate(Math.max(this.buffer.capacity() * 2, this.buffer.position() + n));
            ((Buffer) this.buffer).flip();
            larger.put(this.buffer);
            // Any ByteBuffer fetched by getBuffer before growth is now stale; callers must use the
            // returned one.
            this.buffer = larger;
        }
        return this.buffer;
    }
}
