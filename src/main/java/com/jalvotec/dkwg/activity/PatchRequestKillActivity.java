/*
 * Asks the user, in a confirm dialog showing the "content" extra, whether to restart the app now.
 * The need_kill_self config flag is set on entry and cleared only on yes. Yes then finishes every
 * activity on ActivityStack and ends the process through SophixManager; no just closes this screen
 * and leaves the flag set.
 */
package com.jalvotec.dkwg.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.jalvotec.dkwg.router.ActivityStack;
import com.jalvotec.dkwg.util.CacheUtils;
import com.app.view.ConfirmDialog;
import com.app.view.CustomDialog;
import com.taobao.sophix.SophixManager;

public class PatchRequestKillActivity extends Activity {
	private CustomDialog mTipsDialog;
	public static final String ACTION = "com.jalvotec.note.pushMessage.receiver";
	private static final String LOG_TAG = "SMSReceiver";
	public static final String TITLE = "title";
	public static final String CONTENT = "content";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set before the dialog appears, so the flag stays true if the user leaves without
		// answering.
		CacheUtils.putConfigBoolean(getApplicationContext(), "need_kill_self", true);
		displayAlert(getIntent().getStringExtra(TITLE), getIntent().getStringExtra(CONTENT));
	}

	private void displayAlert(String title, String content) {
		ConfirmDialog.ConfirmDialogBuilder cb = new ConfirmDialog.ConfirmDialogBuilder(this);
		cb.setContent(content).setConfirmListener(new ConfirmDialog.ConfirmListener() {
			@Override
			public void yes(Dialog dialog) {
				dialog.dismiss();
				// Cleared first, before the activities are finished and the process is ended.
				CacheUtils.putConfigBoolean(getApplicationContext(), "need_kill_self", false);
				ActivityStack.getInstance().finishAll();
				SophixManager.getInstance().killProcessSafely();
			}

			@Override
			public void no(Dialog dialog) {
				dialog.dismiss();
				PatchRequestKillActivity.this.finish();
			}
		}).create().show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
