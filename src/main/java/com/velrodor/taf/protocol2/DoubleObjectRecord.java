/*
 * Serializes a double weight at tag 1 and an optional nested QuoteInfo at tag 2, so writeTo and
 * readFrom must keep the same tag numbers for a written record to read back.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// 双精度对象记录
public final class DoubleObjectRecord extends TafStruct {
    /**
     * Shared prototype passed to readStruct for tag 2; one instance serves every record of this
     * class.
     */
    static QuoteInfo defaultDetail = new QuoteInfo();
    public double weight = 0; // 权重值
    public QuoteInfo detail = null; // 行情详情

    public DoubleObjectRecord() {}

    public DoubleObjectRecord(double weight, QuoteInfo detail) {
        this.weight = weight;
        this.detail = detail;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(extras);
        oos.write(weight, 1);
        if (detail != null) {
            oos.write(detail, 2);
        }
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        weight = ois.read(weight, 1, false);
        detail = ois.readStruct(defaultDetail, 2, false);
        extras = ois.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}
}
