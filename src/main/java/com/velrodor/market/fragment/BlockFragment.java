/*
 * Shows block quotes in two parts: a three-page pager that holds top-three fund-flow data for the
 * industry, concept and region flow types, and four expandable sections that each list up to six
 * blocks. One MarketClient carries every request. Pager requests are tagged with the flow type
 * (100–102) and section requests with the section index (0–3), so the two kinds never share a tag
 * and cancelLoad can clear either one. BlockTopDataCallback fills a pager page and
 * BlockFlowCallback fills a section through setTitleData. initViews must run before any refresh,
 * because it creates the loader and the per-section arrays.
 */
package com.velrodor.market.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.base.ui.pulltorefresh.UPPullToRefreshBase;
import com.velrodor.base.ui.viewpager.UPCirclePageIndicator;
import com.velrodor.common.theme2.SchemeRouter;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.market.adapter.BaseMarketAdapter;
import com.velrodor.market.adapter.MarketBlockAdapter;
import com.velrodor.market.helper.MarketNavigator;
import com.velrodor.market.view.MarketExpandableTitleView;
import com.velrodor.market.view.MarketVFullyListView;
import com.velrodor.market.view.adapter.ViewListAdapter;
import com.velrodor.sdk.market.MarketClient;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.UPMarketData;

import java.util.ArrayList;
import java.util.List;

/**
 * 板块行情页面
 */
public class BlockFragment extends MarketBaseFragment implements View.OnClickListener, BaseMarketAdapter.OnItemClickListener, MarketExpandableTitleView.OnExpandListener {

    /**
     * The three flow types start at 100, which keeps them apart from the section tags 0–3 on the
     * shared loader.
     */
    private static final int INDUSTRY_TYPE = 100;
    private static final int CONCEPT_TYPE = 101;
    private static final int REGION_TYPE = 102;
    /**
     * Indexed by pager page: page 0 is industry, 1 concept, 2 region.
     */
    final int[] flowTypes = new int[]{INDUSTRY_TYPE, CONCEPT_TYPE, REGION_TYPE};

    ViewPager viewPager;
    private UPCirclePageIndicator pageIndicator;
    /**
     * Page index that is shown now; BlockPageChangeListener reads it to cancel the old page's
     * request and then moves it to the new page.
     */
    int currentPage;

    private String[] titles;

    /**
     * listViews, titleViews, listTitleViews, adapters and sortTypes are parallel arrays of four,
     * indexed by section; the same index is the section's request tag and its expand info.
     */
    private MarketVFullyListView[] listViews;
    private MarketExpandableTitleView[] titleViews;
    private View[] listTitleViews;
    private MarketBlockAdapter[] adapters;

    /**
     * Single id sent for each section's query and passed on when its title is clicked; section 0
     * uses 4, 1 uses 2, 2 uses 1, 3 uses 3.
     */
    private int[] sortTypes;

    private MarketClient marketDataLoader;

    @Override
    public int getLayoutId() {
        return R.layout.up_market_block_fragment;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.up_market_block_fragment_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titles = getResources().getStringArray(R.array.up_market_block_titles);
    }

    @Override
    public void initViews(View rootView) {
        marketDataLoader = new MarketClient(getContext());

        viewPager = rootView.findViewById(R.id.up_market_flow_viewpager);
        pageIndicator = rootView.findViewById(R.id.up_market_flow_indicator);
        // The pager is built before the sections, so its pages exist before any refresh asks for
        // top-three data.
        setupFlowPager();

        titleViews = new MarketExpandableTitleView[]{
                rootView.findViewById(R.id.up_market_all_rise_title),
                rootView.findViewById(R.id.up_market_concept_rise_title),
                rootView.findViewById(R.id.up_market_industry_rise_title),
                rootView.findViewById(R.id.up_market_region_rise_title),
        };

        listTitleViews = new View[]{
                rootView.findViewById(R.id.up_market_all_rise_list_title),
                rootView.findViewById(R.id.up_market_concept_rise_list_title),
                rootView.findViewById(R.id.up_market_industry_rise_list_title),
                rootView.findViewById(R.id.up_market_region_rise_list_title)
        };

        listViews = new MarketVFullyListView[]{
                rootView.findViewById(R.id.up_market_all_rise_list),
                rootView.findViewById(R.id.up_market_concept_rise_list),
                rootView.findViewById(R.id.up_market_industry_rise_list),
                rootView.findViewById(R.id.up_market_region_rise_list),
        };
        sortTypes = new int[]{4, 2, 1, 3};

        adapters = new MarketBlockAdapter[listViews.length];
        // The loop bound comes from the titles resource, so that array must have no more than four
        // entries, or titleViews[i] runs past its end.
        for (int i = 0; i < titles.length; i++) {
            titleViews[i].setTitle(titles[i]);
            titleViews[i].setExpandContentView(listViews[i], i, this);

            adapters[i] = new MarketBlockAdapter(getContext());
            adapters[i].setItemClickListener(this);
            listViews[i].setAdapter(adapters[i]);
        }

        setRefreshView(rootView.findViewById(R.id.up_market_pull_refresh_view));
    }

