package com.jalvotec.dkwg.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalvotec.dkwg.router.RouterFacade;
import com.app.view.ConfirmDialog;

/**
 * Target of dkwg://dialog: shows a message ("content") in a dialog over the current screen.
 * With an "action" link the dialog offers confirm and cancel and confirm opens the link; without
 * one it only closes. The screen closes with the dialog.
 */
public class DialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = getIntent().getStringExtra("content");
        final String action = getIntent().getStringExtra("action");
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(this);
        // A missing "content" extra shows an empty message instead of handing null to the builder.
        builder.setMessage(content == null ? "" : content);
        // An empty action counts as none, so the dialog only gets a close button.
        if (!TextUtils.isEmpty(action)) {
            builder.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void yes(Dialog dialog) {
                    // Dismissing first lets the dismiss listener finish this screen; the link is
                    // opened with this activity as context.
                    dialog.dismiss();
                    RouterFacade.getInstance().openUri(DialogActivity.this, action);
                }

                @Override
                public void no(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        } else {
            builder.setConfirmListener(new ConfirmDialog.SingleConfirmListener() {
                @Override
                public void yes(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }
        ConfirmDialog dialog = builder.create();
        // Every way the dialog closes, back key included, ends here, so the screen does not stay
        // open without its dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
                // No exit animation, so the screen goes together with the dialog.
                overridePendingTransition(0, 0);
            }
        });
        dialog.show();
    }
}
