package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.protocol2.SessionInfo2;

// SessionInfo2 with count and offset
public final class CountedConfig extends TafStruct {
    static SessionInfo2 defaultConfig = new SessionInfo2();
    public SessionInfo2 config = null;
    public int count = 0;
    public int offset = 0;

    public CountedConfig() {
    }

    /**
     * The constructor parameter start is stored in offset, which is written at tag 2.
     */
    public CountedConfig(SessionInfo2 config, int count, int start) {
        this.config = config;
        this.count = count;
        this.offset = start;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        // config is optional. count and offset are always written, even when they are 0.
        output.begin(unknownFields);
        if (config != null) {
            output.write(config, 0);
        }
        output.write(count, 1);
        output.write(offset, 2);
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        // The shared SessionInfo2 default is only a template for decoding tag 0.
        config = (SessionInfo2) input.readStruct(defaultConfig, 0, false);
        count = input.read(count, 1, false);
        // count and offset fall back to their current values when their tags are missing.
        offset = input.read(offset, 2, false);
        unknownFields = input.end();
    }

    @Override
    public void describe(StringBuilder out, int level) {
    }
}
