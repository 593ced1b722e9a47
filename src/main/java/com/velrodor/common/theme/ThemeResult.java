/*
 * Holds the outcome of one load: an error code plus the one payload field its task filled (themes,
 * stocks, detail or labels), with the others left null.
 */
package com.velrodor.common.theme;

import com.velrodor.common.theme.model.LabelInfo;
import com.velrodor.common.model.StockDetail;
import com.velrodor.common.model.StockItem;
import com.velrodor.taf.news.StockInfo;

import java.util.List;

/**
 * 数据中心 返回值的封装
 */
public class ThemeResult {

    /**
     * Defaults to 0, so a result counts as a success unless a task sets a code. Tasks use -1 for
     * failures, and ThemeDetailTask can store the server's resultCode.
     */
    private int errorCode;
    private List<StockItem> themes;
    private List<StockInfo> stocks;
    private StockDetail detail;
    private List<LabelInfo> labels;

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    void setThemes(List<StockItem> themes) {
        this.themes = themes;
    }

    public List<StockItem> getThemes() {
        return themes;
    }

    public List<StockInfo> getStocks() {
        return stocks;
    }

    public void setStocks(List<StockInfo> stocks) {
        this.stocks = stocks;
    }

    public void setDetail(StockDetail detail) {
        this.detail = detail;
    }

    public StockDetail getDetail() {
        return detail;
    }

    public void setLabels(List<LabelInfo> labels) {
        this.labels = labels;
    }

    public List<LabelInfo> getLabels() {
        return labels;
    }

    public boolean isSuccess() {
        return errorCode==0;
    }

}
