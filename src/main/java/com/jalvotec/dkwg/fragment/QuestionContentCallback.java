/*
 * Handles responses to QuestionContentFragment's list requests by writing straight into that
 * fragment's package-visible items, pageNo and lastPageSize. On success it dismisses any
 * first-load dialog, ends the refresh indicator, appends the new questions and asks the fragment
 * to update load-more and tips and to push the list to its parent. On failure it steps pageNo back
 * one page but not below 1, so pageNo 3 becomes 2 while 2 and 1 both end at 1. It then schedules
 * the dialog's dismissal and toasts the message.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.dkwg.adapter.QuestionAdapter2;
import com.jalvotec.dkwg.entity.search.Question;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ToastUtil;

import java.util.List;

class QuestionContentCallback extends RequestCallback<Question>{

	final LoadingDialog loadingView;
	final QuestionContentFragment fragment;
	final boolean refresh;

	QuestionContentCallback(final QuestionContentFragment fragment, Class<Question> classType, LoadingDialog loadingView ,boolean refresh) {
		super(classType);
		this.fragment = fragment;
		this.loadingView = loadingView;
		this.refresh = refresh;
	}
	
	@Override
	public void onSuccess(List<Question> datas) {
		super.onSuccess(datas);
		if (loadingView != null) {
			loadingView.dismiss();
		}
		fragment.finishRefresh();
		if(refresh) {
			fragment.items.clear();
			fragment.items.add(QuestionAdapter2.newAskButtonItem("我要提问"));
		}
		// Page 1 also resets the list, so a first load without the refresh flag still starts with
		// the ask-button header.
		if (fragment.pageNo == 1) {
			fragment.items.clear();
			fragment.items.add(QuestionAdapter2.newAskButtonItem("我要提问"));
		}
		fragment.items.addAll(datas);
		// Drives updateLoadMore: a full page of 10 keeps load-more on, and anything shorter turns
		// it off.
		fragment.lastPageSize = datas.size();
		fragment.updateLoadMore();
		fragment.notifyParent();
	}
	
	@Override
	public void onFailure(int status, int code, String message, String data) {
		super.onFailure(status, code, message, data);
		// roll back the page that failed to load
		fragment.pageNo = fragment.pageNo - 1 > 1 ? fragment.pageNo - 1 : 1;
		if (loadingView != null) {
			loadingView.scheduleDefaultDismiss();
		}
		fragment.updateLoadMore();
		fragment.finishRefresh();
		ToastUtil.showShortToast(fragment.getActivity(), message);
	}
}
