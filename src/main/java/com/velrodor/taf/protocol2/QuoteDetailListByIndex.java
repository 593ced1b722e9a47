/*
 * Carries a map from integer keys to QuoteDetailList values under tag 1. writeTo leaves the map
 * out when the field is null. readFrom reads tag 1 back, replaces the field with whatever the
 * stream returns, and then stores readEnd's result in type.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * 行情详细信息列表（按索引）
 */
public final class QuoteDetailListByIndex extends TafStruct {

    /**
     * 包含名称及代码的记录列表
     */
    public Map<Integer, QuoteDetailList> quotesByIndex = null;

    /**
     * Shared one-entry placeholder, key 0 to an empty QuoteDetailList, handed to the stream in
     * readFrom.
     */
    static Map<Integer, QuoteDetailList> defaultQuotesByIndex = new HashMap<>();

    static {
        defaultQuotesByIndex.put(0, new QuoteDetailList());
    }

    public QuoteDetailListByIndex() {
    }

    public QuoteDetailListByIndex(Map<Integer, QuoteDetailList> quotesByIndex) {
        this.quotesByIndex = quotesByIndex;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeStart(type);
        if (quotesByIndex != null) {
            os.write(quotesByIndex, 1);
        }
        os.writeEnd();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.readStart();
        quotesByIndex = is.read(defaultQuotesByIndex, 1, false);
        type = is.readEnd();
    }

    @Override
    public void display(StringBuilder builder, int level) {

    }
}
