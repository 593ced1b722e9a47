/*
 * Encodes fourteen fields: two leading strings at tags 0 and 1, four device strings, two booleans,
 * two network strings, two string maps, a remark and a signature. writeTo emits them in ascending
 * tag order and readFrom reads the same tags in the same order; no field uses tag 12. Only tags 0
 * and 1 are written without a null check and read with the flag true. Every other string or map is
 * skipped when null, while the two booleans are always written. The struct state from the last
 * readFrom is handed back to beginStruct on write.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

public final class LoginRequest extends TafStruct {
    /**
     * Shared sample for the params read at tag 10, seeded with one empty-string pair in the static
     * block; defaultExtras is a separate map with the same content, used for tag 11.
     */
    static Map<String, String> defaultParams = new HashMap<>();
    static Map<String, String> defaultExtras;
    public String appId;
    public String token;
    public String imei;
    public String os;
    public String channel;
    public String model;
    public boolean debug;
    public boolean secure;
    public String ip;
    public String url;
    public Map<String, String> params;
    public Map<String, String> extras;
    public String loginRemark;
    public String signature;

    public LoginRequest() {
        this.appId = "";
        this.token = "";
        this.imei = "";
        this.os = "";
        this.channel = "";
        this.model = "";
        // Both booleans start as true, not false, so a fresh request writes true at tags 6 and 7
        // unless they are changed.
        this.debug = true;
        this.secure = true;
        this.ip = "";
        this.url = "";
        this.params = null;
        this.extras = null;
        this.loginRemark = "";
        this.signature = "";
    }

    /**
     * Every argument is stored as given. Maps are kept by reference, and null strings or maps are
     * left out by writeTo rather than replaced.
     */
    public LoginRequest(String appId, String token, String imei, String os, String channel, String model, boolean debug, boolean secure, String ip, String url, Map<String, String> params, Map<String, String> extras, String loginRemark, String signature) {
        this.appId = "";
        this.token = "";
        this.imei = "";
        this.os = "";
        this.channel = "";
        this.model = "";
        this.debug = true;
        this.secure = true;
        this.ip = "";
        this.url = "";
        this.params = null;
        this.extras = null;
        this.loginRemark = "";
        this.signature = "";
        this.appId = appId;
        this.token = token;
        this.imei = imei;
        this.os = os;
        this.channel = channel;
        this.model = model;
        this.debug = debug;
        this.secure = secure;
        this.ip = ip;
        this.url = url;
        this.params = params;
        this.extras = extras;
        this.loginRemark = loginRemark;
        this.signature = signature;
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.structState);
        out.writeString(this.appId, 0);
        out.writeString(this.token, 1);
        String imei = this.imei;
        if (imei != null) {
            out.writeString(imei, 2);
        }
        String os = this.os;
        if (os != null) {
            out.writeString(os, 3);
        }
        String channel = this.channel;
        if (channel != null) {
            out.writeString(channel, 4);
        }
        String model = this.model;
        if (model != null) {
            out.writeString(model, 5);
        }
        // Booleans have no null state, so tags 6 and 7 are always present in the output.
        out.write(this.debug, 6);
        out.write(this.secure, 7);
        String ip = this.ip;
        if (ip != null) {
            out.writeString(ip, 8);
        }
        String url = this.url;
        if (url != null) {
            out.writeString(url, 9);
        }
        Map<String, String> params = this.params;
        if (params != null) {
            out.write(params, 10);
        }
        Map<String, String> extras = this.extras;
        if (extras != null) {
            out.write(extras, 11);
        }
        String loginRemark = this.loginRemark;
        if (loginRemark != null) {
            // loginRemark goes to tag 13, skipping 12, and readFrom reads it from 13 as well.
            out.writeString(loginRemark, 13);
        }
        String signature = this.signature;
        if (signature != null) {
            out.writeString(signature, 14);
        }
        out.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.appId = in.readString(0, true);
        this.token = in.readString(1, true);
        this.imei = in.readString(2, false);
        this.os = in.readString(3, false);
        this.channel = in.readString(4, false);
        this.model = in.readString(5, false);
        // The current field value is passed as the first argument; after the no-argument
        // constructor that value is true.
        this.debug = in.read(this.debug, 6, false);
        this.secure = in.read(this.secure, 7, false);
        this.ip = in.readString(8, false);
        this.url = in.readString(9, false);
        this.params = in.read(defaultParams, 10, false);
        this.extras = in.read(defaultExtras, 11, false);
        this.loginRemark = in.readString(13, false);
        this.signature = in.readString(14, false);
        this.structState = in.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void display(StringBuilder sb, int level) {
    }

    static {
        defaultParams.put("", "");
        // defaultExtras is created here rather than at its declaration, unlike defaultParams; both
        // end up holding one empty-string pair.
        defaultExtras = new HashMap();
        defaultExtras.put("", "");
    }
}
