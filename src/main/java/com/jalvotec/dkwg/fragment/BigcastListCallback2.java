/*
 * Handles the response of the big-name list request that BigcastListFragment2 sends. On success it
 * dismisses and drops the fragment's loading dialog, ends the pull-to-refresh state, and replaces
 * the list rows with the parsed JSON array. It then updates the footer and the empty-state views.
 * On failure it ends refreshing, shows the server message in the loading dialog if one is open,
 * and reports the failed load to the list.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.dkwg.http.RequestCallback;

import org.json.JSONArray;

class BigcastListCallback2 extends RequestCallback {

	final BigcastListFragment2 fragment;

	BigcastListCallback2(BigcastListFragment2 bigcastListFragment, Class cls) {
		super(cls);
		fragment = bigcastListFragment;
	}

	@Override
	public void onSuccess(Object data) {
		handleResult((JSONArray) data);
	}
	
	public void handleResult(JSONArray result) {
        super.onSuccess(result);
        // The dialog is nulled after dismissal so the failure path and later loads never touch a
        // dismissed dialog.
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
            fragment.loadingDialog = null;
        }
        fragment.refreshDone();        
        // Parsing must come before updateListVisibility, because that method chooses between the
        // list and the empty tips from the size of bigcasts.
        fragment.parseBigcasts(result.toString());
        fragment.updateFooter(result.length());
        fragment.updateListVisibility();
    }
    
    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        fragment.refreshDone();
        if (fragment.loadingDialog != null) {
        	fragment.loadingDialog.scheduleDefaultDismissWithText(message);
        }
        fragment.refreshList.onLoadMoreFailed();
    }
    
}
