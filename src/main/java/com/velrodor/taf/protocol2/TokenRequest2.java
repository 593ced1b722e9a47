/*
 * Holds a client context, a token string and two shorts on tags 0 to 3, the same layout as
 * AccountQuery's first four tags but without flags. writeTo skips the context when it is null and
 * always writes the token and both shorts. readFrom reads the token with the last argument true
 * and every other field with false.
 */
package com.velrodor.taf.protocol2;

public final class TokenRequest2
    extends com.velrodor.taf.wup.codec.TafStruct
{
    /**
     * platform defaults to 100 here, against 10 in AccountQuery; kind starts at 0 and token is
     * empty.
     */
    public TokenRequest2()
    {
        info = null;
        token = "";
        kind = 0;
        platform = 100;
    }

    public TokenRequest2(ClientContext info, String token, short kind, short platform)
    {
        this.info = null;
        this.token = "";
        this.kind = 0;
        this.platform = 100;
        this.info = info;
        this.token = token;
        this.kind = kind;
        this.platform = platform;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out)
    {
        out.beginStruct(mark);
        if(info != null)
            out.write(info, 0);
        out.writeString(token, 1);
        out.write(kind, 2);
        out.write(platform, 3);
        out.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in)
    {
        in.beginStruct();
        info = in.readStruct(cache_infoDefault_BE, 0, false);
        token = in.readString(1, true);
        kind = in.read(kind, 2, false);
        platform = in.read(platform, 3, false);
        mark = in.endStruct();
    }

    @Override
    public void appendTo(StringBuilder builder, int level)
    {
    }

    public ClientContext info;
    public String token;
    public short kind;
    public short platform;
    // Prototype value the reader uses to decode the field.
    static ClientContext cache_infoDefault_BE = new ClientContext();
}
