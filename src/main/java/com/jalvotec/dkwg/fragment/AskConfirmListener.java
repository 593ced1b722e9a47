/*
 * Handles the submit confirmation dialog: yes closes it and sends the question through
 * submitQuestion, while no only closes it.
 */
package com.jalvotec.dkwg.fragment;

import android.app.Dialog;

import com.app.view.ConfirmDialog;

class AskConfirmListener implements ConfirmDialog.ConfirmListener {
    final String content;
    final String teacherId;
    final BigcastListFragment fragment;

    /**
     * Content and teacher id are the values read back from the question editor's result under
     * REQUEST_ASK.
     */
    AskConfirmListener(BigcastListFragment fragment, String content, String teacherId) {
        this.fragment = fragment;
        this.content = content;
        this.teacherId = teacherId;
    }

    @Override
    public void yes(Dialog dialog) {
        dialog.dismiss();
        fragment.submitQuestion(content, teacherId);
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();
    }
}
