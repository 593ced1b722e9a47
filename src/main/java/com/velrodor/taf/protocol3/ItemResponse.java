/*
 * Holds a result code, a message and an array of NewsKeyInfo items, converting them to and from
 * the tagged stream under tags 0 to 2. On read, code is fetched with the flag set to true, and
 * items is read by passing defaultItems, a static one-element array holding a fresh NewsKeyInfo
 * that all instances share.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ItemResponse extends TafStruct {

    public int code;

    public String message;

    public NewsKeyInfo[] items;

    public ItemResponse() {
        code = 0;
        message = "";
        items = null;
    }

    public ItemResponse(int code, String message, NewsKeyInfo[] items) {
        this.code = code;
        this.message = message;
        this.items = items;
    }

    /**
     * A null message or a null items array leaves its tag out of the output; code is always
     * written.
     */
    @Override
    public void writeTo(TafOutputStream out) {
        out.begin(this.extraData);
        out.write(code, 0);
        if (message != null) {
            out.writeString(message, 1);
        }
        if (items != null) {
            out.write(items, 2);
        }
        out.end();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.begin();
        code = in.read(code, 0, true);
        message = in.readString(1, false);
        items = in.read(defaultItems, 2, false);
        extraData = in.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }

    /**
     * {@link #items} 默认值
     */
    static NewsKeyInfo[] defaultItems = new NewsKeyInfo[1];

    static {
        defaultItems[0] = new NewsKeyInfo();
    }
}
