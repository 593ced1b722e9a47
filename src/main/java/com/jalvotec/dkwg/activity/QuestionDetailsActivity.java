/*
 * Shows one question and its answer, loaded by the id passed in the launching intent, and lets the
 * user pay to unlock the answer, ask the answerer a new paid question, follow or unfollow the
 * answerer, collect the question and share it. onResume calls reqData whenever the logged-in user
 * id or coin balance differs from the last values seen, and each successful load stores the result
 * in mDetails and calls showViews to redraw every widget from it. Follow, collect and pay
 * callbacks change mDetails in place and call showViews again instead of reloading. showHighLight
 * turns market names and codes found in the question and answer text into tappable spans that open
 * a stock page. When the answer is readable, finish returns an intent carrying the read
 * permission, the question id and the answer text to the caller.
 */
package com.jalvotec.dkwg.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.note.PostCommentActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.entity.AckSuccess;
import com.jalvotec.dkwg.entity.FocusEvent;
import com.jalvotec.dkwg.entity.QuestionDetails;
import com.jalvotec.dkwg.entity.search.Question;
import com.jalvotec.pay.helper.CoinHelper;
import com.jalvotec.pay.helper.ConfirmingHelper;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.http.UrlPrefixStore;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.AnalyticsUtils;
import com.jalvotec.dkwg.util.AudioPlayer;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.MarketCodeDatabase;
import com.jalvotec.dkwg.util.RechargeDialogs;
import com.jalvotec.dkwg.util.ToastUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.ConfirmDialog.ConfirmDialogBuilder;
import com.app.view.ConfirmDialog.ConfirmListener;
import com.app.view.ToastDialog;
import com.velrodor.sdk.market.UPMarketData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Most state lives in mDetails; the views below are only filled from it in showViews, so a change
 * to the data must be followed by a showViews call to become visible.
 */
