/*
 * Encodes a quote line: kind, code, label, price, volume, status, amount, limit and an array of
 * NumericQuad levels at tags 0 to 8. Tags 0 to 4 use the same types as in OrderRecord2. Only code,
 * label and levels are skipped when null, and readFrom reads all nine tags with the last argument
 * false, in the order writeTo writes them.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// 行情记录结构
public final class QuoteRecord2 extends TafStruct {
    /**
     * One-element template for tag 8, with a NumericQuad placed in slot 0 by the static block.
     */
    static NumericQuad[] defaultLevels = new NumericQuad[1];
    public short kind = 0;              // 行情类别
    public String code = "";            // 标的代码
    public String label = "";           // 标的名称
    public double price = 0;            // 最新价格
    public float volume = 0;            // 当前量能
    public int status = 0;              // 状态码
    public double amount = 0;           // 金额
    public double limit = 0;            // 上限
    public NumericQuad[] levels = null; // 档位信息

    static {
        defaultLevels[0] = new NumericQuad();
    }

    public QuoteRecord2() {}

    public QuoteRecord2(short kind, String code, String label, double price, float volume, int status, double amount, double limit, NumericQuad[] levels) {
        this.kind = kind;
        this.code = code;
        this.label = label;
        this.price = price;
        this.volume = volume;
        this.status = status;
        this.amount = amount;
        this.limit = limit;
        // The array is stored by reference, so later changes to the caller's array show in this
        // record and in what writeTo emits.
        this.levels = levels;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(extras);
        oos.write(kind, 0);
        if (code != null) oos.writeString(code, 1);
        if (label != null) oos.writeString(label, 2);
        oos.write(price, 3);
        oos.write(volume, 4);
        oos.write(status, 5);
        oos.write(amount, 6);
        oos.write(limit, 7);
        if (levels != null) {
            oos.write(levels, 8);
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
        status = ois.read(status, 5, false);
        amount = ois.read(amount, 6, false);
        limit = ois.read(limit, 7, false);
        levels = ois.read(defaultLevels, 8, false);
        extras = ois.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}
}
