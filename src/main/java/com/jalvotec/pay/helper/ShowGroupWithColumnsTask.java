/*
 * Deferred task that builds a new grid inside the group with a width chosen by the caller. The
 * value held in columns is passed to buildGrid as the column width in pixels, and zero or less
 * falls back to the measured default.
 */
package com.jalvotec.pay.helper;

import android.view.ViewGroup;

class ShowGroupWithColumnsTask implements Runnable {
    final ImageGridHelper owner;
    final ViewGroup group;
    final int columns;

    ShowGroupWithColumnsTask(ImageGridHelper owner, ViewGroup group, int columns) {
        this.owner = owner;
        this.group = group;
        this.columns = columns;
    }

    @Override
    public void run() {
        owner.buildGrid(group, columns);
    }
}
