/*
 * Hosts a BigcastFragment in the generic fragment container.
 */
package com.jalvotec.dkwg.activity;

import android.os.Bundle;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.fragment.BigcastFragment;

/**
 * Shows the whole big-name list (BigcastFragment) under the common title.
 */
public class ShowAllBigcastActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fragment_container);
        setAppCommonTitle("全部大咖");
        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new BigcastFragment()).commit();
        }
    }
}
