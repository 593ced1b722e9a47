/*
 * Runs the user-center screen: a header that switches between logged-in and logged-out states,
 * plus a scrolling list of rows appended at runtime into mActionItemGroup. Rows, dividers and
 * spacers are added through the createItem/createXxx view callbacks in the order they are called,
 * and the tag on each row routes its clicks back to mPresenter.setTitle. The login and unLogin
 * callbacks post to the UI thread and fill the header from UserManager's cached user fields, but
 * only while mHasComingBack is false, that is, between onResume and onPause. A receiver for a push
 * action adds a red dot to the message-center view that mPresenter returns.
 */
package com.jalvotec.dkwg.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.EvaluateWebActivity;
import com.jalvotec.dkwg.activity.InvitCodeActivity;
import com.jalvotec.dkwg.activity.MessageActivity;
import com.jalvotec.dkwg.activity.MyFocusActivity;
import com.jalvotec.dkwg.activity.ShowQualityActivity;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.activity.coupon.CouponActivity;
import com.jalvotec.dkwg.activity.coupon.MonthCardCenterActivity;
import com.jalvotec.dkwg.activity.note.WriteNoteActivity;
import com.jalvotec.dkwg.activity.product.ProductContractReadyActivity;
import com.jalvotec.dkwg.activity.setting.activityarea.ActiveCenterActivity;
import com.jalvotec.dkwg.activity.user.ActionBindPhoneActivity;
import com.jalvotec.dkwg.activity.user.CheckMobileActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.http.UrlPrefixStore;
import com.jalvotec.dkwg.mvp.setting.SettingContract2;
import com.jalvotec.dkwg.mvp.setting.SettingPresenter;
import com.jalvotec.dkwg.util.AnalyticsUtils;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.util.GuideHelper;
import com.jalvotec.dkwg.util.Preconditions;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.CircleImgView;
import com.app.view.CustomLineLayout;

import java.util.Map;

/**
 * Implements the view side of SettingContract2: header rendering, row building, and navigation to
 * other screens; every click listener set here is this object, so onClick is the single dispatch
 * point.
 */
