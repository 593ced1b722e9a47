/*
 * Wraps one optional ClientContext at tag 0 for the TAF codec: writeTo omits it when null and
 * readFrom decodes it through readStruct using a shared static template.
 */
package com.velrodor.taf.protocol2;

public final class PushPayloadWrapper extends com.velrodor.taf.wup.codec.TafStruct {

    /**
     * Template shared by all instances; readFrom passes it to readStruct for tag 0.
     */
    static ClientContext cache_payload = new ClientContext();
    public ClientContext payload = null;

    public PushPayloadWrapper() {
    }

    public PushPayloadWrapper(ClientContext payload) {
        this.payload = payload;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.begin(this.extraData);
        if (this.payload != null) {
            out.write(this.payload, 0);
        }
        out.end();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.begin();
        this.payload = in.readStruct(cache_payload, 0, false);
        this.extraData = in.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

}
