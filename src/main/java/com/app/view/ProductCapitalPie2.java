/*
 * Draws a donut chart with its legend under a centered title, the ring in the left half of the
 * view and the legend in the right half. setPieDataList rescales the caller's slice ratios so they
 * add up to 1, rounding each to two decimals, keeps the same slice objects in its own list,
 * empties the caller's list and redraws. Each onDraw first recomputes both rectangles from the
 * current width. It then draws the title, one arc and one legend row per slice, and finally
 * drawCenterText, which paints the hole and the caption over the arcs. textPaint is shared by
 * every text and dot, so each step sets size, color and typeface before it draws.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.jalvotec.dkwg.util.DensityUtil;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 今日资金图表
 */
public class ProductCapitalPie2 extends View {
    private static final String TITLE = "今日资金流向";
    private Paint piePaint;
    private Paint centerPaint;
    private Paint textPaint;
    private RectF pieRect = new RectF();//饼图的矩形
    private RectF legendRect = new RectF();
    /**
     * Null until setPieDataList is first called; while null, onDraw draws only the title.
     */
    private List<PieSlice> pieDataList;
    /**
     * Set to a quarter of the width in layoutRects, so the ring's diameter is half the view width;
     * drawCenterText and fitTextSize size the hole and caption from it.
     */
    private float radius;
    /**
     * Canvas arcs run clockwise from 3 o'clock, so -90 starts the first slice at 12 o'clock.
     */
    private static final int START_ANGLE = -90;//起始角度
    private int legendGap = 0;
    /**
     * In dp; it sets the title's size and baseline, and with 15dp added it gives the blank band
     * above the pie and the legend.
     */
    private float titleSize = 18;
    public ProductCapitalPie2(Context context) {
        super(context);
        initPaints();
    }

    public ProductCapitalPie2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ProductCapitalPie2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Done on every draw because both rectangles depend on getWidth().
        layoutRects();

        //标题
        {
            textPaint.setTextSize(DensityUtil.dp2px(getContext(), titleSize));//设置字体大小
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            float stringWidth = textPaint.measureText(TITLE);
            float x = (getWidth() - stringWidth) / 2;
            // The baseline sits one text size below the top, which leaves room for the title's
            // ascent.
            float y = DensityUtil.dp2px(getContext(), titleSize);
            canvas.drawText(TITLE, x, y, textPaint);//绘制文字

        }

        if (pieDataList == null) return;

        float circleRadius = DensityUtil.dp2px(getContext(), 7.5f);
        int legendMarginVertical = DensityUtil.dp2px(getContext(), 25f);
        int legendMarginVertical2 = DensityUtil.dp2px(getContext(), 16f);
        int legendMarginHorizontal = DensityUtil.dp2px(getContext(), 15f);

        // Estimated height of the legend block: n dots of diameter 2r, n-1 row gaps of 25dp, and
        // n/2-1 extra 16dp gaps, using integer division. For n=4 and r=7.5dp this is 60+75+16 =
        // 151dp. For n=1 the last term is -16dp.
        float marginTopBottom = (pieDataList.size() * circleRadius * 2 + (pieDataList.size() - 1) * legendMarginVertical + (pieDataList.size() / 2 - 1) * legendMarginVertical2);
        marginTopBottom = (legendRect.bottom - marginTopBottom) / 2;
        // y is the top of the current legend row; each pass of the loop below moves it down.
        float y = legendRect.top + marginTopBottom;

