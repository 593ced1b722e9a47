/*
 * Darkens everything around a rectangle set by setCenterRect and outlines that rectangle, drawing
 * nothing while no rectangle is set. The mask extent comes from setSize rather than the view's
 * measured size, so setSize must be called with the area to cover before the mask shows.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * 扫描框和其他区域的遮挡View
 */
public class MaskView extends ImageView {
    protected static final String TAG = "MaskView";
    protected static final boolean DEBUG = false;

    private Paint borderPaint;
    private Paint maskPaint;

    private Rect centerRect = null;
    private Context context;
    private int viewWidth;
    private int viewHeight;

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(metrics);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.RED);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Stroke width is 2dp converted with the display density. Alpha 255 × 0.12 truncates to
        // 30, which leaves the border faint.
        borderPaint.setStrokeWidth(2f * metrics.density);
        borderPaint.setAlpha((int) (255 * 0.12));

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(Color.GRAY);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setAlpha(180);
    }

    /**
     * 设置中心扫描框位置
     */
    public void setCenterRect(final Rect rect) {
        // postInvalidate allows this to be called from a thread other than the UI thread.
        centerRect = rect;
        postInvalidate();
    }

    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    /**
     * 清除中心扫描框
     */
    public void clearCenterRect(final Rect rect) {
        // The argument is ignored and no redraw is requested, so the mask stays on screen until
        // something else invalidates the view.
        centerRect = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw does not call super, so any image set on this ImageView is not drawn.
        if (centerRect == null) {
            return;
        }

        //绘制中心扫描框周围四个区域
        canvas.drawRect(0, 0, viewWidth, centerRect.top,
                maskPaint);
        // The strips start one pixel outside the rectangle's edges. For example, a left edge of
        // 100 ends the left strip at 99, which leaves the edges and the border line unmasked.
        canvas.drawRect(0, centerRect.bottom + 1,
                viewWidth, viewHeight,
                maskPaint);
        canvas.drawRect(0, centerRect.top,
                centerRect.left - 1, centerRect.bottom + 1,
                maskPaint);
        canvas.drawRect(centerRect.right + 1, centerRect.top,
                viewWidth, centerRect.bottom + 1,
                maskPaint);
        //绘制中心扫描框边线
        canvas.drawRect(centerRect, borderPaint);
    }
}
