/*
 * A FrameLayout with a static helper that builds a clockwise rounded-rectangle Path from a size
 * and a corner radius. draw only delegates to FrameLayout, so the layout does no rounding or
 * clipping itself.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundLayout extends FrameLayout {
    public RoundLayout(Context context) {
        super(context);
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 创建圆角矩形
     */
    public static Path createRoundPath(int w, int h, float r) {
        Path path = new Path();
        RectF rect = new RectF(0, 0, w, h);
        // Uses the same radius on both axes. w=100, h=50 and r=10 give a 100x50 outline with 10px
        // corners, starting at the origin.
        path.addRoundRect(rect, r, r, Path.Direction.CW);
        return path;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }
}
