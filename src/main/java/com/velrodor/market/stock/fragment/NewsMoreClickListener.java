/*
 * Handles clicks on the news list footer. It builds a news-page URL from the fragment's type, its
 * market data and the adapter's state, resolves it through UrlRouter, and opens it in
 * MarketStockWebViewActivity with showMore set. It reads fragment.marketData without a null check,
 * so market data must be set before the footer can be clicked.
 */
package com.velrodor.market.stock.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.velrodor.common.UrlRouter;
import com.velrodor.market.activity.MarketStockWebViewActivity;
import com.velrodor.sdk.model.SeriesData;
import com.velrodor.sdk.model.NewsItem;

final class NewsMoreClickListener implements View.OnClickListener {

    final NewsFragment fragment;
    final Context context;

    NewsMoreClickListener(NewsFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Uri.Builder builder = Uri.parse("https://news.market-app.example/news").buildUpon();
        // The type parameter comes from newsType first and from the category only for other kinds.
        // Notice gives 2 and research gives 3. Categories 6, 8 and 7 give 4, 5 and 6, and anything
        // else gives 1. A research fragment whose category is 6 still sends 3.
        if (fragment.newsType == NewsFragment.TYPE_NOTICE) {
            builder.appendQueryParameter("type", "2");
        } else if (fragment.newsType == NewsFragment.TYPE_RESEARCH) {
            builder.appendQueryParameter("type", "3");
        } else if (fragment.marketData.category == 6) {
            builder.appendQueryParameter("type", "4");
        } else if (fragment.marketData.category == 8) {
            builder.appendQueryParameter("type", "5");
        } else if (fragment.marketData.category == 7) {
            builder.appendQueryParameter("type", "6");
        } else {
            builder.appendQueryParameter("type", "1");
        }
        builder.appendQueryParameter("mc", String.valueOf(fragment.marketData.setCode));
        builder.appendQueryParameter("sc", fragment.marketData.code);
        // sn is left out when the name is null or empty, since TextUtils.isEmpty treats both as
        // empty.
        if (!TextUtils.isEmpty(fragment.marketData.name)) {
            builder.appendQueryParameter("sn", fragment.marketData.name);
        }
        builder.appendQueryParameter("channel", "up");
        // "bi" carries the id of the last listed item and is left out when the list is empty.
        NewsItem stock = fragment.newsAdapter.getLastNews();
        if (stock != null) {
            builder.appendQueryParameter("bi", stock.id);
        }
        // ct and crt carry the header column's count and total. cas joins its values with
        // underscores and no trailing separator, so values 3, 7 and 9 give 3_7_9, and a single
        // value gives just that value. A null values array omits cas, and a null header column
        // omits all three parameters.
        SeriesData seriesData = fragment.newsAdapter.getHeaderColumn();
        if (seriesData != null) {
            builder.appendQueryParameter("ct", String.valueOf(seriesData.count));
            builder.appendQueryParameter("crt", String.valueOf(seriesData.total));
            if (seriesData.values != null) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < seriesData.values.length; i++) {
                    sb.append(seriesData.values[i]);
                    if (i < seriesData.values.length - 1) {
                        sb.append("_");
                    }
                }
                builder.appendQueryParameter("cas", sb.toString());
            }
        }
        Intent intent = new Intent(context, MarketStockWebViewActivity.class);
        // The built string passes through UrlRouter.resolveUrl before parsing, so the activity
        // receives the resolved URL rather than the raw one.
        intent.setData(Uri.parse(UrlRouter.resolveUrl(context, builder.toString())));
        intent.putExtra("showMore", true);
        fragment.startActivity(intent);
    }
}
