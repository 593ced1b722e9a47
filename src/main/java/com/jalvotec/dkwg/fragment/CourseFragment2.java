/*
 * Builds the course tab: a pull-to-refresh list whose header views are an auto-scrolling ad banner
 * and a tab bar. Its rows arrive through setSourceDataSetChanged, and the two tabs are declared as
 * content-list fragments for the series and course types. The StickyParentFragment base receives
 * the list, tab and mock-tab views through the overridden getters, while refresh, load-more and
 * scroll events are forwarded to its callRefresh, callLoadmore and callScroll methods. Banners
 * load once with a loading dialog when the view is created and again on each pull-to-refresh.
 * showBanners builds the pager and indicator dots, and DotPageChangeListener keeps the dots in
 * step with the page.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.CourseDetailsActivity;
import com.jalvotec.dkwg.activity.CourseSeriesActivity;
import com.jalvotec.dkwg.adapter.CourseListAdapter;
import com.jalvotec.dkwg.adapter.EmptyAdapter;
import com.jalvotec.dkwg.entity.CourseSeries;
import com.jalvotec.dkwg.entity.search.Course;
import com.jalvotec.pay.helper.StickyParent;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Course tab: an ad banner header above sticky tabs of course lists.
 */
public class CourseFragment2 extends StickyParent.StickyParentFragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener{

    private static final String TAG = "CourseFragment";
    // banner height relative to the screen width
    private static final double BANNER_RATIO = 0.4399999976158142;

