/*
 * Holds a client's identity and setup as a ten-field struct and converts it to and from the tagged
 * stream format. writeTo emits the fields under tags 0 to 9 and readFrom reads them back under the
 * same tags, so each field must keep one tag in both methods or a round trip puts values into the
 * wrong fields. The inherited extraData is handed to begin() on write and replaced by what end()
 * returns on read.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ClientInfo extends TafStruct {

    public String name;

    public String account;

    public String token;

    public int type;

    public String version;

    public int platform;

    public int channel;

    public String deviceId;

    public boolean enabled;

    public String extra;

    /**
     * A new instance has empty strings, zero numbers and enabled set to true, so all ten tags are
     * written until a string field is set to null.
     */
    public ClientInfo() {
        name = "";
        account = "";
        token = "";
        type = 0;
        version = "";
        platform = 0;
        channel = 0;
        deviceId = "";
        enabled = true;
        extra = "";
    }

    public ClientInfo(String name, String account, String token, int type, String version, int platform, int channel, String deviceId, boolean enabled, String extra) {
        this.name = name;
        this.account = account;
        this.token = token;
        this.type = type;
        this.version = version;
        this.platform = platform;
        this.channel = channel;
        this.deviceId = deviceId;
        this.enabled = enabled;
        this.extra = extra;
    }

    /**
     * A null string field leaves its tag out of the output; type, platform, channel and enabled
     * are always written.
     */
    @Override
    public void writeTo(TafOutputStream out) {
        out.begin(this.extraData);
        if (name != null) {
            out.writeString(name, 0);
        }
        if (account != null) {
            out.writeString(account, 1);
        }
        if (token != null) {
            out.writeString(token, 2);
        }
        out.write(type, 3);
        if (version != null) {
            out.writeString(version, 4);
        }
        out.write(platform, 5);
        out.write(channel, 6);
        if (deviceId != null) {
            out.writeString(deviceId, 7);
        }
        out.write(enabled, 8);
        if (extra != null) {
            out.writeString(extra, 9);
        }
        out.end();
    }

    /**
     * Every field is read with the flag set to false; the int and boolean reads pass the field's
     * current value as the first argument, while strings are read by tag alone.
     */
    @Override
    public void readFrom(TafInputStream in) {
        in.begin();
        name = in.readString(0, false);
        account = in.readString(1, false);
        token = in.readString(2, false);
        type = in.read(type, 3, false);
        version = in.readString(4, false);
        platform = in.read(platform, 5, false);
        channel = in.read(channel, 6, false);
        deviceId = in.readString(7, false);
        enabled = in.read(enabled, 8, false);
        extra = in.readString(9, false);
        extraData = in.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }
}
