/*
 * Draws a two-series line chart with horizontal value grid lines, one labelled column per entry, a
 * marker at each point and a centered legend underneath. setDataSource derives five evenly spaced
 * axis values from the data, and onMeasure/onSizeChanged size plotRect from the width. onDraw then
 * maps values to pixels through valueToY and rebuilds hitAreas on every pass. Taps reach selectAt
 * through the gesture listener; it marks the tapped entry as selected and opens a popup with both
 * values, and the next draw rings that entry's markers.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class FinanceView extends View {
    /**
     * Measured once in initPaints. They only match the paints' text sizes as set there.
     */
    private final Paint.FontMetrics axisMetrics = new Paint.FontMetrics();
    private final Paint.FontMetrics valueMetrics = new Paint.FontMetrics();
    private final Matrix matrix = new Matrix();
    PopupWindow popup;
    private List<ChartEntry> dataPoints = new ArrayList<>();
    private Paint valuePaint;
    private Paint axisPaint;
    private RectF plotRect = new RectF();
    private float labelGap;
    private float tickLength;
    private float pointRadius;
    private float legendHeight;
    /**
     * Five grid values, largest first, set by setDataSource. Index 0 is drawn at plotRect.top and
     * the last index at plotRect.bottom.
     */
    private float[] axisValues;
    /**
     * One column rectangle per drawable entry, rebuilt in each onDraw. selectAt reads them, so
     * taps only work once the chart has been drawn.
     */
    private List<TouchArea> hitAreas = new ArrayList<>();
    /**
     * Scratch list reused by onDraw to collect the line segments whose four coordinates are all
     * numbers.
     */
    private final List<Float> lineBuffer = new ArrayList<>();

    private final GestureDetector gestureDetector;
    public FinanceView(Context context) {
        this(context, null);
    }

    public FinanceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FinanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(getContext(), new FinanceGestureListener(this));
        initPaints(context);
    }

    private void initPaints(Context context) {
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setStrokeWidth(DensityUtil.dipToPx(context, 2f));
        valuePaint.setTextSize(DensityUtil.dipToPx(context, 12.5f));
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setTextSize(DensityUtil.dipToPx(context, 10.5f));
        axisPaint.setStrokeWidth(DensityUtil.dipToPx(context, 0.8f));
        axisPaint.setColor(Color.parseColor("#999999"));
        labelGap = DensityUtil.dipToPx(context, 8.5f);
        tickLength = DensityUtil.dipToPx(context, 8f);
        pointRadius = DensityUtil.dipToPx(context, 5f);
        legendHeight = DensityUtil.dipToPx(context, 45f);
        axisPaint.getFontMetrics(axisMetrics);
        valuePaint.getFontMetrics(valueMetrics);
    }

    /**
     * Left inset is room for the value labels plus labelGap. The height is 0.618 of the plot
     * width, e.g. width 1000 and left 100 give bottom = 900 * 0.618 + top = 556.2 + top. Pass
     * false from onMeasure to avoid a redraw during measuring.
     */
    public void updatePlotRect(boolean refresh) {
        float l = DensityUtil.dipToPx(getContext(), 28f) + labelGap;
        float t = DensityUtil.dipToPx(getContext(), 10f);
        float r = getMeasuredWidth();
        float b = (r - l) * 0.618f + t;
        plotRect = new RectF(l, t, r, b);
        if (refresh) invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] pt1 = null;
        float[] pt2 = null;
        //绘制Y轴
        if (axisValues != null) {
            // Five axis values make four equal gaps, so the first line sits on the top edge and
            // the last on the bottom edge.
            float hGap = plotRect.height() / (axisValues.length - 1);
            for (int i = 0; i < axisValues.length; i++) {
                float y = plotRect.top + i * hGap;
                canvas.drawLine(plotRect.left, y, plotRect.right, y, axisPaint);
                String str = String.valueOf((int) axisValues[i]);
                float textWith = axisPaint.measureText(str);
                // Baseline is y minus the midpoint of the font's top and bottom, which centers the
                // label on its grid line.
                float baseLine = (y - axisMetrics.bottom + y - axisMetrics.top) / 2;
                canvas.drawText(str, plotRect.left - textWith - labelGap, baseLine, axisPaint);
            }
        }

        float[] p1 = new float[dataPoints.size() * 2];
        float[] p2 = new float[dataPoints.size() * 2];

        //绘制x轴
        hitAreas.clear();
        // Each entry owns a column of equal width, e.g. a 800 px plot with 4 entries gives 200 px
        // columns starting at left, left+200, and so on.
        float gap = plotRect.width() / dataPoints.size();
        for (int i = 0; i < dataPoints.size(); i++) {
            ChartEntry entry = dataPoints.get(i);
            float x = plotRect.left + i * gap;
            //轴刻度
            canvas.drawLine(x, plotRect.bottom, x, plotRect.bottom + tickLength, axisPaint);

            // Only entries with both values present get a tappable column, so a gap in either
            // series cannot be selected.
            if (!Float.isNaN(entry.value1) && !Float.isNaN(entry.value2)) {
                hitAreas.add(new TouchArea(new RectF(x,plotRect.top,x+gap,plotRect.bottom), entry));
            }

            // Points and x labels sit at the column center rather than on the tick.
            x = x + gap / 2f;
            float tw = axisPaint.measureText(entry.label);
            float baseLine = plotRect.bottom + tickLength + (axisMetrics.bottom - axisMetrics.top);
            canvas.drawText(entry.label, x - tw / 2f, baseLine, axisPaint);

            // valueToY passes NaN through, so a missing value leaves NaN coordinates that the
            // segment filter below drops.
            float y = valueToY(entry.value1);
            p1[i * 2] = x;
            p1[i * 2 + 1] = y;

            y = valueToY(entry.value2);
            p2[i * 2] = x;
            p2[i * 2 + 1] = y;
        }

        //最后一个刻度线
        float x = plotRect.right - axisPaint.getStrokeWidth() / 2;
        canvas.drawLine(x, plotRect.bottom, x, plotRect.bottom + tickLength, axisPaint);

        //绘制数据
        if (dataPoints.size() > 0) {
            ChartEntry entry = dataPoints.get(0);
            // Four floats per segment (x0, y0, x1, y1). The loop fills segment i from point i to
            // point i+1, which is the layout Canvas.drawLines expects.
            float[] l1 = new float[p2.length * 2];
            float[] l2 = new float[p2.length * 2];
            for (int i = 0; i < p1.length / 2; i++) {
                if (i < p1.length / 2 - 1) {
                    l1[i * 4] = p1[i * 2];
                    l1[i * 4 + 1] = p1[i * 2 + 1];
                    l1[i * 4 + 2] = p1[(i + 1) * 2];
                    l1[i * 4 + 3] = p1[(i + 1) * 2 + 1];

                    l2[i * 4] = p2[i * 2];
                    l2[i * 4 + 1] = p2[i * 2 + 1];
                    l2[i * 4 + 2] = p2[(i + 1) * 2];
                    l2[i * 4 + 3] = p2[(i + 1) * 2 + 1];
                }
            }

            lineBuffer.clear();
            // A segment is kept only if all four coordinates are numbers, so the line breaks
            // around any missing value instead of joining across it.
            for (int i = 0; i < l1.length / 4; i++) {
                if(!Float.isNaN(l1[i*4])&& !Float.isNaN(l1[i*4+1])&&!Float.isNaN(l1[i*4+2])&&!Float.isNaN(l1[i*4+3])) {
                    lineBuffer.add(l1[i * 4]);
                    lineBuffer.add(l1[i * 4 + 1]);
                    lineBuffer.add(l1[i * 4 + 2]);
                    lineBuffer.add(l1[i * 4 + 3]);
                }
            }
            pt1 = new float[lineBuffer.size()];
            for (int i = 0; i < lineBuffer.size(); i++) {
                pt1[i] = lineBuffer.get(i);
            }

            lineBuffer.clear();
            for (int i = 0; i < l2.length / 4; i++) {
                if(!Float.isNaN(l2[i*4])&& !Float.isNaN(l2[i*4+1])&&!Float.isNaN(l2[i*4+2])&&!Float.isNaN(l2[i*4+3])) {
                    lineBuffer.add(l2[i * 4]);
                    lineBuffer.add(l2[i * 4 + 1]);
                    lineBuffer.add(l2[i * 4 + 2]);
                    lineBuffer.add(l2[i * 4 + 3]);
                }
            }
            pt2 = new float[lineBuffer.size()];
            for (int i = 0; i < lineBuffer.size(); i++) {
                pt2[i] = lineBuffer.get(i);
            }

            //绘制折线1
            valuePaint.setColor(entry.color1);
            canvas.drawLines(pt1, valuePaint);

            //绘制点1
            float[] hsv = new float[3];
            for (int i = 0; i < dataPoints.size(); i++) {
                entry = dataPoints.get(i);
                // Markers stop at the first entry whose value1 is missing, and later entries get
                // no marker even if present.
                if (Float.isNaN(entry.value1))
                    break;
                // A selected point gets three layers: a translucent halo (alpha 0x4d) 3.8
                // dp-scaled beyond the radius, then a white ring 0.8 dp-scaled beyond it, then the
                // normal dot on top.
                if (entry.selected) {
                    float rr = pointRadius + DensityUtil.dipToPx(getContext(), 0.8f);
                    float sr = pointRadius + DensityUtil.dipToPx(getContext(), 3.8f);

                    Color.colorToHSV(entry.color1, hsv);
                    valuePaint.setColor(Color.HSVToColor(0x4d, hsv));
                    canvas.drawCircle(p1[i * 2], p1[i * 2 + 1], sr, valuePaint);

                    valuePaint.setColor(Color.parseColor("#ffffff"));
                    canvas.drawCircle(p1[i * 2], p1[i * 2 + 1], rr, valuePaint);
                }
                valuePaint.setColor(entry.color1);
                canvas.drawCircle(p1[i * 2], p1[i * 2 + 1], pointRadius, valuePaint);
            }

            //绘制折线2
            valuePaint.setColor(dataPoints.get(0).color2);
            canvas.drawLines(pt2, valuePaint);

            //绘制点2
            for (int i = 0; i < dataPoints.size(); i++) {
                entry = dataPoints.get(i);
                // This loop also stops on a missing value1, not value2.
                if (Float.isNaN(entry.value1))
                    break;
                if (entry.selected) {
                    // Half-side of a square inscribed in a circle of radius pointRadius is
                    // pointRadius / sqrt(2). The white square extends 0.8 dp-scaled past it.
                    float l = (float) Math.pow(Math.pow(pointRadius, 2) / 2, 0.5) + DensityUtil.dipToPx(getContext(), 0.8f);
                    float sr = pointRadius + DensityUtil.dipToPx(getContext(), 3.8f);

                    Color.colorToHSV(entry.color2, hsv);
                    valuePaint.setColor(Color.HSVToColor(0x4d, hsv));
                    canvas.drawCircle(p2[i * 2], p2[i * 2 + 1], sr, valuePaint);

                    valuePaint.setColor(Color.parseColor("#ffffff"));
                    canvas.drawRect(p2[i * 2] - l, p2[i * 2 + 1] - l, p2[i * 2] + l, p2[i * 2 + 1] + l, valuePaint);
                }
                valuePaint.setColor(entry.color2);
                // Same inscribed half-side, e.g. pointRadius 10 gives about 7.07, a 14.14 px
                // square whose corners touch the circle drawn for series one.
                float r = (float) Math.pow(Math.pow(pointRadius, 2) / 2, 0.5);
                canvas.drawRect(p2[i * 2] - r, p2[i * 2 + 1] - r, p2[i * 2] + r, p2[i * 2 + 1] + r, valuePaint);
            }

            //绘制图例
            if (dataPoints.size() > 0) {
                entry = dataPoints.get(0);
                // Legend row is centered vertically in the legendHeight band below the x labels,
                // matching the height onMeasure reserves.
                float lBase = plotRect.bottom + tickLength + axisMetrics.bottom - axisMetrics.top + legendHeight / 2;
                float lTW1 = valuePaint.measureText(entry.seriesOneName);
                float lTW2 = valuePaint.measureText(entry.seriesTwoName);
                float m = DensityUtil.dipToPx(getContext(), 8f);
                float n = DensityUtil.dipToPx(getContext(), 2f);
                // Each swatch is 4 pointRadius wide with gap n before its text and m between the
                // two items. Subtracting the total from the width and halving centers the legend.
                // E.g. width 1000, texts 60 and 80, m 16, n 4, radius 10: total 244, so it starts
                // at 378.
                float lr = (getMeasuredWidth() - (lTW2 + lTW1 + m + 2 * n + 8 * pointRadius)) / 2;
                valuePaint.setColor(entry.color1);
                canvas.drawLine(lr, lBase, lr + 4 * pointRadius, lBase, valuePaint);
                canvas.drawCircle(lr + 2 * pointRadius, lBase, pointRadius, valuePaint);
                float ty = (lBase - valueMetrics.bottom + lBase - valueMetrics.top) / 2;
                valuePaint.setColor(Color.parseColor("#666666"));
                canvas.drawText(entry.seriesOneName, lr + 4 * pointRadius + n, ty, valuePaint);


                // Advance past swatch one, its gap, its text and the spacing m to start swatch
                // two.
                lr = lr + 4 * pointRadius + n + lTW1 + m;
                valuePaint.setColor(entry.color2);
                canvas.drawLine(lr, lBase, lr + 4 * pointRadius, lBase, valuePaint);
                float r = (float) Math.pow(Math.pow(pointRadius, 2) / 2, 0.5);
                canvas.drawRect(lr + 2 * pointRadius - r, lBase - r, lr + 2 * pointRadius + r, lBase + r, valuePaint);
                valuePaint.setColor(Color.parseColor("#666666"));
                canvas.drawText(entry.seriesTwoName, lr + 4 * pointRadius + n, ty, valuePaint);
            }
        }
    }

    /**
     * Every event is fed to the gesture detector and reported as consumed, so parents never get
     * the touch stream from this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Resets selection on every entry that has a hit area and selects the one whose column
     * contains the point. A popup opens at half the touch coordinates. Returns true if a column
     * was hit, meaning a redraw is needed.
     */
    public boolean selectAt(float x, float y) {
        boolean invalidate = false;
        for (TouchArea area : hitAreas) {
            ChartEntry entry = (ChartEntry) area.entry;
            entry.selected=false;
            if (area.area.contains(x, y)) {
                entry.selected = true;
                invalidate = true;
                showPopup(x / 2, y / 2, entry);
            }
        }
        return invalidate;
    }

    private void showPopup(float x, float y, ChartEntry entry) {
        // Dismisses any popup still open, so this view shows at most one of its own at a time.
        if(popup!=null&&popup.isShowing())popup.dismiss();
        View popview = LayoutInflater.from(getContext()).inflate(R.layout.popview_finance, null);
        TextView tx1 = popview.findViewById(R.id.text1);
        TextView tx2 = popview.findViewById(R.id.text2);
        // Text format is series name, a semicolon, then the raw float value with a percent sign.
        tx1.setText(entry.seriesOneName +";"+entry.value1+"%");
        tx1.setTextColor(entry.color1);
        tx2.setText(entry.seriesTwoName+";"+entry.value2+"%");
        tx2.setTextColor(entry.color2);
        popup = new PopupWindow();
        popup.setContentView(popview);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOnDismissListener(new FinanceDismissListener(this));
        popup.setTouchInterceptor(new FinanceTouchInterceptor(this));
        popup.showAtLocation(FinanceView.this, Gravity.LEFT, (int) (x), (int) (y));
    }

    /**
     * Unselects all entries, including those without a hit area, and redraws.
     */
    final void clearSelection(){
        for(ChartEntry entry:dataPoints){
            entry.selected=false;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updatePlotRect(false);
        // The width is the size super.onMeasure took from the width spec.
        int width = getMeasuredWidth();
        // Height covers the plot, the tick, one line of axis label text and the legend band, the
        // same stack onDraw lays out. Any height spec is overridden.
        int height = (int) (plotRect.bottom + tickLength + axisMetrics.bottom - axisMetrics.top + legendHeight);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The plot rectangle depends on the measured width, so it is rebuilt and redrawn whenever
        // the size changes.
        updatePlotRect(true);
    }

    /**
     * Linear map from axis range to plot height. Example with axis 15..-5 and a plot 400 high at
     * top 10: value 10 gives 400 * (15 - 10) / 20 + 10 = 110. Returns 0 until at least two axis
     * values exist.
     */
    private float valueToY(float value) {
        if (Float.isNaN(value))
            return Float.NaN;
        if (axisValues != null && axisValues.length >= 2) {
            float refMax = axisValues[0];
            float refMin = axisValues[axisValues.length - 1];
            return plotRect.height() * (refMax - value) / (refMax - refMin) + plotRect.top;
        }
        return 0;
    }

    /**
     * One x position with a label and one value per series. A NaN value marks a missing point.
     * Names and colors are read from the first entry for the legend and lines.
     */
    public static class ChartEntry {
        String label;
        String seriesOneName;
        String seriesTwoName;
        float value1;
        float value2;
        int color1;
        int color2;
        /**
         * Set by selectAt and cleared by clearSelection. onDraw reads it to draw the highlight.
         */
        boolean selected;

        public ChartEntry(String label, String seriesOneName, String seriesTwoName, float value1, float value2, int color1, int color2) {
            this.label = label;
            this.seriesOneName = seriesOneName;
            this.seriesTwoName = seriesTwoName;
            this.value1 = value1;
            this.value2 = value2;
            this.color1 = color1;
            this.color2 = color2;
        }
    }

    /**
     * Finds the overall min and max across both series and builds five evenly spaced axis values.
     * NaN values fail every comparison, so they never affect the range.
     */
    public void setDataSource(List<ChartEntry> data) {
        float maxValue = Float.MIN_VALUE;
        float minValue = Float.MAX_VALUE;
        for (int i = 0; i < data.size(); i++) {
            ChartEntry entry = data.get(i);
            if (entry.value1 > maxValue) {
                maxValue = entry.value1;
            }
            if (entry.value2 > maxValue) {
                maxValue = entry.value2;
            }

            if (entry.value1 < minValue) {
                minValue = entry.value1;
            }
            if (entry.value2 < minValue) {
                minValue = entry.value2;
            }
        }
        axisValues = new float[5];
        float vDelta = (maxValue - minValue);
        // Step is 1.25 times the range, halved, so the top line sits one step above the max. E.g.
        // min 2, max 10: range 8, step 5, axis 15, 10, 5, 0, -5.
        vDelta = vDelta + vDelta / 4;
        vDelta = vDelta / 2;
        // When all values are equal the range is zero, and a step of 1 keeps the axis spread and
        // the division in valueToY nonzero.
        if (vDelta == 0) vDelta = 1f;
        axisValues[0] = maxValue + vDelta;
        axisValues[1] = axisValues[0] - vDelta;
        axisValues[2] = axisValues[1] - vDelta;
        axisValues[3] = axisValues[2] - vDelta;
        axisValues[4] = axisValues[3] - vDelta;

        // Copies the entry references into the view's own list. The entry objects are shared with
        // the caller, whose selected flags this view changes.
        dataPoints.clear();
        dataPoints.addAll(data);
        invalidate();
    }

    /**
     * Column rectangle paired with its entry. selectAt casts entry back to ChartEntry.
     */
    private static class TouchArea {
        RectF area;
        Object entry;
        public TouchArea(RectF prect, Object pentry) {
            area = prect;
            entry = pentry;
        }

    }
}
