/*
 * Groups MarketSnapshot entries under tag 1 with a list name under tag 2. Either is left out of
 * the output when null, and readFrom reads both with the flag false. The one-element itemsDefault
 * array gives read its MarketSnapshot array type.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class PlateList extends TafStruct {

    /**
     * Static and shared by all instances; its single MarketSnapshot is built when the class loads.
     */
    static MarketSnapshot[] itemsDefault = new MarketSnapshot[1];

    static {
        itemsDefault[0] = new MarketSnapshot();
    }

    public MarketSnapshot[] items = null;

    public String name = "";

    public PlateList() {
    }

    public PlateList(MarketSnapshot[] items, String name) {
        this.items = items;
        this.name = name;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.structId);
        if (null != this.items) {
            output.write(this.items, 1);
        }
        if (null != this.name) {
            output.writeString(this.name, 2);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.items = input.read(itemsDefault, 1, false);
        this.name = input.readString(2, false);
        this.structId = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

}
