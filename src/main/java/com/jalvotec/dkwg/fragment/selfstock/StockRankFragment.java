/*
 * Shows two stacked rankings, individual stocks and industry sectors, each in its own nested list
 * added as a footer of the inherited list. An endpoint is requested when the fragment becomes
 * visible while its list is empty, and both are requested again on every refresh tick. Each
 * StockRankCallback parses its response into stockList or industryList and then refreshes the
 * matching adapter. The two lists are the same objects the adapters display, so they are cleared
 * and refilled in place, never replaced. Row taps open a stock detail page or one sector's
 * ranking, and the "more" links open the full rankings.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.StockDetailActivity;
import com.jalvotec.dkwg.activity.market.StockRankActivity;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.entity.TradeUpDown;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.GsonUtil;
import com.jalvotec.dkwg.util.ViewFinder;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 个股涨跌与板块涨跌排行榜
 */
public class StockRankFragment extends ProductFooterFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private final static String TAG = "ShowSingleListFrament";

    /**
     * Holds Stock rows; the stock adapter is built on this same list, so it must only be changed
     * in place.
     */
    private List<Object> stockList = new ArrayList<Object>();

    private ListView stockListView;
    private RankAdapter stockAdapter;
    private View stockMoreView;

    private ListView industryListView;
    private RankAdapter industryAdapter;
    private View industryMoreView;
    /**
     * Holds TradeUpDown rows, shared with industryAdapter in the same way.
     */
    private List<Object> industryList = new ArrayList<Object>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupListViews(view);
    }

    /**
     * 初始化
     */
    private void setupListViews(View view) {
        ListView rootListView = getListView();

        // 行业
        View footerView1 = View.inflate(getActivity(), R.layout.include_pro_footer_list, null);
        // Footers appear in the order they are added, so the sector list sits above the stock
        // list.
        rootListView.addFooterView(footerView1);
        industryListView = footerView1.findViewById(R.id.listView);
        industryListView.setFocusable(false);
        industryListView.setOnItemClickListener(this);

        // 涨幅
        View footerView2 = View.inflate(getActivity(), R.layout.include_pro_footer_list, null);
        rootListView.addFooterView(footerView2);
        stockListView = footerView2.findViewById(R.id.listView);
        stockListView.setFocusable(false);
        stockListView.setOnItemClickListener(this);

        // Must run after both nested lists exist, because it adds a header to each of them.
        addSubtitleHeaders();
    }

    private void addSubtitleHeaders() {
        View titleView = View
                .inflate(getActivity(), R.layout.include_show_single_list_subtitle, null);
        TextView title = titleView.findViewById(R.id.title);
        title.setText("个股涨跌");
        TextView nameView = titleView.findViewById(R.id.tv_name);
        nameView.setText("名称代码");
        TextView priceView = titleView.findViewById(R.id.tv_price);
        priceView.setText("最新价");
        TextView changeRateView = titleView.findViewById(R.id.tv_changeRate);
        changeRateView.setText("涨跌幅");
        stockMoreView = titleView.findViewById(R.id.more);

        stockMoreView.setOnClickListener(this);
        // Added as a selectable header, so it takes position 0 in the nested list and onItemClick
        // subtracts 1 to reach the data index.
        stockListView.addHeaderView(titleView);

        titleView = View.inflate(getActivity(), R.layout.include_show_single_list_subtitle, null);
        title = titleView.findViewById(R.id.title);
        title.setText("板块涨跌");
        nameView = titleView.findViewById(R.id.tv_name);
        nameView.setText("板块名称");
        priceView = titleView.findViewById(R.id.tv_price);
        // For sectors, the price column shows the change rate and the change column shows the
        // leading stock, matching how RankAdapter fills a TradeUpDown row.
        priceView.setText("涨跌幅");
        changeRateView = titleView.findViewById(R.id.tv_changeRate);
        changeRateView.setText("领涨股");
        industryMoreView = titleView.findViewById(R.id.more);

        industryMoreView.setOnClickListener(this);
        industryListView.addHeaderView(titleView);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        registerRefreshTime();
        // Only an empty list triggers a request here, so returning to the fragment reuses loaded
        // rows until the next refresh tick.
        if (stockList.size() < 1)
            requestRank("/front/stock/IdxStockRank.do");
        if (industryList.size() < 1)
            requestRank("/front/stock/IdxIndustryRank.do");

    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        unregisterRefreshTime();
    }

    @Override
    public void onRefreshTime(int timestamp) {
        super.onRefreshTime(timestamp);
        // Each tick re-requests both endpoints, whatever is already loaded.
        requestRank("/front/stock/IdxStockRank.do");
        requestRank("/front/stock/IdxIndustryRank.do");
    }

    private void requestRank(String apiPath) {
        // No parameters are sent; the endpoint path travels with the callback so the response
        // reaches the right list.
        RequestProvider.getInstance().post(this, null, apiPath, new StockRankCallback(this,
                String.class, apiPath));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (industryMoreView == v) {// 板块更多
            intent = new Intent();
            intent.setClass(getActivity(), StockRankActivity.class);
            intent.putExtra("RankTitle", "板块");
            // "alltrade" opens the full sector ranking, while a sector row tap uses "trade"
            // together with that sector's code.
            intent.putExtra("RankType", "alltrade");
            getActivity().startActivity(intent);
        } else if (stockMoreView == v) {// 个股涨幅榜更多
            intent = new Intent();
            intent.setClass(getActivity(), StockRankActivity.class);
            intent.putExtra("RankTitle", "涨幅榜");
            intent.putExtra("RankType", "up");
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onLoadMore(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == stockListView) {// 跳转到个股的详细信息页
            // Position 0 is the subtitle header, so it becomes -1 and the tap is ignored; a tap at
            // position 3 opens stockList.get(2).
            position = position - 1;
            if (position >= 0) {
                Stock stock = (Stock) stockList.get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), StockDetailActivity.class);
                intent.putExtra("object", stock);
                startActivity(intent);
            }

        } else if (parent == industryListView) {// 跳转到行业的详细信息页
            position = position - 1;
            if (position >= 0) {
                TradeUpDown trade = (TradeUpDown) industryList.get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), StockRankActivity.class);
                // The sector name becomes the page title, and its type id becomes the code to rank
                // within.
                intent.putExtra("RankType", "trade");
                intent.putExtra("RankTitle", trade.getTrade());
                intent.putExtra("RankCode", trade.getTradeTypeId());
                startActivity(intent);
            }
        }
    }

    /**
     * 解析排行榜数据
     */
    synchronized void parseRankData(String apiPath, String jsonStr) {
        // A null body is ignored, and an empty array keeps the previous rows, because the list is
        // cleared only when rows arrived.
        if (jsonStr != null) {
            JSONArray js;
            try {
                js = new JSONArray(jsonStr);
                if (apiPath.equals("/front/stock/IdxStockRank.do")) {// 个股
                    if (js.length() > 0) {
                        // Cleared before the loop, so if a row throws from getString or getDouble
                        // midway, the catch leaves only the rows parsed before it.
                        stockList.clear();

                        for (int i = 0; i < js.length(); i++) {
                            JSONArray stockArray = js.getJSONArray(i);
                            Stock s = new Stock();
                            s.setType(0);
                            // code,lp,cp,name,suspension
                            s.setCode(stockArray.getString(0));
                            s.setPrice(stockArray.getDouble(1));
                            s.setChangePct(stockArray.getDouble(2));
                            s.setName(stockArray.getString(3));
                            // Only the suspension flag is optional and defaults to 0; the four
                            // fields before it must be present.
                            s.setSuspension(stockArray.optInt(4));
                            stockList.add(s);
                        }
                    }
                } else if (apiPath.equals("/front/stock/IdxIndustryRank.do")) {// 行业
                    if (js.length() > 0) {
                        industryList.clear();

                        for (int i = 0; i < js.length(); i++) {
                            // Each element is turned back into its JSON text and mapped into a
                            // TradeUpDown by Gson.
                            String obj = js.getString(i);
                            TradeUpDown trade = GsonUtil.getGson().fromJson(obj, TradeUpDown.class);
                            industryList.add(trade);
                        }
                    }

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 更新板块or个股
     */
    final void updateRankAdapter(String apiPath) {
        // Returns without touching views when the fragment has no activity; the parsed rows remain
        // in the lists for later.
        if (getActivity() == null) {
            return;
        }
        if (apiPath.equals("/front/stock/IdxStockRank.do")) {// 个股
            // The first response creates the adapter around the shared list; later ones only need
            // notifyDataSetChanged, because the list was refilled in place.
            if (stockAdapter == null) {
                stockAdapter = new RankAdapter(getActivity(), stockList);
                stockListView.setAdapter(stockAdapter);
            } else {
                stockAdapter.notifyDataSetChanged();
            }

        } else if (apiPath.equals("/front/stock/IdxIndustryRank.do")) {// 板块
            if (industryAdapter == null) {
                industryAdapter = new RankAdapter(getActivity(), industryList);
                industryListView.setAdapter(industryAdapter);
            } else {
                industryAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 自定义适配器
     */
    private class RankAdapter extends ArrayAdapter<Object> {
        private Context context;
        private List<Object> items;
        /**
         * Two decimals with half-up rounding: a change ratio of 0.01234 times 100 is 1.234, shown
         * as "1.23".
         */
        private DecimalFormat priceFormat;

        public RankAdapter(Context context, List<Object> objects) {
            // Resource 0 is never used for inflation, because getView inflates its own row
            // layouts.
            this(context, 0, objects);
        }

        public RankAdapter(Context context, int resource, List<Object> objects) {
            super(context, resource, objects);
            this.context = context;
            this.items = objects;
            priceFormat = new DecimalFormat("0.00");
            priceFormat.setRoundingMode(RoundingMode.HALF_UP);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // The row layout is chosen from the item type; each adapter's list holds only one
            // type, so a recycled view always matches.
            if (view == null) {
                if (items.get(position) instanceof Stock) {
                    view = View.inflate(context, R.layout.item_show_single_stock, null);
                } else if (items.get(position) instanceof TradeUpDown) {
                    view = View.inflate(context, R.layout.item_show_single_trade, null);
                }
            }

            // The last two views are used only by the sector branch.
            TextView nameView = (TextView) ViewFinder.findCachedView(view, R.id.tv_name);// 名称或板块
            TextView codeView = (TextView) ViewFinder.findCachedView(view, R.id.tv_subname);// 代码
            TextView priceView = (TextView) ViewFinder.findCachedView(view, R.id.tv_price);// 价格或者涨跌
            TextView changePercentView = (TextView) ViewFinder.findCachedView(view, R.id.tv_changeRate);// 涨跌幅或领涨股
            TextView stockName = (TextView) ViewFinder.findCachedView(view, R.id.stock_name);// 领涨股名称
            TextView stockCodeView = (TextView) ViewFinder.findCachedView(view, R.id.stock_code);// 领涨股代码

            if (items.get(position) instanceof Stock) {
                Stock stock = (Stock) items.get(position);

                nameView.setText(stock.getName());
                // Drops the first run of lowercase letters, so "ab600000" shows as "600000".
                codeView.setText(stock.getCode().replaceFirst("[a-z]+", ""));
                priceView.setText(priceFormat.format(stock.getPrice()));

                // The sign picks the color, and positives get an explicit "+" because the format
                // adds only a minus; 0.02 shows "+2.00%" and -0.005 shows "-0.50%".
                if (stock.getChangePct() < 0) {
                    priceView.setTextColor(getResources().getColor(R.color.color_opt_lt));
                    changePercentView.setTextColor(getResources().getColor(R.color.color_opt_lt));
                    changePercentView.setText(priceFormat.format(stock.getChangePct() * 100) + "%");
                } else if (stock.getChangePct() > 0) {
                    priceView.setTextColor(getResources().getColor(R.color.color_opt_gt));
                    changePercentView.setTextColor(getResources().getColor(R.color.color_opt_gt));
                    changePercentView.setText("+" + priceFormat.format(stock.getChangePct() * 100)
                            + "%");
                } else {
                    // A change of exactly zero is grey and shows "0.00%".
                    priceView.setTextColor(getResources().getColor(R.color.grey));
                    changePercentView.setTextColor(getResources().getColor(R.color.grey));
                    changePercentView.setText(priceFormat.format(stock.getChangePct() * 100) + "%");
                }
            } else if (items.get(position) instanceof TradeUpDown) {
                TradeUpDown tradeInfo = (TradeUpDown) items.get(position);
                nameView.setText(tradeInfo.getTrade());
                // The sector type id fills the subname slot, and the leading stock's trimmed name
                // and stripped code fill the last two views.
                codeView.setText(tradeInfo.getTradeTypeId());
                stockName.setText(tradeInfo.getName().trim());
                stockCodeView.setText(tradeInfo.getCode().replaceFirst("[a-z]+", ""));

                // The sector rate goes into the price column with the same sign and "+" rules as
                // stocks, but its up and down colors are stock_up and stock_down.
                double rate = tradeInfo.getTradeRate();
                if (rate > 0) {
                    priceView.setTextColor(getResources().getColor(R.color.stock_up));
                    priceView.setText("+" + priceFormat.format(tradeInfo.getTradeRate() * 100) + "%");
                } else if (rate < 0) {
                    priceView.setTextColor(getResources().getColor(R.color.stock_down));
                    priceView.setText(priceFormat.format(tradeInfo.getTradeRate() * 100) + "%");
                } else {
                    priceView.setTextColor(getResources().getColor(R.color.grey));
                    priceView.setText(priceFormat.format(tradeInfo.getTradeRate() * 100) + "%");
                }
            }
            return view;
        }
    }

}
