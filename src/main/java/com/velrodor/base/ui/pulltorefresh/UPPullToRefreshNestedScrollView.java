/*
 * Hosts a support NestedScrollView as the refreshable view; pull-down is ready only at scroll
 * offset 0, and pull-up once the offset reaches the first child's height minus this wrapper's
 * height.
 */
package com.velrodor.base.ui.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 封装{@link NestedScrollView}控件实现刷新
 */
public class UPPullToRefreshNestedScrollView extends UPPullToRefreshBase {
    /**
     * Constructors that call to the super class constructor
     */

    public UPPullToRefreshNestedScrollView(Context context) {
        super(context);
    }

    public UPPullToRefreshNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UPPullToRefreshNestedScrollView(Context context, Mode mode) {
        super(context, mode);
    }


    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return init(context, attrs);
    }

    protected NestedScrollView init(Context context, AttributeSet attrs) {
        return new NestedScrollView(context, attrs);
    }

    @Override
    public boolean isReadyForPullDown() {
        return ((NestedScrollView) refreshableView).getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        // The wrapper's height, not the scroll view's, sets the threshold: a 2000px child in an
        // 800px wrapper is ready at scrollY 1200 or more; with no child the answer is false.
        View scrollViewChild = ((NestedScrollView) refreshableView).getChildAt(0);
        if (null != scrollViewChild) {
            return ((NestedScrollView) refreshableView).getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }
        return false;
    }
}
