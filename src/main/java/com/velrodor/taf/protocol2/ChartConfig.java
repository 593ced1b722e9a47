/*
 * Serializes a chart setting record of a nested ShortStringPair, a double scale, an int period, a
 * boolean flag and a label, under tags 1 to 5 with no tag 0. readFrom reads the tags in the order
 * writeTo writes them, with extra data written first and read back last.
 */
package com.velrodor.taf.protocol2;

public final class ChartConfig extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int level) {
    }

    public ChartConfig() {
    }

    public ChartConfig(ShortStringPair settings, double scale, int period, boolean enabled, String label) {
        this.settings = settings;
        this.scale = scale;
        this.period = period;
        this.enabled = enabled;
        this.label = label;
    }

    public ShortStringPair settings = null;
    public double scale = 0.0d;
    public int period = 0;
    /**
     * Defaults to true, and readFrom passes the current value into read, so a freshly built
     * instance starts from true.
     */
    public boolean enabled = true;
    public String label = "";

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.writeExtraData(extraData);
        if (this.settings != null) {
            out.write(this.settings, 1);
        }
        out.write(this.scale, 2);
        out.write(this.period, 3);
        out.write(this.enabled, 4);
        if (this.label != null) {
            out.writeString(this.label, 5);
        }
        out.writeEnd();
    }

    /**
     * Shared prototype handed to readStruct for tag 1.
     */
    static ShortStringPair cache_settings = new ShortStringPair();

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.startRead();
        this.settings = in.readStruct(cache_settings, 1, false);
        this.scale = in.read(this.scale, 2, false);
        this.period = in.read(this.period, 3, false);
        this.enabled = in.read(enabled, 4, false);
        this.label = in.readString(5, false);
        extraData = in.readExtraData();
    }


}
