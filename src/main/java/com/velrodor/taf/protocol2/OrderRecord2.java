/*
 * Encodes one order entry: a short kind, code and label strings, a double price, a float volume
 * and two DepthLevel structs at tags 0 to 6. Strings and structs are written only when non-null,
 * while the numeric fields are always written. readFrom reads the tags in the same ascending
 * order, each with the last argument false.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// 委托档位记录
public final class OrderRecord2 extends TafStruct {
    /**
     * left and right each get their own prototype, passed to readStruct for tags 5 and 6
     * respectively.
     */
    static DepthLevel defaultLeft = new DepthLevel();
    static DepthLevel defaultRight = new DepthLevel();
    public short kind = 0;       // 数据种类
    public String code = "";     // 标的代码
    public String label = "";    // 标的名称
    public double price = 0;     // 报价
    /**
     * volume is float while price is double, so the two go through different write and read
     * overloads; swapping either type changes which overload handles tag 3 or 4.
     */
    public float volume = 0;     // 数量
    public DepthLevel left = null; // 左委托档
    public DepthLevel right = null;// 右委托档

    public OrderRecord2() {}

    public OrderRecord2(short kind, String code, String label, double price, float volume, DepthLevel left, DepthLevel right) {
        this.kind = kind;
        this.code = code;
        this.label = label;
        this.price = price;
        this.volume = volume;
        this.left = left;
        this.right = right;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(extras);
        oos.write(kind, 0);
        if (code != null) oos.writeString(code, 1);
        if (label != null) oos.writeString(label, 2);
        oos.write(price, 3);
        oos.write(volume, 4);
        if (left != null) {
            oos.write(left, 5);
        }
        if (right != null) {
            oos.write(right, 6);
        }
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        kind = ois.read(kind, 0, false);
        code = ois.readString(1, false);
        label = ois.readString(2, false);
        price = ois.read(price, 3, false);
        volume = ois.read(volume, 4, false);
        left = ois.readStruct(defaultLeft, 5, false);
        right = ois.readStruct(defaultRight, 6, false);
        extras = ois.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}
}
