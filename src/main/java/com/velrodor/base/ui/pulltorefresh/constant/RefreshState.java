/*
 * States of the refresh layout, for both pull-down refresh and loading more.
 */
package com.velrodor.base.ui.pulltorefresh.constant;

/**
 * 刷新布局的状态
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    Loading,
    LoadFinish
}
