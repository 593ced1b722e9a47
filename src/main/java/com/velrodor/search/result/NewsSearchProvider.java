/*
 * Runs news searches in the background. Each search() call queues a QueryTask on a shared
 * two-thread pool. The task builds a Query from the SearchRequest and sends it through the
 * QuoteClient. It maps the reply's order list into NewsItems, and its detail, position, quote and
 * trade lists into SearchItem lists. The filled SearchResult goes to postResult even when the
 * request fails.
 */
package com.velrodor.search.result;

import android.content.Context;
import android.support.annotation.NonNull;

import com.velrodor.base.log.FileLogger;
import com.velrodor.quote.model.Credential;
import com.velrodor.quote.model.Detail;
import com.velrodor.quote.model.DetailList;
import com.velrodor.quote.model.Order;
import com.velrodor.quote.model.OrderList;
import com.velrodor.quote.model.Position;
import com.velrodor.quote.model.PositionList;
import com.velrodor.quote.model.Query;
import com.velrodor.quote.model.Quote;
import com.velrodor.quote.model.QuoteClient;
import com.velrodor.quote.model.QuoteList;
import com.velrodor.quote.model.Trade;
import com.velrodor.quote.model.TradeList;
import com.velrodor.search.core.SearchListener;
import com.velrodor.search.core.SearchProvider;
import com.velrodor.search.core.SearchRequest;
import com.velrodor.search.core.SearchResult;
import com.velrodor.taf.IdentityManager;
import com.velrodor.taf.client.TafResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NewsSearchProvider extends SearchProvider {
    /**
     * Client that every QueryTask of this provider sends its request through; it is built once per
     * provider.
     */
    private QuoteClient cache;

    public NewsSearchProvider(Context context) {
        super(context);
        cache = new QuoteClient(context, "infomation_search");
    }

    @Override
    public void search(@NonNull SearchRequest request, @NonNull SearchListener callback) {
        // Drops tasks still waiting in the queue, so a new query does not wait behind stale ones.
        // Tasks already running on the two threads are not stopped and still post their results.
        // The queue is static, so this also drops pending tasks of other instances.
        executor.getQueue().clear();
        executor.execute(new QueryTask(request, callback));
    }

    @Override
    public SearchRequest.SearchType getType() {
        return SearchRequest.SearchType.NEWS;
    }

    /**
     * Static pool of exactly two threads with an unbounded queue, shared by all instances; extra
     * tasks wait in the queue instead of being rejected.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

    private class QueryTask implements Runnable {
        private SearchRequest request;
        private SearchListener callback;

        private QueryTask(SearchRequest request, SearchListener callback) {
            this.request = request;
            this.callback = callback;
        }

        /**
         * Maps the request's keyword, data types and paging (pageSize as limit, startNum as
         * offset) into a Query. It attaches a Credential with no account and the IdentityManager
         * GUID for this context as its secret.
         */
        private Query buildRequest() {
            Query q = new Query();
            q.keyword = request.query;
            q.ids = request.dataTypes;
            q.limit = request.pageSize;
            q.offset = request.startNum;
            Credential cred = new Credential();
            cred.account = null;
            cred.secret = IdentityManager.getGuid(context);
            q.page = cred;
            return q;
        }

        @Override
        public void run() {
            long start = System.currentTimeMillis();
            SearchResult sr = new SearchResult();
            // Blocking call on the pool thread; start was taken before it, so the logged time
            // covers the round trip plus the mapping below.
            TafResponse<QuoteClient.QuoteResult> rsp = cache.buildRequest(buildRequest()).execute();
            // complete reflects only the transport result, so a successful reply with no payload
            // still gives complete true and no lists.
            sr.complete = rsp.isSuccess();
            if (rsp.isSuccess() && rsp.data != null && rsp.data.payload != null) {
                OrderList orders = rsp.data.payload.orders;
                // Each section is optional: a missing wrapper or null array leaves that part of
                // the result unset rather than empty.
                if (orders != null && orders.orders != null) {
                    sr.total = orders.total;
                    sr.news = new ArrayList<>(orders.orders.length);
                    for (Order order : orders.orders) {
                        sr.news.add(new NewsItem(order));
                    }
                }
                DetailList details = rsp.data.payload.details;
                if (details != null && details.details != null) {
                    List<SearchItem> items = new ArrayList<>(details.details.length);
                    for (Detail detail : details.details) {
                        items.add(new SearchItem(detail));
                    }
                    // Each SearchItem list is filed with sr.put under its own int key, together
                    // with the total from the reply, which can differ from the number of items on
                    // this page.
                    sr.put(3, items, details.total);
                }
                PositionList positions = rsp.data.payload.positions;
                if (positions != null && positions.positions != null) {
                    List<SearchItem> items = new ArrayList<>(positions.positions.length);
                    for (Position position : positions.positions) {
                        items.add(new SearchItem(position));
                    }
                    sr.put(2, items, positions.total);
                }
                QuoteList quotes = rsp.data.payload.result;
                if (quotes != null && quotes.quotes != null) {
                    List<SearchItem> items = new ArrayList<>(quotes.quotes.length);
                    for (Quote quote: quotes.quotes) {
                        items.add(new SearchItem(quote));
                    }
                    sr.put(1, items, quotes.total);
                }
                TradeList trades = rsp.data.payload.trades;
                if (trades != null && trades.trades != null) {
                    List<SearchItem> items = new ArrayList<>(trades.trades.length);
                    for (Trade trade : trades.trades) {
                        items.add(new SearchItem(trade));
                    }
                    sr.put(5, items, trades.total);
                }
            }
            FileLogger.debug(context, "UPSearch", "search news query : " + request.query + " take time : " +
                    (System.currentTimeMillis() - start) + "ms");
            // Reached on failure too, with complete false and no lists, so the listener hears back
            // from each task that gets this far.
            postResult(callback, request, sr);
        }
    }
}
