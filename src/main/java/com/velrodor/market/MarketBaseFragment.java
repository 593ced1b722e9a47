/*
 * Base for market pages shown in tabs or pagers. It tracks whether the fragment is started
 * (onStart/onStop) and whether it is visible (setRefreshing, which setUserVisibleHint drives).
 * Loads go through setState to startRefreshData, and cancels go through onDismiss to
 * stopRefreshData. Lifecycle and visibility changes start a load only when both flags hold;
 * stopping, or hiding while started, cancels. The root view is inflated once, reused, and filled
 * from marketData by bindMarketData. Pull-to-refresh wiring and one local broadcast receiver are
 * optional helpers.
 */
package com.velrodor.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jalvotec.dkwg.fragment.BaseFragment;
import com.velrodor.base.format.NetworkUtils;
import com.velrodor.base.ui.pulltorefresh.UPPullToRefreshBase;
import com.velrodor.base.ui.widget.UPToast;
import com.velrodor.common.widget.ViewStateHandler;
import com.velrodor.sdk.market.UPMarketData;
import com.jalvotec.notes.R;

public abstract class MarketBaseFragment extends BaseFragment implements UPPullToRefreshBase.OnRefreshListener, ViewStateHandler {
    protected View rootView;
    /**
     * Public, so writing it directly skips the load and dismiss handling in setRefreshing, whose
     * early return compares against this value.
     */
    public boolean visible = false;
    protected boolean started = false;
    /**
     * setMarketData never resets this to null, because it ignores a null argument.
     */
    public UPMarketData marketData;

    public UPPullToRefreshBase refreshView;

    private BroadcastReceiver mReceiver;

    public MarketBaseFragment() {
    }

    public Bundle getExtras() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.rootView == null) {
            this.rootView = inflater.inflate(getLayoutId(), container, false);
            initViews(this.rootView);
        } else {
            // A View can have only one parent, so the reused view is detached from its previous
            // container; otherwise adding it again would throw IllegalStateException.
            if (this.rootView.getParent() != null) {
                ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
            }
        }

        // Binds on every call, so data that arrived before any view existed, or while stopped,
        // shows as soon as a view is created.
        if(this.marketData != null) {
            bindMarketData(this.rootView, this.marketData);
        }

        return this.rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.started = true;
        // Covers a page made visible while stopped: setRefreshing only recorded the flag then, so
        // the load happens here.
        if(this.visible) {
            setState(1);
            loadData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        this.started = false;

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
        // Only the first non-null value rebinds. With started true, setMarketData(A) binds A and,
        // if visible, calls setState(0); a later setMarketData(B) just stores B. When not started,
        // the value is only stored, and onCreateView binds it later.
        boolean needRefresh = false;
        if(marketData != null) {
            needRefresh = this.marketData == null;
            this.marketData = marketData;
        }
        if(needRefresh && this.started) {
            bindMarketData(this.rootView, this.marketData);
            if(this.visible) {
                setState(0);
            }
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // The same value twice is a no-op, so hints of true then true trigger at most one load.
        if(this.visible == refreshing) {
            return;
        }
        this.visible = refreshing;
        // While stopped only the flag changes: onStart loads later, and onStop has already
        // cancelled.
        if(this.started) {
            if(refreshing) {
                setState(1);
                loadData();
            } else {
                onDismiss();
            }
        }
    }

    /** A pager page (TabFragmentAdapter.setPrimaryItem) is shown or hidden through the user-visible hint. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setRefreshing(isVisibleToUser);
    }

    public boolean isActive() {
        return this.started && this.visible;
    }

    public boolean isStarted() {
        return this.started;
    }

    public void loadData() {
        // Do nothing
    }

    /**
     * The second argument is never null when called from this class, because both call sites check
     * marketData first.
     */
    public void bindMarketData(View rootView, @NonNull UPMarketData marketData) {

    }

    @Override
    public void onPullDownToRefresh(UPPullToRefreshBase refreshView) {
        // The pull callback can arrive after the fragment is detached, when getContext() would
        // return null.
        if (!isAdded()) {
            return;
        }
        // When offline, it shows a toast and calls finishRefresh so the spinner stops, without
        // calling setState(2). This path does not check started or visible.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            UPToast.makeText(getContext(), R.string.up_common_network_error_toast, Toast.LENGTH_SHORT).show();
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

    public void stopRefreshing() {
        if (this.refreshView != null) {
            this.refreshView.finishRefresh();
        }
    }

    public void registerActionReceiver(Context context, String... actions) {
        if(actions == null || actions.length == 0) {
            return;
        }
        // Only the first call registers: register(ctx, "a") then register(ctx, "b") delivers only
        // "a" until unregisterActionReceiver clears mReceiver.
        if(mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onBroadcastReceived(context, intent);
                }
            };
            IntentFilter filter = new IntentFilter();
            for(String action : actions) {
                filter.addAction(action);
            }
            LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, filter);
        }
    }

    public void unregisterActionReceiver(Context context) {
        if(mReceiver != null) {
            // getInstance keys on the application context, so any context of the same app reaches
            // the manager that registered the receiver.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    public void onBroadcastReceived(Context context, Intent intent) {
        // Do nothing
    }

    public void sendLocalBroadcast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
