/*
 * Shows block-trade money figures for the current security: a pie of super-large inflow against
 * outflow, with both amounts as text, and a bar chart of all flow sizes. startRefreshData sends
 * the request with a callback built around this fragment. bindData then chooses which of the
 * content, empty and sub-panel views are visible. showErrorIfEmpty reveals the error view only
 * when nothing has been bound yet, and tapping the error view shows loading and requests again.
 */
package com.velrodor.market.stock.fragment;

import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.market.stock.MarketPageFragment;
import com.velrodor.market.view.MarketStockBulkPieView;
import com.velrodor.market.view.MarketStockMoneyBarView;
import com.velrodor.sdk.market.MarketClient;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.data.FinanceStats;

/**
 * 行情中心模块：大宗交易Fragment
 */
public class MarketStockBulkFragment extends MarketBaseFragment implements View.OnClickListener {
    View loadingView;
    View errorView;
    private View contentView;
    private View emptyView;

    private View superContentView;
    private View superEmptyView;
    private View flowContentView;
    private View flowEmptyView;

    private MarketStockBulkPieView pieView;
    private MarketStockMoneyBarView barView;
    private TextView buyValueView;
    private TextView sellValueView;

    /**
     * Created in initViews; startRefreshData returns early while it is still null.
     */
    private MarketClient dataManager;

    @Override
    public int getLayoutId() {
        return R.layout.up_market_stock_bulk_fragment;
    }

    @Override
    public void initViews(View view) {
        dataManager = new MarketClient(getContext());
        contentView = view.findViewById(R.id.up_market_content_view);
        emptyView = view.findViewById(R.id.up_market_empty_view);
        errorView = view.findViewById(R.id.up_market_error_view);
        loadingView = view.findViewById(R.id.up_market_loading_view);

        superContentView = view.findViewById(R.id.up_market_super_content);
        superEmptyView = view.findViewById(R.id.up_market_super_empty_view);
        flowContentView = view.findViewById(R.id.up_market_flow_content);
        flowEmptyView = view.findViewById(R.id.up_market_flow_empty_view);

        pieView = view.findViewById(R.id.up_market_pie_view);
        barView = view.findViewById(R.id.up_market_bar_view);
        buyValueView = view.findViewById(R.id.up_market_buy_value);
        sellValueView = view.findViewById(R.id.up_market_sell_value);

        errorView.setOnClickListener(this);
        barView.initResource(true);

        MarketPageFragment.bindTouchListener(this, view);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.up_market_error_view) {
            errorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            startRefreshData(0);
        }
    }

    @Override
    public void startRefreshData(int dataIndex) {
        // Needs both the client from initViews and the security set on this fragment; without
        // either, no request is made and the current views stay as they are.
        if (dataManager == null || marketData == null) {
            return;
        }
        // 请求大宗交易数据
        dataManager.requestType13(0, new QueryParams(marketData.setCode, marketData.code), new BaseListDataCallback(this));
    }

    @Override
    public void onDismiss() {
        // Uses request id 0, the same id that startRefreshData passes to requestType13.
        dataManager.clear(0);
    }

    final void showErrorIfEmpty() {
        // A visible content or empty view means bindData has already run, so an earlier result
        // stays on screen instead of an error.
        if (contentView.getVisibility() != View.VISIBLE && emptyView.getVisibility() != View.VISIBLE) {
            // 如果主界面没有数据显示，那么显示错误
            errorView.setVisibility(View.VISIBLE);
        }
    }

    void bindData(FinanceStats data) {
        // A null result is shown as empty, not as an error.
        if (data == null) {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // This is an exact zero test: a super-large inflow of 0 and an outflow of 0 means no pie,
        // while any nonzero value, even with both sides equal, draws one.
        boolean superBulkHasData = !(data.superLargeInflow == 0 && data.superLargeOutflow == 0);
        // The bar chart counts as empty only when every size class has inflow equal to outflow by
        // CommonUtils.isEqual. For example, super-large 0/0 with large 5/3 shows the bar panel and
        // the super-large empty panel.
        boolean flowBulkHasData = !(CommonUtils.isEqual(data.superLargeInflow, data.superLargeOutflow)
                && CommonUtils.isEqual(data.largeInflow, data.largeOutflow)
                && CommonUtils.isEqual(data.mediumInflow, data.mediumOutflow)
                && CommonUtils.isEqual(data.smallInflow, data.smallOutflow));
        // The outer content view is shown if either panel has data, and each panel then switches
        // its own content and empty views.
        if (!superBulkHasData && !flowBulkHasData) {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            if (superBulkHasData) {
                superContentView.setVisibility(View.VISIBLE);
                superEmptyView.setVisibility(View.GONE);

                // The pie takes floats, so the doubles are narrowed here, while the text labels
                // are formatted from the full double values.
                pieView.setData((float) data.superLargeInflow, (float) data.superLargeOutflow);
                buyValueView.setText(FormatUtil.formatLargeNumber(data.superLargeInflow));
                sellValueView.setText(FormatUtil.formatLargeNumber(data.superLargeOutflow));
            } else {
                superContentView.setVisibility(View.GONE);
                superEmptyView.setVisibility(View.VISIBLE);
            }

            if (flowBulkHasData) {
                flowContentView.setVisibility(View.VISIBLE);
                flowEmptyView.setVisibility(View.GONE);

                barView.setData(data);
            } else {
                flowContentView.setVisibility(View.GONE);
                flowEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

}
