/*
 * Holds the observable state for a coupon screen that switches between cards and tickets. The
 * lists are filled by CouponDataSource callbacks and drawn through an EventHandler.
 * requestCardList and requestTicketList pass this object as the listener, and the matching success
 * overloads replace their lists wholesale. The card path also rebuilds one indicator dot per
 * recommendation, and onPageSelected maps a pager position onto those dots. After onDestory clears
 * the handler, card results and dots are ignored, but ticket lists still update.
 */
package com.jalvotec.dkwg.activity.coupon;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.dkwg.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponViewModel implements ViewPager.OnPageChangeListener,
        CouponDataSource.onCardDataListener, CouponDataSource.onTicketDataListener {

    private Context mContext;
    private CouponDataSource mCouponDataSource;
    private EventHandler mEventHandler;

    /**
     * Set by handleButtonClick from the toggle's checked state to pick which list the screen
     * shows.
     */
    public ObservableField<Boolean> showCard = new ObservableField<>();
    public ObservableList<CouponRecommendInfo> cardsAds = new ObservableArrayList<>();
    public ObservableList<View> dotViews = new ObservableArrayList<>();
    public ObservableList<CouponInfo> cards = new ObservableArrayList<>();
    public ObservableList<CouponInfo> tickets = new ObservableArrayList<>();

    CouponViewModel(Context context, EventHandler eventHandler, CouponDataSource dataSource) {
        mContext = context;
        mEventHandler = eventHandler;
        mCouponDataSource = dataSource;
    }

    public void handleButtonClick(boolean isChecked){
        showCard.set(isChecked);
    }

    public void requestCardList(){
        if(mCouponDataSource != null){
            mCouponDataSource.requestCardList(this);
        }
    }

    @Override
    public void success(List<CouponRecommendInfo> couponRecommendInfos, List<CouponInfo> couponInfos) {
        if(mEventHandler != null){
            cardsAds.clear();
            cardsAds.addAll(couponRecommendInfos);
            createDotView(mContext, couponRecommendInfos.size());
            cards.clear();
            cards.addAll(couponInfos);
        }
    }

    @Override
    public void cardError(String msg) {
    }

    /**
     * The handler is told before the request goes out, and the ticket callbacks report the end
     * through afterRequest with true on success and false on error. Nothing happens at all without
     * a data source.
     */
    public void requestTicketList(){
        if(mCouponDataSource != null){
            if(mEventHandler !=null){
                mEventHandler.beforeRequest();
            }
            mCouponDataSource.requestTickets(this);
        }
    }

    /**
     * Asks the handler for one dot view per ad, using 6dp and 4dp converted to pixels. It then
     * swaps the whole dot list at once and marks the first dot as current. A size of 0 leaves the
     * list empty and marks nothing.
     */
    private void createDotView(Context context, int size){
        if(mEventHandler != null){
            List<TextView> temp = new ArrayList<>();
            int red = ScreenUtil.dp2px(context, 6.0F);
            int margin = ScreenUtil.dp2px(context, 4.0F);
            for (int i=0; i<size; ++i){
                TextView textView = mEventHandler.getDotView(red, margin);
                temp.add(textView);
            }
            dotViews.clear();
            dotViews.addAll(temp);
            if(dotViews.size() > 0){
                mEventHandler.onDotViewChanged(dotViews.get(0));
            }
        }
    }

    @Override
    public void success(List<CouponInfo> couponInfos) {
        // Tickets update even after onDestory; only the afterRequest notice needs the handler.
        tickets.clear();
        tickets.addAll(couponInfos);
        if(mEventHandler != null){
            mEventHandler.afterRequest(true);
        }
    }

    @Override
    public void ticketError(String msg) {
        if(mEventHandler != null){
            mEventHandler.afterRequest(false);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {}

    @Override
    public void onPageSelected(int i) {
        int size = dotViews.size();
        // Wraps the pager position into the dot range, so a pager reporting positions past the ad
        // count still lands on a dot. For example, position 7 with 3 dots selects dot 1.
        i %= dotViews.size();
        if(i < size && mEventHandler != null){
            mEventHandler.onDotViewChanged(dotViews.get(i));
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {}

    /**
     * Dropping the handler makes later card results, dot changes and request notices skip their
     * view work.
     */
    public void onDestory() {
        if(mEventHandler != null){
            mEventHandler = null;
        }

    }
}
