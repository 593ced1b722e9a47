/*
 * Contract for a pull-down header, called back by the refresh layout. It supplies its view and
 * spinner style, receives the kernel and its sizes once in onInitialized, and then gets drag
 * progress while moving and releasing, the release itself, the start of the refresh animation, the
 * finish with its success flag, horizontal drag when it opts in, and every state change.
 */
package com.velrodor.base.ui.pulltorefresh.api;

import android.view.View;

import com.velrodor.base.ui.pulltorefresh.constant.RefreshState;
import com.velrodor.base.ui.pulltorefresh.constant.SpinnerStyle;

/**
 * 下拉刷新的头部, 由刷新布局在拖动、释放、刷新和结束时回调
 */
public interface RefreshHeader {

    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /**
     * 拖动中
     *
     * @param percent 拖动距离与头部高度之比
     */
    void onMoving(float percent, int offset, int height, int maxDragHeight);

    /**
     * Takes the same arguments as onMoving while the header springs back after the finger lifts.
     */
    void onReleasing(float percent, int offset, int height, int maxDragHeight);

    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /**
     * @return 收回头部前停留的毫秒数; Integer.MAX_VALUE表示不收回
     */
    int onFinish(RefreshLayout layout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /**
     * Tells the layout whether onHorizontalDrag should be delivered to this header.
     */
    boolean isSupportHorizontalDrag();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
