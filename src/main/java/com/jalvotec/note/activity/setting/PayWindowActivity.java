/*
 * Shows a payment sheet for one product, anchored to the bottom of the screen. It takes the user
 * from ticking an agreement, to a WeChat payment, to a server-side confirmation. The product id,
 * description and price arrive as intent extras, and the pay button places an order only while the
 * agreement check is ticked. AppConfig creates the order and starts WeChat. A later PAY_SUCCESS
 * broadcast reaches the registered receiver, which calls checkPayStatus to post the saved trade
 * number to the recharge endpoint. The loading dialogs and the pay button's enabled state are
 * shared by the HTTP callbacks, the click handler and onResume.
 */
package com.jalvotec.note.activity.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvotec.note.R;
import com.jalvotec.note.action.ActivityRegistry;
import com.jalvotec.note.activity.WebAppActivity;
import com.jalvotec.note.config.AppConfig;
import com.jalvotec.note.http.ApiUrlBuilder;
import com.jalvotec.note.http.HttpCallback;
import com.jalvotec.note.http.HttpClient;
import com.jalvotec.note.user.UserManager;
import com.jalvotec.note.util.LoadingDialog;
import com.jalvotec.note.util.PreferenceUtil;
import com.jalvotec.note.view.CustomLinkMovementMethod;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayWindowActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "PayWindowActivity";
    /**
     * Intent extra keys. CHARGE_ID and CHARGE_MESSAGE are required, or onCreate stops before it
     * shows the price or registers for results.
     */
    public static final String CHARGE_ID = "product_id";
    public static final String CHARGE_MESSAGE = "pay_info";
    public static final String CHARGE_PRICE = "pay_price";

    private ImageView close;

    private ImageView mPayCheckImageView;
    Button mPayNowTextView;
    private TextView mPayPrickView;
    private TextView payCheckInfoView;
    private View mCkeckLayout;

    private String mProductId;
    private String mPayKindInfo;
    private String mPayPrice;

    /**
     * Stays null when onCreate returns early, and the unregister step checks for that.
     */
    private PayResultBroadCastReceiver mPayResultBroadCastReceiver;

    //等待dialog
    LoadingDialog mOrderLoading;
    /**
     * mWechatLoading is shown while the app hands off to WeChat. It is dismissed in onResume, or
     * at once if WeChat could not be started.
     */
    LoadingDialog mWechatLoading;
    LoadingDialog mCheckLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRegistry.getInstance().addClass(getClass());
        ActivityRegistry.getInstance().addActivity(this);
        setContentView(R.layout.pay_window);
        // Full width with content height, pinned to the bottom edge, so the activity appears as a
        // sheet.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        initView();
        Intent intent = getIntent();
        // If either required extra is missing, the price, description and receiver stay unset, but
        // the close button still works.
        if (!intent.hasExtra(CHARGE_ID)) return;
        if (!intent.hasExtra(CHARGE_MESSAGE)) return;

        mProductId = intent.getStringExtra(CHARGE_ID);
        mPayKindInfo = intent.getStringExtra(CHARGE_MESSAGE);
        mPayPrice = intent.getStringExtra(CHARGE_PRICE);
        mPayPrickView.setText("￥" + mPayPrice);

        mPayResultBroadCastReceiver = new PayResultBroadCastReceiver(this);
        registerPayResultBroadCastReceiver();

        ((TextView) findViewById(R.id.pay_info_value)).setText(mPayKindInfo);
    }

    private void initView() {
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);

        mPayCheckImageView = (ImageView) findViewById(R.id.pay_check);
        // The check image is display-only, and its selected state is the agreement flag. It is
        // toggled through clicks on the surrounding layout or the text.
        mPayCheckImageView.setClickable(false);
        mPayCheckImageView.setFocusable(false);
        mPayCheckImageView.setSelected(false);

        mPayNowTextView = (Button) findViewById(R.id.pay_now);
        // The button's selected state mirrors the check for styling only; taps on it still reach
        // onClick.
        mPayNowTextView.setSelected(false);
        mPayNowTextView.setOnClickListener(this);

        mPayPrickView = (TextView) findViewById(R.id.pay_amount);

        payCheckInfoView = (TextView) findViewById(R.id.pay_check_info);
        payCheckInfoView.setOnClickListener(this);

        mCkeckLayout = findViewById(R.id.ckeck_layout);
        mCkeckLayout.setOnClickListener(this);

        // Characters 12 to 16 of the rendered text (end index 17 is exclusive) become a link to
        // the risk protocol page. Both spans hard-code these offsets, so editing the string
        // resource means updating both ranges.
        SpannableStringBuilder builder = (SpannableStringBuilder) Html.fromHtml(getResources().getString(R.string.pay_check_text));
        builder.setSpan(new OnClickSpan(this,
                        ApiUrlBuilder.getInstance().buildUrl("/api/business/riskProtocolHtml.do?name=fxjss")),
                12,
                17,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 去除下划线
        builder.setSpan(new NoUnderLine(), 12, 17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        payCheckInfoView.setText(builder);
        // Without a link movement method, the ClickableSpan would never receive taps.
        payCheckInfoView.setMovementMethod(CustomLinkMovementMethod.getInstance());
    }

    private void registerPayResultBroadCastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Only this action is registered, and onReceive checks it again before acting.
        intentFilter.addAction("com.jalvotec.dkwg.PAY_SUCCESS");
        registerReceiver(mPayResultBroadCastReceiver, intentFilter);
    }

    private void unRegisterPayResultBroadCastReceiver() {
        if(mPayResultBroadCastReceiver != null){
            unregisterReceiver(mPayResultBroadCastReceiver);
        }

    }

    @Override
    public void onClick(View v) {
        if (v == close) finish();
        else if (v == mCkeckLayout || v == payCheckInfoView) {
            // Both the layout and the text flip the same flag, and the pay button follows it, so
            // the two always agree.
            boolean selected = mPayCheckImageView.isSelected();
            mPayCheckImageView.setSelected(!selected);
            mPayNowTextView.setSelected(!selected);
        } else if (v == mPayNowTextView) {
            if (mPayCheckImageView.isSelected()) {
                takePayOrder();
            } else {
                showToast("请勾选上方已读声明");
            }
        }
    }

    private void takePayOrder() {
        // Disabled so a second order cannot start while this one runs. It is re-enabled on
        // failure, when WeChat cannot start, or in onResume.
        mPayNowTextView.setEnabled(false);
        mOrderLoading = new LoadingDialog(this, null, null, LoadingDialog.LoadingStyle.POP_DIALOG);
        mOrderLoading.setMessage("正在下单...");
        AppConfig.createPayOrder(this, String.valueOf(mProductId), new HttpCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> result) {
                super.onSuccess(result);
                mWechatLoading = new LoadingDialog(PayWindowActivity.this, null, null, LoadingDialog.LoadingStyle.POP_DIALOG);
                mWechatLoading.setMessage("正在跳转微信支付");
                // The WeChat dialog is created before the order dialog is dismissed, so a loading
                // message stays up across the switch.
                dismissLoading(mOrderLoading);
                // 调起微信支付，未能调起时恢复按钮
                boolean startWechat = AppConfig.startWechatPay(PayWindowActivity.this, result);
                if (!startWechat) {
                    mPayNowTextView.setEnabled(true);
                    dismissLoading(mWechatLoading);
                }
            }

            @Override
            public void onFailure(int statusCode, int errorNo, String message, String rawJsonData) {
                super.onFailure(statusCode, errorNo, message, rawJsonData);
                mPayNowTextView.setEnabled(true);
                dismissLoading(mOrderLoading);
                showToast(message);
                // On a failed order the sheet closes after the toast, so the user must reopen it
                // to retry.
                finish();
            }
        });
    }

    private void checkPayStatus() {
        mCheckLoading = new LoadingDialog(this);
        mCheckLoading.setMessage("正在查询支付结果...");
        // The trade number is read from preferences under a key that this class never writes. When
        // it is absent, payment is reported as successful without asking the server.
        String saveOutTradeNo = PreferenceUtil.getString(getApplicationContext(),
                "pay_trade_no_key", null);
        if (saveOutTradeNo != null) {
            sendPayResultToServer(saveOutTradeNo, String.valueOf(mProductId));
        } else {
            dismissLoading(mCheckLoading);
            showToast("支付成功");
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void sendPayResultToServer(String outTradeNo, String productId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("wxOrder", "18");
        params.put("outTradeNo", outTradeNo);
        params.put("productId", productId);

        HttpClient.getInstance().post(this, params, "/api/recharge/recharge.do", new HttpCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess();
                dismissLoading(mCheckLoading);
                // Broadcast for both outcomes below, before the activity finishes.
                sendRechargeBroadcastReceiver();
                // A type of 2 marks a purchase and sets the local user value "vip" to "1". Any
                // other type, including a missing one that defaults to 0, is treated as a plain
                // recharge.
                if (result.optInt("type", 0) == 2) {
                    showToast("购买成功");
                    UserManager.getInstance().putValue(getApplicationContext(), "vip", "1");
                } else
                    showToast("充值成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int statusCode, int errorNo, String message, String rawJsonData) {
                super.onFailure(statusCode, errorNo, message, rawJsonData);
                // A null message falls back to a processing notice. The activity then finishes
                // without setResult, so the caller gets the default RESULT_CANCELED.
                String title = message == null ? "正在处理中" : message;
                dismissLoading(mCheckLoading);
                showToast(title);
                finish();
            }
        });
    }

    final void sendRechargeBroadcastReceiver() {
        Intent intent = new Intent();
        intent.setAction("com.jalvotec.dkwg.RECHAGE_ACTION");
        sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from WeChat resumes this activity, so the jump dialog is cleared and the
        // button re-enabled even while the payment result is still pending. On the first resume
        // after onCreate, the dialog is still null.
        dismissLoading(mWechatLoading);
        mPayNowTextView.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // The null check inside covers the early return in onCreate, where no receiver was
        // registered.
        unRegisterPayResultBroadCastReceiver();
        ActivityRegistry.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Tolerates null because each dialog is created only when its step first runs.
     */
    final void dismissLoading(LoadingDialog loadingDialog) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }


    final void showToast(final String msg) {
        // Posts to the UI thread, so HTTP callbacks can call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PayWindowActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Holds the activity weakly, so the registered receiver does not keep a destroyed activity
     * reachable. A cleared reference makes the broadcast a no-op.
     */
    private static class PayResultBroadCastReceiver extends BroadcastReceiver {

        private WeakReference<PayWindowActivity> mPayWindowActWeakReference;

        public PayResultBroadCastReceiver(PayWindowActivity act) {
            mPayWindowActWeakReference = new WeakReference<PayWindowActivity>(act);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action != null) {
                if (action.equals("com.jalvotec.dkwg.PAY_SUCCESS")) {
                    PayWindowActivity act = mPayWindowActWeakReference.get();
                    if (act != null) {
                        act.checkPayStatus();
                    }
                }
            }
        }
    }

    /**
     * Opens WebAppActivity with the given URL as the "url" extra. A weak reference is used for the
     * same reason as in the receiver.
     */
    private static class OnClickSpan extends ClickableSpan {

        private WeakReference<PayWindowActivity> mPayWindowActivityWeakReference = null;

        private String url;

        public OnClickSpan(PayWindowActivity activity, String url) {
            mPayWindowActivityWeakReference = new WeakReference<>(activity);
            this.url = url;
        }

        @Override
        public void onClick(View widget) {

            PayWindowActivity act = mPayWindowActivityWeakReference.get();
            if (act != null) {
                Intent intent = new Intent(act, WebAppActivity.class);
                intent.putExtra("url", url);
                act.startActivity(intent);
            }

        }
    }

    /**
     * 去除下划线的UnderlineSpan
     */
    static class NoUnderLine extends UnderlineSpan {

        /**
         * The span has no state to restore, so each parcel yields a fresh instance.
         */
        public final static Parcelable.Creator<NoUnderLine> CREATOR = new Parcelable.Creator<NoUnderLine>() {

            @Override
            public NoUnderLine[] newArray(int size) {
                return new NoUnderLine[size];
            }

            @Override
            public NoUnderLine createFromParcel(Parcel source) {
                return new NoUnderLine();
            }
        };

        @Override
        public void updateDrawState(TextPaint ds) {
            // Gives the link range its own colour and removes the underline that the parent span
            // would draw.
            ds.setColor(Color.parseColor("#e93030"));
            ds.setUnderlineText(false);
        }
    }

}
