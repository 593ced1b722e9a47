/*
 * Builds the daily sign-in screen: it lays out a month grid of day cells, marks the days already
 * signed, shows reward popups and manages two kinds of loading dialog. SignViewModel drives it
 * through the UIAction callbacks, and SignDataSource feeds network results back into the view
 * model. The binding must exist before the view model is built, because the view model's
 * constructor calls makeCalendar, which adds rows to the bound layout. The detail request runs
 * once in onCreate with an in-page loader, then again silently on each later resume.
 */
package com.jalvotec.dkwg.activity.sign;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.databinding.ActSignBinding;
import com.jalvotec.dkwg.entity.SignDetailsModel;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.util.List;

public class SignActivity extends BaseActivity implements View.OnClickListener, UIAction {

    /**
     * Width-to-height ratio of the calendar header. On a 1080px-wide screen, 1080 / 1.9686 gives a
     * height of 548px.
     */
    private static final float TOP_BG_PERCENT = 1.9686F;

    /**
     * Set after the first request in onCreate so that the onResume which follows straight after
     * does not send a second request. Every later resume refreshes without a loader.
     */
    private boolean hasRequestWhenOnCreate = false;

    private ActSignBinding mActSignLayoutBinding;

    private SignViewModel mSignViewModel;

    /**
     * A new instance is created on each showDialog call, and dismissDialog acts on the most recent
     * one of the matching kind.
     */
    private LoadingDialog dialogloadingUtils, inPageloadingUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the view model is constructed, since its constructor inflates calendar
        // rows into signLayout.
        mActSignLayoutBinding = DataBindingUtil.setContentView(this, R.layout.act_sign_layout);
        SignDataSource ds = new SignDataSource(this);
        mSignViewModel = new SignViewModel(this, ds);
        mActSignLayoutBinding.setViewModel(mSignViewModel);
        setUpView();
        mSignViewModel.request(true);
        hasRequestWhenOnCreate = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!hasRequestWhenOnCreate) {
            mSignViewModel.request(false);
        }
        hasRequestWhenOnCreate = false;
    }

    private void setUpView() {
        setAppCommonTitle("签到");
        mActSignLayoutBinding.commonTitle.rightText.setText("签到攻略");
        mActSignLayoutBinding.commonTitle.rightText.setOnClickListener(this);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mActSignLayoutBinding.calendarLayout.getLayoutParams();
        int screenWidth = ScreenUtil.getScreenWidth(getApplicationContext());
        lp.width = screenWidth;
        lp.height = (int) (screenWidth / TOP_BG_PERCENT);
        mActSignLayoutBinding.signStateText.setText(Html.fromHtml(getString(R.string.sign_noti)));
    }

    /**
     * Fills the grid seven cells per row, inflating a new row whenever the index is a multiple of
     * 7. Each cell's second child is a marker view tagged with its day number as a string, which
     * is what makeCalendarSelect looks up.
     */
    @Override
    public void makeCalendar(int[] arr) {
        int len = arr.length;
        LayoutInflater l = LayoutInflater.from(getApplicationContext());
        ViewGroup vg = null;
        LinearLayout lll;
        RelativeLayout rl;
        TextView tv;
        View view;
        for (int i = 0; i < len; i++) {
            int k = i % 7;
            if (k == 0) {
                //create new layout
                vg = (ViewGroup) l.inflate(R.layout.sign_calendar_item, null);
                mActSignLayoutBinding.signLayout.addView(vg);
            }
            // Each inflated row holds an inner LinearLayout with seven RelativeLayout cells; each
            // cell has a TextView first and the marker view second.
            lll = (LinearLayout) vg.getChildAt(0);
            rl = (RelativeLayout) lll.getChildAt(k);
            tv = (TextView) rl.getChildAt(0);
            view = rl.getChildAt(1);
            // Zero cells are padding before day 1 or after the last day. They stay blank and
            // untagged, so they can never be marked.
            if (arr[i] != 0) {
                tv.setText(arr[i] + "");
                view.setTag(arr[i] + "");
            }
        }
    }

    /**
     * Shows the marker for each signed day by finding the view tagged with that day. Days with no
     * matching tag, such as 0 or out of range, are skipped.
     */
    @Override
    public void makeCalendarSelect(int[] arr) {
        int len = arr.length;
        for (int i = 0; i < len; i++) {
            View v = mActSignLayoutBinding.signLayout.findViewWithTag(arr[i] + "");
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showToast(String text) {
        showCusToast(text);
    }

    /**
     * A view with id home_ads_layout on the decor view is removed first; back only leaves the
     * screen when no such view is present.
     */
    @Override
    public void onBackPressed() {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();

        if (decorView != null) {
            View surplusAdsView = decorView.findViewById(R.id.home_ads_layout);
            if (surplusAdsView != null) {
                decorView.removeView(surplusAdsView);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void showRuleView() {
        mActSignLayoutBinding.commonTitle.rightText.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the rule URI from the latest detail response. Nothing happens until a response has
     * supplied a non-empty rule.
     */
    @Override
    public void onClick(View v) {
        String url = mSignViewModel.getRule();
        if (!CommonUtil.isNullOrEmpty(url)) {
            RouterFacade.getInstance().openUri(this, url);
        }
    }

    /**
     * type selects the anchor: 0 is the sign button, 1 the reward area, and anything else the rule
     * area. At most three gifts are shown, and rows for missing gifts stay hidden.
     */
    @Override
    public void showPopupWindow(int type, List<SignDetailsModel.Gift> list) {
        //连续签到奖励获奖弹窗
        ViewGroup targetView;
        if (type == 0) {
            targetView = mActSignLayoutBinding.signButtonLayout;
        } else if (type == 1) {
            targetView = mActSignLayoutBinding.rewardLayout;
        } else {
            targetView = mActSignLayoutBinding.ruleLayout;
        }
        ViewGroup v = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.sign_gift_popup_layout, null);
        ViewGroup groupLayout = v.findViewById(R.id.content);
        ImageView arrow = v.findViewById(R.id.image);
        LinearLayout ll1 = (LinearLayout) groupLayout.getChildAt(0);
        LinearLayout ll2 = (LinearLayout) groupLayout.getChildAt(1);
        LinearLayout ll3 = (LinearLayout) groupLayout.getChildAt(2);
        ll2.setVisibility(View.GONE);
        ll3.setVisibility(View.GONE);
        int demensionX = 0;
        int count = 0;
        if (list != null) {
            count = list.size();
        }
        if (count > 0) {
            SignDetailsModel.Gift g1 = list.get(0);
            ImageView iv = (ImageView) ll1.getChildAt(0);
            TextView tv = (TextView) ll1.getChildAt(1);
            ImageLoader.with(this).load(g1.image, iv);
            // A quantity suffix such as "name x3" appears only when num is greater than 1.
            if (g1.num > 1) {
                tv.setText(g1.name + "x" + g1.num);
            } else {
                tv.setText(g1.name);
            }
            // demensionX tracks the widest gift label in pixels, which sets the popup width.
            demensionX = (int) tv.getPaint().measureText(tv.getText(), 0, tv.getText().length());
        }
        if (count > 1) {
            ll2.setVisibility(View.VISIBLE);
            SignDetailsModel.Gift g1 = list.get(1);
            ImageView iv = (ImageView) ll2.getChildAt(0);
            TextView tv = (TextView) ll2.getChildAt(1);
            ImageLoader.with(this).load(g1.image, iv);
            if (g1.num > 1) {
                tv.setText(g1.name + "x" + g1.num);
            } else {
                tv.setText(g1.name);
            }
            demensionX = (int) Math.max(tv.getPaint().measureText(tv.getText(), 0, tv.getText().length()), demensionX);
        }
        if (count > 2) {
            ll3.setVisibility(View.VISIBLE);
            SignDetailsModel.Gift g1 = list.get(2);
            ImageView iv = (ImageView) ll3.getChildAt(0);
            TextView tv = (TextView) ll3.getChildAt(1);
            ImageLoader.with(this).load(g1.image, iv);
            if (g1.num > 1) {
                tv.setText(g1.name + "x" + g1.num);
            } else {
                tv.setText(g1.name);
            }
            demensionX = (int) Math.max(tv.getPaint().measureText(tv.getText(), 0, tv.getText().length()), demensionX);
        }

        PopupWindow expPop = new PopupWindow(v);
        // Popup width is the widest label plus 70dp, so a 200px label gives 200px + 70dp.
        expPop.setWidth(demensionX + ScreenUtil.dp2px(getApplicationContext(), 70.0F));
        expPop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        expPop.setFocusable(false);
        // A transparent background is set together with outside-touchable, so a touch outside the
        // popup can dismiss it while the popup does not take focus.
        expPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        expPop.setOutsideTouchable(true);
        // Each branch places the arrow to match the anchor. Type 0 offsets it by a quarter of the
        // anchor's right edge, type 1 centres it, and the rest put it at 70% of the popup width,
        // right-aligned 30px from the anchor's edge. The -60 y offset pulls the popup up over the
        // anchor.
        if (type == 0) {
            ((RelativeLayout.LayoutParams) arrow.getLayoutParams()).leftMargin = targetView.getRight() / 4;
            expPop.showAsDropDown(targetView, targetView.getRight() / 4, -60);
        } else if (type == 1) {
            // Centres the popup under the anchor: a 300px anchor and a 200px popup give an offset
            // of 50.
            int offsetX = (targetView.getWidth() - expPop.getWidth()) / 2;
            ((RelativeLayout.LayoutParams) arrow.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
            expPop.showAsDropDown(targetView, offsetX, -60);
        } else {
            ((RelativeLayout.LayoutParams) arrow.getLayoutParams()).leftMargin = expPop.getWidth() * 7 / 10;
            expPop.showAsDropDown(targetView, targetView.getWidth() - expPop.getWidth() - 30, -60);
        }
    }

    /**
     * An in-page loader is attached inside signInfoLayout, while the other loader is a popup
     * dialog used during the sign action.
     */
    @Override
    public void showDialog(boolean inPageDialog) {
        if (inPageDialog) {
            inPageloadingUtils = new LoadingDialog(this, mActSignLayoutBinding.signInfoLayout, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
            inPageloadingUtils.show("正在加载中...");
        } else {
            dialogloadingUtils = new LoadingDialog(this, null, null, LoadingDialog.DialogType.POP_DIALOG);
            dialogloadingUtils.show("正在加载中...");
        }
    }

    /**
     * Each call must follow a showDialog with the same inPageDialog value. A failed in-page load
     * keeps the loader showing retry text instead of closing it.
     */
    @Override
    public void dismissDialog(boolean isSuccess, boolean inPageDialog) {
        if (!inPageDialog) {
            dialogloadingUtils.dismiss();
        } else {
            if (isSuccess) {
                inPageloadingUtils.dismiss();
            } else {
                inPageloadingUtils.scheduleDefaultDismissWithText("加载失败，点击重新加载");
            }
        }
    }
}
