/*
 * One form handles both registration and password reset, chosen by whether the "forget_pwd" extra
 * is present. The "get code" button sends a verification code for the trimmed mobile and then
 * locks itself for 120 seconds with mTimer. The submit button checks code and password and then
 * calls UserHelper.resetPassword or UserHelper.register. A successful registration is followed by
 * a login with the same mobile and password. onDestroy cancels any running countdown.
 */
package com.jalvotec.dkwg.activity.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.pay.helper.UserHelper;

/**
 * Registers with a phone number, or, when "forget_pwd" is set, sets a new password for it: the
 * number gets a verification code, then code and password are sent. A new account is logged in
 * at once.
 */
public class CheckMobileActivity extends BaseActivity implements View.OnClickListener {

    private EditText mMobile;
    private EditText mCode;
    private EditText mPassword;
    private TextView mGetCode;
    private boolean mForgetPassword;
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before anything else in creation runs, so the title, button text and submit path all
        // see the same mode.
        mForgetPassword = getIntent().getStringExtra("forget_pwd") != null;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_check_mobile);
        setAppCommonTitle(mForgetPassword ? "找回密码" : "注册");
    }

    @Override
    public void initViews() {
        mMobile = findViewById(R.id.input_mobile);
        mCode = findViewById(R.id.input_code);
        mPassword = findViewById(R.id.input_password);
        mGetCode = findViewById(R.id.btn_get_code);
        mGetCode.setOnClickListener(this);
        Button submit = findViewById(R.id.btn_submit);
        submit.setText(mForgetPassword ? "确定" : "注册");
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String mobile = mMobile.getText().toString().trim();
        // The mobile is checked first for both buttons, so an empty number blocks sending a code
        // as well as submitting.
        if (mobile.length() == 0) {
            showCusToast("请输入手机号码");
            return;
        }
        if (v.getId() == R.id.btn_get_code) {
            sendCode(mobile);
            return;
        }
        String code = mCode.getText().toString().trim();
        // The password is not trimmed, so spaces count towards the minimum; "  abcd" is 6
        // characters and passes.
        String password = mPassword.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showCusToast("请输入验证码");
            return;
        }
        if (password.length() < 6) {
            showCusToast("密码至少6位");
            return;
        }
        if (mForgetPassword) {
            UserHelper.resetPassword(this, mobile, password, code, new UserHelper.ModifyPasswordListener() {
                @Override
                public void onModifyPwdComplet(boolean success, String info) {
                    showCusToast(info);
                    // The form closes only on success, so a wrong code can be corrected and sent
                    // again.
                    if (success) {
                        finish();
                    }
                }
            });
        } else {
            UserHelper.register(this, mobile, password, code, new UserHelper.RegisterListener() {
                @Override
                public void onRegisterSuccess(String mobile, String password) {
                    // The screen closes whether or not this login works; a failed login only shows
                    // its message.
                    UserHelper.login(CheckMobileActivity.this, mobile, password, new UserHelper.LoginListener() {
                        @Override
                        public void onLoginSuccess() {
                            finish();
                        }

                        @Override
                        public void onLoginFailed(String info) {
                            showCusToast(info);
                            finish();
                        }
                    });
                }

                @Override
                public void onRegisterFailed(String info) {
                    showCusToast(info);
                }
            });
        }
    }

    private void sendCode(String mobile) {
        // The button is disabled before the request to stop a second send. It is enabled again on
        // failure or when the countdown ends.
        mGetCode.setEnabled(false);
        UserHelper.sendVerifyCode(this, mobile, new UserHelper.SendCodeListener() {
            @Override
            public void onSendCodeSuccess() {
                showCusToast("验证码已发送");
                // 120000 ms in 1000 ms ticks: the label shows the whole seconds left, counting
                // down from about 120 to 1.
                mTimer = new CountDownTimer(120000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mGetCode.setText(millisUntilFinished / 1000 + "s后获取");
                    }

                    @Override
                    public void onFinish() {
                        mGetCode.setEnabled(true);
                        mGetCode.setText("获取验证码");
                    }
                }.start();
            }

            @Override
            public void onSendCodeFailed(String info) {
                mGetCode.setEnabled(true);
                showCusToast(info);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from updating the label after the screen is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
