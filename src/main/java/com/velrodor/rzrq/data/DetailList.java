package com.velrodor.rzrq.data;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Holds one page of MarginStockInfo items, together with a code, a name and the page number and
 * page size, as a TAF struct with fields 0 to 4. The detail request in MarginService decodes its
 * "rsp" value into this type, so these field numbers must match what the server sends.
 */
public final class DetailList extends TafStruct {
    public int code = 0;
    public String name = "";
    public MarginStockInfo[] items = null;
    public int page = 0;
    public int pageSize = 0;

    public DetailList() {
    }

    public DetailList(int code, String name, MarginStockInfo[] items, int page, int pageSize) {
        this.code = code;
        this.name = name;
        this.items = items;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(context);
        // begin gets the stored context before any field is written, and end closes the struct
        // after field 4.
        oos.write(code, 0);
        if (name != null) {
            oos.writeString(name, 1);
        }
        // The items array is written only when it is non-null, so an empty page and a missing page
        // are written differently.
        if (items != null) {
            oos.write(items, 2);
        }
        oos.write(page, 3);
        oos.write(pageSize, 4);
        oos.end();
    }

    // Prototype element that tells the decoder the array's element type.
    static MarginStockInfo[] DEFAULT_ITEMS = new MarginStockInfo[1];

    static {
        DEFAULT_ITEMS[0] = new MarginStockInfo();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        code = ois.read(code, 0, false);
        name = ois.readString(1, false);
        // The single MarginStockInfo in DEFAULT_ITEMS sets the element type, and the decoded array
        // replaces items.
        items = ois.read(DEFAULT_ITEMS, 2, false);
        page = ois.read(page, 3, false);
        pageSize = ois.read(pageSize, 4, false);
        // The context returned by end is saved for the next writeTo call.
        context = ois.end();
    }

    @Override
    public void describe(StringBuilder builder, int indent) {

    }
}
