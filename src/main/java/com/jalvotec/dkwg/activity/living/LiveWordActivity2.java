/*
 * Hosts a live text room in a Cordova-based web view. On every start it asks the server for a
 * token URL and loads it, and falls back to bundled asset pages when the request or a page load
 * fails. A custom web view client catches refresh links and links that UriUtils.isDkwgLink
 * accepts, and routes them to other screens instead of the web view. Users who are not logged in
 * are sent to the login screen and this screen closes. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, shows a toast when a network-disabled broadcast arrives.
 */
package com.jalvotec.dkwg.activity.living;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.entity.LiveEntity;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.AppLog;
import com.app.view.ConfirmDialog;
import com.app.view.LiveTicketDialog;

import java.lang.reflect.Field;

import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONObject;

public class LiveWordActivity2 extends WebAppActivity {

	/**
	 * Replaces the default client so that links tapped inside the live page can reload the token
	 * or open native screens instead of navigating the web view.
	 */
	public class LiveWordWebViewClient extends WebAppActivity.CustomSystemWebViewClient {

		public LiveWordWebViewClient(SystemWebViewEngine webViewEngine) {
			super(webViewEngine);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			AppLog.debug(TAG, "page finish url " + url);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The URL host selects the action. A host of liveRefresh, compared case-insensitively,
			// requests a fresh token and loads nothing itself.
			String action = UriUtils.getUriHost(url);
			if ("liveRefresh".equalsIgnoreCase(action)) {
				reqToken();
				return true;
			}

			if (UriUtils.isDkwgLink(url)) {
				final Intent intent = RouterFacade.getInstance().resolveIntent(LiveWordActivity2.this, url);
				if (intent != null) {

					String className = LiveWordActivity2.class.getName();
					// A link that resolves back to this same activity is consumed without starting
					// anything, so the room is not stacked on top of itself.
					if (intent.getComponent() != null && className.equals(intent.getComponent().getClassName())) {
						return true;
					}

					LiveWordActivity2.this.startActivity(intent);
					// For the live action the new screen replaces this one with no transition
					// animation, and this screen is finished through the parent class's finish.
					if ("live".equals(action)) {
						LiveWordActivity2.this.overridePendingTransition(0, 0);
						LiveWordActivity2.super.finish();
					}

					return true;
				}
			}
			// Links that are not routed, or that the router cannot resolve to an intent, fall
			// through to the base client's handling.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			setTitleText("文字直播室");
			// On a load error the title is reset and a bundled not-found page is shown in place of
			// the failed page.
			loadUrl("file:///android_asset/web/word_live_notfind.html");
		}

	}


	private static final String TAG = "LiveWordActivity";
	public static final String ROOM_ID = "roomid";
	private String mRoomId;
	private LiveEntity entity;
	private boolean isLogin;
	private LiveTicketDialog liveTicketDialog;
	private static final int AGREEMENT_LISTENT_CODE = 101;
	private static final int AGREEMENT_TICKET_CODE = 102;
	private NetWorkChangeReceiver reciver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context's window manager is handed to the WebView internals through
		// setConfigCallback, and onDestroy clears it again by passing null.
		WindowManager window = (WindowManager) this.getApplicationContext().getSystemService(WINDOW_SERVICE);
		setConfigCallback(window);
		SystemWebViewEngine engine = appView.getEngine();
		getSystemWebView().setWebViewClient(new LiveWordWebViewClient(engine));

		reciver = new NetWorkChangeReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.network.enable");
		intentFilter.addAction("com.network.disable");
		intentFilter.addAction("com.network.wifi.enable");
		intentFilter.addAction("com.network.mobile.enable");
		registerReceiver(reciver, intentFilter);

		mTitleLeftContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The receiver is already registered when this early return happens, so onDestroy still
		// has one to unregister.
		isLogin = UserManager.getInstance().isLogin(this);
		if (!isLogin) {
			toLogin();
			finish();
			return;
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Any back key event closes the screen at once rather than letting the web view go back
		// through its history.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The token is requested on every start, so returning to the screen reloads the room from
		// a fresh URL.
		reqToken();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		setConfigCallback(null);
		unregisterReceiver(reciver);
	}
	

