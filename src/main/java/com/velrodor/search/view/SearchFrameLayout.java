/*
 * Frame layout that reports the start of every touch gesture to a MotionListener before passing
 * the event on. It never consumes or intercepts the event itself.
 */
package com.velrodor.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Search显示布局
 *
 */
public class SearchFrameLayout extends FrameLayout {

    private MotionListener motionListener;


    public SearchFrameLayout(Context context) {
        super(context);
    }

    public SearchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 监听点击事件
     */
    public void setOnMotionEventListener(MotionListener listener) {
        this.motionListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction() is compared unmasked, so only the first finger's down matches; later fingers
        // report ACTION_POINTER_DOWN.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (motionListener != null) {
                motionListener.onMotionDown();
            }
        }
        // Dispatch continues as normal, so children still receive the touch after the listener
        // runs.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 外界监听点击事件的借口
     */
    public interface MotionListener {

        /**
         * 点击事件的监听
         */
        void onMotionDown();
    }

}
