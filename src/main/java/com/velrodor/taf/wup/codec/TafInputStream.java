package com.velrodor.taf.wup.codec;

import com.velrodor.taf.wup.WupException;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Decodes what TafOutputStream writes. The fields of the struct being read are indexed by tag, so
 * they may be read in any order; a struct's end hands back the fields it did not read, for its
 * next write. An absent optional field gives back the value passed in for primitives and strings
 * and null for arrays, lists, maps, structs and bytes, whose argument only shows the type to
 * decode. A required field that is absent or of another type throws a WupException.
 */
public class TafInputStream {
    /**
     * These mirror the writer's type numbers, so both sides agree on the 4-bit type in each
     * header.
     */
    private static final int INT = TafOutputStream.INT, FLOAT = TafOutputStream.FLOAT, DOUBLE = TafOutputStream.DOUBLE,
            STRING = TafOutputStream.STRING, BYTES = TafOutputStream.BYTES, LIST = TafOutputStream.LIST,
            MAP = TafOutputStream.MAP, STRUCT = TafOutputStream.STRUCT;

    private final byte[] buf;
    private int pos;
    /** Wire type of the value at pos. */
    private int type;
    private Charset charset = Charset.forName("UTF-8");
    /**
     * The innermost struct being read; each level links to the enclosing struct through outer.
     */
    private Fields fields;

    /** The fields of one struct body: header start, value start, end, tag, wire type, read flag. */
    private static final class Fields {
        final Fields outer;
        int n;
        /**
         * Room for 8 fields at first, doubled whenever it fills.
         */
        int[] heads = new int[8], starts = new int[8], ends = new int[8], tags = new int[8], types = new int[8];
        boolean[] used = new boolean[8];

        Fields(Fields outer) {
            this.outer = outer;
        }
    }

    public TafInputStream(byte[] buf) {
        this(buf, 0);
    }

    public TafInputStream(byte[] buf, int offset) {
        this.buf = buf;
        // A top-level buffer holds the fields alone with no length frame, so the rest of the
        // buffer is one struct body. Indexing checks every field length before any value is read.
        this.fields = index(offset, buf.length, null);
    }

    public void setEncoding(String charsetName) {
        this.charset = Charset.forName(charsetName);
    }

    // ---- struct begin: nothing to do, the fields were indexed when the struct was entered ----

    public void begin() {
    }

    public void beginStruct() {
    }

    public void startStruct() {
    }

    public void beginRead() {
    }

    public void startRead() {
    }

    public void prepare() {
    }

    public void readStart() {
    }

    public void readHead() {
    }

    // ---- struct end: the fields not read, as encoded, or null ----

    public byte[] end() {
        // Unread fields come back in their original order with their headers, so the writer can
        // append them as they are. Null when every field was read, and for an empty struct.
        Fields f = this.fields;
        int size = 0;
        for (int i = 0; i < f.n; i++) {
            if (!f.used[i]) {
                size += f.ends[i] - f.heads[i];
            }
        }
        if (size == 0) {
            return null;
        }
        byte[] kept = new byte[size];
        size = 0;
        for (int i = 0; i < f.n; i++) {
            if (!f.used[i]) {
                System.arraycopy(this.buf, f.heads[i], kept, size, f.ends[i] - f.heads[i]);
                size += f.ends[i] - f.heads[i];
            }
        }
        return kept;
    }

    public byte[] endStruct() {
        return end();
    }

    public byte[] endRead() {
        return end();
    }

    public byte[] readEnd() {
        return end();
    }

    public byte[] readExtraData() {
        return end();
    }

    public byte[] readExtraFields() {
        return end();
    }

    public byte[] readExtension() {
        return end();
    }

    public byte[] getContext() {
        return end();
    }

    public byte[] getEncoding() {
        return end();
    }

    public byte[] getStreamConfig() {
        return end();
    }

    // ---- values ----

    public boolean read(boolean b, int tag, boolean required) {
        return field(tag, required, INT) ? readVarint() != 0 : b;
    }

    public byte read(byte n, int tag, boolean required) {
        return field(tag, required, INT) ? (byte) readVarint() : n;
    }

    public short read(short n, int tag, boolean required) {
        return field(tag, required, INT) ? (short) readVarint() : n;
    }

    public int read(int n, int tag, boolean required) {
        return field(tag, required, INT) ? (int) readVarint() : n;
    }

    public long read(long n, int tag, boolean required) {
        return field(tag, required, INT) ? readVarint() : n;
    }

    public float read(float n, int tag, boolean required) {
        return field(tag, required, DOUBLE) ? (float) readReal() : n;
    }

    public double read(double n, int tag, boolean required) {
        return field(tag, required, DOUBLE) ? readReal() : n;
    }

