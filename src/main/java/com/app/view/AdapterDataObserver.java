/*
 * Tells the layout to rebuild its child views each time the adapter it watches reports changed
 * data.
 */
package com.app.view;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {

    AdapterDataObserver(AdapterLinearLayout layout) {
        super();
        this.layout = layout;
    }

    public void onChanged() {
        super.onChanged();
        layout.refreshChildViews();
    }

    final AdapterLinearLayout layout;
}
