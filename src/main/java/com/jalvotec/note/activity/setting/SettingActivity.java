/*
 * Builds a personal-center screen: a header showing avatar, name, VIP state and coin balance, and
 * below it a list of action rows added to one LinearLayout through createItem and the divider and
 * spacer methods. A SettingPresenter is created in onCreate and receives the lifecycle events. The
 * login and unLogin callbacks redraw the header on the UI thread, and they skip the redraw while
 * the pause flag set in onPause is still on. Header clicks are routed by view identity or id. Any
 * other clicked view is passed to the presenter by its string tag, and most navigation methods
 * start another activity, some also logging a statistics event.
 */
package com.jalvotec.note.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.activity.EvaluateWebActivity;
import com.jalvotec.note.activity.InvitCodeActivity;
import com.jalvotec.note.activity.MessageActivity;
import com.jalvotec.note.activity.WebAppActivity;
import com.jalvotec.note.activity.coupon.CouponActivity;
import com.jalvotec.note.activity.coupon.MonthCardCenterActivity;
import com.jalvotec.note.activity.note.WriteNoteActivity;
import com.jalvotec.note.activity.setting.activityarea.ActiveCenterActivity;
import com.jalvotec.note.activity.user.ActionBindPhoneActivity;
import com.jalvotec.note.activity.user.CheckMobileActivity;
import com.jalvotec.note.activity.user.LoginTypeActivity;
import com.jalvotec.note.d.UserManager;
import com.jalvotec.note.http.ApiUrlBuilder;
import com.jalvotec.note.mvp.setting.SettingContract;
import com.jalvotec.note.mvp.setting.SettingPresenter;
import com.jalvotec.note.util.DensityUtil;
import com.jalvotec.note.util.DateUtil;
import com.jalvotec.note.util.PreferenceUtil;
import com.jalvotec.note.util.StatisticsUtil;
import com.jalvotec.note.util.StatusBarUtil;
import com.jalvotec.note.util.StringUtil;
import com.jalvotec.note.util.StringUtil2;
import com.jalvotec.note.util.glide.ImageLoader;
import com.jalvotec.note.view.CircleImgView;
import com.jalvotec.note.view.CustomLineLayout;

import java.util.Map;

