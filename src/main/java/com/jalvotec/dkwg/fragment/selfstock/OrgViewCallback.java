/*
 * Turns the organisation-view response into fragment updates. On success it casts the payload to
 * OrgView, dismisses the fragment's loading dialog and hands the invests list, profit forecasts
 * and upside data to the fragment's show methods in that order. On failure the server message goes
 * to the loading helper's scheduled default dismiss instead.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import com.jalvotec.dkwg.entity.OrgView;
import com.jalvotec.dkwg.http.RequestCallback;

class OrgViewCallback extends RequestCallback {
    final OrgViewFragment fragment;

    OrgViewCallback(OrgViewFragment fragment, Class modelClazz) {
        super(modelClazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        handleOrgView((OrgView) data);
    }

    public void handleOrgView(OrgView response) {
        super.onSuccess(response);
        fragment.loadingHelper.dismiss();

        fragment.showInvests(response.orgInvests);

        fragment.showProfitForecasts(response.profitForcasts);

        fragment.showUpspace(response.upspace);
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        fragment.loadingHelper.scheduleDefaultDismissWithText(message);
    }
}
