/*
 * Footer contract: an implementation only supplies the View shown for loading more.
 */
package com.velrodor.base.ui.pulltorefresh.api;

import android.view.View;

/**
 * 加载更多的尾部
 */
public interface RefreshFooter {

    View getView();
}
