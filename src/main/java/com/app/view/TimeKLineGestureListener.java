package com.app.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 触屏事件监听
 **/
class TimeKLineGestureListener extends GestureDetector.SimpleOnGestureListener{

	final TimeKLineView view;

	TimeKLineGestureListener(TimeKLineView timeKLineView) {
		this.view = timeKLineView;
	}

	@Override
	public void onLongPress(MotionEvent e){

		// A long press highlights a point only while a touch is in progress, and locks the view.
		if(view.isTouching){//长按

			view.isLocked = true;
			view.highlightAt(e.getX(), e.getY());
		}
	}

	/**
	 * HighlightListener has no tap event, so a tap is only consumed.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

}
