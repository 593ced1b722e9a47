/*
 * Gathers per-stock details and encodes them under tags 1 to 7: a short type code, title, level, a
 * map of named scores, rank, description and a label map. writeTo always writes the three numeric
 * fields and skips each string or map that is null. readFrom reads all seven tags in order. The
 * two static maps serve only as placeholders for the map reads.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * 股票聚合信息
 */
public final class StockDetail extends TafStruct {

    /**
     * 股票类型
     */
    public short typeCode = 0;
    /**
     * 标题
     */
    public String title = "";
    /**
     * 等级
     */
    public int level = 0;
    /**
     * 分数
     */
    public Map<String, Double> scores = null;
    /**
     * 排名
     */
    public int rank = 0;
    /**
     * 说明
     */
    public String description = "";
    /**
     * 标签
     */
    public Map<String, String> labels = null;

    /**
     * Placeholder for tag 4: one empty key mapped to 0.0, passed to the stream in readFrom.
     */
    static Map<String, Double> defaultScores = new HashMap<>();
    /**
     * Placeholder for tag 7: one empty key mapped to an empty value.
     */
    static Map<String, String> defaultLabels = new HashMap<>();

    static {
        defaultScores.put("", 0.0);
        defaultLabels.put("", "");
    }

    public StockDetail() {
    }

    /**
     * Both maps are stored by reference, so the caller's later changes show up in what writeTo
     * writes.
     */
    public StockDetail(short typeCode, String title, int level, Map<String, Double> scores, int rank, String description, Map<String, String> labels) {
        this.typeCode = typeCode;
        this.title = title;
        this.level = level;
        this.scores = scores;
        this.rank = rank;
        this.description = description;
        this.labels = labels;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeStart(type);
        // typeCode is a short written at tag 1. The inherited type field is separate and goes to
        // writeStart instead.
        os.write(typeCode, 1);
        if (title != null) {
            os.writeString(title, 2);
        }
        os.write(level, 3);
        if (scores != null) {
            os.write(scores, 4);
        }
        os.write(rank, 5);
        if (description != null) {
            os.writeString(description, 6);
        }
        if (labels != null) {
            os.write(labels, 7);
        }
        os.writeEnd();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.readStart();
        typeCode = is.read(typeCode, 1, false);
        title = is.readString(2, false);
        level = is.read(level, 3, false);
        scores = is.read(defaultScores, 4, false);
        rank = is.read(rank, 5, false);
        description = is.readString(6, false);
        labels = is.read(defaultLabels, 7, false);
        type = is.readEnd();
    }

    @Override
    public void display(StringBuilder builder, int level) {

    }
}
