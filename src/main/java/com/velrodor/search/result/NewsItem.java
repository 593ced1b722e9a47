/*
 * Copies one news Order from the quote model into a flat result record, wrapping its detail and
 * price batches as SecurityInfo and taking its account, tags and remark as they are.
 */
package com.velrodor.search.result;

import android.text.TextUtils;

import com.velrodor.quote.model.Order;

public class NewsItem {

    NewsItem(Order order) {
        symbol = order.account;
        info = new SecurityInfo(order.detail);
        // extraInfo stays null unless the price batch exists and has a non-empty label.
        if (order.price != null && !TextUtils.isEmpty(order.price.label)) {
            extraInfo = new SecurityInfo(order.price);
        }
        tags = order.tags;
        summary = order.remark;
    }

    public String symbol;
    public SecurityInfo info;
    public SecurityInfo extraInfo;
    public String[] tags;
    public String summary;
}
