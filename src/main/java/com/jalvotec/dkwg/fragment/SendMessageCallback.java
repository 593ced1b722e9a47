/*
 * Handles the server's reply to a sent message by appending the returned message to the shared
 * list, hiding the VIP tip view and clearing the input. On failure it only shows the server's
 * message.
 */
package com.jalvotec.dkwg.fragment;

import android.view.View;
import android.widget.Toast;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.BigcastPrivateMsgList;
import com.jalvotec.dkwg.http.RequestCallback;

class SendMessageCallback extends RequestCallback {
    final PrivateLetterFragment fragment;

    SendMessageCallback(PrivateLetterFragment fragment, Class bClass) {
        super(bClass);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        BigcastPrivateMsgList.ListBean listBean = (BigcastPrivateMsgList.ListBean) object;
        handleSentMessage(listBean);
    }

    public void handleSentMessage(BigcastPrivateMsgList.ListBean listBean) {
        super.onSuccess(listBean);
        // When nothing had been loaded yet, pageNo moves to 2, so the next pull asks for page 2
        // instead of page 1.
        if (fragment.pageNo == 1 && fragment.messages.size() == 0) {
            fragment.pageNo++;
        }
        fragment.rootView.findViewById(R.id.tv_vip_content).setVisibility(View.GONE);
        // Appended at the end without re-sorting, so the list keeps its order only if the new
        // message is the latest.
        fragment.messages.add(listBean);
        fragment.adapter.notifyDataSetChanged();
        fragment.inputEdit.setText("");
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
