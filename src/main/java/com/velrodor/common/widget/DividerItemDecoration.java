/*
 * Draws thin dividers between RecyclerView items in a linear list, vertical or horizontal.
 * getItemOffsets reserves dividerSize pixels after each item the optional ItemFilter accepts, and
 * onDraw paints a rectangle with the shared paint into that gap, just past the child's bottom or
 * right edge and its margin. Size and color start from resources and can be changed through the
 * setters; orientation is fixed at construction.
 */
package com.velrodor.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrodor.sdk.R;

/**
 * RecyclerView分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private int orientation = LinearLayoutManager.VERTICAL;
    private int leftOffset;
    private int rightOffset;
    private int dividerSize;
    private Paint dividerPaint;
    private ItemFilter itemFilter;
    /**
     * When false, both draw loops stop before the last attached child view, which may not be the
     * adapter's last item; getItemOffsets still reserves that item's gap.
     */
    private boolean showLastDivider;

    /**
     * 分割线接口
     */
    public interface ItemFilter {
        /**
         * Receives a child's adapter position, which can be RecyclerView.NO_POSITION; returning
         * false leaves that item with no divider and no offset.
         */
        boolean accept(int position);
    }

    /**
     * 构造函数
     *
     * @param context     上下文
     * @param itemFilter  分隔线
     */
    public DividerItemDecoration(Context context, ItemFilter itemFilter) {
        this(context, LinearLayoutManager.VERTICAL, 0, 0, itemFilter);
    }

    /**
     * 构造函数
     *
     * @param context         上下文
     * @param horizontalOffset 左侧偏离量
     */
    public DividerItemDecoration(Context context, int horizontalOffset) {
        // Only the left inset is set here; the right inset stays 0 and every item gets a divider.
        this(context, LinearLayoutManager.VERTICAL, horizontalOffset, 0, null);
    }

    /**
     * 构造函数
     *
     * @param context         上下文
     * @param horizontalOffset 左侧偏离量
     * @param rightOffset     右侧偏离量
     */
    public DividerItemDecoration(Context context, int horizontalOffset, int rightOffset) {
        this(context, LinearLayoutManager.VERTICAL, horizontalOffset, rightOffset, null);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public DividerItemDecoration(Context context) {
        this(context, 0);
    }

    /**
     * 构造函数
     *
     * @param context     上下文
     * @param orientation 分隔线方向
     * @param itemFilter  分隔线接口
     */
    public DividerItemDecoration(Context context, int orientation, int leftOffset, int rightOffset, ItemFilter itemFilter) {
        // Only VERTICAL and HORIZONTAL are allowed; anything else throws before resources are read
        // and the paint is built.
        this.itemFilter = itemFilter;
        this.orientation = orientation;
        this.leftOffset = leftOffset;
        this.rightOffset = rightOffset;

        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请传入正确的参数");
        }

        final Resources res = context.getResources();
        int dividerColor = res.getColor(R.color.up_common_divider_color);
        // Pixel size from a dimension resource, rounded down; used by both getItemOffsets and the
        // draw loops.
        dividerSize = res.getDimensionPixelOffset(R.dimen.up_common_divider_height);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setColor(dividerColor);
    }

    public void setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
    }

    /**
     * Read by both getItemOffsets and the draw loops.
     */
    public void setDividerSize(int dividerSize) {
        this.dividerSize = dividerSize;
    }

    public void setDividerColor(int dividerColor) {
        dividerPaint.setColor(dividerColor);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // The horizontal span is the parent's padded width minus leftOffset and rightOffset; for
        // example, width 1080 with no padding and leftOffset 32 gives x from 32 to 1080.
        final int left = parent.getPaddingLeft() + leftOffset;
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight() - rightOffset;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (!showLastDivider && i == childCount - 1) {
                break;
            }
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            if (isItemDrawable(position)) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The divider fills the gap reserved by getItemOffsets: a child ending at y 200
                // with bottomMargin 0 and dividerSize 1 gets a rectangle from y 200 to 201.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + dividerSize;
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // Spans the padded height; leftOffset and rightOffset do not apply in this orientation.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (!showLastDivider && i == childCount - 1) {
                break;
            }
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            if (isItemDrawable(position)) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getRight() + params.rightMargin;
                final int right = left + dividerSize;
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Items the filter rejects keep an empty outRect, so no gap is made and no divider is
        // drawn for them.
        int position = parent.getChildAdapterPosition(view);
        if (!isItemDrawable(position)) {
            return;
        }

        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    private boolean isItemDrawable(int position) {
        // A null filter accepts every position.
        return itemFilter == null || itemFilter.accept(position);
    }
}
