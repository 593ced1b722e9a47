/*
 * Recycles byte arrays through two lists of the same objects, one in release order and one sorted
 * by length. obtain hands out the smallest pooled array that fits. release stores an array, then
 * evicts the oldest until the summed lengths fit maxSize.
 */
package com.velrodor.taf.logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * 字节数组池，用来分配和回收字节数组，减少GC提高性能
 */
public class ByteArrayPool {
    /**
     * 字节数组按buffer大小(byte[].length)升序排序
     */
    protected static final Comparator<byte[]> SIZE_COMPARATOR = new ByteArrayComparator();
    /**
     * 插入顺序
     */
    private List<byte[]> insertionOrder = new LinkedList<byte[]>();
    /**
     * 已按字节大小排序的Buffer列表
     */
    private List<byte[]> sortedBySize = new ArrayList<byte[]>(64);
    /**
     * 当前已使用尺寸
     */
    private int currentSize = 0;
    /**
     * 池子允许的最大尺寸
     */
    private final int maxSize;

    /**
     * @param maxSize 池子允许的最大尺寸(bytes)
     */
    public ByteArrayPool(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * 分配一个不小于指定size大小的字节数组
     *
     * @param size 数组的大小(bytes)
     * @return 返回已分配好的字节数组
     */
    public synchronized byte[] obtain(int size) {
        // The scan runs in ascending length, so the first hit is the smallest fit; it leaves both
        // lists and the byte total.
        for (int i = 0; i < this.sortedBySize.size(); i++) {
            byte[] buffer = this.sortedBySize.get(i);
            if (buffer.length >= size) {
                this.currentSize -= buffer.length;
                this.sortedBySize.remove(i);
                this.insertionOrder.remove(buffer);
                return buffer;
            }
        }
        return new byte[size];
    }

    /**
     * 释放字节数组，将其存入池子中
     *
     * @param buffer 需要释放的字节数组
     */
    public synchronized void release(byte[] buffer) {
        if (buffer == null || buffer.length > maxSize) {
            return;
        }
        this.insertionOrder.add(buffer);

        int pos = Collections.binarySearch(this.sortedBySize, buffer, SIZE_COMPARATOR);
        if (pos < 0) {
            // When no equal length is found, the negative result is turned into the insertion
            // point so the list stays sorted.
            pos = -pos - 1;
        }

        this.sortedBySize.add(pos, buffer);
        this.currentSize += buffer.length;
        trim();
    }

    /**
     * 修剪字节数组池的尺寸
     */
    private synchronized void trim() {
        // Evicts oldest first: with maxSize 8192 holding one 8192-byte array, releasing another
        // makes 16384 and the older one is dropped.
        while (this.currentSize > this.maxSize) {
            byte[] buffer = this.insertionOrder.remove(0);
            this.sortedBySize.remove(buffer);
            this.currentSize -= buffer.length;
        }
    }
}
