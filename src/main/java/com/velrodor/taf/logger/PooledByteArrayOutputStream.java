/*
 * An in-memory output stream whose backing array is taken from a ByteArrayPool at construction and
 * on each growth, with outgrown arrays handed back to the pool. close, and finalize if still held,
 * return the current array to the pool.
 */
package com.velrodor.taf.logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 使用内存池的字节数组输出流
 */
public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    // 从池中分配缓冲区时的最小容量
    private static final int MIN_CAPACITY = 0x100;

    private final ByteArrayPool pool;

    /**
     * 该构造函数会将池中分配缓冲区的大小定义为{@code MIN_CAPACITY}。
     *
     * @param pool 所使用的字节数组池
     */
    public PooledByteArrayOutputStream(ByteArrayPool pool) {
        this(pool, MIN_CAPACITY);
    }

    /**
     * 构造函数，该构造函数会将池中分配缓冲区的大小定义为给定的最小值与{@code MIN_CAPACITY}中的最大值
     *
     * @param pool        字节数组池
     * @param minCapacity 期望最小的缓冲区大小
     */
    public PooledByteArrayOutputStream(ByteArrayPool pool, int minCapacity) {
        this.pool = pool;
        // Replaces the array set up by the superclass constructor and requests at least 256 bytes.
        this.buf = pool.obtain(Math.max(minCapacity, MIN_CAPACITY));
    }

    @Override
    public void close() throws IOException {
        pool.release(buf);
        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        pool.release(buf);
    }

    /**
     * 确保缓冲区具有指定字节的缓冲区大小
     *
     * @param extraBytes 期望扩大的字节数量。
     */
    private void ensureCapacity(int extraBytes) {
        if (count + extraBytes <= buf.length) {
            return;
        }
        // Grows to twice the needed size: 200 bytes held in a 256-byte array plus a 100-byte write
        // requests 600, and the old array goes back to the pool.
        byte[] newBuffer = pool.obtain((count + extraBytes) * 2);
        System.arraycopy(buf, 0, newBuffer, 0, count);
        pool.release(buf);
        buf = newBuffer;
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }
}
