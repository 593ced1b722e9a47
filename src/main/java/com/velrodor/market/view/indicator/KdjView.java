/*
 * Computes the KDJ stochastic indicator from a list of FinanceItem bars and draws it as three
 * lines in a TrendChartBase panel. setItems rebuilds the KdjPoint list in elements and then calls
 * onLayoutChanged, which sets maxValue and minValue from the visible slice. The drawing methods
 * map each value to a y position with (maxValue - value) * getValueRatio(height). The period and
 * the two smoothing lengths are read from MarketPrefs once, in the constructor, and are reused for
 * the title text.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.market.MarketConstants;
import com.velrodor.market.cache.MarketPrefs;
import com.velrodor.market.helper.IndicatorMath;
import com.velrodor.sdk.market.data.FinanceItem;

import java.util.List;

/**
 * KDJ指标View
 */
public class KdjView extends TrendChartBase<KdjView.KdjPoint> {
    /**
     * KDJ参数
     */
    private final TrendConfig.KdjParams kdjParams;

    /**
     * getDataType() is called here, before construction finishes, so its override must return a
     * constant and read no instance state. The params stay fixed for the life of the view and are
     * not reread when data changes.
     */
    public KdjView(Context context, Callback callback, int tradeDays) {
        super(context, callback, 0);
        kdjParams = MarketPrefs.getKdjParams(context, isLoading(), tradeDays, getDataType(), true);
    }

    /**
     * 计算K、D、J的值
     *
     * @param items 数据源
     */
    @Override
    public void setItems(int dataCount, List<FinanceItem> items) {
        super.setItems(dataCount, items);
        // A null list returns before elements is cleared, so the points from the previous call
        // stay as they were.
        if (items == null) {
            return;
        }

        // The whole series is recomputed each time because every K and D depends on the previous
        // one and cannot be patched in place.
        elements.clear();

        // K and D carry over between iterations; the first bar is stored as (0, 0, 0), and later
        // bars are smoothed from that zero seed.
        double k = 0;
        double d = 0;
        for (int i = 0; i < items.size(); i++) {
            FinanceItem item = items.get(i);
            if (i == 0) {
                elements.add(new KdjPoint(k, d, 0));
            } else {
                double maxValue = -Double.MAX_VALUE;
                double minValue = Double.MAX_VALUE;
                // The window covers the last period bars ending at i, clipped at 0. With period 9
                // and i = 3 it spans bars 0..3, so early bars use a shorter window.
                int start = Math.max(i + 1 - kdjParams.period, 0);
                for (int j = start; j <= i; j++) {
                    FinanceItem tempItem = items.get(j);
                    maxValue = Math.max(maxValue, tempItem.high);
                    minValue = Math.min(minValue, tempItem.low);
                }
                // RSV places the close inside the window's high-low range on a 0..100 scale. For
                // high 12, low 8 and close 11 it is (11-8)/(12-8)*100 = 75. A flat window, where
                // high equals low, yields 0 instead of dividing by zero.
                double rsv = maxValue == minValue ? 0 : ((item.close - minValue) / (maxValue - minValue) * 100);
                k = IndicatorMath.smooth(rsv, kdjParams.smoothK, 1, k);
                // D is smoothed from the K just computed, so K must be updated first.
                d = IndicatorMath.smooth(k, kdjParams.smoothD, 1, d);
                // J can leave the 0..100 range: K 60 and D 50 give 80, while K 90 and D 60 give
                // 150.
                double j1 = 3 * k - 2 * d;
                elements.add(new KdjPoint(k, d, j1));
            }
        }

        // Recomputing the range here means the first draw after new data uses a scale that
        // includes the new points.
        onLayoutChanged();
    }

    @Override
    void onLayoutChanged() {
        // With no points, the previous maxValue and minValue are kept.
        if (elements.isEmpty()) {
            return;
        }

        maxValue = -Double.MAX_VALUE;
        minValue = Double.MAX_VALUE;
        // Only the slice from getStartIndex() up to getVisibleCount() is scanned, with the count
        // used as an end index, so the y scale follows what is on screen rather than the whole
        // series.
        int startIndex = getStartIndex();
        int count = getVisibleCount();
        for (int i = startIndex; i < count; i++) {
            KdjPoint point = elements.get(i);
            maxValue = CommonUtils.max(maxValue, point.k, point.d, point.j);
            minValue = CommonUtils.min(minValue, point.k, point.d, point.j);
        }
    }

    @Override
    public int getDataType() {
        return 103;
    }

    @Override
    String formatLabel(float posY, int height) {
        // Converts a y position back into a value on the linear scale. With maxValue 80, minValue
        // 20 and height 200, posY 50 gives 80 - 60*50/200 = 65.
        return FormatUtil.formatNumber(maxValue - (maxValue - minValue) * posY / height, callback.getMaxVisible());
    }

    @Override
    public void drawLayers(Canvas canvas, Paint paint, int width, int height) {
        drawTitle(canvas, paint, width);
        drawAxisLabels(canvas, paint, height);
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int width, int height) {
        // X轴单位坐标
        float posUnitX = getUnitWidth(width);

        drawGrid(canvas, paint, width, height);
        drawCurve(canvas, paint, posUnitX, height);
    }

