/*
 * Leaves ListDialog's settings mode when the confirm button is tapped, reversing
 * ListSettingsListener. It hides the settings list, brings back the item list, the positive button
 * and the settings entry, and hides the confirm button.
 */
package com.app.view;

import android.view.View;
import android.widget.ListView;

import com.jalvotec.notes.R;

class ListConfirmListener implements View.OnClickListener
        {
final ListDialog.ListDialogBuilder builder;
final ListView listView;
final View view;
final ListDialog dialog;

ListConfirmListener(ListDialog.ListDialogBuilder builder, ListView listView, View view, ListDialog dialog)
        {
        this.builder = builder;
        this.listView = listView;
        this.view = view;
        this.dialog = dialog;
        }

@Override
public void onClick(View v) {
        listView.setVisibility(View.GONE);
        builder.listView.setVisibility(View.VISIBLE);
        view.findViewById(R.id.negativeButton).setVisibility(
                        View.GONE);
        view.findViewById(R.id.positiveButton).setVisibility(
                        View.VISIBLE);
        view
        .findViewById(R.id.float_set)
        .setVisibility(View.VISIBLE);
        // itemListener is the same callback that main-list taps use. Here it gets the checked
        // settings row, which ListSettingsListener sets to row 0 on entry, and the dialog stays
        // open.
        builder.itemListener.onClick(dialog, listView.getCheckedItemPosition());
        }
        }
