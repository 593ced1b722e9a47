/*
 * Flags its decoration as stale on whole-data onChanged so the next draw rebuilds the header;
 * range notifications are ignored.
 */
package com.velrodor.base.ui.recycler;

import android.support.v7.widget.RecyclerView;

class PinnedHeaderObserver extends RecyclerView.AdapterDataObserver {

    final PinnedHeaderDecoration decoration;

    PinnedHeaderObserver(PinnedHeaderDecoration decoration) {
        this.decoration = decoration;
    }

    @Override
    public void onChanged() {
        decoration.invalidated = true;
    }
}
