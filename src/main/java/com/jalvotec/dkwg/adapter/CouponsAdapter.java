/*
 * Binds a list of CouponsItem objects to coupons_item rows in an AdapterView, showing each
 * coupon's name, memo text and logo and wiring its use-method view. The list given to the
 * constructor is held directly, not copied, so later changes to it show once the caller notifies
 * the adapter. getView reuses recycled rows through a holder stored as the view's tag.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.CouponsItem;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.util.List;

public class CouponsAdapter extends BaseAdapter {
    /**
     * Package-private so CouponUseMethodClickListener can start an activity from it.
     */
    Context context;
    private List<CouponsItem> coupons;

    public CouponsAdapter(Context context, List<CouponsItem> couponsItems) {
        this.context = context;
        this.coupons = couponsItems;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder couponViewHolder = null;
        View view = null;
        CouponsItem couponsItem = coupons.get(position);
        // A new row has its child views looked up once and kept in a tag holder; a recycled row
        // reads that holder back instead.
        if (convertView == null) {
            couponViewHolder = new CouponViewHolder();
            // Inflated with no parent, so the layout attributes on the root of coupons_item are
            // not resolved against a parent.
            view = LayoutInflater.from(context)
                    .inflate(R.layout.coupons_item, null);
            couponViewHolder.titleView = view.findViewById(R.id.title);
            couponViewHolder.useMethodView = view.findViewById(R.id.use_method);
            couponViewHolder.deadtimeView = view.findViewById(R.id.deadtime);
            couponViewHolder.cupImage = view.findViewById(R.id.cup);
            view.setTag(couponViewHolder);
        } else {
            couponViewHolder = (CouponViewHolder) convertView.getTag();
            view = convertView;
        }
        couponViewHolder.titleView.setText(couponsItem.getCoupon_name());
        couponViewHolder.deadtimeView.setText(couponsItem.getCoupon_mome());
        ImageLoader.with(context).load(couponsItem.getCoupon_logo(),couponViewHolder.cupImage);
        // A fresh listener is set on every bind; it holds only the adapter, so every row's
        // use-method view opens the same screen.
        couponViewHolder.useMethodView.setOnClickListener(new CouponUseMethodClickListener(this));
        return view;
    }


    private static class CouponViewHolder {
        private TextView titleView;
        private TextView useMethodView;
        private TextView deadtimeView;
        private ImageView cupImage;
    }
}
