/*
 * Carries a user id and session id, optional ip, device and channel strings, and a
 * string-to-string map, encoded as a TafStruct under tags 0 through 5. writeTo emits the fields in
 * tag order and readFrom reads them back by the same tags, so the two methods must change
 * together. The struct state returned by endStruct during a read is kept in structState and handed
 * to beginStruct on the next write.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

public final class AttributeRecord extends TafStruct {
    /**
     * Shared by every instance as the sample passed to the map read at tag 5; the static block
     * puts one empty-string entry in it, so it is never an empty map.
     */
    static Map<String, String> defaultAttrs = new HashMap<>();
    public String userId;
    public String sessionId;
    public String ip;
    public String device;
    public String channel;
    public Map<String, String> attrs;

    public AttributeRecord() {
        this.userId = "";
        this.sessionId = "";
        this.ip = "";
        this.device = "";
        this.channel = "";
        this.attrs = null;
    }

    /**
     * Arguments are stored as given, with no copy of attrs and no null check, so a null optional
     * field is later left out of the encoding.
     */
    public AttributeRecord(String userId, String sessionId, String ip, String device, String channel, Map<String, String> attrs) {
        this.userId = "";
        this.sessionId = "";
        this.ip = "";
        this.device = "";
        this.channel = "";
        this.attrs = null;
        this.userId = userId;
        this.sessionId = sessionId;
        this.ip = ip;
        this.device = device;
        this.channel = channel;
        this.attrs = attrs;
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.structState);
        // userId and sessionId are written without a null check, unlike tags 2 to 5, which are
        // skipped when their field is null.
        out.writeString(this.userId, 0);
        out.writeString(this.sessionId, 1);
        String ip = this.ip;
        if (ip != null) {
            out.writeString(ip, 2);
        }
        String device = this.device;
        if (device != null) {
            out.writeString(device, 3);
        }
        String channel = this.channel;
        if (channel != null) {
            out.writeString(channel, 4);
        }
        Map<String, String> attrs = this.attrs;
        if (attrs != null) {
            out.write(attrs, 5);
        }
        out.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        // Tags 0 and 1 are read with the flag true and the remaining tags with false, matching the
        // fields that writeTo always emits.
        this.userId = in.readString(0, true);
        this.sessionId = in.readString(1, true);
        this.ip = in.readString(2, false);
        this.device = in.readString(3, false);
        this.channel = in.readString(4, false);
        this.attrs = in.read(defaultAttrs, 5, false);
        this.structState = in.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void display(StringBuilder sb, int level) {
    }

    static {
        defaultAttrs.put("", "");
    }
}
