/*
 * Bundles an int count, two ResultBundle arrays, an optional NamedEntry array and an optional
 * label into one TafStruct under tags 0 to 4. writeTo emits count and both bundle arrays
 * unconditionally and skips groups and label when null. readFrom reads the same tags in the same
 * order, with tags 0 to 2 flagged true and tags 3 and 4 flagged false. The three static arrays are
 * shared samples for the array reads, filled once by the static block.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class BatchRequest extends TafStruct {
    /**
     * Each default array is built with one element in the static block and passed as the first
     * argument of the matching array read; readFrom never changes them.
     */
    static ResultBundle[] defaultFirst;
    static ResultBundle[] defaultSecond;
    static NamedEntry[] defaultGroups;
    public int count;
    public ResultBundle[] firstList;
    public ResultBundle[] secondList;
    public NamedEntry[] groups;
    public String label;

    public BatchRequest() {
        this.count = 0;
        this.firstList = null;
        this.secondList = null;
        this.groups = null;
        this.label = "";
    }

    /**
     * The arrays are stored by reference, so changing them after construction changes what writeTo
     * emits.
     */
    public BatchRequest(int count, ResultBundle[] firstList, ResultBundle[] secondList, NamedEntry[] groups, String label) {
        this.count = 0;
        this.firstList = null;
        this.secondList = null;
        this.groups = null;
        this.label = "";
        this.count = count;
        this.firstList = firstList;
        this.secondList = secondList;
        this.groups = groups;
        this.label = label;
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.structState);
        out.write(this.count, 0);
        out.write(this.firstList, 1);
        out.write(this.secondList, 2);
        NamedEntry[] groups = this.groups;
        if (groups != null) {
            out.write(groups, 3);
        }
        String label = this.label;
        if (label != null) {
            out.writeString(label, 4);
        }
        out.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        // count is passed its current value as the first argument, which is 0 after the
        // no-argument constructor.
        this.count = in.read(this.count, 0, true);
        this.firstList = in.read(defaultFirst, 1, true);
        this.secondList = in.read(defaultSecond, 2, true);
        this.groups = in.read(defaultGroups, 3, false);
        this.label = in.readString(4, false);
        this.structState = in.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void display(StringBuilder sb, int level) {
    }

    static {
        // Runs once when the class loads, before any readFrom can use these samples.
        defaultFirst = new ResultBundle[1];
        defaultFirst[0] = new ResultBundle();
        defaultSecond = new ResultBundle[1];
        defaultSecond[0] = new ResultBundle();
        defaultGroups = new NamedEntry[1];
        defaultGroups[0] = new NamedEntry();
    }
}
