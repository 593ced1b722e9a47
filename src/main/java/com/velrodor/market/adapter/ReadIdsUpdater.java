/*
 * Runs on the adapter's handler and replaces the adapter's read ids with the loaded list; a null
 * list leaves them empty. It refreshes the view only when there are news items to recolour.
 */
package com.velrodor.market.adapter;

import java.util.List;

class ReadIdsUpdater implements Runnable {
    final NewsLoadListener listener;
    final List readIds;

    ReadIdsUpdater(NewsLoadListener listener, List<String> readIds) {
        this.listener = listener;
        this.readIds = readIds;
    }

    @Override
    public void run() {
        listener.adapter.readIds.clear();
        if (readIds != null) {
            listener.adapter.readIds.addAll(readIds);
        }

        if (!listener.adapter.newsItems.isEmpty()) {
            listener.adapter.notifyDataSetChanged();
        }
    }
}
