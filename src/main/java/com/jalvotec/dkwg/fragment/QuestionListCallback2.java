/*
 * Receives question-list responses for QuestionListFragment and writes them into its items, pageNo
 * and lastPageSize. Success dismisses any first-load dialog, ends the refresh indicator, replaces
 * the list on page 1 or appends otherwise, then updates load-more and tips and the displayed data.
 * Failure steps pageNo back but not below 1, so 4 becomes 3 while 2 and 1 both end at 1. It then
 * passes the message to the dialog's scheduled dismissal and toasts it.
 */
package com.jalvotec.dkwg.fragment;

import android.widget.Toast;

import com.jalvotec.dkwg.entity.search.Question;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;

import java.util.List;

class QuestionListCallback2 extends RequestCallback<Question>{
	final QuestionListFragment fragment;
	final LoadingDialog loadingView;
	
	QuestionListCallback2(QuestionListFragment fragment, Class<Question> classType, LoadingDialog loadingView) {
		super(classType);
		this.fragment = fragment;
		this.loadingView = loadingView;
	}
	
	@Override
	public void onSuccess(List<Question> datas) {
		super.onSuccess(datas);
		if (loadingView != null) {
			loadingView.dismiss();
		}
		fragment.finishRefresh();
		fragment.lastPageSize = datas.size();
		if (fragment.pageNo == 1) {
			fragment.items.clear();
		}
		fragment.items.addAll(datas);
		fragment.updateLoadMore();
		fragment.notifyDataChanged();
	}

	@Override
	public void onFailure(int status, int code, String message, String data) {
		super.onFailure(status, code, message, data);
		// roll back the page that failed to load
		fragment.pageNo = fragment.pageNo - 1 > 1 ? fragment.pageNo - 1 : 1;
		if (loadingView != null) {
			loadingView.scheduleDefaultDismissWithText(message);
		}
		fragment.updateLoadMore();
		fragment.finishRefresh();
		// A fragment detached before the response arrives has no context, so the toast is skipped.
		if (fragment.getContext() != null) {
			Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
		}
	}
}
