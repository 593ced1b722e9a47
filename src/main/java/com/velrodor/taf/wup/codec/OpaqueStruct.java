package com.velrodor.taf.wup.codec;

/**
 * A struct none of whose fields the app reads or sets: a read keeps all it holds as unknown fields
 * and a write passes them back, so the struct goes on as it came.
 */
public abstract class OpaqueStruct extends TafStruct {

    @Override
    public void writeTo(TafOutputStream out) {
        // Handing unknownFields to beginStruct is what writes back everything the last read kept.
        out.beginStruct(this.unknownFields);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        // Nothing is read by tag, so every field lands in unknownFields.
        this.unknownFields = in.endStruct();
    }
}
