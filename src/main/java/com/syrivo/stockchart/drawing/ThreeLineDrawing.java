/*
 * Draws a framed panel with a horizontal midline and three indicator lines joining the Line1,
 * Line2 and Line3 values of neighbouring candles. updateBuffers stores one segment per call for
 * the index it is given, in value units. drawChart draws slots 0 to right-left-2 as they stand, so
 * each slot should be filled for its index first. drawChart maps x with mapToPixels and y with
 * mapValuesToPixels and merges the x into each line's array. The three lines begin at fixed
 * indices 5, 11 and 23.
 */
package com.syrivo.stockchart.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.syrivo.stockchart.data.CandleData;
import com.syrivo.stockchart.data.CandleSeries;
import com.syrivo.stockchart.data.ChartStyle;
import com.syrivo.stockchart.render.ChartRenderer;

public class ThreeLineDrawing implements ChartElement {

	private final RectF bounds=new RectF();

	/**
	 * Each slot holds four floats: a candle's centre x, 0, the next candle's centre x, 0. The
	 * value arrays hold 0, value, 0, next value.
	 */
	private float[] xCoords=new float[4];
	private float[] line1Values =new float[4];
	private float[] line2Values=new float[4];
	private float[] line3Values=new float[4];
	private float[] crossPoint=new float[2];

	private Paint framePaint,line1Paint,line2Paint,line3Paint;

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

		line1Paint.setStrokeWidth(style.getGridHighlightWidth());
		line2Paint.setStrokeWidth(style.getGridHighlightWidth());
		line3Paint.setStrokeWidth(style.getGridHighlightWidth());

		line1Paint.setColor(style.getHighlightFillColor());
		line2Paint.setColor(style.getHighlightStrokeColor());
		line3Paint.setColor(style.getGridHighlightColor());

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

		}

		CandleSeries series=renderer.getEntrySet();

		CandleData candle=series.getEntries().get(selected);
		// Slot position within the visible range, e.g. left 4 and selected 6 write floats 8 to 11.
		int index=selected-left;

		// The candle at right-1 has no visible successor to join, so nothing is written for it.
		if (selected< right-1){
			xCoords[index*4+0]=selected+0.5f;
			xCoords[index*4+1]=0;
			xCoords[index*4+2]=selected+1+0.5f;
			xCoords[index*4+3]=0;

			line1Values[index*4+0]=0;
			line1Values[index*4+1]=candle.getLine1();
			line1Values[index*4+2]=0;
			line1Values[index*4+3]=series.getEntries().get(selected+1).getLine1();

			line2Values[index*4+0]=0;
			line2Values[index*4+1]=candle.getLine2();
			line2Values[index*4+2]=0;
			line2Values[index*4+3]=series.getEntries().get(selected+1).getLine2();

			line3Values[index*4+0]=0;
			line3Values[index*4+1]=candle.getLine3();
			line3Values[index*4+2]=0;
			line3Values[index*4+3]=series.getEntries().get(selected+1).getLine3();
		}


	}

	@Override
	public void drawChart(Canvas canvas,final int left, final int right, final float minY, final float maxY) {
		canvas.save();
		canvas.clipRect(bounds);
		canvas.drawRect(bounds,framePaint);


		crossPoint[0]=0;
		// Midpoint of the value range, e.g. 0 and 100 put the line at 50.
		crossPoint[1]=(maxY+minY)/2;
		renderer.mapValuesToPixels(null,crossPoint);

		canvas.drawLine(bounds.left, crossPoint[1], bounds.right, crossPoint[1], framePaint);

		renderer.mapToPixels(xCoords);
		renderer.mapValuesToPixels(null, line1Values);
		renderer.mapValuesToPixels(null, line2Values);
		renderer.mapValuesToPixels(null, line3Values);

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

		}

		// Segments starting before index 5 are skipped. With left at 2, diff is (5-2)*4 = 12
		// floats, dropping the segments from 2, 3 and 4, so the first segment drawn joins 5 and 6.
		// From left 5 onward nothing is skipped.
		if (left-5 > 0) {
			canvas.drawLines(line1Values, 0, count, line1Paint);
		} else {
			int diff=Math.abs(left-5)*4;
			// When the skip is not smaller than the visible float count nothing is drawn for this line.
			if (count> diff)
				canvas.drawLines(line1Values, diff, count - diff, line1Paint);
		}

		// Same rule starting at 11, e.g. left 8 skips the segments starting at 8, 9 and 10.
		if (left-11 > 0) {
			canvas.drawLines(line2Values, 0, count, line2Paint);
		} else {
			int diff=Math.abs(left-11)*4;
			if (count> diff)
				canvas.drawLines(line2Values, diff, count - diff, line2Paint);
		}

		// Same rule starting at 23, e.g. left 0 skips 92 floats, so this line stays empty unless
		// more than 24 candles are visible.
		if (left-23 > 0) {
			canvas.drawLines(line3Values, 0, count, line3Paint);
		} else {
			int diff=Math.abs(left-23)*4;
			if (count> diff)
				canvas.drawLines(line3Values, diff, count - diff, line3Paint);
		}




		canvas.restore();
	}

	@Override
	public void drawForeground(Canvas canvas) {

	}
}
