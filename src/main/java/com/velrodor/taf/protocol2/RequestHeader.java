/*
 * Encodes five strings, a long timestamp, an int, a short, a nested ServerConfig, another int and
 * two more strings on tags 1 through 12; no tag 0 is used. writeTo skips each null string and a
 * null extra, so those tags are then absent, while timestamp, flags, level and type are always
 * written. readFrom reads the same twelve tags in order, all with the last argument false, and
 * decodes extra through a static ServerConfig prototype.
 */
package com.velrodor.taf.protocol2;

public final class RequestHeader
    extends com.velrodor.taf.wup.codec.TafStruct
{
    /**
     * The strings default to empty rather than null, so a header built here writes every string
     * tag; type defaults to 1, the other numbers to 0 and extra to null.
     */
    public RequestHeader()
    {
        userId = "";
        token = "";
        deviceId = "";
        appVersion = "";
        channel = "";
        timestamp = 0L;
        flags = 0;
        level = 0;
        extra = null;
        type = 1;
        name = "";
        remark = "";
    }

    /**
     * Any reference argument may be null, in which case writeTo drops that tag rather than writing
     * an empty value.
     */
    public RequestHeader(String userId, String token, String deviceId, String appVersion, String channel, long timestamp, int flags, short level, ServerConfig extra, 
            int type, String name, String remark)
    {
        this.userId = "";
        this.token = "";
        this.deviceId = "";
        this.appVersion = "";
        this.channel = "";
        this.timestamp = 0L;
        this.flags = 0;
        this.level = 0;
        this.extra = null;
        this.type = 1;
        this.name = "";
        this.remark = "";
        this.userId = userId;
        this.token = token;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.channel = channel;
        this.timestamp = timestamp;
        this.flags = flags;
        this.level = level;
        this.extra = extra;
        this.type = type;
        this.name = name;
        this.remark = remark;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out)
    {
        out.beginStruct(mark);
        if(userId != null)
            out.writeString(userId, 1);
        if(token != null)
            out.writeString(token, 2);
        if(deviceId != null)
            out.writeString(deviceId, 3);
        if(appVersion != null)
            out.writeString(appVersion, 4);
        if(channel != null)
            out.writeString(channel, 5);
        out.write(timestamp, 6);
        out.write(flags, 7);
        out.write(level, 8);
        if(extra != null)
            out.write(extra, 9);
        // type is an int, unlike the short level, so the int overload is used for it on both write
        // and read.
        out.write(type, 10);
        if(name != null)
            out.writeString(name, 11);
        if(remark != null)
            out.writeString(remark, 12);
        out.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in)
    {
        in.beginStruct();
        userId = in.readString(1, false);
        token = in.readString(2, false);
        deviceId = in.readString(3, false);
        appVersion = in.readString(4, false);
        channel = in.readString(5, false);
        timestamp = in.read(timestamp, 6, false);
        flags = in.read(flags, 7, false);
        level = in.read(level, 8, false);
        // extra decodes through cache_extraDefault_BE, which the static block fills when the class
        // loads.
        extra = in.readStruct(cache_extraDefault_BE, 9, false);
        type = in.read(type, 10, false);
        name = in.readString(11, false);
        remark = in.readString(12, false);
        mark = in.endStruct();
    }

    @Override
    public void appendTo(StringBuilder builder, int indent)
    {
    }

    public String userId;
    public String token;
    public String deviceId;
    public String appVersion;
    public String channel;
    public long timestamp;
    public int flags;
    public short level;
    public ServerConfig extra;
    public int type;
    public String name;
    public String remark;
    // Prototype value the reader uses to decode the field.
    static ServerConfig cache_extraDefault_BE;
    static int cache_cmdDefault = 0;
    static int cache_reserve1Default = 0;

    static 
    {
        cache_extraDefault_BE = new ServerConfig();
    }
}
