/*
 * Screen listing the user's expired cards, or their used and expired coupons, chosen by the
 * intent's type extra. onCreate binds the layout, builds a CouponDataSource and a view model, sets
 * up the title bar and empty-state view, then starts one request. The view model's static binding
 * adapter calls back into makeCardView and makeTicketView to inflate each row.
 */
package com.jalvotec.dkwg.activity.coupon;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.databinding.CouponCardLayoutBinding;
import com.jalvotec.dkwg.databinding.CouponTicketLayoutBinding;
import com.jalvotec.dkwg.databinding.CouponUsedOrOutBinding;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.WebAppActivity;

public class CouponUsedOrOutListActivity extends BaseActivity{
    private CouponUsedOrOutBinding mActUsedOrOutCouponBinding;
    private CouponUsedOrOutViewModel mCouponUsedOrOutViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActUsedOrOutCouponBinding = (CouponUsedOrOutBinding) DataBindingUtil.setContentView(this, R.layout.act_used_or_out_coupon);

        CouponDataSource couponDataSource = new CouponDataSource(this);
        // The view model constructor reads the type extra and sets the title through
        // setAppCommonTitle.
        mCouponUsedOrOutViewModel = new CouponUsedOrOutViewModel(this,getIntent(),couponDataSource);
        mActUsedOrOutCouponBinding.setViewModel(mCouponUsedOrOutViewModel);
        setUpViews();

        int type = mCouponUsedOrOutViewModel.mType;

        // Type 0 loads expired cards. Every other value loads coupons, including values the title
        // code does not handle.
        if (type == 0){
            mCouponUsedOrOutViewModel.requestCardList();
        }else {
            mCouponUsedOrOutViewModel.requestTicketList();
        }
    }

    private void setUpViews() {
        mActUsedOrOutCouponBinding.commonTitle.rightText.setVisibility(View.VISIBLE);
        mActUsedOrOutCouponBinding.commonTitle.rightText.setText("券说明");
        mActUsedOrOutCouponBinding.commonTitle.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CouponUsedOrOutListActivity.this, WebAppActivity.class);
                // Opens the page behind the 券说明 button, passing a relative path as the url extra.
                intent.putExtra("url", "/api/stock/info/page.htm?name=qsm");
                startActivity(intent);
            }
        });

        TextView noDataTV = mActUsedOrOutCouponBinding.dialogView.findViewById(R.id.nodata_txt);
        noDataTV.setText("暂无数据");
        // The cast requires dialogView's parent to be a LinearLayout. The params are changed and
        // set back so the new top margin takes effect.
        LinearLayout.LayoutParams viewLayoutParams = (LinearLayout.LayoutParams) mActUsedOrOutCouponBinding.dialogView.getLayoutParams();
        viewLayoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.big_spent_history_circle_sieze);
        mActUsedOrOutCouponBinding.dialogView.setLayoutParams(viewLayoutParams);
    }

    @Override
    public void setAppCommonTitle(String title) {
        super.setAppCommonTitle(title);
    }

    public CouponCardLayoutBinding makeCardView(){
        // Inflated with no parent and left unattached, so the caller adds the root to its own
        // layout.
        return CouponCardLayoutBinding.inflate(getLayoutInflater(),null,false);
    }

    public CouponTicketLayoutBinding makeTicketView(){
        return CouponTicketLayoutBinding.inflate(getLayoutInflater(),null,false);
    }


}
