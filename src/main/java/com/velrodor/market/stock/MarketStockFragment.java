/*
 * Builds the single-stock panel from a handicap child fragment, a TrendTabController detail panel
 * and, in portrait only, a StockTabManager side panel, all fed the same UPMarketData. Data arrives
 * in onCreate from saved state or arguments, and bindMarketData creates each part once. Later
 * setMarketData calls push every update to the parts and the listener, rebuilding the side panel
 * when the category changes. setState starts a quote request and a banner config request, and the
 * receivers and scroll listener added in initViews are removed in onDestroyView.
 */
package com.velrodor.market.stock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.entity.stock.MarketStockViewFlipperBean;
import com.jalvotec.dkwg.http.RequestProvider;
import com.velrodor.base.ui.pulltorefresh.UPPullToRefreshBase;
import com.velrodor.market.helper.MarketDataUtils;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.market.stock.fragment.StockHandicapFragment;
import com.velrodor.market.stock.tab.StockTabManager;
import com.velrodor.market.stock.tab.TrendTabController;
import com.velrodor.sdk.market.MarketClient;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.UPMarketData;

/**
 * 行情组件：个股面板页
 *
 */
public class MarketStockFragment extends MarketPageFragment implements View.OnClickListener, TrendTabController.RefreshListener {
    /**
     * Used only in portrait, where initViews adds it to the refresh view's tree observer;
     * onDestroyView removes it.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ScrollChangeListener(this);
    /**
     * Registered for screen-on broadcasts in initViews and unregistered in onDestroyView; the two
     * calls must stay paired.
     */
    private final BroadcastReceiver screenReceiver = new ScreenOnReceiver(this);
    private StockHandicapFragment handicapFragment;
    private TrendTabController detailPanel;
    private StockTabManager sidePanel;
    private MarketClient marketApi;
    /**
     * Set once in onCreate. It picks the layout, decides whether the close/left/right buttons are
     * wired, and decides whether a side panel exists at all.
     */
    private boolean landscape;
    /**
     * Arguments from onLoadArguments, kept so a detail panel created later in initPanel can
     * restore them.
     */
    private Bundle savedState;
    /**
     * Makes the cache fill and first listener notification in bindMarketData happen only once per
     * fragment instance.
     */
    private boolean dataInitialized;
    ViewFlipper flipper;
    LinearLayout flipperContainer;

