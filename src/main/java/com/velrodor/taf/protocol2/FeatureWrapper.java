/*
 * Nests one FeatureConfig at tag 0. It is written only when request is non-null and is read
 * through readStruct with a shared default FeatureConfig as its prototype.
 */
package com.velrodor.taf.protocol2;

public final class FeatureWrapper extends com.velrodor.taf.wup.codec.TafStruct {
    /**
     * Static default handed to readStruct on every read. It is shared by all instances, so it
     * should not be changed.
     */
    static FeatureConfig defaultA;
    static {
        defaultA = new FeatureConfig();
    }
    public FeatureConfig request = null;

    public FeatureWrapper() {
    }
    public FeatureWrapper(FeatureConfig request) {
        this.request = request;
    }
    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream output) {
        output.beginStruct(this.state);
        if (request != null) {
            output.write(request, 0);
        }

        output.endStruct();
    }
    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream input) {
        input.beginStruct();
        request = input.readStruct(defaultA, 0, false);
        this.state = input.endStruct();
    }
    @Override
    public void display(StringBuilder display, int level) {}
}
