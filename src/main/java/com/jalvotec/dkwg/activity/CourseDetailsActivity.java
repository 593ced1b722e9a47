/*
 * Shows one course, whose id comes from the launching intent. It loads the course details, fills a
 * list header (author block, slide pager, series strip) above a video player, and gates playback
 * behind a password check or a purchase. Fetch callbacks store the result in mDetails and redraw
 * through showViews. Praise, follow, collect, comment, reward and pay actions send requests
 * through RequestProvider, then either patch mDetails in place or fetch it again. Results from the
 * login, comment, agreement, award and pay screens return through onActivityResult, keyed by the
 * request-code constants. Fullscreen video is a state machine: clickZoom changes the requested
 * orientation, onConfigurationChanged resizes the layouts, and mVideoFull records the mode so that
 * back and finish leave fullscreen first. A screen wake lock follows the player state, and network
 * broadcasts trigger a prompt before playback on mobile data.
 */
package com.jalvotec.dkwg.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.setting.SettingActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.adapter.EmptyAdapter;
import com.jalvotec.dkwg.entity.CommentEntity;
import com.jalvotec.dkwg.entity.CourseComment;
import com.jalvotec.dkwg.entity.CourseDetails;
import com.jalvotec.dkwg.entity.PayChoose;
import com.jalvotec.dkwg.entity.Reward;
import com.jalvotec.dkwg.entity.RewardInfo;
import com.jalvotec.pay.helper.CoinHelper;
import com.jalvotec.pay.helper.ConfirmingHelper;
import com.jalvotec.pay.helper.RewardHelper;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.http.UrlPrefixStore;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;
import com.jalvotec.dkwg.util.AnalyticsUtils;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.NetworkMonitor;
import com.jalvotec.dkwg.util.NetworkUtil;
import com.jalvotec.dkwg.util.NumberFormatter;
import com.jalvotec.dkwg.util.RewardPreferences;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.ToastUtil;
import com.jalvotec.dkwg.util.ViewFinder;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.AwardPersonView;
import com.app.view.ConfirmDialog;
import com.app.view.LivePlayer2;
import com.app.view.NetworkTipDialog;
import com.app.view.PwInPutView;
import com.app.view.VideoPlayer;
import com.jalvotec.dkwg.view.menu.ContextMenuPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The activity is itself the listener for clicks, comment long-presses, the seek bar, load-more
 * and both player callbacks, so onClick decides what to do by comparing the view against the
 * stored fields.
 */
