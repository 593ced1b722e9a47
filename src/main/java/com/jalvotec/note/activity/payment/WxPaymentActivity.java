/*
 * Shows a bottom-sheet payment window for one product, places the order with the server, hands it
 * to WeChat Pay and then confirms the result. Order, launch and status query all go through
 * mWxOrder, and the fields mTradeNo, toWx and mWechatLoading carry the state from the order
 * callback to onResume. Paying requires the user to tick an agreement first; ticking keeps the
 * check image and the pay button selected together. When the user comes back from WeChat, onResume
 * checks the cached trade numbers. The current order is queried on the server, and on success the
 * activity broadcasts a recharge action, may mark the user as VIP, returns RESULT_OK and closes.
 */
package com.jalvotec.note.activity.payment;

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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvotec.note.R;
import com.jalvotec.note.app.ActivityRegistry;
import com.jalvotec.note.activity.WebAppActivity;
import com.jalvotec.note.user.UserManager;
import com.jalvotec.note.pay.AppStartupTasks;
import com.jalvotec.note.http.ApiUrlBuilder;
import com.jalvotec.note.http.HttpCallback;
import com.jalvotec.note.util.LoadingDialog;
import com.jalvotec.note.view.CustomLinkMovementMethod;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Map;

public class WxPaymentActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "WxPaymentActivity";
    public static final String PRODUCT_ID = "productId";
    public static final String PRODUCT_TYPE = "type";
    public static final String PAY_PRICE = "price";
    public static final String PAY_INFO = "payInfo";
    private String mProductId;
    private String mProductType;
    private String mPayKindInfo;
    private ImageView close;
    private ImageView mPayCheckImageView;
    private TextView payCheckInfoView;
    private View mCkeckLayout;
    private TextView mPayPrickView;
    private PayResultBroadCastReceiver mPayResultBroadCastReceiver;
    private String mPayPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRegistry.getInstance().register(getClass());
        ActivityRegistry.getInstance().register(this);
        setContentView(R.layout.pay_window);
        // Full width, height of its content and bottom gravity together make the window sit as a
        // sheet along the bottom of the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        initView();
        Intent intent = getIntent();
        // Views are already set up by this point; if any of the four extras is missing, setup
        // stops here and no product data or order helper is loaded.
        if (!intent.hasExtra(PRODUCT_ID)) {
            return;
        }
        if (!intent.hasExtra(PRODUCT_TYPE)) {
            return;
        }
        if (!intent.hasExtra(PAY_PRICE)) {
            return;
        }
        if (!intent.hasExtra(PAY_INFO)) {
            return;
        }
        mWxOrder = new AppStartupTasks();
        mWxOrder.init(getApplicationContext());
        mProductId = intent.getStringExtra(PRODUCT_ID);
        mProductType = intent.getStringExtra(PRODUCT_TYPE);
        mPayKindInfo = intent.getStringExtra(PAY_INFO);
        mPayPrice = intent.getStringExtra(PAY_PRICE);
        // The price string is shown as received, prefixed with the yuan sign, with no number
        // formatting.
        mPayPrickView.setText("￥" + mPayPrice);
        ((TextView) findViewById(R.id.pay_info_value)).setText(mPayKindInfo);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);
        mPayCheckImageView = (ImageView) findViewById(R.id.pay_check);
        // The check image does not take taps itself; its selected state is toggled only through
        // mCkeckLayout or the agreement text in onClick.
        mPayCheckImageView.setClickable(false);
        mPayCheckImageView.setFocusable(false);
        mPayCheckImageView.setSelected(false);

        mPayNowTextView = (Button) findViewById(R.id.pay_now);
        mPayNowTextView.setSelected(false);
        mPayNowTextView.setOnClickListener(this);

        mPayPrickView = (TextView) findViewById(R.id.pay_amount);

        payCheckInfoView = (TextView) findViewById(R.id.pay_check_info);
        payCheckInfoView.setOnClickListener(this);

        mCkeckLayout = findViewById(R.id.ckeck_layout);
        mCkeckLayout.setOnClickListener(this);

        String text = getResources().getString(R.string.pay_check_text);
        Spanned spanned = Html.fromHtml(text);
        // The cast relies on Html.fromHtml returning a SpannableStringBuilder, which is what
        // allows spans to be added afterwards.
        SpannableStringBuilder builder = (SpannableStringBuilder) spanned;
        // Characters at offsets 12 to 16 (end index 17 is exclusive) become a link that opens the
        // protocol page URL in WebAppActivity; if the string resource changes length, these
        // offsets must change with it.
        builder.setSpan(new OnClickSpan(this,ApiUrlBuilder.getInstance().build("/api/business/riskProtocolHtml.do?name=fxjss")), 12, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Over the same range, the link is drawn in a fixed color without an underline.
        builder.setSpan(new NoUnderLine(), 12, 17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        payCheckInfoView.setText(builder);
        // A movement method is needed for taps to reach the ClickableSpan; without it the link
        // text would not react.
        payCheckInfoView.setMovementMethod(CustomLinkMovementMethod.getInstance());
    }


    /**
     * 注册支付结果广播接收器
     */
    private void registerPayResultBroadCastReceiver() {
        IntentFilter payIntentFilter = new IntentFilter();
        // Only this one action is accepted, and the receiver checks the same string again before
        // acting.
        payIntentFilter.addAction("com.jalvotec.dkwg.PAY_SUCCESS");
        mPayResultBroadCastReceiver = new PayResultBroadCastReceiver(this);
        registerReceiver(mPayResultBroadCastReceiver, payIntentFilter);
    }

    private void unRegisterPayResultBroadCastReceiver() {
        // The null check skips unregistering when no receiver was ever created.
        if (mPayResultBroadCastReceiver != null) {
            unregisterReceiver(mPayResultBroadCastReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == close) {
            finish();
        } else if (v == mCkeckLayout || v == payCheckInfoView) {
            // Both views flip from the same old value, so the check image and the pay button
            // always share one selected state.
            boolean isSelected = mPayCheckImageView.isSelected();
            mPayCheckImageView.setSelected(!isSelected);
            mPayNowTextView.setSelected(!isSelected);
        } else if (v == mPayNowTextView) {
            if (mPayCheckImageView.isSelected()) {
                takePayOrder();//下单，立即支付
            } else {
                // 未勾选，给出提示
                showToast("请勾选上方已读声明");
            }
        }
    }

    LoadingDialog mOrderLoading;
    AppStartupTasks mWxOrder;

    Button mPayNowTextView;

    private void takePayOrder() {
        // The button is disabled while an order is pending so a second tap cannot place a second
        // order; the failure paths and onResume enable it again.
        mPayNowTextView.setEnabled(false);
        mOrderLoading = new LoadingDialog(this);
        mOrderLoading.show("正在下单...");
        // 服务器下单
        mWxOrder.createOrder(this, mProductId, mProductType, new HttpCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> map) {
                super.onSuccess(map);
                dismissLoading(mOrderLoading);
                WxPaymentActivity activity =  WxPaymentActivity.this;
                // The app id comes from the server's order response; if WeChat is not installed,
                // the window closes without launching payment.
                if (!mWxOrder.isWechatInstalled(activity, map.get("appId"))) {
                    // 微信未安装
                    Toast.makeText(activity, "请安装微信", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // The trade number is kept so checkPayStatus can tell this order apart from older
                // cached ones.
                mTradeNo = map.get("outTradeNo");
                mWechatLoading = new LoadingDialog(WxPaymentActivity.this);
                mWechatLoading.show("正在跳转微信支付");
                boolean result = mWxOrder.launchWechatPay(activity, map);
                // If the launch fails, toWx stays false, so the next onResume enables the button
                // instead of querying.
                if (!result) {
                    // 微信支付启动失败
                    mPayNowTextView.setEnabled(true);
                    dismissLoading(mWechatLoading);
                    return;
                }
                // Marks that WeChat was actually opened; onResume needs this flag, the trade
                // number and the loading dialog all present before it checks status.
                toWx = true;

            }


            @Override
            public void onFailure(int errCode, int errSubCode, String errMsg, String extras) {
                super.onFailure(errCode, errSubCode, errMsg, extras);
                mPayNowTextView.setEnabled(true);
                dismissLoading(mOrderLoading);
                // Any order failure shows the server message and closes the window; the user has
                // to open it again to retry.
                showToast(errMsg);
                finish();
            }
        });
    }

    String mTradeNo;

    private void checkPayStatus() {
        String[] cachedTradeNos = mWxOrder.getCachedTradeNos(this);
        Log.w(TAG, "mTradeNo:" + mTradeNo + " cache tradeNos " + Arrays.toString(cachedTradeNos));
        // Only the trade number matching this session is queried; the others are cleared without a
        // query. For example, with cache [A, B] and mTradeNo B, A is cleared and B is checked on
        // the server.
        for (final String tradeNo : cachedTradeNos) {
            if (tradeNo.equals(mTradeNo)) {
                sendResultToService(tradeNo);
            } else {
                sendOtherResultToService(tradeNo);
            }

        }
    }

    LoadingDialog mCheckLoading;

    private void sendResultToService(final String tradeNo) {
        // Each query creates a new dialog and overwrites the field, so only the latest one can be
        // dismissed through it.
        mCheckLoading = new LoadingDialog(this);
        mCheckLoading.show("正在查询支付结果...");
        mWxOrder.queryOrder(WxPaymentActivity.this, tradeNo, new HttpCallback<JSONObject>() {

            @Override
            public void onFailure(int errCode, int errSubCode, String errMsg, String extras) {
                dismissLoading(mCheckLoading);
                // The trade number leaves the cache only when the failure carries extras;
                // otherwise it stays cached and is found again on the next check.
                if (extras != null) {
                    mWxOrder.removeTradeNo(getApplicationContext(), tradeNo);
                }
                showToast(errMsg);
                finish();
            }

            @Override
            public void onSuccess(JSONObject data) {
                // The cached number is removed first, so a later check does not query a paid order
                // again.
                mWxOrder.removeTradeNo(getApplicationContext(), tradeNo);
                dismissLoading(mCheckLoading);
                sendRechargeBroadcastReceiver();
                int type = data.optInt("type", 0);
                // A result type of 2 stores "vip" as "1" for the user; any other type, or a
                // missing type (default 0), changes nothing.
                if (type == 2) {
                    UserManager.getInstance().saveValue(getApplicationContext(), "vip", "1");
                }
                showToast(getMessage());
                // RESULT_OK goes back to the activity that started this one for a result.
                setResult(RESULT_OK);
                finish();
            }
        });

    }

    private void sendOtherResultToService(String tradeNo) {
        mWxOrder.clearTradeNo(getApplicationContext(), tradeNo);
    }

    /**
     * 发送充值完成广播
     */
    final void sendRechargeBroadcastReceiver() {
        Intent intent = new Intent();
        // This is a plain action broadcast with no target, so any receiver registered for the
        // action gets it.
        intent.setAction("com.jalvotec.dkwg.RECHAGE_ACTION");
        this.sendBroadcast(intent);
    }

    boolean toWx;

    @Override
    protected void onResume() {
        super.onResume();
        // The WeChat loading dialog is dismissed on every resume; it is still null on the first
        // resume, which dismissLoading tolerates.
        dismissLoading(mWechatLoading);
        // On the first resume after onCreate, all three values are unset, so the else branch
        // enables the pay button; only a return from a launched WeChat payment runs the status
        // check.
        if (mWechatLoading != null && mTradeNo != null && toWx) {
            checkPayStatus();
        } else {
            mPayNowTextView.setEnabled(true);
        }

    }

    @Override
    protected void onDestroy() {
        ActivityRegistry.getInstance().unregister(this);
        super.onDestroy();
    }

    final void dismissLoading(LoadingDialog loading) {
        // The dialogs are created only when needed, so callers may pass null.
        if (loading != null) {
            loading.dismiss();
        }

    }

    /**
     * Toast
     *
     * @param message 内容
     */
    final void showToast(final String message) {
        // Posting to the UI thread lets HTTP callbacks call this from whichever thread they run
        // on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(WxPaymentActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    LoadingDialog mWechatLoading;

    /**
     * Holding the activity weakly keeps a registered receiver from keeping a destroyed window in
     * memory; a payment-success broadcast re-runs checkPayStatus.
     */
    private static class PayResultBroadCastReceiver extends BroadcastReceiver {
        private WeakReference<WxPaymentActivity> mPayWindowActWeakReference;

        public PayResultBroadCastReceiver(WxPaymentActivity payWindowAct) {
            mPayWindowActWeakReference = new WeakReference<>(payWindowAct);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored, which also guards the equals call below.
            if (action == null) {
                return;
            }
            if (action.equals("com.jalvotec.dkwg.PAY_SUCCESS")) {
                WxPaymentActivity act = mPayWindowActWeakReference.get();
                if (act != null) {
                    act.checkPayStatus();
                }

            }
        }
    }


    /**
     * Link span for the agreement text; the weak reference lets the span outlive the activity
     * without holding it, and a tap after the activity is gone does nothing.
     */
    private static class OnClickSpan extends ClickableSpan {
        private WeakReference<WxPaymentActivity> mPayWindowActivityWeakReference = null;
        private String url;


        public OnClickSpan(WxPaymentActivity payWindowActivity,String url) {
            mPayWindowActivityWeakReference = new WeakReference<>(payWindowActivity);
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            WxPaymentActivity activity = mPayWindowActivityWeakReference.get();
            if (activity != null) {
                Intent intent = new Intent(activity, WebAppActivity.class);
                // WebAppActivity reads the page address from the "url" extra.
                intent.putExtra("url",  url);
                activity.startActivity(intent);
            }

        }
    }

    /**
     * Still an UnderlineSpan by type, but it overrides drawing to set its own text color and turn
     * the underline off.
     */
    static class NoUnderLine extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#e93030"));
            ds.setUnderlineText(false);    //去下划线
        }

        /**
         * NoUnderLine has no fields, so unparcelling just builds a fresh instance and reads
         * nothing from the parcel.
         */
        public static final Parcelable.Creator<NoUnderLine> CREATOR = new Parcelable.Creator<NoUnderLine>() {

            @Override
            public NoUnderLine createFromParcel(Parcel source) {
                return new NoUnderLine();
            }

            @Override
            public NoUnderLine[] newArray(int size) {
                return new NoUnderLine[size];
            }
        };
    }
}
