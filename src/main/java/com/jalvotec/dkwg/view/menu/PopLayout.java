/*
 * Paints its own background as one path: a rounded rectangle pulled in by the bulge size on the
 * chosen side, plus a triangle that fills that strip. Each setter stores its value and
 * invalidates, so onDraw works out the whole shape again from the current width and height.
 * Children are drawn by the FrameLayout after onDraw returns, so they appear on top of the bubble.
 */
package com.jalvotec.dkwg.view.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame drawn as a speech bubble: a rounded box in the background colour with a small triangle
 * (the bulge) on one side, pointing outwards. siteMode picks the side (0 left, 1 top, 2 right,
 * 3 bottom, -1 none); offset moves the bulge along that side from its start (it is centred
 * when offset is 0); the box leaves room for the bulge.
 */
public class PopLayout extends FrameLayout {

    public static final int SITE_NONE = -1;
    public static final int SITE_LEFT = 0;
    public static final int SITE_TOP = 1;
    public static final int SITE_RIGHT = 2;
    public static final int SITE_BOTTOM = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private int siteMode = SITE_NONE;
    private int radiusSize;
    private int bulgeSize;
    private int offset;

    public PopLayout(Context context) {
        this(context, null);
    }

    public PopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default, so without this the bubble would never be painted.
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        // The defaults are a 5 dp bulge and a 3 dp corner radius, truncated to whole pixels; at
        // density 3 this gives 15 px and 9 px.
        bulgeSize = (int) (5 * density);
        radiusSize = (int) (3 * density);
        // The bubble is opaque white until setBackgroundColor changes the paint.
        paint.setColor(0xFFFFFFFF);
    }

    public void setSiteMode(int siteMode) {
        this.siteMode = siteMode;
        invalidate();
    }

    public void setRadiusSize(int radiusSize) {
        this.radiusSize = radiusSize;
        invalidate();
    }

    public void setBulgeSize(int bulgeSize) {
        this.bulgeSize = bulgeSize;
        invalidate();
    }

    public void setOffset(int offset) {
        this.offset = offset;
        invalidate();
    }

    /** The colour of the bubble; the view itself gets no background. */
    @Override
    public void setBackgroundColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // With SITE_NONE the bulge is 0, so the box fills the whole view and no triangle is added.
        int bulge = siteMode == SITE_NONE ? 0 : bulgeSize;
        // Only the side that holds the bulge is pulled in: SITE_TOP on a 200×100 view with a 15 px
        // bulge gives a box of (0, 15, 200, 100).
        box.set(siteMode == SITE_LEFT ? bulge : 0, siteMode == SITE_TOP ? bulge : 0,
                w - (siteMode == SITE_RIGHT ? bulge : 0), h - (siteMode == SITE_BOTTOM ? bulge : 0));
        path.reset();
        path.addRoundRect(box, radiusSize, radiusSize, Path.Direction.CW);
        if (bulge > 0) {
            boolean vertical = siteMode == SITE_LEFT || siteMode == SITE_RIGHT;
            float length = vertical ? box.height() : box.width();
            // offset is measured from the top of the box for left or right bulges and from its
            // left edge for top or bottom bulges; 0 or a negative value centres the bulge.
            float center = offset > 0 ? offset : length / 2;
            // The centre is clamped so the triangle's base, 2 × bulge wide, stays on the side:
            // with a length of 200 and a 15 px bulge, offset 5 becomes 15 and offset 250 becomes
            // 185.
            center = Math.max(bulge, Math.min(length - bulge, center));
            Path tip = new Path();
            switch (siteMode) {
                case SITE_LEFT:
                    tip.moveTo(box.left, box.top + center - bulge);
                    // The tip touches the view's outer edge, so the triangle spans the strip the
                    // box left empty.
                    tip.lineTo(0, box.top + center);
                    tip.lineTo(box.left, box.top + center + bulge);
                    break;
                case SITE_TOP:
                    tip.moveTo(box.left + center - bulge, box.top);
                    tip.lineTo(box.left + center, 0);
                    tip.lineTo(box.left + center + bulge, box.top);
                    break;
                case SITE_RIGHT:
                    tip.moveTo(box.right, box.top + center - bulge);
                    tip.lineTo(w, box.top + center);
                    tip.lineTo(box.right, box.top + center + bulge);
                    break;
                // SITE_BOTTOM is handled here, with the tip on the view's bottom edge at h.
                default:
                    tip.moveTo(box.left + center - bulge, box.bottom);
                    tip.lineTo(box.left + center, h);
                    tip.lineTo(box.left + center + bulge, box.bottom);
                    break;
            }
            tip.close();
            // Putting the triangle into the same path lets one drawPath fill the box and the tip
            // in one colour.
            path.addPath(tip);
        }
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
