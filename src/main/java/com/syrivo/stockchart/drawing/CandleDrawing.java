/*
 * Draws one candlestick per visible entry inside a clipped frame and handles touch selection.
 * applyConfig must run first: it keeps the renderer, creates the paints when they are absent and
 * copies the frame. drawChart walks each index from left up to right and picks a colour and paint
 * style. It builds the wick and body in value units, converts them with the renderer's mapToPixels
 * and draws them, labelling the high at the series' first index and the low at its last index. It
 * also writes the latest centre x and any touched index back into the series.
 */
package com.syrivo.stockchart.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.syrivo.stockchart.data.CandleData;
import com.syrivo.stockchart.data.CandleSeries;
import com.syrivo.stockchart.data.ChartStyle;
import com.syrivo.stockchart.render.ChartRenderer;

import java.text.DecimalFormat;

public class CandleDrawing implements ChartElement {
	private static final boolean DEBUG=false;
	private static final String TAG="CandleDrawing";

	private final RectF bounds=new RectF();
	/**
	 * Labels show two fixed decimals, e.g. 12.3 becomes 12.30.
	 */
	private final DecimalFormat priceFormat=new DecimalFormat("0.00");

	/**
	 * drawLines reads these four x,y points as two segments at the candle centre: low to one body
	 * end, and the other body end to high. Together they span low to high.
	 */
	private float[] ohlcCoords=new float[8];
	private float[] bodyCoords =new float[4];
	/**
	 * Share of a unit cell left empty on each side of the body, e.g. cell 4 gives a body from 4.1
	 * to 4.9.
	 */
	private float candleInset=0.1f;

	private Paint fillPaint, textPaint;

	private ChartRenderer renderer;
	/**
	 * Pixel x 150 left of the frame's right edge. A label whose point lies past it is
	 * right-aligned, so its text runs leftward into the frame.
	 */
	private float rightEdgeX;
	@Override
	public void applyConfig(RectF frame, ChartRenderer renderer) {
		this.renderer = renderer;
		ChartStyle style=renderer.getStyle();

		// Stroke width comes from the style only when the paint is created, while text size and
		// colour below are refreshed on every call.
		if (fillPaint==null){
			fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			fillPaint.setStyle(Paint.Style.FILL);
			fillPaint.setStrokeWidth(style.getPointRadius());
		}

		if (textPaint==null){
			textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		}

		textPaint.setTextSize(style.getTooltipTextSize());
		textPaint.setColor(style.getTooltipTextColor());

		bounds.set(frame);

		rightEdgeX = bounds.right-150;

	}

