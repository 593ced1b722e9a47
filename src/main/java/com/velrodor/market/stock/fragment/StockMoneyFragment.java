/*
 * Shows one stock's fund flow breakdown. setState sends a request with the type taken from the
 * arguments, and BulkDataCallback hides the loading view and then either shows the error view or
 * passes the stats to bindMoneyData. bindMoneyData chooses between the empty and content views,
 * fills the main in, out, net and ratio texts, and feeds the pie and bar charts.
 */
package com.velrodor.market.stock.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.common.widget.UPEmptyView;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.market.view.MarketStockMoneyBarView;
import com.velrodor.market.view.MarketStockMoneyPieView;
import com.velrodor.sdk.market.MarketDataApi;
import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.data.FinanceStats;

/**
 * 资金流向Fragment
 *
 */
public class StockMoneyFragment extends MarketBaseFragment {

    private View contentView;
    private View emptyView;
    private MarketStockMoneyBarView barView;
    private MarketStockMoneyPieView pieView;
    private TextView mainInText;
    private TextView mainOutText;
    private TextView mainNetInText;
    private TextView ratioText;
    /**
     * Sent as the request's single id. It is 1 when there are no arguments; when arguments exist
     * it takes their "type" value, which is 0 if that key is absent.
     */
    private int moneyType = 1;
    /**
     * 显示错误信息的View
     */
    UPEmptyView errorView;
    /**
     * 显示正在加载的View
     */
    View loadingView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            moneyType = getArguments().getInt("type");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.up_market_stock_money_sub_fragment;
    }

    @Override
    public void initViews(View view) {
        contentView = view.findViewById(R.id.up_market_content_view);
        emptyView = view.findViewById(R.id.up_market_empty_view);
        errorView = view.findViewById(R.id.up_market_error_view);
        loadingView = view.findViewById(R.id.up_market_loading_view);

        mainInText = view.findViewById(R.id.up_market_main_in);
        mainOutText = view.findViewById(R.id.up_market_main_out);
        mainNetInText = view.findViewById(R.id.up_market_main_net_in);
        ratioText = view.findViewById(R.id.up_market_main_ratio);

        pieView = view.findViewById(R.id.up_market_pie_view);
        barView = view.findViewById(R.id.up_market_bar_view);

        errorView.setTitleClickListener(new ErrorRetryListener(this));
        barView.initResource(false);
    }

    @Override
    public void setState(int state) {
        if (this.marketData == null) {
            return;
        }
        // No request is made until market data is set; each call starts a new request whose reply
        // goes to BulkDataCallback.
        QueryParams params = new QueryParams(this.marketData.setCode, this.marketData.code);
        params.setSingleId(moneyType);
        MarketDataApi.requestType13(getContext(), params, new BulkDataCallback(this));
    }

    final void showErrorView() {
        // The error view is shown only while nothing else is, so data or an empty state already on
        // screen stays after a later failure.
        if (contentView.getVisibility() == View.VISIBLE || emptyView.getVisibility() == View.VISIBLE) {
            return;
        }

        errorView.setVisibility(View.VISIBLE);
    }

    void bindMoneyData(FinanceStats stats) {
        // Hides a previous error before choosing between the empty and content views.
        errorView.setVisibility(View.GONE);
        // Null stats, or all eight flows at zero, count as no data.
        if (stats == null || CommonUtils.isAllZero(
                stats.superLargeInflow, stats.superLargeOutflow, stats.largeInflow, stats.largeOutflow, stats.mediumInflow, stats.mediumOutflow, stats.smallInflow, stats.smallOutflow)) {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        } else {
            contentView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        fillSummary(stats);

        pieView.setData(stats);
        // 流入流出都相等时直接隐藏条形图
        if (CommonUtils.isEqual(stats.superLargeInflow, stats.superLargeOutflow) && CommonUtils.isEqual(stats.largeInflow, stats.largeOutflow)
                && CommonUtils.isEqual(stats.mediumInflow, stats.mediumOutflow) && CommonUtils.isEqual(stats.smallInflow, stats.smallOutflow)) {
            barView.setVisibility(View.GONE);
        } else {
            barView.setVisibility(View.VISIBLE);
            barView.setData(stats);
        }
    }

    private void fillSummary(FinanceStats stats) {
        // Main flows are super large plus large, and the rest are medium plus small. For example,
        // main in 50, main out 30, other in 10 and other out 10 give a net of 20 and a ratio of 2
        // × 20 / 100 = 0.4.
        double inTotal = stats.superLargeInflow + stats.largeInflow;
        double softIn = stats.mediumInflow + stats.smallInflow;
        double outTotal = stats.superLargeOutflow + stats.largeOutflow;
        double softOut = stats.mediumOutflow + stats.smallOutflow;
        double netIn = inTotal - outTotal;

        mainInText.setText(FormatUtil.formatLargeNumber(inTotal));
        mainOutText.setText(FormatUtil.formatLargeNumber(outTotal));
        mainNetInText.setText(FormatUtil.formatLargeNumber(netIn));
        ratioText.setText(FormatUtil.formatNumber((2.0 * netIn) / (inTotal + softIn + outTotal + softOut)));
        // The net inflow colour follows the sign of netIn through getValueColor.
        mainNetInText.setTextColor(ColorUtils.getValueColor(getContext(), netIn));
    }

    @Override
    public void onDismiss() {
    }

    /**
     * Handles the fund flow reply; replies that are not primary are ignored.
     */
    static class BulkDataCallback implements MarketDataListener {

        final StockMoneyFragment fragment;

        BulkDataCallback(StockMoneyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onMarketData(MarketDataResponse response) {
            if (!response.isPrimary()) {
                return;
            }

            // Loading ends on any primary reply, whether it succeeds or fails.
            fragment.loadingView.setVisibility(View.GONE);

            // A nonzero error code shows the error view, which showErrorView suppresses if data or
            // the empty view is already displayed.
            if (response.getErrorCode() != 0) {
                fragment.showErrorView();
                return;
            }

            FinanceStats stats = response.getStats();
            fragment.bindMoneyData(stats);
        }
    }
}
