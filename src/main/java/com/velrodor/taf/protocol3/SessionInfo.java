/*
 * Encodes a user id and session key at tags 0 and 1, an int platform at tag 2, and two optional
 * strings, device id and app version, at tags 3 and 4. The two leading strings are always written
 * and are read with the flag true. platform is always written but is read with false, and the last
 * two strings are skipped when null. Instances serve as the elements of SessionList.items.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SessionInfo extends TafStruct {
    public String userId;
    public String sessionKey;
    public int platform;
    public String deviceId;
    public String appVersion;

    public SessionInfo() {
        this.userId = "";
        this.sessionKey = "";
        this.platform = 0;
        this.deviceId = "";
        this.appVersion = "";
    }

    /**
     * Strings are stored as given. A null userId or sessionKey is still passed to writeString,
     * while a null deviceId or appVersion drops tag 3 or 4.
     */
    public SessionInfo(String userId, String sessionKey, int platform, String deviceId, String appVersion) {
        this.userId = "";
        this.sessionKey = "";
        this.platform = 0;
        this.deviceId = "";
        this.appVersion = "";
        this.userId = userId;
        this.sessionKey = sessionKey;
        this.platform = platform;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.structState);
        out.writeString(this.userId, 0);
        out.writeString(this.sessionKey, 1);
        out.write(this.platform, 2);
        String deviceId = this.deviceId;
        if (deviceId != null) {
            out.writeString(deviceId, 3);
        }
        String appVersion = this.appVersion;
        if (appVersion != null) {
            out.writeString(appVersion, 4);
        }
        out.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.userId = in.readString(0, true);
        this.sessionKey = in.readString(1, true);
        // The current platform value, 0 after the no-argument constructor, is passed as the read's
        // first argument.
        this.platform = in.read(this.platform, 2, false);
        this.deviceId = in.readString(3, false);
        this.appVersion = in.readString(4, false);
        this.structState = in.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void display(StringBuilder sb, int level) {
    }
}
