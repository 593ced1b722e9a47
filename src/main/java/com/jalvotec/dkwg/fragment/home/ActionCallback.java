/*
 * Handles the JSON reply of a home-screen action request. On success it dismisses the loading
 * dialog and routes the fragment's activity to the reply's "action" URI. On failure it dismisses
 * the dialog and shows the server message as a short toast.
 */
package com.jalvotec.dkwg.fragment.home;

import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ToastUtil;

import org.json.JSONObject;

class ActionCallback extends RequestCallback {
    final HomeFragment fragment;
    final LoadingDialog loadingDialog;

    ActionCallback(HomeFragment homeFragment, Class cls, LoadingDialog dialog) {
        super(cls);
        fragment = homeFragment;
        loadingDialog = dialog;
    }

    @Override
    public void onSuccess(Object json) {
        // The cast assumes the callback was built for a JSON object payload; any other payload
        // type throws ClassCastException here.
        handleAction((JSONObject) json);
    }

    public void handleAction(JSONObject json) {
        super.onSuccess(json);
        loadingDialog.dismiss();
        RouterFacade.getInstance().openUri(fragment.getActivity(), json.optString("action"));
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        loadingDialog.dismiss();
        ToastUtil.showShortToast(fragment.getContext(), message);
    }
}
