/*
 * Packs a group record of two short codes, a name and four arrays of StockInfo2, RangeRequest,
 * TimedValue and TimedRecord into tags 1 to 7 of the TAF codec. writeTo writes the shorts
 * unconditionally and each string or array only when it is non-null; readFrom reads the same tags
 * in the same order. Each array tag has its own static one-element prototype, built in a static
 * block, that readFrom passes to the stream.
 */
package com.velrodor.taf.protocol2;

public final class GroupInfo extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int level) {
    }

    public GroupInfo() {
    }

    public GroupInfo(short startCode, short endCode, String name, StockInfo2[] itemInfos, RangeRequest[] itemDetails, TimedValue[] itemStatuses, TimedRecord[] itemSummaries) {
        this.startCode = startCode;
        this.endCode = endCode;
        this.name = name;
        this.itemInfos = itemInfos;
        this.itemDetails = itemDetails;
        this.itemStatuses = itemStatuses;
        this.itemSummaries = itemSummaries;
    }

    /**
     * startCode and endCode are always written, even at their default of 0, because primitives get
     * no null check.
     */
    public short startCode = 0;
    public short endCode = 0;
    public String name = "";
    public StockInfo2[] itemInfos = null;
    public RangeRequest[] itemDetails = null;
    public TimedValue[] itemStatuses = null;
    public TimedRecord[] itemSummaries = null;

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.writeExtraData(extraData);
        out.write(this.startCode, 1);
        out.write(this.endCode, 2);
        if (this.name != null) {
            out.writeString(this.name, 3);
        }
        // Each of the four arrays is checked separately, so any subset of tags 4 to 7 can be
        // missing from the output.
        if (this.itemInfos != null) {
            out.write(this.itemInfos, 4);
        }
        if (this.itemDetails != null) {
            out.write(this.itemDetails, 5);
        }
        if (this.itemStatuses != null) {
            out.write(this.itemStatuses, 6);
        }
        if (this.itemSummaries != null) {
            out.write(this.itemSummaries, 7);
        }
        out.writeEnd();
    }

    static StockInfo2[] cache_itemInfos = new StockInfo2[1];

    static {
        StockInfo2 item = new StockInfo2();
        cache_itemInfos[0] = item;
    }

    static RangeRequest[] cache_itemDetails = new RangeRequest[1];

    static {
        RangeRequest item = new RangeRequest();
        cache_itemDetails[0] = item;
    }

    static TimedValue[] cache_itemStatuses = new TimedValue[1];

    static {
        TimedValue item = new TimedValue();
        cache_itemStatuses[0] = item;
    }

    static TimedRecord[] cache_itemSummaries = new TimedRecord[1];

    static {
        TimedRecord item = new TimedRecord();
        cache_itemSummaries[0] = item;
    }

    /**
     * Array fields are replaced by whatever read returns for each tag; the static prototypes are
     * only passed in and are never assigned to fields here.
     */
    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.startRead();
        this.startCode = in.read(this.startCode, 1, false);
        this.endCode = in.read(this.endCode, 2, false);
        this.name = in.readString(3, false);
        this.itemInfos = in.read(cache_itemInfos, 4, false);
        this.itemDetails = in.read(cache_itemDetails, 5, false);
        this.itemStatuses = in.read(cache_itemStatuses, 6, false);
        this.itemSummaries = in.read(cache_itemSummaries, 7, false);
        extraData = in.readExtraData();
    }


}
