/*
 * Builds the settings menu as two item lists, one for logged-in and one for logged-out users, and
 * renders the list that matches the login flag through view calls that create items and dividers.
 * The flag is set only by onRefresh and loadSettings, and onDestroy picks between them from the
 * stored login state. Taps arrive as item tags in setTitle, which maps each known tag to one view
 * navigation. A broadcast receiver registered in onResume closes the screen when registration
 * finishes, and onCreate unregisters it.
 */
package com.jalvotec.dkwg.mvp.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.setting.SettingActivity;
import com.jalvotec.dkwg.entity.NewMsgInfo;
import com.jalvotec.pay.helper.UserHelper;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.Preconditions;
import com.jalvotec.dkwg.util.ResultDialogs;
import com.app.view.CustomLineLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SettingPresenter implements SettingContract2.SettingPresenter2 {
	/**
	 * Item tags that setTitle matches against the tapped row; only some of them appear in the
	 * lists built by buildItems.
	 */
	private static final String SIMULATED_STOCK_TAG = "simulated_stock";
	private static final String INVITE_GIFT_TAG = "invite_gift";
	private static final String SYSTEM_SETTING_TAG = "system_setting";
	private static final String MY_SPENT_TAG = "my_spent";
	private static final String USER_MSG_REGISTER_TAG = "user_msg_register";
	private static final String RISK_EVALUAT_TAG = "risk_evaluat";
	private static final String PROTOCAL_SIGN_TAG = "protocal_sign";
	private static final String QUALITY_TAG = "Quality";
	private static final String MY_INFORMATION_TAG = "my_information";
	private static final String MY_INFORMATION_CENTER_TAG = "my_information_center";
	private static final String TO_SHARE_APP_TAG = "to_share_app";
	private static final String USE_MESSAGE_TAG = "use_message";
	private static final String ABOUT_US_TAG = "about_us";
	private static final String VIP_ZONE_TAG = "vip_zone";
	private static final String EDIT_PASSWORD_TAG = "edit_password";
	private static final String VIP_TASK_TAG = "vip_task";
	private static final String ACCOUNT_SAFE_TAG = "account_safe";
	private static final String LOG_TAG = "SettingPresenter";
	private static final String BIG_CAST_TAG = "big_cast";
	public static final String ACTIVITY_AREA_TAG = "activity_area";
	SettingContract2.SettingView view;
	private FinishReceiver finishReceiver;
	/**
	 * Rebuilt on every buildItems call. Several item objects are shared by both lists, so divider
	 * flags set on them apply in both.
	 */
	private List<SettingItem> loggedInItems = null;
	private List<SettingItem> loggedOutItems = null;
	/**
	 * Picks the list that redrawItems renders; it becomes true only through onRefresh and false
	 * through loadSettings.
	 */
	private boolean loggedIn = false;
	/**
	 * -1 means no recorded state; otherwise it holds 1 or 0, the login flag of the last render.
	 */
	private int lastLoginState = -1;
	Context context;
	
	public SettingPresenter(Context context) {
		this.context = context;
		// Items are built at construction, so both lists exist before any redraw; their subtitles
		// come from the cached user values read at that moment.
		buildItems();
	}
	
	@Override
	public void attachView(@NonNull SettingContract2.SettingView view) {
		this.view = Preconditions.checkNotNull(view);
	}
	
	@Override
	public void onDestroy() {
		// Logged-in users get the full menu, a re-authentication with no callback, and a user
		// detail fetch handled by PushSwitchListener; everyone else gets the logged-out menu.
		if (UserManager.getInstance().isLogin(context)) {
			onRefresh();
			UserHelper.loginByAuth(context, null);
			UserHelper.fetchUserDetail(context, new PushSwitchListener(this));
		} else {
			loadSettings();
		}
	}

	final void fetchMessageCenter() {
		Map<String, String> options = new HashMap<String, String>();
		String clearTimes = buildClearTimes();
		// clearTimes is null only when there is no context, and then the request is sent without
		// that option.
		if (clearTimes != null) {
			// Drops the trailing comma: stored times a, b, c and d give
			// "SUBSCRIBE:a,TOU_GU:b,NEWS:c,SYSTEM:d".
			options.put("clearTimes", clearTimes.substring(0, (clearTimes.length() - 1)));
		}
		RequestProvider.getInstance().post(context, options, "/api/user/msgCenterList.do", new MsgCountCallback(this, NewMsgInfo.class));
	}

	private String buildClearTimes() {
		if (context == null) {
			return null;
		}
		String subClearTime = CacheUtils.getConfigString(context, "last_clear_time_subscribe", "");
		String touguClearTime = CacheUtils.getConfigString(context, "last_clear_time_tou_gu", "");
		String newsClearTime = CacheUtils.getConfigString(context, "last_clear_time_news", "");
		String systemClearTime = CacheUtils.getConfigString(context, "last_clear_time_system", "");

		StringBuilder sb = new StringBuilder();
		appendClearTime("SUBSCRIBE:", sb, subClearTime);
		appendClearTime("TOU_GU:", sb, touguClearTime);
		appendClearTime("NEWS:", sb, newsClearTime);
		appendClearTime("SYSTEM:", sb, systemClearTime);
		return sb.toString();
	}

	private void appendClearTime(String type, StringBuilder sb, String clearTime) {
		// Every pair ends with a comma, which fetchMessageCenter strips from the end.
		sb.append(type + clearTime + ",");
	}
	
	/**
	 * Returns the title of the message-center row, or null when that row is not found or is not a
	 * CustomLineLayout.
	 */
	public TextView getMessageCenterView() {
		View v = view.findItemByTag(MY_INFORMATION_CENTER_TAG);
		if (v != null && v instanceof CustomLineLayout) {
			CustomLineLayout layout = (CustomLineLayout) v;
			return layout.getTitleView();
		}
		
		return null;
	}
	
	@Override
	public void onRefresh() {
		loggedIn = true;
		// Sets the flag read by redrawItems and isLoggedIn before telling the view.
		view.login();
	}
	
	@Override
	public void loadSettings() {
		loggedIn = false;
		view.unLogin();
	}
	
	@Override
	public boolean isLoggedIn() {
		return loggedIn;
	}
	
	@Override
	public void loadMessages() {
		// Rebuilds both lists without redrawing; the changes show only once redrawItems runs, as
		// it does in start.
		buildItems();
	}
	
	@Override
    public void start() {
        // Rebuilding first picks up changed user values, such as registration state and risk
        // level, before rendering.
        buildItems();
        redrawItems();
    }
	
	@Override
	public void onSwitchChanged() {
		View v = view.findItemByTag(MY_INFORMATION_CENTER_TAG);
		if (v != null && v instanceof CustomLineLayout) {
			CustomLineLayout layout = (CustomLineLayout) v;
			TextView titleView = layout.getTitleView();
			// The dot is a red circle fixed at 20 by 20 pixels at the right of the title; without
			// it, all compound drawables are cleared.
			if (hasRedDot()) {
				Drawable d = context.getResources().getDrawable(R.drawable.circle_red);
				d.setBounds(0, 0, 20, 20);
				titleView.setCompoundDrawables(null, null, d, null);
			} else {
				titleView.setCompoundDrawables(null, null, null, null);
			}
		}
	}

	// ---------------------------------- Private
	// Methods----------------------------------
	private void redrawItems() {
		// Only a recorded state equal to the current login flag, 1 or 0, skips the redraw; while
		// lastLoginState is -1 the check is passed over and the screen is always cleared and
		// rebuilt.
		List<SettingItem> items;
		if (loggedIn) {
			items = loggedInItems;
		} else {
			items = loggedOutItems;
		}
		// 如果跟上一次显示的数据源是同一个数据源, 就不用重画整个界面.
		if (lastLoginState != -1) {
			int loggedInt = loggedIn ? 1 : 0;
			if (lastLoginState == loggedInt) {
				Log.e(LOG_TAG, "doesn't need redraw items");
				return;
			}
			lastLoginState = loggedInt;
		}
		// Removes the previous rows so that items are not appended twice.
		view.clearActionViewContainer();
		for (int i = 0; i < items.size(); i++) {
			SettingItem item = items.get(i);
			int iconRes = item.getIconRes();
			String title = item.getTitle();
			String tag = item.getTag();
			CharSequence subtitle = item.getSubtitle();
			int order = item.getOrder();
			boolean showTopDivider = item.showTopDivider;
			boolean showBottomDivider = item.showBottomDivider;
			// A top divider starts a new group with a margin and a full-width divider; otherwise a
			// middle divider separates the row from the one above. In the logged-out list, aoutUs
			// gets a margin and a full divider before it. system gets a middle divider before it
			// and, because of its bottom flag, a full divider after it.
			if (showTopDivider) {
				view.createMargin();
				view.createFullDivider();
			} else {
				view.createMiddleDivider();
			}
			view.createItem(iconRes, title, subtitle, tag, order);
			if (showBottomDivider) {
				view.createFullDivider();
			} else {
				view.createMiddleDivider();
			}
		}
	}

	/**
	 * Creates and stores a new FinishReceiver on each call, so onCreate can unregister only the
	 * most recent one; registration happens only when the view is a SettingActivity.
	 */
	@Override
	public void onResume() {
		// 注册完成广播的接收者
		finishReceiver = new FinishReceiver(view);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.jalvotec.note.activity.user.register_finish");
		if (view instanceof SettingActivity) {
			((SettingActivity) view).registerReceiver(finishReceiver, intentFilter);
		}
	}
	
	@Override
	public void onCreate() {
		// Unregisters the receiver stored by onResume; when none was created, the reference is
		// null and nothing is unregistered.
		if (this.view instanceof SettingActivity) {
			SettingActivity activity = (SettingActivity) this.view;
			if (this.finishReceiver != null){
				activity.unregisterReceiver(this.finishReceiver);
			}
		}
	}

	@Override
	public void onLogout() {
	}
	
	@Override
	public void onClear() {
		// Posts with no options; LastActivityCallback receives the JSON response.
		RequestProvider.getInstance().post(context, null, "/api/user/queryunlist.do", new LastActivityCallback(this, JSONObject.class));
	}
	
	@Override
	public void setTitle(@NonNull String tag) {
		// A null tag throws with this message, and a tag that matches no branch does nothing.
		tag = Preconditions.checkNotNull(tag, "你所点击的item并没有配置Tag属性,请检查配置！");
		if (MY_INFORMATION_TAG.equals(tag)) {// 个人信息
			view.openMyInformation();
		} else if (ABOUT_US_TAG.equals(tag)) {// 关于我们
			view.aboutUsOpen();
		} else if (SIMULATED_STOCK_TAG.equals(tag)) {// 模拟炒股
			view.openSecuritiesBusiness();
		} else if (SYSTEM_SETTING_TAG.equals(tag)) {// 系统设置
			view.settingOpen();
		} else if (INVITE_GIFT_TAG.equals(tag)) {// 邀请码
			view.openInviteGift();
		} else if (BIG_CAST_TAG.equals(tag)) {
			view.openBigCast();
		} else if (MY_SPENT_TAG.equals(tag)) {// 我的开销
			view.openMySpent();
		} else if (MY_INFORMATION_CENTER_TAG.equals(tag)) {// 我的信息中心
			view.openMyMessageCenter();
		} else if (TO_SHARE_APP_TAG.equals(tag)) {// 分享app下载链接
			view.shareAppDownloadLink();
		} else if (USE_MESSAGE_TAG.equals(tag)) {// 使用说明
			view.howToUseApp();
		} else if (EDIT_PASSWORD_TAG.equals(tag)) {// 修改密码
			view.editPassword();
		} else if (USER_MSG_REGISTER_TAG.equals(tag)) {// 用户信息登记
			view.userMsgRegister();
		} else if (RISK_EVALUAT_TAG.equals(tag)) {// 风险评测
			view.riskEvaluat();
		} else if (VIP_TASK_TAG.equals(tag)) {
			view.openVipTask();
		} else if (VIP_ZONE_TAG.equals(tag)) {// VIP专享
			view.openVipZone();
		} else if (ACTIVITY_AREA_TAG.equals(tag)) {// 活动专区
			view.toActivityArea();
		} else if (ACCOUNT_SAFE_TAG.equals(tag)) {// 账号安全
			view.openAccountSafe();
		} else if (PROTOCAL_SIGN_TAG.equals(tag)) {// 签署协议
			view.openSign();
		} else if (QUALITY_TAG.equals(tag)) {// 投顾资质公示
			view.openQuality();
		}
	}

	private void buildItems() {
		loggedOutItems = new ArrayList<SettingItem>();
		loggedInItems = new ArrayList<SettingItem>();

		// The logged-in message item carries order 0 and no top divider, while the logged-out one
		// starts a divided group.
		SettingItem loggedCenter = new SettingItem(R.drawable.my_message, "我的消息", MY_INFORMATION_CENTER_TAG, 0);
		SettingItem unloggedCenter = new SettingItem(R.drawable.my_message, "我的消息", MY_INFORMATION_CENTER_TAG);
		
		String isRegistration = UserManager.getInstance().getUserValue(context, "isRegistration");
		String isRegistrationText = "";
		// The subtitle is 未登记 for "0", 已登记 for "1", and empty for any other or missing value.
		if ("0".equals(isRegistration)) {
			isRegistrationText = "未登记";
		} else if ("1".equals(isRegistration)) {
			isRegistrationText = "已登记";
		}
		SettingItem userCheck = new SettingItem(R.drawable.user_message_register, "用户信息登记", isRegistrationText, USER_MSG_REGISTER_TAG);
		String answerResult = UserManager.getInstance().getUserValue(context, "answerResult");
		ResultDialogs.AnswerResult ss = ResultDialogs.parseAnswerResult(answerResult);
		// The subtitle is the level name parsed from the cached answerResult.
		SettingItem riskEvaluat = new SettingItem(R.drawable.risk_evaluat, "风险评测", ss.levelName, RISK_EVALUAT_TAG);
		SettingItem protocalSign = new SettingItem(R.drawable.sign_setting_icon, "签署协议", PROTOCAL_SIGN_TAG);
		SettingItem quality = new SettingItem(R.drawable.setting_quality_icon, "投顾资质公示", QUALITY_TAG);
		String loginType = UserManager.getInstance().getUserValue(context, "loginType");
		String bindPhoneState = UserManager.getInstance().getUserValue(context, "bindPhone");
		SettingItem mySpent = new SettingItem(R.drawable.spent, "收支记录", MY_SPENT_TAG);
		SettingItem aoutUs = new SettingItem(R.drawable.me_icon_session_info_normal, "关于我们", ABOUT_US_TAG);
		SettingItem system = new SettingItem(R.drawable.system_icon, "系统设置", SYSTEM_SETTING_TAG);

		// aoutUs, system and quality are added to both lists, so these flags hold in each of them;
		// system closes its group with a full divider.
		system.setShowBottomDivider(true);
		userCheck.setShowTopDivider(true);
		aoutUs.setShowTopDivider(true);
		unloggedCenter.setShowTopDivider(true);

		// ===== Logged Out Items ===== //
		// 1.我的消息
		loggedOutItems.add(unloggedCenter);
		// 2.关于我们
		loggedOutItems.add(aoutUs);
		// 3.系统设置
		loggedOutItems.add(system);
		// 4.投顾资质
		loggedOutItems.add(quality);

		// ===== Logged In Items ===== //
		// 1.收支记录
		mySpent.setShowTopDivider(true);
		// mySpent opens the logged-in list as a new group and appears in no other list.
		loggedInItems.add(mySpent);
		// 2.我的消息
		loggedInItems.add(loggedCenter);
		// 3.用户登记
		loggedInItems.add(userCheck);
		// 4.风险评测
		loggedInItems.add(riskEvaluat);
		// 5.签署协议
		loggedInItems.add(protocalSign);
		// 6.关于我们
		loggedInItems.add(aoutUs);
		// 7.系统设置
		loggedInItems.add(system);
		// 8.投顾资质
		loggedInItems.add(quality);
	}

	private boolean hasRedDot() {
		return false;
	}

	// ----------------------------------Private Classes----------------------------------
	private static class FinishReceiver extends BroadcastReceiver {
		private SettingContract2.SettingView view;
		public FinishReceiver(SettingContract2.SettingView view) {
			this.view = view;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Closes the screen only for the registration-finished action it was registered for.
			if (intent.getAction().equals("com.jalvotec.note.activity.user.register_finish")) {
				view.finishSelf();
			}
		}
	}

	private static class SettingItem {

		/**
		 * Defaults to 0 and is passed to createItem; only the constructor that takes an int order
		 * sets it.
		 */
		private int order = 0;
		private int iconRes;
		private String title;
		private String tag;
		/**
		 * Stays null for items built without a subtitle.
		 */
		private CharSequence subtitle;
		private boolean showTopDivider;
		private boolean showBottomDivider;

		public SettingItem(int iconRes, String title, CharSequence subtitle, String tag) {
			this.iconRes = iconRes;
			this.title = title;
			this.tag = tag;
			this.subtitle = subtitle;
		}

		public SettingItem(int iconRes, String title, String tag) {
			this.iconRes = iconRes;
			this.title = title;
			this.tag = tag;
		}

		public SettingItem(int iconRes, String title, String tag, int order) {
			this.iconRes = iconRes;
			this.title = title;
			this.tag = tag;
			this.order = order;
		}

		public void setShowTopDivider(boolean showTopDivider) {
			this.showTopDivider = showTopDivider;
		}

		public void setShowBottomDivider(boolean showBottomDivider) {
			this.showBottomDivider = showBottomDivider;
		}

		public CharSequence getSubtitle() {
			return subtitle;
		}

		public int getIconRes() {
			return iconRes;
		}

		public String getTitle() {
			return title;
		}

		public String getTag() {
			return tag;
		}

		public int getOrder() {
			return order;
		}

		@Override
		public boolean equals(Object o) {
			// Compares icon, divider flags, order, title and tag, treating two null titles or two
			// null tags as equal; the subtitle is not compared.
			if (o instanceof SettingItem) {
				SettingItem item = (SettingItem) o;
				return this.iconRes == item.iconRes && this.showTopDivider == item.showTopDivider && this.showBottomDivider == item.showBottomDivider && this.order == item.order && (this.title == null && item.title == null || this.title != null && item.title != null && this.title.equals(item.title)) && (this.tag == null && item.tag == null || this.tag != null && item.tag != null && this.tag.equals(item.tag));
			} else {
				return false;
			}
		}
	}

	/** The screen binds its view under this name. */
	public void setView(@NonNull SettingContract2.SettingView view) {
		attachView(view);
	}
}
