/*
 * Routes a payment request with no screen of its own and always closes itself once it has routed.
 * It first requires all five intent extras, then checks login, then a stored recharge switch, then
 * the pay type. Only a logged-in user with the switch on and pay type "wx" reaches
 * WxPaymentActivity, and the four product extras are copied onto that intent. Every other path
 * shows a toast or the login screen and finishes.
 */
package com.jalvotec.note.activity.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jalvotec.note.activity.user.LoginTypeActivity;
import com.jalvotec.note.user.UserManager;
import com.jalvotec.note.util.ActivityLauncher;
import com.jalvotec.note.util.PreferenceUtil;

public class RechargeDialogActivity2 extends Activity {
    private static final String PAY_TYPE_WX = "wx";
    private static final String PAY_TYPE = "payType";
    private static final String PRODUCT_ID = "productId";
    private static final String PRODUCT_TYPE = "type";
    private static final String PAY_PRICE = "price";
    private static final String PAY_INFO = "payInfo";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The checks are ANDed, so one missing extra is enough to reject the request; the return
        // stops the rest of onCreate from reading extras after finish().
        if (!intent.hasExtra(PRODUCT_ID)
                || !intent.hasExtra(PRODUCT_TYPE)
                || !intent.hasExtra(PAY_PRICE)
                || !intent.hasExtra(PAY_INFO)
                || !intent.hasExtra(PAY_TYPE)) {
            // 信息错误，关闭窗口
            Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String productId = intent.getStringExtra(PRODUCT_ID);
        String type = intent.getStringExtra(PRODUCT_TYPE);
        String price = intent.getStringExtra(PAY_PRICE);
        String info = intent.getStringExtra(PAY_INFO);
        String payType = intent.getStringExtra(PAY_TYPE);

        if (UserManager.getInstance().isLoggedIn(this)) {
            // The switch must be exactly "1"; when the preference was never saved the default "0"
            // applies, so recharge stays off.
            if("1".equals(PreferenceUtil.getString(this,"openRecharge","0"))) {
                // Only the value "wx" is handled; any other pay type, including null, falls to the
                // unsupported-method toast.
                if (PAY_TYPE_WX.equals(payType)) {
                    Intent wxIntent = new Intent(this, WxPaymentActivity.class);
                    wxIntent.putExtra(WxPaymentActivity.PRODUCT_ID, productId);
                    wxIntent.putExtra(WxPaymentActivity.PRODUCT_TYPE, type);
                    wxIntent.putExtra(WxPaymentActivity.PAY_PRICE, price);
                    wxIntent.putExtra(WxPaymentActivity.PAY_INFO, info);
                    // 启动微信支付页面
                    ActivityLauncher.launchForResult(this, wxIntent, new ActivityLauncher.ActionCallback() {
                        @Override
                        public void cancel() {
                            // 微信支付取消，关闭浮窗页面
                            finish();
                        }
                    });

                } else {
                    Toast.makeText(getApplicationContext(), "暂不支持该支付方式", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }else {
                Toast.makeText(this, "暂时还没有充值功能", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            // A user who is not logged in is sent to the login screen, and this request is dropped
            // rather than resumed after login.
            startActivity(new Intent(this, LoginTypeActivity .class));
            finish();
        }

    }
}
