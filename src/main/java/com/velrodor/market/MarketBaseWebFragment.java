package com.velrodor.market;

import android.content.Context;

import com.velrodor.common.webview.WebViewFragment;
import com.velrodor.common.widget.ViewStateHandler;
import com.velrodor.sdk.market.UPMarketData;

/**
 * Web-page variant of the visible/started lifecycle. It has no loadData hook, so only setState is
 * driven.
 */
public abstract class MarketBaseWebFragment extends WebViewFragment implements ViewStateHandler {
    public boolean visible = false;
    public boolean started = false;
    public UPMarketData marketData;

    public MarketBaseWebFragment() {
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        if(visible) {
            setState(1);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;

        onDismiss();
    }

    /** The page's name where it is shown as a tab (StockTabManager titles its tabs with it). */
    @Override
    public String getMessage(Context context) {
        return getTitle(context);
    }

    @Override
    public void onRetry() {

    }

    /**
     * Unlike the other bases, null is stored and clears the data. setState(0) fires only on the
     * move from no data to data while active.
     */
    public void setMarketData(UPMarketData marketData) {
        boolean needRefresh = false;
        if(this.marketData == null) {
            needRefresh = marketData != null;
        }
        this.marketData = marketData;
        if(needRefresh && started && visible) {
            setState(0);
        }
    }

    /**
     * An unchanged visibility is a no-op. When stopped, only the flag changes, and onStart applies
     * it.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        if(visible == refreshing) {
            return;
        }
        visible = refreshing;
        if(started) {
            if(refreshing) {
                setState(1);
            } else {
                onDismiss();
            }
        }
    }

    /** Title of this page when it is shown as a tab. */
    public String getTitle(Context context) {
        return null;
    }

    /**
     * The ViewStateHandler states (0 data arrived, 1 shown, 2 pulled to refresh) all ask the
     * page to (re)load its data.
     */
    @Override
    public void setState(int state) {
        startRefreshData(state);
    }

    /** The page is hidden or stopped: its requests are cancelled. */
    @Override
    public void onDismiss() {
        stopRefreshData();
    }

    /** Requests the page's data; state is the ViewStateHandler state that asked for it. */
    public void startRefreshData(int state) {
    }

    /** Cancels the page's requests. */
    public void stopRefreshData() {
    }
}
