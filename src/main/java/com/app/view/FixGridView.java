/*
 * GridView that measures its height as if unbounded, so it shows all rows at full content height
 * instead of scrolling inside a limited parent.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class FixGridView extends GridView {

	public FixGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FixGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public FixGridView(Context context) {
		super(context);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's size bits. With
		// AT_MOST, the grid measures every row.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
