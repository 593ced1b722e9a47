/*
 * Drives the settings screen. It builds two item lists, one for logged-in users and one for
 * logged-out users, and tells the attached view to draw whichever list matches the current login
 * flag. syncLoginState reads UserManager, sets the flag through login or unLogin (both also update
 * the view), then asks AccountApi to check the session. Taps arrive in onItemClick as tags and are
 * routed to view methods. attachView must run before anything that touches view. The finish
 * receiver is registered and removed only when the view is a SettingActivity. Subtitles are read
 * from UserManager at build time, so reloadItems or refreshItems picks up newer values.
 */
package com.jalvotec.note.mvp.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.setting.SettingActivity;
import com.jalvotec.note.data.UserManager;
import com.jalvotec.note.api.AccountApi;
import com.jalvotec.note.http.HttpClient;
import com.jalvotec.note.util.ActivityLauncher;
import com.jalvotec.note.util.StringUtil;
import com.jalvotec.note.view.CustomLineLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SettingPresenter implements SettingContract.Presenter {
    private static final String TAG = "SettingPresenter";
    /**
     * Set by attachView and null until then. login, unLogin, updateRedDot, redrawItems,
     * onItemClick and registerFinishReceiver all need it set.
     */
    SettingContract.View2 view;
    private Context context;

    private FinishReceiver finishReceiver;
    /**
     * Chooses which list redrawItems draws. It is changed only through login and unLogin.
     */
    private boolean isLoggedIn = false;
    /**
     * -1 makes redrawItems skip its comparison. 1 and 0 stand for logged in and logged out.
     */
    private int lastLoginState = -1; // 上次的登录状态

    /**
     * buildItems replaces both lists as a whole. Some SettingItem objects appear in both lists.
     */
    private List<SettingItem> loggedInItems = null;
    private List<SettingItem> loggedOutItems = null;

    /**
     * Item tags. buildItems attaches some of them to items, and onItemClick compares each clicked
     * tag against them.
     */
    public static final String ACTIVITY_AREA_KEY = "activity_area";
    private static final String MY_INFORMATION_KEY = "my_information"; // 个人信息
    private static final String BIG_CAST_KEY = "big_cast"; // 大咖直播
    private static final String ABOUT_US_KEY = "about_us"; // 关于我们
    private static final String SIMULATED_STOCK_KEY = "simulated_stock"; // 模拟炒股
    private static final String INVITE_GIFT_KEY = "invite_gift"; // 邀请礼品
    private static final String SYSTEM_SETTING_KEY = "system_setting"; // 系统设置
    private static final String MY_SPENT_KEY = "my_spent"; // 我的收支
    private static final String USER_MSG_REGISTER_KEY = "user_msg_register"; // 用户信息登记
    private static final String RISK_EVALUATE_KEY = "risk_evaluat"; // 风险评测
    private static final String MY_INFORMATION_CENTER_KEY = "my_information_center"; // 消息中心
    private static final String TO_SHARE_APP_KEY = "to_share_app"; // 分享APP
    private static final String USE_MESSAGE_KEY = "use_message"; // 使用说明
    private static final String EDIT_PASSWORD_KEY = "edit_password"; // 密码修改
    private static final String VIP_ZONE_KEY = "vip_zone"; // vip专区
    private static final String ACCOUNT_SAFE_KEY = "account_safe"; // 账户安全
    private static final String VIP_TASK_KEY = "vip_task"; // 任务中心

    /**
     * Builds the items at once, so both lists exist before any redraw.
     */
    public SettingPresenter(Context context) {
        this.context = context;

        buildItems();
    }

    @Override
    public void attachView(@NonNull SettingContract.View2 view) {
        this.view = StringUtil.checkView(view);
    }

    @Override
    public void syncLoginState() {
        // The local login record updates the view immediately. The AccountApi checks then run, and
        // LoginStatusCallback receives this presenter.
        if (UserManager.getInstance().isLogin(context)) {
            login(); // 设置为登录状态

            AccountApi.checkLogin(context, (AccountApi.LoginCallback) null);

            AccountApi.checkLogin(context, new LoginStatusCallback(this));

        } else {
            unLogin(); // 设置为未登录状态
        }
    }

    @Override
    public void login() {
        isLoggedIn = true;
        // Changes only the flag and the view's own login state. The item list is redrawn only by
        // refreshItems.
        view.login();
    }

    @Override
    public void unLogin() {
        isLoggedIn = false;
        view.unLogin();
    }

    @Override
    public boolean isLoggedIn() {
        return isLoggedIn;
    }

    @Override
    public void reloadItems() {
        // Rebuilds both lists with fresh subtitles but draws nothing. refreshItems also redraws.
        buildItems();
    }

    @Override
    public void refreshItems() {
        buildItems();
        redrawItems();
    }

    // 更新消息红点
    @Override
    public void updateRedDot() {
        // Finds the message item by its tag. If the item is missing or is not a CustomLineLayout,
        // nothing changes.
        View item = view.findItemByTag(MY_INFORMATION_CENTER_KEY);
        if (item != null && item instanceof CustomLineLayout) {
            CustomLineLayout settingItem = (CustomLineLayout) item;
            TextView textView = settingItem.getTextView();

            if (hasUnreadMessages()) {
                Drawable rightDrawable = context.getResources().getDrawable(R.drawable.circle_red);
                // setCompoundDrawables draws a drawable at its set bounds, so the bounds must be
                // set first. Here that gives a 20 by 20 pixel dot to the right of the text.
                rightDrawable.setBounds(0, 0, 20, 20);
                textView.setCompoundDrawables(null, null, rightDrawable, null);
            } else {
                textView.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    // 是否有未读消息
    private boolean hasUnreadMessages() {
        return false;
    }

    /**
     * 完全重新布局Items
     */
    private void redrawItems() {
        List<SettingItem> itemList = null;
        if (isLoggedIn) {
            itemList = loggedInItems;
        } else {
            itemList = loggedOutItems;
        }

        // 切换了登录状态才会去重新加载items
        if (lastLoginState != -1) {
            int loginState = isLoggedIn ? 1 : 0;
            if (lastLoginState == loginState) {
                Log.e(TAG, "doesn't need redraw items");
                return;
            } else {
                lastLoginState = loginState;
            }
        }
        // Clears the container first, so new rows are not appended after the old ones.
        view.clearActionViewContainer();

        for (int i = 0; i < itemList.size(); i++) {
            SettingItem item = itemList.get(i);
            int iconId = item.getIconRes();
            String title = item.getTitle();
            String tag = item.getTag();

            CharSequence subtitle = item.getSubtitle();

            int style = item.getStyle();

            boolean fullBefore = item.fullDividerBefore;
            boolean fullAfter = item.fullDividerAfter;

            // Each row is wrapped in dividers. Before it goes either a margin plus a full divider
            // or a middle divider, and after it goes a full or middle divider. Neighbouring rows
            // therefore have two dividers between them: the first row's after divider and the next
            // row's before divider.
            if (fullBefore) {
                view.createMargin();
                view.createFullDivider();
            } else {
                view.createMiddleDivider();
            }

            view.createItem(iconId, title, subtitle, tag, style);

            if (fullAfter) {    // 分隔线
                view.createFullDivider();
            } else {
                view.createMiddleDivider();
            }
            // Closes the list with an empty view after the last row. An empty list adds nothing,
            // not even this view.
            if(i==itemList.size()-1){
                view.createEmptyView();
            }
        }
    }

    /**
     * Being a static nested class, it keeps no reference to the presenter, only to the view it was
     * given.
     */
    private static class FinishReceiver extends BroadcastReceiver {
        private SettingContract.View2 view;

        public FinishReceiver(SettingContract.View2 settingView) {
            this.view = settingView;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter built in registerFinishReceiver admits only this action, and receiving it
            // closes the view.
            if (intent.getAction().equals("com.jalvotec.note.activity.user.register_finish")) {
                view.finishSelf();
            }
        }
    }

    @Override
    public void registerFinishReceiver() {
        // Captures the current view, so attachView must come first. For a view that is not a
        // SettingActivity, the receiver is created but never registered.
        finishReceiver = new FinishReceiver(view);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalvotec.note.activity.user.register_finish");
        if (view instanceof SettingActivity) {
            ((SettingActivity) view).registerReceiver(finishReceiver, filter);
        }
    }

    @Override
    public void unregisterFinishReceiver() {
        if (view instanceof SettingActivity) {
            SettingActivity activity = (SettingActivity) view;
            // Call once per registerFinishReceiver. Android's unregisterReceiver throws
            // IllegalArgumentException for a receiver that is not registered.
            if (finishReceiver != null) {
                activity.unregisterReceiver(finishReceiver);
            }
        }

    }

    @Override
    public void fetchUnlistItems() {
        // The reply goes to JsonResponseCallback, typed as JSONObject, together with this
        // presenter.
        JsonResponseCallback callback = new JsonResponseCallback(this, JSONObject.class);

        HttpClient.getInstance().post(context, null, "/api/user/queryunlist.do", callback);

    }

    @Override
    public void onItemClick(@NonNull String tag) {

        // The fallback text matches no key, so if it is used, no branch below runs.
        String t = StringUtil.valueOrDefault(tag, "你所点击的item并没有配置Tag属性,请检查配置！");

        // Each branch tests constant.equals(t), so each known tag triggers exactly one view call
        // and an unknown tag does nothing.
        if (MY_INFORMATION_KEY.equals(t)) {
            /*个人信息*/
            view.openMyInformation();
        } else if (ABOUT_US_KEY.equals(t)) { /*关于我们*/
            view.aboutUsOpen();
        } else if (SIMULATED_STOCK_KEY.equals(t)) {/*模拟炒股*/
            view.openSecuritiesBusiness();
        } else if (SYSTEM_SETTING_KEY.equals(t)) {/*系统设置*/
            view.settingOpen();
        } else if (INVITE_GIFT_KEY.equals(t)) {/*邀请礼品*/
            view.openInviteGift();
        } else if (BIG_CAST_KEY.equals(t)) { // 大咖直播
            view.openBigCast();
        } else if (MY_SPENT_KEY.equals(t)) {// 我的收支
            view.openMySpent();
        } else if (MY_INFORMATION_CENTER_KEY.equals(t)) { // 消息中心
            view.openMyMessageCenter();
        } else if (TO_SHARE_APP_KEY.equals(t)) { // 分享APP给好友
            view.shareAppDownloadLink();
        } else if (USE_MESSAGE_KEY.equals(t)) { // 使用说明
            view.howToUseApp();
        } else if (EDIT_PASSWORD_KEY.equals(t)) { // 修改密码
            view.editPassword();
        } else if (USER_MSG_REGISTER_KEY.equals(t)) {// 用户信息登记
            view.userMsgRegister();
        } else if (RISK_EVALUATE_KEY.equals(t)) {// 风险评测
            view.riskEvaluat();
        } else if (VIP_TASK_KEY.equals(t)) {// 任务中心
            view.openVipTask();
        } else if (VIP_ZONE_KEY.equals(t)) {// vip专区
            view.openVipZone();
        } else if (ACTIVITY_AREA_KEY.equals(t)) {// 活动专区
            view.toActivityArea();
        } else if (ACCOUNT_SAFE_KEY.equals(t)) {// 账户安全
            view.openAccountSafe();
        }
    }


    // 构造数据模型
    private void buildItems() {
        // Fresh lists replace the old ones on every call, so rebuilding never duplicates items.
        loggedOutItems = new ArrayList<>();
        loggedInItems = new ArrayList<>();

        SettingItem loggedOutMessageItem = new SettingItem(R.drawable.my_message,"我的消息", MY_INFORMATION_CENTER_KEY);/*消息中心*/
        // Shares its tag with loggedOutMessageItem, so updateRedDot finds whichever one is drawn.
        // Unlike that item, it carries no full divider before.
        SettingItem messageItem = new SettingItem(R.drawable.my_message, "我的消息", MY_INFORMATION_CENTER_KEY, 0); /*消息中心*/
        // "0" and "1" map to two subtitle texts. Any other value, including null, leaves the
        // subtitle empty.
        String isRegistration = UserManager.getInstance().getString(context,"isRegistration");
        String isRegistrationStr = "";
        if("0".equals(isRegistration)){
            isRegistrationStr = "未登记";
        }else if("1".equals(isRegistration)){
            isRegistrationStr = "已登记";
        }
        SettingItem userMsgRegisterItem = new SettingItem(R.drawable.user_message_register, "用户信息登记", isRegistrationStr, USER_MSG_REGISTER_KEY);/*用户信息登记*/

        // The parsed summary becomes the subtitle, so parseAnswerResult must return a non-null
        // object or this line throws.
        ActivityLauncher.AnswerResult answerResult = ActivityLauncher.parseAnswerResult(UserManager.getInstance().getString(context, "answerResult"));

        SettingItem riskEvaluatItem = new SettingItem(R.drawable.risk_evaluat, "风险评测", answerResult.summary, RISK_EVALUATE_KEY);/*风险评测*/

        String loginType = UserManager.getInstance().getString(context,"loginType");
        String bindPhone = UserManager.getInstance().getString(context,"bindPhone");
        String bindPhoneStr = "";
        // Only the exact value "0" counts as unbound. Any other value, null included, shows the
        // bound text.
        if("0".equals(bindPhone)){
            bindPhoneStr = "未绑定手机号";
        }else{
            bindPhoneStr = "已绑定手机号";
        }
        SettingItem accunntSafeItem = new SettingItem(R.drawable.account_safe_icon, "账户安全", bindPhoneStr, ACCOUNT_SAFE_KEY);/*账户安全*/
        SettingItem taskCenterItem = new SettingItem(R.drawable.vip_zone_icon, "任务中心", VIP_TASK_KEY);/*任务中心*/

        SettingItem mySpentItem = new SettingItem(R.drawable.spent, "收支记录", MY_SPENT_KEY);/*我的收支*/
        mySpentItem.setFullDividerBefore(true);

        SettingItem aboutUsItem = new SettingItem(R.drawable.me_icon_session_info_normal, "关于我们", ABOUT_US_KEY);//关于我们
        SettingItem systemSettingItem = new SettingItem(R.drawable.system_icon, "系统设置", SYSTEM_SETTING_KEY);//系统设置
        systemSettingItem.setFullDividerAfter(true);

        userMsgRegisterItem.setFullDividerBefore(true);

        aboutUsItem.setFullDividerBefore(true);

        // aboutUsItem and systemSettingItem are the same objects in both lists, so their divider
        // flags apply in each. Logged-out order is: message (full before), about (full before),
        // system (full after).
        loggedOutMessageItem.setFullDividerBefore(true);
        loggedOutItems.add(loggedOutMessageItem);
        loggedOutItems.add(aboutUsItem);
        loggedOutItems.add(systemSettingItem);

        // Logged-in order is: spent (full before), message, registration (full before), risk,
        // about (full before), system (full after). In redrawItems, each full-before item starts a
        // new group with a margin.
        loggedInItems.add(mySpentItem);
        loggedInItems.add(messageItem);
        loggedInItems.add(userMsgRegisterItem);
        loggedInItems.add(riskEvaluatItem);
        loggedInItems.add(aboutUsItem);
        loggedInItems.add(systemSettingItem);
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Carries what redrawItems needs for one row: icon resource, title, tag, optional subtitle
     * with its style, and divider flags. Fields a constructor does not set stay null, 0 or false.
     */
    private static class SettingItem {
        private int iconRes;
        private String title;
        private String tag;

        // 一些特殊item的附加属性
        private CharSequence subtitle; // 副标题
        private int style = 0; // subtitle的样式

        // 该项前后是否使用完整分割线
        private boolean fullDividerBefore;
        private boolean fullDividerAfter;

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

        /**
         * The int sets the subtitle style here, not a subtitle, which stays null.
         */
        public SettingItem(int iconRes, String title, String tag, int subTitleStyle) {
            this.iconRes = iconRes;
            this.title = title;
            this.tag = tag;
            this.style = subTitleStyle;
        }

        public void setFullDividerBefore(boolean full) {
            this.fullDividerBefore = full;
        }

        public void setFullDividerAfter(boolean fullDividerAfter) {
            this.fullDividerAfter = fullDividerAfter;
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

        public int getStyle() {
            return style;
        }

        /**
         * Compares every field except subtitle, and treats two null titles or two null tags as
         * equal. For example, items that differ only in subtitle are equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof SettingItem)) {
                return false;
            }

            SettingItem di = (SettingItem) obj;
            return (this.iconRes == di.iconRes)
                    && this.fullDividerBefore == di.fullDividerBefore
                    && this.fullDividerAfter == di.fullDividerAfter
                    && this.style == di.style
                    && (this.title == null && di.title == null || this.title != null && di.title != null && this.title.equals(di.title))
                    && (this.tag == null && di.tag == null || this.tag != null && di.tag != null && this.tag.equals(di.tag));
        }
    }
}
