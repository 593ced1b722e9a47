/*
 * Hosts one CustomDialog showing the title and content extras passed by
 * PushDialogReceiver.launchDialogActivity. The cancel and confirm listeners receive this activity.
 */
package com.jalvotec.dkwg.push;

import android.app.Activity;
import android.os.Bundle;

import com.jalvotec.notes.R;
import com.app.view.CustomDialog;

public class ShowPushDialogActivity extends Activity {
    public static final String ACTION = "com.jalvotec.note.pushMessage.receiver";
    private static final String TAG = "ShowPushDialogActivity";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";

    private CustomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra arrives as null and is passed to the builder unchanged.
        showDialog(getIntent().getStringExtra(KEY_TITLE), getIntent().getStringExtra(KEY_CONTENT));

    }

    private void showDialog(String title, String content) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this)
                .setTitle(title)
                .setOnCancelListener(new DismissListener(this))
                .setNegativeButton(getString(R.string.sure), new ConfirmClickListener(this))
                .setMessage(content);

        // Dismisses any dialog still showing before the field is replaced, so the field refers to
        // at most one live dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
