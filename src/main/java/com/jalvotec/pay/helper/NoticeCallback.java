/*
 * Adapts a string-typed RequestCallback to NoteApi.NoteActionListener for the follow and unfollow
 * requests. The base class handles the reply first; success() then gets getMessage(), and fail()
 * gets the failure message.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.http.RequestCallback;

    final class NoticeCallback extends RequestCallback {

        final NoteApi.NoteActionListener listener;

        NoticeCallback(Class clazz, NoteApi.NoteActionListener listener) {
            super(clazz);
            this.listener = listener;
        }

        @Override
        public void onSuccess(Object originData) {
            String msg = (String) originData;
            handleSuccess(msg);
        }

        /**
         * getMessage() is read only after super.onSuccess(msg), so it reflects this reply.
         */
        public void handleSuccess(String msg) {
            super.onSuccess(msg);
            listener.success(getMessage());

        }

        @Override
        public void onFailure(int code, int newCode, String message, String pureMessage) {
            super.onFailure(code, newCode, message, pureMessage);
            listener.fail(message);
        }
    }
