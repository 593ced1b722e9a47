package com.velrodor.market.activity;

import android.os.Bundle;

import com.velrodor.common.UPBaseFragmentActivity;
import com.velrodor.market.fragment.MoneyFlowFragment;

/**
 * 行情组件：资金流向. With the "selfStock" extra the list covers the user's own stocks (the local
 * query of MoneyFlowFragment); otherwise the whole market.
 */
public class MarketMoneyFlowActivity extends UPBaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        boolean selfStock = getIntent().getBooleanExtra("selfStock", false);
        MoneyFlowFragment fragment = selfStock
                ? MoneyFlowFragment.newInstanceWithRemote(false)
                : MoneyFlowFragment.newInstance(MoneyFlowFragment.TYPE_ALL, getIntent().getStringExtra("title"));
        fragment.setRefreshing(true);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