public class CourseDetailsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener, SeekBar.OnSeekBarChangeListener, PullToRefreshListView2.OnLoadMoreListener,
        LivePlayer2.PlayerStateListener, VideoPlayer.ProgressChangeListener {

    /**
     * Intent extra key for the course id. onCreate finishes at once when this extra is missing, so
     * every launch, including the series items opened from this screen, must set it.
     */
    public final static String ID = "id";
    private static final int REQUEST_CODE_MAIN_COM = 17;
    private static final int REQUEST_CODE_CHILD_COM = 18;
    private static final int REQUEST_CODE_AWARD = 19;
    private static final String COMMENT_EXTRA = "comment_extra";
    /**
     * Page-size threshold for checkLoadmore: a page of 10 or more rows turns on the load-more
     * footer, and anything smaller shows the no-more footer.
     */
    private static final int mCount = 10;
    /**
     * Same value as REQUEST_CODE_MAIN_COM, so a login result and a main-comment result fall into
     * the same case in onActivityResult.
     */
    private static final int LOGIN_REQUEST_CODE = 17;
    /**
     * The paid flows chain in pairs. AGREEMENT_CODE leads to TOPAY_CODE for a single course, and
     * SERIES_AGREEMENT_CODE leads to SERIES_TOPAY_CODE for a whole series.
     */
    private static final int TOPAY_CODE = 275;
    private static final int SERIES_AGREEMENT_CODE = 276;
    private static final int AGREEMENT_CODE = 274;
    private static final int SERIES_TOPAY_CODE = 277;
    /**
     * One-based comment page. It is reset to 1 after a refetch or a posted comment, and
     * showCommentViews clears mData only when it is 1.
     */
    int mPager = 1;
    private PullToRefreshListView2 mRefreshListView;
    /**
     * The same list instance is handed to CourseCommentAdapter, so any clear or addAll here must
     * be followed by notifyDataSetChanged.
     */
    private List<CourseComment> mData = new ArrayList<>();
    private ImageView mAvatar;
    private TextView mName;
    private TextView mHat;
    private TextView mState;
    private CourseCommentAdapter mAdapter;
    private View mNoCommentView;
    String mCourseId;
    private TextView mTitle;
    private TextView mContent;
    private TextView mFocusNum;
    private TextView declare_content;
    /**
     * Null until the first successful details fetch. Several click paths dereference it, and they
     * are reachable only because showViews attaches their listeners after it is set.
     */
    CourseDetails mDetails;

    private View mCoursePptMasking;
    TextView mCollectTitleView;
    ImageView mCollectionView;
    private ImageView mShareView;
    AlertDialog mDialog;
    private FrameLayout mPlayerContainer;
    View mVideo;
    private ImageView mVideoThumbnail;
    private SeekBar mSeekBar;
    private TextView mTotal;
    private TextView mCurrent;
    private ViewPager mVewPager;
    TextView mPptTitle;
    private View mBtnPraise;
    private TextView mBtnFocus;
    private boolean isDialogShow = false;
    private View mArrowLeft;
    private View mArrowRight;
    private TextView mCommentTitle = null;
    private View mPptLayout;
    private View mSeriesLayout;
    private View mBtnBack;
    private LinearLayout mCourseSeriesLayout;
    View mTitleLayout;
    private View mUserLayout;
    private View mBtnAward;
    AwardPersonView award_person;
    private View mPayLayout;
    private View mPayBtn;
    private TextView mPayText;
    /**
     * Set once the series purchase succeeds. finish then returns RESULT_OK to the caller.
     */
    private boolean mPaySeries;
    private View mBuySeriesBtn;
    private View mBuySeriesLayout;
    /**
     * When non-null at onResume, it is cleared and the reward flow is reopened after a short
     * delay.
     */
    String mReopenAwardPrice;
    /**
     * Screen-bright wake lock that is held only while the player reports state 2 or 3.
     */
    private PowerManager.WakeLock mWakeLock;
    private NetworkMonitor mReceiverCompat;
    /**
     * True while the video is in landscape fullscreen. onBackPressed and finish check it to leave
     * fullscreen before anything else.
     */
    private boolean mVideoFull = false;
    /**
     * Right margin of the progress bar before fullscreen added the navigation-bar height, so
     * clickZoom can restore it on exit.
     */
    private int mPanelRightMargin;
    private View mProgressLayout;
    VideoPlayer mPlayer;
    private View mStatusBar;
    /**
     * Becomes true once the user accepts playing on mobile data. After that the mobile-data prompt
     * is skipped for the rest of the activity's life.
     */
    boolean isMobilePlay;

    @Override
    protected void setStatusTextColor() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Snapshot of the logged-in user id. onResume compares against it to detect a login or
        // logout made on another screen.
        mUserid = UserManager.getInstance().getUserValue(this, "userid");
        getWindow().setBackgroundDrawableResource(R.color.black);
        setContentView(R.layout.activity_course_details);
        mCourseId = getIntent().getStringExtra(ID);
        // A missing course id leaves nothing to load, so the activity shows a toast and closes
        // before it registers any receiver or sends any request.
        if (mCourseId == null) {
            ToastUtil.showShortToast(this, "参数异常");
            finish();
            return;
        }
        setAppCommonTitle("课程详情");
        mReceiverCompat = new NetworkMonitor();
        mReceiverCompat.register(this);
        // The receiver listens only to the app's own network actions listed below. onDestroy
        // unregisters it.
        reciver = new CoruseNetWorkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalvotec.dkwg.NETWORK.ENABLE");
        filter.addAction("com.jalvotec.dkwg.NETWORK.DISABLE");
        filter.addAction("com.jalvotec.dkwg.NETWORK.WIFI.ENABLE");
        filter.addAction("com.jalvotec.dkwg.NETWORK.MOBILE.ENABLE");
        registerReceiver(reciver, filter);
        // First load. It shows an in-layout loading view, unlike the silent rereqHeaderData used
        // for later refreshes.
        reqHeaderData();
        mPager = 1;

        mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock is not reference-counted, so one release frees it however many times acquire
        // ran. onStateChange also checks isHeld before acquiring.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ":course details player");
        mWakeLock.setReferenceCounted(false);

    }
    private PowerManager mPowerManager;
    private NetworkTipDialog customTipNetWorkDialog;
    /**
     * Builds a fresh builder on each call, but the dialog is created only the first time, so later
     * calls reuse the first dialog and its listeners. Cancel pauses the player. OK records consent
     * in isMobilePlay and resumes only a player that is paused.
     */
    private void showTipNetWorkDialog() {
        NetworkTipDialog.Builder builder = new NetworkTipDialog.Builder(this);
        builder.setMessage("您正在使用手机网络,播放会消耗流量");
        builder.setNegativeButton(android.R.string.cancel, new NetworkTipDialog.OnClickListener() {
            @Override
            public boolean onClick(Dialog dialog, int which) {
                if (mPlayer != null) {
                    mPlayer.pause();
                }
                return true;
            }
        });
        builder.setPositiveButton(android.R.string.ok, new NetworkTipDialog.OnClickListener() {
            @Override
            public boolean onClick(Dialog dialog, int which) {
                isMobilePlay = true;
                if (mPlayer != null && (mPlayer.getState() == LivePlayer2.STATE_PAUSED)) {
                    mPlayer.resume();
                }
                return true;
            }
        });
        if (customTipNetWorkDialog == null) {
            customTipNetWorkDialog = builder.create();
        }
        if (!customTipNetWorkDialog.isShowing()) {
            customTipNetWorkDialog.show();
        }
    }

    @Override
    public void initViews() {
        findViewById(R.id.share_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.collect_layout).setVisibility(View.VISIBLE);
        mTitleLayout = findViewById(R.id.backLayout);
        mBtnVideoBack = findViewById(R.id.btn_video_back);
        mBtnVideoBack.setOnClickListener(this);
        mContentLayout = findViewById(R.id.content);
        mInfoLayout = findViewById(R.id.info_layout);
        mCollectTitleView = findViewById(R.id.collect_title);
        mCollectionView = findViewById(R.id.collect);
        mCollectionView.setImageResource(R.drawable.un_collection);
        mShareView = findViewById(R.id.share);
        mCollectionView.setVisibility(View.VISIBLE);
        ((View) mCollectionView.getParent()).setOnClickListener(this);
        mShareView.setVisibility(View.VISIBLE);
        mShareView.setColorFilter(Color.parseColor("#69696A"));
        mMenuLayout = findViewById(R.id.menu_layout);
        mVideoLayout = findViewById(R.id.video_layout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The player area takes a 16:9 frame of the screen width. For example, a width of 1080
        // gives 1080 * 9 / 16 = 607 after integer division.
        params.height = getScreenWidth() * 9 / 16;
        mVideoLayout.setLayoutParams(params);
        mPlayerContainer = findViewById(R.id.playerContainer);
        mPlayer = findViewById(R.id.player);
        mPlayer.setOnPlayerStateChangeListener(this);
        mPlayer.setOnProgressChangeListener(this);
        // The control panel (seek bar, times, zoom, play, back) is inflated apart from the player
        // and placed inside the player's own panel layout, so the player shows and hides it.
        View view = View.inflate(this, R.layout.include_video_player_panel, null);
        mSeekBar = view.findViewById(R.id.seekBar);
        mSeekBar.setOnSeekBarChangeListener(this);
        // Seeking stays off until onStateChange reports a state that allows it.
        mSeekBar.setEnabled(false);
        mCurrent = view.findViewById(R.id.current);
        mTotal = view.findViewById(R.id.total);
        mZoomBtn = view.findViewById(R.id.zoom_btn);
        mZoomBtn.setOnClickListener(this);
        mPlayBtn = view.findViewById(R.id.play_btn);
        mPlayBtn.setOnClickListener(this);
        mBtnBack = view.findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);
        mProgressLayout = view.findViewById(R.id.progress_layout);
        mStatusBar = view.findViewById(R.id.status_bar);
        mPlayer.getPanelLayout().addView(view);

        // From KitKat on, the back button is pushed below the status bar and the mStatusBar spacer
        // takes the status-bar height. This keeps the controls clear of the translucent status bar
        // in landscape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = DensityUtil.getStatusBarHeight(this);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBtnBack.getLayoutParams();
            layoutParams.topMargin += statusBarHeight;
            mBtnBack.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams2 = mStatusBar.getLayoutParams();
            layoutParams2.height = statusBarHeight;
            mStatusBar.setLayoutParams(layoutParams2);
        }


        mVideo = findViewById(R.id.video);
        mVideoThumbnail = findViewById(R.id.video_thumbnail);
        mRefreshListView = findViewById(R.id.pull_refresh_list);
        // Pull-to-refresh is turned off. Only the load-more footer that checkLoadmore controls is
        // used.
        mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mRefreshListView.getRefreshableView();
        mListView.setDividerHeight(0);
        mListView.setFocusable(false);
        mListView.setSelector(R.color.transparent);
        mListView.setOnItemLongClickListener(this);
        mListView.setDivider(null);
        View headerView = View.inflate(this, R.layout.include_course_details_header, null);
        View commentTitle = View.inflate(this, R.layout.include_comment_title, null);
        mCommentTitle = commentTitle.findViewById(R.id.comment_title);
        mUserLayout = headerView.findViewById(R.id.user_layout);
        mTitle = headerView.findViewById(R.id.title);
        mContent = headerView.findViewById(R.id.content);
        mState = headerView.findViewById(R.id.state);
        mHat = headerView.findViewById(R.id.hat);
        mName = headerView.findViewById(R.id.name);
        declare_content = headerView.findViewById(R.id.declare_content);
        mFocusNum = headerView.findViewById(R.id.focusNum);
        mBtnFocus = headerView.findViewById(R.id.btn_focus);
        mBtnPraise = headerView.findViewById(R.id.btn_praise);
        mBtnAward = headerView.findViewById(R.id.btn_award);
        // A reward setting of 1 shows both the award button and the row of reward avatars. Any
        // other value hides both.
        int reward = RewardPreferences.getReward(this, "course");
        mBtnAward.setVisibility(reward == 1 ? View.VISIBLE : View.GONE);
        mAvatar = headerView.findViewById(R.id.avatar);
        award_person = headerView.findViewById(R.id.award_person);
        award_person.setVisibility(reward == 1 ? View.VISIBLE : View.GONE);


        View seriesDetails = View.inflate(this, R.layout.include_course_series_details, null);

        mPptLayout = seriesDetails.findViewById(R.id.ppt_layout);
        mSeriesLayout = seriesDetails.findViewById(R.id.series_layout);
        mArrowLeft = seriesDetails.findViewById(R.id.arrow_left);
        mArrowLeft.setOnClickListener(this);
        mArrowRight = seriesDetails.findViewById(R.id.arrow_right);
        mArrowRight.setOnClickListener(this);
        mPptTitle = seriesDetails.findViewById(R.id.ppt_title);
        mVewPager = seriesDetails.findViewById(R.id.viewPager);
        mCoursePptMasking = seriesDetails
                .findViewById(R.id.course_ppt_masking);
        mCoursePptMasking.setOnClickListener(this);
        View viewPagerContainer = (View) mVewPager.getParent();
        ViewGroup.LayoutParams layoutParams = viewPagerContainer.getLayoutParams();
        // The slide pager is 0.56 of the screen width tall. For example, 1080 * 0.56 = 604.8,
        // which is truncated to 604.
        layoutParams.height = (int) (getScreenWidth() * 0.56f);
        viewPagerContainer.setLayoutParams(layoutParams);
        mCourseSeriesLayout = seriesDetails.findViewById(R.id.course_series_layout);

        mPayLayout = findViewById(R.id.pay_layout);
        mPayText = findViewById(R.id.pay_text);
        mPayBtn = findViewById(R.id.pay_btn);
        mBuySeriesLayout = findViewById(R.id.buy_series_layout);
        mBuySeriesBtn = findViewById(R.id.buy_series_btn);
        mBuySeriesBtn.setOnClickListener(this);

        // Header order sets the layout: course info, then slides and series, then the comment
        // title. EmptyAdapter lets the headers show before any comments arrive.
        mListView.addHeaderView(headerView);
        mListView.addHeaderView(seriesDetails);
        mListView.addHeaderView(commentTitle);
        mListView.setAdapter(new EmptyAdapter(this));
    }

    public void share(View v) {
        // Sharing does nothing until the details have loaded, because the title and summary come
        // from mDetails.
        if (mDetails == null) {
            return;
        }
        toShare(mDetails.note_title, mDetails.note_summry, mCourseId);
    }

    @Override
    public void onClick(View v) {
        if (v == mUserLayout) {
            RouterFacade.getInstance().openUri(this, UriUtils.buildDkwgLink("bigname?id=" + mDetails.note_authorid));
        } else if (mArrowLeft == v) {
            mVewPager.setCurrentItem(mVewPager.getCurrentItem() - 1);
        } else if (mArrowRight == v) {
            mVewPager.setCurrentItem(mVewPager.getCurrentItem() + 1);
        } else if (v == mPlayBtn) {
            // A playing, buffering or preparing player is paused. Otherwise playback needs a
            // network and, on mobile data without prior consent, the prompt. A paused player
            // resumes, an errored or idle one starts over, and any other state does nothing.
            if (mPlayer.getState() == LivePlayer2.STATE_PLAYING || mPlayer.getState() == LivePlayer2.STATE_BUFFERING || mPlayer.getState() == LivePlayer2.STATE_PREPARING) {
                mPlayer.pause();
            } else {
                if (NetworkUtil.isNetworkAvailable(this)) {
                    if (!isMobilePlay) {
                        if (NetworkUtil.isMobileConnected(this)) {
                            //移动网络
                            showTipNetWorkDialog();
                            return;
                        }
                    }
                    if (mPlayer.getState() == LivePlayer2.STATE_PAUSED) {
                        mPlayer.resume();
                    } else if (mPlayer.getState() == LivePlayer2.STATE_ERROR || mPlayer.getState() == LivePlayer2.STATE_IDLE) {
                        playVideo();
                    }
                } else {
                    showCusToast("当前没有可用的网络");
                }
            }
        } else if (v == mBtnBack || mBtnVideoBack == v) {
            finish();
        } else if (v == mZoomBtn) {
            clickZoom();
        } else if (v == mVideo) {
            if (!isMobilePlay) {
                if (NetworkUtil.isMobileConnected(this)) {
                    //移动网络
                    showTipNetWorkDialog();
                    return;
                }
            }
            playVideo();
        } else {
            if (!UserManager.getInstance().isLogin(this)) {
                Intent userLogin = new Intent(this, LoginActivity.class);
                startActivityForResult(userLogin, LOGIN_REQUEST_CODE);
                return;
            }
            if (v == mBtnAward) {
                toAward();
            } else if (v == mBtnPraise) {
                reqPraise();
            } else if (v == mBtnFocus) {
                // Following yourself is refused by comparing the author id with the stored user
                // id, before any request is sent.
                String bignameUserid = mDetails.note_authorid;
                String currentUserid = UserManager.getInstance().getUserValue(this, "userid");
                if (bignameUserid.equals(currentUserid)) {
                    ToastUtil.showShortToast(this, "不能关注自己");
                    return;
                }

                reqFocus();
            } else if (mCollectionView.getParent() == v) {
                reqCollect();
            } else if (v == mPayBtn) {
                toPay();
            } else if (v == mBuySeriesBtn) {
                toPaySeries();
            }
        }
    }

    private void toAward() {
        // When the config flag is "1", the author and certificate code go through ConfirmingHelper
        // first, and the award screen opens from its callback. A result under REQUEST_CODE_AWARD
        // also opens the award screen from onActivityResult. Either way the award screen reports
        // back under code 31.
        String open_reward_compliance = CacheUtils.getConfigStringOrNull(this, "open_reward_compliance");
        if ("1".equals(open_reward_compliance)) {
            String note_authorid = mDetails.note_authorid;
            String cert_code = mDetails.cert_code;
            ConfirmingHelper.confirmOrderWithoutIntent(this, note_authorid, cert_code, REQUEST_CODE_AWARD, new AgreementT() {
                @Override
                public void postAgreementT(String type, String url, Intent data) {
                    Intent intent1 = new Intent();
                    intent1.setClass(CourseDetailsActivity.this, AwardActivity.class);
                    startActivityForResult(intent1, 31);
                }
            });
        } else {
            Intent intent1 = new Intent();
            intent1.setClass(this, AwardActivity.class);
            startActivityForResult(intent1, 31);
        }
    }

    final void toPaySeries() {
        // The series can be paid only with coins. The one option's num is the coin balance
        // truncated to int, so "12.9" becomes 12, and an unparsable balance becomes 0 through
        // CoinFloat.
        ArrayList<PayChoose> enablePayModel = new ArrayList();
        PayChoose choose = new PayChoose();
        choose.description = "";
        choose.type = 1;
        choose.name = "牛币";
        float coinFloatNotNull = CoinFloat(UserManager.getInstance().getUserValue(this, "coin"));
        choose.num = (int) coinFloatNotNull;
        enablePayModel.add(choose);
        final CourseDetails.SeriesInfo seriesInfo = mDetails.series_info;
        // This check follows the option list but comes before the intent, so a course with no
        // series still builds the option and then stops with a toast.
        if (seriesInfo == null) {
            showCusToast("无法获取系列");
            return;
        }
        final Intent intent = new Intent();
        intent.putExtra("paychoosewindow_price", seriesInfo.price);
        intent.putExtra("paychoosewindow_pay_last", enablePayModel);
        intent.putExtra("paychoosewindow_cert_code", seriesInfo.author_cart_code);
        intent.putExtra("paychoosewindow_userid", seriesInfo.author_id);
        intent.putExtra("paychoosewindow_product_id", seriesInfo.id);
        // Product type 5 marks a series purchase. toPay sends 4 for a single course.
        intent.putExtra("paychoosewindow_type", 5);
        intent.putExtra("paychoosewindow_pay_title", seriesInfo.title);
        intent.putExtra("paychoosewindow_no_pay_text", "系列课程");
        // The callback launches PayChooseWindow directly. When the confirmation returns through
        // SERIES_AGREEMENT_CODE instead, onActivityResult forwards the returned intent to
        // PayChooseWindow under SERIES_TOPAY_CODE.
        ConfirmingHelper.confirmOrder(this, mDetails.note_authorid, mDetails.cert_code, intent, SERIES_AGREEMENT_CODE, new AgreementT() {
            @Override
            public void postAgreementT(String type, String url, Intent data) {
                intent.setClass(CourseDetailsActivity.this, PayChooseWindow.class);
                startActivityForResult(intent, SERIES_TOPAY_CODE);
            }
        });
    }

    private void toPay() {
        final Intent intent = new Intent();
        // The price is parsed with CoinFloat, so a missing or malformed note_price is sent as 0.
        intent.putExtra("paychoosewindow_price", CoinFloat(mDetails.note_price));
        intent.putExtra("paychoosewindow_pay_last", mDetails.enablePayModel);
        intent.putExtra("paychoosewindow_cert_code", mDetails.cert_code);
        intent.putExtra("paychoosewindow_userid", mDetails.note_authorid);
        intent.putExtra("paychoosewindow_product_id", mDetails.noteid);
        intent.putExtra("paychoosewindow_type", 4);
        intent.putExtra("paychoosewindow_pay_title", mDetails.note_title);
        intent.putExtra("paychoosewindow_no_pay_text", mDetails.noPayModelText);
        // With no payment options, codes 502, 503 and 100 show an explanatory dialog and stop. Any
        // other code falls through to confirmOrder with the empty option list.
        if (mDetails.enablePayModel.size() == 0) {
            if (mDetails.noPayModelCode == 502) {
                showDialog(mDetails.noPayModelText, (String) null);
                return;
            } else if (mDetails.noPayModelCode == 503) {
                showDialog(mDetails.noPayModelText, (String) null);
                return;
            } else if (mDetails.noPayModelCode == 100) {
                showDialog(getString(R.string.auth_user_tips), (String) null);
                return;
            }
        }
        ConfirmingHelper.confirmOrder(this, mDetails.note_authorid, mDetails.cert_code, intent, AGREEMENT_CODE, new AgreementT() {
            @Override
            public void postAgreementT(String type, String url, Intent data) {
                intent.setClass(CourseDetailsActivity.this, PayChooseWindow.class);
                startActivityForResult(intent, TOPAY_CODE);
            }
        });
    }

    /**
     * The share page address is the resolved path with the course id in place of %1s. RouterFacade
     * opens the link that SharePopupWindow builds from the title, summary and address.
     */
    public void toShare(String title, String content, String noteid) {
        RouterFacade.getInstance().openUri(this,
                SharePopupWindow.getShareLink(
                        title,
                        content,
                        String.format(UrlPrefixStore.getInstance().resolve("/static/mobile/note.html?id=%1s"), noteid),
                        "http://api.course-app.example/static/images/logo.png")
        );
    }

    @Override
    public void onStateChange(int state) {
        if (state == 2 || state == 3) {
            if (mWakeLock != null && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            }
        } else {
            if (mWakeLock != null) {
                mWakeLock.release();
            }
        }
        if (state == 3 || state == 2 || state == 1) {
            mPlayBtn.setImageResource(R.drawable.player_play);
        } else {
            mPlayBtn.setImageResource(R.drawable.player_pause);
        }

        if (state == 3 || state == 2 || state == 4) {
            mSeekBar.setEnabled(true);
        } else {
            mSeekBar.setEnabled(false);
        }
    }

    @Override
    public void onPanelVisibilityChange(int visibility) {
        if (visibility == View.VISIBLE) {
            mProgressLayout.clearAnimation();
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0.2f,
                    Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(mPlayer.getPanelWaitMs());
            animation.startNow();
            mProgressLayout.setAnimation(animation);
            mProgressLayout.invalidate();
        } else {
            mProgressLayout.clearAnimation();
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0.3f);
            animation.setDuration(mPlayer.getPanelWaitMs());
            animation.startNow();
            mProgressLayout.setAnimation(animation);
            mProgressLayout.invalidate();
        }
        if (mVideoFull) {
            if (visibility == View.VISIBLE) {
                setSystemUIVisible(true);
            } else {
                setSystemUIVisible(false);
            }
        }
    }

    @Override
    public void onProgressChange(int max, int progress) {
        mSeekBar.setMax(max);
        mSeekBar.setProgress(progress);
        mCurrent.setText(VideoPlayer.formatTime(progress));
        mTotal.setText(VideoPlayer.formatTime(max));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        if (fromUser) {
            float per = (float) progress / seekBar.getMax();
            int position = (int) (per * mPlayer.getDuration());
            mPlayer.seekTo(position);
            // Keeps the panel visible while the user is seeking.
            mPlayer.showPanel();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.i("SeekBar", "onStartTrackingTouch");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.i("SeekBar", "onStopTrackingTouch");
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Header and footer rows have no content view, so they get no menu. For comment rows a
        // copy popup is anchored on the text, and false is returned in both cases.
        final TextView content = view.findViewById(R.id.content);
        if (content == null) {
            return false;
        }
        final ContextMenuPopup menuPopup = new ContextMenuPopup(this, R.layout.include_menu_layout);
        menuPopup.inflate(R.menu.comment_menu, new MenuBuilder(this));
        menuPopup.setOrientation(LinearLayout.HORIZONTAL);
        menuPopup.setOnMenuItemClick(new ContextMenuPopup.OnMenuItemClick() {
            @Override
            public void onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.copy: {
                        ClipboardManager clipboard = (ClipboardManager) CourseDetailsActivity.this
                                .getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("comment",
                                content.getText());
                        clipboard.setPrimaryClip(clip);
                        ToastUtil.showShortToast(CourseDetailsActivity.this, "已复制到剪切板");
                    }
                    break;
                }
                menuPopup.dismiss();
            }
        });
        menuPopup.show(content);
        return false;
    }

    private View mMenuLayout;
    private View mInfoLayout;
    private LinearLayout mContentLayout;
    private ListView mListView;
    private ImageView mZoomBtn;
    private ImageView mPlayBtn;
    private View mBtnVideoBack;
    private View mVideoLayout;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Window window = getWindow();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mInfoLayout.setVisibility(View.GONE);
            mMenuLayout.setVisibility(View.GONE);
            mBtnVideoBack.setVisibility(View.GONE);
            mBtnBack.setVisibility(View.VISIBLE);
            // From Android M on, the status-bar spacer is left as it is in landscape. Older
            // versions show it to pad under the translucent status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            } else {
                mStatusBar.setVisibility(View.VISIBLE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // getScreenSize returns the width at index 0 and the height at index 1. Both are used
            // as fixed pixel sizes for the video area.
            int[] pix = DensityUtil.getScreenSize(this);
            int width = pix[0];
            int height = pix[1];
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            mVideoLayout.setLayoutParams(params);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mInfoLayout.setVisibility(View.VISIBLE);
            mMenuLayout.setVisibility(View.VISIBLE);

            mBtnVideoBack.setVisibility(View.VISIBLE);
            mBtnBack.setVisibility(View.GONE);
            mStatusBar.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = getScreenWidth() * 9 / 16;
            mVideoLayout.setLayoutParams(params);
        }
    }


    private void clickZoom() {
        // Entering fullscreen acts only when the requested orientation is portrait, and leaving
        // acts only from landscape or sensor landscape. The orientation request then triggers
        // onConfigurationChanged, which does the resizing.
        if (!mVideoFull) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                // Below API 19 the immersive flags do not exist, so the window-level fullscreen
                // flag hides the status bar instead.
                if (Build.VERSION.SDK_INT < 19) {
                    WindowManager.LayoutParams attr = getWindow().getAttributes();
                    attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    getWindow().setAttributes(attr);
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                // The navigation-bar height is added to the progress bar's right margin so the
                // controls are not covered in landscape. For example, a saved margin of 16 and a
                // bar of 126 give 142. The saved value is restored on exit.
                int i = DensityUtil.getNavigationBarHeight(this);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mProgressLayout.getLayoutParams();
                mPanelRightMargin = layoutParams.rightMargin;
                if (i > 0) {
                    layoutParams.rightMargin += i;
                    mProgressLayout.setLayoutParams(layoutParams);
                }
                mZoomBtn.setImageResource(R.drawable.video_zoom_out);
            }
        } else {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mProgressLayout.getLayoutParams();
                layoutParams.rightMargin = mPanelRightMargin;
                mProgressLayout.setLayoutParams(layoutParams);
                mZoomBtn.setImageResource(R.drawable.video_zoom_in);
                WindowManager.LayoutParams attr = getWindow().getAttributes();
                attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attr);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setSystemUIVisible(true);
            }
        }
        mVideoFull = !mVideoFull;
    }

    private void setSystemUIVisible(boolean show) {
        // Does nothing below KitKat. Showing keeps only the stable-layout flag. Hiding uses
        // immersive mode, where a swipe brings the bars back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (show) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_IMMERSIVE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    final void playVideo() {
        // The thumbnail is swapped for the player, and the video address comes from mDetails.
        // After a purchase that address is the one TOPAY_CODE stored.
        mVideo.setVisibility(View.GONE);
        mPlayer.setVisibility(View.VISIBLE);
        mPlayer.play(mDetails.note_video);
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only exits fullscreen. A second press leaves the screen.
        if (mVideoFull) {
            clickZoom();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // finish is overridden, so any finish call in fullscreen, including the back buttons and
        // the password dialog, only exits fullscreen and keeps the activity open. Otherwise a
        // series purchase is reported to the caller and playback is paused before closing.
        if (mVideoFull) {
            clickZoom();
        } else {
            if (mPaySeries) {
                setResult(RESULT_OK, new Intent());
            }
            if (mPlayer != null) {
                mPlayer.pause();
            }
            super.finish();
        }
    }

    @Override
    public void loadmore() {
        mPager++;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are handled separately. An OK under code 17 (login or main comment)
        // refetches the details, and an OK under REQUEST_CODE_AWARD opens the award screen. Every
        // other no-data result is ignored.
        if (data == null) {
            if (resultCode == RESULT_OK) {
                if (requestCode == REQUEST_CODE_MAIN_COM) {
                    rereqHeaderData();
                    mPager = 1;
                } else if (requestCode == REQUEST_CODE_AWARD) {
                    Intent intent = new Intent();
                    intent.setClass(this, AwardActivity.class);
                    startActivityForResult(intent, 31);
                }
            }
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 31 is the AwardActivity result. The coin balance is checked against the
                // chosen price before the reward is sent (CourseDetailsActivity$7).
                case 31: {
                    final String coin = data.getStringExtra("price_key");
                    CoinHelper.queryCoin(this, this, new CourseDetailsActivity$7(this, coin));
                    break;
                }
                case REQUEST_CODE_MAIN_COM:
                    // The comment text comes back under "key" and is posted as a top-level
                    // comment.
                    reqComment(true, data.getStringExtra("key"), null);
                    break;
                case REQUEST_CODE_CHILD_COM:
                    // A reply also carries its parent comment id under COMMENT_EXTRA.
                    reqComment(false, data.getStringExtra("key"), data.getStringExtra(COMMENT_EXTRA));
                    break;
                case REQUEST_CODE_AWARD: {
                    Intent intent = new Intent();
                    intent.setClass(this, AwardActivity.class);
                    startActivityForResult(intent, 31);
                    break;
                }
                case AGREEMENT_CODE: {
                    // The intent returned by the agreement screen is reused as the launch intent
                    // for PayChooseWindow.
                    data.setClass(this, PayChooseWindow.class);
                    startActivityForResult(data, TOPAY_CODE);
                    break;
                }
                case SERIES_AGREEMENT_CODE:
                    data.setClass(this, PayChooseWindow.class);
                    startActivityForResult(data, SERIES_TOPAY_CODE);
                    break;
                case TOPAY_CODE: {
                    // A single-course purchase is applied locally: access is granted, the video
                    // address comes from the pay result, and showViews hides the pay bar and makes
                    // the thumbnail playable without a refetch.
                    mDetails.authority = 1;
                    mDetails.note_video = data.getStringExtra("note_video");
                    showViews();
                    break;
                }
                case SERIES_TOPAY_CODE:
                    // Every series item is marked as owned in place. The series item click
                    // listeners read authority when clicked, so the strip opens the items without
                    // being rebuilt.
                    if (mDetails.series_info != null) {
                        mDetails.series_info.authority = 1;
                    }
                    List<CourseDetails.SeriesList> seriesLists = mDetails.items;
                    for (CourseDetails.SeriesList seriesList : seriesLists) {
                        seriesList.authority = 1;
                    }
                    mBuySeriesLayout.setVisibility(View.GONE);
                    mPaySeries = true;
                    break;

            }
        }


    }

    private void showCommentsTotalCount(int count) {
        // A count of 0 fills the title's placeholder with an empty string, and any other count is
        // wrapped, so 12 gives "(12)".
        if (mCommentTitle != null) {
            if (count == 0) {
                mCommentTitle.setText(getString(R.string.hot_comment_title, ""));
            } else {
                mCommentTitle.setText(getString(R.string.hot_comment_title, "(" + count + ")"));
            }
        }
    }

    /**
     * Returns 0 for a null or malformed string, because Float.valueOf throws and the exception is
     * caught and logged.
     */
    final float CoinFloat(String coin) {
        float f = 0;
        try {
            f = Float.valueOf(coin);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    final void reawardGive(final String price) {
        // Sends the chosen coin amount for this course and author. The loading dialog and price
        // are handed to the callback, which runs when the request finishes.
        Map<String, String> params = new HashMap<>();
        params.put("coinNum", price);
        params.put("type", "4");
        params.put("contentId", mDetails.noteid);
        params.put("bignameId", mDetails.note_authorid);

        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show("打赏中...");
        RewardHelper.giveReward(this, params, new CourseDetailsActivity$8(this, loadingDialog, price));
    }

    final void sortReward(Context context, String coin) {
        // Updates the cached reward list for the current user without a request. An existing entry
        // has the coin added, so "5" plus "3" becomes "8.0" through float string concatenation. A
        // missing entry is appended and the count string rises by one, so "4" becomes "5".
        try {
            RewardInfo rewardInfo = mDetails.rewardInfo;
            ArrayList<Reward> list = rewardInfo.list;
            String userid = UserManager.getInstance().getUserValue(context, "userid");
            String userIco = UserManager.getInstance().getUserValue(context, "userIco");
            String name = UserManager.getInstance().getUserValue(context, "userName");
            boolean has = false;
            for (Reward reward : list) {
                String id = reward.userid;
                if (id.equals(userid)) {
                    reward.coinNum = (parseFloat(coin) + parseFloat(reward.coinNum)) + "";
                    has = true;
                    break;
                }
            }
            if (!has) {
                Reward reward = new Reward();
                reward.coinNum = coin;
                reward.userIco = userIco;
                reward.userName = name;
                reward.userid = userid;
                list.add(reward);
                rewardInfo.count = (int) (parseFloat(rewardInfo.count) + 1) + "";
            }
            Collections.sort(list, new Comparator<Reward>() {
                @Override
                public int compare(Reward lhs, Reward rhs) {// 打赏排序 从大到小
                    // Sorts by amount, largest first. Unparsable amounts count as 0 and so sink to
                    // the end.
                    float lf = parseFloat(lhs.coinNum);
                    float rf = parseFloat(rhs.coinNum);
                    return lf > rf ? -1 : (lf == rf ? 0 : 1);
                }
            });
        } catch (Exception e) {
            // Any exception, such as a null reward list or an entry with a null userid, is
            // swallowed, which can leave the list partly updated.
            e.printStackTrace();
        }
    }

    /**
     * Lenient parse that maps null or malformed text to 0, used for reward amounts and counts.
     */
    final float parseFloat(String s) {
        try {
            return Float.parseFloat(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private String mUserid;
    private CoruseNetWorkChangeReceiver reciver;

    @Override
    protected void onResume() {
        super.onResume();
        // Compares the current user id with the snapshot, with null handled on both sides. For
        // example, a snapshot of null and a current id of "42" triggers a silent refetch, because
        // ownership and praise flags depend on the user.
        String userid = UserManager.getInstance().getUserValue(this, "userid");
        boolean logDif = true;
        if (mUserid == null) {
            logDif = userid != null;
        } else {
            logDif = !mUserid.equals(userid);
        }
        if (logDif) {
            rereqHeaderData();
            mUserid = userid;
        }
        // Reopens the reward flow 300 ms after returning, and only when a pending price was set.
        // onDestroy removes the callback.
        if (mReopenAwardPrice != null) {
            mReopenAwardPrice = null;
            handler.postDelayed(mAutoShowAwardWindow, 300);
        }
    }

    private Runnable mAutoShowAwardWindow = new Runnable() {
        @Override
        public void run() {
            // Login is checked again when the delayed task runs, because the user may have logged
            // out in between.
            if (UserManager.getInstance().isLogin(CourseDetailsActivity.this)) {
                toAward();
            }
        }
    };

    @EventTag
    final void reqHeaderData() {
        final LoadingDialog loadingDialog = new LoadingDialog(this, mContentLayout, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
        loadingDialog.show(getString(R.string.loading));
        Map<String, String> params = new HashMap<>();
        params.put("id", mCourseId);
        RequestProvider.getInstance().post(this, params, "/api/course/contentDetail.do", new RequestCallback<CourseDetails>(CourseDetails.class, loadingDialog) {

            @Override
            public void getData(CourseDetails data) {
                if (data != null) {
                    mDetails = data;
                    showViews();
                }
            }
        });
    }

    private void rereqHeaderData() {
        rereqHeaderData(null);
    }

    /**
     * Silent refetch with no loading view. The optional callback receives the same success or
     * failure after mDetails has been replaced and redrawn.
     */
    final void rereqHeaderData(final RequestCallback<CourseDetails> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", mCourseId);
        RequestProvider.getInstance().post(this, params, "/api/course/contentDetail.do", new RequestCallback<CourseDetails>(CourseDetails.class) {
            @Override
            public void getData(CourseDetails data) {
                if (data != null) {
                    mDetails = data;
                    showViews();
                }
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                if (callback != null) {
                    callback.onFailure(status, code, message, data);
                }
            }
        });
    }

    private void reqPraise() {
        // Praise succeeds when the raw response contains "success":true. The button becomes
        // selected, but its listener stays until the next showViews, which removes it once
        // mysatisfied is "1".
        AnalyticsUtils.sendCustomEvent("course_details_valued", 0, SettingActivity.class.getSimpleName(), null);
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show("点赞中...");
        Map<String, String> params = new HashMap<>();
        params.put("noteid", mCourseId);
        RequestProvider.getInstance().post(this, params, "/api/noteInterface/satisfy_set.do", new RequestCallback<String>(loadingDialog) {
            @Override
            public void getData(String data) {
                if (data != null && data.contains("\"success\":true")) {
                    mBtnPraise.setSelected(true);
                }

            }

        });
    }

    private void reqFocus() {
        // Follows the author with a PUT. On success only the button text and selection change.
        // mynoticed and the follower count in mDetails are left as they are until a refetch.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show("");
        Map<String, String> params = new HashMap<>();
        params.put("userid", mDetails.note_authorid);
        RequestProvider.getInstance().put(this, params, "/api/bigname/notice.do", new RequestCallback<String>(loadingDialog) {
            @Override
            public void getData(String data) {
                if (data != null && data.contains("\"success\":true")) {
                    mBtnFocus.setText("已关注");
                    mBtnFocus.setSelected(true);
                } else {
                    showCusToast("关注失败");
                }
            }
        });
    }

    private void reqCollect() {
        // The endpoint depends on the current mycollected flag: 1 cancels and anything else
        // collects. On success the flag and icon tint are flipped locally, and only collecting
        // shows a toast.
        AnalyticsUtils.sendCustomEvent("course_details_collection", 0, SettingActivity.class.getSimpleName(), null);
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show("");
        Map<String, String> params = new HashMap<>();
        params.put("noteid", mCourseId);
        String uri;
        if (mDetails.mycollected == 1) {
            uri = "/api/noteInterface/cancel_collect.do";
        } else {
            uri = "/api/noteInterface/collect.do";
        }
        RequestProvider.getInstance().post(this, params, uri, new RequestCallback<String>(loadingDialog) {
            @Override
            public void getData(String data) {
                if (data != null && data.contains("\"success\":true")) {
                    if (mDetails.mycollected == 1) {
                        mCollectTitleView.setSelected(false);
                        mCollectionView.setColorFilter(Color.parseColor("#69696A"));
                        mDetails.mycollected = 0;
                    } else {
                        mCollectTitleView.setSelected(true);
                        mCollectionView.setColorFilter(getResources().getColor(R.color.app_theme_color));
                        mDetails.mycollected = 1;
                        showCusToast("收藏成功");
                    }
                }

            }
        });
    }

    private void reqComment(boolean mainComment, String comment, String parentCommentid) {
        // Comment level "1" is a top-level comment and "2" is a reply, and only replies carry the
        // parent id. On success the page resets and the details are fetched again.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show("评论中...");
        Map<String, String> params = new HashMap<>();
        params.put("noteid", mCourseId);
        params.put("commentLev", mainComment ? "1" : "2");
        if (!mainComment) {
            params.put("parentCommentid", parentCommentid);
        }
        params.put("commentContent", comment);
        RequestProvider.getInstance().put(this, params, "/api/noteInterface/saveComment.do", new RequestCallback<String>(loadingDialog) {
            @Override
            public void getData(String data) {
                if (data != null && data.contains("\"success\":true")) {
                    mPager = 1;
                    rereqHeaderData();
                }

            }
        });
    }

    /**
     * One ImageView per slide, created in showSeriesCourse and reused by position, with the image
     * loaded on each instantiate. Tapping a slide opens the preview route with its image address
     * appended.
     */
    static class PPTAdapter extends PagerAdapter {
        Context mContext;
        private List<View> mBannerViews;
        ArrayList<String> mBannersBean;

        PPTAdapter(Context context,
                   List<View> bannerViews, ArrayList<String> bannersBean) {
            mContext = context;
            this.mBannerViews = bannerViews;
            this.mBannersBean = bannersBean;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Because getCount is the view count, the position is always below the size and the
            // modulo leaves it unchanged.
            int pos = position % mBannerViews.size();
            container.removeView(mBannerViews.get(pos));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mBannerViews.get(position);
            container.addView(view);
            ImageView imageView = (ImageView) view;
            final String url = mBannersBean.get(position);
            ImageLoader.with(mContext)
                    .load(url, imageView, R.drawable.pretermitban);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterFacade.getInstance().openUri(mContext, UriUtils.buildDkwgLink("previewImg?urls=" + url));
                }
            });
            return mBannerViews.get(position);
        }

        @Override
        public int getCount() {
            return mBannerViews.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }

    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            mPptTitle.setText((arg0 + 1) + "/" + mVewPager.getAdapter().getCount());

            if (mDetails.authority != 1) {
                mCoursePptMasking
                        .setVisibility(arg0 == 0 ? View.VISIBLE : View.GONE);
            }

            mArrowLeft.setVisibility(arg0 == 0 ? View.GONE : View.VISIBLE);
            mArrowRight
                    .setVisibility(arg0 == mVewPager.getAdapter().getCount() - 1 ? View.GONE
                            : View.VISIBLE);
        }
    };

    final void showViews() {
        // Single redraw from mDetails, called after each fetch and after a single-course purchase.
        // It also attaches the click listeners that depend on loaded data.
        if (mDetails == null) {
            return;
        }
        mBtnVideoBack.setVisibility(View.VISIBLE);
        ImageLoader.with(this).load(mDetails.note_img, mVideoThumbnail, R.drawable.course_default_image);
        mTitle.setText(mDetails.note_title);
        mContent.setText(mDetails.note_summry);
        mHat.setText(mDetails.user_title);
        declare_content.setText(mDetails.declare_content);
        mName.setText(mDetails.note_author_name);
        mFocusNum.setText(NumberFormatter.formatWan(mDetails.noticer_nums) + "人关注");
        ImageLoader.with(this)
                .load(getApplicationContext(), mDetails.author_ico, mAvatar, R.drawable.default_person_avatar);
        // A missing or malformed timestamp parses to 0 before formatting.
        String formatDateTime = DateUtils.formatDateTime(parseLong(mDetails.note_time));
        String date = formatDateTime.trim();
        mState.setText(date);
        Drawable drawable = getResources().getDrawable(R.drawable.time_icon);
        // Fixed bounds are needed because setCompoundDrawables draws nothing without them: a 12dp
        // square icon offset 1dp down.
        drawable.setBounds(0, ScreenUtil.dp2px(this, 1), ScreenUtil.dp2px(this, 12), ScreenUtil.dp2px(this, 13));
        mState.setCompoundDrawables(drawable, null, null, null);
        mState.setCompoundDrawablePadding(ScreenUtil.dp2px(this, 4));
        if (mDetails.mycollected == 1) {
            mCollectTitleView.setSelected(true);
            mCollectionView.setColorFilter(getResources().getColor(
                    R.color.app_theme_color));
        } else {
            mCollectTitleView.setSelected(false);
            mCollectionView.setColorFilter(Color.parseColor("#69696A"));
        }
        mShareView.setImageResource(R.drawable.share_svg);

        // A password course without access shows the password dialog and keeps the pay bar and
        // thumbnail as they were. Otherwise access 1 hides the pay bar and enables playback, and
        // any other value shows the pay bar with the server text. Both of these close an open
        // password dialog.
        if (mDetails.password_course == 1 && mDetails.authority == 0) {
            showCheckInDialog();
        } else {
            if (mDetails.authority == 1) {
                mPayLayout.setVisibility(View.GONE);
                mVideo.setOnClickListener(this);
                if (mDialog != null) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }

            } else {
                mPayBtn.setOnClickListener(this);
                mPayLayout.setVisibility(View.VISIBLE);
                mPayText.setText(mDetails.payText);
                if (mDialog != null) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }

            }
        }


        CourseDetails.SeriesInfo seriesInfo = mDetails.series_info;
        if (seriesInfo != null) {
            // The series buy bar shows only when a series exists and is not yet owned.
            mBuySeriesLayout.setVisibility(seriesInfo.authority == 1 ? View.GONE : View.VISIBLE);
        } else {
            mBuySeriesLayout.setVisibility(View.GONE);
        }

        // A praised course or followed author loses its click listener, so repeat requests cannot
        // be sent from the button.
        if ("1".equals(mDetails.mysatisfied)) {
            mBtnPraise.setSelected(true);
            mBtnPraise.setOnClickListener(null);
        } else {
            mBtnPraise.setSelected(false);
            mBtnPraise.setOnClickListener(this);
        }
        if ("1".equals(mDetails.mynoticed)) {
            mBtnFocus.setSelected(true);
            mBtnFocus.setText("已关注");
            mBtnFocus.setOnClickListener(null);
        } else {
            mBtnFocus.setSelected(false);
            mBtnFocus.setText("加关注");
            mBtnFocus.setOnClickListener(this);
        }
        mUserLayout.setOnClickListener(this);
        mBtnAward.setOnClickListener(this);
        award_person.setBignameId(mDetails.note_authorid, mDetails.noteid, "4");
        award_person.setImages(mDetails.rewardInfo);
        showSeriesCourse();
    }

    /**
     * Not stacked: an open dialog is left alone. The dialog cannot be cancelled by touch, the back
     * key closes the whole activity, and the first press of the search key is consumed.
     */
    private void showCheckInDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                return;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = View.inflate(this, R.layout.dialog_course_detail_checkin, null);

        final TextView error = inflate.findViewById(R.id.error);
        PwInPutView checkView = inflate.findViewById(R.id.checkView);
        builder.setView(inflate);
        builder.setCancelable(false);
        mDialog = builder.show();
        isDialogShow = true;
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN
                            && event.getRepeatCount() == 0) {
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    return true;
                }
                return false;
            }
        });
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The input view reports the entered password to a handler that gets the error label. The
        // delete button leaves the screen.
        checkView.setOnInPutListener(new CourseDetailsActivity$18(this, error));
        checkView.setOnSingleDownListener(new PasswordLoginCheckListener(this));
        inflate.findViewById(R.id.delete).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    final void checkPassword(final TextView error_view, String pwd, final AlertDialog dialog) {
        // Checks the password with a PUT. On success the dialog closes and a full fetch with the
        // loading view follows. On failure the server message is shown in the dialog, and a null
        // result leaves the label as it was.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show("验证中...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("noteid", mCourseId);
        params.put("password", pwd);
        RequestProvider.getInstance().put(this, params, "/api/noteInterface/checkPassword.do", new RequestCallback<CommonResult>(CommonResult.class, loadingDialog) {
            @Override
            public void getData(CommonResult result) {
                if (result != null && result.success) {
                    dialog.dismiss();
                    reqHeaderData();
                } else {
                    if (result != null) {
                        error_view.setText(result.msg);
                    }
                }
            }
        });
    }

    private void showSeriesCourse() {
        // ppts and items must be non-null, since size() is called on both. With no slides the page
        // listener is removed. Otherwise a new adapter is built on each redraw, and the title
        // starts at "1/n".
        if (mDetails.ppts.size() == 0) {
            mPptLayout.setVisibility(View.GONE);
            mVewPager.setOnPageChangeListener(null);
        } else {
            mPptLayout.setVisibility(View.VISIBLE);
            mCoursePptMasking
                    .setVisibility(mDetails.authority == 1 ? View.GONE : View.VISIBLE);
            mVewPager.setOnPageChangeListener(mOnPageChangeListener);
            List<View> views = new ArrayList<View>();
            ArrayList<String> images = new ArrayList<String>();
            int pptSize = mDetails.ppts.size();
            for (int i = 0; i < pptSize; i++) {
                CourseDetails.PPT ppt = mDetails.ppts.get(i);
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                views.add(imageView);
                images.add(ppt.pptImage);
            }
            PPTAdapter adapter = new PPTAdapter(this, views, images);
            mVewPager.setAdapter(adapter);
            mPptTitle.setText("1" + "/" + pptSize);
        }
        List<CourseDetails.SeriesList> seriesLists = mDetails.items;
        if (seriesLists.size() == 0) {
            mSeriesLayout.setVisibility(View.GONE);
        } else {
            mSeriesLayout.setVisibility(View.VISIBLE);
            showCourseSeries(seriesLists);
        }
    }

    private void showCourseSeries(List<CourseDetails.SeriesList> seriesLists) {
        // When the row count already matches, the existing rows are kept and only the highlight
        // moves. Otherwise all rows are rebuilt. scrollX holds the child index of the current
        // course, not pixels, and stays 0 when the course is not in the list.
        final int courseNum = 9;
        int scrollX = 0;
        if (seriesLists.size() == mCourseSeriesLayout.getChildCount()) {
            for (int i = 0; i < seriesLists.size(); i++) {
                CourseDetails.SeriesList seriesList = seriesLists.get(i);
                TextView name = mCourseSeriesLayout.getChildAt(i).findViewById(R.id.name);
                if (seriesList.id.equals(mCourseId)) {
                    name.setTextColor(getResources().getColor(R.color.app_theme_color));
                    scrollX = i;
                } else {
                    name.setTextColor(getResources().getColor(R.color.black));
                }
            }
        } else {
            mCourseSeriesLayout.removeAllViews();
            // Cards are 84dp tall and 1.7 times as wide: at a density of 3, 252 px tall gives 428
            // px wide after truncation.
            int height = DensityUtil.dip2px(this, 84f);
            int width = (int) (height * 1.7);
            for (int i = 0; i < seriesLists.size(); i++) {
                final CourseDetails.SeriesList seriesList = seriesLists.get(i);
                View inflate = View.inflate(this, R.layout.item_course_series, null);
                TextView name = inflate.findViewById(R.id.name);
                TextView tag = inflate.findViewById(R.id.tag);
                TextView read_num = inflate.findViewById(R.id.read_num);
                name.setText(seriesList.title);
                // A trial item always shows the trial tag. Otherwise the server sign is shown when
                // it is non-empty and hidden when it is null or empty.
                if (seriesList.isTryPlay == 1) {
                    tag.setVisibility(View.VISIBLE);
                    tag.setText("试看");
                } else if (seriesList.sign == null || "".equals(seriesList.sign)) {
                    tag.setVisibility(View.GONE);
                } else {
                    tag.setVisibility(View.VISIBLE);
                    tag.setText(seriesList.sign);
                }
                read_num.setText(NumberFormatter.formatWan(
                        seriesList.playNum) + "人看过");
                View container = inflate.findViewById(R.id.container);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                // The first card gets the wider page margin on the left, and index 9 gets it on
                // the right. Every other card, including any after index 9, gets 4dp on both
                // sides.
                if (i == 0) {
                    layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.home_topic_margin);
                    layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.margin_4dp);
                } else if (i == courseNum) {
                    layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.home_topic_margin);
                    layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.margin_4dp);
                } else {
                    layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.margin_4dp);
                    layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.margin_4dp);
                }
                container.setLayoutParams(layoutParams);
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the item as a new instance of this screen only when it is owned or
                        // a trial. Otherwise a toast asks for a purchase.
                        if (seriesList.authority == 1 || seriesList.isTryPlay == 1) {
                            Intent i1 = new Intent(CourseDetailsActivity.this,
                                    CourseDetailsActivity.class);
                            i1.putExtra(CourseDetailsActivity.ID, seriesList.id);
                            startActivity(i1);
                        } else {
                            showCusToast("需要购买对应课程才能跳转");
                        }
                    }
                });
                mCourseSeriesLayout.addView(inflate);
                if (seriesList.id.equals(mCourseId)) {
                    name.setTextColor(getResources().getColor(R.color.app_theme_color));
                    scrollX = i;
                }
            }
        }

        // Asks the HorizontalScrollView to bring the current course's card into view.
        View view = mCourseSeriesLayout.getChildAt(scrollX);
        ((HorizontalScrollView) mCourseSeriesLayout.getParent()).requestChildFocus(mCourseSeriesLayout, view);
    }


    /**
     * Only the right button acts, and only when a callback is given. The left button just closes.
     */
    void showDialog(String title, final OnDialogCallback callback) {
        new ConfirmDialog.ConfirmDialogBuilder(this)
                .setMessage(title)
                .setBtnClickCallback(new ConfirmDialog.BtnClickCallback() {
                    @Override
                    public void onLeftBtnClick() {
                    }

                    @Override
                    public void onRightBtnClick() {
                        if (callback != null) {
                            callback.onCallback();
                        }
                    }
                }).create().show();
    }

    interface OnDialogCallback {
        void onCallback();
    }

    private void refreshComplete() {
        mRefreshListView.onRefreshComplete(500);
    }

    /**
     * size is the number of rows in the page just fetched. For example, 10 keeps load-more on, and
     * 7 shows the no-more footer, which has empty text when there are no comments at all.
     */
    private void checkLoadmore(int size) {
        if (size >= mCount) {
            mRefreshListView.setRefreshViewLoadMore(this);
            mRefreshListView.showLoadMoreFooter();
        } else {
            if (mData.size() == 0) {
                mRefreshListView.showNoMoreFooter("");
            } else {
                mRefreshListView.showNoMoreFooter();
            }
            mRefreshListView.setRefreshViewLoadMore(null);
        }
    }

    private void showCommentViews(CommentEntity datas) {
        // Page 1 replaces the list and later pages append. Duplicates from overlapping pages are
        // then removed. A null response skips the update but still refreshes the adapter and
        // footer.
        if (datas != null) {
            showCommentsTotalCount(datas.total);
            if (mPager == 1) {
                mData.clear();
            }
            mData.addAll(datas.list);
            filterData();
        }

        // The comment adapter is created on the first call and replaces the EmptyAdapter. Later
        // calls only notify it, since it shares mData.
        if (mAdapter == null) {
            mAdapter = new CourseCommentAdapter(this, mData);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // The empty-state footer is always removed and then re-added only while there are no
        // comments, so at most one is attached.
        mListView.removeFooterView(mNoCommentView);
        if (mData.size() == 0) {
            mNoCommentView = View.inflate(this, R.layout.include_no_comment_tips, null);
            mListView.addFooterView(mNoCommentView, null, false);
        }
    }

    // 按评论id去重，保留原有顺序
    private void filterData() {
        // A later duplicate keeps the first one's position but replaces its object, so [a1, b, a2]
        // becomes [a2, b].
        if (mData != null && mData.size() > 0) {
            Map<String, CourseComment> mTempData = new LinkedHashMap<>();
            for (CourseComment datum : mData) {
                mTempData.put(datum.id, datum);
            }
            List<CourseComment> mTempList = new ArrayList<>();
            Set<String> keySet = mTempData.keySet();
            for (String str : keySet) {
                mTempList.add(mTempData.get(str));
            }
            mData.clear();
            mData.addAll(mTempList);
        }
    }

    /**
     * Returns 0 for a null or malformed timestamp instead of throwing.
     */
    private long parseLong(String timeStamp) {
        try {
            return Long.parseLong(timeStamp);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down what onCreate set up: the network monitor, the wake lock, the player, the
        // delayed reward task and the broadcast receiver.
        if (mReceiverCompat != null) {
            mReceiverCompat.unregister(this);
        }
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        mPlayer.release();
        mWakeLock = null;
        handler.removeCallbacks(mAutoShowAwardWindow);
        if (reciver != null) {
            unregisterReceiver(reciver);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback pauses whenever the screen is no longer visible.
        mPlayer.pause();
    }

    /**
     * With a link, the right button opens it through the router. With a null link, both buttons do
     * nothing beyond closing the dialog.
     */
    private void showDialog(String title, final String link) {
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(this);
        builder.setMessage(title);
        if (link != null) {
            builder.setBtnClickCallback(new ConfirmDialog.BtnClickCallback() {
                @Override
                public void onLeftBtnClick() {
                }

                @Override
                public void onRightBtnClick() {
                    RouterFacade.getInstance().openUri(CourseDetailsActivity.this, link);
                }
            });
        } else {
            builder.setBtnClickCallback(new ConfirmDialog.BtnClickCallback() {
                @Override
                public void onLeftBtnClick() {
                }

                @Override
                public void onRightBtnClick() {
                }
            });
        }
        builder.create().show();
    }

    /**
     * Inner class, so it can use the activity's request codes. Its list is the activity's mData.
     * Praise and reply counts are drawn from the comment model on each bind.
     */
    class CourseCommentAdapter extends ArrayAdapter<CourseComment> {

        Context mContext;
        private List<CourseComment> mData;
        private Rect mRect;
        private Drawable mDrawableComment;

        private CourseCommentAdapter(Context context, int resource, List<CourseComment> datas) {
            super(context, resource, datas);
            mContext = context;
            mData = datas;
            // The reply icon and its bounds are created once and shared by every row.
            mRect = new Rect(0, ScreenUtil.dp2px(mContext, 1), ScreenUtil.dp2px(mContext, 14.5f), ScreenUtil.dp2px(mContext, 15.5f));
            mDrawableComment = mContext.getResources().getDrawable(R.drawable.course_comment_icon);
            mDrawableComment.setBounds(mRect);
        }

        public CourseCommentAdapter(Context context, List<CourseComment> datas) {
            this(context, 0, datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_course_details, null);
            }

            // ViewFinder caches the lookups on the recycled row, so each bind avoids repeated
            // findViewById calls.
            ImageView coverView = ViewFinder.findCachedView(convertView, R.id.avatar);
            TextView nameView = ViewFinder.findCachedView(convertView, R.id.name);
            TextView timeView = ViewFinder.findCachedView(convertView, R.id.time);
            TextView praiseView = ViewFinder.findCachedView(convertView, R.id.praise);
            TextView commentView = ViewFinder.findCachedView(convertView, R.id.comment);
            TextView contentView = ViewFinder.findCachedView(convertView, R.id.content);
            ImageView mVip = ViewFinder.findCachedView(convertView, R.id.vip);
            LinearLayout commentLayout = ViewFinder.findCachedView(convertView, R.id.comment_layout);
            final CourseComment c = mData.get(position);
            mVip.setVisibility(c.vipStatus == 1 ? View.VISIBLE : View.GONE);

            ImageLoader.with(mContext)
                    .load(mContext, c.commenterIco, coverView, R.drawable.default_person_avatar);
            nameView.setText(c.commenterName);
            timeView.setText(DateUtils.formatDateTime(c.createTime));
            praiseView.setText("" + c.bestNum);

            // The reply count shown is the number of replies in lastComments.
            commentView.setText("" + c.lastComments.size());
            contentView.setText(c.commentContent);
            Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.course_details_praise_selector);
            drawable1.setBounds(0, ScreenUtil.dp2px(mContext, 0.5f), ScreenUtil.dp2px(mContext, 12.3f), ScreenUtil.dp2px(mContext, 13.3f));
            praiseView.setCompoundDrawables(drawable1, null, null, null);
            praiseView.setCompoundDrawablePadding(ScreenUtil.dp2px(mContext, 2.5f));
            commentView.setCompoundDrawables(mDrawableComment, null, null, null);
            commentView.setCompoundDrawablePadding(ScreenUtil.dp2px(mContext, 2));
            // The praise listener is set only for comments not yet praised. For praised comments
            // the listener is cleared, so a recycled row drops one from an earlier comment.
            if (c.iBest == 1) {
                praiseView.setSelected(true);
                praiseView.setOnClickListener(null);
            } else {
                praiseView.setSelected(false);
                praiseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reqPraise(c);
                    }
                });
            }
            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A guest is sent to login with startActivity, so no result comes back. A
                    // logged-in user opens the reply screen for this comment, and the result
                    // returns to the activity under REQUEST_CODE_CHILD_COM. mContext must be a
                    // BaseActivity for the cast.
                    if (!UserManager.getInstance().isLogin(mContext)) {
                        Intent userLogin = new Intent(mContext, LoginActivity.class);
                        (mContext).startActivity(userLogin);
                        return;
                    }
                    Intent childComment = new Intent(mContext, ChildCommentActivity.class);
                    childComment.putExtra(ChildCommentActivity.ID, c.id);
                    childComment.putExtra(ChildCommentActivity.CONTENT, c.commentContent);
                    childComment.putExtra("nickname", TextUtils.isEmpty(c.commenterName) ? "" : c.commenterName);
                    ((BaseActivity) mContext).startActivityForResult(childComment, REQUEST_CODE_CHILD_COM);
                }
            });

            if (c.lastComments.size() > 0) {
                commentLayout.setVisibility(View.VISIBLE);
                commentLayout.setPadding(ScreenUtil.dp2px(mContext, 10), 0, ScreenUtil.dp2px(mContext, 10), 0);
            } else {
                commentLayout.setVisibility(View.GONE);
            }
            // Reply lines are rebuilt on every bind, because a recycled row may still hold lines
            // from another comment. Only the last line gets a bottom margin.
            commentLayout.removeAllViews();
            for (int i = 0; i < c.lastComments.size(); i++) {
                final CourseComment comment = c.lastComments.get(i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = ScreenUtil.dp2px(mContext, 4.5f);
                if (i == c.lastComments.size() - 1) {
                    params.bottomMargin = ScreenUtil.dp2px(mContext, 4.5f);
                }
                TextView textView = new TextView(mContext);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                textView.setLineSpacing(ScreenUtil.dp2px(mContext, 1.3f), 1.1f);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(comment.commenterName + "：" + comment.commentContent);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#507daf"));
                // The colour span covers the name plus the one-character colon, so "Ann" colours
                // characters 0 to 3, which spell "Ann：".
                spannableStringBuilder.setSpan(colorSpan, 0, comment.commenterName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableStringBuilder);
                commentLayout.addView(textView, params);

            }

            return convertView;
        }

        final void reqPraise(final CourseComment c) {
            // Praises a comment with no loading view. On success the model is updated in place
            // (flag set and count increased by one) and the list is redrawn.
            Map<String, String> params = new HashMap<>();
            params.put("commentid", c.id);
            RequestProvider.getInstance().post(mContext, params, "/api/noteInterface/setAgree.do", new RequestCallback<String>() {
                @Override
                public void getData(String data) {
                    if (data != null && data.contains("\"success\":true")) {
                        c.iBest = 1;
                        c.bestNum += 1;
                        notifyDataSetChanged();
                    }

                }

            });
        }
    }

    public class CoruseNetWorkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored until the details load. Only the disable action shows a
            // toast. Switching to mobile data pauses the player and shows the prompt, unless
            // consent was already given or the player is idle.
            if (mDetails == null) return;
            if ("com.jalvotec.dkwg.NETWORK.ENABLE".equals(intent.getAction())) {
            } else if ("com.jalvotec.dkwg.NETWORK.DISABLE".equals(intent.getAction())) {
                ToastUtil.showShortToast(context, "网络连接已断开");
            } else if ("com.jalvotec.dkwg.NETWORK.MOBILE.ENABLE".equals(intent.getAction())) {
                if (isMobilePlay || mPlayer.getState() == LivePlayer2.STATE_IDLE) return;
                mPlayer.pause();
                showTipNetWorkDialog();
            } else if ("com.jalvotec.dkwg.NETWORK.WIFI.ENABLE".equals(intent.getAction())) {
            }
        }
    }
}
