/*
 * Holds a session's short type, an optional nested BinaryPayload, a count and an enabled flag,
 * written under tags 0 to 3 and read back in the same order. The payload is the only field skipped
 * when null. A new instance starts with type at -1 rather than 0.
 */
package com.velrodor.taf.protocol;

/**
  * 会话信息
  */
public final class SessionInfo extends com.velrodor.taf.wup.codec.TafStruct
{
    static int defaultValue = 0;
    public short type = -1;
    public com.velrodor.taf.protocol2.BinaryPayload payload = null;
    public int count = 0;
    public boolean enabled = false;

    public SessionInfo()
    {
    }

    public SessionInfo(short type, com.velrodor.taf.protocol2.BinaryPayload payload, int count, boolean enabled)
    {
        this.type = type;
        this.payload = payload;
        this.count = count;
        this.enabled = enabled;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os)
    {
        _os.begin(unknownFields);
        _os.write(this.type, 0);
        if (null != this.payload) {
            // The cast selects the stream's struct overload for the nested payload.
            _os.write((com.velrodor.taf.wup.codec.TafStruct) this.payload, 1);
        }
        _os.write(this.count, 2);
        _os.write(this.enabled, 3);
        _os.end();
    }

    /**
     * A single BinaryPayload created once for the class and passed to readStruct as the default
     * for tag 1; every instance shares it.
     */
    static com.velrodor.taf.protocol2.BinaryPayload defaultPayload = new com.velrodor.taf.protocol2.BinaryPayload();
    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is)
    {
        _is.begin();
        this.type = _is.read(this.type, 0, false);
        this.payload = _is.readStruct(defaultPayload, 1, false);
        this.count = _is.read(this.count, 2, false);
        this.enabled = _is.read(this.enabled, 3, false);
        unknownFields = _is.end();
    }

    @Override
    public void display(StringBuilder _os, int _level ) {
    }
}
