/*
 * Shows the bigname list in a pull-to-refresh ListView with an auto-scrolling banner as its
 * header. Pulling to refresh resets pageNo and requests both the first page and the banner;
 * load-more requests the next page. BigcastListResponseHandler feeds each list reply through
 * mergeBigcasts, refreshAdapter, finishRefresh and updateLoadMore. Banner data, whether from the
 * cache read in initViews or from BannerResponseHandler, goes through refreshBanner, which splits
 * entries into pages of three and rebuilds the pager and its dots only when the pages differ from
 * the previous split.
 */
package com.jalvotec.dkwg.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BigcastDetailsActivity;
import com.jalvotec.dkwg.activity.SearchActivity;
import com.jalvotec.dkwg.adapter.BigcastAdapter;
import com.jalvotec.dkwg.adapter.RecommendPagerAdapter;
import com.jalvotec.dkwg.entity.Bigcast;
import com.jalvotec.dkwg.entity.Recommend;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.app.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 展示大咖列表的界面
 */
public class BigcastFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshListView2.OnLoadMoreListener {
    private static final String TAG = "BigCastFragment";
    private static final int PAGE_SIZE = 20; // 加载数据每页大小


    PullToRefreshListView2 refreshList;
    private ListView listView;
    private View headerView;
    private AutoScrollViewPager bannerPager;
    RecommendPagerAdapter bannerAdapter;
    private RelativeLayout bannerContainer;
    private BigcastAdapter listAdapter;
    private View searchButton;

    /**
     * Holds one indicator per banner page. setupDots sets dotCount and selectedDot, and
     * PageIndicatorListener reads them.
     */
    private final ArrayList<View> dotViews = new ArrayList<>();
    private int dotCount = 0;
    private View selectedDot = null;

    private volatile int pageNo = 1; // 加载数据的页码
    private final List<Bigcast> bigcasts = new ArrayList<>();  // 列表数据
    private final List<List<Recommend<Bigcast>>> pagedBanners = new ArrayList<>(); // 当前 banner 分页数据结构
    private List<List<Recommend<Bigcast>>> previousBanners = new ArrayList<>(); // 上一次 banner 分页数据结构
    /**
     * Every RecommendPagerAdapter that showBanner builds shares this listener.
     */
    RecommendPagerAdapter.OnRecommendItemClickListener bannerListener = new BigcastBannerClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_bigcast, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {

        refreshList = view.findViewById(R.id.pull_refresh_list);
        refreshList.setOnRefreshListener(this);
        listView = refreshList.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setDivider(null);
        listView.setOnItemClickListener(this);

        searchButton = view.findViewById(R.id.btn_search);
        searchButton.setOnClickListener(this);

        headerView = View.inflate(getActivity(), R.layout.head_gallery, null);
        bannerPager = headerView.findViewById(R.id.autoViewPager);
        listView.addHeaderView(headerView);
        bannerContainer = headerView.findViewById(R.id.topPagerLayout);

        // The banner container starts one pixel high and hidden until showBanner has pages to size
        // it for.
        ListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                1);
        bannerContainer.setLayoutParams(params);
        bannerContainer.setVisibility(View.GONE);

