/*
 * Click handler that calls startLoadMore on the list view it was built with, no matter which view
 * was clicked.
 */
package com.app.view;

import android.view.View;

class ListViewClickListener implements android.view.View.OnClickListener {
    final ListViewInScrollView listView;

    ListViewClickListener(ListViewInScrollView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.startLoadMore();
    }
}
