/*
 * Adapts a string-typed RequestCallback to a NoteApi.NoteActionListener for the favourite and
 * cancel-favourite requests in NoteApi. The base class sees each reply first; then success() gets
 * getMessage() or fail() gets the failure message.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.http.RequestCallback;

    final class CommentActionCallback extends RequestCallback {

        final NoteApi.NoteActionListener listener;

        CommentActionCallback(Class clazz, NoteApi.NoteActionListener listener) {
            super(clazz);
            this.listener = listener;
        }

        @Override
        public void onSuccess(Object originData) {
            String msg = (String) originData;
            handleSuccess(msg);
        }

        /**
         * The base onSuccess runs before getMessage() is read, so the listener gets the message
         * for this reply.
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
