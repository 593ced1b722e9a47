/*
 * Keeps repeating market requests alive by id. Each request is built with its id as tag and the
 * shared ResponseDispatcher as listener, then stored in pending. It is sent by posting a
 * main-looper message whose what is the id, and when that fires the request is queued on
 * MarketDataService. ResponseDispatcher reposts the message after each answer, so the delay acts
 * as a polling interval. Push subscriptions also keep a companion request at Integer.MAX_VALUE
 * minus the id, and cancelling a push request sends a subType 2 request for it.
 */
package com.velrodor.sdk.market.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.velrodor.base.format.AppContextHolder;
import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.data.DetailRecord;

import java.util.ArrayList;
import java.util.List;

public class RequestScheduler implements Handler.Callback {

    /**
     * request is swapped whenever codes, limit or offset change; callback is the caller's listener
     * and stays fixed.
     */
    final class ScheduledRequest {
        MarketRequest request;
        final MarketDataListener callback;

        ScheduledRequest(MarketRequest request, MarketDataListener callback) {
            this.request = request;
            this.callback = callback;
        }
    }

    /**
     * ResponseDispatcher reads this to find the current request for a tag and to drop stale
     * replies.
     */
    final SparseArray<ScheduledRequest> pending = new SparseArray<ScheduledRequest>();

    private final Context context;
    private final Handler handler;
    private final int timeoutMs;
    /**
     * Shared by every type-8 push request in this scheduler; it holds the merged detail records
     * given to callbacks.
     */
    private final List<DetailRecord> pushBuffer = new ArrayList<DetailRecord>();
    private boolean useFixedTimeout = false;

    private final MarketDataListener dispatcher = new ResponseDispatcher(this);

    public RequestScheduler(Context context) {
        this(context, 3000, false);
    }

    public RequestScheduler(Context context, int timeoutMs, boolean useFixedTimeout) {
        this.context = AppContextHolder.getAppContext(context);
        handler = new Handler(Looper.getMainLooper(), this);

        // A timeout of 0 or less falls back to 3000 ms.
        this.timeoutMs = (timeoutMs <= 0 ? 3000 : timeoutMs);
        this.useFixedTimeout = useFixedTimeout;
    }

    /**
     * If a push is expected and subType isn't 3, a copy with subType 4 is scheduled at
     * Integer.MAX_VALUE - id (id 1000 gives 2147482647), and the caller's params is set to subType
     * 1 in place. Otherwise any earlier companion is cancelled. The main request is scheduled last
     * either way.
     */
    public void scheduleWithRetry(int id, int reqType, QueryParams params, MarketDataListener callback, boolean expectPush) {
        if (params == null) {
            params = new QueryParams();
        }
        if (expectPush && params.getSubType() != 3) {
            QueryParams temp = params.copy();
            temp.setSubType((byte) 4);
            scheduleRequest(Integer.MAX_VALUE - id, reqType, temp, callback);
            params.setSubType((byte) 1);
        } else {
            cancelRequest(Integer.MAX_VALUE - id);
        }
        scheduleRequest(id, reqType, params, callback);
    }

    /**
     * Any earlier request with this id is cancelled first, which for a push request also sends its
     * removal. SubType 4 requests are first sent after 10000 ms; all others are sent at once.
     */
    public void scheduleRequest(int id, int reqType, QueryParams queryParams, MarketDataListener callback) {
        cancelRequest(id);

        MarketRequest request = MarketRequestFactory.createWithTag(context, Integer.valueOf(id), reqType, queryParams, dispatcher);
        pending.put(id, new ScheduledRequest(request, callback));

        if (queryParams.getSubType() == 4) {
            scheduleTimeout(id, request, 10000);
        } else {
            scheduleTimeout(id, request, 0);
        }
    }

    public void stop(int reqId) {
        cancelRequest(reqId);
        cancelRequest(Integer.MAX_VALUE - reqId);
    }

    /**
     * The request is rebuilt so the new tag-matched object replaces the old one. Responses to the
     * old object are then ignored by ResponseDispatcher. The schedule restarts at once with the new object.
     */
    public void updateSymbols(int requestId, List<Integer> codes, List<String> names) {
        // Unknown ids are ignored, and the new codes and names are written into the existing query
        // object.
        ScheduledRequest scheduledTask = pending.get(requestId);
        if (scheduledTask == null) {
            return;
        }
        scheduledTask.request.marketRequest.clear();
        scheduledTask.request.marketRequest.addAll(codes, names);

        scheduledTask.request = MarketRequestFactory.createWithTag(context, Integer.valueOf(requestId), scheduledTask.request.reqType, scheduledTask.request.marketRequest, scheduledTask.request.callback);
        scheduleTimeout(requestId, scheduledTask.request, 0);
    }


