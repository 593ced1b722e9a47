/*
 * Runs the home screen: a pull-to-refresh list with a large header and a tab bar below it. The
 * header holds a banner carousel, quick-button pages, VIP zones, a forecast card, a live broadcast
 * card, products, a big-cafe strip and hot topics; the tab bar switches between three
 * HomeListFragment children managed by the StickyParentFragment base. The presenter stored through
 * setPresenter calls back into the show/hide methods, and each one fills one header section from
 * server models or hides it when the data is missing. Most clicks go through one onClick, which
 * tells views apart by identity, by id, or by a string kept as a keyed tag. Static nested
 * listeners and adapters reach the fragment only through weak references. All callbacks touch
 * views bound in onCreateView, so that method must run before any of them.
 */
package com.jalvotec.dkwg.fragment.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.notes.NoteApplication;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.CourseDetailsActivity;
import com.jalvotec.dkwg.activity.MessageActivity;
import com.jalvotec.dkwg.activity.QuestionDetailsActivity;
import com.jalvotec.dkwg.activity.ShortVideoActivity;
import com.jalvotec.dkwg.activity.StockPredictActivity;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.activity.book.BookCoverActivity;
import com.jalvotec.dkwg.activity.note.NoteStatusBroadCastReceiver;
import com.jalvotec.dkwg.adapter.FeedAdapter2;
import com.jalvotec.dkwg.entity.AdsInfo;
import com.jalvotec.dkwg.entity.ButtonInfo;
import com.jalvotec.dkwg.entity.FavoriteNote;
import com.jalvotec.dkwg.entity.HomeBigCafeModel;
import com.jalvotec.dkwg.entity.HomeBigCastInfo;
import com.jalvotec.dkwg.entity.HomeBtn;
import com.jalvotec.dkwg.entity.HomeForecast;
import com.jalvotec.dkwg.entity.HomeLivePlace;
import com.jalvotec.dkwg.entity.HomePublicNotice;
import com.jalvotec.dkwg.entity.HomeQuickItem;
import com.jalvotec.dkwg.entity.HomeQuickNewsModel;
import com.jalvotec.dkwg.entity.HomeRetailCampsModel;
import com.jalvotec.dkwg.entity.HomeVipZone;
import com.jalvotec.dkwg.entity.HomeVipZoneNew;
import com.jalvotec.dkwg.entity.HotInfo;
import com.jalvotec.dkwg.entity.HotInfoTempLate;
import com.jalvotec.dkwg.entity.NewMsgInfo;
import com.jalvotec.dkwg.entity.Product;
import com.jalvotec.dkwg.entity.Question2;
import com.jalvotec.dkwg.entity.Recommend;
import com.jalvotec.dkwg.entity.ShortVideo2;
import com.jalvotec.dkwg.entity.TextLinkInfo;
import com.jalvotec.dkwg.entity.search.Course;
import com.jalvotec.dkwg.fragment.StickyListFragment;
import com.jalvotec.pay.helper.StickyParent;
import com.jalvotec.dkwg.http.JsonListParser;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.mvp.a.HomeContract;
import com.jalvotec.dkwg.mvp.a.HomePresenter;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.AnalyticsUtils;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.NumberFormatter;
import com.jalvotec.dkwg.util.Preconditions;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.ViewFinder;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.AutoScrollViewPager;
import com.app.view.BigCafeView;
import com.app.view.CircleImgView;
import com.app.view.CustomDialog;
import com.app.view.EndHorizontalScrollView;
import com.app.view.MsgView;
import com.app.view.ReportView;
import com.app.view.RollTextView;
import com.app.view.ShortCutView;
import com.app.view.WrapContentHeightViewPager;
import com.jalvotec.dkwg.view.menu.PopLayout;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页fragment
 */
