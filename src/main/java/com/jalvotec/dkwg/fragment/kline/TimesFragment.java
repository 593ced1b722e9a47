/*
 * Shows one stock's intraday minute chart, reading the code, display mode and previous close from
 * the argument bundle. Each onRefreshTime call requests the minute line; in mode 0 it also
 * requests the tick quote and the trade-detail list. Callbacks in this package write results into
 * package-private fields such as preClose and klineView, or call updateFifthOrder. Mode 0 adds a
 * five-level bid/ask panel plus a detail-list tab that pages by scrolling to its end. Mode 1 shows
 * the chart alone or with a view given through addContent. Chart highlight events go to the host
 * activity when it implements KLineDetailsListener.
 */
package com.jalvotec.dkwg.fragment.kline;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.adapter.TradeDetailAdapter;
import com.jalvotec.dkwg.entity.KLineTime;
import com.jalvotec.dkwg.entity.StockNewData;
import com.jalvotec.dkwg.entity.TimesDetails;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.pay.helper.StockDataApi;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.NumberFormatter;
import com.app.view.TimeKLineView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 分时图列表
 */
public class TimesFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener, TimeKLineView.HighlightListener {

    /**
     * Bundle keys read in onViewCreated. KEY_TYPE selects the mode: 0 builds the five-level panel,
     * 1 the chart-only or external-view layout, and any other value leaves the bottom container as
     * the layout defines it.
     */
    public final static String KEY_TYPE = "type";
    public final static String KEY_CODE = "code";
    public static final String KEY_CLOSE = "close";

    /**
     * Rows per page of the trade-detail list; requestDetailsList uses it to turn page into row
     * offsets.
     */
    private final static int PAGE_SIZE = 20;

    private int dataType;
    private String stockCode;

    /**
     * Previous close, taken first from the bundle (0 if the key is absent) and overwritten by both
     * response callbacks; refreshAdapter passes it to the adapter as the base price.
     */
    float preClose;


    TimeKLineView klineView;    //K线view
    View loadingView;


    private LinearLayout buyLayout, sellLayout;

    /**
     * Filled only in mode 0, where index 0 is the five-level tab and index 1 the detail-list tab.
     */
    private View[] tabViews = new View[2];      //切换五档、盘口tab
    private View introLayout;               //五档布局
    ListView detailsList;                   //盘口List

    private View highlightView;             //高亮布局
    private TextView timeView, priceView, rateView, volumeView, avgView;

    /**
     * Two decimals with half-up rounding, e.g. 3.14159 becomes "3.14" and 2.5 becomes "2.50"; it
     * is created in onViewCreated, so it is null before that.
     */
    DecimalFormat priceFormat;

    private Context appContext;
    private View externalView = null;

