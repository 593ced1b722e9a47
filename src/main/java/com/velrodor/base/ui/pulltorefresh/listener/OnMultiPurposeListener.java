/*
 * Listener told when a header finishes, with whether the refresh succeeded.
 */
package com.velrodor.base.ui.pulltorefresh.listener;

import com.velrodor.base.ui.pulltorefresh.api.RefreshHeader;

/**
 * 头部事件的监听
 */
public interface OnMultiPurposeListener {

    void onHeaderFinish(RefreshHeader header, boolean success);
}
