/*
 * Image view that overlays crop boxes on the picture and lets touches move or resize them. After
 * each layout or re-centering every box copies the current image matrix and recomputes its screen
 * rectangle, so the boxes stay aligned with the picture. A touch down picks the first box whose
 * edge or inside was hit, each move passes the finger's delta since the previous event to that
 * box, and up or cancel releases it.
 */
package com.velrodor.common.image;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * 裁剪页的图片视图: 图片上叠加裁剪框, 触摸时移动或拉伸按下的那个框
 */
class CropImageView extends ImageViewTouchBase {
    final ArrayList<HighlightView> highlightViews = new ArrayList<>();
    private HighlightView motionHighlightView;
    private int motionEdge;
    private float lastX;
    private float lastY;

    CropImageView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (HighlightView hv : highlightViews) {
            // set copies the values, because getImageViewMatrix returns the view's reused display
            // matrix, which later calls overwrite.
            hv.matrix.set(getImageViewMatrix());
            hv.invalidate();
        }
    }

    /**
     * 未缩放时把图片居中
     */
    void zoomToCenter() {
        center();
        for (HighlightView hv : highlightViews) {
            hv.matrix.set(getImageViewMatrix());
            hv.invalidate();
        }
    }

    void add(HighlightView hv) {
        highlightViews.add(hv);
        // Redraws so the new box appears right away.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                for (HighlightView hv : highlightViews) {
                    // Boxes are checked in the order they were added and the first hit wins.
                    int edge = hv.getHit(event.getX(), event.getY());
                    if (edge != HighlightView.GROW_NONE) {
                        motionEdge = edge;
                        motionHighlightView = hv;
                        lastX = event.getX();
                        lastY = event.getY();
                        // This break leaves only the loop; the one below leaves the switch.
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionHighlightView != null) {
                    // The delta is relative to the last event, so the last position is updated
                    // after each move.
                    motionHighlightView.handleMotion(motionEdge, event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the box stops moves that arrive after the gesture ends.
                motionHighlightView = null;
                break;
            default:
                break;
        }
        // Always consumes the event so the rest of the gesture keeps arriving, even when no box
        // was hit.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (HighlightView hv : highlightViews) {
            // Boxes are drawn after the picture so they sit on top of it.
            hv.draw(canvas);
        }
    }
}
