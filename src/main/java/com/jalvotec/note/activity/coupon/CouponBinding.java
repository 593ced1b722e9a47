/*
 * Supplies the data-binding adapters used by the coupon layouts. They attach the view model as the
 * banner page listener, rebuild the card and ticket lists, load images, fill the banner adapter
 * and replace the dot row. Row and empty views are created through the EventHandler passed in,
 * which CouponActivity implements with its own layout inflater.
 */
package com.jalvotec.note.activity.coupon;

import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvotec.note.R;
import com.jalvotec.note.databinding.CouponCardItemBinding;
import com.jalvotec.note.databinding.CouponTicketItemBinding;
import com.jalvotec.note.util.glide.ImageLoader;
import com.jalvotec.note.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class CouponBinding {

    @BindingAdapter("pageChange")
    public static void setPageChange(AutoScrollViewPager ticketPager, CouponViewModel couponViewModel) {
        // With either argument null, the pager keeps its current listener.
        if (ticketPager == null || couponViewModel == null) return;
        ticketPager.setOnPageChangeListener(couponViewModel);
    }

    @BindingAdapter({"cardItems", "event"})
    public static void setCardItems(LinearLayout cardGroup, List<CouponInfo> cardList, EventHandler event) {
        // Any null argument leaves the existing children untouched.
        if (cardGroup == null || cardList == null || event == null) return;
        // The group is rebuilt from scratch on each change: an empty list yields one empty view,
        // otherwise there is one row per entry, each with its own CouponCardViewModel.
        cardGroup.removeAllViews();
        if (cardList.isEmpty()) {
            View emptyView = event.makeEmptyView(true);
            cardGroup.addView(emptyView);
        } else {
            int count = cardList.size();
            for (int i = 0; i < count; i++) {
                CouponCardItemBinding cardItem = event.makeCardView();
                CouponCardViewModel cardViewModel = new CouponCardViewModel(cardGroup.getContext());
                cardItem.setViewModel(cardViewModel);
                cardViewModel.setCardData(cardList.get(i));
                cardGroup.addView(cardItem.getRoot());
                // Applies the bindings at once, so each row shows its data as soon as it is added
                // rather than on the next frame.
                cardItem.executePendingBindings();
            }
        }
    }

    @BindingAdapter({"ticketsItems", "event"})
    public static void setTicketsItems(LinearLayout ticketGroup, List<CouponInfo> ticketList, EventHandler event) {
        if (ticketGroup == null || ticketList == null || event == null) return;
        ticketGroup.removeAllViews();
        if (ticketList.isEmpty()) {
            View emptyView = event.makeEmptyView(false);
            ticketGroup.addView(emptyView);
        } else {
            int count = ticketList.size();
            for (int i = 0; i < count; i++) {
                CouponTicketItemBinding ticketItem = event.makeTicketView();
                CouponCardViewModel cardViewModel = new CouponCardViewModel(ticketGroup.getContext());
                // Ticket rows get their data before the view model is attached; the
                // executePendingBindings call below still binds both together.
                cardViewModel.setTicketData(ticketList.get(i));
                ticketItem.setViewModel(cardViewModel);
                ticketGroup.addView(ticketItem.getRoot());
                ticketItem.executePendingBindings();
            }
        }
    }

    @BindingAdapter("url")
    public static void setUrl(ImageView iv, String url) {
        // Uses the default avatar drawable as the placeholder.
        ImageLoader.with(iv.getContext()).load(iv.getContext(), url, iv, R.drawable.default_person_avatar);
    }

    @BindingAdapter("ads")
    public static void setAds(AutoScrollViewPager pager, List<CouponRecommendInfo> couponRecommendInfoList) {
        BannerAdapter<CouponRecommendInfo> adapter = (BannerAdapter<CouponRecommendInfo>) pager.getAdapter();
        // A pager with no adapter yet is left as it is, so the data only shows if CouponActivity
        // has already attached its BannerAdapter.
        if (adapter != null) {
            // URLs are collected in list order, so banner page i and item i refer to the same
            // recommendation.
            List<String> imgs = new ArrayList<>();
            for (CouponRecommendInfo info : couponRecommendInfoList) {
                imgs.add(info.image);
            }
            adapter.setItems(imgs, couponRecommendInfoList);
        }
    }

    @BindingAdapter("dots")
    public static void setDotViews(LinearLayout dotViews, List<View> dots) {
        // Replaces every dot rather than updating the row in place.
        dotViews.removeAllViews();
        for (View v : dots) {
            dotViews.addView(v);
        }
    }

}
