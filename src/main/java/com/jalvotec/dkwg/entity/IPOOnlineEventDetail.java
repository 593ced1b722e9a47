/*
 * Mutable holder for the online side of an issue: price, PE, type, share counts, lead underwriter
 * and remark as strings, plus an org.json JSONArray of online events. Each field has a getter and
 * setter that assign or return it directly. It matches IPOOfflineEventDetail field for field, with
 * online shares and events in place of the offline ones.
 */
package com.jalvotec.dkwg.entity;

import org.json.JSONArray;

public class IPOOnlineEventDetail {
    /**
     * Price, PE and share figures stay as strings, so a caller must parse them before comparing or
     * computing, and nothing here rejects empty or malformed text.
     */
    private String issuePrice;
    private String issuePE;
    private String issueType;
    private String issueShares;
    private String onlineIssueShares;
    private String leadUnderwriter;
    private String remark;
    private JSONArray onlineEvents;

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

    public String getOnlineIssueShares() {
        return onlineIssueShares;
    }

    public void setOnlineIssueShares(String onlineIssueShares) {
        this.onlineIssueShares = onlineIssueShares;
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


    /**
     * The setter comes before the getter here, which has no effect. The array is stored and
     * returned by reference and is null until set.
     */
    public void setOnlineEvents(JSONArray onlineEvents) {
        this.onlineEvents = onlineEvents;
    }

    public JSONArray getOnlineEvents() {
        return onlineEvents;
    }
}
