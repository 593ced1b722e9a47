/*
 * Handles stock-apply responses for NewStockCalendarFragment. On success, page 1 replaces the
 * fragment's items and later pages append to them; a null list leaves the items unchanged. The
 * list is then refreshed through updateList. On failure, only the loading footer and refresh
 * indicator are ended.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.dkwg.entity.StockApply;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.List;

class StockApplyCallback extends RequestCallback<StockApply> {
	final NewStockCalendarFragment fragment;
	
	StockApplyCallback(NewStockCalendarFragment tthis, Class<? extends StockApply> cls) {
		super(cls);
		fragment = tthis;
	}
	
	@Override
	public void onSuccess(List<StockApply> mList) {
		super.onSuccess(mList);
		// The footer is removed before the items change, so it is gone when the adapter is
		// notified.
		fragment.onLoadComplete();
		// All three modes handle the list the same way. Any other mode adds nothing but still
		// refreshes the list.
		if (fragment.type == 0) {
			if (mList != null) {
				if (fragment.pageNo == 1) {
					fragment.items.clear();
				}
				fragment.items.addAll(mList);
			}
		} else if (fragment.type == 1) {
			if (mList != null) {
				if (fragment.pageNo == 1) {
					fragment.items.clear();
				}
				fragment.items.addAll(mList);
			}
		} else if (fragment.type == 2) {
			if (mList != null) {
				if (fragment.pageNo == 1) {
					fragment.items.clear();
				}
				fragment.items.addAll(mList);
			}
		}
		fragment.onDataChanged();
		fragment.updateList();
	}
	
	@Override
	public void onFailure(int status, int code, String message, String data) {
		super.onFailure(status, code, message, data);
		fragment.onLoadComplete();
	}
}
