package com.jalvotec.dkwg.activity;

import android.content.Intent;

import com.jalvotec.pay.helper.ConfirmingHelper;

/**
 * Confirmation callback of a purchase that only goes on when the buyer needs no further
 * agreement: postAgreementT runs when ConfirmingHelper reports the order confirmed without
 * opening its confirmation page. When the page is opened, its result comes back through the
 * caller's onActivityResult instead; a failure is left to ConfirmingHelper's own dialogs.
 */
public abstract class AgreementT implements ConfirmingHelper.ConfirmingCallback {

    /**
     * type, url and data are null on this path: no agreement page was involved.
     */
    public abstract void postAgreementT(String type, String url, Intent data);

    @Override
    public void onSuccess(boolean confirming) {
        if (!confirming) {
            postAgreementT(null, null, null);
        }
    }

    /**
     * Nothing is called back on failure, so a subclass waiting on postAgreementT gets no call at
     * all.
     */
    @Override
    public void onFailure(String msg) {
    }
}
