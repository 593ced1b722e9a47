/*
 * Wraps an array of ChartConfig under tag 1 for the TAF codec; a null array is left out of the
 * output entirely.
 */
package com.velrodor.taf.protocol2;

public final class ChartConfigList extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int level) {
    }

    public ChartConfigList() {
    }

    public ChartConfigList(ChartConfig[] configs) {
        this.configs = configs;
    }

    public ChartConfig[] configs = null;

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.writeExtraData(extraData);
        if (this.configs != null) {
            out.write(this.configs, 1);
        }
        out.writeEnd();
    }

    /**
     * One-element prototype array whose single ChartConfig is filled in by the static block below;
     * readFrom passes it to read for tag 1 and keeps the returned array.
     */
    static ChartConfig[] cache_configs = new ChartConfig[1];

    static {
        cache_configs[0] = new ChartConfig();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.startRead();
        this.configs = in.read(cache_configs, 1, false);
        extraData = in.readExtraData();
    }


}
