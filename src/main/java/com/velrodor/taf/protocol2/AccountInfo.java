/*
 * Encodes and decodes a record of a short market, a string code and three longs (timestamp,
 * volume, amount) under tags 0 to 4 through the Taf codec streams. writeTo and readFrom use the
 * same tag for each field, and the state that endStruct returns on read is the value passed to
 * beginStruct on the next write.
 */
package com.velrodor.taf.protocol2;

public final class AccountInfo extends com.velrodor.taf.wup.codec.TafStruct {
    public short market = 0;
    public String code = "";
    public long timestamp = 0;
    public long volume = 0;
    public long amount = 0;

    public AccountInfo() {
    }
    public AccountInfo(short market, String code, long timestamp, long volume, long amount) {
        this.market = market;
        this.code = code;
        this.timestamp = timestamp;
        this.volume = volume;
        this.amount = amount;
    }
    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream output) {
        output.beginStruct(this.state);
        output.write(market, 0);
        // A null code is skipped, so tag 1 is absent from the output.
        if (code != null) {
            output.writeString(code, 1);
        }
        output.write(timestamp, 2);
        output.write(volume, 3);
        output.write(amount, 4);

        output.endStruct();
    }
    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream input) {
        input.beginStruct();
        market = input.read(market, 0, false);
        code = input.readString(1, false);
        timestamp = input.read(timestamp, 2, false);
        volume = input.read(volume, 3, false);
        amount = input.read(amount, 4, false);
        this.state = input.endStruct();
    }
    @Override
    public void display(StringBuilder display, int level) {}
}