    private PullToRefreshListView pullRefreshList;
    private FrameLayout container;
    private View mockTitleTab;
    private View mockTabBtn1, mockTabBtn2;
    private View tabBtn1, tabBtn2;
    ListView listView;
    private CourseListAdapter adapter;
    /**
     * Rows below the headers; the adapter reads this same list, so it is refilled in place rather
     * than replaced.
     */
    private List<Object> dataList = new ArrayList<>();
    private View footerView;
    private View footerProgressBar;
    private AutoScrollViewPager bannerPager;
    private LinearLayout dotLayout;
    /**
     * Package-visible so DotPageChangeListener can mark the selected dot.
     */
    List<View> dots = new ArrayList<>();
    private ViewPager.OnPageChangeListener pageChangeListener = new DotPageChangeListener(this);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initStickyViews();
        loadBanners();
    }

    private void initViews(View view) {
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.tab_main_course));
        View searchBtn = view.findViewById(R.id.btn_search);
        searchBtn.setVisibility(View.GONE);
        container = (FrameLayout) view.findViewById(R.id.container);

        mockTitleTab = view.findViewById(R.id.mock_title_tab);
        mockTabBtn1 = mockTitleTab.findViewById(R.id.tab_btn1);
        mockTabBtn2 = mockTitleTab.findViewById(R.id.tab_btn2);

        View headerView = View.inflate(getActivity(), R.layout.include_course_list_header, null);
        bannerPager = headerView.findViewById(R.id.autoViewPager);
        dotLayout = headerView.findViewById(R.id.dotlayout);
        // E.g. a 1080 px wide screen gives 1080 × 0.44 ≈ 475 px of banner height, truncated by the
        // int cast.
        int hh = (int) (ScreenUtil.getScreenWidth(getActivity()) * BANNER_RATIO);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hh);
        bannerPager.setLayoutParams(lp);
        bannerPager.addOnPageChangeListener(pageChangeListener);

        pullRefreshList = view.findViewById(R.id.pull_refresh_list);
        // Only pulling down refreshes; more pages come from the last-item listener that
        // setLoadMoreAble installs.
        pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshList.setOnRefreshListener(this);
        pullRefreshList.setFocusable(false);
        listView = pullRefreshList.getRefreshableView();
        // A ListView keeps a single scroll listener, so the pull-to-refresh view gets scroll
        // events only through the forwarding in onScroll and onScrollStateChanged.
        listView.setOnScrollListener(this);
        listView.setFocusable(false);
        listView.setDividerHeight(0);
        listView.setSelector(R.color.transparent);
        listView.setOnItemClickListener(this);
        listView.setDivider(null);
        // banner header
        listView.addHeaderView(headerView);
        // tab bar
        View tabBar = View.inflate(getActivity(), R.layout.include_course_list_tab_bar, null);
        tabBtn1 = tabBar.findViewById(R.id.tab_btn1);
        tabBtn2 = tabBar.findViewById(R.id.tab_btn2);
        // load-more footer
        footerView = View.inflate(getActivity(), R.layout.pull_to_load_footer, null);
        footerProgressBar = footerView.findViewById(R.id.pull_to_load_footer_progressbar);
        // Added after the banner header, so the tab bar sits just above the first row.
        listView.addHeaderView(tabBar);
        // A null adapter makes updateAdapter build the real one on the first data; the empty
        // adapter gives the header views an adapter to display through until then.
        adapter = null;
        listView.setAdapter(new EmptyAdapter(getActivity()));
    }

    @Override
    public void onClick(View v) {
        // Only banner images carry a BannerItem tag; dots are tagged with their Integer position,
        // so tapping one does nothing here.
        if (v.getTag() instanceof BannerItem) {
            BannerItem bannerItem = (BannerItem) v.getTag();
            UriUtils.openActivityViaApp(getActivity(), bannerItem.action);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the header views first; with two headers, position 2 is dataList index
        // 0. Taps on headers or the footer fall outside the range and are ignored.
        int trueIndex = position - listView.getHeaderViewsCount();
        if (trueIndex >= 0 && trueIndex < dataList.size()) {
            Object obj = dataList.get(trueIndex);
            if (obj instanceof Course) {
                Intent i = new Intent(getActivity(), CourseDetailsActivity.class);
                i.putExtra("id", ((Course) obj).contentid);
                startActivity(i);
            } else if (obj instanceof CourseSeries) {
                CourseSeries series = (CourseSeries) obj;
                // Type 1 series open the series screen with id and title; any other type is routed
                // by its action URI.
                if (series.type == 1) {
                    Intent i = new Intent(getActivity(), CourseSeriesActivity.class);
                    i.putExtra("id", series.id);
                    i.putExtra("title", series.title);
                    startActivity(i);
                } else {
                    RouterFacade.getInstance().openUri(getActivity(), series.action);
                }
            }
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    public void onLastItemVisible() {
        // Adds the spinner footer, scrolls it into view after layout and removes this listener so
        // one load-more fires per bottom hit; setLoadMoreAble re-arms it and onRefreshComplete
        // removes the footer.
        callLoadmore(pullRefreshList);
        listView.addFooterView(footerView, null, false);
        footerProgressBar.setVisibility(View.VISIBLE);
        listView.post(new ScrollToBottomTask2(CourseFragment2.this));
        pullRefreshList.setOnLastItemVisibleListener(null);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        callScrollStateChanged(view, scrollState);
        pullRefreshList.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        callScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        pullRefreshList.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onRefreshComplete() {
        callRefreshComplete();
        footerProgressBar.setVisibility(View.GONE);
        listView.removeFooterView(footerView);
        // The pull-to-refresh header closes after a 500 ms delay.
        pullRefreshList.onRefreshComplete(500L);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        callRefresh(refreshView);
        // Refreshes the tab content through the base class and the banners side by side; a banner
        // failure leaves the old pages.
        refreshBanners();
    }

    @Override
    public void setLoadMoreAble(boolean abled) {
        // Passing null detaches the listener, so reaching the bottom no longer loads more.
        pullRefreshList.setOnLastItemVisibleListener(abled ? CourseFragment2.this : null);
    }

    @Override
    public void setSourceDataSetChanged(List<Object> data) {
        // Copies the rows in, so later changes to the caller's list stay unseen until the next
        // call.
        dataList.clear();
        dataList.addAll(data);
        updateAdapter();
    }

    @Override
    public View getContainer() {
        return container;
    }

    @Override
    protected ListView getListView() {
        return listView;
    }

    @Override
    protected View getMockTitleTab() {
        return mockTitleTab;
    }

    @Override
    protected Bundle[] getInitTabsBundle() {
        Bundle bundle1 = new Bundle();
        bundle1.putInt(ContentListFragment.CONTENT_TYPE_KEY, ContentListFragment.TYPE_SERIES);
        bundle1.putInt("StickyPosition", 2);
        Bundle bundle2 = new Bundle();
        bundle2.putInt(ContentListFragment.CONTENT_TYPE_KEY, ContentListFragment.TYPE_COURSE);
        bundle2.putInt("StickyPosition", 2);
        return new Bundle[]{bundle1, bundle2};
    }

    @Override
    protected List<Class<? extends StickyListFragment>> getTabFragments() {
        // Two tabs of the same fragment class, told apart only by the content type in the matching
        // bundle of getInitTabsBundle.
        return new ArrayList<>(Arrays.asList(ContentListFragment.class, ContentListFragment.class));
    }

    @Override
    protected View[] getTabBtns() {
        return new View[]{tabBtn1, tabBtn2};
    }

    @Override
    protected View[] getMockTabBtns() {
        return new View[]{mockTabBtn1, mockTabBtn2};
    }

    private void updateAdapter() {
        // The first data creates the adapter bound to dataList; later calls only redraw, which
        // works because dataList is filled in place.
        if (adapter == null) {
            adapter = new CourseListAdapter(getActivity(), dataList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the banners, showing a loading dialog.
     */
    @EventTag
    private void loadBanners() {
        // The dialog is drawn inside container, and BannerLoadCallback closes it on success or
        // failure.
        LoadingDialog dialog = new LoadingDialog(getActivity(), container, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
        dialog.show(getString(R.string.loading));
        HashMap<String, String> params = new HashMap<>();
        RequestProvider.getInstance().put(this, params, "/api/course/ads.do", new BannerLoadCallback(this, JSONArray.class, dialog));
    }

    /**
     * Reloads the banners on pull-to-refresh.
     */
    private void refreshBanners() {
        HashMap<String, String> params = new HashMap<>();
        // Same endpoint as loadBanners but without a dialog, so a refresh shows no overlay.
        RequestProvider.getInstance().put(this, params, "/api/course/ads.do", new BannerRefreshCallback(this, JSONArray.class));
    }

    /**
     * Shows the banner pages, or hides the banner when there are none.
     */
    void showBanners(List<BannerItem> bannerItems) {
        // An empty reply, including one where every element failed to parse, hides pager and dots.
        if (bannerItems.size() == 0) {
            bannerPager.setVisibility(View.GONE);
            dotLayout.setVisibility(View.GONE);
        } else {
            dotLayout.setVisibility(View.VISIBLE);
            bannerPager.setVisibility(View.VISIBLE);
            List<View> pageViews = new ArrayList<>();
            for (int i = 0; i < bannerItems.size(); i++) {
                // One prebuilt page per banner, so page index i shows bannerItems.get(i).
                pageViews.add(View.inflate(getActivity(), R.layout.header_home_pager_item, null));
            }
            BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(getActivity(), pageViews, bannerItems, this);
            bannerPager.setAdapter(pagerAdapter);
            bannerPager.startAutoScroll();
            bannerPager.setInterval(5000L);
            // Keeps every page attached; with one banner the limit is 0, which ViewPager raises to
            // its default of 1.
            bannerPager.setOffscreenPageLimit(pageViews.size() - 1);
            updateDots(bannerItems.size());
        }
    }

    /**
     * Rebuilds the page indicator dots.
     *
     * @param sum number of dots
     */
    private void updateDots(int sum) {
        // Each call rebuilds all dots, so repeated refreshes do not accumulate them.
        if (dotLayout != null) {
            dotLayout.setVisibility(View.VISIBLE);
            dotLayout.removeAllViews();
            dots.clear();
            int height = ScreenUtil.dp2px(getActivity(), 4.0F);
            int width = ScreenUtil.dp2px(getActivity(), 4.0F);

            TextView textView;
            for (int i = 0; i < sum; i++) {
                // Arguments are height, width, margin: each dot is 4 dp tall and 16 dp wide, with
                // 4 dp on either side.
                textView = createDot(height, height * 4, width, i, R.drawable.find_top_dot_bg);
                dotLayout.addView(textView);
                dots.add(textView);
            }
            // A single banner needs no indicator.
            if (sum > 1) {
                dotLayout.setVisibility(View.VISIBLE);
            } else {
                dotLayout.setVisibility(View.GONE);
            }
        }
        // showBanners calls this only with at least one banner, so a first dot exists.
        dots.get(0).setSelected(true);
    }

    /**
     * Creates one page indicator dot.
     *
     * @return TextView
     */
    private TextView createDot(int height, int width, int margin, int position, int resId) {
        TextView textView = new TextView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(margin, 0, margin, 0);
        textView.setLayoutParams(params);
        Resources res = getResources();
        @SuppressWarnings("deprecation") Drawable drawable = res.getDrawable(resId);
        textView.setBackgroundDrawable(drawable);
        textView.setTag(textView.getId(), "DOT_CLICK_TAG");
        textView.setTag(position);
        textView.setOnClickListener(this);
        return textView;
    }

    /**
     * Action is the URI opened on tap; image is the URL loaded into the page.
     */
    static class BannerItem{
        String action;
        String image;

        BannerItem(String action, String image) {
            this.action = action;
            this.image = image;
        }
    }

    /**
     * Serves one prebuilt view per banner; each view is its own key object, which is why
     * isViewFromObject compares identity.
     */
    private static class BannerPagerAdapter extends PagerAdapter {
        private Context context;
        private List<View> pageViews;
        private List<BannerItem> banners;
        private View.OnClickListener clickListener;
        BannerPagerAdapter(Context context, List<View> pageViews, List<BannerItem> list, View.OnClickListener listener) {
            this.context = context;
            this.pageViews = pageViews;
            this.banners = list;
            this.clickListener = listener;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // With getCount equal to the list size, position is already in range and the modulo
            // leaves it unchanged.
            position %= pageViews.size();
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View viewPager = pageViews.get(position);
            container.addView(viewPager);
            ImageView imageView = viewPager.findViewById(R.id.item_img);
            String url = banners.get(position).image;
            ImageLoader.with(context).load(url, imageView, R.drawable.pretermitban);
            // The tag lets onClick find the banner's action.
            imageView.setTag(banners.get(position));
            imageView.setOnClickListener(clickListener);
            return pageViews.get(position);
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

}
