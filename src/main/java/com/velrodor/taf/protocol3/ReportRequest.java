/*
 * Holds one report entry of eight fields and converts it to and from the tagged stream under tags
 * 0 to 7. id and time are read with the flag set to true while tags 2 to 7 pass false, and the
 * tags array and extras map are read by passing static defaults shared by all instances. The
 * inherited extraData goes through end() on read and back into begin() on write.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

public final class ReportRequest extends TafStruct {

    public String id;

    public long time;

    public int type;

    public String[] tags;

    public Map<Integer, String> extras;

    public int status;

    public int level;

    public int flags;

    /**
     * A new request has an empty id, zero time, type, status and flags, level 3, and no tags or
     * extras.
     */
    public ReportRequest() {
        id = "";
        time = 0L;
        type = 0;
        tags = null;
        extras = null;
        status = 0;
        level = 3;
        flags = 0;
    }

    public ReportRequest(String id, long time, int type, String[] tags, Map<Integer, String> extras, int status, int level, int flags) {
        this.id = id;
        this.time = time;
        this.type = type;
        this.tags = tags;
        this.extras = extras;
        this.status = status;
        this.level = level;
        this.flags = flags;
    }

    /**
     * id is written whatever its value, while tags and extras are left out when null; the long and
     * the four ints are always written.
     */
    @Override
    public void writeTo(TafOutputStream out) {
        out.begin(this.extraData);
        out.writeString(id, 0);
        out.write(time, 1);
        out.write(type, 2);
        if (tags != null) {
            out.write(tags, 3);
        }
        if (extras != null) {
            out.write(extras, 4);
        }
        out.write(status, 5);
        out.write(level, 6);
        out.write(flags, 7);
        out.end();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.begin();
        id = in.readString(0, true);
        time = in.read(time, 1, true);
        type = in.read(type, 2, false);
        tags = in.read(defaultTags, 3, false);
        extras = in.read(defaultExtras, 4, false);
        status = in.read(status, 5, false);
        level = in.read(level, 6, false);
        flags = in.read(flags, 7, false);
        extraData = in.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }

    /**
     * {@link #tags} 默认值
     */
    static String[] defaultTags = new String[1];

    /**
     * {@link #extras} 默认值
     */
    static Map<Integer, String> defaultExtras = new HashMap<>();

    static {
        // Seeds each default with one element, an empty string in the array and key 0 mapped to an
        // empty string, so neither is empty when passed to readFrom's reads.
        defaultTags[0] = "";
        defaultExtras.put(0, "");
    }
}
