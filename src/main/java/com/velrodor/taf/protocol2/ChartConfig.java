package com.velrodor.taf.protocol2;

/**
 * A config with a nested pair at tag 1, numbers at tags 2 and 3, a flag at tag 4 and a label at
 * tag 5.
 */
public final class ChartConfig extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int l) {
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
     * Defaults to true, so a message without tag 4 leaves a fresh instance enabled.
     */
    public boolean enabled = true;
    public String label = "";

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream f) {
        f.writeExtraData(extraData);
        if (this.settings != null) {
            f.write(this.settings, 1);
        }
        f.write(this.scale, 2);
        f.write(this.period, 3);
        f.write(this.enabled, 4);
        if (this.label != null) {
            f.writeString(this.label, 5);
        }
        f.writeEnd();
    }

    /**
     * A shared template for reading the nested pair. It is never written to directly.
     */
    static ShortStringPair cache_settings = new ShortStringPair();

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream d) {
        d.startRead();
        this.settings = d.readStruct(cache_settings, 1, false);
        this.scale = d.read(this.scale, 2, false);
        this.period = d.read(this.period, 3, false);
        // Passing the current value keeps true as the fallback when the tag is missing.
        this.enabled = d.read(enabled, 4, false);
        this.label = d.readString(5, false);
        extraData = d.readExtraData();
    }


}
