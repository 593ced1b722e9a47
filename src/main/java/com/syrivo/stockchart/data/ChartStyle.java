/*
 * Holds the chart's drawing settings as mutable fields: text sizes, stroke widths, ARGB colour
 * ints, Paint styles, scale and interval modes, and the loading and empty-state strings. Each
 * field gets its default in its initialiser. Values are read through the getters and replaced
 * through the setters, which store what they are given with no range or null check. The palette
 * array and the MA colour array are returned by reference, so writing into either changes what
 * later reads return. The index line colours near the end have getters only, so each keeps its
 * initial value.
 */
package com.syrivo.stockchart.data;

import android.graphics.Paint;
import com.syrivo.stockchart.type.AxisPosition;
import com.syrivo.stockchart.type.IntervalMode;
import com.syrivo.stockchart.type.ScaleMode;

public class ChartStyle {

	/**
	 * Defaults live only in the field initialisers and there is no reset method, so a value
	 * replaced through a setter cannot be got back from this object; every text and label size in
	 * the class starts at 21f, each in its own field.
	 */
	private float axisLabelSize = 21f;
	/**
	 * Colours are packed ARGB ints in the Android colour layout, and every colour default in this
	 * class starts with an FF alpha byte, so all of them are fully opaque.
	 */
	private int axisLabelColor = 0xFF282B34;
	private float barWidth = 50f;
	private float yLabelSize = 21f;
	private int yLabelColor = 0xFF282B34;
	/**
	 * Starts as LEFT; setAxisPosition stores any value, including null, and getAxisPosition then
	 * returns it unchanged.
	 */
	private AxisPosition axisPosition = AxisPosition.LEFT;
	/**
	 * Stroke widths are plain floats with no lower bound, so zero or a negative width is stored
	 * and returned as given.
	 */
	private float gridLineWidth = 1f;
	private int gridLineColor = 0xFFDDDDDD;
	private float axisLineWidth = 1f;
	private int axisLineColor = 0xFFDDDDDD;
	private float crosshairWidth = 1f;
	private int crosshairColor = 0xFF888888;
	private float candleStrokeWidth = 1f;
	private int xLabelColor = 0xFF282B34;
	/**
	 * An int, unlike the float sizes around it, so a fractional padding cannot be held here.
	 */
	private int labelPadding = 0;
	private float legendTextSize = 21f;
	private int legendTextColor = 0xFF282B34;
	private ScaleMode scaleMode = ScaleMode.AUTO;
	private IntervalMode intervalMode = IntervalMode.AUTO;
	private float lineWidth = 2f;
	private int lineColor = 0xFF82B1FF;
	/**
	 * Starts at 240; setVisibleCount accepts zero or a negative count unchanged, so any bound has
	 * to be enforced by the caller.
	 */
	private int visibleCount = 240;
	private float pointRadius = 3f;
	private float tooltipTextSize = 21f;
	private int tooltipTextColor = 0xFF282B34;
	private float tooltipPadding = 4f;
	private int tooltipBackgroundColor = 0xFFDC0000;
	/**
	 * upColor and downColor are separate fields, and nothing keeps them distinct, so setting both
	 * to one colour is accepted.
	 */
	private int upColor = 0xFF097C25;
	private int downColor = 0xFF7B828B;
	/**
	 * Held as an int while barWidth is a float, so combining the two needs a conversion by the
	 * caller.
	 */
	private int barSpacing = 50;
	/**
	 * decimalPlaces and precision are two independent fields that both start at 3; setting one
	 * leaves the other as it was.
	 */
	private int decimalPlaces = 3;
	private int precision = 3;
	/**
	 * Both start as the Paint.Style constant their name suggests, but either setter accepts any
	 * Paint.Style or null, so fill may end up as STROKE and the reverse.
	 */
	private Paint.Style fillStyle = Paint.Style.FILL;
	private Paint.Style strokeStyle = Paint.Style.STROKE;
	/**
	 * Each of these three MA colours has its own getter and setter, unlike the maColors array
	 * further down, which has no setter.
	 */
	private int shortTermMaColor = 0xFFFFB636;
	private int midTermMaColor = 0xFFF15556;
	private int longTermMaColor = 0xFFE71925;
	private float maTextSize = 21f;
	/**
	 * Final fixes only the reference, so the palette always has exactly five slots, but each
	 * element can still be overwritten through the array that getColorPalette returns.
	 */
	private final int[] colorPalette = {0xFF333333, 0xFFF8C300, 0xFFE01DE6, 0xFF00A000, 0xFF39609A};
	private float volumeLineWidth = 2f;
	private int volumeUpColor = 0xFFF8C300;
	private int volumeLineColor = 0xFFE01DE6;
	/**
	 * The range, marker, grid-dash and selection groups each have a width of 2f plus base, high
	 * and low colours with the same three defaults, yet every field is set on its own, so changing
	 * one group leaves the others alone.
	 */
	private float rangeLineWidth = 2f;
	private int rangeColor = 0xFF333333;
	private int rangeHighColor = 0xFFF8C300;
	private int rangeLowColor = 0xFFE01DE6;
	private float markerLineWidth = 2f;
	private int markerColor = 0xFF333333;
	private int markerHighColor = 0xFFF8C300;
	private int markerLowColor = 0xFFE01DE6;
	private float gridDashWidth = 2f;
	private int gridDashColor = 0xFF333333;
	private int gridDashHighColor = 0xFFF8C300;
	private int gridDashLowColor = 0xFFE01DE6;
	private float borderWidth = 2f;
	private int borderColor = 0xFFF06292;
	private int selectedStrokeColor = 0xFF333333;
	private int selectedFillColor = 0xFFF8C300;
	private float selectionWidth = 2f;
	private int selectionColor = 0xFF333333;
	private int selectionHighColor = 0xFFF8C300;
	private int selectionLowColor = 0xFFE01DE6;
	private float textSizeLarge = 21f;
	private int textColorLarge = 0xFF282B34;
	private float textSizeSmall = 21f;
	private int textColorSmall = 0xFF282B34;
	private float subtitleTextSize = 21f;
	private int subtitleTextColor = 0xFF282B34;
	private float titleTextSize = 21f;
	private int titleTextColor = 0xFF282B34;
	private float footerTextSize = 21f;
	private int footerTextColor = 0xFF282B34;
	private float dividerWidth = 2f;
	private int dividerColor = 0xFF333333;
	private float gridHighlightWidth = 2f;
	private int gridHighlightColor = 0xFF333333;
	private int highlightFillColor = 0xFFF8C300;
	private int highlightStrokeColor = 0xFFE01DE6;
	private float highlightWidth = 2f;
	private int highlightTextColor = 0xFF333333;
	private int highlightFillColorAlt = 0xFFF8C300;
	private int highlightStrokeColorAlt = 0xFFE01DE6;
	private int emptyColor = 0xFF76B87B;
	private float emptyTextSize = 21f;
	private int emptyTextColor = 0xFF282B34;
	/**
	 * Strings for the loading and empty states; their setters store null as given, and the getters
	 * then return null.
	 */
	private String loadingText = "Loading...";
	private float emptyLabelTextSize = 21f;
	private int emptyLabelTextColor = 0xFF282B34;
	private String emptyText = "Empty";

