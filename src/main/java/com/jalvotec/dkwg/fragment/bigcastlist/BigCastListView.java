/*
 * Methods the list view model calls on the fragment to update the footer, header and banner dots.
 */
package com.jalvotec.dkwg.fragment.bigcastlist;

import android.view.View;

public interface BigCastListView {
    public void stopRefresh();
    public void selectDot(View dotView) ;
    public void setLoadMoreMode(boolean b);
    public void setHeaderVisible(boolean b);
}
