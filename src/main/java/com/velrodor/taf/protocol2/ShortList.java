package com.velrodor.taf.protocol2;

/**
 * Wraps a single optional short array under tag 1.
 */
public final class ShortList extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int l) {
    }

    public ShortList() {
    }

    public ShortList(short[] shorts) {
        this.shorts = shorts;
    }

    public short[] shorts = null;

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream f) {
        f.writeExtraData(extraData);
        if (this.shorts != null) {
            f.write(this.shorts, 1);
        }
        f.writeEnd();
    }

    /**
     * A typed sample for reading the array. The single zero element only fixes the element type.
     */
    static short[] cache_shorts = new short[1];

    static {
        Short zero = (short) 0;
        cache_shorts[0] = zero;
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream d) {
        d.startRead();
        this.shorts = d.read(cache_shorts, 1, false);
        extraData = d.readExtraData();
    }


}
