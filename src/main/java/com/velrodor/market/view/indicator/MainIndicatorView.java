/*
 * Draws the main price chart: candlesticks for the visible window, a second candle series on its
 * own vertical scale, moving-average or Bollinger lines, and trade-signal markers, plus a legend
 * and a crosshair detail list. setItems turns raw FinanceItem rows into TrendItem elements with
 * indicator values computed up front. onItemsChanged does the same for the overlay series, keyed
 * by keyOf, and matchesType stores signals keyed by their code. Each of these ends in
 * onLayoutChanged, which recomputes maxValue/minValue and the overlay range over the visible
 * window. The drawing methods map prices to y with those bounds, so the range must be current
 * before drawContent runs.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.market.MarketConstants;
import com.velrodor.market.cache.MarketPrefs;
import com.velrodor.market.helper.IndicatorMath;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.market.view.MarketStockTrendExtraView;
import com.velrodor.sdk.market.data.FinanceItem;
import com.velrodor.sdk.market.model.IndexItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 主图视图
 */
public class MainIndicatorView extends TrendChartBase<MainIndicatorView.TrendItem> {
    // 交易信号
    private final SparseArray<IndexItem> tradeSignals = new SparseArray<>();

    // 叠加K线数据
    private SparseArray<TrendItem> overlayItems = new SparseArray<>();

    /**
     * Indexes into elements of the visible candle with the highest high and of the one with the
     * lowest low, set by onLayoutChanged; drawCandles labels these two candles with an arrow and
     * their price.
     */
    private int maxIndex;
    private int minIndex;
    /**
     * Price range of the overlay candles that match visible main candles; it scales the overlay
     * apart from maxValue/minValue, so the overlay spans the full height whatever its price level.
     */
    private double overlayMax;
    private double overlayMin;

    /**
     * Pixel sizes from dimension resources for the high/low arrows: the gap between candle and
     * arrow, the arrowhead's spread in x and y, and the shaft length.
     */
    private int arrowMargin;
    private int arrowRadiusWidth;
    private int arrowRadiusHeight;
    private int arrowWidth;

    /**
     * Radius of the filled circle drawn for a day count of 9, and the gap between the low or high
     * and the plain number drawn for other counts.
     */
    private int circleRadius;
    private int circleTextMargin;

    /**
     * Signal images, decoded from resources on first use in drawTradeBitmaps and kept for later
     * frames.
     */
    private Bitmap starBitmap;
    private Bitmap buyBitmap;
    private Bitmap sellBitmap;
    /**
     * Dash pattern for the connector from a candle to its signal image: 6 px on, 3 off, 6 on, 4
     * off, starting 4 px into the pattern.
     */
    private final PathEffect dashEffect = new DashPathEffect(new float[]{6, 3, 6, 4}, 4);
    /**
     * Vertical length in pixels of that connector; the image sits this far beyond the candle's low
     * or high.
     */
    private final int arrowLength = 23;
    /**
     * One Path reused for every connector and reset before each use, so drawing allocates no new
     * Path.
     */
    private final Path arrowPath = new Path();
    /**
     * Read once in the constructor, so changes to the stored MA or BOLL settings reach only views
     * created afterwards.
     */
    private final TrendConfig.CyclePeriods maParams;
    private final TrendConfig.BollParams bollParams;
    /**
     * Color of every overlay candle, rising or falling.
     */
    private int maskCandleColor;
    private int tjColor;
    private int mmjcColor;
    private int hclp2Color;
    private int hclp3Color;


