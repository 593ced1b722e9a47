/*
 * Shows an order book's bid and ask depth as two stacks of text rows, repainting them whenever new
 * market data arrives. Data enters through setMarketData, which renders only once the fragment is
 * started, or through bindMarketData, and then flows through renderDepth into fillRows, which runs
 * once for the sell container and once for the buy container. initViews has to run first, because
 * it fills in the two containers and the text sizes that fillRows reads.
 */
package com.velrodor.market.stock.fragment;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.AppConfig;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.sdk.market.UPMarketData;
import com.jalvotec.notes.R;

/**
 * 五档行情布局类
 *
 */
public class StockFiveFragment extends MarketBaseFragment implements View.OnClickListener{
    /**
     * Every child of each container is a RelativeLayout row whose child 1 shows the price and
     * child 2 the quantity; fillRows casts on that layout.
     */
    private LinearLayout buyContainer;
    private LinearLayout sellContainer;

    /**
     * Pixel sizes read in initViews; fillRows switches a row to smallTextSize when its two texts
     * together get long.
     */
    private int textSize;
    private int smallTextSize;

    @Override
    public void setState(int setState) {

    }

    /**
     * The old trade status is read before the super call so it can be compared with the incoming
     * one; with no earlier data it counts as 0, so data whose status is nonzero triggers
     * checkTradingState.
     */
    @Override
    public void setMarketData(UPMarketData data) {
        int state = 0;
        if (marketData != null) {
            state = marketData.tradeStatus;
        }

        super.setMarketData(data);
        if (data != null) {
            if (started) {
                if (data.tradeStatus != state) {
                    checkTradingState(data);
                }

                renderDepth(data);
            }
        }

    }

    @Override
    public void initViews(View view) {
        Resources res = getResources();
        textSize = res.getDimensionPixelSize(R.dimen.up_market_stock_five_text_size);
        smallTextSize = res.getDimensionPixelSize(R.dimen.up_market_stock_five_small_text_size);
        sellContainer = view.findViewById(R.id.up_market_stock_trade_sell);
        buyContainer = view.findViewById(R.id.up_market_stock_trade_buy);
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.up_market_stock_five_fragment;
    }

    /**
     * Unlike setMarketData, this calls checkTradingState and renders on every bind, with no
     * started check and no status comparison.
     */
    @Override
    public void bindMarketData(View view, @NonNull UPMarketData data) {
        checkTradingState(data);
        renderDepth(data);
    }

    private void checkTradingState(UPMarketData data) {
        if (AppConfig.isSpecialApp(getContext())) {
            return;
        }
    }

    /**
     * Without level2Data the rows are left untouched and keep whatever they showed before.
     */
    private void renderDepth(@NonNull UPMarketData data) {
        if (data.level2Data == null) {
            return;
        }

        fillRows(sellContainer, data);
        fillRows(buyContainer, data);

    }

    /**
     * The side is chosen by container identity, so any container other than sellContainer is
     * filled from the buy arrays.
     */
    private void fillRows(ViewGroup container, @NonNull UPMarketData data) {
        double[] prices;
        long[] numbers;
        if (container == sellContainer) {
            prices = data.level2Data.sellPrice;
            numbers = data.level2Data.sellQty;
        } else {
            prices = data.level2Data.buyPrice;
            numbers = data.level2Data.buyQty;
        }

        int rowCount = container.getChildCount();
        for (int i = 0; i < rowCount; i++) {
            RelativeLayout row = (RelativeLayout) container.getChildAt(i);

            TextView priceTextView = (TextView) row.getChildAt(1);
            TextView numberTextView = (TextView) row.getChildAt(2);

            // sell rows are laid out top-down from the highest level
            int index;
            if (container == sellContainer) {
                // With 5 rows, row 0 shows index 4 and row 4 shows index 0.
                index = rowCount - 1 - i;
            } else {
                index = i;
            }

            // A missing array, an index past its end, or a zero entry shows "--" in the neutral
            // color.
            if (prices != null && index < prices.length && prices[index] != 0) {
                priceTextView.setText(FormatUtil.formatNumber(prices[index], data.precision));
                // Prices are colored against prevSettle when category is 8 or trade status is 13,
                // and against preClose otherwise.
                if (data.category == 8 || data.tradeStatus == 13) {
                    priceTextView.setTextColor(ColorUtils.getChangeColor(getContext(), prices[index], data.prevSettle));
                } else {
                    priceTextView.setTextColor(ColorUtils.getChangeColor(getContext(), prices[index], data.preClose));
                }
            } else {
                priceTextView.setText("--");
                priceTextView.setTextColor(ColorUtils.getNeutralColor(getContext()));
            }

            if (numbers != null && index < numbers.length && numbers[index] != 0) {
                numberTextView.setText(FormatUtil.formatLargeNumber(numbers[index]));
            } else {
                numberTextView.setText("--");
            }

            // Both "--" placeholders give 4 characters and keep the normal size, while a
            // 7-character price with a 5-character quantity gives 12 and switches to the small
            // size; the else branch restores the size because rows are reused across updates.
            if (numberTextView.getText().length() + priceTextView.getText().length() > 11) {
                numberTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
                priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
            } else {
                numberTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

        }
    }

    @Override
    public void onClick(View view) {

    }
}
