/*
 * Pairs a ClientContext with an int interval for the TAF codec, writing the context under tag 0
 * and the interval under tag 1, and reading them back in the same tag order between beginStruct
 * and readExtension.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.protocol2.ClientContext;

public final class IntervalRequest extends TafStruct {
    public ClientContext context = null;
    /**
     * A new instance carries 15, so writeTo sends 15 under tag 1 unless the constructor or a
     * caller sets another value.
     */
    public int interval = 15;

    static ClientContext defaultContext = new ClientContext();

    public IntervalRequest() {
    }

    public IntervalRequest(ClientContext context, int interval) {
        this.context = context;
        this.interval = interval;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeExtension(extension);
        if (this.context != null) os.write(this.context, 0);
        os.write(this.interval, 1);
        os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginStruct();
        this.context = is.readStruct(defaultContext, 0, false);
        this.interval = is.read(this.interval, 1, false);
        this.extension = is.readExtension();
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }
}
