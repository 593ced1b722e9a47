/*
 * Factory callback that builds a footer from a context and the refresh layout.
 */
package com.velrodor.base.ui.pulltorefresh.api;

import android.content.Context;

/**
 * 创建尾部
 */
public interface RefreshFooterCreator {

    RefreshFooter createFooter(Context context, RefreshLayout layout);
}
