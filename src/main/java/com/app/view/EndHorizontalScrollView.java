/*
 * Horizontal scroll view that copies its scroll position onto an optional second
 * HorizontalScrollView. It tells a listener when scrolling reaches the start or comes within
 * SCROLL_END_THRESHOLD pixels of the end. Both happen in onScrollChanged, so they follow every
 * change of scroll position, whether it comes from touch, a fling or code.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;

public class EndHorizontalScrollView extends HorizontalScrollView {
    private boolean isTouching = false;
    /**
     * Distance in pixels from the largest scroll x at which onReachEnd starts being called.
     */
    private static final int SCROLL_END_THRESHOLD = 100; // 到达终点的阈值

    private int screenWidth ;
    private HorizontalScrollView targetScrollView;
     private OnScrollListener scrollListener;
    //设置滚动联动一起滚动的 另一个自定义 HorizontalScrollView
    public void setTargetScrollView(HorizontalScrollView targetScrollView) {
        this.targetScrollView = targetScrollView;
    }
    /**
     * 设置滚动到头和滚动到尾的监听器
     *
     * @param listener 监听器
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public EndHorizontalScrollView(Context context) {
        this(context, null);
    }


    public EndHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public EndHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取屏幕宽度 
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, read once when the view is built.
        screenWidth = wm.getDefaultDisplay().getWidth();// 屏幕宽（像素，如：480px）
        }
 
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
            case MotionEvent.ACTION_UP:
                // 手指松开，重置状态
                isTouching = false;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
         float scrollX = getScrollX();
        // Mirrors both x and y onto the target, so the two views stay at the same offset.
        if(targetScrollView!=null)
        targetScrollView.scrollTo(l,t);

        // Scroll length is measured against this view's own width.
        float total =getChildAt(0).getMeasuredWidth()-getWidth();
        // The callbacks run on every scroll change inside these zones, so a listener can be called
        // many times in a row.
        if (Math.abs(scrollX) == 0) {
            // 滚动到头
            if (scrollListener != null) {
                scrollListener.onReachStart();
            }
        } else if (Math.abs(scrollX) > (total - SCROLL_END_THRESHOLD)) {
            // 滚动到尾
            if (scrollListener != null) {
                scrollListener.onReachEnd();
            }
        }
    }


    /**
     * 监听HorizontalScrollView滚动到头和滚动到尾的接口
     */
    public interface OnScrollListener {
        /**
         * 当滚动到头时调用
         *
         */
        void onReachStart();

        /**
         * 当滚动到尾时调用
         *
         */
        void onReachEnd();
    }
}