        float startAngle = START_ANGLE;
        for (int i = 0; i < pieDataList.size(); i++) {
            PieSlice slice = pieDataList.get(i);
            piePaint.setColor(slice.getColor());
            // A ratio of 0.25 sweeps 90 degrees. After normalisation the ratios add up to 1, so
            // the arcs close the circle.
            float sweepAngle = slice.getRatio() * 360;
            canvas.drawArc(pieRect, startAngle, sweepAngle, true, piePaint);//绘制饼图
            // Each slice starts where the previous one ended.
            startAngle = startAngle + sweepAngle;


            //绘制图例
            {
                textPaint.setTextSize(DensityUtil.dp2px(getContext(), 15));

                textPaint.setColor(slice.getColor());
                //绘制实心图例
                float x = legendRect.left + circleRadius;
                // Placing the dot's center one radius right of the left edge and one radius below
                // y puts its top-left bounding corner at (legendRect.left, y).
                float cy = y + circleRadius;
                canvas.drawCircle(x, cy, circleRadius, textPaint);

                //绘制图例描述
                textPaint.setColor(Color.BLACK);
                textPaint.setTextSize(DensityUtil.dp2px(getContext(), 14));
                // The title left the paint bold, so labels and percentages switch back to the
                // regular face at 14dp.
                textPaint.setTypeface(Typeface.DEFAULT);
                // The baseline is the dot center plus half the glyph-bounds height, which centers
                // the label on the dot.
                canvas.drawText(slice.getLabel(), legendRect.left + 2 * circleRadius + legendMarginHorizontal, measureTextHeight(textPaint, slice.getLabel()) / 2 + cy, textPaint);

                //绘制百分比
                String ratio = percentFormat.format(slice.getRatio());
                // Right-aligned to the view's right edge.
                canvas.drawText(ratio, (getWidth() - textPaint.measureText(ratio)), cy + measureTextHeight(textPaint, ratio) / 2, textPaint);
                y = y + legendMarginVertical + circleRadius;
                // After every second row an extra 12dp is added, so the rows form pairs.
                if ((i + 1)%2==0){//每两排加12dp高度
                    y= (y+DensityUtil.dp2px(getContext(),12));
                }
            }
        }

