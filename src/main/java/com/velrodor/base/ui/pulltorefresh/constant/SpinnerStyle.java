package com.velrodor.base.ui.pulltorefresh.constant;

/**
 * 头部随拖动的方式; Translate: 头部与内容一起平移
 */
public enum SpinnerStyle {
    Translate
}
