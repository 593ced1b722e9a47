/*
 * Draws an intraday price chart for one stock on a Canvas, covering one trading day or several
 * side by side. setDetailList turns each IndicatorSeries into Point records in elements and sets a
 * value range that is symmetric about the last previous close. onDetailListChanged builds a second
 * series into secondPoints, which has its own range. matchesType stores IndexItem entries by code,
 * and drawMarkers later looks these up by each point's minute. drawContent paints the grids and
 * then the data layers, while drawLayers adds the price texts, the corner high/low labels and the
 * x-axis labels. hasFlag1, hasFlag2, hasFlag4 and hasFlag256 decide which layers are computed and
 * drawn.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.util.SparseArray;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.market.MarketConstants;
import com.velrodor.market.helper.IndicatorMath;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.market.view.MarketStockTrendExtraView;
import com.velrodor.sdk.market.model.IndexItem;
import com.velrodor.sdk.market.data.IndicatorSeries;
import com.velrodor.sdk.market.data.IndicatorSeries.IndicatorPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 个股分时图表
 */
public final class StockTrendChart extends TrendChartBase<StockTrendChart.Point> {

    /**
     * Periods passed to IndicatorMath.ema. The results are stored in the ma30 and ma60 fields of
     * each Point.
     */
    private static final int SHORT_PERIOD = 30;
    private static final int LONG_PERIOD = 60;

    private String viewLargeHint = "点击查看大图";
    /**
     * Filled by drawCornerText with the measured bounds of the hint text, so it only holds real
     * values after a draw with showHint set.
     */
    public final Rect hintBounds = new Rect();
    /**
     * Change of the range ends relative to the previous close, as fractions. They are set only
     * when that close is nonzero; otherwise the old values stay.
     */
    private double maxChangeRatio;
    private double minChangeRatio;
    private final ArrayList<String> xLabels = new ArrayList<>();
    /**
     * Keyed by IndexItem.code and rebuilt on each accepted matchesType call. drawMarkers looks
     * entries up with a point's minute value.
     */
    private final SparseArray<IndexItem> stockInfos = new SparseArray<>();
    /**
     * Built with second=true, so these points never get EMA values. They are scaled by secondMin
     * and secondMax, independently of the main range.
     */
    private List<Point> secondPoints = new ArrayList<>();
    private double secondMin;
    private double secondMax;

    // 绘制买卖点样式
    private final int markerOffset = 23;
    private final Path markerPath = new Path();
    /**
     * Dash pattern of 6 on, 3 off, 6 on, 4 off, starting 4 pixels into the pattern. It is used
     * only for the marker connector lines.
     */
    private final PathEffect dashEffect = new DashPathEffect(new float[]{6.0F, 3.0F, 6.0F, 4.0F}, 4.0F);
    /**
     * Decoded lazily the first time a buy or sell marker is drawn, then reused on every later
     * draw.
     */
    private Bitmap buyBitmap;
    private Bitmap sellBitmap;

    private Bitmap extraBitmap1;
    private Bitmap extraBitmap2;

    /**
     * Checked in drawLayers: these switch off drawInfoText and drawLabels. The corner text is
     * drawn in every case.
     */
    private boolean showPriceLabels = true;
    private boolean showAxisLabels = true;

    private boolean showHint = false;

    public StockTrendChart(Context context, Callback callback, int type) {
        super(context, callback, type);
    }

    @Override
    public boolean isLoading() {
        return true;
    }

    @Override
    public boolean isSwipeable() {
        return true;
    }

    @Override
    public void setDetailList(int groupCount, List<IndicatorSeries> detailList) {
        // Runs before buildLabels and buildPoints, both of which read groupCount, dataArray and
        // elements.
        super.setDetailList(groupCount, detailList);
        buildLabels(detailList);
        double[] values = buildPoints(detailList, elements, false);
        minValue = values[0];
        maxValue = values[1];
        // values[2] is the last previous close. Because the range is symmetric about it, the two
        // ratios are opposites: with close 10 and range 9.7..10.3 they are 0.03 and -0.03.
        if (values[2] != 0) {
            maxChangeRatio = (maxValue - values[2]) / values[2];
            minChangeRatio = (minValue - values[2]) / values[2];
        }
    }

