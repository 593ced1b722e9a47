/*
 * Shows a short toast with the stored message in the adapter's activity; FollowAdapter posts it
 * through runOnUiThread so it runs on the main thread.
 */
package com.jalvotec.dkwg.adapter;

import android.widget.Toast;

class ShowToastTask implements Runnable {
    final FollowAdapter outer;
    final String message;

    ShowToastTask(FollowAdapter outer, String message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(this.outer.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
