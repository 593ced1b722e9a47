/*
 * Turns ranking entries into bars in view.items: parses each changeSum, finds the largest
 * magnitude, picks a layout mode from the signs, then gives each entry a rect, paint and labels
 * before requesting layout and redraw. Modes 1 (all positive) and 0 (mixed) stand bars on
 * maxRectF's bottom; mode -1 (none positive) hangs them from its top.
 */
package com.app.view;

import android.graphics.RectF;

import com.jalvotec.dkwg.entity.TransactionDataDetail;

import java.util.List;

class SeatsLayoutRunnable implements Runnable {
    SeatsLayoutRunnable(InstitutionSeatsView view, List list) {
        this.view = view;
        this.list = list;
    }

    public void run() {
        view.items.clear();

        // Items are cleared first, so a null or empty list leaves no bars; this return also skips
        // requestLayout and invalidate.
        if (list == null || list.isEmpty()) return;
        float max = .0f;

        // Five bars and four gaps fill the width inside the text offsets: width 540, offset 20,
        // gap 10 gives (540 - 40 - 40) / 5 = 92.
        int barWidth = view.viewWidth - view.textOffset * 2 - view.gapHeight * 4;
        // 多头 或者 空头
        barWidth /= 5;
        int redCount=0;
        // Zero is not counted as positive, so all-zero data selects mode -1; a non-numeric
        // changeSum throws here, before any bar is added.
        for (TransactionDataDetail.RankListChart item : (List<TransactionDataDetail.RankListChart>) list) {
            float value = Float.parseFloat(item.changeSum);
            if (value > 0) {
                ++redCount;
            }
            value = Math.abs(value);
            max = value > max ? value : max;
        }
        RectF maxRectF;
        if (redCount == list.size()) {
            view.layoutMode = 1;
            view.measure(view.getMeasuredWidth(), view.getMeasuredHeight());
            maxRectF = new RectF(view.textOffset, view.spacing, view.textOffset + barWidth, view.lineY);
        } else if (redCount == 0) {
            view.layoutMode = -1;
            view.measure(view.getMeasuredWidth(), view.getMeasuredHeight());
            maxRectF = new RectF(view.textOffset, view.margin, view.textOffset + barWidth, view.getMeasuredHeight()-view.lineY-view.textOffset*3);
        } else {
            view.layoutMode = 0;
            maxRectF = new RectF(view.textOffset, view.spacing, view.textOffset + barWidth, view.lineY);
        }

        int length = list.size();
        for (int i = 0; i < length; ++i) {
            TransactionDataDetail.RankListChart rankData = (TransactionDataDetail.RankListChart) list.get(i);
            float value = Float.parseFloat(rankData.changeSum);
            float abs = Math.abs(value);

            InstitutionSeatsView.BarItem barItem = view.new BarItem();
            // Labels go below only for positive values, which are drawn with redPaint; zero and
            // negative values use greenPaint.
            barItem.setLabelBelow(value > 0);
            view.items.add(barItem);
            RectF rect = new RectF();

            barItem.setValueText(rankData.tradingDay);
            barItem.setLabel(rankData.changeSum);
            barItem.setPaint(value > 0 ? view.redPaint : view.greenPaint);

            if (view.layoutMode == -1) {
                if (abs == max) {
                    rect.set(maxRectF);
                } else if (abs == 0 || max == 0) {
                    rect.top = rect.bottom = maxRectF.top;
                } else {
                    float height = abs / max * maxRectF.height();
                    rect.top = maxRectF.top;
                    rect.bottom = rect.top + height;
                }
            }else {
                if (abs == max) {
                    rect.set(maxRectF);
                } else if (abs == 0 || max == 0) {
                    rect.top = .0f;
                    rect.bottom = .0f;
                } else {
                    // Height scales by magnitude: max 200, value 50, full height 300 gives 75.
                    float height = abs / max * maxRectF.height();
                    rect.bottom = maxRectF.bottom;
                    rect.top = rect.bottom - height;
                }
                // A negative value in mixed mode keeps its height but hangs below maxRectF's
                // bottom instead.
                if (value < 0) {
                    float height = rect.height();
                    rect.top = rect.bottom;
                    rect.bottom = rect.top + height;
                }
            }
            // With the numbers above, index 4 spans 428 to 520.
            rect.left =view.textOffset + (barWidth + view.gapHeight) * i;
            rect.right = rect.left + barWidth;
            barItem.setRect(rect);
        }
        view.requestLayout();
        view.invalidate();
    }

    final List list;
    final InstitutionSeatsView view;
}
