/*
 * Pairs one LoginResponse with an array of NamedRecord entries for the tagged codec. writeTo skips
 * whichever of the two is null, so tag 0 or tag 1 can be absent. readFrom fills both fields and
 * keeps the context from endStruct for the next writeTo.
 */
package com.velrodor.taf.protocol;

/**
 * 变更集合
 */

public final class ChangeSet extends com.velrodor.taf.wup.codec.TafStruct {
    public LoginResponse origin = null;
    public NamedRecord changes[] = null;

    public ChangeSet() {
    }

    public ChangeSet(LoginResponse origin, NamedRecord changes[]) {
        this.origin = origin;
        this.changes = changes;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.startStruct(codecContext);
        if (null != origin) {
            _os.write(origin, 0);
        }
        if (null != changes) {
            _os.write(changes, 1);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.startStruct();
        // origin is read as a single struct through readStruct, while changes is read as an array
        // through read with a one-element template.
        origin = _is.readStruct(defaultOrigin, 0, false);
        changes = _is.read(defaultChanges, 1, false);
        codecContext = _is.endStruct();
    }

    static LoginResponse defaultOrigin;
    static NamedRecord[] defaultChanges;

    static {
        // Built once when the class loads and passed to every readFrom on every instance, so
        // changing these changes what each read receives.
        defaultOrigin = new LoginResponse();
        defaultChanges = new NamedRecord[1];
        defaultChanges[0] = new NamedRecord();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
