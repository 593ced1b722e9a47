/*
 * Binds a phone number for a login that carries a "token" extra, in two steps that each run as
 * their own instance. In TYPE_CODE the user types a number, which is validated and sent a code; on
 * success a new instance opens in TYPE_BIND with the token and number, and this one finishes.
 * TYPE_BIND starts the resend countdown at once. It takes a password and the code, then passes
 * token, number, password and code to UserHelper.bindWeixinMobile. A missing or other type
 * finishes immediately.
 */
package com.jalvotec.dkwg.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.pay.helper.UserHelper;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.app.view.TwoButtonDialog;

import org.json.JSONObject;

/**
 * 绑定手机号码
 */

public class WxBindPhoneActivity extends BaseActivity implements View.OnClickListener {

    public static final String TYPE = "type";
    public static final String TOKEN = "token";
    /**
     * Private key, set only when TYPE_CODE hands off to TYPE_BIND; its value becomes mPhone.
     */
    private static final String PHONE = "phone";
    /**
     * 页面类型
     */
    public static final int TYPE_BIND = 1;
    public static final int TYPE_CODE = 2;


    /**
     * 当前页面类型
     */
    int mType;

    private View mCodeLayout;

    private static final int TIME_DELAY = 120;

    /**
     * The number from the previous step, read only in TYPE_BIND mode; the resend and bind requests
     * both use it.
     */
    private String mPhone;
    /**
     * 顶部标题
     */
    private TextView mToptips;
    /**
     * 第一个输入框
     */
    private EditText mInput1;
    /**
     * 第一个输入框上方标题
     */
    private TextView mInput1Tips;
    /**
     * 第二个输入框
     */
    private EditText mInput0;
    /**
     * 注册按钮
     */
    private Button mRegisterBtn;
    /**
     * 验证码按钮
     */
    Button mCodeBtn;
    /**
     * 底部提示
     */
    private View mButtomTips;

    public static final int COUNT_TIME = 10;

    int count = TIME_DELAY;//倒计时120s

