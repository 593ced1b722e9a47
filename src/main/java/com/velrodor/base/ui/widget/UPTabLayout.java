/*
 * Draws a row of text tabs for a ViewPager's pages, with a sliding rounded indicator under the
 * selected tab and optional masks at either end. setupWithViewPager registers a page change
 * listener and calls populateTabs, which builds one TextView per adapter page inside a
 * HorizontalScrollView and queues a one-shot layout listener that syncs selection and scroll. The
 * inner scroll view draws the indicator from selectedPosition and positionOffset, package-private
 * fields that the helper listener classes can reach, updates the masks on each scroll and saves
 * the selected index. Tab styling is redone by refreshTabStyles, which lays all text out at the
 * selected size and scales unselected tabs down.
 */
package com.velrodor.base.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrodor.sdk.R;
import com.velrodor.taf.logger.BuglyHelper;

/**
 * 带指示器的TabLayout. 目前有两种使用模式:
 * <ul>
 *     <li>{@link #MODE_FIXED}, 这种模式所有的tab项都会等分屏幕宽度, 该模式是系统默认的模式</li>
 *     <li>{@link #MODE_SCROLLABLE}, 这种模式下tab项的宽度总和可以大于屏幕宽度, tab项可滑动</li>
 * </ul>
 */
public class UPTabLayout extends FrameLayout {
    /**
     * 该模式下显示所有的tab项宽度一样
     */
    public static final int MODE_FIXED = 0;
    /**
     * 该模式下tab项的宽度总和可以大于屏幕宽度
     */
    public static final int MODE_SCROLLABLE = 1;

    /**
     * Horizontal scroller holding tabContainer as its only child; it also draws the indicator,
     * drives mask updates and saves the selected index.
     */
    TabScrollView scrollView;
    /**
     * Holds one tab view per adapter page at the index equal to the page index, which onDraw,
     * refreshTabStyles and scrollToPosition rely on when they call getChildAt.
     */
    LinearLayout tabContainer;

    /**
     * Set by setupWithViewPager; populateTabs and the helper listeners dereference it, so setup
     * must come first.
     */
    ViewPager viewPager;

    /**
     * Index of the tab the indicator sits under, and the value saved and restored with the scroll
     * view's state.
     */
    int selectedPosition = 0;
    /**
     * Fraction of the way from the selected tab toward the next one; onDraw blends the indicator
     * only when it is above 0 and a next tab exists.
     */
    float positionOffset = 0;

    private int textSize;
    private int selectedTextSize;
    /**
     * Ratio of unselected to selected text size, used as the scale of unselected tabs because
     * every tab is laid out at the selected size.
     */
    private float textScaleRatio;
    private int textColor;
    private int selectedTextColor;
    private Typeface typeface = null;
    private int selectedTextStyle;
    private int indicatorHeight;
    private int indicatorWidth;
    private int indicatorColor;
    private int itemPadding;
    private int firstItemLeftPadding;
    private int scrollOffset;
    private int indicatorRadius;
    /**
     * A value of 0 or less means no cap, and in scrollable mode the tabs then wrap their content.
     */
    private int maxShowNum;
    private int mode;
    /**
     * Last index passed to scrollToPosition; it starts at 0 and sets the direction and distance of
     * the next scroll.
     */
    private int previousPosition;
    /**
     * Adapter count at the last populateTabs; it stays 0 before that, which makes drawing, mask
     * updates and scrolling return early.
     */
    private int tabCount;

    /**
     * One params object shared by every tab added in the last populate, rebuilt by populateTabs
     * and setTabMode.
     */
    private LinearLayout.LayoutParams tabLayoutParams;

    /**
     * The masks exist only when their drawable attribute is set, so either may be null.
     */
    private View headerMask;
    private View footerMask;

    private Paint paint;
    private RectF indicatorRect;

