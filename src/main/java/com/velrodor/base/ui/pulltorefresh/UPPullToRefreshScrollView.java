/*
 * Hosts a plain ScrollView as the refreshable view; pull-down is ready only at scroll offset 0,
 * and pull-up once the offset reaches the first child's height minus this wrapper's height.
 */
package com.velrodor.base.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可以是{@link ScrollView}的刷新控件
 */
public class UPPullToRefreshScrollView extends UPPullToRefreshBase {
    /**
     * Constructors that call to the super class constructor
     */

    public UPPullToRefreshScrollView(Context context) {
        super(context);
    }

    public UPPullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UPPullToRefreshScrollView(Context context, Mode mode) {
        super(context, mode);
    }


    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return init(context, attrs);
    }

    protected ScrollView init(Context context, AttributeSet attrs) {
        return new ScrollView(context, attrs);
    }

    @Override
    public boolean isReadyForPullDown() {
        return ((ScrollView) refreshableView).getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        // The wrapper's height sets the threshold: a 1200px child in a 500px wrapper is ready at
        // scrollY 700 or more; with no child the answer is false.
        View scrollViewChild = ((ScrollView) refreshableView).getChildAt(0);
        if (null != scrollViewChild) {
            return ((ScrollView) refreshableView).getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }
        return false;
    }
}
