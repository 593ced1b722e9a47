/*
 * Carries two long arrays, ids at tag 1 and codes at tag 2, and leaves out either one when it is
 * null. On read, each tag is decoded against its own static one-element prototype array holding 0.
 */
package com.velrodor.taf.protocol2;

public final class LongArrays extends com.velrodor.taf.wup.codec.TafStruct {
    /**
     * Shared by all instances and passed on every read, so its contents should stay fixed.
     */
    static long[] defaultIds;
    static {
        defaultIds = new long[1];
        defaultIds[0] = 0;
    }
    static long[] defaultCodes;
    static {
        defaultCodes = new long[1];
        defaultCodes[0] = 0;
    }
    public long[] ids = null;
    public long[] codes = null;

    public LongArrays() {
    }
    public LongArrays(long[] ids, long[] codes) {
        this.ids = ids;
        this.codes = codes;
    }
    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream output) {
        output.beginStruct(this.state);
        if (ids != null) {
            output.write(ids, 1);
        }
        if (codes != null) {
            output.write(codes, 2);
        }

        output.endStruct();
    }
    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream input) {
        input.beginStruct();
        // Each read result replaces its field.
        ids = input.read(defaultIds, 1, false);
        codes = input.read(defaultCodes, 2, false);
        this.state = input.endStruct();
    }
    @Override
    public void display(StringBuilder display, int level) {}
}
