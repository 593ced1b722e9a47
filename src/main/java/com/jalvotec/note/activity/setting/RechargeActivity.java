/*
 * Shows the recharge screen: a grid of coin packages loaded from the server, the current coin
 * balance, a notice with tappable contact numbers and an activity button. initViews posts to
 * /api/recharge/recommend.do. Its success handler stores the RechargeModel, builds the
 * three-column package grid, binds the activity button text, links the notice and hides the ads
 * area. Tapping a package marks it selected and starts PayWindowActivity for a result. When the
 * screen was launched with ACTION_PARAMER set to PAY_SUCCESS_FINISH, a successful payment closes
 * it with result code PAY_REQUEST_CODE.
 */
package com.jalvotec.note.activity.setting;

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

import com.jalvotec.note.R;
import com.jalvotec.note.action.ActionRouter;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.entity.RechargeModel;
import com.jalvotec.note.http.HttpCallback;
import com.jalvotec.note.http.HttpClient;
import com.jalvotec.note.purchase.AskDialogHelper;
import com.jalvotec.note.util.LoadingDialog;
import com.jalvotec.note.util.MainThread;
import com.jalvotec.note.util.ScreenUtils;
import com.jalvotec.note.util.StringUtil2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 大咖币充值
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Value of the ACTION_PARAMER extra that makes a successful payment finish this screen; see
     * onActivityResult.
     */
    public static final int PAY_SUCCESS_FINISH = 0;
    public static final String ACTION_PARAMER = "action_paramer";
    /**
     * Request code for PayWindowActivity, also reused as the result code handed back to this
     * screen's caller.
     */
    public static final int PAY_REQUEST_CODE = 291;
    private static final String TAG = "RechargeActivity";
    private static final int MESSAGE_FAIL = 0x01;
    private static final int MESSAGE_SUCCESS = 0x02;
    // width of one recharge item, three items per row
    private static int mWidth;

    /**
     * Launch mode read from ACTION_PARAMER; it is -1 when the extra is absent, which keeps the
     * screen open after paying.
     */
    private int mAction;

    TextView mRestMoneyTextView;
    private LinearLayout mContainer;
    private LayoutInflater mLayoutInflater;
    private final static String PHONE = "123456789";

    private LinearLayout mSelectView;
    private TextView buttonView;
    /**
     * Last successful server response; it stays null until the request succeeds, so the big button
     * does nothing before then.
     */
    RechargeModel mRechargeModel;
    private TextView mHint;
    private LinearLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_recharge);

        mAction = getIntent().getIntExtra(ACTION_PARAMER, -1);
        mLayoutInflater = getLayoutInflater();
        // Screen width minus 48dp of margins, split into three columns; for example, a 1080px
        // screen at density 3 gives (1080 - 144) / 3 = 312px per item.
        mWidth = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 48)) / 3;

    }

    @Override
    public void initViews() {
        setAppCommonTitle("充值");
        TextView right = (TextView) findViewById(R.id.right_text);
        right.setVisibility(View.VISIBLE);
        right.setText("充值记录");
        right.setOnClickListener(this);
        loadingLayout = (LinearLayout) findViewById(R.id.content);
        mHint = (TextView) findViewById(R.id.title);
        buttonView = (TextView) findViewById(R.id.big_button);
        free_layout = (LinearLayout) findViewById(R.id.free_layout);
        mImage = (ImageView) findViewById(R.id.image);
        mAdsLayout = findViewById(R.id.ads_layout);
        buttonView.setOnClickListener(this);

        mContainer = (LinearLayout) findViewById(R.id.container);
        mRestMoneyTextView = (TextView) findViewById(R.id.money);

        // The loading step uses mContainer, mHint, buttonView, free_layout and mAdsLayout, so they
        // must be looked up before this call.
        requestRechargeList();
    }
    @Override
    protected void onResume() {
        super.onResume();

        // The balance is refetched on every resume, so it is current again when the user returns
        // from PayWindowActivity.
        getCoin();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.right_text) {
            Intent intent = new Intent(RechargeActivity.this, RechargeHistoryActivity.class);
            intent.putExtra(RechargeHistoryActivity.TYPE, "1");
            intent.putExtra(RechargeHistoryActivity.TITLE, "充值记录");
            intent.putExtra(RechargeHistoryActivity.EMPTY, "暂无充值记录");
            startActivity(intent);
        } else if (id == R.id.big_button) {
            // The link exists only after the recommend request has succeeded and returned an
            // activity block.
            if (mRechargeModel != null && mRechargeModel.activity != null) {
                ActionRouter.getInstance().open(RechargeActivity.this, mRechargeModel.activity.link);
            }
        } else if (v instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) v;

            // Moves the highlight by clearing the previous item's children and selecting this
            // one's. Clicking the already selected item skips this step but still opens the pay
            // window below.
            if (v != mSelectView) {

                if (null != mSelectView) {
                    setSelected(mSelectView, false);
                }

                setSelected(linearLayout, true);

                mSelectView = linearLayout;
            }
            Object object = v.getTag();
            if (object instanceof RechargeModel.Recharge) {
                RechargeModel.Recharge item = (RechargeModel.Recharge) object;
                showPayCheck(item.id, item.paymentRecharge);
            }
        }
    }

    /**
     * Passes the product id as a string and the price text unchanged, and expects the answer in
     * onActivityResult under PAY_REQUEST_CODE.
     */
    private void showPayCheck(int productId, String price) {
        Intent intent = new Intent(this, PayWindowActivity.class);
        String productIdStr = String.valueOf(productId);
        intent.putExtra("product_id", productIdStr);
        intent.putExtra("pay_info", "大咖币充值");
        intent.putExtra("pay_price", price);
        startActivityForResult(intent, PAY_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three conditions must hold. A cancelled payment, or a screen opened without
        // PAY_SUCCESS_FINISH, stays open, and onResume refreshes the balance.
        if (requestCode == PAY_REQUEST_CODE && resultCode == RESULT_OK && mAction == PAY_SUCCESS_FINISH) {
            setResult(PAY_REQUEST_CODE);
            finish();
        }
    }


    private View mAdsLayout;
    private ImageView mImage;

    /**
     * Ignores the ads data and always hides the ads area.
     */
    final void showImage(RechargeModel.ADS ads) {
        mAdsLayout.setVisibility(View.GONE);
    }

    /**
     * Applies the state to each direct child of the item rather than to the item view itself.
     */
    private void setSelected(LinearLayout linearLayout, boolean selected) {
        int count = linearLayout.getChildCount();
        for (int index = 0; index < count; index++) {
            linearLayout.getChildAt(index).setSelected(selected);
        }
    }

    /**
     * Rebuilds the grid from scratch: each index divisible by 3 starts a new horizontal row, and
     * every item is inflated, sized to mWidth and tagged with its data. A null list leaves the
     * current grid untouched.
     */
    final void addRechargeKind(List<RechargeModel.Recharge> list) {
        if (list == null)
            return;
        mContainer.removeAllViews();
        LinearLayout linearLayout = null;
        boolean newLine;
        for (int index = 0; index < list.size(); index++) {
            newLine = (index % 3) == 0;
            if (newLine) {
                linearLayout = new LinearLayout(getApplicationContext());
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                mContainer.addView(linearLayout);
            }
            // Inflated without a parent; the cast below requires the container's parent in
            // recharge_kind to be a LinearLayout.
            View view = mLayoutInflater.inflate(R.layout.recharge_kind, null);
            RelativeLayout container = (RelativeLayout) view.findViewById(R.id.container);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
            // Margins by column: column 0 (index 0, 3, …) gets recharge_money_margin on the left,
            // and column 2 (index 2, 5, …) gets it on the right. Column 1 gets margin_8dp on both
            // sides. Rows after the first also get recharge_money_margin on top.
            if (newLine) {
                params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.recharge_money_margin);
            } else if (((index + 1) % 3) == 0) {
                params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.recharge_money_margin);
            } else {
                params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.margin_8dp);
                params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.margin_8dp);
            }

            if (index >= 3) {
                params.topMargin = getResources().getDimensionPixelOffset(R.dimen.recharge_money_margin);
            }


            params.width = mWidth;
            container.setLayoutParams(params);

            RechargeModel.Recharge item = list.get(index);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView subTitle = (TextView) view.findViewById(R.id.sub_title);
            title.setText(item.standardRecharge + "大咖币");
            subTitle.setText("售价 " + StringUtil2.formatPrice(item.paymentRecharge));
            // The tag is what onClick reads to learn which package was chosen.
            view.setTag(item);
            view.setOnClickListener(this);
            if (linearLayout != null) {
                linearLayout.addView(view);
            }
        }
    }

    @MainThread
    private void requestRechargeList() {
        // The loading view is shown inside loadingLayout; it is dismissed on success and switched
        // to its error state on failure.
        final LoadingDialog dialog = new LoadingDialog(RechargeActivity.this, loadingLayout, this, LoadingDialog.LoadingStyle.IMPLANT_DIALOG);
        dialog.setMessage(getString(R.string.loading));
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        HttpClient.getInstance().post(this, params, "/api/recharge/recommend.do", new HttpCallback<RechargeModel>(RechargeModel.class) {
            @Override
            public void onSuccess(RechargeModel response) {
                super.onSuccess(response);
                // The model is stored before the grid is built, so the big button has its link as
                // soon as items appear.
                mRechargeModel = response;
                addRechargeKind(response.list);

                bindFreeRechargeLayout(response.activity);

                showHint(response.notice);

                showImage(response.ads);
                dialog.dismiss();
            }

            @Override
            public void onFailure(int code, int taskId, String url, String msg) {
                super.onFailure(code, taskId, url, msg);
                dialog.showError();
            }
        });
    }

    private LinearLayout free_layout;
    /**
     * Does nothing for a null activity. Otherwise the free layout is hidden in both branches. When
     * open equals "1", the button text is filled from the recharge_button_text format as HTML, and
     * a null text is treated as empty.
     */
    final void bindFreeRechargeLayout(RechargeModel.RechargeAct activity) {
        if (activity != null) {
            if ("1".equals(activity.open)) {
                free_layout.setVisibility(View.GONE);
                buttonView.setText(Html.fromHtml(getString(R.string.recharge_button_text, activity.text == null ? "" : activity.text)));

            } else {
                free_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns the notice into tappable text. Numbers after "QQ:", separated by "、", get one
     * QQClickSpan each, and phone patterns anywhere in the text get a TelClickSpan. Example: in
     * "xQQ:12、345", start is 4, so "12" spans 4–6; start then skips the separator to 7, so "345"
     * spans 7–10.
     */
    final void showHint(String hint) {
        if (!StringUtil2.isEmpty(hint)) {
            int start = hint.indexOf("QQ:") + 3;
            String qqlist[] = hint.substring(start).split("、");
            SpannableStringBuilder builder = new SpannableStringBuilder(hint);
            for (int index = 0; index < qqlist.length; index++) {
                builder.setSpan(new QQClickSpan(qqlist[index]), start, (start + qqlist[index].length()), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                start += qqlist[index].length() + 1;
            }
            // Matches 3 digits-8 digits, 4 digits-7 digits, or 400 followed by two dash-joined
            // groups of 3 or 4 digits.
            Pattern p = Pattern.compile("\\d{3}-\\d{8}|\\d{4}-\\d{7}|400(-\\d{3,4}){2}");
            Matcher m = p.matcher(hint);
            while (m.find()) {
                builder.setSpan(new TelClickSpan(m.group()), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // LinkMovementMethod is needed for taps on the spans to reach their onClick.
            mHint.setMovementMethod(LinkMovementMethod.getInstance());
            mHint.setText(builder);
        }
    }

    @MainThread
    private void getCoin() {
        AskDialogHelper.fetchCoin(getApplication(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // The callback can arrive while the screen is closing; the label is then left
                // unchanged.
                if (!isFinishing()) {
                    mRestMoneyTextView.setText("大咖币余额: " + response);
                }
            }
        });
    }

    /**
     * Opens a chat for one number through the mqqwpa URI, and turns a failure to start it into a
     * toast. The text is drawn red without an underline.
     */
    private class QQClickSpan extends ClickableSpan {

        private String qq;

        public QQClickSpan(String qq) {
            super();
            this.qq = qq;
        }

        @Override
        public void onClick(View view) {
            if (!StringUtil2.isEmpty(qq)) {
                try {
                    String url = String.format("mqqwpa://im/chat?chat_type=crm&version=1&src_type=web&uin=%1$s", qq);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    Toast.makeText(RechargeActivity.this, "未安装QQ应用", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(0xffff0000);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Opens the dialer prefilled with the matched number; ACTION_DIAL only fills the number in and
     * does not place the call. Styled the same way as QQClickSpan.
     */
    private class TelClickSpan extends ClickableSpan {

        private String tel;

        public TelClickSpan(String tel) {
            super();
            this.tel = tel;
        }

        @Override
        public void onClick(View view) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(0xffff0000);
            ds.setUnderlineText(false);
        }
    }
}
