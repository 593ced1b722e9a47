/*
 * Groups an int type with up to three PriceLevel structs at tags 0 to 3. writeTo always emits type
 * but drops any level that is null, so a reader may see only some of tags 1 to 3. readFrom asks
 * for each level with its own shared default.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

@SuppressWarnings("unused")
public final class MarketDepth extends TafStruct {
    public int type = 0;
    public PriceLevel level1 = null;
    public PriceLevel level2 = null;
    public PriceLevel level3 = null;

    /**
     * Each level has its own static template, shared across instances. readStruct receives these
     * rather than the current fields, which may be null.
     */
    static PriceLevel defaultLevel1 = new PriceLevel();
    static PriceLevel defaultLevel2 = new PriceLevel();
    static PriceLevel defaultLevel3 = new PriceLevel();

    public MarketDepth() {}

    public MarketDepth(int type, PriceLevel level1, PriceLevel level2, PriceLevel level3) {
        this.type = type;
        this.level1 = level1;
        this.level2 = level2;
        this.level3 = level3;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(extraData);
        oos.write(this.type, 0);
        if (this.level1 != null) {
            oos.write(this.level1, 1);
        }
        if (this.level2 != null) {
            oos.write(this.level2, 2);
        }
        if (this.level3 != null) {
            oos.write(this.level3, 3);
        }
        oos.endStruct();
    }

    @Override
    public void readFrom(TafInputStream ios) {
        ios.beginStruct();

        // The order of reads follows the tag order used in writeTo.
        this.type = ios.read(type, 0, false);
        this.level1 = ios.readStruct(defaultLevel1, 1, false);
        this.level2 = ios.readStruct(defaultLevel2, 2, false);
        this.level3 = ios.readStruct(defaultLevel3, 3, false);

        extraData = ios.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
