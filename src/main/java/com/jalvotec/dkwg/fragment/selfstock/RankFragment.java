/*
 * Shows two rankings, individual stock moves and industry board moves, in one list. On becoming
 * visible and on every refresh-timer tick it requests both rank APIs through one shared
 * RankCallback, using each API path as the request tag; the timer is unregistered when the
 * fragment is hidden. Each response is parsed into rankStocks or rankTrades by its tag, then the
 * whole list is rebuilt from both caches, each non-empty cache preceded by a RankSection row.
 * RankAdapter draws the three row kinds, and taps open stock detail, a board's rank list, or a
 * full ranking from a section's more button.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.StockDetailActivity;
import com.jalvotec.dkwg.activity.market.StockRankActivity;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.entity.TradeUpDown;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.GsonUtil;
import com.jalvotec.dkwg.util.ViewFinder;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class RankFragment extends ProductFooterFragment {
    /**
     * Cached stock rows, replaced only by a non-empty response and read and written only inside
     * blocks synchronized on the fragment.
     */
    private List<Object> rankStocks = new ArrayList<>();
    /**
     * Cached board rows, kept under the same rules as rankStocks.
     */
    private List<Object> rankTrades = new ArrayList<>();

    /**
     * One callback serves both requests; the tag sent with each request tells handleRank which
     * list the response belongs to.
     */
    private RequestCallback rankCallback = new RankCallback(this, JSONArray.class);

    @Override
    public void onUserVisible() {
        // The ranking is a fixed list, so paging is turned off both here and on the sticky
        // scroller below.
        setHasMore(false);
        super.onUserVisible();
        removeHeaderView(null);
        // Starts periodic refresh; onRefreshTime repeats both requests until onUserInvisible
        // unregisters it.
        registerRefreshTime();
        getIStickyScroller().setLoadMoreAble(false);
        requestRank("/front/stock/IdxStockRank.do");
        requestRank("/front/stock/IdxIndustryRank.do");
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        unregisterRefreshTime();
    }

    @Override
    public void onRefreshTime(int timeLeft) {
        super.onRefreshTime(timeLeft);
        requestRank("/front/stock/IdxStockRank.do");
        requestRank("/front/stock/IdxIndustryRank.do");
    }

    // 请求地址同时作为tag，用于区分返回结果
    private void requestRank(String api) {
        // No parameters are sent; the api path is both the URL and the tag parseRank compares
        // against.
        RequestProvider.getInstance().putWithTag(this, null, api, rankCallback, api);
    }

    void handleRank(JSONArray jsonArray, Object tag) {
        // Each response rebuilds the full list from both caches and passes false, the flag
        // InfoListFragment uses for a refresh. If stock ranks arrive first the list holds only the
        // stock section; the later board response yields both.
        addItems(buildList(jsonArray, tag), false);
        setSourceData();
        updateTips();
    }

    private List buildList(JSONArray jsonArray, Object tag) {
        parseRank(jsonArray, tag);
        List items = new ArrayList();
        // Reads the caches under the same lock parseRank writes them with.
        synchronized (this) {
            if (rankStocks.size() > 0) {
                items.add(new RankSection("个股涨跌", "名称代码", "最新价", "涨跌幅", 1));
                items.addAll(rankStocks);
            }

            if (rankTrades.size() > 0) {
                items.add(new RankSection("板块涨跌", "板块名称", "涨跌幅", "领涨股", 2));
                items.addAll(rankTrades);
            }
        }
        return items;
    }

    private void parseRank(JSONArray jsonArray, Object tag) {
        synchronized (this) {
            // A tag matching neither path leaves both caches unchanged; the tag must not be null.
            if (tag.equals("/front/stock/IdxStockRank.do")) {
                // An empty response keeps the previous rows instead of clearing them.
                if (jsonArray.length() > 0) {
                    rankStocks.clear();
                    // Each row is a positional array: code, price, change ratio, name and an
                    // optional suspension flag that optInt reads as 0 when absent. A row that
                    // fails to parse is skipped and the rest are still read.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONArray array = jsonArray.getJSONArray(i);
                            Stock stock = new Stock();
                            stock.setType(0);
                            stock.setCode(array.getString(0));
                            stock.setPrice(array.getDouble(1));
                            stock.setChangePct(array.getDouble(2));
                            stock.setName(array.getString(3));
                            stock.setSuspension(array.optInt(4));
                            rankStocks.add(stock);
                        } catch (Exception e) {
                        }
                    }
                }
            } else if (tag.equals("/front/stock/IdxIndustryRank.do")) {
                if (jsonArray.length() > 0) {
                    rankTrades.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            // getString on an object element yields its JSON text, which Gson
                            // turns into a TradeUpDown; bad entries are skipped one by one.
                            TradeUpDown trade = GsonUtil.getGson().fromJson(jsonArray.getString(i), TradeUpDown.class);
                            rankTrades.add(trade);
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFooterItemClick(View v, int position, long id) {
        // Section rows are enabled too but match neither branch, so tapping one does nothing here.
        Object info = items.get(position);
        if (info instanceof Stock) {
            Stock stock = (Stock) info;
            Intent intentDetail = new Intent();
            intentDetail.setClass(getActivity(), StockDetailActivity.class);
            intentDetail.putExtra("object", stock);
            startActivity(intentDetail);
        } else if (info instanceof TradeUpDown) {
            TradeUpDown trade = (TradeUpDown) info;
            Intent intentTrade = new Intent();
            intentTrade.setClass(getActivity(), StockRankActivity.class);
            intentTrade.putExtra("RankType", "trade");
            intentTrade.putExtra("RankTitle", trade.getTrade());
            intentTrade.putExtra("RankCode", trade.getTradeTypeId());
            startActivity(intentTrade);
        }
    }

    /**
     * Header row placed before each non-empty section; rankType 1 marks the stock section and 2
     * the board section, and RankAdapter.onClick uses it to choose which full ranking to open.
     */
    private static class RankSection {
        String title;
        String leftLabel;
        String middleLabel;
        String rightLabel;
        int rankType;

        public RankSection(String t, String l, String m, String r, int rt) {
            title = t;
            leftLabel = l;
            middleLabel = m;
            rightLabel = r;
            rankType = rt;
        }
    }

    @Override
    public MultiTypeAdapter createAdapter(Context context) {
        return new RankAdapter(context);
    }

    private static class RankAdapter extends PlaceholderAdapter implements View.OnClickListener {
        /**
         * Indexes passed to getViewTypeAt; getItemCount returns 3 to match them.
         */
        private static final int TYPE_SECTION = 0;
        private static final int TYPE_STOCK = 1;
        private static final int TYPE_TRADE = 2;

        private Context context;
        private DecimalFormat formatter;

        private RankAdapter(Context c) {
            context = c;
            // Formats ratios as percentages with two decimals, rounding half up: 0.0456 shows as
            // 4.56%.
            formatter = new DecimalFormat("0.00%");
            formatter.setRoundingMode(RoundingMode.HALF_UP);
        }

        @Override
        public boolean isEnabled(Object item) {
            // All three row kinds are enabled, so section rows also reach onFooterItemClick.
            return item instanceof Stock || item instanceof TradeUpDown || item instanceof RankSection;
        }

        @Override
        public int getItemCount() {
            return 3;
        }

        @Override
        public int resolveViewType(Object item) {
            if (item instanceof RankSection) {
                return getViewTypeAt(TYPE_SECTION);
            } else if (item instanceof Stock) {
                return getViewTypeAt(TYPE_STOCK);
            } else if (item instanceof TradeUpDown) {
                return getViewTypeAt(TYPE_TRADE);
            }
            // Any other object falls back to 0.
            return 0;
        }

        @Override
        public View inflateView(Context context, View view, Object item, int positon) {
            // A view is inflated only when none can be reused or the recycled one has no tag; the
            // layout is chosen by item kind.
            if (view == null || view.getTag() == null) {
                if (item instanceof Stock) {
                    view = View.inflate(context, R.layout.item_show_single_stock, null);
                } else if (item instanceof TradeUpDown) {
                    view = View.inflate(context, R.layout.item_show_single_trade, null);
                } else if (item instanceof RankSection) {
                    view = View.inflate(context, R.layout.include_show_single_list_subtitle, null);
                }
            }
            if (item instanceof Stock) { // RankFragment个股 涨跌排行
                TextView name = ViewFinder.findCachedView(view, R.id.tv_name);
                TextView code = ViewFinder.findCachedView(view, R.id.tv_subname);
                TextView price = ViewFinder.findCachedView(view, R.id.tv_price);
                TextView rate = ViewFinder.findCachedView(view, R.id.tv_changeRate);
                Stock stock = (Stock) item;

                name.setText(stock.getName());
                code.setText(stock.getCode().replaceFirst("[a-z]+", "")); //产品动态相关，要过滤掉字母
                // Price is shown as a plain number with two decimals, so 12.5 shows as "12.50".
                price.setText(new DecimalFormat("0.00").format(stock.getPrice()));
                // The change ratio's sign picks one colour for both price and rate, and a positive
                // rate gets a leading plus, e.g. 0.0321 shows as +3.21%; zero uses stock_order.
                // The price format above keeps DecimalFormat's default half-even rounding, unlike
                // formatter.
                if (stock.getChangePct() < 0) {
                    price.setTextColor(context.getResources().getColor(R.color.stock_down));
                    rate.setTextColor(context.getResources().getColor(R.color.stock_down));
                    rate.setText(formatter.format(stock.getChangePct()));
                } else if (stock.getChangePct() > 0) {
                    price.setTextColor(context.getResources().getColor(R.color.stock_up));
                    rate.setTextColor(context.getResources().getColor(R.color.stock_up));
                    rate.setText(("+" + formatter.format(stock.getChangePct())).trim());
                } else {
                    price.setTextColor(context.getResources().getColor(R.color.stock_order));
                    rate.setTextColor(context.getResources().getColor(R.color.stock_order));
                    rate.setText(formatter.format(stock.getChangePct()));
                }
            } else if (item instanceof TradeUpDown) { // RankFragment板块 涨跌排行
                TextView name = ViewFinder.findCachedView(view, R.id.tv_name);
                TextView code = ViewFinder.findCachedView(view, R.id.tv_subname);
                TextView rate = ViewFinder.findCachedView(view, R.id.tv_price);
                TextView name2 = ViewFinder.findCachedView(view, R.id.stock_name);
                TextView code2 = ViewFinder.findCachedView(view, R.id.stock_code);
                TradeUpDown trade = (TradeUpDown) item;

                // Board rows show the board name and type id, its rate, and the leading stock's
                // trimmed name and code with its first lowercase run stripped.
                name.setText(trade.getTrade());
                code.setText(trade.getTradeTypeId());
                name2.setText(trade.getName().trim());
                code2.setText(trade.getCode().replaceFirst("[a-z]+", ""));
                // A zero rate is grey here, not stock_order as for stocks.
                if (trade.getTradeRate() > 0) {
                    rate.setTextColor(context.getResources().getColor(R.color.stock_up));
                    rate.setText(("+" + formatter.format(trade.getTradeRate())).trim());
                } else if (trade.getTradeRate() < 0) {
                    rate.setTextColor(context.getResources().getColor(R.color.stock_down));
                    rate.setText(formatter.format(trade.getTradeRate()));
                } else {
                    rate.setTextColor(context.getResources().getColor(R.color.grey));
                    rate.setText(formatter.format(trade.getTradeRate()));
                }
            } else if (item instanceof RankSection) {
                RankSection section = (RankSection) item;
                TextView title = ViewFinder.findCachedView(view, R.id.title);
                TextView name = ViewFinder.findCachedView(view, R.id.tv_name);
                TextView price = ViewFinder.findCachedView(view, R.id.tv_price);
                TextView rate = ViewFinder.findCachedView(view, R.id.tv_changeRate);
                //点击事件
                View moreBtn = ViewFinder.findCachedView(view, R.id.more);

                // The section is stored as the button's tag so the one onClick shared by all
                // sections knows which was tapped.
                moreBtn.setOnClickListener(this);
                moreBtn.setTag(section);

                title.setText(section.title);
                name.setText(section.leftLabel);
                price.setText(section.middleLabel);
                rate.setText(section.rightLabel);
            }
            return view;
        }

        @Override
        public void onClick(View view) {
            // Starts activities with the constructor's context; rankType 1 opens the up ranking
            // titled 涨幅榜, 2 the all-boards ranking titled 板块, and any other value does nothing.
            if (view.getTag() instanceof RankSection) {
                RankSection section = (RankSection) view.getTag();
                if (section.rankType == 1) {
                    Intent intentAll = new Intent();
                    intentAll.setClass(context, StockRankActivity.class);
                    intentAll.putExtra("RankTitle", "涨幅榜");
                    intentAll.putExtra("RankType", "up");
                    context.startActivity(intentAll);
                } else if (section.rankType == 2) {
                    Intent intentAll = new Intent();
                    intentAll.setClass(context, StockRankActivity.class);
                    intentAll.putExtra("RankTitle", "板块");
                    intentAll.putExtra("RankType", "alltrade");
                    context.startActivity(intentAll);
                }
            }
        }
    }
}
