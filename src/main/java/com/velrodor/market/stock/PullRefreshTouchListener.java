/*
 * On each touch, stops the pull-to-refresh view's inner container from intercepting the gesture,
 * so the touched child keeps it. Returning false leaves the event to the touched view. The inner
 * view must be a ViewGroup, or the cast throws ClassCastException.
 */
package com.velrodor.market.stock;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velrodor.base.ui.pulltorefresh.UPPullToRefreshBase;

final class PullRefreshTouchListener implements View.OnTouchListener {
    final UPPullToRefreshBase pullView;

    PullRefreshTouchListener(UPPullToRefreshBase pullView) {
        this.pullView = pullView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        ((ViewGroup) pullView.getRefreshableView()).requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
