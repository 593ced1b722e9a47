/*
 * Holds the result of one data request: a status code where zero means success, a total, a title
 * and message, a finished flag, and several optional lists that callers fill through setters.
 * Lists start null and stay null unless set. Two setters convert protocol arrays into NewsItem
 * lists and leave the current list in place when the array is null or empty. Getters return the
 * stored list object itself, so callers share and can change it.
 */
package com.velrodor.sdk.model;

import com.velrodor.taf.protocol3.NamedEntry;
import com.velrodor.taf.protocol3.ResultBundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据结果对象
 */
public class Dataset {

    /**
     * Zero by default, so a fresh Dataset reports success until setCode stores another value.
     */
    private int code;

    private int total;

    private List<NewsItem> stocks;

    private List<Trade> trades;

    private List<NewsItem> subStocks;

    private List<NameValue> pairs;

    private String title;
    private String message;

    private List<Article> articles;

    private List<SeriesData> series;

    /**
     * Starts false and changes only through setFinished; nothing else in this class reads or
     * writes it.
     */
    private boolean finished;

    public Dataset() {
        this.code = 0;

        total = 0;

        stocks = null;
        trades = null;
        subStocks = null;
        pairs = null;

        // Title and message start as empty strings rather than null, unlike every list field.
        title = "";
        message = "";

        articles = null;
        series = null;

        finished = false;
    }

    /**
     * Only code decides the result; a non-empty message does not make a result fail.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getTotal() {
        return total;
    }

    public List<Trade> getTrades() {
        return trades;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTrades(List<Trade> trades) {
        this.trades = trades;
    }

    public List<NewsItem> getStocks() {
        return stocks;
    }

    public void setStocks(List<NewsItem> stocks) {
        this.stocks = stocks;
    }

    /**
     * Replaces stocks with a new list holding one NewsItem per bundle, in array order; for example
     * two bundles give a two-element list, while null or empty input keeps whatever list was
     * stored before.
     */
    public void setStocks(ResultBundle[] dataList) {
        if (dataList != null && dataList.length > 0) {
            stocks = new ArrayList<NewsItem>(dataList.length);

            for (int i = 0; i < dataList.length; ++i) {
                NewsItem stock = new NewsItem(dataList[i]);
                stocks.add(stock);
            }
        }
    }

    public List<NewsItem> getSubStocks() {
        return subStocks;
    }

    public void setSubStocks(List<NewsItem> subStocks) {
        this.subStocks = subStocks;
    }

    /**
     * Builds each NewsItem from a NamedEntry, whose title becomes the only tag; null or empty input
     * keeps the previous list.
     */
    public void setSubStocks(NamedEntry[] dataList) {
        if (dataList != null && dataList.length > 0) {
            subStocks = new ArrayList<NewsItem>(dataList.length);

            for (int i = 0; i < dataList.length; ++i) {
                NewsItem stock = new NewsItem(dataList[i]);
                subStocks.add(stock);
            }
        }
    }

    public void setPairs(List<NameValue> pairs) {
        this.pairs = pairs;
    }

    public List<NameValue> getPairs() {
        return pairs;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public List<SeriesData> getSeries() {
        return series;
    }

    public void setSeries(List<SeriesData> series) {
        this.series = series;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
