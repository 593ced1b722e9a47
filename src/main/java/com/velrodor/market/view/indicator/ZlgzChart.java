/*
 * Draws an oscillator on a fixed 0..100 scale, with horizontal level lines, a main line and sell
 * markers. setItems turns each FinanceItem into a Sample that holds a smoothed close-within-range
 * value shifted by 100. Each Sample also carries a flag for a downward cross of a smoothed up-move
 * ratio through 82. drawContent draws the grid, the level lines that stretch as far as the visible
 * data, the main line, and finally the sell icons on top. drawLayers adds the header value and two
 * scale labels.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.market.MarketConstants;
import com.velrodor.market.helper.IndicatorMath;
import com.velrodor.sdk.market.data.FinanceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * ZLGZ 指标图:主力线、分界线及卖出标记
 */
public class ZlgzChart extends TrendChartBase<ZlgzChart.Sample> {

    /**
     * Level values on the fixed 0..100 scale. The LEVEL_DASH line is drawn dotted.
     */
    private static final int LEVEL_TOP = 100;
    private static final int LEVEL_UP = 80;
    private static final int LEVEL_MIDDLE = 50;
    private static final int LEVEL_BELOW = 20;
    private static final int LEVEL_DASH = 40;
    private static final int LEVEL_BOTTOM = 0;

    /**
     * Drawing order of the horizontal level lines. Each level picks its own color in
     * drawThresholdLines.
     */
    private static final int[] LEVELS = new int[]{LEVEL_TOP, LEVEL_UP, LEVEL_MIDDLE, LEVEL_DASH, LEVEL_BELOW, LEVEL_BOTTOM};

    private int topLineColor;
    private int upLineColor;
    private int middleLineColor;
    private int belowLineColor;
    private int bottomLineColor;
    private int dashLineColor;
    private int zlLineColor;

    /**
     * Stamps a circle of radius 1 every 5 px along a path, which gives the dotted LEVEL_DASH line.
     */
    private PathDashPathEffect dashPathEffect;
    private Drawable sellIcon;

    public ZlgzChart(Context context, Callback callback) {
        super(context, callback, 0);

        topLineColor = ContextCompat.getColor(context, R.color.up_market_stock_zlgz_top_line_color);
        upLineColor = ContextCompat.getColor(context, R.color.up_market_stock_zlgz_up_line_color);
        middleLineColor = ContextCompat.getColor(context, R.color.up_market_stock_zlgz_middle_line_color);
        belowLineColor = ContextCompat.getColor(context, R.color.up_market_stock_zlgz_below_line_color);
        bottomLineColor = ContextCompat.getColor(context, R.color.up_market_stock_zlgz_bottom_line_color);
        dashLineColor = ContextCompat.getColor(context, R.color.up_market_stock_zlgz_dash_line_color);
        zlLineColor = ContextCompat.getColor(context, R.color.up_market_stock_zlgz_zl_line_color);

        Path dashPath = new Path();
        dashPath.addCircle(0, 0, 1, Path.Direction.CW);
        dashPathEffect = new PathDashPathEffect(dashPath, 5, 0, PathDashPathEffect.Style.ROTATE);

        sellIcon = ContextCompat.getDrawable(context, R.drawable.up_market_stock_zlgz_sell);

        // The range is fixed at 0..100 and never recomputed, so every y mapping uses this scale.
        minValue = 0;
        maxValue = 100.0;
    }

