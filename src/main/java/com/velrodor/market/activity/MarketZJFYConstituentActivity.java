package com.velrodor.market.activity;

import android.os.Bundle;

import com.velrodor.common.UPBaseFragmentActivity;
import com.velrodor.market.stock.fragment.StockConstituentFragment;
import com.velrodor.sdk.market.UPMarketData;

/**
 * 行情组件：资金风云板块成份股. Shows the constituents of the block given by the "setcode", "code"
 * and "name" extras in a StockConstituentFragment.
 */
public class MarketZJFYConstituentActivity extends UPBaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set before the early return so a recreated page gets it too.
        setTitle(getIntent().getStringExtra("name"));
        if (savedInstanceState != null) {
            return;
        }
        UPMarketData block = new UPMarketData();
        // Set code 0 is used when the extra is absent.
        block.setCode = getIntent().getIntExtra("setcode", 0);
        block.code = getIntent().getStringExtra("code");
        block.name = getIntent().getStringExtra("name");
        StockConstituentFragment fragment = new StockConstituentFragment();
        fragment.setMarketData(block);
        fragment.setRefreshing(true);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
