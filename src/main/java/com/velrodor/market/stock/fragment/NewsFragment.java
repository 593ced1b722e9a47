/*
 * Lists news, notice or research items for one security in a RecyclerView. The kind is fixed by
 * newsType at creation and kept across recreation in the saved-state bundle. startRefreshData
 * picks the request: notice fragments first fetch header data through NewsFirstLoadCallback and
 * then a filtered list, while the other kinds fetch one page directly. Both list requests report
 * to handleNewsResponse, which toggles the loading and empty views and fills the adapter. A footer
 * is built in bindMarketData and added only when at least 20 items are present. The helper
 * listener classes read the package-private fields emptyView, loadingView, newsAdapter and
 * newsType directly.
 */
package com.velrodor.market.stock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvotec.notes.R;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.widget.DividerItemDecoration;
import com.velrodor.common.widget.UPEmptyView;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.market.adapter.NewsListAdapter;
import com.velrodor.market.view.MarketStockNoticeHeaderView;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.news.NewsApi;
import com.velrodor.sdk.model.Dataset;
import com.velrodor.sdk.model.SeriesData;

public class NewsFragment extends MarketBaseFragment implements MarketStockNoticeHeaderView.OnTabSelectedListener {

    public static final int TYPE_NEWS = 1;
    public static final int TYPE_NOTICE = 2;
    public static final int TYPE_RESEARCH = 3;

    int newsType;
    UPEmptyView emptyView;
    private RecyclerView recyclerView;
    View loadingView;

    NewsListAdapter newsAdapter;

    private View footerView;

    /**
     * newsType and marketData are set on the instance directly rather than through arguments; only
     * newsType is written to the saved state in this class.
     */
    public static NewsFragment newInstance(int type, UPMarketData data) {
        NewsFragment fragment = new NewsFragment();
        fragment.newsType = type;
        fragment.marketData = data;
        return fragment;
    }

    public int getNewsType() {
        return newsType;
    }

    @Override
    public void onCreate(@Nullable Bundle outState) {
        super.onCreate(outState);
        // The bundle is non-null only when the fragment is recreated. It restores the value that
        // onSaveInstanceState stored under news_type.
        if (outState != null) {
            this.newsType = outState.getInt("news_type");
        }
    }

    @Override
    public String getTitle(Context context) {
        // The type checks come first, so a notice or research fragment keeps its title whatever
        // the market data is. Otherwise category and setCode choose between the two news titles,
        // and setCode 2 always gives the news title.
        if (newsType == TYPE_NOTICE) {
            return context.getString(R.string.up_market_stock_factor_tab_notice);
        }
        if (newsType == TYPE_RESEARCH) {
            return context.getString(R.string.up_market_stock_factor_tab_research);
        }
        if (marketData != null && (ColorUtils.isNewsType(marketData.category) || marketData.setCode == 2 || ColorUtils.isNewsMarket(marketData.setCode))) {
            return context.getString(R.string.up_market_stock_factor_tab_news);
        }
        return context.getString(R.string.up_market_stock_factor_tab_zx);
    }

