package com.velrodor.base.ui.pulltorefresh.api;

/**
 * 刷新布局交给头部的内核, 头部初始化时收到
 */
public interface RefreshKernel {
}
