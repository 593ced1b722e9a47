/*
 * Holds an optional ClientContext header at tag 0, an array of InfoQuery at tag 1, an int total at
 * tag 2 and a boolean at tag 3. writeTo guards only the header against null, so nodes, total and
 * more are written on every call. readFrom reads tags 1 and 2 with true as the third argument and
 * tags 0 and 3 with false.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class QueryListRecord extends TafStruct {
    static ClientContext defaultHeader = new ClientContext();
    /**
     * One-element array shared by all instances. readFrom passes it to read for tag 1.
     */
    static InfoQuery[] defaultNodes = new InfoQuery[1];

    static {
        defaultNodes[0] = new InfoQuery();
    }

    static int counter = 0;

    public ClientContext header = null;
    public InfoQuery[] nodes = null;
    public int total = 0;
    public boolean more = false;

    public QueryListRecord() {}

    public QueryListRecord(ClientContext header, InfoQuery[] nodes, int total, boolean more) {
        this.header = header;
        this.nodes = nodes;
        this.total = total;
        this.more = more;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(this.extraData);

        if (this.header != null) {
            oos.write(this.header, 0);
        }

        oos.write(this.nodes, 1);
        oos.write(this.total, 2);
        oos.write(this.more, 3);

        oos.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();

        this.header = ois.readStruct(defaultHeader, 0, false);
        this.nodes = ois.read(defaultNodes, 1, true);
        this.total = ois.read(this.total, 2, true);
        this.more = ois.read(this.more, 3, false);
        this.extraData = ois.end();
    }
}
