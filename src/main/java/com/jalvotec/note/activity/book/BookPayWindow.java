/*
 * Shows a payment sheet anchored to the bottom of the screen for one book chapter, built from the
 * BookDetails.ToPay passed in the intent under TOPAY_DATA. onCreate finishes at once when that
 * data is missing or lists no payment methods. Otherwise initViews binds the views, and showViews
 * fills the header and inflates one row per payment method. Tapping a row selects it, and
 * findPayListSelect copies its type into payType and marks the confirm button selected, which is
 * the only state in which onClick calls pay. pay posts the chapter id and type, and on success
 * returns RESULT_OK with the original intent.
 */
package com.jalvotec.note.activity.book;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvotec.note.R;
import com.jalvotec.note.action.ActionRouter;
import com.jalvotec.note.entity.BookDetails;
import com.jalvotec.note.entity.PayChoose;
import com.jalvotec.note.http.HttpCallback;
import com.jalvotec.note.http.HttpClient;
import com.jalvotec.note.util.AlertHelper;
import com.jalvotec.note.util.LoadingDialog;
import com.jalvotec.note.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookPayWindow extends Activity implements View.OnClickListener {

    /**
     * Intent extra key under which callers put the Parcelable ToPay; it is read once in onCreate.
     */
    public static final String TOPAY_DATA = "topay_data";

    private BookDetails.ToPay mData;
    private View mClose;

    private TextView mTitle;
    private TextView mContentTitle;

    private LinearLayout mChooseGroup;
    private TextView mOkey;
    private TextView mPayRepeatTips;

    /**
     * Type of the currently selected payment row, sent as the "type" request parameter; it stays
     * at the int default of 0 until a row is selected.
     */
    private int payType;
    /**
     * Holds the clickable content view of each inflated row, in enablePayModel order; each one
     * carries its PayChoose as tag and is the set that selection toggles across.
     */
    private List<View> mClickViewList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.window_book_pay);

        // Sizes the window to full width and only as tall as its content, anchored at the bottom.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        mData = getIntent().getParcelableExtra(TOPAY_DATA);

        // An empty method list leaves nothing to choose, so the user is told to refresh and the
        // window closes without building any views.
        if (mData == null || mData.enablePayModel.size() == 0) {
            Toast.makeText(this, "无法获取支付方式，请刷新页面后重试", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            initViews();
        }
    }

    private void initViews() {
        mClose = findViewById(R.id.close);
        mClose.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mContentTitle = (TextView) findViewById(R.id.content_title);
        mChooseGroup = (LinearLayout) findViewById(R.id.chooseGroup);
        mOkey = (TextView) findViewById(R.id.okey);
        mOkey.setOnClickListener(this);
        mPayRepeatTips = (TextView) findViewById(R.id.pay_repeat_tips);
        showViews();
    }

    private void showViews() {
        // Builds the header as, for example, "第3章第2节  title" when partNum is 3 and chapterNum is
        // 2.
        mContentTitle.setText("第" + mData.partNum + "章第" + mData.chapterNum + "节  " + mData.title);
        mPayRepeatTips.setText(getString(R.string.pay_window_annotation, "章节", "章节"));
        mTitle.setText("确认支付");
        createChooseButton();
    }

    private void createChooseButton() {
        // Starts the row list empty before this pass adds one entry per method.
        mClickViewList.clear();
        for (int i = 0; i < mData.enablePayModel.size(); i++) {
            PayChoose info = mData.enablePayModel.get(i);
            View view = View.inflate(this, R.layout.include_pay_choose_item, null);
            TextView way = (TextView) view.findViewById(R.id.way);
            TextView result = (TextView) view.findViewById(R.id.result);
            TextView price = (TextView) view.findViewById(R.id.price);
            TextView balance = (TextView) view.findViewById(R.id.balance);
            View content = view.findViewById(R.id.content);
            content.setTag(info);
            mClickViewList.add(content);
            // The confirm label is reset for each row, so the insufficient-balance label set below
            // persists only when the last row sets it.
            mOkey.setText("确定");

            way.setText(info.name + "支付：");
            content.setEnabled(true);
            // Type 1 is a coin balance: a price of 30 against num 20 fails the check, so the row
            // is disabled (disabled views do not fire click listeners) and its recharge link is
            // shown instead. Other types display as free, with num as days left or as a count
            // available.
            if (info.type == 1) {
                // The price is cast to int for display, dropping any fractional part.
                price.setText((int) mData.price + "大咖币");
                balance.setText("余额：" + info.num);
                if (mData.price > info.num) {
                    mOkey.setText("余额不足，请先充值");
                    result.setVisibility(View.VISIBLE);
                    content.setEnabled(false);
                } else {
                    result.setVisibility(View.GONE);
                }
            } else if (info.type == 2) {
                result.setVisibility(View.GONE);
                price.setText("免费");
                balance.setText(info.num + "天后过期");
            } else {
                result.setVisibility(View.GONE);
                price.setText("免费");
                balance.setText(info.num + "张可用");
            }
            // The recharge link opens the recharge route and closes this window; it is only made
            // visible on an underfunded coin row.
            result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionRouter.getInstance().open(BookPayWindow.this, "dkwg://recharge");
                    finish();
                }
            });
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeItemSelect(v);
                    findPayListSelect();
                }
            });
            mChooseGroup.addView(view);
        }
        // No row is selected yet at this point, so this leaves the confirm button unselected and
        // inert until the user taps a row.
        findPayListSelect();
    }

    /**
     * Marks only the tapped row selected and clears every other row, giving single-choice
     * behaviour.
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
     * Takes the first selected row whose tag is a PayChoose; if none is found, the confirm button
     * stays unselected and payType keeps its previous value.
     */
    final void findPayListSelect() {
        mOkey.setSelected(false);
        for (int i = 0; i < mClickViewList.size(); i++) {
            View view = mClickViewList.get(i);
            if (view.isSelected() && view.getTag() instanceof PayChoose) {
                payType = ((PayChoose) view.getTag()).type;
                mOkey.setSelected(true);
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mClose == v) {
            finish();
        } else if (mOkey == v && mOkey.isSelected()) {
            pay();
        }
    }

    private void pay() {
        // A pop-style loading dialog is shown for the request and dismissed first in both
        // callbacks.
        final LoadingDialog loadingDialog = new LoadingDialog(this, null, this, LoadingDialog.LoadingStyle.POP_DIALOG);
        loadingDialog.show("支付中");
        Map<String, String> params = new HashMap<>();
        params.put("chapterId", mData.chapterid);
        // payType is sent as its decimal string, for example "2".
        params.put("type", payType + "");
        HttpClient.getInstance().post(this, params, "/api/business/book/pay.do", new HttpCallback<String>(String.class) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                loadingDialog.dismiss();
                Toast.makeText(BookPayWindow.this, "支付成功", Toast.LENGTH_SHORT).show();
                // Returns the incoming intent, so the caller gets back the same TOPAY_DATA it
                // sent.
                setResult(RESULT_OK, getIntent());
                finish();
            }

            @Override
            public void onFailure(int httpCode, int errorCode, String errorMessage, String result) {
                super.onFailure(httpCode, errorCode, errorMessage, result);
                loadingDialog.dismiss();
                BookPayWindow activity = BookPayWindow.this;
                // Error codes 501, 502 and 503 each get their own response; any other code only
                // shows the server's errorMessage as a toast.
                if (errorCode == 501) {
                    AlertHelper.show(activity);
                } else if (errorCode == 502) {
                    showNotVIPDialog(getMessage());
                } else if (errorCode == 503) {
                    showNoCouponDialog(getString(R.string.no_coupon_tips));
                } else {
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Both confirm dialogs close this window when the user confirms, so no retry happens from the
     * same sheet.
     */
    final void showNotVIPDialog(String message) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setMessage(message)
                .setYesListener(new ConfirmDialog.DialogYesListener() {
                    @Override
                    public void yes(final Dialog confirmDialog) {
                        confirmDialog.dismiss();
                        finish();
                    }
                });
        ConfirmDialog confirmDialog = builder.build();
        confirmDialog.show();
    }

    final void showNoCouponDialog(final String message) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setMessage(message)
                .setYesListener(new ConfirmDialog.DialogYesListener() {
                    @Override
                    public void yes(final Dialog confirmDialog) {
                        confirmDialog.dismiss();
                        finish();
                    }
                });
        ConfirmDialog confirmDialog = builder.build();
        confirmDialog.show();
    }
}
