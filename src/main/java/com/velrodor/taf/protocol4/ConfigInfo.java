/*
 * Encodes an AttributeRecord and four ints under tags 0 to 4 and decodes them in the same tag
 * order. Only config can be absent when writing, because the ints have no null state. The default
 * constructor sets timeout to 10 and leaves the other ints at 0 and config null.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.protocol3.AttributeRecord;

public final class ConfigInfo extends com.velrodor.taf.wup.codec.TafStruct {

    public AttributeRecord   config;
    public int               mode;
    public int               timeout;
    public int               retryCount;
    public int               level;

    public ConfigInfo() {
        this.config = null;
        this.mode = 0;
        this.timeout = 10;
        this.retryCount = 0;
        this.level = 0;
    }

    public ConfigInfo(AttributeRecord config, int mode, int timeout, int retryCount, int level) {
        this.config = config;
        this.mode = mode;
        this.timeout = timeout;
        this.retryCount = retryCount;
        this.level = level;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream writer) {
        writer.startStruct(unknownFields);
        if (config != null) {
            writer.write(config, 0);
        }
        // The four ints are written under tags 1 to 4 on every call, in field order.
        writer.write(mode, 1);
        writer.write(timeout, 2);
        writer.write(retryCount, 3);
        writer.write(level, 4);
        writer.endStruct();
    }

    /**
     * Template handed to readStruct for tag 0; one static instance serves every ConfigInfo.
     */
    static AttributeRecord defaultConfig;
    static {
        defaultConfig = new AttributeRecord();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream reader) {
        reader.startStruct();
        this.config = reader.readStruct(defaultConfig, 0, false);
        // Each int read receives the field's current value, so on a freshly constructed object
        // timeout goes in as 10 and the other three as 0.
        this.mode = reader.read(this.mode, 1, false);
        this.timeout = reader.read(this.timeout, 2, false);
        this.retryCount = reader.read(this.retryCount, 3, false);
        this.level = reader.read(this.level, 4, false);
        unknownFields = reader.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
