/*
 * Carries twenty-eight fields under tags 0 to 27: ints, a long, doubles, booleans, two strings, a
 * nested IntTriple, and arrays of MetricsRecord, KeyedRecord and String. writeTo and readFrom walk
 * the fields in the same tag order. Strings go through writeString and readString, the IntTriple
 * through readStruct, and the arrays through read with static one-element templates. Primitives
 * are always written, and the six reference fields are written only when non-null. The context
 * from endRead is passed to beginWrite on the next write.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class QuoteDetail extends TafStruct {

    /**
     * Templates shared by all instances. Each one is passed to the stream when its tag is read,
     * and this class never changes them after the static block.
     */
    static MetricsRecord[] defaultDetails = new MetricsRecord[1];

    static IntTriple defaultInfo = new IntTriple();

    static int defaultCount = 0;

    static KeyedRecord[] defaultTags = new KeyedRecord[1];

    static String[] defaultNames = new String[1];

    // template elements passed to the reader
    static {
        defaultDetails[0] = new MetricsRecord();
        defaultTags[0] = new KeyedRecord();
        // Gives the names template a String element, as the other templates are given an instance
        // of their element type.
        defaultNames[0] = "";
    }

    public int id = 0;
    /**
     * Starts as an empty string, not null, so a new instance still writes tag 1. readFrom then
     * replaces it with whatever readString returns.
     */
    public String name = "";
    public double open = 0.0d;
    public double high = 0.0d;
    public double low = 0.0d;
    public double close = 0.0d;
    public int volume = 0;
    public int amount = 0;
    public long timestamp = 0;
    public double change = 0.0d;
    public double rate = 0.0d;
    public int status = 0;
    public int market = 0;
    /**
     * Reference fields start null and are skipped by writeTo until they are set.
     */
    public MetricsRecord[] details = null;
    public IntTriple info = null;
    public int flagA = 0;
    public int flagB = 0;
    public double ratio = 0.0d;
    public boolean enabled = false;
    public boolean visible = false;
    public boolean active = false;
    public boolean ready = false;
    public String label = "";
    public KeyedRecord[] tags = null;
    public double weight = 0.0d;
    public boolean valid = false;
    public int count = 0;
    public String[] names = null;

    public QuoteDetail() {
    }

    /**
     * Takes the twenty-eight values in tag order, so each argument's zero-based position is its
     * tag: id is tag 0 and names is tag 27. Arrays and the IntTriple are stored by reference as
     * given.
     */
    public QuoteDetail(int id, String name, double open, double high, double low, double close, int volume, int amount, long timestamp, double change, double rate, int status, int market, MetricsRecord[] details, IntTriple info, int flagA, int flagB, double ratio, boolean enabled, boolean visible, boolean active, boolean ready, String label, KeyedRecord[] tags, double weight, boolean valid, int count, String[] names) {
        this.id = id;
        this.name = name;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.volume = volume;
        this.amount = amount;
        this.timestamp = timestamp;
        this.change = change;
        this.rate = rate;
        this.status = status;
        this.market = market;
        this.details = details;
        this.info = info;
        this.flagA = flagA;
        this.flagB = flagB;
        this.ratio = ratio;
        this.enabled = enabled;
        this.visible = visible;
        this.active = active;
        this.ready = ready;
        this.label = label;
        this.tags = tags;
        this.weight = weight;
        this.valid = valid;
        this.count = count;
        this.names = names;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.beginWrite(this.context);
        os.write(this.id, 0);
        // Setting name to null drops tag 1 from the output, whereas an empty string is still
        // written.
        if (this.name != null) {
            os.writeString(this.name, 1);
        }
        os.write(this.open, 2);
        os.write(this.high, 3);
        os.write(this.low, 4);
        os.write(this.close, 5);
        os.write(this.volume, 6);
        os.write(this.amount, 7);
        os.write(this.timestamp, 8);
        os.write(this.change, 9);
        os.write(this.rate, 10);
        os.write(this.status, 11);
        os.write(this.market, 12);
        // In a default instance details, info, tags and names are all null, so tags 13, 14, 23 and
        // 27 are absent while every other tag from 0 to 27 is present.
        if (this.details != null) {
            os.write(this.details, 13);
        }
        if (this.info != null) {
            os.write(this.info, 14);
        }
        os.write(this.flagA, 15);
        os.write(this.flagB, 16);
        os.write(this.ratio, 17);
        os.write(this.enabled, 18);
        os.write(this.visible, 19);
        os.write(this.active, 20);
        os.write(this.ready, 21);
        // The same rule applies to label at tag 22: null omits it, and an empty string is still
        // written.
        if (this.label != null) {
            os.writeString(this.label, 22);
        }
        if (this.tags != null) {
            os.write(this.tags, 23);
        }
        os.write(this.weight, 24);
        os.write(this.valid, 25);
        os.write(this.count, 26);
        if (this.names != null) {
            os.write(this.names, 27);
        }
        os.endWrite();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginRead();
        this.id = is.read(this.id, 0, false);
        // Strings are read with readString, which takes only the tag and no current value, unlike
        // the numeric reads.
        this.name = is.readString(1, false);
        this.open = is.read(this.open, 2, false);
        this.high = is.read(this.high, 3, false);
        this.low = is.read(this.low, 4, false);
        this.close = is.read(this.close, 5, false);
        this.volume = is.read(this.volume, 6, false);
        this.amount = is.read(this.amount, 7, false);
        this.timestamp = is.read(this.timestamp, 8, false);
        this.change = is.read(this.change, 9, false);
        this.rate = is.read(this.rate, 10, false);
        this.status = is.read(this.status, 11, false);
        this.market = is.read(this.market, 12, false);
        // Arrays and the nested struct are read through the static templates, and the objects
        // returned become the fields.
        this.details = is.read(defaultDetails, 13, false);
        this.info = is.readStruct(defaultInfo, 14, false);
        this.flagA = is.read(this.flagA, 15, false);
        this.flagB = is.read(this.flagB, 16, false);
        this.ratio = is.read(this.ratio, 17, false);
        this.enabled = is.read(this.enabled, 18, false);
        this.visible = is.read(this.visible, 19, false);
        this.active = is.read(this.active, 20, false);
        this.ready = is.read(this.ready, 21, false);
        this.label = is.readString(22, false);
        this.tags = is.read(defaultTags, 23, false);
        this.weight = is.read(this.weight, 24, false);
        this.valid = is.read(this.valid, 25, false);
        this.count = is.read(this.count, 26, false);
        this.names = is.read(defaultNames, 27, false);
        // The context from endRead is kept so the next writeTo passes it to beginWrite.
        this.context = is.endRead();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

}
