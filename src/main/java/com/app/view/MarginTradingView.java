/*
 * Draws a fixed-height chart of three horizontal grid lines with left and right labels, column
 * ticks along the bottom line with two text labels under each column, a blue filled area and a red
 * line. onMeasure fixes the height at 180dp and computes the grid line positions, buildPoints lays
 * out the ticks and clears both paths, and addPoint, called for each index in order from zero,
 * extends the red line from closing prices and the filled area from lSI values. setData hands the
 * list to a MarginTradingDataUpdater posted to the view's queue.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.TransactionDataDetail;
import com.jalvotec.dkwg.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 两融交易
 */

public class MarginTradingView extends View {
    /**
     * Also sets the column width, since the plot width is divided into GRID_LINE_COUNT + 3
     * columns.
     */
    private static final int GRID_LINE_COUNT = 3;
    /**
     * Y of the top, middle and bottom grid lines, filled by onMeasure; the bottom one is the
     * baseline for the ticks and the filled area.
     */
    private int[] gridY = new int[GRID_LINE_COUNT];
    private Paint redLinePaint, bluePaint;
    /**
     * onDraw draws nothing until rightLabels is set; once it is, leftLabels, points and labels
     * must be set too, and each label array needs at least three entries.
     */
    String[] rightLabels = null;
    String[] leftLabels = null;
    private int horizontalMargin = 16;
    private Paint textPaint;
    private int labelTextOffset = 16;
    Path linePath = new Path();
    private Context context;
    /**
     * One pair per column: the tick's top on the baseline and its bottom pointOffset below it.
     */
    private List<PointF[]> points;
    private Paint gridPaint;
    private int viewWidth;
    private int pointOffset;
    private int verticalMargin;
    private float stepX;
    Path fillPath = new Path();
    /**
     * Two strings per column, drawn beneath every column except the last.
     */
    List<String[]> labels;

    public MarginTradingView(Context context) {
        super(context);
        init(context);
    }

