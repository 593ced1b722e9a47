/*
 * Draws a red unread-count badge. Counts up to 99 appear in a circle defaultSize across; above 99
 * the view becomes a pill 1.4 times as wide and 0.9 times as tall showing 99+. onMeasure stores
 * the chosen size in measuredWidth and measuredHeight, which the draw methods use, so the count
 * setters request layout before redrawing.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 消息数目显示
 *
 */

public class MsgView extends View {
    /**
     * 19dp converted to whole pixels at construction; setDefaultHeight replaces it.
     */
    private int defaultSize = dpToPx(19);
    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int msgNum = 0;
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    private int reservedWidth = 0;
    private int reservedHeight = 0;
    private RectF bounds = new RectF();
    private Path path;

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        backgroundPaint.setColor(Color.parseColor("#e63b3c"));

        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(spToPx(12));
        path = new Path();
    }


    /**
     * 测量,确定view大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int measureSpec) {
        // The incoming specs are ignored, so size depends only on the count. At 2x density
        // defaultSize is 38px, so a count over 99 measures 53 by 34 (1.4 × 38 = 53.2 and 0.9 × 38
        // = 34.2, both truncated).
        if (msgNum > 99) {
            measuredWidth = (int) (1.4 * defaultSize);
            measuredHeight = (int) (0.9 * defaultSize);
            setMeasuredDimension(measuredWidth, measuredHeight);
        } else {
            measuredWidth = defaultSize;
            measuredHeight = defaultSize;
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (msgNum > 99) {
            drawOverflow(canvas);
        } else {
            drawNumber(canvas);
        }
    }

    private void drawNumber(Canvas canvas) {
        //绘制圆形背景
        canvas.drawCircle(measuredWidth / 2, measuredWidth / 2, measuredWidth / 2, backgroundPaint);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离

        // Puts the text's vertical midpoint on the view's middle. top is negative and bottom
        // positive, so with top -14 and bottom 4 the baseline sits 5px below the center.
        int baseLineY = (int) (measuredHeight / 2 - top / 2 - bottom / 2);//基线中间点的y轴计算公式

        //绘制文字
        canvas.drawText(msgNum + "", measuredWidth / 2, baseLineY, textPaint);
    }

    /**
     * The pill is built from two half-discs and a bar. The left arc box spans the left two-thirds
     * and sweeps 180° counterclockwise from the top. The right box spans the right two-thirds and
     * sweeps clockwise. The rectangle covers the middle third between them, and the one-pixel
     * overlaps close the seams.
     */
    private void drawOverflow(Canvas canvas) {
        path.reset();
        bounds.set(0, 0, measuredWidth * 2 / 3f + 1, measuredHeight);
        canvas.drawArc(bounds, -90, -180, true, backgroundPaint);
        bounds.set(measuredWidth * 1 / 3f - 1, 0, measuredWidth, measuredHeight);
        canvas.drawArc(bounds, -90, 180, true, backgroundPaint);
        canvas.drawRect(measuredWidth * 1 / 3f, 0, measuredWidth * 2 / 3f, measuredHeight, backgroundPaint);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离

        int baseLineY = (int) (measuredHeight / 2 - top / 2 - bottom / 2);//基线中间点的y轴计算公式

        //绘制文字
        canvas.drawText("99+", measuredWidth / 2, baseLineY, textPaint);
    }

    /**
     * 设置消息数目
     */
    public void setMsgNum(int msgNum) {
        // Any int is accepted; values of 99 and below, including zero and negatives, are drawn as
        // the number itself.
        this.msgNum = msgNum;
        requestLayout();
        invalidate();
    }

    /**
     * 主页消息数量
     */
    public void setHomeMsgNum(int msgNum) {
        // Same behavior as setMsgNum.
        this.msgNum = msgNum;
        requestLayout();
        invalidate();
    }

    /**
     * 获取消息数目
     */
    public int getMsgNum() {
        return msgNum;
    }

    /**
     * 设置消息背景颜色
     */
    public void setBgColor(@ColorInt int color) {
        // Neither this nor the text-size and default-size setters redraw or relayout. The change
        // shows on the next draw, or for size on the next measure.
        backgroundPaint.setColor(color);
    }

    /**
     * 设置字体大小
     */
    public void setTextSize(int textSize) {
        textPaint.setTextSize(spToPx(textSize));
    }

    /**
     * 设置默认尺寸
     */
    public void setDefaultHeight(int defaultSize) {
        this.defaultSize = dpToPx(defaultSize);
    }

    /**
     * The conversion truncates toward zero, so fractional pixels are dropped.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    private int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getContext().getResources().getDisplayMetrics());
    }
}