    /**
     * Each page is tagged with its index so BlockTopDataCallback can find it with findViewWithTag,
     * and its "more" button is tagged with the flow type that onClick reads. The titles resource
     * needs at least three entries.
     */
    private void setupFlowPager() {
        String[] titles = getContext().getResources().getStringArray(R.array.up_market_block_flow_top3_title);
        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.up_market_block_flow_top3_item, null);
            TextView tvTitle = view.findViewById(R.id.up_market_flow_top3_title);
            tvTitle.setText(titles[i]);
            View moreView = view.findViewById(R.id.up_market_flow_top3_more);
            moreView.setTag(flowTypes[i]);
            moreView.setOnClickListener(this);

            // An Integer tag; findViewWithTag compares with equals, so the boxed position from the
            // callback matches it.
            view.setTag(i);
            views.add(view);
        }
        ViewListAdapter adapter = new ViewListAdapter(views);
        viewPager.setAdapter(adapter);
        // The current item is set before the listener is added, so restoring the page does not
        // fire onPageSelected or send a load.
        viewPager.setCurrentItem(currentPage);
        viewPager.addOnPageChangeListener(new BlockPageChangeListener(this));
        pageIndicator.setViewPager(viewPager);
    }

    /**
     * Only the visible pager page is loaded, and only expanded sections are queried; collapsed
     * sections keep their old rows.
     */
    @Override
    public void startRefreshData(int retryCode) {
        loadFlowTop3(currentPage);
        boolean hasExpanded = false;
        for (int i = 0; i < titleViews.length; i++) {
            if (titleViews[i].isExpanded()) {
                loadTitleData(i);
                hasExpanded = true;
            }
        }

        // BlockTopDataCallback never stops the refresh, so when no section is expanded no callback
        // would end it and it is stopped here.
        if (!hasExpanded) {
            stopRefreshing();
        }
    }

    @Override
    public void stopRefreshData() {
        cancelLoad(flowTypes[currentPage]);
        // Clears the section tags 0–3; the pager tag was cleared on the line above.
        for (int i = 0; i < titleViews.length; i++) {
            cancelLoad(i);
        }
    }

    @Override
    public void onItemClick(ArrayList<UPMarketData> items, int position) {
        MarketNavigator.openStockList(getContext(), items, position);
    }

    /**
     * expandInfo is the Integer index given to setExpandContentView. Expanding loads the section
     * and shows its column header, and collapsing cancels the request and hides the header.
     */
    @Override
    public void onExpandChanged(Object expandInfo, boolean isExpand) {
        if (expandInfo != null) {
            int i = (Integer) expandInfo;
            if (isExpand) {
                loadTitleData(i);
                listTitleViews[i].setVisibility(View.VISIBLE);
            } else {
                cancelLoad(i);
                listTitleViews[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called on a section title click; the second argument is not used. The section's sortTypes
     * entry picks what the full block list opens with.
     */
    @Override
    public void onItemClick(Object expandInfo, int retryCode) {
        if (expandInfo != null) {
            int i = (Integer) expandInfo;
            MarketNavigator.openBlockList(getContext(), sortTypes[i]);

        }
    }

    /**
     * Requests six rows for the section, tagged with its index. Extra 2 is the value
     * BlockMoreFragment's comment marks as descending.
     */
    private void loadTitleData(int position) {
        QueryParams params = new QueryParams(0, null);
        params.setSingleId(sortTypes[position]);
        params.setFlags(1);
        params.setExtra(2);
        params.setLimit(6);
        params.setFlag(true);
        marketDataLoader.requestType4(position, params, new BlockFlowCallback(this, position));
    }

    /**
     * Used both with flow types from pager code and with section indexes, since both are tags on
     * the same loader.
     */
    void cancelLoad(int position) {
        marketDataLoader.clear(position);
    }

    /**
     * Maps the page's flow type to a single id: 100 gives 1, 101 gives 2, 102 gives 3. For example
     * page 1 gives type 101, single id 2, a limit of 3 and a request tagged 101.
     */
    final void loadFlowTop3(int position) {
        int type = flowTypes[position];
        QueryParams params = new QueryParams();
        params.setLimit(3);
        if (type == INDUSTRY_TYPE) {
            params.setSingleId(1);
        } else if (type == CONCEPT_TYPE) {
            params.setSingleId(2);
        } else if (type == REGION_TYPE) {
            params.setSingleId(3);
        }
        // The tag is the flow type, but the callback gets the page index, because it finds the
        // page view by that index.
        marketDataLoader.requestType28(type, params, new BlockTopDataCallback(this, position));
    }

    /**
     * A null list leaves the section's earlier rows in place rather than clearing them.
     */
    void setTitleData(int position, List<UPMarketData> quotes) {
        if (quotes == null) {
            return;
        }
        adapters[position].setItems(quotes);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.up_market_flow_top3_more) {
            // Only the "more" buttons carry this id, and setupFlowPager gave each of them an
            // Integer flow-type tag, so the cast holds.
            int type = (Integer) v.getTag();
            if (type == INDUSTRY_TYPE) {
                SchemeRouter.openFundFlow(getContext(), "industry");
            } else if (type == CONCEPT_TYPE) {
                SchemeRouter.openFundFlow(getContext(), "concept");
            } else if (type == REGION_TYPE) {
                SchemeRouter.openFundFlow(getContext(), "region");
            }
        }
    }
}
