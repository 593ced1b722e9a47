/*
 * Fills the curved bottom of an oval much wider and taller than the view, in one light color; the
 * other constructors chain to the one that sets it.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ArcView extends View {

    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF arcBounds = new RectF();

    public ArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcPaint.setColor(Color.parseColor("#f0e2bb"));
    }

    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds run x from -w/4 to 5w/4 and y from -4h to h. For w=400, h=100 that is
        // (-100,-400,500,100), and the 0–180° sweep is the oval's lower half, reaching y=100.
        arcBounds.set(- getWidth() / 4, getHeight() * -4, getWidth() * 5 / 4, getHeight());
        canvas.drawArc(arcBounds, 0, 180, false, arcPaint);
    }
}
