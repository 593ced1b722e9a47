package com.velrodor.base.ui.pulltorefresh.api;

/**
 * 刷新布局, 传给头部和监听器的布局类型
 */
public interface RefreshLayout {
}
