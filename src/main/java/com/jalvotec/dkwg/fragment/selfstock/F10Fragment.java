/*
 * Shows a stock's profile page as one inflated view with seven sections: finance figures, company
 * details with a pie chart, plates, period changes, transfers, shareholder figures and institution
 * ratings. onViewCreated inflates that view, builds the number formats and the loading overlay,
 * and caches each section's widgets through the bind...Views methods. The bind methods that take
 * data fill those cached widgets later, so they depend on onViewCreated having run first. When the
 * page becomes visible, onUserVisible adds the content as a header and sends the indicator
 * request, using one callback created in the constructor. loadInform sends the same request for a
 * symbol passed with a "data" event, and ContentLayoutListener reports the content's height after
 * the first layout.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.F10Bean;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.NumberFormatter;
import com.app.view.PieChartView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class F10Fragment extends ProductFooterFragment {
    //指标列表请求回调
    private RequestCallback httpCallback;
    /**
     * Inflated without a parent in onViewCreated and handed to addHeaderView later;
     * ContentLayoutListener reads its height, so it must exist before that listener fires.
     */
    View contentView;
    /**
     * Loading overlay placed inside contentView; both request paths record their symbol on it
     * under the "data" key.
     */
    LoadingDialog statusOverlay;

    public F10Fragment() {
        // One callback, parsing into F10Bean, serves both requestInform and loadInform, so
        // responses from either path reach the same handler.
        httpCallback = new IndicatorCallback(this, F10Bean.class);
    }

    /**
     * Removes the first run of lowercase letters wherever it appears: "sh600000" becomes "600000",
     * and a symbol with no lowercase letters comes back unchanged. requestInform sends the result
     * as the code parameter.
     */
    @Override
    public String getSymbol() {
        //去除第一段小写字母
        return super.getSymbol().replaceFirst("[a-z]+", "");
    }

    //-------------------------- 公司信息 start ----------------------
    private View companyView;
    private PieChartView pieChart;
    /**
     * Seven cells in a fixed order; bindCompany addresses them by index 0 to 6, so this order must
     * match the field order used there.
     */
    private TextView[] companyValues;
    private View pieLayout;
    private LinearLayout pieDescripLayout;

    //-------------------------- 公司信息 end ----------------------

    //-------------------------- 交易数据 start ----------------------

    private TextView[] stockValues;
    /**
     * Like stockValues, each of these arrays holds five cells, one per column, and bindTransaction
     * fills them from tables 0 to 3 of qjfxTable in matching index order.
     */
    private TextView[] szValues;
    private TextView[] tradeValues;
    private TextView[] rankValues;
    /**
     * Shown only when the transaction data carries both a trade date and a high price.
     */
    private TextView transactionTips;
    //-------------------------- 交易数据 end ----------------------

    //-------------------------- 重要指标 start ----------------------
    private TextView[] financeValues;
    private TextView financeTitle;
    /**
     * Two-decimal format with HALF_UP rounding, used for values that are already in percent units,
     * such as shareholder rates and period changes: 3.456 prints as "3.46".
     */
    private DecimalFormat numberFormat;
    //-------------------------- 重要指标 end ----------------------

    //-------------------------- 所属板块 start ----------------------
    private LinearLayout tradeLayout;
    //-------------------------- 所属板块 end ----------------------

    //-------------------------- 分红融资 start ----------------------
    private LinearLayout transferLayout;
    /**
     * bindTransfers toggles between these two views: the empty tip when there are no rows, and the
     * data layout otherwise.
     */
    private View transferEmptyTips;
    private View transferDataLayout;
    //-------------------------- 分红融资 end ----------------------

    //-------------------------- 股东持股数据 start ----------------------
    private LinearLayout shareholderLayout;
    //-------------------------- 股东持股数据 end ----------------------

    //-------------------------- 机构评级数据 start ----------------------
    private LinearLayout orgLayout;
    /**
     * bindOrgLevels switches between these two views in the same way as the transfer section does.
     */
    private View orgDataLayout;
    private View orgEmptyTips;
    //-------------------------- 机构评级数据 end ----------------------

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The formats are built here rather than at their declaration, so they stay null until the
        // view exists; every bind method that formats numbers relies on this having run.
        percentFormat = new DecimalFormat("0.00%");
        percentFormat.setRoundingMode(RoundingMode.HALF_UP);

        numberFormat = new DecimalFormat("0.00");
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
        // Inflated with no parent; it is attached later through addHeaderView in onUserVisible.
        contentView = View.inflate(getContext(), R.layout.include_f10_content, null);
        statusOverlay = new LoadingDialog(getContext(), (ViewGroup) contentView,
                this, LoadingDialog.DialogType.IMPLANT_DIALOG);
        // Loading shows at once, but the first request is only sent when the page becomes visible.
        statusOverlay.show(getString(R.string.loading));
        // Each section is looked up inside its own container because several containers reuse the
        // same ids (more_btn, data_layout, no_data_tips); findViewById on contentView would return
        // only the first match.
        bindFinanceViews(contentView.findViewById(R.id.finance_container));
        bindCompanyViews(contentView.findViewById(R.id.company_container));
        bindTradeViews(contentView.findViewById(R.id.trade_container));
        bindTransferViews(contentView.findViewById(R.id.transfer_container));
        bindShareholderViews(contentView.findViewById(R.id.shareholder_container));
        bindOrgViews(contentView.findViewById(R.id.org_container));
        bindTransactionViews(contentView.findViewById(R.id.transaction_container));
        // Registered after every section is bound, so the height it reports covers the full
        // content; the listener removes itself after the first pass.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ContentLayoutListener(this));
    }

    private void bindCompanyViews(View view) {
        this.companyView = view;
        companyValues = new TextView[]{
                (TextView) view.findViewById(R.id.name),
                (TextView) view.findViewById(R.id.district),
                (TextView) view.findViewById(R.id.established),
                (TextView) view.findViewById(R.id.listing),
                (TextView) view.findViewById(R.id.trade),
                (TextView) view.findViewById(R.id.direction),
                (TextView) view.findViewById(R.id.owner),
        };
        pieLayout = view.findViewById(R.id.pie_chart_layout);
        pieChart = view.findViewById(R.id.pieChartView);
        pieDescripLayout = view.findViewById(R.id.pie_descrip);
    }

    @Override
    public void onUserVisible() {
        setItemsWithTotal(null, false, -1);
        super.onUserVisible();
        // Runs on every visible event, so the header is added and the data is requested again each
        // time the page comes back into view.
        addHeaderView(contentView);//添加头部
        requestInform();//请求指标列表

    }

    /**
     * Handler for the "data" event: it shows the overlay again and refetches the indicators for
     * the given symbol. The overlay key "data" matches the event name, and the stored array holds
     * the one String argument this method takes. The symbol is sent as given, without the
     * lowercase stripping that getSymbol applies.
     */
    @EventTag(name = "data")
    public void loadInform(String symbol) {
        statusOverlay.putParam("data", new String[]{symbol});//记录请求参数
        statusOverlay.show(getString(R.string.loading));
        Map<String, String> params = new HashMap<>();
        params.put("code", symbol);
        params.put("type", "F10");
        // The response goes to the shared httpCallback, the same one requestInform uses.
        RequestProvider.getInstance().put(this, params, "/front/inform/getinformlist.do", httpCallback);
    }

    //请求指标列表
    private void requestInform() {
        // Sends the same request as loadInform, but for getSymbol(), and does not show the overlay
        // again because onViewCreated has already shown it.
        statusOverlay.putParam("data", new String[]{getSymbol()});
        Map<String, String> params = new HashMap<>();
        params.put("code", getSymbol());
        params.put("type", "F10");
        RequestProvider.getInstance().put(this, params, "/front/inform/getinformlist.do", httpCallback);
    }

    /**
     * A null body hides the whole company section. Otherwise a null field hides its row, which is
     * the TextView's parent, instead of leaving an empty label; a non-null field fills cell 0 to 6
     * in companyValues order.
     */
    void bindCompany(F10Bean.Company body) {
        if (body == null) {
            companyView.setVisibility(View.GONE);
            return;
        }
        companyView.setVisibility(View.VISIBLE);
        if (body.gsmc != null) {
            companyValues[0].setText(body.gsmc);
        } else {
            ((View) companyValues[0].getParent()).setVisibility(View.GONE);
        }

        if (body.ssdq != null) {
            companyValues[1].setText(body.ssdq);
        } else {
            ((View) companyValues[1].getParent()).setVisibility(View.GONE);
        }
        if (body.gsclsj != null) {
            companyValues[2].setText(body.gsclsj);
        } else {
            ((View) companyValues[2].getParent()).setVisibility(View.GONE);
        }
        if (body.ssrq != null) {
            companyValues[3].setText(body.ssrq);
        } else {
            ((View) companyValues[3].getParent()).setVisibility(View.GONE);
        }
        if (body.hy != null) {
            companyValues[4].setText(body.hy);
        } else {
            ((View) companyValues[4].getParent()).setVisibility(View.GONE);
        }
        if (body.zyyw != null) {
            companyValues[5].setText(body.zyyw);
        } else {
            ((View) companyValues[5].getParent()).setVisibility(View.GONE);
        }
        if (body.sjkzr != null) {
            companyValues[6].setText(body.sjkzr);
        } else {
            ((View) companyValues[6].getParent()).setVisibility(View.GONE);
        }
        List<F10Bean.Company.Zycp> zycpList = body.zycp;
        // The pie and its legend appear only for a non-empty list; a null or empty list hides the
        // pie layout.
        if (zycpList != null && zycpList.size() > 0) {
            pieLayout.setVisibility(View.VISIBLE);
            List<PieChartView.PieSlice> sliceList = new ArrayList<>();
            // Legend rows are cleared first, so binding again replaces the rows instead of
            // appending to them.
            pieDescripLayout.removeAllViews();
            for (int i = 0; i < zycpList.size(); i++) {
                F10Bean.Company.Zycp zycp = zycpList.get(i);
                final int color;
                //超出颜色数量时使用最后一种颜色
                if (i >= pieColors.length) {
                    // With four colors, the sixth item (i = 5) takes pieColors[3], so items 3, 4
                    // and 5 share a single color.
                    color = pieColors[pieColors.length - 1];
                } else {
                    color = pieColors[i];
                }
                View item = View.inflate(getContext(), R.layout.item_company_pie_descrip, null);
                View marker = item.findViewById(R.id.marker);
                TextView title = item.findViewById(R.id.title);
                TextView percent = item.findViewById(R.id.percent);
                // A GradientDrawable marker is recolored in place so it keeps its shape; any other
                // background is replaced with a plain color.
                Drawable drawable = marker.getBackground();
                if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setColor(color);
                } else {
                    marker.setBackgroundColor(color);
                }
                title.setText(zycp.zycp);
                // srzb is shown with a "%" suffix and is also passed unchanged as the slice value,
                // so the legend and the pie use the same number.
                percent.setText(zycp.srzb + "%");
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = DensityUtil.dip2px(getContext(), 6f);
                lp.bottomMargin = DensityUtil.dip2px(getContext(), 6f);
                pieDescripLayout.addView(item, lp);
                // Slices are added in legend order with the same color, so each legend row matches
                // its slice.
                PieChartView.PieSlice slice = new PieChartView.PieSlice(color, zycp.srzb);
                sliceList.add(slice);
            }
            pieChart.setSource(sliceList);
        } else {
            pieLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Public, unlike the other bind...Views methods; it caches six value cells and the subtitle,
     * and wires the more button.
     */
    public void bindFinanceViews(View view) {
        financeValues = new TextView[]{
                (TextView) view.findViewById(R.id.value0),
                (TextView) view.findViewById(R.id.value1),
                (TextView) view.findViewById(R.id.value2),
                (TextView) view.findViewById(R.id.value3),
                (TextView) view.findViewById(R.id.value4),
                (TextView) view.findViewById(R.id.value5),
        };
        View moreButton = view.findViewById(R.id.more_btn);
        moreButton.setOnClickListener(new KeyIndicatorClickListener(this));
        financeTitle = view.findViewById(R.id.subtitle);
    }

    /**
     * A null body leaves the earlier values in place. Each null figure shows "—", and the others
     * get a unit suffix: 元 for cells 0 to 3 and 亿 for cells 4 and 5. publishdate goes into the
     * title as is.
     */
    void bindFinance(F10Bean.Finance body) {
        if (body != null) {
            financeTitle.setText("重要指标(" + body.publishdate + ")");
            financeValues[0].setText(body.basicEPS == null ? "—" : body.basicEPS + "元");
            financeValues[1].setText(body.basicEPSCut == null ? "—" : body.basicEPSCut + "元");
            financeValues[2].setText(body.netAssetPS == null ? "—" : body.netAssetPS + "元");
            financeValues[3].setText(body.undividedProfit == null ? "—" : body.undividedProfit + "元");
            financeValues[4].setText(body.operatingReenue == null ? "—" : body.operatingReenue + "亿");
            financeValues[5].setText(body.netProfit == null ? "—" : body.netProfit + "亿");
        }
    }

    private void bindTradeViews(View view) {
        tradeLayout = view.findViewById(R.id.trade_info);
    }

    private void bindTransferViews(View view) {
        transferLayout = view.findViewById(R.id.transfer_info);
        transferDataLayout = view.findViewById(R.id.data_layout);
        transferEmptyTips = view.findViewById(R.id.no_data_tips);
    }

    private void bindShareholderViews(View view) {
        shareholderLayout = view.findViewById(R.id.shareholder_info);
        //更多按钮
        View moreButton = view.findViewById(R.id.more_btn);
        moreButton.setOnClickListener(new CapitalStockClickListener(this));
    }

    private void bindOrgViews(View view) {
        orgLayout = view.findViewById(R.id.org_info);
        orgDataLayout = view.findViewById(R.id.data_layout);
        orgEmptyTips = view.findViewById(R.id.no_data_tips);
        View moreBtn = view.findViewById(R.id.more_btn);
        moreBtn.setOnClickListener(new InstitutionViewClickListener(this));
    }

    private void bindTransactionViews(View view) {
        transactionTips = view.findViewById(R.id.tips);
        stockValues = new TextView[]{
                (TextView) view.findViewById(R.id.stock0),
                (TextView) view.findViewById(R.id.stock1),
                (TextView) view.findViewById(R.id.stock2),
                (TextView) view.findViewById(R.id.stock3),
                (TextView) view.findViewById(R.id.stock4),
        };
        szValues = new TextView[]{
                (TextView) view.findViewById(R.id.sz0),
                (TextView) view.findViewById(R.id.sz1),
                (TextView) view.findViewById(R.id.sz2),
                (TextView) view.findViewById(R.id.sz3),
                (TextView) view.findViewById(R.id.sz4),
        };
        tradeValues = new TextView[]{
                (TextView) view.findViewById(R.id.trade0),
                (TextView) view.findViewById(R.id.trade1),
                (TextView) view.findViewById(R.id.trade2),
                (TextView) view.findViewById(R.id.trade3),
                (TextView) view.findViewById(R.id.trade4),
        };
        rankValues = new TextView[]{
                (TextView) view.findViewById(R.id.rank0),
                (TextView) view.findViewById(R.id.rank1),
                (TextView) view.findViewById(R.id.rank2),
                (TextView) view.findViewById(R.id.rank3),
                (TextView) view.findViewById(R.id.rank4),
        };
        View moreBtn = view.findViewById(R.id.more_btn);
        moreBtn.setOnClickListener(new TradeDataClickListener(this));
    }

    /**
     * Lays out plates two per row; a null or empty list leaves the layout untouched. Left cells
     * get a TradePlateClickListener and right cells a PlateRankClickListener.
     */
    void bindTrades(List<F10Bean.Trade> tradeList) {
        if (tradeList != null && tradeList.size() > 0) {
            tradeLayout.removeAllViews();
            // Ceiling of size / 2: 5 plates give 3 rows, and 4 plates give 2.
            int maxRow = tradeList.size() % 2 == 0 ? tradeList.size() / 2 : tradeList.size() / 2 + 1;
            for (int i = 0; i < maxRow; i++) {
                View view = View.inflate(getContext(), R.layout.item_f10_trade, null);
                TextView name0 = view.findViewById(R.id.name0);
                TextView rate0 = view.findViewById(R.id.rate0);
                TextView name1 = view.findViewById(R.id.name1);
                TextView rate1 = view.findViewById(R.id.rate1);
                View layout0 = view.findViewById(R.id.left_layout);
                View layout1 = view.findViewById(R.id.right_layout);
                // For an odd count, get(i * 2 + 1) on the last row throws
                // IndexOutOfBoundsException, and the catch keeps that row with only its left cell
                // filled. With 5 plates, row 2 reads index 4 and then fails on index 5, so its
                // right cell stays as inflated.
                try {
                    F10Bean.Trade trade0 = tradeList.get(i * 2);
                    name0.setText(trade0.plateName);
                    applyChangeRate(rate0, trade0.plateChgpct);
                    layout0.setVisibility(View.VISIBLE);
                    layout0.setOnClickListener(new TradePlateClickListener(this, trade0));
                    F10Bean.Trade trade1 = tradeList.get(i * 2 + 1);
                    name1.setText(trade1.plateName);
                    applyChangeRate(rate1, trade1.plateChgpct);
                    layout1.setVisibility(View.VISIBLE);
                    layout1.setOnClickListener(new PlateRankClickListener(this, trade1));
                } catch (Exception e) {
                    //说明这一行只有一列
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // 5dp above and below each row, converted to pixels for the screen density.
                lp.topMargin = DensityUtil.dip2px(getContext(), 5f);
                lp.bottomMargin = DensityUtil.dip2px(getContext(), 5f);
                tradeLayout.addView(view, lp);
            }
        }

    }

    /**
     * The "0.00%" format set in onViewCreated multiplies by 100, so applyChangeRate expects a
     * fraction, not a percent.
     */
    private DecimalFormat percentFormat;

    /**
     * Colors the value by its sign and prints it as a percent: 0.0123 gives "+1.23%" in stock_up,
     * -0.005 gives "-0.50%" in stock_down, and 0 gives "0.00%" in stock_order. urlPrefix adds the
     * "+" only for positives, because the format already writes the minus sign.
     */
    private void applyChangeRate(TextView view, float value) {
        String urlPrefix = "";
        if (value > 0) {
            view.setTextColor(getResources().getColor(R.color.stock_up));
            urlPrefix = "+";
        } else if (value < 0) {
            view.setTextColor(getResources().getColor(R.color.stock_down));
        } else {
            view.setTextColor(getResources().getColor(R.color.stock_order));
        }
        view.setText(urlPrefix + percentFormat.format(value));
    }

    /**
     * Unlike bindTrades, a null or empty list switches to the empty tip. Every item gets a divider
     * except the last: with 3 items, items 0 and 1 show it and item 2 hides it.
     */
    void bindTransfers(List<F10Bean.Transfer> transferList) {
        if (transferList != null && transferList.size() > 0) {
            transferEmptyTips.setVisibility(View.GONE);
            transferDataLayout.setVisibility(View.VISIBLE);
            // Rows are cleared before adding, so binding again replaces the list.
            transferLayout.removeAllViews();
            for (int i = 0; i < transferList.size(); i++) {
                F10Bean.Transfer transfer = transferList.get(i);
                View item = View.inflate(getContext(), R.layout.item_f10_transfer, null);
                TextView bgqView = item.findViewById(R.id.value0);
                TextView planView = item.findViewById(R.id.value1);
                TextView exDiviDateView = item.findViewById(R.id.value2);
                View dividerView = item.findViewById(R.id.divider);
                bgqView.setText(transfer.bgq);
                planView.setText(transfer.plan);
                exDiviDateView.setText(transfer.exDiviDate);
                if (i == transferList.size() - 1) {
                    dividerView.setVisibility(View.GONE);
                } else {
                    dividerView.setVisibility(View.VISIBLE);
                }
                transferLayout.addView(item);
            }
        } else {
            transferEmptyTips.setVisibility(View.VISIBLE);
            transferDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null body leaves the section as it was. LinkedHashMap keeps insertion order, so the rows
     * appear in the order they are put here.
     */
    void bindShareholder(F10Bean.Shareholder body) {
        if (body != null) {
            Map<String, String> dataMap = new LinkedHashMap<>();
            dataMap.put("总股本", NumberFormatter.formatWanYi(body.zgb) + "股");
            dataMap.put("流通A股", NumberFormatter.formatWanYi(body.ltgb) + "股");
            dataMap.put("第一大股东", body.bigStockHolder);
            // Rates are already in percent units, so they use numberFormat plus a literal "%":
            // 45.678 shows "45.68%". A rate of exactly 0 shows 暂无披露 instead of "0.00%".
            if (body.tenHolderRate == 0f) {
                dataMap.put("前十大股东合计占比", "暂无披露");
            } else {
                dataMap.put("前十大股东合计占比", numberFormat.format(body.tenHolderRate) + "%");
            }
            if (body.tenFlowHolderRate == 0f) {
                dataMap.put("前十大流通股东合计占比", "暂无披露");
            } else {
                dataMap.put("前十大流通股东合计占比", numberFormat.format(body.tenFlowHolderRate) + "%");
            }
            // Rows are rebuilt from scratch on every bind.
            shareholderLayout.removeAllViews();
            for (String s : dataMap.keySet()) {
                View item = View.inflate(getContext(), R.layout.item_f10_shareholder, null);
                TextView nameView = item.findViewById(R.id.name);
                TextView valueView = item.findViewById(R.id.value);
                nameView.setText(s);
                valueView.setText(dataMap.get(s));
                shareholderLayout.addView(item);
            }
        }
    }

    /**
     * A null or empty list switches to the empty tip, as in bindTransfers. The rating text picks
     * the color: 增持 or 买入 use stock_up, 减持 or 卖出 use stock_down, and anything else, including
     * null, uses stock_order, since equals called on a literal does not throw.
     */
    void bindOrgLevels(List<F10Bean.Orglevel> orglevelList) {
        if (orglevelList != null && orglevelList.size() > 0) {
            orgEmptyTips.setVisibility(View.GONE);
            orgDataLayout.setVisibility(View.VISIBLE);
            orgLayout.removeAllViews();
            for (int i = 0; i < orglevelList.size(); i++) {
                F10Bean.Orglevel orglevel = orglevelList.get(i);
                View item = View.inflate(getContext(), R.layout.item_f10_orglevel, null);
                TextView dateView = item.findViewById(R.id.date);
                TextView authorView = item.findViewById(R.id.author);
                TextView companyNameView = item.findViewById(R.id.company);
                TextView levelView = item.findViewById(R.id.level);
                dateView.setText(orglevel.pjsj);
                authorView.setText(orglevel.author);
                companyNameView.setText(orglevel.abbrChiName);
                levelView.setText(orglevel.pj);
                if ("增持".equals(orglevel.pj) || "买入".equals(orglevel.pj)) {
                    levelView.setTextColor(getResources().getColor(R.color.stock_up));
                } else if ("减持".equals(orglevel.pj) || "卖出".equals(orglevel.pj)) {
                    levelView.setTextColor(getResources().getColor(R.color.stock_down));
                } else {
                    levelView.setTextColor(getResources().getColor(R.color.stock_order));
                }
                orgLayout.addView(item);
            }
        } else {
            orgEmptyTips.setVisibility(View.VISIBLE);
            orgDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null body changes nothing. The tip line needs both highprice and tradedate; it fills the
     * new_top_up string with tradedate and then highprice, and renders the result as HTML.
     */
    void bindTransaction(F10Bean.Transaction body) {
        if (body != null) {
            if (body.highprice == null || body.tradedate == null) {
                transactionTips.setVisibility(View.GONE);
            } else {
                transactionTips.setVisibility(View.VISIBLE);
                transactionTips.setText(Html.fromHtml(getResources().getString(R.string.new_top_up, body.tradedate, body.highprice)));
            }


            // qjfxTable is read by position, with indexes 0 to 3 feeding stockValues, szValues,
            // tradeValues and rankValues. A list with fewer than four entries throws here, after
            // the tip is set but before any cell is filled.
            List<F10Bean.Transaction.Table> tables = body.qjfxTable;
            F10Bean.Transaction.Table stockTable = tables.get(0);
            F10Bean.Transaction.Table szTable = tables.get(1);
            F10Bean.Transaction.Table tradeTable = tables.get(2);
            F10Bean.Transaction.Table rankTable = tables.get(3);

            // Tables 0 to 2 hold numeric strings formatted by applyChangePercent; the five columns
            // follow the field suffixes RW, RM, R3M, R6M and R12M.
            applyChangePercent(stockValues[0], stockTable.changePCTRW);
            applyChangePercent(stockValues[1], stockTable.changePCTRM);
            applyChangePercent(stockValues[2], stockTable.changePCTR3M);
            applyChangePercent(stockValues[3], stockTable.changePCTR6M);
            applyChangePercent(stockValues[4], stockTable.changePCTR12M);

            applyChangePercent(szValues[0], szTable.changePCTRW);
            applyChangePercent(szValues[1], szTable.changePCTRM);
            applyChangePercent(szValues[2], szTable.changePCTR3M);
            applyChangePercent(szValues[3], szTable.changePCTR6M);
            applyChangePercent(szValues[4], szTable.changePCTR12M);

            applyChangePercent(tradeValues[0], tradeTable.changePCTRW);
            applyChangePercent(tradeValues[1], tradeTable.changePCTRM);
            applyChangePercent(tradeValues[2], tradeTable.changePCTR3M);
            applyChangePercent(tradeValues[3], tradeTable.changePCTR6M);
            applyChangePercent(tradeValues[4], tradeTable.changePCTR12M);
            // Rank values are text, and the part before "/" is colored black: "12/85" shows "12"
            // in black and "/85" in the default color. Without a "/", indexOf returns -1, setSpan
            // throws, and the catch shows the plain text instead; the four blocks below work the
            // same way.
            try {
                SpannableString wText = new SpannableString(rankTable.changePCTRW);
                wText.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, rankTable.changePCTRW.indexOf("/"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                rankValues[0].setText(wText);
            } catch (Exception e) {
                rankValues[0].setText(rankTable.changePCTRW);
            }

            try {
                SpannableString mText = new SpannableString(rankTable.changePCTRM);
                mText.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, rankTable.changePCTRM.indexOf("/"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                rankValues[1].setText(mText);
            } catch (Exception e) {
                rankValues[1].setText(rankTable.changePCTRM);
            }


            try {
                SpannableString mText3 = new SpannableString(rankTable.changePCTR3M);
                mText3.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, rankTable.changePCTR3M.indexOf("/"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                rankValues[2].setText(mText3);
            } catch (Exception e) {
                rankValues[2].setText(rankTable.changePCTR3M);
            }
            try {

                SpannableString mText6 = new SpannableString(rankTable.changePCTR6M);
                mText6.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, rankTable.changePCTR6M.indexOf("/"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                rankValues[3].setText(mText6);
            } catch (Exception e) {
                rankValues[3].setText(rankTable.changePCTR6M);
            }
            try {
                SpannableString mText12 = new SpannableString(rankTable.changePCTR12M);
                mText12.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, rankTable.changePCTR12M.indexOf("/"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                rankValues[4].setText(mText12);
            } catch (Exception e) {
                rankValues[4].setText(rankTable.changePCTR12M);
            }
        }
    }

    /**
     * Returns 0 for null or unparseable text, so "abc" gets the neutral color and prints "0.00"
     * instead of throwing.
     */
    private float parseFloat(String text) {
        try {
            return Float.valueOf(text);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Null or empty text shows "--" and leaves the text color unchanged. Other text is parsed,
     * colored by sign and printed with no "%": "3.456" gives "3.46" in stock_up, and "-1.2" gives
     * "-1.20" in stock_down.
     */
    private void applyChangePercent(TextView view, String change) {
        if (change == null || change.equals("")) {
            view.setText("--");
            return;
        }
        float value = parseFloat(change);
        if (value > 0f) {
            view.setTextColor(getResources().getColor(R.color.stock_up));
        } else if (value < 0f) {
            view.setTextColor(getResources().getColor(R.color.stock_down));
        } else {
            view.setTextColor(getResources().getColor(R.color.stock_order));
        }
        view.setText(numberFormat.format(value));
    }

    /**
     * Four ARGB colors assigned to pie slices by index, with slices past the fourth reusing the
     * last entry. As a field initializer, it is set before any bind method runs.
     */
    private int[] pieColors = new int[]{0xFFFF8C2E, 0xFF00AA00, 0xFF74BB21, 0xFFE93030};
}
