/*
 * Carries four doubles as tags 0 to 3 of a tagged struct. Every field is always written, even at
 * 0.0. readFrom passes each field's current value into its read call before overwriting that
 * field.
 */
package com.velrodor.taf.protocol;

public final class DoubleQuad extends com.velrodor.taf.wup.codec.TafStruct {
    /**
     * Nothing here requires left ≤ right or top ≤ bottom; the four values travel exactly as set.
     */
    public double left = 0.0;
    public double top = 0.0;
    public double right = 0.0;
    public double bottom = 0.0;

    public DoubleQuad() {
    }

    public DoubleQuad(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.startStruct(codecContext);
        _os.write(left, 0);
        _os.write(top, 1);
        _os.write(right, 2);
        _os.write(bottom, 3);
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.startStruct();
        // These tag numbers must stay the same as the ones writeTo uses for the same fields.
        left = _is.read(left, 0, false);
        top = _is.read(top, 1, false);
        right = _is.read(right, 2, false);
        bottom = _is.read(bottom, 3, false);
        codecContext = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
