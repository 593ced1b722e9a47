/*
 * Wraps one ClientContext at tag 0 and nothing else.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class PayloadHolder extends TafStruct {
    /**
     * Template for readStruct on tag 0, shared across instances.
     */
    static ClientContext template = new ClientContext();

    public ClientContext payload = null;

    public PayloadHolder () {
    }

    public PayloadHolder (ClientContext payload) {
        this.payload = payload;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.writeExtraFields(this.extraFields);
        // With a null payload, only the extra fields are passed to the writer before end().
        if (this.payload != null) {
            writer.write(this.payload, 0);
        }
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        this.payload = reader.readStruct(template, 0, false);
        this.extraFields = reader.readExtraFields();
    }

    @Override
    public void display(StringBuilder output, int level) {
    }
}
