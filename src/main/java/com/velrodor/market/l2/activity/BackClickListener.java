/*
 * Closes the L2 activity it was built with when the back button is tapped, through the activity's
 * finish call.
 */
package com.velrodor.market.l2.activity;

import android.view.View;

/**
 * The back button closes the page.
 */
class BackClickListener implements View.OnClickListener {
    final MarketL2BaseActivity activity;

    BackClickListener(MarketL2BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
