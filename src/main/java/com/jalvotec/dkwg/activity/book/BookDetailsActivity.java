/*
 * Shows one book chapter in a WebView inside a scroll container. The chapter is fetched by id
 * through BookHelper and rewritten with Jsoup so that images fill the column before it is loaded.
 * The launch intent carries the whole chapter list and the current index. The page buttons walk
 * that list to the nearest entry of type "2", then either relaunch this activity directly or
 * re-query the server and send unpaid chapters to BookPayWindow, resuming once payment returns
 * RESULT_OK. After each page load a reward panel can be appended below the WebView, and tapping it
 * leads through login, optional confirmation, AwardActivity, a coin check and the reward request.
 * The top and bottom bars slide in and out on scroll and tap, with mShowing as their shared state,
 * and the current chapter is saved as a bookmark when the activity is destroyed.
 */
package com.jalvotec.dkwg.activity.book;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.AwardActivity;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.SharePopupWindow;
import com.jalvotec.dkwg.activity.ShowGalleryActivity;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.entity.BookDetails;
import com.jalvotec.dkwg.entity.RetailCampsCourseModel;
import com.jalvotec.dkwg.entity.Reward;
import com.jalvotec.dkwg.entity.RewardInfo;
import com.jalvotec.pay.helper.FontSizeHelper;
import com.jalvotec.pay.helper.BookHelper;
import com.jalvotec.pay.helper.CoinHelper;
import com.jalvotec.pay.helper.ConfirmingHelper;
import com.jalvotec.pay.helper.RewardHelper;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.WebJSInteration;
import com.jalvotec.dkwg.util.AnalyticsUtils;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.RewardPreferences;
import com.jalvotec.dkwg.util.WebViewSecurity;
import com.jalvotec.dkwg.util.RechargeDialogs;
import com.jalvotec.dkwg.router.RouterFacade;
import com.app.view.AwardPersonView;
import com.app.view.ScrollViewExt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Acts as the click listener for the bar buttons, the font button and the reward panel, and as the
 * touch listener that feeds WebView touches to the gesture detector.
 */
