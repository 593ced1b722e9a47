/*
 * Draws a framed panel with a horizontal midline and four indicator lines, each joining the Line4
 * to Line7 values of neighbouring candles. updateBuffers stores one segment per call for the index
 * it is given, in value units. drawChart draws slots 0 to right-left-2 as they stand, so each slot
 * should be filled for its index first. drawChart maps x with mapToPixels and y with
 * mapValuesToPixels, copies the x into each line's array, and draws every segment from slot 0.
 */
package com.syrivo.stockchart.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.syrivo.stockchart.data.CandleData;
import com.syrivo.stockchart.data.CandleSeries;
import com.syrivo.stockchart.data.ChartStyle;
import com.syrivo.stockchart.render.ChartRenderer;

public class FourLineDrawing implements ChartElement {

	private final RectF bounds=new RectF();

	/**
	 * Each slot holds four floats: a candle's centre x, 0, the next candle's centre x, 0. The
	 * value arrays hold 0, value, 0, next value.
	 */
	private float[] xCoords=new float[4];
	private float[] line1Values =new float[4];
	private float[] line2Values=new float[4];
	private float[] line3Values=new float[4];
	private float[] line4Values=new float[4];

	private float[] crossPoint=new float[2];


	/**
	 * framePaint draws the border and midline, and line1Paint to line4Paint draw the Line4 to
	 * Line7 values at the highlight width.
	 */
	private Paint framePaint,line1Paint,line2Paint,line3Paint,line4Paint;

	private ChartRenderer renderer;
	@Override
	public void applyConfig(RectF frame, ChartRenderer renderer) {
		this.renderer = renderer;
		ChartStyle style = renderer.getStyle();

		if (framePaint==null){
			framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			framePaint.setStyle(Paint.Style.STROKE);
		}

		framePaint.setStrokeWidth(style.getGridLineWidth());
		framePaint.setColor(style.getGridLineColor());

		if (line1Paint==null){
			line1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			line1Paint.setStyle(Paint.Style.STROKE);
		}

		if (line2Paint==null){
			line2Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			line2Paint.setStyle(Paint.Style.STROKE);
		}

		if (line3Paint==null){
			line3Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			line3Paint.setStyle(Paint.Style.STROKE);
		}

		if (line4Paint==null){
			line4Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			line4Paint.setStyle(Paint.Style.STROKE);
		}

		line1Paint.setStrokeWidth(style.getHighlightWidth());
		line2Paint.setStrokeWidth(style.getHighlightWidth());
		line3Paint.setStrokeWidth(style.getHighlightWidth());
		line4Paint.setStrokeWidth(style.getHighlightWidth());

		line1Paint.setColor(style.getHighlightStrokeColorAlt());
		line2Paint.setColor(style.getHighlightFillColorAlt());
		line3Paint.setColor(style.getHighlightTextColor());
		line4Paint.setColor(style.getHighlightLineColor());

		bounds.set(frame);
	}

	@Override
	public void updateBuffers(int left, int right, int selected) {
		// The arrays grow to (right-left)*4 floats when too small and never shrink. Growing
		// replaces every array and drops slots written earlier.
		int count=(right-left)*4;

		if (xCoords.length < count) {
			xCoords = new float[count];
			line1Values = new float[count];
			line2Values=new float[count];
			line3Values=new float[count];
			line4Values=new float[count];
		}

		CandleSeries series=renderer.getEntrySet();

		CandleData candle=series.getEntries().get(selected);
		// Slot position within the visible range, e.g. left 20 and selected 22 write floats 8 to
		// 11.
		int index=selected-left;

		// The candle at right-1 has no visible successor to join, so nothing is written for it.
		if (selected< right-1){
			xCoords[index*4+0]=selected+0.5f;
			xCoords[index*4+1]=0;
			xCoords[index*4+2]=selected+1+0.5f;
			xCoords[index*4+3]=0;

			line1Values[index*4+0]=0;
			line1Values[index*4+1]=candle.getLine4();
			line1Values[index*4+2]=0;
			line1Values[index*4+3]=series.getEntries().get(selected+1).getLine4();

			line2Values[index*4+0]=0;
			line2Values[index*4+1]=candle.getLine5();
			line2Values[index*4+2]=0;
			line2Values[index*4+3]=series.getEntries().get(selected+1).getLine5();

			line3Values[index*4+0]=0;
			line3Values[index*4+1]=candle.getLine6();
			line3Values[index*4+2]=0;
			line3Values[index*4+3]=series.getEntries().get(selected+1).getLine6();

			line4Values[index*4+0]=0;
			line4Values[index*4+1]=candle.getLine7();
			line4Values[index*4+2]=0;
			line4Values[index*4+3]=series.getEntries().get(selected+1).getLine7();
		}


	}

	@Override
	public void drawChart(Canvas canvas,final int left, final int right, final float minY, final float maxY) {
		canvas.save();
		canvas.clipRect(bounds);
		canvas.drawRect(bounds,framePaint);

		crossPoint[0]=0;
		// Midpoint of the value range, e.g. -10 and 30 put the line at 10.
		crossPoint[1]=(minY+maxY)/2;
		renderer.mapValuesToPixels(null,crossPoint);

		canvas.drawLine(bounds.left, crossPoint[1], bounds.right, crossPoint[1], framePaint);

		// The y entries of xCoords and the zero x entries of the value arrays are mapped too, but
		// the copy below replaces the x entries.
		renderer.mapToPixels(xCoords);
		renderer.mapValuesToPixels(null, line1Values);
		renderer.mapValuesToPixels(null, line2Values);
		renderer.mapValuesToPixels(null, line3Values);
		renderer.mapValuesToPixels(null, line4Values);

		// The last visible candle starts no segment, so its slot is left out.
		int count=Math.max(right-left-1, 0)*4;

		// take the mapped x positions over into each line's segments
		for (int i=0;i<count;i+=4){
			line1Values[i+0]=xCoords[i+0];
			line1Values[i+2]=xCoords[i+2];

			line2Values[i+0]=xCoords[i+0];
			line2Values[i+2]=xCoords[i+2];

			line3Values[i+0]=xCoords[i+0];
			line3Values[i+2]=xCoords[i+2];

			line4Values[i+0]=xCoords[i+0];
			line4Values[i+2]=xCoords[i+2];
		}

		// No leading segments are held back here, e.g. left 0 and right 30 draw 29 segments, which
		// is 116 floats per line.
		canvas.drawLines(line1Values, 0, count, line1Paint);
		canvas.drawLines(line2Values, 0, count, line2Paint);
		canvas.drawLines(line3Values, 0, count, line3Paint);
		canvas.drawLines(line4Values, 0, count, line4Paint);

		canvas.restore();
	}

	@Override
	public void drawForeground(Canvas canvas) {

	}
}