    public String read(String s, int tag, boolean required) {
        return field(tag, required, STRING) ? readText() : s;
    }

    public String read(int tag, boolean required) {
        return read((String) null, tag, required);
    }

    public byte[] read(byte[] proto, int tag, boolean required) {
        return field(tag, required, BYTES) ? readBlob() : null;
    }

    /**
     * Reads a struct into a new instance of the prototype's class when fresh is true, or into the
     * prototype itself when it is false.
     */
    public <T extends TafStruct> T read(T proto, int tag, boolean required, boolean fresh) {
        // fresh delegates to the prototype form, which builds a new instance through the
        // no-argument constructor.
        if (fresh) {
            return read(proto, tag, required);
        }
        // Otherwise the prototype's fields are overwritten in place. An absent field returns null
        // and leaves the prototype untouched.
        if (field(tag, required, STRUCT)) {
            readStructInto(proto);
            return proto;
        }
        return null;
    }

    /** Reads any supported value, decoding it as the runtime type of proto. */
    @SuppressWarnings("unchecked")
    public <T> T read(T proto, int tag, boolean required) {
        // wireType throws on a null prototype before the field is looked up, even when the field
        // is optional.
        if (!field(tag, required, wireType(proto))) {
            // Only scalar and string prototypes double as defaults; containers, structs and byte
            // arrays give null.
            return proto instanceof Number || proto instanceof Boolean || proto instanceof Character || proto instanceof String ? proto : null;
        }
        return (T) value(this.type, proto);
    }

    // ---- spelled-out forms ----

    public boolean readBoolean(boolean b, int tag, boolean required) {
        return read(b, tag, required);
    }

    public short readShort(short n, int tag, boolean required) {
        return read(n, tag, required);
    }

    public int readInt(int n, int tag, boolean required) {
        return read(n, tag, required);
    }

    public long readLong(long n, int tag, boolean required) {
        return read(n, tag, required);
    }

    public double readDouble(double n, int tag, boolean required) {
        return read(n, tag, required);
    }

    public String readString(int tag, boolean required) {
        return read((String) null, tag, required);
    }

    public String readString(String s, int tag, boolean required) {
        return read(s, tag, required);
    }

    public <T> T readArray(T proto, int tag, boolean required) {
        return read(proto, tag, required);
    }

    public <T extends TafStruct> T readStruct(T proto, int tag, boolean required) {
        return read(proto, tag, required);
    }

    public <T> T readObject(T proto, int tag, boolean required) {
        return read(proto, tag, required);
    }

    // ---- decoding ----

    /**
     * Finds the field of this tag in the current struct and moves to its value. Returns false
     * when it is absent or not of the wire type wanted (DOUBLE also takes FLOAT and INT); either
     * is an error for a required field.
     */
    private boolean field(int tag, boolean required, int type) {
        Fields f = this.fields;
        // Only the first field with this tag is found; a repeated tag stays unread and comes back
        // from end.
        for (int i = 0; i < f.n; i++) {
            if (f.tags[i] == tag) {
                if (!fits(f.types[i], type)) {
                    if (required) {
                        throw error("field " + tag + " has wire type " + f.types[i] + ", wanted " + type);
                    }
                    // A mismatched optional field is left unread, so end also keeps it.
                    return false;
                }
                // Marks the field as consumed so end leaves it out.
                f.used[i] = true;
                this.pos = f.starts[i];
                // readReal dispatches on this, so a DOUBLE read of an INT field decodes the
                // varint.
                this.type = f.types[i];
                return true;
            }
        }
        if (required) {
            throw error("required field " + tag + " is missing");
        }
        return false;
    }

    private static boolean fits(int have, int want) {
        // Widening only: fits(INT, DOUBLE) is true, but fits(DOUBLE, INT) is false.
        return have == want || want == DOUBLE && (have == FLOAT || have == INT);
    }

    private static int wireType(Object proto) {
        // Float and Double both ask for DOUBLE, so fits also accepts FLOAT and INT on the wire.
        if (proto instanceof Float || proto instanceof Double) {
            return DOUBLE;
        } else if (proto instanceof Number || proto instanceof Boolean || proto instanceof Character) {
            return INT;
        } else if (proto instanceof String) {
            return STRING;
        } else if (proto instanceof byte[]) {
            return BYTES;
        } else if (proto instanceof TafStruct) {
            return STRUCT;
        } else if (proto instanceof Map) {
            return MAP;
        } else if (proto instanceof List || proto != null && proto.getClass().isArray()) {
            return LIST;
        }
        throw error("cannot decode into " + (proto == null ? "null" : proto.getClass().getName()));
    }