public class HomeFragment extends StickyParent.StickyParentFragment implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>,
        NoteStatusBroadCastReceiver.OnReceive, HomeContract.View2, EndHorizontalScrollView.OnScrollListener {

    /**
     * Stored as a keyed tag under the dot's own id, with the dot's page index in the plain tag, so
     * that onClick can route a dot tap to presenter.selectTab.
     */
    private static final String DOT_CLICK_TAG = "dot_click_tag";
    /**
     * 训练营点击tag
     */
    private static final String RETAIL_CLICK_TAG = "retail_onclick_tag";
    /**
     * 快捷按钮tag
     */
    public final static String SHORT_CUT_TAG = "shout_cut_tag";
    /**
     * log tag
     */
    public final static String TAG = "HomeFragment";
    /**
     * 训练营item宽度
     */
    private static int retailCampWidth;
    /**
     * 训练营宽高比
     */
    private static final float CAMP_SIZE_RATIO = 1.0f;
    /**
     * Request code for QuestionDetailsActivity; onActivityResult matches it to copy the returned
     * permission and answer back into the listed question.
     */
    private static final int REQUEST_QUESTION_DETAIL = 1001;
    /**
     * 快捷按钮容器位置
     */
    private static int shortCutPageIndex = 0;//container index
    /**
     * Number of camp cards added per batch: showRetailCamps renders the first batch and each
     * onReachEnd appends the next one.
     */
    private static final int RETAIL_PAGE_SIZE = 6;
    /**
     * Banner height as a fraction of screen width, used in setupBanner and AdPagerAdapter; for
     * example a 1080 px wide screen gives (int)(1080 * 0.315), which is 340 px.
     */
    private static final double BANNER_RATIO = 0.3149999976158142;
    /**
     * The single dialog opened by showTitleAndUrl; a later call dismisses a dialog that is still
     * showing before it creates the next one.
     */
    private CustomDialog dialog;
    private LayoutInflater inflater;
    private LinearLayout retailCampsLayout;
    private View retailCampRootLayout;
    private View forecastLayout;
    private View forecastRootLayout;
    private TextView forecastTitle;
    private TextView forecastSubTitle;
    /**
     * Notice models from the latest showPublicNotices, in the same order as the titles handed to
     * rollTextView.
     */
    public List<HomePublicNotice> publicNotices;
    private CircleImgView headImg;
    /**
     * Built on the first setupBanner call only. Being non-null marks that the banner size and
     * page-change listener are already set, so later calls do not add a second listener.
     */
    private RelativeLayout.LayoutParams bannerParams;
    private RollTextView rollTextView;
    TextView rollTitleView;
    private WrapContentHeightViewPager shortCutViewPager;
    private LinearLayout dynamicImgLayout;
    private View vipZoneNewLayout;
    private TextView vipTitle1;
    private TextView vipSubTitle1;
    private TextView vipTime1;
    private ImageView vipBg1;
    private TextView vipButton1;
    private TextView vipTitle2;
    private TextView vipSubTitle2;
    private ImageView vipBg2;
    private TextView vipButton2;
    private TextView vipTitle3;
    private TextView vipSubTitle3;
    private TextView forecastTime;
    private View vipZone;
    /**
     * The vip arrays each hold exactly two slots, filled at indices 0 and 1 by showVipZone.
     */
    private ImageView[] vipImages;
    private TextView[] vipLiveTitles;
    private TextView[] vipLiveDescribes;
    private View[] vipBtns;
    private TextView forecastResult = null;
    private NoteStatusBroadCastReceiver receiver = null;
    private AdPagerAdapter adapterAd = null;
    /**
     * Login flag and user id captured at creation; onUserVisible compares them with the current
     * values and forces a list refresh when the user logs in, logs out or switches account.
     */
    private boolean userFlagCache = false;
    private long userTimeCache = 0;
    /**
     * Kept across showQuickButtons calls so that a page set of the same size is rebound in place
     * rather than replaced.
     */
    private ShortCutPagerAdapter shortCutAdapter = null;
    /**
     * Set only by the refresh button in onClick; onRefreshComplete consumes it, so the scroll back
     * to the top happens only after a button-triggered refresh.
     */
    private boolean refreshPending = false;//是否需要刷新
    /**
     * Written only through setLoadingFlag: true while the first tab is selected, false on the
     * other tabs.
     */
    private boolean loadingFlag = false;
    /**
     * Adapter position, headers included, of the last tapped list row; -1 until a row is clicked.
     * onActivityResult uses it to find the Course that was opened.
     */
    private int clickedPosition = -1;
    /**
     * Registered in onCreateView for the "AppPushReceiver" action and unregistered in onDestroy;
     * each broadcast reloads the unread message badge.
     */
    BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any push broadcast triggers a fresh count request; the intent content is not read.
            loadMsgCenter();
        }
    };
    /**
     * 训练营数据集
     */
    private List<Recommend> retailCamps = new ArrayList<>();
    /**
     * One-based batch counter for renderRetailCamps; reset to 1 whenever the camp list is rebuilt.
     */
    private int retailPage = 1;
    private View vipBtn1;
    private View vipBtn2;
    private LinearLayout productParentLayout;
    private LinearLayout productLayout;
    private View bigCafeRoot;
    private LinearLayout bigCafeContainer;
    private View livingRoot;
    private TextView livingTime;
    private TextView livingStatus;
    private TextView livingTitle;
    private TextView livingAuthor;
    private ImageView livingBackImg;
    View homeStrategyView;
    private TextView strategyRate;
    private TextView shortStrategy;
    private TextView longStrategy;
    View titlePosition;
    TextView titleRate;
    private View subLayout;
    private View titleTextLayout;
    private View footerView;
    private View tabBtn1;
    private View tabBtn2;
    private View tabBtn3;
    private View tabBtn4;
    private View loadMoreFooter;
    MsgView msgView;
    private RelativeLayout msgParentLayout;
    private View mockTabBtn1;
    private View mockTabBtn2;
    private View mockTabBtn3;
    private View mockTabBtn4;
    private ImageView vipBg3;
    private TextView vipButton3;
    private View vipBtn3;
    private View mailMessageView;
    private FrameLayout containerLayout;
    private View mockTitleTab;
    private View mockTitle;
    View refreshView;
    private View greyView;
    private TextView txtTitle;
    ImageView refreshIcon;
    private HomeContract.Presenter presenter;
    private PullToRefreshListView pullRefreshList;
    ListView listView;
    private FeedAdapter2 listAdapter;
    private ReportView reportView;
    private Animation rotateAnimation;
    private ViewGroup headerView;
    /**
     * Indicator dots for the banner and the quick-button pager; the page-change listeners toggle
     * their selected state by index.
     */
    private ArrayList<View> topDotViews = new ArrayList<>();
    private ArrayList<View> shortCutDotViews = new ArrayList<>();
    /**
     * Cached sizes of the two dot lists; page-change listeners ignore pages at or beyond these
     * counts.
     */
    private int topDotCount = 0;
    private int shortCutDotCount = 0;
    /**
     * Shared by initTopDots and initShortCutDots; each sets it just before selecting its own
     * initial dot.
     */
    private int dotSelectedIndex = 0;
    private int spare = 0;
    private View rootView = null;
    private LinearLayout topLayout = null;
    private View hotTopicTitleContainer = null;
    private LinearLayout hotTopicContainer = null;
    private View hotTopicTitle = null;
    private AutoScrollViewPager bannerPager = null;
    /**
     * Hidden by showEmptyState.
     */
    private View bigCastIconLayout = null;


    /**
     * Goes through attachPresenter, so a null presenter is rejected by Preconditions.checkNotNull.
     */
    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Creates the presenter and attaches this view to it. onCreateView calls
        // presenter.start(), so the presenter field must be set by then.
        HomePresenter homePresenter = new HomePresenter();
        homePresenter.attachView(this);
        // getReceiver creates the receiver lazily and stores it in the field, so onDetach
        // unregisters the same instance registered here.
        NoteStatusBroadCastReceiver.registerBroadCastReceiver(getContext(), getReceiver());
        CacheUtils.init(getContext());
        int retailCampPadding = getResources().getDimensionPixelOffset(R.dimen.home_retail_camps_text_size);
        // Card width is roughly half the screen: for a 1080 px screen and 40 px padding, (1080 -
        // 40) / 2 + 20 = 540 px; an odd padding such as 41 gives 519 + 20 = 539 px. The field is
        // static, so every instance shares the last computed value.
        retailCampWidth = (ScreenUtil.getScreenWidth(getContext()) - retailCampPadding) / 2 + retailCampPadding / 2;
        // Seeds the login snapshot compared later in onUserVisible.
        userFlagCache = UserManager.getInstance().isLogin(getActivity());
        userTimeCache = UserManager.getInstance().getUserId(getActivity());
    }


    /**
     * Returns the one receiver for this fragment, creating it on first use with this fragment as
     * its callback.
     */
    private NoteStatusBroadCastReceiver getReceiver() {
        if (null == receiver) {
            receiver = new NoteStatusBroadCastReceiver(this);
        }
        return receiver;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // Inflated without a parent. The inflater is kept because renderRetailCamps and the
        // hot-topic builders inflate item layouts later.
        rootView = inflater.inflate(R.layout.frag_home, null);
        this.inflater = inflater;
        bindViews(rootView);
        // bindViews must come first: it fills the fields that getListView, getContainer,
        // getTabBtns and getMockTabBtns return.
        initStickyViews();
        rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotating);
        // Called only after every view is bound, because the show methods the presenter drives
        // write straight into those views.
        presenter.start();
        //监听推送消息事件
        if (getActivity() != null) {
            // Registration depends on an attached activity, and onDestroy checks the same
            // condition before unregistering.
            IntentFilter filter = new IntentFilter();
            filter.addAction("AppPushReceiver");
            getActivity().registerReceiver(pushReceiver, filter);
        }
        return rootView;
    }

    private void bindViews(View view) {
        msgView = view.findViewById(R.id.msgView);
        // Fixed badge styling: background colour, 10 text size and 16 default height, set once at
        // bind time.
        msgView.setBgColor(Color.parseColor("#f1a742"));
        msgView.setTextSize(10);
        msgView.setDefaultHeight(16);
        // setMsgTopMargin later casts this parent's layout params to LinearLayout.LayoutParams, so
        // the badge's parent must sit inside a LinearLayout.
        msgParentLayout = (RelativeLayout) msgView.getParent();
        mailMessageView = view.findViewById(R.id.mail_message);
        mailMessageView.setVisibility(View.VISIBLE);
        mailMessageView.setOnClickListener(this);
        titlePosition = view.findViewById(R.id.title_position);
        titleRate = view.findViewById(R.id.title_rate);
        subLayout = view.findViewById(R.id.subLayout);
        titleTextLayout = view.findViewById(R.id.title_text_layout);
        dynamicImgLayout = view.findViewById(R.id.home_dynamic_img_layout);
        ((ImageView) view.findViewById(R.id.btn_search)).setOnClickListener(this);
        containerLayout = view.findViewById(R.id.container);
        mockTitleTab = view.findViewById(R.id.mock_title_tab);
        mockTitle = view.findViewById(R.id.mock_title);
        refreshView = view.findViewById(R.id.refresh);
        refreshView.setOnClickListener(this);
        txtTitle = view.findViewById(R.id.txt_title);
        greyView = view.findViewById(R.id.grey);
        refreshIcon = view.findViewById(R.id.refresh_icon);

        // The pinned mock title is shown only when the base class reports top child task 1;
        // onScroll re-applies the same rule on every scroll.
        if (!isTopChildTab()) {
            mockTitle.setVisibility(View.GONE);
        } else {
            mockTitle.setVisibility(View.VISIBLE);
        }
        mockTabBtn1 = mockTitleTab.findViewById(R.id.tab_btn1);
        mockTabBtn2 = mockTitleTab.findViewById(R.id.tab_btn2);
        mockTabBtn3 = mockTitleTab.findViewById(R.id.tab_btn3);
        mockTabBtn4 = mockTitleTab.findViewById(R.id.tab_btn4);
        // The real tab bar is inflated on its own and added as the second list header below; the
        // mock tab buttons bound above are separate copies in the fixed title area.
        View tabView = View.inflate(getActivity(), R.layout.include_home_tab_bar, null);
        tabBtn1 = tabView.findViewById(R.id.tab_btn1);
        tabBtn2 = tabView.findViewById(R.id.tab_btn2);
        tabBtn3 = tabView.findViewById(R.id.tab_btn3);
        tabBtn4 = tabView.findViewById(R.id.tab_btn4);
        initHeaderViews();
        initFooterViews();
        // Inflated once, then added by onLastItemVisible and removed by onRefreshComplete.
        loadMoreFooter = View.inflate(getActivity(), R.layout.pull_to_load_footer, null);
        pullRefreshList = view.findViewById(R.id.pull_refresh_list);
        pullRefreshList.setOnRefreshListener(this);
        listView = pullRefreshList.getRefreshableView();
        // Header dividers, scroll bar and row dividers are all turned off so the header sections
        // and feed rows butt together.
        listView.setHeaderDividersEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        // Header order matters: headerView is position 0 and the tab bar position 1. That is why
        // onItemClick subtracts getHeaderViewsCount, and why each tab bundle carries
        // StickyPosition 2.
        listView.addHeaderView(headerView);
        listView.addHeaderView(tabView);
        listView.setOnItemClickListener(this);
        // With listView now bound, this sets loadingFlag to true, the state for the first tab.
        setLoadingFlag(false);
        // Headers are added before ensureAdapter sets the adapter, the order older ListView
        // versions require.
        ensureAdapter();
        // Refreshes the login snapshot in case it changed between onCreate and view creation.
        userFlagCache = UserManager.getInstance().isLogin(getActivity());
        userTimeCache = UserManager.getInstance().getUserId(getActivity());
    }

    private boolean isTopChildTab() {
        // True only when the base class's top child task value equals 1.
        return getTopChildTask().intValue() == 1;
    }

    /**
     * 初始化头部view
     */
    private void initHeaderViews() {
        // Header layout holding every top section; its child views are bound into fields here and
        // filled later by the show methods.
        headerView = (ViewGroup) View.inflate(getActivity(), R.layout.new_header_home_item, null);
        shortCutViewPager = headerView.findViewById(R.id.shortcut_viewpager);
        vipZoneNewLayout = headerView.findViewById(R.id.vip_zone_new_layout);
        vipTitle1 = headerView.findViewById(R.id.vip_title1);
        vipSubTitle1 = headerView.findViewById(R.id.vip_sub_title1);
        vipButton1 = headerView.findViewById(R.id.vip_button1);
        vipTime1 = headerView.findViewById(R.id.vip_time1);
        vipBg1 = headerView.findViewById(R.id.top_lyt_bg1);
        vipTitle2 = headerView.findViewById(R.id.vip_title2);
        vipSubTitle2 = headerView.findViewById(R.id.vip_sub_title2);
        vipButton2 = headerView.findViewById(R.id.vip_button2);
        vipBg2 = headerView.findViewById(R.id.top_lyt_bg2);
        vipTitle3 = headerView.findViewById(R.id.vip_title3);
        vipSubTitle3 = headerView.findViewById(R.id.vip_sub_title3);
        vipButton3 = headerView.findViewById(R.id.vip_button3);
        vipBg3 = headerView.findViewById(R.id.top_lyt_bg3);

        // The three new-style VIP buttons route through onClick, which opens the action string
        // that showVipZoneNew stores in each button's tag.
        vipBtn1 = headerView.findViewById(R.id.new_vip_btn1);
        vipBtn1.setOnClickListener(this);
        vipBtn2 = headerView.findViewById(R.id.new_vip_btn2);
        vipBtn2.setOnClickListener(this);
        vipBtn3 = headerView.findViewById(R.id.new_vip_btn3);
        vipBtn3.setOnClickListener(this);

        productParentLayout = headerView.findViewById(R.id.product_parent_layout);
        productLayout = headerView.findViewById(R.id.product_layout);
        bigCafeRoot = headerView.findViewById(R.id.bigcafe_root);
        bigCafeContainer = headerView.findViewById(R.id.big_cafe_container);
        // Hidden until showBigCafe receives a non-empty list.
        bigCafeRoot.setVisibility(View.GONE);
        livingRoot = headerView.findViewById(R.id.living_root);
        livingTime = headerView.findViewById(R.id.time);
        livingStatus = headerView.findViewById(R.id.status);
        livingTitle = headerView.findViewById(R.id.living_title);
        livingAuthor = headerView.findViewById(R.id.author);
        // The live card's action string is placed in its tag by showLivePlace; onClick opens it
        // only when the tag is set.
        livingRoot.setOnClickListener(this);
        livingBackImg = headerView.findViewById(R.id.backLayout);
        headImg = headerView.findViewById(R.id.head);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        View liveCoverView = livingRoot.findViewById(R.id.live_cover);
        ViewGroup.MarginLayoutParams liveCoverParams = (ViewGroup.MarginLayoutParams) liveCoverView.getLayoutParams();
        // Cover height follows the usable width: a 1080 px screen with 30 px margins on each side
        // gives (1080 - 60) * 0.3257143, about 332 px.
        liveCoverParams.height = (int) ((dm.widthPixels - liveCoverParams.leftMargin
                - liveCoverParams.rightMargin) * 0.3257143f);
        forecastResult = headerView.findViewById(R.id.forecast_result);
        forecastTitle = headerView.findViewById(R.id.forecast_title);
        forecastSubTitle = headerView.findViewById(R.id.forecast_sub_title);
        forecastTime = headerView.findViewById(R.id.forecast_time);
        forecastLayout = headerView.findViewById(R.id.forecast_layout);
        forecastRootLayout = headerView.findViewById(R.id.forecast_layout_root);
        forecastLayout.setOnClickListener(this);
        vipZone = headerView.findViewById(R.id.vip_zone);
        // Two parallel slots for the old-style VIP zone; index i of each array belongs to the same
        // card.
        vipImages = new ImageView[]{
                (ImageView) vipZone.findViewById(R.id.image1), (ImageView) vipZone.findViewById(R.id.image2)};
        vipLiveTitles = new TextView[]{
                (TextView) vipZone.findViewById(R.id.live_title1), (TextView) vipZone.findViewById(R.id.live_title2)};
        vipLiveDescribes = new TextView[]{
                (TextView) vipZone.findViewById(R.id.live_describe1),
                (TextView) vipZone.findViewById(R.id.live_describe2)};
        vipBtns = new View[]{vipZone.findViewById(R.id.vip_btn1),
                vipZone.findViewById(R.id.vip_btn2)};
        homeStrategyView = headerView.findViewById(R.id.home_strategy);
        strategyRate = homeStrategyView.findViewById(R.id.strategy_rate);
        shortStrategy = homeStrategyView.findViewById(R.id.short_strategy);
        longStrategy = homeStrategyView.findViewById(R.id.long_strategy);
        hotTopicContainer = headerView.findViewById(R.id.hot_topic_container);
        hotTopicTitle = headerView.findViewById(R.id.hot_topic_title);
        hotTopicTitleContainer = headerView.findViewById(R.id.hot_topic_title_container);
        bannerPager = headerView.findViewById(R.id.autoViewPager);
        bigCastIconLayout = headerView.findViewById(R.id.bigcast_icon_layout);
        rollTextView = headerView.findViewById(R.id.autoTextView);
        // Notice taps and roll completion are handled by listener objects that take this fragment.
        rollTextView.setOnClickListener(new NoticeClickListener(this));
        rollViewParent = headerView.findViewById(R.id.rollViewParent);
        // The notice row stays hidden until showPublicNotices receives at least one notice.
        rollViewParent.setVisibility(View.GONE);
        rollTextView.setOnDisplayCompleteListener(new NoticeRollListener(this));
        rollTitleView = headerView.findViewById(R.id.autoTextViewTitle);
    }

    /**
     * 初始化footer view
     */
    private void initFooterViews() {
        // Footer views are bound here, but the footer itself is not added to the list in this
        // method.
        footerView = (ViewGroup) View.inflate(getActivity(), R.layout.footer_home_item, null);
        retailCampsLayout = footerView.findViewById(R.id.retaicamps);
        retailCampRootLayout = footerView.findViewById(R.id.retail_camp_root_layout);
        // Hidden until showRetailCamps receives camps.
        retailCampRootLayout.setVisibility(View.GONE);
        ((EndHorizontalScrollView) retailCampsLayout.getParent()).setOnScrollListener(this);
        footerView.findViewById(R.id.feed_back).setOnClickListener(this);
        // Report view created with a grey-white background colour.
        reportView = new ReportView(getActivity());
        reportView.setBackgroundColor(getResources().getColor(R.color.account_online_grey_white));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The list's scroll listener is this fragment rather than the pull-to-refresh wrapper, so
        // each event is passed on by hand to the sticky base class and then to the wrapper.
        callScrollStateChanged(view, scrollState);
        pullRefreshList.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        callScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        pullRefreshList.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);//刷新
        if (listAdapter != null) {
            // When the row at the top of the list is a quick-news item, the title shows "今天" for
            // today's news or the news time as a two-digit month-day.
            Object object = listAdapter.getItem(firstVisibleItem);
            if (object != null && object instanceof HomeQuickNewsModel) {
                HomeQuickNewsModel model = (HomeQuickNewsModel) object;
                if (DateUtils.isToday(model.newsTime)) {
                    txtTitle.setText("今天");
                } else {
                    txtTitle.setText(DateUtils.formatMillis(model.newsTime, "MM-dd"));
                }
            }
        }
        // Outside top child task 1 the mock title stays hidden and nothing else runs; otherwise it
        // follows the sticky top view's visibility. greyView is hidden in both branches.
        if (!isTopChildTab()) {//不在头部不操作
            mockTitle.setVisibility(View.GONE);
            return;
        } else {
            if (getStickyTopView().getVisibility() == View.GONE) {
                mockTitle.setVisibility(View.GONE);
                greyView.setVisibility(View.GONE);
            } else {
                mockTitle.setVisibility(View.VISIBLE);
                greyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新自动加载更多标记
     *
     * @param pause 是否暂停
     */
    private void setLoadingFlag(boolean pause) {
        // pause true clears loadingFlag and false sets it; before listView is bound neither
        // happens.
        if (listView != null) {
            if (pause) {
                if (loadingFlag) loadingFlag = false;
            } else {
                if (!loadingFlag) loadingFlag = true;
            }
        }
    }

    @Override
    protected void onTabChanged(View viewTab) {
        super.onTabChanged(viewTab);
        // Only the first tab, whether tapped on the real or the mock bar, turns loadingFlag on;
        // every other tab pauses it.
        if (viewTab == mockTabBtn1 || viewTab == tabBtn1) {
            setLoadingFlag(false);
        } else {
            setLoadingFlag(true);
        }
    }

    @Override
    public View getContainer() {
        // Container in which the sticky base class hosts the tab fragments.
        return containerLayout;
    }

    /**
     * 获取listView
     */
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
        // Three bundles with content_type 0, 1 and 2, matched by index with the three
        // HomeListFragment classes from getTabFragments; StickyPosition 2 equals the number of
        // list headers.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("content_type", 0);
        bundle1.putInt("StickyPosition", 2);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("content_type", 1);
        bundle2.putInt("StickyPosition", 2);
        Bundle bundle3 = new Bundle();
        bundle3.putInt("content_type", 2);
        bundle3.putInt("StickyPosition", 2);
        return new Bundle[]{bundle1, bundle2, bundle3};
    }

    @Override
    protected List<Class<? extends StickyListFragment>> getTabFragments() {
        return new ArrayList<Class<? extends StickyListFragment>>(Arrays.asList(HomeListFragment.class,
                HomeListFragment.class, HomeListFragment.class));
    }

    @Override
    protected View[] getTabBtns() {
        // The four real tab buttons, in the same order as getMockTabBtns so the base class can
        // pair them by index.
        return new View[]{tabBtn1, tabBtn2, tabBtn3, tabBtn4};
    }

    @Override
    protected View[] getMockTabBtns() {
        return new View[]{mockTabBtn1, mockTabBtn2, mockTabBtn3, mockTabBtn4};
    }

    /**
     * 刷新结束回调
     */
    @Override
    public void onRefreshComplete() {
        // Runs the base-class completion, removes the load-more footer and ends the pull indicator
        // after 500. When the refresh button started the refresh, the list scrolls to the top one
        // second later, and only once.
        callRefreshComplete();
        listView.removeFooterView(loadMoreFooter);//移除自动加载更多
        pullRefreshList.onRefreshComplete(500l);
        if (refreshPending) {
            refreshPending = false;
            listView.postDelayed(new ScrollToTopTask(this), 1000);
        }
    }

    @Override
    public void setLoadMoreAble(boolean flag) {
        // Passing true arms onLastItemVisible; false removes the listener, so no further load-more
        // fires.
        pullRefreshList.setOnLastItemVisibleListener(flag ? this : null);
    }

    @Override
    public void setSourceDataSetChanged(List<Object> objects) {
        // The adapter may still be missing if no context was available earlier, so it is created
        // before the items are handed over.
        ensureAdapter();
        listAdapter.setItems(objects);
    }

    @Override
    public void showStrategy(final String action, CharSequence shortStrategyList, CharSequence longStategyList,
                             CharSequence rateTxt) {
        // Sets the rate and both strategy texts, then shows subLayout.
        strategyRate.setText(rateTxt);
        longStrategy.setText(shortStrategyList);
        shortStrategy.setText(longStategyList);
        subLayout.setVisibility(View.VISIBLE);
        // Visibility is captured before anything changes. While the strategy panel is visible the
        // title shows "▲" and titlePosition is hidden; otherwise it shows the rate text plus " ▼",
        // for example "65% ▼", and titlePosition is visible.
        final boolean current = homeStrategyView.getVisibility() == View.VISIBLE;
        // Tapping the panel opens action; tapping the title is handled by ToggleClickListener,
        // which receives the same rate text.
        homeStrategyView.setOnClickListener(new ActionClickListener(this, action));
        titleTextLayout.setOnClickListener(new ToggleClickListener(this, rateTxt));
        if (current) {
            titleRate.setText("▲");
            titlePosition.setVisibility(View.GONE);
        } else {
            titleRate.setText(rateTxt.toString() + " ▼");
            titlePosition.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void stopRefreshing() {
        // Undoes showStrategy: hides subLayout and the panel and removes the title's toggle
        // listener.
        subLayout.setVisibility(View.GONE);
        titleTextLayout.setOnClickListener(null);
        homeStrategyView.setVisibility(View.GONE);
    }

    @Override
    public void showHomeButtons(HomeBtn homeBtn) {
        // Buttons are rebuilt from scratch on each call; when the fragment has no activity the
        // area is left empty.
        dynamicImgLayout.removeAllViews();
        Activity activity = getActivity();
        if (null != activity) {
            for (int i = 0; i < homeBtn.buttons.size(); i++) {
                ImageView view = new ImageView(activity);
                // Each icon is a 40 dp square with 15 dp below it; at density 3 that is 120 px
                // square with a 45 px gap. The icon's click listener opens that button's action
                // string.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ScreenUtil.dp2px(getContext(), 40),
                        ScreenUtil.dp2px(getContext(), 40));
                layoutParams.bottomMargin = ScreenUtil.dp2px(getContext(), 15);
                view.setLayoutParams(layoutParams);
                ImageLoader.with(this).load(
                        activity.getApplicationContext(), homeBtn.buttons.get(i).icon, view, R.drawable.home_big);
                String url = homeBtn.buttons.get(i).action;
                view.setOnClickListener(new LinkClickListener(this, url, activity));
                dynamicImgLayout.addView(view);
            }
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // The refresh button refreshes the second child fragment, index 1, cast to
        // HomeListFragment. It starts the spin animation and sets refreshPending so the list
        // returns to the top when onRefreshComplete arrives.
        if (view.getId() == R.id.refresh) {
            HomeListFragment industryFrag = (HomeListFragment) getChildFragments().get(1);
            if (null != industryFrag) {
                refreshPending = true;
                refreshIcon.startAnimation(rotateAnimation);
                industryFrag.refresh();
                if (view == refreshView) refreshIcon.setEnabled(false);
            }
        } else if (view == mailMessageView) {
            Intent intent = new Intent(getActivity(), MessageActivity.class);
            startActivity(intent);
        } else if (id == R.id.btn_search) {//选股
            AnalyticsUtils.sendCustomEvent(
                    "home_searchStock", 0, TAG, null);
            // The search button sends an analytics event and then opens the contact web page.
            showContactPage();
        } else if (view == forecastLayout) {//预测事件
            AnalyticsUtils.sendCustomEvent(
                    "home_forecast", 0, TAG, null);
            startActivity(new Intent(getActivity(), StockPredictActivity.class));
        } else if (id == R.id.feed_back) {//意见反馈
            FeedbackAPI.openFeedbackActivity();
        } else if (view == livingRoot) {
            Object tag = view.getTag();
            if (tag != null) {
                String action = (String) tag;
                RouterFacade.getInstance().openUri(getActivity(), action);
            }
        } else if (view == vipBtn1 || view == vipBtn2 || view == vipBtn3) {
            Object tag = view.getTag();
            if (tag != null) {
                String action = (String) tag;
                RouterFacade.getInstance().openUri(getActivity(), action);
            }
        } else {
            // Fallback for generated views, which keep a string under their own id as the key. It
            // is a retail camp marker, a dot marker, a shortcut marker, or otherwise an action URL
            // such as the ones hot-topic items store.
            Object tagObj = view.getTag(view.getId());
            if (null != tagObj) {
                String tag = (String) tagObj;
                if (RETAIL_CLICK_TAG.equals(tag)) {//处理训练营Click
                    // For a camp card the plain tag holds the integer bookid set in
                    // renderRetailCamps; it is sent to BookCoverActivity as a string.
                    Integer tagContents = (Integer) view.getTag();
                    if (tagContents != null) {
                        Intent intent = new Intent(getActivity(), BookCoverActivity.class);
                        intent.putExtra("id", String.valueOf(tagContents));
                        startActivity(intent);
                        AnalyticsUtils.sendCustomEvent(
                                "home_trainingCamp", 0, TAG, null);
                    }
                } else if (DOT_CLICK_TAG.equals(tag)) {//处理指示点点击
                    Object obj = view.getTag();
                    if (obj != null) {
                        // For a dot the plain tag is its page index, passed to
                        // presenter.selectTab.
                        int position = (Integer) obj;
                        presenter.selectTab(position);
                    }
                } else if (SHORT_CUT_TAG.equals(tag)) {
                    // A shortcut view carries its HomeQuickItem under the key id * 2, next to the
                    // marker string kept under id.
                    HomeQuickItem item = (HomeQuickItem) view.getTag(view.getId() * 2);
                    presenter.openUrl(item.getAction());
                } else {
                    presenter.openUrl(tag);
                }
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The pull gesture first informs the sticky base class and then forces the presenter to
        // reload.
        callRefresh(refreshView);
        presenter.forceRefresh();//下拉刷新事件
    }

    @Override
    public void onLastItemVisible() {
        // After the base class is told, a footer that cannot be selected is appended, and the list
        // is scrolled to it once layout has run. The listener is then removed, so a single trigger
        // loads one page until setLoadMoreAble arms it again.
        callLoadmore(pullRefreshList);
        listView.addFooterView(loadMoreFooter, null, false);//添加自动加载更多的按钮
        listView.post(new ScrollToEndTask(this));
        pullRefreshList.setOnLastItemVisibleListener(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsUtils.sendCustomEvent(
                "home_bigcast_item_click", 0, TAG, null);
        // Row positions include the two headers, so position 5 maps to adapter item 3.
        clickedPosition = position;
        Object object = listAdapter.getItem(position - listView.getHeaderViewsCount());
        if (object instanceof Question2) {
            Question2 question = (Question2) object;
            // Answered questions (answerFlag 1) open the details screen for a result so the
            // permission and answer can be written back; other questions fall through to the
            // checks below.
            if (question.answerFlag == 1) {
                Intent intent = new Intent(getActivity(), QuestionDetailsActivity.class);
                intent.putExtra("id", question.id);
                startActivityForResult(intent, REQUEST_QUESTION_DETAIL);
                return;
            }
        }
        if (object instanceof ShortVideo2) {//跳转视频页面
            ShortVideo2 video = (ShortVideo2) object;
            Intent intent = new Intent(getActivity(), ShortVideoActivity.class);
            intent.putExtra("url", video.note_video);
            intent.putExtra("thumbnail", video.video_img);
            intent.putExtra("id", video.contentid);
            startActivity(intent);
            // The video screen opens with no transition animation.
            getActivity().overridePendingTransition(0, 0);
        } else if (object instanceof Course) {//课程
            Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
            intent.putExtra("id", ((Course) object).contentid);
            // Courses use request code 1000; onActivityResult acts only when both the request and
            // result codes are 1000.
            startActivityForResult(intent, 1000);
        } else {
            // Every other item type is handled by the presenter, which gets the header count to
            // convert the position.
            presenter.onItemClick(position, listView.getHeaderViewsCount(), listAdapter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful question result carries the read permission, the question id and the answer
        // content. The first Question2 whose id matches is updated, then the same items are set
        // again to redraw the rows.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_QUESTION_DETAIL) {
            if (data != null) {
                final int perm = data.getIntExtra("read_perm", 0);
                final String question_id = data.getStringExtra("q_id");
                final String content = data.getStringExtra("q_content");
                for (Object obj : listAdapter.getItems()) {
                    if (obj instanceof Question2) {
                        Question2 question = (Question2) obj;
                        if (question.id.equals(question_id)) {
                            question.permission = perm;
                            question.answerContent = content;
                            break;
                        }
                    }
                }
                ensureAdapter();
                listAdapter.setItems(listAdapter.getItems());
            }
        } else if (requestCode == 1000
                && resultCode == 1000) {
            // Uses the same header offset as onItemClick to find the tapped row. When it is a
            // Course, authority is set to 1 and the rows are redrawn.
            if (clickedPosition - listView.getHeaderViewsCount() != -1) {
                Object object = listAdapter.getItem(clickedPosition - listView.getHeaderViewsCount());
                if (object instanceof Course) {
                    Course course = (Course) object;
                    course.authority = 1;
                    if (listAdapter != null)
                        listAdapter.notifyDataSetChanged();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onReceiveValued(Intent data) {
        if (this.clickedPosition < 0) return;
    }

    @Override
    public void onReceivePaied(Intent data) {
        if (this.clickedPosition < 0) return;
    }

    private String formatMsgCount(String msgCount) {
        // Non-numeric input is caught and yields "0"; numeric input is formatted by
        // NumberFormatter.formatIntWanYi.
        try {
            return NumberFormatter.formatIntWanYi(Integer.parseInt(msgCount));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }


    void requestUserAction(String productId) {
        // Sends a PUT to the user-action endpoint with the product id while a loading dialog is
        // shown; the dialog and the expected JSONObject response type go to ActionCallback.
        Map<String, String> childParam = new HashMap<>();
        childParam.put("productId", productId);
        LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.show(getString(R.string.loading));
        RequestProvider.getInstance().put(
                this, childParam, "/api/product/userAction.do", new ActionCallback(
                        this, JSONObject.class, dialog));
    }

    @Override
    public void hideLivePlace() {
        if (livingRoot != null) {
            livingRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBigCafe(List<HomeBigCafeModel> bigCafeList) {
        if (null == bigCafeList || bigCafeList.size() <= 0) {
            bigCafeRoot.setVisibility(View.GONE);
        } else {
            bigCafeRoot.setVisibility(View.VISIBLE);
            bigCafeContainer.setVisibility(View.VISIBLE);
            bigCafeContainer.removeAllViews();
            LayoutInflater mInflater = getLayoutInflater();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(ScreenUtil.dp2px(bigCafeContainer
                    .getContext(), 4), LinearLayout.LayoutParams.MATCH_PARENT);
            paramsLine.topMargin = getResources().getDimensionPixelOffset(R.dimen.margin_12dp);
            paramsLine.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.margin_12dp);
            paramsLine.weight = 0;
            View defaultItem = mInflater.inflate(R.layout.app_layout_common_ver_line_with_margin, null);
            defaultItem.setLayoutParams(paramsLine);
            int size = bigCafeList.size();
            for (int i = 0; i < size; i++) {
                HomeBigCafeModel homeBigCafeModel = bigCafeList.get(i);
                RelativeLayout itemView = (RelativeLayout) mInflater.inflate(R.layout.item_big_cafe_layout, null);
                BigCafeView bigCafeView = itemView.findViewById(R.id.bigcafe_view);

                // Each card gets its own listener bound to its model.
                itemView.setOnClickListener(new BigCafeClickListener(this, homeBigCafeModel));

                itemView.setLayoutParams(params);


                TextView title = itemView.findViewById(R.id.title);
                TextView subtitle = ((TextView) itemView.findViewById(R.id.subtitle));
                title.setText(homeBigCafeModel.title);
                subtitle.setText(homeBigCafeModel.descript);
                bigCafeView.setTags(homeBigCafeModel.tags);
                bigCafeContainer.addView(itemView);

                //ver line
                if (i != size - 1) {
                    defaultItem = mInflater.inflate(R.layout.app_layout_common_ver_line_with_margin, null);
                    defaultItem.setLayoutParams(paramsLine);
                    bigCafeContainer.addView(defaultItem);
                }
            }
        }
    }

    @Override
    public void showProducts(List<Product.Unbuy> unbuys, boolean clear) {
        // A null list with clear false leaves the product section exactly as it was.
        if (null == unbuys && clear == false) {
            return;
        }  //没有未购买的
        //清空,并且null==unbuys,隐藏
        if (clear && null == unbuys || unbuys.size() == 0) {
            productLayout.removeAllViews();
            productParentLayout.setVisibility(View.GONE);
        } else {
            productParentLayout.setVisibility(View.VISIBLE);
            productLayout.removeAllViews();
            Context context = getContext();
            int size = unbuys.size();
            for (int i = 0; i < size; i++) {
                Product.Unbuy unbuy = unbuys.get(i);
                View productItem = null;
                // The type string picks one of three layouts; any other type produces no view and
                // no separator.
                if ("MAIN_LAYOUT".equals(unbuy.type)) {
                    productItem = View.inflate(context, R.layout.include_product_05, null);
                } else if ("SUPERMAN_STEER".equals(unbuy.type)) {
                    productItem = View.inflate(context, R.layout.include_product_04, null);
                } else if ("SWIFT_PAN".equals(unbuy.type)) {
                    productItem = View.inflate(context, R.layout.include_product_06, null);
                }
                if (null != productItem) {
                    productItem.setOnClickListener(new UnbuyClickListener(this, unbuy));
                    View lineView = View.inflate(getContext(), R.layout.app_layout_line, null);
                    productLayout.addView(productItem);
                    // A separator follows every item except the one at the last index.
                    if (i != size - 1) {
                        productLayout.addView(lineView);
                    }

                    ImageView imgView = (ImageView) ViewFinder.findCachedView(productItem, R.id.img);
                    TextView titleView = (TextView) ViewFinder.findCachedView(productItem, R.id.product_title);
                    TextView descriptionView = (TextView) ViewFinder.findCachedView(productItem, R.id.description);
                    TextView subTitleView = (TextView) ViewFinder.findCachedView(productItem, R.id.product_subtitle);
                    TextView priceView = (TextView) ViewFinder.findCachedView(productItem, R.id.product_price);
                    ImageLoader.with(context).load(unbuy.imgUrl, imgView, R.drawable.course_default_image);
                    titleView.setText(unbuy.name);
                    descriptionView.setText(unbuy.discript);
                    // The tags subtitle is hidden when tags is null or empty.
                    if (unbuy.tags == null || "".equals(unbuy.tags)) {
                        subTitleView.setVisibility(View.GONE);
                    } else {
                        subTitleView.setVisibility(View.VISIBLE);
                        subTitleView.setText(unbuy.tags);
                    }

                    // A non-empty priceDescription is shown as-is. Otherwise the price is
                    // truncated to an int and combined with the period, so a price of 99.9 shows
                    // as 99. Both strings are rendered as HTML.
                    if (!TextUtils.isEmpty(unbuy.priceDescription)) {
                        priceView.setText(Html.fromHtml(getString(R.string.product_price2, unbuy.priceDescription)));
                    } else {
                        priceView.setText(
                                Html.fromHtml(getString(R.string.product_price, (int) unbuy.price + "", unbuy.period)));
                    }
                }
            }
        }
    }

    @Override
    public void showLivePlace(HomeLivePlace livePlace) {
        // The card's tag receives the action string that onClick opens.
        if (livingRoot != null) {
            livingRoot.setVisibility(View.VISIBLE);
        }
        livingRoot.setTag(livePlace.action);
        livingAuthor.setText(livePlace.bigname_name);
        livingTitle.setText(livePlace.title);
        livingTime.setText(livePlace.name);
        // Status "1" shows "直播中", any other non-null status shows "直播回放", and null hides the
        // status label.
        if (livePlace.status != null) {
            livingStatus.setVisibility(View.VISIBLE);
            boolean isLiving = "1".equals(livePlace.status);
            livingStatus.setText(isLiving ? "直播中" : "直播回放");
        } else {
            livingStatus.setVisibility(View.GONE);
        }
        // Images load only while the fragment has an activity and is not detached.
        if (getActivity() != null && !isDetached()) {
            ImageLoader.with(getActivity()).load(livePlace.user_ico, headImg);
            ImageLoader.with(getActivity()).load(livePlace.image, livingBackImg, R.drawable.pretermitban);
        }
    }

    @Override
    public void showVipZoneNew(List<HomeVipZoneNew> vips) {
        // Fewer than two entries hide the whole zone. Two or three entries fill that many slots,
        // and any entries beyond the third are ignored.
        if (null == vips || vips.size() <= 1) {
            vipZoneNewLayout.setVisibility(View.GONE);
        } else {
            vipZoneNewLayout.setVisibility(View.VISIBLE);
            int size = vips.size();
            if (size > 0) {
                HomeVipZoneNew vip = vips.get(0);
                vipTitle1.setText(vip.name);
                vipSubTitle1.setText(vip.profile);
                // Only the first slot shows an update time. updateTime must be a decimal
                // millisecond count, because Long.parseLong throws on anything else; the formatted
                // time is followed by "已更新".
                String updateTime = DateUtils.formatTime(Long.parseLong(vip.updateTime)) + "已更新";
                vipTime1.setText(updateTime);
                if (null != getActivity()) {
                    ImageLoader.with(getActivity()).load(vip.image, vipBg1, R.drawable.home_retail_camps_default);
                }
                vipButton1.setText(vip.btnTxt);
                vipBtn1.setTag(vip.action);
                vipBtn1.setOnClickListener(this);
            }
            if (size > 1) {
                HomeVipZoneNew vip = vips.get(1);
                vipTitle2.setText(vip.name);
                vipSubTitle2.setText(vip.profile);
                if (null != getActivity()) {
                    ImageLoader.with(getActivity()).load(vip.image, vipBg2, R.drawable.home_retail_camps_default);
                }
                vipButton2.setText(vip.btnTxt);
                vipBtn2.setTag(vip.action);
                vipBtn2.setOnClickListener(this);
            }
            if (size > 2) {
                HomeVipZoneNew vip = vips.get(2);
                vipTitle3.setText(vip.name);
                vipSubTitle3.setText(vip.profile);
                if (null != getActivity()) {
                    ImageLoader.with(getActivity()).load(vip.image, vipBg3, R.drawable.home_retail_camps_default);
                }
                vipButton3.setText(vip.btnTxt);
                vipBtn3.setTag(vip.action);
                vipBtn3.setOnClickListener(this);
            }

            // Slot widths are set after the slots are filled, according to how many entries
            // arrived.
            updateVipWeights(size);
        }
    }

    private void updateVipWeights(int size) {
        // Two entries give weights 1:1:0, so the third slot collapses and the others split evenly.
        // Three entries give 1.4:1:1, so the first slot takes 1.4 / 3.4, about 41%. Any other size
        // leaves the weights unchanged.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) vipBtn1.getLayoutParams();
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) vipBtn2.getLayoutParams();
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) vipBtn3.getLayoutParams();
        if (size == 2) {
            params1.weight = 1;
            params2.weight = 1;
            params3.weight = 0;
        } else if (size == 3) {
            params1.weight = 1.4f;
            params2.weight = 1;
            params3.weight = 1;
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Timed refresh is registered here and unregistered in onUserInvisible; the banner's
        // auto-scroll is paired the same way.
        registerRefreshTime();//注册定时刷新
        initTitleButton(rootView);
        if (null != bannerPager) {
            bannerPager.startAutoScroll();
        }
        presenter.refreshData();
        loadBigCastCache();
        //check user login status
        boolean isLogin = UserManager.getInstance().isLogin(getActivity());
        long userId = UserManager.getInstance().getUserId(getActivity());
        // A different login state or user id since the last check forces a full reload and a
        // retry; the snapshot is then updated so the next visit compares against this one.
        if (userFlagCache != isLogin || userTimeCache != userId) {
            //状态不同，强制刷新列表
            presenter.forceRefresh();
            presenter.onRetry();
        }
        userFlagCache = isLogin;
        userTimeCache = userId;
        // The message badge is reloaded on every visit.
        loadMsgCenter();
    }

    /**
     * 加载缓存
     */
    private void loadBigCastCache() {
        // Reads the cached JSON stored under home_bigcast_key. Any exception from reading, parsing
        // or writing is caught and ignored, so the screen keeps its current state.
        try {
            String key = "home_bigcast_key";
            String cache = CacheUtils.readFile(getActivity(), key);
            if (null != cache) {
                List<FavoriteNote> tempList = new ArrayList<>();
                JsonListParser.parseJsonList(cache, HomeBigCastInfo.class);
                NoteApplication.getInstance().takeTempData("read_perm");
                showFavorites(tempList);
                CacheUtils.writeFile(getActivity(), key, new JSONArray(tempList).toString());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefreshTime(int index) {
        super.onRefreshTime(index);
        HomeContract.Presenter currentPresenter = presenter;
    }

    /**
     * 加载消息列表
     */
    private void loadMsgCenter() {
        // With an activity and no logged-in user, the badge is zeroed and hidden, its top margin
        // becomes 4 dp, and no request is made.
        if (null != getActivity() && !UserManager.getInstance().isLogin(getActivity())) {
            msgView.setHomeMsgNum(0);
            msgView.setVisibility(View.GONE);
            setMsgTopMargin(4);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        String clearTimes = buildClearTimes();
        // buildClearTimes always ends with a comma, and it is cut off here; with stored times t1
        // to t4 the parameter becomes "SUBSCRIBE:t1,TOU_GU:t2,NEWS:t3,SYSTEM:t4".
        params.put("clearTimes", clearTimes.substring(0, clearTimes.length() - 1));
        //请求消息列表
        RequestProvider.getInstance().post(this, params, "/api/user/msgCenterList.do",
                new MsgCountCallback(this, NewMsgInfo.class));
    }

    private String buildClearTimes() {
        // Reads the last-cleared time for each of the four message types from config, with an
        // empty string as the default.
        String subscribeTime = CacheUtils.getConfigString(getActivity(), "last_clear_time_subscribe", "");
        String touguTime = CacheUtils.getConfigString(getActivity(), "last_clear_time_tou_gu", "");
        String newsTime = CacheUtils.getConfigString(getActivity(), "last_clear_time_news", "");
        String systemTime = CacheUtils.getConfigString(getActivity(), "last_clear_time_system", "");
        // The four entries are appended in a fixed order, each ending with a comma, so the result
        // is never empty and the caller's substring stays in range.
        StringBuilder builder = new StringBuilder();
        appendClearTime("SUBSCRIBE:", builder, subscribeTime);
        appendClearTime("TOU_GU:", builder, touguTime);
        appendClearTime("NEWS:", builder, newsTime);
        appendClearTime("SYSTEM:", builder, systemTime);
        return builder.toString();
    }

    private void appendClearTime(String messageType, StringBuilder builder, String clearTime) {
        builder.append(messageType + clearTime + ",");
    }

    @Override
    public void onUserInvisible() {
        // Mirrors onUserVisible: stops the timed refresh and the banner auto-scroll while the page
        // is hidden.
        super.onUserInvisible();
        unregisterRefreshTime();//反注册定时刷新
        if (null != bannerPager) {
            bannerPager.stopAutoScroll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the push receiver registered in onCreateView, under the same
        // attached-activity check.
        if (pushReceiver != null
                && getActivity() != null
        ) {
            getActivity().unregisterReceiver(pushReceiver);
        }
    }

    public void attachPresenter(HomeContract.Presenter presenter) {
        // Rejects null and keeps the presenter used by every callback and by the nested listeners.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void hideLoading(int what) {
        // Ends the pull indicator, handing what to the same onRefreshComplete overload that
        // onRefreshComplete calls with 500.
        pullRefreshList.onRefreshComplete(what);
    }

    @Override
    public void showLoadingState() {
        // Treated as a request to reload: the presenter is forced to refresh when one is attached.
        if (presenter != null) {
            presenter.forceRefresh();
        }
    }

    @Override
    public void showSlogan(String slogan, String url, String time) {

    }


    /**
     * 设置广告栏
     */
    void setupBanner(List<TextLinkInfo> adList) {
        // Without an activity nothing is built.
        if (getActivity() == null) return;
        // First-time setup: the pager height becomes screen width times BANNER_RATIO, and one
        // page-change listener is attached to move the dots.
        if (null == bannerParams) {
            ViewPager.OnPageChangeListener onPageChangeListener = new TopPageChangeListener(this);
            bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (ScreenUtil.getScreenWidth(getContext()) * BANNER_RATIO));
            bannerPager.setLayoutParams(bannerParams);
            bannerPager.addOnPageChangeListener(onPageChangeListener);
        }
        List<View> views = new ArrayList<>();
        View view;
        for (int index = 0; index < adList.size(); index++) {
            // One page view per ad; AdPagerAdapter fills the images when pages are instantiated.
            view = View.inflate(getActivity(), R.layout.header_home_pager_item, null);
            views.add(view);
        }
        // A new adapter replaces the old one on each call. Auto-scroll starts with a five-second
        // interval, and the presenter selects page 0.
        adapterAd = new AdPagerAdapter(this, views, adList);
        bannerPager.setAdapter(adapterAd);
        bannerPager.startAutoScroll();
        bannerPager.setInterval(5 * 1000);
        presenter.selectTab(0);
        // Keeps every page alive offscreen; four ads give a limit of 3.
        bannerPager.setOffscreenPageLimit(views.size() - 1);
        initTopDots(views.size());
    }

    /**
     * 初始化indicator
     *
     * @param adSize 广告数量
     */
    private void initTopDots(int adSize) {
        // Rebuilds the banner dots. Each dot is 4 dp tall and 16 dp wide with 4 dp side margins,
        // so at density 2 that is 8 px by 32 px with 8 px margins. The first dot is selected.
        LinearLayout dotLayout = headerView.findViewById(R.id.dotlayout);
        if (dotLayout != null) {
            dotLayout.setVisibility(View.VISIBLE);
            dotLayout.removeAllViews();
            topDotViews.clear();
            int width = ScreenUtil.dp2px(getActivity(), 4);
            int height = ScreenUtil.dp2px(getActivity(), 4);
            for (int index = 0; index < adSize; index++) {
                // createTopDot takes its arguments as height, width and margin, in that order.
                TextView dot = createTopDot(width, width * 4, height, index, R.drawable.find_top_dot_bg);
                dotLayout.addView(dot);
                topDotViews.add(dot);
            }
        }
        topDotCount = this.topDotViews.size();
        dotSelectedIndex = 0;
        topDotViews.get(dotSelectedIndex).setSelected(true);
    }

    private void initShortCutDots(int size) {
        // Zero or one page hides the dots. Otherwise the dots are rebuilt as 6 dp squares with 4
        // dp side margins.
        LinearLayout dotLayout = headerView.findViewById(R.id.shortcut_dotlayout);
        if (size <= 1) {
            dotLayout.setVisibility(View.GONE);
        } else {
            if (dotLayout != null) {
                dotLayout.setVisibility(View.VISIBLE);
                dotLayout.removeAllViews();
                shortCutDotViews.clear();
                int width = ScreenUtil.dp2px(getActivity(), 6);
                int height = ScreenUtil.dp2px(getActivity(), 4);
                for (int index = 0; index < size; index++) {
                    TextView dot = createShortCutDot(width, height, index, R.drawable.find_shortcut_dot_bg);
                    dotLayout.addView(dot);
                    shortCutDotViews.add(dot);
                }
            }
            shortCutDotCount = this.shortCutDotViews.size();
            // Restores the remembered page and clamps it to the last dot, so a stored index 3 with
            // two pages selects dot 1.
            dotSelectedIndex = shortCutPageIndex;
            if (shortCutPageIndex + 1 > shortCutDotViews.size()) {
                dotSelectedIndex = shortCutDotViews.size() - 1;
            }
            shortCutDotViews.get(dotSelectedIndex).setSelected(true);
        }
    }

    private TextView createShortCutDot(int width, int height, int index, int backgroundResId) {
        TextView dot = new TextView(this.getActivity());
        // The height argument is used as the side margin, and width sets both sides of the square
        // dot.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
        lp.setMargins(height, 0, height, 0);
        dot.setLayoutParams(lp);
        dot.setBackgroundDrawable(getResources().getDrawable(backgroundResId));
        // Marker string under the dot's id and page index in the plain tag; onClick reads both to
        // select the tab.
        dot.setTag(dot.getId(), DOT_CLICK_TAG);
        dot.setTag(index);
        dot.setOnClickListener(this);
        return dot;
    }

    private TextView createTopDot(int height, int width, int pad, int index, int backgroundResId) {
        TextView dot = new TextView(this.getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.setMargins(pad, 0, pad, 0);
        dot.setLayoutParams(lp);
        dot.setBackgroundDrawable(getResources().getDrawable(backgroundResId));
        dot.setTag(dot.getId(), DOT_CLICK_TAG);
        dot.setTag(index);
        dot.setOnClickListener(this);
        return dot;
    }

    @Override
    public void scrollToItem(int item) {
        // Jumps the banner to the given page.
        bannerPager.setCurrentItem(item);
    }

    @Override
    public void showForecast(HomeForecast forecast) {
        // Nothing is touched unless the fragment is added and attached.
        if (!isAdded() || isDetached()) {
            return;
        }
        if (forecast == null) {
            forecastRootLayout.setVisibility(View.GONE);
        } else {
            forecastRootLayout.setVisibility(View.VISIBLE);
            // The up share is rounded half-up to a whole percent: upBonus 3 and downBonus 1 give
            // 75. A zero upBonus skips the division and stays 0. Exactly 100 uses the
            // home_look_up_small string, and any other value uses home_look_up.
            float sum = forecast.downBonus + forecast.upBonus;
            int rate = 0;
            forecastTime.setText(DateUtils.formatMillis(forecast.forecast_date, "MM月dd日"));
            if (forecast.upBonus != 0) {
                rate = new BigDecimal((forecast.upBonus * 100) / sum)
                                .setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            }
            String info = rate == 100 ? String.format(
                    getString(R.string.home_look_up_small), rate + "%") :
                    String.format(getString(R.string.home_look_up), rate + "%");
            forecastResult.setText(Html.fromHtml(info));
            // Status 1 shows the running title with "立即参与>"; any other status shows the finished
            // title with "点击查看".
            if (forecast.status == 1) {
                forecastTitle.setText(Html.fromHtml(getString(R.string.home_fore_cast_running)));
                forecastSubTitle.setText("立即参与>");
            } else {
                forecastTitle.setText(Html.fromHtml(getString(R.string.home_fore_cast_over)));
                forecastSubTitle.setText("点击查看");
            }
        }

    }

    /**
     * 按页数分割集合
     *
     * @param list     原集合
     * @param pageSize 每页数量
     * @return 分页后的集合
     */
    public static List<List<ButtonInfo>> splitIntoPages(List<ButtonInfo> list, int pageSize) {
        // Splits the list into consecutive pages of pageSize, the last one partial: 25 items with
        // pageSize 12 give pages of 12, 12 and 1. An empty list gives no pages, and a pageSize of
        // 0 throws ArithmeticException in the modulo.
        List<List<ButtonInfo>> listArray = new ArrayList<List<ButtonInfo>>();
        List<ButtonInfo> subList = null;
        //分页数
        int pageCount = list.size() % pageSize == 0 ? list.size() / pageSize : list.size() / pageSize + 1;

        for (int i = 0; i < pageCount; i++) {
            subList = new ArrayList<ButtonInfo>();
            for (int j = i * pageSize; j <= pageSize * (i + 1) - 1; j++) {
                if (j > list.size() - 1) {
                    break;
                }
                subList.add(list.get(j));
            }
            listArray.add(subList);
        }

        return listArray;

    }

    @Override
    public void showVipZone(List<HomeVipZone> vips) {
        // Fewer than two entries hide the zone; otherwise only the first two fill the two card
        // slots, each with its own click listener and icon.
        if (null == vips || vips.size() < 2) {
            vipZone.setVisibility(View.GONE);
        } else {
            vipZone.setVisibility(View.VISIBLE);
            int length = 2;
            HomeVipZone vip;
            for (int i = 0; i < length; i++) {
                vip = vips.get(i);
                vipLiveTitles[i].setText(vip.title);
                vipLiveDescribes[i].setText(vip.profile);
                vipBtns[i].setOnClickListener(new VipZoneClickListener(this, vip));
                ImageLoader.with(this).load(vip.icon, vipImages[i], R.color.transparent);
            }
        }
    }

    @Override
    public void showQuickButtons(List<ButtonInfo> items) {
        ArrayList<View> views = new ArrayList<>();
        // Twelve buttons per page. Each page is a vertical layout holding one ShortCutView, with
        // the item list kept in the layout's tag for refreshViews.
        List<List<ButtonInfo>> listArray = splitIntoPages(items, 12);
        for (int i = 0; i < listArray.size(); i++) {
            LinearLayout linear = new LinearLayout(getActivity());
            linear.setOrientation(LinearLayout.VERTICAL);
            // Stops without touching the pager if the fragment has lost its activity.
            if (null == getActivity()) {
                return;
            }
            List<HomeQuickItem> quickItems = ShortCutView.toQuickItems(listArray.get(i));
            ShortCutView shortCutView = new ShortCutView(getActivity(), quickItems, this);
            linear.addView(shortCutView);
            linear.setTag(quickItems);
            views.add(linear);
        }
        // The first call creates the adapter and attaches the page listener once. Later calls with
        // the same page count rebind items into the existing pages, keeping the current page. A
        // different count installs a new adapter and resets the page index to 0.
        if (null == shortCutAdapter) {
            shortCutPageIndex = 0;
            shortCutAdapter = new ShortCutPagerAdapter(views);
            shortCutViewPager.setAdapter(shortCutAdapter);
            //设置监听
            ViewPager.OnPageChangeListener onPageChangeListener = new ShortCutPageChangeListener(this);
            shortCutViewPager.addOnPageChangeListener(onPageChangeListener);
        } else {
            if (shortCutAdapter.getCount() == views.size()) {
                shortCutAdapter.refreshViews(views);
            } else {
                shortCutPageIndex = 0;
                shortCutAdapter = null;
                shortCutAdapter = new ShortCutPagerAdapter(views);
                shortCutViewPager.setAdapter(shortCutAdapter);
            }
        }
        // Dots are rebuilt to match the new page count.
        initShortCutDots(listArray.size());
    }

    @Override
    public void onReachEnd() {
        // Appends the next batch; renderRetailCamps adds nothing once the start index passes the
        // list size.
        retailPage++;
        renderRetailCamps(retailPage, RETAIL_PAGE_SIZE);
    }

    @Override
    public void onReachStart() {
    }

    @Override
    public void showRetailCamps(List<Recommend<HomeRetailCampsModel>> campsList) {
        // An empty list hides the camp row.
        if (campsList.size() == 0) {
            retailCampRootLayout.setVisibility(View.GONE);
        } else {
            retailCampRootLayout.setVisibility(View.VISIBLE);
            // The cache returns whether the serialized list differs from the stored one.
            // Rebuilding happens only when the row is empty or the data changed, so the same list
            // delivered again keeps the loaded batches and scroll position.
            boolean dirty = CacheUtils.updateCacheIfChanged(getContext(), "home_retal_camps",
                    CommonUtil.toJson(campsList));
            if (retailCampsLayout.getChildCount() == 0 || dirty) {
                retailCampsLayout.removeAllViews();
                retailCamps.clear();
                retailCamps.addAll(campsList);
                retailPage = 1;
                renderRetailCamps(retailPage, RETAIL_PAGE_SIZE);
            }
        }
    }

    private void renderRetailCamps(int page, int pageSize) {
        // Renders indices from (page - 1) * pageSize up to page * pageSize, clamped to the list
        // size: page 2 of size 6 over eight camps adds indices 6 and 7.
        int start = (page - 1) * pageSize;
        int end = page * pageSize;
        if (start > retailCamps.size()) {
            return;
        }
        if (end > retailCamps.size()) {
            end = retailCamps.size();
        }
        Recommend<HomeRetailCampsModel> oneRecommend;
        HomeRetailCampsModel model;
        View contentView;
        TextView title;
        TextView subTitle;
        ImageView backLayout;
        RelativeLayout layoutRoot;
        RelativeLayout.LayoutParams layoutParams;
        LinearLayout.LayoutParams linearParams;
        for (; start < end; start++) {
            oneRecommend = retailCamps.get(start);
            model = oneRecommend.contents;
            contentView = inflater.inflate(R.layout.retal_camps, null);
            title = (TextView) contentView.findViewById(R.id.forecast_title);
            subTitle = contentView.findViewById(R.id.forecast_sub_title);
            backLayout = contentView.findViewById(R.id.backLayout);
            layoutRoot = contentView.findViewById(R.id.container);
            linearParams = (LinearLayout.LayoutParams) layoutRoot.getLayoutParams();
            // Cards are square: retailCampWidth by retailCampWidth * 1.0.
            linearParams.width = retailCampWidth;
            linearParams.height = (int) (retailCampWidth * CAMP_SIZE_RATIO);
            layoutParams = (RelativeLayout.LayoutParams) backLayout.getLayoutParams();
            // Index 0 gets the wider topic margin on its left and index 9 on its right; every
            // other card gets 4 dp on both sides.
            if (start == 0) {
                linearParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.home_topic_margin);
                linearParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.margin_4dp);
            } else if (start == 9) {
                linearParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.home_topic_margin);
                linearParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.margin_4dp);
            } else {
                linearParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.margin_4dp);
                linearParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.margin_4dp);
            }
            layoutRoot.setLayoutParams(linearParams);
            // Plain tag holds the bookid, and the marker string sits under the view's id; onClick
            // casts the plain tag to Integer.
            contentView.setTag(model.bookid);
            contentView.setTag(contentView.getId(), RETAIL_CLICK_TAG);
            contentView.setOnClickListener(this);
            title.setText(model.name);
            subTitle.setText(oneRecommend.recommended_msg);
            ImageLoader.with(getActivity()).load(oneRecommend.image, backLayout,
                    R.drawable.home_retail_camps_default);
            retailCampsLayout.addView(contentView);
        }
    }

    @Override
    public void hideHotInfo() {
        // Hides the title, title container and body of the hot-topic section, but only while
        // attached.
        if (null == getActivity()) {
            return;
        }
        hotTopicContainer.setVisibility(View.GONE);
        hotTopicTitle.setVisibility(View.GONE);
        hotTopicTitleContainer.setVisibility(View.GONE);
    }

    @Override
    public void showHotInfo(List<HotInfo> childItems, List<HotInfo> posts) {
        // Clears the section, then adds the list rows first and the two-column grid after them.
        if (null == getActivity()) {
            return;
        }
        hotTopicTitle.setVisibility(View.VISIBLE);
        hotTopicContainer.setVisibility(View.VISIBLE);
        hotTopicTitleContainer.setVisibility(View.VISIBLE);
        hotTopicContainer.removeAllViews();
        if (null != childItems) {
            addHotInfoItems(childItems);
        }
        if (null != posts) {
            addHotInfoGrid(posts);
        }
    }

    private void addHotInfoItems(List<HotInfo> hotInfos) {
        View item;
        HotInfo hotInfo;
        int size = hotInfos.size();
        for (int index = 0; index < size; index++) {
            hotInfo = hotInfos.get(index);
            // Items with no profile use the compact row layout; items with a profile use the row
            // that shows the profile text.
            if (CommonUtil.isNullOrEmpty(hotInfo.getProfile())) {
                item = createMultiLineItem(hotInfo);
            } else {
                item = createSingleLineItem(hotInfo);
            }
            // Each row keeps its action string under its own id, so onClick's fallback opens it
            // through the presenter.
            item.setOnClickListener(this);
            hotTopicContainer.addView(item);
        }
    }

    private View createSingleLineItem(HotInfo hotInfo) {
        View item = inflater.inflate(R.layout.new_home_single_line_with_profile, null);
        TextView news1 = item.findViewById(R.id.news1);
        TextView news2 = item.findViewById(R.id.news2);
        ImageView image = item.findViewById(R.id.image);
        PopLayout popLayout = item.findViewById(R.id.popLayout);
        TextView text = item.findViewById(R.id.text);
        String icon = hotInfo.getIcon();
        // An icon takes priority. Without one, the colored label from the template is shown if a
        // template exists, and the image is hidden.
        if (CommonUtil.isNullOrEmpty(icon)) {
            HotInfoTempLate template = hotInfo.getTemplate();
            if (template != null) {
                applyTemplate(template, popLayout, text);
                popLayout.setVisibility(View.VISIBLE);
            }
            image.setVisibility(View.GONE);
        } else {
            popLayout.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            loadIcon(image, icon);
        }

        news1.setText(hotInfo.getTitle());
        // The profile is shown with its "p" tags removed.
        news2.setText(CommonUtil.removeHtmlTag(hotInfo.getProfile(), "p"));
        item.setTag(item.getId(), hotInfo.getAction());
        return item;
    }

    private void applyTemplate(HotInfoTempLate hotInfoTempLate, PopLayout popLayout, TextView text) {
        if (hotInfoTempLate == null) {
            return;
        }
        // angle picks the label's site mode. At -1 the label has no bulge or offset and 1 dp text
        // margins; any other angle gets 7 dp by 4 dp margins and a pre-draw listener on the label.
        int angle = hotInfoTempLate.getAngle();
        String color = hotInfoTempLate.getColor();
        String textStr = hotInfoTempLate.getText();
        popLayout.setVisibility(View.VISIBLE);
        popLayout.setSiteMode(mapSiteMode(angle));
        popLayout.setRadiusSize(DensityUtil.dip2px(getContext(), 3));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        if (angle != -1) {
            params.setMargins(DensityUtil.dip2px(getContext(), 7), DensityUtil.dip2px(
                    getContext(), 4), DensityUtil.dip2px(getContext(), 7), DensityUtil.dip2px(getContext(), 4));
            popLayout.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, popLayout));
        } else {
            params.setMargins(DensityUtil.dip2px(getContext(), 1),
                    DensityUtil.dip2px(getContext(), 1), DensityUtil.dip2px(getContext(), 1),
                    DensityUtil.dip2px(getContext(), 1));
            popLayout.setBulgeSize(0);
            popLayout.setOffset(0);
        }
        // The template color must be a string Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        popLayout.setBackgroundColor(Color.parseColor(color));
        text.setLayoutParams(params);
        text.setText(textStr);
    }

    private View createMultiLineItem(HotInfo hotInfo) {
        // Row height comes from me_item_height. An icon sizes both the container and the image to
        // the single-line dimensions; a template label lets the container wrap its content
        // instead.
        View item = inflater.inflate(R.layout.home_hot_list_item, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.me_item_height));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        item.setLayoutParams(layoutParams);
        ImageView image = item.findViewById(R.id.image);
        TextView content = item.findViewById(R.id.content);
        View imageLayout = item.findViewById(R.id.imageLayout);
        PopLayout popLayout = item.findViewById(R.id.popLayout);
        TextView text = item.findViewById(R.id.text);
        String icon = hotInfo.getIcon();
        if (CommonUtil.isNullOrEmpty(icon)) {
            HotInfoTempLate template = hotInfo.getTemplate();
            if (template != null) {
                applyTemplate(template, popLayout, text);
                popLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) imageLayout
                        .getLayoutParams();
                imageLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                imageLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                imageLayout.setLayoutParams(imageLayoutParams);
            }
            image.setVisibility(View.GONE);
        } else {
            popLayout.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            loadIcon(image, icon);
            RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) imageLayout
                    .getLayoutParams();
            imageLayoutParams.width = getResources()
                    .getDimensionPixelOffset(R.dimen.home_single_line_width);
            imageLayoutParams.height = getResources()
                    .getDimensionPixelOffset(R.dimen.home_single_line_height);
            imageLayout.setLayoutParams(imageLayoutParams);
            ViewGroup.LayoutParams imageParams = image.getLayoutParams();
            imageParams.width = getResources().getDimensionPixelOffset(R.dimen.home_single_line_width);
            imageParams.height = getResources().getDimensionPixelOffset(R.dimen.home_single_line_height);
            image.setLayoutParams(imageParams);
        }

        content.setText(hotInfo.getTitle());
        item.setTag(item.getId(), hotInfo.getAction());
        // Leaves a gap between the text and the right-side element.
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) content.getLayoutParams();
        contentParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.marginBetweenIconAndText);
        content.setLayoutParams(contentParams);
        return item;
    }

    private void loadIcon(ImageView image, String icon) {
        // A missing icon hides the image; otherwise the image loads with the home_little
        // placeholder and a GlideLoadListener tied to this fragment.
        if (image == null) {
            return;
        }
        if (CommonUtil.isNullOrEmpty(icon)) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            ImageLoader.with(this).loadWithListener(icon, false,
                    image, R.drawable.home_little, new GlideLoadListener(this));
        }
    }

    private void addHotInfoGrid(List<HotInfo> hotInfos) {
        LinearLayout layout = null;
        boolean isStart = false;
        HotInfo hotInfo;
        ViewGroup item;
        ImageView image;
        TextView content;
        View imageLayout;
        PopLayout popLayout;
        TextView text;
        LinearLayout.LayoutParams pramas;
        RelativeLayout.LayoutParams contentParams;
        RelativeLayout.LayoutParams imageLayoutParams;
        RelativeLayout.LayoutParams lastChildParams;
        int size = hotInfos.size();
        // Two items per row: each even index starts a new horizontal row, so five posts give rows
        // of 2, 2 and 1. Each item is half the screen width.
        for (int index = 0; index < size; index++) {
            isStart = index % 2 == 0;
            if (isStart) {
                layout = new LinearLayout(getContext());
                layout.setLayoutParams(
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.setOrientation(LinearLayout.HORIZONTAL);
                hotTopicContainer.addView(layout);
            }
            item = (ViewGroup) inflater.inflate(R.layout.home_hot_list_item, null);
            pramas = new LinearLayout.LayoutParams(ScreenUtil
                    .getScreenWidth(getContext()) / 2, getResources().getDimensionPixelOffset(R.dimen.me_item_height));
            pramas.gravity = Gravity.CENTER_VERTICAL;
            item.setLayoutParams(pramas);
            image = item.findViewById(R.id.image);
            content = (TextView) item.findViewById(R.id.content);
            popLayout = item.findViewById(R.id.popLayout);
            text = item.findViewById(R.id.text);
            imageLayout = item.findViewById(R.id.imageLayout);
            imageLayoutParams = (RelativeLayout.LayoutParams) imageLayout.getLayoutParams();
            contentParams = (RelativeLayout.LayoutParams) content.getLayoutParams();
            lastChildParams = (RelativeLayout.LayoutParams) item
                    .getChildAt(item.getChildCount() - 1).getLayoutParams();
            // The left column pads on the left and clears the right margin of its last child. The
            // right column pads on the right, clears that child's left margin and indents the
            // image.
            if (isStart) {
                item.setPadding(getResources().getDimensionPixelOffset(
                        R.dimen.home_topic_margin), 0, 0, 0);
                contentParams.rightMargin = getResources().getDimensionPixelOffset(
                        R.dimen.more_action_title_margin_top);
                lastChildParams.rightMargin = 0;
            } else {
                item.setPadding(0, 0, getResources()
                        .getDimensionPixelOffset(R.dimen.home_topic_margin), 0);
                lastChildParams.leftMargin = 0;
                imageLayoutParams.leftMargin = getResources().getDimensionPixelOffset(
                        R.dimen.more_action_title_margin_top);
                contentParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.home_topic_margin);
            }
            item.getChildAt(item.getChildCount() - 1).setLayoutParams(lastChildParams);
            imageLayout.setLayoutParams(imageLayoutParams);
            content.setLayoutParams(contentParams);
            String icon = hotInfos.get(index).getIcon();
            if (CommonUtil.isNullOrEmpty(icon)) {
                HotInfoTempLate template = hotInfos.get(index).getTemplate();
                if (template != null) {
                    applyTemplate(template, popLayout, text);
                    popLayout.setVisibility(View.VISIBLE);
                }
                image.setVisibility(View.GONE);
            } else {
                popLayout.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                loadIcon(image, icon);
            }
            content.setText(hotInfos.get(index).getTitle());
            item.setTag(item.getId(), hotInfos.get(index).getAction());
            item.setOnClickListener(this);
            // The last child view is hidden for the final two items. With five posts those are
            // index 3 (right column of row two) and index 4 (alone in row three).
            if (index == size - 1 || index == size - 2) {
                item.getChildAt(item.getChildCount() - 1).setVisibility(View.GONE);
            }
            layout.addView(item);
        }
        // One full-width divider follows the whole grid.
        hotTopicContainer.addView(createDividerView());
    }

    public View createDividerView() {
        // Full-width line, me_divider_h tall, drawn with the common list divider drawable.
        TextView line = new TextView(getContext());
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.me_divider_h)));
        line.setBackgroundDrawable(getResources().getDrawable(R.drawable.app_common_list_divider));
        return line;
    }

    @Override
    public void showAds(List<AdsInfo> ads) {
        // A non-empty ad list shows the banner area and rebuilds it; null or empty hides it.
        View alertlayout = headerView.findViewById(R.id.topPagerLayout);
        if (null != ads && ads.size() > 0) {
            alertlayout.setVisibility(View.VISIBLE);
            setupBanner(toTextLinkList(ads));
        } else {
            alertlayout.setVisibility(View.GONE);
        }
    }

    private static List<TextLinkInfo> toTextLinkList(List<AdsInfo> adsInfoList) {
        // Copies title, action and icon into title, link and pic_path. The input list is cleared
        // after the copy, so the caller's list is empty afterwards.
        if (null == adsInfoList || adsInfoList.isEmpty()) {
            return Collections.emptyList();
        }
        List<TextLinkInfo> textLinkInfoList = new ArrayList<>(adsInfoList.size());
        AdsInfo adsInfo;
        TextLinkInfo textLinkInfo;
        for (int i = 0, len = adsInfoList.size(); i < len; i++) {
            adsInfo = adsInfoList.get(i);
            textLinkInfo = new TextLinkInfo();
            textLinkInfo.setTitle(adsInfo.getTitle());
            textLinkInfo.setLink(adsInfo.getAction());
            textLinkInfo.setPic_path(adsInfo.getIcon());
            textLinkInfoList.add(textLinkInfo);
        }
        adsInfoList.clear();
        return textLinkInfoList;
    }

    public void reloadData() {

    }

    private void ensureAdapter() {
        // Creates the adapter lazily once a context exists. If the adapter exists but the list has
        // none, the existing adapter is reattached.
        if (null == listAdapter) {
            if (null == getContext()) return;
            listAdapter = new FeedAdapter2(getContext());
            listAdapter.setClickListener(this);
            listView.setAdapter(listAdapter);
        } else if (null == listView.getAdapter()) {
            listView.setAdapter(listAdapter);
        }
    }

    @Override
    public void showFavorites(List<FavoriteNote> favorites) {
        // Only makes sure the adapter exists; the favorites list itself is not read here.
        ensureAdapter();
    }

    @Override
    public void showEmptyState() {
        // Hides the big-cast icon area.
        bigCastIconLayout.setVisibility(View.GONE);
    }

    @Override
    public void showErrorPage() {
        // Requires onCreateView to have run, since rootView is set there.
        Preconditions.checkNotNull(rootView);
        initTitleButton(rootView);
    }

    private void showContactPage() {
        // Passes a relative page path to WebAppActivity.
        Intent intent = new Intent(getActivity(), WebAppActivity.class);
        intent.putExtra("url", "/product/contact.html");
        startActivity(intent);
    }

    @Override
    public void showTitleAndUrl(String title, String info) {
        // Builds a dialog with a single confirm button handled by DialogDismissListener. A dialog
        // that is still showing is dismissed first, so only one is ever on screen from here.
        CustomDialog.CustomDialogBuilder builder =
                new CustomDialog.CustomDialogBuilder(getActivity()).setTitle(title)
                        .setNegativeButton(getString(R.string.sure), new DialogDismissListener(this))
                        .setMessage(info);
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void hidePublicNotices() {
        // Guarded because rollViewParent is set only in initHeaderViews.
        if (null != rollViewParent) {
            rollViewParent.setVisibility(View.GONE);
        }
    }

    /**
     * Parent row of the rolling notice text, bound in initHeaderViews.
     */
    private View rollViewParent;

    @Override
    public void showPublicNotices(List<HomePublicNotice> rollNews) {
        // Titles are collected in list order, so rollNews must not be null. A non-empty list shows
        // the row and feeds the titles to rollTextView; an empty list hides it.
        List<CharSequence> rollSources = new ArrayList<CharSequence>();
        for (HomePublicNotice notice : rollNews) {
            rollSources.add(notice.title);
        }
        publicNotices = rollNews;
        if (null != rollViewParent) {
            if (rollNews.size() > 0) {
                rollViewParent.setVisibility(View.VISIBLE);
                rollTextView.setSource(rollSources);
            } else {
                rollViewParent.setVisibility(View.GONE);
            }
        }
    }

    void setMsgTopMargin(int topMargin) {
        // Converts dp to px before setting the badge parent's top margin: 4 dp at density 3 is 12
        // px.
        if (msgParentLayout != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) msgParentLayout.getLayoutParams();
            params.topMargin = dpToPx(topMargin);
            msgParentLayout.setLayoutParams(params);
        }
    }


    private int dpToPx(int dp) {
        // The result is truncated to int: 4 dp at density 2.75 gives 11 px.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onDetach() {
        // Unregisters the receiver that onCreate registered, before the base detach.
        NoteStatusBroadCastReceiver.unRegisterBroadCastReceiver(getContext(), receiver);
        super.onDetach();
    }

    private View createEmptyView(int height) {
        return null;
    }

    /**
     * 映射布局位置
     *
     * @param position 角度位置
     * @return PopLayout的位置模式
     */
    private int mapSiteMode(int position) {
        // Converts the template angle to a PopLayout site mode: 0→0, 1→2, 2→3, 3→1; -1 and any
        // other value give -1.
        int siteMode = -1;
        if (position == -1) {
            siteMode = -1;
        } else if (position == 0) {
            siteMode = 0;
        } else if (position == 1) {
            siteMode = 2;
        } else if (position == 2) {
            siteMode = 3;
        } else if (position == 3) {
            siteMode = 1;
        }
        return siteMode;

    }

    /**
     * 快捷按钮
     */
    class ShortCutPagerAdapter extends PagerAdapter {
        /**
         * Page views owned by the adapter. The same instances are added and removed by
         * instantiateItem and destroyItem, and isViewFromObject compares by identity.
         */
        private ArrayList<View> shortCutViews;

        public ShortCutPagerAdapter(ArrayList<View> views) {
            this.shortCutViews = views;
        }

        @Override
        public int getCount() {
            return shortCutViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(shortCutViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(shortCutViews.get(position));
            return shortCutViews.get(position);
        }

        public void refreshViews(ArrayList<View> views) {
            // Rebinds each existing page with the item list tagged on the matching new view. The
            // caller invokes this only when both page counts are equal, so index i is valid in
            // both lists.
            for (int i = 0; i < this.getCount(); i++) {
                View view = shortCutViews.get(i);
                if (view instanceof LinearLayout) {
                    LinearLayout linear = ((LinearLayout) view);
                    List<HomeQuickItem> quickItems = (List<HomeQuickItem>) views.get(i).getTag();
                    View shortView = linear.getChildAt(0);
                    if (shortView instanceof ShortCutView) {
                        ShortCutView shortCutView = (ShortCutView) shortView;
                        shortCutView.setShortCutSource(quickItems, true);
                    }
                }
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    //广告页点击事件
    public static class AdClickListener implements View.OnClickListener {

        /**
         * Both references are weak so that a pending click does not keep the adapter or fragment
         * alive.
         */
        private WeakReference<AdPagerAdapter> adapterRef = null;
        private WeakReference<HomeFragment> homeRef = null;

        public AdClickListener(HomeFragment home, AdPagerAdapter adapter) {
            this.adapterRef = new WeakReference<AdPagerAdapter>(adapter);
            this.homeRef = new WeakReference<HomeFragment>(home);
        }

        @Override
        public void onClick(View v) {
            AdPagerAdapter adapter = adapterRef.get();
            if (null != adapter) {
                Object tagObject = v.getTag();
                // The plain tag holds the page index set in instantiateItem. A missing link or a
                // gone fragment skips navigation, and any exception from the lookup is swallowed.
                if (tagObject instanceof Integer) {
                    Integer pos = (Integer) tagObject;
                    try {
                        TextLinkInfo link = adapter.links.get(pos);
                        if (null != link) {
                            HomeFragment home = homeRef.get();
                            if (null != home) {
                                home.presenter.openUrl(link.getLink());
                            }
                        }
                        AnalyticsUtils.sendCustomEvent(
                                "home_adImg", 0, HomeFragment.TAG, null);
                    } catch (Exception e) {
                    }
                }
            }
        }

    }

    public static class AdPagerAdapter extends PagerAdapter {
        /**
         * The fragment is held weakly so the adapter does not keep it alive.
         */
        private WeakReference<HomeFragment> homeRef = null;
        private List<View> views;
        private List<TextLinkInfo> links;
        private AdClickListener clickListener;
        private RelativeLayout.LayoutParams itemParams;

        AdPagerAdapter(HomeFragment home, List<View> views, List<TextLinkInfo> links) {
            this.homeRef = new WeakReference<HomeFragment>(home);
            this.views = views;
            this.links = links;
            this.clickListener = new AdClickListener(home, this);
            double width = ScreenUtil.getScreenWidth(home.getContext());
            // Image height uses the same ratio as setupBanner so each picture fills the pager.
            this.itemParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (width * BANNER_RATIO));
        }

        public void updateItems(List<View> views, List<TextLinkInfo> links) {
            // Replaces the contents of both lists in place, creating them if null, then notifies
            // the pager.
            if (null == this.views) {
                this.views = new ArrayList<>();
            }
            if (null == this.links) {
                this.links = new ArrayList<>();
            }
            this.views.clear();
            this.links.clear();
            this.views.addAll(views);
            this.links.addAll(links);
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Positions are wrapped by the link count: position 7 with three links maps to 1.
            position = position % links.size();
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            position = position % links.size();
            // Inserts the wrapped page at child index 0 and loads its picture with the
            // pretermitban placeholder while the fragment is alive.
            container.addView(views.get(position), 0);
            View view = views.get(position);
            ImageView imageView = view.findViewById(R.id.item_img);
            imageView.setLayoutParams(itemParams);
            String imgStr = links.get(position).getPic_path();
            HomeFragment frag = homeRef.get();
            if (null != frag) {
                ImageLoader.with(frag.getActivity()).load(imgStr, imageView, R.drawable.pretermitban);
            }
            // Stores the wrapped index for AdClickListener and shares one listener across all
            // pages.
            view.setTag(position);
            view.setOnClickListener(clickListener);
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    //头部滚动页
    private static class TopPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Weak reference so that the pager's listener does not keep the fragment alive.
         */
        private WeakReference<HomeFragment> homeRef;

        public TopPageChangeListener(HomeFragment home) {
            this.homeRef = new WeakReference<HomeFragment>(home);
        }

        @Override
        public void onPageSelected(int arg0) {
            HomeFragment home = homeRef.get();
            if (null != home) {
                // A page beyond the dot count is ignored. Otherwise only the matching dot is
                // selected and all others are cleared.
                if (arg0 + 1 > home.topDotCount) {
                    return;
                }
                for (int i = 0; i < home.topDotCount; i++) {
                    if (arg0 == i) {
                        home.topDotViews.get(i).setSelected(true);
                    } else {
                        home.topDotViews.get(i).setSelected(false);
                    }
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }

    //快捷页
    private static class ShortCutPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Weak reference so that the pager's listener does not keep the fragment alive.
         */
        private WeakReference<HomeFragment> homeRef;

        public ShortCutPageChangeListener(HomeFragment home) {
            this.homeRef = new WeakReference<HomeFragment>(home);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // The page index is stored in the static field before the fragment check, so
            // initShortCutDots can restore the selection even after the fragment is recreated.
            shortCutPageIndex = arg0;
            HomeFragment home = homeRef.get();
            if (null != home) {
                if (arg0 + 1 > home.shortCutDotCount) {
                    return;
                }
                for (int i = 0; i < home.shortCutDotCount; i++) {
                    if (arg0 == i) {
                        home.shortCutDotViews.get(i).setSelected(true);
                    } else {
                        home.shortCutDotViews.get(i).setSelected(false);
                    }
                }
            }
        }
    }
}
