/*
 * Holds price and volume doubles at tags 0 and 1 and an array of String-to-Double maps at tag 2.
 * writeTo skips only a null history. readFrom reads the tags in order, with the static type of
 * DEFAULT_HISTORY picking the read overload for history.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * 标签相关的详细信息
 */
public final class QuoteMetrics extends TafStruct {
    /**
     * 默认的标签历史信息的值
     */
    static Map<String, Double>[] DEFAULT_HISTORY;

    /**
     * 价格（股票）
     */
    public double price = 0.0;

    /**
     * 涨跌幅（股票）
     */
    public double volume = 0.0;

    /**
     * 历史信息
     */
    public Map<String, Double>[] history = null;

    public QuoteMetrics() {
    }

    /**
     * 标签相关的详细信息的构造函数
     *
     * @param price   价格（股票）
     * @param volume  涨跌幅（股票）
     * @param history 历史信息
     */
    public QuoteMetrics(double price, double volume, Map<String, Double>[] history) {
        this.price = price;
        this.volume = volume;
        this.history = history;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.startStruct(unknownFields);
        _os.write(price, 0);
        _os.write(volume, 1);
        if (null != this.history) {
            _os.write(history, 2);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.startStruct();
        this.price = _is.read(price, 0, false);
        this.volume = _is.read(volume, 1, false);
        // The raw Map[] cast fits the generic array field and is unchecked, so the entry types are
        // not verified here.
        this.history = (Map[]) _is.read(DEFAULT_HISTORY, 2, false);
        unknownFields = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }

    static {
        // Java cannot create generic arrays, so the template is a raw Map[1] holding one HashMap
        // with a sample String key and Double value.
        DEFAULT_HISTORY = new Map[1];
        (DEFAULT_HISTORY)[0] = new HashMap();
        (DEFAULT_HISTORY)[0].put("", 0.0);
    }
}
