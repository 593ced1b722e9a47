/*
 * Wraps an array of FileInfo entries under tag 1. A null array is left out on write, and readFrom
 * reads tag 1 with the flag false. It passes a static one-element template array so the call
 * returns a FileInfo array.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class FileList extends TafStruct {

    /**
     * Created once when the class loads and shared by all instances; readFrom only passes it to
     * read.
     */
    static FileInfo[] filesDefault = new FileInfo[1];

    static {
        filesDefault[0] = new FileInfo();
    }

    public FileInfo[] files = null;

    public FileList() {
    }

    public FileList(FileInfo[] files) {
        this.files = files;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.structId);
        if (null != this.files) {
            output.write(this.files, 1);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.files = input.read(filesDefault, 1, false);
        this.structId = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

}
