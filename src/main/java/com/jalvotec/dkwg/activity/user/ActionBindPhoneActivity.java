/*
 * Shows the user's bound phone number and links to binding, changing it and changing the password.
 * The screen requires a login and otherwise redirects. On every resume it fetches the bind info
 * again, so a number bound in VerifyPhoneActivity shows up on return. mBound, set from that
 * answer, decides both the button text and which VerifyPhoneActivity type is opened.
 */
package com.jalvotec.dkwg.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;

import org.json.JSONObject;

/**
 * Account safety: shows the phone number bound to the account (/api/phone/bindInfo.do) and leads
 * to binding one (VerifyPhoneActivity TYPE_BIND), to changing it (TYPE_CANCEL_BIND, which checks
 * the old number first) and to changing the password.
 */
public class ActionBindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private TextView mPhoneText;
    private TextView mBindButton;
    private boolean mBound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged-out users go to LoginActivity and this screen closes before its layout is set, so
        // mPhoneText stays null and onResume sends no request.
        if (!UserManager.getInstance().isLogin(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.act_action_bind_phone);
        setAppCommonTitle("账号安全");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPhoneText != null) {
            reqBindInfo();
        }
    }

    @Override
    public void initViews() {
        mPhoneText = findViewById(R.id.bind_phone_text);
        mBindButton = findViewById(R.id.btn_bind_phone);
        mBindButton.setOnClickListener(this);
        findViewById(R.id.btn_modify_pwd).setOnClickListener(this);
    }

    private void reqBindInfo() {
        RequestProvider.getInstance().put(this, null, "/api/phone/bindInfo.do", new RequestCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                // optString gives "" for a missing key, so an absent or empty "phone" counts as
                // unbound. The number shown comes from the "mobile" field.
                mBound = !"".equals(data.optString("phone"));
                mPhoneText.setText(mBound ? data.optString("mobile") : "未绑定");
                mBindButton.setText(mBound ? "更换手机号" : "绑定手机号");
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                // On failure mBound and the texts keep their earlier values.
                showCusToast(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bind_phone) {
            Intent intent = new Intent(this, VerifyPhoneActivity.class);
            // Before the first answer arrives mBound is false, so the button opens the bind flow.
            intent.putExtra(VerifyPhoneActivity.TYPE, mBound ? VerifyPhoneActivity.TYPE_CANCEL_BIND : VerifyPhoneActivity.TYPE_BIND);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_modify_pwd) {
            startActivity(new Intent(this, ModifyPwdActivity.class));
        }
    }
}
