/*
 * Draws a red circular badge: an outlined ring, a filled red segment across its lower part holding
 * the white label "收益率" (rate of return), and, when set, the tags text in red across the middle.
 * onMeasure caches the size that onDraw reads, and setTags only stores the text and redraws.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jalvotec.dkwg.util.ScreenUtil;

public class BigCafeView extends View {

    private Paint strokePaint = null;
    private Paint fillPaint = null;
    private Paint textPaint = null;
    private Path path;
    private int viewWidth = 0, viewHeight = 0;
    private String tags = null;

    public BigCafeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public BigCafeView(Context context) {
        this(context, null);
    }

    public BigCafeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaints(Context context) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.parseColor("#e93030"));
        strokePaint.setStrokeWidth(5f);
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.parseColor("#e93030"));
        fillPaint.setStrokeWidth(3f);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setTextSize(23f);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Radius w/2-5 keeps the 5px stroke inside the view.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2 - 5, strokePaint);
        path.reset();
        path.moveTo(5, viewWidth / 2 + ScreenUtil.dp2px(getContext(), 10));
        RectF rectF = new RectF(5, 0, viewWidth - 5, viewWidth - 5);
        // Angles run clockwise from 3 o'clock, so 20° to 160° spans the bottom of a circle of
        // diameter w-10 placed at the top; forceMoveTo starts the contour at the arc, and close()
        // adds the chord, giving a filled lower segment.
        path.arcTo(rectF, 20, 140, true);
        path.close();
        canvas.drawPath(path, fillPaint);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(ScreenUtil.sp2px(getContext(), 12));
        float textWidth = textPaint.measureText("收益率");
        // Baseline is w/2 + sin(20°)·w; for w=200 that is about 100+68=168, below the chord near
        // y=130, so the label sits inside the filled segment.
        canvas.drawText("收益率", (viewWidth - textWidth) / 2f, viewWidth / 2f +
                (float) Math.sin(Math.PI * 2 / 18) * 2 * viewWidth / 2f, textPaint);
        // Without tags only the ring, segment and label are drawn.
        if(tags == null || tags.length() == 0) return;
        textPaint.setTextSize(ScreenUtil.sp2px(getContext(), 16));
        textPaint.setColor(Color.parseColor("#e93030"));
        float tagWidth = textPaint.measureText(tags);
        float startX = (viewWidth - tagWidth) / 2f;
        // Centered horizontally with its baseline on the middle line w/2.
        canvas.drawText(tags, startX, viewWidth / 2, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public void setTags(String tags) {
        this.tags = tags;
        invalidate();
    }
}
