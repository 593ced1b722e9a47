/*
 * Runs a repeating poll per market set code that asks the server how often that market's data
 * should be refreshed. scheduleInterval registers a code and posts an immediate handler message
 * whose what is the code itself. Handling it sends a get-interval request over HTTP, and both the
 * success and failure callbacks repost the same message with a delay, so each registered code
 * keeps polling. Each successful response also sets that code's expiry in MarketCache. Nothing in
 * this class removes a code from enabledCodes, so a code's loop is started only once.
 */
package com.velrodor.sdk.market.internal.scheduler;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.SparseBooleanArray;

import com.velrodor.base.log.FileLogger;
import com.velrodor.sdk.market.internal.MarketCache;
import com.velrodor.sdk.market.internal.MarketRequest;
import com.velrodor.sdk.market.internal.MarketRequests;
import com.velrodor.sdk.market.internal.convert.RequestHelper;
import com.velrodor.sdk.market.internal.socket.HttpSender;
import com.velrodor.taf.client.TafResponse;
import com.velrodor.taf.protocol2.RequestFactory;
import com.velrodor.taf.protocol2.SingleRef;

/**
 * 获取行情请求间隔时间服务
 */
public final class MarketIntervalService extends BaseService implements HttpSender.ResponseListener {
    private final RequestFactory tafClient;
    /**
     * Set codes whose poll loop has started; they double as the handler's message what values.
     */
    private final SparseBooleanArray enabledCodes = new SparseBooleanArray();
    public MarketIntervalService(Context context, Looper looper) {
        super(context, looper);
        this.tafClient = MarketRequests.getServant(context);
    }
    public void scheduleInterval(int setCode) {
        // Later calls for the same code return here, keeping one loop per code.
        if (isScheduled(setCode)) {
            return;
        }
        enabledCodes.put(setCode, true);
        scheduleMessage(setCode, 0L);
    }

    private boolean isScheduled(int setCode) {
        return enabledCodes.get(setCode, false);
    }

    private void scheduleMessage(int setCode, long delayTime) {
        // Clearing any pending message for this code first keeps at most one scheduled poll per
        // code.
        handler.removeMessages(setCode);
        Message message = handler.obtainMessage(setCode);
        handler.sendMessageDelayed(message, delayTime);
    }
    @Override
    public boolean handleMessage(Message msg) {
        // Every message's what is a set code, so each message triggers a request for that code.
        requestNextInterval(msg.what);
        return true;
    }

    private void requestNextInterval(int setCode) {
        FileLogger.debug(context, "UPMarketIntervalService", "---requestNextInterval--- setCode=" + setCode);
        SingleRef singleRef = new SingleRef();
        // The callbacks recover the set code from this header's type to decide which loop to
        // continue.
        singleRef.header = RequestHelper.createRequest(context, setCode);
        MarketRequest request = new MarketRequest(0, tafClient.createGetIntervalRequest(singleRef), singleRef, null, null);
        HttpSender.send(context, request, this);
    }

    @Override
    public void onSuccess(MarketRequest request, TafResponse tafResponse) {
        short setCode = ((SingleRef) request.codec).header.type;
        RequestFactory.GetIntervalResponse intervalResponse = (RequestFactory.GetIntervalResponse) tafResponse.data;
        if (intervalResponse.data != null) {
            FileLogger.debug(context, "UPMarketIntervalService", "---onResponse--- success: setCode=" + setCode
                    + ", _ret = " + intervalResponse.resultCode
                    + ", bTrading=" + intervalResponse.data.enabled
                    + ", lInterval=" + intervalResponse.data.version);
            // While trading is enabled the expiry is 0; otherwise it is data.version seconds in
            // milliseconds, e.g. 30 gives 30000.
            MarketCache.putExpiry(setCode, intervalResponse.data.enabled ? 0L : intervalResponse.data.version * 1000);
            // Next poll defaults to 10 minutes; version 60 with resultCode 0 gives 60000 ms, while
            // version 0 or a non-zero resultCode keeps 600000.
            long intervalMillis = 600000L;
            if (intervalResponse.data.version > 0 && intervalResponse.resultCode == 0) {
                intervalMillis = intervalResponse.data.version * 1000;
            }
            scheduleMessage(setCode, intervalMillis);
        } else {
            FileLogger.error(context, "UPMarketIntervalService", "---onResponse--- failed: _ret=" + intervalResponse.resultCode);
            // No data in the response: retry after one minute.
            scheduleMessage(setCode, 60000L);
        }
    }

    @Override
    public void onFailure(MarketRequest request, int errCode, Throwable error) {
        short setCode = ((SingleRef) request.codec).header.type;
        FileLogger.error(context, "UPMarketIntervalService",
                "---onFailure--- failed: setCode=" + setCode + ", errCode=" + errCode + ", error=" + (error == null ? "null" : error.getMessage()));
        // A transport failure also retries after one minute, so the loop for this code keeps
        // going.
        scheduleMessage(setCode, 60000L);
    }
}
