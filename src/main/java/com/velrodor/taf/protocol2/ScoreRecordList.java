/*
 * Wraps an array of ScoreRecord2 entries under tag 1. writeTo leaves the array out of the output
 * when it is null, and readFrom reads tag 1 back into the field.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 评分记录列表
 */
public final class ScoreRecordList extends TafStruct {

    /**
     * 评分记录
     */
    public ScoreRecord2[] scores = null;

    /**
     * Single shared placeholder array holding one empty ScoreRecord2. readFrom passes it to the
     * stream instead of the current scores.
     */
    static ScoreRecord2[] defaultScores = new ScoreRecord2[1];

    static {
        defaultScores[0] = new ScoreRecord2();
    }

    public ScoreRecordList() {
    }

    public ScoreRecordList(ScoreRecord2[] scores) {
        this.scores = scores;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeStart(type);
        if (scores != null) {
            os.write(scores, 1);
        }
        os.writeEnd();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.readStart();
        scores = is.read(defaultScores, 1, false);
        type = is.readEnd();
    }

    @Override
    public void display(StringBuilder builder, int level) {

    }
}
