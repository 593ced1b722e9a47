/*
 * Holds the details of one IPO as private String fields that are reached only through getter and
 * setter pairs. Every value, including price, PE ratio and share count, is kept as text, so any
 * arithmetic or sorting on them needs parsing first, and a non-numeric string fails at that point,
 * not here. The setters store their argument as given, with no null or format check.
 */
package com.jalvotec.dkwg.entity;

/**
 * IPO详情
 */
public class EQUIPOEventDetail {


    /**
     * 证券id
     */
    private String secID;
    /**
     * 证券缩写
     */
    private String secShortName;
    /**
     * 证券名称
     */
    private String name;
    /**
     * 发行价格
     */
    private String issuePrice;
    /**
     * 发行市盈率
     */
    private String issuePE;
    /**
     * 发行股数
     */
    private String issueShares;
    /**
     * Both ratio fields are Strings with no format set by this class; the Intl field is a separate
     * value, not derived from the other.
     */
    private String onlineIssueLottoRatioIntl;
    private String onlineIssueLottoRatio;
    /**
     * 备注
     */
    private String remark;
    /**
     * 发行人简介
     */
    private String profile;
    /**
     * 主营业务
     */
    private String mainOperation;

    public String getSecID() {
        return secID;
    }

    public void setSecID(String secID) {
        this.secID = secID;
    }

    public String getSecShortName() {
        return secShortName;
    }

    public void setSecShortName(String secShortName) {
        this.secShortName = secShortName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the raw text; a value such as "12.50" stays a String and must go through
     * Double.parseDouble before use in a calculation.
     */
    public String getIssuePrice() {
        return issuePrice;
    }

    /**
     * Stores the value unchanged, so passing null clears it and no rounding takes place.
     */
    public void setIssuePrice(String issuePrice) {
        this.issuePrice = issuePrice;
    }

    public String getIssuePE() {
        return issuePE;
    }

    public void setIssuePE(String issuePE) {
        this.issuePE = issuePE;
    }

    public String getIssueShares() {
        return issueShares;
    }

    public void setIssueShares(String issueShares) {
        this.issueShares = issueShares;
    }

    public String getOnlineIssueLottoRatioIntl() {
        return onlineIssueLottoRatioIntl;
    }

    public void setOnlineIssueLottoRatioIntl(String onlineIssueLottoRatioIntl) {
        this.onlineIssueLottoRatioIntl = onlineIssueLottoRatioIntl;
    }

    public String getOnlineIssueLottoRatio() {
        return onlineIssueLottoRatio;
    }

    public void setOnlineIssueLottoRatio(String onlineIssueLottoRatio) {
        this.onlineIssueLottoRatio = onlineIssueLottoRatio;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getMainOperation() {
        return mainOperation;
    }

    public void setMainOperation(String mainOperation) {
        this.mainOperation = mainOperation;
    }
}
