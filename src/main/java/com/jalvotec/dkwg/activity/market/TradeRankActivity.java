package com.jalvotec.dkwg.activity.market;

import android.os.Bundle;

/**
 * Ranking of all industry sectors opened from the market page, "RankType" 1 for the rising list
 * and 0 for the falling one. It is the rank screen StockRankActivity showing the "alltrade"
 * ranking under the matching title.
 */
public class TradeRankActivity extends StockRankActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int direction = getIntent().getIntExtra(RANK_TYPE, 1);
        getIntent().putExtra(RANK_TYPE, RANK_ALLTRADE);
        getIntent().putExtra(RANK_TITLE, direction == 0 ? "行业跌幅榜" : "行业涨幅榜");
        super.onCreate(savedInstanceState);
    }
}
