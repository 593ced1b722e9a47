/*
 * Applies a note-list response to VipNoteZoneFragment the same way the course callback does, but
 * redraws with showNotes. Loading ends, items is replaced or extended, and the footer follows the
 * batch size. On failure pageNo steps back and the message is toasted.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.dkwg.entity.FavoriteNote;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.ToastUtil;

import java.util.List;

/**
 * 观点列表响应回调函数
 */
class FavoriteNoteCallback extends RequestCallback<FavoriteNote> {

    final VipNoteZoneFragment fragment;

    FavoriteNoteCallback(VipNoteZoneFragment fragment, Class typeClass) {
        super(typeClass);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<FavoriteNote> option) {
        super.onSuccess(option);
        // Captured first because finishLoading resets loading, which refresh() sets to mark a
        // whole-list reload.
        boolean refreshed = this.fragment.loading;
        this.fragment.finishLoading();
        if (this.fragment.items.size() == 0 && this.fragment.pageNo == 1 && fragment.loadingDialog != null) {
            this.fragment.loadingDialog.dismiss();
        }

        // Page 1 and a refresh (which reloads every page seen) replace the list; other pages append.
        if (refreshed || this.fragment.pageNo == 1) {
            this.fragment.items.clear();
        }
        this.fragment.items.addAll(option);

        this.fragment.showNotes();

        this.fragment.updateLoadMoreState(option.size());
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        this.fragment.pageNo -= 1;
        this.fragment.pageNo = this.fragment.pageNo <= 1 ? 1 : this.fragment.pageNo;
        this.fragment.finishLoading();
        // With nothing loaded on page 1, the error text goes into the embedded dialog as well as
        // the toast.
        if (this.fragment.items.size() == 0 && this.fragment.pageNo == 1 && this.fragment.loadingDialog != null) {
            this.fragment.loadingDialog.show(message);
        }
        this.fragment.refreshList.onLoadMoreFailed();
        ToastUtil.showShortToast(this.fragment.getContext(), message);
    }

}
