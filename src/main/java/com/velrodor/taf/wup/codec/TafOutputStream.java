/*
 * Encodes values into an OutputBuffer as tagged fields, each a header followed by the value. List,
 * map and struct values reserve a 4-byte length and patch it once their content is written. A
 * struct's kept bytes sit in pending: any begin-family method sets it, and any end-family method
 * appends it after the struct's fields, so writeTo must begin first and end last. A nested struct
 * write saves and clears pending around the inner writeTo, so the outer struct's kept bytes land
 * after its own fields, not inside the child.
 */
package com.velrodor.taf.wup.codec;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Encodes tagged fields. Each field is a varint header (tag << 4 | wire type) followed by its
 * value: INT a zigzag varint, FLOAT 4 and DOUBLE 8 bytes, STRING and BYTES a varint length and
 * the bytes, LIST, MAP and STRUCT a 4-byte length and their content (LIST: count, then elements
 * as tag 0 fields; MAP: count, then keys as tag 0 and values as tag 1 fields; STRUCT: its fields).
 * A top-level struct is written as its fields alone.
 */
public class TafOutputStream {
    /**
     * Wire types sit in the low 4 bits of a header, so these values 0 to 7 leave room for at most
     * 16 types.
     */
    static final int INT = 0, FLOAT = 1, DOUBLE = 2, STRING = 3, BYTES = 4, LIST = 5, MAP = 6, STRUCT = 7;

    private final OutputBuffer out;
    private Charset charset = Charset.forName("UTF-8");
    /** Fields a struct read kept but did not know, written back when the struct ends. */
    private byte[] pending;

    public TafOutputStream() {
        this(128);
    }

    public TafOutputStream(int capacity) {
        this(new OutputBuffer(capacity));
    }

    public TafOutputStream(OutputBuffer out) {
        this.out = out;
    }

    public ByteBuffer getByteBuffer() {
        return this.out.getBuffer();
    }

    /**
     * Copies only the bytes written so far, from the array start up to position, so unused
     * capacity is not included.
     */
    public byte[] toByteArray() {
        ByteBuffer b = this.out.getBuffer();
        byte[] bytes = new byte[b.position()];
        System.arraycopy(b.array(), b.arrayOffset(), bytes, 0, bytes.length);
        return bytes;
    }

    public void setEncoding(String charsetName) {
        this.charset = Charset.forName(charsetName);
    }

    // ---- struct begin: takes the state the struct's last read kept ----

    public void begin(byte[] state) {
        // Replaces any earlier pending state without writing it; null means there is nothing to
        // append at end.
        this.pending = state;
    }

    public void beginStruct(byte[] state) {
        begin(state);
    }

    public void startStruct(byte[] state) {
        begin(state);
    }

    public void beginWrite(byte[] state) {
        begin(state);
    }

    public void writeStart(byte[] state) {
        begin(state);
    }

    public void writeHead(byte[] state) {
        begin(state);
    }

    public void setEncoding(byte[] state) {
        begin(state);
    }

    public void setContext(byte[] state) {
        begin(state);
    }

    public void setStreamConfig(byte[] state) {
        begin(state);
    }

    public void writeExtraData(byte[] state) {
        begin(state);
    }

    public void writeExtraFields(byte[] state) {
        begin(state);
    }

    public void writeExtension(byte[] state) {
        begin(state);
    }

    // ---- struct end: writes back the kept fields ----

    public void end() {
        // Clearing pending after writing it makes a second end call write nothing.
        if (this.pending != null) {
            this.out.reserve(this.pending.length).put(this.pending);
            this.pending = null;
        }
    }

    public void endStruct() {
        end();
    }

    public void endWrite() {
        end();
    }

    public void finish() {
        end();
    }

    public void writeEnd() {
        end();
    }

    // ---- values ----

    public void write(boolean b, int tag) {
        write(b ? 1L : 0L, tag);
    }

    public void write(byte n, int tag) {
        write((long) n, tag);
    }

    public void write(short n, int tag) {
        write((long) n, tag);
    }

    public void write(int n, int tag) {
        write((long) n, tag);
    }

    public void write(long n, int tag) {
        head(tag, INT);
        // Zigzag maps signed to unsigned so small negatives stay short: 0→0, -1→1, 1→2, -2→3. With
        // n=-1, n<<1 is -2 and n>>63 is -1, and -2 ^ -1 is 1.
        varint((n << 1) ^ (n >> 63));
    }

    public void write(float n, int tag) {
        head(tag, FLOAT);
        this.out.reserve(4).putFloat(n);
    }

    public void write(double n, int tag) {
        head(tag, DOUBLE);
        this.out.reserve(8).putDouble(n);
    }

