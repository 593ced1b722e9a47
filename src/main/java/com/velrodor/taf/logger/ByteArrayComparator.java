/*
 * Orders byte arrays by length alone, shortest first; contents are never compared.
 */
package com.velrodor.taf.logger;

import java.util.Comparator;

/**
 * 字节数组按字节大小比较器
 */
final class ByteArrayComparator implements Comparator<byte[]> {
    @Override
    public int compare(byte[] one, byte[] two) {
        return one.length - two.length;
    }
}
