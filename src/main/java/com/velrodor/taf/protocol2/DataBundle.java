/*
 * Pairs a ClientContext header with an array of KeyValue records under tags 1 and 2; no field uses
 * tag 0. writeTo omits either field when it is null, and readFrom reads both tags back with the
 * flag false.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class DataBundle extends TafStruct {
    /**
     * 会话信息
     */
    public ClientContext header = null;
    /**
     * 数据记录数组
     */
    public KeyValue[] records = null;

    public DataBundle() {
    }

    public DataBundle(ClientContext header, KeyValue[] records) {
        this.header = header;
        this.records = records;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startRead();
        // defaultHeader and defaultRecords are static and shared by all instances; the records
        // template holds one default KeyValue.
        header = input.readStruct(defaultHeader, 1, false);
        records = input.read(defaultRecords, 2, false);
        extension = input.readExtension();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.writeExtension(extension);
        if (header != null) {
            output.write(header, 1);
        }
        if (records != null) {
            output.write(records, 2);
        }
        // endWrite closes the struct after the optional fields.
        output.endWrite();
    }

    static ClientContext defaultHeader = new ClientContext();
    static KeyValue[] defaultRecords = new KeyValue[1];

    static {
        defaultRecords[0] = new KeyValue();
    }
}
