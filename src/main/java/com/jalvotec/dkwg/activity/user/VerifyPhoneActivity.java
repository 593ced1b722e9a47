/*
 * Runs phone binding in one of two modes, chosen by the "type" intent extra: binding a new number,
 * or first checking the number already bound. onCreate checks the mode before setting the layout.
 * initViews wires the views, asks the server for the current binding info and relabels the fields
 * for the mode. The code button sends an SMS code and starts a countdown driven by Handler
 * messages. The action button either binds at once, or checks the old number and then opens a
 * second instance in bind mode for a result; this instance finishes only when that result reports
 * success.
 */
package com.jalvotec.dkwg.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.pay.helper.UserHelper;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.app.view.CustomDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 验证或绑定手机号
 */
public class VerifyPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key of the extra in the result Intent; onActivityResult finishes only when it holds
     * STATUS_OK, which bindPhone puts there on success.
     */
    public static final String BIND_STATUS = "bind_status";
    public static final String TYPE = "type";
    public static final int STATUS_OK = 0x01;
    /**
     * Request code for the bind-mode instance started from nextCheckMobile; onActivityResult only
     * reacts to a result carrying this code.
     */
    public static final int REQ_BIND_STATUS = 0x00CB;//绑定手机号码状态码
    public static final int TYPE_BIND = 0;
    public static final int TYPE_CANCEL_BIND = 1;

    /**
     * 当前页面类型
     */
    int mType = TYPE_BIND;

    private static final int TIME_DELAY = 120;
    private LinearLayout mainLayout;

    /**
     * 顶部标题
     */
    private TextView mToptips;
    /**
     * 第一个输入框
     */
    EditText mInput1;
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
    TextView mBottomtips;
    /**
     * Used only as the Message.what of a countdown tick, not as a time value.
     */
    public static final int COUNT_TIME = 10;

    /**
     * Remaining seconds of the resend countdown; startTime resets it to TIME_DELAY.
     */
    int count = TIME_DELAY;//倒计时120s

    /**
     * Each tick decrements count and reposts itself 1000 ms later. Starting from 120, the first
     * tick at once shows "119s后获取", and the tick 119 s later brings count to 0, which calls
     * stopTime and ends the chain.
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
        // A missing extra defaults to bind mode; any other value finishes before setContentView,
        // so the layout is never set.
        mType = getIntent().getIntExtra(TYPE, TYPE_BIND);
        if (mType != TYPE_BIND && mType != TYPE_CANCEL_BIND) {
            finish();
            return;
        }
        setContentView(R.layout.activity_verify_phone);
    }

    @Override
    public void initViews() {
        // mainLayout has to be assigned before reqOldMobile runs, because the page-load dialog
        // there is built on it.
        mainLayout = findViewById(R.id.main_layout);
        mToptips = findViewById(R.id.top_tips);
        mInput1Tips = findViewById(R.id.input1_tips);
        mInput1 = findViewById(R.id.input1);
        mInput0 = findViewById(R.id.input0);
        mCodeBtn = findViewById(R.id.get_code);
        mCodeBtn.setOnClickListener(this);
        mRegisterBtn = findViewById(R.id.btn_register);
        mRegisterBtn.setOnClickListener(this);
        mBottomtips = findViewById(R.id.bottom_tips);
        // Runs before the mode-specific setup below. In cancel mode its success callback may later
        // fill and lock mInput1.
        reqOldMobile();

        if (mType == TYPE_BIND) {//绑定手机号码
            setAppCommonTitle("绑定手机号");
            mToptips.setVisibility(View.VISIBLE);
            mToptips.setText("为保障您的账户安全，请绑定手机号");
            mToptips.setVisibility(View.VISIBLE);
            mInput1Tips.setVisibility(View.GONE);
            mInput1.setHint("请输入新的手机号");
            mInput1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            mInput0.setHint("请输入手机验证码");
            mBottomtips.setVisibility(View.GONE);
            // This later setHint replaces the one set a few lines above, so the hint shown is
            // "请输入要绑定的手机号".
            mInput1.setHint("请输入要绑定的手机号");
            mInput0.setHint("请输入手机验证码");
            mRegisterBtn.setText("去绑定");
        } else {//取消绑定
            setAppCommonTitle("绑定手机号");
            mToptips.setVisibility(View.VISIBLE);
            mInput1Tips.setVisibility(View.VISIBLE);
            mToptips.setText("为保障账户安全，请先验证原手机号");
            mInput1Tips.setText("原手机号");
            mInput1.setHint("请输入原手机号");
            mInput1.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            mInput0.setHint("请输入手机验证码");
            mBottomtips.setVisibility(View.GONE);
            mRegisterBtn.setText("下一步");
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mCodeBtn) {
            String mobil;
            // A non-empty tag wins over the typed text. In cancel mode reqOldMobile puts the
            // server's "phone" value in the tag while the field displays its "mobile" value, so
            // the code is sent to the tagged number.
            if (mInput1.getTag() != null && !"".equals(mInput1.getTag())) {
                mobil = mInput1.getTag() + "";
            } else {
                mobil = mInput1.getText().toString().trim();
            }
            if (mobil.equals("")) {
                showCusToast("请输入手机号码");
                return;
            }
            SendVerifyCodeTask(mobil);
        } else if (view == mRegisterBtn) {//注册
            if (mType == TYPE_BIND) {
                bindPhone();//请求绑定手机号接口
            } else {
                nextCheckMobile();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with this request code and STATUS_OK in the extras finishes the screen.
        // If the child is cancelled, this screen stays open so the user can retry.
        if (resultCode == RESULT_OK && requestCode == REQ_BIND_STATUS && data != null)//绑定成功
        {
            if (data.getIntExtra(BIND_STATUS, 0) == STATUS_OK)
                finish();
        }
    }

    // 启动倒计时
    private void startTime() {
        count = TIME_DELAY;
        // Sent with no delay, so the button is disabled and relabelled at once.
        handler.sendEmptyMessage(COUNT_TIME);
    }

    // 停止倒计时
    final void stopTime() {
        mCodeBtn.setEnabled(true);
        mCodeBtn.setText("重新获取");
        // Removing the pending tick breaks the self-reposting chain. Both the countdown end and a
        // failed send call this.
        handler.removeMessages(COUNT_TIME);
    }

    /**
     * 获取验证码
     */
    private void SendVerifyCodeTask(String mobil) {
        // The countdown starts before the request, so the button is already disabled while it is
        // in flight; onFailure calls stopTime to enable it again.
        startTime();
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show("");
        hideInput(this, mInput1);
        UserHelper.sendVerifyCodeWithCallback(this, mobil, new RequestCallback<String>(String.class) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                loadingDialog.dismiss();
                showCusToast("发送验证码成功");
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                loadingDialog.dismiss();
                stopTime();
                showCusToast(message);
            }
        });
    }

    /**
     * 验证原手机号码下一步
     */
    private void nextCheckMobile() {
        String yanzhengma = mInput0.getText().toString().trim();
        String mobil;
        // Same tag-over-text rule as the code button, so the check uses the number the code was
        // sent to.
        if (mInput1.getTag() != null && !"".equals(mInput1.getTag())) {
            mobil = mInput1.getTag() + "";
        } else {
            mobil = mInput1.getText().toString().trim();
        }
        if (mobil.equals("")) {
            showCusToast("请输入手机号");
            return;
        }
        if (yanzhengma.equals("")) {
            showCusToast("请输入验证码");
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show("");
        hideInput(this, mInput1);

        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobil);
        map.put("code", yanzhengma);

        // PUTs mobile and code. On success this instance stays open and waits for the bind-mode
        // child's result.
        RequestProvider.getInstance().put(this, map, "/api/phone/checkOldMobile.do", new RequestCallback() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                loadingDialog.dismiss();
                Intent intent = new Intent(VerifyPhoneActivity.this, VerifyPhoneActivity.class);
                // The child opens in bind mode, so it shows the new-number form and its bindPhone
                // sets the result checked in onActivityResult.
                intent.putExtra(VerifyPhoneActivity.TYPE, VerifyPhoneActivity.TYPE_BIND);
                startActivityForResult(intent, VerifyPhoneActivity.REQ_BIND_STATUS);
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                loadingDialog.dismiss();
                showDialog(message);
            }
        });

    }

    /**
     * 请求原手机号接口
     */
    private void reqOldMobile() {
        // A page-load style dialog tied to mainLayout, unlike the plain dialogs used for the other
        // requests.
        final LoadingDialog loadingDialog = new LoadingDialog(this, mainLayout, this, LoadingDialog.DialogType.PAPGELOAD_DIALOG);
        loadingDialog.show("");

        // Sends no body; the reply is parsed as a JSONObject.
        RequestProvider.getInstance().put(this, null, "/api/phone/bindInfo.do", new RequestCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess();
                loadingDialog.dismiss();
                // Only cancel mode pre-fills. optString gives "" for a missing "phone", and in
                // that case the field stays editable with no tag.
                if (mType == TYPE_CANCEL_BIND) {
                    String bindPhone = data.optString("phone");
                    if (!"".equals(bindPhone)) {
                        mInput1.setText(data.optString("mobile"));
                        mInput1.setTag(bindPhone);
                        mInput1.setEnabled(false);
                    }
                }
                // Runs in both modes and shows the server's "explain" text in the bottom tip.
                mBottomtips.setVisibility(View.VISIBLE);
                mBottomtips.setText(data.optString("explain"));
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                // On failure the loading dialog is not dismissed here; the message is passed to
                // its scheduleDefaultDismissWithText instead.
                loadingDialog.scheduleDefaultDismissWithText(message);
            }
        });
    }

    /**
     * 请求绑定手机号码接口
     */
    private void bindPhone() {
        // Reads only the typed text, never the tag. The tag is set only in cancel mode, and this
        // method runs only in bind mode.
        String mobile = mInput1.getText().toString().trim();
        String yanzhengma = mInput0.getText().toString().trim();

        if (mobile.equals("")) {
            showCusToast("请输入手机号");
            return;
        }
        if (yanzhengma.equals("")) {
            showCusToast("请输入验证码");
            return;
        }

        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show("");
        hideInput(this, mInput1);
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", yanzhengma);

        RequestProvider.getInstance().put(this, map, "/api/phone/bindMobile.do", new RequestCallback() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                loadingDialog.dismiss();
                showCusToast(getMessage());
                // Records locally that a phone is now bound, as property "bindPhone" = "1".
                UserManager.getInstance().saveProperty(VerifyPhoneActivity.this, "bindPhone", "1");
                Intent intent = new Intent();
                // Consumed by the verifying instance's onActivityResult when this screen was
                // opened from nextCheckMobile.
                intent.putExtra(BIND_STATUS, STATUS_OK);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                loadingDialog.dismiss();
                showDialog(message);
            }
        });
    }


    /**
     * A dialog with one button that only closes it; used for failures of the check and bind
     * requests.
     */
    private void showDialog(String message) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setTitle("提示")
                .setNegativeButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setMessage(message).create().show();
    }
}
