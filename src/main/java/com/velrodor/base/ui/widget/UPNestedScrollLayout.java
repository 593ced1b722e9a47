/*
 * NestedScrollView that can report whether its content is scrolled to the top.
 */
package com.velrodor.base.ui.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 可嵌套滚动的布局
 */
public class UPNestedScrollLayout extends NestedScrollView {

    public UPNestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return 是否已滚动到顶部
     */
    public boolean isScrollAtTop() {
        // Any scroll offset of zero or less counts as being at the top.
        return getScrollY() <= 0;
    }
}
