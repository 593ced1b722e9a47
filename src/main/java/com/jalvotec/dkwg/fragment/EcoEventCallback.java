/*
 * Applies the result of one page request for IPO events to IpoCalendarFragment's shared list and
 * paging state. A page with events replaces the list when pageNo is 1 and is appended otherwise. A
 * null list with total 0 leaves an empty list on page 1 and an unchanged one on later pages. A
 * failure steps pageNo back and shows the server message.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.dkwg.entity.EcoEventList;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ToastUtil;

class EcoEventCallback extends RequestCallback {
  final IpoCalendarFragment fragment;
  final LoadingDialog loadingDialog;

  EcoEventCallback(IpoCalendarFragment fragment, Class clazz, LoadingDialog loadingDialog) {
    super(clazz);
    this.fragment = fragment;
    this.loadingDialog = loadingDialog;
  }

  @Override
  public void onSuccess(Object result) {
    handleEvents((EcoEventList) result);
  }

  public void handleEvents(EcoEventList lists) {
    super.onSuccess(lists);
    if (lists.ipoEventList != null) {
      if (loadingDialog != null) {
        loadingDialog.dismiss();
      }
      // Page 1 starts a fresh list, so entries from an earlier day or query are dropped before
      // appending.
      if (fragment.pageNo == 1) {
        fragment.ipoEvents.clear();
      }
      fragment.ipoEvents.addAll(lists.ipoEventList);
      fragment.refreshEventList();
      fragment.onEventsLoaded(lists.ipoEventList.size());
    } else {
      if (lists.total == 0) {
        if (loadingDialog != null) {
          loadingDialog.dismiss();
        }
        if (fragment.pageNo == 1) {
          fragment.ipoEvents.clear();
        }
        fragment.refreshEventList();
        fragment.onEventsLoaded(0);
      } else {
        // A null list with a nonzero total leaves ipoEvents untouched and lets the dialog close on
        // its default schedule.
        if (loadingDialog != null) {
          loadingDialog.scheduleDefaultDismiss();
        }
      }
    }
  }

  @Override
  public void onFailure(int status, int code, String message, String data) {
    super.onFailure(status, code, message, data);
    // These two lines lower pageNo by one with a floor of 1. For example, 3 becomes 2, and 1 stays
    // at 1.
    fragment.pageNo = (--fragment.pageNo) <= 1 ? 1 : fragment.pageNo;
    fragment.pageNo = fragment.pageNo > 1 ? fragment.pageNo : 1;
    // Without a dialog, the message goes to a short toast instead.
    if (loadingDialog != null) {
      loadingDialog.scheduleDefaultDismissWithText(message);
    } else {
      ToastUtil.showShortToast(fragment.getContext(), message);
    }
  }
}