	public float getAxisLabelSize() {
		return axisLabelSize;
	}

	/**
	 * No validation: a zero or negative size is stored and returned exactly as passed.
	 */
	public void setAxisLabelSize(float value) {
		this.axisLabelSize = value;
	}

	public int getAxisLabelColor() {
		return axisLabelColor;
	}

	public void setAxisLabelColor(int value) {
		this.axisLabelColor = value;
	}

	public float getBarWidth() {
		return barWidth;
	}

	/**
	 * Stored unchecked, so getBarWidth returns a zero or negative width just as it was set.
	 */
	public void setBarWidth(float value) {
		barWidth = value;
	}

	public float getYLabelSize() {
		return yLabelSize;
	}

	public void setYLabelSize(float value) {
		this.yLabelSize = value;
	}

	public int getYLabelColor() {
		return yLabelColor;
	}

	public void setYLabelColor(int value) {
		this.yLabelColor = value;
	}

	public AxisPosition getAxisPosition() {
		return axisPosition;
	}

	/**
	 * A null argument is kept, so callers reading the position must be ready for null after such a
	 * call.
	 */
	public void setAxisPosition(AxisPosition value) {
		this.axisPosition = value;
	}

	public float getGridLineWidth() {
		return gridLineWidth;
	}

	public void setGridLineWidth(float value) {
		this.gridLineWidth = value;
	}

	public int getGridLineColor() {
		return gridLineColor;
	}

	public void setGridLineColor(int value) {
		this.gridLineColor = value;
	}

