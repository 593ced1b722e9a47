/*
 * Shows a book's cover page and opens its chapters for reading. onCreate reads the book id from
 * the launching intent, and requestData fetches the book details; updateUI fills the collapsing
 * header and the content area that initViews inflated, then loads the comments and builds the
 * intro sections. Reading starts from a saved bookmark or from the chapter list; chapters that
 * need payment pass through ConfirmingHelper and BookPayWindow, and their results return through
 * onActivityResult under request codes and extras keyed by the constants below. Replies and likes
 * go through BookHelper, with the reply target held in mCommentLev and mParentCommentid until
 * PostCommentActivity returns. Cached login state lets onResume refresh the follow button when the
 * signed-in user changes.
 */
package com.jalvotec.dkwg.activity.book;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.SharePopupWindow;
import com.jalvotec.dkwg.activity.note.PostCommentActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.adapter.NoteCommentAdapter2;
import com.jalvotec.dkwg.entity.BookCommentModel;
import com.jalvotec.dkwg.entity.BookCommentWrapper;
import com.jalvotec.dkwg.entity.BookDetails;
import com.jalvotec.dkwg.entity.RetailCampsCourseModel;
import com.jalvotec.dkwg.entity.RetailCampsDetailsModel;
import com.jalvotec.pay.helper.BookHelper;
import com.jalvotec.pay.helper.ConfirmingHelper;
import com.jalvotec.pay.helper.NoteApi;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.UrlPrefixStore;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.AnalyticsUtils;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.ImageUtils;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.ToastUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.AdapterLinearLayout;
import com.app.view.ImageTextToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍详情页
 */
