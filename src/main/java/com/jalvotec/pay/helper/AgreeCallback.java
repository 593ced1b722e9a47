/*
 * Adapts a string-typed RequestCallback to a NoteApi.NoteActionListener for the setAgree request.
 * On success the base class handles the reply first, then its getMessage() goes to success(); on
 * failure the message goes to fail().
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.http.RequestCallback;

    final class AgreeCallback extends RequestCallback {

        final NoteApi.NoteActionListener listener;

        AgreeCallback(Class clazz, NoteApi.NoteActionListener listener) {
            super(clazz);
            this.listener = listener;
        }

        @Override
        public void onSuccess(Object originData) {
            String msg = (String) originData;
            handleSuccess(msg);
        }

        /**
         * The order matters here: getMessage() is read only after super.onSuccess(msg) has run on
         * the same reply.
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
