/*
 * Encodes an integer score at tag 1 and a string-to-string label map at tag 2. The score is always
 * written and the map only when it is not null. readFrom reads both tags in the same order.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * 评分记录
 */
public final class ScoreRecord2 extends TafStruct {

    /**
     * 评分
     */
    public int score = 0;
    /**
     * 评分标签
     */
    public Map<String, String> labels = null;

    /**
     * Shared one-entry map of empty strings, passed to the stream when tag 2 is read. It is never
     * changed here.
     */
    static Map<String, String> defaultLabels = new HashMap<>();

    static {
        defaultLabels.put("", "");
    }

    public ScoreRecord2() {
    }

    public ScoreRecord2(int score, Map<String, String> labels) {
        this.score = score;
        this.labels = labels;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeStart(type);
        os.write(score, 1);
        if (labels != null) {
            os.write(labels, 2);
        }
        os.writeEnd();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.readStart();
        score = is.read(score, 1, false);
        labels = is.read(defaultLabels, 2, false);
        type = is.readEnd();
    }

    @Override
    public void display(StringBuilder builder, int level) {

    }
}
