/*
 * Clears the animation on one image view when run, and is posted with a delay to stop the refresh
 * icon's spin.
 */
package com.jalvotec.dkwg.adapter;

import android.widget.ImageView;

class ClearAnimationRunnable implements Runnable {
    final RefreshClickListener holder;
    final ImageView            imageView;

    ClearAnimationRunnable(RefreshClickListener holder, ImageView imageView) {
        this.holder = holder;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        imageView.clearAnimation();
    }
}
