/*
 * Login screen that signs the user in with phone and password, or hands off to WeChat login, and
 * finishes only after the shared post-login sync has run. A password login never closes the screen
 * itself: on success it broadcasts the same action that WeChat login uses, and FinishReceiver
 * handles that action. The receiver also accepts a registration-finished action. For either action
 * it fetches the server's self-selected stock list and replaces the user's local list with it,
 * resets a sync-dialog flag, posts a LoginSuccess event and closes the screen. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.jalvotec.dkwg.activity.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.account.SelfStockDao;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.config.AppConfig;
import com.jalvotec.dkwg.entity.stock.LoginSuccess;
import com.jalvotec.dkwg.entity.SelfStock;
import com.jalvotec.dkwg.entity.stock.StockAdd;
import com.jalvotec.pay.helper.UserHelper;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.AnalyticsUtils;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.GsonUtil;
import com.jalvotec.dkwg.util.KeyboardUtil;
import com.jalvotec.dkwg.util.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView mForgetPasswordView;
    private EditText mUserNameView;
    private EditText mUserPassWordView;
    private Button mLoginButton;
    private TextView mRegisterView;
    private FinishReceiver mFinishReceiver;
    private View mWxLoginBtn;
    SelfStockDao mSelfStockDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The receiver must be registered before any login can succeed, because onLoginSuccess
        // only sends a broadcast and relies on this receiver to finish the screen.
        mFinishReceiver = new FinishReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalvotec.note.activity.user.register_finish");
        filter.addAction("wechat_login_success_broadcastreciver");
        // On API 33 and above RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app;
        // older versions fall back to the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mFinishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mFinishReceiver, filter);
        }
    }

    @Override
    public void initViews() {
        setAppCommonTitle("登录");
        mRegisterView = findViewById(R.id.btn_register);
        mRegisterView.setText(Html.fromHtml("<u>没有账号？ 去注册</u>"));
        mLoginButton = findViewById(R.id.btn_login);
        mUserNameView = findViewById(R.id.user_name);
        mUserPassWordView = findViewById(R.id.password);
        mForgetPasswordView = findViewById(R.id.tv_forget_password);
        mWxLoginBtn = findViewById(R.id.wx_login_btn);
        // The WeChat button's listener is set here rather than in initListener, and onClick
        // matches it by view reference instead of by id.
        mWxLoginBtn.setOnClickListener(this);

    }

    @Override
    public void initListener() {
        mLoginButton.setOnClickListener(this);
        mRegisterView.setOnClickListener(this);
        mForgetPasswordView.setOnClickListener(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        AppConfig.reset();
        KeyboardUtil.hideSoftInput(getApplicationContext(), mUserNameView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            login();
        } else if (id == R.id.tv_forget_password) {
            Intent intent = new Intent(this, CheckMobileActivity.class);
            // Forget-password and register open the same screen; only the presence of this extra
            // separates the two paths.
            intent.putExtra("forget_pwd", "forget_pwd");
            startActivity(intent);
        } else if (id == R.id.btn_register) {
            Intent intent = new Intent(this, CheckMobileActivity.class);
            startActivity(intent);
        } else if (v == mWxLoginBtn) {
            AppConfig.startWechatLogin(this, true);
        }

    }


    /**
     * 登录
     */

    public void login() {
        final String account = mUserNameView.getText().toString();
        // Checks stop at the first empty field, so at most one toast is shown per tap.
        if (CommonUtil.isNullOrEmpty(account)) {
            showCusToast("手机号不能为空");
            return;
        }
        final String password = mUserPassWordView.getText().toString();
        if (CommonUtil.isNullOrEmpty(password)) {
            showCusToast("密码不能为空");
            return;
        }
        // The keyboard is hidden before the loading dialog appears so it does not cover the
        // dialog.
        hideInput(this,mUserPassWordView);
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show("正在登录...");

        UserHelper.login(this, account, password, new UserHelper.LoginListener() {

            @Override
            public void onLoginSuccess() {
                loadingDialog.dismiss();
                AnalyticsUtils.updateUserAccount(LoginActivity.this.getApplicationContext());
                // RESULT_OK is set before the broadcast, so it is already in place when
                // FinishReceiver calls finish().
                LoginActivity.this.setResult(Activity.RESULT_OK);
                LoginActivity.this.sendBroadcast(new Intent(
                        "wechat_login_success_broadcastreciver"));
            }

            @Override
            public void onLoginFailed(String message) {
                // On failure the dialog is closed and the screen stays open so the user can retry.
                loadingDialog.dismiss();
                showCusToast(message);
            }
        });

    }

    /**
     * Inner (non-static) receiver, so it can reach the activity's DAO field, SharedPreferences and
     * finish().
     */
    class FinishReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // A new DAO is created for each broadcast and stored in the field that the request
            // callback reads later.
            mSelfStockDao = new SelfStockDao(LoginActivity.this);
            // The filter admits only these two actions, so every broadcast this receiver gets
            // passes this check.
            if (intent.getAction().equals("com.jalvotec.note.activity.user.register_finish")|| intent.getAction().equals("wechat_login_success_broadcastreciver")) {
                // 拉取服务器上保存的自选股数据
                RequestProvider.getInstance().post(LoginActivity.this.getApplicationContext(), null, "/api/stock/self/list.do", new RequestCallback<JSONArray>(JSONArray.class) {

                    @Override
                    public void onSuccess(JSONArray array) {
                        super.onSuccess(array);
                        if (array != null) {
                            Gson gson = GsonUtil.getGson();

                            // json-> List<StockAdd>
                            Type type = new TypeToken<ArrayList<StockAdd>>() {}.getType();
                            ArrayList<StockAdd> stocks = gson.fromJson(array.toString(), type);
                            // The server array is inserted in reverse order: for a reply of [A, B,
                            // C], C is added first and A last.
                            Collections.reverse(stocks);
                            long userid = UserManager.getInstance().getUserId(LoginActivity.this);
                            // 数据同步：以服务器的数据为准，本地的数据删除掉

                            // 直接删除掉
                            List<SelfStock> stocks2 = mSelfStockDao.getStocks(userid);
                            mSelfStockDao.removeStocks(stocks2);// 放在addStock前面执行
                            for (StockAdd add : stocks) {
                                // setCode arrives as a string and is parsed to int; a non-numeric
                                // value throws NumberFormatException.
                                mSelfStockDao.addStockWithSetCode(add.getCode(), Integer.parseInt(add.getSetCode()), add.getName(), userid);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int status, int code, String message, String data) {
                        super.onFailure(status, code, message, data);
                    }

                });

                // The flag reset, the event and finish() are not in the request callback, so they
                // do not depend on the request's result.
                SharedPreferences sharedActive = getSharedPreferences("isSyncDialogAlreadyShow", 0);
                SharedPreferences.Editor editor = sharedActive.edit();
                editor.putBoolean("isSyncDialogAlreadyShow", false);
                editor.commit();

                //登录成功后发送通知
                EventBus.getDefault().post(new LoginSuccess("LoginSuccess"));
                //关闭登录界面
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(mFinishReceiver);
    }
}