    /**
     * Same self-reposting 1 s countdown: from 120 the button is re-enabled after 119 ticks.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == COUNT_TIME) {
                count--;
                if (count <= 0) {
                    stopTime();
                } else {
                    mCodeBtn.setEnabled(false);
                    mCodeBtn.setText(count + "s后获取");
                    handler.sendEmptyMessageDelayed(COUNT_TIME, 1000);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default 0 matches neither type, so an intent without the extra finishes here.
        mType = getIntent().getIntExtra(TYPE, 0);
        if (mType != TYPE_BIND && mType != TYPE_CODE) {
            finish();
            return;
        }
        setContentView(R.layout.activity_wx_bind_phone);
    }

    @Override
    public void initViews() {
        mCodeLayout = (LinearLayout) findViewById(R.id.code_layout);
        mToptips = findViewById(R.id.top_tips);
        mInput1Tips = findViewById(R.id.input1_tips);
        mInput1 = findViewById(R.id.input1);
        mInput0 = findViewById(R.id.input0);
        mCodeBtn = findViewById(R.id.get_code);
        mCodeBtn.setOnClickListener(this);
        mRegisterBtn = findViewById(R.id.btn_register);
        mRegisterBtn.setOnClickListener(this);
        mButtomTips = findViewById(R.id.bottom_tips);

        setAppCommonTitle("绑定手机号");

        // The code input and its divider are hidden, and the main button becomes the "get code"
        // action for the typed number.
        if (mType == TYPE_CODE) {//移动端验证码登录
            findViewById(R.id.code_divider).setVisibility(View.GONE);
            mToptips.setText("为保障您的账户安全，请绑定手机号完成登录");
            mInput1.setHint("请输入手机号码");
            mInput1.setInputType(InputType.TYPE_CLASS_NUMBER);
            mCodeLayout.setVisibility(View.GONE);
            mRegisterBtn.setText("获取验证码");
            mButtomTips.setVisibility(View.GONE);
        } else if (mType == TYPE_BIND) {
            mToptips.setText("验证码已发送到您的手机");
            mInput0.setHint("请输入手机验证码");
            // In this mode mInput1 holds the password, masked, and mInput0 holds the code.
            mInput1.setHint(R.string.login_repassword);
            mInput1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mInput1.setTransformationMethod(new PasswordTransformationMethod());
            mRegisterBtn.setText("完成绑定");
            mPhone = getIntent().getStringExtra(PHONE);
            // The code was already sent in the previous step, so the countdown runs from the start
            // to hold back an early resend.
            startTime();
            mButtomTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mCodeBtn) {
            // Resends to mPhone, the number passed in from the previous step, not to any field.
            SendVerifyCodeTask(mPhone);
        } else if (view == mRegisterBtn) {//注册
            if (mType == TYPE_CODE) {
                String mobile = mInput1.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    showCusToast("请输入手机号码");
                    return;
                } else if (!CommonUtil.isPhoneNumber(mobile)) {
                    showCusToast("请输入正确的手机号码");
                    return;
                }
                checkMobile(mobile);
            } else if (mType == WxBindPhoneActivity.TYPE_BIND) {
                bindPhone();//请求绑定手机号接口
            }
        }
    }

    // 启动倒计时
    private void startTime() {
        count = TIME_DELAY;
        handler.sendEmptyMessage(COUNT_TIME);
    }

    // 停止倒计时
    final void stopTime() {
        mCodeBtn.setEnabled(true);
        mCodeBtn.setText("重新获取");
        handler.removeMessages(COUNT_TIME);
    }

    private void SendVerifyCodeTask(final String mobil) {
        startTime();
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show("获取验证码中...");
        hideInput(this, mInput1);
        UserHelper.sendVerifyCodeWithCallback(this, mobil, new RequestCallback<String>(String.class) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                loadingDialog.dismiss();
                showCusToast("发送验证码成功");
                // The handoff copies the token from this instance's own intent. Finishing here
                // keeps the phone-entry step out of the back stack.
                if (mType == TYPE_CODE) {
                    Intent intent = new Intent(getApplication(), WxBindPhoneActivity.class);
                    intent.putExtra(WxBindPhoneActivity.TYPE, WxBindPhoneActivity.TYPE_BIND);
                    intent.putExtra(WxBindPhoneActivity.TOKEN, getIntent().getStringExtra(TOKEN));
                    intent.putExtra(PHONE, mobil);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                loadingDialog.dismiss();
                // Stops the countdown so the user can try again after a failed send.
                stopTime();
                showDeleteDialog("温馨提示", message);
            }
        });
    }

    /**
     * Only delegates, so the TYPE_CODE action button runs the same send-and-countdown path.
     */
    private void checkMobile(String mobil) {
        SendVerifyCodeTask(mobil);
    }


    /**
     * 微信登录绑定手机号
     */
    private void bindPhone() {
        String passWord = mInput1.getText().toString().trim();
        String yanzhengma = mInput0.getText().toString().trim();
        // Checks in order: empty password, empty code, length 6–16, then
        // CommonUtil.isAlphanumericLength. For example "abc12" has 5 characters and gets the
        // length message before the format check runs.
        if (passWord.equals("")) {
            showCusToast("请输入密码");
            return;
        }
        if (yanzhengma.equals("")) {
            showCusToast("请输入验证码");
            return;
        }
        if (passWord.length() < 6 || passWord.length() > 16) {
            showCusToast("密码长度必须是6到16位");
            return;
        }

        if (!CommonUtil.isAlphanumericLength(passWord)) {
            showCusToast("密码格式错误");
            return;
        }

        hideInput(this, mInput1);
        // Only failure is handled here, with a dialog. There is no onSuccess override, no loading
        // dialog, and this screen is not finished.
        UserHelper.bindWeixinMobile(this, getIntent().getStringExtra(TOKEN), mPhone, passWord, yanzhengma, new RequestCallback<JSONObject>() {
            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                showDeleteDialog("温馨提示", message);
            }
        });
    }

    /**
     * Despite the class name, only a positive button is added, and it just closes the dialog.
     */
    public void showDeleteDialog(String title, String tips) {
        TwoButtonDialog.TwoButtonDialogBuilder builder = new TwoButtonDialog.TwoButtonDialogBuilder(this);
        builder.setTitle(title)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setMessage(tips).create().show();
    }
}
