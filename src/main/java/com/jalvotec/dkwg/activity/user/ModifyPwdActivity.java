/*
 * Password change screen that verifies the user by SMS code. Requesting a code starts a 120-second
 * countdown, run by VerifyHandler messages one second apart, which disables the get-code button.
 * Two static fields keep the remaining count and a timestamp when the screen is destroyed, so a
 * later instance resumes the countdown minus the seconds that have passed. Submitting checks the
 * code and password, sends the change, then logs the user out and opens LoginActivity.
 */
package com.jalvotec.dkwg.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.KeyboardUtil;
import com.jalvotec.dkwg.util.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener{
    private TextView mGetCode;
    private EditText mValicode;
    private EditText mPassword;
    private View mModify;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * ticks run on that thread.
     */
    private final Handler mVerifyHandler = new VerifyHandler();
    /**
     * COUNT_TIME is only the message's what code; TIME_DELAY is the countdown length in seconds.
     */
    private static final int COUNT_TIME = 10;
    private static final int TIME_DELAY = 120;
    /**
     * Static so the values outlive this instance and are seen by the next ModifyPwdActivity
     * created in the same process.
     */
    private static int LAST_COUNT;
    private static long LAST_TIME;
    /**
     * Seconds left in the current countdown, decremented by VerifyHandler.
     */
    int count;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        setAppCommonTitle("修改密码");
        // Restores a countdown left running by a previous instance, if any time remains.
        resumeTime();

    }

    @Override
    public void initViews(){
        TextView phone = findViewById(R.id.phone);
        String mobile = UserManager.getInstance().getUserValue(this,"mobile");
        if (TextUtils.isEmpty(mobile)) {
            phone.setText("您的手机号码为："+"***********");
        }else {
            phone.setText("您的手机号码为："+mobile);
        }

        mGetCode = findViewById(R.id.get_code);
        mGetCode.setOnClickListener(this);
        mModify = findViewById(R.id.modify);
        mModify.setOnClickListener(this);
        mValicode = findViewById(R.id.valicode);
        mPassword = findViewById(R.id.password);
    }

    @Override
    public void onClick(View v) {

        if (v == mGetCode){
            sendCode();
        }else if (v == mModify){
            submit();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // elapsedRealtime counts from boot, including sleep, so wall-clock changes do not affect
        // the resumed countdown.
        LAST_COUNT = count;
        LAST_TIME = SystemClock.elapsedRealtime();
        // Pending ticks are dropped so no tick runs against this destroyed instance.
        mVerifyHandler.removeMessages(COUNT_TIME);
    }

    final void startTime() {
        // The first message is sent at once and decrements before drawing, so the button first
        // shows 119s.
        count = TIME_DELAY;
        mVerifyHandler.sendEmptyMessage(COUNT_TIME);
    }



    private void resumeTime() {
        // This local count is elapsed seconds and shadows the field. Example: LAST_COUNT 50 and
        // closed 20 s ago gives elapsed 20 and field count 30; the first tick shows 29. No resume
        // happens if elapsed is 0 or at least LAST_COUNT, or on first launch, when LAST_COUNT is
        // 0.
        long count = (SystemClock.elapsedRealtime() - LAST_TIME) / 1000;
        if (count > 0 && LAST_COUNT - count > 0) {
            this.count = (int)(LAST_COUNT - count);
            mVerifyHandler.sendEmptyMessage(COUNT_TIME);
        }
    }

    private void stopTime() {
        // Re-enables the button and removes any queued tick, ending the countdown.
        mGetCode.setEnabled(true);
        mGetCode.setText("重新获取");
        mGetCode.setBackgroundResource(R.drawable.login_bg_btn_ok);
        mVerifyHandler.removeMessages(COUNT_TIME);
    }
    private void sendCode() {
        // The countdown starts only after the server accepts the code request; on failure the
        // server's message is shown.
        RequestProvider.getInstance().put(this, null, "/api/phone/modifyPwdCode.do", new RequestCallback() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                startTime();
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                showCusToast(message);
            }
        });
    }

    private void submit() {
        // Both inputs are trimmed, so spaces alone count as empty and the length check applies to
        // the trimmed password.
        String valicode = mValicode.getText().toString().trim();
        String password = mPassword.getText().toString().trim();
        if (valicode.isEmpty()){
            showCusToast("请输入验证码！");
            return;
        }else if(password.isEmpty()){
            showCusToast("请设置登录密码！");
            return;
        }else {
            if (password.length()<6||password.length()>16) {
                showCusToast("密码长度必须是6到16位");
                return;
            }

            if (!CommonUtil.isAlphanumericLength(password)) {
                showCusToast("密码格式错误");
                return;
            }
            KeyboardUtil.hideSoftInput(getApplicationContext(), mValicode);
            final LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.show("修改中...");
            Map<String,String> params = new HashMap<String,String>();
            params.put("code",valicode);
            params.put("password",password);
            RequestProvider.getInstance().put(this, params, "/api/user/modifyPwd.do", new RequestCallback() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    loadingDialog.dismiss();
                    showCusToast(getMessage());
                    // Setting count to 0 makes onDestroy save zero, so the next instance does not
                    // resume this countdown.
                    count = 0;
                    // Logs the user out before opening the login screen, so they must sign in with
                    // the new password.
                    UserManager.getInstance().logout(ModifyPwdActivity.this);
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    finish();
                }

                @Override
                public void onFailure(int status, int code, String message, String data) {
                    super.onFailure(status, code, message, data);
                    loadingDialog.dismiss();
                    showCusToast(message);
                }

            });
        }
    }
    private final class VerifyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNT_TIME) {
                --count;

                // Reaching 0 ends the chain; otherwise the button stays disabled and shows the
                // remaining seconds.
                if (count <= 0) {
                    stopTime();
                } else {
                    mGetCode.setEnabled(false);
                    mGetCode.setBackgroundResource(R.drawable.gray_bg);
                    mGetCode.setText(count + "s后获取");

                    // Each tick schedules the next one a second later, until count reaches 0 or
                    // removeMessages cancels it.
                    sendEmptyMessageDelayed(COUNT_TIME, 1000);
                }
            }
        }
    }
}
