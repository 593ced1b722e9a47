/*
 * Hosts a course screen built on one pull-to-refresh ListView. A banner carousel and a tab bar are
 * list headers, and two hidden child StickyListFragments, set up by ChildFragmentSetup, feed rows
 * into the list through the TipsProvider and StickyScroller callbacks. Tab clicks from either the
 * in-list tab bar or the sticky copy above the list go to switchTab, which shows one child and
 * hides the other. Pull-to-refresh and reaching the last item are forwarded to the selected child,
 * which reports back through setSourceDataSetChanged, setLoadMoreAble and onRefreshComplete; tab
 * switching is locked in between. Banners load from /api/course/ads.do.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.jalvotec.dkwg.entity.CourseSeries;
import com.jalvotec.dkwg.entity.search.Course;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 讲堂模块
 */
public class CourseFragment extends BaseFragment
        implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener, StickyListFragment.TipsProvider, StickyListFragment.StickyScroller {

    private static final String TAG = "CourseFragment";

    /**
     * Banner height is screen width times this ratio, truncated: a 1080 px wide screen gives (int)
     * 475.19… = 475 px.
     */
    private static final double BANNER_HEIGHT_RATIO = 0.4399999976158142;

    /**
     * These fields are package-private so ChildFragmentSetup and ScrollToBottomTask3 can reach
     * these views.
     */
    FrameLayout container;
    View mockTitleTab;
    ListView listView;

    /**
     * Buttons of the sticky tab bar (mockTitleTab). They are index-aligned with tabBarButtons so
     * both bars select the same tab.
     */
    private List<View> tabButtons = new ArrayList<>();

    /**
     * 下拉刷新
     */
    private PullToRefreshListView pullRefreshList;
    /**
     * listview的分页数据，包括文章和连载课程
     */
    private List<Object> dataList = new ArrayList<>();

    /**
     * Index i of childFragments belongs to tabBarButtons at i; both lists are filled by
     * ChildFragmentSetup.
     */
    List<BaseFragment> childFragments;
    List<View> tabBarButtons;

    /**
     * 是否允许切换标签
     */
    private boolean tabSwitchEnabled = true;

    /**
     * Stays null until the first data arrives; refreshDataAdapter uses the null to swap out the
     * placeholder adapter.
     */
    private CourseListAdapter listAdapter;

    private AutoScrollViewPager bannerPager;
    private LinearLayout bannerDots;

    private View tipsView;
    private View emptyView;
    private View loadMoreFooter;
    private View loadMoreProgress;

    View tabBarTab1;
    View tabBarTab2;

    /**
     * Set by the selected child through setOnScrollListener; it receives every scroll event the
     * list gets.
     */
    private AbsListView.OnScrollListener scrollListener;

    /**
     * Shared with DotPageChangeListener2, which marks the dot of the current page.
     */
    List<View> dotViews = new ArrayList<>();
    private ViewPager.OnPageChangeListener pageChangeListener = new DotPageChangeListener2(this);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because the child setup reads container, listView,
        // mockTitleTab and the tab bar buttons that initViews assigns.
        initViews(view);
        initChildFragments();
        loadBanners();
    }

    private void initViews(View view) {
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.tab_main_course));

        View searchView = view.findViewById(R.id.btn_search);
        searchView.setVisibility(View.GONE);

        container = view.findViewById(R.id.container);

        mockTitleTab = view.findViewById(R.id.mock_title_tab);
        // Cleared because the field outlives a destroyed view; without this a recreated view would
        // append the buttons again and break the index alignment.
        tabButtons.clear();
        View tabBtn1 = mockTitleTab.findViewById(R.id.tab_btn1);
        tabBtn1.setOnClickListener(this);
        tabButtons.add(tabBtn1);
        View tabBtn2 = mockTitleTab.findViewById(R.id.tab_btn2);
        tabBtn2.setOnClickListener(this);
        tabButtons.add(tabBtn2);

        View header = View.inflate(getActivity(), R.layout.include_course_list_header, null);
        bannerPager = header.findViewById(R.id.autoViewPager);
        bannerDots = header.findViewById(R.id.dotlayout);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (ScreenUtil.getScreenWidth(getActivity()) * BANNER_HEIGHT_RATIO));
        bannerPager.setLayoutParams(layoutParams);
        bannerPager.addOnPageChangeListener(pageChangeListener);

        pullRefreshList = view.findViewById(R.id.pull_refresh_list);
        // Only pulling from the top refreshes; loading more is driven by the last-item listener
        // instead.
        pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshList.setOnRefreshListener(this);
        pullRefreshList.setFocusable(false);

        listView = pullRefreshList.getRefreshableView();
        listView.setOnScrollListener(this);
        listView.setFocusable(false);
        listView.setDividerHeight(0);
        listView.setSelector(R.color.transparent);
        listView.setOnItemClickListener(this);
        listView.setDivider(null);
        // The banner header is added before the tab bar header, so the banner sits above the tabs.
        listView.addHeaderView(header);
        View tabBar = View.inflate(getActivity(), R.layout.include_course_list_tab_bar, null);
        tabBarTab1 = tabBar.findViewById(R.id.tab_btn1);
        tabBarTab1.setOnClickListener(this);
        tabBarTab2 = tabBar.findViewById(R.id.tab_btn2);
        tabBarTab2.setOnClickListener(this);
        tipsView = View.inflate(getActivity(), R.layout.item_tips_view, null);
        // Footers are added as not selectable, so taps on them are not delivered to onItemClick as
        // items.
        listView.addFooterView(tipsView, null, false);
        emptyView = View.inflate(getActivity(), R.layout.item_empty_view, null);
        listView.addFooterView(emptyView, null, false);
        // Inflated but not added yet; onLastItemVisible adds it and onRefreshComplete removes it.
        loadMoreFooter = View.inflate(getActivity(), R.layout.pull_to_load_footer, null);
        loadMoreProgress = loadMoreFooter.findViewById(R.id.pull_to_load_footer_progressbar);
        listView.addHeaderView(tabBar);
        // A placeholder adapter keeps the headers and footers on screen before data arrives.
        // Resetting listAdapter makes the next refreshDataAdapter call replace the placeholder.
        listAdapter = null;
        listView.setAdapter(new PlaceholderAdapter(getActivity(), 0, new ArrayList<>()));
    }

    /**
     * Reattaches child fragments that the FragmentManager restored to this new view's list and
     * sticky bar. It then defers creating the tab fragments to ChildFragmentSetup, which runs
     * after the container's first layout.
     */
    private void initChildFragments() {
        childFragments = new ArrayList<>();
        tabBarButtons = new ArrayList<>();

        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // 已缓存的fragments
        if (fragments != null && fragments.size() != 0) {
            List<BaseFragment> stickyFragments = new ArrayList<>();
            for (Fragment fragment : fragments) {
                if (fragment instanceof StickyListFragment) {
                    StickyListFragment fragment1 = (StickyListFragment) fragment;
                    fragment1.setListView(listView);
                    fragment1.setStickyTopView(mockTitleTab);
                    stickyFragments.add((BaseFragment) fragment);
                }
            }
            addChildFragments(stickyFragments);
        }

        container.getViewTreeObserver().addOnGlobalLayoutListener(new ChildFragmentSetup(this));
    }


    @Override
    public void onClick(View v) {

        // Banner images carry their BannerItem as a tag (see ImagePagerAdapter), so a click opens
        // the banner's action instead of being treated as a tab.
        if (v.getTag() instanceof BannerItem) {
            BannerItem banner = (BannerItem) v.getTag();
            UriUtils.openActivityViaApp(getActivity(), banner.action);
            return;
        }

        // Views that are neither banners nor tab buttons, such as the dots, get -1 and are
        // ignored.
        int tabIndex = indexOfTab(v);
        if (tabIndex > -1) {
            switchTab(tabIndex);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count the headers: with the banner and tab bar headers, position 2
        // becomes dataList index 0. The range check drops header and footer positions.
        position = position - listView.getHeaderViewsCount();
        if (position >= 0 && position < dataList.size()) {
            Object obj = dataList.get(position);
            if (obj instanceof Course) {
                Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
                intent.putExtra("id", ((Course) obj).contentid);
                startActivity(intent);
            } else if (obj instanceof CourseSeries) {
                CourseSeries courseSeries = (CourseSeries) obj;
                // Only type 1 opens the series screen; any other type is routed by its action URI.
                if (courseSeries.type == 1) {
                    // 连载课程
                    Intent intent = new Intent(getActivity(), CourseSeriesActivity.class);
                    intent.putExtra("id", courseSeries.id);
                    intent.putExtra("title", courseSeries.title);
                    startActivity(intent);
                } else {
                    RouterFacade.getInstance().openUri(getActivity(), courseSeries.action);
                }

            }
        }
    }

    /**
     * A button from either bar returns the same index, because both lists are built in the same
     * tab order.
     */
    private int indexOfTab(View view) {
        for (View v : tabBarButtons) {
            if (view == v) return tabBarButtons.indexOf(v);
        }
        for (View v : tabButtons) {
            if (view == v) return tabButtons.indexOf(v);
        }
        return -1;
    }

    private void switchTab(int index) {
        // Switching is locked while a refresh or load-more is running (see onRefresh and
        // onLastItemVisible).
        if (!tabSwitchEnabled) return;
        // Ignores indices outside either list, which also covers calls made before
        // ChildFragmentSetup has filled the lists.
        if (tabBarButtons.size() < 1 || childFragments.size() < 1 || childFragments.size() - 1 < index
                || tabBarButtons.size() - 1 < index || index < 0) return;

        // The current tab is read from the selected state of the list tab bar, not from a stored
        // field. A value of -1 means no tab is selected yet, as on the first call from
        // ChildFragmentSetup.
        int currentTabIndex = -1;
        for (int i = 0; i < tabBarButtons.size(); i++) {
            if (tabBarButtons.get(i).isSelected()) {
                currentTabIndex = i;
                break;
            }
        }
        if (currentTabIndex == index) return;

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if (currentTabIndex > -1) {
            tabBarButtons.get(currentTabIndex).setSelected(false);
            tabButtons.get(currentTabIndex).setSelected(false);
            transaction.hide(childFragments.get(currentTabIndex));
        }

        // The index is stored before the fragment is shown so that currentChildFragment resolves
        // to the new tab.
        putChildTask(index);
        doCurrentSwitch();
        tabBarButtons.get(index).setSelected(true);
        tabButtons.get(index).setSelected(true);

        StickyListFragment switched = (StickyListFragment) childFragments.get(index);
        transaction.show(switched).commitAllowingStateLoss();
        switched.smoothScrollToPosition(-1);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    public void onLastItemVisible() {
        tabSwitchEnabled = false;
        listView.addFooterView(loadMoreFooter, null, false);
        loadMoreProgress.setVisibility(View.VISIBLE);

        // Posted so the scroll runs after the footer has been laid out, which brings the footer
        // into view.
        ScrollToBottomTask3 test = new ScrollToBottomTask3(this);
        listView.post(test);
        pullRefreshList.setOnLastItemVisibleListener(null);
        StickyListFragment fragment = currentChildFragment();
        if (fragment != null) fragment.onLoadMore(listView);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This fragment replaced the pull-to-refresh view's own scroll listener on the ListView.
        // It therefore forwards each event to the child's listener and back to pullRefreshList,
        // whose scroll tracking drives onLastItemVisible.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        pullRefreshList.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        pullRefreshList.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.scrollListener = onScrollListener;
    }

    @Override
    public void onRefreshComplete() {
        tabSwitchEnabled = true;
        loadMoreProgress.setVisibility(View.GONE);
        listView.removeFooterView(loadMoreFooter);
        pullRefreshList.onRefreshComplete(500L);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Banners reload silently alongside the child's content refresh.
        tabSwitchEnabled = false;
        refreshBanners();
        StickyListFragment fragment = currentChildFragment();
        if (fragment != null) fragment.onRefresh(refreshView);
    }

    /**
     * 获取当前置顶的子fragment
     */
    private StickyListFragment currentChildFragment() {
        // Any failure, such as an index of -1 before a tab is chosen, yields null, and callers
        // check for it.
        try {
            return (StickyListFragment) getChildFragments().get(getTopChildTask());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void setLoadMoreAble(boolean isLoadMoreAdd) {
        // Turning load-more off detaches the listener completely, so reaching the end of the list
        // does nothing.
        pullRefreshList.setOnLastItemVisibleListener(isLoadMoreAdd ? this : null);
    }

    @Override
    public void setSourceDataSetChanged(List<Object> dataList) {
        // The rows are copied into the same list instance that CourseListAdapter holds, so
        // notifyDataSetChanged picks up the new rows.
        this.dataList.clear();
        this.dataList.addAll(dataList);
        refreshDataAdapter();
    }

    @Override
    public View getEmptyView() {
        return emptyView;
    }

    @Override
    public View getTipsView() {
        return tipsView;
    }

    @Override
    public void setTipsText(CharSequence tips, View contentView) {
        ViewGroup.LayoutParams lp = getTipsView().getLayoutParams();
        if (lp == null) {
            lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ViewGroup balloon = getTipsView().findViewById(R.id.balloon);
        // Old balloon content is always cleared first, so contentView replaces earlier content
        // rather than adding to it.
        balloon.removeAllViews();
        // Only the exact empty string collapses the tips footer to 1 px. Any other value,
        // including null, takes the else branch and wraps the content.
        if ("".equals(tips)) {
            lp.height = 1;
            getTipsView().setLayoutParams(lp);
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getTipsView().setLayoutParams(lp);
            TextView tipsTextView = getTipsView().findViewById(R.id.tips);
            tipsTextView.setText(tips);
            if (contentView != null) {
                balloon.addView(contentView);
            }
        }
    }

    /**
     * 刷新列表适配器
     */
    private void refreshDataAdapter() {
        // The first data replaces the placeholder adapter; later updates only notify, since the
        // adapter shares dataList.
        if (listAdapter == null) {
            listAdapter = new CourseListAdapter(getActivity(), dataList);
            listView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    @EventTag
    private void loadBanners() {
        // The dialog is attached to container and handed to BannerAdsCallback, which dismisses it.
        final LoadingDialog progressDialog = new LoadingDialog(getActivity(), container, this);
        progressDialog.show(getString(R.string.loading));
        HashMap<String, String> params = new HashMap<>();
        RequestProvider.getInstance().put(this,
                params,
                "/api/course/ads.do",
                new BannerAdsCallback(this, JSONArray.class, progressDialog));


    }

    private void refreshBanners() {
        HashMap<String, String> params = new HashMap<>();
        // Same request as loadBanners but without a dialog, for use during pull-to-refresh.
        RequestProvider.getInstance().put(this,
                params,
                "/api/course/ads.do",
                new BannerAdsSilentCallback(this, JSONArray.class));
    }


    void showBanners(List<BannerItem> bannerItems) {

        // An empty list hides both the carousel and its dots.
        if (bannerItems.size() == 0) {
            bannerPager.setVisibility(View.GONE);
            bannerDots.setVisibility(View.GONE);
            return;
        }

        bannerDots.setVisibility(View.VISIBLE);
        bannerPager.setVisibility(View.VISIBLE);

        View.OnClickListener listener = this;

        // Builds one page view per banner; ImagePagerAdapter relies on views and bannerItems
        // having the same size.
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < bannerItems.size(); i++) {
            viewList.add(View.inflate(getActivity(), R.layout.header_home_pager_item, null));
        }
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(getActivity(), viewList, bannerItems, listener);
        bannerPager.setAdapter(pagerAdapter);
        bannerPager.startAutoScroll();
        bannerPager.setInterval(5 * 1000);
        // Keeps every page alive: for example, 3 banners give a limit of 2. With one banner the
        // value is 0, which is below what ViewPager accepts, so it uses 1.
        bannerPager.setOffscreenPageLimit(viewList.size() - 1);
        showDots(bannerItems.size());
    }

    /**
     * Rebuilds the indicator: each dot is 4 dp high and 16 dp wide with 4 dp on both sides, and a
     * single dot is hidden. showBanners calls this only with at least one item, so index 0 always
     * exists.
     */
    private void showDots(int count) {
        if (bannerDots != null) {
            bannerDots.setVisibility(View.VISIBLE);
            bannerDots.removeAllViews();
            dotViews.clear();

            int dotSize = ScreenUtil.dp2px(getActivity(), 4f);
            int margin = ScreenUtil.dp2px(getActivity(), 4f);

            for (int i = 0; i < count; i++) {
                TextView view = createDot(dotSize, dotSize * 4, margin, i, R.drawable.find_top_dot_bg);
                bannerDots.addView(view);
                dotViews.add(view);
            }
            if (count > 1) {
                bannerDots.setVisibility(View.VISIBLE);
            } else {
                bannerDots.setVisibility(View.GONE);
            }
        }
        dotViews.get(0).setSelected(true);
    }

    private TextView createDot(int height, int width, int margin, int position, int drawRes) {
        TextView view = new TextView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width,
                height);
        params.setMargins(margin, 0, margin, 0);
        view.setLayoutParams(params);
        view.setBackgroundDrawable(getResources().getDrawable(drawRes));
        view.setTag(view.getId(), "DOT_CLICK_TAG");
        // The Integer tag matches neither BannerItem nor a tab in onClick, so a dot click changes
        // nothing.
        view.setTag(position);
        view.setOnClickListener(this);
        return view;
    }


    /**
     * Pages are prebuilt views paired by index with banners. instantiateItem fills a page's image
     * and tags it with its BannerItem so CourseFragment.onClick can open that banner's action.
     */
    private static class ImagePagerAdapter extends PagerAdapter {

        private Context context;
        private List<View> views;
        private List<BannerItem> banners;
        private View.OnClickListener clickListener;

        ImagePagerAdapter(Context context, List<View> views, List<BannerItem> banners, View.OnClickListener clickListener) {
            this.context = context;
            this.views = views;
            this.banners = banners;
            this.clickListener = clickListener;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Wraps the position into range; positions already below getCount are left unchanged.
            position %= views.size();
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View vi = views.get(position);
            container.addView(vi);
            ImageView imageView = vi.findViewById(R.id.item_img);
            String url = banners.get(position).imageUrl;
            ImageLoader.with(context).load(url, imageView, R.drawable.pretermitban);
            imageView.setTag(banners.get(position));
            imageView.setOnClickListener(clickListener);
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity check is enough.
            return view == object;
        }
    }

    /**
     * 轮播图片
     */
    static class BannerItem {
        BannerItem(String action, String imageUrl) {
            this.action = action;
            this.imageUrl = imageUrl;
        }

        String action;
        String imageUrl;
    }

    /**
     * Stands in before real data arrives. With no items getView is never called, and isEmpty
     * reports false whatever the count.
     */
    private class PlaceholderAdapter extends ArrayAdapter<Object> {
        public PlaceholderAdapter(Context context, int resource, List<Object> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return convertView == null ? View.inflate(getContext(), R.layout.item_empty_view, null) : convertView;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }
    }
}
