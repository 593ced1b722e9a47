/*
 * Parses a comment-list reply and forwards it to NoteApi.NoteCommentsListener. onSuccess casts the
 * raw reply to String. parseComments lets the base class record it, then reads the list array and
 * total count from the JSON object. It converts the array with Gson through NoteCommentTypeToken
 * and passes both, with getMessage(), to the listener. Failures reach onError with the message.
 */
package com.jalvotec.pay.helper;

import com.google.gson.Gson;
import com.jalvotec.dkwg.entity.NoteCommentInfo;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.GsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

    final class NoteCommentsCallback extends RequestCallback {

        final NoteApi.NoteCommentsListener listener;

        NoteCommentsCallback(Class clazz, NoteApi.NoteCommentsListener listener) {
            super(clazz);
            this.listener = listener;
        }

        @Override
        public void onSuccess(Object originData) {
            String donateMessage = (String) originData;
            parseComments(donateMessage);
        }

        public void parseComments(String donateMessage) {
            super.onSuccess(donateMessage);
            // A null reply is skipped; the listener then gets neither onSuccess nor onError.
            if (donateMessage != null) {
                // Any exception during parsing, including one thrown by the listener, is only
                // printed. The listener is not told about it.
                try {
                    JSONObject jsonObj = new JSONObject(donateMessage);
                    JSONArray jsonArray = jsonObj.optJSONArray("list");
                    Gson gson = GsonUtil.getGson();
                    List<NoteCommentInfo> noteList = gson.fromJson(jsonArray.toString(), new NoteCommentTypeToken(this).getType());
                    // total defaults to 0 when the field is absent.
                    listener.onSuccess(getMessage(), noteList, jsonObj.optInt("total", 0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(int code, int newCode, String message, String pureMessage) {
            super.onFailure(code, newCode, message, pureMessage);
            listener.onError(message);
        }
    }
