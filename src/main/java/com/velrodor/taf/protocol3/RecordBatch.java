/*
 * Packs a count, an array of NamedEntry and a long timestamp as tags 0 to 2. The count and
 * timestamp are written every time, and the records only when non-null. On read, only count is
 * read with true.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class RecordBatch extends TafStruct {

  /**
   * One-element array holding a fresh NamedEntry, shared by all instances and passed to read for
   * tag 1.
   */
  static NamedEntry[] defaultRecords;

    public int count;
    public NamedEntry[] records;
    public long timestamp;

    public RecordBatch() {
        this.count = 0;
        this.records = null;
        this.timestamp = 0;
    }

    public RecordBatch(int count, NamedEntry[] records, long timestamp) {
        this.count = 0;
        this.records = null;
        this.timestamp = 0;
        this.count = count;
        this.records = records;
        this.timestamp = timestamp;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(extra);
        // count is sent exactly as stored and nothing here ties it to records.length, so count 5
        // with a two-element array is written as it stands.
        output.write(count, 0);
        if(records != null) {
            output.write(records, 1);
        }
        output.write(timestamp, 2);
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        count = input.read(count, 0, true);
        records = input.read(defaultRecords, 1, false);
        timestamp = input.read(timestamp, 2, false);
        extra = input.end();
    }

    @Override
    public void display(StringBuilder builder, int indent) {
    }

    static {
        defaultRecords = new NamedEntry[1];
        defaultRecords[0] = new NamedEntry();
    }
}
