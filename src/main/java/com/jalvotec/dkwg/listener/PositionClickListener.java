/*
 * Lets adapters share one callback across rows: each listener stores a fixed position and passes
 * it, with the clicked view, to the callback.
 */
package com.jalvotec.dkwg.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final PositionClickCallback listener;
    final int position;

    public PositionClickListener(PositionClickCallback listener, int targetPosition) {
        this.listener = listener;
        this.position = targetPosition;
    }

    @Override
    public void onClick(View v) {
        // Passes the position fixed at construction, not the view's current adapter position.
        listener.onItemClick(position, v);
    }

    /**
     * 带有位置的点击事件，可以将adapter中的点击事件不附加其他参数
     */
    public interface PositionClickCallback {
        void onItemClick(int targetPosition, View viewClick);
    }
}
