/*
 * Data-set observer that requests a new layout of the given pager whenever its data is
 * invalidated.
 */
package com.app.view;

import android.database.DataSetObserver;

class PagerDataObserver extends DataSetObserver {
	final WrapContentHeightViewPager pager;

	PagerDataObserver(WrapContentHeightViewPager pager) {
		super();
		this.pager = pager;
	}

	@Override
	public void onInvalidated() {
		super.onInvalidated();
		pager.requestLayout();
	}
}
