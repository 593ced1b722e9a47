/*
 * Delivers a note detail to NoteApi.NoteDetailListener. onSuccess casts the result to
 * NoteDetailInfo, and onDetailLoaded lets the base class record it before passing getMessage() and
 * the detail on. onFailure forwards the message to onError.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.entity.NoteDetailInfo;
import com.jalvotec.dkwg.http.RequestCallback;

    final class NoteDetailCallback extends RequestCallback {

        final NoteApi.NoteDetailListener listener;

        NoteDetailCallback(Class clazz, NoteApi.NoteDetailListener listener) {
            super(clazz);
            this.listener = listener;
        }

        @Override
        public void onSuccess(Object originData) {
            NoteDetailInfo detailInfo = (NoteDetailInfo) originData;
            onDetailLoaded(detailInfo);
        }

        public void onDetailLoaded(NoteDetailInfo detailInfo) {
            super.onSuccess(detailInfo);
            // A null listener is allowed; both paths then run only the base class handling.
            if (listener != null) {
                listener.onSuccess(getMessage(), detailInfo);
            }

        }

        @Override
        public void onFailure(int code, int newCode, String message, String pureMessage) {
            super.onFailure(code, newCode, message, pureMessage);
            if (listener != null) {
                listener.onError(message);
            }
        }
    }
