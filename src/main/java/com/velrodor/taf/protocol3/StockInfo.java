/*
 * Describes one stock over twenty-two tagged fields, tags 0 to 21, running from symbol, name and
 * market through timestamps, counters, several optional strings and a string array of codes to a
 * version. Tags 0 to 4 are required: readFrom passes true for them and writeTo writes them with no
 * null check, while strings from tag 5 on are skipped when null. Field declarations are not in tag
 * order, so writeTo and readFrom alone fix which field goes at which tag. ResultBundle and
 * SnapshotReply read this type as a required nested struct.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class StockInfo extends TafStruct {
    // Prototype value that tells the reader which type to decode.
    static String[] defaultCodes = new String[1];

    static {
        // One empty string marks tag 10 as an array of strings.
        defaultCodes[0] = "";
    }

    public String[] codes;

    public int count;

    public String detail;

    /**
     * deadline, timeValue and timestamp are the only long fields, carried at tags 19, 13 and 3.
     */
    public long deadline;

    public int flags;

    public int grade;

    public String label;

    public int level;

    public String market;

    public String name;

    public int offset;

    public String remark2;

    public int status;

    public String symbol;

    public String text;

    public long timeValue;

    public int type;

    public int version;

    /**
     * Strings default to "", codes to null, level to 1 and every other number to 0.
     */
    public StockInfo() {
        this.symbol = "";
        this.name = "";
        this.market = "";
        this.timestamp = 0;
        this.type = 0;
        this.tag = "";
        this.label = "";
        this.level = 1;
        this.flags = 0;
        this.status = 0;
        this.codes = null;
        this.count = 0;
        this.offset = 0;
        this.timeValue = 0;
        this.note = "";
        this.detail = "";
        this.grade = 0;
        this.text = "";
        this.remark2 = "";
        this.deadline = 0;
        this.url = "";
        this.version = 0;
    }

    /**
     * Parameters follow tag order 0 to 21, not field declaration order, and are stored as given,
     * with codes kept by reference.
     */
    public StockInfo(String symbol, String name, String market, long timestamp, int type, String tag, String label, int level, int flags, int status, String[] codes, int count, int offset, long timeValue, String note, String detail, int grade, String text, String remark2, long deadline, String url, int version) {
        this.symbol = "";
        this.name = "";
        this.market = "";
        this.timestamp = 0;
        this.type = 0;
        this.tag = "";
        this.label = "";
        this.level = 1;
        this.flags = 0;
        this.status = 0;
        this.codes = null;
        this.count = 0;
        this.offset = 0;
        this.timeValue = 0;
        this.note = "";
        this.detail = "";
        this.grade = 0;
        this.text = "";
        this.remark2 = "";
        this.deadline = 0;
        this.url = "";
        this.version = 0;
        this.symbol = symbol;
        this.name = name;
        this.market = market;
        this.timestamp = timestamp;
        this.type = type;
        this.tag = tag;
        this.label = label;
        this.level = level;
        this.flags = flags;
        this.status = status;
        this.codes = codes;
        this.count = count;
        this.offset = offset;
        this.timeValue = timeValue;
        this.note = note;
        this.detail = detail;
        this.grade = grade;
        this.text = text;
        this.remark2 = remark2;
        this.deadline = deadline;
        this.url = url;
        this.version = version;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.setStreamConfig(streamConfig);
        // symbol, name and market have no null guard, matching their required flag in readFrom.
        oos.writeString(this.symbol, 0);
        oos.writeString(this.name, 1);
        oos.writeString(this.market, 2);
        oos.write(this.timestamp, 3);
        oos.write(this.type, 4);
        if (this.tag != null) {
            oos.writeString(this.tag, 5);
        }
        if (this.label != null) {
            oos.writeString(this.label, 6);
        }
        // Example: a default object writes level 1 at tag 7 and 0 for flags and status at tags 8
        // and 9, since ints are written on every call.
        oos.write(this.level, 7);
        oos.write(this.flags, 8);
        oos.write(this.status, 9);
        // codes is the only array field; along with the optional strings, it is left off the wire
        // when null.
        if (this.codes != null) {
            oos.write(this.codes, 10);
        }
        oos.write(this.count, 11);
        oos.write(this.offset, 12);
        oos.write(this.timeValue, 13);
        if (this.note != null) {
            oos.writeString(this.note, 14);
        }
        if (this.detail != null) {
            oos.writeString(this.detail, 15);
        }
        oos.write(this.grade, 16);
        if (this.text != null) {
            oos.writeString(this.text, 17);
        }
        if (this.remark2 != null) {
            oos.writeString(this.remark2, 18);
        }
        oos.write(this.deadline, 19);
        if (this.url != null) {
            oos.writeString(this.url, 20);
        }
        oos.write(this.version, 21);
        oos.finish();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.beginRead();
        this.symbol = ois.readString(0, true);
        this.name = ois.readString(1, true);
        this.market = ois.readString(2, true);
        this.timestamp = ois.read(this.timestamp, 3, true);
        this.type = ois.read(this.type, 4, true);
        this.tag = ois.readString(5, false);
        this.label = ois.readString(6, false);
        // Each numeric read receives the field's current value, so level enters as 1 on a fresh
        // object.
        this.level = ois.read(this.level, 7, false);
        this.flags = ois.read(this.flags, 8, false);
        this.status = ois.read(this.status, 9, false);
        this.codes = ois.read(defaultCodes, 10, false);
        this.count = ois.read(this.count, 11, false);
        this.offset = ois.read(this.offset, 12, false);
        this.timeValue = ois.read(this.timeValue, 13, false);
        this.note = ois.readString(14, false);
        this.detail = ois.readString(15, false);
        this.grade = ois.read(this.grade, 16, false);
        this.text = ois.readString(17, false);
        this.remark2 = ois.readString(18, false);
        this.deadline = ois.read(this.deadline, 19, false);
        this.url = ois.readString(20, false);
        this.version = ois.read(this.version, 21, false);
        // Copied last so that writing this object again applies the configuration the stream was
        // decoded with.
        this.streamConfig = ois.getStreamConfig();
    }

    /**
     * Like the other fields declared here, tag, timestamp, url and note take their wire positions
     * (5, 3, 20 and 14) from writeTo and readFrom.
     */
    public String tag;

    public long timestamp;

    public String url;

    public String note;
}
