/*
 * Shows a bottom-anchored WeChat payment sheet for one product, reading its id, type, price and
 * description from the intent. Payment needs the risk-agreement box to be selected; then
 * WxPayManager creates an order and its returned parameters are handed to WeChat. The order's
 * trade number and the toWx flag are kept in fields so that onResume, reached again when the user
 * comes back, can query the server for that order, while other cached trade numbers are only
 * confirmed. On success it removes the trade number, broadcasts a recharge action, records VIP
 * status for type 2 and returns RESULT_OK.
 */
package com.jalvotec.dkwg.activity.payment;

import android.app.Activity;
import android.content.Intent;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.UrlPrefixStore;
import com.jalvotec.dkwg.router.ActivityStack;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.app.view.SpanLinkMovementMethod;
import com.jalvotec.dkwg.wxpay.WxPayManager;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Map;

/**
 * 微信订单支付
 */
public class WxPaymentActivity extends Activity implements OnClickListener {

    public static final String PRODUCT_ID = "productId";
    public static final String PRODUCT_TYPE = "type";
    public static final String PAY_PRICE = "price";
    public static final String PAY_INFO = "payInfo";
    /**
     * For this product type, matched ignoring case, initView hides the agreement area and
     * preselects both the box and the pay button.
     */
    public static final String TREATY_PRODUCT_TYPE = "MAIN_PRODUCT";
    private static final String TAG = "WxPaymentActivity";

    /**
     * Trade number of the order placed in this screen; checkPayStatus compares each cached trade
     * number against it to choose the full status query.
     */
    String mTradeNo;

    private String mProductId;

    private String mProductType;

    private String mPayKindInfo;

    private String mPayPrice;

    private ImageView close;
    /**
     * 支付金额
     */
    private TextView mPayPrickView;

    /**
     * 立即支付按钮
     */
    Button mPayNowTextView;

    /**
     * 查看风险告知协议
     */
    private TextView payCheckInfoView;

    /**
     * 同意风险告知协议
     */
    private ImageView mPayCheckImageView;

    private View mCkeckLayout;

    LoadingDialog mCheckLoading;

    WxPayManager mWxOrder;

    LoadingDialog mWechatLoading;

