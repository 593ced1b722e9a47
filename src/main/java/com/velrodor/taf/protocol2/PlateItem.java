/*
 * Encodes one plate entry, with a name, rank, code, count and active flag under tags 1 to 5, in
 * the same order in writeTo and readFrom. A null name or code is left out of the output, and every
 * tag is read with the flag false. active starts as true, so a new item carries true until a
 * constructor argument or readFrom changes it.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class PlateItem extends TafStruct {

    public String name = "";

    public int rank = 0;

    public String code = "";

    public int count = 0;

    public boolean active = true;

    public PlateItem() {
    }

    public PlateItem(String name, int rank, String code, int count, boolean active) {
        this.name = name;
        this.rank = rank;
        this.code = code;
        this.count = count;
        this.active = active;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.structId);
        if (null != this.name) {
            output.writeString(this.name, 1);
        }
        output.write(this.rank, 2);
        if (null != this.code) {
            output.writeString(this.code, 3);
        }
        output.write(this.count, 4);
        output.write(this.active, 5);
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        // The string fields use readString, which takes no template. The int and boolean fields
        // pass their current values to choose the read overload.
        this.name = input.readString(1, false);
        this.rank = input.read(this.rank, 2, false);
        this.code = input.readString(3, false);
        this.count = input.read(this.count, 4, false);
        this.active = input.read(this.active, 5, false);
        this.structId = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

}
