/*
 * TextView that turns a marker-delimited image name in a plain String into an inline image. String
 * input is rewritten to an HTML img tag by FlagMarkupParser and parsed with Html.fromHtml. The
 * resulting image spans are then swapped for CenteredImageSpan, which centers the picture
 * vertically on the line.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class FlagTextView extends TextView {

	private Html.ImageGetter imageGetter;

	public FlagTextView(Context context) {
		super(context);
	}

	public FlagTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlagTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Only String input is parsed. Spanned or other CharSequence values pass straight through,
		// so setting an already parsed result does not parse it again.
		if (text instanceof String) {
			if (imageGetter == null)
				imageGetter = new FlagImageGetter(this);
			Spanned sp = Html.fromHtml(
					FlagMarkupParser.toImageTags(text.toString()), imageGetter,
					null);
			int len = sp.length();
			// Each image span from the HTML parser is replaced by a centered one over the same
			// range. The casts rely on Html.fromHtml returning a SpannableStringBuilder.
			ImageSpan[] spans = sp.getSpans(0, len,
					ImageSpan.class);
			for (int i = 0; i < spans.length; i++) {
				ImageSpan span = spans[i];
				int start = sp.getSpanStart(span);
				int end = sp.getSpanEnd(span);
				Drawable d = span.getDrawable();
				CenteredImageSpan newSpan = new CenteredImageSpan(d,
						ImageSpan.ALIGN_BASELINE);
				((SpannableStringBuilder) sp).setSpan(newSpan, start, end,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				((SpannableStringBuilder) sp).removeSpan(span);
			}
			super.setText(sp, type);
		} else {
			super.setText(text, type);
		}
	}

	public static final class FlagMarkupParser {
		/**
		 * Replaces only the first two occurrences of three asterisks, e.g. "abc***flag***" becomes
		 * abc<img src="flag"/>. Any later markers stay literal.
		 */
		public static String toImageTags(String in) {
			in = in.replaceFirst("\\*\\*\\*", "<img src=\"");
			in = in.replaceFirst("\\*\\*\\*", "\"/>");
			return in;
		}
	}

	public class CenteredImageSpan extends ImageSpan {

		public CenteredImageSpan(Drawable b, int verticalAlignment) {
			super(b, verticalAlignment);
		}

		@Override
		public int getSize(Paint paint, CharSequence text, int start, int end,
				Paint.FontMetricsInt fm) {
			Drawable d = getDrawable();
			Rect rect = d.getBounds();

			if (fm != null) {
				Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
				int fontHeight = fmPaint.bottom - fmPaint.top;
				int drHeight = rect.bottom - rect.top;
				int centerY = drHeight / 2;
				int quarterFont = fontHeight / 4;
				int bottom = centerY - quarterFont;
				fm.ascent = -(centerY + quarterFont);
				fm.top = -(centerY + quarterFont);
				fm.bottom = bottom;
				fm.descent = bottom;
			}

			return rect.right;
		}

		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end,
				float x, int top, int y, int bottom, Paint paint) {
			Drawable d = getDrawable();
			canvas.save();
			int centerY = (bottom - top - d.getBounds().bottom) / 2;
			canvas.translate(x, top + centerY);
			d.draw(canvas);
			canvas.restore();
		}

	}

}
