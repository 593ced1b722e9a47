/*
 * Shows the user's coupon wallet, with a ticket list, a card list and an auto-scrolling
 * recommendation banner. The screen binds a CouponViewModel and registers itself as the
 * EventHandler. The binding adapters in CouponBinding call back into it to inflate card, ticket
 * and empty rows and to build pager dots. The view model reports requests through beforeRequest
 * and afterRequest, which drive a page loading dialog. Banner clicks open the item's link through
 * the router.
 */
package com.jalvotec.dkwg.activity.coupon;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.activity.setting.RechargeHistoryActivity;
import com.jalvotec.dkwg.databinding.ActCouponBinding;
import com.jalvotec.dkwg.databinding.CouponCardLayoutBinding;
import com.jalvotec.dkwg.databinding.CouponEmptyViewBindingBase;
import com.jalvotec.dkwg.databinding.CouponTicketLayoutBinding;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ScreenUtil;

/**
 * 我的券包
 */
public class CouponActivity extends BaseActivity implements BannerAdapter.OnItemClick, EventHandler {

    private ActCouponBinding mActCouponBinding = null;
    private CouponViewModel mCouponViewModel = null;
    private View mSelectDotView;
    private LoadingDialog loadingUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActCouponBinding = DataBindingUtil.setContentView(this, R.layout.act_coupon);
        mActCouponBinding.setEventHandler(this);
        CouponDataSource dataSource = new CouponDataSource(this);
        mCouponViewModel = new CouponViewModel(getApplicationContext(), this, dataSource);
        mActCouponBinding.setViewModel(mCouponViewModel);
        // The card section starts hidden.
        mCouponViewModel.showCard.set(false);
        setUpViews();
        // The banner adapter is attached here, before onResume triggers the requests, because
        // CouponBinding.setAds ignores ads while the pager has no adapter.
        setUpViewPage();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ticket and card lists are requested again on every resume, so data changed on screens opened
        // from here shows up on return.
        request();
    }

    @EventTag
    public void request() {
        mCouponViewModel.requestTicketList();
        mCouponViewModel.requestCardList();

    }

    private void setUpViewPage() {
        // This screen is both the adapter's click listener and the receiver of its
        // CouponRecommendInfo items in onItemClick.
        BannerAdapter mAdapter = new BannerAdapter<CouponRecommendInfo>(this, this);
        mActCouponBinding.couponPager.setAdapter(mAdapter);
        mActCouponBinding.couponPager.startAutoScroll();
        mActCouponBinding.couponPager.setInterval(5000);
        mActCouponBinding.couponPager.setCurrentItem(0);

        double width = ScreenUtil.getScreenWidth(getApplicationContext());
        // Same factor as BannerAdapter.BANNER_SCALE, so the pager is exactly as tall as each
        // banner image.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int)(width*0.35499998927116394));
        mActCouponBinding.couponPager.setLayoutParams(layoutParams);
    }

    private void setUpViews() {
        setAppCommonTitle("我的券包");
        mActCouponBinding.titleLayout.rightText.setVisibility(View.VISIBLE);
        mActCouponBinding.titleLayout.rightText.setText("券说明");
        mActCouponBinding.titleLayout.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CouponActivity.this, WebAppActivity.class);
                // The page path is passed as WebAppActivity's "url" extra.
                intent.putExtra("url", "/api/stock/info/page.htm?name=qsm");
                startActivity(intent);
            }
        });
    }

    @Override
    public CouponCardLayoutBinding makeCardView() {
        return CouponCardLayoutBinding.inflate(getLayoutInflater(), null, false);
    }

    @Override
    public CouponTicketLayoutBinding makeTicketView() {
        return CouponTicketLayoutBinding.inflate(getLayoutInflater(), null, false);
    }

    @Override
    public View makeEmptyView(boolean isCard) {
        CouponEmptyViewBindingBase item = CouponEmptyViewBindingBase.inflate(getLayoutInflater(), null, false);
        if (isCard) {
            item.titleText.setText(R.string.no_avaliable_card);
            item.contentText.setText(R.string.coupon_card_empty_content);
        } else {
            item.titleText.setText(R.string.no_avaliable_tickets);
            // The tickets text goes through Html.fromHtml, so its string resource may carry
            // markup, unlike the plain card text.
            Spanned text = Html.fromHtml(getString(R.string.coupon_tickets_empty_content));
            item.contentText.setText(text);

        }
        return item.getRoot();

    }

    @Override
    public void lookUsedAndOutCoupon(View v) {
        Intent intent = new Intent(this, CouponUsedOrOutListActivity.class);
        // Type 1 here and type 0 in lookOutCard select the two listings of
        // CouponUsedOrOutListActivity.
        intent.putExtra("type", 1);
        startActivity(intent);

    }

    @Override
    public void lookBugCardHistory(View v) {
        Intent intent = new Intent(this, RechargeHistoryActivity.class);
        // This "type" extra is a String, unlike the int sent to CouponUsedOrOutListActivity, so
        // the receiver must read it as a string.
        intent.putExtra("type", "2");
        intent.putExtra("title", "购买记录");
        intent.putExtra("empty","暂无购买记录");
        startActivity(intent);

    }

    @Override
    public void lookOutCard(View v) {
        Intent intent = new Intent(this, CouponUsedOrOutListActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCouponViewModel != null) {
            mCouponViewModel.onDestory();
        }
    }

    @Override
    public void onItemClick(View view, Object o) {
        // Anything other than a CouponRecommendInfo is ignored; the item's link string is handed
        // straight to the router.
        if (o instanceof CouponRecommendInfo) {
            CouponRecommendInfo info = (CouponRecommendInfo) o;
            String url = info.link;
            RouterFacade.getInstance().openUri(this, url);
        }
    }

    @Override
    public TextView getDotView(int dotViewHeight, int margin) {
        TextView dotView = new TextView(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                dotViewHeight, dotViewHeight
        );
        params.setMargins(margin, 0, margin, 0);
        dotView.setLayoutParams(params);
        dotView.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_dot_bg));
        return dotView;
    }

    @Override
    public void onDotViewChanged(View dotView) {
        if (mSelectDotView != null) {
            mSelectDotView.setSelected(false);
            mSelectDotView.setAlpha(0.4f);
        }
        mSelectDotView = dotView;
        mSelectDotView.setSelected(true);
        mSelectDotView.setAlpha(1.0f);
    }

    @Override
    public void beforeRequest() {
        // A new dialog is created on each call and replaces the reference, so afterRequest acts on
        // the latest one.
        loadingUtils = new LoadingDialog(this, mActCouponBinding.contentLayout, this,
                LoadingDialog.DialogType.PAPGELOAD_DIALOG);
        loadingUtils.show("正在加载中...");

    }


    @Override
    public void afterRequest(boolean isSuccessed) {
        // On failure the dialog is left with a retry message instead of being dismissed. The
        // button layout is hidden in both outcomes.
        if (!isSuccessed) {
            if (loadingUtils != null)
                loadingUtils.scheduleDefaultDismissWithText("加载失败，点击重新加载");
        } else {
            if (loadingUtils != null)
                loadingUtils.dismiss();
        }
        mActCouponBinding.buttonLayout.setVisibility(View.GONE);

    }
}
