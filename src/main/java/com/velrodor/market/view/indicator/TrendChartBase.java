/*
 * Base for one chart layer of a stock trend view: it holds the data lists, the visible window
 * (startIndex, visibleCount, scale) and the screen rectangles. It turns the Callback's touch x
 * into a data index to pick items or prices. Subclasses supply the data type, label formatting and
 * the drawing of layers and content. This class draws the header row (index name, setting icon,
 * text values), the crosshair with its axis labels and, when flag 128 is set, a lock panel.
 * Drawing fills leftRect, settingRect and lockRect, which the hit tests and crosshair then read,
 * so those reflect the last draw.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.jalvotec.notes.R;
import com.velrodor.market.MarketConstants;
import com.velrodor.market.grail.DailyItem;
import com.velrodor.market.grail.TrendMinutePoint;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.market.helper.MarketIndexUtils;
import com.velrodor.market.view.MarketStockTrendExtraView.TrendItem;
import com.velrodor.sdk.market.MarketDataApi;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.data.DdeItem;
import com.velrodor.sdk.market.data.FinanceItem;
import com.velrodor.sdk.market.data.FinanceStats;
import com.velrodor.sdk.market.data.FundQuote;
import com.velrodor.sdk.market.model.IndexItem;
import com.velrodor.sdk.market.data.IndicatorSeries;
import com.velrodor.sdk.market.data.MarketDayData;

import java.util.ArrayList;
import java.util.List;

public abstract class TrendChartBase<T> {
	/**
	 * Bit values combined into flags; each hasFlagN method tests one of them.
	 */
	public static final int		FLAG_1 = 1;
	public static final int		FLAG_2 = 2;
	public static final int		FLAG_4 = 4;
	public static final int		FLAG_8 = 8;
	public static final int		FLAG_16 = 0x10;
	public static final int		FLAG_32 = 0x20;
	public static final int		FLAG_128 = 0x80;
	public static final int		FLAG_256 = 0x100;
	public static final int		FLAG_1024 = 0x400;
	public static final int		FLAG_2048 = 0x800;

	static final int			FLAG_NONE = 0;

	private int					startIndex;
	private int					visibleCount;

	private String				indexName;
	private Bitmap				settingIcon;
	/**
	 * Bitmask of FLAG_ values, set by the constructor and changed with addFlag and removeFlag.
	 */
	private int					flags = FLAG_NONE;
	private Bitmap				lockIcon;

	/**
	 * Shared by every instance and loaded once from resources by getItemMargin; 0 means not yet
	 * loaded.
	 */
	private static int			itemMargin = 0;

	/**
	 * One shared padding entry with empty stats, inserted by resizeDataList at the front of short
	 * lists; every padded slot refers to this same object.
	 */
	private static DdeItem placeholder = new DdeItem();
	static {

		placeholder.firstStats = new FinanceStats();
		placeholder.thirdStats = new FinanceStats();
		placeholder.secondStats = new FinanceStats();
	}

	/**
	 * Within this class only hasData and getTouchX are called, both by getIndexAt.
	 */
	public interface Callback {
		boolean isReady();
		boolean hasData();
		float getTouchX();
		int getMaxVisible();
	}

	final Context context;
	final Callback callback;

	/**
	 * Value range of the current view; getValueRatio maps it onto a pixel height.
	 */
	double					maxValue;
	double					minValue;

	UPMarketData latestData;
	List<IndicatorSeries> detailList;
	List<DdeItem> dataList;
	List<FinanceItem> items;
    short[][] dataArray;

    /**
     * Slots per group once loadTableData has run; while it is 0, getDataCount uses items and
     * getUnitWidth uses scale instead of the table.
     */
    int totalCount;
    int groupCount;
	int extraCount;

	int spacing;

	final ArrayList<T>			elements = new ArrayList<>();

	public final Rect			contentRect = new Rect();
	public final Rect			chartRect = new Rect();
	public final Rect			outerRect = new Rect();
	private final Rect          leftRect = new Rect();
	private final Rect          settingRect = new Rect();
	public final Rect           lockRect = new Rect();

	/**
	 * Values per position, read by getPriceAt.
	 */
	final ArrayList<Float>		prices = new ArrayList<>();

	private float				scale = 1;

	TrendChartBase(Context context, Callback callback, int flags) {
		if (callback == null) {
			throw new IllegalArgumentException("callback cannot be null !");
		}

		this.context = context;
		this.callback = callback;
		this.flags = flags;
	}

	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	public boolean hitTestLeft(float x, float y) {
		// The hit area is leftRect grown by 10 px sideways and 15 px vertically; leftRect is set
		// only by drawIndexName, so before the first header draw it is the empty rectangle at the
		// origin.
		return x >= leftRect.left - 10 && x <= leftRect.right + 10 && y >= leftRect.top - 15 && y <= leftRect.bottom + 15;
	}

	public boolean hitTestRight(float x, float y) {
		// Same margins around settingRect, which drawSettingIcon sets.
		return x >= settingRect.left - 10 && x <= settingRect.right + 10 && y >= settingRect.top - 15 && y <= settingRect.bottom + 15;
	}

	/**
	 * 更新最新的行情数据
	 * @param data 行情数据
	 * @return 是否需要触发重绘
	 */
	public boolean updateLatest(UPMarketData data) {
        this.latestData = data;
		// The range is applied only after setDetailList or a data callback has set groupCount;
		// scale 0 is passed, which makes getUnitWidth return 0 when no table is loaded.
		if (groupCount > 0) {
			setRange(data.rangeStart, data.rangeCount, 0);
		}
		// Always false here, so this base never asks for a redraw.
		return false;
	}

	public void setDetailList(int count, List<IndicatorSeries> list) {
        this.groupCount = count;
		this.detailList = list;
        // Re-applies the window from the latest quote, covering the case where the quote arrived
        // before the detail list.
        if (latestData != null) {
            setRange(latestData.rangeStart, latestData.rangeCount, 0);
        }
	}

	public void onNewData(MarketDayData data) {
        groupCount = 1;
		// Loads the table once with type 0, an empty code and one extra slot; later calls leave
		// the table and totalCount unchanged.
		loadTableData(0, "", 1);
	}

    public void onGroupData(List<TrendMinutePoint> data) {
		groupCount = 1;
		loadTableData(0, "", 1);
	}

	public void setItems(int count, List<FinanceItem> items) {
		this.extraCount = count;
		this.items = items;
	}

	public void resizeDataList(List<DdeItem> data, int size) {
		// Null or empty input returns without touching dataList.
		if (data == null || data.isEmpty()) {
			return;
		}
		// 不足size时在前面补空项,多于size时只保留最后size条
		if (size > 0) {
			int count = size - data.size();
			if (count > 0) {
				List<DdeItem> list = new ArrayList<>(count);

				for (int i = 0; i < count; i++) {
					// Example: size 5 with 3 items prepends 2 placeholders, giving 5.
					list.add(placeholder);
				}
				data.addAll(0, list);

			} else if (count < 0) {
				List<DdeItem> list = new ArrayList<>(size);

				// Example: size 3 with 5 items gives count -2, so items 2 to 4 are kept in order.
				for (int i = -count; i < data.size(); i++) {
					list.add(data.get(i));
				}
				data.clear();
				data.addAll(list);
			}

		} else {
			// A size of 0 or less empties the list, and the emptied list still becomes dataList.
			data.clear();
		}

		this.dataList = data;
	}

	/**
	 * Empty hooks for subclasses that consume these data kinds.
	 */
	public void onTickData(List<FundQuote> data) { }

	public void onIndicatorData(List<IndicatorSeries> data) { }

	public void onItemData(List<FinanceItem> data) { }

	public boolean matchesType(int period, List<IndexItem> data) {
		return data != null && getDataType() == period;
	}

	void onLayoutChanged() { }

	private void loadTableData(int type, String code, int count) {
		if (dataArray == null) {
            // Only the first call loads; totalCount adds count slots to the summed trading minutes
            // of the table.
            dataArray = MarketDataApi.loadTable(context, type, code);
            totalCount = MarketFormatter.sumTradingMinutes(dataArray) + count;
		}
	}

	/**
	 * 获取数据的总数
	 * @return 数据总数
	 */
	int getDataCount() {
		// With a loaded table the count is the number of points in the last detail series;
		// otherwise it is the number of finance items.
		if (totalCount > 0) {
			if (detailList == null || detailList.isEmpty()) {
				return 0;
			}
			IndicatorSeries vol = detailList.get(detailList.size() - 1);
			return vol.points == null ? 0 : vol.points.length;
		}

		return items == null ? 0 : items.size();
	}

	/**
	 * 获取当前页的起始位置
	 * @return 起始位置
	 */
	int getStartIndex() {
		// Clamped so the index is valid for elements, and 0 when elements is empty.
		return elements.isEmpty() ? 0 : Math.min(startIndex, elements.size() - 1);
	}

	int getVisibleCount() {
		return Math.min(visibleCount, elements.size());
	}

	/**
	 * 设置当前页起始位置和数量
	 * @param startIndex 起始位置
	 * @param visibleCount 当前页数量
	 * @param scale 比例
	 */
	public void setRange(int startIndex, int visibleCount, float scale) {
		// onLayoutChanged runs only when one of the three values changes, so repeated identical
		// calls do nothing.
		if (startIndex != this.startIndex || visibleCount != this.visibleCount || this.scale != scale) {
			this.scale = scale;
			this.startIndex = startIndex;
			this.visibleCount = visibleCount;
			onLayoutChanged();
		}
	}

	void trimItems(int maxTotal) {
		// With flag 128 set, the last maxTotal elements are replaced by null while the list keeps
		// its size; for 10 elements and maxTotal 3, indices 7 to 9 become null, and a maxTotal at
		// or above the size nulls all of them.
		if (hasFlag128()) {
			int n = elements.size();
			int index = Math.max(0, n - maxTotal);
			for (int i = index; i < elements.size(); i++) {
				elements.set(i, null);
			}
		}
	}

	public void addFlag(int flag) {
		flags |= flag;
	}

	public void removeFlag(int flag) {
		flags &= ~flag;
	}

	public float getPriceAt(int x) {
		// Returns -1 when there are no prices or no index can be derived; an index past the end is
		// clamped to the last price.
		if (prices.isEmpty()) {
			return -1;
		}

		int index = getIndexAt(x);
		if (index < 0) {
			return -1;
		}
		if (index > prices.size() - 1) {
			index = prices.size() - 1;
		}
		return prices.get(index);
	}

	public abstract int getDataType();

	double getValueRatio(int height) {
		double range = maxValue - minValue;
		// Pixels per value unit; a zero range yields 0 instead of dividing by zero. Example: max
		// 12, min 10 and height 200 give 100.
		return range == 0 ? 0 : height / range;
	}

	abstract String formatLabel(float value, int height);

	/**
	 * This default gives no x-axis text, so drawXAxisLabel draws nothing unless a subclass
	 * overrides it.
	 */
	String formatItem(T item) {
		return null;
	}

	float getUnitWidth(int width) {
		if (totalCount > 0) {
			// Groups sit side by side with one slot between each pair. Example: width 483,
			// groupCount 2 and totalCount 241 give 483 / (482 + 1) = 1.
			return (float) width / (groupCount * totalCount + groupCount - 1);

		} else {
			// Without a table, 60 scaled units span the width; a scale of 0 makes the unit 0.
			return (width * scale) / 60f;
		}
	}

	private int getIndexAt(int width) {
		// The parameter is a chart width for the unit size, not a position; the position comes
		// from the callback's touch x.
		if (!callback.hasData()) {
			return -1;
		}

		float x = callback.getTouchX() - chartRect.left;
		// Touches left of the chart map to index 0.
		if (x < 0) {
			return 0;
		}

		float unit = getUnitWidth(width);
		if (unit == 0) {
			return -1;
		}

		// Rounds to the nearest slot: x 25 with unit 10 gives 3.
		return Math.round(x / unit);
	}

	T getItemAtPosition(List<T> list, int width) {
		if (list == null || list.isEmpty()) {
			return null;
		}
		int i = getIndexAt(width);
		// The window size is visibleCount when it is nonzero and fits the list, otherwise the
		// whole list.
		int size = visibleCount != 0 && visibleCount <= list.size() ? visibleCount : list.size();
		if (i < 0) {
			// With no usable index, the last item of that window is chosen.
			i = size - 1;

		} else {
			// Example: visibleCount 0, 100 items, startIndex 20 and touch index 3 give item 23;
			// the result never passes size - 1.
			i = Math.min(i + startIndex, size - 1);
		}
		return list.get(i);
	}

	/**
	 * Same index logic as getItemAtPosition, but returns the item one before it, or the first item
	 * at index 0.
	 */
	T getPreviousItem(List<T> list, int width) {
		if (list == null || list.isEmpty()) {
			return null;
		}
		int i = getIndexAt(width);
		int size = visibleCount != 0 && visibleCount <= list.size() ? visibleCount : list.size();
		if (i < 0) {
			i = size - 1;

		} else {
			i = Math.min(i + startIndex, size - 1);
		}
		return list.get(i >= 1 ? i - 1 : 0);
	}

	float getItemMargin() {
		// Loaded once through this instance's context and reused by all instances; the result
		// scales with the current scale.
		if (itemMargin == 0) {
			itemMargin = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_kline_item_margin);
		}
		return itemMargin * scale;
	}

	boolean hasFlag1() {
		return (flags & 1) == 1;
	}

	boolean hasFlag2() {
		return (flags & 2) == 2;
	}

	boolean hasFlag4() {
		return (flags & 4) == 4;
	}

	boolean hasFlag8() {
		return (flags & 8) == 8;
	}

	boolean hasFlag16() {
		return (flags & 16) == 16;
	}

	boolean hasFlag1024() {
		return (flags & 1024) == 1024;
	}

	boolean hasFlag2048() {
		return (flags & 2048) == 2048;
	}

	private boolean hasFlag128() {
		return (flags & 128) == 128;
	}

	boolean hasFlag256() {
		return (flags & 256) == 256;
	}

	public boolean isLoading() {
		return false;
	}

	public boolean isSwipeable() {
		return false;
	}

	public List<TrendItem> getExtraItems(int width) {
		return null;
	}

	public void drawMainLayer(Canvas canvas, Paint paint, int width, int height) {
		drawLayers(canvas, paint, width, height);
	}

	public void onExtraData(List<DailyItem> data) {
	}

	public abstract void drawLayers(Canvas canvas, Paint paint, int width, int height);

	/** Overlay (mask) minute data of another stock; layers that show no overlay ignore it. */
	public void onDetailListChanged(List<IndicatorSeries> detailList) {
	}

	/** Overlay (mask) K-line data of another stock; layers that show no overlay ignore it. */
	public void onItemsChanged(List<FinanceItem> items) {
	}

	public void drawOverlay(Canvas canvas, Paint paint, int width, int height) {
		// Subclass content is drawn first so the lock panel covers it.
		drawContent(canvas, paint, width, height);
		if (hasFlag128()) {
			drawLockOverlay(canvas, paint);
		}
	}

	public abstract void drawContent(Canvas canvas, Paint paint, int width, int height);

	public void drawCrosshair(Canvas canvas, Paint paint, float x, float y) {
		// The horizontal line stops short of the lock panel; lockRect width is 0 until
		// drawLockOverlay has run.
		if (y >= chartRect.top && y <= chartRect.bottom) {
			float top = y - chartRect.top;
			float bottom = top;
			canvas.drawLine(0, top, chartRect.width() - lockRect.width(), bottom, paint);
		}

		// No vertical line is drawn while x is inside the lock panel.
		if (x > lockRect.left && x < lockRect.right) {
			return;
		}
		// x is shifted into chart coordinates, and the extra pixel moves the line one step right
		// of the touch.
		float right = x - chartRect.left + 1.0f;
		canvas.drawLine(right, 0, right, chartRect.height(), paint);
	}

	public void drawXAxisLabel(Canvas canvas, Paint paint, float x) {
		if (x < chartRect.left || x > chartRect.right) {
			return;
		}

		float left = x - chartRect.left;
		// The label is the subclass's text for the item under the touch in elements, looked up
		// with the chart width.
		String date = formatItem(getItemAtPosition(elements, chartRect.width()));

		if (date == null) {
			return;
		}

		paint.setTextSize(TrendStyle.getAxisTextSize(context));
		paint.getTextBounds(date, 0, date.length(), MarketConstants.TEMP_RECT);

		paint.setColor(TrendStyle.getCrossRectColor(context));
		// The box is centred on x with 6 px padding on each side and pushed back inside the chart.
		// Example: text width 40 at left 10 gives -16, so the box moves to 0 through 52.
		float rectLeft = left - MarketConstants.TEMP_RECT.width() / 2 - 6;
		float rectRight = left + MarketConstants.TEMP_RECT.width() / 2 + 6;
		if (rectLeft < 0) {
			rectLeft = 0;
			rectRight = rectLeft + MarketConstants.TEMP_RECT.width() + 12;
		} else if (rectRight > chartRect.width()) {
			rectRight = chartRect.width();
			rectLeft = rectRight - MarketConstants.TEMP_RECT.width() - 12;
		}
		// The box sits just below the chart, its height the text height plus 12 px.
		float rectBottom = chartRect.height() + MarketConstants.TEMP_RECT.height() + 12;
		canvas.drawRect(rectLeft, chartRect.height(), rectRight, rectBottom, paint);

		paint.setColor(TrendStyle.getCrossColor(context));
		paint.setStyle(Paint.Style.STROKE);
		// Filled first, then outlined with the same bounds, and the style is reset to FILL for
		// later drawing.
		canvas.drawRect(rectLeft, chartRect.height(), rectRight, rectBottom, paint);
		paint.setStyle(Paint.Style.FILL);

		paint.setColor(TrendStyle.getBaseTextColor(context));
		canvas.drawText(date, rectLeft + 6, chartRect.height() + MarketConstants.TEMP_RECT.height() + 6, paint);
	}

	public void drawYAxisLabel(Canvas canvas, Paint paint, float y) {
		if (y < chartRect.top || y > chartRect.bottom) {
			return;
		}

		float top = y - chartRect.top;
		// The subclass receives the offset from the chart top and the chart height, and converts
		// them into a value.
		String value = formatLabel(top, chartRect.height());

		if (value == null) {
			return;
		}

		paint.setTextSize(TrendStyle.getAxisTextSize(context));
		paint.getTextBounds(value, 0, value.length(), MarketConstants.TEMP_RECT);

		paint.setColor(TrendStyle.getCrossRectColor(context));
		float rectLeft = 0;
		// The box is vertically centred on y, clamped to the chart height and anchored at the left
		// edge.
		float rectTop = top - MarketConstants.TEMP_RECT.height() / 2 - 6;
		float rectBottom = top + MarketConstants.TEMP_RECT.height() / 2 + 6;
		if (rectTop < 0) {
			rectTop = 0;
			rectBottom = rectTop + MarketConstants.TEMP_RECT.height() + 12;
		} else if (rectBottom > chartRect.height()) {
			rectBottom = chartRect.height();
			rectTop = rectBottom - MarketConstants.TEMP_RECT.height() - 12;
		}
		canvas.drawRect(rectLeft, rectTop, MarketConstants.TEMP_RECT.width() + 12, rectBottom, paint);

		paint.setColor(TrendStyle.getCrossColor(context));
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(rectLeft, rectTop, MarketConstants.TEMP_RECT.width() + 12, rectBottom, paint);
		paint.setStyle(Paint.Style.FILL);

		paint.setColor(TrendStyle.getBaseTextColor(context));
		canvas.drawText(value, 6, rectBottom - 6, paint);
	}

	/**
	 * 画走势图指数名称
	 * @param canvas 画布
	 * @param paint 画笔
	 * @return 指数名称控件的宽度
	 */
	private int drawIndexName(Canvas canvas, Paint paint) {
		int period = getDataType();
		// A type of 0 or below draws no name, returns width 0 and leaves leftRect unchanged.
		if (period <= 0) {
			return 0;
		}
		// The name is looked up once and cached, so a later change of getDataType keeps the first
		// name.
		if (indexName == null) {
			// Type 7 takes its title from a dedicated string resource instead of MarketIndexUtils.
			if(period == 7) {
				indexName = context.getString(R.string.up_market_stock_index_xsfs);
			} else {
				indexName = MarketIndexUtils.getIndexTitle(context, period);
			}
		}

		// The box is vertically centred in contentRect and drawn with its top made relative to
		// chartRect.top.
		int padding = (contentRect.height() - TrendStyle.getIndexNameRectHeight(context)) / 2;
		leftRect.set(contentRect.left, contentRect.top + padding, contentRect.left + TrendStyle.getIndexNameRectWidth(context), contentRect.bottom - padding);
		paint.setColor(TrendStyle.getIndexNameRectColor(context));
		canvas.drawRect(leftRect.left, leftRect.top - chartRect.top, leftRect.right, leftRect.bottom - chartRect.top, paint);

		paint.setTextSize(TrendStyle.getIndexNameTextSize(context));
		Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
		paint.getTextBounds(indexName, 0, indexName.length(), MarketConstants.TEMP_RECT);
		int x = (leftRect.width() - MarketConstants.TEMP_RECT.width()) / 2;
		int y = (contentRect.height() - (fontMetrics.bottom - fontMetrics.top)) / 2;
		paint.setColor(TrendStyle.getIndexNameColor(context));
		// The baseline is negative, so the name is drawn above the canvas origin, vertically
		// centred over contentRect's height.
		canvas.drawText(indexName, leftRect.left + x, -y - fontMetrics.bottom, paint);
		return leftRect.width();
	}

	/**
	 * 画走势图右边的设置icon
	 * @param canvas 画布
	 * @param paint 画笔
	 */
	private void drawSettingIcon(Canvas canvas, Paint paint) {
		if (settingIcon == null) {
			settingIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.up_market_stock_trend_setting_icon);
		}
		int textMargin = TrendStyle.getBaseTextMargin(context);
		// The icon is right-aligned in contentRect inside the base text margin, and settingRect is
		// kept for hitTestRight and drawTexts.
		settingRect.set(contentRect.right - textMargin - settingIcon.getWidth(), contentRect.top, contentRect.right - textMargin, contentRect.bottom);
		int y = (contentRect.height() - settingIcon.getHeight()) / 2;
		canvas.drawBitmap(settingIcon, settingRect.left, -(y + settingIcon.getHeight()), paint);
	}

	/**
	 * 画文字
	 * @param canvas 画布
	 * @param paint 画笔
	 * @param array 文字数组
	 * @param sps 文字颜色数组
	 */
	void drawTexts(Canvas canvas, Paint paint, String[] array, int[] sps) {
		// Both header parts must be drawn first, because the free width for the values is taken
		// from the rectangles they set.
		int indexNameWidth = drawIndexName(canvas, paint);
		drawSettingIcon(canvas, paint);

		TrendStyle.TextLayout layout = TrendStyle.fitTextLayout(context, paint, array, settingRect.left - leftRect.right - spacing);
		int x = indexNameWidth + layout.margin;
		paint.setTextSize(layout.textSize);
		Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
		int y = 0;
		for (int i = 0; i < array.length; i++) {
			// Null entries are skipped without moving x; sps is indexed in step with array.
			if (array[i] == null) {
				continue;
			}
			paint.getTextBounds(array[i], 0, array[i].length(), MarketConstants.TEMP_RECT);
			// The vertical offset is computed once, at the first non-null entry.
			if (y == 0) {
				y = (contentRect.height() - (fontMetrics.bottom - fontMetrics.top)) / 2;
			}
			// A color of 0, or no color array, falls back to the base text color.
			if (sps != null && sps[i] != 0) {
				paint.setColor(sps[i]);
			} else {
				paint.setColor(TrendStyle.getBaseTextColor(context));
			}
			canvas.drawText(array[i], x, -y - fontMetrics.bottom, paint);
			x += MarketConstants.TEMP_RECT.width() + layout.margin;
		}
	}

	/**
	 * 画文字
	 * @param canvas 画布
	 * @param paint 画笔
	 * @param iconBitmaps icon Bitmap数组
	 * @param array 文字数组
	 * @param sps 文字颜色数组
	 */
	void drawTextsWithIcons(Canvas canvas, Paint paint, String[] array, int[] sps, Bitmap[] iconBitmaps) {
		int indexNameWidth = drawIndexName(canvas, paint);
		drawSettingIcon(canvas, paint);

		TrendStyle.TextLayout layout = TrendStyle.fitTextLayout(context, paint, array, settingRect.left - leftRect.right - spacing);
		int x = indexNameWidth + layout.margin;
		paint.setTextSize(layout.textSize);
		Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
		int y = 0;
		for (int i = 0; i < array.length; i++) {
			if (array[i] == null) {
				continue;
			}
			paint.getTextBounds(array[i], 0, array[i].length(), MarketConstants.TEMP_RECT);
			if (y == 0) {
				y = (contentRect.height() - (fontMetrics.bottom - fontMetrics.top)) / 2;
			}
			if (sps != null && sps[i] != 0) {
				paint.setColor(sps[i]);
			} else {
				paint.setColor(TrendStyle.getBaseTextColor(context));
			}
			canvas.drawText(array[i], x, -y - fontMetrics.bottom, paint);
			if(iconBitmaps != null && iconBitmaps[i] != null) {
				Rect iconRect = new Rect();
				Bitmap bitmap = iconBitmaps[i];
				int bmW = bitmap.getWidth();
				int bmH = bitmap.getHeight();
				// The icon follows the text after half the base margin and is vertically centred
				// in contentRect; x then advances past the text, the icon width and the margin.
				int bmX = x + MarketConstants.TEMP_RECT.width() + TrendStyle.getBaseTextMargin(context) / 2;
				int bmY = (contentRect.height() - bmH) / 2;
				iconRect.set(bmX, contentRect.top, bmX + bmW / 2, contentRect.bottom);
				canvas.drawBitmap(bitmap, iconRect.left, -(bmY + bmH), paint);
				x += MarketConstants.TEMP_RECT.width() + bmW + layout.margin;
			} else {
				x += MarketConstants.TEMP_RECT.width() + layout.margin;
			}
		}
	}


	/**
	 * 画锁的view
	 * @param canvas 画布
	 * @param paint 画笔
	 */
	private void drawLockOverlay(Canvas canvas, Paint paint) {
		if (lockIcon == null) {
			lockIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.up_market_stock_trend_lock_icon);
		}

		// The panel takes the lock width at the chart's right edge and extends 2 px above and
		// below the chart.
		lockRect.set(chartRect.right - TrendStyle.getLockViewWidth(context), chartRect.top - 2, chartRect.right, chartRect.bottom + 2);
		paint.setColor(TrendStyle.getLockViewBgColor(context));
		canvas.drawRect(lockRect.left, lockRect.top - chartRect.top, lockRect.right, lockRect.bottom - chartRect.top, paint);

		canvas.drawBitmap(lockIcon, lockRect.left, lockRect.top - chartRect.top, paint);

		String text = context.getResources().getString(R.string.up_market_stock_trend_lock_text);
		paint.setTextSize(TrendStyle.getLockTextSize(context));
		paint.getTextBounds(text, 0, text.length(), MarketConstants.TEMP_RECT);

		// The text is centred horizontally in the panel; its baseline is half of the panel height
		// plus the text height.
		int x = (lockRect.width() - MarketConstants.TEMP_RECT.width()) / 2;
		int y = (lockRect.height() + MarketConstants.TEMP_RECT.height()) / 2;
		paint.setColor(TrendStyle.getLockTextColor(context));
        canvas.drawText(text, lockRect.left + x, y, paint);
	}
}
