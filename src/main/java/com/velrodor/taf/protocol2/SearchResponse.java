/*
 * Carries an optional ClientContext header at tag 0 and an array of PlateItem results at tag 1.
 * Either is skipped on write when null, and both are read with the flag false. The header comes
 * back through readStruct with a shared default, and the items through read with a one-element
 * PlateItem template array.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SearchResponse extends TafStruct {

    static ClientContext headerDefault = new ClientContext();

    public ClientContext header = null;

    static PlateItem[] itemsDefault = new PlateItem[1];

    static {
        itemsDefault[0] = new PlateItem();
    }

    public PlateItem[] items = null;

    public SearchResponse() {
    }

    public SearchResponse(ClientContext header, PlateItem[] items) {
        this.header = header;
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.structId);
        if (null != this.header) {
            output.write(this.header, 0);
        }
        if (null != this.items) {
            output.write(this.items, 1);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.header = input.readStruct(headerDefault, 0, false);
        this.items = input.read(itemsDefault, 1, false);
        this.structId = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

}
