/*
 * Encodes a short kind at tag 1 and two strings, alias and text, at tags 2 and 3, with tag 0
 * unused. kind is always written and each string only when non-null.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// 短字符串事务
public final class ShortStringPair extends TafStruct {
    /**
     * Being a short, this field needs a (short) cast on any int constructor argument.
     */
    public short kind = 0;  // 类型
    public String alias = "";  // 别名
    public String text = "";  // 说明文字

    public ShortStringPair() {}

    public ShortStringPair(short kind, String alias, String text) {
        this.kind = kind;
        this.alias = alias;
        this.text = text;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(extras);
        oos.write(kind, 1);
        if (alias != null) oos.writeString(alias, 2);
        if (text != null) oos.writeString(text, 3);
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        kind = ois.read(kind, 1, false);
        alias = ois.readString(2, false);
        text = ois.readString(3, false);
        extras = ois.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}
}
