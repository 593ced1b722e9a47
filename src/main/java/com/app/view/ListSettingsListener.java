/*
 * Enters ListDialog's settings mode when the float_set entry is tapped. It shows listview1 with
 * its first row checked and shows the confirm button. It hides the item list, the positive button
 * and the settings entry itself, and ListConfirmListener reverses these changes.
 */
package com.app.view;

import android.view.View;
import android.widget.ListView;

import com.jalvotec.notes.R;

class ListSettingsListener implements View.OnClickListener
        {
final ListDialog.ListDialogBuilder builder;
final ListView listView;
final View view;

ListSettingsListener(ListDialog.ListDialogBuilder builder, ListView listView, View view)
        {
        this.builder = builder;
        this.listView = listView;
        this.view = view;
        }

@Override
public void onClick(View v) {
        listView.setVisibility(View.VISIBLE);
        listView.setItemChecked(0, true);
        view.findViewById(R.id.negativeButton).setVisibility(
                        View.VISIBLE);
        builder.listView.setVisibility(View.GONE);
        view.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);
        view.findViewById(R.id.float_set).setVisibility(View.GONE);
        }
        }
