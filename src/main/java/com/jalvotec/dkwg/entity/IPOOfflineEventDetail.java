/*
 * Mutable holder for the offline side of an issue: price, PE, type, share counts, lead underwriter
 * and remark as strings, plus an org.json JSONArray of offline events. Each field has a getter and
 * setter that assign or return it directly. It mirrors IPOOnlineEventDetail field for field, with
 * offline shares and events in place of the online ones.
 */
package com.jalvotec.dkwg.entity;

import org.json.JSONArray;

public class IPOOfflineEventDetail {
    /**
     * Numeric-looking values such as price, PE and share counts are kept as strings. Any
     * arithmetic needs parsing first, and a blank or malformed value is not caught here.
     */
    private String issuePrice;
    private String issuePE;
    private String issueType;
    private String issueShares;
    private String offlineIssueShares;
    private String leadUnderwriter;
    private String remark;
    /**
     * getOfflineEvents hands out this same JSONArray, so a caller that adds or removes entries
     * changes the state held here. It is null until set.
     */
    private JSONArray offlineEvents;

    public String getIssuePrice() {
        return issuePrice;
    }

    public void setIssuePrice(String issuePrice) {
        this.issuePrice = issuePrice;
    }

    public String getIssuePE() {
        return issuePE;
    }

    public void setIssuePE(String issuePE) {
        this.issuePE = issuePE;
    }

    public String getIssueType() {
        return issueType;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    public String getIssueShares() {
        return issueShares;
    }

    public void setIssueShares(String issueShares) {
        this.issueShares = issueShares;
    }

    public String getOfflineIssueShares() {
        return offlineIssueShares;
    }

    public void setOfflineIssueShares(String offlineIssueShares) {
        this.offlineIssueShares = offlineIssueShares;
    }

    public String getLeadUnderwriter() {
        return leadUnderwriter;
    }

    public void setLeadUnderwriter(String leadUnderwriter) {
        this.leadUnderwriter = leadUnderwriter;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public JSONArray getOfflineEvents() {
        return offlineEvents;
    }

    public void setOfflineEvents(JSONArray offlineEvents) {
        this.offlineEvents = offlineEvents;
    }
}
