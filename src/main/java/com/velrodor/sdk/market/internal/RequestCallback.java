package com.velrodor.sdk.market.internal;

import com.velrodor.taf.client.TafResponse;

public interface RequestCallback {

    /**
     * The network state changed.
     *
     * @param isConnected true: connected; false: non-connected
     */
    void onNetworkChanged(boolean isConnected);

    /**
     * May be called off the service work thread.
     */
    void onResponse(final MarketRequest request, TafResponse response);

    void onError(final MarketRequest request, int taskErrorCode, Throwable e);
}