    /**
     * 画指标标题
     *
     * @param canvas 画布
     * @param paint  画笔
     * @param width  画布的宽度
     */
    private void drawTitle(Canvas canvas, Paint paint, int width) {
        // The point that getItemAtPosition picks supplies K, D and J; when it returns null, each
        // value shows as --.
        KdjPoint point = getItemAtPosition(elements, width);
        // The title entry gets color 0, and K, D and J use the three Ma colors, matching the line
        // colors in drawCurve.
        super.drawTexts(canvas, paint, new String[]{"KDJ(" + kdjParams.period + "," + kdjParams.smoothK + "," + kdjParams.smoothD + ")",
                "K:" + (point == null ? "--" : FormatUtil.formatNumber(point.k, callback.getMaxVisible())),
                "D:" + (point == null ? "--" : FormatUtil.formatNumber(point.d, callback.getMaxVisible())),
                "J:" + (point == null ? "--" : FormatUtil.formatNumber(point.j, callback.getMaxVisible()))
        }, new int[]{0, TrendStyle.getMa1Color(context), TrendStyle.getMa2Color(context), TrendStyle.getMa3Color(context)});
    }

    /**
     * 绘制网格
     *
     * @param canvas 画布
     * @param paint  画笔
     * @param width  画布的宽度
     * @param height 画布的高度
     */
    private void drawGrid(Canvas canvas, Paint paint, int width, int height) {
        // Splitting the width into thirds and skipping i = 0 and i = 3 draws two vertical lines.
        // For width 300 they fall at x = 100 and x = 200.
        float posUnitX = (float) width / 3;
        float posX = 0;

        // 绘制网格
        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1);
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                posX += posUnitX;
                continue;
            }
            if (i < 3) {
                canvas.drawLine(posX, 0, posX, height, paint);
            }
            posX += posUnitX;
        }
    }

    /**
     * 绘制坐标轴的数值
     */
    private void drawAxisLabels(Canvas canvas, Paint paint, int height) {
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        paint.setColor(TrendStyle.getBaseTextColor(context));
        // Measuring "0" into the shared TEMP_RECT gives the text height, which pushes the top
        // label's baseline down so the label sits inside the canvas.
        paint.getTextBounds("0", 0, 1, MarketConstants.TEMP_RECT);
        int margin = TrendStyle.getBaseTextMargin(context);
        canvas.drawText(FormatUtil.formatNumber(maxValue, callback.getMaxVisible()), margin, MarketConstants.TEMP_RECT.height() + margin, paint);
        canvas.drawText(FormatUtil.formatNumber(minValue, callback.getMaxVisible()), margin, height - margin, paint);
    }

    /**
     * 绘制指标曲线
     *
     * @param canvas 画布
     * @param paint  画笔
     * @param posX   X轴单位宽度
     * @param height 画布的高度
     */
    private void drawCurve(Canvas canvas, Paint paint, float posX, int height) {
        double ratio = getValueRatio(height);
        PointF lastKPoint = new PointF();
        PointF lastDPoint = new PointF();
        PointF lastJPoint = new PointF();

        // The first point sits at half of the unit width plus getItemMargin(), and each following
        // point is one unit width further right.
        float startPosX = (posX + getItemMargin()) / 2.0f;
        float scaleX = posX;
        paint.setStrokeWidth(3);
        int startIndex = getStartIndex();
        int count = getVisibleCount();
        for (int i = startIndex; i < count; i++) {
            KdjPoint point = elements.get(i);
            // Canvas y grows downward, so subtracting from maxValue puts larger values higher, and
            // maxValue itself maps to y = 0.
            float kPosY = (float) ((maxValue - point.k) * ratio);
            float dPosY = (float) ((maxValue - point.d) * ratio);
            float jPosY = (float) ((maxValue - point.j) * ratio);
            // Segments run from the previous point to this one, so the first visible point only
            // seeds the last-point holders.
            if (i > startIndex) {
                paint.setColor(TrendStyle.getMa1Color(context));
                canvas.drawLine(lastKPoint.x, lastKPoint.y, startPosX, kPosY, paint);
                paint.setColor(TrendStyle.getMa2Color(context));
                canvas.drawLine(lastDPoint.x, lastDPoint.y, startPosX, dPosY, paint);
                paint.setColor(TrendStyle.getMa3Color(context));
                canvas.drawLine(lastJPoint.x, lastJPoint.y, startPosX, jPosY, paint);
            }

            lastKPoint.set(startPosX, kPosY);
            lastDPoint.set(startPosX, dPosY);
            lastJPoint.set(startPosX, jPosY);
            startPosX += scaleX;
        }
    }

    /**
     * Holds one bar's K, D and J values; the first bar of every list is stored as (0, 0, 0).
     */
    final class KdjPoint {
        double k;
        double d;
        double j;

        KdjPoint(double k, double d, double j) {
            this.k = k;
            this.d = d;
            this.j = j;
        }
    }
}
