/*
 * Image span that centres its drawable on the vertical centre of the text instead of resting it on
 * the baseline. getSize widens the line's font metrics so the drawable fits around that centre,
 * and draw translates the canvas to the matching offset. The drawable is held through a weak
 * reference and reloaded with getDrawable once it has been collected.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CenteredImageSpan extends ImageSpan {

	public CenteredImageSpan(Drawable b) {
		super(b, DynamicDrawableSpan.ALIGN_BASELINE);
	}

	public CenteredImageSpan(Context context, int resourceId) {
		super(context, resourceId, DynamicDrawableSpan.ALIGN_BASELINE);  
	}

	/**
	 * 返回大小的时候，修改成 想要现实的图片的大小
	 */
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Drawable d = getDrawable();

		Rect rect = d.getBounds();
		if (fm != null) {

			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();  
			int fontHeight = fmPaint.descent - fmPaint.ascent;  
			int drHeight = rect.bottom - rect.top;  
			// Example: ascent -20 and descent 5 give font height 25 and centre -8; a 40 px
			// drawable then sets ascent and top to -28, descent and bottom to 12.
			int centerY = fmPaint.ascent + fontHeight / 2;  
			
			fm.ascent = centerY - drHeight / 2;  
			fm.top = fm.ascent;  
			fm.bottom = centerY + drHeight / 2;  
			fm.descent = fm.bottom;  
			
		}

		// Width is taken as the right edge of the bounds, which equals the image width when the
		// bounds start at 0.
		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable d = getCachedDrawable();
		canvas.save();
		
		int transy;  
		//获得将要显示的文本高度-图片高度除2 = 居中位置+y  
		Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();  
		
		int fontHeight = fmPaint.descent - fmPaint.ascent;
		// Baseline plus descent minus half the font height is the text centre, and subtracting
		// half the drawable height centres it: y 100, descent 5, font 25, drawable 40 gives 100 +
		// (5 - 12) - 20 = 73.
		transy = y  + (fmPaint.descent - fontHeight / 2) - (d.getBounds().bottom - d.getBounds().top) / 2;  
		
		canvas.translate(x, transy);  

		d.draw(canvas);
		canvas.restore();
	}

	private Drawable getCachedDrawable() {
		WeakReference<Drawable> wr = mDrawableRef;
		Drawable d = null;

		if (wr != null)
			d = wr.get();

		if (d == null) {
			d = getDrawable();
			mDrawableRef = new WeakReference<Drawable>(d);
		}

		return d;
	}

	private WeakReference<Drawable> mDrawableRef;
}
