/*
 * Applies a notes page reply to BigcastContentFragment by writing its pageNo, itemCount and items
 * fields directly. The loading dialog, which may be null, comes from loadNotes.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class ContentResponseHandler extends RequestCallback {
    final BigcastContentFragment fragment;
    final LoadingDialog loadingDialog;

    ContentResponseHandler(BigcastContentFragment fragment, Class clazz, LoadingDialog loadingDialog) {
        super(clazz);
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess(Object result) {
        handleNotes((JSONArray) result);
    }

    public void handleNotes(JSONArray result) {
        super.onSuccess(result);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        fragment.finishLoad();

        List<Object> items = new ArrayList<>();
        fragment.parseNotes(result, items);
        // itemCount counts only the entries parseNotes kept, and updateLoadMore uses it for the
        // load-more switch and the tips.
        fragment.itemCount = items.size();
        // Page 1 replaces the earlier items; other pages append to them.
        if (fragment.pageNo == 1) {
            fragment.items.clear();
        }
        fragment.items.addAll(items);
        fragment.updateLoadMore();
        fragment.notifyDataChanged();
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        // Steps pageNo back so the failed page is requested again, never going below 1: 3 becomes
        // 2, and both 2 and 1 become 1.
        fragment.pageNo = fragment.pageNo - 1 > 1 ? fragment.pageNo - 1 : 1;
        if (loadingDialog != null) {
            loadingDialog.scheduleDefaultDismissWithText(message);
        }
        fragment.updateLoadMore();
        //因为不管成功还是失败都需要刷新 finishedRefesh
        fragment.finishLoad();
        ToastUtil.showShortToast(fragment.getContext(), message);
    }
}