	@Override
	public void drawChart(Canvas canvas, int left, final int right, final float minY, final float maxY) {
		CandleSeries series=renderer.getEntrySet();
		ChartStyle style=renderer.getStyle();

		CandleData candle;


		// The clip keeps every wick, body and label inside the frame, and restore at the end
		// removes it.
		canvas.save();
		canvas.clipRect(bounds);

		while (left<right) {
			candle = series.getEntries().get(left);
			// Close above open picks the tooltip background colour and close below open picks the
			// up colour. A flat candle compares its open with the previous entry's close, or with
			// the series' previous close at index 0: higher picks tooltip background, equal picks
			// down, lower picks up.
			if (candle.getClose() > candle.getOpen()) {
				fillPaint.setColor(style.getTooltipBackgroundColor());
			} else if (candle.getClose() == candle.getOpen()) {


				if (left > 0) {
					if (candle.getOpen() > series.getEntries().get(left - 1).getClose()) {
						fillPaint.setColor(style.getTooltipBackgroundColor());
					} else if (candle.getOpen() == series.getEntries().get(left - 1).getClose()) {
						fillPaint.setColor(style.getDownColor());
					} else {
						fillPaint.setColor(style.getUpColor());
					}
				} else {
					if (candle.getOpen() > series.getPreviousClose()) {
						fillPaint.setColor(style.getTooltipBackgroundColor());
					} else if (candle.getOpen() == series.getPreviousClose()) {
						fillPaint.setColor(style.getDownColor());
					} else {
						fillPaint.setColor(style.getUpColor());
					}
				}

			} else {
				fillPaint.setColor(style.getUpColor());
			}
			// The tooltip background colour takes the fill-style setting and any other colour
			// takes the stroke-style setting.
			if(fillPaint.getColor() == style.getTooltipBackgroundColor()){
				if(style.getFillStyle()==Paint.Style.STROKE){
					fillPaint.setStyle(Paint.Style.STROKE);
				}else{
					fillPaint.setStyle(Paint.Style.FILL);
				}
			}else{
				if(style.getStrokeStyle()==Paint.Style.STROKE){
					fillPaint.setStyle(Paint.Style.STROKE);
				}else{
					fillPaint.setStyle(Paint.Style.FILL);
				}
			}


			ohlcCoords[0]=left+0.5f;
			ohlcCoords[2]=left+0.5f;
			ohlcCoords[4]=left+0.5f;
			ohlcCoords[6]=left+0.5f;
			if (candle.getOpen()>candle.getClose()){
				ohlcCoords[1]=candle.getLow();
				ohlcCoords[3]=candle.getOpen();
				ohlcCoords[5]=candle.getClose();
				ohlcCoords[7]=candle.getHigh();
			}else{
				ohlcCoords[1]=candle.getLow();
				ohlcCoords[3]=candle.getClose();
				ohlcCoords[5]=candle.getOpen();
				ohlcCoords[7]=candle.getHigh();
			}


			// After this call the array is drawn and compared with rightEdgeX as pixels.
			renderer.mapToPixels(ohlcCoords);

			canvas.drawLines(ohlcCoords, fillPaint);


			if(left == series.getFirstIndex()){
				if(ohlcCoords[6] > rightEdgeX){
					textPaint.setTextAlign(Paint.Align.RIGHT);
					// The high label sits 20 px below the high point's y, and the low label below
					// sits 5 px above the low point's y.
					canvas.drawText(String.format("%s \u2192", priceFormat.format(candle.getHigh())), ohlcCoords[6], ohlcCoords[7] + 20, textPaint);
				} else{
					textPaint.setTextAlign(Paint.Align.LEFT);
					canvas.drawText(String.format("\u2190 %s", priceFormat.format(candle.getHigh())), ohlcCoords[6], ohlcCoords[7] + 20, textPaint);
				}
			}


			if(left == series.getLastIndex()){
				if(ohlcCoords[0] > rightEdgeX){
					textPaint.setTextAlign(Paint.Align.RIGHT);
					canvas.drawText(String.format("%s \u2192", priceFormat.format(candle.getLow())), ohlcCoords[0], ohlcCoords[1] - 5, textPaint);
				} else{
					textPaint.setTextAlign(Paint.Align.LEFT);
					canvas.drawText(String.format("\u2190 %s", priceFormat.format(candle.getLow())), ohlcCoords[0], ohlcCoords[1] - 5, textPaint);
				}
			}


			bodyCoords[0]=left+candleInset;
			bodyCoords[2]=left+1-candleInset;
			if (candle.getOpen()>candle.getClose()){
				bodyCoords[1]=candle.getOpen();
				bodyCoords[3]=candle.getClose();
			}else{
				bodyCoords[1]=candle.getClose();
				bodyCoords[3]=candle.getOpen();
			}

			renderer.mapToPixels(bodyCoords);
			// keep a flat body at least visible
			if (Math.abs(bodyCoords[1]-bodyCoords[3]) < 1){
				// A body under 1 px tall gets 2 px added to its bottom edge, e.g. 300.0 to 300.4
				// becomes 300.0 to 302.4.
				canvas.drawRect(bodyCoords[0],bodyCoords[1],bodyCoords[2],bodyCoords[3]+2, fillPaint);
			}else{
				canvas.drawRect(bodyCoords[0],bodyCoords[1],bodyCoords[2],bodyCoords[3], fillPaint);
			}

			// This is overwritten on each pass, so after the loop it holds the centre of the
			// candle at right-1.
			renderer.getEntrySet().setLastX(ohlcCoords[0]);

			if(renderer.hasTouch()){
				float[] touchPoint = renderer.getTouchPoint();

				// A touch whose x falls within the body's pixel span snaps to the candle centre
				// and selects that index.
				if (bodyCoords[0] <= touchPoint[0] && touchPoint[0] <= bodyCoords[2]){
					touchPoint[0] = ohlcCoords[0];
					series.setSelectedIndex(left);
				}
			}

			left++;
		}


		canvas.restore();
	}

	@Override
	public void updateBuffers(int left, int right, int selected) {

	}

	@Override
	public void drawForeground(Canvas canvas) {

	}
}
