/*
 * Compares two quotes for the fragment's list sort. The field compared comes from the header
 * column, and the direction comes from owner.sortType. Type 2 gives descending order, type 1
 * ascending order, and any other type makes every pair equal.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import com.velrodor.sdk.market.UPMarketData;

import java.util.Comparator;

//数据的排序
class SortComparator implements Comparator {

    /**
     * sortType is read on each comparison, so a change to it between sorts takes effect on the
     * next sort.
     */
    final SelfStockFragment owner;
    /**
     * Set from a header view's tag, so it matches the column that SortHeaderClickListener passes
     * to the sort.
     */
    final int column;

    SortComparator(SelfStockFragment selfStockFragment, int column) {
        owner = selfStockFragment;
        this.column = column;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByColumn((UPMarketData) obj1, (UPMarketData) obj2);
    }

    /**
     * Descending branches swap the arguments. For closes 10.5 and 9.8 with type 2,
     * Double.compare(9.8, 10.5) returns -1, so 10.5 goes first. With type 1 the order flips and
     * 9.8 goes first.
     */
    public int compareByColumn(UPMarketData info1, UPMarketData info2) {
        // Column 0 builds the same orders as the other columns.
        if (column == 0) {
            if (owner.sortType == 2) {
                // Equal values compare as equal.
                return Double.compare(info2.close, info1.close);
            } else if (owner.sortType == 1) {
                return Double.compare(info1.close, info2.close);
            } else {
                // Sort type 0 means no sorting, so every pair compares equal.
                return 0;
            }
        } else if (column == 1) {
            if (owner.sortType == 2) {
                // Double.compare puts NaN above every number, so a NaN change rate sorts first
                // when descending and last when ascending.
                return Double.compare(info2.changeRate, info1.changeRate);
            } else if (owner.sortType == 1) {
                return Double.compare(info1.changeRate, info2.changeRate);
            } else {
                return 0;
            }
        } else if (column == 2) {
            if (owner.sortType == 2) {
                return Double.compare(info2.change, info1.change);
            } else if (owner.sortType == 1) {
                return Double.compare(info1.change, info2.change);
            } else {
                return 0;
            }
        } else if (column == 3) {
            // If either quote has no indexData, the pair is treated as equal and keeps its order.
            if (info1.indexData == null || info2.indexData == null) {
                // Values are inside indexData for columns 3, 4 and 8 to 11, so each of those
                // columns checks for null before reading.
                return 0;
            }
            if (owner.sortType == 2) {
                return Double.compare(info2.indexData.buyBalance, info1.indexData.buyBalance);
            } else if (owner.sortType == 1) {
                return Double.compare(info1.indexData.buyBalance, info2.indexData.buyBalance);
            } else {
                return 0;
            }
        } else if (column == 4) {
            if (info1.indexData == null || info2.indexData == null) {
                return 0;
            }
            if (owner.sortType == 2) {
                return Double.compare(info2.indexData.sellBalance, info1.indexData.sellBalance);
            } else if (owner.sortType == 1) {
                return Double.compare(info1.indexData.sellBalance, info2.indexData.sellBalance);
            } else {
                return 0;
            }
        } else if (column == 5) {
            // Columns 5 to 7 read plain fields of the quote and need no null check.
            if (owner.sortType == 2) {
                return Double.compare(info2.tradesHigh, info1.tradesHigh);
            } else if (owner.sortType == 1) {
                return Double.compare(info1.tradesHigh, info2.tradesHigh);
            } else {
                return 0;
            }
        } else if (column == 6) {
            if (owner.sortType == 2) {
                return Double.compare(info2.seriesClose, info1.seriesClose);
            } else if (owner.sortType == 1) {
                return Double.compare(info1.seriesClose, info2.seriesClose);
            } else {
                return 0;
            }
        } else if (column == 7) {
            if (owner.sortType == 2) {
                return Double.compare(info2.peRatio, info1.peRatio);
            } else if (owner.sortType == 1) {
                return Double.compare(info1.peRatio, info2.peRatio);
            } else {
                return 0;
            }
        } else if (column == 8) {
            // Previous buy balance. Column 9 compares the previous sell balance, and columns 10
            // and 11 compare buy and sell volume.
            if (info1.indexData == null || info2.indexData == null) {
                return 0;
            }
            if (owner.sortType == 2) {
                return Double.compare(info2.indexData.prevBuyBalance, info1.indexData.prevBuyBalance);
            } else if (owner.sortType == 1) {
                return Double.compare(info1.indexData.prevBuyBalance, info2.indexData.prevBuyBalance);
            } else {
                return 0;
            }
        } else if (column == 9) {
            if (info1.indexData == null || info2.indexData == null) {
                return 0;
            }
            if (owner.sortType == 2) {
                return Double.compare(info2.indexData.prevSellBalance, info1.indexData.prevSellBalance);
            } else if (owner.sortType == 1) {
                return Double.compare(info1.indexData.prevSellBalance, info2.indexData.prevSellBalance);
            } else {
                return 0;
            }
        } else if (column == 10) {
            if (info1.indexData == null || info2.indexData == null) {
                return 0;
            }
            if (owner.sortType == 2) {
                return Double.compare(info2.indexData.buyVolume, info1.indexData.buyVolume);
            } else if (owner.sortType == 1) {
                return Double.compare(info1.indexData.buyVolume, info2.indexData.buyVolume);
            } else {
                return 0;
            }
        } else if (column == 11) {
            if (info1.indexData == null || info2.indexData == null) {
                return 0;
            }
            if (owner.sortType == 2) {
                return Double.compare(info2.indexData.sellVolume, info1.indexData.sellVolume);
            } else if (owner.sortType == 1) {
                return Double.compare(info1.indexData.sellVolume, info2.indexData.sellVolume);
            } else {
                return 0;
            }
        } else {
            // A column number outside 0 to 11 leaves all quotes equal.
            return 0;
        }
    }
}
