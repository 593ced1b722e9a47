/*
 * Runs one course's detail screen: a video player with its own control panel, course and author
 * info, an optional slide pager and series strip, purchase bars, and comment headers inside a
 * pull-to-refresh list. onCreate reads the course id and starts the header request, whose result
 * lands in mDetails; showViews redraws from it, so praise, focus and collect each end by
 * re-requesting the header. Purchase and reward flows chain through onActivityResult by request
 * code, each result opening the next screen or updating mDetails locally. Player callbacks drive
 * the play button, seek bar and a wake lock, while clickZoom, onConfigurationChanged and finish
 * handle landscape fullscreen.
 */
package com.jalvotec.note.activity;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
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
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.note.R;
import com.jalvotec.note.action.ActionRouter;
import com.jalvotec.note.activity.setting.SettingActivity;
import com.jalvotec.note.activity.user.LoginTypeActivity;
import com.jalvotec.note.adapter.CourseListAdapter;
import com.jalvotec.note.manager.UserManager;
import com.jalvotec.note.entity.CommentEntity;
import com.jalvotec.note.entity.CourseComment;
import com.jalvotec.note.entity.CourseDetails;
import com.jalvotec.note.entity.PayChoose;
import com.jalvotec.note.entity.Reward;
import com.jalvotec.note.entity.RewardInfo;
import com.jalvotec.note.purchase.AskDialogHelper;
import com.jalvotec.note.purchase.AskPermissionChecker;
import com.jalvotec.note.purchase.RewardRequest;
import com.jalvotec.note.http.ApiUrlBuilder;
import com.jalvotec.note.http.ErrorCode;
import com.jalvotec.note.http.HttpCallback;
import com.jalvotec.note.http.HttpClient;
import com.jalvotec.note.http.HttpResult;
import com.jalvotec.note.http.JsonCallback;
import com.jalvotec.note.util.BroadcastCompat;
import com.jalvotec.note.util.ConfigUtil;
import com.jalvotec.note.util.DateUtil;
import com.jalvotec.note.util.DensityUtil;
import com.jalvotec.note.util.LoadingDialog;
import com.jalvotec.note.util.MainThread;
import com.jalvotec.note.util.NetworkUtil;
import com.jalvotec.note.util.NumberFormatUtil;
import com.jalvotec.note.util.PreferenceUtil;
import com.jalvotec.note.util.ScreenUtils;
import com.jalvotec.note.util.StatisticsUtil;
import com.jalvotec.note.util.ViewHolder;
import com.jalvotec.note.util.glide.ImageLoader;
import com.jalvotec.note.view.AwardPersonView;
import com.jalvotec.note.view.ConfirmDialog;
import com.jalvotec.note.view.LivePlayer2;
import com.jalvotec.note.view.NetworkTipDialog;
import com.jalvotec.note.view.VideoPlayer;
import com.jalvotec.note.view.menu.OptionMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CourseDetailsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener, SeekBar.OnSeekBarChangeListener, PullToRefreshListView2.OnLoadMoreListener, LivePlayer2.PlayerPanelListener, VideoPlayer.PlayerStateListener {

    private PowerManager mPowerManager;
    /**
     * Created in onCreate as a non-reference-counted lock, so a single release undoes any number
     * of acquires; onStateChange acquires and releases it, and onDestroy releases it and then sets
     * it to null.
     */
    private PowerManager.WakeLock mWakeLock = null;

    /**
     * Request code for the series payment screen; a RESULT_OK with data marks every series item as
     * bought and makes finish report RESULT_OK.
     */
    private static final int SERIES_TOPAY_CODE = 277;// 跳转到支付系列课程
    /**
     * Request code for the agreement step of a series purchase; its returned Intent is reused to
     * open PayChooseWindow under SERIES_TOPAY_CODE.
     */
    private static final int SERIES_AGREEMENT_CODE = 276;// 跳转到屏蔽方弹框支付系列课程

    /**
     * Request code for single-course payment; its result supplies the playable video address under
     * "note_video".
     */
    private static final int TOPAY_CODE = 275; // 跳转到支付
    /**
     * Request code for the agreement step of a single-course purchase; its returned Intent is
     * redirected to PayChooseWindow under TOPAY_CODE.
     */
    private static final int AGREEMENT_CODE = 274;// 跳转到屏蔽方弹框
    /**
     * Passed to AskPermissionChecker before rewarding; a RESULT_OK for this code, with or without
     * data, opens AwardActivity under code 31.
     */
    private static final int REQUEST_CODE_AWARD = 19;

    /**
     * Shares the value 17 with REQUEST_CODE_MAIN_COM, so onActivityResult separates them only by
     * the data Intent: with data the result is treated as a main comment, without data as a
     * finished login.
     */
    private final static int LOGIN_REQUEST_CODE = 17;

    /**
     * Results for both comment codes carry the comment text under "key"; the child code also
     * carries the parent comment id under COMMENT_EXTRA.
     */
    private static final int REQUEST_CODE_MAIN_COM = 17;
    private static final int REQUEST_CODE_CHILD_COM = 18;

    private static final String COMMENT_EXTRA = "comment_extra";

    /**
     * Page size for comments; checkLoadmore keeps the load-more footer only when a page brought at
     * least this many rows.
     */
    private static final int mCount = 10;

    /**
     * One-based comment page; it is reset to 1 before a fresh load and raised by loadmore, and
     * showCommentViews clears the list only on page 1.
     */
    int mPager = 1;

    public static final String ID = "id";

    /**
     * Course id from the ID extra; onCreate finishes at once when it is missing, and every course
     * request sends it as "id" or "noteid".
     */
    String mCourseId;
    /**
     * When non-null at onResume it is cleared and the award screen is opened 300 ms later.
     */
    String mReopenAwardPrice;

    /**
     * Built on first use and then kept, so later calls reuse the same dialog and its listeners.
     */
    private NetworkTipDialog customTipNetWorkDialog;

    private PullToRefreshListView2 mRefreshListView;
    private ListView mListView;
    private View mNoCommentView;

    /**
     * Stays null until showCommentViews first runs; that call creates it over mData and replaces
     * the list's initial adapter.
     */
    private CourseCommentAdapter mAdapter;
    private View mBtnBack;
    private View mBtnVideoBack;
    private View mStatusBar;
    // 内容主层
    private LinearLayout mContentLayout;
    // 课程信息栏
    private View mInfoLayout;
    private TextView mCollectTitleView;
    // 收藏按钮
    private ImageView mCollectionView;
    // 分享按钮
    private ImageView mShareView;
    // 点赞菜单父布局
    private View mMenuLayout;
    // 视频播放控件父布局
    private View mVideoLayout;
    private FrameLayout mPlayerContainer;
    // 视频播放控件
    VideoPlayer mPlayer;
    // 带进度的进度条
    private SeekBar mSeekBar;
    // 当前时间
    private TextView mCurrent;
    // 全屏按钮
    private ImageView mZoomBtn;
    // 总时间
    private TextView mTotal;
    private View mProgressLayout;
    // 播放或者暂停的按钮
    private ImageView mPlayBtn;
    // 视频是否是全屏状态
    private boolean mVideoFull = false;
    /**
     * Set once the user accepts playback over mobile data; nothing shown resets it, so the
     * mobile-data prompt is skipped for the rest of this activity's life.
     */
    boolean isMobilePlay;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastCompat mReceiverCompat;
    /**
     * Listens for the app's own network broadcasts to warn on disconnect and pause on a switch to
     * mobile data.
     */
    private CoruseNetWorkChangeReceiver reciver;

    // 头部头像
    private ImageView mAvatar;
    private TextView mName;
    private TextView mHat;
    private TextView mFocusNum;
    private TextView declare_content;
    private TextView mBtnFocus;
    private View mBtnPraise;
    private View mBtnAward;
    AwardPersonView award_person;
    RelativeLayout title_layout;
    private View mUserLayout;

    private TextView mTitle;
    private TextView mContent;
    private TextView mState;

    private long mReqTimestamp;
    private TextView mCommentTitle = null;

    /**
     * The same list object is handed to CourseCommentAdapter, so it is changed in place with clear
     * and addAll to keep the adapter's view of it current.
     */
    private List<CourseComment> mData = new ArrayList<>();

    private ImageView mVideoThumbnail;
    View mVideo;

    private View mPayLayout;
    private TextView mPayText;
    private View mPayBtn;

    /**
     * Set after a series purchase succeeds so finish returns RESULT_OK to the caller.
     */
    private boolean mPaySeries;

    /**
     * Right margin of the progress panel saved before fullscreen adds the navigation bar height,
     * restored when fullscreen ends.
     */
    private int mPanelRightMargin;

    /**
     * User id seen when last created or resumed; onResume compares it with the stored one to
     * reload the header after a login change.
     */
    private String mUserid;

    /**
     * Setup order matters: the id check must come first because every request and the finish path
     * depend on mCourseId, and receivers are registered only after it passes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserid = UserManager.getInstance().getValue(this, "userid");
        getWindow().setBackgroundDrawableResource(R.color.black);
        setContentView(R.layout.activity_course_details);

        // With no id there is nothing to load, so the screen toasts, finishes and returns before
        // registering receivers or sending requests.
        mCourseId = getIntent().getStringExtra(ID);
        if (mCourseId == null) {
            Toast.makeText(this, "参数异常", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setAppCommonTitle("课程详情");
        // Registers the shared broadcast helper; onDestroy unregisters it when it is non-null.
        mReceiverCompat = new BroadcastCompat();
        mReceiverCompat.register(this);

        // The four actions are app-defined strings; only the disable and mobile-enable ones change
        // behaviour in the receiver.
        reciver = new CoruseNetWorkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.network.enable");
        filter.addAction("com.network.disable");
        filter.addAction("com.network.wifi.enable");
        filter.addAction("com.network.mobile.enable");
        registerReceiver(reciver, filter);

        // Loads the header first; the comment request follows from page 1.
        reqHeaderData();
        mPager = 1;
        reqCommentData();
        mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Wake lock that keeps the screen bright during playback; it is created here but only
        // acquired by onStateChange.
        mWakeLock = this.mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                "course details player");
        // Without reference counting, the repeated release calls from onStateChange on every
        // non-playing state cannot unbalance the lock.
        mWakeLock.setReferenceCounted(false);

    }

    /**
     * Asks before playing over mobile data. Choosing OK sets isMobilePlay, dismisses the dialog
     * and starts the video; cancel only dismisses. Because the dialog is cached, a call while it
     * is already showing does nothing.
     */
    private void showTipNetWorkDialog() {

        NetworkTipDialog.Builder customBuilder = new
                NetworkTipDialog.Builder(this);
        customBuilder.setMessage("您正在使用手机网络,播放会消耗流量");
        customBuilder.setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        customBuilder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        isMobilePlay = true;
                        dialog.dismiss();
                        playVideo();
                    }
                });

        // The builder is rebuilt on every call, but only the first build is kept.
        if (customTipNetWorkDialog == null) {
            customTipNetWorkDialog = customBuilder.build();
        }
        if (!customTipNetWorkDialog.isShowing()) {
            customTipNetWorkDialog.show();
        }

    }


    /**
     * Binds the screen's views and wires listeners. The player control panel is inflated
     * separately and placed in the player's control container, and the course header, series block
     * and comment title are added as list headers before any adapter is set.
     */
    @Override
    public void initViews() {
        View shareLayout = findViewById(R.id.share_layout);
        shareLayout.setVisibility(View.VISIBLE);
        View collLayout = findViewById(R.id.collect_layout);
        collLayout.setVisibility(View.VISIBLE);

        title_layout = (RelativeLayout) findViewById(R.id.title_layout);

        findViewById(R.id.backView).setOnClickListener(this);
        mBtnVideoBack = findViewById(R.id.btn_video_back);
        mBtnVideoBack.setOnClickListener(this);

        mContentLayout = (LinearLayout) findViewById(R.id.content);

        mInfoLayout = findViewById(R.id.info_layout);
        mCollectTitleView = (TextView) findViewById(R.id.collect_title);
        mCollectionView = (ImageView) findViewById(R.id.collect);
        mCollectionView.setImageResource(R.drawable.un_collection);
        mShareView = (ImageView) findViewById(R.id.share);
        mCollectionView.setVisibility(View.VISIBLE);
        ((View) mCollectionView.getParent()).setOnClickListener(this);
        mShareView.setVisibility(View.VISIBLE);
        mShareView.setColorFilter(Color.parseColor("#69696A"));
        mMenuLayout = findViewById(R.id.menu_layout);
        mVideoLayout = findViewById(R.id.video_layout);
        // 动态布局
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Keeps the video area at 16:9 of the screen width, e.g. a 1080 px wide screen gives 1080
        // * 9 / 16 = 607 px.
        layoutParams.height = getScreenWidth() * 9 / 16;
        mVideoLayout.setLayoutParams(layoutParams);
        mPlayerContainer = (FrameLayout) findViewById(R.id.playerContainer);
        // 视频播放控件
        mPlayer = (VideoPlayer) findViewById(R.id.player);
        mPlayer.setOnPlayerStateChangeListener(this);
        mPlayer.setOnProgressChangeListener(this);
        View playerPanelView = View.inflate(this, R.layout.include_video_player_panel, null);
        mSeekBar = (SeekBar) playerPanelView.findViewById(R.id.seekBar);
        mSeekBar.setOnSeekBarChangeListener(this);
        // Seeking stays off until onStateChange reports a state in which the seek bar is enabled.
        mSeekBar.setEnabled(false);
        mCurrent = (TextView) playerPanelView.findViewById(R.id.current);
        mTotal = (TextView) playerPanelView.findViewById(R.id.total);
        mZoomBtn = (ImageView) playerPanelView.findViewById(R.id.zoom_btn);
        mZoomBtn.setOnClickListener(this);
        mPlayBtn = (ImageView) playerPanelView.findViewById(R.id.play_btn);
        mPlayBtn.setOnClickListener(this);

        mBtnBack = playerPanelView.findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);
        mProgressLayout = playerPanelView.findViewById(R.id.progress_layout);
        mStatusBar = playerPanelView.findViewById(R.id.status_bar);
        mPlayer.getControlContainer().addView(playerPanelView);
        // On KitKat and later the status bar may overlap the panel, so the back button is pushed
        // down by its height and the placeholder view is sized to match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 状态栏透明化
            int statusBarHeight = DensityUtil.getStatusBarHeight(this);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBtnBack.getLayoutParams();
            params.topMargin += statusBarHeight;
            mBtnBack.setLayoutParams(params);
            ViewGroup.LayoutParams params1 = mStatusBar.getLayoutParams();
            params1.height = statusBarHeight;
            mStatusBar.setLayoutParams(params1);
        }
        mVideo = findViewById(R.id.video);
        mVideoThumbnail = (ImageView) findViewById(R.id.video_thumbnail);
        mRefreshListView = (PullToRefreshListView2) findViewById(R.id.pull_refresh_list);
        // Pulling is disabled; the widget is used only for its load-more and no-more footers.
        mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mRefreshListView.getRefreshableView();
        mListView.setDividerHeight(0);

        mListView.setFocusable(false);
        mListView.setSelector(R.color.transparent);
        mListView.setOnItemLongClickListener(this);
        mListView.setDivider(null);
        View mHeaderView = View.inflate(this, R.layout.include_course_details_header, null);
        View commentTitle = View.inflate(this, R.layout.include_comment_title, null);
        mCommentTitle = (TextView) commentTitle.findViewById(R.id.comment_title);

        mUserLayout = mHeaderView.findViewById(R.id.user_layout);

        mTitle = (TextView) mHeaderView.findViewById(R.id.title);
        mContent = (TextView) mHeaderView.findViewById(R.id.content);
        mState = (TextView) mHeaderView.findViewById(R.id.state);

        mHat = (TextView) mHeaderView.findViewById(R.id.hat);

        mName = (TextView) mHeaderView.findViewById(R.id.name);
        declare_content = (TextView) mHeaderView.findViewById(R.id.declare_content);
        mFocusNum = (TextView) mHeaderView.findViewById(R.id.focusNum);
        mBtnFocus = (TextView) mHeaderView.findViewById(R.id.btn_focus);

        mBtnPraise = mHeaderView.findViewById(R.id.btn_praise);
        mBtnAward = mHeaderView.findViewById(R.id.btn_award);
        // The "course" config value decides both the award button and the reward avatar strip; any
        // value other than 1 hides both.
        int showAward = ConfigUtil.getInt(this, "course");
        mBtnAward.setVisibility(showAward == 1 ? View.VISIBLE : View.GONE);

        mAvatar = (ImageView) mHeaderView.findViewById(R.id.avatar);
        award_person = (AwardPersonView) mHeaderView.findViewById(R.id.award_person);
        award_person.setVisibility(showAward == 1 ? View.VISIBLE : View.GONE);


        View seriesView = View.inflate(this, R.layout.include_course_series_details, null);

        // These views live in the series header, so their lookups use seriesView rather than the
        // activity layout.
        mPptLayout = seriesView.findViewById(R.id.ppt_layout);
        mSeriesLayout = seriesView.findViewById(R.id.series_layout);
        mArrowLeft = seriesView.findViewById(R.id.arrow_left);
        mArrowLeft.setOnClickListener(this);
        mArrowRight = seriesView.findViewById(R.id.arrow_right);
        mArrowRight.setOnClickListener(this);
        mPptTitle = (TextView) seriesView.findViewById(R.id.ppt_title);
        mVewPager = (ViewPager) seriesView.findViewById(R.id.viewPager);
        mCoursePptMasking = seriesView.findViewById(R.id.course_ppt_masking);
        mCoursePptMasking.setOnClickListener(this);
        View pptFrameLayout = (View) mVewPager.getParent();
        ViewGroup.LayoutParams params1 = pptFrameLayout.getLayoutParams();
        // Sizes the slide pager's frame to 0.56 of the screen width, e.g. 1080 px gives 604 px
        // after truncation.
        params1.height = (int) (getScreenWidth() * 0.56f);
        pptFrameLayout.setLayoutParams(params1);
        mCourseSeriesLayout = (LinearLayout) seriesView.findViewById(R.id.course_series_layout);

        mPayLayout = findViewById(R.id.pay_layout);
        mPayText = (TextView) findViewById(R.id.pay_text);
        mPayBtn = findViewById(R.id.pay_btn);

        mBuySeriesLayout = findViewById(R.id.buy_series_layout);
        mBuySeriesBtn = findViewById(R.id.buy_series_btn);
        mBuySeriesBtn.setOnClickListener(this);

        // Headers appear in this order above the comments: course info, slides and series, then
        // the comment title.
        mListView.addHeaderView(mHeaderView);
        mListView.addHeaderView(seriesView);
        mListView.addHeaderView(commentTitle);
        // The first adapter here lets the headers show before comments exist; showCommentViews
        // swaps in a CourseCommentAdapter on its first call.
        mListView.setAdapter(new CourseListAdapter(this));
    }

    /**
     * Shares the current course using its title and summary; mDetails must already be loaded.
     */
    public void share(View view) {
        toShare(mDetails.note_title, mDetails.note_summry, mCourseId);
    }

    /**
     * Views that need no login are matched first. Everything else reaches the last branch, which
     * sends a logged-out user to login and returns before any award, praise, focus, collect or pay
     * action runs.
     */
    @Override
    public void onClick(View v) {
        if (v == mUserLayout) {
            // Routes to whatever action the server gave for the author; depends on mDetails being
            // loaded.
            ActionRouter.getInstance().route(this, mDetails.authorDetailAction);
        } else if (v.getId() == R.id.backView) {
            finish();
        } else if (mArrowLeft == v) {
            // Arrow taps move the slide pager by one page; ViewPager keeps the index within its
            // page range.
            mVewPager.setCurrentItem(mVewPager.getCurrentItem() - 1);
        } else if (mArrowRight == v) {
            mVewPager.setCurrentItem(mVewPager.getCurrentItem() + 1);
        } else if (v == mPlayBtn) {
            // Player states 1, 2 and 3 are treated as playing and are paused; any other state goes
            // through the network checks below.
            if (mPlayer.getState() == 2 || mPlayer.getState() == 3 || mPlayer.getState() == 1) {
                mPlayer.pause();
            } else {
                if (NetworkUtil.isNetworkAvailable(this)) {
                    // On mobile data the prompt comes first unless the user already accepted it;
                    // playback then starts from the dialog's OK button.
                    if (!isMobilePlay && NetworkUtil.isMobileNetwork(this)) {
                        showTipNetWorkDialog();
                    } else {
                        // State 4 resumes in place, states 5 and 0 start playback from the course
                        // video, and any other state does nothing.
                        if (mPlayer.getState() == 4) {
                            mPlayer.resume();
                        } else if (mPlayer.getState() == 5 || mPlayer.getState() == 0) {
                            playVideo();
                        }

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
            // Tapping the thumbnail skips the availability check and only asks about mobile data;
            // this listener is attached by showViews only when the course is owned.
            if (!isMobilePlay && NetworkUtil.isMobileNetwork(this)) {
                showTipNetWorkDialog();
            } else {
                playVideo();
            }

        } else {
            if (!UserManager.getInstance().isLogin(this)) {
                startActivityForResult(new Intent(this, LoginTypeActivity.class), LOGIN_REQUEST_CODE);
                return;
            }
            if (v == mBtnAward) {
                toAward();
            } else if (v == mBtnPraise) {
                reqPraise();
            } else if (v == mBtnFocus) {
                // Following one's own author account is refused by comparing the author id with
                // the stored user id.
                if (mDetails.note_authorid.equals(UserManager.getInstance().getValue(this, "userid"))) {

                    Toast.makeText(this, "不能关注自己", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    reqFocus();
                }

            } else if (mCollectionView.getParent() == v) {
                reqCollect();
            } else if (v == mPayBtn) {
                toPay();
            } else if (v == mBuySeriesBtn) {
                toPaySeries();
            }
        }
    }

    /**
     * Opens the reward screen under code 31. When the "open_reward_compliance" preference is "1",
     * AskPermissionChecker runs first and only CODE_SUCCESS proceeds; other codes do nothing here.
     */
    private void toAward() {
        String openReward = PreferenceUtil.getString(CourseDetailsActivity.this, "open_reward_compliance");
        if ("1".equals(openReward)) {
            AskPermissionChecker.check(this, mDetails.note_authorid, mDetails.cert_code, REQUEST_CODE_AWARD, new AskPermissionChecker.CodeRunnable2() {
                @Override
                public void run(int errorCode) {
                    switch (errorCode) {
                        case AskPermissionChecker.CODE_SUCCESS:
                            Intent intent = new Intent();
                            intent.setClass(CourseDetailsActivity.this, AwardActivity.class);
                            // Code 31 makes onActivityResult read the chosen amount and ask for
                            // confirmation before rewarding.
                            startActivityForResult(intent, 31);
                            break;
                    }
                }
            });
        } else {
            Intent intent = new Intent();
            intent.setClass(CourseDetailsActivity.this, AwardActivity.class);
            startActivityForResult(intent, 31);
        }
    }

    /**
     * 系列课程支付
     */
    final void toPaySeries() {
        // Offers the coin balance as the only pay option; CoinFloat parses it and the cast
        // truncates, e.g. "12.8" gives 12 and an unparsable value gives 0.
        ArrayList<PayChoose> payLast = new ArrayList<>();
        PayChoose choose = new PayChoose();
        choose.description = "";
        choose.type = 1;
        choose.name = "大咖币";// 指定为大咖币支付金额
        choose.num = (int) CoinFloat(UserManager.getInstance().getValue(this, "coin"));
        payLast.add(choose);

        CourseDetails.SeriesInfo seriesInfo = mDetails.series_info;
        // Without series info there is no price or product to pay for, so the purchase stops with
        // a toast.
        if (seriesInfo == null) {
            showCusToast("无法获取系列");
            return;
        }
        // These extras ride through the agreement step and are reused as the PayChooseWindow
        // Intent in onActivityResult.
        final Intent intent = new Intent();
        intent.putExtra("paychoosewindow_price", seriesInfo.price);
        intent.putExtra("paychoosewindow_pay_last", payLast);
        intent.putExtra("paychoosewindow_cert_code", seriesInfo.author_cart_code);// 大咖证书编号
        intent.putExtra("paychoosewindow_userid", seriesInfo.author_id);
        intent.putExtra("paychoosewindow_product_id", seriesInfo.id);
        intent.putExtra("paychoosewindow_type", 5);
        intent.putExtra("paychoosewindow_pay_title", seriesInfo.title);// 付费产品名称
        intent.putExtra("paychoosewindow_no_pay_text", "系列课程");
        // Runs the permission check with the course author's id and certificate, then on success
        // the phone check, which leads to the series payment result.
        AskPermissionChecker.check(this, mDetails.note_authorid, mDetails.cert_code, intent, SERIES_AGREEMENT_CODE, new AskPermissionChecker.CodeRunnable2() {

            @Override
            public void run(int errorCode) {
                switch (errorCode) {
                    case AskPermissionChecker.CODE_SUCCESS:
                        // 检查用户是否有电话
                        AskPermissionChecker.checkUserHavePhone(CourseDetailsActivity.this, SERIES_TOPAY_CODE, intent);
                        break;
                    case AskPermissionChecker.CODE_NO_PAY:
                        showCusToast("发生有屏蔽方_不能购买");
                        break;
                    case AskPermissionChecker.CODE_NO_AUTH:
                        showCusToast("非受权方_不能购买");
                        break;
                    case AskPermissionChecker.CODE_NO_MEMBER:
                        showCusToast("需要信用登录,才能购买");
                        break;
                    case AskPermissionChecker.CODE_NO_ACTIVATION:
                        showCusToast("需要信用登录,才能购买");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Starts a single-course purchase. It fills the PayChooseWindow extras from mDetails, with the
     * price parsed by CoinFloat so an unparsable price becomes 0, and the pay options taken from
     * enablePayModel.
     */
    private void toPay() {
        final Intent intent = new Intent();
        intent.putExtra("paychoosewindow_price", CoinFloat(mDetails.note_price));
        intent.putExtra("paychoosewindow_pay_last", mDetails.enablePayModel);
        intent.putExtra("paychoosewindow_cert_code", mDetails.cert_code);// 大咖证书编号
        intent.putExtra("paychoosewindow_userid", mDetails.note_authorid);
        intent.putExtra("paychoosewindow_product_id", mDetails.noteid);
        intent.putExtra("paychoosewindow_type", 4);
        intent.putExtra("paychoosewindow_pay_title", mDetails.note_title);// 付费产品名称
        intent.putExtra("paychoosewindow_no_pay_text", mDetails.noPayModelText);
        // When no pay option is enabled and the code is 502, 503 or 100, a message dialog is shown
        // instead of the purchase; any other code still goes on to the permission check.
        if (mDetails.enablePayModel.size() == 0) {
            if (mDetails.noPayModelCode == 502) {
                // The cast picks the pid overload of showDialog; a bare null would match both
                // overloads and not compile.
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
        // On success the phone check leads to TOPAY_CODE; the other codes only explain with a
        // toast why the purchase cannot go on.
        AskPermissionChecker.check(this, mDetails.note_authorid, mDetails.cert_code, intent, AGREEMENT_CODE, new AskPermissionChecker.CodeRunnable2() {

            @Override
            public void run(int errorCode) {
                switch (errorCode) {
                    case AskPermissionChecker.CODE_SUCCESS:
                        // 检查用户是否有电话
                        AskPermissionChecker.checkUserHavePhone(CourseDetailsActivity.this, TOPAY_CODE, intent);
                        break;
                    case AskPermissionChecker.CODE_NO_PAY:
                        showCusToast("发生有屏蔽方_不能购买");
                        break;
                    case AskPermissionChecker.CODE_NO_AUTH:
                        showCusToast("非受权方_不能购买");
                        break;
                    case AskPermissionChecker.CODE_NO_MEMBER:
                        showCusToast("需要信用登录,才能购买");
                        break;
                    case AskPermissionChecker.CODE_NO_ACTIVATION:
                        showCusToast("需要信用登录,才能购买");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Opens the share popup for a course. The url argument is the course id: the "%1s" specifier
     * inserts it with a minimum width of one character into the page link.
     */
    public void toShare(String title, String intro, String url) {
        Intent intent = new Intent(this, SharePopupWindow.class);
        String uImgUrl = "http://api.course.example/static/images/logo.png";
        String shareLinkUrl = ApiUrlBuilder.getInstance().build("/static/mobile/note.html?id=%1s");
        String shareUrl = String.format(shareLinkUrl, url);
        String linkUrl = SharePopupWindow.getShareLink(title, intro, shareUrl, uImgUrl);

        intent.putExtra("url", linkUrl);
        startActivity(intent);
    }

    /**
     * Player states 2 and 3 hold the wake lock and every other state releases it; the isHeld check
     * avoids a second acquire on repeated callbacks.
     */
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
        // States 1, 2 and 3 show the player_play image and all others show player_pause.
        if (state == 3 || state == 2 || state == 1) {
            mPlayBtn.setImageResource(R.drawable.player_play);
        } else {
            mPlayBtn.setImageResource(R.drawable.player_pause);
        }
        // Seeking is allowed only in states 2, 3 and 4; elsewhere the seek bar stays disabled.
        if (state == 3 || state == 2 || state == 4) {
            mSeekBar.setEnabled(true);
        } else {
            mSeekBar.setEnabled(false);
        }
    }

    /**
     * Slides the progress panel with the player's animation length: it enters from 20% of its own
     * height below and leaves toward 30% below.
     */
    @Override
    public void onPanelVisibilityChange(int visibility) {
        if (visibility == View.VISIBLE) {
            mProgressLayout.clearAnimation();
            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0.2f, Animation.RELATIVE_TO_SELF, 0f);
            anim.setDuration(mPlayer.getAnimationDuration());
            anim.startNow();
            mProgressLayout.setAnimation(anim);
            mProgressLayout.invalidate();
        } else {
            mProgressLayout.clearAnimation();
            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.3f);
            anim.setDuration(mPlayer.getAnimationDuration());
            anim.startNow();
            mProgressLayout.setAnimation(anim);
            mProgressLayout.invalidate();
        }

        // In fullscreen the system bars follow the panel, appearing with it and hiding with it;
        // outside fullscreen they are left alone.
        if (mVideoFull) {
            if (visibility == View.VISIBLE) {
                setSystemUIVisible(true);
            } else {
                setSystemUIVisible(false);
            }
        }
    }

    /**
     * Sets the seek bar's max to the player's total so progress values share the player's units
     * and onProgressChanged can scale them back.
     */
    @Override
    public void onProgressChange(int total, int current) {
        mSeekBar.setMax(total);
        mSeekBar.setProgress(current);
        mCurrent.setText(mPlayer.formatTime(current));
        mTotal.setText(mPlayer.formatTime(total));
    }

    /**
     * Only user drags seek. The position is scaled by the player's duration, e.g. progress 30 of
     * max 120 on a 200000 duration seeks to 50000, after which playback resumes.
     */
    @Override
    public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
        if (fromUser) {
            float percent = progress / (float) arg0.getMax();
            int seekTime = (int) (mPlayer.getDuration() * percent);
            mPlayer.seekTo(seekTime);
            mPlayer.startPlayback();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) {
        Log.i("SeekBar", "onStartTrackingTouch");
    }

    @Override
    public void onStopTrackingTouch(SeekBar arg0) {
        Log.i("SeekBar", "onStopTrackingTouch");
    }

    /**
     * Shows a select-all or copy menu for a comment row's text. Rows without an R.id.content view,
     * such as some headers, get no menu.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final TextView text = (TextView) view.findViewById(R.id.content);
        if (text == null) {
            return false;
        }
        final OptionMenu optionMenu = new OptionMenu(this, R.layout.include_menu_layout);
        optionMenu.inflate(R.menu.comment_menu, new MenuBuilder(this));
        // The menu type value is passed to OptionMenu as it stands.
        optionMenu.setType(0);

        optionMenu.setOnMenuItemClickListener(new OptionMenu.OnMenuItemClickListener() {

            @Override
            public void onItemClick(MenuItem item) {
                final int id = item.getItemId();

                if (id == R.id.select_all) {
                    text.setSelected(true);
                    // Select-all casts the text to Spannable, so it relies on the TextView holding
                    // spannable text.
                    Spannable sp = (Spannable) text.getText();
                    Selection.selectAll(sp);
                } else if (id == R.id.copy) {
                    // 得到剪贴板管理器
                    ClipboardManager cmb = (ClipboardManager) CourseDetailsActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(text.getText().toString());
                }
                optionMenu.dismiss();
            }
        });
        optionMenu.show(text);
        // Returns false, so the long click is reported as not consumed.
        return false;
    }

    /**
     * Applies the orientation set by clickZoom: landscape hides the course info and menu and
     * stretches the video to the full screen, while portrait restores them and the 16:9 height.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Window window = getWindow();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mInfoLayout.setVisibility(View.GONE);
            mMenuLayout.setVisibility(View.GONE);
            mBtnVideoBack.setVisibility(View.GONE);
            mBtnBack.setVisibility(View.VISIBLE);
            // Below Android M the status bar placeholder is shown in landscape so the panel clears
            // the bar.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mStatusBar.setVisibility(View.VISIBLE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // Uses DensityUtil's screen size, read as width then height, for the video layout.
            int[] dm = DensityUtil.getScreenSize(this);
            int width = dm[0];
            int height = dm[1];
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            mVideoLayout.setLayoutParams(layoutParams);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mInfoLayout.setVisibility(View.VISIBLE);
            mMenuLayout.setVisibility(View.VISIBLE);
            mBtnVideoBack.setVisibility(View.VISIBLE);
            mBtnBack.setVisibility(View.GONE);
            mStatusBar.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Uses the screenWidth field rather than getScreenWidth(), with the same 9 / 16 ratio
            // as initViews.
            layoutParams.height = screenWidth * 9 / 16;
            mVideoLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Toggles fullscreen playback by requesting an orientation and adjusting the panel;
     * onConfigurationChanged then resizes the views. mVideoFull flips on every call, even when
     * neither orientation check matches.
     */
    private void clickZoom() {
        if (!mVideoFull) {
            // 如果是正常模式，改为全屏
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    getWindow().setAttributes(params);
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                int navigationBarHeight = DensityUtil.getNavigationBarHeight(this);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mProgressLayout.getLayoutParams();
                // The margin is saved before widening so leaving fullscreen can restore it
                // exactly.
                mPanelRightMargin = params.rightMargin;
                // Adds room on the right for the navigation bar, e.g. a 0 margin with a 126 px bar
                // becomes 126 px; with no bar the params stay unchanged.
                if (navigationBarHeight > 0) {
                    params.rightMargin += navigationBarHeight;
                    mProgressLayout.setLayoutParams(params);
                }
                mZoomBtn.setImageResource(R.drawable.video_zoom_out);
            }
        } else {
            // 如果不是正常模式，改为正常
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                    getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mProgressLayout.getLayoutParams();
                params.rightMargin = mPanelRightMargin;
                mProgressLayout.setLayoutParams(params);
                mZoomBtn.setImageResource(R.drawable.video_zoom_in);
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                // Clears the fullscreen window flag before returning to portrait, then brings the
                // system bars back.
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setSystemUIVisible(true);
            }

        }
        mVideoFull = !mVideoFull;
    }

    /**
     * Works only on KitKat and later; on older releases the call does nothing.
     */
    private void setSystemUIVisible(boolean show) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (show) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                // Hides the status and navigation bars while letting the layout use their space;
                // immersive mode keeps them hidden until the user swipes.
                int flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

                flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                flags |= View.SYSTEM_UI_FLAG_IMMERSIVE;
                getWindow().getDecorView().setSystemUiVisibility(flags);
            }
        }
    }

    /**
     * Plays the course video, which needs mDetails loaded; note_video is refreshed after a
     * single-course payment.
     */
    final void playVideo() {
        mVideo.setVisibility(View.GONE);
        mPlayer.setVisibility(View.VISIBLE);
        mPlayer.play(mDetails.note_video);
    }

    /**
     * While in fullscreen, Back only leaves fullscreen instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (mVideoFull) {
            clickZoom();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Every close path, including the back buttons, first leaves fullscreen; a second close then
     * finishes, returning RESULT_OK after a series purchase.
     */
    @Override
    public void finish() {
        if (mVideoFull) {
            clickZoom();
        } else {
            if (mPaySeries) {
                setResult(RESULT_OK, new Intent());
            }
            super.finish();
        }
    }

    /**
     * Called on create, on load-more, after login and after posting a comment; its body is empty,
     * so those calls have no effect beyond the mPager changes around them.
     */
    final void reqCommentData() {
        // Comment loading is disabled.
    }

    /**
     * Raises the page before requesting, so loading page 2 follows page 1.
     */
    @Override
    public void loadmore() {
        mPager++;
        reqCommentData();
    }

    /**
     * Continues the purchase, reward, comment and login flows. Results with a data Intent are
     * dispatched by request code; results without data handle only login and the reward permission
     * step.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    // The reward screen returns the amount under "price_key"; the reward is sent
                    // only after the user confirms.
                    case 31: {
                        final String price = data.getStringExtra("price_key");
                        AskDialogHelper.show(this, this, new AskDialogHelper.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                reawardGive(price);
                            }
                        });
                        break;
                    }
                    // Sends a top-level comment with the returned text.
                    case REQUEST_CODE_MAIN_COM:
                        reqComment(true, data.getStringExtra("key"), null);
                        break;
                    // Sends a reply to the comment whose id came back under COMMENT_EXTRA.
                    case REQUEST_CODE_CHILD_COM:
                        reqComment(false, data.getStringExtra("key"), data.getStringExtra(COMMENT_EXTRA));
                        break;
                    case REQUEST_CODE_AWARD: { // 打赏
                        Intent intent = new Intent();
                        intent.setClass(CourseDetailsActivity.this, AwardActivity.class);
                        startActivityForResult(intent, 31);
                        break;
                    }
                    // Reuses the returned Intent, which keeps the extras built in toPay, to open
                    // the payment chooser.
                    case AGREEMENT_CODE:// 签署屏蔽方协议

                        data.setClass(CourseDetailsActivity.this, PayChooseWindow.class);
                        startActivityForResult(data, TOPAY_CODE);
                        break;
                    // Marks the course as bought and stores the playable address, then showViews
                    // hides the pay bar and makes the video clickable without refetching.
                    case TOPAY_CODE:// 支付完成
                        mDetails.authority = 1;
                        mDetails.note_video = data.getStringExtra("note_video");
                        showViews();
                        break;
                    case SERIES_AGREEMENT_CODE:// 签署屏蔽方协议

                        data.setClass(CourseDetailsActivity.this, PayChooseWindow.class);
                        startActivityForResult(data, SERIES_TOPAY_CODE);
                        break;
                    // Every series item is marked bought locally and the buy bar hidden;
                    // mPaySeries makes finish report RESULT_OK.
                    case SERIES_TOPAY_CODE:// 支付完成
                        List<CourseDetails.SeriesList> list = mDetails.items;
                        for (CourseDetails.SeriesList calist : list) {
                            calist.authority = 1;
                        }
                        mBuySeriesLayout.setVisibility(View.GONE);
                        mPaySeries = true;
                        break;
                    default:
                        break;
                }
            }
        } else if (resultCode == RESULT_OK) {
            // After login the header is refetched so fields like praise, focus and collect reflect
            // the user, and comments restart from page 1.
            if (requestCode == LOGIN_REQUEST_CODE) {
                rereqHeaderData();
                mPager = 1;
                reqCommentData();
            } else if (requestCode == REQUEST_CODE_AWARD) {
                Intent intent = new Intent();
                intent.setClass(CourseDetailsActivity.this, AwardActivity.class);
                startActivityForResult(intent, 31);
            }
        }
    }

    /**
     * Shows the count in parentheses only when non-zero, e.g. 0 gives an empty argument and 12
     * gives "(12)".
     */
    private void showCommentsTotalCount(int total) {
        if (mCommentTitle != null) {
            if (total == 0) {
                mCommentTitle.setText(getString(R.string.hot_comment_title, ""));
            } else {
                mCommentTitle.setText(getString(R.string.hot_comment_title, "(" + total + ")"));
            }
        }

    }

    /**
     * Parses a coin or price string as a float, returning 0 on any failure, including null or
     * non-numeric input.
     */
    final float CoinFloat(String coin) {
        try {
            return Float.valueOf(coin);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Sends a reward of the given amount for this course (type "4") to its author. On success the
     * reward list is updated locally and the avatar strip redrawn, with no refetch.
     */
    final void reawardGive(final String price) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("coinNum", price);
        map.put("type", "4");
        map.put("contentId", mDetails.noteid);
        map.put("bignameId", mDetails.note_authorid);
        final LoadingDialog dlg = new LoadingDialog(this);
        dlg.setMessage("打赏中...");
        RewardRequest.give(this, map, new JsonCallback() {

            @Override
            public void onFailure(final int errorCode, Throwable error) {
                dlg.dismiss();
            }

            @Override
            public void onFinished(final HttpResult result) {
                dlg.dismiss();
                if (result.getCode() == ErrorCode.CODE_SUCCESS) {
                    sortReward(CourseDetailsActivity.this, price);
                    award_person.setImages(mDetails.rewardInfo);
                }
            }
        });
    }

    /**
     * Renders comment rows from the list it is given, with each row's latest replies listed
     * beneath it.
     */
    class CourseCommentAdapter extends ArrayAdapter<CourseComment> {

        Context mContext;
        private List<CourseComment> mData;
        private Rect mRect;
        private Drawable mDrawableComment;

        /**
         * The comment icon gets fixed bounds once and is shared by all rows, since its look does
         * not change per row.
         */
        private CourseCommentAdapter(Context context, int resource, List<CourseComment> objects) {
            super(context, resource, objects);
            this.mContext = context;
            this.mData = objects;
            // The bounds are 14.5 dp wide and 14.5 dp tall, offset 1 dp down, after dp2px
            // conversion.
            mRect = new Rect(0, ScreenUtils.dp2px(mContext, 1f), ScreenUtils.dp2px(mContext, 14.5f), ScreenUtils.dp2px(mContext, 15.5f));
            mDrawableComment = mContext.getResources().getDrawable(R.drawable.course_comment_icon);
            mDrawableComment.setBounds(mRect);
        }

        public CourseCommentAdapter(Context context, List<CourseComment> objects) {
            this(context, 0, objects);
        }

        /**
         * Rows are recycled, so every field, icon and reply list is reset here for the current
         * position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_course_details, null);
            }
            ImageView avatar = ViewHolder.get(convertView, R.id.avatar);
            TextView name = ViewHolder.get(convertView, R.id.name);
            TextView time = ViewHolder.get(convertView, R.id.time);
            TextView praise = ViewHolder.get(convertView, R.id.praise);
            TextView comment = ViewHolder.get(convertView, R.id.comment);
            TextView content = ViewHolder.get(convertView, R.id.content);
            ImageView icon = ViewHolder.get(convertView, R.id.vip);
            LinearLayout commentLayout = ViewHolder.get(convertView, R.id.comment_layout);
            final CourseComment course = mData.get(position);
            icon.setVisibility((course.vipStatus == 1) ? View.VISIBLE : View.GONE);
            ImageLoader.with(mContext).loadWithContext(mContext, course.commenterIco, avatar, R.drawable.default_person_avatar);
            name.setText(course.commenterName);
            time.setText(DateUtil.format(course.createTime));
            // Praise and reply counts are turned into text by concatenation; the reply count is
            // the size of lastComments.
            praise.setText("" + course.bestNum);
            comment.setText("" + course.lastComments.size());
            content.setText(course.commentContent);
            // Each row gets its own praise drawable so the selected state of one row does not show
            // on another.
            Drawable drawablePraise = mContext.getResources().getDrawable(R.drawable.course_details_praise_selector);
            drawablePraise.setBounds(0, ScreenUtils.dp2px(mContext, 0.5f), ScreenUtils.dp2px(mContext, 12.3f), ScreenUtils.dp2px(mContext, 13.3f));
            praise.setCompoundDrawables(drawablePraise, null, null, null);
            praise.setCompoundDrawablePadding(ScreenUtils.dp2px(mContext, 2.5f));
            comment.setCompoundDrawables(mDrawableComment, null, null, null);
            comment.setCompoundDrawablePadding(ScreenUtils.dp2px(mContext, 2f));
            // An already praised comment is shown selected; only an unpraised one gets a click
            // listener that sends a praise.
            if (course.iBest == 1) {
                praise.setSelected(true);
            } else {
                praise.setSelected(false);
                praise.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        reqPraise(course);
                    }
                });

            }
            comment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });

            // The reply area is shown with side padding only when there are replies.
            if (course.lastComments.size() > 0) {
                commentLayout.setVisibility(View.VISIBLE);
                commentLayout.setPadding(ScreenUtils.dp2px(mContext, 10f), 0, ScreenUtils.dp2px(mContext, 10f), 0);
            } else {
                commentLayout.setVisibility(View.GONE);
            }
            // Clears replies left in a recycled row before adding this comment's replies.
            commentLayout.removeAllViews();
            for (int i = 0; i < course.lastComments.size(); i++) {
                CourseComment commentChild = course.lastComments.get(i);
                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lParams.topMargin = ScreenUtils.dp2px(mContext, 4.5f);
                // Every reply gets a top margin and only the last also gets a bottom margin, so
                // spacing closes the block once.
                if (i == course.lastComments.size() - 1) {
                    lParams.bottomMargin = ScreenUtils.dp2px(mContext, 4.5f);
                }
                TextView textView = new TextView(mContext);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                textView.setLineSpacing(ScreenUtils.dp2px(mContext, 1.3f), 1.1f);
                final String str = commentChild.commenterName + "：" + commentChild.commentContent;
                SpannableStringBuilder builder = new SpannableStringBuilder(str);
                // Colours the name and the colon after it, e.g. name "Ann" colours the first 4
                // characters.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#507daf")), 0, commentChild.commenterName.length() + 1, 33);
                textView.setText(builder);
                commentLayout.addView(textView, lParams);
            }

            return convertView;

        }

        /**
         * Praises one comment. On success it updates the row locally, raising the count by one and
         * marking it praised, marks the activity's result OK and redraws; failures are ignored.
         */
        final void reqPraise(final CourseComment comment) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("commentid", comment.id);
            HttpClient.getInstance().post(mContext, map, "/api/noteInterface/setAgree.do", new JsonCallback() {

                @Override
                public void onFailure(final int errorCode, Throwable error) {

                }

                @Override
                public void onFinished(final HttpResult result) {
                    if (result.getCode() == ErrorCode.CODE_SUCCESS) {
                        comment.iBest = 1;
                        comment.bestNum++;
                        CourseDetailsActivity.this.setResult(RESULT_OK);
                        notifyDataSetChanged();
                    }

                }

            });
        }

    }

    /**
     * Rechecks the logged-in user on each resume; a null-safe comparison reloads the header when
     * the id changed, including a login or logout.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String userId = UserManager.getInstance().getValue(this, "userid");
        if (mUserid != null ? !mUserid.equals(userId) : userId != null) {
            rereqHeaderData();
            mUserid = userId;
        }
        // The field is cleared before posting so the award window opens once; onDestroy removes
        // the pending runnable.
        if (mReopenAwardPrice != null) {
            mReopenAwardPrice = null;
            handler.postDelayed(mAutoShowAwardWindow, 300);
        }
    }

    /**
     * First header load, shown with a loading view inside the content area. The result replaces
     * mDetails and showViews redraws; a null object leaves the screen unchanged because showViews
     * returns.
     */
    @MainThread
    private void reqHeaderData() {
        final LoadingDialog dlg = new LoadingDialog(this, mContentLayout, this, LoadingDialog.LoadingStyle.IMPLANT_DIALOG);
        dlg.setMessage(getString(R.string.loading));
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", mCourseId);
        HttpClient.getInstance().post(this, map, "/api/course/contentDetail.do", new JsonCallback<CourseDetails>(CourseDetails.class) {

            @Override
            public void onFailure(final int errorCode, Throwable error) {

            }

            @Override
            public void onFinished(final HttpResult<CourseDetails> result) {
                dlg.dismiss();
                mDetails = result.getObject();
                showViews();
            }
        });

    }

    /**
     * Silent header refetch with no follow-up callback.
     */
    private void rereqHeaderData() {
        rereqHeaderData(null);
    }

    /**
     * Refetches the header without a loading view and redraws from it, then passes the outcome to
     * the optional callback.
     */
    final void rereqHeaderData(final HttpCallback<CourseDetails> callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", mCourseId);

        HttpClient.getInstance().post(this, map, "/api/course/contentDetail.do", new JsonCallback<CourseDetails>(CourseDetails.class) {

            @Override
            public void onFailure(final int errorCode, Throwable error) {
                if (callback != null) {
                    callback.onFailure(errorCode, error);
                }
            }

            @Override
            public void onFinished(final HttpResult<CourseDetails> result) {
                mDetails = result.getObject();
                showViews();
                if (callback != null) {
                    callback.onFinished(result);
                }
            }
        });
    }

    /**
     * Marks the course as praised. On success it sets RESULT_OK and refetches the header, which
     * selects the button and removes its listener.
     */
    private void reqPraise() {
        StatisticsUtil.onEvent("course_details_valued", 0L, SettingActivity.class.getSimpleName(), null);
        final LoadingDialog dlg = new LoadingDialog(this, mContentLayout, this, LoadingDialog.LoadingStyle.POP_DIALOG);
        dlg.setMessage("");

        Map<String, String> map = new HashMap<String, String>();
        map.put("noteid", mCourseId);

        HttpClient.getInstance().post(this, map, "/api/noteInterface/satisfy_set.do", new JsonCallback() {
            @Override
            public void onFailure(final int errorCode, Throwable error) {
                dlg.dismiss();
                showCusToast("网络异常，请稍后重试");
            }

            @Override
            public void onFinished(final HttpResult result) {
                dlg.dismiss();
                if (result.getCode() == ErrorCode.CODE_SUCCESS) {
                    setResult(RESULT_OK);
                    rereqHeaderData();
                }
            }
        });
    }

    /**
     * Sends a follow request for the author. On success the header refetch shows the followed
     * state and removes the button's listener.
     */
    private void reqFocus() {

        final LoadingDialog dlg = new LoadingDialog(this);
        dlg.setMessage("");

        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", mDetails.note_authorid);
        HttpClient.getInstance().postForm(this, map, "/api/bigname/notice.do", new JsonCallback() {

            @Override
            public void onFinished(final HttpResult result) {
                dlg.dismiss();

                //关注/取消关注
                if (result.getCode() == ErrorCode.CODE_SUCCESS) {
                    setResult(RESULT_OK);
                    rereqHeaderData();
                }


            }

            @Override
            public void onFailure(int errorCode, Throwable error) {
                dlg.dismiss();
                showCusToast("网络异常，请稍后重试");
            }
        });
    }

    /**
     * Toggles the collected state, choosing the cancel or collect endpoint from mycollected;
     * nothing happens before the header has loaded.
     */
    private void reqCollect() {
        if (mDetails == null) {
            return;
        }
        StatisticsUtil.onEvent("course_details_collection", 0L, SettingActivity.class.getSimpleName(), null);
        final LoadingDialog dlg = new LoadingDialog(this);
        dlg.setMessage("");

        Map<String, String> map = new HashMap<String, String>();
        map.put("noteid", mCourseId);

        String url;
        if (mDetails.mycollected == 1) {
            url = "/api/noteInterface/cancel_collect.do";
        } else {
            url = "/api/noteInterface/collect.do";
        }

        HttpClient.getInstance().post(this, map, url, new JsonCallback() {

            @Override
            public void onFailure(final int errorCode, Throwable error) {
                dlg.dismiss();
                showCusToast("网络异常，请稍后重试");
            }

            @Override
            public void onFinished(final HttpResult result) {
                dlg.dismiss();

                if (result.getCode() == ErrorCode.CODE_SUCCESS) {
                    setResult(RESULT_OK);
                    rereqHeaderData();

                }

            }
        });
    }


    /**
     * Posts a comment. Level "1" is a top-level comment and level "2" a reply, which also needs
     * the parent id; on success the activity's result becomes OK and the comment request is
     * repeated.
     */
    private void reqComment(boolean mainComment, String content, String commentId) {
        final LoadingDialog dlg = new LoadingDialog(this);
        dlg.setMessage("评论中...");

        Map<String, String> map = new HashMap<String, String>();
        map.put("noteid", mCourseId);
        map.put("commentLev", mainComment ? "1" : "2");
        if (!mainComment) {
            map.put("parentCommentid", commentId);
        }
        map.put("commentContent", content);

        HttpClient.getInstance().postForm(this, map, "/api/noteInterface/saveComment.do", new JsonCallback() {
            @Override
            public void onFinished(final HttpResult result) {
                dlg.dismiss();
                if (result.getCode() == ErrorCode.CODE_SUCCESS) {
                    setResult(RESULT_OK);
                    reqCommentData();
                }
            }

            @Override
            public void onFailure(int errorCode, Throwable error) {
                dlg.dismiss();
                showCusToast("网络异常，请稍后重试");
            }
        });
    }

    /**
     * Redraws the whole screen from mDetails and does nothing while it is null. It also decides
     * clickability: the video only when owned, and praise and focus only when not yet done.
     */
    final void showViews() {
        if (mDetails == null) {
            return;
        }

        // Once details exist the plain title bar is hidden and the video back button is used
        // instead.
        title_layout.setVisibility(View.GONE);
        mBtnVideoBack.setVisibility(View.VISIBLE);
        //封面
        ImageLoader.with(this).load(mDetails.note_img, mVideoThumbnail, R.drawable.course_default_image);
        mTitle.setText(mDetails.note_title);
        mContent.setText(mDetails.note_summry);
        mHat.setText(mDetails.user_title);
        declare_content.setText(mDetails.declare_content);
        mName.setText(mDetails.note_author_name);
        mFocusNum.setText(NumberFormatUtil.format(mDetails.noticer_nums) + "人关注");
        ImageLoader.with(this).loadWithContext(getApplicationContext(), mDetails.author_ico, mAvatar, R.drawable.default_person_avatar);
        // 时间 + 浏览数 + 喜欢
        String timeStr = DateUtil.format(parseLong(mDetails.note_time));
        // Zero counts are left out; the joined text is trimmed, e.g. 0 views and 3 praises give
        // the time then "  3" with the praise label.
        String viewStr = mDetails.reader_nums == 0 ? "" : "  " + NumberFormatUtil.format(mDetails.reader_nums) + "人看过";
        String praiseNums = mDetails.satisfied_nums == 0 ? "" : "  " + NumberFormatUtil.format(mDetails.satisfied_nums) + getString(R.string.good_at);
        mState.setText((timeStr + viewStr + praiseNums).trim());
        Drawable drawable = getResources().getDrawable(R.drawable.time_icon);
        drawable.setBounds(0, ScreenUtils.dp2px(this, 1f), ScreenUtils.dp2px(this, 12f), ScreenUtils.dp2px(this, 13f));
        mState.setCompoundDrawables(drawable, null, null, null);
        mState.setCompoundDrawablePadding(ScreenUtils.dp2px(this, 4f));


        // The collect icon is tinted by state instead of swapping images.
        if (mDetails.mycollected == 1) {
            mCollectTitleView.setSelected(true);
            mCollectionView.setColorFilter(Color.parseColor("#e83737"));
        } else {
            mCollectTitleView.setSelected(false);
            mCollectionView.setColorFilter(Color.parseColor("#69696A"));
        }

        mShareView.setImageResource(R.drawable.share_svg);

        //付费
        if (mDetails.authority == 1) {
            // An owned course hides the pay bar and makes the video clickable; otherwise the pay
            // bar shows the server's text.
            mPayLayout.setVisibility(View.GONE);
            mVideo.setOnClickListener(this);
        } else {
            mPayBtn.setOnClickListener(this);
            mPayLayout.setVisibility(View.VISIBLE);
            mPayText.setText(mDetails.payText);
        }
        // 显示系列课程购买
        CourseDetails.SeriesInfo seriesInfo = mDetails.series_info;
        if (seriesInfo != null) {
            // The series buy bar shows only when series info exists and that series is not yet
            // owned.
            mBuySeriesLayout.setVisibility(seriesInfo.authority == 1 ? View.GONE : View.VISIBLE);
        } else {
            mBuySeriesLayout.setVisibility(View.GONE);
        }

        // mysatisfied and mynoticed arrive as strings, so they are compared with "1".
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
        // The reward strip gets the author, course and type "4", the same type reawardGive sends.
        award_person.setBignameId(mDetails.note_authorid, mDetails.noteid, "4");

        award_person.setImages(mDetails.rewardInfo);
        // showSeriesCourse needs both ppts and items to be non-null lists.
        showSeriesCourse();
    }

    private View mPptLayout;
    private View mSeriesLayout;
    private View mArrowLeft;
    private View mArrowRight;
    TextView mPptTitle;
    private ViewPager mVewPager;

    private LinearLayout mCourseSeriesLayout;

    /**
     * Returns 0 when the time text is null or not a number, which DateUtil then formats.
     */
    private long parseLong(String time) {
        long timeResult = 0;
        try {
            timeResult = Long.parseLong(time);
        } catch (Exception e) {

        }
        return timeResult;
    }

    /**
     * Releases the wake lock, the player and both receivers, and removes the pending award
     * runnable so it cannot fire after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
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

    /**
     * Pauses playback whenever the screen stops being visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mPlayer.pause();
    }

    /**
     * Shows a confirm dialog. With a pid, confirming opens UserBonusesActivity for that pid;
     * without one, confirming only closes it.
     */
    private void showDialog(String message, final String pid) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setMessage(message);
        if (pid != null) {
            builder.setConfirmListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(CourseDetailsActivity.this, UserBonusesActivity.class);
                    intent.putExtra("key", pid);
                    startActivity(intent);
                }
            });
        } else {
            builder.setConfirmListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    // Nothing to do on confirm.
                }
            });
        }
        builder.build().show();
    }

    /**
     * Opens the reward screen under code 31, the same entry used by toAward.
     */
    private Runnable mAutoShowAwardWindow = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent();
            intent.setClass(CourseDetailsActivity.this, AwardActivity.class);
            startActivityForResult(intent, 31);
        }
    };

    /**
     * Pages slide images, one prebuilt ImageView per address at the same index; the image loads
     * when the page is created.
     */
    static class PPTAdapter extends PagerAdapter {
        Context mContext;
        // 要显示的界面
        private List<View> mBannerViews;
        ArrayList<String> mBannersBean;

        PPTAdapter(Context context, List<View> views, ArrayList<String> bannersBean) {
            mContext = context;
            mBannerViews = views;
            mBannersBean = bannersBean;
        }

        @Override
        public int getCount() {
            // The page count is the number of prebuilt views, which matches the address list built
            // with them.
            return mBannerViews.size();
        }

        // 判断是否是同一个view?
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the views themselves, so identity decides whether a view belongs to a
            // page.
            return view == object;
        }

        // 滑走后时候调用？
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The modulo keeps the index within the view list before removing the page's view.
            position %= mBannerViews.size();
            container.removeView(mBannerViews.get(position));

        }

        // 滑过来调用
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Adds the prebuilt view for this position to the pager and loads its image into it.
            View view = mBannerViews.get(position);
            container.addView(view);
            ImageView imageView = (ImageView) view;
            String imgUrl = mBannersBean.get(position);
            // 加载图片
            ImageLoader.with(mContext).loadBanner(imgUrl, imageView, R.drawable.pretermitban);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


            return mBannerViews.get(position);
        }
    }

    /**
     * Updates the "current/total" slide label as pages change, e.g. position 0 of 5 shows "1/5";
     * nothing changes while ppts is null.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            if (mDetails.ppts == null) {
                return;
            }
            mPptTitle.setText(position + 1 + "/" + mDetails.ppts.size());
        }


        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * Covers the slides when the course is not owned.
     */
    private View mCoursePptMasking;
    /**
     * Latest course details from the header request; null until the first response, and several
     * handlers read it without a null check.
     */
    CourseDetails mDetails;
    // 系列课程购买
    private View mBuySeriesLayout;
    private View mBuySeriesBtn;

    /**
     * Shows the slide pager when the course has slides, with a mask when unowned and the label
     * starting at "1/n", then shows the series strip when the course has series items.
     */
    private void showSeriesCourse() {
        if (mDetails.ppts.size() == 0) {
            mPptLayout.setVisibility(View.GONE);
            mVewPager.setOnPageChangeListener(null);
        } else {
            mPptLayout.setVisibility(View.VISIBLE);
            mCoursePptMasking.setVisibility(mDetails.authority == 1 ? View.GONE : View.VISIBLE);
            mVewPager.setOnPageChangeListener(mOnPageChangeListener);
            List<View> viewList = new ArrayList<View>();
            ArrayList<String> bannerList = new ArrayList<String>();
            for (int index = 0; index < mDetails.ppts.size(); index++) {
                CourseDetails.PPT ppt = mDetails.ppts.get(index);
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                viewList.add(imageView);
                bannerList.add(ppt.pptImage);

            }
            PPTAdapter adapter = new PPTAdapter(this, viewList, bannerList);
            mVewPager.setAdapter(adapter);
            mPptTitle.setText(1 + "/" + viewList.size());
        }

        List<CourseDetails.SeriesList> series = mDetails.items;
        if (series.size() == 0) {
            mSeriesLayout.setVisibility(View.GONE);
        } else {
            mSeriesLayout.setVisibility(View.VISIBLE);
            showCourseSeries(series);
        }
    }

    /**
     * Draws the series strip and scrolls it to the current course. When the strip already has one
     * view per item, views are only recoloured; otherwise they are rebuilt, each opening that
     * course in a new detail screen.
     */
    private void showCourseSeries(List<CourseDetails.SeriesList> items) {
        int focusedView = 0;
        int itemsCount = items.size();
        int viewCount = mCourseSeriesLayout.getChildCount();
        // An equal count is taken to mean the same items, so only the highlight colour is updated.
        if (itemsCount == viewCount) {
            for (int index = 0; index < items.size(); index++) {
                CourseDetails.SeriesList item = items.get(index);
                View view = mCourseSeriesLayout.getChildAt(index);
                TextView text = (TextView) view.findViewById(R.id.name);
                if (item.id.equals(mCourseId)) {
                    text.setTextColor(Color.parseColor("#e93030"));
                    focusedView = index;
                } else {
                    text.setTextColor(Color.parseColor("#000000"));
                }
            }
        } else {
            mCourseSeriesLayout.removeAllViews();
            int imageHeight = DensityUtil.dp2px(this, 84f);
            // Cards are 84 dp tall and 1.7 times as wide, e.g. a 252 px height gives 428 px.
            int imageWidth = (int) (imageHeight * 1.7);
            for (int index = 0; index < items.size(); index++) {
                final CourseDetails.SeriesList item = items.get(index);
                View view = View.inflate(this, R.layout.item_course_series, null);
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView tag = (TextView) view.findViewById(R.id.tag);
                TextView num = (TextView) view.findViewById(R.id.read_num);
                name.setText(item.title);
                if (item.isTryPlay == 1) {
                    tag.setVisibility(View.VISIBLE);
                    tag.setText("试看");
                } else if (item.sign != null && !"".equals(item.sign)) {
                    tag.setVisibility(View.VISIBLE);
                    tag.setText(item.sign);
                } else {
                    tag.setVisibility(View.GONE);
                }
                num.setText(NumberFormatUtil.format(item.playNum) + "人看过");
                View parent = view.findViewById(R.id.container);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parent.getLayoutParams();
                params.width = imageWidth;
                params.height = imageHeight;
                //根据位置设置间距
                if (index == 0) {
                    params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.home_topic_margin);
                    params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.margin_4dp);
                } else if (index == 9) {
                    params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.home_topic_margin);
                    params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.margin_4dp);
                } else {
                    params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.margin_4dp);
                    params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.margin_4dp);

                }
                parent.setLayoutParams(params);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CourseDetailsActivity.this, CourseDetailsActivity.class);
                        intent.putExtra(ID, item.id);
                        startActivity(intent);

                    }
                });
                mCourseSeriesLayout.addView(view);
                // The current course is drawn in red and becomes the scroll target; with no match
                // the first card is used.
                if (item.id.equals(mCourseId)) {
                    name.setTextColor(Color.parseColor("#e93030"));
                    focusedView = index;
                }
            }
        }

        // Asks the enclosing HorizontalScrollView to bring the focused card into view.
        View focusView = mCourseSeriesLayout.getChildAt(focusedView);
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) mCourseSeriesLayout.getParent();
        horizontalScrollView.requestChildFocus(mCourseSeriesLayout, focusView);
    }

    interface OnDialogCallback {
        void onCallback();
    }

    /**
     * Shows a confirm dialog that runs the callback on confirm; callback must not be null.
     */
    private void showDialog(String message, final OnDialogCallback callback) {
        new ConfirmDialog.Builder(this).setMessage(message).setConfirmListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                callback.onCallback();
            }
        }).build().show();
    }

    /**
     * Ends the refresh indicator after a 500 ms delay.
     */
    private void refreshComplete() {
        mRefreshListView.onRefreshComplete(500l);
    }

    /**
     * A page with at least mCount rows keeps load-more active; a shorter page ends paging and
     * shows the no-more footer, with empty text when there are no comments.
     */
    private void checkLoadmore(int index) {
        if (index >= mCount) {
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

    /**
     * Applies a comment page: page 1 replaces the list and later pages append, then duplicates are
     * removed and the adapter is created or refreshed.
     */
    private void showCommentViews(CommentEntity result) {
        if (result != null) {
            showCommentsTotalCount(result.total);
            if (mPager == 1) {
                mData.clear();
            }
            mData.addAll(result.list);
            filterData();
        }
        if (mAdapter == null) {
            mAdapter = new CourseCommentAdapter(this, mData);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // The no-comment footer is removed first so it never appears twice; it is added back only
        // while the list is empty.
        mListView.removeFooterView(mNoCommentView);
        if (mData.size() == 0) {
            mNoCommentView = View.inflate(this, R.layout.include_no_comment_tips, null);
            mListView.addFooterView(mNoCommentView, null, false);
        }
    }

    /**
     * Removes comments sharing an id. The LinkedHashMap keeps each id's first position but holds
     * the last comment seen with that id, e.g. ids a, b, a become a, b with the later a.
     */
    private void filterData() {
        if (mData != null && mData.size() > 0) {
            Map<String, CourseComment> map = new LinkedHashMap<String, CourseComment>();
            for (CourseComment infoComment : mData) {
                map.put(infoComment.id, infoComment);
            }
            List<CourseComment> list = new ArrayList<CourseComment>();
            Set<String> keys = map.keySet();
            for (String key : keys) {

                list.add(map.get(key));

            }
            mData.clear();
            mData.addAll(list);
        }
    }


    /**
     * 打赏成功后只刷新当前的界面位置本地添加,无需联网刷新
     */
    final void sortReward(Context context, String price) {
        // Updates mDetails.rewardInfo in place. The current user's existing entry gets the amount
        // added, otherwise a new entry is appended and the count raised, then entries are sorted
        // by amount, largest first; any exception leaves the list partly updated.
        try {
            RewardInfo info = mDetails.rewardInfo;
            ArrayList<Reward> list = info.list;
            String userid = UserManager.getInstance().getValue(context, "userid");
            String userIco = UserManager.getInstance().getValue(context, "userIco");
            String userName = UserManager.getInstance().getValue(context, "userName");
            boolean isExist = false;//判断是否存在该用户
            for (Reward reward : list) {
                if (reward.userid.equals(userid)) {
                    // The sum is stored as float text, e.g. "5" plus "10" becomes "15.0".
                    reward.coinNum = "" + (parseFloat(price) + parseFloat(reward.coinNum));
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                Reward reward = new Reward();
                reward.coinNum = price;
                reward.userIco = userIco;
                reward.userName = userName;
                reward.userid = userid;
                list.add(reward);
                // The count is raised by one and stored as an integer string, e.g. "3" becomes
                // "4".
                info.count = "" + (int) (1 + parseFloat(info.count));
            }
            // Returns -1 when the left amount is larger, which puts higher rewards first;
            // unparsable amounts count as 0.
            Collections.sort(list, new Comparator<Reward>() {
                @Override
                public int compare(Reward lh, Reward rh) {
                    float fl = parseFloat(lh.coinNum) - parseFloat(rh.coinNum);
                    if (fl > 0) {
                        return -1;
                    } else if (fl < 0) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 for null or non-numeric text instead of throwing.
     */
    final float parseFloat(String text) {
        float number = 0;
        try {
            number = Float.parseFloat(text);
        } catch (Exception e) {

        }
        return number;
    }

    /**
     * Reacts to the app's network broadcasts: a disconnect shows a toast, and a switch to mobile
     * data pauses the player and asks before continuing.
     */
    public class CoruseNetWorkChangeReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.network.disable".equals(intent.getAction())) {
                Toast.makeText(context, "网络连接已断开", Toast.LENGTH_SHORT)
                        .show();
            } else if ("com.network.mobile.enable".equals(intent.getAction())) {
                // Once the user has accepted mobile playback, the switch to mobile data is
                // ignored.
                if (!isMobilePlay) {
                    mPlayer.pause();
                    showTipNetWorkDialog();
                }
            }
        }

    }
}