    /**
     * The same listener instance is added to the pager on each setupWithViewPager call.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);
    public UPTabLayout(Context context) {
        this(context, null);
    }

    public UPTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UPTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);

        scrollView = new TabScrollView(context, attrs, defStyleAttr);
        // The platform saves and restores view state only for views with an id, and findConflict
        // compares other views against this one.
        scrollView.setId(R.id.up_base_ui_nested_scroll_id_tab_scroll_view);
        // Stretches tabContainer to at least the viewport width, so weighted tabs share the full
        // width.
        scrollView.setFillViewport(true);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tabContainer.setLayoutParams(params);
        scrollView.addView(tabContainer);

        Resources resources = getResources();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UPBaseUITabLayout);
        // Each size falls back to a library dimension only when the attribute is absent, so an
        // explicit 0 stays 0.
        if (ta.hasValue(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_scrollOffset)) {
            scrollOffset = ta.getDimensionPixelSize(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_scrollOffset, 0);
        } else {
            scrollOffset = resources.getDimensionPixelSize(R.dimen.up_base_ui_tab_scroll_offset);
        }

        if (ta.hasValue(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_textSize)) {
            textSize = ta.getDimensionPixelSize(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_textSize, 0);
        } else {
            textSize = resources.getDimensionPixelSize(R.dimen.up_base_ui_tab_text_unselected_size);
        }

        if (ta.hasValue(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_indicatorHeight)) {
            indicatorHeight = ta.getDimensionPixelSize(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_indicatorHeight, 0);
        } else {
            indicatorHeight = resources.getDimensionPixelSize(R.dimen.up_base_ui_tab_indicator_height);
        }

        // With no attribute indicatorWidth stays 0, which makes onDraw span the indicator across
        // the tab's text area.
        if (ta.hasValue(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_indicatorWidth)) {
            indicatorWidth = ta.getDimensionPixelSize(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_indicatorWidth, 0);
        }

        if (ta.hasValue(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_itemPadding)) {
            itemPadding = ta.getDimensionPixelSize(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_itemPadding, 0);
        } else {
            itemPadding = resources.getDimensionPixelSize(R.dimen.up_base_ui_tab_item_padding);
        }

        if (ta.hasValue(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_textSelectedSize)) {
            selectedTextSize = ta.getDimensionPixelSize(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_textSelectedSize, textSize);
            // Example: a textSize of 30 px and a selected size of 40 px give a ratio of 0.75.
            textScaleRatio = (float) textSize / selectedTextSize;
        } else {
            selectedTextSize = textSize;
            textScaleRatio = 1.f;
        }

        // Defaults to itemPadding, so the first tab is padded like the rest unless the attribute
        // is set.
        firstItemLeftPadding = ta.getDimensionPixelSize(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_firstItemLeftPadding, itemPadding);

        // Each color defaults to opaque white.
        textColor = ta.getColor(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_textColor, 0xffffffff);
        selectedTextColor = ta.getColor(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_selectedTextColor, 0xffffffff);
        indicatorColor = ta.getColor(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_indicatorColor, 0xffffffff);
        mode = ta.getInteger(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_mode, MODE_FIXED);
        selectedTextStyle = ta.getInteger(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_selectedTextStyle, 0);
        maxShowNum = ta.getInt(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_maxShowNum, 0);

        int headerMaskWidth;
        if (ta.hasValue(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_headerMaskWidth)) {
            headerMaskWidth = ta.getDimensionPixelSize(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_headerMaskWidth, 0);
        } else {
            headerMaskWidth = resources.getDimensionPixelSize(R.dimen.up_base_ui_tab_mask_width);
        }
        int footerMaskWidth;
        if (ta.hasValue(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_footerMaskWidth)) {
            footerMaskWidth = ta.getDimensionPixelSize(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_footerMaskWidth, 0);
        } else {
            footerMaskWidth = resources.getDimensionPixelSize(R.dimen.up_base_ui_tab_mask_width);
        }

        // Masks are added after the scroll view, so the FrameLayout draws them on top of the tabs
        // at the left and right edges.
        if (ta.hasValue(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_headerMaskDrawable)) {
            Drawable headerMaskDraw = ta.getDrawable(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_headerMaskDrawable);
            headerMask = new View(context);
            headerMask.setBackgroundDrawable(headerMaskDraw);
            addView(headerMask, new LayoutParams(headerMaskWidth, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        }

        if (ta.hasValue(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_footerMaskDrawable)) {
            Drawable footerMaskDraw = ta.getDrawable(R.styleable.UPBaseUITabLayout_upBaseUITabLayout_footerMaskDrawable);
            footerMask = new View(context);
            footerMask.setBackgroundDrawable(footerMaskDraw);
            addView(footerMask, new LayoutParams(footerMaskWidth, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        }

        // Comes after the last attribute read; the TypedArray is not used again.
        ta.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        indicatorRect = new RectF();
        indicatorRadius = resources.getDimensionPixelSize(R.dimen.up_base_ui_tab_indicator_radius);

        // Replaced by populateTabs according to mode before any tab is added.
        tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /** tab切换点击监听器接口 */
    public interface OnTabClickListener {
        /**
         * tab点击时调用
         *
         * @param position 点击tab的索引位置（从0开始）
         */
        void onTabClick(int position);
    }

