/*
 * Draws an indeterminate spinner frame by frame. Each onDraw advances the arc's start angle and
 * length, and turns the canvas a little further. It then paints a filled pie slice into an
 * offscreen bitmap, clears the slice's centre to leave a ring segment, and copies the bitmap onto
 * the view. Finally it calls invalidate, so the next frame is always requested. The arc color is
 * whatever setBackgroundColor last received. initAttributes supplies it from the
 * android:background resource or value, or from a blue default, while the view's real background
 * stays transparent.
 */
package com.app.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

public class ProgressBarCircularIndeterminate extends CustomView {

    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    int color = Color.parseColor("#1E88E5");
    /**
     * Sweep of the arc in degrees. It grows or shrinks by 6 per frame and is reset to 1 at the
     * start of each cycle.
     */
    int mArcLength = 280;
    int mStartAngle = 0;
    float mRotation;
    /**
     * Start angle at which the current grow-then-shrink cycle began. Comparing mStartAngle with it
     * tells whether the arc is still growing (equal) or already shrinking (greater).
     */
    int mPreviousStartAngle = 0;

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }


    private int dpToPx(float dp, Resources resources) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
        return (int) px;
    }

    /**
     * The minimum height is set twice. The final setMinimumHeight call replaces the 32dp value
     * with 3dp, while the minimum width keeps 32dp.
     */
    protected void initAttributes(AttributeSet attrs) {

        // default values
        setMinimumHeight(dpToPx(32f, getResources()));
        setMinimumWidth(dpToPx(32f, getResources()));

        // getAttributeResourceValue returns the -1 default when background is not a resource
        // reference. In that case the attribute is read as a plain integer color instead.
        int resId = attrs.getAttributeResourceValue(ANDROID_NS, "background", -1);
        if (resId != -1) {
            setBackgroundColor(getResources().getColor(resId));
        } else {
            int bgColor = attrs.getAttributeIntValue(ANDROID_NS, "background", -1);
            if (bgColor != -1) {
                setBackgroundColor(bgColor);
            } else {
                setBackgroundColor(Color.parseColor("#1E88E5"));
            }
        }

        setMinimumHeight(dpToPx(3, getResources()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndeterminate(canvas);
        invalidate();
    }

    private void drawIndeterminate(Canvas canvas) {

        // While the start angle has not moved since the last reset, the arc only grows. From the
        // default 280 it becomes 286 on the first frame and 292 on the second.
        if(mStartAngle == mPreviousStartAngle){
            mArcLength += 6;
        }

        // Once the sweep reaches 290, or shrinking has already begun, the start advances 6 and the
        // sweep drops 6. The arc's far end therefore stays fixed while its tail catches up; from
        // 292 at start 0 the next state is 286 at start 6.
        if(mArcLength >= 360-70 || mStartAngle > mPreviousStartAngle){
            mStartAngle += 6;
            mArcLength -= 6;
        }

        // A cycle ends when the tail has moved more than 290 degrees past the cycle start. From
        // the default state this happens at start 294, where the shrink step has just made the
        // sweep -2; it is reset to 1 before drawing, so a negative sweep is never drawn.
        if(mStartAngle > mPreviousStartAngle+360-70){
            mPreviousStartAngle = mStartAngle;
            mStartAngle = mPreviousStartAngle;
            mArcLength = 1;
        }
        // Adds 4 degrees of whole-canvas rotation per frame about the view centre, on top of the
        // arc's own motion. The float keeps growing without wrapping.
        mRotation += 4;
        canvas.rotate(mRotation, getWidth() / 2, getHeight() / 2);

        // A fresh transparent bitmap is made each frame, so the CLEAR circle below erases only the
        // arc's pixels and not what the view's canvas already holds.
        Bitmap b = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        Paint paintCanvasBackground = new Paint();
        paintCanvasBackground.setAntiAlias(true);
        paintCanvasBackground.setColor(color);

        // useCenter true makes this a filled wedge reaching the centre; the centre is then cut
        // away.
        c.drawArc(new RectF(0, 0, getWidth(), getHeight()), mStartAngle, mArcLength, true, paintCanvasBackground);

        Paint paintClear = new Paint();
        paintClear.setAntiAlias(true);

        paintClear.setColor(getResources().getColor(android.R.color.transparent));
        // CLEAR mode makes covered pixels transparent whatever the paint color is. The circle of
        // radius half-width minus 4dp leaves a ring 4dp thick. The radius uses the width only.
        paintClear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // cut out the inner circle so only a ring segment remains
        c.drawCircle(getWidth()/2, getHeight()/2, (getWidth()/2) - dpToPx(4, getResources()), paintClear);

        canvas.drawBitmap(b, 0, 0, new Paint());
    }

    //----------------------------------
    //Setting properties
    //----------------------------------
    @Override
    public void setBackgroundColor(int color) {

        // The view's actual background is always transparent. The color passed in only becomes the
        // arc color in the color field.
        super.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // The outgoing arc color is saved into the inherited enabledColor field, but only while
        // the view is enabled.
        if (isEnabled())
            this.enabledColor = this.color;

        this.color = color;
    }
}
