/*
 * Holds the expired cards or coupons for CouponUsedOrOutListActivity and turns them into rows.
 * mType, read from the intent, picks the title, and in the activity it also picks which request
 * runs. Each success fills cards or tickets and updates empty. The static setCardItems adapter
 * rebuilds the LinearLayout from both lists, using the activity kept in a static field to inflate
 * the rows and create one CouponCardViewModel per item.
 */
package com.jalvotec.dkwg.activity.coupon;

import android.content.Intent;
import android.databinding.BindingAdapter;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvotec.dkwg.databinding.CouponCardLayoutBinding;
import com.jalvotec.dkwg.databinding.CouponTicketLayoutBinding;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.util.List;

public class CouponUsedOrOutViewModel implements CouponDataSource.onCardDataListener,CouponDataSource.onTicketDataListener {
    public int mType = 0;// 0 卡片 ， 1券
    public ObservableList<CouponInfo> cards = new ObservableArrayList<>();
    public ObservableList<CouponInfo> tickets = new ObservableArrayList<>();
    public ObservableBoolean empty = new ObservableBoolean(true);
    /**
     * Static so the static binding adapter can reach the activity. Each constructor overwrites it,
     * so the adapter uses whichever activity built a view model last.
     */
    private static CouponUsedOrOutListActivity mCouponActivity;
    private CouponDataSource mCouponDataSource;

    CouponUsedOrOutViewModel(CouponUsedOrOutListActivity couponActivity, Intent intent, CouponDataSource couponDataSource){
        mCouponActivity = couponActivity;
        this.mCouponDataSource = couponDataSource;
        if (intent != null){
            // A missing type extra keeps the default 0, meaning cards.
            mType = intent.getIntExtra("type",0);
        }
        if (mType == 0){// 卡片
            mCouponActivity.setAppCommonTitle("已过期的卡");
        }else if (mType == 1){
            mCouponActivity.setAppCommonTitle("已使用和已过期的券");
        }
    }

    @BindingAdapter({"cards","tickets"})
    public static void setCardItems(LinearLayout layout, List<CouponInfo> cardsList, List<CouponInfo> ticketsList){
        if (layout == null){
            return;
        }
        // Cards win when both lists have items: tickets are drawn only if cards is empty, and with
        // both empty the layout stays cleared.
        layout.removeAllViews();
        if (!cardsList.isEmpty()){
            int total = cardsList.size();
            for (int i = 0;i< total;i++){
                CouponCardLayoutBinding card = mCouponActivity.makeCardView();
                CouponCardViewModel model = new CouponCardViewModel(mCouponActivity);
                card.setViewModel(model);
                // Every card row is shown as expired, since this screen lists only expired cards.
                model.setCardDataExpired(cardsList.get(i));
                layout.addView(card.getRoot());
                card.executePendingBindings();
            }
        }else {
            if (!ticketsList.isEmpty()){
                int total = ticketsList.size();
                for (int i = 0;i< total;i++){
                    CouponTicketLayoutBinding ticket = mCouponActivity.makeTicketView();
                    CouponCardViewModel model = new CouponCardViewModel(mCouponActivity);
                    model.setTicketDataExpired(ticketsList.get(i));
                    ticket.setViewModel(model);
                    layout.addView(ticket.getRoot());
                    ticket.executePendingBindings();
                }
            }
        }

    }

    public void requestCardList(){
        if (mCouponDataSource != null){
            mCouponDataSource.requestdisableCardList(this);
        }
    }

    public void requestTicketList(){
        if (mCouponDataSource != null){
            mCouponDataSource.requestDisableTickets(this);
        }
    }

    /**
     * Card callback: recommendList is never read, and the expired-card request passes null for it.
     */
    @Override
    public void success(List<CouponRecommendInfo> recommendList, List<CouponInfo> cardList) {
        // An empty result sets empty to true but leaves any items already in cards.
        if (cardList.isEmpty()){
            empty.set(true);
        }else {
            empty.set(false);
            cards.clear();
            cards.addAll(cardList);
        }
    }

    @Override
    public void cardError(String message) {

    }

    /**
     * Coupon callback, following the same empty-result rule as the card one.
     */
    @Override
    public void success(List<CouponInfo> ticketList) {
        if (ticketList.isEmpty()){
            empty.set(true);
        }else {
            empty.set(false);
            tickets.clear();
            tickets.addAll(ticketList);
        }
    }

    @Override
    public void ticketError(String message) {

    }

    @BindingAdapter("url")
    public static void setUrl(ImageView view, String url) {
        // Loads url into the view, passing default_person_avatar as the drawable argument of
        // ImageLoader.load.
        ImageLoader.with(view.getContext()).load(view.getContext(), url, view, R.drawable.default_person_avatar);
    }
}
