/*
 * Adapts the satisfy-set request to NoteApi.NoteActionListener. It is built without a class and
 * overrides the no-argument onSuccess(), so the success path takes no reply data. success() always
 * receives an empty string, and fail() gets the failure message.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.http.RequestCallback;

    final class SatisfyCallback extends RequestCallback {

        final NoteApi.NoteActionListener listener;

        SatisfyCallback(NoteApi.NoteActionListener listener) {

            super();
            this.listener = listener;
        }

        @Override
        public void onSuccess() {
            super.onSuccess();
            listener.success("");

        }

        @Override
        public void onFailure(int code, int newCode, String message, String pureMessage) {
            super.onFailure(code, newCode, message, pureMessage);
            listener.fail(message);
        }
    }