    /** tab点击监听器 */
    public OnTabClickListener tabClickListener;

    /** 设置点击监听器 */
    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    /** 设置与{@link ViewPager}联动 */
    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // populateTabs reads the adapter's count and titles, so an adapter is required here.
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // 添加页面切换监听器
        viewPager.addOnPageChangeListener(pageChangeListener);
        populateTabs();
    }

    /**
     * 填充页头
     */
    public void populateTabs() {
        // Repopulating discards the old tab views, so it can follow an adapter or mode change.
        tabContainer.removeAllViews();
        tabCount = viewPager.getAdapter().getCount();
        // Example: in scrollable mode with maxShowNum 4, three pages share the width equally by
        // weight, while six pages each get a fixed width.
        if (mode == MODE_SCROLLABLE) {
            if (maxShowNum > 0) {
                if (tabCount <= maxShowNum) {
                    tabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
                } else {
                    // With more tabs than maxShowNum, each tab gets a fixed width. For example, a
                    // width of 1080 and maxShowNum 4 gives 270 px per tab. getWidth() is 0 before
                    // the first layout; onMeasure then sets the width these shared params give.
                    tabLayoutParams = new LinearLayout.LayoutParams(getWidth() / maxShowNum, LayoutParams.MATCH_PARENT);
                }
            } else {
                tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
        } else {
            // Fixed mode gives each tab weight 1 and zero base width, so tabs split the width
            // equally.
            tabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        }

        for (int i = 0; i < tabCount; i++) {
            // Each page title must be non-null, since toString is called on it.
            String title = viewPager.getAdapter().getPageTitle(i).toString();
            addTextTab(i, title);
        }

        // Styles use the current selectedPosition, which the layout listener later replaces with
        // the pager's current page.
        refreshTabStyles(selectedPosition);

        // A new one-shot listener is queued on each populate; it runs after the next layout, when
        // tab positions are known.
        getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutLayoutListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every tab of the last populate shares tabLayoutParams, so its fixed width follows this
        // layout's width, also when the tabs were populated before the first layout.
        if (mode == MODE_SCROLLABLE && maxShowNum > 0 && tabCount > maxShowNum) {
            tabLayoutParams.width = MeasureSpec.getSize(widthMeasureSpec) / maxShowNum;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 根据滚动位置更新左右遮罩的可见性
     */
    final void updateMaskVisibility(int scrollX) {
        if (tabCount == 0) {
            return;
        }
        View firstTabView = tabContainer.getChildAt(0);
        // The left mask hides once the scroll is no further from the start than the first tab's
        // left padding.
        boolean leftFlag = scrollView.getScrollX() <= firstTabView.getPaddingLeft();

        View lastTabView = tabContainer.getChildAt(tabCount - 1);
        // Example: a last tab right edge of 1500 and a layout width of 1080 hide the right mask
        // from scrollX 420 on.
        boolean rightFlag = scrollX >= lastTabView.getRight() - getWidth();

        if (footerMask != null) {
            footerMask.setVisibility(rightFlag ? View.GONE : View.VISIBLE);
        }

        if (headerMask != null) {
            headerMask.setVisibility(leftFlag ? View.GONE : View.VISIBLE);
        }
    }

    /***
     * 获取标签的标题
     */
    public String getPageTitle(int position) {
        if (viewPager != null && viewPager.getAdapter() != null) {
            return viewPager.getAdapter().getPageTitle(position).toString();
        }
        return null;
    }

    /**
     * 添加文字标签
     *
     * @param position 标签索引位置
     * @param title    标签标题
     */
    private void addTextTab(int position, String title) {
        TextView textView = new TextView(getContext());
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setTextColor(textColor);
        if (position == 0) {
            // Only the first tab uses the separate left padding; its right side and all other tabs
            // use itemPadding.
            textView.setPadding(firstItemLeftPadding, 0, itemPadding, 0);
        } else {
            textView.setPadding(itemPadding, 0, itemPadding, 0);
        }
        addTabView(position, textView);
    }

    /**
     * 添加标签View
     */
    private void addTabView(int position, View tabView) {
        tabView.setFocusable(true);
        // Each tab keeps the index it was added with, so a click maps to the page of that index.
        tabView.setOnClickListener(new TabClickListener(this, position));
        tabContainer.addView(tabView, position, tabLayoutParams);
    }

    /**
     * 刷新标签样式
     *
     * @param position 选中的索引位置
     */
    final void refreshTabStyles(int position) {
        for (int i = 0; i < tabCount; i++) {
            View tabView = tabContainer.getChildAt(i);
            if (tabView instanceof TextView) {
                boolean isSelected = i == position;
                TextView tabTextView = (TextView) tabView;
                // Scaling does not change measured size, so every tab is measured at the selected
                // size whether selected or not.
                tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                // Unselected tabs use Typeface.NORMAL; only the selected one gets
                // selectedTextStyle.
                tabTextView.setTypeface(typeface, isSelected ? selectedTextStyle : Typeface.NORMAL);
                tabTextView.setTextColor(isSelected ? selectedTextColor : textColor);
                // An offset of 1 gives full size, and 0 gives textScaleRatio.
                applyScale(tabTextView, isSelected ? 1 : 0);
            }
        }
    }

    final void scrollToPosition(int position) {
        if (tabCount == 0) {
            return;
        }
        // Repeating the last position does nothing; because previousPosition starts at 0, a first
        // call with 0 does not scroll.
        if (previousPosition == position) {
            return;
        }
        View selectedTabView = tabContainer.getChildAt(previousPosition);
        // With no tab at the old index, only the new position is recorded.
        if (selectedTabView == null) {
            previousPosition = position;
            return;
        }

        // The step is two fewer than the tabs crossed, at least one, counted in widths of the
        // previously selected tab. Example: moving from 0 to 5 scrolls by 3 tab widths, and from 1
        // to 2 by 1.
        int value = Math.max(Math.abs(position - previousPosition) - 2, 1);
        if (previousPosition < position) {
            // Moving right scrolls only when the target is beyond index 1, so selecting tab 1 from
            // tab 0 leaves the strip still.
            if (position > 1) {
                scrollView.smoothScrollTo(scrollView.getScrollX() + selectedTabView.getWidth() * value, 0);
            }
        } else if (position < tabCount - 2) {
            scrollView.smoothScrollTo(scrollView.getScrollX() - selectedTabView.getWidth() * value, 0);
        }
        previousPosition = position;
    }

    /** 获得标签文字大小 */
    public int getTextSize() {
        return textSize;
    }

    /** 设置标签文字大小（单位：像素） */
    public void setTextSize(int size) {
        // refreshTabStyles sizes text from selectedTextSize, so the unselected size is applied
        // through textScaleRatio.
        textSize = size;
        // Example: a selected size of 40 and a new size of 30 give a ratio of 0.75, so unselected
        // tabs render at 30 px.
        textScaleRatio = (float) textSize / selectedTextSize;
        refreshTabStyles(selectedPosition);
    }

    /** 设置选中标签颜色 */
    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        refreshTabStyles(selectedPosition);
    }

    /** 获得标签文字颜色 */
    public int getTextColor() {
        return textColor;
    }

    /** 设置标签文字颜色 */
    public void setTextColor(int color) {
        textColor = color;
        refreshTabStyles(selectedPosition);
    }

    /** 设置标签模式 */
    public void setTabMode(int mode) {
        // This sets the mode and layout params only for tabs added later. Existing tabs are
        // untouched, so call populateTabs afterwards.
        this.mode = mode;
        if (mode == MODE_SCROLLABLE) {
            tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        } else {
            tabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        }
    }

    /***
     * 给某个标签设置drawable
     *
     * @param param 待设置的drawable
     */
    public void setTextDrawable(int position, Drawable param) {
        View tabView = tabContainer.getChildAt(position);
        // An index with no child, or a child that is not a TextView, is ignored.
        if (tabView instanceof TextView) {
            TextView textView = (TextView) tabView;

            // The left padding is kept and the right padding shrinks by the drawable's width,
            // floored at 0, so the tab keeps about the same width. Example: padding 24 and a 16 px
            // drawable leave a right padding of 8; a null drawable clears it and sets the right
            // padding back to 24.
            int padding = textView.getPaddingLeft();

            int paramperpadding = 0;
            if (param != null) {
                paramperpadding = param.getIntrinsicWidth();
                // Bounds run from minus its height to 0, which lifts the drawable by its own
                // height from where a right drawable normally sits.
                param.setBounds(0, -param.getIntrinsicHeight(), paramperpadding, 0);
            }

            textView.setPadding(padding, 0, Math.max(0, padding - paramperpadding), 0);
            textView.setCompoundDrawables(null, null, param, null);
        }
    }

    /**
     * 设置标签的缩放比例
     *
     * @param text      标签对象
     * @param positionOffset 页面滑动参数，取值范围：[0, 1]
     */
    private void applyScale(TextView text, float positionOffset) {
        if (text == null) {
            return;
        }
        // Linear blend from textScaleRatio at offset 0 to 1 at offset 1; with ratio 0.75 and
        // offset 0.5 the scale is 0.875.
        float scaleValue = textScaleRatio + (1.0f - textScaleRatio) * positionOffset;
        text.setScaleX(scaleValue);
        text.setScaleY(scaleValue);
    }

    /**
     * Inner class so it can read the layout's paint, tabs and selection fields while drawing.
     */
    class TabScrollView extends HorizontalScrollView {
        public TabScrollView(Context context) {
            super(context);
        }

        public TabScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public TabScrollView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Nothing is drawn in the layout editor or before tabs exist.
            if (isInEditMode() || tabCount == 0) {
                return;
            }

            final int height = getHeight();

            paint.setColor(indicatorColor);

            View selectedTab = tabContainer.getChildAt(selectedPosition);
            float left;
            float right;
            // With no indicator width, the indicator spans the tab minus its horizontal padding.
            if (indicatorWidth == 0) {
                left = selectedTab.getLeft() + selectedTab.getPaddingLeft();
                right = selectedTab.getRight() - selectedTab.getPaddingRight();
            } else {
                // Otherwise it is centered; example: a 200 px tab and indicatorWidth 60 give an
                // inset of 70 per side, while a tab narrower than the width gets inset 0 and the
                // indicator fills it.
                int indicatorOffset = (selectedTab.getWidth() - indicatorWidth) / 2;
                if (indicatorOffset < 0) {
                    indicatorOffset = 0;
                }
                left = selectedTab.getLeft() + indicatorOffset;
                right = selectedTab.getRight() - indicatorOffset;
            }

            // 计算偏移矩形
            if (positionOffset > 0 && selectedPosition < tabCount - 1) {
                View nextTab = tabContainer.getChildAt(selectedPosition + 1);
                float nextLeft;
                float nextRight;
                if (indicatorWidth == 0) {
                    nextLeft = nextTab.getLeft() + nextTab.getPaddingLeft();
                    nextRight = nextTab.getRight() - nextTab.getPaddingRight();
                } else {
                    int indicatorOffset = (nextTab.getWidth() - indicatorWidth) / 2;
                    if (indicatorOffset < 0) {
                        indicatorOffset = 0;
                    }
                    nextLeft = nextTab.getLeft() + indicatorOffset;
                    nextRight = nextTab.getRight() - indicatorOffset;
                }
                // Example: left 100, next left 300 and an offset of 0.25 give a left edge of 150.
                left = (1.0f - positionOffset) * left + positionOffset * nextLeft;
                right = (1.0f - positionOffset) * right + positionOffset * nextRight;
            }

            // The indicator sits at the bottom, indicatorHeight tall; tab coordinates are relative
            // to the scrolled content, so it moves with the tabs.
            indicatorRect.set(left, height - indicatorHeight, right, height);
            canvas.drawRoundRect(indicatorRect, indicatorRadius, indicatorRadius, paint);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            // l is the new horizontal scroll position.
            updateMaskVisibility(l);
        }

        @Override
        public void onRestoreInstanceState(Parcelable state) {
            // Only the selection index is restored. Any other state type is reported and dropped,
            // and super keeps the current state for it.
            if (state instanceof SavedState) {
                SavedState savedState = (SavedState) state;
                // The wrapped base state is restored before the index is read.
                super.onRestoreInstanceState(savedState.getSuperState());

                selectedPosition = savedState.selectedPosition;
                // A new layout pass follows, redrawing the indicator at the restored index.
                requestLayout();
            } else {
                super.onRestoreInstanceState(super.onSaveInstanceState());
                StringBuilder builder = new StringBuilder(128);
                builder.append("[UPTabLayout] onRestoreInstanceState error: ");
                builder.append("state=");
                builder.append(state.getClass().getName());
                // The report names the state's class and, when one is found, the same-id view's id
                // and simple class name.
                View conflictView = findConflict(getRootView());
                if (conflictView != null) {
                    builder.append(" ");
                    builder.append("conflict=");
                    builder.append("[");
                    builder.append(conflictView.getId());
                    builder.append("]");
                    builder.append(conflictView.getClass().getSimpleName());
                }

                BuglyHelper.reportException(builder.toString());
            }
        }

        @Override
        public Parcelable onSaveInstanceState() {
            // The index is wrapped around the platform's own scroll view state.
            Parcelable superState = super.onSaveInstanceState();
            SavedState savedState = new SavedState(superState);
            savedState.selectedPosition = selectedPosition;

            return savedState;
        }

        /**
         * 沿根视图的第一个子View链查找与当前滚动视图id相同的View
         */
        private View findConflict(View view) {
            // Descends only through each group's first child, so same-id views elsewhere are not
            // found, and the walk can return this view itself when it lies on that chain.
            if (view != null) {
                if (view.getId() == getId()) {
                    return view;
                } else if (view instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) view;
                    if (group.getChildCount() > 0) {
                        return findConflict(group.getChildAt(0));
                    }
                }
            }

            return null;
        }
    }

    /**
     * Parcelable state carrying the selected index after the base state.
     */
    static class SavedState extends BaseSavedState {
        int selectedPosition;

        /**
         * Parcelable requires this public static CREATOR field.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        private SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            // Reads the index after the base state, matching the order writeToParcel uses.
            selectedPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(selectedPosition);
        }
    }
}