        // Shows the banner from the cache written by the last successful banner reply. Any
        // exception while reading or parsing the cache is caught and printed.
        try {
            String bigcast_banner_canche = CacheUtils.readFile(getActivity(), "bigcast_banner_canche");
            List<Recommend<Bigcast>> recommend = Recommend.toBigcastList(bigcast_banner_canche);
            refreshBanner(recommend);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Saves the current pages as previousBanners, then groups recommends into pages of exactly
     * three. A trailing group of one or two never reaches pagedBanners, so 7 entries give 2 pages
     * and 2 entries give none. A null list leaves both structures untouched.
     */
    private void splitIntoPages(List<Recommend<Bigcast>> recommends) {
        if (recommends == null) {
            return;
        }
        previousBanners.clear();
        previousBanners.addAll(pagedBanners);
        pagedBanners.clear();

        List<Recommend<Bigcast>> onePage = null;
        for (int i = 0; i < recommends.size(); i++) {
            int groupShip = i % 3;
            if (groupShip == 0) {
                onePage = new ArrayList<>();
                onePage.add(recommends.get(i));
            } else if (groupShip == 2) {
                onePage.add(recommends.get(i));
                pagedBanners.add(onePage);
            } else {
                onePage.add(recommends.get(i));
            }
        }
    }

    /**
     * Treats an empty side or a different page count as a change, then compares page sizes and
     * each entry's contents with equals; two null contents count as equal. Because an empty side
     * counts as a change, the first split rebuilds, and a split with zero pages reaches showBanner
     * so the banner gets hidden.
     */
    private boolean isPagesChanged() {
        if (previousBanners.size() == 0 || pagedBanners.size() == 0 || previousBanners.size() != pagedBanners.size()) {
            return true;
        }
        for (int i = 0; i < pagedBanners.size(); i++) {
            List<Recommend<Bigcast>> page = pagedBanners.get(i);
            List<Recommend<Bigcast>> preivousPage = previousBanners.get(i);
            if (page.size() != preivousPage.size()) {
                return true;
            }
            for (int j = 0; j < page.size(); j++) {
                Recommend<Bigcast> one = page.get(j);
                Recommend<Bigcast> pre = preivousPage.get(j);
                Bigcast oneBanner = one.contents;
                Bigcast preBanner = pre.contents;
                if (!(oneBanner == null && preBanner == null)) {
                    if (oneBanner == null && preBanner != null) {
                        return true;
                    }
                    if (oneBanner != null && preBanner == null) {
                        return true;
                    }
                    if (!oneBanner.equals(preBanner)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * With no pages the container is hidden. Otherwise its height is the screen width minus 18dp,
     * divided by 0.568 and then by 3, plus 40dp for the dots. At 1080px width and density 3, that
     * is 1026 / 0.568 / 3 + 120, about 722px.
     */
    private void showBanner() {
        if (pagedBanners.size() == 0) {
            bannerContainer.setVisibility(View.GONE);
            return;
        }
        bannerContainer.setVisibility(View.VISIBLE);
        int screenWidth = ScreenUtil.getScreenWidth(getActivity());

        int padding = DensityUtil.dip2px(getActivity(), 18);
        int dotLayoutHeight = DensityUtil.dip2px(getActivity(), 40);
        int height = (int) (((double) (screenWidth - padding)) / 0.568 / 3 + (double) dotLayoutHeight);
        ListView.LayoutParams params = new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        bannerContainer.setLayoutParams(params);

        // Inflates one page view per group in pagedBanners and hands the views to a new adapter
        // together with the groups.
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pagedBanners.size(); i++) {
            View onePage = View.inflate(getActivity(), R.layout.item_bigcast_header_banner, null);
            pages.add(onePage);
        }
        bannerAdapter = new RecommendPagerAdapter(pages, getActivity(), pagedBanners);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.startAutoScroll();
        bannerPager.setInterval(5000);
        bannerPager.setCurrentItem(0);
        // Retains the other pages on each side so ViewPager does not re-create them while
        // auto-scrolling.
        bannerPager.setOffscreenPageLimit(pages.size() - 1);
        bannerPager.setOnPageChangeListener(new PageIndicatorListener());
        bannerAdapter.setOnItemClickListener(bannerListener);
        setupDots(pages.size());
    }


    void refreshBanner(List<Recommend<Bigcast>> recommend) {
        // Locks on the fragment so that two calls cannot interleave between splitting and
        // comparing against previousBanners.
        synchronized (this) {
            splitIntoPages(recommend);
            boolean changed = this.isPagesChanged();
            if (changed) {
                showBanner();
            }
        }
    }

    private void setupDots(int count) {
        LinearLayout dotlayout = headerView.findViewById(R.id.dotlayout);
        if (dotlayout != null) {
            dotlayout.setVisibility(View.VISIBLE);
            dotlayout.removeAllViews();
            dotViews.clear();
            int size = ScreenUtil.dp2px(getActivity(), 6);
            int margin = ScreenUtil.dp2px(getActivity(), 4);
            for (int i = 0; i < count; i++) {
                TextView dot = createDot(size, margin, i);
                dotlayout.addView(dot);
                dotViews.add(dot);
            }
            // With a single page, the dots keep their layout space but are not shown.
            if (count > 1) {
                dotlayout.setVisibility(View.VISIBLE);
            } else {
                dotlayout.setVisibility(View.INVISIBLE);
            }
        }
        dotCount = dotViews.size();
        // The first dot starts selected, matching setCurrentItem(0) in showBanner. showBanner
        // calls this only after checking that at least one page exists.
        selectedDot = dotViews.get(0);
        selectedDot.setSelected(true);
    }


    private TextView createDot(int size, int margin, int i) {
        TextView dot = new TextView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(margin, 0, margin, 0);
        dot.setLayoutParams(params);
        dot.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_dot_bg));
        return dot;
    }

    private class PageIndicatorListener implements ViewPager.OnPageChangeListener {
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onPageSelected(int position) {
            // Reduces the position modulo the dot count, so position 7 with 3 dots selects dot 1.
            // The previous dot drops to 40% alpha and the new one returns to full alpha.
            int index = position % dotCount;
            if (index >= dotCount) {
                return;
            }

            selectedDot.setSelected(false);
            selectedDot.setAlpha(0.4f);
            selectedDot = dotViews.get(index);
            selectedDot.setSelected(true);
            selectedDot.setAlpha(1f);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private void requestBanner() {
        Map<String, String> params = new HashMap<>();
        params.put("positionid", "200101");
        // BannerResponseHandler receives the reply as a String so it can cache the text as
        // received.
        RequestProvider.getInstance().post(this, params, "/api/index/reccontent.do", new BannerResponseHandler(this, String.class));
    }


    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // An empty list starts the pull-to-refresh view refreshing. Otherwise every loaded page is
        // fetched again in one request: pageNo 3 asks for page 1 with size 60, and append true
        // makes mergeBigcasts replace the list.
        if (bigcasts.size() == 0) {
            refreshList.setRefreshing(200L);
        } else {  // 从第一页起重新加载已加载的全部条目
            Map<String, String> params = new HashMap<>();
            params.put("page_no", "1");
            params.put("page_size", "" + pageNo * PAGE_SIZE);
            requestBigcasts(params, true);
        }
    }

    private void requestPage() {
        Map<String, String> params = new HashMap<>();
        params.put("page_size", "" + PAGE_SIZE);
        params.put("page_no", "" + pageNo);
        requestBigcasts(params, false);
    }


    private void requestBigcasts(Map<String, String> params, boolean append) {
        RequestProvider.getInstance().post(this, params, "/api/bigname/list.do", new BigcastListResponseHandler(this, Bigcast.class, append));
    }

    final void finishRefresh() {
        refreshList.onRefreshComplete(500L);
        if (bannerPager != null) {
            bannerPager.startAutoScroll();
        }
    }

    /**
     * total is the size of the latest reply, so a reload of 60 entries keeps load-more on. A reply
     * under 20 shows the no-more footer and removes the load-more listener.
     */
    void updateLoadMore(int total) {
        if (total >= PAGE_SIZE) {  // 有更多
            refreshList.setRefreshViewLoadMore(this);
            refreshList.showLoadMoreFooter();
        } else {
            refreshList.setRefreshViewLoadMore(null);
            refreshList.showNoMoreFooter();
        }
    }


    /**
     * append true, which the visibility reload uses, or pageNo 1 makes the reply replace the list;
     * only later load-more pages add to it. A null reply changes nothing.
     */
    void mergeBigcasts(List<Bigcast> bigcasts, boolean append) {
        if (null == bigcasts) {
            return;
        }
        if (append) {
            this.bigcasts.clear();
        }
        if (pageNo == 1) {
            this.bigcasts.clear();
        }
        this.bigcasts.addAll(bigcasts);
    }

    /**
     * Keys entries by userid in a LinkedHashMap, so each userid keeps the position of its first
     * occurrence but the object from its last: [A1, B, A2] becomes [A2, B].
     */
    private void removeDuplicates() {
        Map<String, Bigcast> bigcastMap = new LinkedHashMap<>();
        for (Bigcast bigcast : this.bigcasts) {
            bigcastMap.put(bigcast.userid, bigcast);
        }
        List<Bigcast> deduplicate = new ArrayList<>();
        for (String key : bigcastMap.keySet()) {
            deduplicate.add(bigcastMap.get(key));
        }
        this.bigcasts.clear();
        this.bigcasts.addAll(deduplicate);
    }


    final void refreshAdapter() {
        removeDuplicates();
        // The adapter is created on the first reply and is only notified afterward.
        if (null == listAdapter) {
            listAdapter = new BigcastAdapter(bigcasts, this);
            listView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == searchButton) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            intent.putExtra("search_position", "dk");
            startActivity(intent);
        }
    }


    @Override
    public void loadmore() {
        // Advances pageNo before the request so the reply is merged as a later page.
        pageNo++;
        requestPage();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting pageNo to 1 makes mergeBigcasts replace the list when the first page returns.
        pageNo = 1;
        requestPage();
        requestBanner();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions include the banner header, so the header count is subtracted before
        // indexing bigcasts.
        Bigcast bigcast = bigcasts.get(position - listView.getHeaderViewsCount());

        Intent intent = new Intent(getActivity(), BigcastDetailsActivity.class);
        intent.putExtra("id", bigcast.userid);
        intent.putExtra("name", bigcast.userName);
        startActivity(intent);
    }
}
