/*
 * Draws an intraday price chart as a custom Android view, with a price area on top, a time-label
 * strip, and a volume-bar area at the bottom. setData loads points into the inner StockData, which
 * derives the price bounds, the running average and the bar colours; layoutRects then splits
 * fullRect into the three areas and builds the matrices that map data values to pixels. onDraw
 * draws the grid, axis labels, volume bars, price and average lines, and then the crosshair, in
 * that order. Touch handling sets touchPoint. The volume pass snaps touchPoint to a bar and
 * reports it through HighlightListener, and the crosshair pass draws at the snapped point.
 */
package com.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.syrivo.stockchart.gesture.TouchHelper;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.KLineTime;
import com.jalvotec.dkwg.util.NumberFormatter;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TimeKLineView extends View {

    private static final String TAG = "TimeKLineView";
    /**
     * Receives highlight start, move and clear callbacks; it may stay null, and every call site
     * checks for that before using it.
     */
    HighlightListener listener;
    // 行情背景数据
    private StockData stockData;
    // padding
    private float paddingTop, paddingRight, paddingBottom,
            paddingLeft;
    // volume area
    private float volumeGap;
    /**
     * Height in pixels of the volume area at the bottom of fullRect; layoutRects subtracts it,
     * together with volumeGap, from the price area.
     */
    private float volumeHeight;
    /**
     * Scratch path reused by drawGrid for each dashed line; it is reset before each use, so it
     * keeps no state between lines.
     */
    private Path path = new Path();
    // rects
    private final RectF fullRect = new RectF();
    /**
     * The price area: the whole of fullRect except the bottom volumeGap + volumeHeight pixels.
     */
    private final RectF priceRect = new RectF();
    private final RectF volumeRect = new RectF();
    /**
     * The volumeGap-tall strip between priceRect and volumeRect, where drawAxisLabels writes the
     * time labels.
     */
    private final RectF timeRect = new RectF();

    // matrix
    private final Matrix timeMatrix = new Matrix();
    /**
     * Maps price values to y pixels; x passes through unchanged, so callers take x from
     * timeMatrix.
     */
    private final Matrix priceMatrix = new Matrix();
    /**
     * Maps slot index values across volumeRect in the same way timeMatrix maps them across
     * priceRect.
     */
    private final Matrix volumeTimeMatrix = new Matrix();
    private final Matrix volumeMatrix = new Matrix();
    /**
     * Scratch matrix that drawGrid rebuilds for each rect to turn relative offsets into absolute
     * pixel positions.
     */
    private final Matrix gridMatrix = new Matrix();

    // font metrics
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    // 是否处于高亮状态
    private boolean highlighted = false;
    // cross-hair position
    private final float[] touchPoint = new float[2];
    /**
     * x pixel of the last bar that drawVolumeBars visited while highlighted; drawHighlight and
     * highlightAt compare the finger x against it, so a touch right of the data clamps to the
     * final bar.
     */
    private float highlightX = -1;
    private Paint borderPaint;
    private Paint gridPaint;
    private Paint textPaint;
    private Paint priceLinePaint;
    private Paint areaPaint;
    private DecimalFormat priceFormat;
    private float axisTextSize;
    private Paint volumePaint;
    private Paint crossPaint;
    private Paint labelPaint;
    private float labelTextSize;
    private int labelTextColor;
    private int labelBackgroundColor;
    /**
     * Paint style used for the highlight label's background box, read from the styleable
     * attributes as an enum ordinal.
     */
    private Paint.Style style;
    private PathEffect dashEffect;
    private TouchHelper touchHelper;
    private Paint avgLinePaint;
    /**
     * Gradient stops for drawAreaFill, paired one-to-one with gradientPositions below; both arrays
     * must keep the same length for LinearGradient.
     */
    private final int[] gradientColors = new int[]{
            0xE5E3F0FF,
            0x7FE3F0FF,
            0x19E3F0FF
    };
    private final float[] gradientPositions = new float[]{0f, 0.5f, 1.0F};
    private final Path areaPath = new Path();
    private final RectF labelRect = new RectF();

    /**
     * Code-only constructor; it goes through the three-argument chain so attribute defaults and
     * paints are set up the same way.
     */
    public TimeKLineView(Context context) {
        this(context, null);
    }

    public TimeKLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initAttributes must run before initPaints, because labelPaint takes its style and text size
     * from fields that initAttributes fills.
     */
    public TimeKLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Reads sizes and colours by numeric styleable index. Each value first gets a hard-coded pixel
     * or colour default that survives when the attribute is absent. The paddings have no explicit
     * default, so they keep the field default of 0.
     */
    private void initAttributes(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.TimeKLineView, defStyleAttr, defStyleAttr);
        paddingTop = ta.getDimension(9,
                paddingTop);
        paddingRight = ta.getDimension(8,
                paddingRight);
        paddingBottom = ta.getDimension(6,
                paddingBottom);
        paddingLeft = ta.getDimension(7,
                paddingLeft);
        volumeGap = 40;
        volumeGap = ta.getDimension(10, volumeGap);
        volumeHeight = 200;
        volumeHeight = ta.getDimension(0,
                volumeHeight);
        axisTextSize = 28;
        axisTextSize = ta.getDimension(1,
                axisTextSize);
        labelTextSize = 20;
        labelTextSize = ta.getDimension(5,
                labelTextSize);
        labelTextColor = Color.GRAY;
        labelTextColor = ta.getColor(4,
                labelTextColor);
        labelBackgroundColor = Color.RED;
        labelBackgroundColor = ta.getColor(2,
                labelBackgroundColor);
        style = Paint.Style.FILL;
        // The stored integer is an ordinal into Paint.Style.values(); with the default FILL, index
        // is 0 and styles[0] is FILL again.
        int index = ta.getInteger(3, style.ordinal());
        Paint.Style[] styles = Paint.Style.values();
        style = styles[index];
        ta.recycle();
    }

    // 把画笔全部初始化
    private void initPaints() {
        // dashed line
        dashEffect = new DashPathEffect(new float[]{3.0f, 3.0f, 3.0f, 3.0f}, 1);
        // The helper's touch slop comes from the platform's scaled value, so dispatchTouchEvent
        // can tell a deliberate drag from jitter.
        touchHelper = new TouchHelper(null);
        int scaledTouchSlop = ViewConfiguration.get(getContext())
                .getScaledTouchSlop();
        touchHelper.setTouchSlop(scaledTouchSlop);

        //四舍五入
        priceFormat = new DecimalFormat("0.00");
        // HALF_UP makes the price 2.345 format as "2.35"; the JDK default HALF_EVEN would give
        // "2.34".
        priceFormat.setRoundingMode(RoundingMode.HALF_UP);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.parseColor("#d3d3d3"));

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1);
        gridPaint.setColor(Color.parseColor("#d3d3d3"));
        // Grid lines are drawn dashed, 3 px on and 3 px off, through this path effect.
        gridPaint.setPathEffect(dashEffect);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);

        priceLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        priceLinePaint.setStyle(Paint.Style.FILL);
        priceLinePaint.setColor(Color.parseColor("#0156a2"));
        priceLinePaint.setStrokeWidth(3);

        avgLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        avgLinePaint.setStyle(Paint.Style.FILL);
        avgLinePaint.setColor(Color.parseColor("#ff7700"));
        avgLinePaint.setStrokeWidth(3);

        areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setColor(Color.parseColor("#e3f0ff"));

        volumePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        volumePaint.setStyle(Paint.Style.FILL);
        volumePaint.setStrokeWidth(2);

        crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        crossPaint.setStyle(Paint.Style.FILL);
        crossPaint.setStrokeWidth(1);
        crossPaint.setColor(Color.GRAY);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The label box is drawn with the attribute-chosen style, and the text is centred on the x
        // passed to drawText.
        labelPaint.setStyle(style);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Runs on every event before onTouchEvent to decide whether the parent may take over the
     * gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each event is fed to the helper, so its slop tracking sees the full sequence, including
        // the down event.
        boolean b = touchHelper.handleTouchEvent(event, event.getX(), event.getY());

        int action = MotionEventCompat.getActionMasked(event);
        boolean flag = false;
        // 未锁定高亮时移动手指，允许父控件拦截事件
        if (action == MotionEvent.ACTION_MOVE && !b && touchHelper.isOverSlop() && !isLocked) {
            isTouching = false;
            flag = true;
        }
        // Called on every event: intercept is disallowed by default and allowed only in the case
        // above.
        getParent().requestDisallowInterceptTouchEvent(!flag);

        return super.dispatchTouchEvent(event);

    }

    /**
     * Field initialisers run after super(), so getContext() already returns the constructor's
     * context here. The listener receives this view, so package-level access to isLocked and
     * highlightAt is open to it.
     */
    private final GestureDetector gestureDetector = new GestureDetector(
            getContext(), new TimeKLineGestureListener(this));

    /**
     * Returning true on every event keeps the whole gesture, down through up, coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);

        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Highlighting follows the finger only while isLocked is set; nothing in this
                // class sets it to true.
                if (isLocked) { // do highlight
                    highlightAt(event.getX(), event.getY());
                }
                break;
            // Lifting or cancelling always ends both lock and highlight, and the listener gets
            // onHighlightCleared.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isLocked = false;
                isTouching = false;
                clearHighlight();
                break;
        }
        return true;
    }

    public void relayout() {
        layoutRects(true);
    }

    /**
     * Stacks the areas vertically. For example, with fullRect from 0 to 600, a gap of 40 and a
     * volume height of 200, priceRect ends at 360, timeRect spans 360 to 400 and volumeRect spans
     * 400 to 600. Matrices are rebuilt only when stockData exists.
     */
    public void layoutRects(boolean refresh) {
        this.priceRect.set(fullRect.left, fullRect.top, fullRect.right,
                fullRect.bottom - (volumeGap + volumeHeight));

        this.volumeRect.set(fullRect.left, priceRect.bottom + volumeGap,
                fullRect.right, fullRect.bottom);

        this.timeRect.set(fullRect.left, priceRect.bottom, fullRect.right,
                volumeRect.top);
        //时间为横坐标
        if (stockData != null) {
            // The x range 0 to 241 spans the full width, and point i is drawn at i + 0.5, the
            // centre of its slot.
            this.setHorizontalMatrix(timeMatrix, priceRect, 0, 241);
            float range = stockData.upperBound - stockData.lowerBound;
            // Converts the line's stroke width from pixels into price units. With a range of 2.0,
            // a height of 400 and a stroke of 3, inset is 0.015, so the top and bottom prices sit
            // 3 px inside the rect instead of being half clipped.
            float inset = range / priceRect.height()
                    * priceLinePaint.getStrokeWidth();
            this.setVerticalMatrix(priceMatrix, priceRect, stockData.lowerBound
                    - inset, range + 2 * inset);

            // The volume area shares the slot layout of the price area, so each bar lines up under
            // its price point.
            this.setHorizontalMatrix(volumeTimeMatrix, volumeRect, 0, 241);

            // from bottom to top
            this.setVerticalMatrix(volumeMatrix, volumeRect, 0,
                    stockData.maxVolume);
        }
        if (refresh) {
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // fullRect is the view minus the attribute paddings; all other rects are carved from it.
        this.fullRect
                .set(paddingLeft, paddingTop, w - paddingRight,
                        h - paddingBottom);
        // An empty StockData is created so relayout builds matrices even before setData is called.
        if (stockData == null) {
            stockData = new StockData();
        }
        this.relayout();
    }

    /**
     * Order matters: drawVolumeBars snaps touchPoint and sets highlightX, and drawHighlight, which
     * runs after it, uses those values.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawGrid(canvas);

        drawAxisLabels(canvas);

        //能量柱
        this.drawVolumeBars(canvas);

        drawPriceLines(canvas);

        this.drawHighlight(canvas);
    }

    //x轴和y轴文字
    private void drawAxisLabels(Canvas canvas) {
        // Skipped when there are no points, so the axis shows no labels before data loads.
        if (stockData == null || stockData.points.size() == 0) return;
        float pre_day = stockData.lastClose;
        float high = stockData.upperBound;
        float low = stockData.lowerBound;

        textPaint.setTextSize(this.axisTextSize);
        textPaint.getFontMetrics(fontMetrics);

        canvas.save();
        canvas.clipRect(priceRect);
        textPaint.setTextAlign(Paint.Align.LEFT);
        //上面一行：最高价
        textPaint.setColor(getResources().getColor(R.color.stock_up));
        // The baseline priceRect.top - fontMetrics.top places the top of the glyphs on the rect's
        // top edge.
        canvas.drawText(priceFormat.format(high), priceRect.left + 5,
                priceRect.top - fontMetrics.top, textPaint);
        //上面一行百分比
        String high_percent = priceFormat.format((high - pre_day) / pre_day * 100) + "%";
        float thmp = textPaint.measureText(high_percent);
        canvas.drawText(high_percent, priceRect.right - thmp - 5,
                priceRect.top - fontMetrics.top, textPaint);
        //下面一行：最低价
        textPaint.setColor(getResources().getColor(R.color.stock_down));
        canvas.drawText(priceFormat.format(low), priceRect.left + 5,
                priceRect.bottom - fontMetrics.bottom, textPaint);
        //下面一行百分比
        String low_percent = priceFormat.format((low - pre_day) / pre_day * 100) + "%";
        float tlmp = textPaint.measureText(low_percent);
        canvas.drawText(low_percent, priceRect.right - tlmp - 5,
                priceRect.bottom - fontMetrics.bottom, textPaint);
        //中间一行
        textPaint.setColor(getResources().getColor(R.color.stock_order));
        // Averages the top and bottom baselines, so the lastClose label sits midway between the
        // high and low labels.
        float ro = (priceRect.bottom - fontMetrics.bottom + priceRect.top - fontMetrics.top) / 2;
        canvas.drawText(priceFormat.format(pre_day), priceRect.left + 5,
                ro, textPaint);
        // lastClose maps to a 0% change by definition, so the middle label is a constant.
        String middle_percent = "0.00%";
        float tmmp = textPaint.measureText(middle_percent);
        canvas.drawText(middle_percent, priceRect.right - tmmp - 5,
                ro, textPaint);
        canvas.restore();

        canvas.save();
        //时间轴
        canvas.clipRect(timeRect);
        // Vertically centres the time text in the timeRect strip; the paint keeps the colour set
        // for the middle row.
        float time_screen = (timeRect.bottom - fontMetrics.bottom + timeRect.top - fontMetrics.top) / 2;
        canvas.drawText("09:30", timeRect.left + 5,
                time_screen, textPaint);
        String end_time = "15:00";
        float end_time_mmp = textPaint.measureText(end_time);
        canvas.drawText(end_time, timeRect.right - 5 - end_time_mmp,
                time_screen, textPaint);
        // Only the middle label is centred; the end labels were measured and placed against the
        // left and right edges while alignment was LEFT.
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("11:30",
                timeRect.centerX(), time_screen, textPaint);
        canvas.restore();
    }


    //总的画经纬线的区域
    private void drawGrid(Canvas canvas) {
        // draw border
        canvas.drawRect(fullRect, borderPaint);

        // draw horizontal & vertical border
        canvas.drawRect(priceRect, borderPaint);

        // draw volume-bar rect
        canvas.drawRect(volumeRect, borderPaint);

        //柱能量图
        canvas.save();
        // volume-bar
        canvas.clipRect(volumeRect);
        //分成4份,画3条线
        for (int i = 1; i <= 3; ++i) {
            float[] v_h = new float[4];
            float[] v_s = new float[4];

            // Offsets are relative to the rect: x of width/4*i, with y going from 0 (the bottom
            // after mapping) to the full height (the top). The matrices add rect.left and flip y
            // to pixels.
            v_h[0] = volumeRect.width() / 4 * i;
            v_h[1] = 0;
            v_h[2] = volumeRect.width() / 4 * i;
            v_h[3] = 0;
            v_s[0] = 0;
            v_s[1] = 0;
            v_s[2] = 0;
            v_s[3] = volumeRect.height();
            // With minValue 0 and range equal to the width, the horizontal mapping only adds
            // volumeRect.left; the scale factor is 1.
            this.setHorizontalMatrix(gridMatrix, volumeRect, 0,
                    volumeRect.width());
            this.mapPoints(gridMatrix, v_h);
            // setVerticalMatrix flips y, so 0 lands on volumeRect.bottom and height lands on
            // volumeRect.top, and the line spans the whole rect.
            this.setVerticalMatrix(gridMatrix, volumeRect, 0,
                    volumeRect.height());
            this.mapPoints(gridMatrix, v_s);

            path.reset();
            path.moveTo(v_h[0], v_s[1]);
            path.lineTo(v_h[2], v_s[3]);

            canvas.drawPath(path, gridPaint);
        }
        canvas.restore();

        canvas.save();
        // price & border
        canvas.clipRect(priceRect);
        //水平和垂直方向分别分成4份,画3条线
        for (int i = 1; i <= 3; ++i) {
            float[] v_h = new float[4];
            float[] v_s = new float[4];
            float[] h_v = new float[4];
            float[] h_s = new float[4];


            v_h[0] = priceRect.width() / 4 * i;
            v_h[1] = 0;
            v_h[2] = priceRect.width() / 4 * i;
            v_h[3] = 0;
            v_s[0] = 0;
            v_s[1] = 0;
            v_s[2] = 0;
            v_s[3] = priceRect.height();

            h_v[0] = 0;
            h_v[1] = 0;
            h_v[2] = priceRect.width();
            h_v[3] = 0;
            h_s[0] = 0;
            // Horizontal line i sits i quarters up from the bottom. With height 400, i = 1 maps to
            // bottom - 100.
            h_s[1] = priceRect.height() / 4 * i;
            h_s[2] = 0;
            h_s[3] = priceRect.height() / 4 * i;

            this.setHorizontalMatrix(gridMatrix, priceRect, 0,
                    priceRect.width());
            this.mapPoints(gridMatrix, v_h);
            this.mapPoints(gridMatrix, h_v);
            this.setVerticalMatrix(gridMatrix, priceRect, 0,
                    priceRect.height());
            this.mapPoints(gridMatrix, v_s);
            this.mapPoints(gridMatrix, h_s);

            path.reset();
            path.moveTo(v_h[0], v_s[1]);
            path.lineTo(v_h[2], v_s[3]);
            canvas.drawPath(path, gridPaint);
            path.reset();
            path.moveTo(h_v[0], h_s[1]);
            path.lineTo(h_v[2], h_s[3]);

            // The middle horizontal line, i == 2, is drawn with drawLine instead of the path; the
            // other two use the path.
            if (i == 2) {
                canvas.drawLine(h_v[0], h_s[1], h_v[2], h_s[3], gridPaint);

            } else {
                canvas.drawPath(path, gridPaint);
            }

        }
        canvas.restore();
    }

    //绘制股价折线和均价线
    private void drawPriceLines(Canvas canvas) {
        // A null stockData draws nothing here; an empty point list produces empty arrays, and
        // drawLines then draws nothing.
        if (stockData == null) {
            return;
        }
        List<KLineTime> list = stockData.points;
        // Each pair of neighbouring points becomes one segment of four floats (x0, y0, x1, y1), in
        // the form Canvas.drawLines expects.
        float[] price = new float[list.size() * 4];
        float[] avg = new float[list.size() * 4];
        float[] xTime = new float[list.size() * 4];
        for (int i = 0; i < list.size(); i++) {
            // The last point has no next point, so its group of four stays all zero.
            if (list.size() <= i + 1) {
                continue;
            }
            int j = i * 4;
            price[j + 0] = 0;
            price[j + 1] = list.get(i).price;
            price[j + 2] = 0;
            price[j + 3] = list.get(i + 1).price;

            avg[j + 0] = 0;
            avg[j + 1] = list.get(i).avg;
            avg[j + 2] = 0;
            avg[j + 3] = list.get(i + 1).avg;
            // The x values are slot centres: the segment for point i runs from slot i + 0.5 to
            // slot i + 1.5.
            xTime[j + 0] = i + 0.5f;
            xTime[j + 1] = 0;
            xTime[j + 2] = i + 1 + 0.5f;
            xTime[j + 3] = 0;
        }
        canvas.save();
        canvas.clipRect(priceRect);
        // priceMatrix only scales and moves y, and timeMatrix only moves x, so each array is
        // mapped with its own matrix and merged afterwards.
        this.mapPoints(priceMatrix, price);
        this.mapPoints(priceMatrix, avg);
        this.mapPoints(timeMatrix, xTime);
        //偏移量
        for (int i = 0; i < list.size() * 4; i += 4) {
            // Copies the mapped x pixels into the price and average arrays, whose x entries were
            // placeholders during the y mapping.
            price[i + 0] = xTime[i + 0];
            price[i + 2] = xTime[i + 2];
            avg[i + 0] = xTime[i + 0];
            avg[i + 2] = xTime[i + 2];
        }

        canvas.drawLines(price, priceLinePaint);
        canvas.drawLines(avg, avgLinePaint);
        canvas.restore();
    }

    // 股价折线下方的渐变填充
    private void drawAreaFill(Canvas canvas) {
        if (stockData == null) {
            return;
        }
        List<KLineTime> list = stockData.points;
        // The polygon has n + 2 vertices: a start point at lowerBound, one vertex per price and a
        // closing point at lowerBound, so the filled area closes along the bottom price bound.
        float[] xy = new float[list.size() * 2 + 4];
        float[] xy2 = new float[list.size() * 2 + 4];
        xy[0] = 0;
        xy[1] = stockData.lowerBound;
        xy2[0] = 0.5f;
        xy2[1] = 0;
        for (int i = 1; i < list.size() + 1; i++) {
            xy[i * 2 + 0] = 0;
            xy[i * 2 + 1] = list.get(i - 1).price;
            xy2[i * 2 + 0] = i + 0.5f;
            xy2[i * 2 + 1] = 0;
        }
        xy[xy.length - 2] = 0;
        xy[xy.length - 1] = stockData.lowerBound;
        // The closing vertex reuses the previous vertex's x, which drops a straight edge down to
        // lowerBound.
        xy2[xy2.length - 2] = xy2[xy2.length - 4];
        xy2[xy2.length - 1] = 0;
        this.mapPoints(priceMatrix, xy);
        this.mapPoints(timeMatrix, xy2);
        for (int i = 0; i < list.size() * 2 + 4; i += 2) {
            xy[i + 0] = xy2[i + 0];
        }
        areaPath.reset();
        for (int i = 0; i < xy.length / 2; i++) {
            if (i != 0) {
                areaPath.lineTo(xy[i * 2 + 0], xy[i * 2 + 1]);
            } else {
                areaPath.moveTo(xy[i * 2 + 0], xy[i * 2 + 1]);
            }
        }
        areaPath.close();

        canvas.save();
        canvas.clipRect(priceRect);
        // The gradient runs between the first two mapped vertices, the lowerBound start and the
        // first price, and MIRROR repeats it beyond them.
        Shader shader = new LinearGradient(xy[0], xy[1], xy[2], xy[3], gradientColors, gradientPositions, Shader.TileMode.MIRROR);
        areaPaint.setShader(shader);
        canvas.drawPath(areaPath, areaPaint);
        canvas.restore();
    }

    //柱子
    private void drawVolumeBars(Canvas canvas) {
        if (stockData == null) {
            return;
        }
        // Bars are clipped to volumeRect, so nothing they draw can bleed into the price or time
        // areas.
        canvas.save();
        canvas.clipRect(volumeRect);

        List<KLineTime> tmpList = stockData.points;
        float[] v_y = new float[4];
        float[] v_x = new float[4];
        for (int i = 0; i < tmpList.size(); ++i) {
            KLineTime pt = tmpList.get(i);

            // One vertical bar per point, from the mapped volume down to the mapped zero, which
            // setVerticalMatrix places on volumeRect.bottom.
            v_y[0] = 0;
            v_y[1] = pt.volume;
            v_y[2] = 0;
            v_y[3] = 0;
            mapPoints(volumeMatrix, v_y);

            v_x[0] = i + 0.5f;
            v_x[1] = 0;
            v_x[2] = i + 0.5f;
            v_x[3] = 0;
            mapPoints(volumeTimeMatrix, v_x);
            // pt.color already holds a resolved colour int that StockData.load substituted for the
            // raw value.
            volumePaint.setColor(pt.color);

            canvas.drawLine(v_x[0], v_y[1], v_x[2], v_y[3], volumePaint);

            // While highlighted, each bar's slot spans from its centre to the next centre; after
            // the loop, highlightX holds the last bar's centre.
            if (highlighted) {
                v_x[0] = i + 0.5f;
                v_x[1] = 0;
                v_x[2] = i + 1 + 0.5f;
                v_x[3] = 0;
                mapPoints(volumeTimeMatrix, v_x);

                // touch 在右边
                this.highlightX = v_x[0];

                // x处于柱体上，找到对应柱体，而不是找最近的
                if (touchPoint[0] >= v_x[0] && touchPoint[0] < v_x[2]) {
                    touchPoint[0] = v_x[0];
                    stockData.highlightIndex = i;
                    // The listener is notified from inside onDraw, once per frame while a bar
                    // contains the touch.
                    this.notifyHighlight(i, touchPoint[0], touchPoint[1]);
                }
            }
        }
        canvas.restore();
    }

    //画十字准星
    private void drawHighlight(Canvas canvas) {
        if (highlighted) {
            labelPaint.getFontMetrics(fontMetrics);
            float strokeWidth = labelPaint.getStrokeWidth() / 2f;
            // fontMetrics.top is negative, so this is the ascent minus the descent plus 20 px of
            // padding. With top -22 and bottom 5, it gives 37.
            float textHeight = -fontMetrics.bottom - fontMetrics.top + 20;

            float x = touchPoint[0];
            float y = touchPoint[1];

            // The label shows a price when the touch is in the price area or above it, a volume
            // when it is in the volume area, and nothing when it is over the time strip.
            if (touchPoint[1] <= priceRect.bottom) {
                //价格
                float value = this.yToValue(y, priceRect,
                        stockData.upperBound, stockData.lowerBound);
                String price = priceFormat.format(value);
                float textWidth = labelPaint.measureText(price) + 20;
                float newY = y - textHeight / 2;
                // 限制标签在区域内
                if (newY < priceRect.top) {
                    newY = priceRect.top;
                }
                if (newY > priceRect.bottom - textHeight) {
                    newY = priceRect.bottom - textHeight;
                }
                // The label goes on the side away from the finger, so the finger never covers it.
                if (x < priceRect.left + priceRect.width() / 2) {
                    labelRect.left = priceRect.right - textWidth;
                } else {
                    labelRect.left = priceRect.left;
                }

                labelRect.top = newY + strokeWidth;
                labelRect.right = labelRect.left + textWidth - strokeWidth * 2;
                labelRect.bottom = labelRect.top + textHeight - strokeWidth * 2;

                labelPaint.setColor(labelBackgroundColor);
                canvas.drawRect(labelRect, labelPaint);

                labelPaint.setColor(labelTextColor);

                // The baseline formula centres the text vertically inside labelRect.
                canvas.drawText(price, labelRect.left + labelRect.width() / 2,
                        (labelRect.top + labelRect.bottom - fontMetrics.top - fontMetrics.bottom) / 2, labelPaint);
            } else if (touchPoint[1] >= volumeRect.top) {
                //柱能量
                float value = this.yToValue(touchPoint[1], volumeRect,
                        stockData.maxVolume, 0);

                // yToValue with max maxVolume and min 0 reads the bar scale from the y position;
                // NumberFormatter turns the value into display text.
                String price = NumberFormatter.formatShou(value);
                float textWidth = labelPaint.measureText(price) + 20;
                float newY = y - textHeight / 2;
                // 限制标签在区域内
                if (newY < volumeRect.top) {
                    newY = volumeRect.top;
                }
                if (newY > volumeRect.bottom - textHeight) {
                    newY = volumeRect.bottom - textHeight;
                }
                if (x < volumeRect.left + volumeRect.width() / 2) {
                    labelRect.left = volumeRect.right - textWidth;
                } else {
                    labelRect.left = volumeRect.left;
                }

                labelRect.top = newY + strokeWidth;
                labelRect.right = labelRect.left + textWidth - strokeWidth * 2;
                labelRect.bottom = labelRect.top + textHeight - strokeWidth * 2;

                labelPaint.setColor(labelBackgroundColor);
                canvas.drawRect(labelRect, labelPaint);

                labelPaint.setColor(labelTextColor);

                canvas.drawText(price, labelRect.left + labelRect.width() / 2,
                        (labelRect.top + labelRect.bottom - fontMetrics.top - fontMetrics.bottom) / 2, labelPaint);
            } else {
                // An empty rect makes the XOR clip below a no-op when there is no label.
                labelRect.set(0, 0, 0, 0);
            }

            // XORing the label rect out of the current clip keeps the crosshair lines from drawing
            // over the label. No save precedes this, so the clip stays in force for the rest of
            // this draw pass.
            canvas.clipRect(labelRect, Region.Op.XOR);

            // price border
            canvas.save();
            canvas.clipRect(priceRect);

            // Taking min with highlightX stops the vertical line at the last bar when the finger
            // is past the end of the data.
            canvas.drawLine(Math.min(highlightX, touchPoint[0]), 0,
                    Math.min(highlightX, touchPoint[0]), priceRect.bottom,
                    crossPaint);
            // The horizontal line follows the raw touch y and shows only in whichever clipped area
            // contains that y.
            canvas.drawLine(0, touchPoint[1], priceRect.right, touchPoint[1],
                    crossPaint);
            canvas.restore();

            // volume border
            canvas.save();
            canvas.clipRect(volumeRect);
            canvas.drawLine(Math.min(highlightX, touchPoint[0]), 0,
                    Math.min(highlightX, touchPoint[0]), volumeRect.bottom,
                    crossPaint);
            canvas.drawLine(0, touchPoint[1], volumeRect.right, touchPoint[1],
                    crossPaint);
            canvas.restore();
        }
    }


    /**
     * Linear inverse of the vertical mapping, with y clamped to the rect first. With a rect from
     * 100 to 300, max 12 and min 8, y = 150 gives a ratio of 0.25 and returns 12 - 0.25 * 4 = 11.
     */
    private float yToValue(float y, RectF rect, float maxValue, float minValue) {
        y = Math.min(Math.max(y, rect.top), rect.bottom);
        float ratio = (y - rect.top) / (rect.bottom - rect.top);
        return -(ratio * (maxValue - minValue) - maxValue);
    }

    /**
     * 高亮监听器
     */
    public interface HighlightListener {

        /**
         * 高亮停止
         */
        void onHighlightCleared();

        /**
         * 高亮时回调
         *
         * @param pt            数据点
         * @param pos           坐标
         * @param x             当前手指的x坐标
         * @param y             当前手指的y坐标
         */
        void onHighlight(KLineTime pt, int pos, float x,
                         float y);

        /**
         * 高亮开始
         */
        void onHighlightStarted();
    }


    /**
     * 通知高亮
     */
    private void notifyHighlight(final int pos, final float x,
                                 final float y) {
        if (listener == null) {
            return;
        }
        // Guards the index against the current point list, so a stale index never reaches
        // points.get.
        if (pos < 0 || pos >= stockData.points.size()) {
            return;
        }
        KLineTime pt = stockData.points.get(pos);
        listener.onHighlight(pt, pos, x, y);
    }

    /**
     * Records the raw touch and schedules a redraw; the snapping to a bar happens later, in
     * drawVolumeBars.
     */
    void highlightAt(float x, float y) {
        // With no points, highlighted stays as it was and touchPoint is not updated.
        if (stockData.points.size() > 0) {
            highlighted = true;

            touchPoint[0] = x;
            touchPoint[1] = y;
        }
        invalidate();

        if (listener != null) {
            // highlightX comes from the previous draw pass, so a touch right of the last bar
            // selects the final index at once.
            if (x > highlightX)
                stockData.highlightIndex = stockData.points.size() - 1;
            // 处于柱体上
            int pos = stockData.highlightIndex;
            if (pos >= 0 && pos < stockData.points.size()) {
                KLineTime pt = stockData.points.get(pos);
                listener.onHighlight(pt, pos, x, y);
            }
        }
    }

    /**
     * Setting touchPoint to -1 on both axes puts it outside every bar slot until the next
     * highlight.
     */
    private void clearHighlight() {
        highlighted = false;
        touchPoint[0] = -1;
        touchPoint[1] = -1;

        invalidate();

        if (listener != null) {
            listener.onHighlightCleared();
        }
    }

    //y轴反向
    private void setVerticalMatrix(Matrix matrix, RectF rect, float minValue,
                                   float range) {
        float maxValue = minValue + range;
        matrix.reset();
        if (maxValue > 0) {
            if (minValue >= 0) {
                matrix.postTranslate(0, -minValue);
                matrix.postScale(1, -(rect.height() / range));
                matrix.postTranslate(0, rect.bottom);
            } else {
                matrix.postScale(1, -(rect.height() / range));
                // When the range spans zero, maxValue lands on rect.top and minValue on rect.top
                // plus the height, that is rect.bottom.
                matrix.postTranslate(0, rect.top + maxValue / range
                        * rect.height());
            }
        } else {
            matrix.postTranslate(0, -maxValue);
            matrix.postScale(1, -(rect.height() / range));
            matrix.postTranslate(0, rect.top);
        }
        matrix.set(matrix);
    }

    //x轴
    private void setHorizontalMatrix(Matrix matrix, RectF rect, float minValue,
                                     float range) {
        float maxValue = minValue + range;
        matrix.reset();
        if (maxValue > 0) {
            if (minValue >= 0) {
                matrix.postTranslate(-minValue, 0);
                matrix.postScale(rect.width() / range, 1);
                matrix.postTranslate(rect.left, 0);
            } else {
                matrix.postScale(-(rect.width() / range), 1);
                matrix.postTranslate(rect.left + maxValue / range
                        * rect.width(), 0);
            }
        } else {
            matrix.postTranslate(-maxValue, 0);
            matrix.postScale(-(rect.width() / range), 1);
            matrix.postTranslate(rect.top, 0);
        }
        matrix.set(matrix);
    }

    /**
     * Maps the pairs in place, so callers must keep x and y interleaved and the array length even.
     */
    private void mapPoints(Matrix matrix, float[] pts) {
        matrix.mapPoints(pts);
    }

    /**
     * While set, moves update the highlight in onTouchEvent and dispatchTouchEvent keeps the
     * parent from intercepting; up and cancel reset it.
     */
    boolean isLocked = false;
    boolean isTouching = false;

    /**
     * 数据
     */
    private final class StockData {

        /**
         * 数据点
         */
        private List<KLineTime> points = new ArrayList<KLineTime>();

        /**
         * 昨收价格
         */
        private float lastClose;

        /**
         * 最高价格
         */
        private float highPrice;

        /**
         * 最低价格
         */
        private float lowPrice;

        /**
         * 上边界
         */
        private float upperBound;

        /**
         * 下边界
         */
        private float lowerBound;

        /**
         * 最大成交量
         */
        private float maxVolume;

        /**
         * 最小成交量
         */
        private float minVolume;

        /**
         * 高亮坐标
         */
        private int highlightIndex;

        /**
         * Rebuilds points from the list in order, tracking min and max price and volume, a running
         * average price and a resolved colour for each point, and then picks bounds for the price
         * axis.
         */
        private void load(List<KLineTime> list) {
            this.points.clear();
            float totalTurnover = 0, turnover = 0;
            for (int i = 0; i < list.size(); ++i) {
                KLineTime pt = list.get(i);

                // The first point seeds every extreme, so the comparisons below need no sentinel
                // values.
                if (i == 0) {
                    highPrice = pt.price;
                    lowPrice = pt.price;
                    maxVolume = pt.volume;
                    minVolume = pt.volume;
                }

                if (highPrice < pt.price) {
                    highPrice = pt.price;
                }
                if (lowPrice > pt.price) {
                    lowPrice = pt.price;
                }
                if (maxVolume < pt.volume) {
                    maxVolume = pt.volume;
                }
                if (minVolume > pt.volume) {
                    minVolume = pt.volume;
                }

                // Overwritten on every point, so with a non-empty list lastClose ends up as the
                // final point's close, replacing the value that setData assigned.
                this.lastClose = pt.close;
                totalTurnover += pt.volumePrice;
                turnover += pt.volume;
                //均价
                if (totalTurnover == 0) {
                    pt.avg = pt.price;
                } else {
                    // The average is cumulative volumePrice / 100 divided by cumulative volume;
                    // before any turnover it falls back to the point's own price.
                    pt.avg = (totalTurnover / 100) / turnover;
                }
                // Raw colour codes: 0 means down and 1 means up; any other value is decided by
                // comparing price with close. The resolved resource colour is written back into
                // the point itself.
                if (pt.color == 0) {
                    pt.color = TimeKLineView.this.getResources().getColor(R.color.stock_down);
                } else if (pt.color == 1) {
                    pt.color = TimeKLineView.this.getResources().getColor(R.color.stock_up);
                } else {
                    if (pt.price > pt.close) {
                        pt.color = TimeKLineView.this.getResources().getColor(R.color.stock_up);
                    } else {
                        pt.color = TimeKLineView.this.getResources().getColor(R.color.stock_down);
                    }
                }
                this.points.add(pt);
            }

            // Makes the axis symmetric around lastClose, using the larger distance. With lastClose
            // 10, high 10.5 and low 9.8, 0.5 > 0.2 gives bounds of 10.5 and 9.5; the lower bound
            // never goes below 0.
            if (Math.abs(lastClose - highPrice) > Math
                    .abs(lastClose - lowPrice)) {
                this.upperBound = highPrice;
                this.lowerBound = Math.max(
                        lastClose - Math.abs(lastClose - highPrice), 0);
            } else if (Math.abs(lastClose - highPrice) < Math.abs(lastClose
                    - lowPrice)) {
                this.upperBound = lastClose + Math.abs(lastClose - lowPrice);
                this.lowerBound = lowPrice;
            } else {
                // 三个数相同
                if (lastClose == highPrice && lastClose == lowPrice) {
                    // When all three values are equal, a margin of 10% either side keeps the range
                    // non-zero for the matrix scale.
                    this.upperBound = lastClose * 1.1f;
                    this.lowerBound = lastClose * 0.9f;
                } else {
                    // lastClose处于最高与最低的正中间
                    if (highPrice != lowPrice) {
                        this.upperBound = highPrice;
                        this.lowerBound = lowPrice;
                    } else {
                        if (highPrice > lastClose) {
                            this.upperBound = highPrice;
                            this.lowerBound = Math.max(
                                    lastClose - Math.abs(lastClose - highPrice),
                                    0);
                        } else {
                            this.upperBound = lastClose
                                    + Math.abs(lastClose - lowPrice);
                            this.lowerBound = lowPrice;
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载数据
     */
    public void setData(List<KLineTime> items, float last_price) {
        if (stockData == null) {
            this.stockData = new StockData();
        }
        if (last_price != -1)
            this.stockData.lastClose = last_price;

        this.stockData.load(items);
        this.layoutRects(true);
    }


    public void setOnHighlightListener(HighlightListener listener) {
        this.listener = listener;
    }
}
