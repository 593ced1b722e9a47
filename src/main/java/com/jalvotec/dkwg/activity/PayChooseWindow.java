/*
 * Shows a bottom-anchored payment sheet that lists the payment options passed in the launching
 * intent, lets the user pick one, and submits the purchase for the product type given by the TYPE
 * extra. onCreate reads every extra, then either builds one row per option or, with no options,
 * shows a message dialog or a toast and closes. Each row's content view goes into mClickViewList
 * with its PayChoose as tag; tapping a row selects it, and findPayListSelect copies its type into
 * payType and arms the confirm button. Confirming goes through toPay to one request per product
 * type, whose success sets RESULT_OK and finishes, while failures map server codes to dialogs or
 * toasts. Every finish also starts a coin balance query.
 */
package com.jalvotec.dkwg.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.NoteApplication;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.PayChoose;
import com.jalvotec.pay.helper.CoinHelper;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.RechargeDialogs;
import com.jalvotec.dkwg.util.ToastUtil;
import com.app.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * On success it finishes with RESULT_OK and, depending on product type, an extra such as
 * answerContent or note_video; the keys below name the intent extras read in onCreate.
 */
public class PayChooseWindow extends Activity implements View.OnClickListener {
    public static final String CERT_CODE = "paychoosewindow_cert_code";
    public static final String PAY_LIST = "paychoosewindow_pay_last";
    public static final String PRICE = "paychoosewindow_price";
    public static final String USERID = "paychoosewindow_userid";
    public static final String NO_PAY_TEXT = "paychoosewindow_no_pay_text";
    public static final String PAY_TITLE = "paychoosewindow_pay_title";
    public static final String TYPE = "paychoosewindow_type";
    public static final String PRODUCT_ID = "paychoosewindow_product_id";

    private View mClose;
    private TextView mTitle;
    private LinearLayout mChooseGroup;
    private Button mOkey;
    private ArrayList<PayChoose> mPayChoose;
    /**
     * Read from the PRICE extra, 0 when absent; compared unrounded against the coin balance but
     * displayed truncated to an int.
     */
    private float mPrice;
    /**
     * Content views of the rows, in the same order as mPayChoose; the selected flag on these views
     * is the only record of which option is chosen, and each view's tag holds its PayChoose.
     */
    private List<View> mClickViewList = new ArrayList<View>();
    private String mCertCode;
    private String mUserid;
    private String mNoPayText;
    private String mPayTitle;
    private TextView mPayRepeatTips, mContentTitle;
    private View mPanelLayout;
    /**
     * One of NOTE to SERIES from the TYPE extra; the default 0 matches no branch, so neither a
     * tips text nor a payment request follows.
     */
    private int productType;
    private String productId;
    /**
     * Written only by findPayListSelect and read when a request's parameters are built.
     */
    private int payType;

