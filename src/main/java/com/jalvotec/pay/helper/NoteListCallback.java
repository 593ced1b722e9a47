/*
 * Parses a note-list reply for NoteApi.fetchNoteList. The string is re-serialised through
 * JSONArray and cached when the page number is 1. Gson then converts it into a List<NoteInfo> via
 * NoteListTypeToken, and the list goes to the optional downstream callback. Failures are forwarded
 * unchanged.
 */
package com.jalvotec.pay.helper;

import android.content.Context;

import com.jalvotec.dkwg.entity.NoteInfo;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.GsonUtil;

import java.util.List;

import org.json.JSONArray;

final class NoteListCallback extends RequestCallback {

    /**
     * type holds the page number from fetchNoteList, not a note type.
     */
    final int type;
    final Context context;
    final RequestCallback callback;

    NoteListCallback(Class clazz, int type, Context context, RequestCallback callback) {
        super(clazz);
        this.type = type;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object message) {
        String reqMsg = (String) message;
        parseNoteList(reqMsg);
    }

    public void parseNoteList(String message) {
        super.onSuccess(message);
        // A null reply is dropped without notifying the callback.
        if (message != null) {
            try {
                // Round-tripping through JSONArray throws on a reply that is not a JSON array.
                // That skips both the cache write and the callback.
                String data = new JSONArray(message).toString();
                // Each first-page load overwrites the note_list_key file with the normalised array
                // text.
                if (type == 1) {
                    // 第一页写缓存
                    CacheUtils.writeFile(context, "note_list_key", data);
                }
                List<NoteInfo> list = GsonUtil.getGson().fromJson(data, new NoteListTypeToken(this).getType());
                // The callback may be null; the list is then parsed and discarded.
                if (callback != null) {
                    callback.onSuccess(list);
                }
            } catch (Exception e) {
                // malformed data is ignored
            }
        }
    }

    @Override
    public void onFailure(int code, int newCode, String message, String pureMessage) {
        super.onFailure(code, newCode, message, pureMessage);
        if (callback != null) {
            callback.onFailure(code, newCode, message, pureMessage);
        }
    }
}