    @Override
    public void onDetailListChanged(List<IndicatorSeries> detailList) {
        // The second series goes through the same symmetric range computation, but about its own
        // previous close, and it skips EMAs.
        double[] values = buildPoints(detailList, secondPoints, true);
        secondMin = values[0];
        secondMax = values[1];
    }

    @Override
    public boolean matchesType(int dataType, List<IndexItem> stockInfoList) {
        boolean result = super.matchesType(dataType, stockInfoList);
        if (!result) {
            return false;
        }
        // The map is only rebuilt when the base check accepts. If two items share a code, the
        // later one replaces the earlier.
        stockInfos.clear();
        for (IndexItem item : stockInfoList) {
            stockInfos.put(item.code, item);
        }
        return true;
    }

    /**
     * Refills points and returns {min, max, lastClose}. lastClose ends as the preClose of the last
     * series visited, even one with null points, while each Point keeps its own series' preClose.
     * The range is widened so that it is symmetric about lastClose, using the larger distance:
     * with close 10 and values 9.8..10.3, topDiff is 0.3 and the result is 9.7..10.3.
     */
    private double[] buildPoints(List<IndicatorSeries> detailList, List<Point> points, boolean second) {
        double lastClose = 0;
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        points.clear();
        if (detailList != null) {
            // EMA state lives across series, but the first point of every series reseeds both
            // values with its price, so each day starts fresh.
            double lastEma30 = 0;
            double lastEma60 = 0;
            for (IndicatorSeries series : detailList) {
                lastClose = series.preClose;
                if (series.points == null) {
                    continue;
                }
                for (int i = 0; i < series.points.length; i++) {
                    IndicatorPoint item = series.points[i];
                    Point point = createPoint(item, lastClose, i == 0);
                    point.dayIndex = series.date;
                    max = Math.max(max, item.price);
                    min = Math.min(min, item.price);
                    // A zero avgPrice counts as missing. It is left out of the range here and is
                    // not drawn in drawAvgLine.
                    if (hasFlag2() && item.avgPrice != 0) {
                        max = Math.max(max, item.avgPrice);
                        min = Math.min(min, item.avgPrice);
                    }
                    // Both EMAs are folded into the range, so their lines always fit inside the
                    // chart.
                    if (hasFlag4() && !second) {
                        if (i == 0) {
                            lastEma60 = lastEma30 = item.price;
                        } else {
                            lastEma60 = IndicatorMath.ema(item.price, LONG_PERIOD, lastEma60);
                            lastEma30 = IndicatorMath.ema(item.price, SHORT_PERIOD, lastEma30);
                        }
                        point.ma60 = lastEma60;
                        point.ma30 = lastEma30;
                        max = CommonUtils.max(max, lastEma60, lastEma30);
                        min = CommonUtils.min(min, lastEma60, lastEma30);
                    }
                    points.add(point);
                }
            }
        }
        // If no point was seen, both sentinels are still in place. The range then collapses to
        // lastClose and is widened by the next check.
        if (max == -Double.MAX_VALUE || min == Double.MAX_VALUE) {
            max = min = lastClose;
        }
        double topDiff = Math.max(Math.abs(max - lastClose), Math.abs(lastClose - min));
        double maxVal = lastClose + topDiff;
        double minVal = lastClose - topDiff;
        // When CommonUtils.isEqualWithScale reports the bounds equal at callback.getMaxVisible(),
        // a fixed band is used instead, so the vertical scale never divides by zero. For example,
        // a flat day at 10 gives roughly 9.95..10.05.
        if (CommonUtils.isEqualWithScale(maxVal, minVal, callback.getMaxVisible())) {
            maxVal = lastClose + 0.05f;
            minVal = lastClose - 0.05f;
        }
        return new double[]{minVal, maxVal, lastClose};
    }

