/*
 * Backs a data-bound screen that shows the coupon-purchase banners as a vertical stack of tappable
 * images. The constructor registers itself as the source's listener and init starts the request.
 * success then copies the result into models and raises a property change, and the static
 * couponBuys adapter rebuilds the LinearLayout. Tapping a banner opens WebAppActivity with that
 * item's link.
 */
package com.jalvotec.dkwg.activity.coupon;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class CouponBuyViewModel extends BaseObservable implements CouponBuySource.OnDataResultBack {
    /**
     * Banner height as a fraction of screen width; on a 1080-pixel-wide screen the height is
     * (int)(1080 × 0.255) = 275 pixels.
     */
    private static final double BANNER_SCALE = 0.2549999952316284;
    public List<CouponBuyRecommendModel> models = new ArrayList<>();
    private CouponBuySource mCouponBuySource;

    public CouponBuyViewModel(CouponBuySource couponBuySource){
        this.mCouponBuySource = couponBuySource;
        this.mCouponBuySource.setOnDataResultBack(this);
    }

    @Bindable
    public List<CouponBuyRecommendModel> getModels() {
        return models;
    }

    public void init(){
        mCouponBuySource.requestCouponBuyList();
    }

    @BindingAdapter({"couponBuys"})
    public static void setCouponBuys(final LinearLayout layout, List<CouponBuyRecommendModel> models){
        // A null or empty list returns before removeAllViews, so whatever banners are already
        // shown stay in place.
        if (models == null || models.isEmpty()){
            return;
        }
        layout.removeAllViews();
        final double width = ScreenUtil.getScreenWidth(layout.getContext());
        // One params object is shared by every image, since each gets the same width-based height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) (width*BANNER_SCALE));
        LayoutInflater inflater = LayoutInflater.from(layout.getContext());
        for (final CouponBuyRecommendModel model:models){
            View view = inflater.inflate(R.layout.coupon_buy_item,null);
            ImageView buy = view.findViewById(R.id.image);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(layout.getContext(),WebAppActivity.class);
                    intent.putExtra("url",model.link);
                    // NEW_TASK is set because startActivity is called on the layout's Context,
                    // which need not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    layout.getContext().startActivity(intent);
                }
            });
            buy.setLayoutParams(params);
            ImageLoader.with(layout.getContext()).load(model.image,buy);
            layout.addView(view);
        }

    }

    @Override
    public void success(List<CouponBuyRecommendModel> list) {
        models.clear();
        models.addAll(list);
        // models is cleared and refilled in place rather than reassigned, so anything already
        // holding the list sees the new contents.
        notifyPropertyChanged(20);
    }

    @Override
    public void error(String message) {

    }
}
