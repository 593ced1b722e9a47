/*
 * Runs a risk-assessment questionnaire. initData fetches the questions and builds one view per
 * question with single- or multi-choice options, and each click writes its checked state back into
 * the loaded FXPCInfo beans. submit(View) reads those beans, requires at least one choice per
 * question, and posts the joined option IDs to get a result. showResult renders the returned HTML
 * in a WebView inside a dialog; confirming it posts the same IDs to a submit endpoint, then
 * evaluateFinish leaves, optionally forwarding to a follow-up screen chosen by the WORKER extra.
 * While the dialog is up, dispatchTouchEvent swallows every touch except one on the back view.
 */
package com.jalvotec.dkwg.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.product.ProductContractActivity;
import com.jalvotec.dkwg.activity.setting.RechargeActivity;
import com.jalvotec.dkwg.entity.FXPCInfo;
import com.jalvotec.pay.helper.UserHelper;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.ChineseNumberFormat;
import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class EvaluateWebActivity extends BaseActivity {

    /**
     * Intent extra key for an int that decides where evaluateFinish goes; AUTO_PAY and
     * AUTO_CONTRACT are the handled values, and any other value just closes the screen.
     */
    public static final String WORKER = "evaluate_worker";

    // 自动支付
    public static final int AUTO_PAY = 3;

    // 自动签约
    public static final int AUTO_CONTRACT = 4;

    LinearLayout ll_container;

    /**
     * Null until the question request succeeds, and submit(View) does nothing while it is null.
     * Its index order matches the order of question views in ll_container, which submit(View)
     * relies on when it scrolls.
     */
    List<FXPCInfo> results;

    private ScrollView scrollView;

    TextView header;

    private LinearLayout ll_root;

    private TextView mTvSubmit;

    /**
     * Read from WORKER with a default of -1, which matches neither handled value.
     */
    private int mWorker;

    // 已选选项的ID，以逗号分隔
    private String optionIdList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_evaluate);
        setAppCommonTitle("风险评测");
        this.mWorker = getIntent().getIntExtra(WORKER, -1);
        this.ll_root = findViewById(R.id.ll_root);
        this.ll_container = findViewById(R.id.ll_container);
        this.scrollView = findViewById(R.id.scrollView);
        this.header = findViewById(R.id.header);
        this.mTvSubmit = findViewById(R.id.submit);
        initData();
    }

    /**
     * Copies the incoming intent's extras unchanged to the next screen so it receives the same
     * parameters this one got, then always finishes; with no matching mWorker it only finishes.
     */
    final void evaluateFinish() {
        if (mWorker == AUTO_PAY) {
            Intent intent = new Intent(this, RechargeActivity.class);
            intent.replaceExtras(getIntent());
            startActivity(intent);
        } else if (mWorker == AUTO_CONTRACT) {
            Intent intent = new Intent(this, ProductContractActivity.class);
            intent.replaceExtras(getIntent());
            startActivity(intent);
        }
        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Refreshes the user details every time the screen stops, with no listener, so the outcome
        // is not handled here.
        UserHelper.fetchUserDetail(getApplicationContext(), (UserHelper.UserDetailListener) null);
    }

    @EventTag
    private void initData() {
        // Embedded into ll_root; on failure it is dismissed after briefly showing the error title.
        final LoadingDialog loading = new LoadingDialog(this, ll_root, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
        loading.show(getString(R.string.loading));
        RequestProvider.getInstance().post(this, null, "/api/answer/all.do", new RequestCallback<FXPCInfo>(FXPCInfo.class) {
            @Override
            protected synchronized void onResult(Object result, String message, Object obj) {
                super.onResult(result, message, obj);
            }

            @Override
            public void onSuccess(List<FXPCInfo> results) {
                super.onSuccess(results);
                loading.dismiss();
                // Keeps the very list whose beans the click handlers below mutate, so submit(View)
                // reads the current choices from it.
                EvaluateWebActivity.this.results = results;
                header.setText(String.format("本问卷共%s道题，旨在了解您可承受的风险程度等情况，借此协助您选择合适的产品或服务类别。", results.size()));
                for (int i = 0; i < results.size(); i++) {
                    FXPCInfo item = results.get(i);
                    // Question type 1 gives single choice; any other value gives multi-select
                    // checkboxes.
                    final int finalK = item.getQuestion().getType();
                    View quesView = View.inflate(EvaluateWebActivity.this, R.layout.item_evaluate_radio, null);
                    // Only the last question hides its divider.
                    if (i == results.size() - 1)
                        quesView.findViewById(R.id.divider).setVisibility(View.GONE);

                    ((TextView) quesView.findViewById(R.id.title)).setText(item.getQuestion().getQuestion());

                    final LinearLayout radioGroup = quesView.findViewById(R.id.radioGroup);
                    final List<FXPCInfo.ListBean> list = item.getList();
                    for (int j = 0; j < list.size(); j++) {
                        final int finalJ = j;
                        final FXPCInfo.ListBean listBean = list.get(j);
                        View buttonView = View.inflate(EvaluateWebActivity.this, R.layout.item_evaluate_radio_button, null);
                        final TextView itemRadio = buttonView.findViewById(R.id.radioButton);
                        Drawable drawable;
                        if (finalK == 1) {
                            drawable = getResources().getDrawable(R.drawable.select_evaluate_radio);
                            // 单选：选中当前项并取消同组其他项
                            buttonView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    itemRadio.setSelected(true);
                                    listBean.setChecked(true);
                                    // Clears every sibling at a different index in both the views
                                    // and the beans. This relies on radioGroup holding exactly one
                                    // child per entry of list, in the same order, and on each
                                    // button view's first child being the selectable TextView.
                                    // Tapping the already selected option keeps it selected.
                                    int radioCounts = radioGroup.getChildCount();
                                    for (int i = 0; i < radioCounts; i++) {
                                        if (i == finalJ)
                                            continue;
                                        LinearLayout button = (LinearLayout) radioGroup.getChildAt(i);
                                        button.getChildAt(0).setSelected(false);
                                        list.get(i).setChecked(false);
                                    }
                                }
                            });
                        } else {
                            drawable = getResources().getDrawable(R.drawable.select_evaluate_check_box);
                            buttonView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Toggles the view, then copies the new state into the bean so
                                    // the two stay equal.
                                    itemRadio.setSelected(!itemRadio.isSelected());
                                    listBean.setChecked(itemRadio.isSelected());
                                }
                            });

                        }
                        // Fixed 20dp square icon; setCompoundDrawables uses the drawable's bounds,
                        // so they must be set first.
                        drawable.setBounds(0, 0, DensityUtil.dip2px(EvaluateWebActivity.this, 20f), DensityUtil.dip2px(EvaluateWebActivity.this, 20f));
                        itemRadio.setCompoundDrawables(drawable, null, null, null);
                        ((TextView) buttonView.findViewById(R.id.content)).setText(list.get(j).getAnswer());
                        radioGroup.addView(buttonView);
                    }
                    ll_container.addView(quesView);
                }
            }

            @Override
            public void onFailure(int statusCode, int showType, String title, String message) {
                super.onFailure(statusCode, showType, title, message);
                loading.scheduleDefaultDismissWithText(title);
            }
        });
    }

    public void submit(View button) {
        StringBuilder sb = new StringBuilder();
        // Running sum of the heights of the question views above the current one. For example, if
        // question 3 is the first with nothing checked, it equals the heights of views 0 and 1, so
        // the scroll lands on question 3's top.
        int selectHeight = 0;
        boolean flag = false;
        if (results == null)
            return;
        for (int index = 0; index < results.size(); index++) {
            flag = false;
            List<FXPCInfo.ListBean> list = results.get(index).getList();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChecked()) {
                    sb.append(list.get(i).getOptionId());
                    sb.append(",");
                    flag = true;
                }
            }
            if (index != 0)
                selectHeight += ll_container.getChildAt(index - 1).getHeight();
            // The first question with no checked option stops the whole submit; the message shows
            // its 1-based number in Chinese numerals.
            if (!flag) {
                showCusToast("第" + ChineseNumberFormat.toChinese(index + 1) + "题还没有填写完毕!");
                scrollView.smoothScrollTo(0, selectHeight);
                sb.setLength(0);
                return;
            }
        }
        final LoadingDialog loading = new LoadingDialog(this);
        loading.show(getString(R.string.puting));
        Map<String, String> params = new HashMap<>();
        // Drops the trailing comma: IDs 7 and 12 build "7,12," and send "7,12". The value is kept
        // in the field so the confirmation dialog's submit() sends the same list.
        this.optionIdList = sb.substring(0, sb.length() - 1);
        params.put("optionIdList", optionIdList);
        // The response body is a JSON string that is handed to showResult.
        RequestProvider.getInstance().post(this, params, "/api/answer/result.do", new RequestCallback<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                loading.dismiss();
                showResult(response);
            }

            @Override
            public void onFailure(int statusCode, int showType, String title, String message) {
                super.onFailure(statusCode, showType, title, message);
                loading.dismiss();
                ToastUtil.showShortToast(EvaluateWebActivity.this, title);
            }
        });
    }

    AlertDialog mDialog;

    final void showResult(String result) {
        try {
            // Expects the keys low and popHtml. A missing key throws JSONException, which is only
            // logged, so no dialog appears.
            JSONObject jsonObject = new JSONObject(result);
            final String low = jsonObject.getString("low");
            final AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(this);
            final LinearLayout contentView = (LinearLayout) View.inflate(this, R.layout.dialog_fxcp_confim, null);
            WebView webView = contentView.findViewById(R.id.webView);
            final TextView title = contentView.findViewById(R.id.title);
            final TextView cancel = contentView.findViewById(R.id.cancel);
            final TextView submit = contentView.findViewById(R.id.submit);
            String html = jsonObject.getString("popHtml");

            Document doc = Jsoup.parse(html);
            Element head = doc.select("head").first();
            // When low is "1", an h3 margin rule is added beside the paragraph rule. Both branches
            // inject into the parsed head, so the WebView renders the server HTML with these
            // styles.
            if (TextUtils.equals("1", low)) {
                head.append("<style>p{ margin:5px auto ; font-size : 15px } h3{ margin:14;padding:0;} </style>");
            } else {
                head.append("<style>p{ margin:5px auto ; font-size : 15px }</style>");
            }
            webView.setWebViewClient(
                    new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Returns true for every URL, so the WebView never navigates; only
                            // tel: links are acted on, by opening the dialer with that number.
                            if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                                startActivity(intent);
                            }
                            return true;
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // The dialog is shown from onPageFinished, so the HTML is already
                            // loaded when it appears.
                            builder.setView(contentView);
                            mDialog = builder.show();
                            mDialog.setCanceledOnTouchOutside(false);
                            Window window = mDialog.getWindow();
                            WindowManager.LayoutParams wl = window.getAttributes();
                            // Replaces the existing flags rather than adding to them.
                            // FLAG_NOT_FOCUSABLE also makes the window not touch-modal, so touches
                            // outside the dialog reach this activity's window, where
                            // dispatchTouchEvent handles them.
                            wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                            wl.gravity = Gravity.CENTER;
                            // 80% of the screen width; a 1080 px screen gives 864 px.
                            wl.width = (int) (DensityUtil.getScreenWidth(EvaluateWebActivity.this) * 0.8);
                            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // When low is "1", there is no cancel button and the height is left as
                            // is. Otherwise the height becomes 70% of the screen and cancel closes
                            // the dialog without submitting.
                            if (TextUtils.equals("1", low)) {
                                cancel.setVisibility(View.GONE);
                                submit.setText("确认下调");
                                title.setText("您的风险测评结果为");
                            } else {
                                wl.height = (int) (DensityUtil.getScreenHeight(EvaluateWebActivity.this) * 0.7);
                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (null != mDialog && mDialog.isShowing()) {
                                            mDialog.dismiss();
                                        }
                                    }
                                });
                                title.setText("风险承受能力评估结果确认书");
                            }
                            // Window attributes are applied after the show call in builder.show() so
                            // the width, height and flags take effect on the visible window.
                            window.setAttributes(wl);
                        }
                    });
            // The MIME type states UTF-8 explicitly for the styled document.
            webView.loadData(doc.toString(), "text/html; charset=UTF-8", null);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fires the final submit with the optionIdList saved by submit(View), then
                    // leaves at once; evaluateFinish does not wait for that response.
                    submit();
                    evaluateFinish();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the dialog is open every touch is consumed; a touch over gobackView closes both
        // the dialog and the screen.
        if (null != mDialog && mDialog.isShowing()) {
            float y = ev.getY();
            float x = ev.getX();
            if (isViewUnder(findViewById(R.id.gobackView), x, y)) {
                mDialog.dismiss();
                finish();
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hit test in which the view's parent-relative bounds are shifted down by the status bar
     * height, with the right and bottom edges exclusive. For example, top 0 and bottom 48 with a
     * 24 px status bar accept y from 24 up to but not including 72.
     */
    public boolean isViewUnder(@Nullable View view, float x, float y) {
        if (view == null) {
            return false;
        }
        int left = view.getLeft();
        int right = view.getRight();
        int top = view.getTop() + DensityUtil.getStatusBarHeight(this);
        int bottom = view.getBottom() + DensityUtil.getStatusBarHeight(this);
        return x >= left && x < right && y >= top && y < bottom;
    }

    final void submit() {
        Map<String, String> params = new HashMap<>();
        params.put("optionIdList", optionIdList);
        // The null callback means the outcome is not observed. The application context keeps the
        // request independent of this activity, which evaluateFinish closes right after.
        RequestProvider.getInstance().post(getApplicationContext(), params, "/api/answer/submit.do", null);
    }
}
