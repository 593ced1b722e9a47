/*
 * Encodes two floats, x at tag 0 and y at tag 1; both are always written and both are read with
 * the flag false.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class FloatPoint extends TafStruct {
    public float xValue;
    public float yValue;

    public FloatPoint() {
        this.xValue = 0.0f;
        this.yValue = 0.0f;
    }

    public FloatPoint(float xValue, float yValue) {
        this.xValue = 0.0f;
        this.yValue = 0.0f;
        this.xValue = xValue;
        this.yValue = yValue;
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.structState);
        out.write(this.xValue, 0);
        out.write(this.yValue, 1);
        out.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        // Each read passes the field's current value as its first argument, 0.0f after the
        // no-argument constructor. The two floats differ only by tag, so swapping 0 and 1 in one
        // method alone would exchange x and y.
        this.xValue = in.read(this.xValue, 0, false);
        this.yValue = in.read(this.yValue, 1, false);
        this.structState = in.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void display(StringBuilder sb, int level) {
    }
}