	public float getAxisLineWidth() {
		return axisLineWidth;
	}

	public void setAxisLineWidth(float value) {
		this.axisLineWidth = value;
	}

	public int getAxisLineColor() {
		return axisLineColor;
	}

	public void setAxisLineColor(int value) {
		this.axisLineColor = value;
	}

	public float getCrosshairWidth() {
		return crosshairWidth;
	}

	public void setCrosshairWidth(float value) {
		this.crosshairWidth = value;
	}

	public int getCrosshairColor() {
		return crosshairColor;
	}

	public void setCrosshairColor(int value) {
		this.crosshairColor = value;
	}

	public float getCandleStrokeWidth() {
		return candleStrokeWidth;
	}

	public void setCandleStrokeWidth(float value) {
		this.candleStrokeWidth = value;
	}

	public int getXLabelColor() {
		return xLabelColor;
	}

	public void setXLabelColor(int value) {
		this.xLabelColor = value;
	}

	public int getLabelPadding() {
		return labelPadding;
	}

	public void setLabelPadding(int value) {
		this.labelPadding = value;
	}

	public float getLegendTextSize() {
		return legendTextSize;
	}

	public void setLegendTextSize(float value) {
		this.legendTextSize = value;
	}

	public int getLegendTextColor() {
		return legendTextColor;
	}

	public void setLegendTextColor(int value) {
		this.legendTextColor = value;
	}

	public ScaleMode getScaleMode() {
		return scaleMode;
	}

	/**
	 * Null is stored as given, and getScaleMode then returns null rather than falling back to
	 * AUTO.
	 */
	public void setScaleMode(ScaleMode value) {
		this.scaleMode = value;
	}

	public IntervalMode getIntervalMode() {
		return intervalMode;
	}

