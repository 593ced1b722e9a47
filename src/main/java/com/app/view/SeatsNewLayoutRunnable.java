/*
 * Builds bars from ranking entries: parses each changeSum, takes the largest magnitude, chooses a
 * layout mode from the signs, and fills view.items with one rect, paint and label set per entry.
 * Modes 0 and 1 also push view.position down to the largest bar bottom, and the view is measured
 * again once all bars exist.
 */
package com.app.view;

import android.graphics.RectF;

import com.jalvotec.dkwg.entity.TransactionDataDetail;
import com.jalvotec.dkwg.util.AppLog;

import java.util.List;

class SeatsNewLayoutRunnable implements Runnable {
    SeatsNewLayoutRunnable(InstitutionSeatsViewNew view, List list) {
        this.view = view;
        this.list = list;
    }

    public void run() {
        view.items.clear();

        // Cleared before the check, so null or empty data leaves no bars and triggers no relayout
        // or redraw here.
        if (list == null || list.isEmpty()) return;
        float max = .0f;

        // barWidth fits five bars and four gaps inside the text offsets; e.g. width 600, offset
        // 24, gap 12 gives (600 - 48 - 48) / 5 = 100.
        int barWidth = view.viewWidth - view.textOffset * 2 - view.gapHeight * 4;
        // 多头 或者 空头
        barWidth /= 5;
        int redCount=0;
        // Only values above zero count as positive, so all-zero data selects mode -1; parseFloat
        // fails on a non-numeric changeSum before any bar is built.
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
            // The view is measured again after layoutMode changes and before lineY or its measured
            // height is read for maxRectF.
            view.measure(view.getMeasuredWidth(), view.getMeasuredHeight());
            maxRectF = new RectF(view.textOffset, view.textOffset, view.textOffset + barWidth, view.lineY);
        } else if (redCount == 0) {
            view.layoutMode = -1;
            view.measure(view.getMeasuredWidth(), view.getMeasuredHeight());
            maxRectF = new RectF(view.textOffset, view.margin, view.textOffset + barWidth, view.getMeasuredHeight()-view.textOffset*3);
        } else {
            view.layoutMode = 0;
            view.measure(view.getMeasuredWidth(), view.getMeasuredHeight());
            maxRectF = new RectF(view.textOffset, view.textOffset, view.textOffset + barWidth, view.lineY);
        }
        AppLog.debug(InstitutionSeatsViewNew.class.getSimpleName(),"after calc maxRectF"+view.lineY);
        int length = list.size();
        for (int i = 0; i < length; ++i) {
            TransactionDataDetail.RankListChart rankData = (TransactionDataDetail.RankListChart) list.get(i);
            float value = Float.parseFloat(rankData.changeSum);
            float abs = Math.abs(value);

            InstitutionSeatsViewNew.BarItem barItem = view.new BarItem();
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
                    // Bar height is |value| / max times the full height: max 40, value 10, height
                    // 200 gives 50, rising from maxRectF's bottom.
                    float height = abs / max * maxRectF.height();
                    rect.bottom = maxRectF.bottom;
                    rect.top = rect.bottom - height;
                }
                if (value < 0) {
                    float height = rect.height();
                    rect.top = rect.bottom;
                    rect.bottom = rect.top + height;
                }
                // position is only raised here and not reset by this method, so it tracks the
                // deepest bottom, including negative bars flipped below the line.
                if(rect.bottom>view.position){
                    view.position=rect.bottom;
                }
            }
            // Index i starts at textOffset + i × (barWidth + gapHeight); with the numbers above,
            // index 4 spans 472 to 572.
            rect.left =view.textOffset + (barWidth + view.gapHeight) * i;
            rect.right = rect.left + barWidth;
            barItem.setRect(rect);
        }

        view.measure(view.getMeasuredWidth(), view.getMeasuredHeight());

        view.requestLayout();
        view.invalidate();
    }

    final List list;
    final InstitutionSeatsViewNew view;
}