public class QuestionDetailsActivity extends BaseActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Doubles as the request parameter name for the detail, collect and uncollect requests, so the
     * intent key and the server key must stay the same.
     */
    public static final String ID = "id";
    /**
     * Result of the question composer; a RESULT_OK with text under "key" shows a confirmation
     * dialog and then submits the question through reqAck.
     */
    private static final int REQUEST_QUESTION = 100;
    private String mQuestionid;
    /**
     * Last user id seen by onResume; it starts null, so the first onResume always triggers a load.
     */
    private String mUid;
    /**
     * Last coin balance seen by onResume; seeded in onCreate, so a balance change after a recharge
     * screen causes a reload on return.
     */
    private String mCoin;
    /**
     * Null until the first successful detail request; later requests replace it, and follow,
     * collect and pay results edit its fields directly.
     */
    QuestionDetails mDetails;
    private TextView mQuizzer;
    private TextView mQuestion;//问题
    private ImageView mAvatarIcon;//头像
    private TextView mName;//名字
    private TextView mHat;//头衔
    private TextView mIntro;
    private TextView mBtnFocus;//关注按钮

    private TextView mState;
    private View mBottomMenuBtn;
    private TextView mBottomMenuText;
    private View mContainer;
    private TextView declare_content;
    private View mPayLayout;
    private TextView mPrice;
    private TextView mAnswerContent;
    private View mAnswerContentLayout;
    /**
     * Set true just before a reload and back to false at the end of showViews.
     */
    private boolean mPayState;

    /**
     * Result handed back in finish; it stays null, and no result is set, unless the answer has
     * become readable in this session.
     */
    private Intent mPermIntent;
    /**
     * The next three keys are the extras of mPermIntent: read permission flag, question id and
     * answer text.
     */
    public static final String READ_PERM = "read_perm";
    public static final String Q_ID = "q_id";
    public static final String Q_CONTENT = "q_content";
    private ImageView mCollectionView;
    private TextView mCollectTitleView;
    private ImageView mShareView;
    private ViewGroup mContentLayout;
    /**
     * Question text with highlight spans; rebuilt from scratch on every showViews call.
     */
    private SpannableStringBuilder mStyle;
    /**
     * Read once in onCreate and used by every highlight span, both as the paint color and as the
     * ForegroundColorSpan color.
     */
    int highLightColor;
    /**
     * Answer text with highlight spans, built alongside mStyle but shown only when the answer
     * layout is visible.
     */
    private SpannableStringBuilder mStyle2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_details);

        // The question id is required; without it a toast is shown and the activity finishes, and
        // the return skips the rest of setup.
        mQuestionid = getIntent().getStringExtra(ID);
        if (mQuestionid == null) {
            ToastUtil.showShortToast(this, "参数异常");
            finish();
            return;
        }

        setAppCommonTitle("问答详情");
        highLightColor = getResources().getColor(R.color.common_stock_highlight_color);
        // Makes the hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Seeds the balance so the first onResume compares against the current value; the reload
        // on first resume comes from mUid being null.
        mCoin = UserManager.getInstance().getUserValue(this, "coin");
    }
    /**
     * Request code for the agreement confirmation before asking; a RESULT_OK for it goes straight
     * to toAck.
     */
    private static final int AGREEMENT_ACK_CODE = 102;
    @Override
    public void initViews() {
        // The share and collect entries of the common title bar are hidden by default and only
        // shown on this screen.
        findViewById(R.id.share_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.collect_layout).setVisibility(View.VISIBLE);
        mContentLayout = findViewById(R.id.content);
        mQuizzer = findViewById(R.id.quizzer);
        mQuestion = findViewById(R.id.question);

        mAvatarIcon = findViewById(R.id.avatar_icon);
        mName = findViewById(R.id.name);
        mHat = findViewById(R.id.hat);
        mHat.setOnClickListener(this);
        mName.setOnClickListener(this);
        mIntro = findViewById(R.id.intro);
        mBtnFocus = findViewById(R.id.btn_focus);
        mState = findViewById(R.id.state);
        mContainer = findViewById(R.id.container);
        // The whole detail area stays hidden until showViews has data to fill it.
        mContainer.setVisibility(View.GONE);

        mBottomMenuBtn = findViewById(R.id.menu_btn);
        mBottomMenuText = findViewById(R.id.menu_text);

        declare_content=findViewById(R.id.declare_content);

        mPayLayout = findViewById(R.id.pay_layout);
        // Looked up inside the pay layout, so the price view is the one within that block.
        mPrice = mPayLayout.findViewById(R.id.price);
        mAnswerContentLayout = findViewById(R.id.content_layout);
        // The search is scoped to content_layout because R.id.content is also the id of
        // mContentLayout at the activity level; a plain findViewById would return that outer view.
        mAnswerContent = mAnswerContentLayout.findViewById(R.id.content);
        mPayLayout.setOnClickListener(this);

        mCollectionView = findViewById(R.id.collect);
        mCollectTitleView = findViewById(R.id.collect_title);
        mCollectionView.setImageResource(R.drawable.un_collection);
        ((View)mCollectionView.getParent()).setOnClickListener(this);
        mShareView = findViewById(R.id.share);
        mShareView.setImageResource(R.drawable.share_svg);
        // Same grey tint that showViews uses for the uncollected state.
        mShareView.setColorFilter(Color.parseColor("#69696A"));

    }

    @Override
    protected void onResume() {
        super.onResume();
        String uid = UserManager.getInstance().getUserValue(this, "userid");
        String coin = UserManager.getInstance().getUserValue(this, "coin");
        // Reload when either value changed, e.g. a balance of "20" stored in mCoin and "15" now
        // after paying elsewhere; coin.equals("20") is false, so the details are fetched again.
        if (!uid.equals(mUid)
                || !coin.equals(mCoin)) {
            mPayState = true;
            reqData();
        }
        // Updated after the comparison so the next resume compares against what was just seen.
        mUid = uid;
        mCoin = coin;
    }

    @Override
    public void finish() {
        // Only a readable answer is reported back; otherwise the caller gets the default result.
        if (mPermIntent != null) {
            setResult(RESULT_OK, mPermIntent);
        }
        super.finish();
    }

    /**
     * Does nothing before the first load; a null question content is replaced by an empty string
     * in both the title and the body, and the question id becomes the page parameter.
     */
    public void share(View view) {
        if (mDetails != null) {
            toShare(getString(R.string.question_share, mDetails.answerName
                            , mDetails.questionContent == null ? "" : mDetails.questionContent.trim())
                    , mDetails.questionContent == null ? "" : mDetails.questionContent.trim(),
                    mQuestionid);
        }
    }

    /**
     * Created only for the first load in reqData; later reloads leave it as is and reuse it.
     */
    LoadingDialog loadingUtils;

    @Override
    public void onClick(View v) {
        // Opening the answerer's profile is checked before the login test, so it works for
        // logged-out users too.
        if (mAvatarIcon == v || mName == v || mHat == v) {
            Intent intent = new Intent(this, BigcastDetailsActivity.class);
            intent.putExtra("id", mDetails.answerUserId);
            intent.putExtra("name", mDetails.answerName);
            startActivity(intent);
            return;
        }
        // Every other action below needs a logged-in user; a logged-out tap opens the login screen
        // and does nothing else.
        if (!UserManager.getInstance().isLogin(QuestionDetailsActivity.this)) {
            startActivity(new Intent(QuestionDetailsActivity.this, LoginActivity.class));
            return;
        }
        if (v == mBtnFocus) {
            // Following yourself is refused here before any request; reqFocus checks again.
            if (mDetails.answerUserId.equals(UserManager.getInstance().getUserValue(QuestionDetailsActivity.this, "userid"))) {
                ToastUtil.showShortToast(this,"不能关注自己");
                return;
            }
            reqFocus();
        } else if (mPayLayout == v) {
            AnalyticsUtils.sendCustomEvent("question_details_pay_listen", 0L, QuestionDetailsActivity.class.getSimpleName(), null);

            // The extras describe the order for the payment window: price, pay mode, cert code,
            // answerer, question id, product type 2 and the question text as title.
            final Intent intent = new Intent();
            intent.putExtra("paychoosewindow_price", (float) mDetails.readPrice);
            intent.putExtra("paychoosewindow_pay_last", mDetails.enablePayModel);
            intent.putExtra("paychoosewindow_cert_code", mDetails.certCode);
            intent.putExtra("paychoosewindow_userid", mDetails.answerUserId);
            intent.putExtra("paychoosewindow_product_id", mQuestionid);
            intent.putExtra("paychoosewindow_type", 2);
            intent.putExtra("paychoosewindow_pay_title", mDetails.questionContent);

            // The helper decides whether an agreement confirmation comes first; when its callback
            // reports false the payment window opens directly, otherwise the
            // AGREEMENT_LISTENT_CODE branch of onActivityResult opens it from the returned data.
            ConfirmingHelper.confirmOrder(QuestionDetailsActivity.this, mDetails.answerUserId, mDetails.certCode, intent, AGREEMENT_LISTENT_CODE, new ConfirmingHelper.ConfirmingCallback() {
                @Override
                public void onFailure(String msg) {
                    showCusToast(msg);
                }

                @Override
                public void onSuccess(boolean isConfirmed) {
                    if (!isConfirmed) {
                        intent.setClass(QuestionDetailsActivity.this, PayChooseWindow.class);
                        startActivityForResult(intent, TOPAY_CODE);
                    }
                }
            });

        } else if (mCollectionView.getParent() == v) {
            // Collect and uncollect share one button; reqCollect picks the request from the
            // current collect flag.
            AnalyticsUtils.sendCustomEvent("question_details_collection", 0L, QuestionDetailsActivity.class.getSimpleName(), null);

            reqCollect();
        } else if (mBottomMenuBtn == v) {
            AnalyticsUtils.sendCustomEvent("question_details_ask", 0L, QuestionDetailsActivity.class.getSimpleName(), null);
           // The balance is fetched fresh rather than taken from mCoin, so the check uses the
           // server's current value.
           CoinHelper.queryCoin(this, this, new RequestCallback<String>() {
               @Override
               public void onSuccess(String s) {
                   super.onSuccess(s);
                   float coinFloat = CoinFloat(s);
                   // Example: balance "8" and askPrice 10 gives 8.0 < 10, so the recharge dialog
                   // is shown with the balance in its text; an unparsable balance counts as 0 and
                   // always leads here for a positive price.
                   if (coinFloat < mDetails.askPrice) {
                       RechargeDialogs.showDialog(QuestionDetailsActivity.this, String.format(getString(R.string.spent_recharge_tips),s));
                   } else {
                       // With enough coins the agreement check runs next; a false result opens the
                       // composer at once, and a confirmation result returns through
                       // AGREEMENT_ACK_CODE.
                       ConfirmingHelper.confirmOrderWithoutIntent(QuestionDetailsActivity.this, mDetails.answerUserId, mDetails.certCode, AGREEMENT_ACK_CODE, new ConfirmingHelper.ConfirmingCallback() {
                           @Override
                           public void onFailure(String msg) {
                               showCusToast(msg);
                           }

                           @Override
                           public void onSuccess(boolean isConfirmed) {
                               if (!isConfirmed) {
                                   toAck();
                               }
                           }
                       });
                   }
               }

               @Override
               public void onFailure(int status, int code, String message, String data) {
                   super.onFailure(status, code, message, data);
                   // The server message is shown as is; no dialog is opened and no state changes.
                   showCusToast(message);
               }
           });

        }
    }

    /**
     * Request code for the agreement confirmation before paying; its returned data is reused as
     * the payment intent.
     */
    private static final int AGREEMENT_LISTENT_CODE = 101;
    public void toShare(String title, String content, String subUrl) {

        // The question id is put into the mobile question page path, and the link with title,
        // content and logo is opened through the router.
        RouterFacade.getInstance().openUri(this,SharePopupWindow.getShareLink(title, content,
                String.format(UrlPrefixStore.getInstance().resolve("/static/mobile/question.html?id=%1s"), subUrl),
                "http://api.sample-host.example/static/images/logo.png"));

    }

    private static final int AGREEMENT_REAWARD_CODE = 103;
    /**
     * Result of the payment window; its data carries the unlocked answer text.
     */
    private static final int TOPAY_CODE = 104;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; any cancelled or failed result leaves the screen
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case AGREEMENT_LISTENT_CODE: {
                    if(data != null) {
                        // The data returned from the agreement step is retargeted to the payment
                        // window, so the order extras built in onClick must survive that round
                        // trip.
                        data.setClass(this, PayChooseWindow.class);
                        startActivityForResult(data, TOPAY_CODE);
                    }
                    break;
                }
                case AGREEMENT_REAWARD_CODE: {
                    Intent intent = new Intent();
                    intent.setClass(this , AwardActivity.class);
                    // The award screen's result comes back with request code 31, which this switch
                    // sends to default.
                    startActivityForResult(intent , 31);
                    break;
                }
                case AGREEMENT_ACK_CODE:{
                    toAck();
                    break;
                }
                case REQUEST_QUESTION:{
                    if(data != null) {
                        // The question typed in the composer; the dialog explains the 24-hour
                        // reply window and the refund, and only a yes submits it.
                        final String comment = data.getStringExtra("key");
                        new ConfirmDialogBuilder(this)
                                .setMessage("您的提问将于24小时内被回复,若回答超时,费用将自动返还到您的账户,请确认是否提交该问题?")
                                .setStyle(3).setColor(Color.parseColor("#bf9e4f"))
                                .setListener(new ConfirmListener() {
                                    @Override
                                    public void yes(Dialog dialog) {
                                        dialog.dismiss();
                                        reqAck(comment);
                                    }

                                    @Override
                                    public void no(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).build().show();
                    }
                    break;
                }
                case TOPAY_CODE :{
                    // showPaySuccess ignores a null data intent, so a payment result without data
                    // leaves the answer locked.
                    showPaySuccess(data);
                    break;
                }
                default:
                    break;
            }
        }
    }

    final void toAck() {
        // Asking yourself is refused before the composer opens.
        if (mDetails.answerUserId.equals(UserManager.getInstance().getUserValue(QuestionDetailsActivity.this, "userid"))) {
            ToastUtil.showShortToast(this,"不能向自己提问!");
            return;
        }
        Intent intent = new Intent(QuestionDetailsActivity.this, PostCommentActivity.class);
        // The title embeds askPrice as text through the string resource, and both texts are passed
        // as HTML-formatted character sequences.
        intent.putExtra("title_tips", Html.fromHtml(String.format(getResources().getString(R.string.question_title_tips), mDetails.askPrice + "")));
        intent.putExtra("content_hint", Html.fromHtml(getResources().getString(R.string.question_ack_hint)));
        // The cache key includes the question id, so each question gets its own key in the
        // composer.
        intent.putExtra("cache", "questiondetails" + mQuestionid);
        startActivityForResult(intent, REQUEST_QUESTION);
    }

    /**
     * Redraws everything from mDetails and may run many times: after a load, a payment, a follow
     * change or a collect change.
     */
    final void showViews() {

        if (mDetails == null) {
            return;
        }
        // Permission 1 means the answer can be read: it is shown and the result intent is
        // prepared; any other value shows the pay block with readPrice instead.
        if (mDetails.permission == 1) {
            mPermIntent = new Intent();
            mPermIntent.putExtra(READ_PERM, 1);
            mPermIntent.putExtra(Q_ID, mQuestionid);
            mPermIntent.putExtra(Q_CONTENT, mDetails.answerContent);
            mAnswerContentLayout.setVisibility(View.VISIBLE);
            mPayLayout.setVisibility(View.GONE);
        } else {
            mAnswerContentLayout.setVisibility(View.GONE);
            mPayLayout.setVisibility(View.VISIBLE);
            mPrice.setText(getString(R.string.question_pay_text, mDetails.readPrice));
        }


        // The color span starts at 2 because the prefix before the name is two characters; for a
        // name of length 3 it covers [2, 5).
        if(mDetails.questionerName != null && mDetails.questionerName.length() > 0){
            SpannableStringBuilder style=new SpannableStringBuilder("来自"+mDetails.questionerName+"的问题");
            style.setSpan(new
                                  ForegroundColorSpan(Color.parseColor("#6c7ca1")), 2, mDetails.questionerName.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mQuizzer.setText(style);
        } else {
            // Without a usable name the line is set without a color span.
            mQuizzer.setText("来自"+mDetails.questionerName+"的问题");
        }
        // Fresh builders each time keep spans from earlier redraws from piling up; showHighLight
        // appends the text and spans into them.
        mStyle = new SpannableStringBuilder();
        mStyle2 = new SpannableStringBuilder();
        showHighLight();
        if(mDetails.questionContent != null) {
            // LinkMovementMethod is needed for the ClickableSpans to receive taps.
            mQuestion.setMovementMethod(LinkMovementMethod.getInstance());
            mQuestion.setText(mStyle);
        } else {
            mQuestion.setText("");
        }
        // The answer text is only set when the answer layout was made visible above, so a locked
        // answer is never filled in.
        if( mAnswerContentLayout.getVisibility() == View.VISIBLE) {
            mAnswerContent.setMovementMethod(LinkMovementMethod.getInstance());
            mAnswerContent.setText(mStyle2);
        }
        mBottomMenuBtn.setOnClickListener(this);
        ImageLoader.with(this)
                .load(this.getApplicationContext(),mDetails.answerHeadImg,mAvatarIcon,R.drawable.default_person_avatar);

        mAvatarIcon.setOnClickListener(this);
        mName.setText(mDetails.answerName);
        mHat.setText(mDetails.answerTitle);
        mBottomMenuText.setText(mDetails.askPrice + "牛币提问");
        // The answer time is formatted and trimmed before being shown as the intro line.
        String time = DateUtils.formatDateTime(mDetails.answerTime);
        mIntro.setText(time.trim());
        mBtnFocus.setOnClickListener(this);
        // The selected state drives the button's look; the label follows the notice flag.
        if (mDetails.notice) {
            mBtnFocus.setSelected(true);
            mBtnFocus.setText("已关注");
        }else {
            mBtnFocus.setSelected(false);
            mBtnFocus.setText("加关注");
        }
        mCollectionView.setVisibility(View.VISIBLE);
        // The collected state tints the icon with the theme color and selects the title; otherwise
        // both use the grey default.
        if (mDetails.collect) {
            mCollectTitleView.setSelected(true);
            mCollectionView.setColorFilter(getResources().getColor(R.color.app_theme_color));
        }else {
            mCollectTitleView.setSelected(false);
            mCollectionView.setColorFilter(Color.parseColor("#69696A"));
        }

        mShareView.setVisibility(View.VISIBLE);

        mPayState = false;

        // Shown last, after every field is filled.
        mContainer.setVisibility(View.VISIBLE);


    }

    /**
     * Loads every market entry from the local database and, for each, scans four times: name and
     * code in the question, then name and code in the answer. Each occurrence gets a ClickableSpan
     * that opens that entry's stock page and a color span, so the work grows with entries times
     * text length.
     */
    private void showHighLight() {
        MarketCodeDatabase marketCodeDatabase = new MarketCodeDatabase(this);
        List<UPMarketData> upMarketDatas = marketCodeDatabase.queryMarketCodes(marketCodeDatabase.openDatabase());

        // The trimmed strings are both appended to the builders and searched, so every index found
        // is a valid offset into its builder.
        String questionStr = TextUtils.isEmpty(mDetails.questionContent) ? "" : mDetails.questionContent.trim();
        String answerContentStr = TextUtils.isEmpty(mDetails.answerContent) ? "" : mDetails.answerContent.trim();
        // The builders are empty when called from showViews, so after these appends mStyle holds
        // exactly questionStr and mStyle2 holds exactly answerContentStr.
        mStyle.append(questionStr);
        mStyle2.append(answerContentStr);
        // When name and code overlap in the text, both sets of spans are added. A tap then resolves to
        // whichever span the movement method picks.
        for (final UPMarketData upMarketData : upMarketDatas) {
            // The contains check skips the loop for entries that do not appear at all.
            if (questionStr.contains(upMarketData.name)) {
                int start = 0;
                while (true) {
                    // Searching from start and then moving past the match finds every
                    // non-overlapping occurrence; for "ABC and ABC" with name "ABC", matches land
                    // at 0 and 8, giving spans [0, 3) and [8, 11).
                    int indexstart = questionStr.indexOf(upMarketData.name, start);
                    if (indexstart == -1) {
                        break;
                    }
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@Nullable View widget) {
                            // Each span captures its own loop entry, so a tap opens the entry that
                            // matched, not the last one scanned.
                            toStockDetail(QuestionDetailsActivity.this, upMarketData);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // The span paints the highlight color and removes the default link
                            // underline, so links look like colored text.
                            ds.setColor(highLightColor);
                            ds.setUnderlineText(false);
                        }
                    };
                    int indexEnd = indexstart + upMarketData.name.length();
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(highLightColor);
                    mStyle.setSpan(clickableSpan, indexstart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mStyle.setSpan(foregroundColorSpan, indexstart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = indexstart + upMarketData.name.length();
                }
            }

            // Codes are matched the same way as names, so a code inside a longer number in the
            // text is highlighted too.
            if (questionStr.contains(upMarketData.code)) {
                int start = 0;
                while (true) {
                    int indexstart = questionStr.indexOf(upMarketData.code, start);
                    if (indexstart == -1) {
                        break;
                    }
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@Nullable View widget) {
                            toStockDetail(QuestionDetailsActivity.this, upMarketData);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(highLightColor);
                            ds.setUnderlineText(false);
                        }
                    };
                    int indexEnd = indexstart + upMarketData.code.length();
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(highLightColor);
                    mStyle.setSpan(clickableSpan, indexstart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mStyle.setSpan(foregroundColorSpan, indexstart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = indexstart + upMarketData.code.length();
                }
            }

            // Same scan as above, but over the answer text and into mStyle2.
            if (answerContentStr.contains(upMarketData.name)) {
                int start = 0;
                while (true) {
                    int indexstart = answerContentStr.indexOf(upMarketData.name, start);
                    if (indexstart == -1) {
                        break;
                    }
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@Nullable View widget) {
                            toStockDetail(QuestionDetailsActivity.this, upMarketData);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(highLightColor);
                            ds.setUnderlineText(false);
                        }
                    };
                    int indexEnd = indexstart + upMarketData.name.length();
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(highLightColor);
                    mStyle2.setSpan(clickableSpan, indexstart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mStyle2.setSpan(foregroundColorSpan, indexstart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = indexstart + upMarketData.name.length();
                }
            }

            if (answerContentStr.contains(upMarketData.code)) {
                int start = 0;
                while (true) {
                    int indexstart = answerContentStr.indexOf(upMarketData.code, start);
                    if (indexstart == -1) {
                        break;
                    }
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@Nullable View widget) {
                            toStockDetail(QuestionDetailsActivity.this, upMarketData);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(highLightColor);
                            ds.setUnderlineText(false);
                        }
                    };
                    int indexEnd = indexstart + upMarketData.code.length();
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(highLightColor);
                    mStyle2.setSpan(clickableSpan, indexstart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mStyle2.setSpan(foregroundColorSpan, indexstart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = indexstart + upMarketData.code.length();
                }
            }
        }
    }

    /**
     * Called from every highlight span's onClick with the entry captured by that span.
     */
    final void toStockDetail(Context context, UPMarketData upMarketData) {
        // The code and the setCode, converted to a string, are passed to the stock page.
        StockProxyActivity.start(context, upMarketData.code, upMarketData.setCode + "");
    }

    /**
     * Any parse failure returns 0 because the return sits in finally after an empty catch: "12.5"
     * gives 12.5, "abc" gives 0, and null makes Float.valueOf throw, which is caught, giving 0.
     */
    final float CoinFloat(String coin) {
        float coinF = 0;
        try {
            coinF = Float.valueOf(coin);
        } catch (Exception e) {
        } finally {
            return coinF;
        }
    }

    /**
     * Takes the answer text from the payment result and marks the question readable locally
     * without reloading; showViews then rebuilds mPermIntent and shows the answer.
     */
    private void showPaySuccess(Intent data) {
        if (data != null) {
            mDetails.answerContent = data.getStringExtra("answerContent");
            mDetails.permission = 1;
            mPermIntent = new Intent();
            mPermIntent.putExtra(READ_PERM, 1);
            mPermIntent.putExtra(Q_ID, mQuestionid);
            mPermIntent.putExtra(Q_CONTENT, mDetails.answerContent);
            showViews();
        }
    }

    /**
     * Called on resume when the user or balance changes, and after a submitted question.
     */
    @EventTag
    final void reqData() {
        // The loading overlay is shown only for the first load, so refreshes keep the current
        // content on screen.
        if (mDetails == null) {
            loadingUtils = new LoadingDialog(this, mContentLayout, this);
            loadingUtils.show(getString(R.string.loading));
        }
        Map<String, String> params = new HashMap<>();
        params.put(ID, mQuestionid);
        RequestProvider.getInstance().post(this, params, "/api/question/detail.do", new RequestCallback<QuestionDetails>(QuestionDetails.class) {
            @Override
            public void onSuccess(QuestionDetails data) {
                super.onSuccess(data);
                if (loadingUtils != null) {
                    loadingUtils.dismiss();
                }
                // The new object replaces the old one entirely, so local edits from follow or
                // collect are overwritten by the server state.
                mDetails = data;
                showViews();
                // The disclaimer is filled after each successful render.
                getDeclareData();
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                loadingUtils.scheduleDefaultDismissWithText(message);
            }
        });
    }

    /**
     * Submits the question to the answerer with PUT; the loading dialog belongs to this call only.
     */
    final void reqAck(String str) {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show(getString(R.string.puting));
        Map<String, String> params = new HashMap<>();
        params.put("teacherId", mDetails.answerUserId);
        params.put("questionContent", str);
        RequestProvider.getInstance().put(this, params, "/api/question/submit.do", new RequestCallback() {
            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                String message = getMessage();
                // An empty server message is replaced by a default confirmation text.
                if("".equals(message)) {
                    message = "您的提问已成功发送，请注意接收回复通知";
                }
                showCusToast(message);
                // The AckSuccess event lets other EventBus subscribers react, and the reload
                // refreshes this screen's data.
                EventBus.getDefault().post(new AckSuccess(true));
                reqData();
            }

            @Override
            public void onFailure(int requestCode, int errorCode, String msg, String exception) {
                super.onFailure(requestCode, errorCode, msg, exception);
                loadingDialog.dismiss();
                // Error code 501 from the server opens the low-balance dialog instead of a plain
                // toast.
                if(errorCode == 501){
                    RechargeDialogs.showLackBalanceDialog(QuestionDetailsActivity.this);
                }else {
                    showCusToast(msg);
                }
            }
        });
    }

    private void reqFocus() {
        if (mDetails == null) {
            return;
        }
        // A missing answerer id is handled like following yourself: a toast and no request.
        if (mDetails.answerUserId == null
                || mDetails.answerUserId.equals(UserManager.getInstance().getUserValue(this, "userid"))) {
            Toast.makeText(QuestionDetailsActivity.this, "不能关注自己", Toast.LENGTH_SHORT).show();
            return;
        }

        // Unfollowing asks for confirmation first; following is sent at once.
        if(mDetails.notice) {
            new ConfirmDialogBuilder(this).setMessage(getString(R.string.unfollow_tips)).setColor(Color.parseColor("#bd9e55"))
                    .setListener(new ConfirmListener() {
                        @Override
                        public void yes(Dialog dialog) {
                            dialog.dismiss();
                            toFocus();
                        }

                        @Override
                        public void no(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).build().show();

        }else {
            toFocus();
        }

    }

    /**
     * The current notice flag chooses both the endpoint and the HTTP method: unfollow uses PUT and
     * follow uses POST. The flag only flips after a successful response, then showViews redraws
     * the button.
     */
    final void toFocus() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("bignameId", mDetails.answerUserId);
        String url =  null;
        if(mDetails.notice) {
            url = "/api/bigname/cancelNotice.do";
        }else {
            url = "/api/bigname/notice.do";
        }
        loadingDialog.show(mDetails.notice ? "取消关注中..." : "关注中...");

        if(mDetails.notice) {
            RequestProvider.getInstance().put(this, params, url, new RequestCallback() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    mDetails.notice = false;
                    loadingDialog.dismiss();
                    // Both branches post FocusEvent(true), so subscribers learn that the follow
                    // state changed but not its direction.
                    EventBus.getDefault().post(new FocusEvent(true));
                    new ToastDialog.Builder(QuestionDetailsActivity.this).setTitle("取消关注成功!").setIcon(R.drawable.all_bigcast_attention_ok).create().show();
                    showViews();
                }

                @Override
                public void onFailure(int status, int code, String message, String data) {
                    super.onFailure(status, code, message, data);
                    loadingDialog.dismiss();
                    showCusToast(message);
                }
            });
        }else {
            RequestProvider.getInstance().post(this, params, url, new RequestCallback() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    loadingDialog.dismiss();
                    mDetails.notice = true;
                    EventBus.getDefault().post(new FocusEvent(true));
                    new ToastDialog.Builder(QuestionDetailsActivity.this).setTitle(getString(R.string.focus_teacher_tips)).setSubtitle("").setIcon(R.drawable.all_bigcast_attention_ok)
                            .create().show();
                    showViews();
                }
                @Override
                public void onFailure(int status, int code, String message, String data) {
                    super.onFailure(status, code, message, data);
                    loadingDialog.dismiss();
                    showCusToast(message);
                }
            });
        }
    }

    /**
     * Collect and uncollect both use PUT with the question id; the collect flag flips only on
     * success, and the toast differs by direction.
     */
    private void reqCollect() {
        if (mDetails == null) {
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show("");
        String url = null;
        Map<String, String> params = new HashMap<>();
        params.put(ID, mQuestionid);
        if (mDetails.collect) {
            url = "/api/question/cancelCollect.do";
        }else {
            url = "/api/question/collect.do";
        }
        RequestProvider.getInstance().put(this, params, url, new RequestCallback() {
            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                if (mDetails.collect) {
                    mDetails.collect = false;
                    ToastUtil.showShortToast(QuestionDetailsActivity.this, "取消收藏成功");
                }else {
                    mDetails.collect = true;
                    showImageWithTextToast("收藏成功", "请到个人中心查看", R.drawable.collection_ok);
                }
                showViews();
            }
            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                loadingDialog.dismiss();
                showCusToast(message);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the answer is readable, a Question carrying the answer text is posted on EventBus
        // for other subscribers.
        if (mDetails != null && mDetails.permission == 1) {
            Question question = new Question();
            question.answerContent = mDetails.answerContent;
            EventBus.getDefault().post(question);
        }
        // Expired audio files are cleaned up whenever this screen is destroyed.
        new AudioPlayer.MediaFileHelper().cleanupExpired(this);
    }


    /**
     * 获取声明数据
     */


    final void getDeclareData() {
        // Reads the disclaimer from the locally cached config under "declare" without any network
        // request.
        String result = CacheUtils.getConfigStringOrNull(this,"declare");
        declare_content.setText(result);
    }


}
