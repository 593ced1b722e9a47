/*
 * An int array under tag 0 and a PriceData array under tag 1. Both are written without null
 * checks, and both are read in tag order with true as the third argument.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class PriceDataList extends TafStruct {
    /**
     * Element-type samples for the two arrays; created once and shared by all instances.
     */
    static int[] intTemplate = new int[1];
    static PriceData[] priceTemplates = new PriceData[1];

    static {
        intTemplate[0] = 0;
        priceTemplates[0] = new PriceData();
    }

    /**
     * Encoded separately from prices, so nothing here ties its length to prices.length.
     */
    public int[] ints = null;
    public PriceData[] prices = null;

    public PriceDataList() {

    }

    public PriceDataList(int[] ints, PriceData[] prices) {
        this.ints = ints;
        this.prices = prices;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(extraData);
        _os.write(this.ints, 0);
        _os.write(this.prices, 1);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        this.ints = _is.read(intTemplate, 0, true);
        this.prices = _is.read(priceTemplates, 1, true);
        extraData = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
