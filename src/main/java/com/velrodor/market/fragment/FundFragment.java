/*
 * Fund quote page made of eight expandable sections, each listing five rows for one single id from
 * 14 to 21. Each section's index is also its expand info and its request tag on one MarketClient,
 * so expanding loads it, collapsing cancels it, and a refresh reloads only the expanded ones. A
 * response passes through FundDataCallback with the section index, and setTitleData gives the rows
 * to that section's adapter. A click on a section title opens the full rise-fall list for that
 * section's id and title.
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
 * 行情基金页面
 */
public class FundFragment extends MarketBaseFragment implements BaseMarketAdapter.OnItemClickListener, MarketExpandableTitleView.OnExpandListener {

    private String[] titles;

    /**
     * listViews, titleViews, adapters and types are parallel arrays of eight, indexed by section.
     */
    private MarketVFullyListView[] listViews;
    private MarketExpandableTitleView[] titleViews;
    private RiseFallListAdapter[] adapters;

    private int[] types;

    private MarketClient marketDataLoader;

    @Override
    public int getLayoutId() {
        return R.layout.up_market_fund_fragment;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.up_market_fund_fragment_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titles = getResources().getStringArray(R.array.up_market_fund_titles);
    }

    @Override
    public void initViews(View rootView) {
        marketDataLoader = new MarketClient(getContext());

        titleViews = new MarketExpandableTitleView[]{
                rootView.findViewById(R.id.up_market_hsf_rise_title),
                rootView.findViewById(R.id.up_market_shf_rise_title),
                rootView.findViewById(R.id.up_market_szf_rise_title),
                rootView.findViewById(R.id.up_market_etf_rise_title),
                rootView.findViewById(R.id.up_market_lof_rise_title),
                rootView.findViewById(R.id.up_market_fjf_rise_title),
                rootView.findViewById(R.id.up_market_fbf_rise_title),
                rootView.findViewById(R.id.up_market_hbf_rise_title),
        };

        listViews = new MarketVFullyListView[]{
                rootView.findViewById(R.id.up_market_hsf_rise_list),
                rootView.findViewById(R.id.up_market_shf_rise_list),
                rootView.findViewById(R.id.up_market_szf_rise_list),
                rootView.findViewById(R.id.up_market_etf_rise_list),
                rootView.findViewById(R.id.up_market_lof_rise_list),
                rootView.findViewById(R.id.up_market_fjf_rise_list),
                rootView.findViewById(R.id.up_market_fbf_rise_list),
                rootView.findViewById(R.id.up_market_hbf_rise_list),
        };
        // Single id for each section in layout order: section 0 uses 14, section 7 uses 21.
        types = new int[]{
                14, 15, 16, 17, 18, 19, 20, 21,
        };

        adapters = new RiseFallListAdapter[listViews.length];
        // The bound comes from the titles resource, so it must hold no more than eight entries, or
        // the view arrays are overrun.
        for (int i = 0; i < titles.length; i++) {
            titleViews[i].setTitle(titles[i]);
            titleViews[i].setExpandContentView(listViews[i], i, this);

            adapters[i] = new RiseFallListAdapter(getContext());
            adapters[i].setItemClickListener(this);
            listViews[i].setAdapter(adapters[i]);
        }
        setRefreshView(rootView.findViewById(R.id.up_market_pull_refresh_view));
    }

    @Override
    public void startRefreshData(int retryCode) {
        boolean hasExpanded = false;
        for (int i = 0; i < titleViews.length; i++) {
            if (titleViews[i].isExpanded()) {
                loadTitleData(i);
                hasExpanded = true;
            }
        }
        // No request was sent, so no callback would end the refresh; it is stopped here instead.
        if (!hasExpanded) {
            stopRefreshing();
        }
    }

    @Override
    public void stopRefreshData() {
        for (int i = 0; i < titleViews.length; i++) {
            cancelLoad(i);
        }
    }

    @Override
    public void onItemClick(ArrayList<UPMarketData> items, int position) {
        MarketNavigator.openStockList(getContext(), items, position);
    }

    /**
     * expandInfo is the Integer index given to setExpandContentView; unlike BlockFragment, no
     * column header is shown or hidden here.
     */
    @Override
    public void onExpandChanged(Object expandInfo, boolean isExpand) {
        if (expandInfo != null) {
            int i = (Integer) expandInfo;
            if (isExpand) {
                loadTitleData(i);
            } else {
                cancelLoad(i);
            }
        }
    }

    /**
     * Called on a section title click; the second argument is not used. The section's id and title
     * pick the list that opens.
     */
    @Override
    public void onItemClick(Object expandInfo, int retryCode) {
        if (expandInfo != null) {
            int i = (Integer) expandInfo;
            MarketNavigator.openRiseFallList(getContext(), true, types[i], titles[i]);

        }
    }

    /**
     * Five rows for the section's id, with the same flags and extra that BlockFragment's sections
     * use; the request is tagged with the section index.
     */
    private void loadTitleData(int position) {
        QueryParams params = new QueryParams(0, null);
        params.setSingleId(types[position]);
        params.setFlags(1);
        params.setExtra(2);
        params.setLimit(5);
        params.setFlag(true);
        marketDataLoader.requestType4(position, params, new FundDataCallback(this, position));
    }

    /**
     * The tag is the section index, the same one loadTitleData used, so this cancels only that
     * section.
     */
    private void cancelLoad(int position) {
        marketDataLoader.clear(position);
    }

    /**
     * A null list leaves the section's earlier rows in place.
     */
    void setTitleData(int position, List<UPMarketData> quotes) {
        if (quotes == null) {
            return;
        }
        adapters[position].setData(quotes);
    }
}
