/*
 * Stand-in for com.bm.library.PhotoView (bm-x PhotoView, not served): written from the app's
 * callers. An ImageView that, once enabled, zooms with two fingers and moves the zoomed image.
 */
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Once enabled, a pinch zooms between 1x and 4x about the fingers' focus, and a one-finger drag
 * pans while zoomed. The first zoom switches the view to MATRIX and keeps the old scale type,
 * which setScaleType then only records; falling back to 1x or disable() restores it. A tap clicks
 * only at 1x.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private ScaleType baseScaleType;
    private boolean enabled;
    private float scale = 1f;
    private float lastX;
    private float lastY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                scale = target;
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyZoom();
                return true;
            }
        });
    }

    /** Turns zooming on. */
    public void enable() {
        enabled = true;
    }

    /** Turns zooming off and shows the image unzoomed. */
    public void disable() {
        enabled = false;
        reset();
    }

    private void reset() {
        scale = 1f;
        zoom.reset();
        if (baseScaleType != null) {
            super.setScaleType(baseScaleType);
            baseScaleType = null;
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (baseScaleType != null && scaleType != ScaleType.MATRIX) {
            baseScaleType = scaleType;
            return;
        }
        super.setScaleType(scaleType);
    }

    private void applyZoom() {
        if (scale <= 1f) {
            reset();
            return;
        }
        if (baseScaleType == null) {
            Matrix shown = new Matrix(getImageMatrix());
            baseScaleType = getScaleType();
            super.setScaleType(ScaleType.MATRIX);
            shown.postConcat(zoom);
            zoom.set(shown);
        }
        setImageMatrix(zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (scale > 1f && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(zoom);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (scale <= 1f) {
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