public class BookCoverActivity extends BaseActivity implements
        AppBarLayout.OnOffsetChangedListener, View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, NoteCommentAdapter2.CommentListener {

    /**
     * Fade time in milliseconds for showing or hiding the title container, passed to
     * AlphaAnimation.setDuration.
     */
    private static final int ALPHA_ANIMATIONS_DURATION = 350;
    /**
     * Collapse fraction at which the title container fades out: with a scroll range of 300 px, an
     * offset of -120 gives 0.4 and hides it.
     */
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.4f;
    /**
     * Current state of the title container, so a fade starts only when the collapse fraction
     * crosses the threshold and not on every offset callback.
     */
    private boolean mIsTitleContainerVisible = true;
    private TextView mTitleView;
    private LinearLayout mTitleContinaer;
    private View mTopActionLayout;
    private ImageView mRetailCampsBookCoverView;
    private TextView mRetailCampsTtileView;
    private TextView mRetailCampsBgTtileView;
    private TextView mRetailCampsSubTtileView;
    private TextView mRetailCampsTeacherNameView;
    private TextView mRetailCampsTeacherProfileView;
    private TextView mRetailCampsStartReadView;
    private LinearLayout mRetailCampsContentContaineView;
    private TextView mRetailCampsCourseNewestPageView;
    private TextView mRetailCampsCourseStateView;
    private TextView mRetailCampsNewestCourseTitleView;
    private TextView mRetailCampsNewestCourseContentView;
    private TextView mRetailCampsNewestCourseTimeView;
    private ImageView mRetailCampsCourseTeacherHeadView;
    private TextView mRetailCampsCourseTeacherNameView;
    private TextView mRetailCampsCourseTeacherProfileView;
    private TextView mRetailCampsTeacherAttentedNumView;
    TextView mRetailCampsTeacherAddAttentionView;
    LinearLayout mNestedScrollViewContainer;
    /**
     * Section titles, paired by index with RETAIL_RES_ID; makeContent uses index 0 for profile, 1
     * for who, 2 for willGet and 3 for notice, so both arrays must keep the same length and order.
     */
    private static String[] RETAIL_STRING = {"训练营介绍", "适合谁看", "你将获得", "订阅须知"};
    private static int[] RETAIL_RES_ID = {R.drawable.retailcamps_intro, R.drawable.retailcamps_who, R.drawable.retailcamps_get, R.drawable.retailcamps_yourkonw};
    private AdapterLinearLayout mAdapterLinearLayout;
    View mEmptyView;
    View lookMoreComment;
    NoteCommentAdapter2 mBookCommentsAdapter;
    private TextView mHotCommentTitle;// 热门评论总计：

    RelativeLayout titleLayout;
    /**
     * Set by updateUI and null until the first successful load; click handlers and onResume check
     * it before using the book's fields.
     */
    RetailCampsDetailsModel mRetailCampsDetailsModel;
    private LinearLayout loadingLayout;
    /**
     * Placeholder cover decoded in initViews and kept here so onDestroy can recycle it.
     */
    private Bitmap mTopCoverBackgound;
    /**
     * 书籍id
     */
    public static final String BOOK_ID = "id";
    /**
     * Extra keys shared by toPay, the payment confirmation intent and the PAY_BOOK_CODE and
     * AGREEMENT_ACK_CODE branches of onActivityResult; the sender and the reader must use the same
     * key.
     */
    private static final String CHAPTERID = "cover_chapterId";
    private static final String BOOKLIST = "cover_bookList";
    private static final String POSITION = "cover_position";

    /**
     * Key for the BookDetails.ToPay parcel placed in the intent handed to
     * ConfirmingHelper.confirmOrder and read back in onActivityResult.
     */
    private static final String TOPAY_ARGUMENT = "topay_argument";
    /**
     * Request codes that onActivityResult uses to tell a BookPayWindow result from a payment
     * agreement result.
     */
    private static final int PAY_BOOK_CODE = 434;
    private static final int AGREEMENT_ACK_CODE = 102;
    /**
     * Id of the book shown, taken from the BOOK_ID extra and used for every detail, chapter and
     * comment request.
     */
    String mBookId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_retail_camps_copy);
        Intent it = getIntent();
        if (it.hasExtra(BOOK_ID)) {
            mBookId = it.getStringExtra(BOOK_ID);
        }
        // A missing or empty id shows an error toast and ends the activity.
        if (CommonUtil.isNullOrEmpty(mBookId)) {
            showCusToast("参数不正确");
            finish();
        }
        // Snapshot of the login state and user id, so onResume can detect a login or an account
        // switch made on another screen, such as the LoginActivity that toLogin opens.
        islogin = UserManager.getInstance().isLogin(this);
        loginUser = UserManager.getInstance().getUserValue(
                this, "userid");
        requestData(mBookId);
    }

    /**
     * Declared after onCreate but still initialized when the object is built, so onCreate's
     * assignments overwrite these defaults.
     */
    private boolean islogin = false;
    private String loginUser = "";

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The offset is 0 when the bar is fully expanded and grows negative as it collapses, so
        // the percentage runs from 0 to 1: a range of 200 with an offset of -50 gives 0.25, which
        // keeps the title container shown and sets the toolbar alpha to 0.25.
        final float maxScroll = appBarLayout.getTotalScrollRange();
        final float percentage = Math.abs(offset) / maxScroll;
        handleAlphaOnTitle(percentage);
        handleToolbar(percentage);

    }

    private void handleToolbar(float percentage) {
        // Snaps the ends so the toolbar is fully transparent when almost expanded and fully opaque
        // when almost collapsed: 0.05 becomes 0 and 0.95 becomes 1; values between are used as
        // they are.
        if (percentage < 0.1) {
            percentage = 0;
        }
        if (percentage > 0.9) {
            percentage = 1;
        }
        mTopActionLayout.setAlpha(percentage);
        mTitleView.setAlpha(percentage);
    }

    private void handleAlphaOnTitle(float percentage) {
        // The flag flips before or after each animation so that each crossing of the threshold
        // starts exactly one fade in that direction.
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
            if (mIsTitleContainerVisible) {
                mIsTitleContainerVisible = false;
                startAlphaAnimation(mTitleContinaer,
                        ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
            }

        } else {
            if (!mIsTitleContainerVisible) {
                startAlphaAnimation(mTitleContinaer,
                        ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTitleContainerVisible = true;
            }
        }
    }

    public static void startAlphaAnimation(View v, long duration,
                                           int visibility) {
        // The visibility argument only picks the fade direction; the view's own visibility is
        // never changed. setFillAfter keeps the final alpha once the animation ends, so a
        // faded-out container stays invisible while still taking up layout space.
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE) ? new AlphaAnimation(
                0f, 1f) : new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    /**
     * 初始化控件
     */
    @Override
    public void initViews() {
        // loadingLayout is the host every LoadingDialog in this activity is attached to.
        titleLayout = findViewById(R.id.title_layout);
        loadingLayout = findViewById(R.id.contents);
        ImageView shareView = findViewById(R.id.right_image);
        shareView.setImageResource(R.drawable.share_svg);
        shareView.setOnClickListener(this);
        findViewById(R.id.gobackView).setOnClickListener(this);
        findViewById(R.id.backView).setOnClickListener(this);
        mTitleView = findViewById(R.id.appCommonTitle_tv);
        // The toolbar title starts transparent and is faded in by handleToolbar as the app bar
        // collapses.
        mTitleView.setAlpha(0);

        AppBarLayout appbar = findViewById(R.id.app_bar);
        appbar.addOnOffsetChangedListener(this);

        mNestedScrollViewContainer = findViewById(R.id.nested_scrollview_container);

        // App bar height is 40% of the screen width: on a 1080 px wide screen it becomes 432 px.
        int temp = (int) (ScreenUtil
                .getScreenWidth(getApplicationContext()) * 0.4);
        appbar.setLayoutParams(new CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT, temp));
        // setElevation exists only from API 21, so older devices keep the default shadow.
        if (Build.VERSION.SDK_INT >= 21) {
            appbar.setElevation(0);
        }

        mRetailCampsStartReadView = findViewById(R.id.start_red);
        mRetailCampsStartReadView.setOnClickListener(this);
        // top container
        mTitleContinaer = findViewById(R.id.title_container);
        mTopActionLayout = findViewById(R.id.top_lyt_bg);
        mRetailCampsTtileView = findViewById(R.id.retail_camp_title);
        mRetailCampsBgTtileView = findViewById(R.id.retail_camp_bg_title);
        mRetailCampsSubTtileView = findViewById(R.id.retail_camp_subtitle);
        mRetailCampsTeacherNameView = findViewById(R.id.retail_camp_teacher_name);
        mRetailCampsTeacherProfileView = findViewById(R.id.retail_camp_teacher_pro);
        mRetailCampsBookCoverView = findViewById(R.id.retail_camp_cover);
        // 训练营封面
        mTopCoverBackgound = BitmapFactory
                .decodeResource(getResources(), R.drawable.shxlybg);
        mRetailCampsBookCoverView.setImageBitmap(mTopCoverBackgound);
        // 内容区 dynamic add
        final View retailCampsContentView = View.inflate(this,
                R.layout.retail_camps_content_container, null);
        mRetailCampsContentContaineView = (LinearLayout) retailCampsContentView
                .findViewById(R.id.retail_camp_content_container);
        mRetailCampsCourseNewestPageView = (TextView) retailCampsContentView
                .findViewById(R.id.retail_camp_course_newest_page);
        mRetailCampsCourseStateView = (TextView) retailCampsContentView
                .findViewById(R.id.retail_camp_course_state);
        mRetailCampsNewestCourseTitleView = (TextView) retailCampsContentView
                .findViewById(R.id.retail_camp_course_title);
        mRetailCampsNewestCourseContentView = (TextView) retailCampsContentView
                .findViewById(R.id.retail_camp_course_content);
        mRetailCampsNewestCourseTimeView = (TextView) retailCampsContentView
                .findViewById(R.id.retail_camp_course_time);
        TextView allCoursesView = (TextView) retailCampsContentView
                .findViewById(R.id.retail_camp_course_all);
        mRetailCampsCourseTeacherHeadView = (ImageView) retailCampsContentView
                .findViewById(R.id.img_teacher_icon);
        mRetailCampsCourseTeacherNameView = (TextView) retailCampsContentView
                .findViewById(R.id.text_teachername);
        mRetailCampsCourseTeacherProfileView = (TextView) retailCampsContentView
                .findViewById(R.id.hat);
        mRetailCampsTeacherAttentedNumView = (TextView) retailCampsContentView
                .findViewById(R.id.intro);
        mRetailCampsTeacherAddAttentionView = (TextView) retailCampsContentView
                .findViewById(R.id.attention);
        mRetailCampsTeacherAddAttentionView.setOnClickListener(this);
        allCoursesView.setOnClickListener(this);
        mRetailCampsCourseTeacherHeadView.setOnClickListener(this);

        // Adding the content block first keeps it above the empty-comment view and the look-more
        // footer, which getComments and showEmptyView append later.
        mNestedScrollViewContainer.addView(retailCampsContentView);

        mAdapterLinearLayout = (AdapterLinearLayout) retailCampsContentView
                .findViewById(R.id.adapter_linearLayout);
        mAdapterLinearLayout.setVisibility(View.GONE);
        // The adapter reports likes and reply taps back through the CommentListener methods praise
        // and comment.
        mBookCommentsAdapter = new NoteCommentAdapter2(this);
        mBookCommentsAdapter.setListener(this);
        mAdapterLinearLayout.setAdapter(mBookCommentsAdapter);
        // 热门评论总计:
        mHotCommentTitle = (TextView) retailCampsContentView
                .findViewById(R.id.comment_title);
        // The empty view and the look-more footer are inflated once and then removed from and
        // added to mNestedScrollViewContainer as the comment state changes; onClick recognizes
        // them by reference, not by id.
        mEmptyView = View
                .inflate(this, R.layout.include_no_comment_tips, null);
        TextView nonelyt = ((TextView) mEmptyView.findViewById(R.id.emptylyt));
        nonelyt.setText("还没有评论，快来发表你的看法吧");
        mEmptyView.setOnClickListener(this);

        // look more comment
        lookMoreComment = View.inflate(this, R.layout.look_more_comments,
                null);
        lookMoreComment.setOnClickListener(this);

        // Tapping either the newest chapter's title or its summary opens lastChapterId through
        // onClick.
        mRetailCampsNewestCourseTitleView.setOnClickListener(this);

        mRetailCampsNewestCourseContentView.setOnClickListener(this);

    }

    @EventTag(name = "data")
    private void requestData(String bookId) {
        final LoadingDialog helper = new LoadingDialog(
                this, loadingLayout, this,
                LoadingDialog.DialogType.IMPLANT_DIALOG);
        helper.putParam("data", new String[]{bookId});
        helper.show(getString(R.string.loading));
        BookHelper.getBookDetail(this, bookId,
                new RequestCallback<RetailCampsDetailsModel>() {

                    @Override
                    public void onSuccess(RetailCampsDetailsModel model) {
                        helper.dismiss();
                        // Once data has arrived the plain title bar is hidden and only the
                        // collapsing header remains.
                        titleLayout.setVisibility(View.GONE);
                        updateUI(model);
                    }

                    @Override
                    public void onFailure(int code, int flag,
                                          String errMsg, String desc) {
                        super.onFailure(code, flag, errMsg, desc);
                        helper.scheduleDefaultDismissWithText(errMsg);
                    }
                });
    }

    final void updateUI(RetailCampsDetailsModel model) {
        // A null model leaves the screen unchanged.
        if (model == null) {
            return;
        }
        mRetailCampsDetailsModel = model;
        setText(mRetailCampsTtileView, model.name);
        setText(mTitleView, model.name);
        // background width follows the measured title text width
        float flexWrapWidth = ScreenUtil.dp2px(this, 24)
                + mRetailCampsTtileView.getPaint().measureText(model.name);
        RelativeLayout.LayoutParams retailCampsTitleBgLayoutParams = (RelativeLayout.LayoutParams)
                mRetailCampsBgTtileView.getLayoutParams();
        retailCampsTitleBgLayoutParams.width = (int) flexWrapWidth;
        mRetailCampsBgTtileView.setLayoutParams(retailCampsTitleBgLayoutParams);
        setText(mRetailCampsSubTtileView, model.title);
        setText(mRetailCampsTeacherNameView, model.userName);
        setText(mRetailCampsTeacherProfileView,
                model.userTitle);
        ImageLoader.with(this).load(model.bookCover,
                mRetailCampsBookCoverView, R.drawable.shxlybg);
        // The update line is built from the string resource with the last part and last chapter
        // filled in as its two arguments.
        setText(mRetailCampsCourseNewestPageView,
                String.format(getString(R.string.retail_camps_update_string),
                        model.lastPart, model.lastChapter));
        // Only a status of "1" gets the ongoing label; any other value, including null, gets the
        // finished label.
        setText(mRetailCampsCourseStateView,
                "1".equals(model.status) ? "连载中" : "已完结");
        setText(mRetailCampsNewestCourseTitleView, model.lastChapterTitle);
        // The chapter summary is HTML, so it is converted to a Spanned and goes to the Spanned
        // overload of setText; a null summary leaves the view unchanged.
        setText(mRetailCampsNewestCourseContentView, model.lastChapterShortContent == null
                ? null : Html.fromHtml(model.lastChapterShortContent));
        setText(mRetailCampsCourseTeacherNameView, model.userName);
        setText(mRetailCampsCourseTeacherProfileView, model.userTitle);
        mRetailCampsNewestCourseTimeView.setText(DateUtils
                .formatDateTime(model.lastUpdateTime));
        // The follower count text is filled in but the view is kept hidden.
        mRetailCampsTeacherAttentedNumView.setVisibility(View.GONE);
        mRetailCampsTeacherAttentedNumView
                .setText("" + model.noticeNum + "人关注");
        // head
        ImageLoader.with(this).load(this, model.userIco,
                mRetailCampsCourseTeacherHeadView,
                R.drawable.default_person_avatar);
        // A myNotice of "1" puts the follow button in its selected, followed state; any other
        // value shows the follow action.
        if ("1".equals(model.myNotice)) {
            mRetailCampsTeacherAddAttentionView.setSelected(true);
            mRetailCampsTeacherAddAttentionView.setText("已关注");
        } else {
            mRetailCampsTeacherAddAttentionView.setSelected(false);
            mRetailCampsTeacherAddAttentionView.setText("加关注");
        }
        // Comments are loaded with the bookid from the model rather than mBookId.
        getComments(mRetailCampsDetailsModel.bookid);
        // The intro sections are built 10 ms later through the container's handler, so makeContent
        // runs on the UI thread after the current work finishes.
        mRetailCampsContentContaineView.postDelayed(new Runnable() {

            @Override
            public void run() {
                makeContent(mRetailCampsDetailsModel.profile,
                        mRetailCampsDetailsModel.whoSuits,
                        mRetailCampsDetailsModel.willGet,
                        mRetailCampsDetailsModel.subscribeNotice);

            }
        }, 10);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the comments each time the screen returns, for example after a comment was
        // posted; on the first resume the model is still null, so nothing is requested.
        if (mRetailCampsDetailsModel != null) {
            getComments(mRetailCampsDetailsModel.bookid);
        }
        boolean islogin2 = UserManager.getInstance().isLogin(this);
        String loginUser2 = UserManager.getInstance().getUserValue(
                this, "userid");
        // On the first resume both values match the onCreate snapshot, so no request is made;
        // after a login or an account switch only the follow button is refreshed, not the rest of
        // the page.
        if (islogin2 != islogin || !loginUser.equals(loginUser2)) {
            BookHelper.getBookDetail(this, mBookId,
                    new RequestCallback<RetailCampsDetailsModel>() {

                        @Override
                        public void onSuccess(RetailCampsDetailsModel model) {
                            if ("1".equals(model.myNotice)) {
                                mRetailCampsTeacherAddAttentionView.setSelected(true);
                                mRetailCampsTeacherAddAttentionView.setText("已关注");
                            } else {
                                mRetailCampsTeacherAddAttentionView.setSelected(false);
                                mRetailCampsTeacherAddAttentionView.setText("加关注");
                            }
                        }

                        @Override
                        public void onFailure(int code, int flag,
                                              String errMsg, String desc) {
                            showCusToast(errMsg);

                        }
                    });
        }
        // The snapshot is updated whether or not a refresh was started, so the same change is not
        // handled twice.
        islogin = islogin2;
        loginUser = loginUser2;
    }

    /**
     * Null-tolerant setText: a null text or view does nothing, so the view keeps its previous
     * text.
     */
    private static void setText(TextView textView, String text) {
        if (text == null || textView == null) {
            return;
        }
        textView.setText(text);
    }

    /**
     * Same null handling as the String overload, for styled text produced by Html.fromHtml.
     */
    private static void setText(TextView textView, Spanned text) {
        if (text == null || textView == null) {
            return;
        }
        textView.setText(text);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-to-refresh reloads the whole book detail through requestData.
        requestData(mBookId);
    }

    /**
     * Builds up to four intro sections in a fixed order (profile, who, willGet, notice) and skips
     * each one that CommonUtil.isNullOrEmpty rejects; if all four are empty the list is empty and
     * no section is added.
     */
    final void makeContent(final String profile, final String who,
                           final String willGet, final String notice) {
        List<TestModel> testmodels = new ArrayList<TestModel>();
        if (!CommonUtil.isNullOrEmpty(profile)) {
            TestModel testModel = new TestModel();
            testModel.title = RETAIL_STRING[0];
            testModel.resId = RETAIL_RES_ID[0];
            // Double-brace initialization: an anonymous ArrayList subclass that holds just the one
            // text.
            testModel.contents = new ArrayList<String>() {
                {
                    add(profile);
                }
            };
            testmodels.add(testModel);
        }

        if (!CommonUtil.isNullOrEmpty(who)) {
            TestModel testModel = new TestModel();
            testModel.title = RETAIL_STRING[1];
            testModel.resId = RETAIL_RES_ID[1];
            testModel.contents = new ArrayList<String>() {
                {
                    add(who);
                }
            };
            testmodels.add(testModel);
        }

        if (!CommonUtil.isNullOrEmpty(willGet)) {
            TestModel testModel = new TestModel();
            testModel.title = RETAIL_STRING[2];
            testModel.resId = RETAIL_RES_ID[2];
            testModel.contents = new ArrayList<String>() {
                {
                    add(willGet);
                }
            };
            testmodels.add(testModel);
        }

        if (!CommonUtil.isNullOrEmpty(notice)) {
            TestModel testModel = new TestModel();
            testModel.title = RETAIL_STRING[3];
            testModel.resId = RETAIL_RES_ID[3];
            testModel.contents = new ArrayList<String>() {
                {
                    add(notice);
                }
            };
            testmodels.add(testModel);

        }
        // The sections are then inflated and appended to the content container.
        createContentView(this, testmodels);
    }

    /**
     * One intro section: its icon resource, its title, and the text lines shown under it.
     */
    private static class TestModel {
        public int resId;
        public String title;
        public List<String> contents;
    }

    private void createContentView(Context context, List<TestModel> testModels) {
        // For each section, inflates an item view, sets its icon and title, adds one text row per
        // content string and a divider, then appends it to mRetailCampsContentContaineView.
        // Existing children are never removed, so each call adds to what is already there.
        if (testModels == null) {
            return;
        }
        final int size = testModels.size();
        for (int i = 0; i < size; i++) {
            TestModel model = testModels.get(i);
            View contentView = View.inflate(context, R.layout.retail_camps_content_item, null);
            LinearLayout rootContent = contentView.findViewById(R.id.root_lyt);
            TextView textView = contentView.findViewById(R.id.title);
            ImageView imageView = contentView.findViewById(R.id.icon);
            imageView.setImageResource(model.resId);
            if (model.contents != null) {
                int length = model.contents.size();
                for (int j = 0; j < length; j++) {
                    // Each content string gets its own inflated text row, in list order.
                    View text = View.inflate(this, R.layout.retail_camps_content_text_item, null);
                    ((TextView) text.findViewById(R.id.title)).setText(model.contents.get(j));
                    rootContent.addView(text);
                }

            }
            textView.setText(model.title);
            rootContent.addView(createFullDivider(context));
            mRetailCampsContentContaineView.addView(contentView);
        }
    }

    /**
     * Divider made from a plain TextView: full width, height from the me_divider_h dimension, a 16
     * dp top margin and the list divider drawable as background.
     */
    public static TextView createFullDivider(Context context) {
        TextView divider = new TextView(context);
        Resources res = context.getResources();
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        res.getDimensionPixelOffset(R.dimen.me_divider_h));
        params.topMargin = ScreenUtil.dp2px(context, 16);
        divider.setLayoutParams(params);
        divider.setBackgroundDrawable(res
                .getDrawable(R.drawable.app_common_list_divider));
        return divider;
    }

    @Override
    public void praise(final String commentId) {
        if (!toLogin())
            return;
        final LoadingDialog diaog = new LoadingDialog(this,
                loadingLayout, this, LoadingDialog.DialogType.POP_DIALOG);
        diaog.show("");

        BookHelper.agreeComment(this, commentId,
                new BookHelper.ResultCallback() {
                    @Override
                    public void result(boolean success, Object object,
                                       String tips) {
                        if (success) {
                            // Falls back to the local success message when the server returns no
                            // tips.
                            if (tips == null || tips.isEmpty()) {
                                tips = getString(R.string.good_at_success);
                            }
                            List<BookCommentModel> comments = mBookCommentsAdapter.getComments();
                            if (comments == null || comments.isEmpty()) {
                                return;
                            }
                            // Finds the liked comment's index in the adapter list by comparing
                            // ids.
                            int listid = 0;
                            int size = comments.size();
                            for (int i = 0; i < size; i++) {
                                BookCommentModel commentitem = comments.get(i);
                                if (commentId != null && commentId.equals(commentitem.id)) {
                                    listid = i;
                                    break;
                                }
                            }
                            BookCommentModel model = comments.get(listid);
                            // Updates the model so a later redraw shows the like: agreeNum holds a
                            // decimal string, so "12" becomes "13"; a non-numeric value makes
                            // parseInt throw NumberFormatException.
                            model.iBest = "1";
                            model.agreeNum = ((Integer.parseInt(model.agreeNum) + 1) + "");
                            ToastUtil.showShortToast(getApplicationContext(),
                                    tips);
                            // The row already on screen is patched directly, because changing the
                            // model alone does not redraw it.
                            updateCommentPraised(commentId);
                        } else {
                            showCusToast(tips);
                        }
                        // The dialog is dismissed after either the success or the failure branch.
                        diaog.dismiss();
                    }
                });
    }

    /**
     * Pending reply target, set by comment and by the empty-view click, and read and cleared by
     * toComment when PostCommentActivity returns; both null means a top-level comment.
     */
    String mCommentLev = null;
    String mParentCommentid = null;

    @Override
    public void comment(String commentLev, String parentCommentid, String userName) {
        // Stores the reply level and parent id, then opens PostCommentActivity with a "reply to"
        // title hint and a cache key built from the parent id. The text comes back through
        // onActivityResult into toComment.
        if (!toLogin())
            return;
        mCommentLev = commentLev;
        mParentCommentid = parentCommentid;
        Intent intent = new Intent(this, PostCommentActivity.class);
        intent.putExtra("title_tips", "回复" + userName);
        intent.putExtra("cache", "retailcamoscopy" + parentCommentid);
        startActivityForResult(intent, PostCommentActivity.REQUEST_CODE);
    }

    private void toComment(String comment) {
        String commentLev;
        String parentCommentid;
        // With no stored target the comment is posted at level "1" with no parent; otherwise the
        // stored target is used and cleared, so the next post is not sent as a reply by mistake.
        if (mCommentLev == null && mParentCommentid == null) {
            commentLev = "1";
            parentCommentid = null;
        } else {
            commentLev = mCommentLev;
            parentCommentid = mParentCommentid;
            mCommentLev = null;
            mParentCommentid = null;
        }

        // Success and failure both show the server's tips text.
        BookHelper.saveComment(this, mBookId, commentLev, parentCommentid,
                comment, new BookHelper.ResultCallback() {
                    @Override
                    public void result(boolean success, Object object,
                                       String tips) {
                        if (success) {
                            showCusToast(tips);

                        } else {
                            showCusToast(tips);
                        }
                    }
                });
    }

    public void updateCommentPraised(String commentId) {
        // Patches the row of a liked comment in place: it disables its like button, swaps in the
        // liked icon, colors the count and adds one to the shown number, so "7" becomes "8".
        // Non-numeric count text makes parseInt throw.
        if (mBookCommentsAdapter == null) {
            return;
        }
        List<BookCommentModel> comments = mBookCommentsAdapter.getComments();
        if (comments == null || comments.isEmpty()) {
            return;
        }
        int listid = 0;
        int size = comments.size();
        for (int i = 0; i < size; i++) {
            BookCommentModel commentitem = comments.get(i);
            if (commentId != null && commentId.equals(commentitem.id)) {
                listid = i;
                break;
            }
        }

        // The child index matches the comment's index, which relies on AdapterLinearLayout showing
        // the adapter's items in list order, one child per comment.
        View firstChild = mAdapterLinearLayout.getChildAt(listid);
        if (firstChild == null)
            return;
        View goodView = firstChild.findViewById(R.id.goodView);
        ImageView goodimg = firstChild.findViewById(R.id.goodimg);
        TextView numTextView = (TextView) firstChild
                .findViewById(R.id.goodnums);
        if (goodView == null || goodimg == null || numTextView == null)
            return;
        // Removing the listener stops the same row from sending a second like.
        goodView.setOnClickListener(null);
        goodimg.setImageResource(R.drawable.has_praise);
        numTextView.setTextColor(Color.parseColor("#ea4f4d"));
        numTextView.setText("" + (Integer.parseInt(numTextView.getText().toString()) + 1));
    }

    private boolean toLogin() {
        // Returns true when a user is logged in; otherwise opens LoginActivity and returns false
        // so the caller stops. After the login, onResume detects the change through the cached
        // login state.
        if (!UserManager.getInstance().isLogin(this)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Views with stable ids are matched by id first; views inflated in code (the empty view,
        // the look-more footer and stored fields) are matched by reference further down.
        int i = v.getId();
        if (i == R.id.retail_camp_course_all) {
            if (mRetailCampsDetailsModel != null) {
                Intent intent = new Intent(this, BookAllListActivity.class);
                intent.putExtra("book_id",
                        mRetailCampsDetailsModel.bookid);
                startActivity(intent);
            }
        } else if (i == R.id.attention) {
            //关注
            if (mRetailCampsDetailsModel != null) {
                // Following requires both loaded details and a login.
                if (toLogin()) {
                    attention(mRetailCampsDetailsModel.userid);
                }
            }
        } else if (i == R.id.gobackView || i == R.id.backView) {
            finish();
        } else if (i == R.id.img_teacher_icon) {
            if (mRetailCampsDetailsModel != null) {
                // The teacher avatar opens whatever action URI the details supplied for the
                // author.
                RouterFacade.getInstance().openUri(this, mRetailCampsDetailsModel
                        .authorDetailAction);
            }
        } else if (i == R.id.right_image) {
            toShare();
        } else if (v == mEmptyView) {
            // The empty view starts a top-level comment (level "1", no parent) with a fixed cache
            // key; logged-out users are sent to LoginActivity instead.
            boolean islogin2 = UserManager.getInstance().isLogin(this);
            if (islogin2) {
                mParentCommentid = null;
                mCommentLev = "1";
                Intent intent = new Intent(getApplicationContext(),
                        PostCommentActivity.class);
                intent.putExtra("cache", "retailcampsCopy");
                startActivityForResult(intent, PostCommentActivity.REQUEST_CODE);
            } else {
                Intent intent2 = new Intent(this,
                        LoginActivity.class);
                startActivity(intent2);
            }

        } else if (v == lookMoreComment) {//查看更多评论
            // Opens the full comment list for the book id taken from the loaded details.
            Intent intent = new Intent(this, AllCommentActivity.class);
            intent.putExtra("id",
                    mRetailCampsDetailsModel.bookid);
            startActivity(intent);

        } else if (v == mRetailCampsStartReadView) {
            // Reading needs the loaded details; before they arrive the tap is ignored.
            if (mRetailCampsDetailsModel == null) {
                return;
            }
            lookBookmark();
        } else if (v == mRetailCampsNewestCourseContentView
                || mRetailCampsNewestCourseTitleView == v) {
            if (mRetailCampsDetailsModel == null) {
                return;
            }
            lookChapterById(mRetailCampsDetailsModel.lastChapterId);
        }

    }

    /**
     * Resumes from the saved bookmark when there is one; otherwise it loads the chapter list and
     * opens the first type "2" chapter. A chapter with perm 1 opens at once; for any other chapter
     * the content is requested and the result picks the path: PayOver opens the reader, ToPay
     * starts the payment confirmation.
     */
    private void lookBookmark() {
        String chapterId = findBookmark();
        if (chapterId == null) {
            final LoadingDialog helper = new LoadingDialog(
                    this, loadingLayout, this,
                    LoadingDialog.DialogType.POP_DIALOG);
            helper.show(getString(R.string.loading));
            BookHelper.getChapterList(this, mBookId,
                    new RequestCallback<RetailCampsCourseModel>() {

                        @Override
                        public void onSuccess(final List<RetailCampsCourseModel> list) {
                            helper.dismiss();
                            // An empty list, or one with no type "2" chapter, gives -1 and only a
                            // toast is shown.
                            final int position = findFristPosition(list);
                            if (position == -1) {
                                showCusToast("没有可阅读内容!");
                            } else {
                                final RetailCampsCourseModel model = list.get(position);
                                if (model.perm == 1) {
                                    startReadDetails(mBookId, model.id, list, position);
                                } else {
                                    BookHelper.getChapterContent(BookCoverActivity.this, model.id, new RequestCallback<Object>() {
                                        @Override
                                        public void onSuccess(Object object) {
                                            if (object instanceof BookDetails.PayOver) {
                                                startReadDetails(mBookId, model.id, list, position);
                                            } else if (object instanceof BookDetails.ToPay) {
                                                final BookDetails.ToPay pay = (BookDetails.ToPay) object;
                                                // The chapter list is copied into an ArrayList so it
                                                // can travel as a parcelable-list extra to the
                                                // payment screens.
                                                final ArrayList<RetailCampsCourseModel> dataSource = new ArrayList<>();
                                                dataSource.addAll(list);
                                                pay.bookid = mBookId;
                                                pay.chapterid = model.id;
                                                // onActivityResult expects both of these extras in
                                                // the AGREEMENT_ACK_CODE result, where it rebuilds
                                                // the ToPay and the list before calling toPay.
                                                Intent data = new Intent();
                                                data.putExtra(BookCoverActivity.TOPAY_ARGUMENT, pay);
                                                data.putExtra(BookCoverActivity.BOOKLIST, dataSource);

                                                ConfirmingHelper.confirmOrder(BookCoverActivity.this, pay.userid, pay.cert_code, data, AGREEMENT_ACK_CODE, new ConfirmingHelper.ConfirmingCallback() {
                                                    @Override
                                                    public void onSuccess(boolean agreeSigned) {
                                                        // When agreeSigned is true this callback does
                                                        // nothing; toPay is then reached only through the
                                                        // AGREEMENT_ACK_CODE branch of onActivityResult.
                                                        if (!agreeSigned) {
                                                            toPay(pay, dataSource);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(String msg) {
                                                        showCusToast(msg);
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onFailure(int code, int retry, String msg, String desc) {
                                            showCusToast(msg);
                                        }
                                    });
                                }

                            }
                        }

                        @Override
                        public void onFailure(int code, int flag,
                                              String errMsg, String desc) {
                            helper.dismiss();
                            showCusToast(errMsg);
                        }
                    });
        } else {
            lookChapterById(chapterId);
        }
    }

    /**
     * Loads one chapter's content to check access. PayOver means it is readable, so the chapter
     * list is fetched to find its position; ToPay means payment is needed, so the list is fetched
     * to pass to the payment flow. Any other result object only closes the dialog.
     */
    private void lookChapterById(final String chapterId) {
        final LoadingDialog helper2 = new LoadingDialog(
                this, loadingLayout, this,
                LoadingDialog.DialogType.POP_DIALOG);
        helper2.show(getString(R.string.loading));
        BookHelper.getChapterContent(this, chapterId, new RequestCallback<Object>() {

            @Override
            public void onSuccess(Object object) {
                helper2.dismiss();
                if (object instanceof BookDetails.PayOver) {
                    BookHelper.getChapterList(BookCoverActivity.this, mBookId, new RequestCallback<RetailCampsCourseModel>() {
                        @Override
                        public void onSuccess(List<RetailCampsCourseModel> list2) {
                            // If the chapter is not in the list, the first type "2" chapter's
                            // position is used instead; -1 from both lookups means there is
                            // nothing to read.
                            int position = findPositionByList(list2, chapterId);
                            if (position == -1) {
                                position = findFristPosition(list2);
                            }
                            if (position == -1) {
                                showCusToast("没有可阅读内容!");
                            } else {
                                startReadDetails(mBookId, chapterId, list2, position);
                            }
                        }

                        @Override
                        public void onFailure(int status, int code, String message, String data) {
                            showCusToast(message);
                        }
                    });
                } else if (object instanceof BookDetails.ToPay) {
                    final BookDetails.ToPay pay = (BookDetails.ToPay) object;
                    // The chapter list is fetched here too, because BookPayWindow and the reader
                    // need the full list and the position.
                    BookHelper.getChapterList(BookCoverActivity.this, mBookId, new RequestCallback<RetailCampsCourseModel>() {
                        @Override
                        public void onSuccess(List<RetailCampsCourseModel> list) {
                            final ArrayList<RetailCampsCourseModel> dataSource = new ArrayList<>();
                            dataSource.addAll(list);
                            pay.bookid = mBookId;
                            pay.chapterid = chapterId;
                            Intent data = new Intent();
                            data.putExtra(BookCoverActivity.TOPAY_ARGUMENT, pay);
                            data.putExtra(BookCoverActivity.BOOKLIST, dataSource);


                            ConfirmingHelper.confirmOrder(BookCoverActivity.this, pay.userid, pay.cert_code, data, AGREEMENT_ACK_CODE, new ConfirmingHelper.ConfirmingCallback() {
                                @Override
                                public void onSuccess(boolean agreeSigned) {
                                    if (!agreeSigned) {
                                        toPay(pay, dataSource);
                                    }
                                }

                                @Override
                                public void onFailure(String msg) {
                                    showCusToast(msg);
                                }
                            });
                        }

                        @Override
                        public void onFailure(int status, int code, String message, String data) {
                            showCusToast(message);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, int retry, String msg, String desc) {
                // The dialog is closed on failure as well, so the loading overlay does not stay on
                // screen.
                super.onFailure(code, retry, msg, desc);
                helper2.dismiss();
                showCusToast(msg);
            }
        });
    }

    /**
     * Returns the bookmarked chapter id for this book from BookDetailsActivity's bookmark manager,
     * or null when none is stored.
     */
    private String findBookmark() {
        BookDetailsActivity.BookMarkManager manager = new BookDetailsActivity.BookMarkManager();
        return manager.getBookmark(this, mBookId);
    }

    /**
     * Linear search for a chapter id, returning its index or -1; each model's id must be non-null,
     * since equals is called on it.
     */
    final int findPositionByList(List<RetailCampsCourseModel> data, final String chapterid) {
        for (int i = 0; i < data.size(); i++) {
            RetailCampsCourseModel model = data.get(i);
            if (model.id.equals(chapterid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index of the first chapter whose type is "2", or -1: types ["1", "2", "2"] give 1. Each type
     * must be non-null.
     */
    final int findFristPosition(List<RetailCampsCourseModel> dataSource) {
        for (int i = 0; i < dataSource.size(); i++) {
            RetailCampsCourseModel model = dataSource.get(i);
            if (model.type.equals("2")) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Only RESULT_OK results are handled; a cancelled comment, agreement or payment does
        // nothing.
        if (responseCode == RESULT_OK) {
            if (requestCode == PostCommentActivity.REQUEST_CODE && intent != null) {
                // The posted text comes back under the "key" extra and is sent through toComment
                // with any stored reply target.
                String comment = intent.getStringExtra("key");
                toComment(comment);
            } else if (requestCode == AGREEMENT_ACK_CODE) {
                BookDetails.ToPay pay = intent.getParcelableExtra(TOPAY_ARGUMENT);
                ArrayList<RetailCampsCourseModel> list = intent.getParcelableArrayListExtra(BOOKLIST);
                toPay(pay, list);
            } else if (requestCode == PAY_BOOK_CODE && intent != null) {
                // After payment, BookPayWindow's result carries the chapter, the list and the
                // position that toPay sent, and reading starts there; a missing position defaults
                // to 0.
                String chapterId = intent.getStringExtra(CHAPTERID);
                @SuppressWarnings("unchecked")
                ArrayList<RetailCampsCourseModel> list = intent.getParcelableArrayListExtra(BOOKLIST);
                int position = intent.getIntExtra(POSITION, 0);
                startReadDetails(mBookId, chapterId, list, position);
            }
        }
    }

    /**
     * Opens BookPayWindow for a result with the payment data, the chapter id, the chapter list and
     * the chapter's position in it (-1 if the chapter is not in the list); the result returns
     * under PAY_BOOK_CODE.
     */
    final void toPay(BookDetails.ToPay pay, ArrayList<RetailCampsCourseModel> list) {
        Intent it = new Intent(this, BookPayWindow.class);
        it.putExtra("topay_data", pay);
        it.putExtra(CHAPTERID, pay.chapterid);
        it.putExtra(BOOKLIST, list);
        int position = findPositionByList(list, pay.chapterid);
        it.putExtra(POSITION, position);
        startActivityForResult(it, PAY_BOOK_CODE);
    }

    /**
     * Opens the reader at one chapter; the list is copied into an ArrayList so the reader receives
     * it as an extra along with the position.
     */
    final void startReadDetails(String bookId, String chapterId, List<RetailCampsCourseModel> list, int position) {
        Intent intent = new Intent(this, BookDetailsActivity.class);
        intent.putExtra("chapterid", chapterId);
        intent.putExtra("BookId", bookId);
        ArrayList<RetailCampsCourseModel> dataSource = new ArrayList<>();
        dataSource.addAll(list);
        intent.putExtra("book_list", dataSource);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    private void toShare() {
        // The analytics event is sent even before the details have loaded, but a share link is
        // built only once they exist: title "name-subtitle", the profile as description, a page
        // URL built from UrlPrefixStore with the book id, and a logo image.
        AnalyticsUtils.sendCustomEvent("trainingCamp_share", 0, BookCoverActivity.class.getSimpleName(), null);
        if (mRetailCampsDetailsModel != null) {
            String titleName = mRetailCampsDetailsModel.name;
            String subTitle = mRetailCampsDetailsModel.title;
            RouterFacade.getInstance().openUri(this, SharePopupWindow.getShareLink(titleName + "-" + subTitle, mRetailCampsDetailsModel.profile
                    , String.format(UrlPrefixStore.getInstance().resolve("/static/mobile/train.html?id=%1s"), mRetailCampsDetailsModel.bookid)
                    , "http://api.app.example/static/images/logo.png"));
        }
    }

    /** 关注 */
    public void attention(final String userId) {
        // A null id or the logged-in user's own id is rejected with a toast; otherwise the follow
        // request runs behind a pop-up loading dialog, and on success an image toast is shown
        // (with a default message when the server sends none) and the button switches to its
        // followed state.
        if (userId == null || userId.equals(UserManager.getInstance().getUserValue(BookCoverActivity.this, "userid"))) {
            ToastUtil.showShortToast(this, "不能关注自己");

        } else {
            final LoadingDialog diaog = new LoadingDialog(this, loadingLayout, this, LoadingDialog.DialogType.POP_DIALOG);
            diaog.show("");
            NoteApi.fetchNotice(this, userId,
                    new NoteApi.NoteActionListener() {
                        @Override
                        public void success(String object) {
                            diaog.dismiss();
                            if (object == null || object.isEmpty()) {
                                object = "关注成功";
                            }
                            showImageWithTextToast(object, null, R.drawable.attention_ok);
                            hasAttention();
                        }

                        @Override
                        public void fail(String retMsg) {
                            diaog.dismiss();
                            showCusToast(retMsg);
                        }

                    });
        }
    }

    @Override
    public void showImageWithTextToast(String msg, String subMsg, int resId) {
        ImageTextToast.Builder builder = new ImageTextToast.Builder(this);
        ImageTextToast toast = builder.setText(msg)
                .setSubText(subMsg)
                .setIconRes(resId)
                .build();
        toast.show();
    }

    public void hasAttention() {
        // The change is posted through runOnUiThread, so the view is touched on the UI thread
        // whatever thread the follow callback runs on; on the UI thread it runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRetailCampsTeacherAddAttentionView.setVisibility(View.VISIBLE);
                mRetailCampsTeacherAddAttentionView.setSelected(true);
                mRetailCampsTeacherAddAttentionView.setText("已关注");
            }
        });
    }

    private void getComments(String bookId) {
        // Loads the book's comments with fixed request arguments and shows either the list with
        // the look-more footer or the empty-comment view.
        BookHelper.getCommentList(this, bookId, "1", "1", "5",
                new BookHelper.ResultCallback() {
                    @Override
                    public void result(boolean success, Object object,
                                       String tips) {
                        if (success) {
                            if (object == null) {
                                showEmptyView();
                            } else {
                                BookCommentWrapper wrapper = (BookCommentWrapper) object;
                                List<BookCommentModel> list = wrapper.list;
                                int size = list.size();
                                // The empty view is shown only when the response and the adapter
                                // are both empty; otherwise the adapter's list is replaced with
                                // the new one.
                                if (size == 0 && mBookCommentsAdapter.getCount() == 0) {
                                    showEmptyView();
                                } else {
                                    mBookCommentsAdapter.clearComments();
                                    mBookCommentsAdapter.addComments(list);
                                    // The footer is removed before it is added back, so exactly
                                    // one copy sits at the end of the container, and the empty
                                    // view is taken away because there are comments to show.
                                    mNestedScrollViewContainer.removeView(mEmptyView);
                                    mNestedScrollViewContainer.removeView(lookMoreComment);
                                    mNestedScrollViewContainer.addView(lookMoreComment);
                                    showCommentsTotalCount(wrapper.total);
                                }
                            }
                        } else {
                            showEmptyView();
                        }
                    }
                });

    }

    /**
     * A total of 0 fills the title format with an empty string; 12 fills it with "(12)".
     */
    final void showCommentsTotalCount(int total) {
        if (mHotCommentTitle != null) {
            String strHotCommentTitle = getString(R.string.hot_comment_title);
            if (total == 0) {
                mHotCommentTitle.setText(String.format(strHotCommentTitle, ""));
            } else {

                mHotCommentTitle.setText(String.format(strHotCommentTitle, "(" + total + ")"));
            }
        }
    }

    final void showEmptyView() {
        // The empty view is shown only while the adapter holds no comments. Removing it first
        // keeps a single copy and avoids the IllegalStateException addView throws for a view that
        // already has a parent.
        if (mBookCommentsAdapter == null || mBookCommentsAdapter.getCount() == 0) {
            mNestedScrollViewContainer.removeView(mEmptyView);
            mNestedScrollViewContainer.addView(mEmptyView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the placeholder bitmap decoded in initViews once the activity is destroyed.
        ImageUtils.recycleBitmap(mTopCoverBackgound);
    }
}
