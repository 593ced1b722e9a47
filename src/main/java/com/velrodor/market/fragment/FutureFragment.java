/*
 * Shows four expandable futures sectors, each made of a title view, a list view and a rise/fall
 * adapter that share one array index. That index is also the request id given to the market
 * client, so expanding a title loads that sector's quotes under its index and collapsing it clears
 * the same id. A refresh reloads only the expanded sectors and stops the spinner itself when none
 * is open; otherwise FutureDataCallback stops it once data arrives. initViews relies on the title
 * array read in onCreate, so onCreate must run first.
 */
package com.velrodor.market.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalvotec.notes.R;
import com.velrodor.base.ui.pulltorefresh.UPPullToRefreshBase;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.market.adapter.BaseMarketAdapter;
import com.velrodor.market.adapter.RiseFallListAdapter;
import com.velrodor.market.helper.MarketNavigator;
import com.velrodor.market.view.MarketExpandableTitleView;
import com.velrodor.market.view.MarketVFullyListView;
import com.velrodor.sdk.market.MarketClient;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.UPMarketData;

import java.util.ArrayList;
import java.util.List;

/**
 * 期货的Fragment
 */
public class FutureFragment extends MarketBaseFragment implements BaseMarketAdapter.OnItemClickListener, MarketExpandableTitleView.OnExpandListener {

    /**
     * Sector names read in onCreate; initViews loops over this length while indexing the
     * four-element view arrays, so it must hold no more than four entries.
     */
    private String[] titles;
    private MarketExpandableTitleView[] titleViews;
    private MarketVFullyListView[] listViews;
    private RiseFallListAdapter[] adapters;
    /**
     * Sector ids sent with each request and passed to the rise/fall list screen; position i
     * belongs to title view i.
     */
    private int[] blockTypes;
    // 行情客户端
    private MarketClient quoter;

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.up_market_future_fragment_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.up_market_future_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 板块的名称
        titles = getResources().getStringArray(R.array.up_market_future_titles);
    }

    @Override
    public void initViews(View rootView) {
        // 初始化行情客户端
        quoter = new MarketClient(getContext());
        titleViews = new MarketExpandableTitleView[]{
                (MarketExpandableTitleView) rootView.findViewById(R.id.up_market_zjs_rise_title), // 中金所
                (MarketExpandableTitleView) rootView.findViewById(R.id.up_market_sqs_rise_title), // 上期所
                (MarketExpandableTitleView) rootView.findViewById(R.id.up_market_dss_rise_title), // 大商所
                (MarketExpandableTitleView) rootView.findViewById(R.id.up_market_zss_rise_title) // 郑商所
        };
        // 板块的列表视图
        listViews = new MarketVFullyListView[]{
                rootView.findViewById(R.id.up_market_zjs_rise_list),
                rootView.findViewById(R.id.up_market_sqs_rise_list),
                rootView.findViewById(R.id.up_market_dss_rise_list),
                rootView.findViewById(R.id.up_market_zss_rise_list)
        };
        // Lines up with the title views above by position, so one index picks the id for both
        // loading quotes and opening the full list.
        blockTypes = new int[]{10, 11, 12, 13};
        adapters = new RiseFallListAdapter[listViews.length];
        for (int i = 0; i < titles.length; i++) {
            // 设置板块的标题
            titleViews[i].setTitle(titles[i]);
            // 设置标题展开监听
            titleViews[i].setExpandContentView(listViews[i], i, this);
            // 创建Adapter
            adapters[i] = new RiseFallListAdapter(getContext());
            // 设置item点击
            adapters[i].setItemClickListener(this);
            // 设置每个列表的adapter
            listViews[i].setAdapter(adapters[i]);
        }
        // 设置下拉刷新
        setRefreshView(rootView.findViewById(R.id.up_market_pull_refresh_view));
    }

    @Override
    public void startRefreshData(int pageIndex) {
        boolean hasExpand = false;
        // 循环遍历每个板块，如果板块展开，则加载行情
        for (int i = 0; i < titleViews.length; i++) {
            if (titleViews[i].isExpanded()) {
                hasExpand = true;
                loadSectorQuotes(i);
            }
        }
        // With every sector collapsed no request is sent and no callback will arrive to end the
        // refresh, so it is ended here.
        if (!hasExpand) {
            stopRefreshing();
        }
    }

    @Override
    public void stopRefreshData() {
        // 取消每个板块的行情获取
        for (int i = 0; i < titleViews.length; i++) {
            // Clears every sector id without checking whether the sector is expanded.
            cancelSectorQuotes(i);
        }
    }

    @Override
    public void onExpandChanged(Object tag, boolean expand) {
        // The tag is the index given to setExpandContentView in initViews, so it unboxes back to a
        // sector position.
        if (tag != null) {
            int index = (int) tag;
            // 展开时加行情
            if (expand) {
                loadSectorQuotes(index);
            }
            // 收起时去掉行情
            else {
                cancelSectorQuotes(index);
            }
        }
    }

    @Override
    public void onItemClick(Object tag, int pos) {
        if (tag != null) {
            int index = (int) tag;
            // The tag is the sector index, which selects both the block id and the title for the
            // full rise/fall list; pos is not read.
            MarketNavigator.openRiseFallList(getContext(), true, blockTypes[index], titles[index]);
        }
    }

    @Override
    public void onItemClick(ArrayList<UPMarketData> list, int clicked) {
        // Opens the stock list over the adapter's rows, starting at the clicked one.
        MarketNavigator.openStockList(getContext(), list, clicked);
    }

    /**
     * 设置板块的数据
     *
     * @param index 板块的position
     * @param list  board list
     */
    void setSectorData(int index, List<UPMarketData> list) {
        // A null list leaves the adapter's current rows unchanged.
        if (list == null) {
            return;
        }
        adapters[index].setData(list);
    }

    /**
     * 请求board的列表
     *
     * @param index board position
     */
    private void loadSectorQuotes(int index) {
        // 填入不同的boardType
        QueryParams params = new QueryParams(0, null);
        // Only the id differs between sectors; the other settings are shared, and the limit of 5
        // caps each sector at five rows.
        params.setSingleId(blockTypes[index]);
        params.setFlags(1);
        params.setExtra(2);
        params.setLimit(5);
        params.setFlag(true);
        // 请求数据，index做为position
        quoter.requestType4(index, params, new FutureDataCallback(this, index));
    }

    /**
     * Clears requests made under this index, the same id loadSectorQuotes registers.
     */
    private void cancelSectorQuotes(int index) {
        // 取消position一样的请求
        quoter.clear(index);
    }
}
