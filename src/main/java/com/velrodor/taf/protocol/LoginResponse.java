/*
 * Holds a login response with the same layout as the request: a short type at tag 1 and string
 * content at tag 2, in matching write and read order. A null content is skipped on write, and
 * unknown tags carry over through unknownFields.
 */
package com.velrodor.taf.protocol;

/**
  * 登陆应答
  */
public final class LoginResponse extends com.velrodor.taf.wup.codec.TafStruct
{
    public short type = 0;
    public String content = "";

    public LoginResponse()
    {
    }

    public LoginResponse(short type, String content)
    {
        this.type = type;
        this.content = content;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os)
    {
        _os.begin(unknownFields);
        _os.write(this.type, 1);
        if (null != this.content) {
            _os.writeString(this.content, 2);
        }
        _os.end();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is)
    {
        _is.begin();
        this.type = _is.read(this.type, 1, false);
        this.content = _is.readString(2, false);
        unknownFields = _is.end();
    }

    @Override
    public void display(StringBuilder _os, int _level ) {
    }
}
