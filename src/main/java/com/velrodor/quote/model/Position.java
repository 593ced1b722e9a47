/*
 * Encodes one position as seven fields under tags 0 to 6: a code, a kind, open and close Batch
 * records, a label, a volume and a source. writeTo skips null references but always writes kind
 * and volume, and readFrom reads every tag back in the same order. The open and close templates
 * are static and built at class load.
 */
package com.velrodor.quote.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class Position extends TafStruct {
    static int sequence;
    static Batch openTemplate;
    static Batch closeTemplate;
    public String code;
    public int kind;
    public Batch open;
    public Batch close;
    public String label;
    public int volume;
    public String source;

    public Position() {
        this.code = "";
        this.kind = 0;
        this.open = null;
        this.close = null;
        this.label = "";
        this.volume = 0;
        this.source = "";
    }

    /**
     * Defaults are assigned first and then overwritten, so a null argument stays null and its tag
     * is left out when written.
     */
    public Position(String code, int kind, Batch open, Batch close, String label, int volume, String source) {
        this.code = "";
        this.kind = 0;
        this.open = null;
        this.close = null;
        this.label = "";
        this.volume = 0;
        this.source = "";
        this.code = code;
        this.kind = kind;
        this.open = open;
        this.close = close;
        this.label = label;
        this.volume = volume;
        this.source = source;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.unknownFields);
        if (this.code != null) {
            output.writeString(this.code, 0);
        }
        // kind is written unconditionally, so a zero kind still appears at tag 1.
        output.write(this.kind, 1);
        if (this.open != null) {
            output.write(this.open, 2);
        }
        if (this.close != null) {
            output.write(this.close, 3);
        }
        if (this.label != null) {
            output.writeString(this.label, 4);
        }
        output.write(this.volume, 5);
        if (this.source != null) {
            output.writeString(this.source, 6);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.code = input.readString(0, false);
        this.kind = input.read(this.kind, 1, false);
        // open uses openTemplate and close uses closeTemplate; the two are separate Batch objects.
        this.open = input.readStruct(openTemplate, 2, false);
        this.close = input.readStruct(closeTemplate, 3, false);
        this.label = input.readString(4, false);
        this.volume = input.read(this.volume, 5, false);
        this.source = input.readString(6, false);
        // The return of endStruct goes to unknownFields, which writeTo passes on to beginStruct.
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    static {
        openTemplate = new Batch();
        closeTemplate = new Batch();
    }
}
