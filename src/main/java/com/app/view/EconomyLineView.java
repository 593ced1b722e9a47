/*
 * Draws one data series, as a polyline or as vertical bars, over a dashed grid with seven y-axis
 * tick labels and up to three x-axis labels. It also shows a tooltip for a point chosen by a long
 * press and then a drag. setData stores the mode, builds the tick labels and fills valueRange;
 * onSizeChanged lays out chartRect and the narrower plotRect; onDraw then paints grid, labels,
 * series and tooltip in that order. drawLabels sets zeroLineY, which the bar drawing reads, and
 * drawSeries rebuilds hitRects, which selectAt uses to turn a touch x into a data index.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.syrivo.stockchart.gesture.TouchHelper;
import com.jalvotec.dkwg.util.DensityUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class EconomyLineView extends View {
    /**
     * Mode values for setData. Any other value draws no series and still builds its ticks the way
     * bar mode does.
     */
    public static final int MODE_LINE = 1;
    public static final int MODE_BAR = 4;
    /**
     * Area holding the grid and the y labels; its bottom stops above a strip kept free for the x
     * labels. plotRect is the same area narrowed on both sides, and data x positions are spread
     * across plotRect.
     */
    private final Rect chartRect = new Rect();
    //网格线画笔
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //网格线路径
    private final Path path = new Path();
    //label画笔
    private final Paint axisTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //font metrics
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    //line paint
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //bar paint
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //选中指示画笔
    private final Paint tooltipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //选中index
    private int selectedIndex = -1;
    //数据矩阵与显示矩阵映射
    private final Rect plotRect = new Rect();
    //y 轴数据
    private final String[] yLabels = new String[7];
    // min max value
    private final float[] valueRange = new float[2];
    //数据源
    private final ArrayList<DataPoint> dataPoints = new ArrayList<>();
    /**
     * Gap in pixels between the plot bottom and the x-label baseline area; onSizeChanged counts it
     * twice when it sizes the strip below the chart.
     */
    private float axisLabelOffset;
    /**
     * The outer radius is drawn in the series colour and the inner one in white on top of it,
     * which gives a ring at the selected point.
     */
    private float pointRadiusOuter;
    private float pointRadiusInner;
    private float tooltipPadding;
    private float tooltipRadius;
    private int mode;
    /**
     * Two decimals with half-up rounding, used for the y labels and the tooltip value; for example
     * 1500 / 1000 = 1.5 becomes "1.50".
     */
    private DecimalFormat decimalFormat;

    public EconomyLineView(Context context) {
        super(context);
        initPaints(context);
    }

    public EconomyLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public EconomyLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * Shared by all three constructors. Field initializers such as touchHelper and gestureDetector
     * run before this body, so touchHelper already exists when its slop is set here. All pixel
     * sizes go through DensityUtil.dip2px.
     */
    private void initPaints(Context context) {
        decimalFormat = new DecimalFormat("0.00");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        // touchable slop
        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        touchHelper.setTouchSlop(touchSlop);
        // 网格线画笔
        gridPaint.setColor(Color.parseColor("#dddddd"));
        gridPaint.setStrokeWidth(DensityUtil.dip2px(context, .5f));
        gridPaint.setStyle(Paint.Style.STROKE);
        // Dashes of 12 px drawn and 12 px skipped, with a phase of 1.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{12, 12, 12, 12}, 1));
        // xy 轴 label 画笔
        axisTextPaint.setColor(Color.parseColor("#ababab"));
        axisTextPaint.setTextSize(DensityUtil.dip2px(context, 12f));
        axisTextPaint.setStyle(Paint.Style.STROKE);
        // static line-----Back
        linePaint.setColor(Color.parseColor("#2c60cb"));
        linePaint.setStrokeWidth(DensityUtil.dip2px(context, 2f));
        linePaint.setStyle(Paint.Style.STROKE);
        // static bar-----Bar
        barPaint.setColor(Color.parseColor("#2c60cb"));
        barPaint.setStrokeWidth(DensityUtil.dip2px(context, 2f));
        barPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // selection
        tooltipPaint.setStrokeWidth(DensityUtil.dip2px(context, 1f));
        tooltipPaint.setTextSize(DensityUtil.dip2px(context, 10f));
        tooltipPaint.setStyle(Paint.Style.FILL);

        axisLabelOffset = DensityUtil.dip2px(context, 8f);
        pointRadiusOuter = DensityUtil.dip2px(context, 6f);
        pointRadiusInner = DensityUtil.dip2px(context, 4f);

        tooltipPadding = DensityUtil.dip2px(context, 4f);
        tooltipRadius = DensityUtil.dip2px(context, 4f);
    }

    /**
     * labels are drawn before the series, so zeroLineY is taken from the current labels before the
     * bars use it. The tooltip comes last so it lies above everything else.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘网格线
        drawGrid(canvas);
        //绘label
        drawLabels(canvas);
        // 绘数据点及连线
        drawSeries(canvas);
        // 绘label
        drawLabels(canvas);
        // 绘选中指示
        drawTooltip(canvas);
    }

    /**
     * Example: with h = 400, a label text height of 32 px and axisLabelOffset of 16 px,
     * chartRect.bottom = 400 - 32 - 32 - 0 = 336, which leaves room for one row of x labels.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        int startOffset = DensityUtil.dip2px(getContext(), 10f);
        int paddingLeft = startOffset;
        int paddingTop = startOffset;
        int paddingRight = startOffset;
        int paddingBottom = DensityUtil.dip2px(getContext(), 0);
        float labelTextSize;
        axisTextPaint.getFontMetrics(fontMetrics);
        // ascent is negative, so this adds the space above and below the baseline to get the full
        // line height.
        labelTextSize = -fontMetrics.ascent + fontMetrics.descent;
        //绘图区域
        chartRect.set(paddingLeft, paddingTop, w - paddingRight, (int) (h - axisLabelOffset * 2 - labelTextSize - paddingBottom));
        //数据映射区域
        int offsetX = DensityUtil.dip2px(getContext(), 8f);
        // The 8dp inset keeps the first and last points, and the x labels centred on them, clear
        // of the chart edges.
        plotRect.set(
                //稍微向内偏移一段x距离
                chartRect.left + offsetX, chartRect.top, chartRect.right - offsetX, chartRect.bottom
        );
        invalidate();
    }

    //绘网格线
    private void drawGrid(Canvas canvas) {
        if (chartRect.isEmpty() && yLabels.length < 3) {
            return;
        }
        // 绘边框
        path.reset();
        path.moveTo(chartRect.left, chartRect.top);
        path.lineTo(chartRect.left, chartRect.bottom);
        canvas.drawPath(path, gridPaint);
        //intervalY
        int offsetY = chartRect.height() / (yLabels.length - 1);
        for (int i = 0; i < yLabels.length; i++) {
            path.reset();
            int gridY = chartRect.top + offsetY * i;
            // line
            path.moveTo(chartRect.left, gridY);
            path.lineTo(chartRect.right, gridY);
            // 绘已X轴网格线
            canvas.drawPath(path, gridPaint);
        }
    }

    //绘label
    private void drawLabels(Canvas canvas) {
        if (chartRect.isEmpty() && yLabels.length < 3) {
            return;
        }
        //绘Y 轴刻度
        int offsetY = chartRect.height() / (yLabels.length - 1);
        for (int i = 0; i < yLabels.length; i++) {
            String label = yLabels[i];
            if (!TextUtils.isEmpty(label)) {
                int gridY = chartRect.top + offsetY * i;
                // 绘刻度
                axisTextPaint.getFontMetrics(fontMetrics);
                // Sets the baseline at gridY - (top + bottom) / 2 so the text is centred on the
                // grid line. For example, with top -28 and bottom 8 the baseline sits at gridY +
                // 10.
                float adjust = (gridY - fontMetrics.bottom + gridY - fontMetrics.top) / 2;
                // zeroLineY is taken from the label whose text starts with "0.00".
                if (label.startsWith("0.00")) {
                    zeroLineY = chartRect.top + offsetY * i;
                }
                canvas.drawText(label, chartRect.left + 10, adjust, axisTextPaint);
            }
        }
        //绘X 轴刻度
        if (dataPoints.size() < 3) {
            return;
        }
        //绘下方X 轴数据
        int offsetX = plotRect.width() / (dataPoints.size() - 1);
        // 左
        if (dataPoints.size() < 7) {
            //当数据小于7个时绘首尾刻度
            String xLabel = dataPoints.get(0).label;
            canvas.drawText(xLabel,
                    plotRect.left - (axisTextPaint.measureText(xLabel) / 2f),
                    plotRect.bottom + axisLabelOffset + (-fontMetrics.ascent + fontMetrics.descent)
                    , axisTextPaint);
            // 右
            xLabel = dataPoints.get(dataPoints.size() - 1).label;
            canvas.drawText(xLabel,
                    plotRect.right - (axisTextPaint.measureText(xLabel) / 2f),
                    plotRect.bottom + axisLabelOffset + (-fontMetrics.ascent + fontMetrics.descent)
                    , axisTextPaint);
        } else {
            String xLabel = dataPoints.get(1).label;
            canvas.drawText(xLabel,
                    plotRect.left + offsetX - (axisTextPaint.measureText(xLabel) / 2f),
                    plotRect.bottom + axisLabelOffset + (-fontMetrics.ascent + fontMetrics.descent)
                    , axisTextPaint);
            // 右
            xLabel = dataPoints.get(dataPoints.size() - 2).label;
            canvas.drawText(xLabel,
                    plotRect.right - offsetX - (axisTextPaint.measureText(xLabel) / 2f),
                    plotRect.bottom + axisLabelOffset + (-fontMetrics.ascent + fontMetrics.descent)
                    , axisTextPaint);
        }
        //中
        int size = dataPoints.size() / 2;
        String xLabel = dataPoints.get(size).label;
        canvas.drawText(xLabel,
                plotRect.left + offsetX * size - (axisTextPaint.measureText(xLabel) / 2f),
                plotRect.bottom + axisLabelOffset + (-fontMetrics.ascent + fontMetrics.descent)
                , axisTextPaint);
    }

    //绘折线
    private void drawSeries(Canvas canvas) {
        if (dataPoints.size() <= 0) {
            return;
        }
        //两个点之间的距离与绘图区域距离
        int gap = dataPoints.size() > 1 ? plotRect.width() / (dataPoints.size() - 1) : 0;
        //绘连线
        path.reset();
        hitRects.clear();
        if (mode == MODE_LINE) {
            int gaph = gap / 2;
            // The first hit rect runs from chartRect.left to half a gap past the first point, so
            // touches in the left margin also pick index 0. Every later rect is one gap wide and
            // centred on its point, so rect i always belongs to data point i.
            hitRects.add(new RectF(chartRect.left, chartRect.top, plotRect.left + gaph, chartRect.bottom));
            path.moveTo(plotRect.left, valueToY(plotRect, valueRange, dataPoints.get(0).value));
            for (int i = 1; i < dataPoints.size(); i++) {
                float valX = plotRect.left + gap * i;
                float valY = valueToY(plotRect, valueRange, dataPoints.get(i).value);
                path.lineTo(valX, valY);
                hitRects.add(new RectF(valX - gaph, chartRect.top, valX + gaph, chartRect.bottom));
            }
            canvas.drawPath(path, linePaint);
        } else if (mode == MODE_BAR) {
            int gaph = gap / 2;
            for (int i = 0; i < dataPoints.size(); i++) {
                //每一个值所对应的龙位置区域
                float valX = plotRect.left + gap * i;
                // Bar mode gives every point a centred hit rect of one gap in width, starting from
                // the first point.
                hitRects.add(new RectF(valX - gaph, chartRect.top, valX + gaph, chartRect.bottom));
                // Each bar is gap / 2 wide (gap / 4 on each side, e.g. 50 px for gap 100) and runs
                // between zeroLineY and the value's y. A negative value hangs below the zero line
                // and a positive one rises above it.
                if (dataPoints.get(i).value < 0) {
                    int gapb = gap / 4;
                    canvas.drawRect(new RectF(valX - gapb, zeroLineY, valX + gapb, valueToY(plotRect, valueRange, dataPoints.get(i).value)), barPaint);
                } else {
                    int gapb = gap / 4;
                    canvas.drawRect(new RectF(valX - gapb, valueToY(plotRect, valueRange, dataPoints.get(i).value), valX + gapb, zeroLineY), barPaint);
                }
            }
        }
    }

    /**
     * Rebuilt on each drawSeries pass in data order; selectAt reads it, so a selection only works
     * after a draw has filled it.
     */
    private List<RectF> hitRects = new ArrayList<>();
    /**
     * Pixel y of the tick whose label starts with "0.00", set in drawLabels. If no label matches,
     * it keeps its earlier value.
     */
    private float zeroLineY = 0;

    private void drawTooltip(Canvas canvas) {
        // The index is checked against the current list because setData may have replaced the data
        // after the selection was made.
        if (selectedIndex < 0 || selectedIndex >= dataPoints.size()) {
            return;
        }
        int gap = dataPoints.size() > 1 ? plotRect.width() / (dataPoints.size() - 1) : 0;
        DataPoint dataPoint = dataPoints.get(selectedIndex);
        //每一个值所对应的龙位置区域
        float valX = plotRect.left + selectedIndex * gap;
        float valY = valueToY(plotRect, valueRange, dataPoint.value);
        // 绘选中线
        tooltipPaint.setColor(Color.parseColor("#2c60cb"));
        canvas.drawLine(valX, plotRect.top, valX, plotRect.bottom, tooltipPaint);

        // 绘 选中点
        canvas.drawCircle(valX, valY, pointRadiusOuter, tooltipPaint);
        tooltipPaint.setColor(Color.WHITE);
        canvas.drawCircle(valX, valY, pointRadiusInner, tooltipPaint);

        //绘 tooltip
        tooltipPaint.getFontMetrics(fontMetrics);
        String first = dataPoint.label;
        // Second tooltip line: the value with two decimals, a space and the unit. For example,
        // 12.5 with unit "%" gives "12.50 %".
        String second = decimalFormat.format(dataPoint.value) + " " + (dataPoint.unit == null ? "" : dataPoint.unit);
        float textHeight = -fontMetrics.ascent + fontMetrics.descent;
        float textWidth = Math.max(tooltipPaint.measureText(first), tooltipPaint.measureText(second));
        //x 的偏移量
        float offsetX = valX - (textWidth / 2);
        if (offsetX - tooltipPadding < chartRect.left) {
            offsetX = chartRect.left + tooltipPadding;
        } else if (valX + textWidth + tooltipPadding * 2 > chartRect.right) {
            offsetX = chartRect.right - (tooltipPadding * 2 + textWidth);
        }
        float tooltipRectL = offsetX - tooltipPadding;
        // The box holds two text lines at the vertical middle of the plot. The first baseline is
        // at the middle and the second one line lower; the negative ascent raises the top above
        // the first line.
        float tooltipRectT = plotRect.top + plotRect.height() / 2 + fontMetrics.ascent - tooltipPadding;
        float tooltipRectR = offsetX + textWidth + tooltipPadding;
        float tooltipRectB = plotRect.top + plotRect.height() / 2 + textHeight + tooltipPadding;
        tooltipRect.set(tooltipRectL, tooltipRectT, tooltipRectR, tooltipRectB);
        tooltipPaint.setColor(Color.parseColor("#7F000000"));
        canvas.drawRoundRect(tooltipRect, tooltipRadius, tooltipRadius, tooltipPaint);
        tooltipPaint.setColor(Color.WHITE);
        canvas.drawText(first, offsetX, plotRect.top + plotRect.height() / 2, tooltipPaint);
        canvas.drawText(second, offsetX, plotRect.top + plotRect.height() / 2 + textHeight, tooltipPaint);
    }

    //数据值转Y轴像素,可用于折线图
    private float valueToY(Rect rect, float[] range, float value) {
        final float top = rect.top;
        float offsetRange = range[0] - range[1];
        float ratio = (range[0] - value) / offsetRange;
        return top + (rect.height() * ratio);
    }

    private final RectF tooltipRect = new RectF();
    /**
     * isSelecting is true from a long press until up or cancel; isPressed is set on down and
     * cleared on up, on cancel, or when the parent is allowed to take the gesture.
     */
    boolean isSelecting = false;
    boolean isPressed = false;
    private TouchHelper touchHelper = new TouchHelper(null);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event is fed to touchHelper first, so its slop check sees the whole gesture.
        boolean touch = touchHelper.handleTouchEvent(ev, ev.getX(), ev.getY());
        int action = MotionEventCompat.getActionMasked(ev);
        boolean intercepted = false;
        // A move that touchHelper did not consume and that is past the slop, while no selection is
        // active, hands the gesture to the parent. Clearing isPressed also stops a later long
        // press from starting a selection.
        if (action == MotionEvent.ACTION_MOVE && !touch && touchHelper.isOverSlop()) {
            if (!isSelecting) {
                intercepted = true;
                isPressed = false;
            }
        }
        // In every other case the parent is told not to intercept, so moves during a selection
        // stay with this view.
        getParent().requestDisallowInterceptTouchEvent(!intercepted);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A long press only starts a selection if the press was not handed to the parent before it.
     * The press position then selects a point at once.
     */
    private final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

        // 长按进入选中模式
        @Override
        public void onLongPress(MotionEvent e) {
            if (isPressed) {
                isSelecting = true;
                selectAt(e.getX(), e.getY());
            }
        }

    });

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector needs every event to time the long press.
        gestureDetector.onTouchEvent(event);
        int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                isPressed = true;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                isSelecting = false;
                isPressed = false;
                clearSelection();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (isSelecting) {
                    selectAt(event.getX(), event.getY());
                }
            }
            break;
        }
        // Returning true keeps the moves and the final up of the gesture coming to this view.
        return true;
    }

    /**
     * Picks the first hit rect containing the touch. If none does, for example below chartRect in
     * the label strip, the selection stays as it was, but the view is still redrawn.
     */
    void selectAt(float x, float y) {
        for (int i = 0; i < hitRects.size(); i++) {
            if (hitRects.get(i).contains(x, y)) {
                selectedIndex = i;
                break;
            }
        }
        invalidate();
    }

    private void clearSelection() {
        selectedIndex = -1;
        invalidate();
    }

    // 初始化数据
    public void setData(List<DataPoint> datas, int mode) {
        this.mode = mode;
        dataPoints.clear();
        dataPoints.addAll(datas);
        float dataMix = Float.MIN_VALUE;
        float dataMin = Float.MAX_VALUE;

        for (int i = 0; i < datas.size(); i++) {
            DataPoint data = datas.get(i);
            if (data.value > dataMix) {
                dataMix = data.value;
            }
            if (data.value < dataMin) {
                dataMin = data.value;
            }
        }
        // The range always includes zero: the max is clamped to at least 0 and the min to at most
        // 0.
        double maxFloor = (Math.ceil(dataMix));
        if (maxFloor < 0) {
            maxFloor = 0;
        }
        double minFloor = (Math.floor(dataMin));
        if (minFloor > 0) {
            minFloor = 0;
        }
        // 等分为8份，取整为二位数
        double interval = (dataMix - dataMin) / 8f;
        String intervalStr = (int) interval + "";
        double i = Math.pow(10, intervalStr.length() - 1);
        // 重新映射
        interval = (Math.floor((interval / i)) + 1) * Math.pow(10, intervalStr.length() - 1);
        // The top gains one step and is then rounded down to a multiple of the step, so the top
        // tick stays above the max: 90 + 20 = 110, then 100. The bottom becomes 0 - 20 = -20.
        maxFloor = maxFloor + interval;
        maxFloor = maxFloor - floorMod((int) maxFloor, (int) interval);
        minFloor = minFloor - interval;
        minFloor = minFloor - floorMod((int) minFloor, (int) interval);
        // Six gaps for seven ticks: (100 - (-20)) / 6 = 20 gives 100, 80, 60, 40, 20, 0, -20.
        double avg = (maxFloor - minFloor) / 6f;
        if (MODE_LINE == mode) {
            valueRange[0] = (float) maxFloor;
            valueRange[1] = (float) minFloor;
            for (int i1 = 0; i1 < yLabels.length; i1++) {
                double v = maxFloor - avg * i1;
                // Magnitudes above 1000 are shown in thousands, so 1500 becomes "1.50k".
                double sav = v / 1000;
                if (Math.abs(sav) > 1) {
                    yLabels[i1] = decimalFormat.format(sav) + "k";
                } else {
                    yLabels[i1] = decimalFormat.format(v);
                }
                if (i1 == 0 && !datas.isEmpty()) {
                    // The first label carries the unit of the first point only, when there is one.
                    DataPoint d = datas.get(0);
                    yLabels[i1] = yLabels[i1] + (TextUtils.isEmpty(d.unit) ? "" : "  " + "(" + "单位:" + d.unit + ")");
                }
            }
        } else {
            valueRange[0] = (float) maxFloor;
            valueRange[1] = (float) minFloor;
            float[] trimmed = new float[yLabels.length];
            boolean empty = true;
            // In bar mode, first check whether any tick is exactly zero; if one is, the ticks are
            // kept as they are.
            for (int i1 = 0; i1 < yLabels.length; i1++) {
                double r = maxFloor - avg * i1;
                trimmed[i1] = (float) r;
                if (trimmed[i1] == 0) {
                    empty = false;
                }
            }
            // 刻度中没有0时，把最后一个正刻度之后的刻度置为0
            if (empty) {
                if (trimmed[0] < 0) {
                    trimmed[0] = 0;
                }
                if (trimmed[trimmed.length - 1] > 0) {
                    trimmed[trimmed.length - 1] = 0;
                }
                if (trimmed[0] > 0 && trimmed[trimmed.length - 1] < 0) {
                    int idx = 0;
                    // Finds the last positive tick scanning from the bottom and moves all ticks and
                    // the value range up by the one just below it (down by the last positive one
                    // where the data would fall below the bottom), so that tick is zero in value too.
                    for (int i1 = trimmed.length - 1; i1 > 0; i1--) {
                        if (trimmed[i1] > 0) {
                            idx = i1;
                            break;
                        }
                    }
                    if (idx != trimmed.length - 1) {
                        // Example: for values -10 to 100 the ticks are 120, 93.33, 66.67, 40,
                        // 13.33, -13.33, -40, with no zero. idx = 4, and -40 - (-13.33) is at most
                        // -10, so shift = -13.33. The ticks become 133.33, 106.67, 80, 53.33,
                        // 26.67, 0, -26.67, and the range becomes [133.33, -26.67].
                        float shift = minFloor - trimmed[idx + 1] <= dataMin ? trimmed[idx + 1] : trimmed[idx];
                        for (int i1 = 0; i1 < trimmed.length; i1++) {
                            trimmed[i1] -= shift;
                        }
                        valueRange[0] -= shift;
                        valueRange[1] -= shift;
                    }
                }
            }
            for (int i1 = 0; i1 < trimmed.length; i1++) {
                double sav = trimmed[i1] / 1000;
                if (Math.abs(sav) > 1) {
                    yLabels[i1] = decimalFormat.format(sav) + "k";
                } else {
                    yLabels[i1] = decimalFormat.format(trimmed[i1]);
                }
                if (i1 == 0 && !datas.isEmpty()) {
                    DataPoint d = datas.get(0);
                    yLabels[i1] = yLabels[i1] + (TextUtils.isEmpty(d.unit) ? ""
                            : "  " + "(" + "单位:" + d.unit + ")");
                }
            }
        }
        invalidate();
    }

    /**
     * The result takes the sign of y, unlike %. For example, floorMod(-50, 20) = -50 - (-3 * 20) =
     * 10, where -50 % 20 is -10. This keeps the tick rounding going downward for negative bounds.
     */
    public static int floorMod(int x, int y) {
        return x - floorDiv(x, y) * y;
    }

    /**
     * Example: floorDiv(-50, 20): -50 / 20 truncates to -2; the signs differ and -2 * 20 is not
     * -50, so the result is -3.
     */
    public static int floorDiv(int x, int y) {
        int r = x / y;
        // result should be floor division (Math.floor(float result)
        // if signs of operands differ and modulo is not 0, round down
        if ((x ^ y) < 0 && (r * y) != x) {
            r--;
        }
        return r;
    }

    /**
     * 数据区域对象
     */
    public static class DataPoint {
        /**
         * label is the x-axis text and the tooltip's first line. value is private but read
         * directly by the enclosing view. unit is appended to the tooltip value and to the top y
         * label.
         */
        public String label;
        private float value;
        public String unit;

        public DataPoint(String x, float y, String unit) {
            this.label = x;
            this.value = y;
            this.unit = unit;
        }
    }
}
