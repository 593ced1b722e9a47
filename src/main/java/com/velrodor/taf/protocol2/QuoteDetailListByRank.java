/*
 * Carries a map from integer keys to QuoteDetailList values under tag 1, in the same layout as the
 * index-keyed map. writeTo skips a null map. readFrom reads tag 1 back and then stores the value
 * readEnd returns in type.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * 行情详细信息列表（按排名）
 */
public final class QuoteDetailListByRank extends TafStruct {

    /**
     * 包含名称及代码的记录列表
     */
    public Map<Integer, QuoteDetailList> quotesByRank = null;

    /**
     * Shared one-entry placeholder, key 0 to an empty QuoteDetailList, passed to the stream for
     * tag 1 and never changed here.
     */
    static Map<Integer, QuoteDetailList> defaultQuotesByRank = new HashMap<>();

    static {
        defaultQuotesByRank.put(0, new QuoteDetailList());
    }

    public QuoteDetailListByRank() {
    }

    public QuoteDetailListByRank(Map<Integer, QuoteDetailList> quotesByRank) {
        this.quotesByRank = quotesByRank;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeStart(type);
        if (quotesByRank != null) {
            os.write(quotesByRank, 1);
        }
        os.writeEnd();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.readStart();
        quotesByRank = is.read(defaultQuotesByRank, 1, false);
        type = is.readEnd();
    }

    @Override
    public void display(StringBuilder builder, int level) {

    }
}
