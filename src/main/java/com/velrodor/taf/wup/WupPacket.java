package com.velrodor.taf.wup;

import com.velrodor.taf.wup.codec.OutputBuffer;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A call to a servant function: named values, each encoded at tag 0, travel as a map in the
 * BasePacket's buffer. The function's return value goes under the empty name. The map is decoded
 * on first use, so a response whose buffer still has to be unpacked (getRet() 103) can be given
 * its real buffer with setBuffer first. A failed call carries its code in the status entry
 * "resultCode".
 */
public final class WupPacket {
    static final String RESULT_CODE = "resultCode";
    /**
     * A one-entry prototype that tells the decoder the map holds String keys and byte[] values. It
     * is static and shared, so it must stay as built here.
     */
    static final Map<String, byte[]> DATA_PROTO = new HashMap<String, byte[]>();
    /**
     * Shared by all packets, so request ids start at 1 and rise across the process. The atomic
     * increment gives concurrent constructors distinct ids.
     */
    static final AtomicInteger nextRequestId = new AtomicInteger();

    static {
        DATA_PROTO.put("", new byte[0]);
    }

    private final BasePacket packet = new BasePacket();
    private Map<String, byte[]> data;

    public WupPacket(String servantName, String funcName) {
        this.packet.servantName = servantName;
        this.packet.funcName = funcName;
        this.packet.requestId = nextRequestId.incrementAndGet();
        // A new request starts with an empty map, so values() never tries to decode its null
        // buffer.
        this.data = new HashMap<String, byte[]>();
    }

    /**
     * Used by decode. data stays null so the map is decoded on first use, after any setBuffer.
     */
    private WupPacket() {
    }

    public <T> void put(String name, T value) {
        TafOutputStream out = new TafOutputStream();
        // Each value is encoded on its own at tag 0; get reads it back from tag 0.
        out.write(value, 0);
        values().put(name, out.toByteArray());
    }

    public <T> void write(String name, T value) {
        put(name, value);
    }

    /** The value under name decoded as proto's type, or proto itself when there is none. */
    public <T> T get(String name, T proto) {
        byte[] bytes = values().get(name);
        // A present entry is read with the required flag set. Only an absent name falls back to
        // proto.
        return bytes == null ? proto : new TafInputStream(bytes).read(proto, 0, true);
    }

    public <T> T read(String name, T proto) {
        return get(name, proto);
    }

    public <T extends TafStruct> T getStruct(String name, T proto) {
        return get(name, proto);
    }

    public int getInt(String name, int defaultValue) {
        // The boxed default is the prototype that makes the entry decode as an int.
        return get(name, Integer.valueOf(defaultValue));
    }

    public int readInt(String name, int defaultValue) {
        return getInt(name, defaultValue);
    }

    public byte[] encode(OutputBuffer buffer) {
        TafOutputStream body = new TafOutputStream();
        // The map is encoded into the buffer before the header is written, so the header always
        // carries the current values.
        body.write(values(), 0);
        this.packet.buffer = body.toByteArray();
        TafOutputStream out = new TafOutputStream(buffer);
        this.packet.writeTo(out);
        return out.toByteArray();
    }

    public static WupPacket decode(byte[] bytes) {
        WupPacket wup = new WupPacket();
        wup.packet.readFrom(new TafInputStream(bytes));
        return wup;
    }

    public byte[] getBuffer() {
        return this.packet.buffer;
    }

    public void setBuffer(byte[] buffer) {
        this.packet.buffer = buffer;
        // Dropping the cached map makes values() decode the new buffer. Any values put before this
        // call are lost.
        this.data = null;
    }

    public int getRet() {
        return this.packet.ret;
    }

    public int getResultCode() {
        // A missing status map or missing entry counts as 0. Integer.parseInt throws
        // NumberFormatException on a non-numeric code.
        String code = this.packet.status == null ? null : this.packet.status.get(RESULT_CODE);
        return code == null ? 0 : Integer.parseInt(code);
    }

    private Map<String, byte[]> values() {
        if (this.data == null) {
            Map<String, byte[]> decoded = this.packet.buffer == null ? null
                    : new TafInputStream(this.packet.buffer).read(DATA_PROTO, 0, false);
            this.data = decoded == null ? new HashMap<String, byte[]>() : decoded;
        }
        return this.data;
    }
}
