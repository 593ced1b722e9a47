/*
 * Carries an array of DetailRecord values through the TAF codec under tag 1, not tag 0. It writes
 * the array only when non-null and reads tag 1 back before the extension.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class DetailListResponse extends TafStruct {
    public DetailRecord[] details = null;

    /**
     * One-element prototype array, shared by every instance and handed to the stream on each read.
     */
    static DetailRecord[] defaultDetails = new DetailRecord[1];
    static {
        defaultDetails[0] = new DetailRecord();
    }

    public DetailListResponse() {
    }

    public DetailListResponse(DetailRecord[] details) {
        this.details = details;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeExtension(extension);
        if (this.details != null) os.write(this.details, 1);
        os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginStruct();
        this.details = is.read(defaultDetails, 1, false);
        this.extension = is.readExtension();
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }
}
