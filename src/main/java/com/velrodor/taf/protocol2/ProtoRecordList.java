package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.Struct;
import com.velrodor.taf.wup.codec.StructReader;
import com.velrodor.taf.wup.codec.StructWriter;

public final class ProtoRecordList extends Struct {
    static ProtoRecord[] defaultItems = new ProtoRecord[1];

    public ProtoRecord[] records = null;

    static {
        ProtoRecord defaultItem = new ProtoRecord();
        defaultItems[0] = defaultItem;
    }

    public ProtoRecordList () {
    }

    public ProtoRecordList (ProtoRecord[] records) {
        this.records = records;
    }

    @Override
    public void writeTo(StructWriter writer) {
        writer.writeExtraFields(this.extraFields);
        if (this.records != null) {
            writer.writeArray(this.records, 0);
        }
        writer.end();
    }

    @Override
    public void readFrom(StructReader reader) {
        reader.begin();
        this.records = (ProtoRecord[]) reader.readArray(defaultItems, (int) 0, false);
        this.extraFields = reader.readExtraFields();
    }

    @Override
    public void display(StringBuilder output, int level) {
    }
}
