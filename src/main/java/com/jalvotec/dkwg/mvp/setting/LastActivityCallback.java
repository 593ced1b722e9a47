/*
 * Takes a JSON reply, reads its lastactivity field and passes that text to the settings
 * presenter's view for display. The view is looked up on the presenter when the reply arrives, not
 * when the callback is built.
 */
package com.jalvotec.dkwg.mvp.setting;

import com.jalvotec.dkwg.http.RequestCallback;

import org.json.JSONObject;

class LastActivityCallback extends RequestCallback {
    final SettingPresenter presenter;

    LastActivityCallback(SettingPresenter presenter, Class<?> clazz) {
        super(clazz);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((JSONObject) response);
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
    }

    /**
     * Runs the base success handling first, then skips the update when the reply or the view is
     * null; optString yields an empty string when the key is missing.
     */
    public void handleResponse(JSONObject response) {
        super.onSuccess(response);

        if (response != null) {
            String lastactivity = response.optString("lastactivity");
            if (presenter.view != null) {
                presenter.view.showLastActive(lastactivity);
            }
        }
    }

}