    private Point createPoint(IndicatorPoint item, double lastClose, boolean isStart) {
        Point point = new Point();
        // newSegment marks the first point of each series. The line-drawing methods use it to
        // avoid joining the last point of one day to the next.
        point.newSegment = isStart;
        point.minute = item.time;
        point.volume = item.volume;
        point.price = item.price;
        point.avgPrice = item.avgPrice;
        point.prevClose = lastClose;
        return point;
    }

    /**
     * With several groups, one date label is built per series on every call. With one group,
     * labels are built once from the dataArray rows of [start, end] minutes and kept while xLabels
     * is non-empty. Each inner boundary becomes "end/start": rows [570,690] and [780,900] give
     * three labels, formatted from 570, then from 690 and 780 joined by a slash, then from 900.
     */
    private void buildLabels(List<IndicatorSeries> detailList) {
        // With no dataArray nothing changes, including the per-date labels.
        if (dataArray == null) {
            return;
        }
        if (groupCount > 1) {
            xLabels.clear();
            if (detailList != null) {
                for (IndicatorSeries series : detailList) {
                    xLabels.add(MarketFormatter.formatDateShort(series.date));
                }
            }
        } else {
            if (!xLabels.isEmpty()) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < dataArray.length; i++) {
                if (i == 0) {
                    xLabels.add(MarketFormatter.formatMinuteTime(dataArray[i][0]));
                } else {
                    sb.append("/");
                    sb.append(MarketFormatter.formatMinuteTime(dataArray[i][0]));
                    xLabels.add(sb.toString());
                    sb.setLength(0);
                }
                if (i == dataArray.length - 1) {
                    xLabels.add(MarketFormatter.formatMinuteTime(dataArray[i][1]));
                } else {
                    sb.append(MarketFormatter.formatMinuteTime(dataArray[i][1]));
                }
            }
        }
    }

    @Override
    public List<MarketStockTrendExtraView.TrendItem> getExtraItems(int index) {
        Point point = getItemAtPosition(elements, index);
        int timestamp = point != null ? point.dayIndex : 0;
        short minute = point != null ? point.minute : 0;
        double changeValue = point == null ? 0 : (point.price - point.prevClose);
        double changeRatio = point == null ? 0 : (point.prevClose == 0 ? 0 : changeValue / point.prevClose);
        String[] labels = new String[]{null, context.getString(R.string.up_market_stock_extra_now_price), context.getString(R.string.up_market_stock_extra_change_ratio), context.getString(R.string.up_market_stock_extra_change_value), context.getString(R.string.up_market_stock_extra_now_vol)};
        String[] values = new String[]{(groupCount > 1 ? MarketFormatter.formatDateShort(timestamp) + " " : "") + MarketFormatter.formatMinuteTime(minute), point == null ? "--" : FormatUtil.formatNumber(point.price, callback.getMaxVisible()), point == null ? "--" : FormatUtil.formatNumber(changeRatio, true), point == null ? "--" : FormatUtil.formatNumber(changeValue, callback.getMaxVisible(), true), point == null ? "--" : FormatUtil.formatLargeNumber(point.volume)};
        int[] colors = new int[]{0, point == null ? 0 : ColorUtils.getValueColor(context, point.price, point.prevClose), point == null ? 0 : ColorUtils.getChangeColor(context, changeValue), point == null ? 0 : ColorUtils.getChangeColor(context, changeValue), 0};
        List<MarketStockTrendExtraView.TrendItem> items = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            items.add(new MarketStockTrendExtraView.TrendItem(labels[i], values[i], colors[i]));
        }
        return items;
    }

    @Override
    public int getDataType() {
        // Returns 2 when the EMA layer is enabled, otherwise 1.
        return hasFlag4() ? 2 : 1;
    }

    @Override
    String formatLabel(float y, int h) {
        // Maps a pixel row linearly to a value, with y=0 at maxValue and y=h at minValue. With
        // range 9.7..10.3, h=200 and y=50, this gives 10.3 - 0.6*50/200 = 10.15.
        return FormatUtil.formatNumber(maxValue - (maxValue - minValue) * y / h, callback.getMaxVisible());
    }

    @Override
    public void drawLayers(Canvas canvas, Paint paint, int w, int h) {
        if (showPriceLabels) {
            drawInfoText(canvas, paint, w);
        }
        drawCornerText(canvas, paint, w, h);
        if (showAxisLabels) {
            drawLabels(canvas, paint, w);
        }
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int w, int h) {
        // Grids are drawn first so that every data layer lies over them. The second curve is drawn
        // last, on top of everything else.
        float stepWidth = getUnitWidth(w);
        drawVerticalGrid(canvas, paint, w, h);
        drawHorizontalGrid(canvas, paint, w, h);
        if (hasFlag2()) {
            drawAvgLine(canvas, paint, stepWidth, h);
        }
        if (hasFlag1()) {
            drawAreaFill(canvas, paint, stepWidth, h);
        }
        if (hasFlag4()) {
            drawMaLines(canvas, paint, stepWidth, h);
        }
        if (hasFlag256()) {
            drawMarkers(canvas, paint, stepWidth, w, h);
        }
        drawSecondCurve(canvas, paint, stepWidth, h);
    }

    private void drawLabels(Canvas canvas, Paint paint, int w) {
        if (xLabels.isEmpty()) {
            return;
        }
        // TEMP_RECT is measured once from the first label, and that width is used to place every
        // label below.
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        paint.setColor(TrendStyle.getBaseTextColor(context));
        String firstText = xLabels.get(0);
        paint.getTextBounds(firstText, 0, firstText.length(), MarketConstants.TEMP_RECT);
        // The baseline is centered vertically in outerRect, expressed relative to chartRect.top.
        float offsetY = outerRect.top - chartRect.top;
        float labelY = offsetY + (outerRect.height() + MarketConstants.TEMP_RECT.height()) / 2;
        if (groupCount > 1) {
            // Each date label is centered in its own column, one column per group.
            float offsetX = w / (float) groupCount;
            float startX = 0;
            float labelOffsetX = (offsetX - MarketConstants.TEMP_RECT.width()) / 2;
            for (String label : xLabels) {
                canvas.drawText(label, startX + labelOffsetX, labelY, paint);
                startX += offsetX;
            }
        } else {
            String lastText = xLabels.get(xLabels.size() - 1);
            canvas.drawText(firstText, 0, labelY, paint);
            canvas.drawText(lastText, w - MarketConstants.TEMP_RECT.width() - 2, labelY, paint);
        }
        // Bottom border of outerRect, drawn in the same shifted coordinates as the labels.
        paint.setColor(context.getResources().getColor(R.color.up_market_stock_trend_border_color));
        paint.setStrokeWidth(1);
        canvas.drawLine(outerRect.left, outerRect.bottom - chartRect.top, outerRect.right, outerRect.bottom - chartRect.top, paint);
    }

    private void drawInfoText(Canvas canvas, Paint paint, int index) {
        Point point = getItemAtPosition(elements, index);
        // With the EMA layer there are three texts: price, the ma60 value, and the ma30 value
        // whose title depends on whether ma30 is above ma60. Otherwise there is the price alone,
        // plus the average price when hasFlag2 holds. The colors array below follows the same
        // three cases, index for index.
        String[] texts = !hasFlag4() ? hasFlag2() ? new String[]{context.getString(R.string.up_market_stock_now_price_title, point == null ? "--" : FormatUtil.formatNumber(point.price, callback.getMaxVisible())), context.getString(R.string.up_market_stock_avg_price_title, point == null ? "--" : FormatUtil.formatNumber(point.avgPrice, callback.getMaxVisible()))} : new String[]{context.getString(R.string.up_market_stock_now_price_title, point == null ? "--" : FormatUtil.formatNumber(point.price, callback.getMaxVisible()))} : new String[]{context.getString(R.string.up_market_stock_now_price_title, point == null ? "--" : FormatUtil.formatNumber(point.price, callback.getMaxVisible())), context.getString(R.string.up_market_stock_qk_title, point == null ? "--" : FormatUtil.formatNumber(point.ma60, callback.getMaxVisible())), context.getString(point != null && point.ma30 > point.ma60 ? R.string.up_market_stock_duo_title : R.string.up_market_stock_kong_title, point == null ? "--" : FormatUtil.formatNumber(point.ma30, callback.getMaxVisible()))};
        int[] colors = !hasFlag4() ? hasFlag2() ? new int[]{TrendStyle.getNowPriceLineColor(context), TrendStyle.getAvgPriceLineColor(context)} : new int[]{TrendStyle.getNowPriceLineColor(context)} : new int[]{TrendStyle.getNowPriceLineColor(context), TrendStyle.getQkLineColor(context), point != null && point.ma30 > point.ma60 ? TrendStyle.getDuoLineColor(context) : TrendStyle.getKongLineColor(context)};
        super.drawTexts(canvas, paint, texts, colors);
    }

    /**
     * Multi-day charts get a line at each group boundary except the left edge. Single-day charts
     * get a line at each boundary between dataArray rows, placed by adding each row's length times
     * the unit width. With two rows, only the line at (end0 - start0) * unit is drawn.
     */
    private void drawVerticalGrid(Canvas canvas, Paint paint, int w, int h) {
        if (dataArray == null) {
            return;
        }
        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1);
        float startX = 0;
        if (groupCount > 1) {
            float offsetX = w / (float) groupCount;
            for (int i = 0; i < groupCount; i++) {
                if (i > 0) {
                    canvas.drawLine(startX, 0, startX, h, paint);
                }
                startX += offsetX;
            }
        } else {
            float scaleX = getUnitWidth(w);
            int count = dataArray.length + 1;
            for (int i = 0; i < count; i++) {
                if (i > 0 && i < count - 1) {
                    canvas.drawLine(startX, 0, startX, h, paint);
                }
                if (i < dataArray.length) {
                    startX += (dataArray[i][1] - dataArray[i][0]) * scaleX;
                }
            }
        }
    }

    private void drawHorizontalGrid(Canvas canvas, Paint paint, int w, int h) {
        float offsetY = h / 2f;
        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1);
        // Only i=1 passes the test, so a single line is drawn at h/2.
        for (int i = 0; i < 3; i++) {
            float startY = offsetY * i;
            if (i > 0 && i < 2) {
                canvas.drawLine(0, startY, w, startY, paint);
            }
        }
    }

    /**
     * Top corners show maxValue and maxChangeRatio, bottom corners show minValue and
     * minChangeRatio. Both ratio texts are right-aligned using the width measured from the high
     * ratio text. h / 2f * 2f is just h.
     */
    private void drawCornerText(Canvas canvas, Paint paint, int w, int h) {
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        String highChangeText = FormatUtil.formatNumber(maxChangeRatio, true);
        String lowChangeText = FormatUtil.formatNumber(minChangeRatio, true);
        paint.getTextBounds(highChangeText, 0, highChangeText.length(), MarketConstants.TEMP_RECT);
        int margin = TrendStyle.getBaseTextMargin(context);
        paint.setColor(ColorUtils.getHighColor(context));
        String highText = FormatUtil.formatNumber(maxValue, callback.getMaxVisible());
        canvas.drawText(highText, margin, margin + MarketConstants.TEMP_RECT.height(), paint);
        canvas.drawText(highChangeText, w - MarketConstants.TEMP_RECT.width() - margin, margin + MarketConstants.TEMP_RECT.height(), paint);
        paint.setColor(ColorUtils.getLowColor(context));
        String lowText = FormatUtil.formatNumber(minValue, callback.getMaxVisible());
        canvas.drawText(lowText, margin, h / 2f * 2f - margin, paint);
        canvas.drawText(lowChangeText, w - MarketConstants.TEMP_RECT.width() - margin, h / 2f * 2f - margin, paint);

        if (showHint) {
            paint.setColor(Color.parseColor("#99666666"));
            paint.getTextBounds(viewLargeHint, 0, viewLargeHint.length(), hintBounds);
            // The hint is centered horizontally on the bottom baseline, and hintBounds is updated
            // as it is measured.
            canvas.drawText(viewLargeHint, w / 2 - hintBounds.width() / 2, h / 2f * 2f - margin, paint);
        }
    }

    /**
     * y is (maxValue - value) * getValueRatio(h), and x advances by eachWidth for every point. A
     * zero avgPrice is skipped without clearing lastValid, so the line bridges it within a day. A
     * new segment does clear lastValid.
     */
    private void drawAvgLine(Canvas canvas, Paint paint, float eachWidth, int h) {
        double scaleY = getValueRatio(h);
        PointF lastPoint = new PointF();
        paint.setColor(TrendStyle.getAvgPriceLineColor(context));
        paint.setStrokeWidth(3.0F);
        float offsetX = 0;
        boolean lastValid = false;
        int count = elements.size();
        for (int i = 0; i < count; i++) {
            Point point = elements.get(i);
            if (point.newSegment) {
                lastValid = false;
            }
            if (point.avgPrice != 0) {
                float offsetY = (float) ((maxValue - point.avgPrice) * scaleY);
                if (lastValid) {
                    canvas.drawLine(lastPoint.x, lastPoint.y, offsetX, offsetY, paint);
                }
                lastPoint.set(offsetX, offsetY);
                lastValid = true;
            }
            offsetX += eachWidth;
        }
    }

    private void drawAreaFill(Canvas canvas, Paint paint, float eachWidth, int h) {
        double scaleY = getValueRatio(h);
        Path path = new Path();
        PointF lastPoint = new PointF();
        paint.setColor(TrendStyle.getNowPriceLineColor(context));
        paint.setStrokeWidth(2.0F);
        // prices is refilled with each point's x. A point flagged newSegment gets no line from the
        // previous point, so days are not joined.
        prices.clear();
        float offsetX = 0;
        float firstY = Float.MAX_VALUE;
        int count = elements.size();
        for (int i = 0; i < count; i++) {
            Point point = elements.get(i);
            float offsetY = (float) ((maxValue - point.price) * scaleY);
            // The smallest y is the highest price on screen. The gradient starts there.
            firstY = Math.min(firstY, offsetY);
            if (!point.newSegment) {
                canvas.drawLine(lastPoint.x, lastPoint.y, offsetX, offsetY, paint);
            }
            lastPoint.set(offsetX, offsetY);
            prices.add(offsetX);
            if (i == 0) {
                // The fill path starts at the bottom under the first point, runs along every
                // price, and drops to the bottom under the last point, so it spans all days
                // without breaks.
                path.moveTo(offsetX, h);
            }
            path.lineTo(offsetX, offsetY);
            if (i == count - 1) {
                path.lineTo(offsetX, h);
            }
            offsetX += eachWidth;
        }
        path.close();
        // The gradient fill is only drawn on KITKAT and newer. The shader is cleared afterwards
        // because paint is shared with the later layers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            paint.setShader(new LinearGradient(0, firstY, 0, h, TrendStyle.getNowPriceShaderStartColor(context), TrendStyle.getNowPriceShaderEndColor(context), Shader.TileMode.MIRROR));
            canvas.drawPath(path, paint);
            paint.setShader(null);
        }
    }

    private void drawMaLines(Canvas canvas, Paint paint, float eachWidth, int h) {
        double scaleY = getValueRatio(h);
        PointF lastPoint60 = new PointF();
        PointF lastPoint30 = new PointF();
        paint.setStrokeWidth(3.0F);
        float offsetX = 0;
        int count = elements.size();
        for (int i = 0; i < count; i++) {
            Point point = elements.get(i);
            float offsetY60 = (float) ((maxValue - point.ma60) * scaleY);
            float offsetY30 = (float) ((maxValue - point.ma30) * scaleY);
            if (!point.newSegment) {
                // The ma30 segment is colored by comparing ma30 with ma60 at the current point.
                // The ma60 segment always uses the same color.
                if (point.ma30 > point.ma60) {
                    paint.setColor(TrendStyle.getDuoLineColor(context));
                } else {
                    paint.setColor(TrendStyle.getKongLineColor(context));
                }
                canvas.drawLine(lastPoint30.x, lastPoint30.y, offsetX, offsetY30, paint);
                paint.setColor(TrendStyle.getQkLineColor(context));
                canvas.drawLine(lastPoint60.x, lastPoint60.y, offsetX, offsetY60, paint);
            }
            lastPoint60.set(offsetX, offsetY60);
            lastPoint30.set(offsetX, offsetY30);
            offsetX += eachWidth;
        }
    }

    private void drawSecondCurve(Canvas canvas, Paint paint, float eachWidth, int h) {
        // Uses its own scale. When secondMin equals secondMax the scale is 0 and every point lands
        // on y=0.
        double scaleY = secondMax - secondMin == 0 ? 0 : h / (secondMax - secondMin);
        PointF lastPoint = new PointF();
        paint.setColor(TrendStyle.getMaskLineColor(context));
        paint.setStrokeWidth(3.0F);
        float offsetX = 0;
        boolean lastValid = false;
        int count = secondPoints.size();
        for (int i = 0; i < count; i++) {
            Point point = secondPoints.get(i);
            if (point.newSegment) {
                lastValid = false;
            }
            // Zero prices are skipped without breaking the line, in the same way as drawAvgLine.
            if (point.price != 0) {
                float offsetY = (float) ((secondMax - point.price) * scaleY);
                if (lastValid) {
                    canvas.drawLine(lastPoint.x, lastPoint.y, offsetX, offsetY, paint);
                }
                lastPoint.set(offsetX, offsetY);
                lastValid = true;
            }
            offsetX += eachWidth;
        }
    }

    private void drawMarkers(Canvas canvas, Paint paint, float eachWidth, int w, int h) {
        if (stockInfos.size() == 0) {
            return;
        }
        final int buyColor = Color.parseColor("#FA7A0A");
        final int sellColor = Color.parseColor("#25A5F4");
        double scaleY = getValueRatio(h);
        paint.setStrokeWidth(3.0F);
        int count = elements.size();
        for (int i = 0; i < count; i++) {
            Point point = elements.get(i);
            // Points are matched to stored items by minute. Points without an item or without an
            // altStarSignal get no marker.
            IndexItem item = stockInfos.get(point.minute);
            if (item == null || item.altStarSignal == null) {
                continue;
            }
            // The marker is anchored at the ma60 height, not at the price.
            float offsetY = (float) ((maxValue - point.ma60) * scaleY);
            float offsetX = i * eachWidth - 1.5f;
            Bitmap bitmap = null;
            // buy is checked first, so a signal with both buy and sell draws as a buy.
            if (item.altStarSignal.buy) {
                paint.setColor(buyColor);
                if (buyBitmap == null) {
                    buyBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.up_market_stock_qkjcy_buy);
                }
                bitmap = buyBitmap;
            } else if (item.altStarSignal.sell) {
                paint.setColor(sellColor);
                if (sellBitmap == null) {
                    sellBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.up_market_stock_qkjcy_sell);
                }
                bitmap = sellBitmap;
            }
            if (bitmap != null) {
                // 标记图画在价格点的下方还是上方
                boolean markerTop;
                // When there is too little room below the point, the bitmap goes above it. When
                // there is too little room above, it goes below. Otherwise buy signals go below
                // and sell signals go above. With h=300, bitmap height 40 and offsetY 280, there
                // are 20 pixels below against 63 needed, so the center is 280-23-20=237.
                if (h - offsetY < markerOffset + bitmap.getHeight()) {
                    markerTop = false;
                } else if (offsetY < markerOffset + bitmap.getHeight()) {
                    markerTop = true;
                } else {
                    markerTop = !item.altStarSignal.sell;
                }
                // 标记图左上角的坐标
                float bitmapOffsetX = offsetX - bitmap.getWidth() / 2;
                float bitmapCenterY;
                // The bitmap is clamped to stay within [0, w]. endX follows the clamped center, so
                // the connector slants near the edges.
                if (bitmapOffsetX < 0) {
                    bitmapOffsetX = 0;
                } else if (bitmapOffsetX + bitmap.getWidth() > w) {
                    bitmapOffsetX = w - bitmap.getWidth();
                }
                // 终点的x坐标
                float endX = bitmapOffsetX + bitmap.getWidth() / 2;
                // 标记图中心的Y坐标
                if (markerTop) {
                    bitmapCenterY = offsetY + markerOffset + bitmap.getHeight() / 2;
                } else {
                    bitmapCenterY = offsetY - markerOffset - bitmap.getHeight() / 2;
                }
                canvas.drawBitmap(bitmap, bitmapOffsetX, bitmapCenterY - bitmap.getHeight() / 2, paint);
                markerPath.reset();
                if (markerTop) {
                    markerPath.moveTo(offsetX, offsetY);
                    markerPath.lineTo(endX, offsetY + markerOffset);

                } else {
                    markerPath.moveTo(offsetX, offsetY);
                    markerPath.lineTo(endX, offsetY - markerOffset);
                }
                // The stroke style and dash effect apply only to the connector. Both are reset
                // right after, because paint is reused by the other layers.
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashEffect);
                canvas.drawPath(markerPath, paint);
                paint.setPathEffect(null);
                paint.setStyle(Paint.Style.FILL);
                String text = String.valueOf(item.altStarSignal.star);
                paint.setTextSize(TrendStyle.getStarTextSize(context));
                paint.getTextBounds(text, 0, text.length(), MarketConstants.TEMP_RECT);
                paint.setColor(Color.WHITE);
                // The star count is drawn in white, centered on the bitmap, one pixel lower.
                canvas.drawText(text, endX - MarketConstants.TEMP_RECT.width() / 2, bitmapCenterY + MarketConstants.TEMP_RECT.height() / 2 + 1.0F, paint);
            }
        }
    }

    /**
     * One chart sample. dayIndex comes from the series date, and ma30 and ma60 stay 0 unless the
     * EMA layer computed them.
     */
    final class Point {
        boolean newSegment;
        int dayIndex;
        short minute;
        long volume;
        double avgPrice;
        double price;
        double prevClose;
        double ma60;
        double ma30;
    }

    public void setShowPriceLabels(boolean showPriceLabels) {
        // Only stores the flag. drawLayers reads it on the next draw.
        this.showPriceLabels = showPriceLabels;
    }

    public void setShowAxisLabels(boolean showAxisLabels) {
        this.showAxisLabels = showAxisLabels;
    }

    public void setShowHint(boolean showHint) {
        // Only stores the flag. drawCornerText reads it on the next draw to decide whether to draw
        // the hint.
        this.showHint = showHint;
    }
}
