/*
 * Connects the message-center request to PushMessageFragment. A parsed list goes to
 * onMessagesLoaded as is. A failure passes null, which onMessagesLoaded treats as an error,
 * rolling back the page and showing a toast.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.dkwg.entity.Message;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.List;

class PushMessageListCallback extends RequestCallback<Message> {
    final PushMessageFragment fragment;

    PushMessageListCallback(PushMessageFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    protected synchronized void onResult(Object data, String jsonResp, Object failureData) {
        super.onResult(data, jsonResp, failureData);
    }

    @Override
    public void onSuccess(List<Message> data) {
        super.onSuccess(data);
        this.fragment.onMessagesLoaded(data);
    }

    @Override
    public void onFailure(int status, int loginExpiredSetStatus, String message, String jsonResp) {
        super.onFailure(status, loginExpiredSetStatus, message, jsonResp);
        this.fragment.onMessagesLoaded(null);
    }
}
