/*
 * Draws a titled bar chart of signed daily values, one bar per entry, growing up or down from a
 * shared baseline, with the value and a MM-dd date under each bar. setBarDataList scales each
 * bar's height by value / maximum value, stores the entries, and calls layoutArea to place the
 * chart area and baseline before asking for a redraw and a relayout. onMeasure reads barArea, so
 * its height only reflects the data after that call. Bars with direction 1 are drawn red above the
 * baseline; every other direction is drawn green below it. barPaint is shared by the title,
 * baseline, bars and value texts, so its size, color and typeface are reset before each use.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史资金情况
 */
public class ProductCapitalPie3 extends View {
    private Paint barPaint;
    private Paint labelPaint;
    private List<BarData> barDataList;
    /**
     * Set only in layoutArea; it stays an empty rectangle until setBarDataList has supplied data.
     */
    private RectF barArea = new RectF();
    /**
     * Reused for each bar during onDraw.
     */
    private RectF barRect = new RectF();
    private static final String TITLE = "最近5日主力增减仓";
    private float titleSize = 18;
    /**
     * Y coordinate of the zero line; bars extend up or down from it.
     */
    private float baselineY;

    public ProductCapitalPie3(Context context) {
        super(context);
        initPaints();
    }

    public ProductCapitalPie3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ProductCapitalPie3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 初始化绘图工具
     */
    private void initPaints() {
        barPaint = new Paint();
        barPaint.setColor(Color.BLACK);//画笔颜色
        barPaint.setAntiAlias(true);//抗锯齿
        barPaint.setStyle(Paint.Style.FILL);//实心画笔

        labelPaint = new Paint();
        labelPaint.setColor(Color.BLACK);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(DensityUtil.dp2px(getContext(), 14));
        labelPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 初始化绘图矩阵
     */
    private void layoutArea() {
        barArea.left = 0;
        // Bars are spaced across the full width, with no side margin reserved.
        barArea.right = getMeasuredWidth();//绘图范围左右不预留位置
        barArea.top = DensityUtil.dp2px(getContext(), titleSize + 15);
        barArea.bottom = barArea.top + DensityUtil.dp2px(getContext(), 120);//图表高度

        // With mixed directions the 120dp area is split evenly, leaving 60dp for each side.
        baselineY = (barArea.bottom - barArea.top) / 2 + barArea.top;//默认基线在矩阵中间
        //判断是否全部同向
        if (barDataList == null || barDataList.size() == 0) {
            // With no data the area stays 120dp tall with the baseline in the middle.
            return;
        }

        // Any direction that differs from the first one counts as mixed.
        int firstType = barDataList.get(0).direction;
        boolean allInOneDirection = true;
        for (BarData barData : barDataList) {
            if (barData.direction != firstType) {
                allInOneDirection = false;
                break;
            }
        }
        //全部同向，重新调整矩阵上下边界
        if (allInOneDirection) {
            // When all bars point the same way only one side is needed, so the area shrinks to
            // 80dp.
            barArea.bottom = barArea.top + DensityUtil.dp2px(getContext(), 80);

            barPaint.setTextSize(DensityUtil.dp2px(getContext(), 14));
            if (barDataList.get(0).direction == 1) {
                // Upward bars print their values below the baseline, so the baseline is raised by
                // one text height plus 10dp to leave room for that text. Downward bars print above
                // it, so the baseline is placed that far below the top instead.
                baselineY = barArea.bottom - barPaint.getTextSize() - DensityUtil.dp2px(getContext(), 10);
            } else {
                baselineY = barArea.top + barPaint.getTextSize() + DensityUtil.dp2px(getContext(), 10);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //标题
        barPaint.setTextSize(DensityUtil.dp2px(getContext(), titleSize));
        barPaint.setColor(Color.BLACK);
        barPaint.setTypeface(Typeface.DEFAULT_BOLD);
        float stringWidth = barPaint.measureText(TITLE);
        float x = (getWidth() - stringWidth) / 2;
        float y = DensityUtil.dp2px(getContext(), titleSize);
        canvas.drawText(TITLE, x, y, barPaint);//标题绘制在矩阵上边

        // The title is drawn even when no data has been set.
        if (barDataList == null) return;

        //图表画笔恢复默认
        barPaint.setTextSize(DensityUtil.dp2px(getContext(), 14));
        barPaint.setColor(Color.parseColor("#cccccc"));
        canvas.drawLine(0, baselineY, getWidth(), baselineY, barPaint);//绘制基准线

        // Five bars of 9.28% of the width each; the rest is split into 10 half-gaps, one at each
        // outer edge and two between neighbours. For width 1000: bars 92.8, spaceSize 53.6, the
        // first bar spans 53.6–146.4, and the next starts at 253.6.
        float spaceSize = (getWidth() - getWidth() * 0.0928f * 5) / 10;//两边留白等同于间隔
        float startX = spaceSize;
        for (BarData barData : barDataList) {
            //绘制柱状图
            barRect.left = startX;
            barRect.right = startX + getWidth() * 0.0928f;
            // An upward bar rises by heightRatio of the space above the baseline; a downward bar
            // drops by heightRatio of the space below it. With a 60dp half and ratio 0.5, the bar
            // is 30dp tall.
            barRect.bottom = barData.direction == 1 ?
                    baselineY :
                    baselineY +
                            (barArea.bottom - baselineY) * barData.heightRatio;
            barRect.top = barData.direction == 1 ?
                    baselineY -
                            (baselineY - barArea.top) * barData.heightRatio :
                    baselineY;
            barPaint.setColor(barData.direction == 1 ? Color.parseColor("#e93030") : Color.parseColor("#00aa00"));
            canvas.drawRect(barRect, barPaint);

            //绘制数字
            String value = (barData.direction == 1 ? "" : "-") + barData.value;
            barPaint.setTypeface(Typeface.DEFAULT);
            barPaint.setTextSize(DensityUtil.dp2px(getContext(), 14));
            float width = barPaint.measureText(value);
            // The value goes on the opposite side of the baseline from its bar: below upward bars,
            // above downward ones.
            float valueY = barData.direction == 1 ?
                    baselineY + DensityUtil.dp2px(getContext(), 10) + barPaint.getTextSize() / 2 :
                    baselineY - DensityUtil.dp2px(getContext(), 10);
            // A zero value is grey; any other value keeps its bar's color.
            if (barData.value == 0) {
                barPaint.setColor(Color.parseColor("#cccccc"));
            }
            canvas.drawText(value, barRect.left + (barRect.right - barRect.left) / 2 - width / 2, valueY, barPaint);

            //绘制日期
            String dateStr = DateUtils.formatMillis(barData.timestamp, "MM-dd");
            width = labelPaint.measureText(dateStr);
            // The date row sits 20dp below the chart area, with half a text height added to the
            // baseline.
            y = (DensityUtil.dp2px(getContext(), 20) + barArea.bottom + labelPaint.getTextSize() * 0.5f);
            canvas.drawText(
                    dateStr,
                    barRect.left + (barRect.right - barRect.left) / 2 - width / 2,
                    y, labelPaint);

            // Moves past the bar and the two half-gaps that separate it from the next bar.
            startX = startX + spaceSize * 2 + getWidth() * 0.0928f;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height reaches the date row below the area. Before any data is set barArea.bottom is
        // 0, so only the date band is measured.
        setMeasuredDimension(
                widthMeasureSpec,
                (int) (barArea.bottom + DensityUtil.dp2px(getContext(), 20) + labelPaint.getTextSize()));
    }

    /**
     * direction 1 means up, any other value means down. heightRatio is filled in by
     * setBarDataList.
     */
    public static class BarData {
        public float value;
        public long timestamp;
        public int direction;
        public float heightRatio;

        public BarData(float value, long timestamp, int direction) {
            this.value = value;
            this.timestamp = timestamp;
            this.direction = direction;
        }
    }

    /**
     * 设置柱状图所需的数据
     *
     * @param barDataList
     */
    public void setBarDataList(List<BarData> barDataList) {
        if (this.barDataList == null) {
            this.barDataList = new ArrayList<>();
        }

        this.barDataList.clear();

        // For an empty list the method returns after clearing, without calling layoutArea,
        // invalidate or requestLayout.
        if (barDataList.size() == 0) return;

        float max = maxValue(barDataList);

        for (BarData barData : barDataList) {
            // Values 50, 100 and 25 give ratios 0.5, 1 and 0.25, measured against the largest
            // value.
            barData.heightRatio = barData.value / max;
            this.barDataList.add(barData);
        }

        // Empties the caller's list; the BarData objects are kept here and their heightRatio is
        // modified.
        barDataList.clear();//释放原有的数据

        // layoutArea must run before requestLayout so that onMeasure sees the new barArea.bottom.
        layoutArea();
        invalidate();//更新view
        requestLayout();//重新布局
    }

    /**
     * Returns the largest value, not the largest magnitude. It reads index 0 directly, so the list
     * must not be empty; setBarDataList checks this first.
     */
    private float maxValue(List<BarData> data) {
        float value = data.get(0).value;;
        for (int i = 1; i < data.size(); i++) {
            if (data.get(i).value > value) {
                value = data.get(i).value;
            }
        }
        return value;
    }
}
