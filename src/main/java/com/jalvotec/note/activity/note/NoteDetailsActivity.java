/*
 * Shows one note as a pull-to-refresh comment list. The list header holds the author card, the
 * note body in a WebView, the summary, and the pay and award controls. NoteDetailsPresenter loads
 * the data and calls back into the view methods here, which fill the header, switch collect,
 * follow and praise states, and add comment pages. User actions go back to the presenter or open
 * other screens, and those flows continue in onActivityResult by request code. Login state is
 * checked again on every resume so the note reloads when the user changes.
 */
package com.jalvotec.note.activity.note;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.view.menu.MenuBuilder;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.note.R;
import com.jalvotec.note.action.ActionRouter;
import com.jalvotec.note.action.StockUrlHandler;
import com.jalvotec.note.activity.AwardActivity;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.activity.ImageShowActivity;
import com.jalvotec.note.activity.PayChooseWindow;
import com.jalvotec.note.activity.SharePopupWindow;
import com.jalvotec.note.activity.WebAppActivity;
import com.jalvotec.note.activity.market.StockDetailActivity;
import com.jalvotec.note.activity.user.LoginTypeActivity;
import com.jalvotec.note.adapter.NoteCommentsAdapter;
import com.jalvotec.note.data.UserManager;
import com.jalvotec.note.entity.CommentRemind;
import com.jalvotec.note.entity.ImageInfo;
import com.jalvotec.note.entity.NoteCommentInfo;
import com.jalvotec.note.entity.NoteDetailInfo;
import com.jalvotec.note.entity.PayChoose;
import com.jalvotec.note.entity.Reward;
import com.jalvotec.note.entity.RewardInfo;
import com.jalvotec.note.helper.AskDialogHelper;
import com.jalvotec.note.helper.AskPermissionChecker;
import com.jalvotec.note.helper.CommentPraiser;
import com.jalvotec.note.helper.FontSizeUtil;
import com.jalvotec.note.helper.RewardRequest;
import com.jalvotec.note.http.ApiUrlBuilder;
import com.jalvotec.note.http.HttpCallback;
import com.jalvotec.note.mvp.presenter.NoteDetailsContract;
import com.jalvotec.note.mvp.presenter.NoteDetailsPresenter;
import com.jalvotec.note.util.AlertHelper;
import com.jalvotec.note.util.ConfigUtil;
import com.jalvotec.note.util.DensityUtil;
import com.jalvotec.note.util.LoadingDialog;
import com.jalvotec.note.util.LogUtil;
import com.jalvotec.note.util.NumberFormatUtil;
import com.jalvotec.note.util.PreferenceUtil;
import com.jalvotec.note.util.ScreenUtils;
import com.jalvotec.note.util.StatisticsUtil;
import com.jalvotec.note.util.StatusBarUtil;
import com.jalvotec.note.util.StringUtil2;
import com.jalvotec.note.util.WebJSInteration;
import com.jalvotec.note.util.WebViewUtil;
import com.jalvotec.note.util.glide.ImageLoader;
import com.jalvotec.note.view.AwardPersonView;
import com.jalvotec.note.view.ConfirmDialog;
import com.jalvotec.note.view.menu.MenuItem;
import com.jalvotec.note.view.menu.OptionMenu;
import com.jalvotec.note.view.menu.OptionMenuView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 笔记详情界面
 */
