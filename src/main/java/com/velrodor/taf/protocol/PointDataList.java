/*
 * An int array under tag 0 and a PointD array under tag 1. Unlike the optional lists nearby,
 * writeTo calls write for both without null checks, and readFrom passes true for both tags.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class PointDataList extends TafStruct {
    /**
     * Element-type samples for tags 0 and 1, shared by every instance.
     */
    static int[] intTemplate = new int[1];
    static PointD[] pointTemplates = new PointD[1];

    static {
        intTemplate[0] = 0;
        pointTemplates[0] = new PointD();
    }

    public int[] ids = null;
    public PointD[] points = null;

    public PointDataList() {

    }

    public PointDataList(int[] ids, PointD[] points) {
        this.ids = ids;
        this.points = points;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(extraData);
        // Both arrays are passed to write even when null.
        _os.write(this.ids, 0);
        _os.write(this.points, 1);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        this.ids = _is.read(intTemplate, 0, true);
        this.points = _is.read(pointTemplates, 1, true);
        extraData = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
