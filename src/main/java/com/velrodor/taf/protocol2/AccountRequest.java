/*
 * Holds a request record of a short, two strings, two ints and a nested PricePoint, and moves it
 * to and from the TAF codec streams by numeric tag. writeTo and readFrom walk tags 0 to 5 in the
 * same order, with extra data written first and read back last.
 */
package com.velrodor.taf.protocol2;

public final class AccountRequest extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int level) {
    }

    public AccountRequest() {
    }

    public AccountRequest(short type, String accountId, String token, int pageSize, int pageNo, PricePoint pricePoint) {
        this.type = type;
        this.accountId = accountId;
        this.token = token;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.pricePoint = pricePoint;
    }

    public short type = 0;
    public String accountId = "";
    public String token = "";
    public int pageSize = 0;
    public int pageNo = 0;
    public PricePoint pricePoint = null;

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.writeExtraData(extraData);
        out.write(this.type, 0);
        // A null string is skipped, so its tag is absent from the output; the empty-string default
        // is still written.
        if (this.accountId != null) {
            out.writeString(this.accountId, 1);
        }
        if (this.token != null) {
            out.writeString(this.token, 2);
        }
        out.write(this.pageSize, 3);
        out.write(this.pageNo, 4);
        if (this.pricePoint != null) {
            out.write(this.pricePoint, 5);
        }
        out.writeEnd();
    }

    /**
     * One prototype shared by all instances and handed to readStruct for tag 5; pricePoint is set
     * to what readStruct returns, not to this object directly.
     */
    static PricePoint cache_pricePoint = new PricePoint();

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.startRead();
        this.type = in.read(this.type, 0, false);
        this.accountId = in.readString(1, false);
        this.token = in.readString(2, false);
        this.pageSize = in.read(this.pageSize, 3, false);
        this.pageNo = in.read(this.pageNo, 4, false);
        this.pricePoint = in.readStruct(cache_pricePoint, 5, false);
        extraData = in.readExtraData();
    }


}
