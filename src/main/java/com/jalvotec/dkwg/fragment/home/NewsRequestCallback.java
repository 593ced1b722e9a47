package com.jalvotec.dkwg.fragment.home;

import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ToastUtil;

import java.util.ArrayList;

class NewsRequestCallback extends RequestCallback {
    final IdeaListFragment fragment;
    final LoadingDialog loadingDialog;

    NewsRequestCallback(IdeaListFragment ideaListFragment, Class cls, LoadingDialog dialog) {
        super(cls);
        fragment = ideaListFragment;
        loadingDialog = dialog;
    }

    @Override
    public void onSuccess(Object invoke) {
        handleResponse((String) invoke);
    }

    public void handleResponse(String response) {
        super.onSuccess(response);
        ArrayList list = new ArrayList();
        fragment.parseResponse(response, list);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        fragment.finishRefresh();
        fragment.lastCount = list.size();
        if (fragment.pageNo == 1) {
            fragment.items.clear();
        }
        fragment.items.addAll(list);
        fragment.updateLoadMore();
        fragment.syncStickyData();
    }

    @Override
    public void onFailure(int i, int i2, String str, String str2) {
        super.onFailure(i, i2, str, str2);
        fragment.pageNo = fragment.pageNo - 1 > 1 ? fragment.pageNo - 1 : 1;
        if (loadingDialog != null) {
            loadingDialog.scheduleDefaultDismiss();
        }
        fragment.finishRefresh();
        fragment.updateLoadMore();
        ToastUtil.showShortToast(fragment.getContext(), str);
    }
}