    public void write(String s, int tag) {
        // The varint length is the encoded byte count, not the character count: in UTF-8 a
        // two-character Chinese string gives length 6.
        byte[] bytes = s.getBytes(this.charset);
        head(tag, STRING);
        varint(bytes.length);
        this.out.reserve(bytes.length).put(bytes);
    }

    public void write(byte[] bytes, int tag) {
        head(tag, BYTES);
        varint(bytes.length);
        this.out.reserve(bytes.length).put(bytes);
    }

    public <T> void write(T[] items, int tag) {
        writeList(items, items.length, tag);
    }

    public <T> void write(Collection<T> items, int tag) {
        writeList(items.toArray(), items.size(), tag);
    }

    public <K, V> void write(Map<K, V> map, int tag) {
        int at = open(tag, MAP);
        varint(map.size());
        for (Map.Entry<K, V> e : map.entrySet()) {
            write(e.getKey(), 0);
            write(e.getValue(), 1);
        }
        close(at);
    }

    public void write(TafStruct struct, int tag) {
        int at = open(tag, STRUCT);
        // Setting the outer struct's kept bytes aside stops the child's end from writing them
        // inside the child's frame; they are restored for the outer struct's own end.
        byte[] outer = this.pending;
        this.pending = null;
        struct.writeTo(this);
        this.pending = outer;
        close(at);
    }

    /** Writes any supported value, choosing the encoding by its runtime type. */
    public void write(Object o, int tag) {
        // Float and Double are tested before Number because longValue would cut 1.5 down to 1.
        // Boolean and Character are not Numbers and get their own branches.
        if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Float) {
            write(((Float) o).floatValue(), tag);
        } else if (o instanceof Double) {
            write(((Double) o).doubleValue(), tag);
        } else if (o instanceof Number) {
            write(((Number) o).longValue(), tag);
        } else if (o instanceof Character) {
            write((long) ((Character) o).charValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o instanceof TafStruct) {
            write((TafStruct) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else if (o instanceof Map) {
            write((Map<?, ?>) o, tag);
        } else if (o != null && o.getClass().isArray()) {
            int n = Array.getLength(o);
            Object[] items = new Object[n];
            for (int i = 0; i < n; i++) {
                items[i] = Array.get(o, i);
            }
            writeList(items, n, tag);
        } else {
            throw new IllegalArgumentException("cannot encode " + (o == null ? "null" : o.getClass().getName()) + " at tag " + tag);
        }
    }

    // ---- spelled-out forms ----

    public void writeBoolean(boolean b, int tag) {
        write(b, tag);
    }

    public void writeByte(byte n, int tag) {
        write(n, tag);
    }

    public void writeShort(short n, int tag) {
        write(n, tag);
    }

    public void writeInt(int n, int tag) {
        write(n, tag);
    }

    public void writeLong(long n, int tag) {
        write(n, tag);
    }

    public void writeDouble(double n, int tag) {
        write(n, tag);
    }

    public void writeString(String s, int tag) {
        write(s, tag);
    }

    public void writeBytes(byte[] bytes, int tag) {
        write(bytes, tag);
    }

    public void writeArray(Object items, int tag) {
        write(items, tag);
    }

    public <K, V> void writeMap(Map<K, V> map, int tag) {
        write(map, tag);
    }

    public void writeStruct(TafStruct struct, int tag) {
        write(struct, tag);
    }

    // ---- framing ----

    private void writeList(Object[] items, int n, int tag) {
        int at = open(tag, LIST);
        varint(n);
        for (int i = 0; i < n; i++) {
            write(items[i], 0);
        }
        close(at);
    }

    private void head(int tag, int type) {
        // Example: tag 2 with STRING gives 2<<4|3 = 35, one byte. Any tag of 8 or more gives a
        // header of at least 128 and so two varint bytes.
        varint(((long) tag << 4) | type);
    }

    /** Starts a length-framed value and returns where its length goes. */
    private int open(int tag, int type) {
        head(tag, type);
        // Reserving before reading position matters, because reserve may swap in a larger buffer.
        // It copies from index 0, so the returned position stays valid.
        ByteBuffer b = this.out.reserve(4);
        int at = b.position();
        b.putInt(0);
        return at;
    }

    private void close(int at) {
        // The buffer is fetched again because the content writes may have replaced it. The length
        // excludes the 4 slot bytes, so an empty map, whose count is one varint byte, gets length
        // 1.
        ByteBuffer b = this.out.getBuffer();
        b.putInt(at, b.position() - at - 4);
    }

    private void varint(long v) {
        // Ten bytes cover any 64-bit value at 7 bits per byte, and the unsigned shift makes a
        // value with the top bit set end after ten bytes. Example: 300 is written as 0xAC then
        // 0x02.
        ByteBuffer b = this.out.reserve(10);
        while ((v & ~0x7FL) != 0) {
            b.put((byte) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
        b.put((byte) v);
    }
}
