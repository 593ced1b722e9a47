/*
 * Divider filter for the news list. Every position gets a divider except position 0 when newsType
 * is 2 (TYPE_NOTICE): a notice list returns false at position 0 and true at position 1.
 */
package com.velrodor.market.stock.fragment;

import com.velrodor.common.widget.DividerItemDecoration;

final class NewsItemFilter implements DividerItemDecoration.ItemFilter {

    final NewsFragment fragment;

    NewsItemFilter(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean accept(int position) {
        return fragment.newsType != 2 || position > 0;
    }
}
