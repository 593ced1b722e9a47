/*
 * Shows the user's coupon wallet: a data-bound layout driven by a CouponViewModel, an
 * auto-scrolling recommendation banner, and links to history screens. The activity is the
 * EventHandler that CouponBinding's adapters call back to inflate card, ticket and empty views and
 * to build and highlight page dots. It is also the banner's click target. The banner adapter is
 * attached in onCreate so that the "ads" binding can find it, and the ticket list is requested
 * again on every onResume.
 */
package com.jalvotec.note.activity.coupon;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.note.R;
import com.jalvotec.note.action.ActionRouter;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.activity.WebAppActivity;
import com.jalvotec.note.activity.setting.RechargeHistoryActivity;
import com.jalvotec.note.databinding.ActCouponBinding;
import com.jalvotec.note.databinding.CouponCardItemBinding;
import com.jalvotec.note.databinding.CouponEmptyBinding;
import com.jalvotec.note.databinding.CouponTicketItemBinding;
import com.jalvotec.note.util.LoadingDialog;
import com.jalvotec.note.util.MainThread;
import com.jalvotec.note.util.ScreenUtils;

/**
 * 我的优惠券列表页面
 */
public class CouponActivity extends BaseActivity implements BannerAdapter.OnItemClick, EventHandler {

    private ActCouponBinding mActCouponBinding = null;
    private CouponViewModel mCouponViewModel = null;
    /**
     * Created anew by each beforeRequest; afterRequest dismisses whichever instance is current.
     */
    private LoadingDialog loadingUtils;

    /**
     * The dot currently shown as selected; it is null until the first dot change.
     */
    private View mSelectDotView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActCouponBinding = DataBindingUtil.setContentView(this, R.layout.act_coupon);
        mActCouponBinding.setEvent(this);
        CouponDataSource couponDataSource = new CouponDataSource(this);
        mCouponViewModel = new CouponViewModel(getApplicationContext(), this, couponDataSource);
        mActCouponBinding.setViewModel(mCouponViewModel);
        mCouponViewModel.showCard.set(false);
        setUpViews();
        setUpViewPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate refreshes the list whenever the user comes back,
        // for example from the used or expired lists.
        request();
    }

    @MainThread
    public void request() {
        mCouponViewModel.requestTicketList();
    }

    private void setUpViewPage() {
        // The adapter has to be on the pager before recommendations are bound, because the "ads"
        // binding adapter skips a pager that has none.
        BannerAdapter<CouponRecommendInfo> adapter = new BannerAdapter<>(this, this);
        mActCouponBinding.couponPager.setAdapter(adapter);
        mActCouponBinding.couponPager.startAutoScroll();
        // Pages advance every 5000 ms.
        mActCouponBinding.couponPager.setInterval(5000);
        mActCouponBinding.couponPager.setCurrentItem(0);
        // Uses the same height formula as BannerAdapter's images, so the pager and its pages
        // match.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenWidth(getApplicationContext()) * BannerAdapter.BANNER_SCALE));
        mActCouponBinding.couponPager.setLayoutParams(layoutParams);
    }

    private void setUpViews() {
        setAppCommonTitle("我的券包");
        mActCouponBinding.titleBar.rightText.setVisibility(View.VISIBLE);
        mActCouponBinding.titleBar.rightText.setText("券说明");
        mActCouponBinding.titleBar.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent couponRule = new Intent(CouponActivity.this, WebAppActivity.class);
                // A relative URL, which WebAppActivity loads as the coupon rules page.
                couponRule.putExtra("url", "/api/stock/info/page.htm?name=qsm");
                startActivity(couponRule);
            }
        });
    }

    @Override
    public CouponCardItemBinding makeCardView() {
        return CouponCardItemBinding.inflate(getLayoutInflater(), null, false);
    }

    @Override
    public CouponTicketItemBinding makeTicketView() {
        return CouponTicketItemBinding.inflate(getLayoutInflater(), null, false);
    }

    /**
     * isCard picks the card or ticket wording; the ticket body is HTML resource text rendered
     * through Html.fromHtml.
     */
    @Override
    public View makeEmptyView(boolean isCard) {
        CouponEmptyBinding couponEmpty = CouponEmptyBinding.inflate(getLayoutInflater(), null, false);
        if (isCard) {
            couponEmpty.emptyTitle.setText(R.string.no_avaliable_card);
            couponEmpty.emptyContent.setText(R.string.coupon_card_empty_content);
        } else {
            couponEmpty.emptyTitle.setText(R.string.no_avaliable_tickets);
            Spanned html = Html.fromHtml(getString(R.string.coupon_tickets_empty_content));
            couponEmpty.emptyContent.setText(html);
        }
        return couponEmpty.getRoot();
    }

    /**
     * 查看已使用和已过期的券
     */
    @Override
    public void lookUsedAndOutCoupon(View view) {
        Intent intent = new Intent(this, CouponUsedOrOutListActivity.class);
        // Passes type 1 to the same list activity that lookOutCard opens with type 0.
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * 查看捕卡券购买历史记录
     */
    @Override
    public void lookBugCardHistory(View view) {
        Intent intent = new Intent(this, RechargeHistoryActivity.class);
        // Passed as the string "2", unlike the int type extras used for the coupon lists.
        intent.putExtra("type", "2");
        intent.putExtra("title", "购买记录");
        intent.putExtra("empty", "暂无购买记录");
        startActivity(intent);
    }

    /**
     * 查看过期的券包
     */
    @Override
    public void lookOutCard(View view) {
        Intent intent = new Intent(this, CouponUsedOrOutListActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCouponViewModel != null) {
            // Forwards teardown to the view model when one was created.
            mCouponViewModel.onDestory();
        }
    }

    @Override
    public void onItemClick(View view, Object info) {
        // Only CouponRecommendInfo items carry a link to open; any other item is ignored.
        if (info instanceof CouponRecommendInfo) {
            String link = ((CouponRecommendInfo) info).link;
            ActionRouter.getInstance().open(this, link);
        }
    }

    @Override
    public TextView getDotView(int size, int padding) {
        // Makes a square dot of the given size with the padding as left and right margins; its
        // look comes from the drawable and from onDotViewChanged.
        TextView textView = new TextView(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(padding, 0, padding, 0);
        textView.setLayoutParams(params);
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_dot_bg));
        return textView;
    }

    @Override
    public void onDotViewChanged(View view) {
        // Dims the previous dot to 40% alpha and shows the new one at full alpha, so one dot at a
        // time is highlighted.
        if (mSelectDotView != null) {
            mSelectDotView.setSelected(false);
            mSelectDotView.setAlpha(0.4f);
        }
        mSelectDotView = view;
        mSelectDotView.setSelected(true);
        mSelectDotView.setAlpha(1f);
    }

    @Override
    public void beforeRequest() {
        loadingUtils = new LoadingDialog(this, mActCouponBinding.loadingLayout, this, LoadingDialog.LoadingStyle.PAPGELOAD_DIALOG);
        loadingUtils.show("正在加载中...");
    }

    @Override
    public void afterRequest(boolean isSuccess) {
        // On failure the loading view stays with a tap-to-reload message; on success it simply
        // closes.
        if (!isSuccess) {
            if (loadingUtils != null) {
                loadingUtils.dismiss("加载失败，点击重新加载");
            }
        } else {
            if (loadingUtils != null) {
                loadingUtils.dismiss();
            }
        }
        // The cover view is hidden after a request whatever the outcome.
        mActCouponBinding.coverView.setVisibility(View.GONE);
    }
}
