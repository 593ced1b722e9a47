/*
 * Encodes an optional AttributeRecord at tag 0, an int of flags at tag 1 and an optional map from
 * int to string arrays at tag 2. The nested record and the map are skipped on write when null.
 * Every read uses the flag false, with static samples giving the decoder the struct type and the
 * map's key and array element types.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.protocol3.AttributeRecord;

import java.util.HashMap;
import java.util.Map;

public final class ResultGroup extends TafStruct {
    static AttributeRecord defaultConfig;
    public AttributeRecord config;
    public int flags;
    static Map<Integer, String[]> defaultGroups;
    public Map<Integer, String[]> groups;

    // Sample values that give the decoder the field types.
    static {
        ResultGroup.defaultConfig = new AttributeRecord();
        // The sample map's single value is a one-element array, so the decoder sees both the array
        // and its string element type.
        ResultGroup.defaultGroups = new HashMap<Integer, String[]>();
        final String[] groupEntry = new String[1];
        groupEntry[0] = "";
        ResultGroup.defaultGroups.put(0, groupEntry);
    }

    public ResultGroup() {
        this.config = null;
        this.flags = 0;
        this.groups = null;
    }

    public ResultGroup(final AttributeRecord config, final int flags, final Map<Integer, String[]> groups) {
        this.config = null;
        this.flags = 0;
        this.groups = null;
        this.config = config;
        this.flags = flags;
        this.groups = groups;
    }

    @Override
    public void writeTo(final TafOutputStream ostream) {
        ostream.beginStruct(this.structState);
        if (this.config != null) {
            ostream.write(this.config, 0);
        }
        // flags is written even at zero, making tag 1 the one field always present in the
        // encoding.
        ostream.write(this.flags, 1);
        if (this.groups != null) {
            ostream.write(this.groups, 2);
        }
        ostream.endStruct();
    }

    @Override
    public void readFrom(final TafInputStream istream) {
        istream.beginStruct();
        // Decodes tag 0 as the type of the static sample and stores the returned object, replacing
        // any earlier config.
        this.config = istream.readStruct(ResultGroup.defaultConfig, 0, false);
        this.flags = istream.read(this.flags, 1, false);
        this.groups = istream.read(ResultGroup.defaultGroups, 2, false);
        this.structState = istream.endStruct();
    }

    @Override
    public void display(final StringBuilder sbuffer, final int level) {
    }
}