    /**
     * Rebuilds all samples from the list. Entry 0 is only a placeholder with value -1, and entries
     * from 1 onward feed the running state.
     */
    @Override
    public void setItems(int startPosition, List<FinanceItem> list) {
        super.setItems(startPosition, list);
        if (list == null) {
            return;
        }

        elements.clear();
        List<Double> mHhvs = new ArrayList<>();
        List<Double> mLlvs = new ArrayList<>();
        double rsvo = 0;
        double kv = 0;
        double pv = 0;
        double dmp = 0;
        double dmm = 0;
        double pp = 0;
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                // The -1 makes drawTitle show "--", and drawSignalLine never draws it.
                elements.add(new Sample(-1, false));
                continue;
            }
            FinanceItem item = list.get(i);
            mHhvs.add(item.high);
            mLlvs.add(item.low);
            // Takes hhv from the first result of maxMin over the highs and llv from the second
            // result over the lows, both with a window argument of 34.
            double[] hhvs = IndicatorMath.maxMin(mHhvs, 34);
            double hhv = hhvs[0];
            double llv = IndicatorMath.maxMin(mLlvs, 34)[1];
            // Places the close within the hhv..llv span as a value from -100 up to 0. For hhv 12,
            // llv 8 and close 11, rsvo is -100*1/4 = -25. When hhv equals llv, rsvo stays at 0.
            if (llv != hhv) {
                rsvo = -100 * (hhv - item.close) / (hhv - llv);
            }
            // The first real entry seeds the previous close from preClose and skips smoothing.
            // Later entries apply ema to rsvo with argument 4, using kv, the previous smoothed
            // value.
            if (i == 1) {
                pv = item.preClose;
            } else {
                rsvo = IndicatorMath.ema(rsvo, 4, kv);
            }
            // dmp smooths the upward moves and dmm smooths the absolute moves. d is their ratio in
            // percent, or 100 when dmm is 0.
            double dm = item.close - pv;
            dmp = IndicatorMath.smooth(Math.max(dm, 0), 6, 1, dmp);
            dmm = IndicatorMath.smooth(Math.abs(dm), 6, 1, dmm);
            double d = 100 * (dmm == 0 ? 1 : dmp / dmm);
            // Flags a sell when d drops below 82 after being above 82. pp starts at 0, so the
            // first entry can never be flagged.
            boolean flag = pp > 82 && d < 82;
            pp = d;
            pv = item.close;
            // Shifts the value into the 0..100 scale, so the earlier -25 is stored as 75. rsvo is
            // then reset for the next entry.
            elements.add(new Sample(rsvo + 100, flag));
            kv = rsvo;
            rsvo = 0;
        }
        // Trims the samples through the base class with an argument of 5.
        trimItems(5);
    }

    @Override
    public void drawLayers(Canvas canvas, Paint paint, int mainWidth, int height) {
        drawTitle(canvas, paint, mainWidth);
        drawScaleLabels(canvas, paint, height);
    }

    /**
     * The main line is drawn after the level lines so that it stays visible over them.
     */
    @Override
    public void drawContent(Canvas canvas, Paint paint, int mainWidth, int height) {
        float itemWidth = getUnitWidth(mainWidth);
        drawGrid(canvas, paint, mainWidth, height);
        drawThresholdLines(canvas, paint, itemWidth, height);
        drawSignalLine(canvas, paint, itemWidth, height);
    }

    /**
     * 画网格线
     *
     * @param canvas    画布对象
     * @param paint     画笔对象
     * @param mainWidth 视图宽度
     * @param height    视图高度
     */
    private void drawGrid(Canvas canvas, Paint paint, int mainWidth, int height) {
        // Splits the width into three columns and draws only the two inner lines. On 300 px, they
        // fall at x=100 and x=200.
        float xStep = mainWidth / 3.f;
        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1);
        for (int i = 0; i < 4; i++) {
            float x = i * xStep;
            if (i > 0 && i < 3) {
                canvas.drawLine(x, 0, x, height, paint);
            }
        }
    }

    /**
     * 画线
     *
     * @param canvas 画布对象
     * @param paint 画笔对象
     * @param itemWidth 单个点的宽度
     * @param height 视图高度
     */
    private void drawThresholdLines(Canvas canvas, Paint paint, float itemWidth, int height) {
        double ratio = getValueRatio(height);
        // Starts at half of one slot plus the margin and adds itemWidth for each non-null visible
        // sample. The level lines therefore end at the last visible point instead of spanning the
        // whole width.
        float endX = itemWidth + getItemMargin();
        endX /= 2;

        int start = getStartIndex();
        int end = getVisibleCount();
        if (start >= end) {
            return;
        }
        // When start is at or past end, the method has already returned without drawing any level
        // lines.
        for (int i = start; i < end; i++) {
            Sample item = elements.get(i);
            if (item == null) {
                continue;
            }
            endX += itemWidth;
        }
        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        // The dotted effect applies only to LEVEL_DASH and is cleared after each line so that
        // later lines are solid.
        for (int level : LEVELS) {
            float y = (float) ((maxValue - level) * ratio);
            if (level == LEVEL_TOP) {
                paint.setColor(topLineColor);
            } else if (level == LEVEL_UP) {
                paint.setColor(upLineColor);
            } else if (level == LEVEL_MIDDLE) {
                paint.setColor(middleLineColor);
            } else if (level == LEVEL_DASH) {
                paint.setPathEffect(dashPathEffect);
                paint.setColor(dashLineColor);
            } else if (level == LEVEL_BELOW) {
                paint.setColor(belowLineColor);
            } else if (level == LEVEL_BOTTOM) {
                paint.setColor(bottomLineColor);
            }
            canvas.drawLine(0, y, endX, y, paint);
            paint.setPathEffect(null);
        }
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 画标尺的label
     *
     * @param canvas 画布对象
     * @param paint 画笔对象
     * @param height 视图高度
     */
    private void drawScaleLabels(Canvas canvas, Paint paint, int height) {
        double ratio = getValueRatio(height);
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        paint.setColor(TrendStyle.getBaseTextColor(context));
        paint.getTextBounds("0", 0, 1, MarketConstants.TEMP_RECT);
        int baseTextMargin = TrendStyle.getBaseTextMargin(context);
        // Places each label just below its line, at the line's y plus the digit height plus 2.
        // Only LEVEL_UP and LEVEL_DASH get labels.
        float ySmallText = MarketConstants.TEMP_RECT.height() + 2 + (float) ((maxValue - LEVEL_UP) * ratio);
        String labelSmallText = FormatUtil.formatNumber(LEVEL_UP, callback.getMaxVisible());
        canvas.drawText(labelSmallText, baseTextMargin, ySmallText, paint);
        ySmallText = MarketConstants.TEMP_RECT.height() + 2 + (float) ((maxValue - LEVEL_DASH) * ratio);
        labelSmallText = FormatUtil.formatNumber(LEVEL_DASH, callback.getMaxVisible());
        canvas.drawText(labelSmallText, baseTextMargin, ySmallText, paint);
    }

    /**
     * 画信号线和图标
     * @param canvas 画布对象
     * @param paint 画笔对象
     * @param itemWidth 单个点的宽度
     * @param height 视图高度
     */
    private void drawSignalLine(Canvas canvas, Paint paint, float itemWidth, int height) {
        double ratio = getValueRatio(height);

        PointF lastPoint = new PointF();
        // Point x starts at the center of the first slot and steps by itemWidth. A null sample
        // does not advance x.
        float startX = itemWidth + getItemMargin();
        startX /= 2;
        paint.setColor(zlLineColor);
        paint.setStrokeWidth(3);
        boolean isDrawSellIcon = false;
        int start = getStartIndex();
        int end = getVisibleCount();
        for (int i = start; i < end; i++) {
            Sample item = elements.get(i);
            if (item == null) {
                continue;
            }
            if (i > 0) {
                float y = (float) ((maxValue - item.value) * ratio);
                // Segments start only from the second visible point and never from the placeholder
                // at index 0. As a result, the first real sample only sets lastPoint.
                if (i > start && i > 1) {
                    canvas.drawLine(lastPoint.x, lastPoint.y, startX, y, paint);
                }
                lastPoint.set(startX, y);
            }
            if (item.flag) {
                isDrawSellIcon = true;
            }
            startX += itemWidth;
        }
        // Icons are drawn in a second pass, only when a visible sample is flagged, so that they
        // sit on top of the whole line.
        if (isDrawSellIcon) {
            startX = itemWidth + getItemMargin();
            startX /= 2;
            for (int i = start; i < end; i++) {
                Sample item = elements.get(i);
                if (item == null) {
                    continue;
                }
                if (item.flag) {
                    int y = (int) ((maxValue - item.value) * ratio);
                    // Centers the icon vertically on the value but keeps its top at 0 or below, so
                    // icons near 100 stay inside the view.
                    y = Math.max(y - sellIcon.getIntrinsicHeight() / 2, 0);
                    sellIcon.setBounds((int) startX - sellIcon.getIntrinsicWidth() / 2, y,
                            (int) startX + sellIcon.getIntrinsicWidth() / 2, y + sellIcon.getIntrinsicHeight());
                    sellIcon.draw(canvas);
                }
                startX += itemWidth;
            }
        }
    }

    /**
     * 画标题文本
     * @param canvas 画布对象
     * @param paint 画笔对象
     * @param index 点的索引
     */
    private void drawTitle(Canvas canvas, Paint paint, int index) {
        String[] titles = new String[1];
        // mainWidth arrives as index and selects the sample under the current position.
        Sample item = getItemAtPosition(elements, index);
        // A missing sample or a negative value, such as the placeholder's -1, shows "--".
        String zlText = item == null || item.value < 0 ? "--" : FormatUtil.formatNumber(item.value, callback.getMaxVisible());
        titles[0] = context.getString(R.string.up_market_stock_zlgz_zl_title, zlText);
        int[] colors = new int[]{zlLineColor};
        super.drawTexts(canvas, paint, titles, colors);
    }

    @Override
    String formatLabel(float value, int height) {
        // Inverts the y mapping. With the fixed 0..100 range and height 200, y=50 gives 100 -
        // 100*50/200 = 75.
        double notePrice = maxValue - (maxValue - minValue) * value / height;
        return FormatUtil.formatNumber(notePrice, callback.getMaxVisible());
    }

    @Override
    public int getDataType() {
        return 118;
    }

    /**
     * Holds one plotted value on the 0..100 scale and whether a sell icon belongs at that point.
     */
    final class Sample {

        double value;
        boolean flag;

        Sample(double value, boolean flag) {
            this.value = value;
            this.flag = flag;
        }
    }
}
