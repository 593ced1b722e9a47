/*
 * Wraps a single ItemEntry array under tag 1; writeTo omits the tag when the array is null, and
 * readFrom replaces the field with what the stream returns.
 */
package com.velrodor.taf.protocol2;

public final class ItemList extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int level) {
    }

    public ItemList() {
    }

    public ItemList(ItemEntry[] entries) {
        this.entries = entries;
    }

    public ItemEntry[] entries = null;

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.writeExtraData(extraData);
        if (this.entries != null) {
            out.write(this.entries, 1);
        }
        out.writeEnd();
    }

    /**
     * Prototype array for tag 1, shared by all instances and holding one default ItemEntry.
     */
    static ItemEntry[] cache_itemEntryList = new ItemEntry[1];

    static {
        cache_itemEntryList[0] = new ItemEntry();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.startRead();
        this.entries = in.read(cache_itemEntryList, 1, false);
        extraData = in.readExtraData();
    }


}
