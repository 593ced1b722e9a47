/*
 * Shows one advisor's profile page: it reads the advisor id from the launching Intent, loads the
 * details from "/api/bigname/detail.do", fills a list header with avatar, name, title, intro and
 * follow button, and then has the StickyParentActivity base build four tab fragments below an
 * in-list tab bar. Scrolling the list fades the overlaid title bar between a transparent state
 * with a white icon and an opaque state with dark text. Following toggles between two endpoints
 * and announces the change on EventBus. Asking a question runs a chain: coin balance check, order
 * confirmation, the PostCommentActivity editor, a confirm dialog, then submission. mDetails is the
 * shared state; the ask and follow listeners are attached only once a detail load has set it.
 */
package com.jalvotec.dkwg.activity;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.note.NoteDetailsActivity;
import com.jalvotec.dkwg.activity.note.PostCommentActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.adapter.StickyAdapter;
import com.jalvotec.dkwg.entity.AckSuccess;
import com.jalvotec.dkwg.entity.BigcastDetails;
import com.jalvotec.dkwg.entity.FocusEvent;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.fragment.BigcastContentFragment;
import com.jalvotec.dkwg.fragment.FavoriteFragment;
import com.jalvotec.dkwg.fragment.QuestionListFragment;
import com.jalvotec.dkwg.fragment.ShortVideoListFragment;
import com.jalvotec.dkwg.fragment.StickyListFragment;
import com.jalvotec.pay.helper.CoinHelper;
import com.jalvotec.pay.helper.ConfirmingHelper;
import com.jalvotec.pay.helper.StickyParent;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.AnalyticsUtils;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.RechargeDialogs;
import com.jalvotec.dkwg.util.ScreenUtils;
import com.jalvotec.dkwg.util.StatusBarUtils;
import com.jalvotec.dkwg.util.ToastUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.ConfirmDialog;
import com.app.view.ToastDialog;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投顾详情
 */
