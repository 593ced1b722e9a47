/*
 * Builds, looks up and merges market data: quote stubs from parallel arrays, a copy filled from
 * the SDK cache, and size-bounded merges of finance points and intraday series. mergePoints and
 * mergeKLines change the first list and return it in most cases, so callers must pass a modifiable
 * list and keep using the returned one. appendQuote turns one live quote into a minute point and
 * relies on the same-date path of mergeKLines to place it.
 */
package com.velrodor.market.helper;

import android.content.Context;
import android.text.TextUtils;

import com.velrodor.sdk.market.MarketDataApi;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.data.FinanceItem;
import com.velrodor.sdk.market.data.IndicatorSeries;

import java.util.ArrayList;
import java.util.List;

public final class MarketDataUtils {
    
    /**
     * Returns the first entry whose code equals the given one by TextUtils.equals, so a null code
     * matches an entry whose code is null; returns null when nothing matches.
     */
    public static UPMarketData findByCode(List<UPMarketData> list, String code) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (UPMarketData data : list) {
            if (TextUtils.equals(data.code, code)) {
                return data;
            }
        }
        return null;
    }

    
    /**
     * Works on a copy made with the UPMarketData copy constructor, then takes name, precision,
     * status and category from the cached record with the same setCode and code; with no cached
     * record the copy is returned unchanged.
     */
    public static UPMarketData fillFromCache(Context context, UPMarketData data) {
        if (data == null) {
            return null;
        }
        UPMarketData result = new UPMarketData(data);
        UPMarketData cache = MarketDataApi.loadMarketData(context, data.setCode, data.code);
        if (cache != null) {
            result.name = cache.name;
            result.precision = cache.precision;
            result.status = cache.status;
            result.category = cache.category;
        }
        return result;
    }

    
    /**
     * Every item gets the same market, and names is read at each index of ids, so it must be
     * non-null and at least as long as ids.
     */
    public static ArrayList<UPMarketData> buildDataListForMarket(int market, String[] ids, String[] names) {
        if (ids == null) {
            return null;
        }
        ArrayList<UPMarketData> data = new ArrayList<>(ids.length);
        for (int i = 0, size = ids.length; i < size; ++i) {
            UPMarketData marketData = new UPMarketData();
            marketData.setCode = market;
            marketData.code = ids[i];
            marketData.name = names[i];
            data.add(marketData);
        }
        return data;
    }

    
    /**
     * Each entry of ids is parsed as a market number, and a non-numeric entry throws
     * NumberFormatException; names is then passed as the codes, so the items get no name and
     * status 0.
     */
    public static ArrayList<UPMarketData> buildDataListFromIds(String[] ids, String[] names) {
        if (ids == null) {
            return null;
        }
        int[] markets = new int[ids.length];
        for (int i = 0; i < ids.length; ++i) {
            markets[i] = Integer.parseInt(ids[i]);
        }
        return buildDataList(markets, names, null, 0);
    }

    
    /**
     * Pairs markets[i] with ids[i] and, when names is given, names[i], so both arrays must be at
     * least as long as ids; every item gets the same statusCode.
     */
    public static ArrayList<UPMarketData> buildDataList(int[] markets, String[] ids, String[] names, int statusCode) {
        if (ids == null) {
            return null;
        }
        ArrayList<UPMarketData> data = new ArrayList<>(ids.length);
        for (int i = 0, size = ids.length; i < size; ++i) {
            UPMarketData marketData = new UPMarketData();
            marketData.setCode = markets[i];
            marketData.code = ids[i];
            if (names != null) {
                marketData.name = names[i];
            }
            marketData.status = statusCode;
            data.add(marketData);
        }
        return data;
    }

    
    public static List<FinanceItem> mergePoints(List<FinanceItem> list1, List<FinanceItem> list2, int maxSize) {
        if (list2 == null || list2.isEmpty()) {
            return list1;
        }
        if (list1 == null || list1.isEmpty()) {
            return list2;
        }
        FinanceItem endItem = list2.get(0);
        // drop old items that the new list overlaps
        for (int i = list1.size() - 1; i >= 0; --i) {
            FinanceItem item = list1.get(i);
            // Stops at the first item older by date, or on the same date older by time.
            if (item.date < endItem.date || (item.date == endItem.date && item.time < endItem.time)) {
                break;
            }
            // Example: list1 at times 1, 2, 3 and list2 starting at time 2 removes 3 and 2, so
            // list2 follows 1.
            list1.remove(item);
        }
        list1.addAll(list2);
        // Above maxSize the oldest items are cut and a new ArrayList of the last maxSize items is
        // returned, otherwise list1 itself; 10 items with maxSize 8 keep items 2 to 9.
        return (list1.size() > maxSize) ? new ArrayList<>(list1.subList(list1.size() - maxSize, list1.size())) : list1;
    }

    
    public static List<IndicatorSeries> mergeKLines(List<IndicatorSeries> list1, List<IndicatorSeries> list2, int maxSize) {
        if (list2 == null || list2.isEmpty()) {
            return list1;
        }
        if (list1 == null || list1.isEmpty()) {
            return list2;
        }
        // Only the last series of each list is compared. A nonzero new date that differs from the
        // old one starts a new day, so all of list2 is appended and items are dropped from the
        // front down to maxSize.
        IndicatorSeries series1 = list1.get(list1.size() - 1);
        IndicatorSeries series2 = list2.get(list2.size() - 1);
        if (series2.date != 0 && series2.date != series1.date) {
            list1.addAll(list2);
            while (list1.size() > maxSize) {
                list1.remove(0);
            }
            return list1;
        }
        // Otherwise, for the same date or a date of 0, only the points of list2's last series are
        // merged in place into list1's last series.
        if (series2.points == null || series2.points.length == 0) {
            return list1;
        }
        if (series1.points == null || series1.points.length == 0) {
            series1.points = series2.points;
            return list1;
        }
        IndicatorSeries.IndicatorPoint lastPoint1 = series1.points[series1.points.length - 1];
        IndicatorSeries.IndicatorPoint lastPoint2 = series2.points[0];
        // A single new point at the old last time replaces that point.
        if (series2.points.length == 1 && lastPoint1.time == lastPoint2.time) {
            series1.points[series1.points.length - 1] = lastPoint2;
            return list1;
        }
        // skip new points older than the last old point; a point at the same time replaces it
        int index2 = 0;
        int index1 = series1.points.length - 1;
        for (IndicatorSeries.IndicatorPoint point : series2.points) {
            if (point.time > lastPoint1.time) {
                break;
            }
            if (point.time < lastPoint1.time) {
                ++index2;
            } else {
                --index1;
            }
        }
        // Example: old times 30 to 35 and new times 33 to 37. 33 and 34 raise index2 to 2, 35
        // lowers index1 to 4 and 36 ends the loop, so old 30 to 34 are kept and new 35 to 37
        // follow.
        int keepCount = index1 + 1;
        IndicatorSeries.IndicatorPoint[] kLines = new IndicatorSeries.IndicatorPoint[keepCount + series2.points.length - index2];
        System.arraycopy(series1.points, 0, kLines, 0, keepCount);
        System.arraycopy(series2.points, index2, kLines, keepCount, series2.points.length - index2);
        series1.points = kLines;
        return list1;
    }

    
    public static List<IndicatorSeries> appendQuote(List<IndicatorSeries> list, UPMarketData data, int maxHistory) {
        // Returns null whenever the quote cannot be applied, so null means nothing changed rather
        // than an empty result.
        if (list == null || list.isEmpty() || data == null) {
            return null;
        }
        IndicatorSeries series = list.get(list.size() - 1);
        // Only a quote with the same trade date as the last series is applied.
        if (series.date != data.tradeDate) {
            return null;
        }
        if (series.points == null || series.points.length <= 0) {
            return null;
        }
        IndicatorSeries.IndicatorPoint lastPoint = series.points[series.points.length - 1];
        // tradeTime is hhmmss; point times are minutes of the day
        int minute = data.tradeTime / 10000 * 60 + data.tradeTime % 10000 / 100;
        // For the same minute the last point is updated in place, and its volume and amount stay
        // as they were.
        if (lastPoint.time == minute) {
            lastPoint.price = data.close;
            lastPoint.avgPrice = data.average;
            return list;
        }
        // the quote is the next minute, also across midnight
        if ((minute - lastPoint.time == 1) || (minute + 24 * 60 - lastPoint.time == 1)) {
            // The new point's volume and amount are the quote's values minus the sums over all
            // existing points, never below 0; a quote volume of 1200 over points summing to 1000
            // gives 200.
            long volume = 0;
            long amount = 0;
            for (IndicatorSeries.IndicatorPoint p : series.points) {
                volume += p.volume;
                amount += p.amount;
            }
            IndicatorSeries.IndicatorPoint p = new IndicatorSeries.IndicatorPoint();
            p.time = (short) minute;
            p.price = data.close;
            p.avgPrice = data.average;
            if (data.indexData != null) {
                p.buyVolume = (long) data.indexData.buyVolume;
                p.sellVolume = (long) data.indexData.sellVolume;
            }
            p.volume = Math.max(data.volume - volume, 0);
            p.amount = Math.max(data.amount - amount, 0);

            IndicatorSeries newSeries = new IndicatorSeries();
            newSeries.date = data.tradeDate;
            newSeries.preClose = data.preClose;
            newSeries.points = new IndicatorSeries.IndicatorPoint[]{p};

            List<IndicatorSeries> newList = new ArrayList<>(1);
            newList.add(newSeries);
            // The one-point series carries the same date, so mergeKLines takes its point-merge
            // path, and a point with a later minute is appended after the last point.
            return mergeKLines(list, newList, maxHistory);
        } else {
            return null;
        }
    }
}
