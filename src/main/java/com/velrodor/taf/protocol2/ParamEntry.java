/*
 * Describes a named parameter with a short code, a name, min and max ints, a string-to-string map
 * and a remark under tags 1 to 6. All reads pass false. writeTo writes the primitives
 * unconditionally but skips name, params and remark when they are null.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

public final class ParamEntry extends TafStruct {
    public short code = 0;
    /**
     * 名称
     */
    public String name = "";
    /**
     * 最小值
     */
    public int min = 0;
    /**
     * 最大值
     */
    public int max = 0;
    /**
     * 参数
     */
    public Map<String, String> params = null;
    /**
     * 备注信息
     */
    public String remark = "";

    public ParamEntry() {
    }

    public ParamEntry(short code, String name, int min, int max, Map<String, String> params, String remark) {
        this.code = code;
        this.name = name;
        this.min = min;
        this.max = max;
        this.params = params;
        this.remark = remark;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startRead();
        code = input.read(code, 1, false);
        name = input.readString(2, false);
        min = input.read(min, 3, false);
        max = input.read(max, 4, false);
        // params is read through defaultParams, a static template shared by all instances and
        // seeded with one entry that has an empty key and an empty value.
        params = input.read(defaultParams, 5, false);
        remark = input.readString(6, false);
        extension = input.readExtension();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.writeExtension(extension);
        output.write(code, 1);
        if (name != null) {
            output.writeString(name, 2);
        }
        // min and max are written as given; nothing here checks that min is not greater than max.
        output.write(min, 3);
        output.write(max, 4);
        if (params != null) {
            output.write(params, 5);
        }
        if (remark != null) {
            output.writeString(remark, 6);
        }
        output.endWrite();
    }

    static Map<String, String> defaultParams = new HashMap<>();

    static {
        defaultParams.put("", "");
    }
}
