/*
 * Shows a stock's F10 finance page: per-share indicators, a growth chart and valuation multiples
 * for the company beside its industry. On view creation it reads the stock code argument, collects
 * the views into arrays, shows an embedded loading dialog over the contents and posts one request.
 * The reply is handled by F10FinanceCallback, which reaches the show methods through the static
 * accessors. loadData runs after initViews, so every view exists before a reply fills it.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.F10Finance;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.app.view.FinanceView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinanceFragment extends BaseFragment {
    private String stockCode;
    private RequestCallback financeCallback = new F10FinanceCallback(this, F10Finance.class);
    private TextView[] valueViews;
    private TextView[] tradeViews;
    private TextView[] companyViews;
    private TextView valueSubtitle;
    private TextView indexsSubtitle;
    private DecimalFormat decimalFormat;
    private ViewGroup contentsView;
    private FinanceView financeView;
    LoadingDialog loadingDialog;

    // Accessors used by the request callback
    static void accessShowIndexs(FinanceFragment fragment, F10Finance.Indexs indexs) {
        fragment.showIndexs(indexs);
    }

    static void accessShowPerformance(FinanceFragment fragment, List list) {
        fragment.showPerformance(list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_f10_finance, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing "code" argument falls back to an empty string, which is then sent as the
        // request code.
        stockCode = getArguments().getString("code", "");
        decimalFormat = new DecimalFormat("0.00");
        // Used by showValuation: two decimals with half-up rounding, e.g. 15.678 shows as "15.68".
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        initViews(view);
        loadData();
    }

    private void initViews(View view) {
        contentsView = view.findViewById(R.id.contents);
        // Array positions are fixed: showIndexs writes the indicator fields by index 0 to 9, and
        // showValuation fills companyViews and tradeViews 0 to 3 as PE, PB, PS and PCF.
        valueViews = new TextView[]{
                (TextView) view.findViewById(R.id.value0),
                (TextView) view.findViewById(R.id.value1),
                (TextView) view.findViewById(R.id.value2),
                (TextView) view.findViewById(R.id.value3),
                (TextView) view.findViewById(R.id.value4),
                (TextView) view.findViewById(R.id.value5),
                (TextView) view.findViewById(R.id.value6),
                (TextView) view.findViewById(R.id.value7),
                (TextView) view.findViewById(R.id.value8),
                (TextView) view.findViewById(R.id.value9),
        };
        companyViews = new TextView[]{
                (TextView) view.findViewById(R.id.company0),
                (TextView) view.findViewById(R.id.company1),
                (TextView) view.findViewById(R.id.company2),
                (TextView) view.findViewById(R.id.company3)
        };
        tradeViews = new TextView[]{
                (TextView) view.findViewById(R.id.trade0),
                (TextView) view.findViewById(R.id.trade1),
                (TextView) view.findViewById(R.id.trade2),
                (TextView) view.findViewById(R.id.trade3)
        };
        financeView = view.findViewById(R.id.financeView);
        valueSubtitle = view.findViewById(R.id.value_subtitle);
        indexsSubtitle = view.findViewById(R.id.indexs_subtitle);
    }

    private void loadData() {
        // The dialog is embedded in contentsView, which is why initViews must have run first.
        loadingDialog = new LoadingDialog(getContext(), contentsView, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
        loadingDialog.show(getString(R.string.loading));

        Map<String, String> params = new HashMap<>();
        params.put("code", stockCode);
        // One request per view creation; the reply goes to financeCallback.
        RequestProvider.getInstance().put(FinanceFragment.this, params, "/front/inform/getFinancial.do", financeCallback);

    }

    /**
     * A null indicator set leaves every view as laid out. The publish date is added in brackets to
     * the subtitle's current text, e.g. "X" with date "D" becomes "X(D)".
     */
    void showIndexs(F10Finance.Indexs indexs) {
        if (indexs != null) {
            indexsSubtitle.setText((indexsSubtitle.getText().toString() + "(" + indexs.publishdate + ")").trim());
            // Each absent field shows "—"; present values appear as sent with a fixed unit
            // appended: 元 for per-share amounts, 亿 for totals and % for ratios.
            valueViews[0].setText(indexs.basicEPS == null ? "—" : indexs.basicEPS + "元");// 基本每股收益
            valueViews[1].setText(indexs.basicEPSCut == null ? "—" : indexs.basicEPSCut + "元");// 扣除非经常性损益每股收益
            valueViews[2].setText(indexs.netAssetPS == null ? "—" : indexs.netAssetPS + "元");// 每股净资产
            valueViews[3].setText(indexs.undividedProfit == null ? "—" : indexs.undividedProfit + "元");// 每股未分配利润
            valueViews[4].setText(indexs.operatingReenue == null ? "—" : indexs.operatingReenue + "亿");// 营业总收入
            valueViews[5].setText(indexs.netProfit == null ? "—" : indexs.netProfit + "亿");// 净利润
            valueViews[6].setText(indexs.cashFlowPS == null ? "—" : indexs.cashFlowPS + "元");// 每股经营现金流量
            valueViews[7].setText(indexs.totalShareholderEquity == null ? "—" : indexs.totalShareholderEquity + "亿");// 股东权益
            valueViews[8].setText(indexs.rOEWeighted == null ? "—" : indexs.rOEWeighted + "%");// 加权净资产收益率
            valueViews[9].setText(indexs.grossIncomeRatio == null ? "—" : indexs.grossIncomeRatio + "%");
        }

    }

    /**
     * Builds one chart entry per reporting period in list order, each pairing revenue growth and
     * net profit growth under fixed series labels and two fixed int constants, then hands the
     * whole list to the chart in one call; an empty list passes an empty source.
     */
    void showPerformance(List<F10Finance.Performance> performance) {
        List<FinanceView.ChartEntry> source = new ArrayList<>();
        for (int i = 0; i < performance.size(); i++) {
            F10Finance.Performance p = performance.get(i);
            FinanceView.ChartEntry e = new FinanceView.ChartEntry(p.reportType, "营业收入同比增长(%)", "净利润同比增长(%)",
                    p.operatingRevenueGrowRate, p.netProfitGrowRate,
                    0xff058cee, 0xffe93030);
            source.add(e);
        }
        financeView.setDataSource(source);
    }

    /**
     * Needs at least two entries: the first fills tradeViews and the second companyViews, and with
     * fewer nothing changes. NaN multiples show "—", others two decimals.
     */
    final void showValuation(List<F10Finance.Valuation> list) {
        if (list != null && list.size() >= 2) {
            F10Finance.Valuation trade = list.get(0);
            F10Finance.Valuation company = list.get(1);
            companyViews[0].setText(Float.isNaN(company.pE) ? "—" : decimalFormat.format(company.pE));
            companyViews[1].setText(Float.isNaN(company.pB) ? "—" : decimalFormat.format(company.pB));
            companyViews[2].setText(Float.isNaN(company.pS) ? "—" : decimalFormat.format(company.pS));
            companyViews[3].setText(Float.isNaN(company.pCF) ? "—" : decimalFormat.format(company.pCF));
            // The subtitle gets "-" plus the second-level industry name, taken from the first
            // entry when it has one and otherwise from the second.
            if (trade.secondIndustryName != null) {
                valueSubtitle.setText(valueSubtitle.getText().toString() + "-" + trade.secondIndustryName);
            } else if (company.secondIndustryName != null) {
                valueSubtitle.setText(valueSubtitle.getText().toString() + "-" + company.secondIndustryName);
            }
            tradeViews[0].setText(Float.isNaN(trade.pE) ? "—" : decimalFormat.format(trade.pE));
            tradeViews[1].setText(Float.isNaN(trade.pB) ? "—" : decimalFormat.format(trade.pB));
            tradeViews[2].setText(Float.isNaN(trade.pS) ? "—" : decimalFormat.format(trade.pS));
            tradeViews[3].setText(Float.isNaN(trade.pCF) ? "—" : decimalFormat.format(trade.pCF));
        }

    }
}
