/*
 * Carries one filesystem entry (a name, directory and hidden flags, raw bytes, a read-only flag
 * and a path) and encodes it as a tagged struct for the codec streams. writeTo emits the fields
 * under tags 1 to 6, and readFrom reads the same tags back in the same order. Changing a tag on
 * one side needs the matching change on the other. The struct id returned by endStruct on a read
 * is kept in structId, and the next writeTo passes it back to beginStruct.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class FileInfo extends TafStruct {

    public String name = "";

    public boolean isDirectory = true;

    public boolean hidden = false;

    /**
     * One-byte array passed to read for tag 4, so the call returns a byte array; it is static and
     * shared by every instance.
     */
    static byte[] contentDefault = new byte[1];

    static {
        contentDefault[0] = 0;
    }

    public byte[] content = null;

    public boolean readOnly = false;

    public String path = "";

    public FileInfo() {
    }

    public FileInfo(String name, boolean isDirectory, boolean hidden, byte[] content, boolean readOnly, String path) {
        this.name = name;
        this.isDirectory = isDirectory;
        this.hidden = hidden;
        this.content = content;
        this.readOnly = readOnly;
        this.path = path;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.structId);
        // Unlike content and path, name is written with no null check, so it must be non-null
        // before writeTo.
        output.writeString(this.name, 1);
        output.write(this.isDirectory, 2);
        output.write(this.hidden, 3);
        if (null != this.content) {
            output.write(this.content, 4);
        }
        output.write(this.readOnly, 5);
        if (null != this.path) {
            output.writeString(this.path, 6);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        // Tags 1, 3 and 5 are read with the flag true, and the other tags with false.
        this.name = input.readString(1, true);
        this.isDirectory = input.read(this.isDirectory, 2, false);
        this.hidden = input.read(this.hidden, 3, true);
        this.content = input.read(contentDefault, 4, false);
        this.readOnly = input.read(this.readOnly, 5, true);
        this.path = input.readString(6, false);
        this.structId = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

}