public class BookDetailsActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Intent extra keys read in onCreate and onNewIntent and written by startNextBookCapter, so
     * every chapter screen is launched with the same four values.
     */
    public final static String BOOKID = "BookId";
    public final static String CHAPTERID = "chapterid";
    public final static String BOOK_LIST = "book_list";
    public final static String POSITION = "position";

    private String mBookId;
    private String mChapterId;
    private int mPosition;
    /**
     * Chapter list shared along the chain of chapter screens; mPosition indexes into it, and an
     * entry's perm field is set to 1 in place after a successful payment.
     */
    private ArrayList<RetailCampsCourseModel> mBookList;
    /**
     * Passed to ConfirmingHelper; a RESULT_OK under this code opens AwardActivity from
     * onActivityResult.
     */
    private static final int REQUEST_AWARD_CODE = 103;

    WebView mContentView;
    private TextView rightPageView;
    private LinearLayout awardLayout;
    AwardPersonView awardPersonView;

    private ScrollViewExt scrollViewExt;
    private LinearLayout mWebViewContainer;
    private WebJSInteration mWebJSInteration;
    private GestureDetector mGestureDetector;
    private ImageView mChangeFontSizeView;

    View mTopView = null;
    View mBottomView = null;
    /**
     * Intended state of the bars, flipped at the start of show, hide and hideDelay before the
     * animation runs, so repeated calls return early; the views' visibility only catches up in
     * mAnimatorListener.
     */
    boolean mShowing = true;

    private static final int TOPAY_CODE = 101;

    /**
     * Last chapter loaded successfully; the reward flow and onPageFinished read it, and sortReward
     * edits its rewardInfo list in place.
     */
    BookDetails.PayOver mData;

    /**
     * Set when the user picks choice 0 in a recharge dialog; onResume consumes it and reopens
     * AwardActivity with this price, so coming back from that choice returns the user to the
     * reward dialog.
     */
    String mReopenAwardPrice;

    /**
     * Posted by onResume after a delay; the isFinishing check skips the launch if the activity is
     * closing by then, and onDestroy removes any pending post.
     */
    private final Runnable mAutoShowAwardWindow = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                Intent intent = new Intent();
                intent.setClass(BookDetailsActivity.this, AwardActivity.class);
                intent.putExtra("price", mReopenAwardPrice);
                // Uses request code 31, like the reward panel click, so the chosen price goes
                // through the coin check in onActivityResult.
                startActivityForResult(intent, 31);
            }
        }
    };

    /**
     * Reads the navigation state from the launch intent and starts the asynchronous chapter fetch;
     * the page is rendered later, in the success callback of showBookContent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_retailcamps_course_read);

        // The detector receives WebView touches through onTouch and uses single taps to toggle the
        // bars.
        mGestureDetector = new GestureDetector(getApplicationContext(), mSimpleOnGestureListener);
        Intent intent = getIntent();
        mBookList = intent.getParcelableArrayListExtra(BOOK_LIST);
        mPosition = intent.getIntExtra(POSITION, 0);
        mBookId = intent.getStringExtra(BOOKID);
        mChapterId = intent.getStringExtra(CHAPTERID);
        showBookContent();

    }

    @Override
    public void initViews() {
        // The two bars moved by show, hide and hideDelay.
        mTopView = findViewById(R.id.top_lyt);
        mBottomView = findViewById(R.id.bottom_layout);

        TextView listView = findViewById(R.id.list_container);
        TextView leftPageView = findViewById(R.id.left_container);
        rightPageView = findViewById(R.id.right_container);
        leftPageView.setOnClickListener(this);
        listView.setOnClickListener(this);
        rightPageView.setOnClickListener(this);
        ImageView shareView = findViewById(R.id.right_image);
        // The share button is wired to toShare but starts hidden.
        shareView.setVisibility(View.GONE);
        shareView.setImageResource(R.drawable.share_svg);
        shareView.setOnClickListener(this);

        scrollViewExt = findViewById(R.id.scrollViewExt);
        mWebViewContainer = findViewById(R.id.web_container);
        mChangeFontSizeView = findViewById(R.id.change_font_size_image);
        mChangeFontSizeView.setVisibility(View.VISIBLE);
        mChangeFontSizeView.setImageResource(R.drawable.note_ont_size);
        mChangeFontSizeView.setOnClickListener(this);

        // Taps on the container outside the WebView toggle the bars; taps on the WebView itself go
        // through the gesture detector instead.
        mWebViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrHidden();
            }
        });

        initWebView();
        // Reaching either end of the scroll brings the bars back, and scrolling in between hides
        // them; mShowing turns repeated calls into no-ops.
        scrollViewExt.setScrollViewListener(new ScrollViewExt.OnScrollListener() {

            @Override
            public void onScrolledToTop() {
                show();
            }

            @Override
            public void onScrolledToBottom() {
                show();
            }

            @Override
            public void onScrolledMiddle() {
                hide();
            }
        });
    }

    private void initWebView() {
        // Clears the container so the new WebView is its only child; onPageFinished checks for a
        // child count of 1 to append the reward panel once.
        mWebViewContainer.removeAllViews();
        mContentView = new WebView(this);
        mWebViewContainer.addView(mContentView);

        mContentView.setWebViewClient(new CustomerWebViewClient());
        mContentView.setOnTouchListener(this);
        mContentView.setHorizontalScrollBarEnabled(false);
        mContentView.setVerticalScrollBarEnabled(false);

        WebSettings webSettings = mContentView.getSettings();
        mWebJSInteration = new WebJSInteration(this, mContentView);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Exposes mWebJSInteration to page scripts under the name "control"; onPageFinished
        // attaches the image click listener to this same object.
        mContentView.addJavascriptInterface(mWebJSInteration, "control");
        WebViewSecurity.removeUnsafeJsInterfaces(mContentView);

        // Maps the stored size index to a WebSettings.TextSize so a new WebView opens at the saved
        // size.
        WebSettings.TextSize fontSize = FontSizeHelper.indexToTextSize(FontSizeHelper.getSavedWebSizeIndex(this));
        mContentView.getSettings().setTextSize(fontSize);
    }

    /**
     * Fetches mChapterId. On a PayOver result it stores mData, refreshes the reward panel, appends
     * the wrapped declaration text to the chapter body and renders the page; failures show the
     * server message as a toast.
     */
    private void showBookContent() {
        BookHelper.getChapterContent(this, mChapterId, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (object instanceof BookDetails.PayOver) {
                    BookDetails.PayOver content = (BookDetails.PayOver) object;
                    mData = content;

                    // Has no effect until onPageFinished has inflated the panel; on a first load
                    // awardPersonView is still null and the panel is filled there instead.
                    showReward(content.rewardInfo);

                    String declarContent = BookHelper.wrapRightTip(content.declare_content);
                    // The declaration HTML goes after the chapter body, so it renders at the end
                    // of the page.
                    String realContent = content.content + declarContent;
                    loadData(content.title, realContent);
                } else if (object instanceof BookDetails.ToPay) {
                }
            }

            @Override
            public void onFailure(int statusCode, int failureCode, String msg, String failureMsg) {
                showCusToast(msg);
            }
        });
    }

    /**
     * Sets the title, wraps the fragment in html and body tags, rewrites it through getHtmlContent
     * and loads it as UTF-8 HTML with an empty base URL and no history URL.
     */
    final void loadData(String title, String content) {
        setAppCommonTitle(title);
        String htmlContent = "<html><body>" + content + "</body></html>";
        mContentView.loadDataWithBaseURL("", getHtmlContent(htmlContent), "text/html", "UTF-8", null);
    }

    /**
     * Steps one index backward when isUp is false, or forward when it is true, and recurses until
     * it finds an entry of type "2". Running past either end throws IndexOutOfBoundsException,
     * which becomes -1. Example with types [1,2,1,2]: from 3 going back, index 2 is type 1 and
     * index 1 is type 2, so it returns 1; from 1 going back, index 0 is type 1, get(-1) throws,
     * and it returns -1.
     */
    private int findBookContent(int position, boolean isUp) {
        int realPosition = 0;
        try {
            if (!isUp) {
                realPosition = position - 1;
            } else {
                realPosition = position + 1;
            }
            RetailCampsCourseModel retailCampsCourseModel = mBookList.get(realPosition);
            if ("2".equals(retailCampsCourseModel.type)) {
                return realPosition;
            } else {
                return findBookContent(realPosition, isUp);
            }
        } catch (IndexOutOfBoundsException e) {
            return -1;
        }
    }

    /**
     * Hides the avatars only once the panel has been inflated.
     */
    private void closeReward() {
        if (awardPersonView != null) {
            awardPersonView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing before onPageFinished inflates the panel. Otherwise it shows avatars when the
     * list is non-empty, bound to the author id in mData and to the current entry's id with type
     * "3", the same type reawardGive sends.
     */
    final void showReward(RewardInfo rewardInfo) {
        if (awardPersonView != null) {
            RetailCampsCourseModel retailCampsCourseModel = mBookList.get(mPosition);
            if (rewardInfo != null && rewardInfo.list.size() > 0) {
                awardPersonView.setVisibility(View.VISIBLE);
                awardPersonView.setBignameId(mData.userid, retailCampsCourseModel.id, "3");
                awardPersonView.setImages(rewardInfo);
            } else {
                awardPersonView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears mReopenAwardPrice before posting, so later resumes don't reopen the dialog; the
     * inherited handler runs mAutoShowAwardWindow after 300 ms.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mReopenAwardPrice != null) {
            mReopenAwardPrice = null;
            handler.postDelayed(mAutoShowAwardWindow, 300);
        }
    }

    /**
     * When a new intent reaches this instance, it replaces all four navigation values and fetches
     * that chapter. initWebView isn't called again, so the existing WebView and any reward panel
     * are kept, and showReward updates the panel.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            mBookList = intent.getParcelableArrayListExtra(BOOK_LIST);
            mPosition = intent.getIntExtra(POSITION, 0);
            mBookId = intent.getStringExtra(BOOKID);
            mChapterId = intent.getStringExtra(CHAPTERID);

            showBookContent();
        }
    }

    /**
     * Returns the detector's result; a true return consumes the event before the WebView handles
     * it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * For each img, clears the style of every ancestor below body, then sets width 100%, height
     * auto and an empty style so the image scales to the column. Every div's inline float:right
     * becomes float:none. Any exception returns the input unchanged. Example: a div with style
     * float:right holding a p with a style and an img with width 600 ends with empty div and p
     * styles and width="100%" height="auto" on the img.
     */
    private String getHtmlContent(final String htmlContent) {
        try {
            Document doc = Jsoup.parse(htmlContent);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                Elements parentElements = element.parents();
                // parents() lists the nearest ancestor first, so styles are cleared outward, and
                // the break leaves body and html untouched.
                for (Element pele : parentElements) {
                    if ("body".equals(pele.tag().getName())) {
                        break;
                    }
                    pele.attr("style", "");
                }
                final String widthString = "width";
                final String heightString = "height";
                final String styleString = "style";
                element.attr(widthString, "100%");
                element.attr(heightString, "auto");
                element.attr(styleString, "");
            }
            //去除float:right
            elements = doc.getElementsByTag("div");
            for (Element element : elements) {
                String style = element.attr("style");
                style = style.replace("float:right", "float:none");
                element.attr("style", style);
            }

            // Serializes the whole parsed document, including the html and head elements Jsoup
            // adds.
            return doc.toString();
        } catch (Exception e) {
        }
        return htmlContent;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.list_container) {
            Intent intent = new Intent(this, BookAllListActivity.class);
            intent.putExtra("book_id", mBookId);
            startActivity(intent);

        } else if (i == R.id.left_container) {
            // Ignores a second page turn within 300 ms so one double tap doesn't launch two
            // chapter screens.
            if (isFastClick()) {
                return;
            }
            toLeft();

        } else if (i == R.id.right_container) {
            if (isFastClick()) {
                return;
            }
            toRight();

        } else if (i == R.id.right_image) {
            toShare();

        } else if (i == R.id.change_font_size_image) {
            AnalyticsUtils.sendCustomEvent("trainingCamp_details_font_size", 0, BookDetailsActivity.class.getSimpleName(), null);
            FontSizeHelper.showFontSizeDialog(this, mContentView);
        } else if (i == R.id.award_layout) {
            // When logged out, toLogin opens the login screen and returns false, so the reward
            // flow stops until the user taps again.
            final boolean userLogin = toLogin();
            if (userLogin) {
                // When the cached flag open_reward_compliance is "1", ConfirmingHelper runs first.
                // If it reports no forward, AwardActivity opens at once; with a forward this
                // callback does nothing, and a later RESULT_OK under REQUEST_AWARD_CODE opens it
                // in onActivityResult.
                if ("1".equals(CacheUtils.getConfigStringOrNull(this, "open_reward_compliance"))) {
                    ConfirmingHelper.confirmOrderWithoutIntent(this ,mData.userid, mData.cert_code, REQUEST_AWARD_CODE, new ConfirmingHelper.ConfirmingCallback() {
                        @Override
                        public void onSuccess(boolean hasForward) {
                            if (!hasForward) {
                                Intent intent = new Intent();
                                intent.setClass(BookDetailsActivity.this, AwardActivity.class);
                                startActivityForResult(intent, 31);
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            showCusToast(message);
                        }
                    });
                } else {
                    Intent intent = new Intent();
                    intent.setClass(BookDetailsActivity.this, AwardActivity.class);
                    startActivityForResult(intent, 31);
                }
            }
        }
    }

    private long lastClickTime;

    /**
     * Returns true when called less than 300 ms after the last accepted call; rejected calls don't
     * move lastClickTime. Example: clicks at 0, 200 and 350 ms are accepted, rejected (200 < 300)
     * and accepted (350 ≥ 300). synchronized guards lastClickTime across threads.
     */
    public synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 300) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private boolean toLogin() {
        if (!UserManager.getInstance().isLogin(this)) {
            Intent it = new Intent(this, LoginActivity.class);
            startActivity(it);
            return false;
        }
        return true;
    }

    /**
     * Logs an analytics event, then opens the share link built by SharePopupWindow through the
     * router.
     */
    private void toShare() {
        AnalyticsUtils.sendCustomEvent("trainingCamp_share", 0, BookAllListActivity.class.getSimpleName(), null);
         RouterFacade.getInstance().openUri(this, SharePopupWindow.getShareLink("下载汇金通", "提前洞察潜力牛股 打造你的操盘神器\n",
                "http://a.app.qq.com/o/simple.jsp?pkgname=com.jalvotec.dkwg", "http://api.finance-app.example/static/images/logo.png"));
    }

    /**
     * A -1 from findBookContent means there is no earlier entry of type "2", which is reported in
     * a toast; otherwise it opens that chapter.
     */
    private void toLeft() {
        int position = findBookContent(mPosition, false);
        if (position == -1) {
            showCusToast("已经是第一节了");
        } else {
            toNextBookCapter(position);
        }
    }

    /**
     * Same as toLeft, searching forward; -1 means there is no later entry of type "2".
     */
    private void toRight() {
        int position = findBookContent(mPosition, true);
        if (position == -1) {
            showCusToast("已经是最后一节了");
        } else {
            toNextBookCapter(position);
        }
    }

    /**
     * Entries with perm 1 open directly. Others are fetched again behind a loading dialog: PayOver
     * opens the chapter, while ToPay gets its bookid and chapterid filled from the list entry and
     * goes to BookPayWindow with the position.
     */
    private void toNextBookCapter(final int position) {
        final RetailCampsCourseModel retailCampsCourseModel = mBookList.get(position);
        if (retailCampsCourseModel.perm == 1) {
            startNextBookCapter(position, retailCampsCourseModel.id);
        } else {
            final LoadingDialog loadingDialog = new LoadingDialog(this, null, this, LoadingDialog.DialogType.POP_DIALOG);
            loadingDialog.show(getString(R.string.loading));
            BookHelper.getChapterContent(this, retailCampsCourseModel.id, new RequestCallback<Object>() {

                @Override
                public void onSuccess(Object object) {
                    loadingDialog.dismiss();
                    if (object instanceof BookDetails.PayOver) {
                        startNextBookCapter(position, retailCampsCourseModel.id);
                    } else if (object instanceof BookDetails.ToPay) {
                        BookDetails.ToPay p = (BookDetails.ToPay) object;
                        p.bookid = retailCampsCourseModel.bookid;
                        p.chapterid = retailCampsCourseModel.id;
                        toPay(p, position);
                    }
                }

                @Override
                public void onFailure(int statusCode, int failureCode, String msg, String failureMsg) {
                    loadingDialog.dismiss();
                    showCusToast(msg);
                }
            });
        }
    }

    /**
     * Launches a new instance of this screen with the same list and book id plus the new position
     * and chapter; the list travels as a parcelable extra, so perm values set here go with it.
     */
    final void startNextBookCapter(int position, String chapterId) {
        Intent intent = new Intent(this, BookDetailsActivity.class);
        intent.putExtra(BOOK_LIST, mBookList);
        intent.putExtra(POSITION, position);
        intent.putExtra(BOOKID, mBookId);
        intent.putExtra(CHAPTERID, chapterId);
        startActivity(intent);
    }

    /**
     * onActivityResult reads "position" back from the result data to resume at the right entry.
     */
    final void toPay(BookDetails.ToPay data, int position) {
        Intent intent = new Intent(this, BookPayWindow.class);
        intent.putExtra("topay_data", data);
        intent.putExtra("position", position);
        startActivityForResult(intent, TOPAY_CODE);
    }

    /**
     * Handles RESULT_OK only. TOPAY_CODE resumes navigation after payment, 31 checks the chosen
     * reward price against the coin balance, and REQUEST_AWARD_CODE opens AwardActivity after
     * confirmation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TOPAY_CODE && data != null) {
                // Falls back to index 0 when the result has no position.
                int position = data.getIntExtra("position", 0);
                final RetailCampsCourseModel retailCampsCourseModel = mBookList.get(position);
                // Setting perm before calling toNextBookCapter makes it take the direct branch
                // without another fetch.
                retailCampsCourseModel.perm = 1;
                toNextBookCapter(position);
            } else if (requestCode == 31) {
                if (data != null) {
                    final String price = data.getStringExtra("price_key");
                    // Queries the current coin balance and compares it with the price as floats,
                    // where text that won't parse counts as 0. Example: balance "5" and price "10"
                    // show the recharge dialog with the balance in its message, while balance "20"
                    // goes on to reawardGive("10").
                    CoinHelper.queryCoin(this, this, new RequestCallback<String>() {
                        @Override
                        public void onSuccess(String coinNum) {
                            super.onSuccess(coinNum);
                            float hasCoin = CoinFloat(coinNum);
                            float cost = CoinFloat(price);
                            if (hasCoin < cost) {
                                RechargeDialogs.showDialogWithCallback(BookDetailsActivity.this,
                                        getString(R.string.spent_recharge_tips, coinNum), new RechargeDialogs.ChoiceListener() {
                                            @Override
                                            public void onClick(int which) {
                                                // Choice 0 stores the price so onResume reopens
                                                // AwardActivity with it when the user comes back.
                                                if (which == 0) {
                                                    mReopenAwardPrice = price;
                                                }
                                            }
                                        });
                            } else {
                                reawardGive(price);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, int failureCode, String msg, String failureMsg) {
                            super.onFailure(statusCode, failureCode, msg, failureMsg);
                            showCusToast(msg);
                        }
                    });
                }
            } else if (requestCode == REQUEST_AWARD_CODE) {
                Intent intent = new Intent();
                intent.setClass(BookDetailsActivity.this, AwardActivity.class);
                startActivityForResult(intent, 31);
            }
        }
    }

    /**
     * A null or unparsable string prints a stack trace and gives 0.
     */
    final float CoinFloat(String str) {
        try {
            return Float.valueOf(str);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Sends a type "3" reward of coinNum for the current list entry to the author in mData. On
     * success it updates the local reward list with sortReward and redraws the panel without
     * reloading the page. Failure code 501 shows the recharge dialog with the coin value cached by
     * UserManager; other failures show the message.
     */
    final void reawardGive(final String coinNum) {
        final RetailCampsCourseModel retailCampsCourseModel = mBookList.get(mPosition);
        Map<String, String> params = new HashMap<>();
        params.put("coinNum", coinNum);
        params.put("type", "3");
        params.put("contentId", retailCampsCourseModel.id);
        params.put("bignameId", mData.userid);

        final LoadingDialog loadingDialog = new LoadingDialog(this, null, null, LoadingDialog.DialogType.POP_DIALOG);
        loadingDialog.show("打赏中...");
        RewardHelper.giveReward(this, params, new RequestCallback() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                loadingDialog.dismiss();
                showCusToast("打赏成功");
                sortReward(BookDetailsActivity.this, coinNum);
                awardPersonView.setImages(mData.rewardInfo);
                awardPersonView.setBignameId(mData.userid, retailCampsCourseModel.id, "3");
                awardPersonView.setVisibility(View.VISIBLE);

                AnalyticsUtils.sendCustomEvent("trainingCamp_details_reward", 0, BookDetailsActivity.class.getSimpleName(), null);
            }

            @Override
            public void onFailure(int statusCode, int failureCode, String msg, String failureMsg) {
                super.onFailure(statusCode, failureCode, msg, failureMsg);
                loadingDialog.dismiss();
                if (failureCode == 501) {
                    String backupCoin = UserManager.getInstance().getUserValue(BookDetailsActivity.this, "coin");
                    RechargeDialogs.showDialogWithCallback(BookDetailsActivity.this,
                            getString(R.string.spent_recharge_tips, backupCoin), new RechargeDialogs.ChoiceListener() {
                                @Override
                                public void onClick(int which) {
                                    if (which == 0) {
                                        mReopenAwardPrice = coinNum;
                                    }
                                }
                            });
                } else {
                    showCusToast(msg);
                }
            }
        });
    }

    /**
     * Adds the new amount to the current user's entry if there is one; otherwise it appends a new
     * entry and raises count by one. It then sorts by amount, highest first. Example: entries A=5
     * and the user at 2, rewarding "4", give the user "6.0" and the order user 6.0, A 5; a new
     * giver with count "3" makes count "4". Exceptions are printed and leave the list as far as it
     * got.
     */
    final void sortReward(final Context context, final String clicked) {
        try {
            ArrayList<Reward> rewards = mData.rewardInfo.list;
            boolean newReward = true;
            final String userId = UserManager.getInstance().getUserValue(context, "userid");
            final String ico = UserManager.getInstance().getUserValue(context, "userIco");
            final String name = UserManager.getInstance().getUserValue(context, "userName");
            for (Reward reward : rewards) {
                if (reward.userid.equals(userId)) {
                    // Float addition turned into a string keeps a decimal point, so "2" plus "4"
                    // becomes "6.0".
                    reward.coinNum = "" + (parseFloat(clicked) + parseFloat(reward.coinNum));
                    newReward = false;
                    break;
                }
            }

            if (newReward) {
                Reward reward = new Reward();
                reward.coinNum = clicked;
                reward.userIco = ico;
                reward.userName = name;
                reward.userid = userId;
                rewards.add(reward);
                // An unparsable count reads as 0, so it becomes "1".
                mData.rewardInfo.count = "" + (int) (parseFloat(mData.rewardInfo.count) + 1);
            }

            // rv.compareTo(lv) sorts in descending order; unparsable amounts sort as 0.
            Collections.sort(rewards, new Comparator<Reward>() {
                @Override
                public int compare(Reward lhs, Reward rhs) {
                    Float lv = parseFloat(lhs.coinNum);
                    Float rv = parseFloat(rhs.coinNum);
                    return rv.compareTo(lv);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns 0 for null or unparsable text, without logging.
     */
    final float parseFloat(String name) {
        try {
            return Float.parseFloat(name);
        } catch (Exception ex) {

        }
        return 0;
    }

    /**
     * Slides both bars back to translationY 0 over 400 ms; mAnimatorListener makes them visible as
     * the animation starts.
     */
    final void show() {
        if (mShowing) {
            return;
        }
        mShowing = true;
        final ObjectAnimator top = ObjectAnimator.ofFloat(mTopView, "translationY", 0)
                .setDuration(400);
        top.addListener(mAnimatorListener);
        final ObjectAnimator bottom = ObjectAnimator.ofFloat(mBottomView, "translationY", 0)
                .setDuration(400);
        bottom.addListener(mAnimatorListener);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(top, bottom);
        set.start();
    }

    /**
     * Decides from the top bar's visibility, not from mShowing; during a hide animation the bar is
     * still VISIBLE, so a tap calls hide, which returns early.
     */
    final void showOrHidden() {
        if (mTopView.getVisibility() == View.INVISIBLE) {
            show();
        } else {
            hide();
        }
    }

    /**
     * Moves the top bar up by its own height and the bottom bar down by its own height; with 120
     * px bars that is -120 and +120.
     */
    final void hide() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        final ObjectAnimator top = ObjectAnimator.ofFloat(mTopView, "translationY", -(mTopView.getHeight()))
                .setDuration(400);
        top.addListener(mAnimatorListener);
        final ObjectAnimator bottom = ObjectAnimator.ofFloat(mBottomView, "translationY", mBottomView.getHeight())
                .setDuration(400);
        bottom.addListener(mAnimatorListener);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(top, bottom);
        set.start();
    }

    /**
     * Same movement as hide, started 1200 ms later; used after the page first draws so the bars
     * stay visible briefly before sliding away. mShowing flips at once, not when the delay ends.
     */
    final void hideDelay() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        final ObjectAnimator top = ObjectAnimator.ofFloat(mTopView, "translationY", -(mTopView.getHeight()))
                .setDuration(400);
        top.addListener(mAnimatorListener);
        final ObjectAnimator bottom = ObjectAnimator.ofFloat(mBottomView, "translationY", mBottomView.getHeight())
                .setDuration(400);
        bottom.addListener(mAnimatorListener);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(top, bottom);
        set.setStartDelay(1200);
        set.start();
    }

    /**
     * Reads mShowing when each callback fires, so visibility follows the latest requested state
     * rather than the direction of the animation that fired it.
     */
    private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            if (mShowing) {
                mTopView.setVisibility(View.VISIBLE);
                mBottomView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!mShowing) {
                mTopView.setVisibility(View.INVISIBLE);
                mBottomView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * A single tap toggles the bars; onScroll and onDown keep the default behaviour.
     */
    private final GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            showOrHidden();
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }
    };

    class CustomerWebViewClient extends WebViewClient {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * http and https links open in WebAppActivity. Other URLs go to RouterFacade and are
         * consumed when it returns a route; otherwise the WebView's default handling applies.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && (url.trim().startsWith("http:") || url.trim().startsWith("https:"))) {
                Intent intent = new Intent(BookDetailsActivity.this, WebAppActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return true;
            } else if (RouterFacade.getInstance().route(BookDetailsActivity.this, url) != null) {
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * After each load it scrolls to the top and registers the image gallery listener. It then
         * schedules hideDelay for the next draw, measures the WebView and appends the reward panel
         * if the container doesn't have one yet.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            scrollViewExt.scrollTo(0, 0);
            mWebJSInteration.addMultImageClickListner(new WebJSInteration.MultImageClickListener() {
                @Override
                public void onClickImage(String title, int position, String[] array) {
                    // Turns the page's image array into an ArrayList for the extra and opens the
                    // gallery at the tapped index; a null array is ignored.
                    if (array == null) {
                        return;
                    }
                    ArrayList<String> images = new ArrayList<String>();
                    Collections.addAll(images, array);
                    Intent intent = new Intent(BookDetailsActivity.this,
                            ShowGalleryActivity.class);
                    intent.putExtra("URL", images);
                    intent.putExtra("position", position);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            mContentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    // The listener removes itself on its first call, so hideDelay runs once per
                    // finished page.
                    mContentView.getViewTreeObserver().removeOnPreDrawListener(this);
                    hideDelay();
                    return true;
                }
            });
            // Measures the WebView with no size limit in either direction.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            mContentView.measure(w, h);
            // A child count of 1 means only the WebView is present, so the panel is appended once
            // per WebView; later loads through onNewIntent reuse it.
            if (mWebViewContainer.getChildCount() == 1) {
                View awardLayoutView;
                // Status 1 for "book" enables the panel: its click goes to this activity's
                // award_layout branch and the avatars come from mData. Any other status still adds
                // the inflated layout but hides every child of its container.
                int status = RewardPreferences.getReward(getApplicationContext(), "book");
                awardLayoutView = LayoutInflater.from(BookDetailsActivity.this)
                        .inflate(R.layout.retailcamps_award_layout, null);
                if (status == 1) {
                    awardLayout = awardLayoutView.findViewById(R.id.award_layout);
                    awardPersonView = awardLayoutView.findViewById(R.id.award_person);
                    awardLayout.setOnClickListener(BookDetailsActivity.this);
                    if (mData.rewardInfo != null && mData.rewardInfo.list.size() > 0) {
                        awardPersonView.setVisibility(View.VISIBLE);
                        awardPersonView.setBignameId(mData.userid, mChapterId, "3");
                        awardPersonView.setImages(mData.rewardInfo);
                    } else {
                        awardPersonView.setVisibility(View.GONE);
                    }
                } else {
                    ViewGroup viewGroup = awardLayoutView.findViewById(R.id.container);
                    for (int i = 0; i < viewGroup.getChildCount(); i ++) {
                        viewGroup.getChildAt(i).setVisibility(View.GONE);
                    }
                }
                mWebViewContainer.addView(awardLayoutView);
            }
        }
    }

    /**
     * Saves the bookmark first, then detaches the WebView from the container before destroying it,
     * and drops any pending reopen of AwardActivity.
     */
    @Override
    protected void onDestroy() {
        new BookMarkManager().saveBookmark(this, mBookId, mChapterId);
        if (mWebJSInteration != null) {
            mWebJSInteration = null;
        }
        if (mWebViewContainer != null) {
            mWebViewContainer.removeAllViews();
        }
        if (mContentView != null) {
            mContentView.destroy();
        }
        handler.removeCallbacks(mAutoShowAwardWindow);
        super.onDestroy();
    }

    /**
     * Keeps one chapter id per book in the "book_preferences" SharedPreferences file (mode 0,
     * private) under the key "bookmark_" plus the book id, so book "42" uses "bookmark_42".
     * saveBookmark writes with commit, which completes before returning, and getBookmark returns
     * null when nothing has been saved.
     */
    public final static class BookMarkManager {

        public void saveBookmark(Context context, String bookId, String chapterId) {
            context.getSharedPreferences("book_preferences", 0)
                    .edit()
                    .putString("bookmark_" + bookId, chapterId)
                    .commit();
        }

        public String getBookmark(Context context, String bookId) {
            return context.getSharedPreferences("book_preferences", 0)
                    .getString("bookmark_" + bookId, null);
        }
    }

}
