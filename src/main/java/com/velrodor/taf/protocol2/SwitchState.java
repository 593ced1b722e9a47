/*
 * Encodes an int code at tag 1 and a boolean at tag 2 for the TAF codec, with no tag 0.
 */
package com.velrodor.taf.protocol2;

public final class SwitchState extends com.velrodor.taf.wup.codec.TafStruct {

    public int code = 0;
    /**
     * enabled defaults to true, so a default-constructed instance writes true at tag 2, and
     * readFrom passes true as the current value when nothing has been set.
     */
    public boolean enabled = true;

    public SwitchState() {
    }

    public SwitchState(int code, boolean enabled) {
        this.code = code;
        this.enabled = enabled;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.begin(this.extraData);
        out.write(this.code, 1);
        out.write(this.enabled, 2);
        out.end();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.begin();
        this.code = in.read(this.code, 1, false);
        this.enabled = in.read(this.enabled, 2, false);
        this.extraData = in.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

}
