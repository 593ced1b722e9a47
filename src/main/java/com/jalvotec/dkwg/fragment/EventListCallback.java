/*
 * Applies one page of event results to the fragment's shared list and closes the loading dialog or
 * schedules its dismissal. loadEvents creates it with a dialog only when the inline loader was
 * shown. It replaces the list for page 1, appends for later pages, and then calls
 * refreshEventList.
 */
package com.jalvotec.dkwg.fragment;

import android.widget.Toast;

import com.jalvotec.dkwg.entity.EcoEventList;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;

class EventListCallback extends RequestCallback {

    final           EconomicCalendarFragment fragment;
    final LoadingDialog loadingDialog;

    EventListCallback(EconomicCalendarFragment fragment, Class cls, LoadingDialog loadingDialog) {
        super(cls);
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    @Override public void onSuccess(Object result) {
        handleEventList((EcoEventList) result);
    }

    public void handleEventList(EcoEventList result) {
        super.onSuccess(result);
        // A null list with total 0 is an empty day: the list is cleared for page 1 and refreshed
        // so the no-data view shows. A null list with a nonzero total leaves the list untouched
        // and only schedules the dialog's default dismissal.
        if (result.ecoEventList != null) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (fragment.pageNo == 1) {
                fragment.events.clear();
            }
            fragment.events.addAll(result.ecoEventList);
            fragment.refreshEventList();
        } else {
            if (result.total == 0) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (fragment.pageNo == 1) {
                    fragment.events.clear();
                }
                fragment.refreshEventList();
            } else {
                if (loadingDialog != null) {
                    loadingDialog.scheduleDefaultDismiss();
                }
            }
        }
    }

    @Override public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        // Steps the page back but never below 1, e.g. 3 becomes 2, while 2 and 1 both become 1.
        fragment.pageNo = (fragment.pageNo - 1) > 1 ? (fragment.pageNo - 1) : 1;
        if (loadingDialog != null) {
            loadingDialog.scheduleDefaultDismissWithText(message);
        } else {
            // Without a dialog the error goes to a toast, which is skipped when the fragment has
            // no context.
            if (fragment.getContext() != null) {
                Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
