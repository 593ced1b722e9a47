/*
 * Holds a login request as a short type and a string content, written under tags 1 and 2 and read
 * back in that order; tag 0 is not used. A null content is omitted on write, and readFrom keeps
 * any unrecognized tags in unknownFields for the next writeTo.
 */
package com.velrodor.taf.protocol;

/**
  * 登陆请求
  */
public final class LoginRequest extends com.velrodor.taf.wup.codec.TafStruct
{
    public short type = 0;
    public String content = "";

    public LoginRequest()
    {
    }

    public LoginRequest(short type, String content)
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
