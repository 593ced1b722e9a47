/*
 * Opens a news item from the news list in a web view and marks it as read. The position is reduced
 * by the number of header views to find the item.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velrodor.market.activity.MarketStockWebViewActivity;

/**
 * 条目点击事件
 */
class StockItemClickListener implements View.OnClickListener {

    final SelfNewsFragment.NewsAdapter owner;
    final int position;

    StockItemClickListener(SelfNewsFragment.NewsAdapter newsAdapter, int position) {
        owner = newsAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Adapter positions count the header rows. With 2 headers, position 5 maps to newsList
        // item 3.
        int index = position - owner.fragment.headerViews.size();
        Intent intent = new Intent(owner.fragment.getActivity(), MarketStockWebViewActivity.class);
        com.velrodor.sdk.model.NewsItem stock2 = owner.fragment.newsList.get(index);
        // The item's url is resolved through UrlRouter before it becomes the Intent's data URI.
        intent.setData(Uri.parse(com.velrodor.common.UrlRouter.resolveUrl(owner.fragment.getActivity(), stock2.url)));
        owner.fragment.startActivity(intent);
        // Marks the item read only once. It is stored both in the news database and in the
        // in-memory readIds set, and the redraw shows the read state.
        if (!owner.fragment.readIds.contains(stock2.id)) {
            com.velrodor.sdk.news.cache.NewsDatabase.getInstance(owner.fragment.getActivity()).markNewsRead(stock2.id);
            owner.fragment.readIds.add(stock2.id);
            owner.notifyDataSetChanged();
        }
    }
}
