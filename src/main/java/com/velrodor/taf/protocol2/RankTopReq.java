/*
 * Ranking request made of a ClientContext at tag 0 followed by four ints at tags 1 to 4. writeTo
 * omits tag 0 when stock is null, and readFrom reads the tags in the same order.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

@SuppressWarnings("unused")
public final class RankTopReq extends TafStruct {
    public ClientContext stock = null;
    public int sortType = 0;
    public int count = 0;
    public int startIndex = 0;
    public int endIndex = 0;

    /**
     * Template handed to readStruct for tag 0, shared by all instances.
     */
    static ClientContext defaultStock = new ClientContext();
    static int defaultCount = 0;
    static int defaultOffset = 0;
    static int defaultFlag = 0;

    public RankTopReq() {}

    /**
     * The offset argument is stored in startIndex and flag in endIndex, and these go out at tags 3
     * and 4.
     */
    public RankTopReq(ClientContext stock, int sortType, int count, int offset, int flag) {
        this.stock = stock;
        this.sortType = sortType;
        this.count = count;
        this.startIndex = offset;
        this.endIndex = flag;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(extraData);
        if (this.stock != null) {
            oos.write(this.stock, 0);
        }

        oos.write(this.sortType, 1);
        oos.write(this.count, 2);
        oos.write(this.startIndex, 3);
        oos.write(this.endIndex, 4);
        oos.endStruct();
    }

    @Override
    public void readFrom(TafInputStream ios) {
        ios.beginStruct();

        this.stock = ios.readStruct(defaultStock, 0, false);
        // sortType and count pass true as the third argument, where every other field in these
        // structs passes false.
        this.sortType = ios.read(sortType, 1, true);
        this.count = ios.read(count, 2, true);
        this.startIndex = ios.read(startIndex, 3, false);
        this.endIndex = ios.read(endIndex, 4, false);

        extraData = ios.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
