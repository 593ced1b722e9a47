/*
 * A Gallery that takes the height its items need and does not keep scrolling after a fling.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

public class CustomGallery extends Gallery {
	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	 
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// An AT_MOST spec with a very large size lets content choose the height; MAX_VALUE >> 2
		// still fits a MeasureSpec size.
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
	}
	
	 
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Returning false skips Gallery's fling handling, so flings give no momentum scroll.
		return false;
	}
}
