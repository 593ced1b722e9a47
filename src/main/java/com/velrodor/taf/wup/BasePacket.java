/*
 * Holds packet fields (version, type, ids, servant and function names, a payload buffer, timeout,
 * result and two string maps) and converts them to and from the tagged binary codec. writeTo emits
 * fields under tags 1 to 12 in order and leaves out any reference field that is null. readFrom
 * reads the same tags, each one optional, and passes the static defaults as decoding samples for
 * the buffer and the two maps. A new field needs its own tag in writeTo and readFrom, and an entry
 * in display and equals.
 */
package com.velrodor.taf.wup;

import com.velrodor.taf.wup.codec.TafDisplayer;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafUtil;

import java.util.HashMap;
import java.util.Map;

public final class BasePacket extends TafStruct implements Cloneable {
    /**
     * These defaults are shared by every instance and are filled once in the static block below.
     */
    static byte[] defaultBuffer = new byte[1];
    static Map<String, String> defaultContext;
    static Map<String, String> defaultStatus;

    /**
     * With these defaults a fresh packet writes tags 1 to 7, 9 and 10, but not 8, 11 or 12,
     * because the buffer and both maps are null.
     */
    public short version = 0;
    public byte packetType = 0;
    public int messageType = 0;
    public int requestId = 0;
    public int ret = 0;
    public String servantName = "";
    public String funcName = "";
    public byte buffer[] = null;
    public int timeout = 0;
    public String resultDesc = "";
    public Map<String, String> context = null;
    public Map<String, String> status = null;

    public BasePacket() {
    }

    /**
     * Stores each argument as given, arrays and maps included, without copying.
     */
    public BasePacket(short version, byte packetType, int messageType, int requestId, int ret, String servantName, String funcName, byte[] buffer, int timeout, String resultDesc, Map<String, String> context, Map<String, String> status) {
        this.version = version;
        this.packetType = packetType;
        this.messageType = messageType;
        this.requestId = requestId;
        this.ret = ret;
        this.servantName = servantName;
        this.funcName = funcName;
        this.buffer = buffer;
        this.timeout = timeout;
        this.resultDesc = resultDesc;
        this.context = context;
        this.status = status;
    }

    public short getVersion() {
        return this.version;
    }

    public void setVersion(short version) {
        this.version = version;
    }

    public byte getPacketType() {
        return this.packetType;
    }

    public void setPacketType(byte packetType) {
        this.packetType = packetType;
    }

    public int getMessageType() {
        return this.messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getRequestId() {
        return this.requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getRet() {
        return this.ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getServantName() {
        return this.servantName;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public String getFuncName() {
        return this.funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public byte[] getBuffer() {
        return this.buffer;
    }

    public void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getResultDesc() {
        return this.resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public Map<String, String> getContext() {
        return this.context;
    }

    public void setContext(Map<String, String> context) {
        this.context = context;
    }

    public Map<String, String> getStatus() {
        return this.status;
    }

    public void setStatus(Map<String, String> status) {
        this.status = status;
    }

    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        BasePacket _object = (BasePacket) obj;
        // Compares all twelve fields with TafUtil.equals, in the order they are serialized; a null
        // argument gives false.
        return TafUtil.equals(this.version, _object.version) && TafUtil.equals(this.packetType, _object.packetType) && TafUtil.equals(this.messageType, _object.messageType) && TafUtil.equals(this.requestId, _object.requestId) && TafUtil.equals(this.ret, _object.ret) && TafUtil.equals(this.servantName, _object.servantName) && TafUtil.equals(this.funcName, _object.funcName) && TafUtil.equals(this.buffer, _object.buffer) && TafUtil.equals(this.timeout, _object.timeout) && TafUtil.equals(this.resultDesc, _object.resultDesc) && TafUtil.equals(this.context, _object.context) && TafUtil.equals(this.status, _object.status);
    }

    public int hashCode() {
        try {
            // Each call prints the stack trace of a newly made exception and then returns 0, so
            // every packet has the same hash code.
            throw new Exception("Need define key first!");
        } catch (Exception ene) {
            ene.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            // If super.clone throws CloneNotSupportedException, the assert fails only when
            // assertions are enabled; otherwise null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e_1) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        // Each tag here must match the tag of the same field in readFrom; tags run from 1 to 12 in
        // the same order on both sides.
        out.write(this.version, 1);
        out.writeByte(this.packetType, 2);
        out.write(this.messageType, 3);
        out.write(this.requestId, 4);
        out.write(this.ret, 5);
        // A null string, buffer or map is skipped rather than written, so the reader sees that tag
        // as absent.
        if (null != this.servantName)
            out.writeString(this.servantName, 6);
        if (null != this.funcName)
            out.writeString(this.funcName, 7);
        if (null != this.buffer)
            out.write(this.buffer, 8);
        out.write(this.timeout, 9);
        if (null != this.resultDesc)
            out.writeString(this.resultDesc, 10);
        if (null != this.context)
            out.write(this.context, 11);
        if (null != this.status)
            out.write(this.status, 12);
    }

    static {
        // Each default gets one element; readFrom passes these same objects on every call, so they
        // are shared across all packets and threads.
        defaultBuffer[0] = 0;
        defaultContext = new HashMap<String, String>();
        defaultContext.put("", "");
        defaultStatus = new HashMap<String, String>();
        defaultStatus.put("", "");
    }

    /**
     * Every field is optional, so a missing tag leaves the value passed in; for tags 8, 11 and 12,
     * whose shared defaults only give the type to decode, it leaves null.
     */
    @Override
    public void readFrom(TafInputStream in) {
        this.version = in.read(this.version, 1, false);
        this.packetType = in.read(this.packetType, 2, false);
        this.messageType = in.read(this.messageType, 3, false);
        this.requestId = in.read(this.requestId, 4, false);
        this.ret = in.read(this.ret, 5, false);
        this.servantName = in.readString(6, false);
        this.funcName = in.readString(7, false);
        this.buffer = in.read(defaultBuffer, 8, false);
        this.timeout = in.read(this.timeout, 9, false);
        this.resultDesc = in.readString(10, false);
        this.context = in.read(defaultContext, 11, false);
        this.status = in.read(defaultStatus, 12, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        TafDisplayer ds = new TafDisplayer(sb, level);
        // The labels are prefixed names rather than the Java field names; only context and status
        // appear as they are named.
        ds.display(this.version, "iVersion");
        ds.display(this.packetType, "cPacketType");
        ds.display(this.messageType, "iMessageType");
        ds.display(this.requestId, "iRequestId");
        ds.display(this.ret, "iRet");
        ds.display(this.servantName, "sServantName");
        ds.display(this.funcName, "sFuncName");
        ds.display(this.buffer, "sBuffer");
        ds.display(this.timeout, "iTimeout");
        ds.display(this.resultDesc, "sResultDesc");
        ds.display(this.context, "context");
        ds.display(this.status, "status");
    }

    /**
     * Both names are fixed strings, so renaming the class or package means updating them here.
     */
    public String getClassName() {
        return "BasePacket";
    }

    public String getFullClassName() {
        return "com.velrodor.taf.wup.BasePacket";
    }
}
