/*
 * Keeps a visible window [startIndex, endIndex) over dataCount items plus a zoom scale, where
 * barCountForScale turns a scale into a bar count (60 at scale 1) and pixel steps follow from that
 * count. setDataCount opens the window or makes it follow new data, shiftBy and scrollBy move it
 * within bounds, and markAnchor or beginScaling take a snapshot that later scaleBy calls resize
 * around the anchor index. Window and scale changes are reported to the OnDisplayChangeListener,
 * and applyTo copies the window into a TrendChartBase.
 */
package com.velrodor.market.view.indicator;

import com.velrodor.base.log.FileLogger;

/**
 * 显示范围记录器。
 *
 * 使用请按以下方法：
 * <ul>
 *     <li>当缩放开始时，调用{@link #beginScaling}函数；</li>
 *     <li>当缩放进行时，按缩放手势获取缩放比例，调用{@link #scaleBy}函数，缩放比例跟随手势在开始时的比例基础上进行缩放；</li>
 *     <li>当左右滑动时，调用{@link #scrollBy}函数，手势开始前调用{@link #resetScrollOffset}函数；</li>
 *     <li>当查看X位置的数据值时，请使用{@link #indexAtX}函数。</li>
 * </ul>
 *
 */
public final class DisplayRange {
    private static final String logTag = "ai";

    /**
     * Bar count set by setDataCount or scaleBy; scaleBy repositions the window only when its new
     * count differs from this.
     */
    private int visibleCount = 60;
    /**
     * Lowest scale scaleBy allows, so that barCountForScale(minScale) covers all data once there
     * are more than 60 items.
     */
    private float minScale = 1;
    private int dataCount;

    /**
     * endIndex is exclusive: the first setDataCount(100) gives 40 and 100, which is 60 items.
     */
    private int startIndex;
    private int endIndex;
    private float scale = 1;
    /**
     * Pixels dragged in the current gesture that have not yet added up to a whole index step.
     */
    private float scrollOffset;

    /**
     * Snapshot from markAnchor; scaleBy measures each gesture factor from this snapshot rather
     * than from the previous call.
     */
    private int savedStartIndex;
    private int savedEndIndex;
    private float savedScale = 1;
    /**
     * Index that stays in place while scaling.
     */
    private int anchorPosition;

    private OnDisplayChangeListener listener;

    /**
     * Start equal to end is ignored; otherwise the listener is told only when a value differs, and
     * visibleCount and dataCount stay as they are.
     */
    public void setDisplayRange(int start, int end, float scale) {
        if (start == end) {
            return;
        }
        if (this.startIndex != start || this.endIndex != end || this.scale != scale) {
            FileLogger.debug(null, logTag, "setDisplayIndex start = " + start + " end = " + end + " scale = " + scale);
            this.startIndex = start;
            this.endIndex = end;
            this.scale = scale;
            if (listener != null) {
                listener.onDisplayChanged(this.startIndex, this.endIndex, scale);
            }
        }
    }

    public void applyTo(TrendChartBase chartBase) {
        chartBase.setRange(startIndex, endIndex, scale);
    }

