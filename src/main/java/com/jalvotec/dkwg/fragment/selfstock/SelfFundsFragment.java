/*
 * Shows the user's self-selected stocks as a horizontally scrollable table of price, change and
 * fund-flow cells, refreshed by polling. onResume loads the stock list from SelfStockDao and posts
 * refreshTask. requestQuotes sends the query, and QuoteResultHandler fills quoteMap and posts the
 * task again after 2000 ms. onUserInvisible and onDestroyView remove the pending task. quoteMap is
 * the shared state: a LinkedHashMap whose insertion order is the row order, rebuilt by sortQuotes
 * and read by FundsAdapter. Header taps go to SortClickListener, which sets sortColumn and
 * sortState and re-sorts.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.SelfStockDao;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.entity.SelfStock;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.app.view.HScrollView;
import com.app.view.StockRecyclerView;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.data.AnalysisData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class SelfFundsFragment extends BaseFragment implements  AdapterView.OnItemClickListener {

    /**
     * Created in onViewCreated only while null, so a recreated view reuses the same client.
     */
    private com.velrodor.sdk.market.MarketClient marketClient;
    StockRecyclerView rightList;
    ProgressBar progressBar;
    SelfStockDao selfStockManager;
    HScrollView titleScroll;
    LinearLayout headLayout;
    LoadingDialog loadingDialog;
    /**
     * The stocks actually queried. onResume refills it from selfStocks, and requestQuotes refills
     * it again whenever sortState is 0.
     */
    private ArrayList<SelfStock> displayStocks = new ArrayList<>();
    Handler handler = new Handler();
    LinearLayout contentLayout;
    LinearLayout emptyLayout;
    ArrayList<UPMarketData> marketDataList = new ArrayList<>();
    /**当前排序的列*/
    int sortColumn = 2;
    FundsAdapter adapter;

    /**
     * A single instance, so handler.removeCallbacks can cancel exactly the posts this fragment
     * made.
     */
    Runnable refreshTask = new RefreshTask(this);
    public static final int TAB_0 = 0;
    public static final int TAB_1 = 1;
    public static final int TAB_2 = 2;
    public static final int TAB_3 = 3;
    public static final int TAB_4 = 4;
    private int fundsType;
    /**
     * Keys are "setCode-code" and iteration order is display order. Every re-sort therefore clears
     * the map and re-inserts the entries rather than sorting in place.
     */
    LinkedHashMap<String, AnalysisData> quoteMap = new LinkedHashMap<>();
    /**
     * Copy of the stored self-selected stocks, taken on each onResume.
     */
    private List<SelfStock> selfStocks = new ArrayList<>();
    /**
     * True until the first header tap. While true, each primary response applies the main-flow
     * order before the column sort.
     */
    boolean defaultOrder = true;
    public static final String ARG_FUNDS_TYPE = "FundsType";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_self_funds, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        selfStockManager = new SelfStockDao(getActivity());
        if (marketClient == null) {
            marketClient = new com.velrodor.sdk.market.MarketClient(getActivity());
        }
    }

    /**
     * Sort direction shared with the comparators: 2 is descending, 1 ascending and 0 unsorted.
     * Starting at 2 with sortColumn 2 gives main-flow value1 descending on first display.
     */
    int sortState = 2;

    private void initViews(View view) {
        headLayout = view.findViewById(R.id.head);
        progressBar = view.findViewById(R.id.self_stock_progress_bar);
        Bundle arguments = getArguments();
        // getArguments() must not return null, so the fragment has to be created with an arguments
        // Bundle or this line throws.
        fundsType = arguments.getInt(ARG_FUNDS_TYPE,TAB_0);
        contentLayout = view.findViewById(R.id.fl_root);
        emptyLayout = view.findViewById(R.id.no_data);
        rightList = view.findViewById(R.id.self_stock_right_list);
        rightList.setNestedScrollingEnabled(false);
        titleScroll = view.findViewById(R.id.item_scroll_title);
        // Keeps up to 15 recycled rows of view type 0, the only type this adapter creates.
        rightList.getRecycledViewPool().setMaxRecycledViews(0, 15);
        adapter = new FundsAdapter(getActivity());
        // The header scroll view is shared: the list is told about it, and the adapter links each
        // row's scroller to it in createHolder.
        rightList.setTitleScrollView(titleScroll);
        adapter.setScrollView(titleScroll); //为adapter设置滚动的titleScroll
        rightList.setAdapter(adapter);

        //对headLayout找到他的TextView根据他们在布局中的顺序添加tag
        int count = headLayout.getChildCount();
        // Each header child's index becomes its tag and its sort column. The header must therefore
        // hold only TextViews, in the same order as ColumnComparator's column numbers, or the cast
        // throws ClassCastException.
        for (int i = 0; i < count; i++) {
            TextView view1 = (TextView) headLayout.getChildAt(i);
            view1.setTag(i);
            view1.setOnClickListener(new SortClickListener(this,view1));  //设置每一列的点击事件
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
    }

    /**
     * 每次显示当前fragment
     */
    @Override
    public void onResume() {
        super.onResume();
        // Both lists are rebuilt on each resume, so a change to the stored list shows when the
        // user returns.
        selfStocks.clear(); //清空自选股的列表
        displayStocks.clear();//清空要查询的股票的列表
        // Stocks are read for the current user's id.
        List<SelfStock> stocks = selfStockManager.getStocks(UserManager.getInstance().getUserId(getContext()));
        if (null != stocks && stocks.size() > 0) {
            selfStocks.addAll(stocks);//自选股列表中添加数据
        }
        displayStocks.addAll(selfStocks);//要查询的股票代码列表中添加数据
        // post rather than postDelayed, so the first request runs as soon as the handler's queue
        // reaches it.
        handler.post(refreshTask);
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        // Only removes a task that is already posted. A response still in flight will post
        // refreshTask again when it arrives.
        handler.removeCallbacks(refreshTask);
    }

    /**
     * sortState==0时从自选股重新填充要查询的列表，然后请求行情数据
     */
    @EventTag
    final void requestQuotes() {
        // An empty quoteMap means a first load or an empty list, so the loading dialog appears
        // only then and not on each poll or after a sort.
        if (quoteMap.size() == 0) {//为了实现功能再点击排序的时候不显示dialog
            loadingDialog = new LoadingDialog(getContext(), contentLayout, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
            loadingDialog.show(getString(R.string.loading));
        }
        // In the unsorted state the query list is reset to the full self-selected list before
        // every request.
        if (sortState == 0) {//表示不排序的情况
            displayStocks.clear();//先清除以前的数据
            displayStocks.addAll(selfStocks);//表示不排序的时候,把self中的数据添加到要显示的集合中
        }
        // With nothing to query, the empty layout shows and no request is sent, so nothing reposts
        // refreshTask and polling stops until the next onResume.
        if (displayStocks.size() <= 0) {
            //表示没有要查询的代码
            if (loadingDialog !=null ){
                loadingDialog.dismiss();
            }
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Cleared before sending. Until the response arrives the map is empty, and a redraw in
        // that window shows no rows.
        quoteMap.clear();//每次发请求的时候都清除以前的数据
        com.velrodor.sdk.market.QueryParams params = new com.velrodor.sdk.market.QueryParams();
        for (SelfStock stock : displayStocks) {
            AnalysisData data = new AnalysisData();
            data.setCode = stock.getSetCode();
            data.code = stock.getStock_code();
            // Each stock goes into the query by market set code and stock code.
            params.add(stock.getSetCode(), stock.getStock_code());  //将要查询的股票放在params中
        }
        // Each request gets a new QuoteResultHandler, which shows the result and schedules the
        // next request.
        marketClient.requestType14(0, params, new QuoteResultHandler(this));//发送一个请求

    }

    /**
     * @param column 排序依据的列
     */
    void sortQuotes(int column) {
        // Values are copied out, sorted and re-inserted because LinkedHashMap has no in-place
        // sort. Each key is rebuilt from its quote, so it keeps the "setCode-code" form.
        ArrayList<AnalysisData> datas = new ArrayList<>(quoteMap.values());
        //以value使用数据列表的排序方法，针对Column列进行排序
        Collections.sort(datas, new ColumnComparator(this, column));

        quoteMap.clear();
        for (AnalysisData data : datas) {
            quoteMap.put(data.setCode + "-" + data.code, data); //重新进行数据的索引
        }
    }

    /**
     * Maps a sortState to a header icon: 2 gives descending, 1 ascending, and any other value the
     * neutral icon. SortClickListener passes 0 to clear the previously sorted column.
     */
    final Drawable getSortIcon(int state) {
        if (state == 2) {
            return ContextCompat.getDrawable(getActivity(), R.drawable.up_market_icon_sort_descend);
        }else if (state == 1) {
            return ContextCompat.getDrawable(getActivity(), R.drawable.up_market_icon_sort_ascend);
        } else {
            return ContextCompat.getDrawable(getActivity(), R.drawable.up_market_icon_sort_none);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Rows come straight from the fragment's quoteMap. The adapter's own lists are snapshots
     * refreshed in getItemCount.
     */
    public class FundsAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        HScrollView scrollView;

        final Context context;
        private ArrayList<AnalysisData> quotes;
        ArrayList<String> keys;

        public FundsAdapter(Context context) {
            this.context = context;

        }

        /**
         * The map argument is only null-checked. Rows are read from quoteMap through getItemCount,
         * so this call just triggers a full redraw.
         */
        public void setData(LinkedHashMap<String, AnalysisData> map) {
            if (null == map) {
                return;
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @NonNull
        public FundsAdapter.FundsViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflateItemView(context, parent);
            HScrollView scrollView = view.findViewById(R.id.hscrollView);
            if (scrollView != null) {
                scrollView.setScrollable(false);
                scrollView.addOnLayoutChangeListener(new ScrollLayoutListener(this, scrollView));
                if (this.scrollView != null) {
                    // One listener is added to the header scroller for each holder created.
                    this.scrollView.addScrollListener(new ScrollSyncListener(scrollView));
                }
            }
            return new FundsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindRow((FundsViewHolder) holder, position);
        }


        public void bindRow(@NonNull FundsViewHolder holder, int position) {
            // Uses quotes and keys from the latest getItemCount call. Both come from quoteMap in
            // the same order, so a given index yields a quote and its own key.
            final AnalysisData data = quotes.get(position);
            String code = keys.get(position);
            // Example: key "1-600000" gives setCode 1 and stockCode "600000". Only the part before
            // a second '-' would be used as the code.
            String[] codeData = code.split("-");
            int setCode = Integer.parseInt(codeData[0]);
            String stockCode = codeData[1];
            // 名称为空时从码表补全名称和状态
            if (TextUtils.isEmpty(data.name)) {
                // A name filled from the local table is written into the shared quote object, so
                // this lookup runs only while the name is still empty.
                UPMarketData marketData = com.velrodor.sdk.market.MarketDataApi.loadMarketData(context, setCode, stockCode);
                if (marketData != null) {
                    data.name = marketData.name;
                    data.tradeStatus = marketData.tradeStatus;
                }
            }
            // A single colour derived from data.change is used for the price, the change cell and
            // every "--" cell in the row.
            final int color = com.velrodor.common.theme2.ColorUtils.getChangeColor(context, data.change);
            holder.nameView.setText(data.name);
            holder.codeView.setText(stockCode);

            // The listener keeps the position captured at bind time.
            holder.itemView.setOnClickListener(new StockListClickListener(this, position));
            String statusText = com.velrodor.market.helper.MarketFormatter.getTradeStatusText(context, data.tradeStatus);
            // For these four statuses the change column shows the status text and every fund
            // column shows "--". A suspended stock shows its own price, and the other three
            // replace it with "--".
            if (TextUtils.equals("退市", statusText) ||
                    TextUtils.equals("待上市", statusText) ||
                    TextUtils.equals("停牌", statusText) ||
                    TextUtils.equals("暂停上市", statusText)) {
                if (TextUtils.equals("停牌", statusText)) {
                    holder.priceView.setText(com.velrodor.common.theme2.ColorUtils.formatPrice(data.close, 2));
                    holder.priceView.setTextColor(color);
                } else {
                    holder.priceView.setText("--");
                    holder.priceView.setTextColor(color);
                }
                holder.changeView.setTextColor(color);
                holder.changeView.setText(statusText);
                holder.mainInflowView.setText("--");
                holder.mainInflowView.setTextColor(color);
                holder.inflow3View.setText("--");
                holder.inflow3View.setTextColor(color);
                holder.mainPctView.setText("--");
                holder.mainPctView.setTextColor(color);
                holder.inflow5View.setText("--");
                holder.inflow5View.setTextColor(color);
                holder.inflow10View.setText("--");
                holder.inflow10View.setTextColor(color);
                holder.pct3View.setText("--");
                holder.pct3View.setTextColor(color);
                holder.pct5View.setText("--");
                holder.pct5View.setTextColor(color);
                holder.pct10View.setText("--");
                holder.pct10View.setTextColor(color);
                // For these statuses the code cell's compound drawables are cleared; the normal
                // path below leaves them as they are.
                holder.codeView.setCompoundDrawables(null, null, null, null);
                // The early return keeps the normal price and flow formatting below from
                // overwriting the status cells.
                return;
            }
            String price = com.velrodor.common.theme2.ColorUtils.formatPrice(data.close, 2);
            holder.priceView.setText(price);
            holder.priceView.setTextColor(color);
            holder.changeView.setText(com.velrodor.market.helper.MarketFormatter.formatPercentChecked(data.changeRate, data.change, data.close));
            holder.changeView.setTextColor(color);
            AnalysisData.PriceStat mainStat = data.mainFlow;
            AnalysisData.PriceStat stat3 = data.superLargeFlow;
            AnalysisData.PriceStat stat5 = data.largeFlow;
            AnalysisData.PriceStat stat10 = data.mediumFlow;

            // Each stat fills a value cell and a ratio cell. A null stat shows "--" in the row
            // colour, while present values take a colour from their own value.
            if (mainStat != null) {
                setPriceColumn(holder.mainInflowView, mainStat.value1);
                setPercentColumn(holder.mainPctView, mainStat.ratio1);
            } else {
                holder.mainInflowView.setText("--");
                holder.mainPctView.setText("--");
                holder.mainInflowView.setTextColor(color);
                holder.mainPctView.setTextColor(color);
            }
            if (stat3 != null) {
                setPriceColumn(holder.inflow3View, stat3.value1);
                setPercentColumn(holder.pct3View, stat3.ratio1);
            } else {
                holder.inflow3View.setText("--");
                holder.pct3View.setText("--");
                holder.inflow3View.setTextColor(color);
                holder.pct3View.setTextColor(color);
            }
            if (stat5 != null) {
                setPriceColumn(holder.inflow5View, stat5.value1);
                setPercentColumn(holder.pct5View, stat5.ratio1);
            } else {
                holder.inflow5View.setText("--");
                holder.pct5View.setText("--");
                holder.inflow5View.setTextColor(color);
                holder.pct5View.setTextColor(color);
            }
            if (stat10 != null) {
                setPriceColumn(holder.inflow10View, stat10.value1);
                setPercentColumn(holder.pct10View, stat10.ratio1);
            } else {
                holder.inflow10View.setText("--");
                holder.pct10View.setText("--");
                holder.inflow10View.setTextColor(color);
                holder.pct10View.setTextColor(color);
            }
        }

        /**
         * Value cell: its colour comes from the value itself, not the row's change, and its text
         * comes from formatLargeNumber.
         */
        private void setPriceColumn(TextView textView, double value) {
            int color = com.velrodor.common.theme2.ColorUtils.getChangeColor(context, value);
            textView.setTextColor(color);
            String text = com.velrodor.base.format.FormatUtil.formatLargeNumber(value);

            textView.setText(text);
        }


        /**
         * Ratio cell: coloured by its own value and formatted by formatNumber with the true flag.
         */
        private void setPercentColumn(TextView textView, double value) {
            int color = com.velrodor.common.theme2.ColorUtils.getChangeColor(context, value);
            textView.setTextColor(color);
            String text = com.velrodor.base.format.FormatUtil.formatNumber(value, true);
            textView.setText(text);
        }

        @Override
        public int getItemCount() {
            // Rebuilds the row snapshots from quoteMap on every call. This is how new data and a
            // new sort order reach bindRow after notifyDataSetChanged.
            quotes = new ArrayList<>(quoteMap.values());
            keys = new ArrayList<>(quoteMap.keySet());
            return quoteMap.size();
        }

        public void setScrollView(HScrollView scrollView) {
            this.scrollView = scrollView;
        }

        public HScrollView getScrollView() {
            return scrollView;
        }


        /**
         * Label types 1 to 4 pick an icon. Any other value leaves drawable null and clears the
         * right-hand drawable. The icon is scaled to the label height, keeping its aspect ratio:
         * an intrinsic 40x20 icon with a label height of 30 gets a scale of 1.5, so its width
         * becomes 60.
         */
        protected void setLabelIcon(TextView nameView, int labelType) {
            Drawable drawable = null;
            if (labelType == 1) {
                drawable = ContextCompat.getDrawable(context, R.drawable.up_market_stock_label_rzrq_ic);
            } else if (labelType == 2) {
                drawable = ContextCompat.getDrawable(context, R.drawable.up_market_stock_label_xg_ic);
            } else if (labelType == 3) {
                drawable = ContextCompat.getDrawable(context, R.drawable.up_market_stock_label_cxg_ic);
            } else if (labelType == 4) {
                drawable = ContextCompat.getDrawable(context, R.drawable.up_market_stock_label_gzy_ic);
            }
            if (drawable != null) {
                int height = drawable.getIntrinsicHeight();
                int width = drawable.getIntrinsicWidth();
                // 圖標高度(核心高度)
                int coreHeight = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_label_height);
                double scaleHeight = ((double) coreHeight) / height;
                int coreWidth = (int) (scaleHeight * width);
                // 設置圖標大小
                drawable.setBounds(0, 0, coreWidth, coreHeight);
                // 設置drawablePadding
                nameView.setCompoundDrawablePadding(10);
            }
            // 設置標籤圖標
            nameView.setCompoundDrawables(null, null, drawable, null);
        }

        public View inflateItemView(Context context, ViewGroup parent) {
            // Inflates with the adapter's own context; the context parameter goes unused.
            LayoutInflater inflater = LayoutInflater.from(this.context);
            return inflater.inflate(R.layout.item_self_funds_flow_right, parent, false);
        }

        @Override
        public void onClick(View v) {

        }

        /**
         * Mirrors every scroll of the header view onto one row's scroller using smoothScrollTo.
         */
        private class ScrollSyncListener implements HScrollView.ScrollListener {
            private HScrollView target;

            ScrollSyncListener(HScrollView target) {
                this.target = target;
            }

            @Override
            public void onScrolled(int scrollX, int scrollY, int oldx, int oldy) {
                target.smoothScrollTo(scrollX, scrollY);
            }
        }

        /**
         * Caches the twelve cell views, found once for each row view.
         */
        class FundsViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            TextView codeView;
            TextView priceView;
            TextView changeView;
            TextView mainInflowView;
            TextView mainPctView;
            TextView inflow3View;
            TextView pct3View;
            TextView inflow5View;
            TextView pct5View;
            TextView inflow10View;
            TextView pct10View;

            public FundsViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.stockName);
                codeView = itemView.findViewById(R.id.stockCode);
                priceView = itemView.findViewById(R.id.latestPrice);
                changeView = itemView.findViewById(R.id.changePct);
                mainInflowView = itemView.findViewById(R.id.mainNetInflow);
                mainPctView = itemView.findViewById(R.id.mainNetPct);
                inflow3View = itemView.findViewById(R.id.netInflow3);
                pct3View = itemView.findViewById(R.id.netPct3);
                inflow5View = itemView.findViewById(R.id.netInflow5);
                pct5View = itemView.findViewById(R.id.netPct5);
                inflow10View = itemView.findViewById(R.id.netInflow10);
                pct10View = itemView.findViewById(R.id.netPct10);
            }
        }
    }


}