    /** Decodes the value at pos, of wire type type, as the runtime type of proto. */
    private Object value(int type, Object proto) {
        if (!fits(type, wireType(proto))) {
            throw error("wire type " + type + " cannot be read as " + proto.getClass().getName());
        }
        // Elements carry their own wire type, and readReal reads it from this field.
        this.type = type;
        if (proto instanceof Boolean) {
            return readVarint() != 0;
        } else if (proto instanceof Byte) {
            return (byte) readVarint();
        } else if (proto instanceof Short) {
            return (short) readVarint();
        } else if (proto instanceof Integer) {
            return (int) readVarint();
        } else if (proto instanceof Long) {
            return readVarint();
        } else if (proto instanceof Character) {
            return (char) readVarint();
        } else if (proto instanceof Float) {
            return (float) readReal();
        } else if (proto instanceof Double) {
            return readReal();
        } else if (proto instanceof String) {
            return readText();
        } else if (proto instanceof byte[]) {
            return readBlob();
        } else if (proto instanceof TafStruct) {
            TafStruct struct = newStruct(proto.getClass());
            readStructInto(struct);
            return struct;
        }
        // The length counts from just after its own 4 bytes, as the writer's close sets it.
        int end = readInt32() + this.pos;
        int count = (int) readUnsigned();
        if (proto instanceof Map) {
            Map<Object, Object> map = new HashMap<Object, Object>();
            // The first entry of the prototype map gives the key and value prototypes. An empty
            // map falls back to naturalProto for each element.
            Map.Entry<?, ?> first = ((Map<?, ?>) proto).isEmpty() ? null : ((Map<?, ?>) proto).entrySet().iterator().next();
            for (int i = 0; i < count; i++) {
                Object key = element(first == null ? null : first.getKey());
                map.put(key, element(first == null ? null : first.getValue()));
            }
            // Jumping to end skips anything the elements did not consume.
            this.pos = end;
            return map;
        } else if (proto instanceof List) {
            List<?> list = (List<?>) proto;
            // The first element is the prototype for all. An empty list decodes each element by
            // its wire type.
            Object elementProto = list.isEmpty() ? null : list.get(0);
            List<Object> items = new ArrayList<Object>(count);
            for (int i = 0; i < count; i++) {
                items.add(element(elementProto));
            }
            this.pos = end;
            return items;
        }
        Class<?> component = proto.getClass().getComponentType();
        Object elementProto = Array.getLength(proto) > 0 ? Array.get(proto, 0) : null;
        // A zero-length array or a null first element uses the component type's default instead.
        if (elementProto == null) {
            elementProto = protoOf(component);
        }
        Object items = Array.newInstance(component, count);
        for (int i = 0; i < count; i++) {
            Array.set(items, i, element(elementProto));
        }
        this.pos = end;
        return items;
    }

    /** Decodes one list element or map key/value: a field header and its value. */
    private Object element(Object proto) {
        // Element headers use tag 0 (list item, map key) or 1 (map value); masking keeps only the
        // wire type.
        int type = (int) readUnsigned() & 15;
        if (proto == null) {
            proto = naturalProto(type);
        }
        return value(type, proto);
    }

    private static Object protoOf(Class<?> c) {
        if (c.isPrimitive()) {
            // A fresh one-element primitive array yields the boxed default, e.g. 0 for int, false
            // for boolean.
            return Array.get(Array.newInstance(c, 1), 0);
        } else if (c == String.class) {
            return "";
        } else if (TafStruct.class.isAssignableFrom(c)) {
            return newStruct(c);
        } else if (c.isArray()) {
            return Array.newInstance(c.getComponentType(), 0);
        }
        // Other component types give null, so element picks naturalProto from the wire type.
        return null;
    }

    /** The type an element decodes to when its container's prototype is empty. */
    private static Object naturalProto(int type) {
        switch (type) {
            case INT:
                // INT elements decode as Long, so a list of unknown type yields Longs even where
                // ints were written.
                return 0L;
            case FLOAT:
            case DOUBLE:
                return 0.0;
            case STRING:
                return "";
            case BYTES:
                return new byte[0];
            case LIST:
                return new ArrayList<Object>();
            case MAP:
                return new HashMap<Object, Object>();
            default:
                // A struct element needs its class, which only a prototype can supply.
                throw error("no prototype for a struct element");
        }
    }

    private static TafStruct newStruct(Class<?> c) {
        try {
            Constructor<?> ctor = c.getDeclaredConstructor();
            // Allows a private no-argument constructor. Any reflective failure surfaces as
            // WupException.
            ctor.setAccessible(true);
            return (TafStruct) ctor.newInstance();
        } catch (Exception e) {
            throw new WupException(e);
        }
    }

