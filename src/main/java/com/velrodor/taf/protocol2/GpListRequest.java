/*
 * Carries an array of AccountRequest at tag 0 and a name string at tag 1 through the TAF codec,
 * with writeTo and readFrom using matching tags.
 */
package com.velrodor.taf.protocol2;

public final class GpListRequest extends com.velrodor.taf.wup.codec.TafStruct {

    /**
     * Single-element array whose element type readFrom uses to decode tag 0.
     */
    static AccountRequest[] cache_items = new AccountRequest[]{new AccountRequest()};
    public AccountRequest[] items = null;
    public String name = "";

    public GpListRequest() {
    }

    public GpListRequest(AccountRequest[] items, String name) {
        this.items = items;
        this.name = name;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.begin(this.extraData);
        // Null fields are skipped on write, and readFrom reads both tags with the required flag
        // false to match.
        if (this.items != null) {
            out.write(this.items, 0);
        }
        if (this.name != null) {
            out.writeString(this.name, 1);
        }
        out.end();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.begin();
        this.items = in.read(cache_items, 0, false);
        this.name = in.readString(1, false);
        this.extraData = in.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

}
