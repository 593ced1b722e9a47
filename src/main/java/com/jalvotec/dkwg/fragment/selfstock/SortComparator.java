package com.jalvotec.dkwg.fragment.selfstock;

import com.velrodor.sdk.market.UPMarketData;

import java.util.Comparator;

//数据的排序
class SortComparator implements Comparator {

    final SelfStockFragment owner;
    final int column;

    SortComparator(SelfStockFragment selfStockFragment, int i1) {
        owner = selfStockFragment;
        column = i1;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByColumn((UPMarketData) obj1, (UPMarketData) obj2);
    }

    /**
     * Columns 0 to 11 map to quote fields; sortType 2 puts larger values first, 1 smaller first,
     * and 0 keeps the order.
     */
    public int compareByColumn(UPMarketData info1, UPMarketData info2) {
        // Column 0 builds the same orders from info2 minus info1 instead of info1 minus info2.
        if (column == 0) {
            if (owner.sortType == 2) {
                // Never returns 0, so equal values are not treated as equal; e.g. close of 5 and 5
                // gives -1 both ways.
                return (info2.close - info1.close) > 0.0D ? 1 : -1;
            } else if (owner.sortType == 1) {
                return !((info2.close - info1.close) > 0.0D) ? 1 : -1;
            } else {
                return 0;
            }
        } else if (column == 1) {
            if (owner.sortType == 2) {
                return !((info1.changeRate - info2.changeRate) > 0.0D) ? 1 : -1;
            } else if (owner.sortType == 1) {
                return (info1.changeRate - info2.changeRate) > 0.0D ? 1 : -1;
            } else {
                return 0;
            }
        } else if (column == 2) {
            if (owner.sortType == 2) {
                return !((info1.change - info2.change) > 0.0D) ? 1 : -1;
            } else if (owner.sortType == 1) {
                return (info1.change - info2.change) > 0.0D ? 1 : -1;
            } else {
                return 0;
            }
        } else if (column == 3) {
            // If either quote has no indexData, the pair is treated as equal and keeps its order.
            if (info1.indexData == null || info2.indexData == null) {
                return 0;
            }
            if (owner.sortType == 2) {
                return !((info1.indexData.buyBalance - info2.indexData.buyBalance) > 0.0D) ? 1 : -1;
            } else if (owner.sortType == 1) {
                return (info1.indexData.buyBalance - info2.indexData.buyBalance) > 0.0D ? 1 : -1;
            } else {
                return 0;
            }
        } else if (column == 4) {
            if (info1.indexData == null || info2.indexData == null) {
                return 0;
            }
            if (owner.sortType == 2) {
                return !((info1.indexData.sellBalance - info2.indexData.sellBalance) > 0.0D) ? 1 : -1;
            } else if (owner.sortType == 1) {
                return (info1.indexData.sellBalance - info2.indexData.sellBalance) > 0.0D ? 1 : -1;
            } else {
                return 0;
            }
        } else if (column == 5) {
            if (owner.sortType == 2) {
                return !((info1.tradesHigh - info2.tradesHigh) > 0.0D) ? 1 : -1;
            } else if (owner.sortType == 1) {
                return (info1.tradesHigh - info2.tradesHigh) > 0.0D ? 1 : -1;
            } else {
                return 0;
            }
        } else if (column == 6) {
            if (owner.sortType == 2) {
                return !((info1.seriesClose - info2.seriesClose) > 0.0D) ? 1 : -1;
            } else if (owner.sortType == 1) {
                return (info1.seriesClose - info2.seriesClose) > 0.0D ? 1 : -1;
            } else {
                return 0;
            }
        } else if (column == 7) {
            if (owner.sortType == 2) {
                return !((info1.peRatio - info2.peRatio) > 0.0D) ? 1 : -1;
            } else if (owner.sortType == 1) {
                return (info1.peRatio - info2.peRatio) > 0.0D ? 1 : -1;
            } else {
                return 0;
            }
        } else if (column == 8) {
            if (info1.indexData == null || info2.indexData == null) {
                return 0;
            }
            if (owner.sortType == 2) {
                return !((info1.indexData.prevBuyBalance - info2.indexData.prevBuyBalance) > 0.0D) ? 1 : -1;
            } else if (owner.sortType == 1) {
                return (info1.indexData.prevBuyBalance - info2.indexData.prevBuyBalance) > 0.0D ? 1 : -1;
            } else {
                return 0;
            }
        } else if (column == 9) {
            if (info1.indexData == null || info2.indexData == null) {
                return 0;
            }
            if (owner.sortType == 2) {
                return !((info1.indexData.prevSellBalance - info2.indexData.prevSellBalance) > 0.0D) ? 1 : -1;
            } else if (owner.sortType == 1) {
                return (info1.indexData.prevSellBalance - info2.indexData.prevSellBalance) > 0.0D ? 1 : -1;
            } else {
                return 0;
            }
        } else if (column == 10) {
            if (info1.indexData == null || info2.indexData == null) {
                return 0;
            }
            if (owner.sortType == 2) {
                return !((info1.indexData.buyVolume - info2.indexData.buyVolume) > 0.0D) ? 1 : -1;
            } else if (owner.sortType == 1) {
                return (info1.indexData.buyVolume - info2.indexData.buyVolume) > 0.0D ? 1 : -1;
            } else {
                return 0;
            }
        } else if (column == 11) {
            if (info1.indexData == null || info2.indexData == null) {
                return 0;
            }
            if (owner.sortType == 2) {
                return !((info1.indexData.sellVolume - info2.indexData.sellVolume) > 0.0D) ? 1 : -1;
            } else if (owner.sortType == 1) {
                return (info1.indexData.sellVolume - info2.indexData.sellVolume) > 0.0D ? 1 : -1;
            } else {
                return 0;
            }
        } else {
            // An unknown column leaves the order unchanged.
            return 0;
        }
    }
}
