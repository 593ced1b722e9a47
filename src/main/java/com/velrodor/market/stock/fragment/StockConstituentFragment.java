/*
 * Shows the constituents of a stock in a RecyclerView. startRefreshData requests the list with the
 * stored sort values through ConstituentDataCallback, which hands the quotes to showConstituents.
 * For category 8 codes it also loads theme stock ids, which ConstituentInfoCallback sets as
 * adapter filters. A sort from the adapter stores the new values and refetches. initViews must run
 * before any refresh, since it creates the client and the views that the callbacks use.
 */
package com.velrodor.market.stock.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvotec.notes.R;
import com.velrodor.common.theme.ThemeDataCenter;
import com.velrodor.common.widget.UPEmptyView;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.market.adapter.ConstituentAdapter;
import com.velrodor.market.helper.MarketNavigator;
import com.velrodor.sdk.market.MarketClient;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.UPMarketData;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票成份股tab页面
 */
public class StockConstituentFragment extends MarketBaseFragment implements
        ConstituentAdapter.SortListener {
    private RecyclerView listView;
    ConstituentAdapter adapter;
    UPEmptyView emptyView;
    View loadingView;
    private MarketClient dataRequester;
    /**
     * Carries the sort type from onSort into the query flags, and starts at 1 before any sort.
     */
    private int pageIndex = 1;
    /**
     * Carries the sort order from onSort into the query extra, and starts at 2 before any sort.
     */
    private int pageSize = 2;

    @Override
    public int getLayoutId() {
        return R.layout.up_market_stock_constituent_fragment;
    }

    @Override
    public void initViews(View rootView) {
        dataRequester = new MarketClient(getContext());
        listView = rootView.findViewById(R.id.up_market_stock_list);
        emptyView = rootView.findViewById(R.id.up_market_empty_view);
        loadingView = rootView.findViewById(R.id.up_market_loading_view);

        adapter = new ConstituentAdapter(getContext(), this);

        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
    }

    @Override
    public void startRefreshData(int curPagePos) {
        // Without marketData there is no code to query, so nothing is requested.
        if (marketData == null) {
            return;
        }
        QueryParams query = new QueryParams(marketData.setCode, marketData.code);
        query.setFlags(pageIndex);
        query.setExtra(pageSize);
        // Request id 0 is the one stopRefreshData clears, and each refresh passes a new callback
        // bound to this fragment.
        dataRequester.requestConstituentList(0, query, new ConstituentDataCallback(this));
        // Only category 8 codes also fetch theme stock ids for filtering.
        if (marketData.category == 8) {
            ThemeDataCenter.loadStockThemes(getContext(), marketData.code, new ConstituentInfoCallback(this));
        }
    }

    @Override
    public void stopRefreshData() {
        dataRequester.clear(0);
    }

    @Override
    public void onItemClick(ArrayList<UPMarketData> itemList, int position) {
        MarketNavigator.openStockList(getContext(), itemList, position);
    }

    @Override
    public void onSort(int type, int sort) {
        // The adapter's type and order replace the stored values, so later refreshes, retries
        // included, keep this sort.
        pageIndex = type;
        pageSize = sort;
        startRefreshData(0);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.up_market_stock_factor_tab_cfg);
    }

    void showConstituents(List<UPMarketData> marketDataList) {
        // Null and empty lists both hide the list and show the data-empty state with its message.
        if (marketDataList == null || marketDataList.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyView.showState(UPEmptyView.EmptyType.UPEmptyTypeData, getString(R.string.up_market_constituent_empty));
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setMarketData(marketDataList);
        }
    }
}
