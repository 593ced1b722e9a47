/*
 * Encodes a request with a nested Credential at tag 0, a keyword at tag 1, offset and limit ints
 * at tags 2 and 3, and an int array at tag 4. writeTo omits null references but always writes
 * offset and limit, and readFrom reads the tags back in the same order. The Credential and
 * int-array templates are static and built at class load.
 */
package com.velrodor.quote.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class Query extends TafStruct {
    static Credential pageTemplate;
    static int[] indexTemplate;
    public Credential page;
    public String keyword;
    public int offset;
    public int limit;
    public int[] ids;

    public Query() {
        this.page = null;
        this.keyword = "";
        this.offset = 0;
        this.limit = 0;
        this.ids = null;
    }

    /**
     * Each field is reset and then assigned from its argument, so a null page, keyword or ids is
     * stored as null and left out of the next write.
     */
    public Query(Credential page, String keyword, int offset, int limit, int[] ids) {
        this.page = null;
        this.keyword = "";
        this.offset = 0;
        this.limit = 0;
        this.ids = null;
        this.page = page;
        this.keyword = keyword;
        this.offset = offset;
        this.limit = limit;
        this.ids = ids;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.unknownFields);
        if (this.page != null) {
            output.write(this.page, 0);
        }
        if (this.keyword != null) {
            output.writeString(this.keyword, 1);
        }
        // offset and limit are primitives and are written even when zero.
        output.write(this.offset, 2);
        output.write(this.limit, 3);
        if (this.ids != null) {
            output.write(this.ids, 4);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        // page at tag 0 is read as a nested struct with pageTemplate, a default Credential, passed
        // to readStruct.
        this.page = input.readStruct(pageTemplate, 0, false);
        this.keyword = input.readString(1, false);
        this.offset = input.read(this.offset, 2, false);
        this.limit = input.read(this.limit, 3, false);
        this.ids = input.read(indexTemplate, 4, false);
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    static {
        pageTemplate = new Credential();
        indexTemplate = new int[1];
        indexTemplate[0] = 0;
    }
}
