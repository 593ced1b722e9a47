/*
 * Wraps one QuoteItem array at tag 0, which is written without a null check and read with true.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class ItemList extends TafStruct {

  /**
   * One-element array holding a fresh QuoteItem, shared by all instances and passed to read.
   */
  static QuoteItem[] defaultItems;

    public QuoteItem[] items;

    /**
     * items starts null, and writeTo still passes that null to write.
     */
    public ItemList() {
        this.items = null;
    }

    public ItemList(QuoteItem[] items) {
        this.items = null;
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(extra);
        output.write(items, 0);
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        items = input.read(defaultItems, 0, true);
        extra = input.end();
    }

    @Override
    public void display(StringBuilder builder, int indent) {

    }

    static {

        defaultItems = new QuoteItem[1];
        defaultItems[0] = new QuoteItem();
    }
}
