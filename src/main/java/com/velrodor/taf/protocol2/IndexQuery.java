/*
 * Request struct that pairs a PayloadMessage head with a market code and a name. It also carries
 * an index window given by startIndex and count, and an explicit int array of indexes. writeTo
 * emits tags 0 through 5 in field order and skips head, name and indexes when they are null.
 * readFrom reads the same six tags back, all with the flag false. Each primitive read passes the
 * field's current value, which picks the matching read overload.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class IndexQuery
        extends TafStruct {
    /**
     * Template instance for reading tag 0; readFrom stores the struct the reader returns, not this
     * object.
     */
    static PayloadMessage DEFAULT_HEAD = new PayloadMessage();
    public PayloadMessage head = null;
    public short market = 0;
    public String name = "";
    public int startIndex = 0;
    public int count = 0;
    public int[] indexes = null;

    public IndexQuery() {
    }

    public IndexQuery(PayloadMessage head, short market, String name, int startIndex, int count, int[] indexes) {
        this.head = head;
        this.market = market;
        this.name = name;
        this.startIndex = startIndex;
        this.count = count;
        this.indexes = indexes;
    }

    @Override
    public void display(StringBuilder builder, int indent) {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.head != null) {
            out.write(this.head, 0);
        }
        out.write(this.market, 1);
        // Null name, head and indexes are skipped, while market, startIndex and count are
        // primitives and are always written.
        if (this.name != null) {
            out.writeString(this.name, 2);
        }
        out.write(this.startIndex, 3);
        out.write(this.count, 4);
        if (this.indexes != null) {
            out.write(this.indexes, 5);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.head = (in.readStruct(DEFAULT_HEAD, 0, false));
        this.market = in.read(this.market, 1, false);
        // Unlike the primitive reads, readString takes no current value, so name becomes whatever
        // the reader returns for tag 2.
        this.name = in.readString(2, false);
        this.startIndex = in.read(this.startIndex, 3, false);
        this.count = in.read(this.count, 4, false);
        // The int template is named DEFAULT_CODES but feeds the indexes field at tag 5.
        this.indexes = (in.read(DEFAULT_CODES, 5, false));
        this.unknownFields = in.endStruct();
    }

    static int[] DEFAULT_CODES = new int[1];

    // Template element that tells the reader which type to decode
    static
    {
        Integer defaultCode = Integer.valueOf(0);
        DEFAULT_CODES[0] = defaultCode.intValue();
    }
}
