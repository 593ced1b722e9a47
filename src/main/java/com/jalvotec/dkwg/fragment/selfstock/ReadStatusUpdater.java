/*
 * Replaces the fragment's readIds with the loaded ids and redraws the list so read titles take the
 * secondary color. A null list leaves readIds empty, and an empty newsList skips the redraw.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import java.util.List;

class ReadStatusUpdater implements Runnable {
    final ReadStatusCallback owner;
    final List readIdList;

    ReadStatusUpdater(ReadStatusCallback readStatusCallback, List list) {
        this.owner = readStatusCallback;
        this.readIdList = list;
    }

    @Override
    public void run() {
        owner.fragment.readIds.clear();
        if (this.readIdList != null) {
            owner.fragment.readIds.addAll(this.readIdList);
        }
        if (!owner.fragment.newsList.isEmpty()) {
            owner.fragment.adapter.notifyDataSetChanged();
        }
    }
}
