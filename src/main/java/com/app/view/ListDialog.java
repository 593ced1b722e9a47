/*
 * Builds a dialog from custom_float_layout holding two lists: listview shows BigCastNoteItem
 * entries through BigCastNoteAdapter, and listview1 is a settings list shown in its place.
 * ListSettingsListener switches to the settings list, and ListConfirmListener switches back and
 * reports the checked row. Both share the builder's listView and itemListener fields. Tapping a
 * main-list item dismisses the dialog and reports its position, while close dismisses without
 * reporting. openWebPage starts WebAppActivity above MainActivity.
 */
package com.app.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotec.dkwg.adapter.BigCastNoteAdapter;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.MainActivity;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.entity.BigCastNoteItem;

import java.util.ArrayList;

public class ListDialog extends Dialog {

	public ListDialog(Context context, int theme) {
		super(context, theme);
	}

	public ListDialog(Context context) {
		super(context);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class ListDialogBuilder {
		private Context context;
		private BigCastNoteAdapter adapter;
		/**
		 * Read by initAdapter when the adapter is first built during create().
		 */
		ArrayList<BigCastNoteItem> items;

		public ListDialogBuilder(Context context) {
			this.context = context;
		}

		public ListDialogBuilder setItems(ArrayList<BigCastNoteItem> items) {
			this.items = items;
			return this;
		}

		private String title;

		public ListDialogBuilder setTitle(int title) {
			// getText returns styled resource text as a non-String CharSequence, so this cast
			// expects plain text.
			this.title = (String) context.getText(title);
			return this;
		}

		public ListDialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

		private String positiveText;
		OnClickListener positiveListener;

		public ListDialogBuilder setPositiveButton(int positiveText,
				OnClickListener listener) {
			this.positiveText = (String) context.getText(positiveText);
			this.positiveListener = listener;
			return this;
		}

		public ListDialogBuilder setPositiveButton(String positiveText,
				OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		/**
		 * Receives a main-list position on item taps and the checked settings row on confirm, so
		 * one callback serves both lists.
		 */
		OnClickListener itemListener;

		public ListDialogBuilder setOnItemClickListener(OnClickListener listener) {
			this.itemListener = listener;
			return this;
		}

		/**
		 * Package-visible so the settings and confirm listeners can hide and show it.
		 */
		ListView listView;

		@SuppressLint("InflateParams")
		public ListDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final ListDialog dialog = new ListDialog(context, R.style.custom_dialog);
			// Overridden by setCanceledOnTouchOutside(true) near the end of create(), so outside
			// taps do cancel this dialog.
			dialog.setCanceledOnTouchOutside(false);
			View layout = inflater.inflate(
					R.layout.custom_float_layout, null); 
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the dialog title
			((TextView) layout.findViewById(R.id.title)).setText(title);
			// listview1 is the settings list whose visibility the two mode listeners toggle.
			final ListView listView1 = (ListView) layout
					.findViewById(R.id.listview1);
			// A transparent cache hint stops the list from painting a solid colour behind itself
			// while it scrolls.
			listView1.setCacheColorHint(Color.TRANSPARENT);
			listView = layout.findViewById(R.id.listview);
			listView.setCacheColorHint(Color.TRANSPARENT);

			// Must follow the listView assignment, since initAdapter sets the adapter on that
			// view.
			initAdapter();

			// In settings mode the negative button serves as the confirm button.
			layout.findViewById(R.id.negativeButton).setOnClickListener(
					new ListConfirmListener(this, listView1, layout, dialog));
			layout.findViewById(R.id.float_set).setOnClickListener(
					new ListSettingsListener(this, listView1, layout));

			if (positiveText != null) {
				((Button) layout.findViewById(R.id.positiveButton))
						.setText(positiveText);
				// A tap passes BUTTON_POSITIVE to the listener and does not dismiss the dialog
				// itself.
				if (positiveListener != null) {
					layout.findViewById(R.id.positiveButton)
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {
				layout.findViewById(R.id.positiveButton).setVisibility(
						View.GONE);
			}
			layout.findViewById(R.id.close).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

			// Dismisses first and then reports the tapped position, which indexes the adapter's
			// items.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					dialog.dismiss();
					itemListener.onClick(dialog, position);
				}

			});

			Drawable drawable = context.getResources().getDrawable(
					R.drawable.settingicon);
			// setCompoundDrawables draws with the drawable's own bounds, so without this 35 by 35
			// pixel box the icon would not appear.
			drawable.setBounds(0, 0, 35, 35);
			((TextView) layout.findViewById(R.id.float_set))
					.setCompoundDrawables(null, null, drawable, null);

			dialog.setContentView(layout);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
		    ScreenUtil.adjustDialog(dialog, context);
			return dialog;
		}

		/**
		 * Builds the adapter on the first call only; later calls just ask the existing adapter to
		 * refresh.
		 */
		private void initAdapter() {
			if (adapter == null) {
				adapter = new BigCastNoteAdapter(context, items);
				listView.setAdapter(adapter);
			} else
				adapter.notifyDataSetChanged();
		}

		/**
		 * Needs create() to have run first, because initAdapter uses listView, which stays null
		 * until then.
		 */
		public void updateItems(ArrayList<BigCastNoteItem> items)
		{
			setItems(items);
			initAdapter();
		}

		/**
		 * Opens the url in WebAppActivity, stacked on top of MainActivity
		 */
    	public void openWebPage(final String url)
    	{
    		Intent webIntent = new Intent();
    		webIntent.setClass(context, WebAppActivity.class);
    		// FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity.
    		webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		webIntent.putExtra("url", url);
    		
    		// startActivities puts later entries on top, so WebAppActivity at index 1 is shown and
    		// MainActivity sits beneath it for the back key.
    		Intent[] array = new Intent[2];
    		Intent intent = new Intent(context, 	MainActivity.class);
    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		array[0] = intent;
    		array[1] = webIntent;
    		
    		context.startActivities(array);
    	}		
	}
}