    public void setListener(OnDisplayChangeListener listener) {
        this.listener = listener;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getVisibleCount() {
        return visibleCount;
    }

    public float getScale() {
        return scale;
    }

    public void setDataCount(int dataCount) {
        // Zero or an unchanged count leaves everything as it is and sends no notice.
        if (dataCount == 0 || this.dataCount == dataCount) {
            return;
        }
        // 240 items give 0.25, and barCountForScale(0.25) = 240 shows them all; 30 items give 1.
        minScale = Math.min(60.0f / dataCount, 1);
        // First call, or data shrank below the window end: show the newest items, at most 60, at
        // scale 1.
        if (endIndex == 0 || endIndex > dataCount) {
            endIndex = Math.max(0, dataCount);
            startIndex = Math.max(0, endIndex - 60); // 初始最多显示60个柱子
            scale = 1;
        } else if (this.dataCount > 0 && this.dataCount < dataCount) {
            int delta = this.dataCount - endIndex;
            int barCount = barCountForScale(scale);
            endIndex = dataCount - delta;
            startIndex = Math.max(0, endIndex - barCount);
        }
        this.dataCount = dataCount;
        visibleCount = Math.min(endIndex - startIndex, dataCount);
        // The listener is notified even when the window itself did not move.
        if (listener != null) {
            listener.onDisplayChanged(startIndex, endIndex, scale);
        }
    }

    /**
     * 在水平方向上移动刻度
     */
    public int shiftBy(final int delta) {
        // Clamps the shift so the window stays inside [0, dataCount]: with 100 items and window
        // 30..90, delta 15 moves only 10 to 40..100, and delta -50 moves -30 to 0..60. Returns the
        // shift actually applied.
        final int minIndex = 0, maxIndex = dataCount;
        int offsetIndex = delta;
        if (offsetIndex >= 0) {
            int rightSpace = maxIndex - endIndex;
            if (rightSpace <= 0) {
                offsetIndex = 0;
            } else if (rightSpace < offsetIndex) {
                offsetIndex = rightSpace;
            }
        } else {
            if (startIndex + offsetIndex < minIndex) {
                offsetIndex = -startIndex + minIndex;
            }
        }
        if (offsetIndex != 0) {
            startIndex += offsetIndex;
            endIndex += offsetIndex;
            if (listener != null) {
                listener.onDisplayChanged(startIndex, endIndex, scale);
            }
        }
        return offsetIndex;
    }

    /**
     * 一个手势开始滑动前，重置移动的距离
     */
    public void resetScrollOffset() {
        scrollOffset = 0;
    }

    /**
     * @param dx 水平移动的距离
     * @param width 显示区域的宽度
     */
    public void scrollBy(float dx, int width) {
        scrollOffset += dx;
        float stepX = widthPerIndex(width);
        // The cast truncates toward zero, so only whole steps move the window.
        int movedSteps = (int) (scrollOffset / stepX);
        movedSteps = shiftBy(movedSteps);
        // Only the pixels of steps actually applied are removed: with stepX 18, offset 40 asks for
        // 2 steps, and if shiftBy allows 1, 22 pixels remain.
        scrollOffset -= movedSteps * stepX;
    }

    public int indexAtX(int width, float x) {
        float stepX = widthPerIndex(width);
        // Width 1080 at scale 1 gives stepX 18, so x = 100 maps to startIndex + 5.
        return (int) (x / stepX) + startIndex;
    }

    /**
     * 在缩放时，每次开始前调用
     */
    public void beginScaling(int width) {
        // The factor is the current bar count over the width in pixels; the window is anchored at
        // its right end and then scaled once by that factor.
        float scale = (float) barCountForScale(this.scale) / width;
        markAnchor(endIndex);
        scaleBy(scale);
    }

    /**
     * 标记锚点供缩放时用。第一次开始缩放前可以调用本函数。
     */
    public void markAnchor(int anchor) {
        savedStartIndex = startIndex;
        savedEndIndex = endIndex;
        savedScale = scale;
        anchorPosition = anchor;
    }

    /**
     * 在计算过锚点和最初缩放比例后，对整体区域进行缩放。
     *
     * @param scale 缩放系数
     */
    public void scaleBy(float scale) {
        // The factor applies to the saved scale and the result is clamped to [minScale, 2].
        float scaleValue = savedScale * scale;
        if (scaleValue > 2) {
            scaleValue = 2;
        }
        if (scaleValue < minScale) {
            scaleValue = minScale;
        }
        // This local float hides the field; the comparison further down uses the field.
        float visibleCount = barCountForScale(scaleValue);
        float fullBarCount = savedEndIndex - savedStartIndex;
        // Saved window 60 and factor 2 ask for 30 bars, raised to at least 30 and to the bar count
        // of the new scale, then capped at min(dataCount, 500); with 20 items the cap makes it 20.
        int expectedVisibleCount = (int) (fullBarCount / scale);
        if (expectedVisibleCount < 30) {
            expectedVisibleCount = 30;
        }
        if (visibleCount > expectedVisibleCount) {
            expectedVisibleCount = (int) visibleCount;
        }
        int maxVisibleCount = Math.min(dataCount, 500);
        if (expectedVisibleCount > maxVisibleCount) {
            expectedVisibleCount = maxVisibleCount;
        }
        boolean shouldNotify = this.scale != scaleValue;
        this.scale = scaleValue;
        FileLogger.debug(null, logTag, "scaleBy scale = " + this.scale);
        if (expectedVisibleCount != this.visibleCount) {
            this.visibleCount = expectedVisibleCount;
            // Keeps the anchor's relative place: anchor 240, saved start 180, saved width 60 and
            // new count 30 give 240 - 60 * 0.5 = 210, so the window is 210..240.
            startIndex = anchorPosition - (int) ((anchorPosition - savedStartIndex) * (expectedVisibleCount / fullBarCount));
            if (startIndex <= 0) {
                startIndex = 0;
            }
            endIndex = startIndex + expectedVisibleCount;
            // A window past the data end is pinned to it, keeping the new count.
            if (endIndex > dataCount) {
                endIndex = dataCount;
                startIndex = dataCount - expectedVisibleCount;
            }
            shouldNotify = true;
        }
        if (shouldNotify && listener != null) {
            listener.onDisplayChanged(startIndex, endIndex, this.scale);
        }
    }

    private int barCountForScale(float scale) {
        // 60 divided by the scale, scale capped at 2, then rounded: 1 gives 60, 2 gives 30, 0.25
        // gives 240, 0.7 gives 86.
        return Math.round(60 / (scale > 2 ? 2 : scale));
    }

    /**
     * 计算每个刻度的目标宽度
     */
    float widthPerIndex(int width) {
        // Both operands are int, so the step is a whole number: width 1000 at scale 1 gives 1000 /
        // 60 = 16.
        return width / barCountForScale(scale);
    }

    public boolean isShowingAll() {
        // True when the window ends at the newest item and that end index is at least the bar
        // count for the current scale.
        return endIndex == dataCount && endIndex >= barCountForScale(scale);
    }

    public boolean isAtStart() {
        return startIndex == 0;
    }

    public interface OnDisplayChangeListener {
        void onDisplayChanged(int startIndex, int endIndex, float scale);
    }
}