public class NoteDetailsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener, PullToRefreshListView2.OnLoadMoreListener,
        NoteStatusBroadCastReceiver.OnReceive, NoteCommentsAdapter.NoteActionCallback, NoteDetailsContract.View,
        AdapterView.OnItemLongClickListener, View.OnClickListener {

    private static final String TAG = "NoteDetailsActivity";
    public static final String NOTE_ID_KEY = "id";
    private TextView mCollectTitleView;
    /**
     * Comment page size: in checkCanLoadMore, a returned page of at least this many items keeps
     * load-more on.
     */
    private static final int COUNT = 10;
    /**
     * Request codes handled in onActivityResult. TOPAY_CODE carries the pay result,
     * AGREEMENT_REAWARD_CODE reopens the award screen, and AGREEMENT_CODE forwards the returned
     * intent to PayChooseWindow.
     */
    private static final int TOPAY_CODE = 0x67;
    private static final int AGREEMENT_REAWARD_CODE = 0x66;
    private static final int AGREEMENT_CODE = 0x65;

    private ViewGroup mImageView;
    private Drawable mTimeDrawable;
    private ImageView mIsVlauedView;
    private ImageView mIsAwardView;

    /**
     * Login state and user id recorded in onCreate. onResume compares them with the current values
     * to detect a login, a logout or an account switch.
     */
    private boolean islogin = false;

    private String loginUser = "";

    private ImageView mVipView;
    private TextView mDescriptionView;

    private WebView mContentView;
    private FrameLayout mWebViewContainer;

    private ImageView mShareView;
    private ImageView mChangeFontSizeView;
    private ImageView mCollectionView;

    private ImageView mUserHeadView;
    private TextView mNameView;
    private TextView mUseTitleView;
    private TextView mAddAttentionView;

    private TextView mSummayView;
    private TextView mUseGuildView;
    private TextView mPayView;

    private TextView mTimeView;
    private TextView mValueView;
    private TextView mReadView;
    private TextView mPraiseView;

    private LinearLayout loadingLayout;

    ListView listView;
    private PullToRefreshListView2 mRefreshListView;

    private View mListHeadView = null;
    private TextView mCommentTitleView = null;

    NoteCommentsAdapter mNoteCommentsAdapter;
    NoteDetailsPresenter mPresenter;

    String mNoteId;

    private WebJSInteration webJSInteration;
    /**
     * Set in onPageFinished once the note body has loaded. While it is true, showMainContent only
     * makes the WebView visible and does not rebuild the page. onRefresh clears it so a
     * pull-to-refresh loads fresh HTML.
     */
    private boolean isWebNeedLoad = false;

    private View mEmptyView;
    /**
     * Reply target stored by comment() and used by toAck. When both are null, the next posted
     * comment is top level.
     */
    private String mCommentLev;
    private String mParentCommentid;
    AwardPersonView awardPersonView;
    /**
     * Award amount kept after the user accepted the top-up prompt. onResume clears it and posts
     * mAutoShowAwardWindow, which reopens AwardActivity with this price.
     */
    String mReopenAwardPrice;

    /**
     * Posted with a delay from onResume and removed in onDestroy. The isFinishing check keeps it
     * from starting a screen over an activity that is closing.
     */
    private Runnable mAutoShowAwardWindow = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                Intent intent = new Intent();
                intent.setClass(NoteDetailsActivity.this, AwardActivity.class);
                intent.putExtra("price", mReopenAwardPrice);
                startActivityForResult(intent, 31);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_details);

        // The presenter is attached before the intent check so check() can report through this
        // view. An invalid intent ends the activity before any loading starts.
        mPresenter = new NoteDetailsPresenter();
        mPresenter.attachView(this);
        mPresenter.setContext(this);
        if (!mPresenter.check(getIntent())) {
            //参数错误
            finish();
            return;
        }

        mNoteId = getIntent().getStringExtra(NOTE_ID_KEY);

        StatusBarUtil.setTransparent(this);

        // loadingLayout is assigned in initViews. The presenter uses it as the host for its
        // loading indicator.
        mPresenter.setLoadingView(loadingLayout);
        mPresenter.loadNoteDetail();
        mPresenter.loadNoteDetailAndComments();

        // Recorded after loading starts. On the first resume these values match the current ones,
        // so nothing reloads there.
        islogin = UserManager.getInstance().isLogin(this);
        loginUser = UserManager.getInstance().getUserInfo(this, "userid");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Note and comments reload only when the login state or the user id differs from the
        // recorded pair, for example after coming back from LoginTypeActivity signed in.
        boolean islogin_ = UserManager.getInstance().isLogin(NoteDetailsActivity.this);
        String loginUser_ = UserManager.getInstance().getUserInfo(this, "userid");
        if (islogin_ != islogin || !loginUser.equals(loginUser_)) {
            islogin = islogin_;
            loginUser = loginUser_;
            mPresenter.resetState();
            mPresenter.loadNoteDetailAndComments();
        }

        // The value is cleared before the post, so the award screen reopens once, 300 ms after the
        // resume.
        if (mReopenAwardPrice != null) {
            mReopenAwardPrice = null;
            handler.postDelayed(mAutoShowAwardWindow, 300);
        }
    }

    @Override
    public void initViews() {
        setAppCommonTitle("笔记详情");
        loadingLayout = (LinearLayout) findViewById(R.id.content);
        findViewById(R.id.share_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.collect_layout).setVisibility(View.VISIBLE);
        mCollectTitleView = (TextView) findViewById(R.id.collect_title);
        mCollectionView = (ImageView) findViewById(R.id.collect);
        mCollectionView.setVisibility(View.VISIBLE);
        setImage(mCollectionView, R.drawable.un_collection);

        mShareView = (ImageView) findViewById(R.id.share);
        mShareView.setImageResource(R.drawable.share_svg);
        // Grey tint, the same colour unCollected uses for the collect icon.
        mShareView.setColorFilter(Color.parseColor("#69696A"));
        mShareView.setVisibility(View.VISIBLE);

        // The font-size button stays hidden until hasCollected or unCollected shows it, along with
        // share and collect.
        mChangeFontSizeView = (ImageView) findViewById(R.id.right_image);
        mChangeFontSizeView.setVisibility(View.GONE);
        mChangeFontSizeView.setImageResource(R.drawable.note_ont_size);
        mChangeFontSizeView.setOnClickListener(this);


        mRefreshListView = (PullToRefreshListView2) findViewById(R.id.pull_refresh_list);
        mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshListView.setOnRefreshListener(this);
        listView = (ListView) mRefreshListView.getRefreshableView();
        listView.setHeaderDividersEnabled(false);
        // Blocking descendant focus lets rows receive item long clicks even when they contain
        // clickable children.
        listView.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
        // An empty drawable as the selector removes the pressed highlight on rows.
        listView.setSelector(new BitmapDrawable());
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemLongClickListener(this);

        //初始化头布局
        initHeadView();

        // setCompoundDrawables draws a drawable at its own bounds. The clock icon therefore gets a
        // 12dp square here before showTimeReadInfos uses it.
        Rect rect = new Rect(0, 0, ScreenUtils.dip2px(this, 12), ScreenUtils.dip2px(this, 12));
        mTimeDrawable = getResources().getDrawable(R.drawable.time_icon);
        mTimeDrawable.setBounds(rect);
        // The header is added before checkAdapter sets the adapter, the order older ListView
        // versions require.
        listView.addHeaderView(mListHeadView);

        // Footer that showComments attaches while the adapter holds no comments.
        mEmptyView = View.inflate(this, R.layout.include_no_comment_tips, null);
        checkAdapter();

    }

    /**
     * Inflates the list header and binds its views. It builds the WebView in code and applies the
     * saved font size to the WebView, the summary and the pay guide.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initHeadView() {
        mListHeadView = View.inflate(this, R.layout.note_details_head, null);
        mUserHeadView = (ImageView) mListHeadView.findViewById(R.id.img_teacher_icon);
        mUserHeadView.setOnClickListener(this);
        mNameView = (TextView) mListHeadView.findViewById(R.id.text_teachername);
        mUseTitleView = (TextView) mListHeadView.findViewById(R.id.hat);
        mAddAttentionView = (TextView) mListHeadView.findViewById(R.id.attention);
        mDescriptionView = (TextView) mListHeadView.findViewById(R.id.intro);


        mSummayView = (TextView) mListHeadView.findViewById(R.id.note_summry);
        // Stores the view's original pixel size as its tag; the pay guide gets the same.
        // showSummaryWithBg refreshes the tag after it changes the base size.
        mSummayView.setTag(mSummayView.getTextSize());
        mUseGuildView = (TextView) mListHeadView.findViewById(R.id.pay_guide);
        mUseGuildView.setTag(mUseGuildView.getTextSize());
        mPayView = (TextView) mListHeadView.findViewById(R.id.pay_button);

        mWebViewContainer = (FrameLayout) mListHeadView.findViewById(R.id.web_container);
        // The WebView is created with the application context and added to the container by hand.
        // onDestroy removes and destroys it.
        mContentView = new WebView(getApplicationContext());
        mContentView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        mContentView.setVisibility(View.GONE);
        mWebViewContainer.addView(mContentView);
        mContentView.setHorizontalScrollBarEnabled(false);
        mContentView.setVerticalScrollBarEnabled(false);
        // Returning true consumes long presses on the note body, so the WebView's default
        // long-press action never runs.
        mContentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        mContentView.setWebViewClient(new NoteWebViewClient());
        mContentView.setWebChromeClient(new NoteWebChromeClient());

        //初始化WebView
        WebViewUtil.init(mContentView);

        // 使JS可以调用Android本地方法
        webJSInteration = new WebJSInteration(this, mContentView);
        // JavaScript is enabled so the wrapped page can run its asset script and reach
        // webJSInteration. Pages see that object under the name control.
        WebSettings webSettings = mContentView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mContentView.addJavascriptInterface(webJSInteration, "control");
        mTimeView = (TextView) mListHeadView.findViewById(R.id.time);
        mValueView = (TextView) mListHeadView.findViewById(R.id.values);
        mReadView = (TextView) mListHeadView.findViewById(R.id.read_num);
        mPraiseView = (TextView) mListHeadView.findViewById(R.id.praise_num);
        mVipView = (ImageView) mListHeadView.findViewById(R.id.vip);
        mImageView = (ViewGroup) mListHeadView.findViewById(R.id.image_container);
        mIsVlauedView = (ImageView) mListHeadView.findViewById(R.id.valued);
        mIsAwardView = (ImageView) mListHeadView.findViewById(R.id.award);
        View awardLayout = mListHeadView.findViewById(R.id.award_layout);
        awardPersonView = (AwardPersonView) mListHeadView.findViewById(R.id.award_person);

        //笔记打赏开关
        int noteAwardState = ConfigUtil.getInt(getApplicationContext(), "note");
        // The award list and award layout are shown only when the config value is exactly 1; any
        // other value hides both.
        awardPersonView.setVisibility(noteAwardState == 1 ? View.VISIBLE : View.GONE);
        awardLayout.setVisibility(noteAwardState == 1 ? View.VISIBLE : View.GONE);

        //评论
        mCommentTitleView = (TextView) mListHeadView.findViewById(R.id.comment_title);
        // The comment title stays hidden until showComments runs.
        mCommentTitleView.setVisibility(View.GONE);

        mDescriptionView.setMaxLines(2);

        // The saved font size is converted once for the WebView's text size. It is applied in
        // pixels to the two text views.
        WebSettings.TextSize fontSize = FontSizeUtil.toTextSize(FontSizeUtil.getFontSize(this));

        mContentView.getSettings().setTextSize(fontSize);
        mSummayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontSizeUtil.getTextSize(this, mSummayView));

        mUseGuildView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontSizeUtil.getTextSize(this, mUseGuildView));
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Clears the presenter's paging state and reloads. isWebNeedLoad is cleared so the next
        // showMainContent rebuilds the HTML.
        mPresenter.resetState();
        mPresenter.loadNoteDetailAndComments();
        isWebNeedLoad = false;
    }

    @Override
    public void showTimeReadInfos(String noteOpenTime, String noteValue, int noteVisited, int noteValued) {
        mTimeView.setText(noteOpenTime);
        mTimeView.setVisibility(View.VISIBLE);
        mTimeView.setCompoundDrawables(mTimeDrawable, null, null, null);

        // The value label is hidden for null, empty or "0". For example, "30" shows the label with
        // 30.
        if (noteValue != null && !noteValue.isEmpty() && !"0".equals(noteValue)) {
            mValueView.setVisibility(View.VISIBLE);
            mValueView.setText("价值" + noteValue + "大咖币");
        } else
            mValueView.setVisibility(View.GONE);


        // The read count and praise count are each shown only when above zero, formatted by
        // NumberFormatUtil.
        if (noteVisited > 0) {
            mReadView.setVisibility(View.VISIBLE);
            mReadView.setText("  " + NumberFormatUtil.format(noteVisited) + "人读过");

        } else {
            //如果为0就要隐藏
            mReadView.setVisibility(View.GONE);
        }

        if (noteValued > 0) {
            mPraiseView.setVisibility(View.VISIBLE);
            mPraiseView.setText(NumberFormatUtil.format(noteValued) + getString(R.string.good_at));
        } else {
            //如果为0就要隐藏
            mPraiseView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showValuedButton(final boolean isValued) {
        ((View) mIsVlauedView.getParent()).setVisibility(View.VISIBLE);

        if (isValued)
            mIsVlauedView.setImageResource(R.drawable.valued);
        else
            mIsVlauedView.setImageResource(R.drawable.not_valued);

        // The listener captures isValued at call time, and each call replaces it. After a call
        // with true, clicks do nothing.
        mIsVlauedView.setOnClickListener(null);
        mIsVlauedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValued)
                    return;

                // The event is recorded before the login check, so taps by logged-out users are
                // counted too.
                StatisticsUtil.onEvent("note_details_valued", 0, NoteDetailsActivity.class.getSimpleName(), null);
                if (!toLogin())
                    return;

                mPresenter.praiseNote();
            }
        });
    }


    @Override
    public void showAwardButton() {
        mIsAwardView.setImageResource(R.drawable.award);
        // Avatars and ids are set only if the presenter already has note details. The click
        // handler reads the details again at click time.
        final NoteDetailInfo noteDetailInfo = mPresenter.getNoteDetailInfo();
        if (noteDetailInfo != null) {
            awardPersonView.setImages(noteDetailInfo.getRewardInfo());
            awardPersonView.setBignameId(noteDetailInfo.getNote_authorid(), noteDetailInfo.getNoteid(), "1");
        }

        mIsAwardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!toLogin()) return;

                // When the stored preference is "1", the award screen opens only if
                // AskPermissionChecker succeeds with false. A true result does nothing here, and a
                // result under AGREEMENT_REAWARD_CODE opens the award screen in onActivityResult.
                // Any other preference value opens it directly.
                if ("1".equals(PreferenceUtil.get(NoteDetailsActivity.this,
                        "open_reward_compliance"))) {
                    //需要判断
                    NoteDetailInfo info = mPresenter.getNoteDetailInfo();
                    // Without note details or an author id, no check runs and the tap has no
                    // effect.
                    if (info != null && info.getNote_authorid() != null) {
                        AskPermissionChecker.check(NoteDetailsActivity.this, info.getNote_authorid(), info.getCert_code(), AGREEMENT_REAWARD_CODE, new AskPermissionChecker.AskPermissionCallback() {
                            @Override
                            public void onFailure(String msg) {
                                showCusToast(msg);
                            }

                            @Override
                            public void onSuccess(boolean isReward) {
                                if (!isReward) {
                                    Intent intent = new Intent();
                                    intent.setClass(NoteDetailsActivity.this, AwardActivity.class);
                                    startActivityForResult(intent, 31);
                                }
                            }
                        });
                    }
                } else {
                    //默认不需要判断
                    Intent intent = new Intent();
                    intent.setClass(NoteDetailsActivity.this, AwardActivity.class);
                    startActivityForResult(intent, 31);
                }
            }
        });
    }

    @Override
    public void hideValuedButton() {
        ((View) mIsVlauedView.getParent()).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAwardButton() {
        ((View) mIsAwardView.getParent()).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideImageContainer() {
        mImageView.setVisibility(View.GONE);
    }

    @Override
    public void showImageContainer(List<ImageInfo> imageInfos) {
        mImageView.setVisibility(View.GONE);
    }

    @Override
    public void showVip(boolean vip) {

        if (vip)
            mVipView.setVisibility(View.GONE);
        else
            mVipView.setVisibility(View.GONE);
    }

    @Override
    public void showHead(String url) {
        if (!isFinishing())
            ImageLoader.with(this).load(this, url, mUserHeadView, R.drawable.default_person_avatar);
    }

    @Override
    public void showNameWithTitle(String name, String title) {
        setText(mNameView, name);
        setText(mUseTitleView, title);
    }

    @Override
    public void showProfile(String profile) {
        setText(mDescriptionView, profile);
    }

    @Override
    public void unAttention() {
        mAddAttentionView.setVisibility(View.GONE);
        mAddAttentionView.setSelected(false);
        mAddAttentionView.setText("加关注");
        // Following requires login, and the presenter performs the request.
        mAddAttentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!toLogin())
                    return;

                mPresenter.attention();
            }
        });
    }

    @Override
    public void hasAttention() {
        mAddAttentionView.setVisibility(View.VISIBLE);
        mAddAttentionView.setSelected(true);
        mAddAttentionView.setText("已关注");
        // In the followed state, the click listener does nothing.
        mAddAttentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void showCancelAttentionDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this)
                .setMessage(getString(R.string.no_more_attention)).setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void yes(Dialog dialog) {
                        dialog.dismiss();
                        mPresenter.cancelAttention();
                    }

                    @Override
                    public void no(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }


    /**
     * Parses a coin amount and returns 0 for null or unparseable text. For example, "12.5" gives
     * 12.5 and "abc" gives 0.
     */
    final float CoinFloat(String coin) {
        try {
            return Float.valueOf(coin);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return 0f;
    }

    @Override
    public void hasCollected() {
        mChangeFontSizeView.setVisibility(View.VISIBLE);
        mShareView.setVisibility(View.VISIBLE);
        mCollectionView.setVisibility(View.VISIBLE);
        mCollectTitleView.setSelected(true);
        // Red tint marks the collected state; unCollected uses grey.
        mCollectionView.setColorFilter(Color.parseColor("#e83737"));
        View layout = (View) mCollectionView.getParent();
        // The listener sits on the icon's parent layout and is replaced on each state change. A
        // tap therefore runs only the action for the current state: cancel here, collect in
        // unCollected.
        layout.setOnClickListener(null);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!toLogin())
                    return;

                mPresenter.cancelCollect();
            }
        });
    }

    @Override
    public void unCollected() {
        mChangeFontSizeView.setVisibility(View.VISIBLE);
        mShareView.setVisibility(View.VISIBLE);
        mCollectionView.setVisibility(View.VISIBLE);
        mCollectionView.setColorFilter(Color.parseColor("#69696A"));

        mCollectTitleView.setSelected(false);
        View layout = (View) mCollectionView.getParent();
        layout.setOnClickListener(null);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!toLogin())
                    return;

                mPresenter.collect();
            }
        });
    }

    private void setImage(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    private void setText(TextView view, String txt) {
        view.setText(txt);
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Only comment rows contain this text view. Header and footer rows give null, and their
        // long press is ignored.
        final TextView commentView = (TextView) view.findViewById(R.id.txt_talk_content);
        if (commentView == null) return false;

        final OptionMenu menu = new OptionMenu(this, R.layout.include_menu_layout);
        menu.inflate(R.menu.comment_menu, new MenuBuilder(this));
        menu.setOrientation(0);
        // Every menu item copies the comment's text to the clipboard as plain text and closes the
        // menu.
        menu.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, MenuItem item) {
                final android.content.ClipboardManager app = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                app.setPrimaryClip(ClipData.newPlainText(null, commentView.getText()));
                menu.dismiss();
                return false;
            }
        });
        menu.show(commentView);
        // Returning false leaves the long click unconsumed.
        return false;
    }

    @Override
    public void showMainContent(String html, String shareCert) {

        // A null body leaves the WebView untouched. After a page has finished loading, later calls
        // only make it visible until onRefresh clears the flag.
        if (html != null) {
            LogUtil.d(TAG, "showMainContent");
            mContentView.setVisibility(View.VISIBLE);
            if (isWebNeedLoad)
                return;

            // The body is cleaned first, then the contact tips and the cleaned declaration are
            // appended. Everything is wrapped in a page that links the asset script and
            // stylesheet.
            html = "<html><head>" +
                    "<script type=\"text/javascript\" src=\"file:///android_asset/web/js/modify_urls.js\">" +
                    "</script>" +
                    "<link rel=\"stylesheet\" href=\"file:///android_asset/web/css/note.css\" type=\"text/css\" />" +
                    "</head>" +
                    "<body>" +
                    cleanNoteHtml(html) +
                    getWxTips() +
                    getDeclare(shareCert) +
                    "</body>" +
                    "</html>";

            // Rewrites image tags and table widths and refills mImages, which onPageFinished hands
            // to the image click listener.
            html = getHtmlContent(html);

            // An empty base URL is passed; the script and stylesheet links use absolute asset
            // paths.
            mContentView.loadDataWithBaseURL("", html, "text/html", "UTF-8", null);
        }
    }

    /**
     * Reads the asset template byte by byte and fills its two format slots: an action link built
     * from the contact number, and the contact template text. Any exception, such as missing
     * contact info, yields an empty string, and the page is built without the tips.
     */
    private String getWxTips() {
        InputStream content = null;
        try {
            content = getAssets().open("web/wxzl.html");
            BufferedInputStream bis = new BufferedInputStream(content);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            for (int b = bis.read(); b != -1; b = bis.read()) {
                stream.write((byte) b);
            }
            String html = stream.toString();
            NoteDetailInfo info = mPresenter.getNoteDetailInfo();
            html = String.format(html, "dkwg://addwx?id=" + info.getKfInfo().number, info.getKfInfo().tpl);
            return html;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                content.close();
            } catch (Exception e) {
            }
        }
        return "";
    }


    /**
     * Returns an empty string for a null or empty declaration. Otherwise the cleaned text is
     * wrapped in a small red block.
     */
    private String getDeclare(String shareCert) {
        if (shareCert == null || "".equals(shareCert)) return "";
        return "<div style=\"padding-top:8px;font-size:12px;color:#e93030\">" + cleanNoteHtml(shareCert) + "</div>";
    }

    /**
     * Parses the fragment and drops script-capable elements. It also removes every attribute whose
     * name starts with "on" or whose value starts with a javascript: or vbscript: scheme. Values
     * are compared after whitespace and control characters are removed and the text is lowercased.
     * For example, href=" Java\tScript:x" becomes "javascript:x", so that attribute is removed.
     */
    private String cleanNoteHtml(String html) {
        Document doc = Jsoup.parseBodyFragment(html);
        doc.select("script, iframe, frame, frameset, object, embed, applet, base, meta").remove();
        for (Element e : doc.getAllElements()) {
            // Names are collected first and removed after the loop, so the attribute set is not
            // changed while it is being iterated.
            List<String> names = new ArrayList<String>();
            for (Attribute a : e.attributes()) {
                String name = a.getKey().toLowerCase(Locale.ROOT);
                String value = a.getValue().replaceAll("[\\s\\x00-\\x1f]", "").toLowerCase(Locale.ROOT);
                if (name.startsWith("on") || value.startsWith("javascript:") || value.startsWith("vbscript:"))
                    names.add(a.getKey());
            }
            for (String n : names)
                e.removeAttr(n);
        }
        // Only the body's inner HTML is returned, so the caller can embed it in its own page.
        return doc.body().html();
    }


    /**
     * Parses the whole page. For each img it records the original src in mImages in document order
     * and points the tag at a bundled placeholder image. It clears inline styles on the image and
     * on every ancestor below body, then sets full width with automatic height.
     */
    private String getHtmlContent(String html) {
        Document doc = Jsoup.parse(html);
        Elements elements = doc.getElementsByTag("img");
        mImages.clear();
        for (Element e : elements) {
            String src = e.attr("src");
            mImages.add(src);
            e.attr("src", "file:///android_asset/web/images/webview_default_image.png");
            for (Element parent : e.parents()) {
                if ("body".equals(parent.tag().getName()))
                    break;
                parent.attr("style", "");
            }
            e.attr("width", "100%").attr("height", "auto").attr("style", "");
        }

        // Tables get full width, and each style segment containing "width:" is deleted with its
        // following semicolon. For example, "width:600px;border:1px" becomes "border:1px".
        Elements tableElements = doc.getElementsByTag("table");
        for (Element table : tableElements) {
            table.attr("width", "100%").attr("height", "auto");
            String style = table.attr("style");
            if (style != null && style.contains("width")) {
                String s1[] = style.split(";");
                for (String s2 : s1) {
                    if (s2.contains("width:"))
                        style = style.replace(s2 + ";", "");
                }
                table.attr("style", style);
            }
        }
        return doc.toString();
    }

    /**
     * Original image URLs of the current note in img-tag order. The list is cleared on each
     * rebuild and read by the WebView's image click listener.
     */
    private final List<String> mImages = new ArrayList<String>();


    /**
     * Records the share event and asks the presenter for share data, which comes back through
     * toShare.
     */
    public void share(View view) {
        StatisticsUtil.onEvent("note_details_share", 0, NoteDetailsActivity.class.getSimpleName(), null);
        mPresenter.share();
    }

    @Override
    public void showSummary(String summary) {
        // The summary is inserted into the note_summary_shell string and rendered as HTML. A null
        // summary leaves the view's visibility unchanged.
        if (summary != null) {
            mSummayView.setVisibility(View.VISIBLE);
            mSummayView.setText(Html.fromHtml(getString(R.string.note_summary_shell, summary)));
        }
    }

    @Override
    public void showSummaryWithBg(String summary) {
        // Switches the summary to a boxed style at 14sp with 5dp padding. The tag is refreshed
        // with the new pixel size before FontSizeUtil scales the text, so later font changes start
        // from 14sp rather than the layout size.
        if (summary != null) {
            this.mSummayView.setBackgroundDrawable(getResources().getDrawable(R.drawable.note_zixun_bg));
            this.mSummayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = DensityUtil.dip2px(this, 5);
            this.mSummayView.setPadding(padding, padding, padding, padding);
            this.mSummayView.setTag(mSummayView.getTextSize());
            this.mSummayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontSizeUtil.getTextSize(this, mSummayView));
            this.mSummayView.setVisibility(View.VISIBLE);
            this.mSummayView.setText(Html.fromHtml(summary));
        }
    }

    @Override
    public void showPayGuide(String payGuide) {
        if (payGuide != null) {
            mUseGuildView.setVisibility(View.VISIBLE);
            mUseGuildView.setText(Html.fromHtml(payGuide));
        }

    }

    @Override
    public void payButton(String price, final String userId, final String noteCert) {
        // A null price shows the generic pay label.
        if (price == null)
            price = "支付";

        final String _price = price;
        mPayView.setVisibility(View.VISIBLE);
        mPayView.setText(_price);
        mPayView.setOnClickListener(null);
        mPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!toLogin())
                    return;

                Activity payDialog = NoteDetailsActivity.this;

                NoteDetailInfo noteInfo = mPresenter.getNoteDetailInfo();
                if (noteInfo == null)
                    return;

                // The note price is parsed as a float and becomes 0 if unparseable.
                float price = CoinFloat(noteInfo.getNote_price());
                // Pay choices of type 1 get the user's cached coin balance, truncated to an int.
                // For example, "12.8" becomes 12.
                for (PayChoose choose : noteInfo.getEnablePayModel()) {
                    if (choose.type == 1) {
                        String coin = UserManager.getInstance().getUserInfo(payDialog, "coin");
                        choose.num = (int) CoinFloat(coin);
                    }
                }

                final Intent intent = new Intent();
                intent.putExtra("paychoosewindow_price", price);
                intent.putExtra("paychoosewindow_pay_last", noteInfo.getEnablePayModel());
                intent.putExtra("paychoosewindow_cert_code", noteInfo.getCert_code());
                intent.putExtra("paychoosewindow_userid", userId);
                intent.putExtra("paychoosewindow_product_id", mNoteId);
                intent.putExtra("paychoosewindow_type", 1);
                // Notes of type "3" use the summary as the pay title; all others use the free
                // content.
                if ("3".equals(noteInfo.getNote_type()))
                    intent.putExtra("paychoosewindow_pay_title", noteInfo.getNote_summry());
                else
                    intent.putExtra("paychoosewindow_pay_title", noteInfo.getFree_note_content());

                intent.putExtra("paychoosewindow_no_pay_text", noteInfo.getNoPayModelText());
                // With no pay models, codes 502 and 503 show the server's text and code 100 shows
                // the verification tip, each stopping here. Any other code continues to the
                // permission check.
                if (noteInfo.getEnablePayModel().size() == 0) {
                    if (noteInfo.getNoPayModelCode() == 502) {
                        showDialog(noteInfo.getNoPayModelText(), null);
                        return;
                    } else if (noteInfo.getNoPayModelCode() == 503) {
                        showDialog(noteInfo.getNoPayModelText(), null);
                        return;
                    } else if (noteInfo.getNoPayModelCode() == 100) {
                        showDialog(getString(R.string.auth_user_tips), null);
                        return;
                    }
                }

                // On success with false, the pay window opens at once under TOPAY_CODE. An intent
                // returned under AGREEMENT_CODE is forwarded to the pay window in
                // onActivityResult.
                AskPermissionChecker.check(NoteDetailsActivity.this, userId, noteCert, intent, AGREEMENT_CODE, new AskPermissionChecker.AskPermissionCallback() {
                    @Override
                    public void onFailure(String msg) {
                        showCusToast(msg);
                    }

                    @Override
                    public void onSuccess(boolean success) {
                        if (!success) {
                            intent.setClass(NoteDetailsActivity.this, PayChooseWindow.class);
                            startActivityForResult(intent, TOPAY_CODE);
                        }
                    }
                });
            }
        });
    }

    /**
     * With a uri, the dialog offers yes and no, and yes routes the uri through ActionRouter.
     * Without a uri it has only a dismissing yes. Every call in this class passes null.
     */
    private void showDialog(String msg, final String uri) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setMessage(msg);

        if (uri != null) {
            builder.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void yes(Dialog dialog) {
                    dialog.dismiss();

                    ActionRouter.getInstance().route(NoteDetailsActivity.this, uri);
                }

                @Override
                public void no(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        } else {
            builder.setListener(new ConfirmDialog.DialogYesListener() {
                @Override
                public void yes(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }

        builder.create().show();
    }

    @Override
    public void onCompleteRefresh() {
        // Ends the pull-to-refresh indicator after 500 ms.
        if (mRefreshListView != null)
            mRefreshListView.onRefreshComplete(500L);
    }

    /**
     * Creates and binds the adapter only once. It is called from initViews and again from
     * showComments, so comments always land in a bound adapter.
     */
    private void checkAdapter() {
        if (mNoteCommentsAdapter == null) {
            mNoteCommentsAdapter = new NoteCommentsAdapter(this.getApplicationContext());
            mNoteCommentsAdapter.setNoteActionCallback(this);
            listView.setAdapter(mNoteCommentsAdapter);
        }
    }

    @Override
    public void setEmptyAdapter() {
        // After the adapter shows its empty state, the last-item-visible listener is removed.
        mNoteCommentsAdapter.showEmpty();
        this.mRefreshListView.setOnLastItemVisibleListener(null);
    }

    @Override
    public void removeFooterView() {

    }

    @Override
    public void fixListViewAtTop() {
        boolean listReady = this.listView != null;
        if (listReady) {
            // Posting defers the scroll until the list has processed the rows just added. It then
            // scrolls to and selects the last position.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.smoothScrollToPosition(listView.getCount() - 1);
                    listView.setSelection(listView.getCount() - 1);
                }
            });
        }
    }

    @Override
    public void hideMainContent() {
        if (mContentView != null)
            mContentView.setVisibility(View.GONE);
    }

    @Override
    public void hideSummary() {
        if (mSummayView != null)
            mSummayView.setVisibility(View.GONE);
    }

    @Override
    public void hidePayGuide() {
        if (mUseGuildView != null)
            mUseGuildView.setVisibility(View.GONE);
    }

    @Override
    public void hidePayButton() {
        if (mPayView != null)
            mPayView.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String msg) {
        // Null or empty messages are dropped silently.
        boolean checkPass = msg != null && !msg.isEmpty();
        if (checkPass)
            showCusToast(msg);
    }

    @Override
    public void showAttentionToast(String msg) {
        showImageWithTextToast(msg, null, R.drawable.attention_ok);
    }

    @Override
    public void showCollectionToast(String msg) {
        showImageWithTextToast(msg, "请到个人中心查看", R.drawable.collection_ok);
    }

    @Override
    public void showCommentsCount(int count) {
        if (this.mCommentTitleView != null) {
            String tip = getString(R.string.hot_comment_title);
            // The title template gets "" for zero comments and a bracketed count otherwise. For
            // example, 12 gives "(12)".
            if (count == 0)
                this.mCommentTitleView.setText(String.format(tip, ""));
            else {
                this.mCommentTitleView.setText(String.format(tip, "(" + count + ")"));
            }
        }
    }

    @Override
    public void showComments(List<NoteCommentInfo> commentInfos, boolean beginnewLoad) {
        checkAdapter();

        mCommentTitleView.setVisibility(View.VISIBLE);
        // A new load clears old comments first; otherwise the page is appended.
        if (beginnewLoad)
            mNoteCommentsAdapter.clear();

        if (commentInfos != null)
            this.mNoteCommentsAdapter.addComments(commentInfos);

        // The empty footer is removed before being added, so repeated empty results never stack
        // two copies. Any non-empty result removes it.
        if (mNoteCommentsAdapter.getCount() == 0) {
            this.listView.removeFooterView(mEmptyView);
            this.listView.addFooterView(mEmptyView);
        } else
            this.listView.removeFooterView(mEmptyView);
    }

    @Override
    public void loadmore() {
        // Calls the presenter's load-more step, then its comment loading, in that order.
        mPresenter.loadMoreComments();
        mPresenter.loadComments();
    }


    @Override
    public void onLoadCommentfailed() {
        mRefreshListView.onLoadMoreFailed();
    }

    @Override
    public void checkCanLoadMore(int listSize) {
        // A page of at least COUNT items keeps load-more on, for example 10 of 10. A page of 7
        // ends paging, and the footer is blank when the adapter holds no comments at all.
        List<NoteCommentInfo> comments = mNoteCommentsAdapter.getComments();
        //判断是否可以加载更多
        if (listSize >= COUNT) {
            //有更多数据，继续设置为上拉加载
            mRefreshListView.setRefreshViewLoadMore(this);
            mRefreshListView.showLoadMoreFooter();
        } else {
            mRefreshListView.setRefreshViewLoadMore(null);
            if (comments.size() == 0) {
                //说明数据为空时插入对应数据
                mRefreshListView.showNoMoreFooter("");
            } else {
                //没有数据说明不能加载更多了
                mRefreshListView.showNoMoreFooter();
            }
        }
    }

    @Override
    public void praise(final String commentId) {
        if (!toLogin())
            return;

        // A pop-up loading dialog covers the request and is dismissed on both outcomes.
        final LoadingDialog dialog = new LoadingDialog(this, this.loadingLayout, this, LoadingDialog.LoadingStyle.POP_DIALOG);
        dialog.show("");

        CommentPraiser.praise(this, commentId, new CommentPraiser.PraiseCallback() {
            @Override
            public void success(String message) {
                dialog.dismiss();

                if (message == null || message.isEmpty())
                    message = getString(R.string.good_at_success);

                // On success, the matching comment is marked praised and its count raised by one.
                // For example, "7" becomes "8", and an unparseable count becomes "1". The
                // presenter is then notified. With an empty comment list, none of this runs,
                // including the toast.
                final List<NoteCommentInfo> comments = mNoteCommentsAdapter.getComments();
                if (comments != null && !comments.isEmpty()) {

                    // 找评论 位置。
                    int pos = 0;
                    for (int i = 0, size = comments.size(); i < size; ++i) {
                        NoteCommentInfo comment = comments.get(i);

                        if (commentId != null && commentId.equals(comment.getId())) {
                            pos = i;
                            break;
                        }
                    }
                    NoteCommentInfo comment = comments.get(pos);
                    comment.setiBest(1);
                    comment.setBestNum("" + (parseInt(comment.getBestNum()) + 1));

                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                    mPresenter.onCommentPraised(commentId);
                }
            }

            @Override
            public void fail(String msg) {
                dialog.dismiss();

                showCusToast(msg);
            }
        });

    }

    /**
     * Returns 0 for null or non-integer text, so "1.5" also counts as 0.
     */
    final int parseInt(String num) {
        try {
            return Integer.parseInt(num);
        } catch (Exception exc) {
        }
        return 0;
    }

    @Override
    public void updateCommentPraised(String commentId) {
        if (this.mNoteCommentsAdapter == null)
            return;

        List<NoteCommentInfo> comments = mNoteCommentsAdapter.getComments();
        if (comments != null && !comments.isEmpty()) {
            NoteCommentInfo comment;

            int pos = 0;
            for (int i = 0, size = comments.size(); i < size; ++i) {
                comment = comments.get(i);

                if (commentId != null && commentId.equals(comment.getId())) {
                    pos = i;
                    break;
                }
            }
            // Converts the comment's adapter index into a child index among the visible rows by
            // adding the header count and subtracting the first visible position. For example,
            // index 3 with one header and first visible position 2 gives child 2. A row that is
            // off screen gives null, and nothing changes.
            pos = pos - this.listView.getFirstVisiblePosition() + listView.getHeaderViewsCount();

            View row = this.listView.getChildAt(pos);
            if (row == null)
                return;

            View praiseView = row.findViewById(R.id.goodView);
            ImageView icon = (ImageView) row.findViewById(R.id.goodimg);
            TextView praiseNum = (TextView) row.findViewById(R.id.goodnums);
            if (praiseView == null || icon == null || praiseNum == null)
                return;

            // The praise click is removed, and the row shows the praised icon and the count in
            // red, raised by one.
            praiseView.setOnClickListener(null);
            icon.setImageResource(R.drawable.has_praise);
            praiseNum.setTextColor(Color.parseColor("#ea4f4d"));
            praiseNum.setText("" + (parseInt(praiseNum.getText().toString()) + 1));
        }
    }

    @Override
    public void comment(String lev, String commentid, String title, ArrayList<CommentRemind> remind) {
        if (!toLogin())
            return;

        // Stores the reply target for toAck. The composer opens with the parent comment id as its
        // cache key and a reply hint, and returns under request code 63.
        this.mCommentLev = lev;
        this.mParentCommentid = commentid;

        Intent intent = new Intent(this, PostCommentActivity.class);
        intent.putExtra("cache", commentid);
        intent.putExtra("title_tips", "回复：" + title);
        intent.putExtra("source_data", remind);
        startActivityForResult(intent, 63);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An accepted agreement returns the pay intent built in payButton, which is relaunched as
        // the pay window. This code then falls through to the switch's default.
        if (resultCode == Activity.RESULT_OK && requestCode == AGREEMENT_CODE) {
            if (data != null) {
                data.setClass(this, PayChooseWindow.class);
                startActivityForResult(data, TOPAY_CODE);
            }
        }
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                case 31:
                    if (data != null) {
                        StatisticsUtil.onEvent("note_details_reward", 0, NoteDetailsActivity.class.getSimpleName(), null);
                        // The chosen amount comes back as text, and AskDialogHelper supplies the
                        // current balance; both are parsed with CoinFloat. A balance of "5"
                        // against "10" shows the top-up prompt, while "20" against "10" sends the
                        // award.
                        final String coinNum = data.getStringExtra("price_key");
                        AskDialogHelper.show(this, this, new HttpCallback<String>() {
                            @Override
                            public void onSuccess(String balance) {
                                super.onSuccess(balance);
                                if (CoinFloat(balance) < CoinFloat(coinNum)) {
                                    // 余额不足。
                                    AlertHelper.show(NoteDetailsActivity.this, getString(R.string.spent_recharge_tips, balance), new AlertHelper.AlertCallback() {
                                        @Override
                                        public void onClick(int which) {
                                            if (which == 0) {
                                                // Picking the first option keeps the amount, so
                                                // onResume reopens the award screen with it.
                                                mReopenAwardPrice = coinNum;
                                            }
                                        }
                                    });
                                } else {
                                    reawardGive(coinNum);
                                }
                            }

                            @Override
                            public void onFailure(int key, int status, String result, String msg) {
                                super.onFailure(key, status, result, msg);
                                showCusToast(result);
                            }
                        });
                    }
                    break;
                case 63:
                    if (data != null) {
                        final String key = data.getStringExtra("key");
                        // The key from the composer is posted only if the user is still logged in.
                        if (toLogin())
                            toAck(key);
                    }
                    break;
                case AGREEMENT_REAWARD_CODE: {
                    Intent intent = new Intent();
                    intent.setClass(this, AwardActivity.class);
                    startActivityForResult(intent, 31);
                    break;
                }
                case TOPAY_CODE:
                    if (data != null) {
                        // The note content returned by the pay window is passed to the presenter's
                        // pay-success handler.
                        String noteContent = data.getStringExtra("note_content");
                        mPresenter.onPaySuccess(noteContent);
                    }
                    break;
                default:
                    break;
            }
    }

    /**
     * Sends the award for the current note and its author, and expects note details to be loaded.
     * Status 501 means insufficient balance and shows the top-up prompt with the cached coin
     * balance. Other failures toast the server text. On success, the local reward list is updated
     * and redrawn without a reload.
     */
    final void reawardGive(final String coinNum) {
        final NoteDetailInfo info = mPresenter.getNoteDetailInfo();
        final Map<String, String> map = new HashMap<>();
        map.put("coinNum", coinNum);
        map.put("type", "1");
        map.put("contentId", info.getNoteid());
        map.put("bignameId", info.getNote_authorid());

        final LoadingDialog loadingDialog = new LoadingDialog(this, null, null, LoadingDialog.LoadingStyle.POP_DIALOG);
        loadingDialog.show("打赏中...");
        RewardRequest.reward(this, map, new HttpCallback() {
            @Override
            public void onFailure(int key, int status, String result, String msg) {
                super.onFailure(key, status, result, msg);
                loadingDialog.dismiss();

                if (status == 501) {
                    // 余额不足。
                    String balance = UserManager.getInstance().getUserInfo(NoteDetailsActivity.this, "coin");
                    AlertHelper.show(NoteDetailsActivity.this, getString(R.string.spent_recharge_tips, balance), new AlertHelper.AlertCallback() {
                        @Override
                        public void onClick(int which) {
                            if (which == 0) {
                                mReopenAwardPrice = coinNum;
                            }
                        }
                    });
                } else
                    Toast.makeText(NoteDetailsActivity.this, result, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                loadingDialog.dismiss();

                Toast.makeText(NoteDetailsActivity.this, "打赏成功", Toast.LENGTH_SHORT).show();
                sortReward(NoteDetailsActivity.this, coinNum);
                awardPersonView.setImages(mPresenter.getNoteDetailInfo().getRewardInfo());
            }
        });
    }

    /**
     * Applies a successful award to the cached reward info. If the current user already has an
     * entry, the amount is added (5 plus 10 gives "15.0"). Otherwise a new entry is appended and
     * the count rises by one ("3" to "4"). The list is then sorted by amount, largest first. An
     * exception, such as missing reward info, is logged and leaves changes made so far.
     */
    final void sortReward(Context context, String _coinNum) {
        try {
            RewardInfo info = mPresenter.getNoteDetailInfo().getRewardInfo();
            ArrayList<Reward> list = info.list;
            boolean hasReward = false;
            String userid = UserManager.getInstance().getUserInfo(context, "userid");
            String userIco = UserManager.getInstance().getUserInfo(context, "userIco");
            String userName = UserManager.getInstance().getUserInfo(context, "userName");
            for (Reward each : list) {
                if (each.userid.equals(userid)) {
                    String coinNum = "" + (parseFloat(_coinNum) + parseFloat(each.coinNum));
                    each.coinNum = coinNum;
                    hasReward = true;
                    break;
                }
            }

            if (!hasReward) {
                Reward reward = new Reward();
                reward.coinNum = _coinNum;
                reward.userIco = userIco;
                reward.userName = userName;
                reward.userid = userid;
                list.add(reward);
                info.count = "" + (int) (parseFloat(info.count) + 1);
            }

            Collections.sort(list, new Comparator<Reward>() {
                @Override
                public int compare(Reward t1, Reward t2) {
                    Float num1 = parseFloat(t1.coinNum);
                    Float num2 = parseFloat(t2.coinNum);
                    return num2.compareTo(num1);
                }
            });
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Returns 0 for null or unparseable text.
     */
    final float parseFloat(String num) {
        try {
            return Float.parseFloat(num);
        } catch (Exception exc) {
        }
        return 0;
    }

    /**
     * Posts a top-level comment (level "1", no parent) unless comment() stored a reply target. A
     * stored target is used once and then cleared.
     */
    private void toAck(String s) {
        if (mCommentLev == null && mParentCommentid == null) {
            mPresenter.sendComment("1", null, s);
        } else {
            mPresenter.sendComment(mCommentLev, mParentCommentid, s);
            mCommentLev = null;
            mParentCommentid = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the collect layout, the author avatar, the font-size button and the comment
        // button. The comment button opens the composer with the presenter's cached draft when one
        // exists.
        int id = v.getId();

        if (id == R.id.collect_layout) {
            if (!toLogin())
                return;

            StatisticsUtil.onEvent("note_details_colletion", 0, NoteDetailsActivity.class.getSimpleName(), null);
            mPresenter.collect();
        } else if (id == R.id.img_teacher_icon) {
            mPresenter.openAuthorProfile();

        } else if (id == R.id.right_image) {
            FontSizeUtil.changeFontSize(this, mContentView, mSummayView, mUseGuildView);
            StatisticsUtil.onEvent("note_details_font_size", 0, NoteDetailsActivity.class.getSimpleName(), null);
        }else if(id == R.id.menu_btn){
            if (!toLogin())
                return;

            Intent intent = new Intent(this, PostCommentActivity.class);
            String cache = mPresenter.getCommentCache();
            if (!StringUtil2.isEmpty(cache))
                intent.putExtra("cache", cache);
            startActivityForResult(intent, 63);
        }
    }

    /**
     * Returns true when logged in. Otherwise it opens the login screen and returns false, so
     * callers stop and the user must repeat the action after logging in.
     */
    final boolean toLogin() {
        if (UserManager.getInstance().isLogin(this))
            return true;
        startActivity(new Intent(this, LoginTypeActivity.class));
        return false;
    }

    @Override
    public void onReceiveValued(Intent intent) {

    }

    @Override
    public void onReceivePaied(Intent intent) {

    }

    @Override
    public void sendValuedBroadCast() {
        NoteStatusBroadCastReceiver.sendValuedBroadCast(this);
    }

    @Override
    public void sendPaiedBroadCast() {
        NoteStatusBroadCastReceiver.sendPaiedBroadCast(this);
    }

    @Override
    public void setPresenter(NoteDetailsContract.Presenter presenter) {

    }

    @Override
    public void toShare(String title, String msg, String id) {
        Intent intent = new Intent(this, SharePopupWindow.class);
        // The share link is built from the API base path with the note id filled in, plus a logo
        // image, and passed to the share window.
        intent.putExtra(
                "url",
                SharePopupWindow.getShareLink(
                        title,
                        msg,
                        String.format(
                                ApiUrlBuilder.getInstance().build("/static/mobile/note.html?id=%1s"),
                                id), "http://api.notes.example/static/images/logo.png"));
        startActivity(intent);
    }

    class NoteWebViewClient extends WebViewClient {
        private NoteWebViewClient() {
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The stock handler only records an event here; the routing below runs whatever it
            // returns.
            if (StockUrlHandler.handle(NoteDetailsActivity.this.getApplicationContext(), url, StockDetailActivity.class))
                StatisticsUtil.onEvent("note_details_stock_click", 0, NoteDetailsActivity.class.getSimpleName(), null);

            // http and https links open in WebAppActivity, and other schemes go to ActionRouter.
            // Every path returns true, so the WebView itself never navigates away from the note.
            if (url != null && (url.trim().startsWith("http:") || url.trim().startsWith("https:"))) {
                // 在app内打开链接
                Intent intent = new Intent(NoteDetailsActivity.this.getApplicationContext(), WebAppActivity.class);
                intent.putExtra("url", url);
                NoteDetailsActivity.this.startActivity(intent);
                return true;
            } else {
                if (ActionRouter.getInstance().route(NoteDetailsActivity.this, url) != null)
                    return true;
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Image taps open the viewer with the URL list and the tapped index. The listener is
            // given mImages, the original sources collected in getHtmlContent.
            NoteDetailsActivity.this.webJSInteration.addMultImageClickListner(
                    new WebJSInteration.MultiImageClickListener() {
                        @Override
                        public void onClickImage(String s, int current, String[] array) {
                            if (array == null)
                                return;
                            ArrayList<String> list = new ArrayList<String>();
                            Collections.addAll(list, array);
                            Intent intent = new Intent(NoteDetailsActivity.this, ImageShowActivity.class);
                            intent.putExtra("URL", list);
                            intent.putExtra("position", current);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            NoteDetailsActivity.this.startActivity(intent);
                            StatisticsUtil.onEvent("note_details_image_click", 0, NoteDetailsActivity.class.getSimpleName(), null);
                        }
                    }
                    , NoteDetailsActivity.this.mImages
            );

            // Measures the WebView with unspecified size so it takes its content height in the
            // list header. The presenter is told only after that.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mContentView.measure(w, h);
            mPresenter.onWebContentLoaded();

            isWebNeedLoad = true;
        }
    }

    public class NoteWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            LogUtil.d(TAG, "message" + "  " + message);
            // Returning false leaves alert handling to the WebView after the message is logged.
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its container before it is cleared and destroyed. The
        // pending award reopen is cancelled so it cannot run after destruction.
        if (this.mWebViewContainer != null)
            this.mWebViewContainer.removeAllViews();

        if (mContentView != null) {
            this.mContentView.clearHistory();
            mContentView.removeAllViews();
            mContentView.destroy();
        }

        handler.removeCallbacks(mAutoShowAwardWindow);
        super.onDestroy();
    }
}
