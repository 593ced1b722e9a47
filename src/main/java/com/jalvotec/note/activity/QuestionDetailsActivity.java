/*
 * Shows one answered question loaded by id from the question-detail endpoint. On it the user can
 * play the voice answer, pay to unlock it, follow the answerer, rate, collect, share, tip and ask
 * a new question. onCreate reads the id and calls reqData, which stores the response in mDetails;
 * showViews redraws the whole screen from mDetails, and the action callbacks change fields of
 * mDetails and call showViews again, so mDetails is the state every handler reads. Multi-step
 * flows go out through startActivityForResult and continue in onActivityResult by request code:
 * asking ends in readyAck then reqAck, paying in showPaySuccess, tipping in reawardGive. The
 * nested VoicePlayer owns playback, a screen wake lock and a broadcast receiver, and onDestroy
 * must release it.
 */
package com.jalvotec.note.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvotec.note.NoteApplication;
import com.jalvotec.note.R;
import com.jalvotec.note.activity.note.PostCommentActivity;
import com.jalvotec.note.activity.user.LoginTypeActivity;
import com.jalvotec.note.action.ActionRouter;
import com.jalvotec.note.account.UserManager;
import com.jalvotec.note.entity.BigcastDetails;
import com.jalvotec.note.entity.QuestionDetails;
import com.jalvotec.note.entity.Reward;
import com.jalvotec.note.entity.RewardInfo;
import com.jalvotec.note.entity.stock.Fmstock;
import com.jalvotec.note.purchase.AskDialogHelper;
import com.jalvotec.note.purchase.AskPermissionChecker;
import com.jalvotec.note.purchase.RewardRequest;
import com.jalvotec.note.http.ApiUrlBuilder;
import com.jalvotec.note.http.HttpClient;
import com.jalvotec.note.util.StatisticsUtil;
import com.jalvotec.note.util.PreferenceUtil;
import com.jalvotec.note.util.DateUtil;
import com.jalvotec.note.util.DensityUtil;
import com.jalvotec.note.util.ScreenUtils;
import com.jalvotec.note.util.MainThread;
import com.jalvotec.note.util.LoadingDialog;
import com.jalvotec.note.util.LogUtil;
import com.jalvotec.note.util.NumberFormatUtil;
import com.jalvotec.note.util.PermissionHelper;
import com.jalvotec.note.util.ConfigUtil;
import com.jalvotec.note.util.glide.ImageLoader;
import com.jalvotec.note.util.AudioPlayer;
import com.jalvotec.note.util.AudioPlayer.AudioPlayerListener;
import com.jalvotec.note.view.AwardPersonView;
import com.jalvotec.note.view.Wgfft;
import com.jalvotec.note.view.CustomLinkMovementMethod;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A single onClick serves every clickable view and dispatches by comparing the clicked view with
 * the fields. The permission-result callback is forwarded to the voice player's grant handler.
 */
