/*
 * Encodes a notification: an optional ClientContext header at tag 0, a title at 1, an int type at
 * 2, a body at 3, a priority at 4 and an urgent flag at 5. A null header, title or body is skipped
 * on write. All six tags are read with the flag false, and the header comes back through
 * readStruct with a shared default instance.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class PushMessage extends TafStruct {

    static ClientContext headerDefault = new ClientContext();

    public ClientContext header = null;

    public String title = "";

    public int type = 0;

    public String body = "";

    public int priority = 0;

    /**
     * Starts true, so the no-argument constructor yields an urgent message.
     */
    public boolean urgent = true;

    public PushMessage() {
    }

    public PushMessage(ClientContext header, String title, int type, String body, int priority, boolean urgent) {
        this.header = header;
        this.title = title;
        this.type = type;
        this.body = body;
        this.priority = priority;
        this.urgent = urgent;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.structId);
        if (null != this.header) {
            output.write(this.header, 0);
        }
        if (null != this.title) {
            output.writeString(this.title, 1);
        }
        output.write(this.type, 2);
        if (null != this.body) {
            output.writeString(this.body, 3);
        }
        output.write(this.priority, 4);
        output.write(this.urgent, 5);
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        // readStruct takes the static headerDefault as its template, and the returned
        // ClientContext is stored in header.
        this.header = input.readStruct(headerDefault, 0, false);
        this.title = input.readString(1, false);
        this.type = input.read(this.type, 2, false);
        this.body = input.readString(3, false);
        this.priority = input.read(this.priority, 4, false);
        this.urgent = input.read(this.urgent, 5, false);
        this.structId = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

}
