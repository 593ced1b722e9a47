package com.velrodor.market.setting;

/**
 * 行情组件：副图指标选择. The same list as the main chart's, saved for a sub chart row.
 */
public class MarketViceIndexListActivity extends MarketMainIndexListActivity {

    /**
     * false makes the inherited index list store the choice for the sub chart rather than the main
     * chart.
     */
    @Override
    protected boolean isMainIndex() {
        return false;
    }
}
