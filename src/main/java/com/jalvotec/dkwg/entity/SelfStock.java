/*
 * Describes one watch-list stock row stored through ORMLite: each field marked @DatabaseField
 * becomes a column, and localId is filled in by the database on insert. The row carries two
 * overlapping sets of data. One is a snake_case set (stock_code, stock_name, price, closePrice,
 * change), and the other is a camelCase quote and fund-flow set (stockCode, stockName, latestPrice
 * and the inflow figures), each with its own columns and accessors. No setter copies a value into
 * its twin, so callers must fill whichever set the reading code uses. Status flags are plain ints
 * whose meaning rests on convention, and isSuspension is the only derived view.
 */
package com.jalvotec.dkwg.entity;

import com.j256.ormlite.field.DatabaseField;

public class SelfStock {

    public int category;

    /**
     * Assigned by the database when the row is created; an object that has not yet been inserted
     * keeps 0.
     */
    @DatabaseField(generatedId = true)
    private long localId;//本地数据库ID

    /**
     * A separate int key with no tie to localId; nothing here keeps the two in step.
     */
    @DatabaseField
    private int id;//自选股本地数据库ID


    @DatabaseField
    private String stock_name;
    @DatabaseField
    private long create_time;
    @DatabaseField
    private long user_id;
    @DatabaseField
    private int index;
    @DatabaseField
    private String stock_code;
    @DatabaseField
    private double change;//涨跌
    @DatabaseField
    private double changePct;//涨跌幅
    @DatabaseField
    private double price;//现价
    @DatabaseField
    private double closePrice;//昨收

    /**
     * Defaults to -1 rather than 0, because 0 is itself a valid code and an unset stock must be
     * distinguishable from it.
     */
    @DatabaseField
    private int type = -1;// 0 上证 1深证 2 自选股 -1无效

    @DatabaseField
    private int suspension; //是否正在交易1是 0否

    /**
     * Returns true only for the exact value 1; 0, an unset field and every other number give
     * false.
     */
    public boolean isSuspension() {
        return this.suspension == 1;
    }


    /**
     * These camelCase columns duplicate stock_code and stock_name above but are stored separately,
     * so setting one pair leaves the other unchanged.
     */
    @DatabaseField
    private String stockCode;//股票代码
    @DatabaseField
    private String stockName;//股票名称
    @DatabaseField
    private double latestPrice;//最新价
    /**
     * increaseSpeed and changeRatio carry the same label but are distinct columns, filled and read
     * independently.
     */
    @DatabaseField
    private double increaseSpeed;//涨速
    @DatabaseField
    private double turnoverRate;//换手率
    @DatabaseField
    private double mainNetInflow;//主力净流入净额
    @DatabaseField
    private double mainNetPct;//主力净流入净占比
    @DatabaseField
    private double netInflow3;//3日主力净流入（净额）
    @DatabaseField
    private double netInflow5;//5日主力净流入（净额）
    @DatabaseField
    private double netPct3;//3日主力净流入（净占比）
    @DatabaseField
    private double netPct5;// 5日主力净流入（净占比）
    @DatabaseField
    private double peratio;//市盈（动）
    @DatabaseField
    private double changeRatio;//涨速
    @DatabaseField
    private double changeValue;//5分钟涨跌
    /**
     * Only stores the number of decimal places; nothing in this class rounds any price with it.
     */
    @DatabaseField
    private int precise;//保留小数位数
    /**
     * tradeStatus, tagType and setCode are raw ints, and no method here checks that they stay
     * within the codes listed beside them.
     */
    @DatabaseField
    private int tradeStatus;//状态0停牌、1正常、2KC竞价、3退市
    @DatabaseField
    private int tagType;//事故印记(1:重大事故)事故印记(1:上市公司有关风险提示)
    @DatabaseField
    private int setCode;//状态0深，1上,2撤单
    @DatabaseField
    private double changeAmount;//涨跌额


    public int getSetCode() {
        return setCode;
    }

    public void setSetCode(int setCode) {
        this.setCode = setCode;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public double getChangeRatio() {
        return changeRatio;
    }

    public void setChangeRatio(double changeRatio) {
        this.changeRatio = changeRatio;
    }

    public double getChangeValue() {
        return changeValue;
    }

    public void setChangeValue(double changeValue) {
        this.changeValue = changeValue;
    }

    public int getPrecise() {
        return precise;
    }

    public void setPrecise(int precise) {
        this.precise = precise;
    }

    public int getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(int tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public double getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(double changeAmount) {
        this.changeAmount = changeAmount;
    }

    public double getIncreaseSpeed() {
        return increaseSpeed;
    }

    public void setIncreaseSpeed(double increaseSpeed) {
        this.increaseSpeed = increaseSpeed;
    }

    public double getLatestPrice() {
        return latestPrice;
    }

    public void setLatestPrice(double latestPrice) {
        this.latestPrice = latestPrice;
    }

    public double getMainNetInflow() {
        return mainNetInflow;
    }

    public void setMainNetInflow(double mainNetInflow) {
        this.mainNetInflow = mainNetInflow;
    }

    public double getMainNetPct() {
        return mainNetPct;
    }

    public void setMainNetPct(double mainNetPct) {
        this.mainNetPct = mainNetPct;
    }

    public double getNetInflow3() {
        return netInflow3;
    }

    public void setNetInflow3(double netInflow3) {
        this.netInflow3 = netInflow3;
    }

    public double getNetInflow5() {
        return netInflow5;
    }

    public void setNetInflow5(double netInflow5) {
        this.netInflow5 = netInflow5;
    }

    public double getNetPct3() {
        return netPct3;
    }

    public void setNetPct3(double netPct3) {
        this.netPct3 = netPct3;
    }

    public double getNetPct5() {
        return netPct5;
    }

    public void setNetPct5(double netPct5) {
        this.netPct5 = netPct5;
    }

    public double getPeratio() {
        return peratio;
    }

    public void setPeratio(double peratio) {
        this.peratio = peratio;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public double getTurnoverRate() {
        return turnoverRate;
    }

    public void setTurnoverRate(double turnoverRate) {
        this.turnoverRate = turnoverRate;
    }


    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public int getId() {

        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStock_name() {
        return stock_name;
    }

    public void setStock_name(String stock_name) {
        this.stock_name = stock_name;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Reads the snake_case code column, which can differ from getStockCode when only one set was
     * filled.
     */
    public String getStock_code() {
        return stock_code;
    }

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

    public double getChange() {
        return change;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public double getChangePct() {
        return changePct;
    }

    public void setChangePct(double changePct) {
        this.changePct = changePct;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the raw stored flag; isSuspension gives the boolean view of the same value.
     */
    public int getSuspension() {
        return suspension;
    }

    public void setSuspension(int suspension) {
        this.suspension = suspension;
    }
}
