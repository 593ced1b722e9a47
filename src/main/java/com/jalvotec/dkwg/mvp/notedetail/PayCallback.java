/*
 * Connects the generic RequestCallback to the pay flow. The base class is given JSONObject as the
 * result type, and onSuccess casts the result and hands it to handlePayResponse. Success makes the
 * reply's note_content the note's content, sets authority to "1" and re-renders, which unlocks the
 * paywall. On failure, error code 501 opens the low-balance recharge dialog and any other code
 * toasts errorMsg.
 */
package com.jalvotec.dkwg.mvp.notedetail;

import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.RechargeDialogs;

import org.json.JSONObject;

class PayCallback extends RequestCallback {
    final NoteDetailPresenterImpl presenter;
    final LoadingDialog dialog;

    PayCallback(NoteDetailPresenterImpl presenter, Class clazz, LoadingDialog dialog) {
        super(clazz);
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object result) {
        handlePayResponse((JSONObject) result);
    }

    public void handlePayResponse(JSONObject success) {
        super.onSuccess(success);
        dialog.dismiss();
        // optString returns an empty string when the key is absent, so the content stored is never
        // null.
        String noteContent = success.optString("note_content");
        presenter.view.sendPaiedBroadCast();
        presenter.noteDetail.setNote_content(noteContent);
        presenter.noteDetail.setAuthority("1");
        presenter.renderNoteDetail(presenter.noteDetail);
    }

    @Override
    public void onFailure(int successState, int errorCode, String errorMsg, String body) {
        super.onFailure(successState, errorCode, errorMsg, body);
        dialog.dismiss();
        if (errorCode == 501) {
            RechargeDialogs.showLackBalanceDialog(presenter.context);
        } else {
            presenter.view.showToast(errorMsg);
        }
    }
}