    LoadingDialog mOrderLoading;
    /**
     * Set only after pay() reports success; onResume needs it, with mTradeNo and mWechatLoading,
     * before querying the order.
     */
    boolean toWx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityStack.getInstance().finishAllOf(getClass());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_window);
        // Full width, wrapped height and bottom gravity make the activity appear as a sheet over
        // the previous screen.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        Intent intent = getIntent();
        if (!intent.hasExtra(PRODUCT_ID))
            return;
        if (!intent.hasExtra(PRODUCT_TYPE))
            return;
        if (!intent.hasExtra(PAY_PRICE))
            return;
        if (!intent.hasExtra(PAY_INFO))
            return;

        mProductId = intent.getStringExtra(PRODUCT_ID);
        mProductType = intent.getStringExtra(PRODUCT_TYPE);
        mPayKindInfo = intent.getStringExtra(PAY_INFO);
        mPayPrice = intent.getStringExtra(PAY_PRICE);

        initView();

        mWxOrder = new WxPayManager();
        mWxOrder.recoverPendingOrders(getApplicationContext());

        // The price string is shown as given with a yuan sign in front, e.g. "12.00" becomes
        // "￥12.00"; it is never parsed.
        mPayPrickView.setText("￥" + mPayPrice);
        ((TextView)findViewById(R.id.pay_info_value)).setText(mPayKindInfo);
    }

    private void initView() {
        close = findViewById(R.id.close);
        close.setOnClickListener(this);
        // ckeck 设置为false
        mPayCheckImageView = findViewById(R.id.pay_check);
        // The image itself takes no clicks; toggling goes through mCkeckLayout or the agreement
        // text, which onClick treats alike.
        mPayCheckImageView.setClickable(false);
        mPayCheckImageView.setFocusable(false);
        mPayNowTextView = findViewById(R.id.pay_now);
        mPayNowTextView.setOnClickListener(this);
        mPayPrickView = findViewById(R.id.pay_amount);
        payCheckInfoView = findViewById(R.id.pay_check_info);
        payCheckInfoView.setOnClickListener(this);
        mCkeckLayout = findViewById(R.id.ckeck_layout);
        mCkeckLayout.setOnClickListener(this);
        // 该类产品隐藏勾选区域并默认选中
        if (TREATY_PRODUCT_TYPE.equalsIgnoreCase(mProductType)) {
            mCkeckLayout.setVisibility(View.GONE);
            mPayNowTextView.setSelected(true);
            mPayCheckImageView.setSelected(true);
        }

        String checkTreaty = getResources().getString(R.string.payment_contract1);
        // The cast relies on Html.fromHtml returning a SpannableStringBuilder, so that spans can
        // be added afterwards.
        SpannableStringBuilder ssb = (SpannableStringBuilder)Html.fromHtml(checkTreaty);
        String url = UrlPrefixStore.getInstance().resolve("/api/business/riskProtocolHtml.do?name=fxjss");
        // Characters 12 up to, not including, 30 of the rendered text become the protocol link;
        // the range is fixed, so it must match payment_contract1 after its HTML is stripped.
        ssb.setSpan(new OnClickSpan(this, url), 12, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 去除超链接的下划线
        ssb.setSpan(new NoUnderLine(), 12, 30, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        payCheckInfoView.setText(ssb);
        // Without a link movement method the ClickableSpan would not receive taps.
        payCheckInfoView.setMovementMethod(SpanLinkMovementMethod.getInstance());

    }

    private static class OnClickSpan extends ClickableSpan {

        private String url;

        private WxPaymentActivity activity;

        /**
         * Holds the activity explicitly because the class is static; onClick opens the URL in
         * WebAppActivity under the "url" extra.
         */
        OnClickSpan(WxPaymentActivity activity, String url) {
            this.url = url;
            this.activity = activity;
        }

        @Override
        public void onClick(View widget) {

            Intent intent = new Intent(activity, WebAppActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        //点击关闭图片
        if (v == close) {
            finish();
            return;
        }
        //点击我已阅读并接受认证协议
        if (v == mCkeckLayout || v == payCheckInfoView) {
            // Box and pay button flip together so the button's look follows the box, e.g.
            // unselected becomes selected for both.
            boolean checked = mPayCheckImageView.isSelected();
            mPayCheckImageView.setSelected(!checked);
            mPayNowTextView.setSelected(!checked);
            return;
        }

        if (v == mPayNowTextView) {

            // The box's selected state is the only gate; the button stays clickable when unchecked
            // and shows a toast instead.
            if (mPayCheckImageView.isSelected()) {
                takePayOrder();
            } else {
                showToast("请勾选上方已读声明");
            }
            return;
        }
    }

    private void takePayOrder() {
        // Blocks a second order while one is pending; it is enabled again on order failure, when
        // pay() fails, or in onResume when no WeChat payment started.
        mPayNowTextView.setEnabled(false);
        mOrderLoading = new LoadingDialog(this);
        mOrderLoading.show("正在下单...");
        mWxOrder.createOrder(this, mProductId, mProductType, new RequestCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> r) {
                super.onSuccess(r);
                dismissLoading(mOrderLoading);
                Activity context = WxPaymentActivity.this;
                // The appId from the order response is checked first; without a usable WeChat the
                // sheet closes.
                if (!mWxOrder.isWxAvailable(context, r.get("appId"))) {
                    Toast.makeText(context, "请安装微信", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // Stored before launching WeChat so onResume can match it among the cached trade
                // numbers.
                mTradeNo = r.get("outTradeNo");
                mWechatLoading = new LoadingDialog(WxPaymentActivity.this);
                mWechatLoading.show("正在跳转微信支付");
                // 跳转第三方 app 支付
                if (!mWxOrder.pay(WxPaymentActivity.this, r)) {
                    // On a failed launch toWx stays false, so onResume will not query this order.
                    mPayNowTextView.setEnabled(true);
                    dismissLoading(mWechatLoading);
                    return;
                }
                //如果已经开始支付
                toWx = true;
            }

            @Override
            public void onFailure(int resultCode, int businessCode, String message, String detailMessage) {
                super.onFailure(resultCode, businessCode, message, detailMessage);
                mPayNowTextView.setEnabled(true);
                dismissLoading(mOrderLoading);
                showToast(message);
                finish();
            }

        });
    }

    private void checkPayStatus() {
        // Example: cache [A, B] with mTradeNo B sends A to confirmPayment and gives B the full
        // query with its loading dialog and result handling.
        String[] tnos = mWxOrder.getTradeNos(this);
        Log.w(TAG, "mTradeNo:" + mTradeNo + " cache tradeNos " + Arrays.toString(tnos));
        for (String tradeNo : tnos) {
            if (tradeNo.equals(mTradeNo)) {
                sendResultToService(tradeNo);
            } else {
                sendOtherResultToService(tradeNo);
            }
        }
    }

    private void sendResultToService(final String tradeNo) {
        mCheckLoading = new LoadingDialog(this);
        mCheckLoading.show("正在查询支付结果...");

        mWxOrder.queryOrderStatus(this, tradeNo, new RequestCallback<JSONObject>() {
            @Override
            public void onFailure(int resultCode, int businessCode, String message, String detailMessage) {
                dismissLoading(mCheckLoading);
                // The trade number is removed from the cache only when detailMessage is non-null;
                // otherwise it is not removed here.
                if (detailMessage != null) {
                    mWxOrder.removeTradeNo(getApplicationContext(), tradeNo);
                }
                showToast(message);
                finish();
            }

            @Override
            public void onSuccess(JSONObject r) {
                mWxOrder.removeTradeNo(getApplicationContext(), tradeNo);
                dismissLoading(mCheckLoading);
                sendRechargeBroadcastReceiver();
                // 记录vip 信息
                int type = r.optInt("type", 0);
                if (type == 2) {
                    UserManager.getInstance().saveProperty(getApplicationContext(), "vip", "1");
                }
                showToast(getMessage());
                // RESULT_OK is set before finish so a caller that started this for a result sees
                // success.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    private void sendOtherResultToService(String otherTradeNo) {
        mWxOrder.confirmPayment(getApplicationContext(), otherTradeNo);
    }

    final void sendRechargeBroadcastReceiver() {
        Intent intent = new Intent();
        // Sends a broadcast carrying only this action and no extras.
        intent.setAction("com.jalvotec.dkwg.RECHAGE_ACTION");
        sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate, when the field is still null
        // and dismissLoading does nothing.
        dismissLoading(mWechatLoading);
        // All three hold only after WeChat was launched from this screen; on the first resume none
        // hold, so the button is just enabled.
        if (mWechatLoading != null && mTradeNo != null && toWx) {
            checkPayStatus();
        } else {
            mPayNowTextView.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Null-safe, since any of the dialogs may not have been created yet.
     */
    final void dismissLoading(LoadingDialog loading) {
        if (loading != null)
            loading.dismiss();
    }

    final void showToast(final String message) {
        // Posting to the UI thread lets request callbacks call this whatever thread they run on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(WxPaymentActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stays an UnderlineSpan but draws the text red and without an underline.
     */
    static class NoUnderLine extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#e93030"));
            ds.setUnderlineText(false);
        }

        /**
         * Rebuilds an instance with no state read from the parcel, since the span has no fields.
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
