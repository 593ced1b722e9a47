/*
 * Draws a framed panel with a horizontal midline, three overlay lines joining neighbouring candle
 * centres, and an OHLC bar for each candle. Each bar is a low-to-high stroke with an open tick on
 * the left and a close tick on the right. updateBuffers fills the single segment slot of the index
 * it is given, in value units. drawChart draws slots 0 to right-left-2 as they stand, so each slot
 * needs an updateBuffers call for its index first. drawChart maps x with mapToPixels and y with
 * mapValuesToPixels, then copies the x into the line arrays before drawing.
 */
package com.syrivo.stockchart.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.syrivo.stockchart.data.CandleData;
import com.syrivo.stockchart.data.CandleSeries;
import com.syrivo.stockchart.data.ChartStyle;
import com.syrivo.stockchart.render.ChartRenderer;

public class CandleLineDrawing implements ChartElement{
	private final RectF bounds=new RectF();

	/**
	 * Each slot holds four floats: this candle's centre x, 0, the next candle's centre x, 0. The
	 * value arrays hold 0, value, 0, next value.
	 */
	private float[] xCoords=new float[4];
	private float[] line1Values =new float[4];
	private float[] line2Values=new float[4];
	private float[] line3Values=new float[4];
	private float[] crossPoint=new float[2];

	/**
	 * Holds the three segments of one bar, four floats each, rebuilt for every candle.
	 */
	private float[] candleXs=new float[12];
	private float[] candleCoords =new float[12];

	private Paint framePaint,line1Paint,line2Paint,line3Paint,candlePaint;
	private ChartRenderer renderer;

	/**
	 * Gap kept between a tick's outer end and the cell edge.
	 */
	private float gap=0.1f;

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

		if (candlePaint==null){
			candlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			candlePaint.setStyle(Paint.Style.STROKE);
		}

		line1Paint.setStrokeWidth(style.getMarkerLineWidth());
		line2Paint.setStrokeWidth(style.getMarkerLineWidth());
		line3Paint.setStrokeWidth(style.getMarkerLineWidth());
		candlePaint.setStrokeWidth(style.getPointRadius());

		line1Paint.setColor(style.getMarkerColor());
		line2Paint.setColor(style.getMarkerHighColor());
		line3Paint.setColor(style.getMarkerLowColor());

