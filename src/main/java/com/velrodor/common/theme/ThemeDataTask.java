/*
 * Requests the hottest theme list from themeService, then flattens each returned row into a
 * StockItem whose levels hold the row's related stocks. The request carries the caller's type as
 * level and count as count, with the other request fields fixed. The list, or error code -1 on a
 * failed call, goes to dispatchResult.
 */
package com.velrodor.common.theme;

import com.velrodor.common.model.PriceLevel;
import com.velrodor.common.model.StockItem;
import com.velrodor.taf.client.TafResponse;
import com.velrodor.taf.news.AccountInfo;
import com.velrodor.taf.news.NewsFilter;
import com.velrodor.taf.news.SectionInfo;
import com.velrodor.taf.news.StockDetailBundle2;
import com.velrodor.taf.news.StockInfo;
import com.velrodor.taf.news.ThemeRequestFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取最热门的概念板块列表
 */
class ThemeDataTask implements Runnable {

    final DataCenterManager manager;
    final int type;
    final int count;
    final ThemeCallback callback;

    ThemeDataTask(DataCenterManager manager, int type, int count, ThemeCallback callback) {
        this.manager = manager;
        this.type = type;
        this.count = count;
        this.callback = callback;
    }

    @Override
    public void run() {
        AccountInfo info = new AccountInfo();
        info.openId = "APPTheme";
        info.level = type;
        info.count = count;
        info.rank = 8;
        info.accountType = 3;
        NewsFilter filter = new NewsFilter();
        filter.type = 1;
        filter.start = 2;
        filter.count = 4;
        filter.version = 1;
        info.detail = filter;
        // 创建远程调用的请求
        TafResponse<ThemeRequestFactory.ThemeListResult> response = manager.themeService
                .createThemeListRequest(info)
                .execute();
        ThemeResult result = new ThemeResult();
        if (response != null && response.isSuccess()) {
            SectionInfo sectionInfo = response.data.themeInfos;
            // When sectionInfo or its rows are missing, the call still counts as a success and
            // themes stays null rather than an empty list.
            if( sectionInfo!=null && sectionInfo.rows!=null ) {
                // count only sets the list's initial capacity. The list holds as many items as
                // there are rows with a detail, which may be more or fewer than count.
                List<StockItem> items = new ArrayList<>(count);
                for(StockDetailBundle2 row : sectionInfo.rows) {
                    // Rows without a detail are skipped, so item positions need not match row
                    // positions.
                    if(row.detail!=null) {
                        StockItem item = new StockItem();
                        // news.StockDetail carries no time number and no int market, so
                        // timestamp and market keep their defaults.
                        item.name = row.detail.stockName;
                        item.title = row.detail.sector;
                        item.subtitle = row.detail.description;
                        item.code = row.detail.industry;
                        if(row.detail.extraInfo!=null) {
                            // Open and close are both divided by 100; an open of
                            // 1234 becomes 12.34.
                            item.open = row.detail.extraInfo.priceOpen / 100.0;
                            item.close = row.detail.extraInfo.priceClose / 100.0;
                        }
                        if(row.themeInfos!=null) {
                            // levels has one entry per themeInfos element, in the same order; a
                            // row with null themeInfos leaves levels at its default.
                            item.levels = new PriceLevel[row.themeInfos.length];
                            for(int i=0;i<row.themeInfos.length;i++) {
                                StockInfo stockInfo = row.themeInfos[i];
                                item.levels[i] = new PriceLevel();
                                PriceLevel level = item.levels[i];
                                level.label = stockInfo.pinyin;
                                level.remark = stockInfo.name;
                                if(stockInfo.stats!=null) {
                                    // Uses the same hundredths scale as the item prices; when
                                    // stats is null, price keeps its default.
                                    level.price = stockInfo.stats.priceOpen / 100.0;
                                }
                                level.level = stockInfo.count;
                            }
                        }
                        items.add(item);
                    }
                }
                result.setThemes(items);
            }
        } else {
            result.setErrorCode(-1);
        }
        // 分发结果给回调
        manager.dispatchResult(callback,result);
    }

}
