/*
 * Holds one stock entry built from a code and count, from a QuoteRecord or from a QuoteDetail,
 * with equality and hashing based on code alone. The QuoteRecord form stores price divided by 100
 * in ratio and the undivided value in rawRatio. Fields not named by a constructor keep their
 * initialisers or Java defaults.
 */
package com.velrodor.sdk.model;

import android.text.TextUtils;

import com.velrodor.taf.protocol3.QuoteRecord;
import com.velrodor.taf.protocol4.QuoteDetail;

/**
 * 股票对象
 *
 * <p> 保存股票的信息, 如名称, 代码等</p>
 *
 * @see NewsItem#shares
 */
public class Share {
    /** 代码 */
    public String code = "";
    /** 名称 */
    public String name = "";
    public double ratio = 0.0;
    /** 价格 */
    public double price = 0.0;
    /** 涨跌 */
    public double change;
    /** 涨跌幅 */
    public double changeRatio;
    /** 个数 */
    public int count = 0;
    public double rawRatio;
    /** 是否停牌 */
    public boolean halted;

    /** 备注 */
    public String remark;

    public String industry;
    public String sector;
    public String region;
    public int rank;
    /** 下标 */
    public int sequence;

    public Share(String code, int count) {
        this.code = code;
        this.count = count;
    }

    public Share() {
        code = "";
        name = "";
        ratio = 0.0;
        price = 0.0;
        count = 0;
    }

    /**
     * Field initialisers run first, so code and name start empty before the record overwrites
     * them; record must be non-null, and name takes the record's market while price takes its
     * change.
     */
    public Share(QuoteRecord record) {
        code = record.symbol;
        name = record.market;
        ratio = record.price / 100;
        rawRatio = record.price;
        price = record.change;
        count = record.volume;
        halted = record.suspended;
    }

    /**
     * A null detail leaves the initialised defaults: empty code and name, zero ratio and count,
     * and null industry, sector, region and remark.
     */
    public Share(QuoteDetail detail) {
        if (detail != null) {
            code = detail.symbol;
            name = detail.exchange;
            ratio = detail.price;
            count = detail.kind;
            industry = detail.high;
            sector = detail.low;
            region = detail.close;
            rank = detail.volume;
            remark = detail.note;
        }
    }

    /**
     * Equality rests on code alone; hashCode is derived from code as well, so hash-based collections
     * treat equal shares as one.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj instanceof Share) {
            return TextUtils.equals(code, ((Share) obj).code);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null code, which stays consistent with equals because TextUtils.equals
        // treats two null codes as equal.
        return code == null ? 0 : code.hashCode();
    }
}
