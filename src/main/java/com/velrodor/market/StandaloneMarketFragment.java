/*
 * Runs the same started/visible state machine as MarketBaseFragment, but on the support Fragment
 * directly and with protected fields. Loads go through setState to startRefreshData only when
 * started and visible hold together. Stopping, or hiding while started, cancels through onDismiss.
 * It does not override setUserVisibleHint, so visibility changes only through setRefreshing, and a
 * pager hint alone never loads it. getMessage returns null instead of the title.
 */
package com.velrodor.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jalvotec.notes.R;
import com.velrodor.base.format.NetworkUtils;
import com.velrodor.base.ui.pulltorefresh.UPPullToRefreshBase;
import com.velrodor.base.ui.widget.UPToast;
import com.velrodor.common.widget.ViewStateHandler;
import com.velrodor.sdk.market.UPMarketData;

public abstract class StandaloneMarketFragment extends Fragment implements UPPullToRefreshBase.OnRefreshListener, ViewStateHandler {
    protected View rootView;
    /**
     * Changed only through setRefreshing; it starts false, so after onStart a page stays idle
     * until something shows it.
     */
    protected boolean visible = false;
    protected boolean started = false;
    protected UPMarketData marketData;

    protected UPPullToRefreshBase refreshView;

    /**
     * Null when no receiver is registered.
     */
    private BroadcastReceiver receiver;

    public Bundle getExtras() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initViews(rootView);
        } else {
            // Detaches the reused view from its old container, since a View with a parent cannot
            // be added to another.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }

        // Rebinds each time a view is created, including data stored while stopped.
        if(marketData != null) {
            bindMarketData(rootView, marketData);
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        // Loads a page that was shown while it was stopped.
        if(visible) {
            setState(1);
            loadData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;

        // Cancels even if the page was already hidden.
        onDismiss();
    }

    @Override
    public String getMessage(Context context) {
        // Does not delegate to getTitle, unlike the other base classes.
        return null;
    }

    @Override
    public void onRetry() {

    }

    public void onLoadArguments(Bundle bundle) {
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

    public abstract int getLayoutId();

    public abstract void initViews(View rootView);

    public void setMarketData(UPMarketData marketData) {
        boolean needRefresh = false;
        if(marketData != null) {
            // needRefresh is true only for the first non-null value; a null argument leaves the
            // stored data unchanged.
            needRefresh = this.marketData == null;
            this.marketData = marketData;
        }
        if(needRefresh && started) {
            // Here the argument and the field are the same object, since needRefresh means it was
            // just stored.
            bindMarketData(rootView, marketData);
            if(visible) {
                setState(0);
            }
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Repeated calls with the same value do nothing.
        if(visible == refreshing) {
            return;
        }
        visible = refreshing;
        // While stopped only the flag moves, and onStart does the load later.
        if(started) {
            if(refreshing) {
                setState(1);
                loadData();
            } else {
                onDismiss();
            }
        }
    }

    public boolean isActive() {
        return started && visible;
    }

    public boolean isStarted() {
        return started;
    }

    public void loadData() {
        // Do nothing
    }

    public void bindMarketData(View rootView, @NonNull UPMarketData marketData) {

    }

    @Override
    public void onPullDownToRefresh(UPPullToRefreshBase refreshView) {
        // Guards getContext(), which is null once the fragment is detached.
        if (!isAdded()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            UPToast.makeText(getContext(), R.string.up_common_network_error_toast, Toast.LENGTH_SHORT).show();
            // Stops the spinner without loading; this path does not check started or visible.
            refreshView.finishRefresh();
            return;
        }
        setState(2);
    }

    @Override
    public void onPullUpToRefresh(UPPullToRefreshBase refreshView) {

    }

    public void setRefreshView(UPPullToRefreshBase refreshView) {
        this.refreshView = refreshView;
        if(this.refreshView != null) {
            this.refreshView.setOnRefreshListener(this);
        }
    }

    /**
     * No-op when no refresh view was set.
     */
    public void stopRefreshing() {
        if (refreshView != null) {
            refreshView.finishRefresh();
        }
    }

    public void registerActionReceiver(Context context, String... actions) {
        // Null or empty actions register nothing.
        if(actions == null || actions.length == 0) {
            return;
        }
        // While a receiver is registered, later calls ignore their actions; unregister first to
        // change the filter.
        if(receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onBroadcastReceived(context, intent);
                }
            };
            IntentFilter filter = new IntentFilter();
            for(String action : actions) {
                filter.addAction(action);
            }
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        }
    }

    public void unregisterActionReceiver(Context context) {
        if(receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            // Clearing the field lets the next registerActionReceiver build a new filter.
            receiver = null;
        }
    }

    public void onBroadcastReceived(Context context, Intent intent) {
        // Do nothing
    }

    /**
     * Sent in-process through LocalBroadcastManager, so receivers registered by
     * registerActionReceiver in this app can get it, including this fragment's own.
     */
    public void sendLocalBroadcast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
