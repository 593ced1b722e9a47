/*
 * ListView meant to sit inside another scrolling container. On a touch down it asks its parent not
 * to intercept, and on up or cancel it lets the parent intercept again. A drag that starts on the
 * list therefore scrolls the list rather than the outer container.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ListView;

/**
 * 组件 - 可以嵌入在其他ScrollView或Listview中使用的可滚动Listview调级 需要开启的永远是自己的滚动条
 */
public class InnerListview extends ListView {

    public InnerListview(Context context) {
        super(context);
    }

    public InnerListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 禁止Listview的父类ScrollView拦击触摸事件
                setParentTouchIntercept(false);
                break;
            // Move leaves the parent's state as set on the down event for the rest of the gesture.
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 取消ScrollView禁止滚动的状态
                setParentTouchIntercept(true);
                break;

        }
        // The list's own interception is still decided by ListView after the parent flag is set.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 是否拦击事件由ScrollView处理
     */
    private void setParentTouchIntercept(boolean onTouch) {
        // Inverts the flag because requestDisallowInterceptTouchEvent takes true to block the
        // parent. Calling with false stops the parent from stealing the gesture.
        ViewParent parent = getParent();
        parent.requestDisallowInterceptTouchEvent(!onTouch);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

}
