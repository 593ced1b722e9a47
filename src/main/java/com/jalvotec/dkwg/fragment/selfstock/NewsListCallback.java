/*
 * Handles the news bodies fetched for one slice of ids, appending them to the fragment's newsList
 * and keeping only items tied to a self-selected stock. Each kept item's first share is rewritten
 * to the matched stock's set code, code and saved name, and then loadStockQuotes is called for
 * prices. The adapter is not notified on that path, since MarketDataCallback does so once quotes
 * arrive. A failed or missing result ends in the fail view, and a null item list ends in the
 * no-data view or leaves earlier rows in place.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;

import com.velrodor.sdk.model.Dataset;
import com.velrodor.sdk.model.Share;
import com.velrodor.sdk.model.NewsItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class NewsListCallback implements com.velrodor.sdk.news.callback.NewsListCallback {
    /**
     * The ids requested for this response; it is empty when the id list came back shorter than
     * loadedCount.
     */
    final ArrayList idList;
    final NewsIdListCallback callback;

    NewsListCallback(NewsIdListCallback newsIdListCallback, ArrayList arrayList) {
        this.callback = newsIdListCallback;
        this.idList = arrayList;
    }

    @Override
    public void onGetNewsListResponse(Dataset dataset) {
        if (dataset == null || !dataset.isSuccess()) {
            callback.fragment.refreshLayout.finishRefresh();
            callback.fragment.refreshLayout.finishLoadMore();
            callback.fragment.newsList.clear();
            callback.fragment.adapter.notifyDataSetChanged();
            callback.fragment.loadFailLayout.setVisibility(View.VISIBLE);
            callback.fragment.loadingView.setVisibility(View.GONE);
            callback.fragment.noDataView.setVisibility(View.GONE);
            return;
        }
        List<NewsItem> stocks = dataset.getStocks();
        if (stocks != null) {
            if (stocks.size() <= 0) {
                callback.fragment.refreshLayout.setEnableLoadMore(false);
            }
            if (callback.fragment.loadedCount == 0) {
                callback.fragment.newsList.clear();
            }
            // The filter below walks the whole newsList, not just this page. Rows from earlier
            // pages are dropped too when their stock has since left stockKeys, which loadNews
            // rebuilds before each request.
            callback.fragment.newsList.addAll(stocks);
            // Drop news without a self-selected stock; put the matched stock into the first slot
            Iterator<NewsItem> it = callback.fragment.newsList.iterator();
            while (it.hasNext()) {
                List<Share> shares = it.next().shares;
                if (shares != null && shares.size() > 0) {
                    boolean notMatched = true;
                    String stockName = "";
                    String stockCode = "";
                    int setCode = 0;
                    // The first share whose "count-code" key is in stockKeys wins, and stockNames
                    // is indexed in step with stockKeys. For shares keyed "1-300" and "0-200",
                    // with only "0-200" present at index 2, shares[0] becomes count 0, code "200"
                    // and the name at stockNames index 2.
                    for (Share stock : shares) {
                        int indexOf = callback.fragment.stockKeys.indexOf(stock.count + "-" + stock.code);
                        if (indexOf != -1) {
                            setCode = stock.count;
                            stockCode = stock.code;
                            stockName = callback.fragment.stockNames.get(indexOf);
                            notMatched = false;
                            break;
                        }
                    }
                    if (notMatched) {
                        it.remove();
                    } else {
                        // The first Share object is overwritten in place, so the row, which shows
                        // only shares[0], displays the matched stock.
                        shares.get(0).count = setCode;
                        shares.get(0).code = stockCode;
                        shares.get(0).name = stockName;
                    }
                } else {
                    it.remove();
                }
            }
            callback.fragment.loadStockQuotes();
        } else if (this.idList.size() > 0) {
            callback.fragment.refreshLayout.setEnableLoadMore(false);
            callback.fragment.refreshLayout.finishRefresh();
            callback.fragment.refreshLayout.finishLoadMore();
            // A loadedCount of at most pageSize, such as 10 with pageSize 10, covers only the
            // first page, so the empty view shows; on later pages the rows already shown stay.
            if (callback.fragment.loadedCount <= callback.fragment.pageSize) {
                callback.fragment.newsList.clear();
                callback.fragment.adapter.notifyDataSetChanged();
                callback.fragment.loadFailLayout.setVisibility(View.GONE);
                callback.fragment.loadingView.setVisibility(View.GONE);
                callback.fragment.noDataView.setVisibility(View.VISIBLE);
            }
        } else {
            callback.fragment.newsList.clear();
            callback.fragment.adapter.notifyDataSetChanged();
            callback.fragment.loadFailLayout.setVisibility(View.GONE);
            callback.fragment.loadingView.setVisibility(View.GONE);
            callback.fragment.noDataView.setVisibility(View.VISIBLE);
            callback.fragment.refreshLayout.finishRefresh();
            callback.fragment.refreshLayout.finishLoadMore();
        }
    }
}
