/*
 * Crop box that keeps its crop area in picture coordinates and a rounded screen copy, drawRect,
 * mapped through its own matrix. After setup or any change to the matrix, invalidate must run to
 * refresh drawRect. getHit classifies a touch by its distance to each edge, and handleMotion
 * applies a screen delta to drawRect, maps the result back through the inverted matrix and stores
 * it only if the picture can hold it. draw dims everything outside drawRect and then outlines it.
 */
package com.velrodor.common.image;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * 图片上的裁剪框. 裁剪区域按原图坐标保存, 拖动和缩放在屏幕坐标中进行
 */
class HighlightView {
    /**
     * Edge values are bit flags so a corner combines two of them, e.g. GROW_LEFT | GROW_TOP = 5.
     */
    static final int GROW_NONE = 0;
    static final int GROW_LEFT = 1;
    static final int GROW_RIGHT = 1 << 1;
    static final int GROW_TOP = 1 << 2;
    static final int GROW_BOTTOM = 1 << 3;
    /**
     * MOVE is never combined with the edge flags.
     */
    static final int MOVE = 1 << 4;

    private final View view;
    private final float touchSlop;
    /**
     * Copy of the picture-to-screen matrix; handleMotion inverts it to map screen edits back.
     */
    final Matrix matrix = new Matrix();
    private RectF imageRect;
    private RectF cropRect;
    /** 裁剪框的屏幕位置 */
    Rect drawRect = new Rect();
    /** 宽高比, 0为不限 */
    private float aspect;
    private boolean focused;

    private final Paint dimPaint = new Paint();
    private final Paint outlinePaint = new Paint();

    HighlightView(View view) {
        this.view = view;
        // Touch slop of 20dp, e.g. 40px at density 2.
        this.touchSlop = 20 * view.getResources().getDisplayMetrics().density;
        // Semi-transparent black drawn over the area outside the box.
        dimPaint.setColor(0x88000000);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2 * view.getResources().getDisplayMetrics().density);
        outlinePaint.setAntiAlias(true);
    }

    /**
     * @param imageMatrix 原图到屏幕的矩阵
     * @param imageRect   原图范围
     * @param cropRect    初始裁剪区域(原图坐标)
     * @param aspect      屏幕上的宽高比, 0为不限
     */
    void setup(Matrix imageMatrix, RectF imageRect, RectF cropRect, float aspect) {
        matrix.set(imageMatrix);
        this.imageRect = imageRect;
        this.cropRect = cropRect;
        this.aspect = aspect;
        invalidate();
    }

    void setFocus(boolean focused) {
        this.focused = focused;
    }

    /**
     * 按当前矩阵重新计算屏幕位置
     */
    void invalidate() {
        // Maps a copy because mapRect works in place, and mapping cropRect itself would overwrite
        // the picture coordinates.
        RectF r = new RectF(cropRect);
        matrix.mapRect(r);
        drawRect = new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    void draw(Canvas canvas) {
        int w = view.getWidth();
        int h = view.getHeight();
        // Four strips dim the area above, below, left of and right of the box.
        canvas.drawRect(0, 0, w, drawRect.top, dimPaint);
        canvas.drawRect(0, drawRect.bottom, w, h, dimPaint);
        canvas.drawRect(0, drawRect.top, drawRect.left, drawRect.bottom, dimPaint);
        canvas.drawRect(drawRect.right, drawRect.top, w, drawRect.bottom, dimPaint);
        outlinePaint.setColor(focused ? Color.WHITE : Color.LTGRAY);
        canvas.drawRect(drawRect, outlinePaint);
    }

    /**
     * @return 触点落在哪条边上(GROW_*的组合), 框内为MOVE, 框外为GROW_NONE
     */
    int getHit(float x, float y) {
        Rect r = drawRect;
        // The touch must lie within the box's vertical span widened by the slop before it can
        // count as near the left or right edge.
        boolean vertical = y >= r.top - touchSlop && y < r.bottom + touchSlop;
        boolean horizontal = x >= r.left - touchSlop && x < r.right + touchSlop;
        int edge = GROW_NONE;
        // With left 100 and slop 40, a touch at x 120 inside the span sets GROW_LEFT; also being
        // near the top makes it a corner.
        if (vertical && Math.abs(r.left - x) < touchSlop) {
            edge |= GROW_LEFT;
        }
        if (vertical && Math.abs(r.right - x) < touchSlop) {
            edge |= GROW_RIGHT;
        }
        if (horizontal && Math.abs(r.top - y) < touchSlop) {
            edge |= GROW_TOP;
        }
        if (horizontal && Math.abs(r.bottom - y) < touchSlop) {
            edge |= GROW_BOTTOM;
        }
        // A touch counts as MOVE only when it is inside the box and near no edge.
        if (edge == GROW_NONE && r.contains((int) x, (int) y)) {
            edge = MOVE;
        }
        return edge;
    }

    /**
     * 按屏幕上的位移移动或拉伸裁剪框; 超出图片或小于两倍触摸范围的结果被丢弃
     */
    void handleMotion(int edge, float dx, float dy) {
        // Starts from the rounded screen rectangle, so a stored result can differ from the old
        // crop area by under a pixel.
        RectF r = new RectF(drawRect);
        if (edge == MOVE) {
            r.offset(dx, dy);
        } else {
            if ((edge & GROW_LEFT) != 0) {
                r.left += dx;
            }
            if ((edge & GROW_RIGHT) != 0) {
                r.right += dx;
            }
            if ((edge & GROW_TOP) != 0) {
                r.top += dy;
            }
            if ((edge & GROW_BOTTOM) != 0) {
                r.bottom += dy;
            }
            // With aspect 1.5, dragging a side to width 300 sets height 200 and moves the bottom;
            // dragging only the top or bottom moves the right side instead.
            if (aspect > 0) {
                // the dragged side decides, the other side follows the ratio
                if ((edge & (GROW_LEFT | GROW_RIGHT)) != 0) {
                    float height = r.width() / aspect;
                    r.bottom = r.top + height;
                } else {
                    float width = r.height() * aspect;
                    r.right = r.left + width;
                }
            }
            // Boxes narrower or shorter than twice the slop, e.g. 80px at density 2, are not
            // stored.
            if (r.width() < 2 * touchSlop || r.height() < 2 * touchSlop) {
                return;
            }
        }
        Matrix inverse = new Matrix();
        // Screen edits go back to picture coordinates through the inverse matrix.
        matrix.invert(inverse);
        inverse.mapRect(r);
        if (edge == MOVE) {
            // a move stops at the picture's border
            r.offset(Math.max(0, imageRect.left - r.left) - Math.max(0, r.right - imageRect.right),
                    Math.max(0, imageRect.top - r.top) - Math.max(0, r.bottom - imageRect.bottom));
        } else if (!imageRect.contains(r)) {
            return;
        }
        // Stores the new area, refreshes the screen rectangle and redraws the view.
        cropRect.set(r);
        invalidate();
        view.invalidate();
    }

    /**
     * @return 裁剪区域(原图坐标)
     */
    Rect getCropRect() {
        // Coordinates are truncated toward zero, so fractional parts are dropped.
        return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
    }
}
