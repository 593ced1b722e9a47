/*
 * Pairs a numeric code with an array of MetricItem entries and encodes them as a TAF struct with
 * fields 0 and 1; ReportEnvelope carries these lists in its nested extra map.
 */
package com.velrodor.taf.report;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * TAF上报的日志项信息
 */
public final class ItemList extends TafStruct {
    /**
     * 日志项信息代码
     */
    public int code = 0;
    /**
     * 日志项信息
     */
    public MetricItem[] items = null;

    public ItemList() {
    }

    public ItemList(int code, MetricItem[] items) {
        this.code = code;
        this.items = items;
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.readHead();
        // code is read with true and items with false, which matches writeTo: it writes code
        // always and items only when non-null.
        this.code = _is.read(this.code, 0, true);
        this.items = _is.read(DEFAULT_ITEMS, 1, false);
        // The value returned by readEnd is kept in tag and passed to writeHead, so a decoded list
        // re-encodes with the same tag.
        this.tag = _is.readEnd();
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.writeHead(this.tag);
        _os.write(this.code, 0);
        if (this.items != null) {
            _os.write(this.items, 1);
        }
        _os.writeEnd();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

    static int COUNT;
    static MetricItem[] DEFAULT_ITEMS;

    static {
        // A one-element array of a fresh MetricItem, created once and shared as the argument for
        // field 1.
        DEFAULT_ITEMS = new MetricItem[1];
        MetricItem tmp_Elem_ITEMS = new MetricItem();
        DEFAULT_ITEMS[0] = tmp_Elem_ITEMS;
    }
}