    /**
     * Reads the indicator settings from MarketPrefs and caches colors and pixel sizes from
     * resources. isLoading() is overridden below to return true, so the preference lookups always
     * receive true for that argument.
     */
    public MainIndicatorView(Context context, Callback callback, int marketId, int indicatorFlags) {
        super(context, callback, indicatorFlags);
        maParams = MarketPrefs.getMaParams(context, isLoading(), marketId, 3, true);
        bollParams = MarketPrefs.getBollParams(context, isLoading(), marketId, 9, true);

        maskCandleColor = this.context.getResources().getColor(R.color.up_market_stock_mask_candle_color);
        tjColor = this.context.getResources().getColor(R.color.up_market_stock_djwtd_tj_color);
        mmjcColor = this.context.getResources().getColor(R.color.up_market_stock_djwtd_mmjc_color);
        hclp2Color = this.context.getResources().getColor(R.color.up_market_stock_djwtd_hclp2_color);
        hclp3Color = this.context.getResources().getColor(R.color.up_market_stock_djwtd_hclp3_color);

        arrowMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.up_market_stock_arrow_margin);
        circleRadius = this.context.getResources().getDimensionPixelOffset(R.dimen.up_market_stock_index_jzxl_circle_radius);
        circleTextMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.up_market_stock_index_jzxl_text_margin);
        arrowRadiusWidth = this.context.getResources().getDimensionPixelOffset(R.dimen.up_market_stock_arrow_radius_width);
        arrowRadiusHeight = this.context.getResources().getDimensionPixelOffset(R.dimen.up_market_stock_arrow_radius_height);
        arrowWidth = this.context.getResources().getDimensionPixelOffset(R.dimen.up_market_stock_arrow_width);
    }

    /**
     * Rebuilds the main series from the raw rows after the base class has taken them; a null list
     * returns right after the base call and leaves elements as they were.
     */
    @Override
    public void setItems(int type, List<FinanceItem> items) {
        super.setItems(type, items);
        if (items == null) {
            return;
        }

        // Clearing before refilling keeps elements one-to-one with items. closeList grows by one
        // close per row, so the values for row i are computed from closes 0 through i.
        elements.clear();
        List<Double> closeList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            FinanceItem item = items.get(i);
            closeList.add(item.close);
            // The first row has no earlier close, so its own open is used as prevClose;
            // getExtraItems computes the change from this value.
            if (i == 0) {
                elements.add(createItem(item, item.open, closeList));
            } else {
                elements.add(createItem(item, items.get(i - 1).close, closeList));
            }
        }
        // Recompute the vertical range so the next draw uses the new rows.
        onLayoutChanged();
    }

    /**
     * Builds the overlay series the same way setItems builds the main one, but stores it in
     * overlayItems by keyOf instead of in a list. Each overlay candle is later found through the
     * key of a main candle, and rows with the same key overwrite earlier ones. A null list leaves
     * the overlay empty.
     */
    @Override
    public void onItemsChanged(List<FinanceItem> items) {
        overlayItems.clear();
        if (items == null) {
            return;
        }

        List<Double> closeList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            FinanceItem item = items.get(i);
            closeList.add(item.close);
            TrendItem trendItem;
            if (i == 0) {
                trendItem = createItem(item, item.open, closeList);
            } else {
                trendItem = createItem(item, items.get(i - 1).close, closeList);
            }
            overlayItems.put(keyOf(trendItem), trendItem);
        }
        onLayoutChanged();
    }

    /**
     * When extraCount is 4 through 8 the key packs date and minute, so date 7 with minute 45 gives
     * 7045; minutes below 1000 keep the two parts apart. For any other extraCount the date alone
     * is the key, so rows sharing a date collide.
     */
    private int keyOf(TrendItem item) {
        if (extraCount < 4 || extraCount > 8) {
            return item.date;
        }
        return item.date * 1000 + item.minute;
    }

    /**
     * The stored signals are replaced only when the base class accepts the type; on rejection it
     * returns false and the previous signals stay. Signals are keyed by IndexItem.code, which the
     * drawing methods look up with a candle's date; a repeated code keeps the last item.
     */
    @Override
    public boolean matchesType(int type, List<IndexItem> indexItems) {
        if (!super.matchesType(type, indexItems)) {
            return false;
        }
        tradeSignals.clear();
        for (IndexItem indexItem : indexItems) {
            tradeSignals.put(indexItem.code, indexItem);
        }
        onLayoutChanged();
        return true;
    }

    /**
     * Scans elements from getStartIndex() up to getVisibleCount(), used as the exclusive end. It
     * sets maxValue/minValue to the widest span of highs, lows and the active indicator's values,
     * then pads both ends. With no elements it returns at once and every bound keeps its old
     * value.
     */
    @Override
    void onLayoutChanged() {
        if (elements.isEmpty()) {
            return;
        }
        // Each bound starts at the opposite extreme so that the first visible item replaces it.
        double maxHigh = -Double.MAX_VALUE;
        overlayMax = -Double.MAX_VALUE;
        maxValue = -Double.MAX_VALUE;
        double minLow = Double.MAX_VALUE;
        overlayMin = Double.MAX_VALUE;
        minValue = Double.MAX_VALUE;

        int start = getStartIndex();
        int count = getVisibleCount();
        for (int i = start; i < count; i++) {
            final TrendItem item = elements.get(i);
            // The lookup uses the same key as onItemsChanged, so each main candle matches at most
            // one overlay candle.
            final TrendItem overlayItem = overlayItems.get(keyOf(item));

            // The strict > keeps the first candle when several share the highest high, while the
            // <= below moves minIndex to the last candle sharing the lowest low.
            if (item.high > maxHigh) {
                maxHigh = item.high;
                maxIndex = i;
            }
            if (item.low <= minLow) {
                minLow = item.low;
                minIndex = i;
            }
            maxValue = Math.max(maxValue, item.high);
            minValue = Math.min(minValue, item.low);
            // The overlay bounds include only overlay candles matched to visible main candles; if
            // none match, they stay at their starting extremes.
            if (overlayItem != null) {
                overlayMax = Math.max(overlayMax, overlayItem.high);
                overlayMin = Math.min(overlayMin, overlayItem.low);
            }

            // An average joins the range only once enough closes exist for it; before that the
            // field is still 0 and would drag minValue down to 0.
            if (hasFlag8()) {
                if (item.count >= maParams.period1) {
                    maxValue = Math.max(maxValue, item.ma1);
                    minValue = Math.min(minValue, item.ma1);
                }
                if (item.count >= maParams.period2) {
                    maxValue = Math.max(maxValue, item.ma2);
                    minValue = Math.min(minValue, item.ma2);
                }
                if (item.count >= maParams.period3) {
                    maxValue = Math.max(maxValue, item.ma3);
                    minValue = Math.min(minValue, item.ma3);
                }
                if (item.count >= maParams.period4) {
                    maxValue = Math.max(maxValue, item.ma4);
                    minValue = Math.min(minValue, item.ma4);
                }
            } else if (hasFlag2048()) {
                // CommonUtils.max/min compare the current bound with all three band values at
                // once.
                if (item.count >= bollParams.period) {
                    maxValue = CommonUtils.max(maxValue, item.bollMid, item.bollUpper, item.bollLower);
                    minValue = CommonUtils.min(minValue, item.bollMid, item.bollUpper, item.bollLower);
                }
            }
        }
        // The padding is 8% of the range on each side: max 110 and min 100 give a margin of 0.8,
        // so the range becomes 99.2 to 110.8. With max and min both 50 the margin is 0, the
        // padding becomes 2.5 and the range 47.5 to 52.5.
        float margin = (float) ((maxValue - minValue) * 0.08);
        // a flat range gets a padding relative to the maximum instead
        float padding = CommonUtils.isEqualWithScale(margin, 0.0, 2) ? (float) (maxValue * 0.05) : margin;
        maxValue += padding;
        minValue -= padding;
    }

    /**
     * Copies one row into a TrendItem; count is the number of closes seen so far, which is this
     * row's 1-based position. Values are computed only for the indicator whose flag holds at this
     * moment, hasFlag8 taking precedence over hasFlag2048, so a flag change needs a fresh setItems
     * to fill the other fields.
     */
    private TrendItem createItem(FinanceItem item, double preClose, List<Double> closeList) {
        TrendItem trendItem = new TrendItem();
        trendItem.count = closeList.size();
        trendItem.date = item.date;
        trendItem.minute = item.time;
        trendItem.open = item.open;
        trendItem.close = item.close;
        trendItem.prevClose = preClose;
        trendItem.high = item.high;
        trendItem.low = item.low;
        // Each average is set only once count reaches its period. Earlier rows keep that field at
        // 0, and onLayoutChanged, drawMaLines and the legend skip them by comparing count with the
        // same period.
        if (hasFlag8()) {
            if (trendItem.count >= maParams.period1) {
                trendItem.ma1 = IndicatorMath.average(closeList, maParams.period1);
            }
            if (trendItem.count >= maParams.period2) {
                trendItem.ma2 = IndicatorMath.average(closeList, maParams.period2);
            }
            if (trendItem.count >= maParams.period3) {
                trendItem.ma3 = IndicatorMath.average(closeList, maParams.period3);
            }
            if (trendItem.count >= maParams.period4) {
                trendItem.ma4 = IndicatorMath.average(closeList, maParams.period4);
            }
        } else if (hasFlag2048()) {
            // The bands are the middle value plus or minus twice the deviation from
            // IndicatorMath.stdDev: a middle of 10 with a deviation of 0.5 gives 11 and 9.
            if (trendItem.count >= bollParams.period) {
                trendItem.bollMid = IndicatorMath.average(closeList, bollParams.period);
                double avgSpan = IndicatorMath.stdDev(closeList, trendItem.bollMid, bollParams.period);
                trendItem.bollUpper = trendItem.bollMid + 2 * avgSpan;
                trendItem.bollLower = trendItem.bollMid - 2 * avgSpan;
            }
        }
        return trendItem;
    }

    /**
     * extraCount 1 to 3 shows the date alone; any other value shows the date and the minute.
     */
    private String formatValue(int date, short minute) {
        if (extraCount == 1 || extraCount == 2 || extraCount == 3) {
            return MarketFormatter.formatDateDotted(date);
        } else {
            return MarketFormatter.formatDateTime(date, minute);
        }
    }

    /**
     * Builds six label/value/color rows for the item at position: date, close, change ratio, open,
     * high and low, where the first three rows carry null labels. With no item every price shows
     * "--" with color 0, but the date row still formats date 0 and minute 0.
     */
    @Override
    public List<MarketStockTrendExtraView.TrendItem> getExtraItems(int position) {
        TrendItem item = getItemAtPosition(elements, position);
        int date = 0;
        short minute = 0;
        double open = 0;
        double high = 0;
        double low = 0;
        double close = 0;
        double preClose = 0;
        double change = 0;
        double ratio = 0;
        if (item != null) {
            date = item.date;
            minute = item.minute;
            close = item.close;
            preClose = item.prevClose;
            // The ratio stays 0 when preClose is 0, which avoids a division by zero. Close 10.5
            // against preClose 10 gives a change of 0.5 and a ratio of 0.05.
            change = close - preClose;
            if (preClose != 0.0) {
                ratio = change / preClose;
            }
            high = item.high;
            low = item.low;
            open = item.open;
        }
        final String[] labels = new String[]{null, null, null, context.getString(R.string.up_market_stock_extra_open_price),
                context.getString(R.string.up_market_stock_extra_high_price), context.getString(R.string.up_market_stock_extra_low_price)};
        final String[] values = {formatValue(date, minute),
                item == null ? "--" : FormatUtil.formatNumber(close, callback.getMaxVisible()),
                item == null ? "--" : FormatUtil.formatNumber(ratio, true),
                item == null ? "--" : FormatUtil.formatNumber(open, callback.getMaxVisible()),
                item == null ? "--" : FormatUtil.formatNumber(high, callback.getMaxVisible()),
                item == null ? "--" : FormatUtil.formatNumber(low, callback.getMaxVisible())
        };
        // Close and ratio take their color from the sign of the change; open, high and low are
        // each compared with the previous close.
        final int[] colors = {
                0,
                item == null ? 0 : ColorUtils.getChangeColor(context, change),
                item == null ? 0 : ColorUtils.getChangeColor(context, change),
                item == null ? 0 : ColorUtils.getValueColor(context, open, preClose),
                item == null ? 0 : ColorUtils.getValueColor(context, high, preClose),
                item == null ? 0 : ColorUtils.getValueColor(context, low, preClose),
        };
        List<MarketStockTrendExtraView.TrendItem> list = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            list.add(new MarketStockTrendExtraView.TrendItem(labels[i], values[i], colors[i]));
        }
        return list;
    }

    /**
     * Returns the code of the first flag that holds, checked in the order hasFlag16, hasFlag1024,
     * hasFlag2048, and 3 when none does.
     */
    @Override
    public int getDataType() {
        if (hasFlag16()) {
            return 4;
        } else if (hasFlag1024()) {
            return 8;
        } else if (hasFlag2048()) {
            return 9;
        } else {
            return 3;
        }
    }

    /**
     * Inverts the linear price-to-y mapping: y=0 gives maxValue and y=height gives minValue. With
     * a range of 100 to 110, half the height prints 105.
     */
    @Override
    String formatLabel(float y, int height) {
        return FormatUtil.formatNumber(maxValue - (maxValue - minValue) * y / height, callback.getMaxVisible());
    }

    /**
     * This layer holds only the legend.
     */
    @Override
    public void drawLayers(Canvas canvas, Paint paint, int width, int height) {
        drawLegendText(canvas, paint, width);
    }

    /**
     * The call order sets the stacking: grid lines first, then candles, then indicator lines and
     * signal markers, and the overlay candles last so they sit on top. Every layer steps by the
     * same unitWidth from getStartIndex(), so a candle and its markers share one x.
     */
    @Override
    public void drawContent(Canvas canvas, Paint paint, int width, int height) {
        final float unitWidth = getUnitWidth(width);

        drawVerticalGrid(canvas, paint, width, height);
        drawHorizontalGrid(canvas, paint, width, height);

        drawCandles(canvas, paint, unitWidth, width, height);
        if (hasFlag8()) {
            drawMaLines(canvas, paint, unitWidth, height);
        }
        if (hasFlag16()) {
            drawTradeBitmaps(canvas, paint, unitWidth, width, height);
        }
        if (hasFlag1024()) {
            drawTradeCircles(canvas, paint, unitWidth, height);
        }
        if (hasFlag2048()) {
            drawBollLines(canvas, paint, unitWidth, height);
        }
        drawOverlayCandles(canvas, paint, unitWidth, height);
    }

    /**
     * Shows the values of the item that getItemAtPosition returns for width. In BOLL mode the
     * first entry is the period header with color 0, and the three band entries use the MA1 to MA3
     * colors, matching drawBollLines. In any other mode it shows four MA entries prefixed by their
     * periods. A missing item, or one with too few closes, shows "--".
     */
    private void drawLegendText(Canvas canvas, Paint paint, int width) {
        final TrendItem item = getItemAtPosition(elements, width);
        String[] texts;
        int[] colors;

        if (hasFlag2048()) {
            texts = new String[4];
            texts[0] = "BOLL(" + bollParams.period + ")";
            texts[1] = "BOLL:" + ((item == null || item.count < bollParams.period) ? "--" : FormatUtil.formatNumber(item.bollMid, callback.getMaxVisible()));
            texts[2] = "UB:" + ((item == null || item.count < bollParams.period) ? "--" : FormatUtil.formatNumber(item.bollUpper, callback.getMaxVisible()));
            texts[3] = "LB:" + ((item == null || item.count < bollParams.period) ? "--" : FormatUtil.formatNumber(item.bollLower, callback.getMaxVisible()));
            colors = new int[]{0, TrendStyle.getMa1Color(context), TrendStyle.getMa2Color(context), TrendStyle.getMa3Color(context),};
        } else {
            texts = new String[4];
            texts[0] = maParams.period1 + ":" + ((item == null || item.count < maParams.period1) ? "--" : FormatUtil.formatNumber(item.ma1, callback.getMaxVisible()));
            texts[1] = maParams.period2 + ":" + ((item == null || item.count < maParams.period2) ? "--" : FormatUtil.formatNumber(item.ma2, callback.getMaxVisible()));
            texts[2] = maParams.period3 + ":" + ((item == null || item.count < maParams.period3) ? "--" : FormatUtil.formatNumber(item.ma3, callback.getMaxVisible()));
            texts[3] = maParams.period4 + ":" + ((item == null || item.count < maParams.period4) ? "--" : FormatUtil.formatNumber(item.ma4, callback.getMaxVisible()));
            colors = new int[]{TrendStyle.getMa1Color(context), TrendStyle.getMa2Color(context), TrendStyle.getMa3Color(context), TrendStyle.getMa4Color(context)};
        }

        super.drawTexts(canvas, paint, texts, colors);
    }

    /**
     * Splits the width into thirds and draws only the two inner lines: width 300 gives lines at
     * x=100 and x=200, and the edges at 0 and 300 are skipped.
     */
    private void drawVerticalGrid(Canvas canvas, Paint paint, int width, int height) {
        float horizontalWidth = (float) width / 3;
        float x;
        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1);

        for (int i = 0; i < 4; i++) {
            x = i * horizontalWidth;
            if (i > 0 && i < 3) {
                canvas.drawLine(x, 0, x, height, paint);
            }
        }
    }

    /**
     * Halves the height and draws only the middle line, at y=100 for a height of 200.
     */
    private void drawHorizontalGrid(Canvas canvas, Paint paint, int width, int height) {
        float verticalHeight = (float) height / 2;
        float y;
        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1);

        for (int i = 0; i < 3; i++) {
            y = i * verticalHeight;
            if (i > 0 && i < 2) {
                canvas.drawLine(0, y, width, y, paint);
            }
        }
    }

    /**
     * Draws each visible candle from its left edge x, advancing by unitWidth. prices is cleared
     * and refilled with one center x per visible candle, in order. A y value is (maxValue - price)
     * scaled by getValueRatio(height), so higher prices sit nearer the top.
     */
    private void drawCandles(Canvas canvas, Paint paint, float unitWidth, int width, int height) {
        double ratio = getValueRatio(height);
        final float itemMargin = getItemMargin();
        final RectF tempRectF = new RectF();
        float x = 0;
        // cx centers the wick within the body, which spans x + itemMargin to x + unitWidth.
        float cx = (unitWidth + itemMargin) / 2;
        float top, bottom, high, low;
        prices.clear();

        int begin = getStartIndex();
        int end = getVisibleCount();
        for (int i = begin; i < end; i++) {
            TrendItem item = elements.get(i);
            top = (float) ((maxValue - Math.max(item.open, item.close)) * ratio);
            bottom = (float) ((maxValue - Math.min(item.open, item.close)) * ratio);
            high = (float) ((maxValue - item.high) * ratio);
            low = (float) ((maxValue - item.low) * ratio);
            paint.setStrokeWidth(2);
            // The color comes from comparing close with open.
            paint.setColor(ColorUtils.getValueColor(context, item.close, item.open));
            // A body under 2 px tall, such as one whose open equals its close, becomes a
            // horizontal line so it stays visible.
            if (bottom - top < 2) {
                float centerY = (top + bottom) / 2;
                canvas.drawLine(x + itemMargin, centerY, x + unitWidth, centerY, paint);
            } else if (item.open > item.close) {
                tempRectF.set(x + itemMargin, top, x + unitWidth, bottom);
                canvas.drawRect(tempRectF, paint);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                tempRectF.set(x + itemMargin, top, x + unitWidth, bottom);
                canvas.drawRect(tempRectF, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            // The upper wick is drawn only when the high lies above the body.
            if (item.high > Math.max(item.open, item.close)) {
                canvas.drawLine(x + cx, high, x + cx, top, paint);
            }
            if (minValue < item.close) {
                canvas.drawLine(x + cx, bottom, x + cx, low, paint);
            }

            paint.setTextSize(TrendStyle.getSmallTextSize(context));
            paint.setColor(TrendStyle.getBaseTextColor(context));
            float baseX = x + cx;
            if (i == maxIndex) {
                // When the high's y equals the body top's y at zero decimals, the gap is doubled.
                float margin = CommonUtils.isEqualWithScale(high, top, 0) ? arrowMargin * 2 : arrowMargin;
                String text = FormatUtil.formatNumber(item.high, callback.getMaxVisible());
                float textWidth = paint.measureText(text);

                Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
                // Subtracting half of the font metrics' top plus bottom places the baseline so the
                // text is vertically centered on the high's y.
                float baseY = high - (fontMetricsInt.bottom + fontMetricsInt.top) / 2;
                // The label goes right of the candle unless arrow, text and two gaps would reach
                // the view's width; then it is mirrored to the left. Either way the arrow tip ends
                // margin px from the candle center.
                if (baseX + textWidth + arrowWidth + 2 * margin >= width) {
                    drawArrow(canvas, baseX - arrowWidth - margin, high, true, paint);
                    canvas.drawText(text, baseX - textWidth - arrowWidth - 2 * margin, baseY, paint);
                } else {
                    drawArrow(canvas, baseX + arrowWidth + margin, high, false, paint);
                    canvas.drawText(text, baseX + arrowWidth + 2 * margin, baseY, paint);
                }
            }
            if (i == minIndex) {
                float margin = CommonUtils.isEqualWithScale(low, bottom, 0) ? arrowMargin * 2 : arrowMargin;
                String text = FormatUtil.formatNumber(item.low, callback.getMaxVisible());
                float textWidth = paint.measureText(text);
                Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
                float baseY = low - (fontMetricsInt.bottom + fontMetricsInt.top) / 2;
                // For the low the preference is reversed: the label goes left of the candle when
                // it fits past x=0, and right otherwise.
                if (baseX - arrowWidth - textWidth - 2 * margin > 0) {
                    drawArrow(canvas, baseX - arrowWidth - margin, low, true, paint);
                    canvas.drawText(text, baseX - arrowWidth - textWidth - 2 * margin, baseY, paint);
                } else {
                    drawArrow(canvas, baseX + arrowWidth + margin, low, false, paint);
                    canvas.drawText(text, baseX + arrowWidth + 2 * margin, baseY, paint);
                }
            }
            // Other code can read each visible candle's center x from prices, in drawing order.
            prices.add(baseX);
            x += unitWidth;
        }
    }


    /**
     * Draws a shaft arrowWidth long and a two-stroke head. With left=true the shaft runs right
     * from x and the head sits at x + arrowWidth; with left=false it runs left and the head sits
     * at x - arrowWidth. The stroke width of 3 stays set on the shared paint for the drawing that
     * follows.
     */
    private void drawArrow(Canvas canvas, float x, float y, boolean left, Paint paint) {
        paint.setStrokeWidth(3);
        if (left) {
            canvas.drawLine(x, y, x + arrowWidth, y, paint);
            canvas.drawLine(x + arrowWidth - arrowRadiusWidth, y - arrowRadiusHeight, x + arrowWidth, y, paint);
            canvas.drawLine(x + arrowWidth - arrowRadiusWidth, y + arrowRadiusHeight, x + arrowWidth, y, paint);
        } else {
            canvas.drawLine(x, y, x - arrowWidth, y, paint);
            canvas.drawLine(x - arrowWidth + arrowRadiusWidth, y - arrowRadiusHeight, x - arrowWidth, y, paint);
            canvas.drawLine(x - arrowWidth + arrowRadiusWidth, y + arrowRadiusHeight, x - arrowWidth, y, paint);
        }
    }

    /**
     * Draws each overlay candle at the x of the main candle with the same key, scaled from
     * overlayMax at the top to overlayMin at the bottom. With overlayMax 20, overlayMin 10 and
     * height 200 the ratio is 20, so a close of 15 lands at y=100. A flat overlay range gives a
     * ratio of 0 and puts every overlay point at y=0.
     */
    private void drawOverlayCandles(Canvas canvas, Paint paint, float unitWidth, int height) {
        final double ratio;
        if (overlayMax - overlayMin != 0) {
            ratio = height / (overlayMax - overlayMin);
        } else {
            ratio = 0;
        }
        float top, bottom, high, low;
        final RectF tempRectF = new RectF();
        final float itemMargin = getItemMargin();
        float x = 0;
        float cx = (unitWidth + itemMargin) / 2;
        paint.setStrokeWidth(2);
        int begin = getStartIndex();
        int end = getVisibleCount();
        // A main candle without an overlay match leaves a gap but still advances x, so later
        // overlay candles stay aligned.
        for (int i = begin; i < end; i++) {
            final TrendItem item = elements.get(i);
            final TrendItem overlayItem = overlayItems.get(keyOf(item));
            if (overlayItem != null) {
                top = (float) ((overlayMax - Math.max(overlayItem.open, overlayItem.close)) * ratio);
                bottom = (float) ((overlayMax - Math.min(overlayItem.open, overlayItem.close)) * ratio);
                high = (float) ((overlayMax - overlayItem.high) * ratio);
                low = (float) ((overlayMax - overlayItem.low) * ratio);
                paint.setColor(maskCandleColor);
                if (bottom - top < 2) {
                    float centerY = (top + bottom) / 2;
                    canvas.drawLine(x + itemMargin, centerY, x + unitWidth, centerY, paint);
                } else if (overlayItem.open > overlayItem.close) {
                    tempRectF.set(x + itemMargin, top, x + unitWidth, bottom);
                    canvas.drawRect(tempRectF, paint);
                } else {
                    paint.setStyle(Paint.Style.STROKE);
                    tempRectF.set(x + itemMargin, top, x + unitWidth, bottom);
                    canvas.drawRect(tempRectF, paint);
                    paint.setStyle(Paint.Style.FILL);
                }
                if (overlayItem.high > Math.max(overlayItem.open, overlayItem.close)) {
                    canvas.drawLine(x + cx, high, x + cx, top, paint);
                }
                if (overlayMin < overlayItem.close) {
                    canvas.drawLine(x + cx, bottom, x + cx, low, paint);
                }
            }
            x += unitWidth;
        }
    }

    /**
     * Joins each average's point at the previous candle to its point at this one. A segment needs
     * count to exceed the period, so the previous item had at least the period's closes and both
     * ends hold computed averages; with period 5 the first segment ends at the sixth close.
     */
    private void drawMaLines(Canvas canvas, Paint paint, float unitWidth, int height) {
        double ratio = getValueRatio(height);
        PointF pointMa1 = new PointF();
        PointF pointMa2 = new PointF();
        PointF pointMa3 = new PointF();
        PointF pointMa4 = new PointF();
        float x = 0;
        float cx = (unitWidth + getItemMargin()) / 2;
        paint.setStrokeWidth(3);

        int begin = getStartIndex();
        int end = getVisibleCount();
        for (int i = begin; i < end; i++) {
            final TrendItem item = elements.get(i);
            float ma1 = (float) ((maxValue - item.ma1) * ratio);
            float ma2 = (float) ((maxValue - item.ma2) * ratio);
            float ma3 = (float) ((maxValue - item.ma3) * ratio);
            float ma4 = (float) ((maxValue - item.ma4) * ratio);
            // The first visible item only records its points, because no previous point exists
            // yet.
            if (i > begin) {
                if (item.count > maParams.period1) {
                    paint.setColor(TrendStyle.getMa1Color(context));
                    canvas.drawLine(pointMa1.x, pointMa1.y, x + cx, ma1, paint);
                }
                if (item.count > maParams.period2) {
                    paint.setColor(TrendStyle.getMa2Color(context));
                    canvas.drawLine(pointMa2.x, pointMa2.y, x + cx, ma2, paint);
                }
                if (item.count > maParams.period3) {
                    paint.setColor(TrendStyle.getMa3Color(context));
                    canvas.drawLine(pointMa3.x, pointMa3.y, x + cx, ma3, paint);
                }
                if (item.count > maParams.period4) {
                    paint.setColor(TrendStyle.getMa4Color(context));
                    canvas.drawLine(pointMa4.x, pointMa4.y, x + cx, ma4, paint);
                }
            }
            pointMa1.set(x + cx, ma1);
            pointMa2.set(x + cx, ma2);
            pointMa3.set(x + cx, ma3);
            pointMa4.set(x + cx, ma4);
            x += unitWidth;
        }
    }

    /**
     * For each visible candle whose date has a signal with a starSignal, draws one image joined to
     * the candle by a dashed line. Star takes precedence over buy and buy over sell; a signal
     * marked none of these draws nothing. With no stored signals the method returns at once.
     */
    private void drawTradeBitmaps(Canvas canvas, Paint paint, float unitWidth, int width, int height) {
        if (tradeSignals.size() == 0) {
            return;
        }

        // Star and buy connectors use the first color, sell connectors the second.
        final int stBgColor = Color.parseColor("#F18308");
        final int bsBgColor = Color.parseColor("#426DD0");
        float cx = (unitWidth + getItemMargin()) / 2;
        double ratio = getValueRatio(height);
        float high;
        float low;
        float x;
        float textLength;
        float textCx;

        paint.setStrokeWidth(3);

        int begin = getStartIndex();
        int end = getVisibleCount();
        TrendItem item;
        IndexItem signal;
        for (int i = begin; i < end; i++) {
            item = elements.get(i);
            signal = tradeSignals.get(item.date);
            if (signal == null || signal.starSignal == null) {
                continue;
            }
            // This matches the center x that drawCandles uses for the candle at i.
            x = cx + (i - begin) * unitWidth;
            high = (float) ((maxValue - item.high) * ratio);
            low = (float) ((maxValue - item.low) * ratio);
            Bitmap bitmap;
            if (signal.starSignal.star > 0) {
                paint.setColor(stBgColor);
                if (starBitmap == null) {
                    starBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.up_market_stock_wxcp_star);
                }
                bitmap = starBitmap;
            } else if (signal.starSignal.buy) {
                paint.setColor(stBgColor);
                if (buyBitmap == null) {
                    buyBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.up_market_stock_wxcp_buy);
                }
                bitmap = buyBitmap;
            } else if (signal.starSignal.sell) {
                paint.setColor(bsBgColor);
                if (sellBitmap == null) {
                    sellBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.up_market_stock_wxcp_sell);
                }
                bitmap = sellBitmap;
            } else {
                bitmap = null;
            }
            if (bitmap != null) {
                // below the candle unless there is no room there; above it when there is room and it is a sell signal
                boolean below = true;
                // below = true places the bitmap below the low. It goes above the
                // high when there is too little room below, or when there is room above and the
                // signal is a sell.
                if (height - low < bitmap.getHeight() + arrowLength) {
                    // With height 400, the low at y=380 and a 30 px image, the 20 px left below is
                    // less than 53, so the image goes above.
                    below = false;
                } else if (high >= bitmap.getHeight() + arrowLength) {
                    below = !signal.starSignal.sell;
                }
                // The image is centered on the candle and then shifted to stay within 0 to width:
                // with x=10 and a 40 px image textCx would be -10, so it is clamped to 0.
                textLength = bitmap.getWidth();
                textCx = x - bitmap.getWidth() / 2;
                if (textCx < 0) {
                    textCx = 0;
                } else if (textCx + textLength > width) {
                    textCx = width - textLength;
                }
                // Below, the image's top edge sits arrowLength px under the low; above, its bottom
                // edge sits arrowLength px over the high.
                if (below) {
                    canvas.drawBitmap(bitmap, textCx, low + arrowLength, paint);
                } else {
                    canvas.drawBitmap(bitmap, textCx, high - arrowLength - bitmap.getHeight(), paint);
                }
                // The connector runs from the candle's low or high to the middle of the image's
                // near edge, so it slants when the image was clamped sideways.
                arrowPath.reset();
                if (below) {
                    arrowPath.moveTo(x, low);
                    arrowPath.lineTo(textCx + bitmap.getWidth() / 2, low + arrowLength);
                } else {
                    arrowPath.moveTo(x, high);
                    arrowPath.lineTo(textCx + bitmap.getWidth() / 2, high - arrowLength);
                }
                paint.setStyle(Paint.Style.STROKE);
                // The dash effect and stroke style are undone right after this draw, because the
                // paint is shared with the layers drawn later.
                paint.setPathEffect(dashEffect);
                canvas.drawPath(arrowPath, paint);
                paint.setPathEffect(null);
                paint.setStyle(Paint.Style.FILL);
            }
        }
    }

    /**
     * For each visible candle with a dayNumSignal, draws its day count, with buy signals below the
     * low and sell signals above the high; signals marked neither are skipped. A count of 9 gets
     * the larger text size and a filled circle touching the low or high. Other counts are plain
     * text in bgColor.
     */
    private void drawTradeCircles(Canvas canvas, Paint paint, float unitWidth, int height) {
        if (tradeSignals.size() == 0) {
            return;
        }

        int bgColor = ContextCompat.getColor(context, R.color.up_market_stock_jzxl_text_color);
        int textBuyBgColor = ContextCompat.getColor(context, R.color.up_market_stock_jzxl_buy_circle_color);
        int textSellBgColor = ContextCompat.getColor(context, R.color.up_market_stock_jzxl_sell_circle_color);
        int textBuyTextColor = ContextCompat.getColor(context, R.color.up_market_stock_jzxl_buy_circle_text_color);
        int textSellTextColor = ContextCompat.getColor(context, R.color.up_market_stock_jzxl_sell_circle_text_color);
        double ratio = getValueRatio(height);
        float start = getStartIndex();
        int end = getVisibleCount();
        float cx = (unitWidth + getItemMargin()) / 2;
        float x;
        float high;
        float low;
        String text;
        float textCx;
        float cy;
        for (int i = (int) start; i < end; i++) {
            TrendItem item = elements.get(i);
            IndexItem signal = tradeSignals.get(item.date);
            if (signal == null || signal.dayNumSignal == null) {
                continue;
            }
            // start is a float here, so the offset is computed in float; the result equals the
            // candle center used by drawCandles.
            x = cx + (i - start) * unitWidth;
            high = (float) ((maxValue - item.high) * ratio);
            low = (float) ((maxValue - item.low) * ratio);
            text = String.valueOf(signal.dayNumSignal.dayNum);
            if (signal.dayNumSignal.dayNum == 9) {
                paint.setTextSize(TrendStyle.getBaseTextSize(context));
            } else {
                paint.setTextSize(TrendStyle.getSmall2TextSize(context));
            }
            // The text bounds go into the rectangle held in MarketConstants, which the following
            // lines use to center the digits; it holds these bounds only until the next
            // getTextBounds call on it.
            paint.getTextBounds(text, 0, text.length(), MarketConstants.TEMP_RECT);
            if (signal.dayNumSignal.buy) {
                if (signal.dayNumSignal.dayNum == 9) {
                    paint.setColor(textBuyBgColor);
                    // The circle's center is one radius below the low, so its top edge meets the
                    // low. A baseline at the center plus half the text height roughly centers the
                    // digits in the circle.
                    cy = low + circleRadius;
                    canvas.drawCircle(x, cy, circleRadius, paint);
                    paint.setColor(textBuyTextColor);
                    textCx = x - MarketConstants.TEMP_RECT.width() / 2;
                    canvas.drawText(text, textCx, cy + MarketConstants.TEMP_RECT.height() / 2, paint);
                } else {
                    paint.setColor(bgColor);
                    textCx = x - MarketConstants.TEMP_RECT.width() / 2;
                    // Other buy counts sit below the low by the text height plus circleTextMargin;
                    // other sell counts have their baseline circleTextMargin above the high.
                    canvas.drawText(text, textCx, low + MarketConstants.TEMP_RECT.height() + circleTextMargin, paint);
                }
            } else if (signal.dayNumSignal.sell) {
                if (signal.dayNumSignal.dayNum == 9) {
                    paint.setColor(textSellBgColor);
                    cy = high - circleRadius;
                    canvas.drawCircle(x, cy, circleRadius, paint);
                    paint.setColor(textSellTextColor);
                    textCx = x - MarketConstants.TEMP_RECT.width() / 2;
                    canvas.drawText(text, textCx, cy + MarketConstants.TEMP_RECT.height() / 2, paint);
                } else {
                    paint.setColor(bgColor);
                    textCx = x - MarketConstants.TEMP_RECT.width() / 2;
                    canvas.drawText(text, textCx, high - circleTextMargin, paint);
                }
            }
        }
    }

    /**
     * Works like drawMaLines for the middle, upper and lower bands, in the MA1, MA2 and MA3
     * colors. A segment is drawn only once count exceeds the period, so both of its ends hold band
     * values.
     */
    private void drawBollLines(Canvas canvas, Paint paint, float unitWidth, int height) {
        double ratio = getValueRatio(height);
        PointF pointBollMid = new PointF();
        PointF pointBollUpper = new PointF();
        PointF pointBollLower = new PointF();
        float x = 0;
        float cx = (unitWidth + getItemMargin()) / 2;
        float bollMid;
        float bollUpper;
        float bollLower;

        int begin = getStartIndex();
        int end = getVisibleCount();
        for (int i = begin; i < end; i++) {
            final TrendItem item = elements.get(i);
            bollMid = (float) ((maxValue - item.bollMid) * ratio);
            bollUpper = (float) ((maxValue - item.bollUpper) * ratio);
            bollLower = (float) ((maxValue - item.bollLower) * ratio);
            paint.setStrokeWidth(3);
            if (i > begin && item.count > bollParams.period) {
                paint.setColor(TrendStyle.getMa1Color(context));
                canvas.drawLine(pointBollMid.x, pointBollMid.y, x + cx, bollMid, paint);
                paint.setColor(TrendStyle.getMa2Color(context));
                canvas.drawLine(pointBollUpper.x, pointBollUpper.y, x + cx, bollUpper, paint);
                paint.setColor(TrendStyle.getMa3Color(context));
                canvas.drawLine(pointBollLower.x, pointBollLower.y, x + cx, bollLower, paint);
            }
            pointBollMid.set(x + cx, bollMid);
            pointBollUpper.set(x + cx, bollUpper);
            pointBollLower.set(x + cx, bollLower);
            x += unitWidth;
        }
    }

    /**
     * Returns a constant true, which the constructor passes to MarketPrefs.
     */
    @Override
    public boolean isLoading() {
        return true;
    }

    /**
     * One candle with its computed indicator values; both elements and overlayItems hold this
     * type. count is the item's 1-based position in the list it was built from, and comparing it
     * with a period tells whether that indicator's field was computed or still holds 0.
     */
    final class TrendItem {
        int count;
        int date;
        short minute;
        double open;
        double close;
        double prevClose;
        double high;
        double low;
        double ma1;
        double ma2;
        double ma3;
        double ma4;
        double bollMid;
        double bollUpper;
        double bollLower;
    }
}
