/*
 * Holds a client context, an account string and three numbers as one tagged struct. writeTo and
 * readFrom map the fields to tags 0 through 4 in the same order. Both methods must keep the same
 * tag for each field, so any renumbering has to change both sides together.
 */
package com.velrodor.taf.protocol2;

public final class AccountQuery
    extends com.velrodor.taf.wup.codec.TafStruct
{
    public AccountQuery()
    {
        info = null;
        account = "";
        kind = 0;
        platform = 10;
        flags = 0;
    }

    /**
     * Each field first takes the same default as the no-argument constructor and is then
     * overwritten by its argument; info is kept by reference.
     */
    public AccountQuery(ClientContext info, String account, short kind, short platform, int flags)
    {
        this.info = null;
        this.account = "";
        this.kind = 0;
        this.platform = 10;
        this.flags = 0;
        this.info = info;
        this.account = account;
        this.kind = kind;
        this.platform = platform;
        this.flags = flags;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out)
    {
        out.beginStruct(mark);
        // A null context is skipped, so tag 0 is then absent from the output.
        if(info != null)
            out.write(info, 0);
        out.writeString(account, 1);
        out.write(kind, 2);
        out.write(platform, 3);
        out.write(flags, 4);
        out.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in)
    {
        in.beginStruct();
        info = in.readStruct(cache_infoDefault_BE, 0, false);
        // account is the only field here read with the last argument true; every other read passes
        // false.
        account = in.readString(1, true);
        kind = in.read(kind, 2, false);
        platform = in.read(platform, 3, false);
        flags = in.read(flags, 4, false);
        mark = in.endStruct();
    }

    @Override
    public void appendTo(StringBuilder builder, int level)
    {
    }

    public ClientContext info;
    public String account;
    public short kind;
    public short platform;
    public int flags;
    // Prototype value the reader uses to decode the field.
    static ClientContext cache_infoDefault_BE = new ClientContext();
    static int cache_reserveDefault = 0;
}
