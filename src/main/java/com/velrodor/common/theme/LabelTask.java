/*
 * Fetches a stock's labels from labelService on a pool thread, copies each returned LabelDetail
 * into a LabelInfo, and sends the list, or error code -1, to dispatchResult.
 */
package com.velrodor.common.theme;

import com.velrodor.common.theme.model.LabelInfo;
import com.velrodor.taf.client.TafResponse;
import com.velrodor.taf.news.LabelDetail;
import com.velrodor.taf.news.LabelQuery;
import com.velrodor.taf.news.StockLabelClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 个股标签
 */
class LabelTask implements Runnable {

    final DataCenterManager manager;
    final int market;
    final String code;
    final ThemeCallback callback;

    LabelTask(DataCenterManager manager, int market, String code, ThemeCallback callback) {
        this.manager = manager;
        this.market = market;
        this.code = code;
        this.callback = callback;
    }

    @Override
    public void run() {
        LabelQuery query = new LabelQuery();
        // ModeMapper turns market 1 into pageNo 2, and market 0 or any other value into 1; the
        // stock code goes into the query's market field.
        query.pageNo = ModeMapper.convert(market);
        query.market = code;
        query.keyword = "APPLabel";
        TafResponse<StockLabelClient.LabelResult> response = manager.labelService.newStockLabelCall(query).execute();
        ThemeResult result = new ThemeResult();
        // Three cases end in error -1: a failed call, a nonzero server code or missing data, and
        // an empty or absent label array. Callers therefore never get an empty label list.
        if(response.isSuccess()) {
            if (response.data.code == 0 && response.data.data != null) {
                if(response.data.data.labels!=null && response.data.data.labels.length>0) {
                    List<LabelInfo> infos = new ArrayList<>();
                    for (LabelDetail labelDetail : response.data.data.labels) {
                        LabelInfo info = new LabelInfo();
                        // Keeps the caller's market int; the label's own market goes to
                        // labelMarket.
                        info.market = market;
                        info.code = labelDetail.code;
                        info.name = labelDetail.name;
                        info.labelMarket = labelDetail.market;
                        info.description = labelDetail.description;
                        info.type = labelDetail.type;
                        info.level = labelDetail.level;
                        infos.add(info);
                    }
                    result.setLabels(infos);
                } else {
                    result.setErrorCode(-1);
                }
            } else {
                result.setErrorCode(-1);
            }
        } else {
            result.setErrorCode(-1);
        }
        manager.dispatchResult(callback,result);
    }

}
