package com.velrodor.taf.stat;

/**
 * One aggregated statistics row: the value summed and the rows counted per bid, key and name.
 */
final class StatisticsRecord {
    final String bid;
    final String key;
    final int type;
    final String name;
    /**
     * value is a float, so large sums lose precision. Above 16777216 (2^24), adding 1 no longer
     * changes it.
     */
    final float value;
    final int count;

    StatisticsRecord(String bid, String key, int type, String name, float value, int count) {
        this.bid = bid;
        this.key = key;
        this.type = type;
        this.name = name;
        this.value = value;
        this.count = count;
    }
}