    /** Reads the struct framed at pos into struct, then continues after it. */
    private void readStructInto(TafStruct struct) {
        // The end is fixed before indexing moves pos. It is restored even if readFrom throws, so
        // the outer struct resumes at the right place with its own fields.
        int end = readInt32() + this.pos;
        this.fields = index(this.pos, end, this.fields);
        try {
            struct.readFrom(this);
        } finally {
            this.fields = this.fields.outer;
            // Skips any part of the body the struct left unread.
            this.pos = end;
        }
    }

    private Fields index(int from, int to, Fields outer) {
        if (to > this.buf.length) {
            throw error("truncated data");
        }
        Fields f = new Fields(outer);
        this.pos = from;
        while (this.pos < to) {
            // All six arrays grow together, so one index describes one field in each.
            if (f.n == f.tags.length) {
                int size = f.n * 2;
                f.heads = java.util.Arrays.copyOf(f.heads, size);
                f.starts = java.util.Arrays.copyOf(f.starts, size);
                f.ends = java.util.Arrays.copyOf(f.ends, size);
                f.tags = java.util.Arrays.copyOf(f.tags, size);
                f.types = java.util.Arrays.copyOf(f.types, size);
                f.used = java.util.Arrays.copyOf(f.used, size);
            }
            f.heads[f.n] = this.pos;
            long head = readUnsigned();
            // The header is tag << 4 | type; e.g. header 35 is tag 2, type 3 (STRING).
            f.tags[f.n] = (int) (head >>> 4);
            f.types[f.n] = (int) head & 15;
            f.starts[f.n] = this.pos;
            // Values are skipped, not decoded, so indexing costs only their framing.
            skip(f.types[f.n]);
            if (this.pos > to) {
                throw error("truncated data");
            }
            f.ends[f.n] = this.pos;
            f.n++;
        }
        return f;
    }

    private void skip(int type) {
        switch (type) {
            case INT:
                readUnsigned();
                break;
            case FLOAT:
                this.pos += 4;
                break;
            case DOUBLE:
                this.pos += 8;
                break;
            case STRING:
            case BYTES:
                long n = readUnsigned();
                // A length with the top bit set reads as negative; both that and an overrun are
                // rejected.
                if (n < 0 || n > this.buf.length - this.pos) {
                    throw error("truncated data");
                }
                this.pos += (int) n;
                break;
            case LIST:
            case MAP:
            case STRUCT:
                int size = readInt32();
                if (size < 0 || size > this.buf.length - this.pos) {
                    throw error("truncated data");
                }
                this.pos += size;
                break;
            default:
                throw error("unknown wire type " + type);
        }
    }

    private long readUnsigned() {
        long v = 0;
        for (int shift = 0; ; shift += 7) {
            // Ten bytes at most: a shift of 70 is past the 64 bits a long holds.
            if (this.pos >= this.buf.length || shift > 63) {
                throw error("truncated data");
            }
            byte b = this.buf[this.pos++];
            v |= (long) (b & 0x7F) << shift;
            // A clear high bit (a non-negative byte) marks the last byte.
            if (b >= 0) {
                return v;
            }
        }
    }

    private long readVarint() {
        long v = readUnsigned();
        // Zigzag decode: 0→0, 1→-1, 2→1, 3→-2.
        return (v >>> 1) ^ -(v & 1);
    }

    private int readInt32() {
        if (this.pos + 4 > this.buf.length) {
            throw error("truncated data");
        }
        // Big-endian: the first byte is the most significant.
        int v = (this.buf[this.pos] & 0xFF) << 24 | (this.buf[this.pos + 1] & 0xFF) << 16
                | (this.buf[this.pos + 2] & 0xFF) << 8 | this.buf[this.pos + 3] & 0xFF;
        this.pos += 4;
        return v;
    }

    /** Reads the FLOAT, DOUBLE or INT value at pos as a double. */
    private double readReal() {
        if (this.type == INT) {
            return readVarint();
        } else if (this.type == FLOAT) {
            return Float.intBitsToFloat(readInt32());
        }
        // A DOUBLE is two big-endian ints, high word first. The masks stop each from
        // sign-extending.
        long high = readInt32() & 0xFFFFFFFFL;
        return Double.longBitsToDouble(high << 32 | readInt32() & 0xFFFFFFFFL);
    }

    private String readText() {
        // String and byte lengths are plain unsigned varints, not zigzag.
        int n = (int) readUnsigned();
        String s = new String(this.buf, this.pos, n, this.charset);
        this.pos += n;
        return s;
    }

    private byte[] readBlob() {
        int n = (int) readUnsigned();
        byte[] bytes = java.util.Arrays.copyOfRange(this.buf, this.pos, this.pos + n);
        this.pos += n;
        return bytes;
    }

    private static WupException error(String message) {
        // Decoding failures surface as WupException, with the message on the wrapped IOException.
        return new WupException(new IOException(message));
    }
}
