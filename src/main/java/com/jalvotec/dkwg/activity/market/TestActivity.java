/*
 * Hosts an EquityShareholdersFragment built from the "code" string extra, placed in R.id.container
 * of the test layout.
 */
package com.jalvotec.dkwg.activity.market;

import android.content.Intent;
import android.os.Bundle;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.market.equityshareholders.EquityShareholdersFragment;

public class TestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        Intent intent = getIntent();
        String code = intent.getStringExtra("code");
        // Runs only on first creation; after recreation the fragment manager restores the
        // fragment, so it is not replaced again.
        if (savedInstanceState == null) {
            EquityShareholdersFragment fragment = EquityShareholdersFragment.newInstance(code);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
        }
    }
}
