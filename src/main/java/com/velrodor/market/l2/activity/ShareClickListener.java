/*
 * Forwards taps on the activity's right-hand title-bar button to MarketL2BaseActivity.share.
 */
package com.velrodor.market.l2.activity;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final MarketL2BaseActivity activity;

    ShareClickListener(MarketL2BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.share();
    }
}
