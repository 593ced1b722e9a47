/*
 * Draws one candlestick per bar from left to right inclusive, then overlays a marker and price
 * label for the selected bar. When the bar at the series' first index differs, it adds a second
 * marker for that bar's high. Each candle's color and fill style come from its close versus open,
 * and ties are settled against the previous close. While drawing, the loop snaps a touch to the
 * candle under it and writes that index back into the series. It also fills markerCoords with the
 * pixel positions the overlay pass reads afterwards. applyConfig must run before drawChart, since
 * it supplies the renderer, paints and bounds.
 */
package com.syrivo.stockchart.drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.syrivo.stockchart.util.DensityUtils;
import com.syrivo.stockchart.data.CandleData;
import com.syrivo.stockchart.data.CandleSeries;
import com.syrivo.stockchart.data.ChartStyle;
import com.syrivo.stockchart.render.ChartRenderer;

import java.text.DecimalFormat;

/**
 * A very basic candlestick chart renderer.
 */
public class SimpleCandleDrawing implements ChartElement {

    @SuppressWarnings("unused")
    private static final String TAG = "SimpleCandleDrawing";
    @SuppressWarnings("unused")
    private static final boolean DEBUG = false;

    /**
     * The base paint.
     */
    private Paint candlePaint;
    private Paint markerFillPaint;
    private Paint textPaint;
    private Paint crosshairPaint;
    private Paint labelPaint;


    /**
     * Filled once from labelPaint when that paint is created, and used for every label's height
     * and text baseline.
     */
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    /**
     * Two fixed decimals, so 12.5 prints as 12.50.
     */
    private final DecimalFormat priceFormat = new DecimalFormat("0.00");

    private final RectF contentBounds = new RectF();

    private ChartRenderer chart;

    /**
     * The x-offset between the left edge of a bar and the left edge of the body.
     */
    private float barPadding = 0.1f;

    /**
     * Cache of screen coordinates for storing candlestick line points.
     */
    private float[] candleCoords = new float[8];

    /**
     * Cache of screen coordinates for storing candlestick body points.
     */
    private float[] bodyCoords = new float[4];

    /**
     * Cache of screen coordinates for the selected point and the highest point.
     */
    private float[] markerCoords = new float[4];

    /**
     * Scratch buffer for HSV transformations.
     */
    private float[] hsvBuffer = new float[3];


    /**
     * The bounds for label
     */
    private RectF labelBounds = new RectF();

    private Path trianglePath = new Path();


    private float labelX;


    @Override
    public void applyConfig(RectF bounds, ChartRenderer chart) {

        this.chart = chart;

        ChartStyle style = chart.getStyle();

        // Created once, and its stroke width is read from the style only then, so later style
        // changes leave the wick width as it was.
        if (candlePaint == null) {
            // 初始化蜡烛线画笔
            candlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // 设置填充
            candlePaint.setStyle(Paint.Style.FILL);
            // 设置轮廓线宽度
            // 每个点的宽度
            candlePaint.setStrokeWidth(style.getPointRadius());
        }


        // Text size and color are applied again on every call. The marker, crosshair and label
        // paints keep the style values from when they were first created.
        if (textPaint == null) {
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }

        textPaint.setTextSize(style.getTooltipTextSize());
        textPaint.setColor(style.getTooltipTextColor());


        if (markerFillPaint == null) {
            markerFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            markerFillPaint.setStyle(Paint.Style.FILL);
            markerFillPaint.setStrokeWidth(10);
            markerFillPaint.setColor(style.getLongTermMaColor());
        }

        if (crosshairPaint == null) {
            crosshairPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            crosshairPaint.setStyle(Paint.Style.STROKE);
            crosshairPaint.setStrokeWidth(3);
            crosshairPaint.setTextSize(style.getMaTextSize());
            crosshairPaint.setColor(style.getMidTermMaColor());
            crosshairPaint.setTextAlign(Paint.Align.CENTER);
        }

        if (labelPaint == null) {
            labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            labelPaint.setTextSize(style.getMaTextSize());
            labelPaint.setStrokeWidth(3.5f);
            labelPaint.setStyle(Paint.Style.FILL);
            // The metrics follow the label text size set just above and are not refreshed
            // afterwards.
            labelPaint.getFontMetrics(fontMetrics);

        }


        contentBounds.set(bounds);


        labelX = contentBounds.right - 150;

    }

