/*
 * Handles the reply to a page request for private messages by clearing the loading state and
 * showing the counterpart's name. It then merges the page into the fragment's shared message list,
 * sorts that list by send time and refreshes the list view. On failure it stops the
 * pull-to-refresh and shows the server's message. It reads and writes the fragment's
 * package-private fields directly, so it relies on the fragment's views existing when the reply
 * arrives.
 */
package com.jalvotec.dkwg.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.BigcastPrivateMsgList;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.Collections;
import java.util.List;

class MessageListCallback extends RequestCallback {
    final PrivateLetterFragment fragment;

    MessageListCallback(PrivateLetterFragment fragment, Class bClass) {
        super(bClass);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        BigcastPrivateMsgList bigcastPrivateMsgList = (BigcastPrivateMsgList) object;
        handleMessageList(bigcastPrivateMsgList);
    }

    public void handleMessageList(BigcastPrivateMsgList bigcastPrivateMsgList) {
        super.onSuccess(bigcastPrivateMsgList);
        fragment.stopRefreshing();
        // 0 marks that a first load has succeeded, so later loadMessages calls skip the blocking
        // loading dialog.
        fragment.loadState = 0;
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
            fragment.loadingDialog = null;
        }
        String bigNameName = bigcastPrivateMsgList.getBignameName();
        if (fragment.bigNameListener != null && !TextUtils.isEmpty(bigNameName)) {
            fragment.bigNameListener.showBigName(bigNameName);
        }
        List<BigcastPrivateMsgList.ListBean> list = bigcastPrivateMsgList.getList();
        if (list != null && list.size() > 0) {
            // pageNo advances only when a non-empty page arrives, so an empty reply leaves the
            // next pull requesting the same page.
            fragment.pageNo++;
            if (fragment.messages.size() == 0) {
                fragment.messages.addAll(list);
            } else {
                // mergeMessages keys by id, so a message already held locally replaces the same-id
                // copy from the page; its result comes in HashMap order, which the sort below
                // fixes.
                List<BigcastPrivateMsgList.ListBean> newList = fragment.mergeMessages(list, fragment.messages);
                fragment.messages.clear();
                fragment.messages.addAll(newList);
            }
            Collections.sort(fragment.messages, new SendTimeComparator(this));
            fragment.adapter.notifyDataSetChanged();
            // Keeps the view near its old place: when a 10-item page of older messages is sorted
            // in front, the previously first message sits at index 10.
            fragment.listView.setSelection(list.size());
            if (fragment.messages.size() > 0) {
                fragment.refreshList.setVisibility(View.VISIBLE);
            } else {
                fragment.refreshList.setVisibility(View.GONE);
            }
        } else if (bigcastPrivateMsgList.getAuthority() == 1
                && list != null
                && list.size() == 0
                && fragment.pageNo == 1) {
            // Reached only for authority 1 with an empty list on the first page, and reveals the
            // tv_vip_content view in place of an empty conversation.
            fragment.rootView.findViewById(R.id.tv_vip_content).setVisibility(View.VISIBLE);
        }
        // This only ever raises vipAuthority to 1, and a later reply with another value does not
        // lower it; 1 is what unlocks the input box and send button.
        if (bigcastPrivateMsgList.getAuthority() == 1) {
            fragment.vipAuthority = 1;
        }
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        // Unlike success, loadState is left as it was, so a retry after a failed first load shows
        // a loading dialog again.
        super.onFailure(status, code, message, data);
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.scheduleDefaultDismissWithText(message);
        }
        fragment.stopRefreshing();
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
