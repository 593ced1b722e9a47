/*
 * Adds pushed private messages to the conversation that is open. For the push action it parses the
 * push_key extra into a SendMsgBean and accepts only push type 1. The action URI's id must match
 * the fragment's bigNameId. It then builds a list item from the content, create time and sender
 * icon. Finally it adds the item to the fragment's messages, refreshes the adapter and scrolls to
 * the end. Other actions, types or conversations are ignored.
 */
package com.jalvotec.dkwg.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalvotec.dkwg.entity.BigcastPrivateMsgList;
import com.jalvotec.dkwg.entity.SendMsgBean;
import com.jalvotec.dkwg.util.GsonUtil;

class PrivateLetterPushReceiver extends BroadcastReceiver {

    final PrivateLetterFragment fragment;

    PrivateLetterPushReceiver(PrivateLetterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {
            String action = intent.getAction();
            // Calling equals on the constant keeps a null action from throwing.
            if ("com.jalvotec.dkwg.PUSH_ACTION".equals(action)) {
                String key = intent.getStringExtra("push_key");
                // If the extra is missing or cannot be parsed into a bean, the push is ignored.
                SendMsgBean sendMsgBean;
                try {
                    sendMsgBean = GsonUtil.getInstance().fromJson(key, SendMsgBean.class);
                } catch (RuntimeException e) {
                    return;
                }
                if (sendMsgBean == null) {
                    return;
                }
                SendMsgBean.ExtBean leme = sendMsgBean.getExt();
                // A null ext or any other push type is ignored.
                if (leme != null && leme.getPushType() == 1) {
                    String leme1 = leme.getAction();
                    if (!TextUtils.isEmpty(leme1)) {
                        // The action's id must equal the current conversation id.
                        if (fragment.bigNameId.equals(Uri.parse(leme1).getQueryParameter("id"))) {
                            BigcastPrivateMsgList.ListBean data = new BigcastPrivateMsgList.ListBean();
                            data.setContent(sendMsgBean.getContent());
                            data.setSendTime(leme.getCreateTime());
                            data.setSendIco(leme.getBignameIco());
                            data.setUserFlag(1);


                            fragment.messages.add(data);
                            fragment.adapter.notifyDataSetChanged();
                            // Selecting index size, one past the last item, scrolls the list to
                            // its end.
                            fragment.listView.setSelection(fragment.messages.size());
                        }
                    }

                }
            }
        }
    }
}
