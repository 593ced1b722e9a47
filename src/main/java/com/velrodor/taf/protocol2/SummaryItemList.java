package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.Struct;
import com.velrodor.taf.wup.codec.StructReader;
import com.velrodor.taf.wup.codec.StructWriter;

public final class SummaryItemList extends Struct {
    static SummaryItem[] defaultItems = new SummaryItem[1];

    public SummaryItem[] items = null;

    static {
        SummaryItem defaultItem = new SummaryItem();
        defaultItems[0] = defaultItem;
    }

    public SummaryItemList () {
    }

    public SummaryItemList (SummaryItem[] items) {
        this.items = items;
    }

    @Override
    public void writeTo(StructWriter writer) {
        writer.writeExtraFields(this.extraFields);
        if (this.items != null) {
            writer.writeArray(this.items, 1);
        }
        writer.end();
    }

    @Override
    public void readFrom(StructReader reader) {
        reader.begin();
        this.items = (SummaryItem[]) reader.readArray(defaultItems, (int) 1, false);
        this.extraFields = reader.readExtraFields();
    }

    @Override
    public void display(StringBuilder output, int level) {
    }
}
