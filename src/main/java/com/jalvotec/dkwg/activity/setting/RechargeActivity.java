/*
 * Recharge screen: it loads recharge packages from the recommend endpoint, lays them out as a
 * three-column grid of tiles, shows a notice whose QQ numbers and phone numbers are tappable, and
 * refreshes the coin balance on every resume. Tapping a tile selects it and starts
 * WxPaymentActivity for a result with that package's id, type and price. If payment returns
 * RESULT_OK and the caller passed PAY_SUCCESS_FINISH under ACTION_PARAMER, the screen returns
 * PAY_REQUEST_CODE as its own result and closes. mRechargeModel keeps the last loaded response,
 * which the big button's link depends on.
 */
package com.jalvotec.dkwg.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.payment.WxPaymentActivity;
import com.jalvotec.dkwg.entity.RechargeModel;
import com.jalvotec.pay.helper.CoinHelper;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ScreenUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the request code for the payment screen and as this activity's result code
     * after a successful payment.
     */
    public static final int PAY_REQUEST_CODE = 291;
    /**
     * Value of the ACTION_PARAMER extra that asks this screen to close after a successful payment.
     */
    public static final int PAY_SUCCESS_FINISH = 0;
    /*提示*/
    private TextView mHint;
    private static final String TAG = "RechargeActivity";
    private ImageView mImage;
    private LayoutInflater mLayoutInflater;
    TextView mRestMoneyTextView;

    /**
     * Null until the recharge list request succeeds; the big button does nothing before then.
     */
    RechargeModel mRechargeModel;
    private LinearLayout free_layout;
    private LinearLayout loadingLayout;
    private View mAdsLayout;
    private LinearLayout mContainer;
    private int mAction;
    private LinearLayout mSelectView;
    /**
     * Tile width in pixels shared by every tile in the grid; computed in onCreate.
     */
    private static int mWidth;
    private static final int MESSAGE_FAIL = 1;
    private static final int MESSAGE_SUCCESS = 2;
    private static final String PHONE = "123456789";
    private TextView buttonView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_recharge);
        // Defaults to -1, so without an explicit 0 from the caller the screen stays open after
        // paying.
        mAction = getIntent().getIntExtra(ACTION_PARAMER, -1);
        mLayoutInflater = getLayoutInflater();
        // Screen width minus 48dp, split into three columns. Example: a 1080px screen at density 3
        // gives (1080 - 144) / 3 = 312px per tile.
        mWidth = (ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(this,48.0F))/3;
    }
    /**页面的头添加内容*/
    @Override
    public void initViews() {
        setAppCommonTitle("充值");
        TextView rightText = findViewById(R.id.right_text);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("充值记录");
        rightText.setOnClickListener(this);
        loadingLayout = findViewById(R.id.content);
        mHint = findViewById(R.id.title);
        buttonView = findViewById(R.id.big_button);
        free_layout = findViewById(R.id.free_layout);

        mImage = findViewById(R.id.image);
        mAdsLayout = findViewById(R.id.ads_layout);

        buttonView.setOnClickListener(this);


        mContainer = findViewById(R.id.container);
        mRestMoneyTextView = findViewById(R.id.money);
        // Requested only after every view is looked up, because the success callback fills
        // mContainer, buttonView, mHint and mAdsLayout.
        requestRechargeList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the balance is refreshed after returning from the payment or
        // history screens.
        getCoin();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.right_text) {
            Intent intent = new Intent(this, RechargeHistoryActivity.class);
            // Passes the record type, the title and the empty-list text that
            // RechargeHistoryActivity reads from these keys.
            intent.putExtra(RechargeHistoryActivity.TYPE, "1");
            intent.putExtra(RechargeHistoryActivity.TITLE, "充值记录");
            intent.putExtra(RechargeHistoryActivity.EMPTY, "暂无充值记录");
            startActivity(intent);
        }else if(id== R.id.big_button){
            if(mRechargeModel!=null&&mRechargeModel.activity!=null){
                RouterFacade.getInstance().openUri(this,mRechargeModel.activity.link);
            }
        } else if (view instanceof LinearLayout) {
            LinearLayout select = (LinearLayout) view;
            // Tapping the already selected tile keeps the selection as it is but still opens
            // payment again.
            if (view != mSelectView) {
                if (mSelectView != null) setSelected(mSelectView, false);
                setSelected(select, true);
                mSelectView = select;
            }

            Object tag = view.getTag();
            if (tag instanceof RechargeModel.Recharge) {
                RechargeModel.Recharge item = (RechargeModel.Recharge) tag;
                showPayCheck(item.id,item.type,item.paymentRecharge);
            }
        }
    }
    /**展示支付方式*/
    private void showPayCheck(String productId, String type, String price) {
        Intent intent = new Intent(this, WxPaymentActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("type", type);
        intent.putExtra("price", price);
        intent.putExtra("payInfo", "牛币充值");
        startActivityForResult(intent, PAY_REQUEST_CODE);
    }
    /**支付回调,成功finish*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == PAY_REQUEST_CODE) {
            // A result from the payment screen counts only if it is RESULT_OK and the caller asked
            // for finish-on-success; otherwise the screen stays open.
            if (resultCode == Activity.RESULT_OK && mAction == PAY_SUCCESS_FINISH) {
                setResult(PAY_REQUEST_CODE);
                finish();
            }
        }
    }

    final void showImage(RechargeModel.ADS mAds) {

        mAdsLayout.setVisibility(View.GONE);
    }

    /**给点中LinearLayout里面所有View添加状态*/
    private void setSelected(LinearLayout layout, boolean selected) {
        // Only direct children get the state, so the tile's own drawables and text colors must
        // react to the children's selected flag.
        int count = layout.getChildCount();

        View child;

        for (int i = 0; i < count; i++) {
            child = layout.getChildAt(i);
            child.setSelected(selected);
        }
    }

    /**add RechargeKind*/
    final void addRechargeKind(List<RechargeModel.Recharge> list) {
        if (list == null)
            return;
        mContainer.removeAllViews();

        View itemView;
        TextView title, subTitle;
        LinearLayout.LayoutParams layoutParams;
        RelativeLayout parent;

        /**
         * 是否新建一行充值选择布局
         */
        boolean create;
        LinearLayout rootViewParent = null;

        for (int i = 0; i < list.size(); i++) {

            create = i % 3 == 0;

            if (create) {
                rootViewParent = new LinearLayout(getApplicationContext());
                rootViewParent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                rootViewParent.setOrientation(LinearLayout.HORIZONTAL);
                mContainer.addView(rootViewParent);
            }

            // Inflated without a parent, so the margins below are set on the inner container,
            // whose params come from recharge_kind; the cast holds only if that container sits in
            // a LinearLayout.
            itemView = mLayoutInflater.inflate(R.layout.recharge_kind, null);

            parent = itemView.findViewById(R.id.container);
            layoutParams = (LinearLayout.LayoutParams) parent.getLayoutParams();
            // First column gets the outer margin on the left, third column on the right, the
            // middle column 8dp on both sides. Example with 5 items: index 4 is a middle tile in
            // row two, so 8dp on each side.
            if (create) {
                layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.recharge_money_margin);
            } else if ((i + 1) % 3 == 0) {
                layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.recharge_money_margin);
            } else {
                layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.margin_8dp);
                layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.margin_8dp);
            }
            // Every tile from the second row on (index 3 and up) gets a top margin to separate it
            // from the row above.
            if (i >= 3) {
                layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.recharge_money_margin);
                /*top margin*/
            }
            layoutParams.width = mWidth;
            parent.setLayoutParams(layoutParams);
            RechargeModel.Recharge rm = list.get(i);
            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.sub_title);
            title.setText(rm.standardRecharge + "牛币");
            subTitle.setText("售价 " + CommonUtil.formatTwoDecimals(rm.paymentRecharge));
            itemView.setTag(rm);
            itemView.setOnClickListener(this);
            // Always true here, since index 0 creates the first row before any tile is added.
            if (rootViewParent != null) rootViewParent.addView(itemView);
        }
    }


    @EventTag/**请求获取充值列表的接口*/
    private void requestRechargeList() {
        // Embedded loading view inside loadingLayout; it stays up until the request succeeds or
        // fails.
        final LoadingDialog loadingDialog = new LoadingDialog(this, loadingLayout, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
        loadingDialog.show(getString(R.string.loading));
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("type", "1");
        RequestProvider.getInstance().post(this, requestMap, "/api/recharge/recommend.do", new RequestCallback<RechargeModel>(RechargeModel.class) {
            @Override
            public void onSuccess(RechargeModel model) {
                super.onSuccess(model);
                mRechargeModel = model;
                // A null list skips the grid; the other sections check their own inputs for null.
                addRechargeKind(model.list);
                bindFreeRechargeLayout(model.activity);
                showHint(model.notice);
                showImage(model.ads);
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(int httpCode, int errCode, String errMsg, String rawData) {
                super.onFailure(httpCode, errCode, errMsg, rawData);
                // On failure the dialog shows the server's error message instead of being
                // dismissed at once.
                loadingDialog.scheduleDefaultDismissWithText(errMsg);
            }
        });
    }
    /**绑定免费兑换布局*/
    final void bindFreeRechargeLayout(RechargeModel.RechargeAct mRechargeAct) {
        if (mRechargeAct == null)
            return;

        // free_layout is hidden in both branches; only when open is "1" does the big button get
        // its HTML-formatted text, with a null text passed as an empty string.
        if ("1".equals(mRechargeAct.open)) {//兑换免费牛币
            free_layout.setVisibility(View.GONE);
            buttonView.setText(Html.fromHtml(getString(R.string.recharge_button_text, mRechargeAct.text == null ? "" : mRechargeAct.text)));
        } else {
            free_layout.setVisibility(View.GONE);
        }

    }
    /**显示提示*/
    final void showHint(String mHintStr) {
        if (CommonUtil.isNullOrEmpty(mHintStr))
            return;
        // indexOf returns -1 when "QQ:" is absent, giving start 2, so start >= 3 means a QQ marker
        // was found.
        int start = mHintStr.indexOf("QQ:") + 3;
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(mHintStr);
        // 只有提示中包含QQ时才添加QQ链接
        if (start >= 3) {
            // Everything after "QQ:" is split on "、" and each piece becomes a QQ link. Example:
            // "客服QQ:111、222" gives start 5, "111" spans 5-8, then start becomes 5 + 3 + 1 = 9 for
            // "222", the +1 skipping the separator.
            String str = mHintStr.substring(start);
            String[] items = str.split("、");
            String item = null;
            for (int i = 0; i < items.length; i++) {
                item = items[i];
                stringBuilder.setSpan(new QQClickSpan(item), start, start + item.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                start = start + item.length() + 1;
            }
        }

        // 手机号码正则
        String phonePattern = "\\d{3}-\\d{8}|\\d{4}-\\d{7}|400(-\\d{3,4}){2}";
        // Matches three forms: 3 digits, dash, 8 digits; 4 digits, dash, 7 digits; or 400 followed
        // by two dash groups of 3-4 digits. Example: "010-12345678" matches the first form.
        final Pattern p = Pattern.compile(phonePattern);
        final Matcher m = p.matcher(mHintStr);
        while (m.find()) {
            stringBuilder.setSpan(new TelClickSpan(m.group()), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        mHint.setMovementMethod(LinkMovementMethod.getInstance());
        mHint.setText(stringBuilder);
    }

    /**
     * Opens a chat with the stored QQ number through the mqqwpa URI scheme.
     */
    private class QQClickSpan extends ClickableSpan {

        private String qq;

        public QQClickSpan(String qq) {
            this.qq = qq;
        }

        @Override
        public void onClick(View widget) {
            if (!CommonUtil.isNullOrEmpty(qq)) {
                try {
                    String url = String.format("mqqwpa://im/chat?chat_type=crm&version=1&src_type=web&uin=%1$s", qq);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // With no app for this URI, startActivity throws ActivityNotFoundException,
                    // which the catch turns into the not-installed toast.
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(RechargeActivity.this, "未安装QQ应用", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.app_theme_color));
            ds.setUnderlineText(false);
        }
    }

    private class TelClickSpan extends ClickableSpan {

        private String tel;

        public TelClickSpan(String tel) {
            this.tel = tel;
        }

        @Override
        public void onClick(View widget) {
            // ACTION_DIAL only opens the dialer with the number filled in; it places no call and
            // needs no call permission.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.app_theme_color));
            ds.setUnderlineText(false);
        }
    }
    /**
     * Intent extra key read in onCreate into mAction.
     */
    public static final String ACTION_PARAMER = "action_paramer";
    /**
     * 查询牛币余额
     */
    @EventTag
    private void getCoin() {
        CoinHelper.queryCoin(getApplication(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String balance) {
                super.onSuccess(balance);
                // Skips the write if the reply arrives after the activity has begun finishing.
                if (!isFinishing()) {
                    mRestMoneyTextView.setText("牛币余额: " + balance);
                }
            }
        });
    }
}