		bounds.set(frame);
	}

	@Override
	public void updateBuffers(int left, int right, int selected) {
		// The arrays grow to (right-left)*4 floats when too small and never shrink. Growing
		// replaces all four arrays, so slots written earlier are lost and must be refilled.
		int count=(right-left)*4;

		if (xCoords.length < count) {
			xCoords = new float[count];
			line1Values = new float[count];
			line2Values=new float[count];
			line3Values=new float[count];

		}

		CandleSeries series=renderer.getEntrySet();

		CandleData candle=series.getEntries().get(selected);
		// Slot of this index within the visible range, e.g. left 10 and selected 13 write floats
		// 12 to 15.
		int index=selected-left;

		// The candle at right-1 has no visible successor to join, so its slot is left as it was.
		if (selected< right-1){
			xCoords[index*4+0]=selected+0.5f;
			xCoords[index*4+1]=0;
			xCoords[index*4+2]=selected+1+0.5f;
			xCoords[index*4+3]=0;

			line1Values[index*4+0]=0;
			line1Values[index*4+1]=candle.getOverlayLine1();
			line1Values[index*4+2]=0;
			line1Values[index*4+3]=series.getEntries().get(selected+1).getOverlayLine1();

			line2Values[index*4+0]=0;
			line2Values[index*4+1]=candle.getOverlayLine2();
			line2Values[index*4+2]=0;
			line2Values[index*4+3]=series.getEntries().get(selected+1).getOverlayLine2();

			line3Values[index*4+0]=0;
			line3Values[index*4+1]=candle.getOverlayLine3();
			line3Values[index*4+2]=0;
			line3Values[index*4+3]=series.getEntries().get(selected+1).getOverlayLine3();
		}
	}

	@Override
	public void drawChart(Canvas canvas, int left, final int right, final float minY, final float maxY) {
		CandleSeries series=renderer.getEntrySet();
		ChartStyle style=renderer.getStyle();


		CandleData candle;

		// Only x0[0], the first index of the series range, is used below, to hold back leading
		// overlay segments.
		int[] x0=series.getRange();

		canvas.save();
		canvas.clipRect(bounds);
		canvas.drawRect(bounds,framePaint);



		crossPoint[0]=0;
		// Midpoint of the value range, e.g. 20 and 80 put the line at 50.
		crossPoint[1]=(minY+maxY)/2;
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

		// A segment is held back when it starts before x0[0]+1. With x0[0] at 5 and left at 3,
		// 3-5-1 is -3, so diff is 12 floats and the segments from 3, 4 and 5 are skipped. With
		// left at x0[0]+1 or beyond, all segments are drawn.
		if (left-x0[0]-1 > 0) {
			canvas.drawLines(line1Values, 0, count, line1Paint);
			canvas.drawLines(line2Values, 0, count, line2Paint);
			canvas.drawLines(line3Values, 0, count, line3Paint);
		} else {
			int diff=Math.abs(left-x0[0]-1)*4;
			if (count > diff) {
				canvas.drawLines(line1Values, diff, count - diff, line1Paint);
			}
			if (count > diff) {
				canvas.drawLines(line2Values, diff, count - diff, line2Paint);
			}
			if (count > diff) {
				canvas.drawLines(line3Values, diff, count - diff, line3Paint);
			}
		}


		while (left<right) {

			candle = series.getEntries().get(left);

			// Close above open picks the tooltip background colour and close below open picks the
			// up colour. A flat candle compares its open with the previous entry's close, or the
			// series' previous close at index 0: higher, equal and lower pick tooltip background,
			// down and up.
			if (candle.getClose() > candle.getOpen()) {

				candlePaint.setColor(style.getTooltipBackgroundColor());

			} else if (candle.getClose() == candle.getOpen()) {

				if (left > 0) {
					if (candle.getOpen() > series.getEntries().get(left - 1).getClose()) {
						candlePaint.setColor(style.getTooltipBackgroundColor());
					} else if (candle.getOpen() == series.getEntries().get(left - 1).getClose()) {
						candlePaint.setColor(style.getDownColor());
					} else{
						candlePaint.setColor(style.getUpColor());
					}
				} else{
					if (candle.getOpen() > series.getPreviousClose()) {
						candlePaint.setColor(style.getTooltipBackgroundColor());
					} else if (candle.getOpen() == series.getPreviousClose()) {
						candlePaint.setColor(style.getDownColor());
					}else{
						candlePaint.setColor(style.getUpColor());
					}
				}
			} else {
				candlePaint.setColor(style.getUpColor());
			}



			// Three segments: low to high, the open tick and the close tick; each has equal y at
			// both ends so the ticks stay horizontal.
			candleCoords[0] = 0;
			candleCoords[1] = candle.getLow();
			candleCoords[2] = 0;
			candleCoords[3] = candle.getHigh();

			candleCoords[4] = 0;
			candleCoords[5] = candle.getOpen();
			candleCoords[6] = 0;
			candleCoords[7] = candle.getOpen();

			candleCoords[8] = 0;
			candleCoords[9] = candle.getClose();
			candleCoords[10] = 0;
			candleCoords[11] = candle.getClose();


			candleXs[0]=left+0.5f;
			candleXs[1]=0;
			candleXs[2]=left+0.5f;
			candleXs[3]=0;

			// Ticks reach from the candle centre to gap from the cell edge, e.g. left 4 and gap
			// 0.1 give open 4.1–4.5 and close 4.5–4.9.
			candleXs[4]=(float)left+gap;
			candleXs[5]=0;
			candleXs[6]=left+0.5f;
			candleXs[7]=0;

			candleXs[8]=left+0.5f;
			candleXs[9]=0;
			candleXs[10]=(float)(left+1)-gap ;
			candleXs[11]=0;



			// x and y go through different renderer calls, so the zero x entries in candleCoords
			// are replaced with the mapped x from candleXs.
			renderer.mapToPixels(candleXs);
			renderer.mapValuesToPixels(null, candleCoords);

			candleCoords[0]=candleXs[0];
			candleCoords[2]=candleXs[2];
			candleCoords[4]=candleXs[4];
			candleCoords[6]=candleXs[6];
			candleCoords[8]=candleXs[8];
			candleCoords[10]=candleXs[10];

			canvas.drawLines(candleCoords, candlePaint);



			left++;
		}

		canvas.restore();
	}

	@Override
	public void drawForeground(Canvas canvas) {

	}
}
