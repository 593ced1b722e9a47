/*
 * Puts a ListView inside the pull-to-refresh base and answers the readiness checks from which rows
 * are on screen. createRefreshableView goes through createListViewWithId, which builds the list in
 * init and gives it android.R.id.list. Pull-down is allowed when the row at position 0 or 1 has
 * its top at or below the list's top, and pull-up when the last or second-to-last visible row ends
 * at or above the list's bottom. A missing or empty adapter counts as ready both ways. The inner
 * list class forwards nested scrolling through a helper and absorbs IndexOutOfBoundsException
 * while drawing or handling touches.
 */
package com.velrodor.base.ui.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 *支持下拉刷新列表控件
 */

public class UPPullToRefreshListView extends UPPullToRefreshBase {

    /**
     * Runs from the base constructor before this subclass's constructors continue, so it must not
     * depend on state set by them.
     */
    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createListViewWithId(context, attrs);
    }

    public UPPullToRefreshListView(Context context) {
        super(context);
    }

    public UPPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UPPullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    /**
     * The cast relies on createRefreshableView having produced a ListView, as init does here; the
     * same holds for every cast of refreshableView below.
     */
    public void setAdapter(ListAdapter adapter) {
        ((ListView) refreshableView).setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        ((ListView) refreshableView).setOnItemClickListener(onItemClickListener);
    }

    protected ListView init(Context context, AttributeSet attrs) {
        ListView lv;
        // SdkNineListView adds no members of its own, so both branches yield a list with the same
        // InternalListView behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            lv = new SdkNineListView(context, attrs);
        } else {
            lv = new InternalListView(context, attrs);
        }

        return lv;
    }

    protected ListView createListViewWithId(Context context, AttributeSet attrs) {
        ListView lv = init(context, attrs);
        // Gives the list the framework's standard list id, so findViewById(android.R.id.list)
        // finds it.
        lv.setId(android.R.id.list);
        return lv;
    }

    /**
     * Used by the base layout to decide whether a downward pull may start; true also covers an
     * empty list.
     */
    @Override
    public boolean isReadyForPullDown() {
        return isFirstItemVisible();
    }

    /**
     * Also read by the load-more logic; an empty list reports true here as well.
     */
    @Override
    protected boolean isReadyForPullUp() {
        return isLastItemVisible();
    }

    public int getFirstVisiblePosition() {
        return ((ListView) refreshableView).getFirstVisiblePosition();
    }

    /**
     * Here it is checked if the first Item of
     * the list is visible.
     *
     * @return true if the first item is visible.
     */

    private boolean isFirstItemVisible() {
        // With no adapter or no rows there is nothing to scroll, so both directions report ready.
        final Adapter adapter = ((ListView) refreshableView).getAdapter();

        if (null == adapter || adapter.isEmpty()) {
            if (DEBUG) {
                Log.d(TAG, "isFirstItemVisible. Empty View.");
            }
            return true;
        } else if (((ListView) refreshableView).getFirstVisiblePosition() <= 1) {

            // Positions 0 and 1 pass the first test; the first attached row's top is then compared
            // with the list's top, e.g. top 0 against 0 is ready, while a row scrolled up to -20
            // is not. No attached child gives false.
            final View firstVisibleChild = ((ListView) refreshableView).getChildAt(0);
            if (firstVisibleChild != null) {
                return firstVisibleChild.getTop() >= ((ListView) refreshableView).getTop();
            }
        }

        return false;
    }

    private boolean isLastItemVisible() {
        final Adapter adapter = ((ListView) refreshableView).getAdapter();

        if (null == adapter || adapter.isEmpty()) {
            if (DEBUG) {
                Log.d(TAG, "isLastItemVisible. Empty View.");
            }
            return true;
        } else {

            final int lastItemPosition = ((ListView) refreshableView).getCount() - 1;
            final int lastVisiblePosition = ((ListView) refreshableView).getLastVisiblePosition();

            if (DEBUG) {
                Log.d(TAG, "isLastItemVisible. Last Item Position: " + lastItemPosition + " Last Visible Pos: " + lastVisiblePosition);
            }

            // Also accept the position before the last one; the bottom check below decides.
            if (lastVisiblePosition >= lastItemPosition - 1) {
                // Turns the adapter position into an index among attached children, e.g. first
                // visible 12 and last visible 19 give child 7, whose bottom must not pass the
                // list's bottom.
                final int childIndex = lastVisiblePosition - ((ListView) refreshableView).getFirstVisiblePosition();
                final View lastVisibleChild = ((ListView) refreshableView).getChildAt(childIndex);
                if (lastVisibleChild != null) {
                    return lastVisibleChild.getBottom() <= ((ListView) refreshableView).getBottom();
                }
            }
        }

        return false;
    }



    /**
     * Adds nothing to InternalListView beyond the API 9 target annotation.
     */
    @TargetApi(9)
    final class SdkNineListView extends InternalListView {

        public SdkNineListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

    }

    /**
     * ListView that sends nested scroll and fling events (pre and post) to its parent through the
     * helper. The other NestedScrollingChild methods are inherited from View.
     */
    protected class InternalListView extends ListView implements NestedScrollingChild {


        /**
         * Holds the nested scrolling state with the parent; each overridden nested scroll method
         * delegates to it.
         */
        private NestedScrollingChildHelper scrollingHelper;

        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            scrollingHelper = new NestedScrollingChildHelper(this);
            // The helper's dispatch methods do nothing while its nested scrolling is disabled, so
            // it is switched on at construction.
            scrollingHelper.setNestedScrollingEnabled(true);

        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // An IndexOutOfBoundsException while drawing children is printed and the rest of that
            // frame's child drawing is dropped instead of crashing.
            try {
                super.dispatchDraw(canvas);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // A touch event that throws IndexOutOfBoundsException is printed and reported as not
            // handled.
            try {
                return super.dispatchTouchEvent(ev);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public boolean startNestedScroll(int e) {
            // e is the scroll axes value, passed to the helper unchanged.
            return scrollingHelper.startNestedScroll(e);
        }

        @Override
        public void stopNestedScroll() {
            scrollingHelper.stopNestedScroll();
        }

        @Override
        public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
            return scrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
        }

        @Override
        public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
            return scrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
        }

        @Override
        public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
            return scrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
        }

        @Override
        public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
            return scrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            super.setAdapter(adapter);
        }

    }

}
