/*
 * Phone-and-password login screen that also leads to the register, forgot-password and WeChat
 * entry points. A receiver registered in onCreate and removed in onDestroy closes the screen on
 * REGISTER_FINISH or the "wechat_login_success_broadcastreciver" action. A successful login sets
 * RESULT_OK and then sends that same action, so this screen closes through the broadcast, not a
 * direct finish call.
 */
package com.jalvotec.note.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.api.AccountApi;
import com.jalvotec.note.config.AppConfig;
import com.jalvotec.note.util.InputMethodUtils;
import com.jalvotec.note.util.LoadingDialog;
import com.jalvotec.note.util.StatisticsUtil;
import com.jalvotec.note.util.StringUtil2;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText mUserNameView;
	private EditText mUserPassWordView;
	private TextView mForgetPasswordView;
	private TextView mRegisterView;
	private Button mLoginButton;
	private ImageView mWeChatLoginButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// The receiver is an inner class holding this activity. onDestroy unregisters it without
		// checking, so this registration has to happen on every creation.
		mFinishReceiver = new FinishReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(InputVerifyCodeOrPswActivity.REGISTER_FINISH);
		intentFilter.addAction("wechat_login_success_broadcastreciver");
		registerReceiver(mFinishReceiver, intentFilter);

	}

	@Override
	public void initViews() {

		setAppCommonTitle("登录");

		mRegisterView = (TextView) findViewById(R.id.btn_register);
		mRegisterView.setText(Html.fromHtml("<u>没有账号？ 去注册</u>"));
		mLoginButton = (Button) findViewById(R.id.btn_login);
		mUserNameView = (EditText) findViewById(R.id.user_name);
		mUserPassWordView = (EditText) findViewById(R.id.password);
		mForgetPasswordView = (TextView) findViewById(R.id.tv_forget_password);

		mWeChatLoginButton = (ImageView) findViewById(R.id.fast_login_wx);

	}

	@Override
	public void initListener() {
		mLoginButton.setOnClickListener(this);
		mRegisterView.setOnClickListener(this);
		mForgetPasswordView.setOnClickListener(this);
		mWeChatLoginButton.setOnClickListener(this);

	}

	@Override
	protected void onPause() {
		super.onPause();

		// LoginTypeActivity.onPause calls the same hook, so it runs whichever of the two screens
		// is paused.
		AppConfig.onLoginPagePause();
		InputMethodUtils.hideSoftInput(getApplicationContext(), mUserNameView);
	}

	/**
	 * One listener serves all four clickable views and dispatches on the view id.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_login) {
			login();
		} else if (id == R.id.tv_forget_password) {
			Intent forgetPasswordIntent = new Intent(LoginActivity.this, CheckMobileActivity.class);
			// Forgot-password and register both open CheckMobileActivity; only this extra tells
			// them apart. InputVerifyCodeOrPswActivity checks a key with the same name for null.
			forgetPasswordIntent.putExtra("forget_pwd", "forget_pwd");
			startActivity(forgetPasswordIntent);

		} else if (id == R.id.btn_register) {
			startActivity(new Intent(LoginActivity.this, CheckMobileActivity.class));

		} else if (id == R.id.fast_login_wx) {
			AppConfig.startWeChatLogin(LoginActivity.this, true);

		}
	}

	/**
	 * Fields are not trimmed here and no length or format rule applies; only emptiness is checked
	 * before calling AccountApi.login.
	 */
	public void login() {
		String userName = mUserNameView.getText().toString();
		if (StringUtil2.isEmpty(userName)) {
			showCusToast("手机号不能为空");
			return;
		}
		String userPassWord = mUserPassWordView.getText().toString();
		if (StringUtil2.isEmpty(userPassWord)) {
			showCusToast("密码不能为空");
			return;
		}
		hideInput(this, mUserPassWordView);
		final LoadingDialog loadingDialog = new LoadingDialog(this);

		loadingDialog.show("正在登录...");

		AccountApi.login(this, userName, userPassWord, new AccountApi.LoginListener() {
			@Override
			public void onLoginSuccess() {
				loadingDialog.dismiss();
				StatisticsUtil.recordLogin(getApplicationContext());

				// The result has to be set before the broadcast below finishes this activity, so
				// the caller that started it for a result sees RESULT_OK.
				LoginActivity.this.setResult(RESULT_OK);

				sendBroadcast(new Intent("wechat_login_success_broadcastreciver"));
			}

			@Override
			public void onLoginFailed(String msg) {
				loadingDialog.dismiss();
				showCusToast(msg);
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mFinishReceiver);
	}

	private class FinishReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Matches the two actions added to the filter in onCreate; either one closes the
			// screen.
			if (intent.getAction().equals(InputVerifyCodeOrPswActivity.REGISTER_FINISH) || intent.getAction().equals("wechat_login_success_broadcastreciver")) {
				finish();
			}
		}
	}

	private FinishReceiver mFinishReceiver;

}
