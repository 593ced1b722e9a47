/*
 * Deferred task that builds a new grid inside the group, passing -1 so the column width comes from
 * the group's measured width.
 */
package com.jalvotec.pay.helper;

import android.view.ViewGroup;

class ShowGroupTask implements Runnable {
    final ImageGridHelper owner;
    final ViewGroup group;

    ShowGroupTask(ImageGridHelper owner, ViewGroup group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void run() {
        owner.buildGrid(group, -1);
    }
}
