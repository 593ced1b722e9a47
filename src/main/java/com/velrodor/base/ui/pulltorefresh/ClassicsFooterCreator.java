/*
 * Supplies the footer for the refresh layout: each createFooter call builds a new ClassicsFooter
 * from the given context and ignores the layout argument, so every layout gets its own footer
 * instance.
 */
package com.velrodor.base.ui.pulltorefresh;

import android.content.Context;
import android.support.annotation.NonNull;

import com.velrodor.base.ui.pulltorefresh.api.RefreshFooter;
import com.velrodor.base.ui.pulltorefresh.api.RefreshFooterCreator;
import com.velrodor.base.ui.pulltorefresh.api.RefreshLayout;
import com.velrodor.base.ui.pulltorefresh.footer.ClassicsFooter;

final class ClassicsFooterCreator implements RefreshFooterCreator {
    @NonNull
    @Override
    public RefreshFooter createFooter(Context context, RefreshLayout layout) {
        return new ClassicsFooter(context);
    }
}
