/*
 * Serializes a quote of a short type, a code string, a double price, name and market strings and
 * an int flags value, under tags 1 to 6. It declares no static prototypes, and every field is a
 * primitive or a string.
 */
package com.velrodor.taf.protocol2;

public final class QuoteRecord extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int level) {
    }

    public QuoteRecord() {
    }

    public QuoteRecord(short quoteType, String quoteCode, double quotePrice, String quoteName, String quoteMarket, int quoteFlags) {
        this.quoteType = quoteType;
        this.quoteCode = quoteCode;
        this.quotePrice = quotePrice;
        this.quoteName = quoteName;
        this.quoteMarket = quoteMarket;
        this.quoteFlags = quoteFlags;
    }

    public short quoteType = 0;
    public String quoteCode = "";
    public double quotePrice = 0.0d;
    public String quoteName = "";
    public String quoteMarket = "";
    public int quoteFlags = 0;

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.writeExtraData(extraData);
        out.write(this.quoteType, 1);
        // Each of the three strings is guarded, so a null leaves its tag out, while the numeric
        // tags 1, 3 and 6 are always written.
        if (this.quoteCode != null) {
            out.writeString(this.quoteCode, 2);
        }
        out.write(this.quotePrice, 3);
        if (this.quoteName != null) {
            out.writeString(this.quoteName, 4);
        }
        if (this.quoteMarket != null) {
            out.writeString(this.quoteMarket, 5);
        }
        out.write(this.quoteFlags, 6);
        out.writeEnd();
    }


    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.startRead();
        // Reads run in tag order 1 to 6, matching writeTo.
        this.quoteType = in.read(this.quoteType, 1, false);
        this.quoteCode = in.readString(2, false);
        this.quotePrice = in.read(this.quotePrice, 3, false);
        this.quoteName = in.readString(4, false);
        this.quoteMarket = in.readString(5, false);
        this.quoteFlags = in.read(this.quoteFlags, 6, false);
        extraData = in.readExtraData();
    }


}
