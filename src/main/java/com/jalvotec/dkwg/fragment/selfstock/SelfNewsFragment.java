/*
 * Shows news, notices or reports about the user's self-selected stocks, picked by the NewsType
 * argument, in a pull-to-refresh list. loadNews reads the saved stocks and asks for a filtered id
 * list. NewsIdListCallback fetches the bodies of the new ids, and NewsListCallback keeps the items
 * tied to a saved stock and calls loadStockQuotes. MarketDataCallback then fills in prices,
 * redraws and calls subscribeReadStatus, whose result dims read titles. The callbacks share the
 * package-private state here: newsList, stockKeys with stockNames, stockMap, loadedCount and
 * readIds.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.SelfStockDao;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.entity.SelfStock;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrodor.base.ui.span.DrawableSpan;
import com.velrodor.base.ui.widget.DrawableBuilder;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.widget.UPNewsTagView;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.sdk.market.MarketDataApi;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.news.NewsApi;
import com.velrodor.sdk.news.cache.NewsDatabase;
import com.velrodor.sdk.model.Segment;
import com.velrodor.sdk.model.Share;
import com.velrodor.sdk.model.NewsItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class SelfNewsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The type values are also compared as the literals 19, 20 and 21 in onViewCreated and
     * onBindViewHolder, so those literals must stay in step with these constants.
     */
    public static final int TYPE_NEWS = 19;
    public static final String NEWS_TYPE_KEY = "NewsType";
    public static final int TYPE_NOTICE = 20;
    public static final int TYPE_REPORT = 21;

    private LayoutInflater inflater;
    SmartRefreshLayout refreshLayout;
    LinearLayout noDataView;
    LinearLayout loadFailLayout;
    ProgressBar loadingView;
    /**
     * Built when the fragment is constructed, so it posts to that thread's looper;
     * ReadStatusCallback uses it to apply read ids.
     */
    final Handler handler = new Handler();

    public RecyclerView recyclerView;
    private View footerView;
    /**
     * Read from the arguments in bindViews, defaulting to TYPE_NEWS; it picks the request type,
     * the title style and the row layout branch.
     */
    int newsType;
    NewsAdapter adapter;

    /**
     * Holds the news rows only; adapter positions are offset from it by headerViews.size().
     */
    public ArrayList<NewsItem> newsList = new ArrayList<>();
    /**
     * The step by which the requested id count grows, and the cutoff NewsListCallback uses to tell
     * the first page from later ones.
     */
    int pageSize = 10;
    /**
     * Index of the selected tab, 0 to 2. It is used both as the child index in headerView and as a
     * request parameter in loadNews.
     */
    private int tabIndex = 0;
    private FrameLayout container;
    private LinearLayout headerView;
    /**
     * Holds the notices header when newsType is TYPE_NOTICE and is empty otherwise; its size is
     * the position of the first news row.
     */
    ArrayList<View> headerViews = new ArrayList<>();

    /**
     * Keys of the form "setCode-stockCode" for the saved stocks, index-aligned with stockNames;
     * NewsListCallback finds a key's index to look up the name.
     */
    ArrayList<String> stockKeys = new ArrayList<>();
    ArrayList<String> stockNames = new ArrayList<>();
    private SelfStockDao selfStockDb;
    private int tagTextSize;
    private int secondaryColor;
    private List<SelfStock> selfStocks;
    private int primaryColor;
    TextView tabFirst;
    TextView tabSecond;
    TextView tabThird;
    /**
     * Ids of read news, replaced wholesale by ReadStatusUpdater and checked in onBindViewHolder to
     * pick the title color.
     */
    final ArrayList<String> readIds = new ArrayList<>();
    int pageNo = 0;
    /**
     * Insertion order follows stockKeys, so quote queries are built in saved-stock order. Values
     * stay null until a quote arrives.
     */
    LinkedHashMap<String, Share> stockMap = new LinkedHashMap<>();
    /**
     * How many entries of the filtered id list have been taken. Requests ask for loadedCount plus
     * pageSize ids, and new bodies are fetched from this index on.
     */
    int loadedCount = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_self_news, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first because it sets newsType, which the header check below reads.
        bindViews(view);
        this.inflater = LayoutInflater.from(getContext());
        selfStockDb = new SelfStockDao(getActivity());
        headerViews.clear();
        // Only notices get the tab header. It is added before the adapter is created, so
        // getItemCount counts it from the start.
        if (this.newsType == 20) {
            headerView = (LinearLayout) View.inflate(getActivity(), R.layout.self_news_notices_header, null);
            headerViews.add(headerView);
        }
        this.tagTextSize = getResources().getDimensionPixelSize(R.dimen.up_market_news_tag_text_size);
        this.secondaryColor = ContextCompat.getColor(getActivity(), R.color.up_common_secondary_less_color);
        this.primaryColor = ContextCompat.getColor(getActivity(), R.color.up_common_primary_color);

        // The adapter reads inflater, headerView and the colors above, so it is created after
        // them.
        adapter = new NewsAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void bindViews(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        noDataView = view.findViewById(R.id.no_data);
        loadFailLayout = view.findViewById(R.id.load_faile_layout);
        loadingView = view.findViewById(R.id.loading_view);
        recyclerView = view.findViewById(R.id.pull_refresh_list);
        footerView = getLayoutInflater().inflate(R.layout.pull_to_load_footer, null);
        footerView.setId(R.id.footer_listview);
        // getArguments() must be non-null here; a missing NewsType key falls back to TYPE_NEWS.
        newsType = getArguments().getInt(NEWS_TYPE_KEY, TYPE_NEWS);

        // Automatic load-more at the list end is off, so a further page loads only on a pull-up,
        // which NewsRefreshListener handles.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnMultiPurposeListener(new NewsRefreshListener(this));

        // Tapping the fail view retries through RetryClickListener.
        loadFailLayout.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads with the current loadedCount, and stocks added or removed since then
        // take effect in the filter.
        loadNews();
    }

    final void loadNews() {
        // Saved stocks are read for the current user on each call. stockKeys and stockNames are
        // rebuilt together so their indexes stay aligned.
        selfStocks = selfStockDb.getStocks(UserManager.getInstance().getUserId(getActivity()));
        stockKeys.clear();
        stockNames.clear();

        for (SelfStock selfStock : selfStocks) {
            // A stock with set code 1 and code "300" gives the key "1-300", the format stockMap
            // and the response callbacks also use.
            stockKeys.add(selfStock.getSetCode() + "-" + selfStock.getStock_code());
            stockNames.add(selfStock.getStock_name());

        }
        List<Share> alStock = new ArrayList<>();
        if (selfStocks != null && selfStocks.size() > 0) {
            for (int i = 0; i < selfStocks.size(); i++) {
                SelfStock stock = selfStocks.get(i);
                String stockCode = stock.getStock_code();
                alStock.add(new Share(stockCode, stock.getSetCode()));
            }
            // The id count grows with each page: 10 on the first call with pageSize 10, then 20
            // once loadedCount is 10.
            NewsApi.getFilteredNewsIds(getActivity(), "test", this.newsType, loadedCount + pageSize, "-1", pageNo, this.tabIndex, alStock, new NewsIdListCallback(this));
            return;
        } else {
            // With no saved stocks there is nothing to filter by, so no request is made and the
            // empty view shows at once.
            newsList.clear();
            adapter.notifyDataSetChanged();
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.finishLoadMore();
            loadFailLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
    }

    @Override
    public void onClick(View v) {
    }

    final void loadStockQuotes() {
        // Every saved stock gets a null placeholder, so a stock with no quote still has a key but
        // no value; duplicate keys collapse into one.
        stockMap.clear();
        for (int i = 0; i < stockKeys.size(); i++) {
            stockMap.put(stockKeys.get(i), null);
        }

        QueryParams symbolEntries = new QueryParams();
        for (String key : stockMap.keySet()) {
            // The key is split back into its numeric set code and its code for the query, so
            // stockKeys entries must keep the "setCode-code" form.
            String[] split = key.split("-");
            symbolEntries.add(Integer.parseInt(split[0]), split[1]);
        }
        // The response goes to MarketDataCallback, which ends the load chain.
        MarketDataApi.requestType26(getActivity(), symbolEntries, new MarketDataCallback(this));
    }

    /**
     * Adapter for an optional header row followed by the news rows; it also handles tab clicks in
     * that header.
     */
    class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        // Owning fragment, read by the click listeners this adapter creates
        final SelfNewsFragment fragment = SelfNewsFragment.this;

        private NewsAdapter() {
        }

        @Override
        public int getItemCount() {
            // With the notices header and 5 news items, the list has 6 rows.
            return newsList.size() + headerViews.size();
        }

        private boolean isHeaderPosition(int position) {
            return position < headerViews.size();
        }


        @Override
        public
        @NonNull
        RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // View type 0 is a news row and 1 is the header, as getItemViewType assigns them.
            if (viewType == 0) {
                return new NewsViewHolder(inflater.inflate(R.layout.item_fragment_selfnews, parent, false));
            }
            // The same headerView instance is handed to each header holder, and the tab fields are
            // rebound to its children.
            View view = headerView;
            tabFirst = view.findViewById(R.id.tab1);
            tabSecond = view.findViewById(R.id.tab2);
            tabThird = view.findViewById(R.id.tab3);
            tabFirst.setOnClickListener(this);
            tabSecond.setOnClickListener(this);
            tabThird.setOnClickListener(this);
            // Children of the header are indexed by tabIndex, so its first three children must be
            // the tabs, in order.
            headerView.getChildAt(tabIndex).setSelected(true);
            return new HeaderViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Header holders fall through with nothing bound.
            if (holder instanceof NewsViewHolder) {
                NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
                // With the header present, position 3 maps to newsList index 2.
                int newsIndex = position - headerViews.size();
                NewsItem news = newsList.get(newsIndex);
                if (news != null) {
                    // Plain news titles show as text; notices and reports go through bindTitle for
                    // a tag prefix.
                    if (SelfNewsFragment.this.newsType == 19) {
                        newsViewHolder.titleView.setText(news.title);
                    } else {
                        bindTitle(newsViewHolder.titleView, news);
                    }
                    newsViewHolder.titleView.setTextColor(readIds.contains(news.id) ? secondaryColor : primaryColor);
                    List<Share> stocks = news.shares;
                    if (stocks != null && stocks.size() > 0) {

                        // Only the first share is shown. NewsListCallback has set it to the
                        // matched saved stock, and MarketDataCallback may have replaced it with
                        // the quote Share.
                        Share stock = stocks.get(0);
                        newsViewHolder.stockNameView.setText(stock.name);
                        newsViewHolder.stockCodeView.setText(stock.code);
                        newsViewHolder.titleLayout.setOnClickListener(new NewsStockClickListener(this, stock));
                        // The change value picks one color for both the price and the change
                        // percent.
                        int color = ColorUtils.getChangeColor(getActivity(), stock.change);
                        String formatDecimal = FormatUtil.formatNumber(stock.price, 2);
                        newsViewHolder.priceView.setText(formatDecimal);
                        newsViewHolder.priceView.setTextColor(color);
                        newsViewHolder.changePctView.setText(MarketFormatter.formatPercentChecked(stock.changeRatio, stock.change, stock.price));
                        newsViewHolder.changePctView.setTextColor(color);
                    }
                    // timestamp is in seconds and is multiplied to get milliseconds. Notices
                    // pass false as the second formatting flag.
                    news.timeText = CommonUtils.formatDateTime(news.timestamp * 1000L, SelfNewsFragment.this.newsType != 20);
                    newsViewHolder.timeView.setText(news.timeText);
                    // News rows show the source; notices show the summary and a tag; reports show
                    // the source and a rating tag.
                    switch (SelfNewsFragment.this.newsType) {
                        case 19:
                            newsViewHolder.tagView.setVisibility(View.GONE);
                            newsViewHolder.sourceView.setVisibility(View.VISIBLE);
                            newsViewHolder.sourceView.setText(news.source);
                            break;
                        case 20:
                            newsViewHolder.tagView.setVisibility(View.VISIBLE);
                            newsViewHolder.sourceView.setVisibility(View.GONE);
                            // An empty summary hides its view instead of leaving blank space.
                            if (TextUtils.isEmpty(news.summary)) {
                                newsViewHolder.summaryView.setVisibility(View.GONE);
                            } else {
                                newsViewHolder.summaryView.setVisibility(View.VISIBLE);
                                newsViewHolder.summaryView.setText(news.summary);
                            }
                            List<Segment> segments = news.tags;
                            String tagName = null;
                            if (segments != null) {
                                // The tag text comes from the first segment of type 6 or 7; with
                                // no such segment, or an empty text, the tag is hidden.
                                for (Segment segment : segments) {
                                    if (segment.type == 6 || segment.type == 7) {
                                        tagName = segment.text;
                                        break;
                                    }
                                }
                            }
                            if (TextUtils.isEmpty(tagName)) {
                                newsViewHolder.tagView.setVisibility(View.GONE);
                            } else {
                                newsViewHolder.tagView.setText(tagName);
                                newsViewHolder.tagView.setVisibility(View.VISIBLE);
                                newsViewHolder.tagView.setBackgroundResource(R.drawable.up_market_stock_news_notice_tag_bg);
                            }
                            break;
                        case 21:
                            newsViewHolder.sourceView.setVisibility(View.VISIBLE);
                            newsViewHolder.sourceView.setText(news.source);
                            // rating stays -1 when no segment of type 3 is found, and that value
                            // still goes to setTagType.
                            int rating = -1;
                            if (news.tags != null) {
                                Iterator<Segment> it = news.tags.iterator();
                                while (true) {
                                    if (!it.hasNext()) {
                                        break;
                                    }
                                    Segment segment2 = it.next();
                                    if (segment2.type == 3) {
                                        rating = segment2.value;
                                        break;
                                    }
                                }
                            }
                            newsViewHolder.tagView.setVisibility(View.VISIBLE);
                            newsViewHolder.tagView.setTagType(2, 0, rating);
                            break;
                    }
                }
                // The listener gets the adapter position, header included, not newsIndex.
                newsViewHolder.itemView.setOnClickListener(new StockItemClickListener(this, position));
            }
        }

        class NewsViewHolder extends RecyclerView.ViewHolder {
            TextView timeView;
            TextView summaryView;
            TextView stockNameView;
            TextView stockCodeView;
            TextView priceView;
            TextView changePctView;
            TextView titleView;
            LinearLayout titleLayout;
            TextView sourceView;
            UPNewsTagView tagView;

            public NewsViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.title);
                stockNameView = itemView.findViewById(R.id.stockName);
                stockCodeView = itemView.findViewById(R.id.stockCode);
                summaryView = itemView.findViewById(R.id.summary);
                priceView = itemView.findViewById(R.id.latestPrice);
                changePctView = itemView.findViewById(R.id.changePct);
                tagView = itemView.findViewById(R.id.tag);
                sourceView = itemView.findViewById(R.id.source);
                timeView = itemView.findViewById(R.id.publishTime);
                titleLayout = itemView.findViewById(R.id.ll_title);
            }
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {
            TextView firstTab;
            TextView secondTab;
            TextView thirdTab;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                firstTab = itemView.findViewById(R.id.tab1);
                secondTab = itemView.findViewById(R.id.tab2);
                thirdTab = itemView.findViewById(R.id.tab3);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The first headerViews.size() positions are headers.
            if (isHeaderPosition(position)) {
                return 1;
            }
            return 0;
        }

        @Override
        public void onClick(View v) {
            // A click on the tab already selected returns early, so no reload happens.
            if (v == tabFirst) {
                if (tabIndex == 0) {
                    return;
                }
                headerView.getChildAt(tabIndex).setSelected(false);
                tabIndex = 0;
            } else if (v == tabSecond) {
                if (tabIndex == 1) {
                    return;
                }
                headerView.getChildAt(tabIndex).setSelected(false);
                tabIndex = 1;
            } else if (v == tabThird) {
                if (tabIndex == 2) {
                    return;
                }
                headerView.getChildAt(tabIndex).setSelected(false);
                tabIndex = 2;
            }
            // Switching tabs selects the new child, empties the list and restarts from loadedCount
            // 0 with the loading view shown.
            headerView.getChildAt(tabIndex).setSelected(true);
            SelfNewsFragment.this.newsList.clear();
            adapter.notifyDataSetChanged();
            noDataView.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadMore(true);
            loadedCount = 0;
            SelfNewsFragment.this.loadNews();
        }

        private void bindTitle(TextView titleView, NewsItem news) {
            int type = 0;
            int source = 0;
            int rating = 0;
            if (news.tags != null) {
                // A type-1 segment sets type 1 and takes its value as source, ending the scan.
                // Type-2 and type-3 segments set source or rating plus type 2 and the scan goes
                // on; other types are skipped. Tags of type 2 value 5 then type 3 value 4 give
                // type 2, source 5, rating 4. Type 2 value 5 then type 1 value 8 give type 1,
                // source 8, rating 0.
                for (Segment entry : news.tags) {
                    if (entry.type == 1) {
                        type = 1;
                        source = entry.value;
                        break;
                    }
                    if (entry.type == 2) {
                        source = entry.value;
                    } else if (entry.type == 3) {
                        rating = entry.value;
                    } else {
                        continue;
                    }
                    type = 2;
                }
            }
            UPNewsTagView.TagInfo buildTagInfo = UPNewsTagView.buildTagInfo(getActivity(), type, source, rating, true);
            // An empty tag text means no tag, so the plain title is used.
            if (TextUtils.isEmpty(buildTagInfo.text)) {
                titleView.setText(news.title);
                return;
            }
            // The text color -1 is the ARGB int 0xFFFFFFFF, opaque white.
            DrawableBuilder tag = DrawableBuilder.builder().beginConfig().fontSize(SelfNewsFragment.this.tagTextSize).textColor(-1).endConfig().build(buildTagInfo.text, buildTagInfo.color);
            // A Drawable's bounds start empty, so they are set to its intrinsic size for the span
            // to draw it.
            tag.setBounds(0, 0, tag.getIntrinsicWidth(), tag.getIntrinsicHeight());
            // The leading character is a placeholder that the span over indexes 0 to 1 covers with
            // the tag, and the space separates the tag from the title.
            SpannableString spannableString = new SpannableString("0 " + news.title);
            spannableString.setSpan(new DrawableSpan(tag), 0, 1, 1);
            titleView.setText(spannableString);
        }
    }

    final void subscribeReadStatus() {
        // Called after each quote update; the ids arrive through ReadStatusCallback.
        NewsDatabase.getInstance(getActivity()).loadReadIds(new ReadStatusCallback(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
