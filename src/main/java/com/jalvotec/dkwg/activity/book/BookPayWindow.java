/*
 * A bottom-anchored payment window for one book chapter. It reads a ToPay record from the
 * TOPAY_DATA extra and builds one selectable row per entry in enablePayModel. Choosing a row marks
 * the confirm button as selected, and that selected state is what lets the button trigger pay().
 * pay() posts the chapter id and the chosen row's type. On success the window returns RESULT_OK
 * with its own launch intent. On failure it maps the error code to a recharge dialog, a confirm
 * dialog or a toast.
 */
package com.jalvotec.dkwg.activity.book;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.BookDetails;
import com.jalvotec.dkwg.entity.PayChoose;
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

/**
 * 章节付款窗口，从底部弹出
 */

public class BookPayWindow extends Activity implements View.OnClickListener {


    /**
     * Intent extra key under which the caller passes the BookDetails.ToPay parcelable.
     */
    public static final String TOPAY_DATA = "topay_data";
    private View mClose;
    private TextView mTitle;
    private TextView mContentTitle;
    private LinearLayout mChooseGroup;
    private TextView mOkey;
    private TextView mPayRepeatTips;
    /**
     * The clickable content view of each row, in enablePayModel order; each carries its PayChoose
     * as its tag.
     */
    private List<View> mClickViewList = new ArrayList<>();
    private BookDetails.ToPay mData;
    /**
     * Type of the selected row's PayChoose, sent as the "type" argument; it stays 0 until a row is
     * chosen.
     */
    private int payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.window_book_pay);
        // MATCH_PARENT and WRAP_CONTENT, so the window spans the full width and is only as tall as
        // its content.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        mData = getIntent().getParcelableExtra(TOPAY_DATA);
        // With no data or no pay modes there is nothing to choose, so the window toasts and
        // closes; the return keeps initViews from running.
        if (null == mData || mData.enablePayModel.size() == 0) {
            ToastUtil.showShortToast(BookPayWindow.this, "无法获取支付方式，请刷新页面后重试");
            finish();
            return;
        }
        initViews();
    }

    private void initViews() {
        mClose = findViewById(R.id.close);
        mClose.setOnClickListener(this);
        mTitle = findViewById(R.id.title);
        mContentTitle = findViewById(R.id.content_title);
        mChooseGroup = findViewById(R.id.chooseGroup);
        mOkey = findViewById(R.id.okey);
        mOkey.setOnClickListener(this);
        //支付提醒
        mPayRepeatTips = findViewById(R.id.pay_repeat_tips);

        showViews();
    }

    private void showViews() {
        // For example, partNum 2 and chapterNum 5 give "第2章第5节  " followed by the title.
        mContentTitle.setText("第" + mData.partNum + "章第" + mData.chapterNum + "节  " + mData.title);
        mPayRepeatTips.setText(getString(R.string.pay_window_annotation, "章节", "章节"));

        mTitle.setText("确认支付");

        //Choose button
        createChooseButton();
    }

    /**
     * Rows are appended to chooseGroup without clearing it, so this runs once per window, from
     * initViews.
     */
    private void createChooseButton() {
        mClickViewList.clear();
        for (int i = 0; i < mData.enablePayModel.size(); i++) {
            final PayChoose choose = mData.enablePayModel.get(i);
            View itemView = View.inflate(this, R.layout.include_pay_choose_item, null);
            TextView title = itemView.findViewById(R.id.way);
            TextView buy = itemView.findViewById(R.id.result);
            TextView price = itemView.findViewById(R.id.price);
            TextView amount = itemView.findViewById(R.id.balance);
            final View content = itemView.findViewById(R.id.content);
            content.setTag(choose);
            mClickViewList.add(content);

            mOkey.setText("确定");
            title.setText(choose.name + "支付：");
            content.setEnabled(true);
            // Type 1 pays from a balance: the price is shown against choose.num, and the row is
            // checked for affordability.
            if (choose.type == 1) {
                // The int cast only affects the label; the balance check below compares the uncast
                // price.
                price.setText((int) mData.price + "牛币");
                amount.setText("余额：" + choose.num);
                // 余额判断 进入此处的是牛币支付
                if (mData.price > choose.num) {
                    mOkey.setText("余额不足，请先充值");
                    buy.setVisibility(View.VISIBLE);
                    content.setEnabled(false);
                } else {
                    buy.setVisibility(View.GONE);
                }
            } else if (choose.type == 2) {
                buy.setVisibility(View.GONE);
                price.setText("免费");
                amount.setText(choose.num + "天后过期");
            } else {
                buy.setVisibility(View.GONE);
                price.setText("免费");
                amount.setText(choose.num + "张可用");
            }

            buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The recharge link leaves through the router and closes this window, so the
                    // user reopens payment after topping up.
                    RouterFacade.getInstance().openUri(BookPayWindow.this, "dkwg://recharge");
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
            mChooseGroup.addView(itemView);
        }
        // No row is selected yet, so this clears the confirm button's selected state.
        findPayListSelect();
    }

    /**
     * Enforces single selection by identity: only the clicked row is selected, and every other row
     * is cleared.
     */
    final void changeItemSelect(View which) {
        for (int i = 0; i < mClickViewList.size(); i++) {
            View item = mClickViewList.get(i);
            if (item == which) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
    }

    /**
     * Takes the first selected row that carries a PayChoose tag, copies its type into payType and
     * marks the confirm button selected. With none, the button stays unselected and payType keeps
     * its old value.
     */
    final void findPayListSelect() {
        mOkey.setSelected(false);
        for (int i = 0; i < mClickViewList.size(); i++) {
            View v = mClickViewList.get(i);
            if (v.isSelected() && v.getTag() instanceof PayChoose) {
                payType = ((PayChoose) v.getTag()).type;
                mOkey.setSelected(true);
                break;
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
        final LoadingDialog loadingDialog = new LoadingDialog(this, null, this,
                LoadingDialog.DialogType.POP_DIALOG);
        loadingDialog.show("支付中");
        // 获取 chapterid 和 type
        Map<String, String> args = new HashMap<>();
        args.put("chapterId", mData.chapterid);
        // payType is sent as its decimal string, for example "1".
        args.put("type", "" + payType);
        RequestProvider.getInstance().post(BookPayWindow.this, args, "/api/business/book/pay.do",
                new RequestCallback<String>(String.class) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        loadingDialog.dismiss();
                        ToastUtil.showShortToast(BookPayWindow.this, "支付成功");
                        // Returns the launch intent unchanged, so the caller gets back the same
                        // extras it sent.
                        setResult(Activity.RESULT_OK, getIntent());
                        finish();

                    }

                    @Override
                    public void onFailure(int statusCode, int errorCode, String msg, String data) {
                        super.onFailure(statusCode, errorCode, msg, data);
                        loadingDialog.dismiss();
                        // 501 opens the shared low-balance dialog, 502 shows the callback's
                        // getMessage() text, 503 shows the no_coupon_tips string, and any other
                        // code toasts the server msg.
                        if (errorCode == 501) {
                            RechargeDialogs.showLackBalanceDialog(BookPayWindow.this);
                        } else if (errorCode == 502) {
                            showNotVIPDialog(getMessage());
                        } else if (errorCode == 503) {
                            showNoCouponDialog(getString(R.string.no_coupon_tips));
                        } else {
                            ToastUtil.showShortToast(BookPayWindow.this, msg);
                        }
                    }
                });
    }

    /**
     * One-button dialog whose confirm both dismisses it and closes the payment window.
     */
    final void showNotVIPDialog(String message) {
        new ConfirmDialog.ConfirmDialogBuilder(this)
                .setMessage(message)
                .setConfirmListener(new ConfirmDialog.SingleConfirmListener() {
                    @Override
                    public void yes(Dialog dialog) {
                        dialog.dismiss();
                        BookPayWindow.this.finish();
                    }
                })
                .build().show();
    }

    /**
     * Same flow as showNotVIPDialog: confirming dismisses the dialog and closes the window.
     */
    final void showNoCouponDialog(String message) {
        new ConfirmDialog.ConfirmDialogBuilder(this)
                .setMessage(message)
                .setConfirmListener(new ConfirmDialog.SingleConfirmListener() {
                    @Override
                    public void yes(Dialog dialog) {
                        dialog.dismiss();
                        BookPayWindow.this.finish();
                    }
                })
                .build().show();
    }

}