    public MarginTradingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MarginTradingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        int lineWidth = ScreenUtil.dp2px(context, 1);
        //点的偏移距离
        pointOffset = ScreenUtil.dp2px(context, 8);
        //网格线上下边距
        verticalMargin = ScreenUtil.dp2px(context, 20);
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.font_size_12sp);
        // Replaces the field defaults with density-scaled values.
        horizontalMargin = ScreenUtil.dp2px(context, 26);
        labelTextOffset = ScreenUtil.dp2px(context, 20);
        redLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        redLinePaint.setColor(Color.parseColor("#e93030"));
        redLinePaint.setStyle(Paint.Style.STROKE);
        redLinePaint.setTextAlign(Paint.Align.CENTER);
        redLinePaint.setStrokeWidth(lineWidth);
        redLinePaint.setTextSize(textSize);

        bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        bluePaint.setColor(Color.parseColor("#73a3f1"));
        bluePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bluePaint.setAlpha(200);
        bluePaint.setTextAlign(Paint.Align.CENTER);
        bluePaint.setTextSize(textSize);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        gridPaint.setColor(Color.parseColor("#cccccc"));
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setTextAlign(Paint.Align.CENTER);
        gridPaint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rightLabels == null)
            return;
        for (int i = 0; i < GRID_LINE_COUNT; i++) {
            canvas.drawLine(horizontalMargin, gridY[i], viewWidth - horizontalMargin, gridY[i], gridPaint);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            // Adding labelTextOffset / 6 moves each label's baseline slightly below its grid line.
            canvas.drawText(leftLabels[i], horizontalMargin - 8, gridY[i] + labelTextOffset / 6, textPaint);
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(rightLabels[i], viewWidth - horizontalMargin + 8, gridY[i] + labelTextOffset / 6, textPaint);
        }
        int size = points.size();
        for (int i = 0; i < size; i++) {
            PointF[] pointFS = points.get(i);
            canvas.drawLine(pointFS[0].x, pointFS[0].y, pointFS[1].x, pointFS[1].y, gridPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
            if (i != size - 1) {
                String[] strings = labels.get(i);
                canvas.drawText(strings[0], pointFS[0].x + stepX / 2, pointFS[1].y + horizontalMargin / 3,
                        textPaint);
                canvas.drawText(strings[1], pointFS[0].x + stepX / 2, pointFS[1].y + horizontalMargin * 6 / 7,
                        textPaint);
            }

        }
        // The fill is drawn before the line so the red line stays on top of it.
        canvas.drawPath(fillPath, bluePaint);
        canvas.drawPath(linePath, redLinePaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width comes from the parent and height is always 180dp. At density 1 with the 20dp
        // margin, viewHeight is 140 and gridY becomes 20, 80 and 140, leaving 40 pixels below the
        // bottom line for ticks and labels.
        setMeasuredDimension(getMeasuredWidth(), ScreenUtil.dp2px(context, 180));
        viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight() - verticalMargin * 2;
        gridY[GRID_LINE_COUNT - 1] = viewHeight;
        //网格线Y坐标
        gridY[1] = verticalMargin + (viewHeight - verticalMargin) / 2;
        gridY[0] = verticalMargin;
    }

    /**
     * 设置数据
     *
     * @param dataPoints 两融数据
     */
    public void setData(final List<TransactionDataDetail.StockLSI> dataPoints) {
        // The data is posted to the view's message queue rather than applied during this call.
        this.post(new MarginTradingDataUpdater(this, dataPoints));
    }

    void buildPoints(int size) {
        points = new ArrayList<>();
        linePath.reset();
        fillPath.reset();
        // Splits the space between the horizontal margins into six columns; e.g. width 360 with
        // margins of 26 gives 308 / 6 ≈ 51.3 per column, and tick i sits at the left margin plus i
        // columns.
        stepX = (float) (viewWidth - horizontalMargin * 2) / (GRID_LINE_COUNT + 3);
        for (int i = 0; i < size; i++) {
            PointF pointF1 = new PointF();
            PointF pointF2 = new PointF();
            pointF1.set(horizontalMargin + stepX * i, gridY[GRID_LINE_COUNT - 1]);
            pointF2.set(horizontalMargin + stepX * i, gridY[GRID_LINE_COUNT - 1] + pointOffset);
            points.add(new PointF[]{pointF1, pointF2});
        }
    }

    /**
     * Puts point i in the middle of column i and maps closePrice linearly between the bottom line
     * (min) and the top line (max); e.g. min 10, max 20 and price 15 land halfway. lSI is mapped
     * the same way for the filled area, which starts on the baseline at index 0 and drops back to
     * it at size - 1 so the shape closes on the baseline. Index 0 must come first because it
     * starts both paths, and buildPoints must already have made at least i + 1 columns.
     */
    final void addPoint(int i, int size, TransactionDataDetail.StockLSI stockLSI, int closePriceMax, int closePriceMin,
            int lSIMax, int lSIMin) {
        int viewHeight = gridY[2] - gridY[0];
        float pointY;
        float pointX = points.get(i)[0].x + stepX / 2;
        pointY = gridY[2] - (float) (stockLSI.closePrice - closePriceMin) / (closePriceMax - closePriceMin) * viewHeight;
        if (i == 0) {
            linePath.moveTo(pointX, pointY);
        } else {
            linePath.lineTo(pointX, pointY);
        }
        pointY = gridY[2] - (float) (stockLSI.lSI - lSIMin) / (lSIMax - lSIMin) * viewHeight;
        if (i == 0) {
            fillPath.moveTo(pointX, gridY[2]);
            fillPath.lineTo(pointX, pointY);
        } else if (i == size - 1) {
            fillPath.lineTo(pointX, pointY);
            fillPath.lineTo(pointX, gridY[2]);
        } else
            fillPath.lineTo(pointX, pointY);
    }
}