    @Override
    public void setMarketData(UPMarketData data) {
        // With no previous data the old category counts as 0, so the first data with a nonzero
        // category rebuilds the side panel.
        int oldCategory = marketData != null ? marketData.category : 0;
        super.setMarketData(data);
        // Before the root view exists, the data is only stored by the superclass call; the parts
        // are built from it later in bindMarketData.
        if (data != null && rootView != null) {
            // 证券类别变化时重建侧边面板
            if (data.category != oldCategory) {
                // initSidePanel builds only when sidePanel is null, so clearing it forces a new
                // StockTabManager. For example, category 1 to 2 rebuilds the panel, while 2 to 2
                // only forwards the data. In landscape the panel stays null.
                sidePanel = null;
                initSidePanel(rootView, data);
            }
            if (handicapFragment != null) {
                handicapFragment.setMarketData(data);
            }
            if (detailPanel != null) {
                detailPanel.setMarketData(data);
            }
            if (sidePanel != null) {
                sidePanel.setMarketData(data);
            }
            if (listener != null) {
                listener.onDataChanged(data);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments, so a recreated fragment keeps the data last written in
        // onSaveInstanceState rather than its original argument.
        if (savedInstanceState != null) {
            marketData = savedInstanceState.getParcelable("data");
        } else if (getArguments() != null) {
            marketData = getArguments().getParcelable("data");
        }
        // Must run before getLayoutId, which picks the layout from this flag.
        landscape = MarketFormatter.isStockLandActivity(getContext());
    }

    @Override
    public int getLayoutId() {
        return landscape ? R.layout.up_market_stock_fragment_land : R.layout.up_market_stock_fragment;
    }

    @Override
    public void initViews(View rootView) {
        IntentFilter mScreenReceiverFilter = new IntentFilter();
        mScreenReceiverFilter.addAction(Intent.ACTION_SCREEN_ON);
        rootView.getContext().registerReceiver(screenReceiver, mScreenReceiverFilter);
        marketApi = new MarketClient(getContext());
        refreshView = rootView.findViewById(R.id.up_market_pull_refresh_view);
        if (landscape) {
            rootView.findViewById(R.id.up_market_close_btn).setOnClickListener(this);
            rootView.findViewById(R.id.up_market_left_btn).setOnClickListener(this);
            rootView.findViewById(R.id.up_market_right_btn).setOnClickListener(this);
        } else {
            // Only portrait reports scrolling; landscape navigates with the three buttons instead.
            refreshView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
        setRefreshView(refreshView);
        // This broadcast is handled in onBroadcastReceived, which passes the current visibility to
        // the detail panel again.
        registerActionReceiver(getContext(), "action_index_setting_change");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initFlipper(View rootView) {
        flipper = rootView.findViewById(R.id.viewFlipper);
        flipperContainer = rootView.findViewById(R.id.ll_viewFlipper);
        // The config request is sent only when the layout holds both flipper views. Because
        // setState calls this method, each state change sends a new request.
        if (null != flipper && null != flipperContainer) {//请求轮播通
            RequestProvider.getInstance().post(MarketStockFragment.this, null, "/api/stock/detailConfig.do", new ViewFlipperAdsCallback(this, MarketStockViewFlipperBean.class));
        }
    }

    @Override
    public void bindMarketData(View rootView, @NonNull UPMarketData data) {
        // Only the first bind fills blanks from the cache and notifies the listener; later binds
        // use the data as given.
        if (!dataInitialized) {
            data = MarketDataUtils.fillFromCache(getContext(), data);
            dataInitialized = true;
            if (listener != null) {
                listener.onDataChanged(data);
            }
        }
        if (data != null) {
            String name = MarketFormatter.getStockCategoryName(rootView.getContext(), data.category);
            // The scene button is hidden for the categories whose display name is futures (期货) or
            // funds (基金).
            if (TextUtils.equals(name, "期货") || TextUtils.equals(name, "基金"))
                rootView.findViewById(R.id.up_market_stock_scene_gpc).setVisibility(View.GONE);
        }
        // Each init method creates its part only when it does not exist yet, so repeated binds do
        // not duplicate fragments or panels.
        initHandicap(data);
        initPanel(rootView, data);
        initSidePanel(rootView, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // refreshView must have been set in initViews. For landscape this removes a listener that
        // was never added.
        refreshView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        unregisterActionReceiver(getContext());
        if (getContext() != null) {
            getContext().unregisterReceiver(screenReceiver);
        }
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        if ("action_index_setting_change".equals(intent.getAction()) && detailPanel != null) {
            // Passes the field visible, not any value from the intent.
            detailPanel.onVisibilityChanged(visible);
        }
    }

    @Override
    public Bundle getExtras() {
        // Requires that bindMarketData has already created the detail panel; before that
        // detailPanel is null and this throws NullPointerException.
        return detailPanel.saveState();
    }

    @Override
    public void onLoadArguments(Bundle args) {
        // Stored for a panel created later, while an existing panel restores at once, so the
        // arguments apply whichever comes first.
        savedState = args;
        if (detailPanel != null) {
            detailPanel.restoreState(args);
        }
    }

    public void initHandicap(UPMarketData data) {
        if (handicapFragment == null) {
            handicapFragment = new StockHandicapFragment();
            handicapFragment.setMarketData(data);
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.up_market_stock_handicap, handicapFragment);
            // Allows the commit even after the host's state is saved; such a change can be lost on
            // restore, and initHandicap does not repeat it while the field is set.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void initPanel(View rootView, UPMarketData data) {
        if (detailPanel == null) {
            detailPanel = new TrendTabController(this, this);
            detailPanel.initView(rootView, data);
            detailPanel.setPagesVisible(visible);
            // savedState is null unless onLoadArguments ran before the panel was created.
            detailPanel.restoreState(savedState);
            View v = rootView.findViewById(R.id.up_market_stock_scene_gpc);
            if (v != null) {
                // Clicks go to onClick, which requires a login before loading the detail config.
                v.setOnClickListener(this);
            }
        }
    }

    private void initSidePanel(View rootView, UPMarketData data) {
        // Landscape never has a side panel, so every later sidePanel call is skipped by its null
        // check.
        if (landscape)
            return;
        if (sidePanel == null) {
            sidePanel = new StockTabManager(this);
            sidePanel.setup(rootView, data);
            sidePanel.setFragmentsUserVisible(visible);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate ahead of the arguments.
        outState.putParcelable("data", marketData);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.up_market_close_btn) {
            if (listener != null) {
                listener.onClose();
            }
        } else if (v.getId() == R.id.up_market_left_btn) {
            if (listener != null) {
                listener.onLeft();
            }
        } else if (v.getId() == R.id.up_market_right_btn) {
            if (listener != null) {
                listener.onRight();
            }
        } else if (v.getId() == R.id.up_market_stock_scene_gpc) {
            // Logged-in users request the detail config with the action callback; others are sent
            // to LoginActivity instead.
            if (UserManager.getInstance().isLogin(getActivity())) {
                loadDetailConfig();
            } else {
                // 未登录时跳转登录页
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        }
    }

    private void loadDetailConfig() {
        // Same endpoint as initFlipper but with a different callback class, so the click's
        // response is handled apart from the banner request.
        RequestProvider.getInstance().post(MarketStockFragment.this, null, "/api/stock/detailConfig.do", new ViewFlipperActionCallback(this, MarketStockViewFlipperBean.class));
    }

    @Override
    public void setState(int state) {
        initFlipper(rootView);
        // Needs marketApi from initViews and stored data. Request id 0 is the same id onDismiss
        // clears.
        if (marketApi != null && marketData != null) {
            marketApi.request(0, new QueryParams(marketData.setCode, marketData.code), new MarketDataCallback(this));
            if (detailPanel != null) {
                detailPanel.forwardOption(state);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(UPPullToRefreshBase v) {
        super.onPullDownToRefresh(v);
    }

    @Override
    public void onDismiss() {
        // marketApi is created in initViews; calling this earlier throws NullPointerException.
        marketApi.clear(0);
    }

    @Override
    public void setRefreshing(boolean visible) {
        // The parameter visible hides the field of the same name, so both panels receive the
        // argument rather than the stored state.
        super.setRefreshing(visible);
        if (detailPanel != null) {
            detailPanel.setPagesVisible(visible);
        }
        if (sidePanel != null) {
            sidePanel.setFragmentsUserVisible(visible);
        }
    }

    @Override
    public void loadData() {
        if (listener != null && refreshView != null) {
            // Pushes the current scroll offset to the listener at once instead of waiting for the
            // next scroll event.
            listener.onScrollChanged(refreshView.getRefreshableView().getScrollY());
        }
        if (detailPanel != null) {
            detailPanel.refreshTabState();
        }
        if (sidePanel != null) {
            sidePanel.restoreSelection();
        }
    }

    @Override
    public void refresh() {
        if (listener != null) {
            // A refresh here asks the host to close the page rather than reloading data.
            listener.onClose();
        }
    }

    public Bitmap captureTop() {
        if (rootView != null) {
            View view = rootView.findViewById(R.id.ll_stock_top);
            if (view != null) {
                // Returns null when the root view or the top layout is missing. createBitmap
                // throws IllegalArgumentException for a view not laid out yet (width or height 0).
                // RGB_565 stores no alpha.
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
                return bitmap;
            }
        }
        return null;
    }
}
