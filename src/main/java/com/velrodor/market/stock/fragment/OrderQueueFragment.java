/*
 * Shows the order queue for a buy side and a sell side of one security. startRefreshData asks
 * MarketClient for the queue under request id 0, and OrderQueueDataCallback stores the reply in
 * queueItems. updateQueueViews then writes, for each side, the price, total volume, order count,
 * average volume per order and the item list. Prices are colored against marketData.close, so
 * setMarketData redraws when a non-zero close first arrives. initViews must run before any
 * refresh, because it creates the client and binds every view that updateQueueViews writes.
 */
package com.velrodor.market.stock.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.UrlRouter;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.market.view.MarketStockOrderQueueView;
import com.velrodor.sdk.market.MarketClient;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.data.MoneyFlow;

import java.util.List;

/**
 * 行情-排队信息
 */
public class OrderQueueFragment extends MarketBaseFragment implements View.OnClickListener {

    /**
     * Sell-side views, filled from entries with flag 2; the buy-side views below take flag 1.
     */
    private TextView sellPriceView;
    private TextView sellVolumeView;
    private TextView sellNumView;
    private TextView sellVolumeOfNumView;
    private MarketStockOrderQueueView sellQueueView;
    private TextView buyPriceView;
    private TextView buyVolumeView;
    private TextView buyNumView;
    private TextView buyVolumeOfNumView;
    private MarketStockOrderQueueView buyQueueView;

    /**
     * Created in initViews and null before then, which is why startRefreshData and stopRefreshData check
     * it.
     */
    private MarketClient queueManager;

    /**
     * Package-private so OrderQueueDataCallback can replace it. It is null until the first primary
     * response, and updateQueueViews does nothing while it is null.
     */
    List<MoneyFlow> queueItems;

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.up_market_stock_factor_tab_queue);
    }

    @Override
    public void initViews(View view) {
        TextView limitTipsView = view.findViewById(R.id.up_market_order_queue_limit_tips);
        sellPriceView = view.findViewById(R.id.up_market_order_queue_sell_price);
        sellVolumeView = view.findViewById(R.id.up_market_order_queue_sell_volume);
        sellNumView = view.findViewById(R.id.up_market_order_queue_sell_num);
        sellVolumeOfNumView = view.findViewById(R.id.up_market_order_queue_sell_volume_of_num);
        sellQueueView = view.findViewById(R.id.up_market_oder_queue_sell_items_view);
        buyPriceView = view.findViewById(R.id.up_market_order_queue_buy_price);
        buyVolumeView = view.findViewById(R.id.up_market_order_queue_buy_volume);
        buyNumView = view.findViewById(R.id.up_market_order_queue_buy_num);
        buyVolumeOfNumView = view.findViewById(R.id.up_market_order_queue_buy_volume_of_num);
        buyQueueView = view.findViewById(R.id.up_market_oder_queue_buy_items_view);
        // The fragment is the click listener for both the question-mark view and the renew view;
        // onClick tells them apart by id.
        view.findViewById(R.id.up_market_order_queue_question_mark).setOnClickListener(this);
        View renewView = view.findViewById(R.id.up_market_order_queue_renew);
        renewView.setOnClickListener(this);

        queueManager = new MarketClient(getContext());
        // The renew view is hidden right after setup, so its branch in onClick runs only if the
        // view is shown again.
        renewView.setVisibility(View.GONE);
    }

    @Override
    public void setMarketData(UPMarketData marketData) {
        // Redraws only when isAllZero holds for the old close and not for the new one, so rows
        // colored against a zero close get recolored. The old close is read before
        // super.setMarketData replaces it. With no earlier data, the check is false.
        boolean reload = this.marketData != null
                && CommonUtils.isAllZero(new double[]{this.marketData.close})
                && !CommonUtils.isAllZero(new double[]{marketData.close});
        super.setMarketData(marketData);
        if (reload) {
            updateQueueViews();
        }
    }

    @Override
    public void startRefreshData(int index) {
        // marketData supplies setCode and code for the query; if it or the client is missing,
        // nothing is requested.
        if (queueManager != null && marketData != null) {
            // Request id 0 pairs with clear(0) in stopRefreshData.
            queueManager.requestType15(0, new QueryParams(marketData.setCode, marketData.code),
                    new OrderQueueDataCallback(this));
        }
    }

    @Override
    public void stopRefreshData() {
        if (queueManager != null) {
            queueManager.clear(0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.up_market_stock_order_queue_fragement;
    }

    @Override
    public void onClick(View v) {
        // Each of the two view ids opens its own fixed page through UrlRouter; clicks from any
        // other view do nothing.
        if (v.getId() == R.id.up_market_order_queue_renew) {
            UrlRouter.open(getContext(), "https://pay.market-app.example/unifiedpay/PRODUCT_ID_PLACEHOLDER");
        } else if (v.getId() == R.id.up_market_order_queue_question_mark) {
            UrlRouter.open(getContext(), "https://cdn.market-app.example/L2_server/v5/list_sd.html?nav=wtdl");
        }
    }

    final void updateQueueViews() {
        // getContext returns null once the fragment is detached, and the colors and strings below
        // need a context, so a late callback stops here.
        if (queueItems == null || getContext() == null) {
            return;
        }
        for (MoneyFlow moneyFlow2 : queueItems) {
            int color;
            // Each entry's price is compared with the current close: above uses the rise color,
            // below the fall color, and equal the equal color.
            if (moneyFlow2.price > marketData.close) {
                color = ContextCompat.getColor(getContext(), R.color.up_common_rise_color);
            } else if (moneyFlow2.price < marketData.close) {
                color = ContextCompat.getColor(getContext(), R.color.up_common_fall_color);
            } else {
                color = ContextCompat.getColor(getContext(), R.color.up_common_equal_color);
            }
            // Average volume per order, guarded against a zero count. Volume 3000 over count 4
            // gives 750, and a count of 0 gives 0 without dividing.
            double value = moneyFlow2.count == 0 ? 0 : moneyFlow2.volume / (double) moneyFlow2.count;
            String valueStr = FormatUtil.formatNumber(value, 1);
            String priceStr = ColorUtils.formatPrice(moneyFlow2.price, 2);
            String volumeStr = FormatUtil.formatLargeNumber(moneyFlow2.volume);
            // The span covers the first volumeStr.length() characters of the formatted resource
            // string, so it colors the volume only when that string begins with the volume.
            SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.up_market_order_queue_volume, volumeStr));
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.up_market_order_queue_volume_text_color)), 0, volumeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Flag 1 fills the buy views and flag 2 the sell views. Entries with any other flag
            // are skipped, and a later entry with the same flag overwrites an earlier one.
            if (moneyFlow2.flag == 1) {
                buyPriceView.setTextColor(color);
                buyPriceView.setText(priceStr);
                buyVolumeView.setText(builder);
                buyNumView.setText(getString(R.string.up_market_order_queue_num, moneyFlow2.count));
                buyVolumeOfNumView.setText(getString(R.string.up_market_order_queue_volume_of_num, valueStr));
                buyQueueView.setData(moneyFlow2.flag, moneyFlow2.items);
            } else if (moneyFlow2.flag == 2) {
                sellPriceView.setTextColor(color);
                sellPriceView.setText(priceStr);
                sellVolumeView.setText(builder);
                sellNumView.setText(getString(R.string.up_market_order_queue_num, moneyFlow2.count));
                sellVolumeOfNumView.setText(getString(R.string.up_market_order_queue_volume_of_num, valueStr));
                sellQueueView.setData(moneyFlow2.flag, moneyFlow2.items);
            }
        }
    }
}
