/*
 * Encodes and decodes one page of QuoteDetail records plus three counters as a tagged struct,
 * using tags 0 to 3. writeTo emits those tags in order and readFrom reads the same tags back. The
 * context that endStruct returns while reading is kept in codecContext and handed to startStruct
 * on the next write.
 */
package com.velrodor.taf.protocol;

/**
 * 批量记录
 */

public final class BatchRecord extends com.velrodor.taf.wup.codec.TafStruct {
    public QuoteDetail records[] = null;
    /**
     * Set on its own; nothing in this class keeps it equal to records.length.
     */
    public int count = 0;
    public long offset = 0L;
    public int limit = 0;

    public BatchRecord() {
    }

    public BatchRecord(QuoteDetail records[], int count, long offset, int limit) {
        this.records = records;
        this.count = count;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.startStruct(codecContext);
        // A null array writes no tag 0 at all, while count, offset and limit are always written,
        // even when they are zero.
        if (null != records) {
            _os.write(records, 0);
        }
        _os.write(count, 1);
        _os.write(offset, 2);
        _os.write(limit, 3);
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.startStruct();
        // Every instance uses the same static template array when reading tag 0.
        records = _is.read(defaultRecords, 0, false);
        count = _is.read(count, 1, false);
        offset = _is.read(offset, 2, false);
        limit = _is.read(limit, 3, false);
        codecContext = _is.endStruct();
    }

    static QuoteDetail[] defaultRecords;

    static {
        defaultRecords = new QuoteDetail[1];
        defaultRecords[0] = new QuoteDetail();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
