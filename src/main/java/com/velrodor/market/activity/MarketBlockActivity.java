package com.velrodor.market.activity;

import android.os.Bundle;

import com.velrodor.common.UPBaseFragmentActivity;
import com.velrodor.market.fragment.BlockMoreFragment;

/**
 * 行情组件：板块列表. Hosts BlockMoreFragment for the block category in the "type" extra.
 */
public class MarketBlockActivity extends UPBaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself. Adding it again
        // would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        Bundle args = new Bundle();
        // The block type is 0 when the extra is absent.
        args.putInt("type", getIntent().getIntExtra("type", 0));
        BlockMoreFragment fragment = new BlockMoreFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
