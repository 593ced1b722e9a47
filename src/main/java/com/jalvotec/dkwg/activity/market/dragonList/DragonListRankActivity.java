package com.jalvotec.dkwg.activity.market.dragonList;

import com.jalvotec.dkwg.activity.market.StockRankActivity;

/**
 * Full ranking of one dragon-tiger list group, opened by the group's "more" link with the
 * group's "RankTitle" and "RankType", the list "date" and "RankDragon" set: the rank screen
 * StockRankActivity, which reads these extras.
 */
public class DragonListRankActivity extends StockRankActivity {
}
