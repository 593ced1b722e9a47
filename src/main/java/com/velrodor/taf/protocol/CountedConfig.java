/*
 * Nests a ClientContext under tag 0 with count under tag 1 and offset under tag 2. The context is
 * written only when non-null and the two ints always. readFrom reads the tags in the same order
 * and keeps end()'s result in unknownFields for the next write.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.protocol2.ClientContext;

// ClientContext with count and offset
public final class CountedConfig extends TafStruct {
    static ClientContext defaultConfig = new ClientContext();
    public ClientContext config = null;
    public int count = 0;
    public int offset = 0;

    public CountedConfig() {
    }

    /**
     * The third argument is named start but fills offset, which is written under tag 2.
     */
    public CountedConfig(ClientContext config, int count, int start) {
        this.config = config;
        this.count = count;
        this.offset = start;
    }

    @Override
    public void writeTo(TafOutputStream output) {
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
        // The shared ClientContext default is only a template for decoding tag 0.
        config = input.readStruct(defaultConfig, 0, false);
        count = input.read(count, 1, false);
        offset = input.read(offset, 2, false);
        unknownFields = input.end();
    }

    @Override
    public void describe(StringBuilder out, int level) {
    }
}
