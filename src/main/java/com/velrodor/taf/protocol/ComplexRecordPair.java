/*
 * Pairs a ComplexRecord under tag 0 with a LoginResponseRecords under tag 1 for the Taf stream
 * codec. Each nested struct is handed to the stream as a whole. The context returned by endRead is
 * kept and passed back to beginWrite on the next write.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ComplexRecordPair extends TafStruct {

    /**
     * Shared by all instances and handed to readStruct each time tag 0 is read, just as
     * defaultBody is for tag 1.
     */
    static ComplexRecord defaultHeader = new ComplexRecord();

    static LoginResponseRecords defaultBody = new LoginResponseRecords();

    public ComplexRecord header = null;
    public LoginResponseRecords body = null;

    public ComplexRecordPair() {
    }

    public ComplexRecordPair(ComplexRecord header, LoginResponseRecords body) {
        this.header = header;
        this.body = body;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.beginWrite(this.context);
        // Either field may be null, and each null one is skipped. So a pair with only a body set
        // writes tag 1 alone, and a pair with neither writes an empty struct.
        if (this.header != null) {
            os.write(this.header, 0);
        }
        if (this.body != null) {
            os.write(this.body, 1);
        }
        os.endWrite();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginRead();
        this.header = is.readStruct(defaultHeader, 0, false);
        this.body = is.readStruct(defaultBody, 1, false);
        this.context = is.endRead();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

}
