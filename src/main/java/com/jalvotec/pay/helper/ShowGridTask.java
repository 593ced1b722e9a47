/*
 * Deferred task that fills an existing grid with the helper's URLs, passing -1 so the column width
 * comes from the grid's measured width.
 */
package com.jalvotec.pay.helper;

import com.app.view.FixGridView;

class ShowGridTask implements Runnable {
    final ImageGridHelper owner;
    final FixGridView view;

    ShowGridTask(ImageGridHelper owner, FixGridView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        owner.fillGrid(view, -1);
    }
}
