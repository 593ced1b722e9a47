/*
 * Wire form of one label entry, carried in arrays by LabelListResult and LabelGroup, with seven
 * fields at tags 0 to 6 in declaration order. writeTo always emits the two ints, even when they
 * are zero, but skips any string that is null. readFrom reads the same tags back and keeps what
 * endStruct returns in unknownFields, so the next writeTo hands it to startStruct.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class LabelDetail extends TafStruct {
    public int id = 0;
    public String code = "";
    public String name = "";
    public String market = "";
    public String type = "";
    public String description = "";
    public int level = 0;

    public LabelDetail() {
    }

    /**
     * Arguments are stored as given. A null string passed here is left out of the encoded form
     * rather than written as empty.
     */
    public LabelDetail(int id, String code, String name, String market, String type, String description, int level) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.market = market;
        this.type = type;
        this.description = description;
        this.level = level;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.startStruct(unknownFields);
        output.write(id, 0);
        if (code != null) {
            output.writeString(code, 1);
        }
        if (name != null) {
            output.writeString(name, 2);
        }
        if (market != null) {
            output.writeString(market, 3);
        }
        if (type != null) {
            output.writeString(type, 4);
        }
        if (description != null) {
            output.writeString(description, 5);
        }
        // Tag 6 closes the struct. A new field would take tag 7 and needs a matching read placed
        // before endStruct.
        output.write(level, 6);
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startStruct();
        this.id = input.read(id, 0, false);
        this.code = input.readString(1, false);
        this.name = input.readString(2, false);
        this.market = input.readString(3, false);
        this.type = input.readString(4, false);
        this.description = input.readString(5, false);
        this.level = input.read(level, 6, false);
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }
}
