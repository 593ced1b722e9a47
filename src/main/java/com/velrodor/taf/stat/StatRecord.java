/*
 * Immutable pair of a report code and the text value recorded for it.
 */
package com.velrodor.taf.stat;

/**
 * 统计记录
 */
final class StatRecord {
    /**
     * 上报CODE值
     */
    public final int code;

    /**
     * 上报记录的内容
     */
    public final String value;

    public StatRecord(int code, String value) {
        this.code = code;
        this.value = value;
    }
}