    @Override
    public void initViews(View view) {
        recyclerView = view.findViewById(R.id.up_market_list_view);
        emptyView = view.findViewById(R.id.up_market_empty_view);
        loadingView = view.findViewById(R.id.up_market_loading_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(null);
        int padding = getResources().getDimensionPixelSize(R.dimen.up_common_item_padding_left);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), 1, padding, padding, new NewsItemFilter(this));
        itemDecoration.setShowLastDivider(true);
        recyclerView.addItemDecoration(itemDecoration);
        newsAdapter = new NewsListAdapter(getContext(), newsType);
        newsAdapter.setTabSelectedListener(this);
        recyclerView.setAdapter(newsAdapter);
    }

    private View createFooterView(Context context) {
        // Inflated with recyclerView as the parent but not attached (false), so the layout params
        // come from the list while the adapter decides when to add the view.
        View view = LayoutInflater.from(context).inflate(R.layout.up_market_stock_news_footer, recyclerView, false);
        view.setOnClickListener(new NewsMoreClickListener(this, context));
        return view;
    }

    @Override
    public void bindMarketData(View view, @NonNull final UPMarketData data) {
        newsAdapter.setColumnType(data.setCode);
        // The news-category and more-news-category branches build the same footer and add it only
        // when the adapter already holds 20 or more items. Removing footers before adding keeps
        // the footer from being added twice. Any other category returns without touching
        // footerView, so handleNewsResponse adds no footer unless an earlier bind created one.
        if (!ColorUtils.isNewsType(data.category)) {
            if (ColorUtils.isMoreNewsType(data.category)) {
                footerView = createFooterView(getContext());
                if (newsAdapter.getRealItemCount() >= 20) {
                    newsAdapter.removeFooters();
                    newsAdapter.addFooter(footerView);
                }
            }
            return;
        }
        footerView = createFooterView(getContext());
        if (newsAdapter.getRealItemCount() >= 20) {
            newsAdapter.removeFooters();
            newsAdapter.addFooter(footerView);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("news_type", newsType);
    }

    /**
     * Header request used only by notice fragments; NewsFirstLoadCallback continues with
     * loadNewsByFilter.
     */
    private void loadNews() {
        NewsApi.getNewsByType(getContext(), 0, new NewsFirstLoadCallback(this));
    }

    /**
     * A null seriesData sends a null filter array, and a non-null one is wrapped as a one-element
     * array. The reply goes to handleNewsResponse through NewsResponseListener. Nothing is
     * requested while marketData is null.
     */
    void loadNewsByFilter(SeriesData seriesData) {
        if (marketData == null) {
            return;
        }
        SeriesData[] seriesDatas = null;
        if (seriesData != null) {
            seriesDatas = new SeriesData[]{seriesData};
        }
        NewsApi.getNewsByFilters(getContext(), "", getNewsCategory(marketData.setCode, marketData.category), marketData.code, seriesDatas, new NewsResponseListener(this));
    }

    @Override
    public void startRefreshData(int index) {
        if (marketData == null) {
            return;
        }
        // Notices take the two-step path through loadNews, while news and research fetch one page
        // through NewsRefreshCallback. The index argument is not used.
        if (newsType == TYPE_NOTICE) {
            loadNews();
        } else {
            NewsApi.getNewsListPage(getContext(), "", getNewsCategory(marketData.setCode, marketData.category), marketData.code, new NewsRefreshCallback(this));
        }
    }

    /**
     * Called from both list callbacks, and it always hides loading first. A null or failed reply
     * shows the network error only when the list is empty, so rows already shown survive a failed
     * refresh. On success with items, e.g. 25 items, the footer (if one was built) is re-added and
     * the items are passed to setNews. With 12 items, setNews is called and any footer already
     * present stays. An empty success shows the no-data state only if the list was also empty.
     */
    void handleNewsResponse(Dataset dataset) {
        loadingView.setVisibility(View.GONE);
        if (dataset == null || !dataset.isSuccess()) {
            if (newsAdapter.getRealItemCount() == 0) {
                newsAdapter.removeFooters();
                emptyView.showState(UPEmptyView.EmptyType.UPEmptyTypeNetwork, null, new NewsRetryListener(this));
            }
        } else {
            emptyView.setVisibility(View.GONE);
            if (dataset.getStocks() != null && dataset.getStocks().size() > 0) {
                int size = dataset.getStocks().size();
                if (footerView != null) {
                    if (size >= 20) {
                        newsAdapter.removeFooters();
                        newsAdapter.addFooter(footerView);
                    }
                }
                newsAdapter.setNews(dataset.getStocks());
            } else {
                if (newsAdapter.getRealItemCount() == 0) {
                    emptyView.showState(UPEmptyView.EmptyType.UPEmptyTypeData);
                    newsAdapter.removeFooters();
                }
            }
        }
    }

    // 按资讯类型、市场和证券类型选择资讯分类
    private int getNewsCategory(int market, int type) {

        // Checks run in a fixed order and the first match wins: newsType, then market (setCode),
        // then type (category). For example, a news fragment with market 16 and type 6 returns 67,
        // because the market tests come before the type tests. Market 2 gives a different code in
        // each of the three newsType branches, and anything unmatched falls through to 22.
        if (newsType == TYPE_NOTICE) {
            if (market == 2) {
                return 55;
            }
            return 23;
        }
        if (newsType == TYPE_RESEARCH) {
            if (market == 2) {
                return 256;
            }
            return 24;
        }
        if (market == 8) {
            return 10;
        }
        if (market == 2) {
            return 54;
        }
        if (ColorUtils.isNewsMarket(market)) {
            return 51;
        }
        if (market == 16) {
            return 67;
        }
        if (market == 17) {
            return 68;
        }
        if (type == 18) {
            return 83;
        }
        if (type == 6) {
            return 40;
        }
        if (type == 8) {
            return 41;
        }
        if (type == 7) {
            return 42;
        }
        if (type == 5) {
            return 11;
        }
        if (type == 15) {
            return 14;
        }
        if (type == 13) {
            return 44;
        }
        if (type == 9) {
            return 43;
        }
        if (type == 17) {
            return 70;
        }
        if (type == 19) {
            return 100;
        }
        return 22;
    }

    @Override
    public void onTabSelected(int type, SeriesData seriesData) {
        // Footers and rows are cleared before loading, so the previous tab's items and footer are
        // not shown while the new list loads. A null seriesData loads without a filter.
        newsAdapter.removeFooters();
        newsAdapter.setNews(null);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadNewsByFilter(seriesData);
        if (seriesData == null) {
            return;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.up_market_stock_news_fragment;
    }

    /**
     * No request handle is kept, so there is nothing to cancel here.
     */
    @Override
    public void stopRefreshData() {

    }

}
