/*
 * Holds one array of ShortLineDataItem entries and moves it through the TAF codec. writeTo emits
 * the extension, then the array under tag 0, then an end marker. readFrom opens the struct, reads
 * tag 0 and then reads the extension.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.protocol.quote.ShortLineDataItem;

public final class EntryListRequest extends TafStruct {
    public ShortLineDataItem[] entries = null;

    /**
     * Shared prototype array, passed to the stream on each read in place of the field, which
     * starts out null.
     */
    static ShortLineDataItem[] defaultEntries = new ShortLineDataItem[1];
    static {
        defaultEntries[0] = new ShortLineDataItem();
    }

    public EntryListRequest() {
    }

    public EntryListRequest(ShortLineDataItem[] entries) {
        this.entries = entries;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeExtension(extension);
        if (this.entries != null) os.write(this.entries, 0);
        os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginStruct();
        this.entries = is.read(defaultEntries, 0, false);
        this.extension = is.readExtension();
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }
}
