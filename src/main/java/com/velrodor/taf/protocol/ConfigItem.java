/*
 * Nests a ClientContext under tag 0 and four ints under tags 1 to 4. writeTo skips the context
 * when it is null but always writes the ints. readFrom reads tags 0 to 4 in order and stores
 * end()'s result in unknownFields, which the next writeTo passes to begin.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.protocol2.ClientContext;

// ClientContext with four integer fields
public final class ConfigItem extends TafStruct {
    static ClientContext defaultConfig = new ClientContext();
    static int version = 0;
    public ClientContext config = null;
    /**
     * mode starts at 3 and flags at 1, while level and index start at 0, so a no-argument instance
     * writes 3, 0, 0 and 1 for tags 1 to 4.
     */
    public int mode = 3;
    public int level = 0;
    public int index = 0;
    public int flags = 1;

    public ConfigItem() {
    }

    public ConfigItem(ClientContext config, int mode, int level, int index, int flags) {
        this.config = config;
        this.mode = mode;
        this.level = level;
        this.index = index;
        this.flags = flags;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(unknownFields);
        if (config != null) {
            output.write(config, 0);
        }
        output.write(mode, 1);
        output.write(level, 2);
        output.write(index, 3);
        output.write(flags, 4);
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        // ClientContext comes from the protocol2 package. Its shared default instance is only a
        // type template.
        config = input.readStruct(defaultConfig, 0, false);
        // Each read gets the field's current value as its first argument, so on a fresh instance
        // mode goes in as 3 and flags as 1.
        mode = input.read(mode, 1, false);
        level = input.read(level, 2, false);
        index = input.read(index, 3, false);
        flags = input.read(flags, 4, false);
        unknownFields = input.end();
    }

    @Override
    public void describe(StringBuilder out, int level) {
    }
}
