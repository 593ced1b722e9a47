/*
 * Handles one page of comments for PredictCommentFragment. It writes the fragment's items, pageNo
 * and lastCount, then updates the load-more state, the tips and the list.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.dkwg.entity.PredictComment;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.List;

class PredictCommentCallback extends RequestCallback<PredictComment> {
	final PredictCommentFragment fragment;
	final boolean append;
	
	PredictCommentCallback(PredictCommentFragment fragment, Class<? extends PredictComment> mclass, boolean append) {
		super(mclass);
		this.fragment = fragment;
		this.append = append;
	}
	
	@Override
	public void onSuccess(List<PredictComment> mList) {
		super.onSuccess(mList);
		fragment.finishRefresh();
		if (append) {
			fragment.items.clear();
		}
		// Page 1 replaces the list and later pages append to it; the duplicate pass then keeps one
		// entry per id.
		if (fragment.pageNo == 1) {
			fragment.items.clear();
		}
		fragment.items.addAll(mList);
		fragment.removeDuplicates();
		// Size of this page only, which updateLoadMore compares with the page size.
		fragment.lastCount = mList.size();
		fragment.updateLoadMore();
		fragment.notifyDataChanged();
	}
	
	@Override
	public void onFailure(int status, int code, String message, String data) {
		super.onFailure(status, code, message, data);
		// Steps the page back so the next load-more asks for the same page again, never going
		// below 1: page 3 becomes 2, and page 1 stays 1.
		fragment.pageNo = fragment.pageNo - 1 < 1 ? 1 : fragment.pageNo - 1;
		fragment.finishRefresh();
		fragment.updateLoadMore();
	}
}