public class QuestionDetailsActivity extends BaseActivity implements
        ActivityCompat.OnRequestPermissionsResultCallback,
        View.OnClickListener {
    /**
     * Request codes that onActivityResult switches on. The award screen uses the literal 31
     * instead of a constant, so a new code must not reuse 31.
     */
    private static final int REQUEST_QUESTION = 100;
    /**
     * Passed to AskPermissionChecker together with the pay intent. On RESULT_OK, onActivityResult
     * reuses the returned data intent as the PayChooseWindow intent.
     */
    private static final int AGREEMENT_LISTENT_CODE = 101;
    /**
     * On RESULT_OK this code leads straight to toAck, which repeats the self-question check before
     * opening the compose screen.
     */
    private static final int AGREEMENT_ACK_CODE = 102;
    /**
     * On RESULT_OK this code opens AwardActivity under request code 31, the same as the direct
     * path in onClick.
     */
    private static final int AGREEMENT_REAWARD_CODE = 103;
    /**
     * Its result is handed to showPaySuccess, which unlocks the voice answer locally without
     * reloading.
     */
    private static final int TOPAY_CODE = 104;

    /**
     * Intent extra holding the question id. onCreate finishes the activity when it is absent.
     */
    public static final String ID = "id";
    /**
     * Used both as the key for the global store in NoteApplication and as the result extra
     * carrying the new permission value 3.
     */
    public static final String READ_PERM = "read_perm";
    public static final String Q_ID = "q_id";

    private LinearLayout mVoiceLayout;
    private TextView mQuizzer;
    private TextView mQuestion;
    private View mVoiceProgress;
    private ImageView mVoicePlayerico;
    /**
     * Created lazily by the first showViews that finds the answer unlocked, then reused by later
     * redraws so the current playback state survives them.
     */
    private VoicePlayer mVoicePlayer;
    private AudioPlayer mAudioPlayer;
    private ImageView mAvatarIcon;
    private TextView mName;
    private TextView mHat;
    private TextView mIntro;
    private TextView mBtnFocus;
    private TextView mState;
    private TextView mSpend;
    private View mContainer;
    /**
     * Shown in place of the voice layout while the answer is locked. Its click listener is set
     * only in that state and starts the pay flow.
     */
    private Wgfft mVoiceNopay;
    private View mBottomMenuBtn;
    private View mBtnPraise;
    private TextView declare_content;
    private View mBtnAward;
    private ImageView mCollectionView;
    private ImageView mShareView;
    private TextView mCollectTitleView;
    TextView mBottomMenuText;
    private ViewGroup mContentLayout;
    private String mQuestionid;
    AwardPersonView awardPersonView;

    /**
     * Login state seen at onCreate or at the last onResume. A difference on resume means the user
     * logged in or out elsewhere.
     */
    private boolean mUserState;
    private boolean mPayState;

    /**
     * Null until the answer becomes readable on this screen. When it is set, finish returns it as
     * RESULT_OK so the calling screen can update that question.
     */
    private Intent mPermIntent;
    private View mPraiseLayout;
    /**
     * Sent to QuestionActivity and formatted into the PostCommentActivity title. toAck substitutes
     * an empty string when it is null.
     */
    String mAnswerPrice;
    /**
     * Null until the first successful load. showViews returns early while it is null, and most
     * action listeners are attached only inside showViews.
     */
    QuestionDetails mDetails;
    /**
     * Set when the tip confirmation dialog reports denyPermission. Only its non-null state is
     * read: onResume clears it and reopens the award screen.
     */
    String mReopenAwardPrice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_details);
        // Without an id there is nothing to load, so a toast is shown and the activity finishes;
        // the return stops reqData from running with a null id.
        mQuestionid = getIntent().getStringExtra(ID);
        if (null == mQuestionid) {
            Toast.makeText(this, "参数异常", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setAppCommonTitle("问股详情");
        // Lets the hardware volume keys adjust the music stream that the voice answer plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Baseline for the login comparison in onResume.
        mUserState = UserManager.getInstance().isLogin(this);
        reqData();
    }

    @Override
    public void initViews() {

        findViewById(R.id.share_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.collect_layout).setVisibility(View.VISIBLE);
        mContentLayout = (ViewGroup) findViewById(R.id.content);
        mVoiceProgress = findViewById(R.id.voice_progress);
        mVoicePlayerico = (ImageView) findViewById(R.id.player_btn);
        mVoiceLayout = (LinearLayout) findViewById(R.id.voice_layout);
        mQuizzer = (TextView) findViewById(R.id.quizzer);
        mQuestion = (TextView) findViewById(R.id.question);
        mAvatarIcon = (ImageView) findViewById(R.id.avatar_icon);
        findViewById(R.id.vip);
        mName = (TextView) findViewById(R.id.name);
        mHat = (TextView) findViewById(R.id.hat);
        mIntro = (TextView) findViewById(R.id.intro);
        mBtnFocus = (TextView) findViewById(R.id.btn_focus);
        mState = (TextView) findViewById(R.id.state);
        mContainer = findViewById(R.id.container);
        mContainer.setVisibility(View.GONE);
        mSpend = (TextView) findViewById(R.id.spend);
        mVoiceNopay = (Wgfft) findViewById(R.id.voice_nopay);
        mBottomMenuBtn = findViewById(R.id.menu_btn);
        mBottomMenuText = (TextView) findViewById(R.id.menu_text);
        declare_content = (TextView) findViewById(R.id.declare_content);
        mPraiseLayout = findViewById(R.id.praise_layout);
        mBtnPraise = findViewById(R.id.btn_praise);
        mBtnAward = findViewById(R.id.award_layout);
        // A config value of 1 shows both the award button and the tipper list; any other value,
        // including an unset one, hides both.
        int capping = ConfigUtil.getInt(this, "question");
        mBtnAward.setVisibility(capping == 1 ? View.VISIBLE : View.GONE);
        mCollectionView = (ImageView) findViewById(R.id.collect);
        mCollectTitleView = (TextView) findViewById(R.id.collect_title);
        mCollectionView.setImageResource(R.drawable.un_collection);
        ((View)mCollectionView.getParent()).setOnClickListener(this);
        awardPersonView = (AwardPersonView) findViewById(R.id.award_person);
        awardPersonView.setVisibility(capping == 1 ? View.VISIBLE : View.GONE);
        mShareView = (ImageView) findViewById(R.id.share);
        mShareView.setImageResource(R.drawable.share_svg);
        // Gray is the not-collected tint; showViews switches it to red once mycollected is 1.
        mShareView.setColorFilter(Color.parseColor("#69696A"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A login state that changed while the screen was hidden, for example after onClick sent
        // the user to LoginTypeActivity, triggers a silent reload, because fields such as
        // mynoticed and mycollected depend on the user.
        boolean newUserState = UserManager.getInstance().isLogin(this);
        if (mUserState != newUserState) {
            mUserState = newUserState;
           mPayState = true;
            // This refresh replaces mDetails and redraws the screen through showViews.
            reqDataResume();
        }
        // Clearing the price before posting makes the award screen reopen only once per decline.
        // The 300 ms delayed runnable is removed again in onDestroy.
        if (mReopenAwardPrice != null) {
            mReopenAwardPrice = null;
            handler.postDelayed(mAutoShowAwardWindow, 300);
        }
    }

    @Override
    public void finish() {
        if (null != mPermIntent) {
            setResult(Activity.RESULT_OK, mPermIntent);
        }
        super.finish();
    }

    /**
     * The share title is question_share filled with the answerer name and the question text. It
     * does nothing until mDetails has loaded.
     */
    public void share(View v) {
        if (mDetails != null){
            toShare(String.format(getString(R.string.question_share),mDetails.answer_username,mDetails.question_content),"",mQuestionid);
        }
    }

    @Override
    public void onClick(View v) {
        if (mAvatarIcon == v) {
            Intent intentBigcast = new Intent(this,BigcastDetailsActivity.class);
            intentBigcast.putExtra("id",mDetails.answer_userid);
            startActivity(intentBigcast);
        } else {
            if (!UserManager.getInstance().isLogin(this)) {
                Intent intent = new Intent(this, LoginTypeActivity.class);
                startActivity(intent);
                return;
            }

            if (v == mBtnFocus){
                // Compares the answerer with the stored user id so users cannot follow themselves.
                if (mDetails.answer_userid.equals(UserManager.getInstance().getString(this,"userid"))){
                    Toast.makeText(this,"不能关注自己",Toast.LENGTH_SHORT).show();
                    return;
                }
                reqFocus();
            }else if (v == mVoiceNopay) {
                StatisticsUtil.onEvent("question_details_pay_listen", 0L, QuestionDetailsActivity.class.getSimpleName(), null);
                // The pay intent carries the listen price as a float, the payment model, cert
                // code, answerer, question id, type 2 and the question text. The checker either
                // grants at once, opening PayChooseWindow under TOPAY_CODE, or takes the agreement
                // route under AGREEMENT_LISTENT_CODE.
                final Intent intent = new Intent();
                intent.putExtra("paychoosewindow_price", (float)mDetails.listen_price);
                intent.putExtra("paychoosewindow_pay_last",mDetails.enablePayModel);
                intent.putExtra("paychoosewindow_cert_code",mDetails.cert_code);
                intent.putExtra("paychoosewindow_userid",mDetails.answer_userid);
                intent.putExtra("paychoosewindow_product_id",mQuestionid);
                intent.putExtra("paychoosewindow_type",2);
                intent.putExtra("paychoosewindow_pay_title", mDetails.question_content);
                AskPermissionChecker.check(this,mDetails.answer_userid, mDetails.cert_code, intent, AGREEMENT_LISTENT_CODE,new AskPermissionChecker.Listener() {
                    @Override
                    public void grantPermission() {
                        intent.setClass(QuestionDetailsActivity.this,PayChooseWindow.class);
                        startActivityForResult(intent, TOPAY_CODE);
                    }

                    @Override
                    public void denyPermission() {
                    }

                    @Override
                    public void unrelatedAnswer() {

                    }
                });
            }else if (v == mBtnPraise) {
                StatisticsUtil.onEvent("question_details_valued", 0L, QuestionDetailsActivity.class.getSimpleName(), null);
                reqPraise();
            }else if (v == mBtnAward) {
                // When the preference equals "1", tipping first passes the agreement check under
                // AGREEMENT_REAWARD_CODE. Any other value, or a missing one, opens AwardActivity
                // directly. Both paths return under request code 31.
                String reward_switch = PreferenceUtil.getString(this,"open_reward_compliance");
                if ("1".equals(reward_switch)){
                    AskPermissionChecker.check(this,mDetails.answer_userid,mDetails.cert_code,AGREEMENT_REAWARD_CODE,new AskPermissionChecker.Listener() {
                        @Override
                        public void grantPermission() {
                            Intent intentAward = new Intent();
                            intentAward.setClass(QuestionDetailsActivity.this,AwardActivity.class);
                            startActivityForResult(intentAward,31);
                        }

                        @Override
                        public void denyPermission() {

                        }

                        @Override
                        public void unrelatedAnswer() {

                        }
                    });
                }else {
                    Intent intentAward = new Intent();
                    intentAward.setClass(this,AwardActivity.class);
                    startActivityForResult(intentAward,31);
                }
            } else if (mCollectionView.getParent() == v) {
                StatisticsUtil.onEvent("question_details_collection", 0L, QuestionDetailsActivity.class.getSimpleName(), null);
                reqCollect();
            } else if (mBottomMenuBtn == v) {
                StatisticsUtil.onEvent("question_details_ask", 0L, QuestionDetailsActivity.class.getSimpleName(), null);
                // Both choices end in a text returned under REQUEST_QUESTION: askStock opens
                // QuestionActivity with the price, and askPool opens PostCommentActivity through
                // toAck.
                AskDialogHelper.show(this, this, new AskDialogHelper.Listener() {
                    @Override
                    public void askStock() {
                        Intent intent = new Intent(QuestionDetailsActivity.this, QuestionActivity.class);
                        intent.putExtra("price_title", mAnswerPrice);
                        startActivityForResult(intent, REQUEST_QUESTION);
                    }

                    @Override
                    public void askPool() {
                        toAck();
                    }
                });
            }
        }
    }
    /**
     * The share URL is built from the question endpoint with the id put in by String.format. The
     * width of 1 in %1s only pads shorter strings, so an id such as "42" gives id=42 unchanged.
     * The format runs on the string returned by ApiUrlBuilder.build.
     */
    public void toShare(String title,String content, String qId) {
        Intent intentShare = new Intent(this, SharePopupWindow.class);
        intentShare.putExtra("url",SharePopupWindow.getShareLink(title,content,String.format(ApiUrlBuilder.getInstance().build("/api/share/question.do?id=%1s"), qId), "http://api.example/static/images/logo.png"));
        startActivity(intentShare);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode){
                case REQUEST_QUESTION:
                    if (null != data) {
                        // Both compose screens return the question text under "key". It goes to
                        // readyAck together with the answerer's id.
                        String question = data.getStringExtra("key");
                        readyAck(question,mDetails.answer_userid);
                    }
                    break;
                case AGREEMENT_LISTENT_CODE:
                    if (null != data) {
                        // The returned agreement intent is redirected to PayChooseWindow, so any
                        // pay extras it carries reach the pay screen.
                        data.setClass(QuestionDetailsActivity.this,PayChooseWindow.class);
                        startActivityForResult(data, TOPAY_CODE);
                    }
                    break;
                case AGREEMENT_ACK_CODE:
                    toAck();
                    break;
                case AGREEMENT_REAWARD_CODE:
                    Intent intentAward = new Intent();
                    intentAward.setClass(this,AwardActivity.class);
                    startActivityForResult(intentAward,31);
                    break;
                case TOPAY_CODE:
                    showPaySuccess(data);
                    break;
                case 31:
                    // The tip amount chosen on AwardActivity is confirmed in a dialog. Confirming
                    // sends it through reawardGive; declining keeps it in mReopenAwardPrice so
                    // onResume reopens the award screen.
                    final String reward = data.getStringExtra("price_key");
                    AskDialogHelper.show(this, this, new AskPermissionChecker.Listener() {
                        @Override
                        public void grantPermission() {
                            reawardGive(reward);
                        }

                        @Override
                        public void denyPermission() {
                            mReopenAwardPrice = reward;
                        }

                        @Override
                        public void unrelatedAnswer() {

                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 打赏
     */
    final void reawardGive(final String s_reward){
        Map<String,String> reqParam = new HashMap<>();
        reqParam.put("coinNum",s_reward);
        reqParam.put("type","2");
        reqParam.put("contentId",mDetails.questionid);
        reqParam.put("bignameId",mDetails.answer_userid);
        final LoadingDialog dialog = new LoadingDialog(this,null,null, LoadingDialog.LoadingStyle.POP_DIALOG);
        dialog.setMessage("打赏中...");
        RewardRequest.send(this,reqParam, new RewardRequest.RequestListener() {
            @Override
            public void rewardSuccess(String url, String paramer, Map<String, String> pagemer) {
                sortReward(QuestionDetailsActivity.this,s_reward);
                awardPersonView.setImages(mDetails.rewardInfo);
            }

            @Override
            public void rewardFailure() {
            }

            @Override
            public void onCompleted(boolean isSuccess) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Merges the current user's tip into mDetails.rewardInfo. An existing entry with the same
     * userid gets the amount added as a float string, so "5" plus "10" becomes "15.0". Otherwise a
     * new entry is appended and count goes up by one, so "3" becomes "4". The list is then sorted
     * largest amount first. Amounts that cannot be parsed count as 0.
     */
    final void sortReward(Context context,String s_reward){
        RewardInfo rewardInfo = mDetails.rewardInfo;
        ArrayList<Reward> arrayList = rewardInfo.list;
        boolean isFind = false;
        String mUserId = UserManager.getInstance().getString(context,"userid");
        String mIco = UserManager.getInstance().getString(context,"userIco");
        String mName = UserManager.getInstance().getString(context,"userName");

        for (Reward entity : arrayList) {
            if (entity.userid.equals(mUserId)) {
                entity.coinNum = "" + (parseFloat(s_reward) + parseFloat(entity.coinNum));
                isFind = true;
                break;
            }
        }
        if (!isFind) {
            Reward reward = new Reward();
            reward.coinNum = s_reward;
            reward.userIco = mIco;
            reward.userName = mName;
            reward.userid = mUserId;
            arrayList.add(reward);
            rewardInfo.count = "" + (int) (parseFloat(rewardInfo.count) + 1);
        }
        Collections.sort(arrayList, new Comparator<Reward>() {
            @Override
            public int compare(Reward lhs, Reward rhs) {
                return (int) (parseFloat(rhs.coinNum)-parseFloat(lhs.coinNum));
            }
        });
    }
    /**
     * Any parse failure, including a null string, gives 0, so "abc" is treated as 0.0.
     */
    final float parseFloat(String s) {
        try{
            return Float.parseFloat(s);
        }catch (Exception npw) {
            return .0f;
        }
    }
    /**
     * Blocks users from asking themselves. Otherwise it opens the compose screen with an HTML
     * title tip that includes the price and a hint that includes the answerer's name.
     */
    final void toAck() {
        if (mDetails.answer_userid.equals(UserManager.getInstance().getString(this,"userid"))){
            Toast.makeText(this,"不能向自己提问!",Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, PostCommentActivity.class);
        intent.putExtra("title_tips",Html.fromHtml(String.format(getResources().getString(R.string.question_title_tips), mAnswerPrice == null ? "" : mAnswerPrice)));
        intent.putExtra("content_hint",Html.fromHtml(String.format(getResources().getString(R.string.question_ack_hint), mDetails.answer_username)));
        // The draft cache key is specific to each question, for example "questiondetails42" for id
        // 42.
        intent.putExtra("cache","questiondetails"+mQuestionid);
        startActivityForResult(intent, REQUEST_QUESTION);
    }

    /**
     * Rebuilds every view from mDetails. It runs after each load and after each local change, so
     * it must stay safe to call repeatedly.
     */
    final void showViews() {
        if (mDetails == null) {
            return;
        }
        //听取
        if ("2".equals(mDetails.prem) || "3".equals(mDetails.prem) || "4".equals(mDetails.prem) || "5".equals(mDetails.prem)) {
            // Value 2 is promoted to 3 once. The promoted details are stored globally and
            // mPermIntent is prepared for finish. Later redraws see 3 and skip this block.
            if ("2".equals(mDetails.prem)) {
                mDetails.prem = "3";
                NoteApplication.getInstance().put(READ_PERM,mDetails);//读的权限全局保存
                mPermIntent = new Intent();//读的权限返回上一页保存
                mPermIntent.putExtra(READ_PERM,3);
                mPermIntent.putExtra(Q_ID,mQuestionid);
            }
            mVoiceLayout.setVisibility(View.VISIBLE);
            mVoiceNopay.setVisibility(View.GONE);
            mVoiceNopay.setOnClickListener(null);
            if (mVoicePlayer == null) {
                mVoicePlayer = new VoicePlayer(this, mDetails.answer_oss_url, mVoicePlayerico, mVoiceProgress);
            }
            mVoiceLayout.setOnClickListener(mVoicePlayer);
            mPraiseLayout.setVisibility(View.VISIBLE);
            mVoiceNopay.setTips("");
        }else {
            mVoiceLayout.setVisibility(View.GONE);
            mVoiceNopay.setVisibility(View.VISIBLE);
            mVoiceNopay.setTips(getString(R.string.wgfft_tips, ""+mDetails.listen_price));
            mVoiceNopay.setOnClickListener(this);
            mPraiseLayout.setVisibility(View.VISIBLE);
        }

        // The span colors only the name. It starts after the two-character prefix and ends at 2
        // plus the name length, so a three-character name gets the range 2 to 5.
        if (mDetails.question_user_name != null && mDetails.question_user_name.length() > 0){
            SpannableStringBuilder style=new SpannableStringBuilder("来自"+ mDetails.question_user_name +"的问题");
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#507daf")),2,2+mDetails.question_user_name.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mQuizzer.setText(style);
        }else {
            mQuizzer.setText("来自"+ mDetails.question_user_name +"的问题");
        }
        String content = mDetails.question_content;
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(content == null ?"":content);
        mQuestion.setText(spannableBuilder);
        // Needed so that clickable spans in the question text react to taps.
        mQuestion.setMovementMethod(CustomLinkMovementMethod.getInstance());
        mBottomMenuBtn.setOnClickListener(this);
        // Shows the answer length followed by a double quote, for example 45 becomes 45".
        mSpend.setText(mDetails.question_answer_length+"\"");
        ImageLoader.with(this).load(this.getApplicationContext(),mDetails.answer_ico,mAvatarIcon, R.drawable.default_person_avatar);
        mAvatarIcon.setOnClickListener(this);
        mName.setText(mDetails.answer_username);
        mHat.setText(mDetails.user_title);
        mIntro.setText(mDetails.answer_profiles);
        declare_content.setText(mDetails.declare_content);
        // A time that cannot be parsed becomes 0 before it is formatted.
        String date = DateUtil.formatTime(parseLong(mDetails.answer_time));
        if (0 != mDetails.question_price) {
            String pirce = "  " + "价值" + mDetails.question_price + "大咖币";
        }

        // The listener and like parts each start with two spaces and are added only when their
        // count is nonzero. trim removes the leading spaces when the date is empty.
        String hear = "";
        if (0 != mDetails.listener_nums) {
            hear = "  " + NumberFormatUtil.format(mDetails.listener_nums) + "人听过";
        } else {
            hear = "";
        }

        String like = "";
        if (0 != mDetails.satisfied_nums) {
            like = "  " + NumberFormatUtil.format(mDetails.satisfied_nums) + getString(R.string.good_at);
        } else {
            like = "";
        }
        mState.setText((date + hear + like).trim());
        Drawable drawable = getResources().getDrawable(R.drawable.time_icon);
        // The icon is drawn 10 dp square and moved down by 1 dp to line up with the text.
        drawable.setBounds(0, ScreenUtils.dp2px(this,1), ScreenUtils.dp2px(this,10), ScreenUtils.dp2px(this,11));
        mState.setCompoundDrawables(drawable, null, null, null);
        mState.setCompoundDrawablePadding(ScreenUtils.dp2px(this,2));

        // Once followed, the listener is removed, so the button cannot send the follow request
        // again.
        if (1 == mDetails.mynoticed) {
            mBtnFocus.setSelected(true);
            mBtnFocus.setText("已关注");
            mBtnFocus.setOnClickListener(null);
        }else {
            mBtnFocus.setSelected(false);
            mBtnFocus.setText("加关注");
            mBtnFocus.setOnClickListener(this);
        }

        // As with following, a praised answer loses its listener, so reqPraise cannot run twice.
        if (1 == mDetails.mysatisfied){
            mBtnPraise.setSelected(true);
            mBtnPraise.setOnClickListener(null);
        }else {
            mBtnPraise.setSelected(false);
            mBtnPraise.setOnClickListener(this);
        }

        mCollectionView.setVisibility(View.VISIBLE);
        if (mDetails.mycollected == 1) {
            mCollectTitleView.setSelected(true);
            mCollectionView.setColorFilter(Color.parseColor("#e83737"));
        } else {
            mCollectTitleView.setSelected(false);
            mCollectionView.setColorFilter(Color.parseColor("#69696A"));
        }
        mShareView.setVisibility(View.VISIBLE);
        mPayState = false;
        reqBigcast(mDetails.answer_userid);
        mContainer.setVisibility(View.VISIBLE);
        mBtnAward.setOnClickListener(this);
        // The award view receives the answerer, the question and type "2", then the current tip
        // list, which reawardGive later refreshes locally.
        awardPersonView.setBignameId(mDetails.answer_userid,mDetails.questionid,"2");
        awardPersonView.setImages(mDetails.rewardInfo);
    }

    /**
     * A clickable span that opens a stock's detail page through ActionRouter using a scheme URI.
     */
    private static class OnLinkStockSpan extends ClickableSpan {
        private Fmstock mStock;
        private Context mContext;

        public OnLinkStockSpan(Activity activity, Fmstock fmstock) {
            super();
            mStock = fmstock;
            mContext = activity;
        }

        @Override
        public void onClick(View widget) {
            // 跳转到个股详情页面
            String schemeUri = makeScheme(mStock);
            // An empty URI, from a null stock or a build failure, makes the tap do nothing.
            if (!schemeUri.equals("")) {
                ActionRouter.getInstance().route(mContext, schemeUri);
            }
        }

        private String makeScheme(Fmstock fmstock) {
            if (fmstock == null) {
                return "";
            }

            try {
                // The multi-argument URI constructor quotes characters that are illegal in the
                // query. Any exception yields an empty string instead of a crash.
                URI uri = new URI("dkwg", "productdetails", null,
                        "code=" + fmstock.getCode() + "&type=" + fmstock.getType(), null);
                return uri.toString();
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * Works like parseFloat: any failure, including null, gives 0.
     */
    private long parseLong(String s) {
        try{
            return Long.parseLong(s);
        }catch (Exception npw) {
            return 0L;
        }

    }

    /**
     * 请求大咖详情
     */
    private void reqBigcast(String bigname_Id){
        Map<String, String> reqAttr = new HashMap<>();
        reqAttr.put("userid", bigname_Id);
        HttpClient.getInstance().get(this, reqAttr, "/api/bigname/detail.do",
                new HttpClient.HttpResultCallback<BigcastDetails>(BigcastDetails.class) {

                    @Override
                    public void onSucceed(String action, String param, BigcastDetails response,
                                          Map<String, String> extension) {
                    }

                    @Override
                    public void onFailure(String action, String param, int statusCode, String responseContent,
                                          boolean isJsonObj, Map<String, String> extension){
                    }
                });
    }

    /**
     * Float.valueOf failures are printed and give 0.
     */
    final float CoinFloat(String sCoin){
        float iCoin = 0f;
        try {
            iCoin =Float.valueOf(sCoin);
        }catch (Exception npw) {
            npw.printStackTrace();
        }
        return iCoin;
    }
    /**
     * 支付成功
     */
    private void showPaySuccess(Intent data) {
        // Null data is ignored. Otherwise the returned answer URL is copied and the permission is
        // set to 3, stored globally and prepared for finish. showViews then attaches mVoicePlayer
        // to the voice layout, and performClick starts playback at once.
        if (data != null) {
            mDetails.answer_oss_url = data.getStringExtra("answer_oss_url");
            mDetails.prem = "3";
            NoteApplication.getInstance().put(READ_PERM,mDetails);//读的权限全局保存
            mPermIntent = new Intent();//读的权限返回上一页保存
            mPermIntent.putExtra(READ_PERM,3);
            mPermIntent.putExtra(Q_ID,mQuestionid);
            showViews();
            if (mVoiceLayout != null) {
                mVoiceLayout.performClick();
            }
        }
    }

    @MainThread
    private void reqData() {
        // The loading view is embedded in the content layout. The isDestroyed checks drop
        // responses that arrive after the activity is gone. On failure only the loader is
        // dismissed, and the container stays hidden as set in initViews.
        final LoadingDialog dialog = new LoadingDialog(this, mContentLayout,this, LoadingDialog.LoadingStyle.IMPLANT_DIALOG);
        dialog.setMessage(getString(R.string.loading));

        Map<String, String> reqAttr = new HashMap<>();
        reqAttr.put("questionid", mQuestionid);
        HttpClient.getInstance().get(this,reqAttr, "/api/question/detail.do",
                        new HttpClient.HttpResultCallback<QuestionDetails>(QuestionDetails.class) {

                            @Override
                            public void onSucceed(String action, String param, QuestionDetails response, Map<String, String> extension) {
                                if(!isDestroyed()) {
                                    dialog.dismiss();
                                    mDetails = response;
                                    showViews();
                                }

                            }

                            @Override
                            public void onFailure(String action, String param, int statusCode, String responseContent, boolean isJsonObj, Map<String, String> extension){
                                if(!isDestroyed()) {
                                    dialog.dismiss();
                                }
                            }
                        });
    }

    /**
     * Reload used by onResume. It shows no loader and ignores failures, so the previous mDetails
     * stays on screen.
     */
    private void reqDataResume() {
        Map<String, String> reqAttr = new HashMap<>();
        reqAttr.put("questionid", mQuestionid);
        HttpClient.getInstance().get(this,reqAttr, "/api/question/detail.do",
                new HttpClient.HttpResultCallback<QuestionDetails>(QuestionDetails.class) {

                    @Override
                    public void onSucceed(String action, String param, QuestionDetails response, Map<String, String> extension) {
                        if(!isDestroyed()) {
                            mDetails = response;
                            showViews();
                        }

                    }

                    @Override
                    public void onFailure(String action, String param, int statusCode, String responseContent, boolean isJsonObj, Map<String, String> extension){
                    }
                });
    }

    /**
     * First step of asking. remind.do is posted with the answerer id, and only a response "status"
     * of "0" goes on to reqAck with the question text; any other status shows a retry toast.
     */
    private void readyAck(final String question,String answer_userId) {
        final LoadingDialog dialog = new LoadingDialog(this, mContentLayout, this, LoadingDialog.LoadingStyle.POP_DIALOG);
        dialog.setMessage(getString(R.string.puting));

        Map<String, String> reqAttr = new HashMap<>();
        reqAttr.put("answer_userid", answer_userId);
        HttpClient.getInstance().post(QuestionDetailsActivity.this, reqAttr, "/api/question/remind.do",
                new HttpClient.HttpResultCallback<JSONObject>(JSONObject.class) {

                    @Override
                    public void onSucceed(String action, String param, JSONObject response,Map<String, String> extension) {
                        if(!isDestroyed()) {
                            try {
                                if ("0".equals(response.getString("status"))){
                                    dialog.dismiss();
                                    reqAck(question);
                                }else {
                                    Toast.makeText(QuestionDetailsActivity.this,"提问失败,请重试",Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                }
                            }catch (Exception npw){
                                npw.printStackTrace();
                            }
                        }


                    }

                    @Override
                    public void onFailure(String action, String param, int statusCode, String responseContent, boolean isJsonObj, Map<String, String> extension){
                        Toast.makeText(QuestionDetailsActivity.this,"提问失败,请重试",Toast.LENGTH_SHORT).show();
                        if(!isDestroyed()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Submits the question with the answerer from mDetails and total_fee as the decimal string of
     * question_price, so 9 is sent as "9".
     */
    final void reqAck(String question) {
        final LoadingDialog dialog = new LoadingDialog(this, mContentLayout, this, LoadingDialog.LoadingStyle.POP_DIALOG);
        dialog.setMessage(getString(R.string.puting));

        Map<String, String> reqAttr = new HashMap<>();
        reqAttr.put("answer_userid", mDetails.answer_userid);
        reqAttr.put("total_fee",""+mDetails.question_price);
        reqAttr.put("question_content",question);
        HttpClient.getInstance().post(QuestionDetailsActivity.this, reqAttr, "/api/question/question_submit.do",
                new HttpClient.HttpResultCallback<Void>() {

                    @Override
                    public void onSucceed(String action, String param, Void response,
                                          Map<String, String> extension) {
                        if(!isDestroyed()) {
                            Toast.makeText(QuestionDetailsActivity.this,"已经提问成功",Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(String action, String param, int statusCode, String responseContent,
                                          boolean isJsonObj, Map<String, String> extension){
                        Toast.makeText(QuestionDetailsActivity.this,"提问失败,请重试",Toast.LENGTH_SHORT).show();
                        if(!isDestroyed()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * On success it sets mynoticed to 1 and redraws, which switches the button to the followed
     * state and removes its listener.
     */
    private void reqFocus() {
        final LoadingDialog dialog = new LoadingDialog(this, mContentLayout, this,
                LoadingDialog.LoadingStyle.POP_DIALOG);
        dialog.setMessage("");

        Map<String, String> reqAttr = new HashMap<>();
        reqAttr.put("userid", mDetails.answer_userid);
        HttpClient.getInstance().get(this, reqAttr, "/api/bigname/notice.do",
                new HttpClient.HttpResultCallback<Void>() {

                    @Override
                    public void onSucceed(String action, String param, Void response, Map<String, String> extension) {
                        if(!isDestroyed()) {
                            dialog.dismiss();
                            Toast.makeText(QuestionDetailsActivity.this, "已关注", Toast.LENGTH_SHORT).show();
                            mDetails.mynoticed = 1;
                            showViews();
                        }
                    }

                    @Override
                    public void onFailure(String action, String param, int statusCode, String responseContent,
                                          boolean isJsonObj, Map<String, String> extension) {
                        Toast.makeText(QuestionDetailsActivity.this, "请重试", Toast.LENGTH_SHORT).show();
                        if(!isDestroyed()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * On success it sets mysatisfied to 1 and redraws, which marks the button selected and removes
     * its listener.
     */
    private void reqPraise() {
        final LoadingDialog dialog = new LoadingDialog(this, mContentLayout, this,
                LoadingDialog.LoadingStyle.POP_DIALOG);
        dialog.setMessage("");

        Map<String, String> reqAttr = new HashMap<>();
        reqAttr.put("questionid", mQuestionid);
        HttpClient.getInstance().get(this, reqAttr, "/api/question/satisfy_set.do",
                new HttpClient.HttpResultCallback<Void>() {

                    @Override
                    public void onSucceed(String action, String param, Void response, Map<String, String> extension) {
                        if(!isDestroyed()) {
                            dialog.dismiss();
                            Toast.makeText(QuestionDetailsActivity.this, "已点好评", Toast.LENGTH_SHORT).show();
                            mDetails.mysatisfied = 1;
                            showViews();
                        }
                    }

                    @Override
                    public void onFailure(String action, String param, int statusCode, String responseContent,
                                          boolean isJsonObj, Map<String, String> extension) {
                        Toast.makeText(QuestionDetailsActivity.this, "请重试", Toast.LENGTH_SHORT).show();
                        if(!isDestroyed()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * The endpoint depends on the current state: mycollected 1 calls cancel_collect, any other
     * value calls collect. On success the flag flips between 1 and 0 and the icon is redrawn.
     */
    private void reqCollect(){
        final LoadingDialog dialog = new LoadingDialog(this, mContentLayout, this,
                LoadingDialog.LoadingStyle.POP_DIALOG);
        dialog.setMessage("");

        Map<String, String> reqAttr = new HashMap<>();
        reqAttr.put("questionid", mQuestionid);
        String Api = "/api/question/collect.do";
        if (1 == mDetails.mycollected){
            Api = "/api/question/cancel_collect.do";
        }
        HttpClient.getInstance().post(this, reqAttr, Api,
                new HttpClient.HttpResultCallback<Void>() {

                    @Override
                    public void onSucceed(String action, String param, Void response, Map<String, String> extension) {
                        if(!isDestroyed()) {
                            dialog.dismiss();
                            Toast.makeText(QuestionDetailsActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                            mDetails.mycollected = mDetails.mycollected==1?0:1;
                            showViews();
                        }
                    }

                    @Override
                    public void onFailure(String action, String param, int statusCode, String responseContent,
                                          boolean isJsonObj, Map<String, String> extension) {
                        Toast.makeText(QuestionDetailsActivity.this, "请重试", Toast.LENGTH_SHORT).show();
                        if(!isDestroyed()) {
                            dialog.dismiss();
                        }
                    }
                });
    }
    /**
     * Wraps one AudioPlayer for one URL. It maps player statuses to the play icon, the width of
     * the progress bar and a screen wake lock.
     */
    static class VoicePlayer implements SensorEventListener,
            View.OnClickListener,
            AudioPlayerListener {
        AudioPlayer mAudioPlayer;
        private String mUrl;
        private ImageView mPlayState;
        private static final String TAG = "VoicePlayer";
        private View mProgress;
        private int lastPlayerStatus;
        private Activity mContext;
        /**
         * Equal to REQUEST_QUESTION, but permission results arrive through
         * onRequestPermissionsResult, not onActivityResult, so the two do not clash.
         */
        private static final int PERMISSION_CODE = 100;
        PermissionHelper.PermissionGrantCallback mPermissionGrant = new PermissionHelper.PermissionGrantCallback() {
            @Override
            public void onPermissionIntercept() {

            }

            @Override
            public void onPermissionGranted() {
                // Starts playback only if the player status is still 0 when the permission
                // arrives.
                int state = mAudioPlayer.getStatus();
                switch (state) {
                    case 0:
                        playPlayer();
                        break;
                }
            }
        };
        /**
         * Keeps the screen on while audio plays. Because it is not reference-counted, one release
         * undoes any number of acquires, which makes the repeated acquire in play and resume
         * harmless.
         */
        private PowerManager.WakeLock mWakeLock;

        VoicePlayer(Activity context, String url, ImageView playState, View progress) {
            mContext = context;
            mUrl = url;
            mPlayState = playState;
            mProgress = progress;
            mAudioPlayer = new AudioPlayer(context, url);
            mAudioPlayer.setListener(this);

            PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "question voice player");
            mWakeLock.setReferenceCounted(false);

            // The receiver registered here must be unregistered exactly once in releasePlayer.
            IntentFilter filter = new IntentFilter();
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            mContext.registerReceiver(mHeadsetPlugReceiver, filter);
        }

        /**
         * Bar width is the parent width times progress divided by Max. A 300 px parent at 40 of
         * 100 gives 120 px. New layout params with 3 dp top and bottom margins are set on each
         * call.
         */
        private void setPlayerProgress(int progress, int Max) {
            View pager = (View) mProgress.getParent();
            float per = ((float) pager.getWidth() * progress) / Max;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = DensityUtil.dip2px(mContext, 3);
            params.bottomMargin = DensityUtil.dip2px(mContext, 3);
            params.width = (int) per;
            mProgress.setLayoutParams(params);
        }

        @Override
        public void onClick(View v) {
            // A missing or empty URL makes the tap do nothing.
            if (mUrl == null || "".equals(mUrl)) {
                return;
            }
            int state = mAudioPlayer.getStatus();
            // Status 3 resumes and status 2 pauses. Status 0 asks for storage read permission, and
            // mPermissionGrant starts playback once it is granted. Other statuses are ignored.
            switch (state) {
                case 3:
                    resumePlayer();
                    break;
                case 2:
                    pausePlayer();
                    break;
                case 0:
                    String[] permission = {
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    };
                    PermissionHelper.request(mContext, PERMISSION_CODE, permission, mPermissionGrant);
                    break;
            }
        }

        @Override
        public boolean onDownloadProgress(int progress) {
            // Returns false once the activity is finishing and true otherwise. The value goes back
            // to AudioPlayer.
            if (mContext.isFinishing()) {
                return false;
            }
            LogUtil.debug(TAG, "Download progress " + progress + "%");
            return true;
        }

        @Override
        public void onDownloadBreak(int position) {
            // A break at position 0 shows no toast.
            if (position != 0) {
                Toast.makeText(mContext, "无法下载资源", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPlayProgress(int progress) {
            if (mContext.isFinishing()) {
                stopPlayer();
                return;
            }
            // Progress 100 is treated as the end: stopPlayer resets the bar and releases the lock
            // instead of drawing a full bar.
            if (progress != 100) {
                setPlayerProgress(progress, 100);
            } else {
                stopPlayer();
            }
        }

        /**
         * Resets the icon and collapses the bar to zero width, without the margins that
         * setPlayerProgress adds, then releases the wake lock.
         */
        void stopPlayer() {
            mAudioPlayer.stop();
            mPlayState.setSelected(false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.width = 0;
            mProgress.setLayoutParams(params);
            if (mWakeLock != null) {
                mWakeLock.release();
            }
        }

        /**
         * Stops playback first only when the status is 3, then unregisters the receiver. A second
         * call would make unregisterReceiver throw, so it runs once, from onDestroy.
         */
        void releasePlayer() {
            if (mAudioPlayer.getStatus() == 3){
                stopPlayer();
            }
            mContext.unregisterReceiver(mHeadsetPlugReceiver);
        }

        /**
         * Also called from onPause, so leaving the screen pauses playback and releases the lock.
         */
        void pausePlayer() {
            mAudioPlayer.pause();
            mPlayState.setSelected(false);
            if (mWakeLock != null) {
                mWakeLock.release();
            }
        }

        void resumePlayer() {
            mAudioPlayer.resume();
            mPlayState.setSelected(true);
            if (mWakeLock != null) {
                mWakeLock.acquire();
            }
        }

        void playPlayer() {
            mAudioPlayer.play();
            mPlayState.setSelected(true);
            if (mWakeLock != null) {
                mWakeLock.acquire();
            }
        }

        @Override
        public void onPlayError(int type) {
            // Types 2 and -1010 share one message. Any value not listed falls to the generic one.
            if (type == 0){
                Toast.makeText(mContext,"语音不存在",Toast.LENGTH_SHORT).show();
            }else if (type == 1){
                Toast.makeText(mContext, "无法获取语音焦点，请关闭其他声音后重试", Toast.LENGTH_SHORT).show();
            }else if ( type == 2 || -1010 == type){
                Toast.makeText(mContext, "不是可播放的语音", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "未知错误", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPlayerStatus(int status) {
            // A change from 2 to 0 calls stopPlayer so that the bar and the wake lock are reset.
            // lastPlayerStatus starts at 0 and keeps the previous status for this check.
            if (status == 0 && lastPlayerStatus == 2) {
                stopPlayer();
            } else if (status == 3) {
                mPlayState.setSelected(false);
            } else if (status == 2) {
                mPlayState.setSelected(true);
            }
            lastPlayerStatus = status;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        private BroadcastReceiver mHeadsetPlugReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    // Only a toast is shown on this broadcast; the playback state is not changed
                    // here.
                    if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                        Toast.makeText(context, "拔出耳机", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    /**
     * Posted by onResume after a declined tip confirmation, and removed in onDestroy so it cannot
     * start the award screen after the activity is gone.
     */
    private Runnable mAutoShowAwardWindow = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent();
            intent.setClass(QuestionDetailsActivity.this,AwardActivity.class);
            startActivityForResult(intent,31);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        if (mVoicePlayer != null) {
            mVoicePlayer.pausePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending award runnable, releases the player and its receiver, then releases
        // the shared AudioPlayer resources through the builder.
        super.onDestroy();
        handler.removeCallbacks(mAutoShowAwardWindow);
        if (mVoicePlayer != null) {
            mVoicePlayer.releasePlayer();
        }
        AudioPlayer.AudioPlayerBuilder audioPlayerBuilder = new AudioPlayer.AudioPlayerBuilder();
        audioPlayerBuilder.release(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionHelper matches the request code and calls the player's grant callback, which
        // starts playback.
        PermissionHelper.handleResult(this, requestCode, permissions, grantResults, mVoicePlayer.mPermissionGrant);
    }
}