public class BigcastDetailsActivity extends StickyParent.StickyParentActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, StickyListFragment.TipsProvider, StickyListFragment.StickyScroller {
    /*参数*/
    public static final String ID = "id";
    /**
     * Optional display name shown as the title before details arrive; an empty or missing value
     * falls back to a default title.
     */
    public static final String NAME = "name";
    /**
     * Request code for the PostCommentActivity editor opened by toAck; its OK result carries the
     * question text handled in onActivityResult.
     */
    private static final int REQUEST_QUESTION = 11;
    /**
     * Request code handed to ConfirmingHelper; when a result with this code comes back OK,
     * onActivityResult calls toAck to open the editor.
     */
    private static final int AGREEMENT_ACK_CODE = 102;
    private FrameLayout mFlAvatar;
    private ImageView mAvatar;
    private TextView mName;
    private TextView mHat;
    TextView mIntro;
    private TextView mFollower;
    private FrameLayout mContainer;
    /**
     * Tab bar placed in the activity layout, separate from the tab bar inserted as a list header;
     * the base class receives it through getMockTitleTab, and its four buttons through
     * getMockTabBtns.
     */
    private View mMockTitleTab;
    private View mMockBtn1;
    private View mMockBtn2;
    private View mMockBtn3;
    private View mMockBtn4;
    private TextView mBottomMenuText;
    private View mBtn1;
    private View mBtn2;
    private View mBtn3;
    private View mBtn4;
    private PullToRefreshListView mRefreshListView;
    ListView mListView;
    private BaseAdapter mAdapter;
    /**
     * Rows of the current tab's source data, replaced in place by setSourceDataSetChanged;
     * onItemClick bounds-checks positions against it, and the same list instance is handed to the
     * adapter.
     */
    private List<Object> mData = new ArrayList();
    private View mProgressBar;
    private View mFooterView;
    /**
     * Null until the first successful detail load; showViews() returns early while it is null.
     */
    BigcastDetails mDetails;
    private TextView mBtnFocus;//关注按钮
    /**
     * Becomes true only after reqData succeeds, so onResume refetches silently only when a first
     * load has already built the page; a failed first load sets it back to false.
     */
    boolean isSecondResume = false;
    /*参数*/
    String mUID;
    private View mBottomMenuBtn;
    private LinearLayout loadingLayout;
    private TextView mAskPrice;
    private ImageView mShareView;
    private LinearLayout ll_root;
    TextView mTitle;
    private LinearLayout mTagLayout;
    ImageView mExpend;
    private LinearLayout mLineText;
    ImageView iv_bg_header;
    LinearLayout mBigcastDetailsHeader;
    View header;
    View line;
    RelativeLayout mBackLayout;
    ImageView backView;
    View stubView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With a translucent status bar the content draws under it, which is why the stub view and
        // the header padding below are sized by the status bar height.
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_bigcast_details);
        ll_root = findViewById(R.id.ll_root);
        ll_root.setOnClickListener(this);
        // A missing id shows a toast and finishes before any request is made, so every later use
        // of mUID can assume it is non-null.
        mUID = getIntent().getStringExtra(ID);
        if (mUID == null) {
            ToastUtil.showShortToast(this, "参数异常");
            finish();
            return;
        }
        String name = getIntent().getStringExtra(NAME);
        mTitle = findViewById(R.id.appCommonTitle_tv);
        mTitle.setText(TextUtils.isEmpty(name) ? "投顾" : name);
        // The first load runs from onCreate only; later refreshes go through reqDataResume from
        // onResume.
        reqData();
    }

    /**
     * Looks up the views, builds the two list headers (profile block, then tab bar) and installs
     * the scroll listener that fades the title bar.
     */
    @Override
    public void initViews() {
        mAskPrice = findViewById(R.id.tv_askPrice);
        mBackLayout = findViewById(R.id.backLayout);
        backView = findViewById(R.id.gobackView);
        line = findViewById(R.id.line);
        loadingLayout = findViewById(R.id.content);
        mContainer = findViewById(R.id.container);
        mMockTitleTab = findViewById(R.id.mock_title_tab);
        mMockBtn1 = mMockTitleTab.findViewById(R.id.btn1);
        mMockBtn2 = mMockTitleTab.findViewById(R.id.btn2);
        mMockBtn3 = mMockTitleTab.findViewById(R.id.btn3);
        mMockBtn4 = mMockTitleTab.findViewById(R.id.btn4);
        mShareView = findViewById(R.id.right_image);
        mShareView.setImageResource(R.drawable.share_svg);
        mShareView.setOnClickListener(this);
        mBottomMenuBtn = findViewById(R.id.menu_btn);
        mBottomMenuText = findViewById(R.id.menu_text);

        header = View.inflate(this, R.layout.include_bigcast_details_header, null);
        iv_bg_header = header.findViewById(R.id.iv_bg_header);
        mTagLayout = header.findViewById(R.id.tag_layout);
        mFlAvatar = header.findViewById(R.id.fl_avatar);
        mLineText = header.findViewById(R.id.ll_line_text);
        mBigcastDetailsHeader = header.findViewById(R.id.ll_bigcast_details_header);
        mName = header.findViewById(R.id.name);
        mHat = header.findViewById(R.id.hat);
        mBtnFocus = header.findViewById(R.id.btn_focus);
        mAvatar = header.findViewById(R.id.avatar);
        mExpend = header.findViewById(R.id.iv_expend);
        mIntro = header.findViewById(R.id.intro);
        mFollower = header.findViewById(R.id.follower);
        mLineText.setOnClickListener(this);
        // One-shot listener: after the intro's first layout it hides the expand arrow when the
        // text fits in two lines, and otherwise clamps it to two lines. Removing itself first
        // stops later layouts from undoing the expand toggle in onClick.
        mIntro.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mIntro.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (mIntro.getLineCount() <= 2) {
                    mExpend.setVisibility(View.GONE);
                } else {
                    mIntro.setMaxLines(2);
                }
            }
        });
        mRefreshListView = findViewById(R.id.pull_refresh_list);
        // Pull-to-refresh is turned off; the wrapper is used only for its last-item detection,
        // which setLoadMoreAble switches on and off.
        mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mRefreshListView.setFocusable(false);
        mListView = mRefreshListView.getRefreshableView();
        mListView.setOnScrollListener(this);
        mListView.setFocusable(false);
        mListView.setDividerHeight(0);
        mListView.setSelector(R.color.transparent);
        mListView.setOnItemClickListener(this);
        mListView.setDivider(null);

        // The profile header is added before the tab bar header, so it comes before it in list
        // positions; onItemClick subtracts getHeaderViewsCount to map list positions back onto
        // mData.
        mListView.addHeaderView(header);

        stubView = findViewById(R.id.stub_view);
        // The stub is set to the status bar height so the title bar row sits below the translucent
        // status bar.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) stubView.getLayoutParams();
        layoutParams1.height = ScreenUtils.getStatusBarHeight(this);
        stubView.setLayoutParams(layoutParams1);

        // The top padding clears the status bar plus the title bar that overlays the header, e.g.
        // 72 + 144 = 216 px of padding, so the profile content starts below the bar.
        int paddingTop = ScreenUtils.getStatusBarHeight(this) + getResources().getDimensionPixelOffset(R.dimen.app_title_height);
        mBigcastDetailsHeader.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp15), paddingTop,
                getResources().getDimensionPixelOffset(R.dimen.dp15), 0);

        // Keeps the background image exactly as tall as the header block. Comparing with
        // expendHeight first means setLayoutParams, which requests another layout, runs only when
        // the height really changed, so layout passes do not loop.
        mBigcastDetailsHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (expendHeight != mBigcastDetailsHeader.getMeasuredHeight()) {
                    ViewGroup.LayoutParams layoutParams =  iv_bg_header.getLayoutParams();
                    layoutParams.height = mBigcastDetailsHeader.getMeasuredHeight();
                    expendHeight = mBigcastDetailsHeader.getMeasuredHeight();
                    iv_bg_header.setLayoutParams(layoutParams);
                }
            }
        });

        // One evaluator is shared by every scroll event to blend black and white for the back icon
        // and the title.
        ArgbEvaluator evaluator = new ArgbEvaluator();

        // This listener is set on the wrapper, while the inner list's listener is the activity
        // itself (set earlier in this method). The activity's onScroll and onScrollStateChanged
        // forward each event to mRefreshListView, and this code relies on that forwarding.
        mRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An unmeasured header (height 0) would make the denominator meaningless, so
                // nothing is updated until the header has been laid out.
                if (header.getMeasuredHeight() != 0) {
                    // Progress is how far the header's bottom is below the title bar, as a
                    // fraction of the header's scrollable height. Example: header 600, title bar
                    // 100, status bar 50, header bottom at 375 gives (375 - 150) / (600 - 150) =
                    // 0.5; a bottom of 600 gives 1.0.
                    float progress = (Math.abs(header.getBottom()) - mBackLayout.getMeasuredHeight() - ScreenUtils.getStatusBarHeight(BigcastDetailsActivity.this)) * 1.0f / (header.getMeasuredHeight() - mBackLayout.getMeasuredHeight()
                            - ScreenUtils.getStatusBarHeight(BigcastDetailsActivity.this));
                    // A header bottom at or above the bottom of the title bar clamps progress to
                    // 0, the fully opaque state.
                    if (Math.abs(header.getBottom()) - mBackLayout.getMeasuredHeight() - ScreenUtils.getStatusBarHeight(BigcastDetailsActivity.this) <= 0) {
                        progress = 0.0f;
                    }
                    // Once list position 2 (the first row after both headers) or a later one is
                    // first visible, the bar is forced opaque, whatever the header view reports.
                    if (firstVisibleItem >= 2) {
                        progress = 0.0f;
                    }
                    // At progress 1 the title is white and the bar and stub are fully transparent
                    // over the header image; at 0 the title is black and both are opaque.
                    backView.setColorFilter((int) evaluator.evaluate(progress, Color.parseColor("#000000"), Color.WHITE));
                    mTitle.setTextColor((int) evaluator.evaluate(progress, Color.parseColor("#000000"), Color.WHITE));
                    mBackLayout.setAlpha(1 - progress);
                    stubView.setAlpha(1 - progress);
                    // Only the fully opaque state switches to light status bar mode and shows the
                    // divider. For any other progress the back icon is reset to white, overriding
                    // the blended color set a few lines above.
                    if (progress == 0.0f) {
                        ScreenUtils.setStatusBarLightMode(BigcastDetailsActivity.this, true);
                        line.setVisibility(View.VISIBLE);
                    } else {
                        ScreenUtils.setStatusBarLightMode(BigcastDetailsActivity.this, false);
                        line.setVisibility(View.GONE);
                        backView.setColorFilter((int) evaluator.evaluate(1.0f, Color.parseColor("#000000"), Color.WHITE));
                    }
                }
            }
        });

        // In-list tab bar that scrolls with the content; getTabBtns returns its buttons in the
        // same order as the fragments.
        View view = View.inflate(this, R.layout.include_bigcast_details_tab_bar, null);
        mBtn1 = view.findViewById(R.id.btn1);
        mBtn2 = view.findViewById(R.id.btn2);
        mBtn3 = view.findViewById(R.id.btn3);
        mBtn4 = view.findViewById(R.id.btn4);

        // The footer is attached only while a load-more is running (onLastItemVisible) and removed
        // again in onRefreshComplete.
        mFooterView = View.inflate(this, R.layout.pull_to_load_footer, null);
        mProgressBar = mFooterView.findViewById(R.id.pull_to_load_footer_progressbar);

        mListView.addHeaderView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only the header data on a return to this screen, and only for a logged-in user
        // after a successful first load; the tabs are not rebuilt.
        if (UserManager.getInstance().isLogin(this) && isSecondResume) {
            reqDataResume();
        }
    }

    /**
     * Parses a decimal amount such as "12.5" to 12.5; null, empty or non-numeric input returns 0
     * instead of throwing, so a bad balance string compares as zero.
     */
    final float CoinFloat(String value) {
        try {
            return Float.valueOf(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same fallback pattern for whole numbers: "42" gives 42, while "4.2" or null gives 0.
     */
    private long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void main(String[] args) {

        DecimalFormat df = new DecimalFormat("#,###");
        System.out.println(df.format("123456789"));
    }

    /**
     * 请求服务接口获取投顾详情
     */
    @EventTag
    private void reqData() {
        // The loading dialog is embedded in loadingLayout instead of floating, and is dismissed or
        // shows the error from the callback.
        final LoadingDialog loadingDialog = new LoadingDialog(this, loadingLayout, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
        loadingDialog.show(getString(R.string.loading));
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", mUID);
        RequestProvider.getInstance().put(this, params, "/api/bigname/detail.do", new RequestCallback<BigcastDetails>(BigcastDetails.class) {
            @Override
            public void onSuccess(BigcastDetails t) {
                super.onSuccess(t);
                loadingDialog.dismiss();
                // The order matters: showViews stores mDetails and fills the header first, then
                // initStickyViews lets the base build the tabs, and only then is isSecondResume
                // set so onResume starts refreshing.
                showViews(t);
                initStickyViews();
                isSecondResume = true;
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                // On failure the loading view carries the server message; nothing retries, and the
                // tabs are never built in this case.
                loadingDialog.scheduleDefaultDismissWithText(message);
                isSecondResume = false;
            }
        });
    }

    /**
     * Silent refresh used by onResume: no loading view and no initStickyViews call, only showViews
     * with the new data; failures are left to the superclass callback.
     */
    private void reqDataResume() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", mUID);
        RequestProvider.getInstance().put(this, params, "/api/bigname/detail.do", new RequestCallback<BigcastDetails>(BigcastDetails.class) {
            @Override
            public void onSuccess(BigcastDetails t) {
                super.onSuccess(t);
                showViews(t);
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
            }
        });
    }

    /**
     * 请求服务接口关注投顾
     */
    private void reqFocus() {
        // Following is refused when the advisor's userid is null or equals the logged-in user's
        // stored "userid"; both cases show the toast at the end of this method.
        if (mDetails.userid != null && !mDetails.userid.equals(UserManager.getInstance().getUserValue(this, "userid"))) {
            // Unfollowing needs an extra confirmation; following goes straight to toFocus.
            if (mDetails.notice) {
                // 取关确认
                ConfirmDialog.ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialog.ConfirmDialogBuilder(this)
                        .setMessage(getString(R.string.unfollow_tips))
                        .setConfirmColor(Color.parseColor("#bd9e55"))
                        .setConfirmListener(new ConfirmDialog.ConfirmListener() {

                            @Override
                            public void yes(Dialog dialog) {
                                dialog.dismiss();
                                toFocus();
                            }

                            @Override
                            public void no(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
                confirmDialogBuilder.create().show();
            } else {
                toFocus();
            }
        } else {
            ToastUtil.showShortToast(this, "不能关注自己");
        }
    }

    /**
     * mDetails.notice picks the request: when following, a PUT to cancelNotice; when not
     * following, a POST to notice. The local flag flips only inside onSuccess, so a failed request
     * leaves the button state unchanged.
     */
    final void toFocus() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("bignameId", mUID);
        String subUrl = mDetails.notice ? "/api/bigname/cancelNotice.do" : "/api/bigname/notice.do";
        loadingDialog.show(mDetails.notice ? "取消关注中..." : "关注中...");
        if (mDetails.notice) {
            RequestProvider.getInstance().put(this, params, subUrl, new RequestCallback() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    mDetails.notice = false;
                    loadingDialog.dismiss();
                    // 取消关注成功提示
                    ToastDialog.Builder builder = new ToastDialog.Builder(BigcastDetailsActivity.this).setTitle("取消关注成功!").setIcon(R.drawable.all_bigcast_attention_ok);
                    builder.create().show();
                    // Other screens learn of the change through EventBus: a FocusEvent carrying
                    // the advisor id and the new state false, followed by a redraw of the follow
                    // button.
                    FocusEvent eventMsg = new FocusEvent(true);
                    eventMsg.attention_id = mUID;
                    eventMsg.attention_state = false;
                    EventBus.getDefault().post(eventMsg);
                    showViews();
                }

                @Override
                public void onFailure(int status, int code, String message, String data) {
                    super.onFailure(status, code, message, data);
                    loadingDialog.dismiss();
                    ToastUtil.showShortToast(BigcastDetailsActivity.this, message);
                }
            });
        } else {
            RequestProvider.getInstance().post(this, params, subUrl, new RequestCallback() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    loadingDialog.dismiss();
                    mDetails.notice = true;
                    // 关注成功提示
                    ToastDialog.Builder builder = new ToastDialog.Builder(BigcastDetailsActivity.this).setTitle(getString(R.string.focus_teacher_tips)).setSubtitle("")
                            .setIcon(R.drawable.all_bigcast_attention_ok);
                    builder.create().show();
                    // Same broadcast as for unfollowing, but with attention_state true after the
                    // flag is set.
                    FocusEvent eventMsg = new FocusEvent(true);
                    eventMsg.attention_id = mUID;
                    eventMsg.attention_state = true;
                    EventBus.getDefault().post(eventMsg);
                    showViews();
                }

                @Override
                public void onFailure(int status, int code, String message, String data) {
                    super.onFailure(status, code, message, data);
                    loadingDialog.dismiss();
                    // 关注失败提示
                    Toast.makeText(BigcastDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 发起提问请求
     *
     * @param content   提问内容
     * @param teacherId 投顾id
     */
    final void readyAck(String content, String teacherId) {
        // Submits the confirmed question text for the given advisor with a PUT to
        // "/api/question/submit.do".
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show("");
        Map<String, String> params = new HashMap<String, String>();
        params.put("teacherId", teacherId);
        params.put("questionContent", content);
        RequestProvider.getInstance().put(this, params, "/api/question/submit.do", new RequestCallback() {
            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                // An empty server message is replaced with a default confirmation text; AckSuccess
                // is then posted so subscribers can react to the new question.
                String msg = getMessage();
                if ("".equals(msg)) {
                    msg = "您的提问已成功发送，请注意接收回复通知";
                }
                showCusToast(msg);
                EventBus.getDefault().post(new AckSuccess(true));
            }

            @Override
            public void onFailure(int status, int err_code, String msg, String err_msg) {
                super.onFailure(status, err_code, msg, err_msg);
                loadingDialog.dismiss();
                // Error code 501 opens the low-balance recharge dialog instead of showing the
                // message; any other failure shows the message.
                if (err_code == 501) {
                    RechargeDialogs.showLackBalanceDialog(BigcastDetailsActivity.this);
                } else {
                    showCusToast(msg);
                }
            }
        });
    }

    /**
     * 保存投顾详情并刷新界面
     *
     * @param bigcastDetails 投顾详情，为空时不处理
     */
    final void showViews(BigcastDetails bigcastDetails) {
        // A null result is ignored and the previous mDetails, if any, stays on screen.
        if (bigcastDetails != null) {
            mDetails = bigcastDetails;
            showViews();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; a cancelled editor or agreement screen leaves everything as
        // it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_QUESTION:
                    if (data != null) {
                        // The editor returns the question text under "key"; the user must confirm
                        // once more before readyAck sends it to mDetails.userid.
                        final String key = data.getStringExtra("key");
                        ConfirmDialog.ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialog.ConfirmDialogBuilder(this)
                                .setMessage("您的提问将于24小时内被回复,若回答超时,费用将自动返还到您的账户,请确认是否提交该问题?")
                                .setStyle(3)
                                .setConfirmColor(Color.parseColor("#bf9e4f"))
                                .setConfirmListener(new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void yes(Dialog dialog) {
                                        dialog.dismiss();
                                        readyAck(key, mDetails.userid);
                                    }

                                    @Override
                                    public void no(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                        confirmDialogBuilder.create().show();
                        // The analytics event fires when the confirm dialog is shown, whether or
                        // not the question is then submitted.
                        AnalyticsUtils.sendCustomEvent("bigcast_details_ask", 0L, NoteDetailsActivity.class.getSimpleName(), null);
                    }
                    break;
                case AGREEMENT_ACK_CODE:
                    // The agreement step finished with OK, so the flow continues into the question
                    // editor.
                    toAck();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 投顾介绍界面
     */

    final void showViews() {
        // Listeners for the ask and follow buttons are attached here, after the null check, so
        // neither click can run before mDetails exists.
        if (mDetails == null) {
            return;
        }
        // 展示投顾头像
        ImageLoader.with(this).load(getApplicationContext(), mDetails.userIco, mAvatar, R.drawable.default_person_avatar);
        mBottomMenuBtn.setOnClickListener(this);
        // The ask button label is built from mDetails.askPrice.
        mAskPrice.setText(String.format("%S牛币提问", mDetails.askPrice));
        // 展示投顾名字、头衔、简介
        mName.setText(mDetails.userName);
        mHat.setText(mDetails.userTitle);
        mIntro.setText(mDetails.userProfiles);
        setAppCommonTitle(mDetails.userName);
        mBtnFocus.setOnClickListener(this);
        // 关注按钮
        if (mDetails.notice) {
            mBtnFocus.setSelected(true);
            mBtnFocus.setText("已关注");
        } else {
            mBtnFocus.setSelected(false);
            mBtnFocus.setText(" 加关注 ");
        }
    }

    /**
     * Left empty; status bar appearance is switched from the scroll listener in initViews instead.
     */
    @Override
    protected void setStatusTextColor() {
    }

    /**
     * Last header height copied to the background image; starting at -1 makes the first layout
     * always size the image.
     */
    int expendHeight = -1;

    @Override
    public void onClick(View v) {
        // Ask flow: login, no asking yourself, then an asynchronous balance query. For example, a
        // balance of "5" against an answer_price of "10" gives 5 < 10, which opens the recharge
        // dialog.
        if (v == mBottomMenuBtn) {
            if (!checkLogin()) {
                return;
            }
            if (mDetails.userid.equals(UserManager.getInstance().getUserValue(this, "userid"))) {
                ToastUtil.showShortToast(this, "不能向自己提问!");
                return;
            }
            CoinHelper.queryCoin(this, this, new RequestCallback<String>(String.class) {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    float coin = CoinFloat(s);
                    if (coin < CoinFloat(mDetails.answer_price)) {
                        RechargeDialogs.showStyledDialog(BigcastDetailsActivity.this, String.format(getString(R.string.spent_recharge_tips2), s, "" + mDetails.askPrice), 3, null);
                    } else {
                        ConfirmingHelper.confirmOrderWithoutIntent(BigcastDetailsActivity.this, mDetails.userid, mDetails.cert_code, AGREEMENT_ACK_CODE, new ConfirmingHelper.ConfirmingCallback() {
                            @Override
                            public void onFailure(String err) {
                                showCusToast(err);
                            }

                            @Override
                            public void onSuccess(boolean manual) {
                                // Non-manual confirmation opens the editor at once. For a manual
                                // one nothing happens here; if a result with AGREEMENT_ACK_CODE
                                // comes back OK, onActivityResult calls toAck.
                                if (!manual) {
                                    toAck();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(int status, int code, String message, String data) {
                    super.onFailure(status, code, message, data);
                    showCusToast(message);
                }
            });
        } else if (v == mShareView) {
            // 分享不做处理
        } else if (v == mBtnFocus) {
            if (checkLogin()) {
                reqFocus();
            }
        } else if (v == mLineText) {
            // Switches the intro between two lines and unlimited lines, and flips the arrow icon
            // to match.
            if (isExpend) {
                mIntro.setMaxLines(2);
                mExpend.setImageResource(R.drawable.bigcast_detail_arrow_down);
                isExpend = false;
            } else {
                mIntro.setMaxLines(Integer.MAX_VALUE);
                isExpend = true;
                mExpend.setImageResource(R.drawable.bigcast_detail_arrow_up);
            }
        }
    }

    /**
     * Opens the question editor with the price in its title and a cache key built per advisor; the
     * result arrives under REQUEST_QUESTION.
     */
    final void toAck() {
        Intent intent = new Intent(this, PostCommentActivity.class);
        intent.putExtra("title_tips", Html.fromHtml(String.format(getResources().getString(R.string.question_title_tips), "" + mDetails.askPrice)));
        intent.putExtra("content_hint", Html.fromHtml(getResources().getString(R.string.question_ack_hint)));
        intent.putExtra("cache", "questiondetails" + mDetails.userid);
        startActivityForResult(intent, REQUEST_QUESTION);
    }

    /**
     * Whether the intro currently shows all lines; it starts collapsed to match the two-line
     * clamp.
     */
    private boolean isExpend = false;

    /**
     * When logged out this starts the login screen and returns false, so callers abort; the action
     * is not resumed after login.
     */
    private boolean checkLogin() {
        boolean isLogin = UserManager.getInstance().isLogin(this);
        if (!isLogin) {
            startActivity(new Intent(this, LoginActivity.class));
        }
        return isLogin;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // Converts a list position to an mData index. With two headers, list position 5 becomes
        // index 4; header and footer rows fall outside 0..size-1 and are ignored.
        int position = pos - mListView.getHeaderViewsCount();
        if (position < 0 || position >= mData.size()) {
            return;
        }
        // The click goes to the currently shown tab fragment with the data index rather than the
        // raw position, and only if that fragment implements OnItemClickListener.
        int current = getCurrentFragmentShownIndex();
        List<BaseFragment> fragments = getChildFragments();
        if (current >= 0 && fragments.size() > current) {
            BaseFragment fragment = fragments.get(current);
            if (fragment instanceof AdapterView.OnItemClickListener) {
                ((AdapterView.OnItemClickListener) fragment).onItemClick(adapterView, view, position, id);
            }
        }
    }

    @Override
    public void onLastItemVisible() {
        // The base starts the load, the footer spinner is shown, and the scroll to the end is
        // posted so it runs after the footer has been added to the list.
        callLoadmore(mRefreshListView);
        mListView.addFooterView(mFooterView, null, false);
        mProgressBar.setVisibility(View.VISIBLE);
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.smoothScrollToPosition(mListView.getCount() - 1);
                mListView.setSelection(mListView.getCount() - 1);
            }
        });
        // The listener is removed so one scroll to the end starts only one load;
        // setLoadMoreAble(true) registers it again.
        mRefreshListView.setOnLastItemVisibleListener(null);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Each scroll event goes both to the base's sticky-tab logic and to the pull-to-refresh
        // wrapper, which this activity replaced as the inner list's listener.
        callScrollStateChanged(view, scrollState);
        mRefreshListView.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        callScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        mRefreshListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onRefreshComplete() {
        // Ends a load-more: the base is notified, then the footer and spinner are removed, and the
        // wrapper finishes after a 500 ms delay.
        callRefreshComplete();
        mProgressBar.setVisibility(View.GONE);
        mListView.removeFooterView(mFooterView);
        mRefreshListView.onRefreshComplete(500L);
    }

    @Override
    public void setLoadMoreAble(boolean able) {
        // The active tab decides whether more pages exist; passing null stops last-item detection.
        mRefreshListView.setOnLastItemVisibleListener(able ? this : null);
    }

    @Override
    public void setSourceDataSetChanged(List<Object> sourceData) {
        // The list is cleared and refilled in place, not replaced, because the adapter was given
        // this same list instance.
        mData.clear();
        mData.addAll(sourceData);
        showPaperViews();
    }

    @Override
    protected View getContainer() {
        return mContainer;
    }

    @Override
    protected ListView getListView() {
        return mListView;
    }

    @Override
    protected View getMockTitleTab() {
        return mMockTitleTab;
    }

    @Override
    protected Bundle[] getInitTabsBundle() {
        // Four bundles, one per tab, in the same order as getTabFragments and getTabBtns. Each
        // passes mUID under the key its fragment reads, and sets StickyPosition 2 (the first row
        // after the two headers) with an offset equal to the title bar plus the status bar, so the
        // tab bar sticks just below the overlaid title bar.
        Bundle tab1 = new Bundle();
        tab1.putString("uid", mUID);
        tab1.putInt("StickyPosition", 2);
        tab1.putInt("StickyPositionOffset", getResources().getDimensionPixelOffset(R.dimen.app_title_height) + ScreenUtils.getStatusBarHeight(this));

        Bundle tab2 = new Bundle();
        tab2.putString("bid", mUID);
        tab2.putInt("StickyPosition", 2);
        tab2.putInt("StickyPositionOffset", getResources().getDimensionPixelOffset(R.dimen.app_title_height) + ScreenUtils.getStatusBarHeight(this));

        Bundle tab3 = new Bundle();
        tab3.putString("bigname_id", mUID);
        tab3.putInt("StickyPosition", 2);//位置
        tab3.putInt("StickyPositionOffset", getResources().getDimensionPixelOffset(R.dimen.app_title_height) + ScreenUtils.getStatusBarHeight(this));

        Bundle tab4 = new Bundle();
        tab4.putString("bigname_id", mUID);
        tab4.putInt("StickyPosition", 2);//位置
        tab4.putInt("StickyPositionOffset", getResources().getDimensionPixelOffset(R.dimen.app_title_height) + ScreenUtils.getStatusBarHeight(this));

        return new Bundle[]{tab1, tab2, tab3, tab4};
    }

    @Override
    protected List<Class<? extends StickyListFragment>> getTabFragments() {

        // The order must match the tab buttons: button 1 opens the content tab, then favorites,
        // questions and short videos.
        return new ArrayList(Arrays.asList(BigcastContentFragment.class, FavoriteFragment.class, QuestionListFragment.class, ShortVideoListFragment.class));
    }

    @Override
    protected View[] getTabBtns() {
        return new View[]{mBtn1, mBtn2, mBtn3, mBtn4};
    }

    @Override
    protected View[] getMockTabBtns() {
        return new View[]{mMockBtn1, mMockBtn2, mMockBtn3, mMockBtn4};
    }

    /**
     * 刷新列表数据
     */

    private void showPaperViews() {
        // The adapter is created lazily on the first data set and wraps mData; later calls only
        // notify it.
        if (mAdapter == null) {
            mAdapter = new StickyAdapter(this, mData, getAbsStickyAdapter(this));
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A login is required; this reads mDetails.userName, so it relies on a detail load having
     * succeeded.
     */
    public void onPrivateMsgClick(View view) {
        if (checkLogin()) {
            Intent intent = new Intent(this, PrivateLetterActivity.class);
            intent.putExtra("userId", mUID);
            intent.putExtra("name", mDetails.userName);
            this.startActivity(intent);
        }
    }

    /**
     * Second entry into the ask flow, with the same balance check, confirmation and toAck chain as
     * the bottom menu button; here the balance is compared with mDetails.askPrice.
     */
    public void onAskQuestion(View view) {
        if (checkLogin()) {
            CoinHelper.queryCoin(this, this, new RequestCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    float coin = CoinFloat(s);
                    if (coin < mDetails.askPrice) {
                        RechargeDialogs.showDialog(BigcastDetailsActivity.this, String.format(getString(R.string.spent_recharge_tips), s));
                    } else {
                        ConfirmingHelper.confirmOrderWithoutIntent(BigcastDetailsActivity.this, mDetails.userid, mDetails.certCode, AGREEMENT_ACK_CODE, new ConfirmingHelper.ConfirmingCallback() {
                            @Override
                            public void onFailure(String err) {
                                showCusToast(err);
                            }

                            @Override
                            public void onSuccess(boolean manual) {
                                if (!manual) {
                                    toAck();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(int status, int code, String message, String data) {
                    super.onFailure(status, code, message, data);
                    showCusToast(message);
                }
            });
        }
    }

}
