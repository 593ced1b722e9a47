/*
 * Carries a RequestHeader at tag 1, a name at tag 2 and two ints, start and end, at tags 3 and 4.
 * writeTo omits the header or the name when null and always writes both ints. readFrom reads all
 * four tags back, passing false as the third argument throughout.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class OptionRecord extends TafStruct {
    /**
     * Shared RequestHeader that readFrom passes to readStruct for tag 1.
     */
    static RequestHeader defaultOption = new RequestHeader();
    static int defaultStart = 0;
    static int defaultEnd = 0;

    public RequestHeader option = null;
    public String name = "";
    public int start = 0;
    public int end = 0;

    public OptionRecord() {}

    public OptionRecord(RequestHeader option, String name, int start, int end) {
        this.option = option;
        this.name = name;
        this.start = start;
        this.end = end;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(this.extraData);

        if (this.option != null) {
            oos.write(this.option, 1);
        }

        if (this.name != null) {
            oos.writeString(this.name, 2);
        }

        oos.write(this.start, 3);
        oos.write(this.end, 4);

        oos.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();

        // Tag numbering starts at 1 here, so this class never reads or writes tag 0.
        this.option = ois.readStruct(defaultOption, 1, false);
        this.name = ois.readString(2, false);
        this.start = ois.read(this.start, 3, false);
        this.end = ois.read(this.end, 4, false);
        this.extraData = ois.end();
    }
}
