/*
 * Draws a horizontal bar split into rise, flat and fall segments, with each count printed in white
 * inside its own segment. setData stores the three counts and requests a redraw, and onDraw sizes
 * the segments from those counts. The paint is created in onFinishInflate, so drawing expects the
 * view to come from an inflated layout.
 */
package com.velrodor.market.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalvotec.notes.R;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.FontUtils;
import com.velrodor.market.MarketConstants;

/**
 * 涨平跌比例view
 */
public class MarketRiseFallRateView extends View {
    private Paint paint;
    private int riseCount;
    private int flatCount;
    private int fallCount;

    public MarketRiseFallRateView(Context context) {
        super(context);
    }

    public MarketRiseFallRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(int riseCount, int flatCount, int fallCount) {
        this.riseCount = riseCount;
        this.flatCount = flatCount;
        this.fallCount = fallCount;
        invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(FontUtils.getMediumTypeface(getContext()));
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.up_market_rise_fall_rate_text_size));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float totalCount = riseCount + flatCount + fallCount;
        float riseWidth, flatWidth, fallWidth;

        // With all counts zero, the bar is split into equal thirds. Otherwise the three shares add
        // up to 3 × 0.125 + 0.625 = 1, filling the width exactly. For example, counts 30, 10 and
        // 60 on an 800 px bar give segments of 250, 150 and 400 px.
        if (totalCount == 0) {
            riseWidth = width / 3f;
            flatWidth = riseWidth;
            fallWidth = riseWidth;
        } else {
            // 每段至少占 1/8 宽度, 其余 5/8 按家数比例分配
            riseWidth = (riseCount * 0.625f / totalCount + 0.125f) * width;
            flatWidth = (flatCount * 0.625f / totalCount + 0.125f) * width;
            fallWidth = width * (fallCount * 0.625f / totalCount + 0.125f);
        }

        // The segments and their labels are rise, flat, fall in that order.
        paint.setColor(ColorUtils.getUpColor(getContext()));
        canvas.drawRect(0, 0, riseWidth, height, paint);

        paint.setColor(ColorUtils.getFlatColor(getContext()));
        canvas.drawRect(riseWidth, 0, riseWidth + flatWidth, height, paint);

        paint.setColor(ColorUtils.getDownColor(getContext()));
        canvas.drawRect(riseWidth + flatWidth, 0, riseWidth + flatWidth + fallWidth, height, paint);

        paint.setColor(0xffffffff);
        // 写涨家数
        String riseText = String.valueOf(riseCount);
        // MarketConstants.TEMP_RECT is a shared scratch rectangle, refilled by each getTextBounds
        // call before it is read.
        paint.getTextBounds(riseText, 0, riseText.length(), MarketConstants.TEMP_RECT);
        // Centres the text height vertically; this same baseY is reused for all three labels.
        float baseY = (height + MarketConstants.TEMP_RECT.height()) / 2f;
        // Example: a 40 px wide label in a 250 px rise segment starts at x = 105.
        float baseX = (riseWidth - MarketConstants.TEMP_RECT.width()) / 2f;

        canvas.drawText(riseText, baseX, baseY, paint);

        // 画平家数
        String flatText = String.valueOf(flatCount);
        paint.getTextBounds(flatText, 0, flatText.length(), MarketConstants.TEMP_RECT);
        // Centres the label within the flat segment, measured from one pixel left of that
        // segment's start.
        baseX = riseWidth - 1 + (flatWidth - MarketConstants.TEMP_RECT.width()) / 2f;

        canvas.drawText(flatText, baseX, baseY, paint);

        // 画跌家数
        String fallText = String.valueOf(fallCount);
        paint.getTextBounds(fallText, 0, fallText.length(), MarketConstants.TEMP_RECT);
        // The fall label is centred the same way, from one pixel left of where the fall segment
        // begins.
        baseX = riseWidth - 1 + flatWidth + (fallWidth - MarketConstants.TEMP_RECT.width()) / 2f;

        canvas.drawText(fallText, baseX, baseY, paint);
    }
}
