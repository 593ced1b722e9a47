package com.velrodor.taf.protocol2;

import com.velrodor.taf.jce.codec.JceInputStream;
import com.velrodor.taf.jce.codec.JceOutputStream;
import com.velrodor.taf.jce.codec.JceStruct;

/**
 * List of file entries at tag 1, optional on both write and read.
 */
public final class FileList extends JceStruct {

    static FileInfo[] filesDefault = new FileInfo[1];

    static {
        // Seeds the element type so read knows to decode FileInfo structs.
        filesDefault[0] = new FileInfo();
    }

    public FileInfo[] files = null;

    public FileList() {
    }

    public FileList(FileInfo[] files) {
        this.files = files;
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.beginStruct(this.structId);
        if (null != this.files) {
            output.write(this.files, 1);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(JceInputStream input) {
        input.beginStruct();
        // Each element is decoded by FileInfo.readFrom. Its required tags 1, 3 and 5 apply per
        // entry.
        this.files = (FileInfo[]) input.read(filesDefault, 1, false);
        this.structId = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

}
