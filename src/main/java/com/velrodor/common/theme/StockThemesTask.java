/*
 * Asks themeService for the stocks tagged with one label and returns, as a list, the array stored
 * under that label in the response's stockMap.
 */
package com.velrodor.common.theme;

import com.velrodor.taf.client.TafResponse;
import com.velrodor.taf.news.ParamBundle;
import com.velrodor.taf.news.StockInfo;
import com.velrodor.taf.news.ThemeRequestFactory;

import java.util.Arrays;
import java.util.List;

/**
 * 获取标签对应的所有个股信息
 */
class StockThemesTask implements Runnable {

    final DataCenterManager manager;
    final String label;
    final ThemeCallback callback;

    StockThemesTask(DataCenterManager manager, String label, ThemeCallback callback) {
        this.manager = manager;
        this.label = label;
        this.callback = callback;
    }

    @Override
    public void run() {
        ParamBundle bundle = new ParamBundle();
        // 标签
        bundle.tags = new String[] { label };
        bundle.offset = 4;
        TafResponse<ThemeRequestFactory.StockListByThemeResult> response = manager.themeService
                .createStockListByThemeRequest(
                        bundle).execute();
        ThemeResult result = new ThemeResult();
        // A successful call keeps error code 0 even when no stocks come back. A missing map, a
        // missing label key or an empty array leaves stocks null, so callers must check getStocks
        // for null after isSuccess.
        if (response != null && response.isSuccess()) {
            List<StockInfo> infos = null;
            if (response.data != null && response.data.stockList != null
                    && response.data.stockList.stockMap != null) {
                StockInfo[] sector = response.data.stockList.stockMap
                        .get(label);
                if (sector != null
                        && sector.length > 0) {
                    // Arrays.asList gives a fixed-size list backed by the response array; add or
                    // remove throws UnsupportedOperationException.
                    infos = Arrays.asList(sector);
                }
            }
            result.setStocks(infos);
        } else {
            result.setErrorCode(-1);
        }
        manager.dispatchResult(callback,result);
    }

}
