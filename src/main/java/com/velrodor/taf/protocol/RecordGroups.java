/*
 * An int status under tag 0 and three DetailRecord arrays under tags 1, 2 and 3. writeTo always
 * writes status and skips any null array. readFrom reads the four tags in order and keeps
 * endStruct's result in extraData.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class RecordGroups extends TafStruct {
    /**
     * Three separate one-element samples, though all carry the same element type DetailRecord;
     * each read call gets its own.
     */
    static DetailRecord[] firstTemplates = new DetailRecord[1];
    static DetailRecord[] secondTemplates = new DetailRecord[1];
    static DetailRecord[] thirdTemplates = new DetailRecord[1];

    static {
        firstTemplates[0] = new DetailRecord();
        secondTemplates[0] = new DetailRecord();
        thirdTemplates[0] = new DetailRecord();
    }

    public int status = 0;
    public DetailRecord[] firsts = null;
    public DetailRecord[] seconds = null;
    public DetailRecord[] thirds = null;

    public RecordGroups() {

    }

    public RecordGroups(int status, DetailRecord[] firsts, DetailRecord[] seconds, DetailRecord[] thirds) {
        this.status = status;
        this.firsts = firsts;
        this.seconds = seconds;
        this.thirds = thirds;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(extraData);
        _os.write(this.status, 0);
        // A null firsts omits tag 1 while seconds and thirds still go out under tags 2 and 3, so
        // each group is located by tag, not by position.
        if (this.firsts != null) {
            _os.write(this.firsts, 1);
        }
        if (this.seconds != null) {
            _os.write(this.seconds, 2);
        }
        if (this.thirds != null) {
            _os.write(this.thirds, 3);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        this.status = _is.read(this.status, 0, false);
        this.firsts = _is.read(firstTemplates, 1, false);
        this.seconds = _is.read(secondTemplates, 2, false);
        this.thirds = _is.read(thirdTemplates, 3, false);
        extraData = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
