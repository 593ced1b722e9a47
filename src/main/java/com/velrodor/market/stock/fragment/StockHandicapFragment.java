/*
 * Shows a stock's handicap panel: name, code, current price, change, change ratio and six paired
 * title and value slots whose labels and contents depend on the market. setMarketData and
 * bindMarketData both go through setHandicapTitles, which picks the title array and whether the
 * detail dialog can be opened. Both also go through updatePriceInfo, which fills the values
 * through one fill method chosen by the same type tests in the same order. In portrait, labels are
 * loaded through HandicapListCallback, which stores them and calls showLabels. Tapping the content
 * area opens a HandicapMoreFragment dialog that is kept and refreshed while it is visible.
 */
package com.velrodor.market.stock.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme.ThemeDataCenter;
import com.velrodor.common.theme.model.LabelInfo;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.sdk.market.UPMarketData;

import java.util.List;

/**
 * 个股盘口数据页面
 */
public class StockHandicapFragment extends MarketBaseFragment implements View.OnClickListener {

    /**
     * updatePriceInfo sets name and code only when this view is non-null, so a layout may omit the
     * name and code views.
     */
    private TextView stockNameView;
    private TextView stockCodeView;
    private RelativeLayout changeLayout;
    private TextView nowPriceView;
    private TextView changeValueView;
    private TextView changeRatioView;
    /**
     * Shown or hidden by setHandicapTitles together with the content area's click listener;
     * null-checked there, so a layout may omit it.
     */
    private View showMoreView;
    /**
     * Built only in portrait and stays null in landscape, which makes showLabels and showTagRows
     * return early. Index 0 to 3 holds the icon for label type "1" to "4".
     */
    private ImageView[] labelIcons;
    /**
     * Read only by showTagRows, indexed by label type the same way as labelIcons; showTagRows
     * returns early while any of these arrays is null or shorter than the label count.
     */
    private RelativeLayout[] rowLayouts;
    private View[] rowViews;
    private TextView[] rowTitles;
    /**
     * Package-private so HandicapListCallback can store the most recently loaded label list here.
     */
    List<LabelInfo> labelList;
    /**
     * Created lazily on the first tap and reused afterwards; updateDetailDialog refreshes it only
     * while it is visible.
     */
    private HandicapMoreFragment detailDialog;

    /**
     * Six paired slots: titleViews[i] labels valueViews[i]. Every fill method writes indexes 0 to
     * 5 without checks, and setHandicapTitles reads strings[i] for each, so both the layouts and
     * every title array must provide six entries.
     */
    private TextView[] titleViews;
    private TextView[] valueViews;

    /**
     * getLayoutId reads this, so it must be set before the layout is inflated. It also decides
     * whether label icons exist and whether labels are requested.
     */
    private boolean isLandscape;

