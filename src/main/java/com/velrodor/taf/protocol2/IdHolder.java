/*
 * Wraps a single long id at tag 1, not 0, so the tags in writeTo and readFrom must stay equal. The
 * state that endStruct returns on read is passed back to beginStruct on write.
 */
package com.velrodor.taf.protocol2;

public final class IdHolder extends com.velrodor.taf.wup.codec.TafStruct {
    public long id = 0;

    public IdHolder() {
    }
    public IdHolder(long id) {
        this.id = id;
    }
    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream output) {
        output.beginStruct(this.state);
        output.write(id, 1);

        output.endStruct();
    }
    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream input) {
        input.beginStruct();
        id = input.read(id, 1, false);
        this.state = input.endStruct();
    }
    @Override
    public void display(StringBuilder display, int level) {}
}
