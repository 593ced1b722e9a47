/*
 * Shows a tree chart of block fund flow for one of three types. The type sets the query's single
 * id and is the request tag on its own MarketClient. loadFlowData sends the query,
 * FlowTypeDataCallback turns the rows into nodes and calls showContent or showError, and the
 * loadFailed flag it sets chooses the error image and allows a retry from the empty view. A node
 * click opens that block's constituent list.
 */
package com.velrodor.market.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalvotec.notes.R;
import com.velrodor.base.ui.pulltorefresh.UPPullToRefreshBase;
import com.velrodor.common.widget.UPEmptyView;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.market.stock.entity.MarketTreeNode;
import com.velrodor.market.view.MarketTreeChartView;
import com.velrodor.market.view.MarketTreeSubView;
import com.velrodor.market.helper.MarketNavigator;
import com.velrodor.sdk.market.MarketClient;
import com.velrodor.sdk.market.QueryParams;

/**
 * 板块树状图页面
 */

public class FlowTypeFragment extends MarketBaseFragment implements MarketTreeSubView.MarketTreeNodeClickListener {
    /**
     * The type selects the single id (DEFAULT sends 2, FIRST 1, SECOND 3) and is also the request
     * tag used by stopRefreshData.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    /**
     * loadingView, emptyView and chartView are package-private so the callback and the title click
     * listener can change them.
     */
    View loadingView;
    UPEmptyView emptyView;
    MarketTreeChartView chartView;
    private ImageView explainView;
    private int type = TYPE_DEFAULT;
    private String name;
    /**
     * True only after a response that was not primary; a later primary response resets it.
     */
    boolean loadFailed;
    private MarketClient dataLoader;

    /**
     * Type and name are kept in the arguments too, so a fragment rebuilt through the empty
     * constructor reads them back in initViews.
     */
    public static FlowTypeFragment newInstance(int type, String name) {
        FlowTypeFragment fragment = new FlowTypeFragment();
        fragment.type = type;
        fragment.name = name;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.up_market_zjfy_type_fragment;
    }

    @Override
    public void initViews(View rootView) {
        // Arguments win over the fields set in newInstance; without arguments, type stays at
        // TYPE_DEFAULT and name stays null.
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type", TYPE_DEFAULT);
            name = args.getString("name");
        }
        dataLoader = new MarketClient(getContext(), 60 * 1000);
        loadingView = rootView.findViewById(R.id.up_market_loading_view);
        chartView = rootView.findViewById(R.id.up_matket_jzfy_chart_view);
        explainView = rootView.findViewById(R.id.up_market_zjfy_explain_iv);
        emptyView = rootView.findViewById(R.id.up_market_zjfy_empty_view);
        emptyView.setTitleClickListener(new FlowTypeTitleClickListener(this));
        chartView.setOnItemClick(this);
        setRefreshView(rootView.findViewById(R.id.up_market_pull_refresh_view));
    }

    @Override
    public void onItemClick(MarketTreeNode node) {
        MarketNavigator.openConstituentList(getContext(), node);
    }

    @Override
    public void startRefreshData(int retryCode) {
        loadFlowData();
        stopRefreshing();
    }

    @Override
    public void stopRefreshData() {
        // Only the current type's tag is cleared, since loadFlowData tags its request with type.
        dataLoader.clear(type);
    }

    /**
     * Requests 30 rows with flags 23 and extra 2. A type outside the three constants sends no
     * single id.
     */
    void loadFlowData() {
        QueryParams params = new QueryParams();
        params.setFlags(23);
        params.setExtra(2);
        params.setLimit(30);
        if (type == TYPE_FIRST) {
            params.setSingleId(1);
        } else if (type == TYPE_DEFAULT) {
            params.setSingleId(2);
        } else if (type == TYPE_SECOND) {
            params.setSingleId(3);
        }
        dataLoader.requestType4(type, params, new FlowTypeDataCallback(this));
    }

    /**
     * A network failure and an empty reply use different image and title; both hide the chart and
     * its explanation.
     */
    void showError() {
        if (loadFailed) {
            emptyView.setImageResource(R.drawable.up_common_icon_empty_no_network);
            emptyView.setTitle(R.string.up_common_load_error_text);
        } else {
            emptyView.setImageResource(R.drawable.up_common_icon_empty_no_data);
            emptyView.setTitle(R.string.up_market_no_data);
        }
        chartView.setVisibility(View.GONE);
        explainView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    void showContent() {
        emptyView.setVisibility(View.GONE);
        chartView.setVisibility(View.VISIBLE);
        explainView.setVisibility(View.VISIBLE);
    }
}
