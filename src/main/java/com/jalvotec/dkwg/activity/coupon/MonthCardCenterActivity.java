/*
 * Screen for the VIP month-card centre. Users who are not logged in are sent to the login screen;
 * otherwise it binds a MonthCardCenterViewModel backed by a MonthCardCenterSource and loads
 * content into content_layout. The isFirst flag keeps onResume from reloading right after
 * onCreate, so only later resumes reload, and only while the user is still logged in. It also
 * serves the view model's requests for toasts, purchase history and the VIP intro page.
 */
package com.jalvotec.dkwg.activity.coupon;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.ViewGroup;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.activity.setting.RechargeHistoryActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.databinding.ActMonthCardCenterBinding;

public class MonthCardCenterActivity extends BaseActivity implements MonthCenterInvokeActon {

    private MonthCardCenterViewModel viewModel;
    private ActMonthCardCenterBinding mActMonthCardCenterBinding;
    private boolean isFirst ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isFirst = true;
        // Runs before setContentView, so on redirect the activity finishes without a binding or
        // view model. isFirst is already true, so a following onResume would not touch the missing
        // view model.
        if(toLoginActivity())return;

        mActMonthCardCenterBinding = DataBindingUtil.setContentView(this, R.layout.act_month_card_center);
        MonthCardCenterSource monthCardCenterSource = new MonthCardCenterSource(this);
        viewModel = new MonthCardCenterViewModel(this, monthCardCenterSource);
        mActMonthCardCenterBinding.setViewModel(viewModel);
        setUpTitle();
        ViewGroup viewGroup = findViewById(R.id.content_layout);
        // The first load gets the container so a loading view can be placed inside it. Later
        // reloads from onResume pass nothing.
        viewModel.reload(viewGroup);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks login on each later resume, so returning from login, purchase or history pages
        // refreshes the data.
        if(!isFirst && UserManager.getInstance().isLogin(getApplicationContext())){
            viewModel.reload();
        }
        isFirst = false;
    }

    private boolean toLoginActivity() {
        if(!UserManager.getInstance().isLogin(this)){
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return true;
        }
        return false;
    }

    private void setUpTitle() {
        setAppCommonTitle("VIP用户中心");
    }


    @Override
    public void showToast(final String msg) {
        // Posts to the UI thread so callers on any thread, such as network callbacks, can request
        // a toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCusToast(msg);
            }
        });
    }

    @Override
    public void toPayHistory() {
        // These extras set up RechargeHistoryActivity for purchase records: its title, a type
        // code, the empty-list text and the success text.
        Intent intent = new Intent(this, RechargeHistoryActivity.class);
        intent.putExtra("title", "购买记录");
        intent.putExtra("type", "2");
        intent.putExtra("empty", "暂无购买记录");
        intent.putExtra("success_str", "购买成功");
        startActivity(intent);
    }

    @Override
    public void onVipIntro() {
        Intent intent = new Intent(this, WebAppActivity.class);
        intent.putExtra("url", "/api/stock/info/page.htm?name=ykvip");
        startActivity(intent);
    }
}