    /**
     * Values expected in the TYPE extra; initViews and toPay branch on them.
     */
    public static final int NOTE = 1;
    public static final int QUESTION = 2;
    public static final int BOOK = 3;
    public static final int COURSE = 4;
    public static final int SERIES = 5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.window_choose_payment);
        // Full width with wrap-content height, pinned to the bottom, so the activity shows as a
        // panel along the bottom of the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        mPayChoose = getIntent().getParcelableArrayListExtra(PAY_LIST);
        mPrice = getIntent().getFloatExtra(PRICE, 0);
        mCertCode = getIntent().getStringExtra(CERT_CODE);
        mUserid = getIntent().getStringExtra(USERID);
        productId = getIntent().getStringExtra(PRODUCT_ID);
        productType = getIntent().getIntExtra(TYPE, 0);
        mPayTitle = getIntent().getStringExtra(PAY_TITLE);
        mNoPayText = getIntent().getStringExtra(NO_PAY_TEXT);

        // Without options initViews is skipped, so no row or button listener exists; the only ways
        // out are the dialog, whose dismissal finishes, or the immediate finish after the toast.
        if (null == mPayChoose || mPayChoose.size() == 0) {
            if (null != mNoPayText) {
                showDialog(mNoPayText + "，或刷新页面后重试");
                // Hiding the panel leaves only the dialog visible while it is open.
                findViewById(R.id.panel_layout).setVisibility(View.GONE);
            } else {
                ToastUtil.showShortToast(this, "无法获取支付方式，请刷新页面后重试");
                finish();
            }

        } else {
            initViews();
        }
    }

    private void initViews() {
        mClose = findViewById(R.id.close);
        mClose.setOnClickListener(this);
        mTitle = findViewById(R.id.title);
        mChooseGroup = findViewById(R.id.chooseGroup);
        mOkey = findViewById(R.id.okey);
        mOkey.setOnClickListener(this);
        mPanelLayout = findViewById(R.id.panel_layout);
        mPayRepeatTips = findViewById(R.id.pay_repeat_tips);
        mContentTitle = findViewById(R.id.content_title);

        // mOkey must already be looked up here because createChooseButton writes its text while
        // building rows.
        createChooseButton();

        // BOOK and unknown types leave the tips text and the title's line mode as the layout
        // defines them; the other four switch the title to a single line.
        if (productType == NOTE) {
            mPayRepeatTips.setText(getString(R.string.pay_window_annotation, "观点", "观点"));
            mContentTitle.setSingleLine();
        } else if (productType == QUESTION) {
            mPayRepeatTips.setText(getString(R.string.pay_window_tips));
            mContentTitle.setSingleLine();
        } else if (productType == COURSE) {
            mPayRepeatTips.setText(getString(R.string.pay_window_annotation, "课程", "课程"));
            mContentTitle.setSingleLine();
        } else if (productType == SERIES) {
            mPayRepeatTips.setText(getString(R.string.pay_window_annotation, "系列", "系列"));
            mContentTitle.setSingleLine();
        }

        // Concatenation hands fromHtml a non-null String, and any HTML markup in the title is
        // rendered rather than shown as tags.
        Spanned info = Html.fromHtml("" + mPayTitle);
        mContentTitle.setText(info);
    }

    /**
     * Used only when there are no options: both buttons just dismiss, and the dismiss listener
     * turns any dismissal into finishing the activity.
     */
    private void showDialog(String msg) {
        ConfirmDialog singleDialog = new ConfirmDialog.ConfirmDialogBuilder(this)
                .setMessage(msg)
                .setConfirmListener(new ConfirmDialog.ConfirmListener() {

                    @Override
                    public void yes(Dialog confirmDialog) {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void no(Dialog confirmDialog) {
                        confirmDialog.dismiss();
                    }
                }).create();
        singleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        singleDialog.show();
    }

    @Override
    public void onClick(View v) {
        // The confirm button acts only once findPayListSelect has marked it selected, so a tap
        // before a row is chosen does nothing.
        if (mClose == v) {
            finish();
        } else if (v == mOkey && mOkey.isSelected()) {
            toPay();
        }
    }

    @Override
    public void finish() {
        // Runs whenever finish is called, which covers close, success, the recharge jump and the
        // no-option dialog, refreshing the balance with no callback before the activity goes.
        CoinHelper.queryCoin(getApplicationContext(), null);
        super.finish();
    }

    private void createChooseButton() {
        // Clearing keeps mClickViewList holding only the rows built in this pass.
        mClickViewList.clear();

        for (int i = 0; i < mPayChoose.size(); i++) {
            PayChoose payChoose = mPayChoose.get(i);
            View child = View.inflate(this, R.layout.include_pay_choose_item, null);

            TextView wayView = child.findViewById(R.id.way);
            TextView resultView = child.findViewById(R.id.result);
            TextView priceView = child.findViewById(R.id.price);
            TextView balanceView = child.findViewById(R.id.balance);
            View contentView = child.findViewById(R.id.content);

            contentView.setTag(payChoose);
            mClickViewList.add(contentView);
            // Every row resets the label first, so the shortage text set below remains only when
            // no later row follows.
            mOkey.setText("确定");
            wayView.setText(payChoose.name + "支付：");
            contentView.setEnabled(true);
            // Type 1 is a coin payment. Example: price 12.5 and num 12 show the price as 12 coins,
            // but 12.5 > 12 disables the row and reveals the recharge link.
            if (payChoose.type == 1) {
                priceView.setText((int) mPrice + "牛币");
                balanceView.setText("余额：" + payChoose.num);

                if (mPrice > payChoose.num) {
                    // A disabled view does not deliver clicks, so a row short on balance can never
                    // become selected or be paid with.
                    contentView.setEnabled(false);
                    mOkey.setText("余额不足，请先充值");
                    resultView.setVisibility(View.VISIBLE);
                } else {
                    resultView.setVisibility(View.GONE);
                }
            } else if (payChoose.type == 2) {
                resultView.setVisibility(View.GONE);
                priceView.setText("免费");
                balanceView.setText(payChoose.num + "天后过期");
            } else {
                resultView.setVisibility(View.GONE);
                priceView.setText("免费");
                balanceView.setText(payChoose.num + "张可用");
            }

            resultView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the recharge screen and closes this sheet, which also triggers the
                    // balance query in finish.
                    RouterFacade.getInstance().openUri(PayChooseWindow.this, "dkwg://recharge");
                    finish();
                }
            });

            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Select first, then recompute: findPayListSelect reads the selected flags
                    // that changeItemSelect just wrote.
                    changeItemSelect(v);
                    findPayListSelect();
                }
            });

            mChooseGroup.addView(child);
        }
        // Nothing is selected yet, so this leaves the confirm button unselected and payType
        // untouched until the user picks a row.
        findPayListSelect();
    }

    /**
     * Leaves exactly one row selected when v is in the list; a view not in the list deselects
     * every row.
     */
    final void changeItemSelect(View v) {
        for (int i = 0; i < mClickViewList.size(); i++) {
            View view = mClickViewList.get(i);
            if (view == v) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }

    /**
     * Takes the first selected row whose tag is a PayChoose; payType and the button state change
     * together, so a confirm tap sends the type of the row the user picked.
     */
    final void findPayListSelect() {
        mOkey.setSelected(false);
        for (int i = 0; i < mClickViewList.size(); i++) {
            View v = mClickViewList.get(i);
            if (v.isSelected()) {
                if (v.getTag() instanceof PayChoose) {
                    PayChoose way = (PayChoose) v.getTag();
                    payType = way.type;
                    mOkey.setSelected(true);
                    break;
                }
            }
        }
    }

    /**
     * Dispatches on productType; BOOK and unknown values send nothing and leave the sheet open.
     */
    private void toPay() {
        if (productType == QUESTION) {
            payQuestion();
        } else if (productType == NOTE) {
            payNote();
        } else if (productType == BOOK) {
            // books are not paid through this window
        } else if (productType == COURSE) {
            payCourse();
        } else if (productType == SERIES) {
            paySeries();
        }
    }

    /**
     * Sent with PUT where the other pay methods use POST; the product id and the chosen payType go
     * as parameters.
     */
    private void payQuestion() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show("支付中");
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("id", productId);
        paramsMap.put("type", "" + payType);

        RequestProvider.getInstance().put(this, paramsMap, "/api/question/pay.do", new RequestCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);

                String message = getMessage();
                loadingDialog.dismiss();
                // The toast appears only for a non-empty message; the result is set and the sheet
                // closed either way.
                if (!"".equals(message)) {
                    showCusToast(message);
                }

                // optString returns an empty string when the key is missing, so the result intent
                // always carries an answerContent extra.
                String answerContent = data.optString("answerContent");
                Intent intent = new Intent();
                intent.putExtra("answerContent", answerContent);
                setResult(Activity.RESULT_OK, intent);
                PayChooseWindow.this.finish();
            }

            @Override
            public void onFailure(int statusCode, int code, String message, String error) {
                super.onFailure(statusCode, code, message, error);
                loadingDialog.dismiss();
                final Activity activity = PayChooseWindow.this;
                // All four pay methods map failures the same way: 501 opens the low-balance
                // dialog, 502 shows the callback's message and 503 a fixed string in a one-button
                // dialog, anything else a toast; the sheet stays open so another option can be
                // tried.
                if (code == 501) {
                    RechargeDialogs.showLackBalanceDialog(activity);
                } else if (code == 502) {
                    String msg = getMessage();
                    showDialog(msg, null);
                } else if (code == 503) {
                    String msg = getString(R.string.auth_user_tips);
                    showDialog(msg, null);
                } else {
                    showCusToast(message);
                }
            }
        });
    }

    private void payNote() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show(getString(R.string.paying));
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("noteid", productId);
        paramsMap.put("type", payType + "");

        RequestProvider.getInstance().post(this, paramsMap, "/api/business/note/pay.do", new RequestCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                loadingDialog.dismiss();
                showCusToast("付费成功");
                String answerContent = data.optString("note_content");
                // The content travels through application temp data under note_content, while the
                // intent extra carries only the fixed text payContent.
                NoteApplication.getInstance().putTempData("note_content", answerContent);
                Intent intent = new Intent();
                intent.putExtra("note_content", "payContent");
                setResult(Activity.RESULT_OK, intent);
                PayChooseWindow.this.finish();
            }

            @Override
            public void onFailure(int statusCode, int code, String message, String error) {
                super.onFailure(statusCode, code, message, error);
                loadingDialog.dismiss();
                final Activity activity = PayChooseWindow.this;
                if (code == 501) {
                    RechargeDialogs.showLackBalanceDialog(activity);
                } else if (code == 502) {
                    String msg = getMessage();
                    showDialog(msg, null);
                } else if (code == 503) {
                    String msg = getString(R.string.auth_user_tips);
                    showDialog(msg, null);
                } else {
                    showCusToast(message);
                }
            }
        });
    }

    private void payCourse() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show(getString(R.string.paying));
        Map<String, String> paramsMap = new HashMap<String, String>();
        // Uses the same parameter name and endpoint as payNote; only the response field passed
        // back, note_video, differs.
        paramsMap.put("noteid", productId);
        paramsMap.put("type", payType + "");

        RequestProvider.getInstance().post(this, paramsMap, "/api/business/note/pay.do", new RequestCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                loadingDialog.dismiss();
                showCusToast("付费成功");
                String answerContent = data.optString("note_video");
                Intent intent = new Intent();
                intent.putExtra("note_video", answerContent);
                setResult(Activity.RESULT_OK, intent);
                PayChooseWindow.this.finish();
            }

            @Override
            public void onFailure(int statusCode, int code, String message, String error) {
                super.onFailure(statusCode, code, message, error);
                loadingDialog.dismiss();
                final Activity activity = PayChooseWindow.this;
                if (code == 501) {
                    RechargeDialogs.showLackBalanceDialog(activity);
                } else if (code == 502) {
                    String msg = getMessage();
                    showDialog(msg, null);
                } else if (code == 503) {
                    String msg = getString(R.string.auth_user_tips);
                    showDialog(msg, null);
                } else {
                    showCusToast(message);
                }
            }
        });
    }

    private void paySeries() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show(getString(R.string.paying));
        Map<String, String> paramsMap = new HashMap<String, String>();
        // No type parameter is sent here, so the selected payType does not reach the server for
        // series.
        paramsMap.put("courseid", productId);

        // The response is typed as String and not read; success sets RESULT_OK with an empty
        // intent.
        RequestProvider.getInstance().post(this, paramsMap, "/api/business/course/series/pay.do", new RequestCallback<String>(String.class) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                loadingDialog.dismiss();
                showCusToast("付费成功");
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                PayChooseWindow.this.finish();
            }

            @Override
            public void onFailure(int statusCode, int code, String message, String error) {
                super.onFailure(statusCode, code, message, error);
                loadingDialog.dismiss();
                final Activity activity = PayChooseWindow.this;
                if (code == 501) {
                    RechargeDialogs.showLackBalanceDialog(activity);
                } else if (code == 502) {
                    String msg = getMessage();
                    showDialog(msg, null);
                } else if (code == 503) {
                    String msg = getString(R.string.auth_user_tips);
                    showDialog(msg, null);
                } else {
                    showCusToast(message);
                }
            }
        });
    }

    /**
     * Unlike the one-argument overload, dismissing this dialog does not finish the activity. With
     * an action the yes button opens that URI through the router; with null, as every caller in
     * this class passes, a single dismiss button is shown.
     */
    private void showDialog(String msg, final String action) {
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(this);
        builder.setMessage(msg);

        if (action != null) {
            builder.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void yes(Dialog confirmDialog) {
                    confirmDialog.dismiss();
                    RouterFacade.getInstance().openUri(PayChooseWindow.this, action);
                }

                @Override
                public void no(Dialog confirmDialog) {
                    confirmDialog.dismiss();
                }
            });
        } else {
            builder.setSingleConfirmListener(new ConfirmDialog.SingleConfirmListener() {

                @Override
                public void yes(Dialog confirmDialog) {
                    confirmDialog.dismiss();
                }
            });
        }
        builder.create().show();
    }

    /**
     * Shared toast helper used by the request callbacks.
     */
    final void showCusToast(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

}
