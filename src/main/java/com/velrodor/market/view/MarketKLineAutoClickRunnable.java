/*
 * Repeats clicks while a button stays long-pressed, reposting itself with a delay that shrinks by
 * a factor of 1.3 each round.
 */
package com.velrodor.market.view;

class MarketKLineAutoClickRunnable implements Runnable {
    final MarketKLineExpandView.LongPressButton view;

    MarketKLineAutoClickRunnable(MarketKLineExpandView.LongPressButton view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.longPressing) {
            view.performClick();
            if (view.delay > 1) {
                // E.g. 300 becomes 230, then 176; shrinking stops once the delay reaches 1 or
                // less.
                view.delay = (int) (view.delay / 1.3f);
            }
            view.postDelayed(this, view.delay);
        }
    }
}