    /**
     * Nothing is prepared ahead; drawChart builds each candle's coordinates as it draws.
     */
    @Override
    public void updateBuffers(int left, int right, int selectedIndex) {

    }

    @Override
    public void drawChart(Canvas canvas, int left, int right, float top, float bottom) {


        CandleSeries series = chart.getEntrySet();
        ChartStyle style = chart.getStyle();

        canvas.save();
        canvas.clipRect(contentBounds);

        // 将所有坐标点转换为屏幕坐标点
        for (int i = left; i <= right; i++) {
            // Indexes run up to and including right, so right must be a valid entry index.
            CandleData cur = series.getEntries().get(i);

            // 收盘价大于开盘价
            if (cur.getClose() > cur.getOpen()) {

                candlePaint.setColor(style.getTooltipBackgroundColor());
            }
            // 收盘价等于开盘价，与前一日的收盘价比较
            else if (cur.getClose() == cur.getOpen()) {
                // A flat candle takes its color from the gap to the previous close. A higher open
                // takes the same color as a close above open, an equal open takes the down color,
                // and a lower open takes the up color. The first bar of the series compares with
                // the series' previous close instead.
                if (i > 0) {
                    // 开盘价大于前一日的收盘价
                    if (cur.getOpen() > series.getEntries().get(i - 1).getClose()) {

                        candlePaint.setColor(style.getTooltipBackgroundColor());
                    }
                    // 开盘价等于前一日的收盘价
                    else if (cur.getOpen() == series.getEntries().get(i - 1).getClose()) {

                        candlePaint.setColor(style.getDownColor());
                    }
                    // 开盘价小于前一日的收盘价
                    else {
                        candlePaint.setColor(style.getUpColor());
                    }
                }

                // 第一根K线，与昨收价比较
                else {
                    // 开盘价大于昨收价
                    if (cur.getOpen() > series.getPreviousClose()) {

                        candlePaint.setColor(style.getTooltipBackgroundColor());
                    }
                    // 开盘价等于昨收价
                    else if (cur.getOpen() == series.getPreviousClose()) {

                        candlePaint.setColor(style.getDownColor());
                    }
                    // 开盘价小于昨收价
                    else {
                        candlePaint.setColor(style.getUpColor());
                    }
                }


            }
            // 收盘价小于开盘价
            else {
                candlePaint.setColor(style.getUpColor());
            }

            // 根据颜色选择填充样式
            if (candlePaint.getColor() == style.getTooltipBackgroundColor()) {

                // 判断候选fill是否为空心
                if (style.getFillStyle() == Paint.Style.STROKE) {

                    candlePaint.setStyle(Paint.Style.STROKE);
                } else {

                    candlePaint.setStyle(Paint.Style.FILL);
                }
            } else {

                if (style.getStrokeStyle() == Paint.Style.STROKE) {
                    candlePaint.setStyle(Paint.Style.STROKE);
                } else {
                    candlePaint.setStyle(Paint.Style.FILL);
                }

            }


            // x坐标
            candleCoords[0] = i + 0.5f;
            candleCoords[2] = i + 0.5f;
            candleCoords[4] = i + 0.5f;
            candleCoords[6] = i + 0.5f;

            // Y values run high, upper body edge, lower body edge, low, where the upper edge is
            // the larger of open and close. For open 10, close 12, high 13 and low 9, the wicks
            // run from 13 to 12 and from 10 to 9.
            if (cur.getOpen() > cur.getClose()) {
                // 最高价
                candleCoords[1] = cur.getHigh();
                candleCoords[3] = cur.getOpen();
                candleCoords[5] = cur.getClose();
                candleCoords[7] = cur.getLow();


            } else {
                // 最高价
                candleCoords[1] = cur.getHigh();
                candleCoords[3] = cur.getClose();
                candleCoords[5] = cur.getOpen();
                // 最低价
                candleCoords[7] = cur.getLow();

            }


        /*
         * Compute screen coordinates for this point, all at once so we only
         * apply the canvas transformation once.
         */
            chart.mapToPixels(candleCoords);
            canvas.drawLines(candleCoords, candlePaint);

            // Only the mapped y of the selected price is kept, and x is replaced by the candle's
            // pixel center. Mapping also rewrites markerCoords[2] and [3]. The peak pair is set at
            // or after this bar in the ascending loop whenever the overlay is shown, because the
            // overlay requires the first index to be at or after the selected one.
            if (i == series.getSelectedIndex()) {
                markerCoords[1] = series.getSelectedPrice();
                chart.mapToPixels(markerCoords);
                markerCoords[0] = candleCoords[0];
                markerCoords[1] = markerCoords[1];
            }

            // Peak marker: the pixel center x and the mapped high taken from the wick array.
            if (i == series.getFirstIndex()) {
                // 获取最高Y坐标
                markerCoords[2] = candleCoords[0];
                markerCoords[3] = candleCoords[1];
            }


            bodyCoords[0] = i + barPadding;
            bodyCoords[2] = (i + 1) - barPadding;

            if (cur.getOpen() > cur.getClose()) {
                bodyCoords[1] = cur.getOpen();
                bodyCoords[3] = cur.getClose();

            } else {
                bodyCoords[1] = cur.getClose();
                bodyCoords[3] = cur.getOpen();

            }

            chart.mapToPixels(bodyCoords);

            // 如果实体区小于1个像素点的大小,将其底部下移2个像素
            if (Math.abs(bodyCoords[1] - bodyCoords[3]) < 1) {
                canvas.drawRect(bodyCoords[0], bodyCoords[1], bodyCoords[2], bodyCoords[3] + 2, candlePaint);
            } else {
                canvas.drawRect(bodyCoords[0], bodyCoords[1], bodyCoords[2], bodyCoords[3], candlePaint);
            }


            /*
             * Update the current selection point continuously, so that when we
             * stop scrolling it'll be in the right place.
             */

            chart.getEntrySet().setSelectedX(candleCoords[0]);


            /* Check if the selection indicator is touched */
            if (chart.hasTouch()) {
                // The selected x is overwritten on every pass, so after the loop it holds the
                // center of bar right. A touch whose x lies within this body's horizontal span
                // selects this bar. Its x is snapped to the bar center by writing into the
                // returned array.
                float[] xy2 = chart.getTouchPoint();
                /* Update the selected point so that it sticks on the grid. */

                if (bodyCoords[0] <= xy2[0] && xy2[0] <= bodyCoords[2]) {

                    xy2[0] = candleCoords[0];
                    series.setSelectedIndex(i);

                }

            }


        }

        // The candle clip is closed and a new save and clip to the same bounds wraps the overlay.
        canvas.restore();

        // 标注信息
        canvas.save();
        canvas.clipRect(contentBounds);


        // The overlay needs a positive selected price, and both the selected bar and the
        // first-index bar must lie in left..right, with the first index at or after the selected
        // one. This ensures markerCoords was filled during this frame.
        if (series.getSelectedPrice() > 0 && series.getSelectedIndex() >= 0 && series.getFirstIndex() >= series.getSelectedIndex()
                && series.getSelectedIndex() >= left && series.getFirstIndex() <= right) {

            int fromDip = 15;
            int toDip = 25;

            // The circle offset of 15 dp and the arrow length of 25 dp are converted to pixels for
            // this screen.
            int radius = DensityUtils.dipToPx(chart.getContext(), fromDip);
            int arrowWeight = DensityUtils.dipToPx(chart.getContext(), toDip);


            float width = Math.abs(markerCoords[0] - markerCoords[2]);
            float height = Math.abs(markerCoords[1] - markerCoords[3]);

            // Straight-line pixel distance between the selected and peak markers. If the two
            // points coincide it is zero, and sin and cos below become NaN.
            float distance = (float) Math.sqrt(Math.pow(width, 2) + Math.pow(height, 2));


            float[] line1 = new float[4];

            float[] line2 = new float[6];

            double degree = 180 / 4f;
            double radian = Math.toRadians(degree);

            // sin of 45 degrees times the 10 dp difference, about 7.07 dp in pixels.
            float delta = (float) Math.sin(radian) * (arrowWeight - radius);


            // Sine and cosine of the line between the markers, taken from absolute offsets so both
            // are non-negative; the branches below apply the signs.
            float sin = height / distance;
            float cos = width / distance;

            double degree2 = Math.toDegrees(Math.asin(sin));


            // 起点x,y坐标
            // 终点x坐标
            if (markerCoords[0] > markerCoords[2]) {
                // line1 starts radius away from the selected point and ends arrowWeight short of
                // the peak, along the line between them. Each branch picks signs so that both ends
                // move toward the other point.
                line1[0] = markerCoords[0] - cos * radius;
                line1[2] = markerCoords[2] + cos * arrowWeight;

                // 上移，选中坐标的yIdx > 峰顶坐标的yIdx
                if (markerCoords[1] > markerCoords[3]) {
                    // 起点y坐标
                    line1[1] = markerCoords[1] - sin * radius;
                    // 终点y坐标
                    line1[3] = markerCoords[3] + sin * arrowWeight;


                } else {
                    // 起点y坐标
                    line1[1] = markerCoords[1] + sin * radius;
                    // 终点y坐标
                    line1[3] = markerCoords[3] - sin * arrowWeight;

                }
            } else {
                line1[0] = markerCoords[0] + cos * radius;
                line1[2] = markerCoords[2] - cos * arrowWeight;

                // 上移，选中坐标的yIdx > 峰顶坐标的yIdx
                if (markerCoords[1] > markerCoords[3]) {
                    // 起点y坐标
                    line1[1] = markerCoords[1] - sin * radius;
                    // 终点y坐标
                    line1[3] = markerCoords[3] + sin * arrowWeight;

                    // line2 holds three arrowhead points offset by delta around the end of line1.
                    // It is filled only when the selected x is at or left of the peak x.
                    line2[0] = line1[2] - delta;
                    line2[1] = line1[3] - delta;


                } else {
                    // 起点y坐标
                    line1[1] = markerCoords[1] + sin * radius;
                    // 终点y坐标
                    line1[3] = markerCoords[3] - sin * arrowWeight;

                    line2[0] = line1[2] + delta;
                    line2[1] = line1[3] + delta;

                }

                line2[2] = line1[2] - delta;
                line2[3] = line1[3] + delta;

                line2[4] = line1[2] + delta;
                line2[5] = line1[3] - delta;

            }


            // 绘制选点标记

            Color.colorToHSV(style.getShortTermMaColor(), hsvBuffer);
            // Alpha 77 of 255 keeps the hue but makes a translucent halo. The 10 dp halo, 6 dp
            // white ring and 5 dp solid dot are drawn in that order, so each covers the center of
            // the one before.
            labelPaint.setColor(Color.HSVToColor(77, hsvBuffer));
            canvas.drawCircle(markerCoords[0], markerCoords[1], DensityUtils.dipToPx(chart.getContext(), 10), labelPaint);

            labelPaint.setColor(Color.WHITE);
            canvas.drawCircle(markerCoords[0], markerCoords[1], DensityUtils.dipToPx(chart.getContext(), 6), labelPaint);

            labelPaint.setColor(style.getShortTermMaColor());
            canvas.drawCircle(markerCoords[0], markerCoords[1], DensityUtils.dipToPx(chart.getContext(), 5), labelPaint);

            // 绘制Label
            String legend14 = "入选价：";
            String label = legend14 + priceFormat.format(series.getSelectedPrice());
            // Gap in pixels between marker and label, also added to the label height.
            int interval = DensityUtils.dipToPx(chart.getContext(), 20);

            float measureText = labelPaint.measureText(label);

            // For text 100 px wide and an interval of 20 px, labelWeight is 120. A box placed left
            // of the marker then runs from x - 120 to x - 20, exactly the text width.
            float labelWeight = measureText + interval;
            // 如果有足够的区域来绘制label

            if (Math.abs(markerCoords[0] - markerCoords[2]) > (labelWeight + interval)) {
                // 在selectX左边区域，以selectX为基础向左绘制
                if ((markerCoords[0] - contentBounds.left) > labelWeight) {
                    labelBounds.left = markerCoords[0] - labelWeight;
                    labelBounds.right = markerCoords[0] - interval;

                    // Box height is the font's top-to-bottom extent. Placed above, the box ends
                    // interval pixels over the marker.
                    float labelHeight = (fontMetrics.bottom - fontMetrics.top) + interval;
                    // 说明上面有足够大小的区域
                    if ((markerCoords[1] - contentBounds.top) > labelHeight) {
                        labelBounds.top = markerCoords[1] - labelHeight;
                        labelBounds.bottom = markerCoords[1] - interval;

                    } else {
                        // There is not enough room above, so the box is pinned 5 pixels under the
                        // content top.
                        labelBounds.top = contentBounds.top + 5;
                        labelBounds.bottom = labelBounds.top + (fontMetrics.bottom - fontMetrics.top);
                    }

                } else {
                    // 左边区域不足，靠左边界绘制
                    labelBounds.left = contentBounds.left + 5;
                    // Pinned 5 pixels from the left edge, with width equal to the text width.
                    labelBounds.right = labelBounds.left + labelPaint.measureText(label);


                    float labelHeight = (fontMetrics.bottom - fontMetrics.top) + interval;
                    // 说明上面有足够大小的区域
                    if ((markerCoords[1] - contentBounds.top) > labelHeight) {
                        labelBounds.top = markerCoords[1] - labelHeight;
                        labelBounds.bottom = markerCoords[1] - interval;

                    } else {
                        labelBounds.top = contentBounds.top + 5;
                        labelBounds.bottom = labelBounds.top + (fontMetrics.bottom - fontMetrics.top);
                    }
                }
            } else {
                // xIdx左边区域大于labelWeight，在xIdx区域左边绘制
                if ((markerCoords[0] - contentBounds.left) > labelWeight) {
                    labelBounds.left = markerCoords[0] - labelWeight;
                    labelBounds.right = markerCoords[0] - interval;

                    float labelHeight = (fontMetrics.bottom - fontMetrics.top) + interval;
                    // 说明下面有足够大小的区域
                    if ((contentBounds.bottom - markerCoords[1]) > labelHeight) {
                        labelBounds.top = markerCoords[1] + interval;
                        labelBounds.bottom = markerCoords[1] + labelHeight;

                    } else {
                        // There is not enough room below, so the box is pinned 5 pixels above the
                        // content bottom.
                        labelBounds.bottom = contentBounds.bottom - 5;
                        labelBounds.top = labelBounds.bottom - (fontMetrics.bottom - fontMetrics.top);
                    }

                } else {
                    // 左边区域不足，靠左边界绘制
                    labelBounds.left = contentBounds.left + 5;
                    labelBounds.right = labelBounds.left + labelPaint.measureText(label);


                    float labelHeight = (fontMetrics.bottom - fontMetrics.top) + interval;
                    // 说明下面有足够大小的区域
                    if ((contentBounds.bottom - markerCoords[1]) > labelHeight) {
                        labelBounds.top = markerCoords[1] + interval;
                        labelBounds.bottom = markerCoords[1] + labelHeight;


                    } else {
                        labelBounds.bottom = contentBounds.bottom - 5;
                        labelBounds.top = labelBounds.bottom - (fontMetrics.bottom - fontMetrics.top);
                    }
                }
            }


            labelPaint.setColor(style.getShortTermMaColor());
            canvas.drawRect(labelBounds, labelPaint);

            labelPaint.setColor(Color.WHITE);

            float textWeight = labelPaint.measureText(label);
            float diffWeight = labelBounds.width() - textWeight;

            // Text is centered across by splitting the spare width. It is centered vertically by
            // moving the baseline by half of ascent plus descent, since ascent is negative.
            canvas.drawText(label, labelBounds.left + (diffWeight / 2), labelBounds.top + (labelBounds.height() - (fontMetrics.ascent + fontMetrics.descent)) / 2, labelPaint);

            labelPaint.setColor(style.getShortTermMaColor());

            // 画label和选点之间的线

            if (markerCoords[0] > (labelBounds.left + (labelBounds.width() / 2))
                    && markerCoords[1] <= (labelBounds.bottom - labelBounds.height() / 2)) {
                // The connector starts 4 pixels inside the label corner nearest the marker, chosen
                // by comparing the marker with the label's center. Right and above gives
                // top-right, left and above gives top-left, left and below gives bottom-left, and
                // anything else gives bottom-right.
                canvas.drawLine(
                        labelBounds.right - 4,
                        labelBounds.top + 4,
                        markerCoords[0],
                        markerCoords[1],
                        labelPaint);
            } else if (markerCoords[0] <= (labelBounds.left + (labelBounds.width() / 2))
                    && markerCoords[1] < (labelBounds.bottom - labelBounds.height() / 2)) {
                canvas.drawLine(
                        labelBounds.left + 4,
                        labelBounds.top + 4,
                        markerCoords[0],
                        markerCoords[1],
                        labelPaint);
            } else if (markerCoords[0] < (labelBounds.left + (labelBounds.width() / 2))
                    && markerCoords[1] >= (labelBounds.bottom - labelBounds.height() / 2)) {
                canvas.drawLine(
                        labelBounds.left + 4,
                        labelBounds.bottom - 4,
                        markerCoords[0],
                        markerCoords[1],
                        labelPaint);
            } else {
                canvas.drawLine(
                        labelBounds.right - 4,
                        labelBounds.bottom - 4,
                        markerCoords[0],
                        markerCoords[1],
                        labelPaint);
            }


            // 绘制峰值点
            if (series.getSelectedIndex() != series.getFirstIndex()) {
                // Skipped when the selected bar is also the first-index bar, since
                // markerCoords[2..3] would then mark the same candle.
                Color.colorToHSV(style.getMidTermMaColor(), hsvBuffer);
                labelPaint.setColor(Color.HSVToColor(77, hsvBuffer));
                canvas.drawCircle(markerCoords[2], markerCoords[3], DensityUtils.dipToPx(chart.getContext(), 10), labelPaint);
                labelPaint.setColor(Color.WHITE);
                canvas.drawCircle(markerCoords[2], markerCoords[3], DensityUtils.dipToPx(chart.getContext(), 6), labelPaint);

                labelPaint.setColor(style.getMidTermMaColor());
                canvas.drawCircle(markerCoords[2], markerCoords[3], DensityUtils.dipToPx(chart.getContext(), 5), labelPaint);

                String legend = "最高价：";


                // The text shows the high of candle getFirstIndex() with two decimals.
                label = legend + priceFormat.format(series.getEntries().get(series.getFirstIndex()).getHigh());
                // This label has no fallback pinned to the left edge. With too little room on the
                // left it goes to the right of the peak.
                labelWeight = labelPaint.measureText(label);
                labelWeight += interval;


                // 如果candleMaxX左边的区域大于labelWeight
                if (markerCoords[2] - contentBounds.left > labelWeight) {
                    labelBounds.left = markerCoords[2] - labelWeight;
                    labelBounds.right = markerCoords[2] - interval;

                    float labelHeight = (fontMetrics.bottom - fontMetrics.top) + interval;
                    // 说明上面有足够大小的区域
                    if ((markerCoords[3] - contentBounds.top) > labelHeight) {
                        labelBounds.top = markerCoords[3] - labelHeight;
                        labelBounds.bottom = markerCoords[3] - interval;

                    } else {
                        labelBounds.top = contentBounds.top + 5;
                        labelBounds.bottom = labelBounds.top + (fontMetrics.bottom - fontMetrics.top);
                    }

                } else {
                    // 在peekX右边区域绘制
                    labelBounds.left = markerCoords[2] + interval;
                    // In this branch the vertical test and placement use markerCoords[1], the
                    // selected point's y.
                    labelBounds.right = markerCoords[2] + labelWeight;


                    float labelHeight = (fontMetrics.bottom - fontMetrics.top) + interval;
                    // 说明上面有足够大小的区域
                    if ((markerCoords[1] - contentBounds.top) > labelHeight) {
                        labelBounds.top = markerCoords[1] - labelHeight;
                        labelBounds.bottom = markerCoords[1] - interval;

                    } else {
                        labelBounds.top = contentBounds.top + 5;
                        labelBounds.bottom = labelBounds.top + (fontMetrics.bottom - fontMetrics.top);
                    }
                }

                labelPaint.setColor(style.getMidTermMaColor());
                canvas.drawRect(labelBounds, labelPaint);

                labelPaint.setColor(Color.WHITE);

                textWeight = labelPaint.measureText(label);
                diffWeight = labelBounds.width() - textWeight;

                canvas.drawText(label, labelBounds.left + (diffWeight / 2), labelBounds.top + (labelBounds.height() - (fontMetrics.ascent + fontMetrics.descent)) / 2, labelPaint);

                labelPaint.setColor(style.getMidTermMaColor());

                // 画label和峰值点之间的线

                if (markerCoords[2] > (labelBounds.left + (labelBounds.width() / 2))
                        && markerCoords[3] <= (labelBounds.bottom - labelBounds.height() / 2)) {
                    // Same corner choice as the selected label's connector, measured against the
                    // peak point.
                    canvas.drawLine(
                            labelBounds.right - 4,
                            labelBounds.top + 4,
                            markerCoords[2],
                            markerCoords[3],
                            labelPaint);
                } else if (markerCoords[2] <= (labelBounds.left + (labelBounds.width() / 2))
                        && markerCoords[3] < (labelBounds.bottom - labelBounds.height() / 2)) {
                    canvas.drawLine(
                            labelBounds.left + 4,
                            labelBounds.top + 4,
                            markerCoords[2],
                            markerCoords[3],
                            labelPaint);
                } else if (markerCoords[2] < (labelBounds.left + (labelBounds.width() / 2))
                        && markerCoords[3] >= (labelBounds.bottom - labelBounds.height() / 2)) {
                    canvas.drawLine(
                            labelBounds.left + 4,
                            labelBounds.bottom - 4,
                            markerCoords[2],
                            markerCoords[3],
                            labelPaint);
                } else {
                    canvas.drawLine(
                            labelBounds.right - 4,
                            labelBounds.bottom - 4,
                            markerCoords[2],
                            markerCoords[3],
                            labelPaint);
                }

            }


        }

        canvas.restore();


    }

    /**
     * Standalone check that turning 30 degrees into a sine and back through asin gives about 30;
     * it does not touch the chart.
     */
    public static void main(String[] args) {

        double radian = Math.toRadians(30);
        double sin = Math.sin(radian);
        double degree2 =  Math.toDegrees(Math.asin(sin));

        System.out.print("sin = " + sin + " asin = " + degree2);
    }

    @Override
    public void drawForeground(Canvas canvas) {

    }


}
