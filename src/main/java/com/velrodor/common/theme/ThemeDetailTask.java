/*
 * Loads the theme relations of one stock and folds them into a StockDetail. The entry for this
 * stock in compareSender becomes bid, the one in compareReceiver becomes ask, and its
 * relationStockList bundles become items. All three maps are looked up with the same key, built
 * from market and code. The detail, or an error code, goes to dispatchResult.
 */
package com.velrodor.common.theme;

import com.velrodor.common.model.PriceLevel;
import com.velrodor.common.model.StockDetail;
import com.velrodor.common.model.StockItem;
import com.velrodor.taf.client.TafResponse;
import com.velrodor.taf.news.ExtendedRecord;
import com.velrodor.taf.news.LabelSummary;
import com.velrodor.taf.news.SourceInfo;
import com.velrodor.taf.news.StockDetailBundle;
import com.velrodor.taf.news.ThemeRequestFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取 概念、行业详情列表
 */
class ThemeDetailTask implements Runnable {
    final DataCenterManager manager;
    final int market;
    final String code;
    final ThemeCallback callback;

    ThemeDetailTask(DataCenterManager manager, int market, String code, ThemeCallback callback) {
        this.manager = manager;
        this.market= market;
        this.code = code;
        this.callback = callback;
    }

    @Override
    public void run() {
        ExtendedRecord info = new ExtendedRecord();
        LabelSummary summaries = new LabelSummary();
        // The request identifies the stock by a single LabelSummary, with market in id and code in
        // name.
        summaries.id = market;
        summaries.name = code;
        info.endTime = 6;
        info.token = "APPTheme";
        info.flags = 1;
        info.filterValue = 1;
        info.details = new LabelSummary[] { summaries };
        TafResponse<ThemeRequestFactory.ThemeListByStockResult> response = manager.themeService
                .createThemeListByStockRequest(
                        info).execute();
        ThemeResult result = new ThemeResult();
        if(response.isSuccess()) {
            if(response.data.themeRelations!=null) {
                StockDetail stockDetail = new StockDetail();
                // The key is "0", the market digits, "00", then the code: market 1 and code
                // "123456" give "0100123456".
                String key = "0"+market + "00" + code;

                Map<String, SourceInfo> senderInfoMap = response.data
                        .themeRelations.compareSender;
                if(senderInfoMap!=null) {
                    SourceInfo sourceInfo = senderInfoMap.get(key);
                    if(sourceInfo!=null) {
                        PriceLevel level = new PriceLevel();
                        level.label = sourceInfo.link;
                        level.level = sourceInfo.level;
                        level.remark = sourceInfo.name;
                        // NaN marks fields this source does not fill. An == comparison never
                        // matches NaN, so Double.isNaN is needed to detect it.
                        level.price = Double.NaN;
                        level.volume = Double.NaN;
                        stockDetail.bid = level;
                    }
                }
                Map<String, SourceInfo> receiverInfoMap = response.data
                        .themeRelations.compareReceiver;
                if(receiverInfoMap!=null) {
                    SourceInfo sourceInfo = receiverInfoMap.get(key);
                    if(sourceInfo!=null) {
                        PriceLevel level = new PriceLevel();
                        level.label = sourceInfo.link;
                        level.level = sourceInfo.level;
                        level.remark = sourceInfo.name;
                        level.price = Double.NaN;
                        level.volume = Double.NaN;
                        stockDetail.ask = level;
                    }
                }

                // A missing map or key leaves items null, just as a missing entry leaves bid or
                // ask null. The detail is still returned with error code 0.
                if(response.data.themeRelations.relationStockList!=null) {
                    StockDetailBundle[] bundles = response.data
                            .themeRelations.relationStockList.get(key);
                    if(bundles!=null) {
                        List<StockItem> items = new ArrayList<>(bundles.length);
                        for(StockDetailBundle bundle : bundles) {
                            // Bundles without a detail are skipped, and open and close are set to
                            // NaN rather than read from the bundle.
                            if(bundle.detail != null) {
                                StockItem item = new StockItem();
                                // news.StockDetail has no int market; market keeps its default.
                                item.name = bundle.detail.stockName;
                                item.code = bundle.detail.industry;
                                item.open = Double.NaN;
                                item.close = Double.NaN;
                                items.add(item);
                            }
                        }
                        stockDetail.items = items;
                    }
                }

                result.setDetail(stockDetail);
            } else {
                // Without relations, the server's resultCode is passed through; if that code is 0,
                // isSuccess reports true while getDetail returns null.
                result.setErrorCode(response.data.resultCode);
            }
        } else {
            result.setErrorCode(-1);
        }

        manager.dispatchResult(callback,result);
    }

}
