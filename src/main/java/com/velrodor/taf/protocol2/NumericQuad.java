/*
 * Encodes two ints and two doubles at tags 0 to 3, always writing all four because none can be
 * null; readFrom reads each one with the last argument false.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// 数值数量比率结构
public final class NumericQuad extends TafStruct {
    public int count = 0;    // 数量
    public int index = 0;    // 索引
    /**
     * ratio and weight are double, so Java resolves write and read to their double overloads;
     * changing either field to float changes the overload used for tags 2 and 3.
     */
    public double ratio = 0; // 占比
    public double weight = 0;// 权重

    public NumericQuad() {}

    public NumericQuad(int count, int index, double ratio, double weight) {
        this.count = count;
        this.index = index;
        this.ratio = ratio;
        this.weight = weight;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(extras);
        oos.write(count, 0);
        oos.write(index, 1);
        oos.write(ratio, 2);
        oos.write(weight, 3);
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        count = ois.read(count, 0, false);
        index = ois.read(index, 1, false);
        ratio = ois.read(ratio, 2, false);
        weight = ois.read(weight, 3, false);
        extras = ois.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}
}