public class SettingActivity extends BaseActivity implements SettingContract2.SettingView, View.OnClickListener {
	TextView mRightTextView;
	SettingPresenter mPresenter;
	/**
	 * Holds only the rows added at runtime; clearActionViewContainer empties it and findItemByTag
	 * scans its direct children.
	 */
	private LinearLayout mActionItemGroup = null;
	/**
	 * The formatted HTML subtitle of the "activity_area" row, cached so prepareDescription can
	 * reuse it when that row is rebuilt without a description.
	 */
	private String mLastActive;
	private CircleImgView mHeadView;
    private View mLaurel;
    private View mVipBrand;
    private TextView mVipTime;
	private TextView mNameTextView;
	private TextView mTitleTextView;
	private TextView mDescriptionView;
	private TextView mGetMoreBigCastMoneyView;
	private TextView mBigCastCoinView;
	private TextView mRegisterButton;
	private TextView mLoginButton;
	private TextView mMyHistoryView;
	private View mNameLayout;
	private View mUnLoginNameLayout;
	private View mUserActionLayout;
	private View mUserRechargetLayout;
	private TextView mAttentionNum;
	private TextView mCollectionNum;
	/**
	 * Config flag read once in initViews: "0" labels the button 领取 and opens a web page, "1"
	 * labels it 充值; in toRecharge any value other than "0" opens ReadyRechargeActivity.
	 */
	private String open_recharge;
	private ImageView mServiceCenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		// Broadcasts are delivered on the main thread, which is busy until onCreate returns, so
		// mPresenter is always assigned before onReceive can use it.
		addPushReceiver();
        mPresenter = new SettingPresenter(this);
        mPresenter.attachView(this);
        mPresenter.onResume();
		mPresenter.loadMessages();
		GuideHelper.showUserCenterGuide(this);
	}

	private void addPushReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		// Must match the action string checked in onReceive; the receiver is unregistered in
		// onDestroy.
		intentFilter.addAction("com.jalvotec.dkwg.PUSH_ACTION");
		registerReceiver(mBroadcastReceiver, intentFilter);
	}


	@Override
	public void initViews() {
		 setAppCommonTitle("个人中心");//用户中心
		 ImageView cover = findViewById(R.id.cover);
	    	cover.setImageResource(R.drawable.setting_bg_svg1);
		 mAttentionNum = findViewById(R.id.tv_attention_num);
		 mCollectionNum = findViewById(R.id.tv_collection_num);
		 mRightTextView = findViewById(R.id.right_text);
		 mActionItemGroup = findViewById(R.id.product_container);
		 mHeadView = findViewById(R.id.head_view);
         mLaurel = findViewById(R.id.laurel);
         mVipBrand = findViewById(R.id.vip_brand);
         mVipTime = findViewById(R.id.vip_time);
		 mNameTextView = findViewById(R.id.name);
		 mTitleTextView = findViewById(R.id.title);
		 mDescriptionView = findViewById(R.id.description);
		 mGetMoreBigCastMoneyView = findViewById(R.id.tv_recharge);
		 mMyHistoryView = findViewById(R.id.my_history);
		 mBigCastCoinView = findViewById(R.id.bigcast);
		 mNameLayout = findViewById(R.id.name_layout);
		 mUnLoginNameLayout = findViewById(R.id.unlogin_layout);
		 mUserActionLayout = findViewById(R.id.user_action);
		 mUserRechargetLayout = findViewById(R.id.user_coin);
		 mRegisterButton = findViewById(R.id.register);
		 mLoginButton = findViewById(R.id.login);

		 // A missing key defaults to "0". A value that is neither "0" nor "1" leaves the button's
		 // layout text unchanged.
		 open_recharge = CacheUtils.getConfigString(this, "openRecharge", "0");
		 if("0".equals(open_recharge)){
			 mGetMoreBigCastMoneyView.setText("领取");
		 }else if("1".equals(open_recharge)){
			 mGetMoreBigCastMoneyView.setText("充值");
		 }

		// The title bar's right image is reused as the service-center button; onClick identifies
		// it by reference, not by id.
		mServiceCenter = findViewById(R.id.right_image);
		mServiceCenter.setImageResource(R.drawable.service_center_icon);
		mServiceCenter.setVisibility(View.VISIBLE);
		mServiceCenter.setOnClickListener(this);

	}

	/**
	 * 设置监听事件
	 */
	@Override
	public void initListener() {
		// Each listener is this activity, so onClick tells the views apart by reference or id; the
		// list rows get their listener later, in createItem.
		mRightTextView.setOnClickListener(this);
		mGetMoreBigCastMoneyView.setOnClickListener(this);
		mHeadView.setOnClickListener(this);
		mNameLayout.setOnClickListener(this);
		findViewById(R.id.my_collection_parent).setOnClickListener(this);
		findViewById(R.id.my_history_parent).setOnClickListener(this);
		mRegisterButton.setOnClickListener(this);
		mLoginButton.setOnClickListener(this);
	}

	@Override
	public void setPresenter(SettingContract2.SettingPresenter2 presenter) {
	}

	/**
	 * True from onPause until the next onResume; queued login/unLogin runnables check it so they
	 * do not rebuild the header while the screen is in the background.
	 */
	boolean mHasComingBack = false;
	@Override
	public void login() {
		// runOnUiThread runs the block at once if already on the main thread and otherwise posts
		// it, so callers may invoke login from any thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//如果已经返回了，就不再显示其它UI。
				if( mHasComingBack ){
					return ;
				}
				mPresenter.start();
				showLoginUI();
                mPresenter.onSwitchChanged();
			}
		});
	}

	@Override
	public void unLogin(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			    // Runs before the mHasComingBack check, so the write-note button is hidden even
			    // when the rest of the logged-out UI update is skipped.
			    mRightTextView.setVisibility(View.GONE);
				//如果已经返回了，就不再显示其它UI。
				if( mHasComingBack ){
					return ;
				}
				mPresenter.start();
				showUnLoginUI();
			}
		});
	}

	/**
	 * Makes the logged-in layouts visible before reading the cache; if UserManager returns an
	 * empty map it stops there, leaving the earlier name, avatar and counts on screen.
	 */
	final void showLoginUI(){
		mUserActionLayout.setVisibility(View.VISIBLE);
		mNameLayout.setVisibility(View.VISIBLE);

		mUnLoginNameLayout.setVisibility(View.GONE);
		Map<String,String> map =  UserManager.getInstance().getUserInfo(this,"userIco","userFlag","userName","collectNoteNum", "coin","vip","vipExpiryDate","collectReportNum","noticeNum","collectQuestionNum");
		if(map.isEmpty()){
			return;
		}
		String userHeadImg = map.get("userIco");
		ImageLoader.with(this).load(this, userHeadImg, mHeadView, R.drawable.default_person_avatar);
        // Only the exact string "1" counts as VIP: it gets a 3dp gold border and the laurel. Null
        // or any other value clears the border to width 0 and fully transparent.
        if ("1".equals(map.get("vip"))){
            //vip用户头像，大的金色圆圈环绕
            mHeadView.setBorderWidth(DensityUtil.dipToPx(this, 3.0F));
            mHeadView.setBorderColor(Color.parseColor("#c0a74f"));
            mLaurel.setVisibility(View.VISIBLE);
            mVipBrand.setVisibility(View.GONE);
        } else {
            //移除大金圈
            mHeadView.setBorderWidth(DensityUtil.dipToPx(this, 0.0F));
            mHeadView.setBorderColor(Color.parseColor("#00000000"));
            mLaurel.setVisibility(View.GONE);
            mVipBrand.setVisibility(View.GONE);
        }
        if ("1".equals(map.get("vip"))) {
            mVipTime.setVisibility(View.VISIBLE);
            String vipExpiryDate = map.get("vipExpiryDate");
            // vipExpiryDate is read as epoch milliseconds and shown as yyyy-MM-dd; a non-numeric
            // value makes Long.parseLong throw.
            if (!CommonUtil.isNullOrEmpty(vipExpiryDate)) {
                mVipTime.setText("VIP有效期至" + DateUtils.formatMillis(Long.parseLong(vipExpiryDate), "yyyy-MM-dd"));
            }
        } else {
            mVipTime.setVisibility(View.GONE);
        }

		if (map.containsKey("userFlag")) {
			String flag = map.get("userFlag");
			if ("0".equals(flag)) {
			}
		}
		// The title and the parent's second child are both hidden; this relies on the layout
		// placing that sibling at index 1.
		mTitleTextView.setVisibility(View.GONE);
		((ViewGroup)mTitleTextView.getParent()).getChildAt(1).setVisibility(View.GONE);
		//余额布局
		mUserRechargetLayout.setVisibility(View.VISIBLE);

		String userName = map.get("userName");
		if(userName != null){
			// Names longer than 16 characters are cut, so a 20-character name shows its first 16;
			// the count is in UTF-16 units, so a character made of two units can be split.
			if(userName.length() > 16){
				userName = userName.substring(0,16);
			}
			mNameTextView.setText(userName);
		}
		String coin = map.get("coin");
		// A null or empty balance shows as "牛币余额:0".
		if(CommonUtil.isNullOrEmpty(coin)){
			coin = "0";
		}
		mBigCastCoinView.setText("牛币余额:" + coin);//我的牛币
		String noticeNum = map.get("noticeNum");
		// Both "0" and a missing count leave the badge blank, because setText(null) shows empty
		// text; "3" shows 3.
		mAttentionNum.setText(TextUtils.equals("0", noticeNum) ? "" : noticeNum);
		String collectQuestionNum = map.get("collectQuestionNum");
		String collectNoteNum = map.get("collectNoteNum");
		String collectReportNum = map.get("collectReportNum");
		// Sums the question, note and report collection counts, each treated as 0 when null or
		// empty; for example "2", "" and "5" give 7. A non-numeric count makes parseInt throw.
		int collectNum = (CommonUtil.isNullOrEmpty(collectQuestionNum) ? 0 : Integer.parseInt(collectQuestionNum))
				+ (CommonUtil.isNullOrEmpty(collectNoteNum) ? 0 : Integer.parseInt(collectNoteNum))
				+ (CommonUtil.isNullOrEmpty(collectReportNum) ? 0 : Integer.parseInt(collectReportNum));
		// A total of zero leaves the view's current text as it is rather than clearing it.
		if (collectNum != 0) {
			mCollectionNum.setText("" + collectNum);
		}
	}

	/**
	 * Restores the logged-out header: action and coin layouts hidden, default avatar, and the VIP
	 * border, laurel, brand and expiry text removed.
	 */
	final void showUnLoginUI(){
		mUserActionLayout.setVisibility(View.GONE);
		mUserRechargetLayout.setVisibility(View.GONE);
		mHeadView.setImageResource(R.color.transparent);
		mHeadView.setImageResource(R.drawable.default_person_avatar);
		mNameLayout.setVisibility(View.GONE);
		mUnLoginNameLayout.setVisibility(View.VISIBLE);

		//移除大金圈
		mHeadView.setBorderWidth(DensityUtil.dipToPx(this, 0.0F));
		mHeadView.setBorderColor(Color.parseColor("#00000000"));
        mLaurel.setVisibility(View.GONE);
        mVipBrand.setVisibility(View.GONE);
        mVipTime.setVisibility(View.GONE);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Lets login/unLogin runnables update the header again once the screen is visible.
		mHasComingBack = false;
		mPresenter.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// From here until the next onResume, queued header updates return early.
		mHasComingBack = true;
        mPresenter.onLogout();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPresenter.onCreate();
		// Pairs with addPushReceiver in onCreate; unregisterReceiver throws if the receiver is not
		// registered.
		unregisterReceiver(mBroadcastReceiver);
		System.gc();
	}

	@Override
	public View findItemByTag(String tag) {
		if (mActionItemGroup == null || tag == null) {
			return null;
		}
		for (int i = 0; i < mActionItemGroup.getChildCount(); ++i) {
			View view = mActionItemGroup.getChildAt(i);
			if (tag.equals(view.getTag())) {
				return view;
			}
		}
		return null;
	}


	@Override
	public void showLastActive(String lastActive) {
        // Searches the whole window for the row by tag. mLastActive is only updated when that row
        // is found, so a call made before the row exists stores nothing for rows built later.
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            CustomLineLayout item = decorView.findViewWithTag("activity_area");
            if (item != null) {
                final String fomrat = getResources().getString(R.string.activity_area);
                // The string resource serves as a format pattern, and the result is parsed as HTML
                // before it is shown.
                mLastActive = String.format(fomrat, lastActive);
                item.getSubtitleView().setText(Html.fromHtml(mLastActive));
		    }
		}
	}


	@Override
	public void clearActionViewContainer(){
		Preconditions.checkNotNull(mActionItemGroup);
		mActionItemGroup.removeAllViews();
	}


	 /**
	  * Fills in the cached active-area subtitle only when the tag is "activity_area", no
	  * description was supplied and showLastActive has stored one; any other input comes back
	  * unchanged.
	  */
	 private CharSequence prepareDescription(CharSequence description, String tag) {
		 if ("activity_area".equals(tag) && description == null) {
			 if (mLastActive != null) {
				 description = Html.fromHtml(mLastActive);
			 }
		 }
		 return description;
	 }



	@Override
	public void createItem(int iconResID, String title, CharSequence description, String tag, int credit){
	    CustomLineLayout item = new CustomLineLayout(this);
	    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.setting_item));
	    item.setLayoutParams(params);
		int size = getResources().getDimensionPixelSize(R.dimen.me_item_img_w);
		item.setImageSize(size);
		description = prepareDescription(description, tag);
	    // A null description selects the three-argument setViews, so the row is built without a
	    // subtitle.
	    if (description == null) {
			item.setViews(getResources().getDrawable(iconResID), title,null);
		} else {
	    	item.setViews(getResources().getDrawable(iconResID), title, description, null);
		}
	    mActionItemGroup.addView(item);
	    // The tag is what onClick's fallback branch forwards to the presenter and what
	    // findItemByTag and showLastActive search for.
	    item.setTag(tag);
	    item.setOnClickListener(this);
	    TextView itemTextView = item.getTitleView();
		// A positive credit puts a red dot, bounded to 20×20 px, to the right of the title; zero
		// or a negative value clears any compound drawable.
		if (credit > 0) {
            Drawable drawableRight = getResources().getDrawable(R.drawable.circle_red);
            drawableRight.setBounds(0, 0, 20, 20);
            itemTextView.setCompoundDrawables(null, null, drawableRight, null);
        } else {
            itemTextView.setCompoundDrawables(null, null, null, null);
        }
	}

	@Override
	public void createFullDivider() {
	    // Full-width divider whose height is the me_divider_h dimension.
	    TextView textView = new TextView(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.me_divider_h));
		textView.setLayoutParams(params);
		textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.app_common_list_divider));
		mActionItemGroup.addView(textView);
	}

    @Override
    public void createMiddleDivider() {
        // Same height as the full divider, but its left margin is the setting_item dimension, so
        // it starts indented from the left edge.
        View middleView = new View(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.me_divider_h));
        params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.setting_item);
        middleView.setLayoutParams(params);
        middleView.setBackgroundDrawable(getResources().getDrawable(R.color.account_online_grey_white));
        mActionItemGroup.addView(middleView);
    }

	@Override
	public void createMargin() {
		// Gap row of margin_6dp height in the same grey as the middle divider.
		View marginView = new View(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelOffset(R.dimen.margin_6dp));
		marginView.setLayoutParams(params);
		marginView.setBackgroundDrawable(getResources().getDrawable(R.color.account_online_grey_white));
		mActionItemGroup.addView(marginView);
	}

	@Override
	public void createEmptyView() {
		// Bottom spacer of setting_bottom_margin height in the common background colour.
		View emptyView = new View(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelOffset(R.dimen.setting_bottom_margin));
		emptyView.setLayoutParams(params);
		emptyView.setBackgroundColor(getResources().getColor(R.color.common_background));
		mActionItemGroup.addView(emptyView);
	}

	@Override
	public void openMyInformation() {
		Intent intent = new Intent(this, MyInformationActivity.class);
		startActivity(intent);
	}
	@Override
	public void openSecuritiesBusiness() {
		startActivity(new Intent(this, MyBrokerActivity.class));
	}
	@Override
	public void aboutUsOpen() {
		Intent aboutUs = new Intent(this, AboutUsActivity.class);
		startActivity(aboutUs);

	}
	@Override
	public void settingOpen(){
		startActivity(new Intent(this, SubSettingAct.class));
	}

	@Override
	public void openInviteGift() {
		// When no user is logged in, opens login with the invite-gift link in the "action" extra.
		if(!UserManager.getInstance().isLogin(this)){
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("action", "dkwg://invite_gift");
			startActivity(intent);
		}
	}

	@Override
	public void openVipTask() {

	}

    @Override
	public void openBigCast() {
		Intent intent = new Intent(this, WebAppActivity.class);
		// Passes a relative path and launchUrl=false to WebAppActivity, unlike the help page,
		// whose URL is resolved through UrlPrefixStore.
		intent.putExtra("url", "/#/my_index");
		intent.putExtra("launchUrl", false);
		startActivity(intent);
	}

	@Override
	public void finishSelf() {
		finish();
	}

	@Override
	public void openSign() {
		Intent intent = new Intent(this, ProductContractReadyActivity.class);
		startActivity(intent);
	}

	@Override
	public void openMySpent() {
		Intent intent = new Intent(this, MySpentActivity.class);
		startActivity(intent);
		AnalyticsUtils.sendCustomEvent("selfCenter_income_outCome_record", 0L, SettingActivity.class.getSimpleName(), null);
	}

	@Override
	public void openMyMessageCenter() {
		Intent intent = new Intent(this, MessageActivity.class);
		startActivity(intent);
		AnalyticsUtils.sendCustomEvent("selfCenter_myMessages", 0L, SettingActivity.class.getSimpleName(), null);

	}

	@Override
	public void openVipZone() {
		Intent intent = new Intent(this, MonthCardCenterActivity.class);
		startActivity(intent);
	}

	@Override
	public void editPassword() {
		Intent intent = new Intent(this, CheckMobileActivity.class);
		intent.putExtra("forget_pwd", "forget_pwd");
		startActivity(intent);
	}

	@Override
	public void howToUseApp() {
		Intent intent = new Intent(this, WebAppActivity.class);
		// The path is resolved against the prefix held by UrlPrefixStore before it is passed as
		// the page URL.
		intent.putExtra("url", UrlPrefixStore.getInstance().resolve("/api/stock/info/page.htm?name=sysc"));
		intent.putExtra("title", "使用手册");
		startActivity(intent);
	}

	@Override
	public void shareAppDownloadLink() {
		Intent intent = new Intent(this, InvitCodeActivity.class);
		startActivity(intent);
		AnalyticsUtils.sendCustomEvent("selfCenter_gotoShare", 0L, SettingActivity.class.getSimpleName(), null);
	}

	@Override
	public void openQuality() {
		Intent intent = new Intent(this, ShowQualityActivity.class);
		startActivity(intent);
	}

	@Override
	public void userMsgRegister() {
		Intent intent = new Intent(this, UserMessageRegisterActivity.class);
		startActivity(intent);
	}

	@Override
	public void riskEvaluat() {
		//风险测评
		Intent intent = new Intent(this, EvaluateWebActivity.class);
		startActivity(intent);
	}

	private void toMyAttention() {
		Intent intent = new Intent(this, MyAttentionActivity.class);
		startActivity(intent);
		AnalyticsUtils.sendCustomEvent("selfCenter_myFocused", 0L, SettingActivity.class.getSimpleName(), null);

	}

	private void toMyHistory() {
		Intent intent = new Intent(this, MyFocusActivity.class);
		startActivity(intent);
		AnalyticsUtils.sendCustomEvent("selfCenter_myTrack", 0L, SettingActivity.class.getSimpleName(), null);

	}

	private void toMyCollection() {
		Intent intent = new Intent(this, MyCollectionActivity.class);
		startActivity(intent);
		AnalyticsUtils.sendCustomEvent("selfCenter_myCollection", 0L, SettingActivity.class.getSimpleName(), null);
	}

	@Override
	public void toActivityArea() {
	    Intent intent = new Intent(this, ActiveCenterActivity.class);
	    startActivity(intent);
    }

	@Override
	public void openAccountSafe() {
		Intent intent = new Intent(this, ActionBindPhoneActivity.class);
		startActivity(intent);
	}

	private void toCoupon() {
		Intent intent = new Intent(this, CouponActivity.class);
		startActivity(intent);
	}


	private void toLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}

	private void toRegister() {
		Intent intent = new Intent(this, CheckMobileActivity.class);
		startActivity(intent);
	}

	private void toRecharge() {
		// The same flag that set the button label chooses the target: "0" opens the web page and
		// logs an analytics event, any other value opens the recharge screen.
		if("0".equals(open_recharge)){
			Intent intent = new Intent(this, WebAppActivity.class);
			intent.putExtra("url", UrlPrefixStore.getInstance().resolve("/api/stock/info/pagehtm.htm?name=nxng"));
			startActivity(intent);
			AnalyticsUtils.sendCustomEvent("selfCenter_getCoin", 0L, SettingActivity.class.getSimpleName(), null);

		}else{
			Intent i = new Intent(this,ReadyRechargeActivity.class);
			startActivity(i);
		}

	}


	@Override
	public void onClick(View view) {
		// Checks run in order: views matched by reference first, then by id, and finally the tag
		// fallback for rows built at runtime.
		int id = view.getId();
		if (view == mRightTextView) {
			startActivity(new Intent(this, WriteNoteActivity.class));
		} else if (mServiceCenter == view) {
			Intent intent = new Intent(this, WebAppActivity.class);
			intent.putExtra("url", "/product/contact.html");
			startActivity(intent);
		} else if (view == mLoginButton) {//登录
			toLogin();
		} else if (view == mRegisterButton) {//注册
			toRegister();
		} else if (id == R.id.head_view || id == R.id.name_layout) {
			// The avatar and the name area both open the profile screen when a user is logged in
			// and the login screen otherwise.
			if (UserManager.getInstance().isLogin(getApplicationContext())) {
				openMyInformation();
			}else{
				toLogin();
			}
		} else if (view == mGetMoreBigCastMoneyView) {
			toRecharge();
		} else if (id == R.id.my_history_parent) {
			// The my_history_parent block opens MyAttentionActivity through toMyAttention.
			toMyAttention();
		} else if(id == R.id.my_collection_parent){
			toMyCollection();
		} else {
			// Views with no tag do nothing here. Tags set by createItem are Strings; any other tag
			// type would make the cast throw.
			Object tagObj = view.getTag();
			if (tagObj != null) {
				String tag = (String) tagObj;
				mPresenter.setTitle(tag);
			}
		}
	}

    /**
     * On the push action, puts a 30×30 px red dot on the message-center title view; if the
     * presenter returns null, nothing changes.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "com.jalvotec.dkwg.PUSH_ACTION".equals(intent.getAction())) {
                TextView item = mPresenter.getMessageCenterView();
                if (item != null) {
                    Drawable drawableRight = getResources().getDrawable(R.drawable.circle_red);
                    drawableRight.setBounds(0, 0, 30, 30);
                    item.setCompoundDrawables(null, null, drawableRight, null);
                }
            }
        }
    };
}
