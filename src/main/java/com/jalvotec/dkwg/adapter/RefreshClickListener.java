/*
 * On a click, spins the container's second child, which must be an ImageView, with the adapter's
 * shared rotation. It posts a runnable that clears the spin two seconds later and asks the host
 * fragment to reload when one is set.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class RefreshClickListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;
    final ViewGroup       container;

    RefreshClickListener(HomeFeedAdapter adapter, ViewGroup container) {
        this.adapter = adapter;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        ImageView refreshIcon = (ImageView) container.getChildAt(1);
        refreshIcon.startAnimation(adapter.rotateAnim);
        refreshIcon.postDelayed(new ClearAnimationRunnable(this, refreshIcon), 2000);

        if (adapter.homeFragment != null) {
            adapter.homeFragment.reload();
        }
    }
}
