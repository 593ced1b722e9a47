/*
 * Draws one dot per page of an attached ViewPager and fills the current page's dot in darker gray.
 * Until setViewPager is called, or while the pager has no adapter, the page count is zero, so the
 * view measures only its padding and draws nothing. Width is recomputed from the adapter's count
 * at measure time, and page selection events move the highlight.
 */
package com.velrodor.base.ui.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页面指示器: one dot per page of the ViewPager, the current page's dot filled
 */
public class UPCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private ViewPager viewPager;
    private int currentPage;

    public UPCirclePageIndicator(Context context) {
        this(context, null);
    }

    public UPCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Dot radius 3dp and gap 6dp, e.g. 6px and 12px at density 2.
        radius = 3 * density;
        gap = 6 * density;
        selectedPaint.setColor(Color.GRAY);
        normalPaint.setColor(Color.LTGRAY);
    }

    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager so its page changes stop moving this view's highlight.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        // Starts from the pager's current item, since onPageSelected only reports later changes.
        currentPage = pager.getCurrentItem();
        pager.addOnPageChangeListener(this);
        // Width depends on the page count, so a new layout pass is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        // Dots plus the gaps between them: 3 pages with radius 6 and gap 12 give 3*12 + 2*12 =
        // 60px plus padding; zero pages give only the padding.
        int width = (int) (count * 2 * radius + Math.max(count - 1, 0) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        // No dots are drawn for a single page or for none.
        if (count <= 1) {
            return;
        }
        float totalWidth = count * 2 * radius + (count - 1) * gap;
        // Centers the row in the view and moves right by one radius, because drawCircle takes the
        // dot's center.
        float x = (getWidth() - totalWidth) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == currentPage ? selectedPaint : normalPaint);
            x += 2 * radius + gap;
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
