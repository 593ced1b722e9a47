/*
 * Encodes an int code and two strings, title and description, as tags 0 to 2. The code is written
 * every time and read with true, while either string is left out when it is null.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

/**
 * Definition of Label 
 */
public final class LabelInfo extends TafStruct {
    public int code;
    public String title;
    public String description;

    /**
     * A fresh instance has empty strings, so all three tags are written. The three-argument
     * constructor can store null and drop a tag; for example, new LabelInfo(5, "t", null) writes
     * tags 0 and 1 only.
     */
    public LabelInfo() {
        code = 0;
        title = "";
        description = "";
    }

    public LabelInfo(int code, String title, String description) {
        this.code = 0;
        this.title = "";
        this.description = "";
        this.code = code;
        this.title = title;
        this.description = description;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(extra);
        output.write(code, 0);
        if(title != null) {
            output.writeString(title, 1);
        }
        if(description != null) {
            output.writeString(description, 2);
        }
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        // Tags 1 and 2 are read with false, and extra keeps what end() returns.
        code = input.read(code, 0, true);
        title = input.readString(1, false);
        description = input.readString(2, false);
        extra = input.end();
    }

    @Override
    public void display(StringBuilder builder, int indent) {
    }
}
