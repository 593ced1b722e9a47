/*
 * Takes every response for one RequestScheduler and drops those whose tag has no pending request
 * or whose session isn't the current request. For the rest it merges push data, calls the caller's
 * listener, then reposts the next send.
 */
package com.velrodor.sdk.market.internal;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class ResponseDispatcher implements MarketDataListener {

    final RequestScheduler scheduler;

    ResponseDispatcher(RequestScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        final int id = (Integer) response.session.tag;
        RequestScheduler.ScheduledRequest task = scheduler.pending.get(id);
        if (task == null) {
            return;
        }
        if (response.session != task.request) {
            return;
        }
        if (task.request.isPush()) {
            scheduler.mergePushData(task, response);
        }
        task.callback.onMarketData(response);

        // Read again because the listener may have cancelled or replaced the request. Non-primary
        // replies retry after 3000 ms, and primary push replies push the companion back by
        // computeTimeout plus 7000 ms.
        task = scheduler.pending.get(id);
        if (task == null) {
            return;
        }
        if (!response.isPrimary()) {
            scheduler.scheduleTimeout(id, task.request, 3000);
        } else if (task.request.isPush()) {
            RequestScheduler.ScheduledRequest initTask = scheduler.pending.get(Integer.MAX_VALUE - id);
            if (initTask == null) {
                return;
            }

            scheduler.scheduleTimeout(Integer.MAX_VALUE - id, initTask.request, scheduler.computeTimeout(task.request.marketRequest) + 7000);
        } else {
            scheduler.scheduleTimeout(id, task.request, scheduler.computeTimeout(task.request.marketRequest));
        }
    }

}
