/*
 * Wraps a result: a short code, a message, an array of QuoteData3 rows and a long total under tags
 * 1 to 4. readFrom reads code and message with the flag true and the others with false.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class QuoteBatch extends TafStruct {
    /**
     * 返回码
     */
    public short code = 0;
    public String message = "";
    /**
     * 行情
     */
    public QuoteData3[] items = null;
    /**
     * 总数
     */
    public long total = 0;

    public QuoteBatch() {
    }

    public QuoteBatch(short code, String message, QuoteData3[] items, long total) {
        this.code = code;
        this.message = message;
        this.items = items;
        this.total = total;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startRead();
        code = input.read(code, 1, true);
        message = input.readString(2, true);
        items = input.read(defaultItems, 3, false);
        total = input.read(total, 4, false);
        extension = input.readExtension();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.writeExtension(extension);
        // code, message and total are written every time, and message has no null guard. items is
        // skipped when null.
        output.write(code, 1);
        output.writeString(message, 2);
        if (items != null) {
            output.write(items, 3);
        }
        output.write(total, 4);
        output.endWrite();
    }

    static {
        // Builds the one-element template at class load. The declaration below has no initializer,
        // so it keeps this assignment.
        QuoteData3 item = new QuoteData3();
        QuoteData3[] items = new QuoteData3[1];
        items[0] = item;
        defaultItems = items;
    }

    static QuoteData3[] defaultItems;
}
