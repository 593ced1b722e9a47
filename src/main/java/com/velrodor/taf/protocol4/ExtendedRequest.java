/*
 * Encodes a request of five strings at tags 0 to 4 and a string-to-string map at tag 5. appId and
 * userId at tags 0 and 1 are written without a null check and read with the flag true. Every later
 * field is skipped on write when null and read with the flag false. The static sample map is
 * passed to the decoder only for the key and value types at tag 5.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

public final class ExtendedRequest extends TafStruct {
    public String appId;
    public String userId;
    public String token;
    public String deviceId;
    public String version;
    /**
     * Holds one sample entry and is shared by all instances; readFrom reads through it and no
     * instance writes to it.
     */
    static Map<String, String> defaultExtras;
    public Map<String, String> extras;

    // Sample entry that gives the decoder the key and value types.
    static {
        defaultExtras = new HashMap<String, String>();
        ExtendedRequest.defaultExtras.put("", "");
    }

    public ExtendedRequest() {
        this.appId = "";
        this.userId = "";
        this.token = "";
        this.deviceId = "";
        this.version = "";
        this.extras = null;
    }

    /**
     * Stores the arguments as given, so the caller's map object itself becomes the extras field;
     * null parameters are allowed and drop the matching optional tag on write.
     */
    public ExtendedRequest(final String appId, final String userId, final String token, final String deviceId, final String version, final Map<String, String> extras) {
        this.appId = "";
        this.userId = "";
        this.token = "";
        this.deviceId = "";
        this.version = "";
        this.extras = null;
        this.appId = appId;
        this.userId = userId;
        this.token = token;
        this.deviceId = deviceId;
        this.version = version;
        this.extras = extras;
    }

    @Override
    public void writeTo(final TafOutputStream ostream) {
        ostream.beginStruct(this.structState);
        ostream.writeString(this.appId, 0);
        ostream.writeString(this.userId, 1);
        if (this.token != null) {
            ostream.writeString(this.token, 2);
        }
        if (this.deviceId != null) {
            ostream.writeString(this.deviceId, 3);
        }
        if (this.version != null) {
            ostream.writeString(this.version, 4);
        }
        // With extras null, tag 5 is omitted; an empty but non-null map still reaches write.
        if (this.extras != null) {
            ostream.write(this.extras, 5);
        }
        ostream.endStruct();
    }

    @Override
    public void readFrom(final TafInputStream istream) {
        istream.beginStruct();
        this.appId = istream.readString(0, true);
        this.userId = istream.readString(1, true);
        this.token = istream.readString(2, false);
        this.deviceId = istream.readString(3, false);
        this.version = istream.readString(4, false);
        this.extras = istream.read(ExtendedRequest.defaultExtras, 5, false);
        this.structState = istream.endStruct();
    }

    @Override
    public void display(final StringBuilder sbuffer, final int level) {
    }
}
