/*
 * Encodes a flag entry made of three strings, an int and a boolean at tags 0 to 4. Each string is
 * written only when non-null, while rank and enabled are always written, and readFrom reads all
 * five with the last argument false.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// 标志记录
public final class FlagRecord2 extends TafStruct {
    public String level = "";   // 标签
    public int rank = 0;  // 序号
    public String detail = ""; // 描述信息
    /**
     * Defaults to true, so a record from the no-arg constructor writes true at tag 3 and passes
     * true to read as its first argument.
     */
    public boolean enabled = true;   // 启用开关
    public String note = "";   // 备注

    public FlagRecord2() {}

    public FlagRecord2(String level, int rank, String detail, boolean enabled, String note) {
        this.level = level;
        this.rank = rank;
        this.detail = detail;
        this.enabled = enabled;
        this.note = note;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(extras);
        if (level != null) oos.writeString(level, 0);
        oos.write(rank, 1);
        if (detail != null) oos.writeString(detail, 2);
        oos.write(enabled, 3);
        if (note != null) oos.writeString(note, 4);
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        level = ois.readString(0, false);
        rank = ois.read(rank, 1, false);
        detail = ois.readString(2, false);
        enabled = ois.read(enabled, 3, false);
        note = ois.readString(4, false);
        extras = ois.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}
}
