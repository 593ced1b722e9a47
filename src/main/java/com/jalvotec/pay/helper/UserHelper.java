/*
 * Static entry points for account requests. Each one builds a parameter map, posts it through
 * RequestProvider to a fixed API path, and hands the reply to a package-private callback that
 * saves user info, clears state or passes the result to a listener interface declared here. Most
 * calls add the shared device fields from buildDeviceParams. The login callbacks remove cookies by
 * literal path, so a path changed here must also change in the matching callback.
 */
package com.jalvotec.pay.helper;

import android.app.Activity;
import android.content.Context;

import com.jalvotec.dkwg.account.PushNotificationMsgDao;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.entity.ConsumeEntity;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.push.PushClient;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.Preconditions;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UserHelper {
	public interface ResultListener {
		void onResult(String info, boolean success);
	}

	public interface UserDetailListener {
		void onResult(boolean success);
	}

	public interface RecordListListener {
		void onSuccess(List<ConsumeEntity> list);
		void onFailure(String message);
	}

	/**
	 * Both deviceType and device are sent with this same value.
	 */
	private final static String deviceTypeValue = "1";
	private final static String deviceTypeKey = "deviceType";
	private final static String deviceKey = "device";
	private final static String deviceIdKey = "deviceId";
	/**
	 * Returns a new LinkedHashMap on each call, ordered deviceType, device, deviceId, so callers
	 * can add to it or putAll it without sharing a map.
	 */
	private static Map<String, String> buildDeviceParams(Context context){
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put(deviceTypeKey, deviceTypeValue);
		params.put(deviceKey, deviceTypeValue);
		params.put(deviceIdKey, PushClient.getDeviceId());
		return params;
	}
	
	/**
	 * Puts auth, taken from the stored "toKen" user value, ahead of the device fields, giving the
	 * order auth, deviceType, device, deviceId. The token itself is not checked.
	 */
	public static Map<String, String> getAuthParams(Context context){
		Map<String, String> params = new LinkedHashMap<String, String>();
		String authKey = "auth";
		String authValue = UserManager.getInstance().getUserValue(context, "toKen");
		params.put(authKey, authValue);
		params.putAll(buildDeviceParams(context));
		return params;
	}
	
	/**
	 * 手机登录
	 */
	public static void login(Context context, String mobile, String pwd,
			LoginListener loginListener) {
		// Only context, mobile and pwd are checked here, yet loginListener must also be non-null,
		// because LoginByMobileCallback calls it on both outcomes.
		Preconditions.checkNotNull(context, "context can not be null");
		Preconditions.checkNotNull(mobile, "mobile can not be null");
		Preconditions.checkNotNull(pwd, "pwd can not be null");

		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("mobile", mobile);
		params.put("password", pwd);
		// The device fields go after the credentials, so the order is mobile, password,
		// deviceType, device, deviceId.
		params.putAll(buildDeviceParams(context));

		RequestProvider.getInstance().put(context, params,
				"/api/user/loginByMobile.do",
				new LoginByMobileCallback(JSONObject.class, context, loginListener));
	}

	/**
	 * 使用已保存的 auth 登录
	 */
	public static void loginByAuth(Context context, AuthCallback authCallback) {
		String authKey = "auth";
		String authValue = UserManager.getInstance().getUserValue(context,
				"toKen");
		// With no saved token the method returns without sending anything, and authCallback is
		// never called, so callers cannot wait on it in that case.
		if (CommonUtil.isNullOrEmpty(authValue)) {
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put(authKey, authValue);
		params.putAll(buildDeviceParams(context));
		RequestProvider.getInstance().put(context,
				params, "/api/user/loginByAuth.do",
				new LoginByAuthCallback(JSONObject.class, context, authCallback));
	}

	/**
	 * LoginByAuthCallback uses this for cookie removal, so it must return the same path that
	 * loginByAuth posts to.
	 */
	public static String getLoginByAuthPath(Context context) {
		return "/api/user/loginByAuth.do";
	}

	/**
	 * 注销登录
	 */
	public static void logout(Context context,
			final RequestCallback requestCallback) {
		// Only deviceId is sent. requestCallback may be null, because LogoutCallback checks it.
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", PushClient.getDeviceId());
		RequestProvider.getInstance().put(context, params,
				"/api/user/logout.do",
				new LogoutCallback(context, requestCallback));
	}

	/**
	 * 微信登录
	 */
	public static void loginByWeixinCode(Activity context, String code) {
		// The dialog is shown before the request, and WxLoginCallback dismisses it on both success
		// and failure.
		final LoadingDialog dialog = new LoadingDialog(context);
		dialog.show("登录中...");

		Map<String, String> params = buildDeviceParams(context);
		// buildDeviceParams returns a new map, so the code is added to a map that no other caller
		// holds.
		params.put("code", code);

		RequestProvider.getInstance().put(context, params,
				"/api/user/wxAuth.do",
				new WxLoginCallback(JSONObject.class, dialog, context));
	}

	/**
	 * 微信登录绑定手机
	 */
	public static void bindWeixinMobile(Activity context, String tokenValue, 
			String mobile, String pwd, String code, final RequestCallback<JSONObject> callback)  {
		final LoadingDialog dialog = new LoadingDialog(context);
		dialog.show("登录中...");
		
		Map<String, String> params = buildDeviceParams(context);
		params.put("token", tokenValue);
		params.put("mobile", mobile);
		params.put("password", pwd);
		// The verification code goes under yzCode here, not under code as in register and
		// resetPassword.
		params.put("yzCode", code);

		RequestProvider.getInstance().put(context, params,
				"/api/user/weiXinBindMobile.do",
				new WxBindMobileCallback(JSONObject.class, dialog, callback, context));
	}
	
	
	/**
	 * Wipes local login state in this order: the saved user, the confirmed state, the request
	 * cookies, the web app cookies, the stored push messages, a cookie sync, and last the user
	 * cache. It sends no request itself.
	 */
	public static void clearLoginData(Context context){
		UserManager.getInstance().logout(context);
		ConfirmingHelper.clearConfirmed(context);
		RequestProvider.getInstance().clearCookies(context);
		new WebAppActivity.WebAppManager(context).clearCookies();
		
		new PushNotificationMsgDao(context).deleteAllMsgs();
		
		RequestProvider.getInstance().syncCookies(context);
		UserManager.getInstance().clearCache();
	}
	/**
	 * 其他第三方登陆
	 */
	public static void loginByThird(Context context, String code, ThirdLoginListener listener) {
		// Only context is checked; a null code goes into the map as it is.
		Preconditions.checkNotNull(context, "context can not be null");
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("code", code);
		params.putAll(buildDeviceParams(context));
		RequestProvider.getInstance().put(context, params,
				"/api/user/loginByThird.do",
				 new ThirdLoginCallback(JSONObject.class, context, listener));
	}

	public interface ThirdLoginListener{
		void onFailure(String message);
		void onSuccess(String userinfo);
	}
	
	/**
	 * 注册
	 */
	public static void register(Context context, final String mobile,
			final String pwd, String code, final RegisterListener listener) {
		Preconditions.checkNotNull(context, "context can not be null");
		Preconditions.checkNotNull(mobile, "mobile can not be null");
		Preconditions.checkNotNull(pwd, "pwd can not be null");
		Preconditions.checkNotNull(code, "code can not be null");

		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("mobile", mobile);
		params.put("password", pwd);
		params.put("code", code);
		params.putAll(buildDeviceParams(context));

		// mobile and pwd are also handed to RegisterCallback, so onRegisterSuccess receives the
		// same values that were sent.
		RequestProvider.getInstance().put(context, params,
				"/api/user/register.do", new RegisterCallback(listener, mobile, pwd));
	}

	public static void resetPassword(Context context, String mobile,
			String pwd, String code, final ModifyPasswordListener listener) {
		Preconditions.checkNotNull(context, "context can not be null");
		Preconditions.checkNotNull(mobile, "mobile can not be null");
		Preconditions.checkNotNull(pwd, "pwd can not be null");
		Preconditions.checkNotNull(code, "code can not be null");

		// Unlike register, no device fields are sent. On success, ModifyPasswordCallback logs the
		// user out locally.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("mobile", mobile);
		params.put("password", pwd);
		params.put("code", code);

		RequestProvider.getInstance().put(context, params,
				"/api/user/forgetPassword.do",
				new ModifyPasswordCallback(context, listener));
	}

	/**
	 * 发送验证码
	 */
	public static void sendVerifyCode(Context context, String mobile,
			final SendCodeListener listener) {
		final String key = "mobile";
		Preconditions.checkNotNull(context, "context can not be null");
		Preconditions.checkNotNull(mobile, "mobile can not be null");

		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put(key, mobile);

		RequestProvider.getInstance().put(context, params,
				"/api/phone/sendCode.do",
				new SendCodeCallback(listener));
	}

	/**
	 * This variant gives the caller's own callback straight to RequestProvider, with context typed
	 * as Object, and uses no listener adapter.
	 */
	public static void sendVerifyCodeWithCallback(Object context, String mobile,
			final RequestCallback<String> callback) {
		final String key = "mobile";
		Preconditions.checkNotNull(context, "context can not be null");
		Preconditions.checkNotNull(mobile, "mobile can not be null");

		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put(key, mobile);

		RequestProvider.getInstance().put(context, params,
				"/api/phone/sendCode.do", callback);
	}
	
	/**
	 * page_no and page_size are sent as given. queryIncomeRecords sends the same two fields to
	 * queryIncome.do and uses IncomeListCallback.
	 */
	public static void queryConsumeRecords(Context context, String page_no, String page_size, final RecordListListener listener) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("page_no", page_no);
		params.put("page_size", page_size);
		
		RequestProvider.getInstance().put(context, params, "/api/user/queryConsume.do", new ConsumeListCallback(ConsumeEntity.class, listener));
	}
	
	public static void queryIncomeRecords(Context context, String page_no, String page_size, final RecordListListener listener) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("page_no", page_no);
		params.put("page_size", page_size);
		
		RequestProvider.getInstance().put(context, params, "/api/user/queryIncome.do", new IncomeListCallback(ConsumeEntity.class, listener));
	}
	
	public static void fetchUserDetail(Context context, final UserDetailListener listener) {
		// A null map is passed, so the request carries no parameters; UserDetailCallback saves the
		// returned string.
		RequestProvider.getInstance().put(context, null,
				"/api/user/detail.do", new UserDetailCallback(String.class, context, listener));
	}
	
	public interface LoginListener {
		void onLoginSuccess();
		void onLoginFailed(String info);
	}

	public interface SendCodeListener {
		void onSendCodeSuccess();
		void onSendCodeFailed(String info);
	}

	public interface RegisterListener {
		void onRegisterSuccess(String mobile, String password);
		void onRegisterFailed(String info);
	}

	public interface ModifyPasswordListener {
		/**
		 * Gets true with the base callback's message after a reset, or false with the failure
		 * message.
		 */
		void onModifyPwdComplet(boolean success, String info);
	}
	
	/**
	 * Called only after a token login succeeds, never on failure or when no token is saved.
	 */
	public interface AuthCallback {
		void onCallback();
	}
}
