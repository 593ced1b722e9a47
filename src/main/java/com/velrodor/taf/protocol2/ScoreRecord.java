/*
 * Pairs an int code with a double score, writing them under TAF tags 0 and 1 and reading them back
 * in the same order between beginStruct and readExtension.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ScoreRecord extends TafStruct {
    public int code = 0;
    public double score = 0.0;

    public ScoreRecord() {
    }

    public ScoreRecord(int code, double score) {
        this.code = code;
        this.score = score;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeExtension(extension);
        os.write(this.code, 0);
        os.write(this.score, 1);
        os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginStruct();
        // Both reads get the current field values, which are 0 and 0.0 on a new instance.
        this.code = is.read(this.code, 0, false);
        this.score = is.read(this.score, 1, false);
        this.extension = is.readExtension();
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }
}
