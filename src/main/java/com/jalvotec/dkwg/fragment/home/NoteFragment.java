/*
 * Hosts a six-tab sticky list screen built on StickyParentFragment: a pull-to-refresh ListView
 * whose two headers are a recommendation strip and an in-list tab bar, plus a floating mock copy
 * of that tab bar whose strip scrolls in step with it. Index i of getTabFragments,
 * getInitTabsBundle, getTabBtns and getMockTabBtns describes the same tab, and the hard-coded
 * indexes 1 (questions) and 4 (news) rely on that order. Tab data reaches the screen through
 * setSourceDataSetChanged, which refills the one items list behind a single StickyAdapter. Scroll,
 * refresh and load-more events are passed both to the parent's call* methods and to the
 * pull-to-refresh widget. Recommendations are drawn first from a file cache and then from a server
 * request whose callback rewrites the cache.
 */
package com.jalvotec.dkwg.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.ShowAllBigcastActivity;
import com.jalvotec.dkwg.adapter.MultiTypeSupport;
import com.jalvotec.dkwg.adapter.StickyAdapter;
import com.jalvotec.dkwg.entity.HomeQuickNewsModel;
import com.jalvotec.dkwg.entity.ViewsRec;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.fragment.FavoriteFragment;
import com.jalvotec.dkwg.fragment.QuestionTabFragment;
import com.jalvotec.dkwg.fragment.ShortVideoListFragment;
import com.jalvotec.dkwg.fragment.StickyListFragment;
import com.jalvotec.pay.helper.StickyParent;
import com.jalvotec.dkwg.http.JsonListParser;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.util.GuideHelper;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.SyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteFragment extends StickyParent.StickyParentFragment implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {

    public static final String TAG = "IdeaFragment";

    private FrameLayout container;

    /**
     * Floating tab bar from the layout; it holds mockScrollView, the six mock tab buttons and
     * mockBox, and the parent class receives it through getMockTitleTab.
     */
    private View mockTitleTab;

    /**
     * Package-private so TabScrollListener can scroll it to match tabScrollView.
     */
    SyncHorizontalScrollView mockScrollView;

    private View mockTabBtn1;

    private View mockTabBtn2;

    private View mockTabBtn3;

    private View mockTabBtn4;

    private View mockTabBtn5;

    private View mockTabBtn6;

    /**
     * Holds both the news date bar and the question sub-tab bar; which one is visible depends on
     * the current tab.
     */
    private FrameLayout mockBox;

    private View newsTitleBar;

    private TextView newsTitleText;

    private ViewGroup refreshContainer;

    /**
     * Package-private so ClearRefreshAnimTask can stop its animation.
     */
    View refreshIcon;

    private View questionTabBar;

    private View allButton;

    private View msgButton;

    /**
     * Strip inside the tab bar that becomes the list's second header; package-private for
     * MockTabScrollListener.
     */
    SyncHorizontalScrollView tabScrollView;

    private View tabBtn1;

    private View tabBtn2;

    private View tabBtn3;

    private View tabBtn4;

    private View tabBtn5;

    private View tabBtn6;

    private Animation rotateAnimation;

    private PullToRefreshListView pullRefreshList;

    /**
     * Package-private so ScrollToBottomTask can scroll it.
     */
    ListView listView;

    private ViewGroup headerView;

    private LinearLayout headerContainer;

    private View headerScrollView;

    private TextView showAllText;

    private View loadMoreFooter;

    private StickyAdapter adapter;

    /**
     * This same list object is given to StickyAdapter when the adapter is created, and
     * setSourceDataSetChanged refills it in place rather than replacing it.
     */
    private final ArrayList<Object> items = new ArrayList<>();

    /**
     * onItemClick ignores clicks that come within 200 ms of the previous accepted one.
     */
    long lastClickTime;

    @Override
    public android.view.View onCreateView(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup container,
            android.os.Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_idea, container, false);
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews runs first so that listView, the tab buttons and the mock views are assigned
        // before the sticky setup starts.
        bindViews(view);
        initStickyViews();
    }

    /**
     * Finds and wires every view. It fills mockBox with the news and question bars, builds the
     * in-list tab bar, and adds the recommendation header and then the tab bar as list headers.
     * Last, it shows cached recommendations and asks the server for fresh ones.
     */
    private void bindViews(View view) {
        view.findViewById(R.id.btn_search).setVisibility(View.GONE);
        ((TextView)view.findViewById(R.id.tv_title)).setText("观点");

        container = view.findViewById(R.id.container);

        mockTitleTab = view.findViewById(R.id.mock_title_tab);
        mockScrollView = mockTitleTab.findViewById(R.id.scrollView);
        mockTabBtn1 = mockTitleTab.findViewById(R.id.tab_btn1);
        mockTabBtn2 = mockTitleTab.findViewById(R.id.tab_btn2);
        mockTabBtn3 = mockTitleTab.findViewById(R.id.tab_btn3);
        mockTabBtn4 = mockTitleTab.findViewById(R.id.tab_btn4);
        mockTabBtn5 = mockTitleTab.findViewById(R.id.tab_btn5);
        mockTabBtn6 = mockTitleTab.findViewById(R.id.tab_btn6);
        mockBox = mockTitleTab.findViewById(R.id.box);

        // Inflated without a parent and placed in mockBox. Its visibility follows isNewsTab here,
        // in onScroll and in onTabChanged.
        newsTitleBar = View.inflate(getContext(), R.layout.item_quick_news_title, null);
        mockBox.addView(newsTitleBar);
        View grey = newsTitleBar.findViewById(R.id.grey);
        grey.setVisibility(View.GONE);
        refreshIcon = newsTitleBar.findViewById(R.id.refresh_icon);
        newsTitleText = newsTitleBar.findViewById(R.id.txt_title);
        refreshContainer = newsTitleBar.findViewById(R.id.refresh);
        refreshContainer.setOnClickListener(this);

        rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotating);

        if (!isNewsTab()) {
            newsTitleBar.setVisibility(View.GONE);
        } else {
            newsTitleBar.setVisibility(View.VISIBLE);
        }

        questionTabBar = View.inflate(getContext(), R.layout.include_question_title_tab, null);
        mockBox.addView(questionTabBar);
        allButton = questionTabBar.findViewById(R.id.all_btn);
        allButton.setOnClickListener(this);

        msgButton = questionTabBar.findViewById(R.id.msg_btn);
        msgButton.setOnClickListener(this);

        if (isQuestionTab()) {
            questionTabBar.setVisibility(View.VISIBLE);
        } else {
            questionTabBar.setVisibility(View.GONE);
        }

        // Inflated here but only attached to the list later, as the second header.
        View tabBar = View.inflate(getActivity(), R.layout.include_views_tab_bar, null);
        tabScrollView = tabBar.findViewById(R.id.scrollView);
        tabBtn1 = tabBar.findViewById(R.id.tab_btn1);
        tabBtn2 = tabBar.findViewById(R.id.tab_btn2);
        tabBtn3 = tabBar.findViewById(R.id.tab_btn3);
        tabBtn4 = tabBar.findViewById(R.id.tab_btn4);
        tabBtn5 = tabBar.findViewById(R.id.tab_btn5);
        tabBtn6 = tabBar.findViewById(R.id.tab_btn6);

        // Added in onLastItemVisible and removed again in onRefreshComplete.
        loadMoreFooter = android.view.View.inflate(getActivity(), R.layout.pull_to_load_footer, null);
        pullRefreshList = view.findViewById(R.id.pull_refresh_list);
        pullRefreshList.setOnRefreshListener(this);
        listView = pullRefreshList.getRefreshableView();
        listView.setHeaderDividersEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);
        // Setting this takes the ListView's only scroll-listener slot, so the pull-to-refresh
        // widget gets scroll events only through the forwarding in onScrollStateChanged and
        // onScroll.
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemClickListener(this);
        headerView = (ViewGroup)View.inflate(getActivity(), R.layout.include_idea_header, null);
        headerContainer = headerView.findViewById(R.id.container);
        headerScrollView = headerView.findViewById(R.id.scrollView);

        showAllText = headerView.findViewById(R.id.tv_show_all);
        showAllText.setOnClickListener(this);
        // The recommendation header is added as not selectable, so taps on it never reach
        // onItemClick. The tab bar below is added as the second header.
        listView.addHeaderView(headerView, null, false);
        listView.addHeaderView(tabBar);
        // Each strip copies the other's x offset, so the floating bar and the in-list bar stay
        // lined up.
        mockScrollView.setOnSyncScrollChangeListener(new MockTabScrollListener(this));
        tabScrollView.setOnSyncScrollChangeListener(new TabScrollListener(this));
        // The cache is shown first so the header has content before the network reply, which then
        // redraws it.
        loadCachedRecommend();
        requestRecommend();
    }

    /**
     * Reads the "views_header_rec" file that RecommendCallback writes. Any read or parse exception
     * is logged, and the header is left as inflated.
     */
    private void loadCachedRecommend() {
        try {
            List<ViewsRec> list = JsonListParser.parseJsonList(CacheUtils.readFile(getContext(), "views_header_rec"),
                    ViewsRec.class);
            showRecommend(list);
        } catch (Exception e) {
            Log.e(TAG, "parse cache rec error: ", e);
        }
    }

    @Override
    protected void onInitStickyFragment(int groupPosition) {
        super.onInitStickyFragment(groupPosition);
        refreshAdapter();
    }

    /**
     * Creates the adapter lazily, and only once getAbsStickyAdapter returns at least one type.
     * Until then it returns early, and onScroll returns early because adapter is null. Later calls
     * only notify the existing adapter.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            MultiTypeSupport[] adapters = getAbsStickyAdapter(getContext());
            if (adapters.length == 0) { // 没有数据配置
                return;
            }
            adapter = new StickyAdapter(getContext(), items, adapters);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Forwards to the parent and to the pull-to-refresh widget, which needs these calls because it
     * no longer receives them from the ListView itself.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        callScrollStateChanged(view, scrollState);
        pullRefreshList.onScrollStateChanged(view, scrollState);
    }

    /**
     * Besides forwarding the event, it sets the news date label from the first visible row and
     * re-applies the bar visibility for the current tab.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        callScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        pullRefreshList.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (adapter == null) {
            return;
        }

        // Keeps firstVisibleItem inside items before asking the adapter for it. For example, with
        // 5 items a firstVisibleItem of 5 returns here.
        if (items.size() <= firstVisibleItem) {
            return;
        }
        Object item = adapter.getItem(firstVisibleItem);
        if (item == null) {
            return;
        }
        // A title row always overwrites the date label. Any other news row fills the label only
        // while it still reads "--". Both show the today label when newsTime falls on the current
        // day and "MM-dd" otherwise.
        if (item instanceof HomeQuickNewsModel) {
            HomeQuickNewsModel model = (HomeQuickNewsModel)item;
            if (model.isTitle) {
                if (DateUtils.isSameDay(model.newsTime)) {
                    newsTitleText.setText("今天");
                } else {
                    newsTitleText.setText(DateUtils.formatMillis(model.newsTime, "MM-dd"));
                }
            } else {
                if ("--".equals(newsTitleText.getText().toString())) {
                    if (DateUtils.isSameDay(model.newsTime)) {
                        newsTitleText.setText("今天");
                    } else {
                        newsTitleText.setText(DateUtils.formatMillis(model.newsTime, "MM-dd"));
                    }
                }
            }
        }
        // Applied again on every scroll event, not only when the tab changes.
        if (isNewsTab()) {
            newsTitleBar.setVisibility(View.VISIBLE);
        } else {
            newsTitleBar.setVisibility(View.GONE);
        }

        if (isQuestionTab()) {
            questionTabBar.setVisibility(View.VISIBLE);
        } else {
            questionTabBar.setVisibility(View.GONE);
        }
    }

    /**
     * Exposes the two question sub-tab buttons under the key "question_mock_btns".
     */
    @Override
    public Map<String, Object> getParentExtra() {
        Map<String, Object> map = new HashMap<>();
        map.put("question_mock_btns", new View[] {allButton, msgButton});
        return map;
    }

    /**
     * Index 4 is the IdeaListFragment created with content_type 1, and onClick casts to that type.
     */
    private boolean isNewsTab() {
        return getTopChildTask() == 4;
    }

    /**
     * Index 1 is the QuestionTabFragment, and onClick casts to that type.
     */
    private boolean isQuestionTab() {
        return getTopChildTask() == 1;
    }

    /**
     * Scrolls the in-list strip so the button sits centred on screen. For example, with a screen
     * width of 1080, a button width of 200 and a button left of 900: target = 440, and the strip
     * scrolls to 460.
     */
    private void scrollTabToCenter(View tabBtn) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int target = (screenWidth - tabBtn.getWidth()) / 2;
        int scrollTarget = tabBtn.getLeft() - target;
        tabScrollView.smoothScrollTo(scrollTarget, 0);
    }

    /**
     * Centres the chosen tab button, then shows the news or question bar only when that tab is
     * active.
     */
    @Override
    protected void onTabChanged(View view) {
        super.onTabChanged(view);
        scrollTabToCenter(view);
        if (isNewsTab()) {
            newsTitleBar.setVisibility(View.VISIBLE);
        } else {
            newsTitleBar.setVisibility(View.GONE);
        }
        if (isQuestionTab()) {
            questionTabBar.setVisibility(View.VISIBLE);
        } else {
            questionTabBar.setVisibility(View.GONE);
        }
    }

    @Override
    public android.view.View getContainer() {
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

    /**
     * One bundle per tab, in the same order as getTabFragments. Every tab gets StickyPosition 2.
     * The three IdeaListFragment tabs (0, 4 and 5) differ only by content_type (0, 1 and 2).
     */
    @Override
    protected Bundle[] getInitTabsBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("content_type", 0);
        bundle.putInt("StickyPosition", 2);

        Bundle bundle1 = new Bundle();
        bundle1.putInt("StickyPosition", 2);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("StickyPosition", 2);

        Bundle bundle3 = new Bundle();
        bundle3.putInt("StickyPosition", 2);

        Bundle bundle4 = new Bundle();
        bundle4.putInt("content_type", 1);
        bundle4.putInt("StickyPosition", 2);

        Bundle bundle5 = new Bundle();
        bundle5.putInt("content_type", 2);
        bundle5.putInt("StickyPosition", 2);

        return new Bundle[] {bundle, bundle1, bundle2, bundle3, bundle4, bundle5};
    }

    @Override
    protected List<Class<? extends StickyListFragment>> getTabFragments() {
        return new ArrayList<>(Arrays.asList(IdeaListFragment.class, QuestionTabFragment.class,
                ShortVideoListFragment.class,
                FavoriteFragment.class,
                IdeaListFragment.class,
                IdeaListFragment.class));
    }

    @Override
    protected android.view.View[] getTabBtns() {
        return new View[] {tabBtn1, tabBtn2, tabBtn3, tabBtn4, tabBtn5, tabBtn6};
    }

    @Override
    protected android.view.View[] getMockTabBtns() {
        return new View[] {mockTabBtn1, mockTabBtn2, mockTabBtn3, mockTabBtn4, mockTabBtn5, mockTabBtn6};
    }

    /**
     * After the parent has handled the shortcut, any non-empty data also switches to the first
     * tab.
     */
    @Override
    public void onShortcut(int[] data) {
        super.onShortcut(data);
        if (data != null && data.length > 0) {
            clickTab(0);
        }
    }

    /**
     * Removes the load-more footer and ends the pull-to-refresh state with a 500 ms delay.
     */
    @Override
    public void onRefreshComplete() {
        callRefreshComplete();
        listView.removeFooterView(loadMoreFooter);
        this.pullRefreshList.onRefreshComplete(500L);
    }

    /**
     * Registering this fragment as the last-item listener turns load-more on, and null turns it
     * off.
     */
    @Override
    public void setLoadMoreAble(boolean enableLoadmore) {
        this.pullRefreshList.setOnLastItemVisibleListener(enableLoadmore ? this : null);
    }

    @Override
    public void setSourceDataSetChanged(List<Object> finishData) {
        items.clear();
        items.addAll(finishData);
        refreshAdapter();
    }

    /**
     * The refresh button only acts on the news tab. It spins the icon, and ClearRefreshAnimTask
     * stops the spin after 2 s whether or not the refresh has finished. It then calls the news
     * child's onRefresh directly with the pull list. In the question tab, allButton selects
     * sub-tab 0 and msgButton selects sub-tab 1.
     */
    @Override
    public void onClick(android.view.View v) {
        if (v == refreshContainer) {
            if (isNewsTab()) {
                refreshIcon.startAnimation(rotateAnimation);
                refreshIcon.postDelayed(new ClearRefreshAnimTask(this), 2000);
                IdeaListFragment fragment = (IdeaListFragment)getChildFragments().get(4);
                fragment.onRefresh(this.pullRefreshList);
            }
        } else if (v == msgButton || v == allButton) {
            if (isQuestionTab()) {
                int tab = allButton == v ? 0 : 1;
                QuestionTabFragment fragment = (QuestionTabFragment)getChildFragments().get(1);
                fragment.selectTab(tab);
            }
        } else if (v == showAllText) {
            startActivity(new Intent(getActivity(), ShowAllBigcastActivity.class));
        }
    }

    /**
     * A pull-to-refresh also requests the recommendations again before refreshing the current tab.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        requestRecommend();
        callRefresh(refreshView);
    }

    /**
     * Starts load-more and appends the footer. Scrolling is posted so it runs after layout
     * includes the footer. The listener is then removed, so another load needs
     * setLoadMoreAble(true).
     */
    @Override
    public void onLastItemVisible() {
        callLoadmore(this.pullRefreshList);
        listView.addFooterView(loadMoreFooter, null, false);
        listView.post(new ScrollToBottomTask(this));
        this.pullRefreshList.setOnLastItemVisibleListener(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
        long now = System.currentTimeMillis();
        // Math.abs also drops clicks when the clock has moved backwards by less than 200 ms.
        if (Math.abs(now - lastClickTime) < 200) {
            return;
        }
        lastClickTime = now;
        // Removes the header offset. For example, position 3 with 2 headers gives index 2.
        int index = position - listView.getHeaderViewsCount();
        if (index < 0 || index > items.size()) {
            return;
        }

        Integer tabId = getTopChildTask();

        List<BaseFragment> fragments = getChildFragments();
        // The click is passed, with the header-free index, only to the current tab's child, and
        // only if that child implements OnItemClickListener.
        if (tabId >= 0 && fragments.size() > tabId) {
            BaseFragment fragment = fragments.get(tabId);
            if (fragment instanceof AdapterView.OnItemClickListener) {
                ((AdapterView.OnItemClickListener)fragment).onItemClick(parent, view, index, id);
            }
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
    }

    /**
     * Both the success and the failure of this request go to RecommendCallback, which calls
     * showRecommend.
     */
    private void requestRecommend() {
        RequestProvider.getInstance().put(this, null, "/api/bigname/recommend.do",
                new RecommendCallback(this, ViewsRec.class));
    }

    /**
     * A null or empty list hides every child of the header, but the header stays in the list.
     * Otherwise it shows them all and rebuilds one item per entry. Every item except the first
     * gets a 10 dp left padding as spacing, and each item opens through BigcastClickListener.
     * GuideHelper.showIdeaRecGuide is called after each non-empty rebuild.
     */
    void showRecommend(List<ViewsRec> list) {
        int headerChildCount = headerView.getChildCount();
        if (list == null || list.size() == 0) {
            for (int i = 0; i < headerChildCount; i++) {
                headerView.getChildAt(i).setVisibility(View.GONE);
            }
            return;
        }
        for (int i = 0; i < headerChildCount; i++) {
            headerView.getChildAt(i).setVisibility(View.VISIBLE);
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        headerContainer.removeAllViews();
        int padding = DensityUtil.dip2px(getActivity(), 10.0F);
        for (int i = 0; i < list.size(); i++) {
            ViewsRec viewsRec = list.get(i);
            android.view.View root = inflater.inflate(R.layout.item_views_rec, null);
            if (i != 0) {
                root.setPadding(padding, root.getPaddingTop(), root.getPaddingRight(), root.getPaddingBottom());
            }
            ImageView avatar = root.findViewById(R.id.avatar);
            TextView name = root.findViewById(R.id.name);
            name.setText(viewsRec.userName);
            ImageLoader.with(this).load(getActivity(), viewsRec.userIco, avatar, R.drawable.default_person_avatar);
            root.setOnClickListener(new BigcastClickListener(this, viewsRec));
            headerContainer.addView(root);
        }
        GuideHelper.showIdeaRecGuide(getActivity(), headerScrollView);
    }
}
