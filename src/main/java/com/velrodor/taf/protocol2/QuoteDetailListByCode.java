/*
 * Maps string keys to QuoteDetailList values and carries the map under tag 1. writeTo omits the
 * map when it is null. readFrom reads tag 1 back between readStart and readEnd and stores the
 * returned map in place of the field.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * 行情详细信息列表（按代码）
 */
public final class QuoteDetailListByCode extends TafStruct {

    /**
     * 包含名称及代码的记录列表
     */
    public Map<String, QuoteDetailList> quotesByCode = null;

    /**
     * Shared one-entry map, an empty key to an empty QuoteDetailList, passed to the stream for tag
     * 1. Nothing here modifies it.
     */
    static Map<String, QuoteDetailList> defaultQuotesByCode = new HashMap<>();

    static {
        defaultQuotesByCode.put("", new QuoteDetailList());
    }

    public QuoteDetailListByCode() {
    }

    public QuoteDetailListByCode(Map<String, QuoteDetailList> quotesByCode) {
        this.quotesByCode = quotesByCode;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeStart(type);
        if (quotesByCode != null) {
            os.write(quotesByCode, 1);
        }
        os.writeEnd();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.readStart();
        quotesByCode = is.read(defaultQuotesByCode, 1, false);
        type = is.readEnd();
    }

    @Override
    public void display(StringBuilder builder, int level) {

    }
}
