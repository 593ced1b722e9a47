/*
 * Holds a total count at tag 0 and an array of Position records at tag 1 for the tagged stream;
 * total is always written, a null positions array is skipped, and readFrom reads both tags in the
 * same order.
 */
package com.velrodor.quote.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class PositionList extends TafStruct {
    static Position[] positionTemplate;
    public int total;
    public Position[] positions;

    public PositionList() {
        this.total = 0;
        this.positions = null;
    }

    /**
     * The count and the array are stored as given, and nothing checks that total matches
     * positions.length.
     */
    public PositionList(int total, Position[] positions) {
        this.total = 0;
        this.positions = null;
        this.total = total;
        this.positions = positions;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.unknownFields);
        output.write(this.total, 0);
        if (this.positions != null) {
            output.write(this.positions, 1);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.total = input.read(this.total, 0, false);
        this.positions = input.read(positionTemplate, 1, false);
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    static {
        // Creating the default Position also runs Position's static block, so its Batch templates
        // exist too.
        positionTemplate = new Position[1];
        positionTemplate[0] = new Position();
    }
}
