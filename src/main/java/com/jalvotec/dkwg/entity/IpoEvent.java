/*
 * Mutable holder for one event in a share issue: event and security identifiers, short name, event
 * type and its display text, issue price and PE, online and offline share figures,
 * onlineIssueLottoRatio, onlineSubMax and flow name. All thirteen fields are Strings with direct
 * getters and setters, with no validation or conversion.
 */
package com.jalvotec.dkwg.entity;

public class IpoEvent {

    /**
     * eventId, ticker and secID are independent fields, and nothing here keeps them consistent
     * with one another.
     */
    private String eventId;//eventId 事件ID String
    private String ticker;//ticker 证券代码 String
    private String secShortName;//secShortName 股票简称 String
    /**
     * The code stays text, so it is compared as a string such as "1", not as an int, and nothing
     * here checks it against the listed codes.
     */
    private String type;//type 事件类型 String 1：申购 2：回拨 3：挂牌
    /**
     * Not derived from type: setType leaves it untouched, so whoever sets one must set the other.
     * Otherwise they can disagree, for example type "2" while typeStr still describes code 1.
     */
    private String typeStr;
    private String issuePE;//issuePE 发行市盈率 String
    private String issuePrice;//issuePrice 发行价格 String
    private String onlineIssueShares;//onlineIssueShares 网上发行基础股本 String
    /**
     * Ratios and share counts are strings, so sorting them compares text, and "9" sorts after
     * "10".
     */
    private String onlineIssueLottoRatio;//onlineIssueLottoRatio 网上发行中签率 String
    private String secID;//secID 证券编码 String
    private String offlineIssueShares;//offlineIssueShares 网下发行基础股本 String
    private String onlineSubMax;//onlineSubMax 网上申购上限 String
    private String flowName;//flowName 流程名称 String
    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }
    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getSecShortName() {
        return secShortName;
    }

    public void setSecShortName(String secShortName) {
        this.secShortName = secShortName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIssuePE() {
        return issuePE;
    }

    public void setIssuePE(String issuePE) {
        this.issuePE = issuePE;
    }

    public String getIssuePrice() {
        return issuePrice;
    }

    public void setIssuePrice(String issuePrice) {
        this.issuePrice = issuePrice;
    }

    public String getOnlineIssueShares() {
        return onlineIssueShares;
    }

    public void setOnlineIssueShares(String onlineIssueShares) {
        this.onlineIssueShares = onlineIssueShares;
    }

    public String getOnlineIssueLottoRatio() {
        return onlineIssueLottoRatio;
    }

    public void setOnlineIssueLottoRatio(String onlineIssueLottoRatio) {
        this.onlineIssueLottoRatio = onlineIssueLottoRatio;
    }

    public String getSecID() {
        return secID;
    }

    public void setSecID(String secID) {
        this.secID = secID;
    }

    public String getOfflineIssueShares() {
        return offlineIssueShares;
    }

    public void setOfflineIssueShares(String offlineIssueShares) {
        this.offlineIssueShares = offlineIssueShares;
    }

    public String getOnlineSubMax() {
        return onlineSubMax;
    }

    public void setOnlineSubMax(String onlineSubMax) {
        this.onlineSubMax = onlineSubMax;
    }

    public String getFlowName() {
        return flowName;
    }

    public void setFlowName(String flowName) {
        this.flowName = flowName;
    }
}