    public void setLimit(int requestId, int limit) {
        ScheduledRequest scheduledTask = pending.get(requestId);
        if (scheduledTask == null) {
            return;
        }
        // An unchanged limit resends nothing.
        if (scheduledTask.request.marketRequest.getLimit() != limit) {
            scheduledTask.request.marketRequest.setLimit(limit);

            scheduledTask.request = MarketRequestFactory.createWithTag(context, Integer.valueOf(requestId), scheduledTask.request.reqType, scheduledTask.request.marketRequest, scheduledTask.request.callback);
            scheduleTimeout(requestId, scheduledTask.request, 0);
        }
    }

    public void setInterval(int requestId, int newInterval) {
        ScheduledRequest scheduledTask = pending.get(requestId);
        if (scheduledTask == null) {
            return;
        }

        // The new value is stored as the query's offset; an unchanged offset resends nothing.
        if (scheduledTask.request.marketRequest.getOffset() != newInterval) {
            scheduledTask.request.marketRequest.setOffset(newInterval);

            scheduledTask.request = MarketRequestFactory.createWithTag(context, Integer.valueOf(requestId), scheduledTask.request.reqType, scheduledTask.request.marketRequest, scheduledTask.request.callback);
            scheduleTimeout(requestId, scheduledTask.request, 0);
        }
    }

    @Override
    public boolean handleMessage(final Message msg) {
        MarketDataService.enqueueRequest(context, (MarketRequest) msg.obj);
        return true;
    }

    /**
     * Removing first keeps at most one queued send per id, so a reschedule restarts the delay
     * instead of adding a second send.
     */
    void scheduleTimeout(int reqId, MarketRequest request, long delay) {
        handler.removeMessages(reqId);
        handler.sendMessageDelayed(handler.obtainMessage(reqId, request), delay);
    }

    /**
     * Queued sends are removed even when nothing is pending. For a push request the shared buffer
     * is cleared, and the same query is set to subType 2 and sent with the same tag and a null
     * listener.
     */
    private void cancelRequest(int id) {
        handler.removeMessages(id);
        ScheduledRequest task = pending.get(id);
        if (task == null) {
            return;
        }
        pending.remove(id);

        if (task.request.isPush()) {
            clearPushBuffer(task);
            task.request.marketRequest.setSubType((byte) 2);

            MarketRequest delRequest = MarketRequestFactory.createWithTag(context, task.request.reqId,
                    task.request.reqType,
                    task.request.marketRequest,
                    null);
            // Submits the request asynchronously without waiting for its response.
            MarketDataService.enqueueRequest(context, delRequest);
        }
    }

    /**
     * Only primary type-8 responses are changed. New records are appended and the buffer is cut to
     * the newest limit entries: with limit 3, 2 buffered and 2 new, the oldest of the 4 is
     * dropped. A limit of 0 or less keeps all, and the response then carries the buffer even if it
     * brought no records.
     */
    void mergePushData(ScheduledRequest scheduledTask, MarketDataResponse refinedResponse) {
        if (!refinedResponse.isPrimary()) {
            return;
        }
        if (scheduledTask.request.reqType == 8) {
            if (refinedResponse.getFinancials() != null) {
                pushBuffer.addAll(refinedResponse.getFinancials());
                int limit = scheduledTask.request.marketRequest.getLimit();
                if (limit > 0 && pushBuffer.size() > limit) {
                    List<DetailRecord> tempItems = new ArrayList<DetailRecord>(pushBuffer.subList(pushBuffer.size() - limit, pushBuffer.size()));
                    pushBuffer.clear();
                    pushBuffer.addAll(tempItems);
                }
            }

            refinedResponse.setFinancials(pushBuffer);
        }
    }

    private void clearPushBuffer(ScheduledRequest scheduledTask) {
        if (scheduledTask.request.reqType == 8) {
            pushBuffer.clear();
        }
    }

    /**
     * Unless fixed, the delay is the shortest time left over the query's codes, where codes with
     * special session times use each listed type instead. Each value of 0 or less counts as
     * timeoutMs, so with 3000 and times of 1200 and -50 the result is 1200. An empty query gives
     * timeoutMs.
     */
    long computeTimeout(QueryParams queryParams) {
        if (useFixedTimeout) {
            return timeoutMs;
        }

        long minTimeout = Long.MAX_VALUE;
        int size = queryParams.size();

        for (int i = 0; i < size; i++) {
            if (MarketConfig.getSpecialSessionTimes(queryParams.getCode(i)) != null) {
                for (short type : MarketConfig.getSpecialSessionTimes(queryParams.getCode(i))) {
                    long remaining = MarketDataService.getCacheRemaining(context, type);
                    if (remaining <= 0) {
                        remaining = timeoutMs;
                    }
                    minTimeout = Math.min(minTimeout, remaining);
                }
            } else {
                long remaining = MarketDataService.getCacheRemaining(context, queryParams.getCode(i));
                if (remaining <= 0) {
                    remaining = timeoutMs;
                }

                minTimeout = Math.min(minTimeout, remaining);
            }
        }

        if (minTimeout == Long.MAX_VALUE) {
            minTimeout = timeoutMs;
        }
        return minTimeout;
    }
}
