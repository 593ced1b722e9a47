/*
 * Adapts the save-comment request to NoteApi.NoteActionListener. It is built without a class and
 * overrides the no-argument onSuccess(), so no reply data is read. success() always receives an
 * empty string, and fail() gets the failure message.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.http.RequestCallback;

    final class SaveCommentCallback extends RequestCallback {

        final NoteApi.NoteActionListener listener;

        SaveCommentCallback(NoteApi.NoteActionListener listener) {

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