/**
 * app设置列表界面
 *
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, SettingContract.SettingViewContract {

    /**
     * 上一次参与的活动内容
     */
    private String mLastActive;

    /**
     * Created and attached in onCreate. onResume, onPause, onDestroy, the login and unLogin
     * runnables and tag-based clicks all call through it, so it must be non-null before any of
     * them run.
     */
    SettingContract.SettingPresenterContract mPresenter;
    /**
     * Receives every row, divider and spacer built by the create* methods. findItemByTag scans
     * only its direct children, and clearActionViewContainer empties it.
     */
    private LinearLayout mActionItemGroup = null;
    /**
     * Title-bar text used as a write-note shortcut. showLoginUI shows it only when userFlag is
     * present and not "0", and onClick matches it by identity to open the note editor.
     */
    TextView mRightTextView;
    private CircleImgView mHeadView;
    private TextView mDescriptionView, mGetMoreBigCastMoneyView, mMyHistoryView,
            mBigCastCoinView, mNameTextView, mTitleTextView, mRegisterButton, mLoginButton;
    private View mUnLoginNameLayout, mLaurel, mVipBrand, mUserActionLayout,
            mUserRechargetLayout, mNameLayout;
    private TextView mVipTime;

    /**
     * Set in onPause and cleared in onResume. While it is true, the login and unLogin runnables
     * return before refreshing items or redrawing the header.
     */
    boolean mHasComingBack = false;

    /**
     * The presenter is built with this activity and attached as its view before the receiver is
     * registered and the items are loaded. The receiver registered here is unregistered in
     * onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        mPresenter = new SettingPresenter(this);
        mPresenter.attachView(this);
        mPresenter.registerFinishReceiver();
        mPresenter.reloadItems();
        StatusBarUtil.setStatusBar(this);
    }

    /**
     * Looks up every header view by id and reads the "openRecharge" preference. "0" labels the
     * coin button 领取, "1" labels it 充值, and any other value keeps the layout's own text.
     */
    @Override
    public void initViews() {
        setAppCommonTitle("个人中心");

        ((ImageView) findViewById(R.id.cover)).setImageResource(R.drawable.setting_bg_svg);
        mRightTextView = (TextView) findViewById(R.id.right_text);

        mActionItemGroup = (LinearLayout) findViewById(R.id.product_container);
        mHeadView = (CircleImgView) findViewById(R.id.head_view);
        mLaurel = findViewById(R.id.laurel);
        mVipBrand = findViewById(R.id.vip_brand);
        mVipTime = (TextView) findViewById(R.id.vip_time);
        mNameTextView = (TextView) findViewById(R.id.name);
        mTitleTextView = (TextView) findViewById(R.id.title);
        mDescriptionView = (TextView) findViewById(R.id.description);
        mGetMoreBigCastMoneyView = (TextView) findViewById(R.id.more);
        mMyHistoryView = (TextView) findViewById(R.id.my_history);
        mBigCastCoinView = (TextView) findViewById(R.id.bigcast);
        mNameLayout = findViewById(R.id.name_layout);
        mUnLoginNameLayout = findViewById(R.id.unlogin_layout);
        mUserActionLayout = findViewById(R.id.user_action);
        mUserRechargetLayout = findViewById(R.id.user_coin);
        mRegisterButton = (TextView) findViewById(R.id.register);
        mLoginButton = (TextView) findViewById(R.id.login);

        // The same value is kept in open_recharge for toRecharge, so the button label and its
        // click target follow one setting. When the preference is absent the default "0" is used.
        open_recharge = PreferenceUtil.getString(this, "openRecharge", "0");
        if ("0".equals(open_recharge)) {
            mGetMoreBigCastMoneyView.setText("领取");
        } else if ("1".equals(open_recharge)) {
            mGetMoreBigCastMoneyView.setText("充值");
        }
    }

    /**
     * Recharge mode read in initViews. It is null before initViews runs, and in that case
     * toRecharge takes its ReadyRechargeActivity branch because "0".equals(null) is false.
     */
    private String open_recharge;

    /**
     * Every header control reports to this activity's onClick. The avatar and the name layout
     * share one branch there, matched by id.
     */
    @Override
    public void initListener() {
        mRightTextView.setOnClickListener(this);
        mGetMoreBigCastMoneyView.setOnClickListener(this);
        mHeadView.setOnClickListener(this);
        mNameLayout.setOnClickListener(this);

        findViewById(R.id.my_collection_parent).setOnClickListener(this);
        findViewById(R.id.my_history_parent).setOnClickListener(this);
        mRegisterButton.setOnClickListener(this);
        mLoginButton.setOnClickListener(this);
    }

    /**
     * The work is posted with runOnUiThread, so this may be called from any thread. If the screen
     * is paused nothing happens; otherwise the items are refreshed, the logged-in header is drawn
     * and the red dot is updated, in that order.
     */
    @Override
    public void login() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mHasComingBack) {
                    return;
                }
                mPresenter.refreshItems();
                showLoginUI();
                mPresenter.updateRedDot();
            }
        });

    }

    /**
     * The write-note shortcut is hidden before the pause check, so it is hidden even while paused.
     * The item refresh and the logged-out header are skipped while paused.
     */
    @Override
    public void unLogin() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRightTextView.setVisibility(View.GONE);
                if (mHasComingBack) {
                    return;
                }
                mPresenter.refreshItems();
                showUnLoginUI();
            }
        });

    }

    /**
     * Switches the layouts to the logged-in state first, then fills the views from a single
     * UserManager map of user fields.
     */
    final void showLoginUI() {

        mUserActionLayout.setVisibility(View.VISIBLE);
        mNameLayout.setVisibility(View.VISIBLE);
        mUnLoginNameLayout.setVisibility(View.GONE);
        String userImg;
        Map<String, String> userInfo = UserManager.getInstance().getUserInfo(this, "userIco", "userFlag", "userName", "collectNoteNum", "coin", "vip", "vipExpiryDate", "collectReportNum");
        // An empty map returns here after the logged-in layouts were already made visible, so the
        // avatar, name, VIP and coin views keep whatever they showed before.
        if (userInfo.isEmpty()) {//未登录
            return;
        }
        userImg = userInfo.get("userIco");
        ImageLoader.getInstance(this).displayImage(this, userImg, mHeadView, R.drawable.default_person_avatar);
        // Only the exact string "1" counts as VIP, so a missing vip value takes the plain branch.
        // VIP gets a 3dp gold border and the laurel; otherwise the border is width 0 and fully
        // transparent. The VIP brand is hidden in both branches.
        if ("1".equals(userInfo.get("vip"))) {
            mHeadView.setBorderWidth(DensityUtil.dip2px(this, 3));
            mHeadView.setBorderColor(Color.parseColor("#c0a74f"));
            mLaurel.setVisibility(View.VISIBLE);
            mVipBrand.setVisibility(View.GONE);
        } else {
            mHeadView.setBorderWidth(DensityUtil.dip2px(this, 0));
            mHeadView.setBorderColor(Color.parseColor("#00000000"));
            mLaurel.setVisibility(View.GONE);
            mVipBrand.setVisibility(View.GONE);
        }
        if ("1".equals(userInfo.get("vip"))) {
            mVipTime.setVisibility(View.VISIBLE);
            // The expiry is parsed as a long timestamp and formatted as yyyy-MM-dd. An empty value
            // leaves the previous date text, and a non-numeric value makes Long.parseLong throw
            // NumberFormatException.
            String time = userInfo.get("vipExpiryDate");
            if (!StringUtil2.isEmpty(time)) {
                mVipTime.setText("VIP有效期至" + DateUtil.format(Long.parseLong(time), "yyyy-MM-dd"));
            }
        } else {
            mVipTime.setVisibility(View.GONE);
        }

        // Defaults to true when userFlag is absent. When userFlag is present, only "0" keeps it
        // true. True shows the coin button and hides write-note; any other flag shows write-note
        // instead.
        boolean isInvestLeader = true;
        if (userInfo.containsKey("userFlag")) {
            isInvestLeader = "0".equals(userInfo.get("userFlag"));
        }
        mTitleTextView.setVisibility(View.GONE);
        // Hides the title and the second child of its parent. The parent is cast to ViewGroup and
        // getChildAt(1) is used directly, so the parent needs at least two children.
        View parent = (View) mTitleTextView.getParent();
        ((ViewGroup) parent).getChildAt(1).setVisibility(View.GONE);
        mUserRechargetLayout.setVisibility(View.VISIBLE);
        if (isInvestLeader) {
            mGetMoreBigCastMoneyView.setVisibility(View.VISIBLE);

            mRightTextView.setVisibility(View.GONE);

        } else {
            mGetMoreBigCastMoneyView.setVisibility(View.GONE);
            mRightTextView.setVisibility(View.VISIBLE);
            mRightTextView.setText("写笔记");

        }

        // A name longer than 16 chars is cut to its first 16; for example, a 20-char name shows
        // chars 0 to 15. A null name leaves the previous text in place.
        String nickName = userInfo.get("userName");
        String display_name;
        if (nickName != null) {
            display_name = nickName.length() > 16 ? nickName.substring(0, 16) : nickName;
            mNameTextView.setText(display_name);
        }


        // A missing or empty balance is shown as "0", so the label reads 大咖币余额:0.
        String coin = userInfo.get("coin");
        coin = StringUtil2.isEmpty(coin) ? "0" : coin;
        mBigCastCoinView.setText("大咖币余额:" + coin);
    }

    /**
     * Resets the header to the logged-out state: the action, coin and name layouts are hidden, the
     * login/register layout is shown, the default avatar is set, and the VIP border, laurel, brand
     * and date are cleared.
     */
    final void showUnLoginUI() {
        mUserActionLayout.setVisibility(View.GONE);
        mUserRechargetLayout.setVisibility(View.GONE);
        mHeadView.setImageResource(R.color.transparent);
        mHeadView.setImageResource(R.drawable.default_person_avatar);
        mNameLayout.setVisibility(View.GONE);
        mUnLoginNameLayout.setVisibility(View.VISIBLE);
        mHeadView.setBorderWidth(DensityUtil.dip2px(this, 0));
        mHeadView.setBorderColor(Color.parseColor("#00000000"));
        mLaurel.setVisibility(View.GONE);
        mVipBrand.setVisibility(View.GONE);
        mVipTime.setVisibility(View.GONE);
    }

    /**
     * The pause flag is cleared before syncLoginState, so that login or unLogin callbacks arriving
     * from then on are applied.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mHasComingBack = false;
        mPresenter.syncLoginState();
    }

    /**
     * The flag is set before presenter.onDestroy is called. That call runs on every pause, not
     * only on destruction, and onResume resumes work through syncLoginState.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mHasComingBack = true;
        mPresenter.onDestroy();
    }

    /**
     * Unregisters the receiver registered in onCreate. System.gc only requests a collection from
     * the VM.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unregisterFinishReceiver();
        System.gc();
    }

    /**
     * Scans the direct children in order, compares each tag with equals and returns the first
     * match. It returns null when the container is not built, when the tag is null or when nothing
     * matches. Dividers and spacers carry no tag, so they never match.
     */
    @Override
    public View findItemByTag(String tag) {
        if (mActionItemGroup == null || tag == null)
            return null;
        for (int i = 0; i < mActionItemGroup.getChildCount(); i++) {
            View view = mActionItemGroup.getChildAt(i);
            if (tag.equals(view.getTag()))
                return view;
        }
        return null;
    }

    /**
     * Searches the whole decor view for the row tagged "activity_area" that createItem built. If
     * that row does not exist yet, it returns without updating mLastActive. Otherwise the title is
     * formatted into the activity_area string, kept, and shown as HTML.
     */
    @Override
    public void showLastActive(String title) {
        ViewGroup parent = (ViewGroup) getWindow().getDecorView();
        if (parent == null)
            return;
        CustomLineLayout layout = (CustomLineLayout) parent.findViewWithTag("activity_area");
        if (layout == null)
            return;
        String desc = String.format(getResources().getString(R.string.activity_area), title);
        // Kept so that createItem can restore this text through prepareDescription when the rows
        // are rebuilt with a null description.
        mLastActive = desc;
        layout.getDescriptionView().setText(Html.fromHtml(desc));
    }

    /**
     * Both calls act on the same container. removeAllViews detaches every row and divider, so the
     * next create* calls rebuild the list from empty.
     */
    @Override
    public void clearActionViewContainer() {
        StringUtil.clearViews(mActionItemGroup);
        mActionItemGroup.removeAllViews();
    }

    /**
     * Only for the "activity_area" tag with a null description, the saved last-active text is
     * returned as HTML. For example, after showLastActive stored a title, a rebuild that passes
     * null keeps showing it. Any other tag or a non-null description passes through unchanged.
     */
    private CharSequence prepareDescription(CharSequence description, String tag) {
        if ("activity_area".equals(tag) && description == null && mLastActive != null) {
            return Html.fromHtml(mLastActive);
        }
        return description;
    }

    /**
     * Appends one row at setting_item height with a fixed image size. A null description selects
     * the three-argument setViews overload. A positive isRedpacket marks the title with a red dot;
     * zero or a negative value clears the compound drawables.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void createItem(int resId, String title, CharSequence description,
                           String tag, int isRedpacket) {
        CustomLineLayout layout = new CustomLineLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.setting_item)));
        layout.setImageSize(getResources().getDimensionPixelSize(R.dimen.me_item_img_w));
        description = prepareDescription(description, tag);
        if (description == null)
            layout.setViews(getResources().getDrawable(resId), title, null);
        else
            layout.setViews(getResources().getDrawable(resId), title, description, null);
        mActionItemGroup.addView(layout);
        // This tag is what onClick forwards to the presenter and what findItemByTag and
        // showLastActive look up. A null tag makes onClick ignore the row.
        layout.setTag(tag);
        layout.setOnClickListener(this);

        TextView tv = layout.getTitleView();
        if (isRedpacket > 0) {
            Drawable d = this.getResources().getDrawable(R.drawable.circle_red);
            // setCompoundDrawables uses the drawable's own bounds, so they must be set. These are
            // 20x20 raw pixels, not dp.
            d.setBounds(0, 0, 20, 20);
            tv.setCompoundDrawables(null, null, d, null);
        } else {
            tv.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Appends a full-width divider of me_divider_h height with no tag and no click listener.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void createFullDivider() {
        TextView divider = new TextView(getApplicationContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.me_divider_h));
        divider.setLayoutParams(params);
        divider.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.app_common_list_divider));
        mActionItemGroup.addView(divider);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void createMiddleDivider() {
        // Same height as the full divider, but the left margin equals the setting_item dimension,
        // so the line starts indented. LinearLayout params are used so the margin applies inside
        // the LinearLayout container.
        View divider = new View(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.me_divider_h));
        params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.setting_item);
        divider.setLayoutParams(params);
        divider.setBackgroundDrawable(getResources().getDrawable(R.color.account_online_grey_white));
        mActionItemGroup.addView(divider);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void createMargin() {
        // Appends a spacer of margin_6dp height in the grey background color to separate groups of
        // rows.
        View divider = new View(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.margin_6dp));
        divider.setLayoutParams(params);
        divider.setBackgroundDrawable(getResources().getDrawable(R.color.account_online_grey_white));
        mActionItemGroup.addView(divider);
    }

    @Override
    public void createEmptyView() {
        // Appends a spacer of share_change_font_bottom height in the common background color.
        View tempView = new View(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.share_change_font_bottom));
        tempView.setLayoutParams(params);
        tempView.setBackgroundColor(getResources().getColor(R.color.common_background));
        mActionItemGroup.addView(tempView);
    }

    @Override
    public void openMyInformation() {
        startActivity(new Intent(this, MyInformationActivity.class));
    }

    @Override
    public void openSecuritiesBusiness() {
        startActivity(new Intent(SettingActivity.this,
                MyBrokerActivity.class));
    }

    @Override
    public void aboutUsOpen() {
        startActivity(new Intent(SettingActivity.this,
                AboutUsActivity.class));
    }

    @Override
    public void settingOpen() {
        startActivity(new Intent(SettingActivity.this,
                SubSettingAct.class));
    }

    /**
     * Acts only when no user is logged in: it opens the login screen with the invite-gift action
     * as an extra. When a user is logged in, nothing happens.
     */
    @Override
    public void openInviteGift() {
        if (!UserManager.getInstance().isLogin(SettingActivity.this)) {
            Intent intent = new Intent(SettingActivity.this,
                    LoginTypeActivity.class);
            intent.putExtra("action", "dkwg://invite_gift");
            startActivity(intent);
        }
    }

    /**
     * Passes a relative route with launchUrl false, where howToUseApp passes a URL built by
     * ApiUrlBuilder.
     */
    @Override
    public void openBigCast() {
        Intent intent = new Intent(SettingActivity.this, WebAppActivity.class);
        intent.putExtra("url", "/#/my_index");
        intent.putExtra("launchUrl", false);
        startActivity(intent);
    }

    @Override
    public void finishSelf() {
        finish();
    }

    /**
     * Starts the screen first, then logs the event under this class's simple name.
     */
    @Override
    public void openMySpent() {
        startActivity(new Intent(this, MySpentActivity.class));
        StatisticsUtil.onEvent("selfCenter_income_outCome_record", 0, SettingActivity.class.getSimpleName(), null);
    }

    @Override
    public void openMyMessageCenter() {
        startActivity(new Intent(this, MessageActivity.class));
        StatisticsUtil.onEvent("selfCenter_myMessages", 0, SettingActivity.class.getSimpleName(), null);
    }

    @Override
    public void openVipZone() {
        startActivity(new Intent(SettingActivity.this, MonthCardCenterActivity.class));
    }

    /**
     * 编辑密码。
     */
    @Override
    public void editPassword() {
        Intent intent = new Intent(this, CheckMobileActivity.class);
        intent.putExtra("forget_pwd", "forget_pwd");
        startActivity(intent);
    }

    /**
     * The page URL is built through ApiUrlBuilder and passed to the web screen along with a title.
     */
    @Override
    public void howToUseApp() {
        Intent intent = new Intent(SettingActivity.this, WebAppActivity.class);
        intent.putExtra("url", ApiUrlBuilder.getInstance().build("/api/stock/info/page.htm?name=sysc"));
        intent.putExtra("title", "使用手册");
        startActivity(intent);
    }

    @Override
    public void openVipTask() {

    }

    /**
     * Opens the invite-code screen, then logs the share event.
     */
    @Override
    public void shareAppDownloadLink() {
        Intent share = new Intent(this, InvitCodeActivity.class);
        startActivity(share);

        StatisticsUtil.onEvent("selfCenter_gotoShare", 0, SettingActivity.class.getSimpleName(), null);
    }

    @Override
    public void userMsgRegister() {
        Intent intent = new Intent(this, UserMessageRegisterActivity.class);
        startActivity(intent);
    }

    @Override
    public void riskEvaluat() {
        Intent intent = new Intent(this, EvaluateWebActivity.class);
        startActivity(intent);
    }

    /**
     * The presenter is created in onCreate, so the argument passed here is not stored.
     */
    @Override
    public void setPresenter(SettingContract.SettingPresenterContract presenter) {
    }

    private void toMyAttention() {
        startActivity(new Intent(this, MyAttentionActivity.class));
        StatisticsUtil.onEvent("selfCenter_myFocused", 0, SettingActivity.class.getSimpleName(), null);
    }

    private void toMyHistory() {
        startActivity(new Intent(this, MyFootHistoryActivity.class));
        StatisticsUtil.onEvent("selfCenter_myTrack", 0, SettingActivity.class.getSimpleName(), null);
    }

    private void toMyCollection() {
        startActivity(new Intent(this, MyCollectionActivity.class));
        StatisticsUtil.onEvent("selfCenter_myCollection", 0, SettingActivity.class.getSimpleName(), null);
    }

    @Override
    public void toActivityArea() {
        startActivity(new Intent(this, ActiveCenterActivity.class));
    }

    @Override
    public void openAccountSafe() {
        startActivity(new Intent(this, ActionBindPhoneActivity.class));
    }

    private void toCoupon() {
        startActivity(new Intent(this, CouponActivity.class));
    }

    /**
     * Same target as toRegister; the two differ only in the type extra, 1 here and 2 there.
     */
    private void toLogin() {
        Intent intent = new Intent(this, LoginTypeActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    private void toRegister() {
        Intent intent = new Intent(this, LoginTypeActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    /**
     * "0" opens the web page and logs selfCenter_getCoin. "1", any other value or null opens
     * ReadyRechargeActivity.
     */
    private void toRecharge() {
        if ("0".equals(open_recharge)) {
            Intent intent = new Intent(this, WebAppActivity.class);
            intent.putExtra("url", ApiUrlBuilder.getInstance().build("/api/stock/info/pagehtm.htm?name=nxng"));
            startActivity(intent);
            StatisticsUtil.onEvent("selfCenter_getCoin", 0, SettingActivity.class.getSimpleName(), null);
        } else {
            startActivity(new Intent(SettingActivity.this, ReadyRechargeActivity.class));
        }
    }

    /**
     * Checks run in order: identity for the write-note, login and register views, then ids for the
     * header areas, then the tag for anything else, which covers the rows from createItem.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (v == mRightTextView) {
            startActivity(new Intent(this, WriteNoteActivity.class));
        } else if (v == mLoginButton) {
            toLogin();
        } else if (v == mRegisterButton) {
            toRegister();
        } else if (i == R.id.head_view || i == R.id.name_layout) {
            // When logged in, the avatar and name open the profile; otherwise they open the login
            // screen.
            if (UserManager.getInstance().isLogin(getApplicationContext())) {
                openMyInformation();
            } else {
                toLogin();
            }
        } else if (i == R.id.more) {
            toRecharge();
        } else if (i == R.id.my_history_parent) {
            toMyHistory();
        } else if (i == R.id.my_collection_parent) {
            toMyCollection();
        }  else {
            // The tag is cast to String, and a null tag is ignored. Dividers and spacers never get
            // here because they have no listener.
            String itemTag = (String) v.getTag();
            if (itemTag == null) {
                return;
            }
            mPresenter.onItemClick(itemTag);
        }
    }

}
