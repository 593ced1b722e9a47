/*
 * Shows a push message as a dialog inside its own Activity, using the title and content extras
 * that PushDialogReceiver puts on the launching Intent; the dialog has a confirm button labelled
 * with the sure string and a dismiss callback, both bound to this Activity.
 */
package com.jalvotec.note.push;

import android.app.Activity;
import android.os.Bundle;

import com.jalvotec.note.R;
import com.jalvotec.note.view.AlertDialogHelper;

public class ShowPushDialogActivity extends Activity{

	private static final String TAG = "ShowPushDialogActivity";
	public static final String ACTION_PUSH_MESSAGE = "com.jalvotec.note.pushMessage.receiver";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_CONTENT = "content";

	private AlertDialogHelper dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showDialog(getIntent().getStringExtra(EXTRA_TITLE),
				   getIntent().getStringExtra(EXTRA_CONTENT));
	}

	// 展示推送弹窗
	private void showDialog(String title, String content) {
		AlertDialogHelper.AlertDialogBuilder builder = new AlertDialogHelper.AlertDialogBuilder(
				this)
				.b(title)
				.a(new SimpleOnDismissCallback(this))
				.b(getString(R.string.sure),
						new SureClickListener(this)).a(content);
		// A dialog still showing is dismissed before the field is replaced, so at most one dialog
		// from this Activity is visible.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		dialog = builder.a();
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
