/*
 * Wraps a UPNestedScrollLayout in the pull-to-refresh base and decides when pulling may start at
 * either end. Pull-down defers to the layout's own isScrollAtTop; pull-up compares the scroll
 * offset with how far its first child overhangs this wrapper.
 */
package com.velrodor.base.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velrodor.base.ui.widget.UPNestedScrollLayout;

/**
 * 封装{@link UPNestedScrollLayout}支持下拉刷新控件
 */
public class UPPullToRefreshNestedScrollLayout extends UPPullToRefreshBase {

    public UPPullToRefreshNestedScrollLayout(Context context) {
        super(context);
    }

    public UPPullToRefreshNestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UPPullToRefreshNestedScrollLayout(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return init(context, attrs);
    }

    protected UPNestedScrollLayout init(Context context, AttributeSet attrs) {
        return new UPNestedScrollLayout(context, attrs);
    }

    @Override
    public boolean isReadyForPullDown() {
        return ((UPNestedScrollLayout) refreshableView).isScrollAtTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        // The wrapper's height sets the threshold: a 1500px child in a 600px wrapper is ready once
        // scrollY reaches 900; a child shorter than the wrapper gives a negative threshold, and no
        // child gives false.
        View scrollViewChild = ((UPNestedScrollLayout) refreshableView).getChildAt(0);
        if (null != scrollViewChild) {
            return ((UPNestedScrollLayout) refreshableView).getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }
        return false;
    }
}
