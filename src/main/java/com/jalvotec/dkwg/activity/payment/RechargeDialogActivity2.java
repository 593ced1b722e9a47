/*
 * Acts as a gate in front of payment and shows no layout of its own. It checks that the launching
 * intent carries product id, type, price, pay info and pay type, sends users who are not logged in
 * to the login screen, and stops when the "openRecharge" config is not "1". Only then does it
 * forward a WeChat payment to WxPaymentActivity. Every branch either finishes this activity or
 * hands it to ResultDialogs with a cancel callback that finishes it.
 */
package com.jalvotec.dkwg.activity.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.ResultDialogs;

public class RechargeDialogActivity2 extends Activity {
    /**
     * These keys match WxPaymentActivity's public constants with the same values, so the forwarded
     * extras are read there under the same names.
     */
    private static final String PAY_INFO = "payInfo";
    private static final String PAY_PRICE = "price";
    private static final String PRODUCT_ID = "productId";
    private static final String PRODUCT_TYPE = "type";
    private static final String PAY_TYPE = "payType";
    private static final String PAY_TYPE_WX = "wx";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // All five extras must be present; hasExtra does not look at the values, so an extra put
        // with a null value still passes this check.
        if (!intent.hasExtra(PRODUCT_ID) || !intent.hasExtra(PRODUCT_TYPE) || !intent.hasExtra(PAY_PRICE)
                || !intent.hasExtra(PAY_INFO) || !intent.hasExtra(PAY_TYPE)) {
            Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }


        String productId = intent.getStringExtra(PRODUCT_ID);
        String productType = intent.getStringExtra(PRODUCT_TYPE);
        String payPrcie = intent.getStringExtra(PAY_PRICE);
        String payInfo = intent.getStringExtra(PAY_INFO);
        String payType = intent.getStringExtra(PAY_TYPE);

        // A logged-out user is sent to the login screen and this activity closes, so the payment
        // request is not kept for after login.
        if (!UserManager.getInstance().isLogin(this)) {
            Intent nextIntent = new Intent(this, LoginActivity.class);
            startActivity(nextIntent);
            finish();
            return;
        }

        // With no cached value the default "0" applies, so recharge stays off until the config
        // holds exactly "1".
        String open = CacheUtils.getConfigString(this, "openRecharge", "0");
        if (!"1".equals(open)) {
            Toast.makeText(this, "暂时还没有充值功能", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Only "wx" is handled; any other pay type, including null, falls to the toast branch and
        // closes.
        boolean toWxPayment = PAY_TYPE_WX.equals(payType);
        if (toWxPayment) {
            Intent nextIntent = new Intent(this, WxPaymentActivity.class);
            nextIntent.putExtra(PRODUCT_ID, productId);
            nextIntent.putExtra(PRODUCT_TYPE, productType);
            nextIntent.putExtra(PAY_PRICE, payPrcie);
            nextIntent.putExtra(PAY_INFO, payInfo);
            // The cancel callback finishes this activity; what else happens with nextIntent is
            // decided inside ResultDialogs.
            ResultDialogs.checkPayAndLaunchAlt(this, nextIntent, new ResultDialogs.CancelCallback() {
                @Override public void cancel() {
                    finish();
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "暂不支持该支付方式", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
