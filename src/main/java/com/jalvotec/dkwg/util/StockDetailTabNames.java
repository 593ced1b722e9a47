/*
 * Maps stock detail tab positions 0 to 4 to fixed string keys, filled once when the array is
 * built.
 */
package com.jalvotec.dkwg.util;

import android.util.SparseArray;

/**
 * @Description: 股票详情页标签名称
 */

final class StockDetailTabNames extends SparseArray<String> {
    StockDetailTabNames() {
        put(0, "stockDetails_news");
        put(1, "stockDetails_notice");
        put(2, "stockDetails_moneyFlow");
        put(3, "stockDetails_report");
        put(4, "stockDetails_F10");
    }
}
