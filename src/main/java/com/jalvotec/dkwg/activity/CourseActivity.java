/*
 * Course screen that loads banner ads first and then hosts two list fragments sharing one
 * pull-to-refresh ListView, whose headers hold the banner carousel and a tab bar. reqData fetches
 * the banners, then drawBannerView fills the carousel and initChildFragment adds both fragments
 * hidden and clicks the first tab. The fragments drive the shared list through the TipsProvider
 * and StickyScroller callbacks: they push rows, toggle load-more and receive forwarded scroll
 * events. A mock tab bar, given to each fragment as its sticky top view, mirrors the header tab
 * bar, and mFree blocks tab switches while a refresh or load-more runs.
 */
package com.jalvotec.dkwg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.jalvotec.dkwg.adapter.CourseListAdapter;
import com.jalvotec.dkwg.entity.CourseSeries;
import com.jalvotec.dkwg.entity.search.Course;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.fragment.ContentListFragment;
import com.jalvotec.dkwg.fragment.StickyListFragment;
import com.jalvotec.dkwg.http.RequestCallback;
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
import org.json.JSONObject;

public class CourseActivity extends BaseActivity
        implements View.OnClickListener,
        AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener,
        PullToRefreshBase.OnLastItemVisibleListener,
        StickyListFragment.TipsProvider,
        StickyListFragment.StickyScroller {

    private final static String TAG = "CourseActivity";

    private LinearLayout loadingLayout;
    /**
     * Container the fragments are added into; its measured height is passed to each fragment in
     * its arguments.
     */
    FrameLayout mContainer;

    View mTabBtn1;
    View mTabBtn2;
    /**
     * One dot per banner page, rebuilt by createDotView; onPageSelected marks the dot whose index
     * equals the page.
     */
    List<View> mBannerDot = new ArrayList<>();

    /**
     * Tab buttons from the list-header tab bar, filled in the same order as mListPages, so index i
     * of both lists refers to the same tab.
     */
    List<View> mTabBtnList;
    /**
     * Tab buttons on the mock title bar, in the same order as mTabBtnList; clickTab keeps their
     * selection identical.
     */
    private List<View> mMockBtnList = new ArrayList<>();
    List<BaseFragment> mListPages;

    private PullToRefreshListView mRefreshListView;
    /**
     * Scroll listener a fragment registers through setOnScrollListener; null until then.
     */
    private AbsListView.OnScrollListener mListener;
    ListView mListView;
    View mMockTitleTab;

    private View mTipsView;
    private View mEmptyView;
    private View mFooterView;
    private View mProgressBar;

    /**
     * Rows last pushed by the current fragment; onItemClick and onActivityResult index into it
     * after subtracting the list's header views.
     */
    private List<Object> mData = new ArrayList<>();

    private CourseListAdapter mAdapter;
    /**
     * Row index of the last clicked item, kept so onActivityResult can update that row; -1 until a
     * row is clicked.
     */
    private int index = -1;

    /**
     * False while a refresh or load-more is in progress; clickTab ignores taps while it is false.
     */
    private boolean mFree = true;

    /**
     * Banner height as a fraction of the screen width.
     */
    private static final double BANNER_SCALE = 0.44f;
    private AutoScrollViewPager mViewPager;

    private LinearLayout mDotlayout;

    private ImageView mSearchBtn;

    private ViewPager.OnPageChangeListener mBannerOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            try {
                // Page indexes with no matching dot are ignored and leave the current dot
                // selected.
                if (position + 1 > mBannerDot.size()) {
                    return;
                }
                for (int i = 0; i < mBannerDot.size(); i++) {
                    if (position == i) {
                        mBannerDot.get(i).setSelected(true);
                    } else {
                        mBannerDot.get(i).setSelected(false);
                    }
                }
            } catch (Exception e) {
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        setAppCommonTitle("大咖课程");
        // The banner request starts here; the fragments are created only once it succeeds.
        reqData();
    }

    @Override
    public void initViews() {
        loadingLayout = findViewById(R.id.content);
        mContainer = findViewById(R.id.container);

        mMockTitleTab = findViewById(R.id.mock_title_tab);

        View mockTab1 = mMockTitleTab.findViewById(R.id.tab_btn1);
        mockTab1.setOnClickListener(this);
        // Mock tabs are added in the same order as the real ones, so findClickBtnInBtnList gives
        // the same index for either bar.
        mMockBtnList.add(mockTab1);

        View mockTab2 = mMockTitleTab.findViewById(R.id.tab_btn2);
        mockTab2.setOnClickListener(this);
        mMockBtnList.add(mockTab2);

        View header = View.inflate(this, R.layout.include_course_list_header, null);
        mViewPager = header.findViewById(R.id.autoViewPager);
        mDotlayout = header.findViewById(R.id.dotlayout);
        // For example a 1080-pixel-wide screen gives about 0.44 × 1080 = 475.2, truncated to a
        // height of 475 pixels.
        int height = (int) (BANNER_SCALE * ScreenUtil.getScreenWidth(this));
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
        mViewPager.addOnPageChangeListener(mBannerOnPageChangeListener);


        mRefreshListView = findViewById(R.id.pull_refresh_list);
        // Only pull-down refresh is enabled; loading more goes through the last-item callback
        // instead.
        mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setFocusable(false);
        mListView = mRefreshListView.getRefreshableView();
        // The activity takes the list's scroll events itself and forwards them in onScroll and
        // onScrollStateChanged.
        mListView.setOnScrollListener(this);
        mListView.setFocusable(false);
        mListView.setDividerHeight(0);
        mListView.setSelector(R.color.transparent);
        mListView.setOnItemClickListener(this);
        mListView.setDivider(null);
        mListView.addHeaderView(header);
        View tab = View.inflate(this, R.layout.include_course_list_tab_bar, null);

        mTabBtn1 = tab.findViewById(R.id.tab_btn1);
        mTabBtn1.setOnClickListener(this);
        mTabBtn2 = tab.findViewById(R.id.tab_btn2);
        mTabBtn2.setOnClickListener(this);

        mTipsView = View.inflate(this, R.layout.item_tips_view, null);
        // The tips and empty views are non-selectable footers kept below the rows; the fragments
        // reach them through getTipsView and getEmptyView.
        mListView.addFooterView(mTipsView, null, false);

        mEmptyView = View.inflate(this, R.layout.item_empty_view, null);
        mListView.addFooterView(mEmptyView, null, false);

        /**
         * 加载更多 view
         */
        mFooterView = View.inflate(this, R.layout.pull_to_load_footer, null);
        // The load-more footer is attached only while a load-more runs; onLastItemVisible adds it
        // and onRefreshComplete removes it.
        mProgressBar = mFooterView.findViewById(R.id.pull_to_load_footer_progressbar);
        // The tab bar header is added after the banner header, so it sits directly below the
        // carousel.
        mListView.addHeaderView(tab);
        // Placeholder adapter with no rows, so headers and footers can show before any data;
        // showPaperViews later replaces it with CourseListAdapter.
        mListView.setAdapter(new ParentAdapter(this, 0, new ArrayList<Object>()));

        mSearchBtn = findViewById(R.id.right_image);
        mSearchBtn.setVisibility(View.VISIBLE);
        mSearchBtn.setImageResource(R.drawable.icon_home_search);
        mSearchBtn.setOnClickListener(this);
    }

    final void initChildFragment() {
        mListPages = new ArrayList<>();
        mTabBtnList = new ArrayList<>();

        // Fragment setup waits for the container's first layout so its height is known; the
        // listener removes itself so the setup runs once.
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();

                StickyListFragment content_frgm = new ContentListFragment();
                Bundle bundle1 = new Bundle();
                // Both fragments get the same height and sticky position; only content_type tells
                // them apart.
                bundle1.putInt("content_type", 0);
                bundle1.putInt("height", mContainer.getHeight());
                bundle1.putInt("StickyPosition", 2);
                content_frgm.setListView(mListView);
                content_frgm.setStickyTopView(mMockTitleTab);
                StickyListFragment.newInstance(content_frgm, bundle1);
                ft.add(mContainer.getId(), content_frgm);
                // Each fragment is added hidden; clickTab decides which one is shown.
                ft.hide(content_frgm);

                StickyListFragment wiki_frgm = new ContentListFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("content_type", 1);
                bundle2.putInt("height", mContainer.getHeight());
                bundle2.putInt("StickyPosition", 2);
                wiki_frgm.setListView(mListView);
                wiki_frgm.setStickyTopView(mMockTitleTab);
                StickyListFragment.newInstance(wiki_frgm, bundle2);
                ft.add(mContainer.getId(), wiki_frgm);
                ft.hide(wiki_frgm);

                mListPages.add(content_frgm);
                mListPages.add(wiki_frgm);

                mTabBtnList.add(mTabBtn1);
                mTabBtnList.add(mTabBtn2);

                // Pages are registered in the same order as the tabs; getTopChildFragment and
                // onLastItemVisible fetch the current page from getChildFragments by
                // getCurrentFragmentShownIndex.
                putChildFragments(mListPages);

                ft.commitAllowingStateLoss();

                // No tab is selected yet, so this click runs through onClick and clickTab and
                // shows the first fragment.
                mTabBtnList.get(0).performClick();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks come from the search button, banner images tagged with their BannerBean, banner
        // dots and both tab bars; dots carry an Integer tag and match no tab, so they do nothing.
        if (v == mSearchBtn) {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("search_position", "multiple");
            startActivity(intent);
        } else if (v.getTag() instanceof BannerBean) {
            BannerBean _data = (BannerBean) v.getTag();
            UriUtils.openActivityViaApp(this, _data.action);
        } else {
            int ret = findClickBtnInBtnList(v);
            if (ret > -1) {
                clickTab(ret);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views such as the banner and tab bar come before the rows, so they are
        // subtracted; clicks on headers or footers fall outside mData and return.
        index = position - mListView.getHeaderViewsCount();
        if (index < 0 || index >= mData.size()) {
            return;
        }

        Object _data = mData.get(index);
        if (_data instanceof Course) {
            Intent intent = new Intent(this, CourseDetailsActivity.class);
            intent.putExtra("id", ((Course) _data).contentid);
            // Request code 1000 lets onActivityResult update this row when the detail screen
            // returns.
            startActivityForResult(intent, 1000);
        } else if (_data instanceof CourseSeries) {
            CourseSeries seriesBean = (CourseSeries) _data;
            // Series of type 1 open the series screen; any other type is routed through its action
            // string.
            if (seriesBean.type == 1) {
                Intent intent = new Intent(this, CourseSeriesActivity.class);
                intent.putExtra("id", seriesBean.id);
                intent.putExtra("title", seriesBean.title);
                startActivity(intent);
            } else {
                RouterFacade.getInstance().route(this, seriesBean.action);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1000 from the course detail screen marks the last clicked course with
        // authority 1 and redraws the list without refetching.
        if (requestCode == 1000 && resultCode == 1000) {
            if (index != -1) {
                Object _data = mData.get(index);
                if (_data instanceof Course) {
                    ((Course) _data).authority = 1;
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Looks in the real tab bar first, then in the mock bar; returns -1 when v is in neither or
     * while mTabBtnList is still null.
     */
    private int findClickBtnInBtnList(View v) {
        if (mTabBtnList == null) return -1;
        for (View temp : mTabBtnList) {
            if (v == temp) {
                return mTabBtnList.indexOf(v);
            }
        }

        for (View temp : mMockBtnList) {
            if (v == temp) {
                return mMockBtnList.indexOf(v);
            }
        }

        return -1;
    }

    private void clickTab(int destPosition) {
        if (!mFree) return;

        // Also rejects taps that arrive before the layout callback in initChildFragment has filled
        // the lists, and any index past either list.
        if (mTabBtnList.size() <= 0 ||
                mListPages.size() <= 0 ||
                mListPages.size() - 1 < destPosition ||
                mTabBtnList.size() - 1 < destPosition ||
                destPosition <= -1) return;

        int currentPosition = -1;//当前正在显示的fragment的位置

        // The current page is read from which real tab button is selected, not from stored state;
        // it stays -1 when none is, as on the first click.
        for (int i = 0, size = mTabBtnList.size(); i < size; i++) {
            if (mTabBtnList.get(i).isSelected()) {
                currentPosition = i;
                break;
            }
        }

        // Tapping the tab already shown does nothing.
        if (currentPosition == destPosition) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (currentPosition > -1) {
            mTabBtnList.get(currentPosition).setSelected(false);
            mMockBtnList.get(currentPosition).setSelected(false);

            ft.hide(mListPages.get(currentPosition));
            mListPages.get(currentPosition).onFragmentVisible(false);
        }

        if (destPosition > -1) {
            // Recorded before showing, so getTopChildFragment and load-more reach the new page.
            setCurrentFragmentShownIndex(destPosition);

            // With a single page no tab is marked selected.
            if (mListPages.size() > 1) {
                mTabBtnList.get(destPosition).setSelected(true);
                mMockBtnList.get(destPosition).setSelected(true);
            }

            StickyListFragment _fragment = (StickyListFragment) mListPages.get(destPosition);
            ft.show(_fragment).commitAllowingStateLoss();
            _fragment.onFragmentVisible(true);


            _fragment.smoothScrollToPosition(-1);
        }
    }

    // 实现上拉加载
    @Override
    public void onLastItemVisible() {
        // Blocks tab switches until onRefreshComplete resets it.
        mFree = false;
        mListView.addFooterView(mFooterView, null, false);
        mProgressBar.setVisibility(View.VISIBLE);
        // Scrolling is posted so it runs after the list has laid out the new footer, bringing the
        // spinner into view.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.smoothScrollToPosition(mListView.getCount() - 1);
                mListView.setSelection(mListView.getCount() - 1);
            }
        });
        // The listener is removed so only one load runs at a time; the fragment turns it back on
        // through setLoadMoreAble.
        mRefreshListView.setOnLastItemVisibleListener(null);

        try {
            // If the current page cannot be fetched, the error is logged and no load starts.
            StickyListFragment fragment = (StickyListFragment) getChildFragments().get(getCurrentFragmentShownIndex());
            if (fragment != null) {
                fragment.onLoadMore(mListView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Events go first to the fragment's listener if one is set, then to the pull-to-refresh
        // wrapper, which does not get them directly because the list's scroll listener is this
        // activity.
        if (mListener != null) mListener.onScrollStateChanged(view, scrollState);
        mRefreshListView.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mListener != null)
            mListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        mRefreshListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        this.mListener = l;
    }

    @Override
    public void onRefreshComplete() {
        // Runs when a refresh or load-more finishes: it allows tab switches again and detaches the
        // load-more footer.
        mFree = true;
        mProgressBar.setVisibility(View.GONE);
        mListView.removeFooterView(mFooterView);
        mRefreshListView.onRefreshComplete(500L);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The current page does the refresh; mFree stays false until onRefreshComplete.
        mFree = false;
        StickyListFragment fragment = getTopChildFragment();
        if (fragment != null) fragment.onRefresh(refreshView);
    }

    private StickyListFragment getTopChildFragment() {
        try {
            // Returns null instead of throwing when no page is registered yet or the index is out
            // of range.
            return (StickyListFragment) getChildFragments().get(getCurrentFragmentShownIndex());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void setLoadMoreAble(boolean isLoadAble) {
        // Passing this activity turns the load-more callback on; null turns it off.
        mRefreshListView.setOnLastItemVisibleListener(isLoadAble ? this : null);
    }


    @Override
    public void setSourceDataSetChanged(List<Object> list) {
        // All rows are replaced; the adapter is built on mData itself, so changing mData and
        // notifying is enough.
        mData.clear();
        mData.addAll(list);
        showPaperViews();
    }

    @Override
    public View getEmptyView() {
        return mEmptyView;
    }

    @Override
    public View getTipsView() {
        return mTipsView;
    }

    @Override
    public void setTipsText(CharSequence tips, View other) {
        ViewGroup.LayoutParams lp = getTipsView().getLayoutParams();
        // The tips view may have no layout params before it is first laid out, so list params are
        // created here.
        if (lp == null) {
            lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
        }

        ViewGroup balloon = getTipsView().findViewById(R.id.balloon);
        balloon.removeAllViews();
        // An empty tips string shrinks the view to 1 pixel high but keeps it in the list; any
        // other text shows it at natural height, with other added into the emptied balloon.
        if ("".equals(tips)) {
            lp.height = 1;
            getTipsView().setLayoutParams(lp);
        } else {
            lp.height = AbsListView.LayoutParams.WRAP_CONTENT;
            getTipsView().setLayoutParams(lp);
            TextView tipsView = getTipsView().findViewById(R.id.tips);
            tipsView.setText(tips);
            if (other != null) {
                balloon.addView(other);
            }
        }
    }

    private class ParentAdapter extends ArrayAdapter<Object> {
        public ParentAdapter(Context context, int resource, List<Object> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row would be a blank empty-view layout; the adapter is created with no items,
            // so rows are requested only if items are added.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_empty_view, null);
            }
            return convertView;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }
    }

    private void showPaperViews() {
        // The first data swaps the placeholder adapter for CourseListAdapter bound to mData; later
        // pushes only notify it.
        if (mAdapter == null) {
            mAdapter = new CourseListAdapter(this, mData);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @EventTag
    private void reqData() {
        final LoadingDialog loadingDialog = new LoadingDialog(this,
                loadingLayout, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
        loadingDialog.show(getString(R.string.loading));

        HashMap<String, String> params = new HashMap<>();
        // The banner list is requested with an empty parameter map and parsed as a JSONArray.
        RequestProvider.getInstance().put(this, params, "/api/course/ads.do", new RequestCallback<JSONArray>(JSONArray.class) {
            @Override
            public void onSuccess(JSONArray jsonObject) {
                super.onSuccess(jsonObject);
                loadingDialog.dismiss();
                List<BannerBean> data = new ArrayList<>();
                // Items missing action or image throw in getString and are skipped, so the list
                // can be shorter than the array.
                for (int i = 0; i < jsonObject.length(); i++) {
                    try {
                        JSONObject item = jsonObject.getJSONObject(i);
                        data.add(new BannerBean(item.getString("action"), item.getString("image")));
                    } catch (Exception e) {

                    }
                }


                drawBannerView(data);
                // Fragments are created only after the banners load; on failure the loading view
                // shows the error message and no fragments are added.
                initChildFragment();
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                loadingDialog.scheduleDefaultDismissWithText(message);
            }
        });

    }

    final void drawBannerView(List<BannerBean> beanList) {
        // An empty list hides both the carousel and the dots and returns before createDotView,
        // which expects at least one page.
        if (beanList.size() == 0) {
            mViewPager.setVisibility(View.GONE);
            mDotlayout.setVisibility(View.GONE);
            return;
        } else {
            mDotlayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
        }

        List<View> views = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            // One page view per banner; BannerAdapter binds images to them by index.
            views.add(View.inflate(this, R.layout.header_home_pager_item, null));
        }

        PagerAdapter adapter = new BannerAdapter(this, views, beanList, this);
        mViewPager.setAdapter(adapter);
        mViewPager.startAutoScroll();
        mViewPager.setInterval(5000L);
        // Asks the pager to keep every other page alive, for example 3 pages for 4 banners.
        mViewPager.setOffscreenPageLimit(views.size() - 1);
        createDotView(beanList.size());
    }

    private void createDotView(int pagerCount) {
        if (mDotlayout != null) {
            mDotlayout.setVisibility(View.VISIBLE);
            mDotlayout.removeAllViews();
            mBannerDot.clear();
            // Each dot is 4 dp high and 16 dp wide with 4 dp margins on both sides, and is tagged
            // with its index.
            int height = ScreenUtil.dp2px(this, 4.0F);
            int width = ScreenUtil.dp2px(this, 4.0F);
            for (int i = 0; i < pagerCount; i++) {
                TextView _tempView = createSingleDotView(height, height * 4, width, i, R.drawable.find_top_dot_bg);
                mDotlayout.addView(_tempView);
                mBannerDot.add(_tempView);
            }
            // A single banner shows no dots.
            if (pagerCount > 1) {
                mDotlayout.setVisibility(View.VISIBLE);
            } else {
                mDotlayout.setVisibility(View.GONE);
            }
        }
        // The first dot starts selected to match page 0; drawBannerView calls this only with at
        // least one banner.
        mBannerDot.get(0).setSelected(true);
    }

    private TextView createSingleDotView(int hei, int wid, int mar, int tag, int resId) {
        final String DOT_CLICK_TAG = "DOT_CLICK_TAG";

        TextView _tempView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wid, hei);
        params.setMargins(mar, 0, mar, 0);
        _tempView.setLayoutParams(params);
        _tempView.setBackgroundDrawable(getResources().getDrawable(
                resId));
        _tempView.setTag(_tempView.getId(), DOT_CLICK_TAG);
        _tempView.setTag(tag);
        _tempView.setOnClickListener(this);
        return _tempView;
    }

    /**
     * Pages are the fixed views built in drawBannerView; each is added to the container when
     * instantiated and removed when destroyed.
     */
    private static class BannerAdapter extends PagerAdapter {
        private Context mContext;
        private List<View> mBannerViews;
        private List<BannerBean> mBannersBean;
        private View.OnClickListener mOnClickListener;

        BannerAdapter(Context _mContext, List<View> views, List<BannerBean> beanList, View.OnClickListener listener) {
            this.mContext = _mContext;
            this.mBannerViews = views;
            this.mBannersBean = beanList;
            this.mOnClickListener = listener;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The modulo maps any position onto the view list, for example 5 with 4 views gives 1;
            // for positions below getCount it changes nothing.
            position = position % mBannerViews.size();
            container.removeView(mBannerViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each call loads the banner image into the page and tags the ImageView with its
            // BannerBean, which onClick reads to open the banner's action.
            View _tempView = mBannerViews.get(position);
            container.addView(_tempView);
            ImageView imgView = _tempView.findViewById(R.id.item_img);
            String url = mBannersBean.get(position).url;
            ImageLoader.with(mContext).load(url, imgView, R.drawable.pretermitban);
            imgView.setTag(mBannersBean.get(position));
            imgView.setOnClickListener(mOnClickListener);
            return mBannerViews.get(position);
        }

        @Override
        public int getCount() {
            return mBannerViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Action and image URL parsed from one banner item.
     */
    static class BannerBean {
        String action;
        String url;

        BannerBean(String _action, String _url) {
            this.action = _action;
            this.url = _url;
        }
    }
}
