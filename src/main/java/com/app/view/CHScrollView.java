/*
 * Horizontal scroll view that cooperates with a FundFlowFragment: touching it marks it as the
 * fragment's headScroll, and only that view's scroll changes are handed to syncScroll, while the
 * others take the normal path. setFragment must run before any touch or scroll, since both
 * handlers dereference fragment.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.jalvotec.dkwg.fragment.FundFlowFragment;

public class CHScrollView extends HorizontalScrollView {
	FundFlowFragment fragment;



	public CHScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CHScrollView(Context context) {
		super(context);
	}

	public void setFragment(FundFlowFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		fragment.headScroll = this;

		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if(fragment.headScroll == CHScrollView.this){
			fragment.syncScroll(l, t, oldl, oldt);
		}else{
			super.onScrollChanged(l,t, oldl,oldt);
		}
	}
}
