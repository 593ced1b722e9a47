/*
 * Wraps a background drawable and paints a string centered over it, forwarding bounds and
 * intrinsic size to the background so callers size it by the background's shape.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalvotec.dkwg.util.ScreenUtil;

/**
 * 在底图上居中绘制文字的Drawable
 */
public class TextOverlayDrawable extends Drawable {
	// 底层图片
	private Drawable drawable = null;
	// 显示的文字
	private String text = null;
	// 上下文变量
	private Context context;
	// Paint对象
	private Paint paint;
	// 计算后文本的宽度和高度, 偏移量
	private float textX, textY;
	private int textWidth;
	// 图片填充,padding
	private int padding;

	public TextOverlayDrawable(Context context, Drawable b, String text) {
		this.drawable = b;
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(Color.WHITE);
		// The text width is measured once in this constructor at this 14dp size, and draw reuses
		// it.
		paint.setTextSize(ScreenUtil.dp2px(this.context,14));
		// 设置显示的文字
		this.text = text;
		// 计算文本宽度
		textWidth = measureTextWidth(paint, this.text);
		// 图片内部填充区域
		padding = ScreenUtil.dp2px(context,1.2f);
	}

	public void draw(@NonNull Canvas canvas) {
		drawable.draw(canvas);
		// 图中间居中
		textX = (getBounds().right - getBounds().left - textWidth) / 2 - padding;
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		textY = (Math.abs(fontMetrics.ascent) - Math.abs(fontMetrics.descent)) / 2f;
		// bottom / 2 is the middle only while bounds.top is 0; half the ascent-descent difference
		// below it centers the glyphs vertically.
		canvas.drawText(text, textX, getBounds().bottom/2 + textY, paint);
	}

	// 计算文本内容的宽度
	public static int measureTextWidth(Paint paint, String str) {
		// Glyph widths are rounded up one by one: 7.2, 7.2, 6.5 sum to 23; null or empty text
		// gives 0.
		int width = 0;
		if (str != null && str.length() > 0) {
			int len = str.length();
			float[] widths = new float[len];
			paint.getTextWidths(str, widths);
			for (int j = 0; j < len; j++) {
				width += (int) Math.ceil(widths[j]);
			}
		}
		return width;
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);
		// The background takes the same bounds, so it draws wherever this drawable is placed.
		drawable.setBounds(left, top, right, bottom);
	}

	@Override
	public int getIntrinsicHeight() {
		return drawable.getIntrinsicHeight();
	}

	@Override
	public int getIntrinsicWidth() {
		return drawable.getIntrinsicWidth();
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(@Nullable ColorFilter colorFilter) {
	}

	/**
	 * 0 is PixelFormat.UNKNOWN.
	 */
	@Override
	public int getOpacity() {
		return 0;
	}

}
