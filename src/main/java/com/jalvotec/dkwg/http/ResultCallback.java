/*
 * Turns a server reply into a callback on the main thread. onResult parses the JSON envelope, runs
 * side effects for some error codes, and then either converts the data field by the type given to
 * the constructor or reports a failure. Every outcome is posted through a main-looper Handler as
 * one of the Runnable classes. Each of those calls isFilter before delivering, which compares
 * Timestamps to drop results older than the last one delivered and passes a newer one along
 * callbacks linked by associateFilter. Results are delivered only while isSendCallback judges the
 * context passed to onResult still usable.
 */
package com.jalvotec.dkwg.http;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.jalvotec.notes.NoteApplication;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.PushNotificationMsgDao;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.pay.helper.ConfirmingHelper;
import com.jalvotec.pay.helper.UserHelper;
import com.jalvotec.dkwg.util.GsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ResultCallback<T> implements Cloneable {

	public static final int RESP_STATUS_FAILED = 0;
	public static final int RESP_STATUS_SUCCESS = 1;

	public static final int RESP_CODE_ERROR = -1;
	public static final int RESP_CODE_DUE = -2;
	public static final int RESP_CODE_ILLEGAL = -3;

	public static final int RESP_CODE_SUCCESS = 0;
	public static final int RESP_CODE_AUTH = 100;
	public static final int RESP_CODE_ILLEGALARGUMENT = 101;
	public static final int RESP_CODE_USERCORRECT = 102;
	public static final int RESP_CODE_AUTHINVALID = 103;
	public static final int RESP_CODE_USEREXIST = 104;
	public static final int RESP_CODE_USERNOTEXIST = 105;

	public static final int RESP_CODE_SENDVERIFY = 901;
	public static final int RESP_CODE_VERIFYCODE = 902;

	public static final int RESP_CODE_MSHASADD = 201;
	public static final int RESP_CODE_MSADD = 202;
	public static final int RESP_CODE_MSORDER = 203;
	public static final int RESP_CODE_MSDEL = 204;

	public static final int RESP_CODE_IGINDUE = 301;
	public static final int RESP_CODE_ALREADYINGNIN = 302;

	public static final int RESP_CODE_SHOULD_PAY = 1001;

	public static final int RESP_CODE_BALANCES_LACK = 501;
	public static final int RESP_CODE_NOTVIP = 502;
	public static final int RESP_CODE_UNCOUPON = 503;

	@Deprecated
	public static final int RESP_CODE_PAYENT_ORDER_ERROR = 1000;
	@Deprecated
	public static final int RESP_CODE_PAYENT_FAIL = 10001;
	@Deprecated
	public static final int RESP_CODE_PAYENT_SYSTEM_ERROR = 10002;
	@Deprecated
	public static final int RESP_CODE_PAYENT_ORDER_DUE = 10003;
	@Deprecated
	public static final int RESP_CODE_PAYENT_ORDER_INVALIDATE = 10004;
	@Deprecated
	public static final int RESP_CODE_PAYENT_SUCCESS = 10005;
	@Deprecated
	public static final int RESP_CODE_PAYENT_WAITING = 10006;
	@Deprecated
	public static final int RESP_CODE_PAYENT_CANCEL = 10007;

	/**
	 * Bound to the main looper at construction, so results reach the main thread whichever thread
	 * calls onResult.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Class<T> mClazz;
	private String message = "";
	private Object tag;
	private String data;
	private String source;
	/**
	 * Timestamp of the last result this callback let through; associateFilter and cloneFilter make
	 * callbacks share one instance.
	 */
	private Timestamp mCallbackFilter = new Timestamp();
	/**
	 * Timestamp of the pending request, set by setCallbackFilter and cleared once a result passes
	 * isFilter.
	 */
	private Timestamp mFilter;
	private ResultCallback mSharedRequestCallback;

	public ResultCallback() {
	}

	public ResultCallback(Class<T> clazz) {
		this.mClazz = clazz;
	}

	public final Object getTag() {
		return tag;
	}

	public final String getMessage() {
		return this.message;
	}

	public final String getData() {
		return data;
	}

	public final String getSource() {
		return source;
	}

	public final void setCallbackFilter(Timestamp filter) {
		this.mFilter = filter;
	}

	/**
	 * Called from the posted Runnables. With no filter set, the result is delivered. If the last
	 * delivered timestamp is after the pending one, the result is stale and dropped. Otherwise the
	 * pending timestamp becomes the delivered one and is passed to linked callbacks before mFilter
	 * is cleared; notifyAssociater copies mFilter, so it must run before the clear.
	 */
	final boolean isFilter() {
		if (mFilter == null)
			return false;

		if (mCallbackFilter.isAfter(mFilter))
			return true;
		mCallbackFilter = mFilter;
		notifyAssociater(this);
		mFilter = null;
		return false;
	}

	/**
	 * Shares other's delivered timestamp object and links other for notifyAssociater; linking a
	 * callback to itself is ignored.
	 */
	public final void associateFilter(ResultCallback other) {
		if (this != other) {
			this.mCallbackFilter = other.mCallbackFilter;
			this.mSharedRequestCallback = other;

		}
	}

	/**
	 * Copies only the timestamp reference and sets no link, so isFilter here never updates other.
	 */
	public final void cloneFilter(ResultCallback other) {
		if (this != other)
			this.mCallbackFilter = other.mCallbackFilter;
	}

	/**
	 * Walks the link chain: each linked callback whose timestamp is older than other's takes
	 * other's delivered and pending timestamps. The walk goes on even when nothing is copied, and
	 * stops at a null link or on reaching other again.
	 */
	private void notifyAssociater(ResultCallback other) {
		if (mSharedRequestCallback != null && mSharedRequestCallback != other) {
			if (other.mCallbackFilter
					.isAfter(mSharedRequestCallback.mCallbackFilter)) {
				mSharedRequestCallback.mCallbackFilter = other.mCallbackFilter;
				mSharedRequestCallback.mFilter = other.mFilter;
			}
			mSharedRequestCallback.notifyAssociater(other);
		}
	}

	/**
	 * Takes the raw reply text, or null when no reply arrived. A reply must hold errcode, status,
	 * errmessage and data; a missing field or a non-numeric code ends in the catch with a
	 * server-error failure.
	 */
	protected synchronized void onResult(Object context, String source,
			Object tag) {
		Context ctx = ofContext(context);
		this.tag = tag;
		this.source = source;
		// No reply: the failure carries the network-error text and no data.
		if (source == null) {
			if (isSendCallback(context)) {
				message = ctx.getString(R.string.request_network_error);
				callFailure(RESP_STATUS_FAILED, RESP_CODE_ERROR, message, null);
			}
			return;
		}
		try {
			JSONObject json = new JSONObject(source);
			int errcode = Integer.parseInt(json.getString("errcode"));
			int status = Integer.parseInt(json.getString("status"));
			String errorMessage = json.getString("errmessage");
			message = errorMessage;
			String responseData = json.getString("data");
			data = responseData;
			// Success needs errcode 0 and status 1; errcode 0 with status 0 still fails, and
			// onFailure receives code 0.
			if (errcode != RESP_CODE_SUCCESS || status != RESP_STATUS_SUCCESS) {
				switch (errcode) {
				case RESP_CODE_DUE:
					errorMessage = ctx.getString(R.string.request_due_error);
					break;
				case RESP_CODE_AUTH:
					if (!(ctx != null)) {
						break;
					}
					// Logged in: start re-authentication and report the network-error text instead
					// of the server message.
					if (UserManager.getInstance().isLogin(ctx)) {
						reauth(ctx);
						errorMessage = ctx.getString(R.string.request_network_error);
						break;

					}
					// Logged out: open LoginActivity and keep the server message; a context that
					// is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start one.
					Intent mIntent = new Intent(ctx, LoginActivity.class);
					// 如果未登录去登录, activity不需要任务模式
					if (!(ctx instanceof Activity)) {
						mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					ctx.startActivity(mIntent);
					break;
				// Clears locally held session state on the application context: login,
				// confirmation, both cookie stores and stored push messages. The failure callback
				// still follows.
				case RESP_CODE_AUTHINVALID:
					UserManager.getInstance().logout(
							NoteApplication.getInstance().getApp());
					ConfirmingHelper.clearConfirmed(NoteApplication
							.getInstance().getApp());
					RequestProvider.getInstance().clearCookies(
							NoteApplication.getInstance().getApp());

					new WebAppActivity.WebAppManager(NoteApplication
							.getInstance().getApp()).clearCookies();
					new PushNotificationMsgDao(NoteApplication.getInstance()
							.getApp()).deleteAllMsgs();
					break;
				default:
					break;
				}
				// The side effects above run even when the callback is not delivered.
				if (isSendCallback(context)) {
					callFailure(status, errcode, errorMessage, responseData);
				}
			} else {
				if (isSendCallback(context)) {
					try {
						wrap(ctx, responseData);
					} catch (Exception e) {
						e.printStackTrace();
						// A conversion error becomes a failure with the wrap-error text, keeping
						// the original status, errcode and raw data.
						callFailure(status, errcode,
								ctx.getString(R.string.request_wrap_error),
								responseData);
					}
				}
			}
		} catch (Exception e) {
			if (isSendCallback(context))
				callFailure(RESP_STATUS_FAILED, RESP_CODE_ERROR,
						ctx.getString(R.string.request_server_error), null);
		}
	}

	void callFailure(int status, int code, String message, String data) {
		this.post(new FailureRunnable(this, status, code, message, data));
	}

	void callSuccess() {
		this.post(new SuccessRunnable(this));
	}

	void callSuccess(T data) {
		this.post(new DataSuccessRunnable(this, data));
	}

	void callSuccess(List<T> dataList) {
		this.post(new ListSuccessRunnable(this, dataList));
	}

	/**
	 * Activity: only while not finishing and, from API 17, not destroyed. Service or Application:
	 * always. Support Fragment: only while added, attached and hosted by an activity that is not
	 * finishing. Null or any other object, including other Context types: never.
	 */
	private boolean isSendCallback(Object context) {
		if (context == null)
			return false;
		if (context instanceof Activity) {
			Activity act = (Activity) context;
			return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
					&& act.isDestroyed() || act.isFinishing()) ? false : true;
		} else if (context instanceof Service || context instanceof Application) {
			return true;
		} else if (context instanceof Fragment) {
			Fragment frag = (Fragment) context;
			Activity activity = frag.getActivity();
			return (!frag.isAdded() || frag.isDetached() || activity == null || activity
					.isFinishing()) ? false : true;
		}
		return false;
	}

	/**
	 * A Fragment yields its host activity, which is null when it is detached; any other
	 * non-Context object gives null.
	 */
	public final Context ofContext(Object context) {
		if (context == null)
			return null;
		if (context instanceof Context) {
			return (Context) context;
		} else if (context instanceof Fragment) {
			return ((Fragment) context).getActivity();
		} else {
			return null;
		}
	}

	/**
	 * 解析数据
	 * 
	 * @param ctx
	 * @param json
	 * 
	 */
	private void wrap(Context ctx, String json) throws Exception {
		// Picks the result by mClazz: none calls onSuccess(), String passes the text, boxed or
		// primitive number and boolean types parse it, and JSONObject or JSONArray parse JSON.
		// Example: Integer with data 42 delivers 42, while 4.2 throws and becomes the wrap-error
		// failure. Boolean.valueOf never throws; any text other than true, in any case, gives
		// false.
		if (json == null) {
			throw new NullPointerException("data == null");
		}
		if (mClazz == null) {
			callSuccess();
		} else if (mClazz == String.class) {
			callSuccess((T) json);
		} else if (mClazz == Integer.class || mClazz == int.class) {
			callSuccess((T) Integer.valueOf(json));
		} else if (mClazz == Float.class || mClazz == float.class) {
			callSuccess((T) Float.valueOf(json));
		} else if (mClazz == Long.class || mClazz == long.class) {
			callSuccess((T) Long.valueOf(json));
		} else if (mClazz == Boolean.class || mClazz == boolean.class) {
			callSuccess((T) Boolean.valueOf(json));
		} else if (mClazz == JSONObject.class) {
			callSuccess((T) new JSONObject(json));
		} else if (mClazz == JSONArray.class) {
			callSuccess((T) new JSONArray(json));
		} else {
			// List 需要先处理
			try {
				// If list parsing throws, the data is read as one object with Gson; a null result
				// throws and so becomes the wrap-error failure.
				List list = JsonListParser.parseJsonList(json, mClazz);
				callSuccess(list);
			} catch (Exception e) {
				Object result = GsonUtil.getInstance().fromJson(json, mClazz);
				if (result != null) {
					callSuccess((T) result);
				} else {
					throw new NullPointerException("result == null");
				}
			}
		}
	}

	public void onFailure(int status, int code, String message, String data) {
	}

	public void onSuccess() {
	}

	public void onSuccess(T data) {
	}

	public void onSuccess(List<T> dataList) {
	}

	/**
	 * Called for RESP_CODE_AUTH while the user is logged in; subclasses may override how the
	 * session is renewed.
	 */
	protected void reauth(Context ctx) {
		UserHelper.loginByAuth(ctx, null);
	}

	/**
	 * 回调到主线程执行操作
	 * 
	 * @param r
	 */
	public final void post(Runnable r) {
		mHandler.post(r);
	}

	public final void postDelayed(Runnable r, long delayMillis) {
		mHandler.postDelayed(r, delayMillis);
	}

	@Override
	public Object clone() {
		// Object.clone makes a shallow copy, so the clone shares mHandler and the same Timestamp
		// objects as this callback.
		Object result = null;
		try {
			result = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			result = new ClonedCallback(this);
		}
		return result;
	}

	/**
	 * Copies the result type and last message into callback, so it converts replies into the same
	 * type.
	 */
	public void setCloneCallback(ResultCallback callback) {
		callback.mClazz = this.mClazz;
		callback.message = this.message;
	}
}
