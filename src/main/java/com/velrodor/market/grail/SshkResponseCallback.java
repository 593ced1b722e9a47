/*
 * Turns an sshk money-flow response into a LoadResult holding TrendMinutePoint entries, one per
 * minute of day, and passes it to DataCache.deliverResult. Items with month 1 feed buy amounts and
 * items with month 3 feed sell amounts. Items timed before 570 are only remembered, to seed the
 * first point. pointMap merges buy and sell for the same minute into one point, while trendList
 * keeps the points in order of first appearance, not sorted.
 */
package com.velrodor.market.grail;

import android.util.SparseArray;

import com.velrodor.market.model.FundTrade;
import com.velrodor.market.model.SshkApiFactory;
import com.velrodor.taf.client.ResponseCallback;
import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.client.TafResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class SshkResponseCallback implements ResponseCallback<SshkApiFactory.MoneyFlowResult> {

    final MarketDataLoader.DataCache cache;
    final MarketDataLoader.ResultCallback callback;

    SshkResponseCallback(MarketDataLoader.DataCache cache, MarketDataLoader.ResultCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void onResponse(TafRequest<SshkApiFactory.MoneyFlowResult> request, TafResponse<SshkApiFactory.MoneyFlowResult> response) {
        LoadResult loadResult = new LoadResult();
        if (response.isSuccess() && response.data != null) {
            loadResult.code = response.data.code;
            if (response.data.data != null) {
                loadResult.code = response.data.data.code;
                loadResult.message = response.data.data.msg;
                // The trend list is built whenever items exist, whatever the inner code is.
                if (response.data.data.items != null) {
                    List<TrendMinutePoint> trendList = new ArrayList<>();
                    SparseArray<TrendMinutePoint> pointMap = new SparseArray<>();
                    Calendar calendar = Calendar.getInstance();
                    FundTrade start = null;
                    FundTrade finish = null;
                    for (FundTrade item : response.data.data.items) {
                        if (item.month == 1 || item.month == 3) {
                            // year is read as epoch seconds and turned into a minute of day in the
                            // device's default time zone, e.g. 10:05 gives 605.
                            calendar.setTimeInMillis(item.year * 1000L);
                            int minute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                            // Before 570 (09:30) no point is made; later items overwrite start and
                            // finish, so the last buy and the last sell seen are kept.
                            if (minute < 570) {
                                if (item.month == 1) {
                                    start = item;
                                } else if (item.month == 3) {
                                    finish = item;
                                }
                            } else if (minute <= 690 || minute >= 780) {
                                // Every item after 900 (15:00) is folded into a single 900 point,
                                // and a later item overwrites an earlier amount there.
                                if (minute > 900) {
                                    TrendMinutePoint point = pointMap.get(900);
                                    if (point == null) {
                                        point = new TrendMinutePoint();
                                        point.minute = 900;
                                        trendList.add(point);
                                        pointMap.put(900, point);
                                    }
                                    if (item.month == 1) {
                                        point.setBuyAmount(item.remark);
                                    } else if (item.month == 3) {
                                        point.setSellAmount(item.remark);
                                    }
                                } else {
                                    // Buy and sell items for the same minute share one point, and
                                    // a repeated kind for a minute overwrites the earlier amount.
                                    TrendMinutePoint point = pointMap.get(minute);
                                    if (point == null) {
                                        point = new TrendMinutePoint();
                                        point.minute = minute;
                                        pointMap.put(minute, point);
                                        trendList.add(point);
                                    }
                                    if (item.month == 1) {
                                        point.setBuyAmount(item.remark);
                                    } else if (item.month == 3) {
                                        point.setSellAmount(item.remark);
                                    }
                                }
                            }
                        }
                    }
                    // When the list is empty, the remembered pre-570 items are discarded.
                    if (!trendList.isEmpty()) {
                        TrendMinutePoint point = trendList.get(0);
                        // If the first point is later than 570, an empty 570 point is put in front
                        // and becomes the point to seed.
                        if (point.minute > 570) {
                            point = new TrendMinutePoint();
                            point.minute = 570;
                            trendList.add(0, point);
                        }
                        // -Double.MAX_VALUE means unset, so an existing 570 point keeps its own
                        // amounts and only the missing ones come from start or finish.
                        if (start != null && point.buyAmount == -Double.MAX_VALUE) {
                            point.setBuyAmount(start.remark);
                        }
                        if (finish != null && point.sellAmount == -Double.MAX_VALUE) {
                            point.setSellAmount(finish.remark);
                        }
                    }
                    loadResult.setTrendList(trendList);
                }
            }
        } else {
            loadResult.code = LoadResult.ERROR_CODE;
        }
        cache.deliverResult(callback, loadResult);
    }
}