    @Override
    public void setMarketData(UPMarketData marketData) {
        // The category is captured before super replaces this.marketData, so the test below
        // compares old and new; with no previous data the old type counts as 0.
        int oldMarketType = this.marketData != null ? this.marketData.category : 0;
        super.setMarketData(marketData);
        // Nothing is redrawn until the fragment is started. Titles are rebuilt only when the
        // category changes; price values and any visible dialog are refreshed on every update.
        if (marketData != null && started) {
            if (marketData.category != oldMarketType) {
                // 如果市场类型发生变化，需要更新界面
                setHandicapTitles(rootView, marketData);
            }
            updatePriceInfo(marketData);
            updateDetailDialog(marketData);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Decided once per fragment instance from the hosting context; a later orientation change
        // does not re-evaluate it in this fragment.
        isLandscape = MarketFormatter.isStockLandActivity(getContext());
    }

    @Override
    public int getLayoutId() {
        // Returns one of two layouts based on isLandscape, so onCreate must have run first.
        return isLandscape ? R.layout.up_market_stock_handicap_fragment_land : R.layout.up_market_stock_handicap_fragment;
    }

    @Override
    public void initViews(View rootView) {
        stockNameView = rootView.findViewById(R.id.up_market_stock_name);
        stockCodeView = rootView.findViewById(R.id.up_market_stock_code);
        changeLayout = rootView.findViewById(R.id.up_market_handicap_change_layout);
        nowPriceView = rootView.findViewById(R.id.up_market_now_price);
        changeValueView = rootView.findViewById(R.id.up_market_change_value);
        changeRatioView = rootView.findViewById(R.id.up_market_change_ratio);
        showMoreView = rootView.findViewById(R.id.up_market_show_more);

        // The view ids are looked up in slot order, so the title and value at the same index sit
        // in the same cell.
        titleViews = new TextView[] {
                rootView.findViewById(R.id.up_market_title_1),
                rootView.findViewById(R.id.up_market_title_2),
                rootView.findViewById(R.id.up_market_title_3),
                rootView.findViewById(R.id.up_market_title_4),
                rootView.findViewById(R.id.up_market_title_5),
                rootView.findViewById(R.id.up_market_title_6)
        };

        valueViews = new TextView[] {
                rootView.findViewById(R.id.up_market_value_1),
                rootView.findViewById(R.id.up_market_value_2),
                rootView.findViewById(R.id.up_market_value_3),
                rootView.findViewById(R.id.up_market_value_4),
                rootView.findViewById(R.id.up_market_value_5),
                rootView.findViewById(R.id.up_market_value_6)
        };

        // Landscape builds no label icons, which keeps every label path a no-op there.
        if (!isLandscape) {
            labelIcons = new ImageView[]{
                    rootView.findViewById(R.id.up_market_stock_label_rzrq_iv),
                    rootView.findViewById(R.id.up_market_stock_label_xg_iv),
                    rootView.findViewById(R.id.up_market_stock_label_cxg_iv),
                    rootView.findViewById(R.id.up_market_stock_label_gzy_iv)
            };
        }
    }

    @Override
    public void bindMarketData(View rootView, @NonNull UPMarketData marketData) {
        // Titles go first so the slots carry the right labels before values are written. Labels
        // are requested only in portrait, where the icon views exist.
        setHandicapTitles(rootView, marketData);
        updatePriceInfo(marketData);
        updateDetailDialog(marketData);
        if (!isLandscape) {
            requestHandicapList();
        }
    }

    /**
     * 设置页面上的盘口标题
     *
     * @param rootView   页面布局
     * @param marketData 个股行情数据
     */
    private void setHandicapTitles(View rootView, @NonNull UPMarketData marketData) {
        String[] strings;
        // showMore starts true. SHJ, non-HS index, foreign, SZB and category-0 stocks turn it off,
        // which hides the more entry and disables opening the detail dialog.
        boolean showMore = true;
        // The tests run in a fixed order and the first match wins. SHJ and Hong Kong are tested on
        // setCode, the rest on category. For example, setCode 8 takes the SHJ titles even when
        // category is 13. updatePriceInfo repeats this order so titles and values stay in step.
        if (isShjType(marketData.setCode)) {
            strings = getResources().getStringArray(R.array.up_market_shj_handicap_titles);
            showMore = false;
        } else if (isFutureType(marketData.category)) {
            strings = getResources().getStringArray(R.array.up_market_future_handicap_titles);
        } else if (isMetalType(marketData.category)) {
            strings = getResources().getStringArray(R.array.up_market_metal_handicap_titles);
        } else if (isIndexType(marketData.category)) {
            if (ColorUtils.isHsIndexMarket(marketData.setCode)) {
                strings = getResources().getStringArray(R.array.up_market_hs_index_handicap_titles);
            } else {
                strings = getResources().getStringArray(R.array.up_market_other_index_handicap_titles);
                showMore = false;
            }
        } else if (isFundType(marketData.category)) {
            strings = getResources().getStringArray(R.array.up_market_fund_handicap_titles);
        } else if (isForeignType(marketData.category)) {
            strings = getResources().getStringArray(R.array.up_market_foreign_handicap_titles);
            showMore = false;
        } else if (isHongKongType(marketData.setCode)) {
            strings = getResources().getStringArray(R.array.up_market_hk_handicap_titles);
        } else if (isSzbType(marketData.category)) {
            strings = getResources().getStringArray(R.array.up_market_szb_handicap_titles);
            showMore = false;
        } else {
            // Any category not matched above falls back to the stock titles; category 0
            // additionally hides the more entry.
            if (marketData.category == 0) {
                showMore = false;
            }
            strings = getResources().getStringArray(R.array.up_market_stock_handicap_titles);
        }
        // When showMore is false the listener is removed as well, so tapping the content no longer
        // opens the dialog. Without showMoreView, the listener is left as it was.
        if (showMoreView != null) {
            if (showMore) {
                showMoreView.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.up_market_handicap_content).setOnClickListener(this);
            } else {
                showMoreView.setVisibility(View.GONE);
                rootView.findViewById(R.id.up_market_handicap_content).setOnClickListener(null);
            }
        }
        // strings[i] throws if a title array has fewer than six entries; extra entries are
        // ignored.
        for (int i = 0; i < titleViews.length; i++) {
            titleViews[i].setText(strings[i]);
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the dialog with the base class's current marketData, which showDetailDialog
        // ignores when null.
        if (v.getId() == R.id.up_market_handicap_content) {
            showDetailDialog(marketData);
        }
    }

    /**
     * Called with setCode. The value 2, or anything ColorUtils.isHkMarket accepts, counts as Hong
     * Kong.
     */
    private boolean isHongKongType(int marketType) {
        return marketType == 2 || ColorUtils.isHkMarket(marketType);
    }

    /**
     * Called with category. The value 5, or anything ColorUtils.isIndexType accepts, counts as an
     * index.
     */
    private boolean isIndexType(int marketType) {
        return marketType == 5 || ColorUtils.isIndexType(marketType);
    }

    /**
     * 刷新价格信息
     *
     * @param marketData 市场数据对象
     */
    private void updatePriceInfo(UPMarketData marketData) {
        // One color derived from the sign of change is shared by the price, the change and the
        // ratio; the suspended-status branch overrides the change color.
        int changeColor = ColorUtils.getChangeColor(getContext(), marketData.change);
        if (stockNameView != null) {
            stockNameView.setText(marketData.name);
            stockCodeView.setText(marketData.code);
        }
        // The price is always formatted from close with the quote's precision, whatever the trade
        // status.
        String nowPrice = ColorUtils.formatPrice(marketData.close, marketData.precision);
        nowPriceView.setText(nowPrice);
        nowPriceView.setTextColor(changeColor);
        // For trade statuses 3, 100, 101 and 102 the change slot shows the status text in the down
        // color and the ratio is hidden. The else branch makes the ratio visible again once the
        // status changes.
        if (isOtherStockType(marketData.tradeStatus)) {
            changeValueView.setText(MarketFormatter.getTradeStatusText(getContext(), marketData.tradeStatus));
            changeValueView.setTextColor(ColorUtils.getDownColor(getContext()));

            changeRatioView.setVisibility(View.GONE);
        } else {
            String change = MarketFormatter.formatValue(marketData.change, marketData.precision, marketData.close);
            changeValueView.setText(change);
            changeValueView.setTextColor(changeColor);

            String changeRatio = MarketFormatter.formatPercentChecked(marketData.changeRate, marketData.change, marketData.close);
            changeRatioView.setText(changeRatio);
            changeRatioView.setTextColor(changeColor);

            changeRatioView.setVisibility(View.VISIBLE);
        }
        // The branch order matches setHandicapTitles. The mapping is: SHJ to fillIndexValues,
        // futures and metals to fillMetalValues, HS indexes to fillWarrantValues, other indexes to
        // fillFundValues, funds to fillBondValues, foreign to fillForeignValues, Hong Kong to
        // fillHongKongValues, SZB to fillFutureValues, everything else to fillStockValues.
        if (isShjType(marketData.setCode)) {
            fillIndexValues(marketData);
        } else if (isFutureType(marketData.category)) {
            // Futures pass settle as true, so settlePrice becomes the reference price; metals pass
            // false and use preClose.
            fillMetalValues(marketData, true);
        } else if (isMetalType(marketData.category)) {
            fillMetalValues(marketData, false);
        } else if (isIndexType(marketData.category)) {
            if (ColorUtils.isHsIndexMarket(marketData.setCode)) {
                fillWarrantValues(marketData);
            } else {
                fillFundValues(marketData);
            }
        } else if (isFundType(marketData.category)) {
            fillBondValues(marketData);
        } else if (isForeignType(marketData.category)) {
            fillForeignValues(marketData);
        } else if (isHongKongType(marketData.setCode)) {
            fillHongKongValues(marketData);
        } else if (isSzbType(marketData.category)) {
            fillFutureValues(marketData);
        } else {
            fillStockValues(marketData);
        }
    }

    /**
     * 填加数据到SHJ类型盘口
     */
    private void fillIndexValues(UPMarketData marketData) {
        // Slots hold low, close, settlePrice, preClose, high and amount. Colors compare against
        // settlePrice rather than preClose, and slots 2, 3 and 5 keep whatever color they had.
        valueViews[0].setText(FormatUtil.formatNumber(marketData.low, marketData.precision));
        valueViews[1].setText(FormatUtil.formatNumber(marketData.close, marketData.precision));
        valueViews[2].setText(FormatUtil.formatNumber(marketData.settlePrice, marketData.precision));
        valueViews[3].setText(FormatUtil.formatNumber(marketData.preClose, marketData.precision));
        valueViews[4].setText(FormatUtil.formatNumber(marketData.high, marketData.precision));
        valueViews[5].setText(FormatUtil.formatLargeNumber(marketData.amount));

        valueViews[0].setTextColor(MarketFormatter.getValueColor(getContext(), marketData.low, marketData.settlePrice));
        valueViews[1].setTextColor(MarketFormatter.getValueColor(getContext(), marketData.close, marketData.settlePrice));
        valueViews[4].setTextColor(MarketFormatter.getValueColor(getContext(), marketData.high, marketData.settlePrice));
    }

    /**
     * 填加数据到港股类型盘口
     */
    private void fillHongKongValues(UPMarketData marketData) {
        // Slot 4 is total market value and slot 5 is turnover rate, formatted without the quote's
        // precision; only low, close and high are colored against preClose.
        valueViews[0].setText(FormatUtil.formatNumber(marketData.low, marketData.precision));
        valueViews[1].setText(FormatUtil.formatNumber(marketData.close, marketData.precision));
        valueViews[2].setText(FormatUtil.formatNumber(marketData.high, marketData.precision));
        valueViews[3].setText(FormatUtil.formatNumber(marketData.preClose, marketData.precision));
        valueViews[4].setText(FormatUtil.formatLargeNumber(marketData.totalMarketValue));
        valueViews[5].setText(FormatUtil.formatNumber(marketData.turnoverRate));

        valueViews[0].setTextColor(MarketFormatter.getValueColor(getContext(), marketData.low, marketData.preClose));
        valueViews[1].setTextColor(MarketFormatter.getValueColor(getContext(), marketData.close, marketData.preClose));
        valueViews[2].setTextColor(MarketFormatter.getValueColor(getContext(), marketData.high, marketData.preClose));
    }

    /**
     * 填加数据到SZB类型盘口
     */
    private void fillFutureValues(UPMarketData marketData) {
        // The best bid and ask default to 0.0 when level-2 data or its first price level is
        // missing; 0.0 is then formatted and colored as the value.
        double bidPrice = 0.0, askPrice = 0.0;
        if (marketData.level2Data != null) {
            if (marketData.level2Data.buyPrice != null && marketData.level2Data.buyPrice.length > 0) {
                bidPrice = marketData.level2Data.buyPrice[0];
            }
            if (marketData.level2Data.sellPrice != null && marketData.level2Data.sellPrice.length > 0) {
                askPrice = marketData.level2Data.sellPrice[0];
            }
        }

        valueViews[0].setText(FormatUtil.formatNumber(bidPrice, marketData.precision));
        valueViews[1].setText(FormatUtil.formatNumber(askPrice, marketData.precision));
        valueViews[2].setText(FormatUtil.formatNumber(marketData.low, marketData.precision));
        valueViews[3].setText(FormatUtil.formatNumber(marketData.close, marketData.precision));
        valueViews[4].setText(FormatUtil.formatLargeNumber(marketData.amount));
        valueViews[5].setText(FormatUtil.formatLargeNumber(marketData.totalMarketValue));

        // The bid and ask colors come from ColorUtils.getValueColor, while low and close use
        // MarketFormatter.getValueColor; all four compare against preClose.
        valueViews[0].setTextColor(ColorUtils.getValueColor(getContext(), bidPrice, marketData.preClose));
        valueViews[1].setTextColor(ColorUtils.getValueColor(getContext(), askPrice, marketData.preClose));
        valueViews[2].setTextColor(MarketFormatter.getValueColor(getContext(), marketData.low, marketData.preClose));
        valueViews[3].setTextColor(MarketFormatter.getValueColor(getContext(), marketData.close, marketData.preClose));

        // 横屏时第三项文字过长，隐藏最后两项
        if (isLandscape && valueViews[2].getText().length() > 8){
            // The test reads the text just written to slot 2. For example, a low formatted as
            // "12345.678" (9 characters) hides slots 4 and 5. Nothing in this method makes them
            // visible again.
            titleViews[4].setVisibility(View.GONE);
            titleViews[5].setVisibility(View.GONE);
            valueViews[4].setVisibility(View.GONE);
            valueViews[5].setVisibility(View.GONE);
        }
    }

    /**
     * 填加数据到期货、贵金属类型盘口
     */
    private void fillMetalValues(UPMarketData marketData, boolean settle) {
        // Slot 3 shows this reference price, and the colors of slots 0, 1, 2, 4 and 5 are all
        // judged against it.
        double preClosePrice = settle ? marketData.settlePrice : marketData.preClose;

        // Slots 0 and 1 show "--" when there is no level-2 data or its volume is 0. Slot 1 is
        // volume × price; for example, 1,000 × 25.5 = 25,500 before formatLargeNumber.
        valueViews[0].setText(marketData.level2Data == null || marketData.level2Data.volume == 0 ? "--" : FormatUtil.formatNumber(marketData.level2Data.price));
        valueViews[1].setText(marketData.level2Data == null || marketData.level2Data.volume == 0 ? "--" : FormatUtil.formatLargeNumber(marketData.level2Data.volume * marketData.level2Data.price));
        // Slots 2 to 5 hold high, the reference price, low and close; slot 3 is never colored
        // here.
        valueViews[2].setText(FormatUtil.formatNumber(marketData.high, marketData.precision));
        valueViews[3].setText(FormatUtil.formatNumber(preClosePrice, marketData.precision));
        valueViews[4].setText(FormatUtil.formatNumber(marketData.low, marketData.precision));
        valueViews[5].setText(FormatUtil.formatNumber(marketData.close, marketData.precision));

        // The average color compares the level-2 price against the same reference price used for
        // the other slots.
        if (marketData.level2Data != null) {
            // With null level-2 data, slots 0 and 1 show "--" and keep their previous color. With
            // a zero volume, they show "--" but are still colored from the price.
            int averageColor = MarketFormatter.getValueColor(getContext(), marketData.level2Data.price, preClosePrice);
            valueViews[0].setTextColor(averageColor);
            valueViews[1].setTextColor(averageColor);
        }
        valueViews[2].setTextColor(MarketFormatter.getValueColor(getContext(), marketData.high, preClosePrice));
        valueViews[4].setTextColor(MarketFormatter.getValueColor(getContext(), marketData.low, preClosePrice));
        valueViews[5].setTextColor(MarketFormatter.getValueColor(getContext(), marketData.close, preClosePrice));
    }

    /**
     * 填加数据到沪深指数类型盘口
     */
    private void fillWarrantValues(UPMarketData marketData) {
        // Slots 1, 3 and 5 show the raw String.valueOf of the rise, fall and flat counts. Their
        // colors are fixed (up, down, flat) whatever the values are.
        valueViews[0].setText(FormatUtil.formatNumber(marketData.low, marketData.precision));
        valueViews[1].setText(String.valueOf(marketData.riseCount));
        valueViews[2].setText(FormatUtil.formatNumber(marketData.close, marketData.precision));
        valueViews[3].setText(String.valueOf(marketData.fallCount));
        valueViews[4].setText(FormatUtil.formatNumber(marketData.high, marketData.precision));
        valueViews[5].setText(String.valueOf(marketData.equalCount));

        // Price slots 0, 2 and 4 (low, close, high) are colored against preClose.
        valueViews[0].setTextColor(MarketFormatter.getValueColor(getContext(), marketData.low, marketData.preClose));
        valueViews[1].setTextColor(ColorUtils.getUpColor(getContext()));
        valueViews[2].setTextColor(MarketFormatter.getValueColor(getContext(), marketData.close, marketData.preClose));
        valueViews[3].setTextColor(ColorUtils.getDownColor(getContext()));
        valueViews[4].setTextColor(MarketFormatter.getValueColor(getContext(), marketData.high, marketData.preClose));
        valueViews[5].setTextColor(ColorUtils.getFlatColor(getContext()));
    }

    /**
     * 填加数据到其他指数类型盘口
     */
    private void fillFundValues(UPMarketData marketData) {
        // Used for indexes outside the HS set. Slot 4 is total market value and slot 5 is
        // indexValue, formatted without the quote's precision.
        valueViews[0].setText(FormatUtil.formatNumber(marketData.low, marketData.precision));
        valueViews[1].setText(FormatUtil.formatNumber(marketData.close, marketData.precision));
        valueViews[2].setText(FormatUtil.formatNumber(marketData.high, marketData.precision));
        valueViews[3].setText(FormatUtil.formatNumber(marketData.preClose, marketData.precision));
        valueViews[4].setText(FormatUtil.formatLargeNumber(marketData.totalMarketValue));
        valueViews[5].setText(FormatUtil.formatNumber(marketData.indexValue));

        valueViews[0].setTextColor(MarketFormatter.getValueColor(getContext(), marketData.low, marketData.preClose));
        valueViews[1].setTextColor(MarketFormatter.getValueColor(getContext(), marketData.close, marketData.preClose));
        valueViews[2].setTextColor(MarketFormatter.getValueColor(getContext(), marketData.high, marketData.preClose));
    }

    /**
     * 填加数据到基金类型盘口
     */
    private void fillBondValues(UPMarketData marketData) {
        // Used for funds. The slot layout matches the normal branch of fillStockValues: low,
        // close, high, preClose, total market value, turnover rate.
        valueViews[0].setText(FormatUtil.formatNumber(marketData.low, marketData.precision));
        valueViews[1].setText(FormatUtil.formatNumber(marketData.close, marketData.precision));
        valueViews[2].setText(FormatUtil.formatNumber(marketData.high, marketData.precision));
        valueViews[3].setText(FormatUtil.formatNumber(marketData.preClose, marketData.precision));
        valueViews[4].setText(FormatUtil.formatLargeNumber(marketData.totalMarketValue));
        valueViews[5].setText(FormatUtil.formatNumber(marketData.turnoverRate));

        valueViews[0].setTextColor(MarketFormatter.getValueColor(getContext(), marketData.low, marketData.preClose));
        valueViews[1].setTextColor(MarketFormatter.getValueColor(getContext(), marketData.close, marketData.preClose));
        valueViews[2].setTextColor(MarketFormatter.getValueColor(getContext(), marketData.high, marketData.preClose));
    }

    /**
     * 填加数据到外汇类型盘口
     */
    private void fillForeignValues(UPMarketData marketData) {
        // The bid and ask are read from the first level-2 price levels with a 0.0 fallback. They
        // fill slots 4 and 5, after low, close, high and preClose in slots 0 to 3.
        double bidPrice = 0.0, askPrice = 0.0;
        if (marketData.level2Data != null) {
            if (marketData.level2Data.buyPrice != null && marketData.level2Data.buyPrice.length > 0) {
                bidPrice = marketData.level2Data.buyPrice[0];
            }
            if (marketData.level2Data.sellPrice != null && marketData.level2Data.sellPrice.length > 0) {
                askPrice = marketData.level2Data.sellPrice[0];
            }
        }

        // preClose in slot 3 is left uncolored, as in the other fill methods.
        valueViews[0].setText(FormatUtil.formatNumber(marketData.low, marketData.precision));
        valueViews[1].setText(FormatUtil.formatNumber(marketData.close, marketData.precision));
        valueViews[2].setText(FormatUtil.formatNumber(marketData.high, marketData.precision));
        valueViews[3].setText(FormatUtil.formatNumber(marketData.preClose, marketData.precision));
        valueViews[4].setText(FormatUtil.formatNumber(bidPrice, marketData.precision));
        valueViews[5].setText(FormatUtil.formatNumber(askPrice, marketData.precision));

        valueViews[0].setTextColor(MarketFormatter.getValueColor(getContext(), marketData.low, marketData.preClose));
        valueViews[1].setTextColor(MarketFormatter.getValueColor(getContext(), marketData.close, marketData.preClose));
        valueViews[2].setTextColor(MarketFormatter.getValueColor(getContext(), marketData.high, marketData.preClose));
        valueViews[4].setTextColor(ColorUtils.getValueColor(getContext(), bidPrice, marketData.preClose));
        valueViews[5].setTextColor(ColorUtils.getValueColor(getContext(), askPrice, marketData.preClose));
    }

    /**
     * 填加数据到其他股票类型盘口
     */
    private void fillStockValues(UPMarketData marketData) {
        // For trade statuses 3, 100, 101 and 102, only preClose is shown; the other slots read
        // "--", and slots 0 to 2 take the down color. In both branches slots 3 to 5 keep their
        // previous colors.
        if (isOtherStockType(marketData.tradeStatus)) {
            valueViews[0].setText("--");
            valueViews[1].setText("--");
            valueViews[2].setText("--");
            valueViews[3].setText(ColorUtils.formatPrice(marketData.preClose, marketData.precision));
            valueViews[4].setText("--");
            valueViews[5].setText("--");
            valueViews[0].setTextColor(ColorUtils.getDownColor(getContext()));
            valueViews[1].setTextColor(ColorUtils.getDownColor(getContext()));
            valueViews[2].setTextColor(ColorUtils.getDownColor(getContext()));
        } else {
            valueViews[0].setText(FormatUtil.formatNumber(marketData.low, marketData.precision));
            valueViews[1].setText(FormatUtil.formatNumber(marketData.close, marketData.precision));
            valueViews[2].setText(FormatUtil.formatNumber(marketData.high, marketData.precision));
            valueViews[3].setText(FormatUtil.formatNumber(marketData.preClose, marketData.precision));
            valueViews[4].setText(FormatUtil.formatLargeNumber(marketData.totalMarketValue));
            valueViews[5].setText(FormatUtil.formatNumber(marketData.turnoverRate));

            valueViews[0].setTextColor(MarketFormatter.getValueColor(getContext(), marketData.low, marketData.preClose));
            valueViews[1].setTextColor(MarketFormatter.getValueColor(getContext(), marketData.close, marketData.preClose));
            valueViews[2].setTextColor(MarketFormatter.getValueColor(getContext(), marketData.high, marketData.preClose));
        }
    }

    public void onVisibilityChanged(int visibility) {

    }

    public void onRefresh() {

    }

    /**
     * 请求个股标签数据
     */
    private void requestHandicapList() {
        // Returns without requesting when detached or before any quote is set. Both setCode and
        // code are needed to identify the stock.
        if (getContext() == null || marketData == null) {
            return;
        }
        // The result arrives through HandicapListCallback, which stores the list in labelList and
        // calls showLabels.
        ThemeDataCenter.loadLabels(getContext(), marketData.setCode, marketData.code, new HandicapListCallback(this));
    }

    /**
     * 展示盘口详情
     *
     * @param data 市场数据类
     */
    private void showDetailDialog(UPMarketData data) {
        // A null quote is ignored, so no dialog is created or shown.
        if (data == null) {
            return;
        }
        // One dialog instance is reused across taps and keeps receiving data afterwards.
        if (detailDialog == null) {
            detailDialog = new HandicapMoreFragment();
        }
        detailDialog.setMarketData(data);
        // Data is pushed before this check, so a dialog that is already showing is only refreshed,
        // not added a second time.
        if (!detailDialog.isShowing()) {
            detailDialog.show(getChildFragmentManager(), "");
        }
    }

    /**
     * 更新盘口详情界面
     *
     * @param data 市场数据类
     */
    private void updateDetailDialog(UPMarketData data) {
        // Uses isVisible rather than isShowing, so a dialog that exists but is not visible gets no
        // updates; the next showDetailDialog call pushes fresh data.
        if (detailDialog != null && detailDialog.isVisible()) {
            detailDialog.setMarketData(data);
        }
    }

    /**
     * 展示个股标签图标（最多四个）
     *
     * @param list 标签数据列表
     */
    void showLabels(List<LabelInfo> list) {
        // Icons are only ever made visible here, never hidden, so a later list without a type
        // leaves an earlier icon showing.
        if (list == null || list.isEmpty()) {
            return;
        }
        // Reads marketData.category, so a quote must already be set; categories rejected by
        // ColorUtils.supportsLabels show no icons.
        if (!ColorUtils.supportsLabels(marketData.category)) {
            return;
        }
        // Only the first four labels are examined. For example, a list of six gives loopCount 4,
        // so the fifth and sixth labels are ignored.
        int maxSize = 4;
        int loopCount = list.size() > maxSize ? maxSize : list.size();
        // In landscape labelIcons is null, so the method returns with nothing shown.
        if (labelIcons == null || labelIcons.length < loopCount) {
            return;
        }
        for (int i = 0; i < loopCount; i++) {
            LabelInfo tag = list.get(i);
            // Type "1" to "4" maps to icon 0 to 3, and any other type is skipped. A duplicate type
            // just sets the same icon visible again.
            if ("1".equals(tag.type)) {
                labelIcons[0].setVisibility(View.VISIBLE);
            }
            if ("2".equals(tag.type)) {
                labelIcons[1].setVisibility(View.VISIBLE);
            } else if ("3".equals(tag.type)) {
                labelIcons[2].setVisibility(View.VISIBLE);
            }
            if ("4".equals(tag.type)) {
                labelIcons[3].setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 展示标签图标及标签行
     *
     * @param list 标签数据列表
     */
    private void showTagRows(List<LabelInfo> list) {
        // Caps the list at four entries as showLabels does, but also fills the matching row's
        // title and tag.
        if (list == null || list.isEmpty()) {
            return;
        }
        int maxSize = 4;
        int loopCount = list.size() > maxSize ? maxSize : list.size();
        // Every one of the four arrays must be present and hold at least loopCount views;
        // otherwise nothing is shown at all.
        if (labelIcons == null || labelIcons.length < loopCount
                || rowViews == null || rowViews.length < loopCount
                || rowTitles == null || rowTitles.length < loopCount
                || rowLayouts == null || rowLayouts.length < loopCount) {
            return;
        }
        for (int i = 0; i < loopCount; i++) {
            LabelInfo tag = list.get(i);
            // Same type-to-slot mapping as showLabels. Each matching row also gets the tag text
            // and stores tag.code on its layout.
            if ("1".equals(tag.type)) {
                labelIcons[0].setVisibility(View.VISIBLE);
                rowViews[0].setVisibility(View.VISIBLE);
                rowLayouts[0].setVisibility(View.VISIBLE);
                rowTitles[0].setText(tag.name);
                rowLayouts[0].setTag(tag.code);
            }
            if ("2".equals(tag.type)) {
                labelIcons[1].setVisibility(View.VISIBLE);
                rowViews[1].setVisibility(View.VISIBLE);
                rowLayouts[1].setVisibility(View.VISIBLE);
                rowTitles[1].setText(tag.name);
                rowLayouts[1].setTag(tag.code);
            } else if ("3".equals(tag.type)) {
                labelIcons[2].setVisibility(View.VISIBLE);
                rowViews[2].setVisibility(View.VISIBLE);
                rowLayouts[2].setVisibility(View.VISIBLE);
                rowTitles[2].setText(tag.name);
                rowLayouts[2].setTag(tag.code);
            }
            if ("4".equals(tag.type)) {
                labelIcons[3].setVisibility(View.VISIBLE);
                rowViews[3].setVisibility(View.VISIBLE);
                rowLayouts[3].setVisibility(View.VISIBLE);
                rowTitles[3].setText(tag.name);
                rowLayouts[3].setTag(tag.code);
            }
        }
    }

    /**
     * Compared against setCode, not category, in this class.
     */
    private boolean isShjType(int marketType) {
        return marketType == 8;
    }

    /**
     * Compared against category; selects the SZB titles and fillFutureValues.
     */
    private boolean isSzbType(int marketType) {
        return marketType == 18;
    }

    /**
     * Compared against category; futures use settlePrice as the reference price.
     */
    private boolean isFutureType(int marketType) {
        return marketType == 13;
    }

    /**
     * Compared against category; metals use preClose as the reference price.
     */
    private boolean isMetalType(int marketType) {
        return marketType == 14;
    }

    /**
     * Compared against category; funds use fillBondValues.
     */
    private boolean isFundType(int marketType) {
        return marketType == 9;
    }

    /**
     * Compared against category; foreign markets hide the more entry and show bid and ask in slots
     * 4 and 5.
     */
    private boolean isForeignType(int marketType) {
        return marketType == 15;
    }

    /**
     * Takes a trade status, not a market type. These four values switch the change slot to status
     * text and the stock slots to "--" placeholders.
     */
    private boolean isOtherStockType(int tradeStatus) {
        return tradeStatus == 3
                || tradeStatus == 100
                || tradeStatus == 101
                || tradeStatus == 102;
    }
}
