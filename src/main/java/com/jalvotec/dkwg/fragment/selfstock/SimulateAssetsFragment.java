/*
 * Shows a simulated trading account as a six-value summary, a list of held stocks and an optional
 * banner. While the fragment is visible it posts a position request, and AssetsDataCallback parses
 * each reply and calls updateAll and showBanner back on this fragment. Row actions either open
 * stock detail or switch the host SimulateTradeActivity to its buy or sell tab with the stock code
 * and name.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.SimulateTradeActivity;
import com.jalvotec.dkwg.activity.market.StockDetailActivity;
import com.jalvotec.dkwg.entity.SimulateTradeAccountInfo;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.entity.StockHoldedModel;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.CollectionUtils;
import com.jalvotec.dkwg.util.ToastUtil;
import com.jalvotec.dkwg.util.TypefaceUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.DemoTradingList;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

public class SimulateAssetsFragment extends BaseFragment implements DemoTradingList.OnActionClickListener, DemoTradingList.OnItemClickListener {

    private static final String TAG = "SimulateAssetsFragment";
    /**
     * Filled in initViews in a fixed order, and showAccountInfo writes by index: 0 total assets, 1
     * market value, 2 position, 3 total income, 4 income rate, 5 available amount. The array order
     * and these indexes must stay in step.
     */
    private TextView[] valueViews = null;
    private DemoTradingList tradingList;
    private TextView noDataView;
    /**
     * The last list given to the adapter, compared with each new list so that the adapter is reset
     * only when the holdings change.
     */
    private List<StockHoldedModel> stockList;
    private DecimalFormat percentFormat = new DecimalFormat("0.00");
    private DecimalFormat integerFormat = new DecimalFormat("0");
    private ImageView bannerImage;
    private View bannerLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_simulate_assets, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        noDataView = view.findViewById(R.id.no_data);
        valueViews = new TextView[]{view.findViewById(R.id.m_total_account_value),
                view.findViewById(R.id.m_total_value),
                view.findViewById(R.id.m_day_value),
                view.findViewById(R.id.m_total_value_percent),
                view.findViewById(R.id.m_float_value),
                view.findViewById(R.id.m_total_userful)
        };
        Typeface typefaceArial = TypefaceUtil.loadTypeface(getActivity().getApplicationContext(), "fonts/arial.ttf");
        for (TextView valueView : valueViews) {
            valueView.setTypeface(typefaceArial);
        }
        tradingList = view.findViewById(R.id.demo_list);
        tradingList.setOnItemClickListener(this);
        tradingList.setOnActionClickListener(this);
        bannerImage = view.findViewById(R.id.image);
        bannerLayout = view.findViewById(R.id.image_layout);
    }

    @Override
    public void onUserVisible(){
        super.onUserVisible();
        // Loads once right away, then registers for refresh ticks; onUserInvisible unregisters, so
        // the two calls stay paired.
        loadPosition();
        registerRefreshTime();
    }

    @Override
    public void onUserInvisible(){
        super.onUserInvisible();
        unregisterRefreshTime();
    }

    @Override
    public void onRefreshTime(int count) {
        super.onRefreshTime(count);
        loadPosition();
    }

    private void loadPosition(){
        RequestProvider.getInstance().post(this, null, "/api/user/simulatedStock/getPosition.do",
                new AssetsDataCallback(this, JSONObject.class));
    }

    final void showBanner(String url, String action){
        // An empty URL hides the whole banner layout. Otherwise the image loads with a placeholder
        // drawable, and a tap passes the action string to BannerClickListener.
        if(!"".equals(url)){
            bannerLayout.setVisibility(View.VISIBLE);
            ImageLoader.with(this)
                    .load(url, bannerImage, R.drawable.pretermitban);
            bannerImage.setOnClickListener(new BannerClickListener(this, action));
        }else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 服务器获取最新数据更新界面
     */
    void updateAll(List<StockHoldedModel> list, SimulateTradeAccountInfo info) {
        // Sets the summary first, then the list; setStockList ignores a null list while the
        // summary still updates.
        showAccountInfo(info);
        setStockList(list);
    }

    @Override
    public void onItemClick(DemoTradingList demoList, int position, View v) {
        // 防止展开页面时移动列表需要2次才能点击展开
        demoList.toggleExpand(v);
    }

    public void showAccountInfo(SimulateTradeAccountInfo assetInfo) {

        // Indexes 0, 1 and 5 are money values rounded to whole numbers by integerFormat. Index 2
        // shows the server string as it is, and index 3 gets its sign and color from
        // setColoredValue.
        valueViews[0].setText(this.integerFormat.format(assetInfo.getTotal_assets()));
        valueViews[1].setText(this.integerFormat.format(assetInfo.getStock_value()));
        valueViews[2].setText(assetInfo.getTotalPosition());
        setColoredValue(assetInfo.getTotal_income(), valueViews[3], this.integerFormat);

        valueViews[5].setText(this.integerFormat.format(assetInfo.getAvailable_amount()));

        // The rate must parse as a plain number. A positive rate gets a leading plus, so 3.4 shows
        // as "+3.40%", while a negative rate keeps its own minus, so -1.2 shows as "-1.20%".
        double temp = Double.parseDouble(assetInfo.getTotal_income_rate());

        Activity activity = getActivity();
        if (temp > 0) {
            valueViews[4].setText("+" + this.percentFormat.format(temp) + "%");
        } else {
            valueViews[4].setText(this.percentFormat.format(temp) + "%");
        }

        // Without an attached activity the text is still set, but the color stays as it was.
        if (activity != null) {
            if (temp < 0) {
                valueViews[4].setTextColor(activity.getResources().getColor(R.color.stock_down));
            } else if (temp > 0) {
                valueViews[4].setTextColor(activity.getResources().getColor(R.color.stock_up));
            } else if (temp == 0) {
                valueViews[4].setTextColor(activity.getResources().getColor(R.color.market_option_stock_title_black));
            }
        }
    }

    /**
     * Leaves the target untouched when the fragment is detached. Positive values get a plus and
     * the rising color, negative values the falling color, and zero the neutral color.
     */
    private void setColoredValue(double value, TextView target, DecimalFormat formatter) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        int color = 0;
        String display = null;
        if (value > 0) {
            display = "+" + formatter.format(value);
            color = activity.getResources().getColor(R.color.stock_up);
        } else if (value < 0) {
            // Formats the absolute value and adds the minus by hand: -1234.6 becomes "1234.6",
            // formats to "1235" and shows as "-1235".
            String formatString = String.valueOf(value);
            display = "-" + formatter.format(Double.parseDouble(formatString.startsWith("-") ? formatString.substring(1) : formatString));
            color = activity.getResources().getColor(R.color.stock_down);
        } else {
            display = formatter.format(value);
            color = activity.getResources().getColor(R.color.market_option_stock_title_black);
        }

        target.setTextColor(color);
        target.setText(display);
    }


    public void setStockList(List<StockHoldedModel> stockList) {
        if (stockList == null) {
            return;
        }

        // Replaces the list only on first load or when the helper reports that the contents
        // differ, so refresh ticks with unchanged holdings do not reset the adapter.
        if (this.stockList == null || !CollectionUtils.haveSameElements(this.stockList, stockList)) {
            this.stockList = stockList;
            // Shows the empty view only when the new list is empty and the list view has no
            // children yet. Otherwise the list stays visible and gets the adapter, even when the
            // list is empty.
            if(this.stockList.size() == 0 && tradingList.getChildCount() == 0){
                noDataView.setVisibility(View.VISIBLE);
                tradingList.setVisibility(View.GONE);
            }else {
                noDataView.setVisibility(View.GONE);
                tradingList.setVisibility(View.VISIBLE);
                tradingList.setAdapter(this.stockList);
            }

        }
    }

    @Override
    public void onMarketClick(String stockCode, String stockName) {
        // Sets type 0 on the Stock, which goes to the detail screen under the "object" extra.
        Stock stock = new Stock();
        stock.setCode(stockCode);
        stock.setName(stockName);
        stock.setType(0);
        startActivity(new Intent(getActivity(), StockDetailActivity.class).putExtra("object", stock));
    }

    @Override
    public void onBuyClick(int canBuyFlag, String stockCode, String stockName, String can_not_buy_msg) {
        try {
            // Only flag value 1 allows buying; any other value shows the supplied message. The
            // cast requires the host to be SimulateTradeActivity, and a failure is only printed.
            if (canBuyFlag == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("code", stockCode);
                bundle.putString("name", stockName);
                ((SimulateTradeActivity) getActivity()).performTab(SimulateTradeActivity.TYPE_VALUES[1], bundle);

            } else {
                showToast(can_not_buy_msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSellClick(int canSellFlag, String stockCode, String stockName, String can_not_sell_msg) {
        try {
            // Works the same as buying, but switches to TYPE_VALUES[2] instead of TYPE_VALUES[1].
            if (canSellFlag == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("code", stockCode);
                bundle.putString("name", stockName);
                ((SimulateTradeActivity) getActivity()).performTab(SimulateTradeActivity.TYPE_VALUES[2], bundle);
            } else {
                showToast(can_not_sell_msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showToast(String message) {
        ToastUtil.showShortToast(getContext(), message);
    }

}
