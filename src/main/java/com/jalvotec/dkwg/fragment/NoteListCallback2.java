/*
 * Handles a NoteListFragment page reply. It dismisses the loading dialog, then replaces or extends
 * fragment.items, records the reply size in lastCount and redraws. On failure it rolls the page
 * counter back, so the next load-more asks for the same page again.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.dkwg.entity.NoteListItem;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ToastUtil;

import java.util.List;

final class NoteListCallback2 extends RequestCallback<NoteListItem> {

    final NoteListFragment fragment;
    final LoadingDialog loadingDialog;
    final boolean showLoading;

    NoteListCallback2(NoteListFragment fragment, Class<NoteListItem> clazz, LoadingDialog loadingDialog, boolean showLoading) {
        super(clazz);
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
        this.showLoading = showLoading;
    }

    @Override
    public void onSuccess(List<NoteListItem> t) {
        super.onSuccess(t);

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        fragment.finishRefresh();

        // Items are cleared for refresh-style requests or page 1, so reloadPage replaces the list
        // instead of appending to it.
        if (showLoading) {
            fragment.items.clear();
        }

        if (fragment.page == 1) {
            fragment.items.clear();
        }

        // lastCount drives updateLoadMore and the tips shown under the list.
        fragment.lastCount = t.size();
        fragment.items.addAll(t);

        fragment.updateLoadMore();

        fragment.notifyDataChanged();
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);

        // For example, a failed page 3 sets page to 2, so the next onLoadMore requests 3 again;
        // page never drops below 1.
        int page = fragment.page - 1;
        fragment.page = (page > 1 ? page : 1);

        if (loadingDialog != null) {
            loadingDialog.scheduleDefaultDismiss();
        }

        ToastUtil.showShortToast(fragment.getContext(), message);

        fragment.updateLoadMore();
        fragment.finishRefresh();
    }
}
