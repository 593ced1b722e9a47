/*
 * Draws a queue of order entries as a grid of cells, each showing a formatted volume, using at
 * most 50 entries. setData stores the array and picks the buy or sell colour. It then asks for a
 * relayout when the count changed, or just a redraw. onMeasure fits as many fixed-width columns as
 * the width allows and sizes the height to the rows. onDraw styles each cell by its type. In the
 * displayMode off state, trade and cancel cells are left out and big-order outlines are not drawn.
 * When any such entry exists, setData posts a delayed message to a handler built on this view.
 */
package com.velrodor.market.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.FontUtils;
import com.velrodor.sdk.market.data.MoneyFlow;

/**
 * 排队资金的View
 */

public class MarketStockOrderQueueView extends View {

    private static final int DEFAULT_COLUMNS = 4;
    static final int FLAG_ON = 1;
    static final int FLAG_OFF = 0;
    /**
     * Delay in milliseconds for the message posted by scheduleRefresh.
     */
    static final int REFRESH_DELAY = 250;

    private MoneyFlow.MoneyFlowLevel[] queue;      // 排队信息

    private int itemWidth;
    private int itemHeight;
    private int itemBackgroundHeight;
    private int itemMargin;
    private Paint paint;
    private int buyOrSellColor;
    private int emptyColor;
    private int tradeColor;
    private int tractorTextColor;
    private Rect cellRect = new Rect();

    /**
     * Queue length capped at 50 by computeQueueSize, and 0 when there is no queue.
     */
    private int queueSize;      // 排队数量
    private int columnsPerRow;    // 总列数
    private int rowCount;       // 总行数

    /**
     * Package-visible. onDraw treats FLAG_ON as the state where trade, big-order and cancel
     * decorations are shown.
     */
    int displayMode;     // 显示模式
    private Handler refreshHandler = new MarketOrderQueueHandler(this);

    public MarketStockOrderQueueView(Context context) {
        super(context);
        initPaints(context);
    }