    public static TimesFragment newInstance(Bundle args) {
        TimesFragment fragment = new TimesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only stores the view. bindViews reads it once, so this must be called before the fragment's
     * view is created, and only for mode 1, since mode 0 throws when it is set.
     */
    public void addContent(View contentView){

        externalView = contentView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_demo_times, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // The bundle must come from newInstance with these keys; a missing type gives 0, the
        // five-level mode.
        dataType = bundle.getInt(KEY_TYPE);
        stockCode=bundle.getString(KEY_CODE);
        preClose=bundle.getFloat(KEY_CLOSE);


        // Application context, later given to TradeDetailAdapter instead of the activity.
        appContext = view.getContext().getApplicationContext();

        priceFormat = new DecimalFormat("0.00");
        priceFormat.setRoundingMode(RoundingMode.HALF_UP);

        //初始化各个组件
        bindViews(view);


        // First round of requests. It runs after bindViews because the callbacks write into
        // klineView, loadingView and the five-level arrays.
        onRefreshTime(0);
    }

    /**
     * 初始化各个组件
     */
    private void bindViews(View view) {

        klineView = view.findViewById(R.id.timeKLineView);
        klineView.setOnHighlightListener(this);

        loadingView = view.findViewById(R.id.layoutLoding);

        FrameLayout buySellLayout = view.findViewById(R.id.buysell_layout);

        // One detached highlight view, inflated once and refilled by bindHighlightView on every
        // highlight before it is handed to the activity.
        highlightView = View.inflate(getContext(), R.layout.include_kline_highlight_details_3, null);
        timeView = highlightView.findViewById(R.id.time);
        priceView = highlightView.findViewById(R.id.price);
        rateView = highlightView.findViewById(R.id.rate);
        volumeView = highlightView.findViewById(R.id.volume);
        avgView = highlightView.findViewById(R.id.avg);

        if (dataType == 0) {            //五档行情
            if (externalView != null) {
                // Mode 0 cannot host a view from addContent, because its container holds the
                // five-level panel.
                throw new RuntimeException("No Support!");
            }
            View details = View.inflate(getActivity(), R.layout.include_times_details_views, null);
            buySellLayout.addView(details, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            buySellLayout.setVisibility(View.VISIBLE);
            tabViews[0] = details.findViewById(R.id.fifth_order_btn);
            tabViews[0].setOnClickListener(this);
            tabViews[1] = details.findViewById(R.id.fifth_detail_btn);
            tabViews[1].setOnClickListener(this);

            View contentLayout = details.findViewById(R.id.content_container);

            introLayout = contentLayout.findViewById(R.id.five_intro_layout);

            introLayout.setOnClickListener(this);

            detailsList = contentLayout.findViewById(R.id.five_details_layout);
            detailsList.setOnItemClickListener(this);
            detailsList.setOnScrollListener(this);

            buyLayout = introLayout.findViewById(R.id.buy);
            sellLayout = introLayout.findViewById(R.id.sell);

            // Builds the five-level rows and fills the price/count arrays that updateFifthOrder
            // writes to, so it must run before the first tick response arrives.
            readSettingValues();

            // Goes through onClick to open the five-level tab and hide the detail list at start.
            tabViews[0].performClick();

        } else if (1 == dataType) {     //其余周期

            if (externalView != null) {
                buySellLayout.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                buySellLayout.addView(externalView, params);

                // With an external view, the chart's highlights no longer reach the activity.
                klineView.setOnHighlightListener(null);
            } else {
                buySellLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For buy and sell alike, index i holds level i+1; readSettingValues fills all five slots in
     * mode 0.
     */
    private TextView[] buyIndexViews = new TextView[5];     //买 索引布局集合
    private TextView[] sellIndexViews = new TextView[5];

    private TextView[] sellPriceViews = new TextView[5];
    private TextView[] sellCountViews = new TextView[5];
    private TextView[] buyPriceViews = new TextView[5];
    private TextView[] buyCountViews = new TextView[5];
    /**
     * 初始化五档布局
     */
    private void readSettingValues() {

        // Sell rows are added from level 5 down to 1, so the sell column lists 5 to 1 from the
        // top; array index i still holds level i+1.
        for (int i = 4; i >= 0; i--) {
            int idx = i + 1;
            View content = View.inflate(getActivity(), R.layout.item_fifth_order, null);
            TextView index = content.findViewById(R.id.index);
            sellIndexViews[i] = index;
            TextView price = content.findViewById(R.id.price);
            sellPriceViews[i] = price;
            TextView count = content.findViewById(R.id.count);
            sellCountViews[i] = count;

            index.setText(String.valueOf(idx));
            price.setText("—");
            count.setText("—");

            // Weight 1 on each row splits the column height equally among the five rows.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            sellLayout.addView(content, layoutParams);
        }

        // Buy rows go from 1 to 5, top down.
        for (int i = 0; i < 5; i++) {
            int idx = i + 1;
            View content = View.inflate(getActivity(), R.layout.item_fifth_order, null);
            TextView index = content.findViewById(R.id.index);
            buyIndexViews[i] = index;
            TextView price = content.findViewById(R.id.price);
            buyPriceViews[i] = price;
            TextView count = content.findViewById(R.id.count);
            buyCountViews[i] = count;

            index.setText(String.valueOf(idx));
            price.setText("—");
            count.setText("—");

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            buyLayout.addView(content, layoutParams);
        }
    }

    /**
     * 实时更新五档布局信息
     */
    void updateFifthOrder(StockNewData stockBean){
        // Any exception while building or showing the levels is caught and printed, so a bad
        // record can leave the rows partly updated.
        try {
            TimesDetails timesDetails = new TimesDetails(getContext());
            // 卖盘
            List<TimesDetails> sellList = timesDetails.toSellList(stockBean);
            for (int i = 0; i < sellList.size(); i++) {
                // Looks up level i+1 by index; a null result keeps that row's previous text.
                TimesDetails info = timesDetails.findInfoByIndex(sellList,i+1);
                if (info != null) {
                    sellPriceViews[i].setText(info.getPrice());
                    sellPriceViews[i].setTextColor(info.getColor());
                    sellCountViews[i].setText(info.getCount());
                }
            }

            // 买盘
            List<TimesDetails> buyList = timesDetails.toBuyList(stockBean);
            for (int i = 0; i < buyList.size(); i++) {
                TimesDetails info = timesDetails.findInfoByIndex(buyList,i+1);
                if (info != null) {
                    buyPriceViews[i].setText(info.getPrice());
                    buyPriceViews[i].setTextColor(info.getColor());
                    buyCountViews[i].setText(info.getCount());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh registration follows the visible lifecycle: it is registered in onResume and
        // removed in onPause.
        registerRefreshTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterRefreshTime();
    }

    @Override
    public void onUserVisible() {
    }

    @Override
    public void onUserInvisible() {
    }

    @Override
    public void onRefreshTime(int requestCounter) {
        super.onRefreshTime(requestCounter);

        // Every refresh reloads the minute line; the tick quote and detail list are used only by
        // mode 0.
        requestTimeData();

        if (dataType == 0){
            requestStockData();
            // On refresh the detail list is reloaded in full rather than appended to.
            requestDetailsList(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Tab 0 shows the five-level panel and hides the detail list, and tab 1 does the reverse;
        // tapping the panel itself switches to tab 1.
        if (v == tabViews[0]) {

            introLayout.setVisibility(View.VISIBLE);

            detailsList.setVisibility(View.GONE);

            tabViews[0].setSelected(true);

            tabViews[1].setSelected(false);

        } else if (v == tabViews[1]) {

            detailsList.setVisibility(View.VISIBLE);
            introLayout.setVisibility(View.GONE);

            tabViews[0].setSelected(false);

            tabViews[1].setSelected(true);

        } else if (v == introLayout) {

            tabViews[1].performClick();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (parent == detailsList) {

            // Tapping any detail row returns to the five-level tab.
            tabViews[0].performClick();
        }
    }

    @Override
    public void onHighlight(KLineTime data, int index, float x, float y) {
        // Highlight, clear and start events are passed to the activity through the three helpers
        // below; each does nothing when the activity does not implement KLineDetailsListener.
        showHighlightDetails(data);
    }

    @Override
    public void onHighlightCleared() {
        saveSettings();
    }

    @Override
    public void onHighlightStarted() {
        notifyKLineRectClick();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Fires only when scrolling stops with the last row visible. loadNextPage clears the
        // listener and refreshAdapter sets it again.
        if (view == detailsList
                && scrollState == SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {

            loadNextPage(view);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    //通知Activity显示高亮View
    private void showHighlightDetails(KLineTime data) {

        if (getActivity() instanceof KLineDetailsListener) {
            View content = bindHighlightView(data);
            ((KLineDetailsListener) getActivity()).showDetails(content);
        }
    }

    //通知Activity关闭高亮
    private void saveSettings() {
        if (getActivity() instanceof KLineDetailsListener) {
            ((KLineDetailsListener) getActivity()).closeDetails();
        }
    }

    //绑定高亮view
    private View bindHighlightView(KLineTime data) {

        // Formats the highlighted point into the shared highlightView; close here is the point's
        // own close field, not preClose.
        String strTime = DateUtils.formatMillis(data.time, "HH:mm");
        timeView.setText(strTime);

        priceView.setText(priceFormat.format(data.price));
        // A price equal to close counts as up.
        if (data.price >= data.close) {
            priceView.setTextColor(getResources().getColor(R.color.stock_up));
        } else {
            priceView.setTextColor(getResources().getColor(R.color.stock_down));
        }

        // Change in percent against close, e.g. price 10.5 and close 10 give 5.0, shown as
        // "5.00%".
        float rate = (data.price - data.close) / data.close * 100;
        rateView.setText(priceFormat.format(rate) + "%");
        if (rate >= 0) {
            rateView.setTextColor(getResources().getColor(R.color.stock_up));
        } else {
            rateView.setTextColor(getResources().getColor(R.color.stock_down));
        }

        volumeView.setText(NumberFormatter.formatShou(data.volume));

        avgView.setText(priceFormat.format(data.avg));

        return highlightView;
    }

    //通知Activity k线view单击
    private void notifyKLineRectClick() {
        if (getActivity() instanceof KLineDetailsListener) {
            ((KLineDetailsListener) getActivity()).clickKLineRect();
        }
    }

    /**
     * Highest detail page loaded so far. It starts at 1 and only grows, and each full reload
     * covers pages 1 through page.
     */
    private int page = 1;
    /**
     * List handed to TradeDetailAdapter when the adapter is first created.
     */
    List<Map<String, String>> detailsData = new ArrayList<>();

    private void loadNextPage(AbsListView view) {

        // Without this, each idle scroll at the bottom before the reply arrives would raise page
        // again and send another request.
        detailsList.setOnScrollListener(null);

        // Raised before the request so that requestDetailsList computes offsets for the new page.
        page++;

        requestDetailsList(false);


    }

    //加载分时数据
    private void requestTimeData(){
        // TimesLoadCallback updates the chart and preClose when the minute line arrives.
        StockDataApi.fetchMinuteLine(this,stockCode,new TimesLoadCallback(this));
    }

    //加载股票实时数据
    private void requestStockData(){

        // StockDataCallback takes preClose and the five levels from the first record.
        StockDataApi.fetchStockTick(this,stockCode,new StockDataCallback(this,StockNewData.class));
    }

    //加载盘口数据
    private void requestDetailsList(boolean needClear) {

        // 默认最新的数据
        int endNo = PAGE_SIZE;

        // 需要加载整页数据
        if (needClear) {
            // A full reload covers every loaded page, e.g. page 3 gives startNo 1 and endNo 60.
            endNo = page * PAGE_SIZE;
        }

        // 加载不为首页
        int startNo = 1;
        // When appending, endNo stays at PAGE_SIZE and startNo is (page - 1) * PAGE_SIZE, e.g.
        // page 2 gives startNo 20 and endNo 20, and page 3 gives 40 and 20; page 1 gives 1 and 20.
        if (!needClear && page != 1) {
            startNo = (page - 1) * PAGE_SIZE;
        }

        // endNo is passed before startNo, and needClear goes along with the TradeListCallback.
        StockDataApi.fetchBuyDetail(this,stockCode,endNo,startNo,new TradeListCallback(this, JSONArray.class,needClear));
    }

    final List<Map<String, String>> pendingData = new ArrayList<>();
    private TradeDetailAdapter adapter;

    final void refreshAdapter() {
        // The first call creates the adapter over detailsData, and later calls only notify it. The
        // base price is set every time because a response may have changed preClose since.
        if (adapter == null) {
            adapter = new TradeDetailAdapter(appContext, detailsData);
            adapter.setBasePrice(preClose);
            detailsList.setAdapter(adapter);
        } else {
            adapter.setBasePrice(preClose);
            adapter.notifyDataSetChanged();
        }
        detailsList.setOnScrollListener(this);
    }

}
