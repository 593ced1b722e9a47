package com.jalvotec.dkwg.entity;

public class StockApply {

    public String secID;//证券代码
    public long listDate;//上市日期
    public float issuePrice;//发行价格
    public float issuePE;//发行市盈率
    public double onlineIssueLottoRatio;//网上中签率
    public long onlineIssueDate;//申购日期
    public String secShortName;//证券简称
    /**
     * conReturn is a double even though it counts levels, and lastPrice and continiousTradDays are
     * strings, so mind the types when comparing.
     */
    public double conReturn;//申购后连续上涨层数
    public double changePct;//涨跌幅
    public double totalChangePct;//累计涨跌幅
    /**
     * isContinue is an int flag with no values defined here.
     */
    public int isContinue;//是否相连
    public String ticker;//股票代码
    public float issueShares;//发行数量
    public String lastPrice;//最新价
    public String continiousTradDays;//连续交易天数

}