    public MarketStockOrderQueueView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public MarketStockOrderQueueView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        itemWidth = getResources().getDimensionPixelSize(R.dimen.up_market_order_queue_item_width);
        itemHeight = getResources().getDimensionPixelSize(R.dimen.up_market_order_queue_item_height);
        itemBackgroundHeight = getResources().getDimensionPixelSize(R.dimen.up_market_order_queue_item_background_height);
        itemMargin = getResources().getDimensionPixelSize(R.dimen.up_market_order_queue_item_margin);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(FontUtils.getMediumTypeface(context));
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.up_market_order_queue_item_text_size));
        // Text colour for filled background cells (type 4), drawn over the buy or sell fill.
        emptyColor = 0xFFFFFFFF;
        tractorTextColor = ContextCompat.getColor(context, R.color.up_market_order_queue_tractor_text_color);
        tradeColor = ContextCompat.getColor(context, R.color.up_market_order_queue_trade_color);
    }

    /**
     * 设置排队数据
     *
     * @param selectedType 买卖的类型
     * @param queue        排队数据
     */
    public void setData(int selectedType, MoneyFlow.MoneyFlowLevel[] queue) {
        int oldQueueSize = queueSize;
        this.queue = queue;
        queueSize = computeQueueSize();
        // A selectedType of 1 means buy colour. Any other value means sell colour.
        buyOrSellColor = selectedType == 1 ? ContextCompat.getColor(getContext(), R.color.up_market_order_queue_buy_text_color) :
                ContextCompat.getColor(getContext(), R.color.up_market_order_queue_sell_text_color);
        // A different count can change the row count and so the height, which needs a relayout.
        // The same count only needs a redraw.
        if (oldQueueSize != queueSize) {
            requestLayout();
        } else {
            invalidate();
        }
        // Only trade, big-order and cancel entries look different between the two modes, so only
        // they need the timed refresh.
        if (hasHighlight()) {
            scheduleRefresh();
        }
    }

    /**
     * 定时刷新界面
     */
    private void scheduleRefresh() {
        Message msg = Message.obtain();
        msg.arg1 = FLAG_ON;
        msg.arg2 = FLAG_OFF;
        refreshHandler.sendMessageDelayed(msg, REFRESH_DELAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // No data yields zero height. An empty, non-null array also ends at zero rows when at
        // least one column fits.
        if (queue == null) {
            setMeasuredDimension(width, 0);
            return;
        }

        // n cells take n widths plus n-1 margins, hence the extra margin on the width. E.g. width
        // 330, item 60, margin 10: 340 / 70 = 4 columns.
        columnsPerRow = (width + itemMargin) / (itemWidth + itemMargin);
        if (columnsPerRow > 0) {
            // Row count is rounded up. E.g. 10 entries in 4 columns gives 2 rows plus 1 for the
            // partial row, so 3 rows.
            rowCount = queueSize / columnsPerRow + (queueSize % columnsPerRow > 0 ? 1 : 0);
        }

        // Rows are stacked with no gap, since each cell's background is already inset vertically
        // within itemHeight.
        int height = rowCount * itemHeight;
        setMeasuredDimension(width, height);

        // With an unchanged height the layout pass alone may not redraw, so new data is drawn by
        // invalidating here.
        if (getHeight() == height) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (queue == null) {
            return;
        }
        boolean onOff = displayMode == FLAG_ON;
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnsPerRow; j++) {
                int index = i * columnsPerRow + j;
                // Cells fill row by row, so the first index past the count ends both loops.
                if (index >= queueSize) {
                    return;
                }
                MoneyFlow.MoneyFlowLevel moneyFlowLevel = queue[index];
                int itemX = j * (itemWidth + itemMargin);
                int itemY = i * itemHeight;

                paint.setColor(buyOrSellColor);
                // setFlags replaces all flags, which clears a strike-through left by an earlier
                // cancel cell.
                paint.setFlags(Paint.ANTI_ALIAS_FLAG);

                if (moneyFlowLevel.type == 1) { // 成交
                    if (onOff) {
                        paint.setColor(tradeColor);
                    } else {
                        continue;
                    }
                } else if (moneyFlowLevel.type == 2) { //大单
                    if (onOff) {
                        paint.setStyle(Paint.Style.STROKE);
                        // An outline band itemBackgroundHeight tall, centred in the cell. E.g.
                        // cell height 40, band 30: from 5 to 35 below the row top.
                        cellRect.set(itemX, (itemHeight - itemBackgroundHeight) / 2 + itemY,
                                itemX + itemWidth, (itemHeight + itemBackgroundHeight) / 2 + itemY);
                        canvas.drawRect(cellRect, paint);
                        // Style is reset to FILL so the text and later cells are not drawn as
                        // outlines.
                        paint.setStyle(Paint.Style.FILL);
                    }
                } else if (moneyFlowLevel.type == 5) { // 牵引
                    paint.setColor(tractorTextColor);
                } else if (moneyFlowLevel.type == 3) { //撤单
                    if (onOff) {
                        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    } else {
                        continue;
                    }
                } else if (moneyFlowLevel.type == 4) { // 背景填充
                    paint.setStyle(Paint.Style.FILL);
                    cellRect.set(itemX, (itemHeight - itemBackgroundHeight) / 2 + itemY,
                            itemX + itemWidth, (itemHeight + itemBackgroundHeight) / 2 + itemY);
                    canvas.drawRect(cellRect, paint);
                    // The fill used the buy or sell colour. The text switches to white to stay
                    // readable on it.
                    paint.setColor(emptyColor);
                }

                cellRect.set(itemX, itemY, itemX + itemWidth, itemY + itemHeight);
                Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                // Baseline that centres the glyph box vertically. E.g. cell 0 to 40, font top -30,
                // bottom 8: (40 - 8 + 30) / 2 = 31.
                int baseline = (cellRect.bottom + cellRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(FormatUtil.formatLargeNumber(moneyFlowLevel.volume), cellRect.centerX(), baseline, paint);
            }
        }
    }

    /**
     * 计算排队数量
     */
    private int computeQueueSize() {
        return Math.min(queue != null ? queue.length : 0, 50);
    }

    private boolean hasHighlight() {
        // Every entry up to queueSize must be non-null, as its type is read here and in onDraw.
        if (queueSize == 0) {
            return false;
        }
        for (int i = 0; i < queueSize; i++) {
            MoneyFlow.MoneyFlowLevel moneyFlowLevel = queue[i];
            if (moneyFlowLevel.type == 1 || moneyFlowLevel.type == 2 || moneyFlowLevel.type == 3) {
                return true;
            }
        }
        return false;
    }
}
