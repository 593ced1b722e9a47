/*
 * Encodes a trade record: an optional nested DetailStats at tag 1, then four longs (startId,
 * endId, count, total) at tags 2 to 5 and two doubles (price, volume) at tags 6 and 7. Tag 0 is
 * not used here, so numbering starts at 1. header is skipped when null and is read with readStruct
 * against a static default shared by all instances.
 */
package com.velrodor.taf.protocol2;

public final class TradeRecord extends com.velrodor.taf.wup.codec.TafStruct {
    static DetailStats defaultHeader;
    static {
        defaultHeader = new DetailStats();
    }
    public DetailStats header = null;
    public long startId = 0;
    public long endId = 0;
    public long count = 0;
    public long total = 0;
    public double price = 0.0;
    public double volume = 0.0;

    public TradeRecord() {
    }
    public TradeRecord(DetailStats header, long startId, long endId, long count, long total, double price, double volume) {
        this.header = header;
        this.startId = startId;
        this.endId = endId;
        this.count = count;
        this.total = total;
        this.price = price;
        this.volume = volume;
    }
    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream output) {
        output.beginStruct(this.state);
        if (header != null) {
            output.write(header, 1);
        }
        // The numbers are always written, zero by default, whether or not header was present.
        output.write(startId, 2);
        output.write(endId, 3);
        output.write(count, 4);
        output.write(total, 5);
        output.write(price, 6);
        output.write(volume, 7);

        output.endStruct();
    }
    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream input) {
        input.beginStruct();
        // header is decoded before the longs, matching the tag order of writeTo.
        header = input.readStruct(defaultHeader, 1, false);
        startId = input.read(startId, 2, false);
        endId = input.read(endId, 3, false);
        count = input.read(count, 4, false);
        total = input.read(total, 5, false);
        price = input.read(price, 6, false);
        volume = input.read(volume, 7, false);
        this.state = input.endStruct();
    }
    @Override
    public void display(StringBuilder display, int level) {}
}
