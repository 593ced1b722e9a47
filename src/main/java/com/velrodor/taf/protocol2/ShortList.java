/*
 * Wraps a short array under tag 1 for the TAF codec, omitting the tag when the array is null and
 * replacing the field with whatever read returns.
 */
package com.velrodor.taf.protocol2;

public final class ShortList extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int level) {
    }

    public ShortList() {
    }

    public ShortList(short[] shorts) {
        this.shorts = shorts;
    }

    public short[] shorts = null;

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.writeExtraData(extraData);
        if (this.shorts != null) {
            out.write(this.shorts, 1);
        }
        out.writeEnd();
    }

    static short[] cache_shorts = new short[1];

    static {
        // The boxed zero is unboxed on assignment, so the prototype's only element is the
        // primitive 0.
        Short zero = (short) 0;
        cache_shorts[0] = zero;
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.startRead();
        this.shorts = in.read(cache_shorts, 1, false);
        extraData = in.readExtraData();
    }


}