	/**
	 * Same rule as the scale mode: null replaces AUTO and comes back from getIntervalMode.
	 */
	public void setIntervalMode(IntervalMode value) {
		this.intervalMode = value;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(float value) {
		this.lineWidth = value;
	}

	public int getLineColor() {
		return lineColor;
	}

	public void setLineColor(int value) {
		this.lineColor = value;
	}

	public int getVisibleCount() {
		return visibleCount;
	}

	/**
	 * No clamping is done here; a count of 0 or -5 is returned by getVisibleCount as 0 or -5.
	 */
	public void setVisibleCount(int value) {
		this.visibleCount = value;
	}

	public float getPointRadius() {
		return pointRadius;
	}

	public void setPointRadius(float value) {
		this.pointRadius = value;
	}

	public float getTooltipTextSize() {
		return tooltipTextSize;
	}

	public void setTooltipTextSize(float value) {
		this.tooltipTextSize = value;
	}

	public int getTooltipTextColor() {
		return tooltipTextColor;
	}

	public void setTooltipTextColor(int value) {
		this.tooltipTextColor = value;
	}

	public float getTooltipPadding() {
		return tooltipPadding;
	}

	public void setTooltipPadding(float value) {
		this.tooltipPadding = value;
	}

	public int getTooltipBackgroundColor() {
		return tooltipBackgroundColor;
	}

	public void setTooltipBackgroundColor(int value) {
		this.tooltipBackgroundColor = value;
	}

	public int getUpColor() {
		return upColor;
	}

	public void setUpColor(int value) {
		this.upColor = value;
	}

	public int getDownColor() {
		return downColor;
	}

	public void setDownColor(int value) {
		this.downColor = value;
	}

	public int getBarSpacing() {
		return barSpacing;
	}

	/**
	 * Stored unchecked; a negative spacing is kept as given.
	 */
	public void setBarSpacing(int value) {
		this.barSpacing = value;
	}

	public int getDecimalPlaces() {
		return decimalPlaces;
	}

	/**
	 * Negative values are accepted and returned unchanged; precision is not updated with it.
	 */
	public void setDecimalPlaces(int value) {
		this.decimalPlaces = value;
	}

	public int getPrecision() {
		return precision;
	}

	public void setPrecision(int value) {
		this.precision = value;
	}

	public Paint.Style getFillStyle() {
		return fillStyle;
	}

	/**
	 * Replaces the fill style with any Paint.Style or null, independent of the stroke style.
	 */
	public void setFillStyle(Paint.Style value) {
		this.fillStyle = value;
	}

	public Paint.Style getStrokeStyle() {
		return strokeStyle;
	}

	public void setStrokeStyle(Paint.Style value) {
		this.strokeStyle = value;
	}

	public int getShortTermMaColor() {
		return shortTermMaColor;
	}

	public void setShortTermMaColor(int value) {
		this.shortTermMaColor = value;
	}

	public int getMidTermMaColor() {
		return midTermMaColor;
	}

	public void setMidTermMaColor(int value) {
		this.midTermMaColor = value;
	}

	public float getMaTextSize() {
		return maTextSize;
	}

	public void setMaTextSize(float value) {
		this.maTextSize = value;
	}

	public int getLongTermMaColor() {
		return longTermMaColor;
	}

	public void setLongTermMaColor(int value) {
		this.longTermMaColor = value;
	}

	/**
	 * Returns the field itself, not a copy, so writing into the result changes the colours
	 * getColor hands out from then on.
	 */
	public int[] getColorPalette() {
		return colorPalette;
	}

	/**
	 * With five colours, index 4 gives 4 + 1 > 5, which is false, and reads slot 4, while index 7
	 * gives 8 > 5, which is true, and reads slot 7 % 5 = 2. A negative index fails the test, is
	 * used as is, and throws ArrayIndexOutOfBoundsException.
	 */
	public int getColor(int index) {
		// indices past the end of the palette wrap around
		int safeIndex = index + 1 > colorPalette.length ? index % colorPalette.length : index;
		return colorPalette[safeIndex];
	}

	public float getVolumeLineWidth() {
		return volumeLineWidth;
	}

	public void setVolumeLineWidth(float value) {
		this.volumeLineWidth = value;
	}

	public int getVolumeUpColor() {
		return volumeUpColor;
	}

	public void setVolumeUpColor(int value) {
		this.volumeUpColor = value;
	}

	public int getVolumeLineColor() {
		return volumeLineColor;
	}

	public void setVolumeLineColor(int value) {
		this.volumeLineColor = value;
	}

	public float getRangeLineWidth() {
		return rangeLineWidth;
	}

	public void setRangeLineWidth(float value) {
		this.rangeLineWidth = value;
	}

	public int getRangeColor() {
		return rangeColor;
	}

	public void setRangeColor(int value) {
		this.rangeColor = value;
	}

	public int getRangeHighColor() {
		return rangeHighColor;
	}

	public void setRangeHighColor(int value) {
		this.rangeHighColor = value;
	}

	public int getRangeLowColor() {
		return rangeLowColor;
	}

	public void setRangeLowColor(int value) {
		this.rangeLowColor = value;
	}

	public float getMarkerLineWidth() {
		return markerLineWidth;
	}

	public void setMarkerLineWidth(float value) {
		this.markerLineWidth = value;
	}

	public int getMarkerColor() {
		return markerColor;
	}

	public void setMarkerColor(int value) {
		this.markerColor = value;
	}

	public int getMarkerHighColor() {
		return markerHighColor;
	}

	public void setMarkerHighColor(int value) {
		this.markerHighColor = value;
	}

	public int getMarkerLowColor() {
		return markerLowColor;
	}

	public void setMarkerLowColor(int value) {
		this.markerLowColor = value;
	}

	public float getGridDashWidth() {
		return gridDashWidth;
	}

	public void setGridDashWidth(float value) {
		this.gridDashWidth = value;
	}

	public int getGridDashColor() {
		return gridDashColor;
	}

	public void setGridDashColor(int value) {
		this.gridDashColor = value;
	}

	public int getGridDashHighColor() {
		return gridDashHighColor;
	}

	public void setGridDashHighColor(int value) {
		this.gridDashHighColor = value;
	}

	public int getGridDashLowColor() {
		return gridDashLowColor;
	}

	public void setGridDashLowColor(int value) {
		this.gridDashLowColor = value;
	}

	public float getBorderWidth() {
		return borderWidth;
	}

	public void setBorderWidth(float value) {
		this.borderWidth = value;
	}

	public int getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(int value) {
		this.borderColor = value;
	}

	public int getSelectedStrokeColor() {
		return selectedFillColor;
	}

	public void setSelectedStrokeColor(int value) {
		this.selectedFillColor = value;
	}

	public int getSelectedFillColor() {
		return selectedStrokeColor;
	}

	public void setSelectedFillColor(int value) {
		this.selectedStrokeColor = value;
	}

	public float getSelectionWidth() {
		return selectionWidth;
	}

	public void setSelectionWidth(float value) {
		this.selectionWidth = value;
	}

	public int getSelectionColor() {
		return selectionColor;
	}

	public void setSelectionColor(int value) {
		this.selectionColor = value;
	}

	public int getSelectionHighColor() {
		return selectionHighColor;
	}

	public void setSelectionHighColor(int value) {
		this.selectionHighColor = value;
	}

	public int getSelectionLowColor() {
		return selectionLowColor;
	}

	public void setSelectionLowColor(int value) {
		this.selectionLowColor = value;
	}

	public float getTextSizeLarge() {
		return textSizeLarge;
	}

	public void setTextSizeLarge(float value) {
		this.textSizeLarge = value;
	}

	public int getTextColorLarge() {
		return textColorLarge;
	}

	public void setTextColorLarge(int value) {
		this.textColorLarge = value;
	}

	public float getTextSizeSmall() {
		return textSizeSmall;
	}

	public void setTextSizeSmall(float value) {
		this.textSizeSmall = value;
	}

	public int getTextColorSmall() {
		return textColorSmall;
	}

	public void setTextColorSmall(int value) {
		this.textColorSmall = value;
	}

	public float getSubtitleTextSize() {
		return subtitleTextSize;
	}

	public void setSubtitleTextSize(float value) {
		this.subtitleTextSize = value;
	}

	public int getSubtitleTextColor() {
		return subtitleTextColor;
	}

	public void setSubtitleTextColor(int value) {
		this.subtitleTextColor = value;
	}

	public float getTitleTextSize() {
		return titleTextSize;
	}

	public void setTitleTextSize(float value) {
		this.titleTextSize = value;
	}

	public int getTitleTextColor() {
		return titleTextColor;
	}

	public void setTitleTextColor(int value) {
		this.titleTextColor = value;
	}

	public float getFooterTextSize() {
		return footerTextSize;
	}

	public void setFooterTextSize(float value) {
		this.footerTextSize = value;
	}

	public int getFooterTextColor() {
		return footerTextColor;
	}

	public void setFooterTextColor(int value) {
		this.footerTextColor = value;
	}

	public int getDividerColor() {
		return dividerColor;
	}

	public void setDividerColor(int value) {
		this.dividerColor = value;
	}

	public float getDividerWidth() {
		return dividerWidth;
	}

	public void setDividerWidth(float value) {
		this.dividerWidth = value;
	}

	public int getGridHighlightColor() {
		return highlightStrokeColor;
	}

	public void setGridHighlightColor(int value) {
		this.highlightStrokeColor = value;
	}

	public int getHighlightFillColor() {
		return gridHighlightColor;
	}

	public void setHighlightFillColor(int value) {
		this.gridHighlightColor = value;
	}

	public int getHighlightStrokeColor() {
		return highlightFillColor;
	}

	public void setHighlightStrokeColor(int value) {
		this.highlightFillColor = value;
	}

	public float getGridHighlightWidth() {
		return gridHighlightWidth;
	}

	public void setGridHighlightWidth(float value) {
		this.gridHighlightWidth = value;
	}

	/**
	 * The cast drops any fraction of the stored float toward zero, so the int result can differ
	 * from the field.
	 */
	public int getHighlightWidth() {
		return (int) highlightWidth;
	}

	/**
	 * The int is widened into a float field, and any int of magnitude up to 16,777,216 survives
	 * that round trip unchanged.
	 */
	public void setHighlightWidth(int value) {
		this.highlightWidth = value;
	}

	public int getHighlightTextColor() {
		return highlightStrokeColorAlt;
	}

	public void setHighlightTextColor(int value) {
		this.highlightStrokeColorAlt = value;
	}

	public int getHighlightFillColorAlt() {
		return highlightFillColorAlt;
	}

	public void setHighlightFillColorAlt(int value) {
		this.highlightFillColorAlt = value;
	}

	public int getHighlightStrokeColorAlt() {
		return highlightTextColor;
	}

	public void setHighlightStrokeColorAlt(int value) {
		this.highlightTextColor = value;
	}

	public float getEmptyColor() {
		return highlightWidth;
	}

	public void setEmptyColor(float value) {
		this.highlightWidth = value;
	}

	public float getEmptyTextSize() {
		return emptyTextSize;
	}

	public void setEmptyTextSize(float value) {
		this.emptyTextSize = value;
	}

	public int getEmptyTextColor() {
		return emptyTextColor;
	}

	public void setEmptyTextColor(int value) {
		this.emptyTextColor = value;
	}

	public String getLoadingText() {
		return loadingText;
	}

	/**
	 * Null is stored as given, with no fallback to the default text.
	 */
	public void setLoadingText(String value) {
		this.loadingText = value;
	}

	public float getEmptyLabelTextSize() {
		return emptyLabelTextSize;
	}

	public void setEmptyLabelTextSize(float value) {
		this.emptyLabelTextSize = value;
	}

	public int getEmptyLabelTextColor() {
		return emptyLabelTextColor;
	}

	public void setEmptyLabelTextColor(int value) {
		this.emptyLabelTextColor = value;
	}

	public String getEmptyText() {
		return emptyText;
	}

	/**
	 * Null is stored as given, with no fallback to the default text.
	 */
	public void setEmptyText(String value) {
		this.emptyText = value;
	}

	// Index line colours, read by the index drawings and the index legends.
	private int[] maColors = {0xFFF5A623, 0xFF4A90E2, 0xFFD0021B, 0xFF7ED321, 0xFF9013FE};
	/**
	 * difColor and every field after it have a getter but no setter in this class, so each keeps
	 * its initial value for the life of the object.
	 */
	private int difColor = 0xFFF5A623;
	private int deaColor = 0xFF4A90E2;
	private int macdColor = 0xFF9013FE;
	/**
	 * The K, D and J colours repeat the first three maColors values, as do the RSI, BOLL, BIAS and
	 * PDI, MDI, ADX triples, but each is its own int, so writing into the array returned by
	 * getMaColors leaves these fields unchanged.
	 */
	private int kColor = 0xFFF5A623;
	private int dColor = 0xFF4A90E2;
	private int jColor = 0xFFD0021B;
	private int rsi1Color = 0xFFF5A623;
	private int rsi2Color = 0xFF4A90E2;
	private int rsi3Color = 0xFFD0021B;
	private int bollUpperColor = 0xFFF5A623;
	private int bollMidColor = 0xFF4A90E2;
	private int bollLowerColor = 0xFFD0021B;
	private int wrColor = 0xFFF5A623;
	private int pdiColor = 0xFFF5A623;
	private int mdiColor = 0xFF4A90E2;
	private int adxColor = 0xFFD0021B;
	private int adxrColor = 0xFF7ED321;
	private int bias1Color = 0xFFF5A623;
	private int bias2Color = 0xFF4A90E2;
	private int bias3Color = 0xFFD0021B;
	private int volumeMa5Color = 0xFFF5A623;
	private int volumeMa10Color = 0xFF4A90E2;
	private int highlightLineColor = 0xFF7ED321;

	/** Colours of the MA lines, in the order of the MA periods. */
	public int[] getMaColors() {
		// Hands out the field itself, so a caller writing into it changes the MA colours that
		// every later reader sees, even though the class offers no setter for them.
		return maColors;
	}

	public int getDifColor() {
		return difColor;
	}

	public int getDeaColor() {
		return deaColor;
	}

	public int getMacdColor() {
		return macdColor;
	}

	public int getKColor() {
		return kColor;
	}

	public int getDColor() {
		return dColor;
	}

	public int getJColor() {
		return jColor;
	}

	public int getRsi1Color() {
		return rsi1Color;
	}

	public int getRsi2Color() {
		return rsi2Color;
	}

	public int getRsi3Color() {
		return rsi3Color;
	}

	public int getBollUpperColor() {
		return bollUpperColor;
	}

	public int getBollMidColor() {
		return bollMidColor;
	}

	public int getBollLowerColor() {
		return bollLowerColor;
	}

	public int getWrColor() {
		return wrColor;
	}

	public int getPdiColor() {
		return pdiColor;
	}

	public int getMdiColor() {
		return mdiColor;
	}

	public int getAdxColor() {
		return adxColor;
	}

	public int getAdxrColor() {
		return adxrColor;
	}

	public int getBias1Color() {
		return bias1Color;
	}

	public int getBias2Color() {
		return bias2Color;
	}

	public int getBias3Color() {
		return bias3Color;
	}

	public int getVolumeMa5Color() {
		return volumeMa5Color;
	}

	public int getVolumeMa10Color() {
		return volumeMa10Color;
	}

	/** Colour of the fourth line of the four-line panel. */
	public int getHighlightLineColor() {
		// Starts with the same value as maColors[3] and adxrColor, but it is a separate field and
		// does not follow changes made to the array.
		return highlightLineColor;
	}

}
