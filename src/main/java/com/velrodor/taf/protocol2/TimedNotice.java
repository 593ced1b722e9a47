/*
 * Pairs a long timestamp at tag 0 with a message string at tag 1 for the TAF codec.
 */
package com.velrodor.taf.protocol2;

public final class TimedNotice extends com.velrodor.taf.wup.codec.TafStruct {

    public long timestamp = 0L;
    public String message = "";

    public TimedNotice() {
    }

    public TimedNotice(long timestamp, String message) {
        this.timestamp = timestamp;
        this.message = message;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.begin(this.extraData);
        out.write(this.timestamp, 0);
        // A null message is skipped, while the default empty string is still written; readFrom
        // reads tag 1 through readString, which takes no fallback value.
        if (this.message != null) {
            out.writeString(this.message, 1);
        }
        out.end();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.begin();
        this.timestamp = in.read(this.timestamp, 0, false);
        this.message = in.readString(1, false);
        this.extraData = in.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

}
