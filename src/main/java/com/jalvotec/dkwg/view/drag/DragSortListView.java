/*
 * A long press copies the row into floatBitmap, and a non-null floatBitmap marks a drag in
 * progress. While it is set, onInterceptTouchEvent claims every touch and onTouchEvent moves the
 * copy, which dispatchDraw paints at the finger's height. ACTION_UP maps the finger to a row and
 * reports the move, while ACTION_CANCEL drops the drag. Both touch methods refresh touchY on every
 * event, so startDrag can read where the finger was at the long press.
 */
package com.jalvotec.dkwg.view.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list whose rows can be reordered: a long press lifts the row, a half-transparent copy of it
 * follows the finger (the list scrolls near its edges), and on release the DropListener is told
 * the row's old and new position among the adapter's items (header rows not counted).
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    /**
     * Pixels scrolled per move event while the finger is in the top or bottom eighth of the list.
     */
    private static final int EDGE_SCROLL_PX = 12;

    private final Paint floatPaint = new Paint();
    private DropListener dropListener;
    private Bitmap floatBitmap;
    private int dragFrom = INVALID_POSITION;
    private int touchY;
    private int grabOffsetY;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 180 of 255, so the copy is about 70% opaque.
        floatPaint.setAlpha(180);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return startDrag(view, position);
            }
        });
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    private boolean startDrag(View row, int position) {
        // Only item rows can be dragged, and only while a DropListener is set; returning false
        // leaves the long click unconsumed.
        if (dropListener == null || position < getHeaderViewsCount()
                || position >= getCount() - getFooterViewsCount()) {
            return false;
        }
        // Math.max(1, ...) because createBitmap throws for a width or height of 0, which a row
        // that has not been laid out has.
        floatBitmap = Bitmap.createBitmap(Math.max(1, row.getWidth()), Math.max(1, row.getHeight()), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(floatBitmap));
        dragFrom = position;
        // The finger's distance into the row keeps the copy where it was grabbed: a press at y 250
        // on a row whose top is 200 draws the copy's top at touchY - 50.
        grabOffsetY = touchY - row.getTop();
        invalidate();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        touchY = (int) ev.getY();
        return floatBitmap != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        touchY = (int) ev.getY();
        if (floatBitmap == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // In an 800 px tall list, a finger above 100 scrolls up and one below 700 scrolls
                // down.
                if (touchY < getHeight() / 8) {
                    smoothScrollBy(-EDGE_SCROLL_PX, 0);
                } else if (touchY > getHeight() * 7 / 8) {
                    smoothScrollBy(EDGE_SCROLL_PX, 0);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                int to = pointToPosition((int) ev.getX(), touchY);
                if (to == INVALID_POSITION) {
                    // The finger is over no row: above the list it maps to the first item; below
                    // the rows or in a gap, to the last item.
                    to = touchY < 0 ? getHeaderViewsCount() : getCount() - getFooterViewsCount() - 1;
                }
                // Keeps headers and footers out: with 1 header, 5 items and 1 footer (count 7), to
                // stays within 1..5.
                to = Math.max(getHeaderViewsCount(), Math.min(getCount() - getFooterViewsCount() - 1, to));
                // Read before endDrag resets dragFrom to INVALID_POSITION.
                int from = dragFrom;
                endDrag();
                if (to != from) {
                    // Header rows are subtracted: with one header, dragging list row 3 to row 1
                    // reports drop(2, 0).
                    dropListener.drop(from - getHeaderViewsCount(), to - getHeaderViewsCount());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void endDrag() {
        floatBitmap = null;
        dragFrom = INVALID_POSITION;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatBitmap != null) {
            // Drawn after the children so the copy floats above them, flush with the list's left
            // edge.
            canvas.drawBitmap(floatBitmap, 0, touchY - grabOffsetY, floatPaint);
        }
    }
}
