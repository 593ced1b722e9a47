/*
 * Draws a line chart of predicted values over labelled columns, with three horizontal grid lines
 * labelled at the rounded maximum, midpoint and minimum. setSource derives the axis values from
 * the data, ignoring NaN, and stores the points. onMeasure calls layoutRects to size the chart
 * from the measured width, so the rectangles are only computed at measure time. onDraw places each
 * point at the center of its column and maps its value to a height with valueToY. It joins the
 * points with a solid blue polyline except for the final segment, which is drawn dashed in red,
 * then draws a square marker and the formatted value at each point.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalvotec.dkwg.util.DensityUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 收益预测图
 */
public class ProfitPredictView extends View {

    /**
     * Top-to-bottom axis values: [0] maximum, [1] midpoint, [2] minimum. There is one grid line
     * per entry.
     */
    private float[] axisValues = new float[3];

    private Paint dashedPaint;
    private Paint linePaint;
    private Paint textPaint;
    private Paint gridPaint;
    private Paint valuePaint;
    private RectF chartRect = new RectF();
    private RectF xLabelRect = new RectF();
    private RectF yLabelRect = new RectF();
    /**
     * Length of the vertical ticks below the chart and the space between the chart and the x
     * labels.
     */
    private float labelGap;
    private float pointRadius;

    private DecimalFormat valueFormat;
    /**
     * Filled once from textPaint in initPaints and used to center labels vertically.
     */
    private Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    public ProfitPredictView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public ProfitPredictView(Context context) {
        this(context, null);
    }

    public ProfitPredictView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaints(Context context) {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);//实线画笔
        linePaint.setStrokeWidth(DensityUtil.dp2px(context, 2));
        linePaint.setColor(Color.parseColor("#508cee"));

        dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//虚线画笔
        dashedPaint.setStrokeWidth(DensityUtil.dp2px(context, 2));
        // Dashes of 12px on and 12px off, with a phase of 1.
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{12, 12, 12, 12}, 1f));
        dashedPaint.setColor(Color.parseColor("#e93030"));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//文字画笔
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(DensityUtil.dp2px(context, 10.5f));

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//网格线画笔
        gridPaint.setColor(Color.parseColor("#999999"));

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);//数值画笔
        valuePaint.setColor(Color.parseColor("#000000"));
        valuePaint.setTextSize(DensityUtil.dp2px(context, 10.5f));

        // Two fixed decimals rounded half-up, for example 1.5 as "1.50".
        valueFormat = new DecimalFormat("0.00");
        valueFormat.setRoundingMode(RoundingMode.HALF_UP);

        // Read after the text size is set so that the metrics match the 10.5dp labels.
        textPaint.getFontMetrics(fontMetrics);
        labelGap = DensityUtil.dp2px(context, 8);
        pointRadius = DensityUtil.dp2px(context, 5);
    }

    /**
     * 计算绘图矩阵
     */
    private void layoutRects() {
        float margin = DensityUtil.dp2px(getContext(), 10);
        float yLabelWidth = DensityUtil.dp2px(getContext(), 30);
        // The chart's height is 0.528 of its width. If 30dp and 10dp come to 90px and 30px, a
        // width of 1000 gives 880 × 0.528 = 464.64.
        float chartHeight = (getMeasuredWidth() - yLabelWidth - DensityUtil.dp2px(getContext(), 10))* 0.528f;
        // One text line plus 3dp.
        float xLabelHeight = fontMetrics.bottom - fontMetrics.top + DensityUtil.dp2px(getContext(), 3);
        //left,top,right,bottom
        yLabelRect.set(0, 0, yLabelWidth, chartHeight + labelGap + margin);
        // Starts 10dp right of the y labels. Its height equals chartHeight, and labelGap is left
        // below it for the ticks.
        chartRect.set(yLabelRect.right + DensityUtil.dp2px(getContext(), 10), margin, getMeasuredWidth(), yLabelRect.bottom - labelGap);
        // A strip directly below the chart and its ticks for the x labels.
        xLabelRect.set(0, yLabelRect.bottom, getMeasuredWidth(), yLabelRect.bottom + xLabelHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float count = (axisValues.length - 1);
        // With three axis values the gap is half the chart height, so the grid lines fall at the
        // top, the middle and the bottom, matching valueToY.
        float gap = chartRect.height() / count;

        for (int i = 0; i < axisValues.length; i++) {
            float y = chartRect.top + i * gap;
            //横向的网格
            canvas.drawLine(chartRect.left, y, chartRect.right, y, gridPaint);

            float value = axisValues[i];
            String vstr = "0";
            if (value == 0) {
                vstr = "0";
            } else if (value / value == 0) {
                vstr = String.valueOf((int) value);
            } else {
                // Nonzero values get two decimals, for example 3 is shown as "3.00".
                vstr = valueFormat.format(value);
            }
            float yWidth = textPaint.measureText(vstr);
            //y坐标轴文字
            float yBaseline = ((y - fontMetrics.top) + (y - fontMetrics.bottom)) / 2;
            // Right-aligned against the label column.
            canvas.drawText(vstr, yLabelRect.right - yWidth, yBaseline, textPaint);
        }

        // Interleaved x,y pairs, one pair per point.
        float[] coordinates = new float[points.size() * 2];
        // One equal-width column per point.
        float xGap = chartRect.width() / points.size();
        float gridRot = chartRect.bottom + labelGap;
        //画出两头的网格
        canvas.drawLine(chartRect.left, chartRect.bottom, chartRect.left, gridRot, gridPaint);
        // gridPaint never sets a stroke width, so it keeps Paint's default of 0 and this right
        // tick is not inset.
        canvas.drawLine(chartRect.right - gridPaint.getStrokeWidth() * 2, chartRect.bottom, chartRect.right - gridPaint.getStrokeWidth() * 2, gridRot, gridPaint);
        //画出x坐标轴的文字以及网格
        for (int i = 0; i < points.size(); i++) {
            PredictPoint pp = points.get(i);
            // Separators go between columns; the first column's left edge is drawn at 653.
            if (i > 0) {
                float gx = chartRect.left + i * xGap;
                //绘制竖向网格
                canvas.drawLine(gx, chartRect.bottom, gx, gridRot, gridPaint);
            }
            //坐标线交点X坐标
            coordinates[i * 2] = chartRect.left + xGap / 2 + i * xGap;
            //坐标线交点Y坐标
            coordinates[i * 2 + 1] = valueToY(pp.value);

            float xWidth = textPaint.measureText(pp.label);
            float xBaseline = ((xLabelRect.top - fontMetrics.bottom) + (xLabelRect.bottom - fontMetrics.top)) / 2;
            //x坐标轴文字
            canvas.drawText(pp.label, coordinates[i * 2] - xWidth / 2, xBaseline, textPaint);
        }

        //绘制坐标线1
        if (coordinates.length >= 6) {
            // Needs at least 3 points. For n points the array has room for n−1 segments, and the
            // loop fills the first n−2, which is every segment but the last. With n=4, segments
            // 0–1 and 1–2 are filled.
            float[] pts = new float[coordinates.length * 2 - 4];
            for (int i = 0; i < coordinates.length / 2 - 1; i++) {
                if (i < coordinates.length / 2 - 2) {
                    //跳过最后一段，最后一段另绘为虚线
                    pts[i * 4] = coordinates[i * 2];
                    pts[i * 4 + 1] = coordinates[i * 2 + 1];

                    pts[i * 4 + 2] = coordinates[(i + 1) * 2];
                    pts[i * 4 + 3] = coordinates[(i + 1) * 2 + 1];
                }
            }

            canvas.drawLines(pts, linePaint);
        }


        //绘制坐标线2
        if (coordinates.length >= 8 &&
                !Float.isNaN(points.get(points.size() - 1).value)) {//当最后一个值为NAN时跳过该段绘制

            float[] pts = new float[]{
                    coordinates[coordinates.length - 4], coordinates[coordinates.length - 3],
                    coordinates[coordinates.length - 2], coordinates[coordinates.length - 1]
            };
            // path is a field reused on every draw, so it is reset first.
            path.reset();
            path.moveTo(pts[0], pts[1]);
            path.lineTo(pts[2], pts[3]);

            // The last marker switches dashedPaint to FILL, so the stroke style must be restored
            // before drawing the dashed line.
            dashedPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, dashedPaint);
        }

        for (int i = 0; i < points.size(); i++) {
            PredictPoint pp = points.get(i);

            //计算坐标点矩形绘制边长一半
            double hvpowfenzi = Math.pow(pointRadius, 2D) / 2D;
            float hv = (float) Math.pow(hvpowfenzi, 0.5f);
            //绘制坐标点矩形-1
            if (i < points.size() - 1) {
                canvas.drawRect(
                        coordinates[i * 2] - hv,
                        coordinates[i * 2 + 1] - hv,
                        coordinates[i * 2] + hv,
                        coordinates[i * 2 + 1] + hv,
                        linePaint);
            } else {
                //全涂实
                dashedPaint.setStyle(Paint.Style.FILL);
                //绘制坐标点矩形-2（最后一点）
                canvas.drawRect(
                        coordinates[i * 2] - hv,
                        coordinates[i * 2 + 1] - hv,
                        coordinates[i * 2] + hv,
                        coordinates[i * 2 + 1] + hv,
                        dashedPaint
                );
            }
            //message Y
            float vy =
                    coordinates[i * 2 + 1] >= chartRect.top &&
                            coordinates[i * 2 + 1] < chartRect.top + chartRect.height() / 2 ?
                            coordinates[i * 2 + 1] + DensityUtil.dp2px(getContext(), 16) : coordinates[i * 2 + 1] - DensityUtil.dp2px(getContext(), 6);
            String vstr = valueFormat.format(pp.value);
            //coordinate message
            float ww = textPaint.measureText(vstr);
            //绘制坐标点上的value标记
            canvas.drawText(vstr, coordinates[i * 2] - ww / 2, vy, valuePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Must follow super.onMeasure so that getMeasuredWidth() is already set.
        layoutRects();
        setMeasuredDimension(
                widthMeasureSpec,
                (int) (xLabelRect.height() + yLabelRect.height()));
    }

    private float valueToY(float value) {
        if (axisValues == null ||
                axisValues.length < 2) return 0;

        float max = axisValues[0];
        float min = axisValues[axisValues.length - 1];
        // A flat range has no scale, so every value is placed on the middle line.
        if (max == min) return chartRect.top + chartRect.height() / 2;
        //计算公式：y = h * (M-N) / (M-m) + s
        return (chartRect.height() * (max - value)) / (max - min) + chartRect.top;
    }

    public void setSource(List<PredictPoint> source) {
        //取到数据最大最小值
        float max = -Float.MAX_VALUE;
        float min = Float.MAX_VALUE;
        for (int i = 0; i < source.size(); i++) {
            PredictPoint ss = source.get(i);

            if (!Float.isNaN(ss.value)) {
                if (ss.value > max) {
                    max = ss.value;
                }
                if (ss.value < min) {
                    min = ss.value;
                }
            }
        }

        //对最大最小值进行处理，得到y轴的点
        float fmax = (float) Math.ceil(max);
        float fmin = (float) Math.floor(min);

        float zhong = (fmax + fmin) / 2;
        axisValues[0] = fmax;
        axisValues[1] = zhong;
        axisValues[2] = fmin;
        //对路径上的点的值进行缓存
        points.clear();
        // Stores references to the caller's point objects; the caller's list is left untouched.
        points.addAll(source);

        // Only a redraw is requested, since the height depends on the width alone.
        invalidate();
    }

    private List<PredictPoint> points = new ArrayList<>();
    private Path path = new Path();

    /**
     * value can be NaN; NaN values are left out of the axis range, and a NaN last value suppresses
     * the dashed final segment.
     */
    public static class PredictPoint {
        float value;
        String label;

        public PredictPoint(float value, String label) {
            this.value = value;
            this.label = label;
        }
    }
}
