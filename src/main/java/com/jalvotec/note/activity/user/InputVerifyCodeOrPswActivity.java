/*
 * Second step of phone sign-up or password reset. It requests an SMS code for the phone number the
 * caller passes in, then checks the code and a new password and sends them to AccountApi. When the
 * "forget_pwd" extra is missing, it registers the account, logs it in, broadcasts REGISTER_FINISH
 * so the login screens close, and opens RecommendBigCastAfterRegisterActivity. Otherwise it
 * changes the password and opens LoginTypeActivity. A self-reposting Handler message drives a
 * resend countdown on the get-code button; SendVerifyCodeTask starts it and stopTime ends it.
 */
package com.jalvotec.note.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.activity.recommendbigcast.RecommendBigCastAfterRegisterActivity;
import com.jalvotec.note.api.AccountApi;
import com.jalvotec.note.util.InputMethodUtils;
import com.jalvotec.note.util.LoadingDialog;
import com.jalvotec.note.util.StatisticsUtil;
import com.jalvotec.note.util.StringUtil2;
import com.jalvotec.note.view.AlertDialogHelper;

public class InputVerifyCodeOrPswActivity extends BaseActivity {
	/**
	 * The only message code the countdown Handler acts on; messages with any other what value are
	 * ignored.
	 */
	public static final int COUNT_TIME = 10;
	EditText mVerifyCodeEditText = null;
	EditText mPasswordEditText = null;
	private TextView btnNext = null;
	TextView btnGetCode = null;
	String phone = null;
	String mForgetPasswordString = null;
	/**
	 * Countdown length in seconds, at one Handler tick per second; startTime resets count to this
	 * value.
	 */
	int TIME_DELAY = 120;
	int count = TIME_DELAY;
	/**
	 * Action broadcast after a successful register-and-login; LoginActivity and LoginTypeActivity
	 * finish themselves when they receive it.
	 */
	public static final String REGISTER_FINISH = "com.jalvotec.note.activity.user.register_finish";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_reg_inputvalicode);
		phone = getIntent().getStringExtra("phone");

		// The code is requested at once, before the user taps anything. A null, blank or
		// non-mobile number shows a dialog and closes the screen instead.
		if (phone != null && phone.trim().length() != 0 && StringUtil2.isMobileNumber(phone)) {
			SendVerifyCodeTask();
		} else {
			showDialog("请输入正确的手机号！");
			finish();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initViews() {
		// Only whether this is null matters: it picks the title and button text here, and it picks
		// the register or reset branch on submit.
		mForgetPasswordString = getIntent().getStringExtra("forget_pwd");// 来自忘记密码的标识
		btnNext = (Button) findViewById(R.id.btn_register);

		TextView textview = (TextView) findViewById(R.id.appCommonTitle_tv);
		// The title and the next-button label are set only when the title view exists in the
		// layout.
		if (null != textview) {
			textview.setText(mForgetPasswordString == null ? "注册"
					: getResources().getString(R.string.str_modify_psd));
			btnNext.setText(mForgetPasswordString == null ? "登录" : "确定");
		}

		mVerifyCodeEditText = (EditText) findViewById(R.id.et_valicode);
		mPasswordEditText = (EditText) findViewById(R.id.et_pwd);

		btnGetCode = (TextView) findViewById(R.id.get_code);
	}

	@Override
	public void initListener() {
		View gobackView = findViewById(R.id.gobackView);
		if (gobackView != null) {
			gobackView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				InputMethodUtils.hideSoftInput(getApplicationContext(), v);

				// Both inputs are trimmed, so surrounding spaces are neither counted toward the
				// length nor sent to the server.
				String verifyCode = mVerifyCodeEditText.getText().toString()
						.trim();

				if (verifyCode.isEmpty()) {
					showCusToast("请输入验证码！");
					return;
				}

				String password = mPasswordEditText.getText().toString().trim();

				if (password.isEmpty()) {
					showCusToast("请设置登录密码！");
					return;// 登录密码不能为空

				}

				// Length is checked on the trimmed text before the format rule. For example, "
				// abc12  " trims to five characters and is rejected here.
				if (password.length() < 6 || password.length() > 16) {
					showCusToast("密码长度必须是6到16位");
					return;// 密码长度不符
				}

				if (!StringUtil2.isValidPassword(password)) {
					showCusToast("密码格式错误");
					return;
				}

				// A missing extra means registration; any value, even an empty one, means a
				// password reset.
				if (mForgetPasswordString == null) {
					// 新用户注册
					NewUserRegTask(phone, password, verifyCode);
				} else {
					// 忘记密码后，重新设置密码
					ModifyPasswordTask(phone, password, verifyCode);
				}

			}
		});

		btnGetCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SendVerifyCodeTask();
			}
		});
	}

	// 获取验证码按钮倒计时
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Each tick decrements first, so after startTime sets 120 the first label shown is
			// "119s后获取". The tick that takes count to 0 restores the button instead of
			// rescheduling.
			if (msg.what == COUNT_TIME) {
				count--;
				if (count <= 0) {
					stopTime();
				} else {
					btnGetCode.setEnabled(false);
					btnGetCode.setBackgroundResource(R.drawable.gray_bg);
					btnGetCode.setText(count + "s后获取");
					// Re-posting itself one second later keeps the loop going; only removeMessages
					// in stopTime breaks it.
					handler.sendEmptyMessageDelayed(COUNT_TIME, 1000);
				}
			}
		};
	};

	/**
	 * The message is sent without delay but handled later on the main looper, so the button is
	 * disabled by the first tick, not by this call.
	 */
	void startTime() {
		this.count = TIME_DELAY;
		handler.sendEmptyMessage(COUNT_TIME);
	}

	/**
	 * Clearing pending COUNT_TIME messages also stops a countdown that is still running, as
	 * happens when sending the code fails.
	 */
	void stopTime() {
		btnGetCode.setEnabled(true);
		btnGetCode.setText("重新获取");
		btnGetCode.setBackgroundResource(R.drawable.login_bg_btn_ok);
		handler.removeMessages(COUNT_TIME);
	}

	/*
	 * 获取验证码
	 */
	final void SendVerifyCodeTask() {
		// The countdown starts before the request goes out, so the button locks immediately; only
		// onSendCodeFailed unlocks it early.
		startTime();
		final LoadingDialog loadingDialog = new LoadingDialog(this);
		loadingDialog.show("");
		AccountApi.sendCode(this, phone, new AccountApi.SendCodeListener() {
			@Override
			public void onSendCodeSuccess() {
				loadingDialog.dismiss();
				showCusToast("发送验证码成功");
			}

			@Override
			public void onSendCodeFailed(String msg) {
				loadingDialog.dismiss();
				stopTime();
				showCusToast(msg);
			}
		});

	}

	final void NewUserRegTask(final String name, String psw,
						String verificationCode) {

		final LoadingDialog loadingDialog = new LoadingDialog(this, null, this, LoadingDialog.LoadingStyle.POP_DIALOG);
		loadingDialog.show("");
		// Register and login are chained: the login uses the name and password returned by the
		// register callback, and one loading dialog covers both calls.
		AccountApi.register(this, name, psw, verificationCode, new AccountApi.RegisterListener() {
			@Override
			public void onRegisterSuccess(String name, String pswString) {
				AccountApi.login(InputVerifyCodeOrPswActivity.this, name, pswString, new AccountApi.LoginListener() {
					@Override
					public void onLoginSuccess() {
						loadingDialog.dismiss();
						StatisticsUtil.recordRegister(getApplicationContext());

						showCusToast("注册成功");
						// Sent before finish so that login screens still open beneath this one
						// close as well.
						sendBroadcast(new Intent(REGISTER_FINISH));

						//新注册用户推荐大咖叨叨
						Intent intent = new Intent(InputVerifyCodeOrPswActivity.this,RecommendBigCastAfterRegisterActivity.class);
						startActivity(intent);

						finish();
					}

					@Override
					public void onLoginFailed(String msg) {
						// If login fails after a successful register, the user stays on this
						// screen and the account has already been created.
						loadingDialog.dismiss();
						showCusToast(msg);
					}
				});
			}

			@Override
			public void onRegisterFailed(String msg) {
				loadingDialog.dismiss();
				showCusToast(msg);
			}
		});
	}

	private void showDialog(String message){
		AlertDialogHelper.AlertDialogBuilder builder = new AlertDialogHelper.AlertDialogBuilder(this);
		builder.setTitle("提示").setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setMessage(message).create().show();
	}

	/**
	 * 从忘记密码后，提交到服务器的是手机号，密码和验证码
	 */
	final void ModifyPasswordTask(final String name, String ticket,
								  String verificationCode) {
		// The ticket parameter carries the new password the user typed, and name carries the phone
		// number.
		final LoadingDialog loadingDialog = new LoadingDialog(this);
		loadingDialog.show("");
		AccountApi.modifyPassword(this, name, ticket, verificationCode, new AccountApi.ModifyPasswordListener() {
			@Override
			public void onModifyPwdComplet(boolean isSuccess, String msg) {
				loadingDialog.dismiss();
				// On success the server message is shown and LoginTypeActivity opens with no type
				// extra, so it uses its login mode; on failure the user stays here to retry.
				if (isSuccess) {
					showCusToast(msg);
					Intent intent = new Intent(getApplicationContext(),
							LoginTypeActivity.class);
					startActivity(intent);
					finish();
				} else {
					showCusToast(msg);
				}
			}
		});
	}

}
