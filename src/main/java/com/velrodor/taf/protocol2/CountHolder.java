/*
 * Wraps a single int at tag 1 for the Taf codec. readFrom passes the current value in and stores
 * the result, and the struct state returned by endStruct is handed to the next beginStruct.
 */
package com.velrodor.taf.protocol2;

public final class CountHolder extends com.velrodor.taf.wup.codec.TafStruct {
    static int counter;
    public int value = 0;

    public CountHolder() {
    }
    public CountHolder(int value) {
        this.value = value;
    }
    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream output) {
        output.beginStruct(this.state);
        output.write(value, 1);

        output.endStruct();
    }
    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream input) {
        input.beginStruct();
        value = input.read(value, 1, false);
        this.state = input.endStruct();
    }
    @Override
    public void display(StringBuilder display, int level) {}
}
