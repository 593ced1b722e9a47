/*
 * Shows a centred message over the frame when the series has no entries. While the series reports
 * loading it shows the loading text with its own size and colour, otherwise the empty text. Only
 * drawForeground draws, and it relies on applyConfig having set the renderer, style, frame and
 * paint.
 */
package com.syrivo.stockchart.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.syrivo.stockchart.data.ChartStyle;
import com.syrivo.stockchart.render.ChartRenderer;

public class EmptyDataDrawing implements ChartElement{

	private Paint textPaint;
	private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
	private final RectF bounds = new RectF();

	private ChartRenderer renderer;
	private ChartStyle style;

    @Override
    public void applyConfig(RectF frame, ChartRenderer renderer) {
        this.renderer = renderer;
        this.bounds.set(frame);
        style=renderer.getStyle();

        if (textPaint==null){
        	textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		}

        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void updateBuffers(int left, int visibleCount, int selected) {

    }


	@Override
	public void drawChart(Canvas canvas, final int left, final int right, final float chartTop, final float chartBottom) {

	}

	@Override
	public void drawForeground(Canvas canvas) {

		if (renderer.getEntrySet().getEntries().size()==0) {

			String text;


			if (renderer.getEntrySet().isLoading()){
				textPaint.setTextSize(style.getEmptyTextSize());
				textPaint.setColor(style.getEmptyTextColor());
				text=style.getLoadingText();
			}else {
				textPaint.setTextSize(style.getEmptyLabelTextSize());
				textPaint.setColor(style.getEmptyLabelTextColor());
				text=style.getEmptyText();
			}

			textPaint.getFontMetrics(fontMetrics);
			// The baseline centres the glyph box vertically, e.g. frame 0 to 400 with font top -30
			// and bottom 8 gives (400+30-8)/2 = 211. x is half the frame width, measured from the
			// canvas origin.
			canvas.drawText(text,bounds.width()/2,(bounds.top + bounds.bottom - fontMetrics.top - fontMetrics.bottom)/2, textPaint);
		}

	}
}
