/*
 * Collects one response: a code where zero means success, a total, a validity flag that starts
 * false, and five lists of model objects. The setters store the given lists and the getters return
 * them with no copying or conversion, and each list stays null until its setter is called.
 */
package com.velrodor.sdk.model;

import java.util.List;

public class Response {
    /** 错误码 */
    public int code;
    /** 总个数 */
    public int total;
    
    /** 是否有效 */
    public boolean valid;
    
    // 数据列表
    private List<NewsItem> stocks;
    private List<BriefInfo> briefs;
    private List<Notice> records;
    private List<StockProfile> headers;
    private List<Plate> details;

    public Response() {
        code = 0;
        total = 0;
        
        // valid is a separate public field; isSuccess does not read it, so a response can succeed
        // while still marked invalid.
        valid = false;
    }

    public boolean isSuccess() {
        return code == 0;
    }
    
    public void setStocks(List<NewsItem> stocks) {
        this.stocks = stocks;
    }
    
    public void setBriefs(List<BriefInfo> briefs) {
        this.briefs = briefs;
    }
    
    public void setHeaders(List<StockProfile> headers) {
        this.headers = headers;
    }
    
    public void setDetails(List<Plate> details) {
        this.details = details;
    }
    
    public void setRecords(List<Notice> records) {
        this.records = records;
    }
    
    public List<BriefInfo> getBriefs() {
        return briefs;
    }
    
    public List<NewsItem> getStocks() {
        return stocks;
    }
    
    public List<Plate> getDetails() {
        return details;
    }
    
    public List<StockProfile> getHeaders() {
        return headers;
    }
    
    public List<Notice> getRecords() {
        return records;
    }
}
