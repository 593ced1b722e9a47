package com.jalvotec.dkwg.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.util.ToastUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The app's side of WeChat: the API object for the app id of the init data (WxAppConfig), the
 * WeChat login (a SendAuth request whose answer reaches wxapi.WXEntryActivity) and the WeChat
 * user data the H5 pages ask for.
 */
public final class AppConfig {

    public static final String ACTION_WECHAT_LOGIN_SUCCESS = "wechat_login_success_broadcastreciver";

    private static final String LOGIN_SCOPE = "snsapi_userinfo";
    private static final String LOGIN_STATE = "dkwg_wechat_login";

    /** The app's WeChat app id (from the init data, see WxAppConfig), used for WeChat Pay. */
    public static String appId;

    private static IWXAPI wxApi;
    private static String wxApiAppId;
    private static Context appContext;
    /** Set from a login request until WeChat answers (or the login screen pauses). */
    private static boolean loginPending;
    private static WeixinAuthInfoCallback authInfoCallback;

    private AppConfig() {
    }

    public interface WeixinAuthInfoCallback {
        void onError(String message);

        void onReady();
    }

    public static synchronized IWXAPI getWxApi(Context context) {
        String appId = WxAppConfig.getWxAppId(context);
        // Rebuilt and registered again whenever the app id differs from the one the object was
        // made with, so requests never use a stale id.
        if (wxApi == null || !appId.equals(wxApiAppId)) {
            // The application context is kept, so the static field holds no activity.
            appContext = context.getApplicationContext();
            wxApi = WXAPIFactory.createWXAPI(appContext, appId, true);
            wxApi.registerApp(appId);
            wxApiAppId = appId;
        }
        return wxApi;
    }

    /**
     * Asks WeChat for a login code; a second request while one waits is ignored. With showTip the
     * user is told when WeChat is missing.
     */
    public static void startWechatLogin(Activity activity, boolean showTip) {
        IWXAPI api = getWxApi(activity);
        // Without WeChat no request is sent, and a waiting page hears the error once before its
        // callback is dropped.
        if (!api.isWXAppInstalled()) {
            if (showTip) {
                showMessage("请先安装微信客户端");
            }
            if (authInfoCallback != null) {
                authInfoCallback.onError("请先安装微信客户端");
                authInfoCallback = null;
            }
            return;
        }
        // One login at a time: a request made while another waits does nothing.
        if (loginPending) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = LOGIN_SCOPE;
        req.state = LOGIN_STATE;
        // Pending only when sendReq accepted the request. After a refused send, a new attempt can
        // start at once.
        loginPending = api.sendReq(req);
    }

    public static void reset() {
        loginPending = false;
    }

    /** WeChat has answered a request. */
    public static void onWxResponse() {
        loginPending = false;
    }

    public static void showMessage(String message) {
        // Uses the application context saved by getWxApi.
        ToastUtil.showShortToast(appContext, message);
    }

    /** Keeps the mobile number the WeChat login reported for the user. */
    public static void saveLoginResult(Context context, String mobile) {
        if (!TextUtils.isEmpty(mobile)) {
            UserManager.getInstance().saveProperty(context, UserManager.UserKeys.KEY_MOBILE, mobile);
        }
    }

    /** Tells the screens the WeChat login is done, and a page waiting for the user data. */
    public static void onLoginComplete() {
        // The broadcast goes out only once getWxApi has saved a context.
        if (appContext != null) {
            appContext.sendBroadcast(new Intent(ACTION_WECHAT_LOGIN_SUCCESS));
        }
        // Taken and cleared before the call, so onReady runs once even if it starts another login
        // with a new callback.
        WeixinAuthInfoCallback callback = authInfoCallback;
        authInfoCallback = null;
        if (callback != null) {
            callback.onReady();
        }
    }

    /** Forgets the WeChat API object and any waiting request, after a failed login. */
    public static synchronized void clearCache(Context context) {
        // With the object gone, the next getWxApi creates and registers a fresh one.
        wxApi = null;
        wxApiAppId = null;
        loginPending = false;
        authInfoCallback = null;
    }

    /**
     * {openid, avatar, nickname, unionid, mobile} of the logged-in user; null when nobody is
     * logged in or the user has no WeChat id.
     */
    public static String[] getWeixinUserInfos(Activity activity) {
        UserManager users = UserManager.getInstance();
        if (!users.isLogin(activity)) {
            return null;
        }
        // openid and unionid are read by plain key names, not UserKeys.
        String openid = users.getUserValue(activity, "openid");
        if (TextUtils.isEmpty(openid)) {
            return null;
        }
        return new String[]{openid,
                users.getUserValue(activity, UserManager.UserKeys.KEY_USER_ICO),
                users.getUserValue(activity, UserManager.UserKeys.KEY_USER_NAME),
                users.getUserValue(activity, "unionid"),
                users.getUserValue(activity, UserManager.UserKeys.KEY_MOBILE)};
    }

    /** Logs in with WeChat; the callback hears when the user data is there (onLoginComplete). */
    public static void fetchWeixinUserInfos(Activity activity, WeixinAuthInfoCallback callback) {
        // Replaces any earlier callback, which is then never called.
        authInfoCallback = callback;
        startWechatLogin(activity, false);
    }

    /** Sends a WeChat Pay request for the prepaid order; the answer reaches WXPayEntryActivity. */
    public static boolean pay(Activity activity, String appId, String partnerId, String packageValue,
                              String nonceStr, String timeStamp, String sign, String prepayId, String extData) {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        req.prepayId = prepayId;
        req.extData = extData;
        // Built on the API object for the init-data app id, while req.appId comes from the caller.
        // false means WeChat never got the request.
        return getWxApi(activity).sendReq(req);
    }

    /** Forgets a waiting login request and the page waiting for the user data. */
    public static void clear() {
        loginPending = false;
        authInfoCallback = null;
    }
}
