/*
 * Draws a bar chart of market entries and opens a ranking screen when a bar is tapped. setData
 * copies the entries, scales each value against the largest one into percent, and requests a
 * redraw. onDraw recomputes the layout rectangles from the current size, draws each bar with its
 * value above and its name below, and records a hit region for each bar. onTouchEvent turns a
 * short down-up pair into a tap, and handleTap matches the tap against the regions from the last
 * draw to start the activity. With showDefault set, a placeholder bitmap fills the chart instead
 * and no regions are recorded, so taps do nothing.
 */
package com.app.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.StockRankActivity;
import com.jalvotec.dkwg.entity.MarketBanner;
import com.jalvotec.dkwg.util.DensityUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MarketBannerView extends View {

    /**
     * Touch position at ACTION_DOWN, compared with the ACTION_UP position to decide whether the
     * gesture was a tap.
     */
    float downX = 0, downY = 0;
    /**
     * Starts true so an ACTION_UP with no preceding ACTION_DOWN is not treated as a tap;
     * ACTION_DOWN clears it and ACTION_CANCEL sets it again.
     */
    private boolean ignoreClick = true;

    /**
     * Pairs the screen area of one drawn bar, from the bar top down to below its name label, with
     * the entry it shows; handleTap casts banner back to MarketBanner.
     */
    private static class HitRegion {
        RectF bounds;
        Object banner;

        HitRegion(RectF bounds, Object banner) {
            this.bounds = bounds;
            this.banner = banner;
        }
    }

    /**
     * Rebuilt on every draw that is not the placeholder, so it matches the bars last drawn; it is
     * empty before the first draw.
     */
    private List<HitRegion> hitRegions = new ArrayList<>();

    /**
     * Whole drawing area inside the custom insets; plotRect is the bar area inside it, and barRect
     * is reused for each bar instead of allocating one in onDraw.
     */
    private RectF chartRect = new RectF();
    private DecimalFormat valueFormat;
    private Bitmap defaultBitmap;
    private Rect bitmapRect;
    private boolean showDefault;
    private RectF plotRect = new RectF();
    private RectF barRect = new RectF();
    private Paint paint;

    /**
     * The view's own copy of the entries; it stays null until the first setData call, and onDraw
     * draws nothing while it is null.
     */
    private List<MarketBanner> banners;

    /**
     * Custom insets read from the MarketBannerView attributes, separate from the View's own
     * padding; they are zero when the view is built in code.
     */
    private float paddingLeft;
    private float paddingTop;
    private float paddingRight;
    private float paddingBottom;

    public MarketBannerView(Context context) {
        super(context);
        initViews();
    }

    public MarketBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews();
    }

    public MarketBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initViews();
    }


    /**
     * Reads the four insets by index in the styleable; any attribute that is absent stays 0.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MarketBannerView);
        paddingBottom = array.getDimension(0, 0);
        paddingTop = array.getDimension(3, 0);
        paddingLeft = array.getDimension(1, 0);
        paddingRight = array.getDimension(2, 0);
        array.recycle();
    }

    private void initViews() {
        valueFormat = new DecimalFormat("0.00");
        valueFormat.setRoundingMode(RoundingMode.HALF_UP);

        setClickable(true);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // RGB_565 uses two bytes per pixel and drops alpha; bitmapRect then covers the full bitmap
        // as the source area when it is drawn stretched into chartRect.
        defaultBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.market_banner_default, options);

        bitmapRect = new Rect();
        bitmapRect.left = 0;
        bitmapRect.top = 0;
        bitmapRect.right = defaultBitmap.getWidth();
        bitmapRect.bottom = defaultBitmap.getHeight();

        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // The 12dp text size feeds into computeRects, which reserves room above and below the bars
        // based on it.
        paint.setTextSize(DensityUtil.dip2px(getContext(), 12));

    }

    /**
     * Called at the start of each onDraw so the rectangles follow the current size. The top gap
     * holds the value label (text size plus 10dp) and the bottom gap holds the name label (text
     * size plus 20dp). The side insets use integer division: a 740px-wide view gives 740/37 = 20,
     * times 2, so 40px on each side.
     */
    private void computeRects() {
        chartRect.left = paddingLeft;
        chartRect.top = paddingTop;
        chartRect.right = getWidth() - paddingRight;
        chartRect.bottom = getHeight() - paddingBottom;

        plotRect.top = chartRect.top + paint.getTextSize() + DensityUtil.dip2px(getContext(), 10);
        plotRect.bottom = chartRect.bottom - (paint.getTextSize() + DensityUtil.dip2px(getContext(), 20));
        plotRect.left = chartRect.left + (getWidth() / 37) * 2;
        plotRect.right = chartRect.right - (getWidth() / 37) * 2;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeRects();

        //数据为空，不绘制
        if (null == banners) {
            return;
        }

        // The plot width is split into 11 equal slots. Each bar takes one slot and left advances
        // two slots per bar, so bars alternate with equal gaps and six bars fill slots 1, 3, 5, 7,
        // 9 and 11.
        float width = (plotRect.right - plotRect.left) / 11;
        float left = plotRect.left;

        hitRegions.clear();
        if (showDefault) {
            canvas.drawBitmap(defaultBitmap, bitmapRect, chartRect, paint);
        } else {
            for (MarketBanner market : banners) {
                barRect.left = left;
                barRect.right = barRect.left + width;
                barRect.bottom = plotRect.bottom;
                // Bar height is the plot height times percent: with a 200px plot and percent 0.5,
                // the top sits 100px above plotRect.bottom. The largest value reaches
                // plotRect.top.
                barRect.top = barRect.bottom - (plotRect.bottom - plotRect.top) * market.percent;
                // Entries flagged top are drawn red and the rest green. The value label drawn next
                // uses the same color because the paint is not reset until the name label.
                paint.setColor(Color.parseColor(market.top ? "#e93030" : "#00aa00"));
                canvas.drawRect(barRect, paint);

                // Values are printed with two decimals, rounded half-up, so 3.456 shows as 3.46.
                // Non-top entries get a leading minus sign, so a non-top value of 1.2 shows as
                // -1.20.
                String valueText = (market.top ? "" : "-") + valueFormat.format(market.value);
                float valueTextWidth = paint.measureText(valueText);
                // The x position centers the label over the bar, and the y position puts the
                // baseline 10dp above the bar top.
                canvas.drawText(valueText, (barRect.right - barRect.left - valueTextWidth) / 2 + barRect.left,
                        barRect.top - DensityUtil.dip2px(getContext(), 10), paint);

                paint.setColor(Color.BLACK);
                String nameText = market.type;
                float nameTextWidth = paint.measureText(nameText);
                float baseY = barRect.bottom + DensityUtil.dip2px(getContext(), 20);
                canvas.drawText(nameText, (barRect.right - barRect.left - nameTextWidth) / 2 + barRect.left,
                        baseY, paint);

                // The hit region spans the bar's width from its top down to the name label's
                // baseline plus the label's glyph height, so tapping the name also counts.
                int textHeight = measureTextHeight(paint, nameText);
                RectF hitRegion = new RectF(barRect.left, barRect.top, barRect.right, baseY + textHeight);
                hitRegions.add(new HitRegion(hitRegion, market));

                left += width * 2;
            }
        }
    }

    /**
     * Returns the height of the glyph bounds for this exact string, which depends on the
     * characters and not only on the text size.
     */
    public int measureTextHeight(Paint p, String text) {
        Rect bounds = new Rect();
        p.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /**
     * 设置数据
     */
    public void setData(List<MarketBanner> banners, boolean showDefault) {
        // A null or empty list returns early but keeps the earlier bars, so the view is not
        // cleared; the showDefault flag still changes and a redraw is requested.
        this.showDefault = showDefault;
        // The internal list is created once and reused; later calls clear and refill it rather
        // than replacing it.
        if (this.banners == null) {
            this.banners = new ArrayList<MarketBanner>();
        }
        if (banners == null || banners.size() == 0) {
            invalidate();
            return;
        }
        this.banners.clear();
        // Each percent is the value divided by the largest value in the new list, so the biggest
        // entry gets 1.0: values 2, 4 and 8 give 0.25, 0.5 and 1.0. The MarketBanner objects
        // themselves are modified and kept, not copied.
        float maxValue = findMaxValue(banners);
        for (MarketBanner market : banners) {
            market.percent = market.value / maxValue;
            this.banners.add(market);
        }

        // The caller's list is emptied after its entries are copied, so callers must not expect it
        // to keep its contents.
        banners.clear();
        invalidate();
    }

    /**
     * Starts from the first element, so the list must be non-empty; setData checks this before
     * calling.
     */
    private float findMaxValue(List<MarketBanner> banners) {
        float max = banners.get(0).value;
        for (int i = 1; i < banners.size(); i++) {
            if (banners.get(i).value > max) {
                max = banners.get(i).value;
            }
        }
        return max;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ignoreClick = false;
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_UP:
                // A release counts as a tap when the product of the horizontal and vertical
                // movement is at most 25. For example, 3px by 8px gives 24, and a release with no
                // movement on one axis always passes. A matched tap returns true and skips the
                // base handling; otherwise the base class still processes the event.
                if ((Math.abs(downX - x) * Math.abs(downY - y) <= 25) && (!ignoreClick)) {
                    boolean rv = handleTap(x, y);
                    if (rv) {
                        return true;
                    }
                }
                downX = 0;
                downY = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                ignoreClick = true;
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Checks the regions in drawing order and opens the page for the first one that contains the
     * point. Returns false when none contains it, which includes placeholder mode.
     */
    public boolean handleTap(float x, float y) {
        for (HitRegion region : hitRegions) {
            if (region.bounds.contains(x, y)) {
                openRankPage((MarketBanner) region.banner);
                return true;
            }
        }
        return false;
    }

    /**
     * The tag decides the RankType extra: a tag containing 概念 gives concept, and one containing 行业
     * gives trade. They are checked in that order, so a tag with both gets concept. A null tag, or
     * one with neither, starts no activity.
     */
    private void openRankPage(MarketBanner market) {
        Intent intent = new Intent();
        intent.setClass(getContext(), StockRankActivity.class);
        intent.putExtra("RankTitle", market.type);
        intent.putExtra("RankCode", market.code);
        if (null != market.tag && market.tag.contains("概念")) {
            intent.putExtra("RankType", "concept");
            getContext().startActivity(intent);
        } else if (null != market.tag && market.tag.contains("行业")) {
            intent.putExtra("RankType", "trade");
            getContext().startActivity(intent);
        }
    }

}
