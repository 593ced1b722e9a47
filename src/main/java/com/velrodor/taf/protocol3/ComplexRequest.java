/*
 * Combines an AttributeRecord, a NewsBundle, an int mode and an int array under tags 0 to 3. Tags
 * 0 to 2 are written without null checks and read with true; only codes, at tag 3, is optional on
 * both sides. readFrom passes the static instances from the static block for the struct and array
 * tags.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class ComplexRequest extends TafStruct {

  static AttributeRecord defaultSession;
    static NewsBundle defaultConfig;
    static int[] defaultCodes;

    public AttributeRecord session;
    public NewsBundle config;
    public int mode;
    public int[] codes;

    /**
     * Only mode gets a value here; session, config and codes keep Java's default of null.
     */
    public ComplexRequest() {
        mode = 0;
    }

    public ComplexRequest(AttributeRecord session, NewsBundle config, int mode, int[] codes) {
        this.mode = 0;
        this.session = session;
        this.config = config;
        this.mode = mode;
        this.codes = codes;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(extra);
        output.write(session, 0);
        output.write(config, 1);
        output.write(mode, 2);
        // A null codes array leaves tag 3 out entirely.
        if(codes != null) {
            output.write(codes, 3);
        }
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        session = input.readStruct(defaultSession, 0, true);
        config = input.readStruct(defaultConfig, 1, true);
        mode = input.read(mode, 2, true);
        // defaultCodes is a one-element array holding 0, shared by every instance.
        codes = input.read(defaultCodes, 3, false);
        extra = input.end();
    }

    @Override
    public void display(StringBuilder builder, int indent) {
    }

    static {
        defaultSession = new AttributeRecord();
        defaultConfig = new NewsBundle();
        defaultCodes = new int[1];
        defaultCodes[0] = 0;
    }
}
