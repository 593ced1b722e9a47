package com.velrodor.taf.protocol2;

/**
 * Notice with timestamp under tag 0 and message under tag 1.
 */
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
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream fVar) {
        fVar.begin(this.extraData);
        fVar.write(this.timestamp, 0);
        // A null message is skipped rather than written, so on the reading side the message tag is
        // simply absent.
        if (this.message != null) {
            fVar.writeString(this.message, 1);
        }
        fVar.end();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream eVar) {
        eVar.begin();
        this.timestamp = eVar.read(this.timestamp, 0, false);
        // Uses readString with required set to false, so the result depends on what the stream
        // returns for an absent tag.
        this.message = eVar.readString(1, false);
        this.extraData = eVar.end();
    }

    @Override
    public void display(StringBuilder sb, int i) {
    }

}
