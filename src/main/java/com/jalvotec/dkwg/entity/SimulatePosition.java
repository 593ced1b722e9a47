package com.jalvotec.dkwg.entity;

public class SimulatePosition {

    public String code;
    public String codeName;
    /**
     * The share quantities and prices are strings and must be parsed, whereas marketValue and
     * profit are floats.
     */
    public String stockBalance;//股票余额
    public String actualNum;//可用股份
    public String costPrice;//成本价
    public String lastPrice;//最新价
    public float marketValue;//市值
    public float profit;//盈亏金额
    public float profitRate;//盈亏比
    public String frozen_num;//冻结数量
    /**
     * clickable is client-side display state, not account data.
     */
    public boolean clickable;// 是否可点击

}
