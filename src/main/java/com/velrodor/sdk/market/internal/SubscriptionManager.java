/*
 * Merges all tagged push subscriptions into one request, with id 1000 and type 6, on a single
 * RequestScheduler. The merged query is rebuilt on every change, and the request stops when no
 * subscriptions remain. Replies reach listeners through SubscriptionDispatcher.
 */
package com.velrodor.sdk.market.internal;

import android.content.Context;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.QueryParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Manages stock push subscriptions, merging them into one scheduled request.
 */
public class SubscriptionManager {

    private static SubscriptionManager instance;

    final class Subscription {

        QueryParams query;
        MarketDataListener callback;

        Subscription(QueryParams query, MarketDataListener callback) {
            this.query = query;
            this.callback = callback;
        }
    }

    private final RequestScheduler scheduler;
    Map<String, Subscription> subscriptions = new HashMap<String, Subscription>();

    private final MarketDataListener callback = new SubscriptionDispatcher(this);

    private SubscriptionManager(Context context) {
        scheduler = new RequestScheduler(context);
    }

    public static SubscriptionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SubscriptionManager.class) {
                if (instance == null) {
                    instance = new SubscriptionManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Only type 6 is accepted and other types are ignored. Reusing a tag replaces that
     * subscription's query and listener.
     */
    public void subscribe(String tag, int type, QueryParams query, MarketDataListener callback) {
        if (type == 6) {
            subscriptions.put(tag, new Subscription(query, callback));

            QueryParams queryParams = buildMergedQuery();
            scheduler.scheduleWithRetry(1000, 6, queryParams, this.callback, true);
        }
    }

    public void unsubscribe(String tag) {
        Subscription subscription = subscriptions.get(tag);
        if (subscription == null) {
            return;
        }

        subscriptions.remove(tag);

        // After the last subscription is removed the merged query is null, so stop cancels both
        // the request and its companion.
        QueryParams queryParams = buildMergedQuery();
        if (queryParams != null) {
            scheduler.scheduleWithRetry(1000, 6, queryParams, this.callback, true);
        } else {
            scheduler.stop(1000);
        }
    }

    /**
     * Starts at type 2 and lowers it to the smallest subscription type. A code held by several
     * subscriptions is added once, matched by code and name together, and with no subscriptions
     * null is returned.
     */
    private QueryParams buildMergedQuery() {
        if (subscriptions.isEmpty()) {
            return null;
        }

        QueryParams params = new QueryParams();
        params.setType((byte) 2);
        for (Subscription subscription : subscriptions.values()) {
            if (subscription.query.getType() < params.getType()) {
                params.setType(subscription.query.getType());
            }
            for (int i = 0; i < subscription.query.size(); i++) {
                if (!params.contains(subscription.query.getCode(i), subscription.query.getName(i))) {
                    params.add(subscription.query.getCode(i), subscription.query.getName(i));
                }
            }
        }

        return params;
    }
}
