/*
 * Shows a stock's money flow in a footer view added as the list header. The footer holds a pie
 * chart, a bar chart of recent days and eight value/percent pairs. onUserVisible adds the footer
 * and calls loadFundFlow with the "symbol" argument. StockFundFlowCallback sends the response back
 * to onFundLoaded and sets reloadPending. Layout listeners copy the footer's measured height into
 * the header height after each change.
 */
package com.jalvotec.dkwg.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.ProductFund;
import com.jalvotec.dkwg.fragment.selfstock.ProductFooterFragment;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.NumberFormatter;
import com.app.view.ProductCapitalPie2;
import com.app.view.ProductCapitalPie3;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockFundFlowFragment extends ProductFooterFragment {
    private ProductCapitalPie2 pieChart;
    private ProductCapitalPie3 barChart;
    /**
     * Eight slots in pairs: even indexes hold inflow and odd indexes hold outflow, for the XL, L,
     * M and S sizes in that order.
     */
    private TextView[] valueViews;
    private TextView[] percentViews;
    /**
     * Shared with StockFundFlowCallback and the layout listeners, which read its height.
     */
    View footerView;
    /**
     * True after a failed request, so the next load shows the loading view again.
     */
    boolean reloadPending;
    LoadingDialog loadingView;
    private NumberFormat percentFormat;
    private String symbol2 = "";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        this.percentFormat = NumberFormat.getPercentInstance();
        this.symbol2 = getArguments().getString("symbol");
        this.footerView = View.inflate(getActivity(), R.layout.include_stock_footer_fund, null);
        // The loading view is embedded in the footer and shown straight away, before any request
        // is made.
        this.loadingView = new LoadingDialog(getContext(), (ViewGroup) this.footerView, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
        this.loadingView.show(getString(R.string.loading));
        this.pieChart = this.footerView.findViewById(R.id.oval);
        this.barChart = this.footerView.findViewById(R.id.rect);
        this.valueViews = new TextView[8];
        this.valueViews[0] = this.footerView.findViewById(R.id.value0);
        this.valueViews[1] = this.footerView.findViewById(R.id.value1);
        this.valueViews[2] = this.footerView.findViewById(R.id.value2);
        this.valueViews[3] = this.footerView.findViewById(R.id.value3);
        this.valueViews[4] = this.footerView.findViewById(R.id.value4);
        this.valueViews[5] = this.footerView.findViewById(R.id.value5);
        this.valueViews[6] = this.footerView.findViewById(R.id.value6);
        this.valueViews[7] = this.footerView.findViewById(R.id.value7);
        this.percentViews = new TextView[8];
        this.percentViews[0] = this.footerView.findViewById(R.id.percent0);
        this.percentViews[1] = this.footerView.findViewById(R.id.percent1);
        this.percentViews[2] = this.footerView.findViewById(R.id.percent2);
        this.percentViews[3] = this.footerView.findViewById(R.id.percent3);
        this.percentViews[4] = this.footerView.findViewById(R.id.percent4);
        this.percentViews[5] = this.footerView.findViewById(R.id.percent5);
        this.percentViews[6] = this.footerView.findViewById(R.id.percent6);
        this.percentViews[7] = this.footerView.findViewById(R.id.percent7);
        // Registered after all views are found, so the first layout sets the header height.
        this.footerView.getViewTreeObserver().addOnGlobalLayoutListener(new FundFlowLayoutListener(this));
    }

    private void showRecentFlow(List<ProductFund.Recent> recent) {
        List<ProductCapitalPie3.BarData> dataList = new ArrayList();
        for (ProductFund.Recent r : recent) {
            ProductCapitalPie3.BarData data;
            // Bars always use the absolute amount; the flag is 0 for outflow and 1 otherwise, so
            // zero counts as 1. For example, -3.2 becomes a bar of 3.2 with flag 0.
            if (r.mainInflow < 0.0f) {
                data = new ProductCapitalPie3.BarData(Math.abs(r.mainInflow), r.tradeDate, 0);
            } else {
                data = new ProductCapitalPie3.BarData(Math.abs(r.mainInflow), r.tradeDate, 1);
            }
            dataList.add(data);
        }
        this.barChart.setBarDataList(dataList);
    }

    private void showCurrentFlow(ProductFund.Current current) {
        // Each amount is made positive and multiplied by 10000 before formatting: -1.5 becomes
        // 15000. Direction comes only from the slot.
        this.valueViews[0].setText(NumberFormatter.formatWanYiSigned(Math.abs(current.inflowXl * 10000.0d)));
        this.percentViews[0].setText(this.percentFormat.format(current.inflowXlPct));
        this.valueViews[2].setText(NumberFormatter.formatWanYiSigned(Math.abs(current.inflowL * 10000.0d)));
        this.percentViews[2].setText(this.percentFormat.format(current.inflowLPct));
        this.valueViews[4].setText(NumberFormatter.formatWanYiSigned(Math.abs(current.inflowM * 10000.0d)));
        this.percentViews[4].setText(this.percentFormat.format(current.inflowMPct));
        this.valueViews[6].setText(NumberFormatter.formatWanYiSigned(Math.abs(current.inflowS * 10000.0d)));
        this.percentViews[6].setText(this.percentFormat.format(current.inflowSPct));
        this.valueViews[1].setText(NumberFormatter.formatWanYiSigned(Math.abs(current.outflowXl * 10000.0d)));
        this.percentViews[1].setText(this.percentFormat.format(current.outflowXlPct));
        this.valueViews[3].setText(NumberFormatter.formatWanYiSigned(Math.abs(current.outflowL * 10000.0d)));
        this.percentViews[3].setText(this.percentFormat.format(current.outflowLPct));
        this.valueViews[5].setText(NumberFormatter.formatWanYiSigned(Math.abs(current.outflowM * 10000.0d)));
        this.percentViews[5].setText(this.percentFormat.format(current.outflowMPct));
        this.valueViews[7].setText(NumberFormatter.formatWanYiSigned(Math.abs(current.outflowS * 10000.0d)));
        this.percentViews[7].setText(this.percentFormat.format(current.outflowSPct));
    }

    /**
     * Expects at least four values in the order main inflow, retail inflow, main outflow, retail
     * outflow, as onFundLoaded passes them.
     */
    private void showPie(float... pct) {
        List<ProductCapitalPie2.PieSlice> dataList = new ArrayList();
        dataList.add(new ProductCapitalPie2.PieSlice("主力流入", pct[0], Color.parseColor("#e93030")));
        dataList.add(new ProductCapitalPie2.PieSlice("散户流入", pct[1], Color.parseColor("#ff8c2e")));
        dataList.add(new ProductCapitalPie2.PieSlice("主力流出", pct[2], Color.parseColor("#00aa00")));
        dataList.add(new ProductCapitalPie2.PieSlice("散户流出", pct[3], Color.parseColor("#74bb21")));
        this.pieChart.setPieDataList(dataList);
    }

    @Override
    public void onUserVisible() {
        // The existing items are reset before the base class handles visibility.
        setItemsWithTotal(null, false, -1);
        super.onUserVisible();
        // Reset here so this load does not reshow the loading view, which initViews already
        // showed.
        this.reloadPending = false;
        addHeaderView(this.footerView);
        loadFundFlow(this.symbol2);
    }

    @EventTag(name = "data")
    private void loadFundFlow(String id) {
        // The symbol is stored under the key "data", the same name as this method's EventTag.
        this.loadingView.putParam("data", new String[]{id});
        if (this.reloadPending) {
            this.loadingView.show(getString(R.string.loading));
        }
        Map<String, String> params = new HashMap();
        params.put("code", id);
        RequestProvider.getInstance().post(this, params, "/front/flow/getStockMoneyFlow.do", new StockFundFlowCallback(this, ProductFund.class));
    }

    void onFundLoaded(ProductFund data) {
        // Null data changes nothing. A null current part skips the pie and values, but the recent
        // bars are still drawn.
        if (data != null) {
            ProductFund.Current current = data.current;
            if (current != null) {
                showPie(current.mainInflowPct, current.retailInflowPct, current.mainOutflowPct, current.retailOutflowPct);
                showCurrentFlow(current);
            }
            showRecentFlow(data.recent);
        }
    }
}
