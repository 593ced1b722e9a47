/*
 * Runs after layout, posted by KpmsPanel. It scrolls the panel's scroll view horizontally by the
 * gap between the target tab's right edge and the anchor's right edge, either smoothly or at once.
 */
package com.velrodor.market.stock.tab;

import android.view.View;

class KpmsScrollTask implements Runnable {

    final KpmsPanel owner;
    final boolean smooth;
    final View target;
    final View anchor;

    KpmsScrollTask(KpmsPanel owner, boolean smooth, View target, View anchor) {
        this.owner = owner;
        this.smooth = smooth;
        this.target = target;
        this.anchor = anchor;
    }

    @Override
    public void run() {
        if (smooth) {
            owner.scrollView.smoothScrollTo(target.getRight() - anchor.getRight(), 0);
        } else {
            owner.scrollView.scrollTo(target.getRight() - anchor.getRight(), 0);
        }
    }
}
