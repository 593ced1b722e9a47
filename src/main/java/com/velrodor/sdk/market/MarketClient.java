package com.velrodor.sdk.market;

import android.content.Context;

import com.velrodor.sdk.market.internal.RequestScheduler;

/**
 * 行情请求客户端: keeps each request, by the caller's id, refreshed until {@link #clear(int)}
 * <p>
 * A client made with an interval refreshes every interval milliseconds; otherwise the refresh
 * follows the markets' cache expiry (RequestScheduler.computeTimeout). A new request under an id
 * replaces the old one.
 */
public final class MarketClient {
    /**
     * Each client owns its own scheduler, and ids are passed to it unchanged.
     */
    private final RequestScheduler scheduler;

    public MarketClient(Context context) {
        scheduler = new RequestScheduler(context);
    }

    /**
     * Passes the interval with true; the one-argument constructor gives no interval, so refresh
     * timing is left to the scheduler.
     */
    public MarketClient(Context context, int intervalMillis) {
        scheduler = new RequestScheduler(context, intervalMillis, true);
    }

    /**
     * 停止id的请求
     */
    public void clear(int id) {
        // Stops refreshing id; a later request under the same id starts it again.
        scheduler.stop(id);
    }

    /**
     * 请求个数: the next refreshes of id ask for this many records
     */
    public void setLimit(int id, int limit) {
        scheduler.setLimit(id, limit);
    }

    /**
     * 起始位置: the next refreshes of id start at this index (incremental minute data)
     */
    public void setOffset(int id, int offset) {
        scheduler.setInterval(id, offset);
    }

    /**
     * 行情 (type 6), pushed by the server unless the params' sub type is 3
     */
    public void request(int id, QueryParams params, MarketDataListener listener) {
        // The last argument is true only for types 6 and 8, the two the docs here describe as
        // pushed; every other type passes false.
        scheduler.scheduleWithRetry(id, 6, params, listener, true);
    }

    /**
     * 板块成分股 (type 5)
     */
    public void requestConstituentList(int id, QueryParams params, MarketDataListener listener) {
        scheduler.scheduleWithRetry(id, 5, params, listener, false);
    }

    /**
     * 分笔 (type 7)
     */
    public void requestTickList(int id, QueryParams params, MarketDataListener listener) {
        scheduler.scheduleWithRetry(id, 7, params, listener, false);
    }

    /**
     * 成交明细 (type 8), pushed; pushed records are merged up to the params' limit
     */
    public void requestTransList(int id, QueryParams params, MarketDataListener listener) {
        scheduler.scheduleWithRetry(id, 8, params, listener, true);
    }

    /**
     * The remaining types need no special handling: each forwards its type number with false, the
     * same way types 5 and 7 do.
     */
    public void requestType4(int id, QueryParams params, MarketDataListener listener) {
        scheduler.scheduleWithRetry(id, 4, params, listener, false);
    }

    public void requestType9(int id, QueryParams params, MarketDataListener listener) {
        scheduler.scheduleWithRetry(id, 9, params, listener, false);
    }

    public void requestType12(int id, QueryParams params, MarketDataListener listener) {
        scheduler.scheduleWithRetry(id, 12, params, listener, false);
    }

    public void requestType13(int id, QueryParams params, MarketDataListener listener) {
        scheduler.scheduleWithRetry(id, 13, params, listener, false);
    }

    public void requestType14(int id, QueryParams params, MarketDataListener listener) {
        scheduler.scheduleWithRetry(id, 14, params, listener, false);
    }

    public void requestType15(int id, QueryParams params, MarketDataListener listener) {
        scheduler.scheduleWithRetry(id, 15, params, listener, false);
    }

    public void requestType16(int id, QueryParams params, MarketDataListener listener) {
        scheduler.scheduleWithRetry(id, 16, params, listener, false);
    }

    public void requestType18(int id, QueryParams params, MarketDataListener listener) {
        scheduler.scheduleWithRetry(id, 18, params, listener, false);
    }

    public void requestType19(int id, QueryParams params, MarketDataListener listener) {
        scheduler.scheduleWithRetry(id, 19, params, listener, false);
    }

    public void requestType25(int id, QueryParams params, MarketDataListener listener) {
        scheduler.scheduleWithRetry(id, 25, params, listener, false);
    }

    public void requestType28(int id, QueryParams params, MarketDataListener listener) {
        scheduler.scheduleWithRetry(id, 28, params, listener, false);
    }
}
