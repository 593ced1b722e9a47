/*
 * Runs a one-shot daily sign-in without a layout of its own. A user who is not logged in is sent
 * to the login screen; otherwise a sign request is posted at once behind a loading dialog. Success
 * shows a dialog with the reward read from the cached "sign_award" config, and closing that dialog
 * closes the activity. Each failure closes the activity after a toast.
 */
package com.jalvotec.dkwg.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ToastUtil;
import com.app.view.NormalDialog;

/**
 * 签到
 */

public class SignActionActivity extends Activity  {
    /**
     * Stays null when the user is not logged in; onKeyDown checks for null before using it.
     */
    LoadingDialog loadingUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqUserSignIn();
    }
    private void reqUserSignIn() {
        // 用户未登录则跳到登录界面
        if (!UserManager.getInstance().isLogin(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            loadingUtils = new LoadingDialog(this);
            loadingUtils.show("签到中...");
            // The request is posted with no parameters.
            RequestProvider.getInstance().post(this, null, "/api/user/sign.do",
                    new RequestCallback() {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            loadingUtils.dismiss();
                            // Shows the result dialog with image resource 0 and the reward tips
                            // visible.
                            showSignInDialog(0, true);
                        }

                        @Override
                        public void onFailure(int errCode, int subCode, String errMsg, String TAG) {
                            super.onFailure(errCode, subCode, errMsg, TAG);
                            loadingUtils.dismiss();
                            // Every failure shows a toast and closes; 301 uses its own message.
                            if (errCode == 0 && subCode == 302) {
                                // 提示后关闭
                                ToastUtil.showShortToast(SignActionActivity.this, errMsg);
                                finish();
                            } else if (errCode == 0 && subCode == 301) {
                                // 活动未开启
                                ToastUtil.showShortToast(SignActionActivity.this, "活动未开启！");
                                finish();
                            } else {
                                finish();

                                ToastUtil.showShortToast(SignActionActivity.this, errMsg);
                            }
                        }
                    });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the loading dialog with the activity while it is showing; otherwise it takes
        // the default path, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (loadingUtils != null && loadingUtils.isShowing()) {
                loadingUtils.dismiss();
                finish();
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        // Every other key is consumed.
        return true;
    }

    /**
     * 显示签到确认dialog
     */
    private void showSignInDialog(int imageResource, boolean show) {
        View view = View.inflate(SignActionActivity.this, R.layout.include_sign_in_layout, null);
        ImageView imageView = view.findViewById(R.id.image);
        imageView.setImageResource(imageResource);
        if (show) {
            View tipsLayout = view.findViewById(R.id.tips_layout);
            TextView tips = view.findViewById(R.id.tips);
            TextView coin = view.findViewById(R.id.coin);
            tipsLayout.setVisibility(View.VISIBLE);
            // The reward text comes from cached config "sign_award" and falls back to "0", which
            // then reads "恭喜您签到成功\n0牛币已存入您的金库".
            String signAward = CacheUtils.getConfigString(SignActionActivity.this, "sign_award", "0");
            tips.setText("恭喜您签到成功\n" + signAward + "牛币已存入您的金库");
            coin.setText(signAward);
        }
        final NormalDialog.Builder builder = new NormalDialog.Builder(SignActionActivity.this);
        // create() must run before getDialog() so that there is a dialog to attach the listener
        // to.
        builder.setCustomView(view).create();
        NormalDialog dialog = builder.getDialog();
        // However the dialog is closed, the activity finishes with it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog1) {
                finish();
            }
        });
        dialog.show();
        // A tap anywhere on the custom view dismisses the dialog, and through the dismiss listener
        // that also closes the activity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(builder.getDialog()!=null&&builder.getDialog().isShowing()){
                    builder.getDialog().dismiss();
                }
            }
        });

    }

}
