/*
 * Static data-binding adapters that turn CouponViewModel state into views. The card and ticket
 * lists are rebuilt from scratch on every update. Each row is inflated through the EventHandler
 * and given its own CouponCardViewModel. An empty list yields a single empty-state view, and a
 * null list leaves the container untouched. Other adapters wire the pager's page listener, load
 * images, feed banner ads to BannerAdapter and replace the dot row.
 */
package com.jalvotec.dkwg.activity.coupon;

import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.databinding.CouponCardLayoutBinding;
import com.jalvotec.dkwg.databinding.CouponTicketLayoutBinding;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class CouponBinding {
    @BindingAdapter({"pageChange"})
    public static void setPageChange(AutoScrollViewPager viewPager, CouponViewModel viewModel) {
        if (viewPager != null && viewModel != null) {
            // The view model itself serves as the pager's page-change listener.
            viewPager.setOnPageChangeListener(viewModel);
        }
    }

    @BindingAdapter({"cardItems", "event"})
    public static void setCardItems(LinearLayout containerView, List<CouponInfo> couponInfoList, EventHandler eventHandler) {
        if (containerView != null && couponInfoList != null && eventHandler != null) {
            // Clearing first makes every update a full replacement instead of appending duplicate
            // rows.
            containerView.removeAllViews();

            if (couponInfoList.isEmpty()) {
                // True asks for the card wording of the empty view.
                containerView.addView(eventHandler.makeEmptyView(true));
                return;
            }

            for (int i = 0, len = couponInfoList.size(); i < len; i++) {
                CouponCardLayoutBinding couponView = eventHandler.makeCardView();
                CouponCardViewModel model = new CouponCardViewModel(containerView.getContext());
                couponView.setViewModel(model);
                CouponInfo data = couponInfoList.get(i);
                model.setCardData(data);
                containerView.addView(couponView.getRoot());
                // Flushes the row's bindings at once, so the row shows its data without waiting
                // for the next frame.
                couponView.executePendingBindings();
            }
        }
    }

    @BindingAdapter({"ticketsItems", "event"})
    public static void setTicketsItems(LinearLayout containerView, List<CouponInfo> couponInfoList, EventHandler eventHandler) {
        if (containerView != null && couponInfoList != null && eventHandler != null) {
            containerView.removeAllViews();

            if (couponInfoList.isEmpty()) {
                // False asks for the tickets wording of the empty view.
                containerView.addView(eventHandler.makeEmptyView(false));
                return;
            }

            for (int i = 0, len = couponInfoList.size(); i < len; i++) {
                CouponTicketLayoutBinding couponView = eventHandler.makeTicketView();
                CouponCardViewModel model = new CouponCardViewModel(containerView.getContext());
                CouponInfo data = couponInfoList.get(i);
                model.setTicketData(data);
                couponView.setViewModel(model);
                containerView.addView(couponView.getRoot());
                couponView.executePendingBindings();
            }
        }
    }

    @BindingAdapter({"url"})
    public static void setUrl(ImageView imageView, String url) {
        // The default avatar is the placeholder while the image loads.
        ImageLoader.with(imageView.getContext()).load(imageView.getContext(), url, imageView, R.drawable.default_person_avatar);

    }

    @BindingAdapter({"ads"})
    public static void setAds(AutoScrollViewPager viewPager, List<CouponRecommendInfo> ads) {
        // Ads arriving before the pager has an adapter are dropped.
        BannerAdapter adapter = (BannerAdapter) viewPager.getAdapter();
        if (adapter != null) {
            List<String> urls = new ArrayList<>();
            for (CouponRecommendInfo item : ads) {
                // URLs are collected in ads order, so adapter index i pairs the URL with
                // ads.get(i).
                urls.add(item.image);
            }
            adapter.setItems(urls, ads);
        }
    }

    @BindingAdapter({"dots"})
    public static void setDotViews(LinearLayout dotContainerView, List<View> dotViews) {
        // The dot row is cleared first, so the given list replaces the old dots.
        dotContainerView.removeAllViews();
        for (View item : dotViews) {
            dotContainerView.addView(item);
        }
    }

}