	/**
	 * Walks private WebView fields by reflection: mWebViewCore, then mBrowserFrame, then the
	 * static sConfigCallback, and sets that callback's mWindowManager. A null callback ends the
	 * walk early. If any field is missing or access fails, the exception is swallowed and nothing
	 * changes.
	 */
	public void setConfigCallback(WindowManager windowManager) {
		Field field;
		try {
			field = WebView.class.getDeclaredField("mWebViewCore");
			field = field.getType().getDeclaredField("mBrowserFrame");
			field = field.getType().getDeclaredField("sConfigCallback");
			field.setAccessible(true);
			Object configCallback = field.get(null);

			if (null == configCallback) {
				return;
			}
			field = field.getType().getDeclaredField("mWindowManager");
			field.setAccessible(true);
			field.set(configCallback, windowManager);

		} catch (Exception e) {

		}
	}

	/**
	 * Overridden with an empty body, so nothing is loaded from the incoming intent through this
	 * hook; pages come only from reqToken and the error paths.
	 */
	@Override
	protected void loadMode(Intent intent) {
		
	}

	public class NetWorkChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the disable action gives feedback. The enable action and the wifi and mobile
			// actions that are also registered produce no response.
			if ("com.network.enable".equals(intent.getAction())) {

			} else if ("com.network.disable".equals(intent.getAction())) {

				Toast.makeText(context, "网络连接断开,请检查网络", Toast.LENGTH_SHORT).show();
			}
		}
	}

	

	/**
	 * Returns true when the user is already logged in; otherwise it opens the login screen and
	 * returns false. The caller in onCreate ignores the result.
	 */
	private boolean toLogin() {
		if (!UserManager.getInstance().isLogin(this)) {
			Intent intent = new Intent(LiveWordActivity2.this, LoginActivity.class);
			startActivity(intent);
			return false;
		}
		return true;
	}

	/**
	 * Shows a loading dialog and sends a PUT with null parameters to the token endpoint. A result
	 * of 1 loads the returned url. Any other result shows the server's tips with a link to the
	 * product page. A request failure loads a bundled not-found page. The dialog is dismissed in
	 * every outcome.
	 */
	private void reqToken() {
		final LoadingDialog dialog = new LoadingDialog(this);
		dialog.show(getString(R.string.loading));
		RequestProvider.getInstance().put(this, null, "/api/zbToken/getToken", new RequestCallback<JSONObject>(JSONObject.class) {
			@Override
			public void onSuccess(JSONObject json) {
				super.onSuccess(json);
				dialog.dismiss();
				if (json.optInt("result") == 1) {
					String url = json.optString("url");
					LiveWordActivity2.this.loadUrl(url);
				} else {
					
					String tips = json.optString("tips");
					final String toUrl = "dkwg://product";
					showDialog(tips, toUrl);
				}

			}

			@Override
			public void onFailure(int status, int code, String message, String data) {
				super.onFailure(status, code, message, data);
				dialog.dismiss();
				LiveWordActivity2.this.loadUrl("file:///android_asset/web/notfind.html");

			}
		});

	}

	/**
	 * The dismiss listener finishes the activity, so either button ends the screen, and
	 * setCancelable(false) stops back presses and outside taps from dismissing the dialog. With a
	 * non-null action the confirm button also opens that URI through the router; with a null
	 * action only a single dismiss button is set.
	 */
	private void showDialog(String msg, final String action) {
		ConfirmDialog.Builder confirmDialog = new ConfirmDialog.Builder(this);
		confirmDialog.setMessage(msg);
		if (action != null) {
			ConfirmDialog.ConfirmListener confirmListener = new ConfirmDialog.ConfirmListener() {
				@Override
				public void yes(Dialog dialog) {
					dialog.dismiss();
					RouterFacade.getInstance().openUri(LiveWordActivity2.this, action);
				}

				@Override
				public void no(Dialog dialog) {
					dialog.dismiss();
				}
			};
			confirmDialog.setConfirmListener(confirmListener);

		} else {
			ConfirmDialog.SingleConfirmListener dialogYesListener = new ConfirmDialog.SingleConfirmListener() {
				@Override
				public void yes(Dialog dialog) {
					dialog.dismiss();
				}
			};
			confirmDialog.setConfirmListener(dialogYesListener);
		}
		ConfirmDialog mConfirmDialog = confirmDialog.create();
		mConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				LiveWordActivity2.this.finish();
			}
		});
		mConfirmDialog.setCancelable(false);
		mConfirmDialog.show();
	}
}