        // Drawn after the arcs so the white disc can cover their centers.
        drawCenterText(canvas);
    }

    /**
     * Uses the tight bounds of the actual glyphs, not the font's line height, so the result
     * changes with the string.
     */
    public int measureTextHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /**
     * 绘制中圆及文字
     *
     * @param canvas
     */
    protected void drawCenterText(Canvas canvas) {

        if (pieDataList != null) {
            float ratioSum = 0;
            for (PieSlice pieSlice : pieDataList) {
                ratioSum += pieSlice.getRatio();
            }

            // With every ratio at 0 all arcs sweep 0 degrees, so a full grey disc stands in for
            // the ring.
            if (ratioSum == 0) {
                centerPaint.setColor(Color.parseColor("#cccccc"));//数据全为0时画灰色圆
                canvas.drawCircle((pieRect.left + pieRect.right) / 2, (pieRect.bottom + pieRect.top) / 2, radius, centerPaint);
            }
        }


        // A white disc of 0.65 × radius covers the arc centers and leaves an outer band of 0.35 ×
        // radius visible as the ring.
        centerPaint.setColor(Color.WHITE);
        //画白色中心圆，使显示为圈图，而不是圆图
        canvas.drawCircle((pieRect.left + pieRect.right) / 2, (pieRect.bottom + pieRect.top) / 2, radius * 0.65f, centerPaint);


        textPaint.setTypeface(Typeface.DEFAULT);// 设置字体
        //绘制中心文字
        String titleCenter = "今日资金";
        // Starts large at 50dp; fitTextSize then shrinks it to fit the hole.
        textPaint.setTextSize(DensityUtil.dp2px(getContext(), 50));
        fitTextSize(titleCenter);
        float stringWidth = textPaint.measureText(titleCenter);
        float x = (pieRect.left + pieRect.right - stringWidth) / 2;//居中
        // Half the text size below the center roughly centers the caption vertically.
        float y = (pieRect.bottom + pieRect.top) / 2 + textPaint.getTextSize() / 2;//Y居中
        textPaint.setColor(Color.BLACK);
        canvas.drawText(titleCenter, x, y, textPaint);
    }

    //文字尺寸适配
    private void fitTextSize(String text) {
        // Each call lowers the size by 10px and calls itself again while the text is wider than
        // 2×0.65r − r/2 = 0.8r. With radius 200px the limit is 160px. The getTextSize() < oldSize
        // check stops the recursion if the paint does not accept the smaller size. The first step
        // is taken even when the text already fits.
        float oldSize = textPaint.getTextSize();
        textPaint.setTextSize(oldSize - 10);
        float stringWidth = textPaint.measureText(text);
        if (textPaint.getTextSize() < oldSize && stringWidth > radius * 0.65f * 2 - radius / 2) {
            fitTextSize(text);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is half the measured width plus the title band, which equals the pie square
        // (2 × radius = width / 2) placed below that band.
        setMeasuredDimension(
                widthMeasureSpec,
                getMeasuredWidth()/2+ DensityUtil.dp2px(getContext(), titleSize+15));
    }



    /**
     * 初始化绘图工具
     */
    private void initPaints() {
        // Formats fractions in the default locale, for example 0.25 as "25%".
        percentFormat = NumberFormat.getPercentInstance();

        piePaint = new Paint();
        piePaint.setColor(Color.BLACK);//画饼图的颜色
        piePaint.setAntiAlias(true);//抗锯齿
        piePaint.setStyle(Paint.Style.FILL);//实心画笔

        centerPaint = new Paint();
        centerPaint.setColor(Color.WHITE);// 中心圆的颜色
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);//画文字的颜色
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);//抗锯齿

        // Horizontal space between the pie and the legend.
        legendGap = DensityUtil.dp2px(getContext(), 23);
    }

    /**
     * 初始化绘图矩阵
     */
    private void layoutRects() {

        // Integer division: a width of 1081 gives a radius of 270.
        radius = getWidth() / 4;
        pieRect.left = 0;
        pieRect.top = DensityUtil.dp2px(getContext(), titleSize+15);
        pieRect.right = getWidth() / 2;
        pieRect.bottom = radius * 2 + DensityUtil.dp2px(getContext(), titleSize+15);//offset饼图上边留白

        // The legend starts legendGap to the right of the pie and shares its top and bottom.
        legendRect.left = getWidth() / 2 + legendGap;
        legendRect.top = DensityUtil.dp2px(getContext(), titleSize+15);//offset图例上面留白
        legendRect.right = getWidth();
        legendRect.bottom = radius * 2 + DensityUtil.dp2px(getContext(), titleSize+15);//offset饼图上边留白
    }

    private static float roundTo2(float f) {
        // Builds the exact binary value of the float and rounds half-up to two decimals, for
        // example 0.333f to 0.33.
        return new BigDecimal(f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    private NumberFormat percentFormat;//格式化百分比工具

    /**
     * 设置饼图所需的数据
     *
     * @param pieDataList
     */
    public void setPieDataList(List<PieSlice> pieDataList) {
        // The list is reused across calls and cleared at 242.
        if (this.pieDataList == null) {
            this.pieDataList = new ArrayList<>();
        }

        // Sum of the raw ratios; they can be any scale, such as amounts.
        float sum = 0;
        for (PieSlice pieSlice : pieDataList) {
            sum = sum + pieSlice.getRatio();
        }

        this.pieDataList.clear();
        float ratioSum = 0;
        for (int i = 0; i < pieDataList.size(); i++) {
            PieSlice pieSlice = pieDataList.get(i);

            // When the sum is 0 the ratios stay as given, avoiding a division by zero.
            if (sum != 0) {
                if (i == pieDataList.size() - 1) {
                    // The last slice takes whatever is left, so the total is exactly 1.00. For raw
                    // ratios 1,1,1: first 0.33, running sum 0.33; second 0.33, running sum 0.66;
                    // last 1 − 0.66 = 0.34.
                    pieSlice.setRatio(roundTo2(1 - ratioSum));
                } else {
                    pieSlice.setRatio(roundTo2(pieSlice.getRatio() / sum));
                    ratioSum = roundTo2(ratioSum + pieSlice.getRatio());
                }
            }

            // The caller's PieSlice objects are stored and their ratios have been overwritten in
            // place.
            this.pieDataList.add(pieSlice);
        }
        // Empties the caller's list; the slice objects themselves live on in this view.
        pieDataList.clear();//释放原有的数据

        // The height depends only on the width, so a redraw is enough and no relayout is
        // requested.
        invalidate();//更新view
    }

    /**
     * One slice: the legend label, its share (a 0–1 fraction after setPieDataList) and an ARGB
     * color used for both the arc and the dot.
     */
    public static class PieSlice {
        private String label;
        private float ratio;
        private int color;

        public PieSlice(String label, float ratio, int color) {
            this.label = label;
            this.ratio = ratio;
            this.color = color;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public float getRatio() {
            return ratio;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    public static void main(String[] args) {
        double f = 0.53f;
        // 0.53f widened to double is about 0.5299999714, so f*100 truncates to 52.
        String d = ((int) (f * 100)) + "%";
        System.out.println("dsadas" + d);

    }
}
