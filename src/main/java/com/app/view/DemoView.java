/*
 * Freehand drawing view: touch down starts a new subpath at the finger, and each move adds a
 * straight segment to it. onDraw strokes the whole accumulated path as a 20-pixel red line. The
 * path is never cleared, so every stroke stays on screen.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DemoView extends View {

    private Path path;
    private Paint paint;

    public DemoView(Context context) {
        super(context);
        path = new Path();
        initPaint();
    }

    public DemoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        path = new Path();
        initPaint();
    }

    public DemoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        path = new Path();
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing goes to an offscreen layer the size of the view, which is composited back at
        // restoreToCount.
        int curSaveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);

        canvas.drawPath(path, paint);

        canvas.restoreToCount(curSaveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Other actions, such as up or cancel, leave the path unchanged but still trigger a
        // redraw.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
        }
        invalidate();
        // Returning true consumes the down event, so the view keeps getting the move events of the
        // same gesture.
        return true;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(20);
    }
}
