/*
 * Fills a black triangle whose top edge spans the full width and whose apex sits at the horizontal
 * center, halfway down. For a 200 by 100 view, the corners are (0,0), (200,0) and (100,50).
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class TriangleBlackView extends View {
    Path path = new Path();
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TriangleBlackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.BLACK);
    }

    public TriangleBlackView(Context context) {
        this(context, null);
    }

    public TriangleBlackView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is rebuilt on every draw, so it follows the current width and height.
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(getWidth(),0);
        path.lineTo(getWidth()/2,  (float) (.5*getHeight()));
        path.close();
        canvas.drawPath(path,paint);
    }
}
