/*
 * Draws a copy of the nearest section header over the top of a RecyclerView so it stays visible
 * while scrolling. Each frame, onDraw takes the first visible child's adapter position and walks
 * back to the closest position whose type has a HeaderFilter accepting it. When that position
 * changes, it builds and binds a separate holder from the adapter and measures it to the list's
 * inner width. onDraw then works out how far the next header pushes the copy up, and onDrawOver
 * paints the copy clipped and shifted by that amount.
 */
package com.velrodor.base.ui.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 吸顶控制类
 */
public class PinnedHeaderDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "UPPinnedHeaderDecoration";

    /**
     * One filter per view type, deciding which positions of that type count as headers.
     */
    private final SparseArray<HeaderFilter> filters = new SparseArray<>();
    /**
     * A single observer instance, so it can be unregistered from the old adapter when the adapter
     * changes.
     */
    private final RecyclerView.AdapterDataObserver observer = new PinnedHeaderObserver(this);
    private RecyclerView.Adapter adapter;
    private List<Integer> pinnedTypes = new ArrayList<>();
    private View headerView;
    private Rect clipRect;
    /**
     * Adapter position of the header currently shown; NO_POSITION forces a rebuild on the next
     * update.
     */
    private int headerPosition = RecyclerView.NO_POSITION;
    /**
     * Vertical shift used when drawing: 0, or negative while the next header pushes this one up.
     */
    private int headerOffset;
    private int headerType;
    /**
     * Package-private so PinnedHeaderObserver can flag a data change; attachAdapter clears it and
     * resets the header.
     */
    boolean invalidated;

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        updateHeader(parent);

        if (headerView != null && pinnedTypes.contains(headerType)) {
            int contactPoint = headerView.getTop() + headerView.getHeight();
            // Samples the child just below the copy's bottom edge, at mid-width. Example: a 40 px
            // header laid out at top 0 probes y = 41; if a header child there has top 30, the
            // offset is 30 - 40 = -10, lifting the copy by 10 px.
            View childInContact = parent.findChildViewUnder(canvas.getWidth() / 2, contactPoint + 1);

            if (isHeaderView(parent, childInContact)) {
                headerOffset = childInContact.getTop() - headerView.getHeight();
            } else {
                headerOffset = 0;
            }

            // Saved for onDrawOver, which RecyclerView calls after onDraw in the same frame.
            clipRect = canvas.getClipBounds();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (headerView != null && pinnedTypes.contains(headerType)) {
            canvas.save();
            // Starting the clip at 0 lets the copy draw from the very top of the list, including
            // any top padding.
            clipRect.top = 0;
            canvas.clipRect(clipRect, Region.Op.INTERSECT);
            canvas.translate(0, headerOffset);

            headerView.draw(canvas);

            canvas.restore();
        }
    }

    private void updateHeader(RecyclerView parent) {
        // Must run first: a new adapter or a flagged data change resets the cached header before
        // positions are read.
        attachAdapter(parent);

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null || layoutManager.getChildCount() <= 0) {
            return;
        }

        // This may be NO_POSITION (-1), in which case findHeaderPosition returns -1.
        int position = ((RecyclerView.LayoutParams) layoutManager.getChildAt(0).getLayoutParams()).getViewAdapterPosition();

        int headerPosition = findHeaderPosition(parent, position);
        // Only a changed header position rebuilds the view; a result of -1 keeps whatever header
        // was shown before.
        if (headerPosition >= 0 && this.headerPosition != headerPosition) {
            this.headerPosition = headerPosition;
            headerType = adapter.getItemViewType(headerPosition);
            // The holder is created and bound outside the list's own recycling and serves only to
            // draw the copy.
            RecyclerView.ViewHolder viewHolder = adapter.createViewHolder(parent, headerType);
            adapter.bindViewHolder(viewHolder, headerPosition);
            headerView = viewHolder.itemView;

            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                headerView.setLayoutParams(layoutParams);
            }

            // A fixed height such as 120 px has mode bits 0 (UNSPECIFIED), so it is measured
            // EXACTLY at 120, capped at the list's inner height.
            int heightMode = View.MeasureSpec.getMode(layoutParams.height);
            int heightSize = View.MeasureSpec.getSize(layoutParams.height);
            int widthMode = View.MeasureSpec.EXACTLY;
            if (heightMode == View.MeasureSpec.UNSPECIFIED) {
                heightMode = View.MeasureSpec.EXACTLY;
            }

            int maxHeight = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
            if (heightSize > maxHeight) {
                heightSize = maxHeight;
            }

            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), widthMode);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(heightSize, heightMode);

            headerView.measure(widthSpec, heightSpec);
            // Laid out at 0,0; onDrawOver moves it with translate instead.
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
    }

    /**
     * 找到{@param itemPosition}的吸顶View所在的position
     *
     * @param parent       RecyclerView
     * @param itemPosition int. Adapter's position of interest
     * @return headerPosition int. Position of the header view.
     */
    private int findHeaderPosition(RecyclerView parent, int itemPosition) {
        // An out-of-range start gives -1. The backward scan costs one getItemViewType call per
        // step back to the nearest header.
        if (itemPosition > adapter.getItemCount() || itemPosition < 0) {
            return -1;
        }

        for (int position = itemPosition; position >= 0; position--) {
            int itemType = adapter.getItemViewType(position);
            if (isHeaderAt(parent, position, itemType)) {
                return position;
            }
        }

        return -1;
    }

    /**
     * Only types listed here are drawn, even when a filter marks a position as a header.
     */
    public PinnedHeaderDecoration addPinnedTypes(Integer... types) {
        this.pinnedTypes.addAll(Arrays.asList(types));
        return this;
    }

    /**
     * A type without a filter is never a header.
     */
    private boolean isHeaderAt(RecyclerView parent, int position, int itemType) {
        HeaderFilter filter = filters.get(itemType);
        return filter != null && filter.shouldPin(parent, position);
    }

    private boolean isHeaderView(RecyclerView parent, View view) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        int itemType = adapter.getItemViewType(position);
        return isHeaderAt(parent, position, itemType);
    }

    private void attachAdapter(RecyclerView parent) {
        RecyclerView.Adapter newAdapter = parent.getAdapter();
        // Runs when the adapter object changed or a data change was flagged; the observer moves
        // from the old adapter to the new one.
        if (adapter != newAdapter || invalidated) {
            reset();
            invalidated = false;

            if (adapter != null) {
                adapter.unregisterAdapterDataObserver(observer);
            }

            adapter = newAdapter;

            if (adapter != null) {
                adapter.registerAdapterDataObserver(observer);
            }
        }
    }

    private void reset() {
        headerPosition = RecyclerView.NO_POSITION;
        headerView = null;
    }

    /**
     * 获取数据源中对于的每一个类型的项，是否需要设置为吸顶状态
     *
     * @param itemType Adapter's item view type
     * @param filter   Callback interface deciding whether a position should be header view.
     */
    public void setFilter(int itemType, HeaderFilter filter) {
        // A second call for the same type replaces the earlier filter.
        filters.put(itemType, filter);
    }

    /**
     * 吸顶的过滤器
     */
    public interface HeaderFilter {
        /**
         * @param parent   RecyclerView
         * @param position Adapter's position
         * @return true if decide position is header view.
         */
        boolean shouldPin(RecyclerView parent, int position);
    }
}
