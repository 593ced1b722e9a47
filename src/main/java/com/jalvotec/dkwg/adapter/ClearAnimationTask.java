/*
 * Runnable that clears the animation set on the held ImageView; since it touches a view, it
 * belongs on the UI thread.
 */
package com.jalvotec.dkwg.adapter;

import android.widget.ImageView;

class ClearAnimationTask implements Runnable {
    final ImageView view;
    final  FeedAdapter2 owner;

    ClearAnimationTask(FeedAdapter2 feedAdapter2, ImageView view) {
        this.view = view;
        this.owner=feedAdapter2;
    }

    @Override
    public void run() {
        view.clearAnimation();
    }
}
