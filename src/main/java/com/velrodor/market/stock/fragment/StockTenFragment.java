package com.velrodor.market.stock.fragment;

import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.market.stock.MarketPageFragment;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.market.helper.MarketNavigator;
import com.velrodor.sdk.market.UPMarketData;

/**
 * 十档买卖盘fragment
 */
public class StockTenFragment extends MarketBaseFragment implements View.OnClickListener {
    /**
     * Pixel text sizes for row cells; bindTradeRows switches between the two on every bind.
     */
    private int normalTextSize;
    private int smallTextSize;
    private TextView buyNumText;
    private TextView sellNumText;
    private TextView buyPriceText;
    private TextView sellPriceText;
    private TextView buyVolText;
    private TextView sellVolText;
    private LinearLayout sellContainer;
    private LinearLayout buyContainer;

    @Override
    public void setMarketData(UPMarketData marketData) {
        super.setMarketData(marketData);
        // Until the view exists, only super stores the data, because binding needs the rows that
        // initViews creates.
        if (marketData != null && rootView != null) {
            bindData(marketData);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.up_market_stock_ten_fragment;
    }

    @Override
    public void initViews(View rootView) {
        normalTextSize = getResources().getDimensionPixelSize(R.dimen.up_market_stock_five_text_size);
        smallTextSize = getResources().getDimensionPixelSize(R.dimen.up_market_stock_five_small_text_size);

        buyNumText = rootView.findViewById(R.id.up_market_stock_buy_num);
        sellNumText = rootView.findViewById(R.id.up_market_stock_sell_num);
        buyPriceText = rootView.findViewById(R.id.up_market_stock_buy_price);
        sellPriceText = rootView.findViewById(R.id.up_market_stock_sell_price);
        buyVolText = rootView.findViewById(R.id.up_market_stock_buy_vol);
        sellVolText = rootView.findViewById(R.id.up_market_stock_sell_vol);
        sellContainer = rootView.findViewById(R.id.up_market_stock_trade_sell);
        buyContainer = rootView.findViewById(R.id.up_market_stock_trade_buy);
        // Whether this entry is visible is decided later in bindMarketData.
        rootView.findViewById(R.id.up_market_view_thousand).setOnClickListener(this);

        // Title rows must exist before any bind, since bindTradeRows only walks the containers'
        // existing children.
        addTitleRows(sellContainer);
        addTitleRows(buyContainer);

        // 显示在中间
        ScrollView scrollView = rootView.findViewById(R.id.up_market_scroll_view);
        View stockTenWrap = rootView.findViewById(R.id.up_market_scroll_content);
        // Posted rather than run now so that the scroll view and its content have been measured.
        rootView.post(new ScrollToContentRunnable(this ,scrollView ,stockTenWrap));

        MarketPageFragment.bindTouchListener(this, scrollView);
    }

    /**
     * Nothing is requested here; data arrives through setMarketData and bindMarketData.
     */
    @Override
    public void startRefreshData(int curPagePos) {

    }

    @Override
    public void stopRefreshData() {

    }

    private void addTitleRows(ViewGroup container) {
        String [] titles ;
        // An identity comparison with the field picks the sell titles, and any other container
        // gets the buy titles.
        if (container == sellContainer) {
            titles = getResources().getStringArray(R.array.up_market_stock_ten_sell_titles);
        } else {
            titles = getResources().getStringArray(R.array.up_market_stock_ten_buy_titles);
        }
        int len = titles.length;
        for (int i = 0 ; i < len ; i++) {
            String title = titles[i];
            // Inflated with the container as parent for its layout params but attached by hand,
            // one row per title.
            View rowView = LayoutInflater.from(getContext()).inflate(R.layout.up_market_stock_ten_item, container, false);
            TextView txtTitle = rowView.findViewById(R.id.up_market_stock_trade_title);
            txtTitle.setText(title);
            container.addView(rowView);
        }
    }
    @Override
    public void bindMarketData(View contentView, @NonNull UPMarketData marketData) {
        // Shows the entry and its divider only for set code 0; other codes leave their visibility
        // unchanged here.
        if (marketData.setCode == 0) {
            contentView.findViewById(R.id.up_market_view_thousand).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.up_market_view_thousand_divider).setVisibility(View.VISIBLE);
        }
        bindData(marketData);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.up_market_view_thousand){
            MarketNavigator.openThousandPage(getContext(), marketData);
        }
    }

    private void bindData(@NonNull UPMarketData marketData) {
        // Without level2 data nothing is updated, so the views keep their previous text.
        if (marketData.level2Data == null) {
            return;
        }
        buyNumText.setText(FormatUtil.formatLargeNumber(marketData.level2Data.buyNum));
        sellNumText.setText(FormatUtil.formatLargeNumber(marketData.level2Data.sellNum));

        buyPriceText.setText(ColorUtils.formatPrice(marketData.level2Data.buyAvgPrice,marketData.precision));
        sellPriceText.setText(ColorUtils.formatPrice(marketData.level2Data.sellAvgPrice,marketData.precision));
        buyVolText.setText(FormatUtil.formatLargeNumber(marketData.level2Data.buyVolume));
        sellVolText.setText(FormatUtil.formatLargeNumber(marketData.level2Data.sellVolume));

        // Average prices are coloured against the previous close through MarketFormatter.
        buyPriceText.setTextColor(MarketFormatter.getValueColor(getContext(), marketData.level2Data.buyAvgPrice, marketData.preClose));
        sellPriceText.setTextColor(MarketFormatter.getValueColor(getContext(), marketData.level2Data.sellAvgPrice, marketData.preClose));

        bindTradeRows(sellContainer, marketData);
        bindTradeRows(buyContainer, marketData);
    }

    private void bindTradeRows(ViewGroup container, @NonNull UPMarketData marketData) {
        double[] prices;
        long[] volumes;
        if (container == sellContainer) {
            prices = marketData.level2Data.sellPrice;
            volumes = marketData.level2Data.sellQty;
        } else {
            prices = marketData.level2Data.buyPrice;
            volumes = marketData.level2Data.buyQty;
        }
        // The row count comes from the title rows, not from the length of the data arrays.
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View row = container.getChildAt(i);
            TextView priceText = row.findViewById(R.id.up_market_stock_trade_price);
            TextView volumeText = row.findViewById(R.id.up_market_stock_trade_vol);

            int index;
            if (container == sellContainer) {
                // Sell rows are filled in reverse: with 10 rows, row 0 shows index 9 and row 9
                // shows index 0.
                index = count - 1 - i;
            } else {
                index = i;
            }
            // A missing array, too few levels or a zero price all show -- in the default colour.
            if (prices == null || index >= prices.length || prices[index] == 0d) {
                priceText.setText("--");
                priceText.setTextColor(ColorUtils.getDefaultColor(getContext()));
            } else {
                priceText.setText(FormatUtil.formatNumber(prices[index], marketData.precision));
                priceText.setTextColor(ColorUtils.getPriceColor(getContext(), prices[index], marketData.preClose));
            }

            // Volumes follow the same rule, with a zero quantity also shown as --.
            if (volumes == null || index >= volumes.length || volumes[index] == 0) {
                volumeText.setText("--");
            } else {
                volumeText.setText(FormatUtil.formatLargeNumber(volumes[index]));
            }
            // When the price and volume text together exceed 11 characters, both cells shrink:
            // 1234.56 (7) plus 12345 (5) makes 12, so smallTextSize is used. The else branch
            // restores the normal size, because rows are rebound on every update.
            if (volumeText.getText().length() + priceText.getText().length() > 11) {
                volumeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
                priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
            } else {
                volumeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            }
        }
    }

}
