/*
 * Handles the recommended-topic reply from NoteApi.fetchRecommend.
 * Recommend.toReContentChildInfoList parses the raw string, the string is cached under
 * note_topic_key, and the list goes to the optional callback. A parse or cache error becomes a
 * failure carrying the request_server_error string. Network failures are forwarded unchanged.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.ReContentChildInfo;
import com.jalvotec.dkwg.entity.Recommend;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.CacheUtils;

import java.util.List;

    final class RecommendCallback extends RequestCallback {

        final Object context;
        final RequestCallback callback;

        RecommendCallback(Class clazz, Object context, RequestCallback callback) {
            super(clazz);
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object originData) {
            String message = (String) originData;
            parseRecommend(message);
        }

        public void parseRecommend(String message) {
            super.onSuccess(message);
            try {
                // Parsing runs before the cache write, so a reply that fails to parse is never
                // cached.
                List<Recommend<ReContentChildInfo>> list = Recommend.toReContentChildInfoList(message);

                CacheUtils.writeFile(ofContext(context), "note_topic_key", message);
                if (callback != null) {
                    callback.onSuccess(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    // The text comes from the app's resources via ofContext(context). Code and
                    // sub-code are 0 and pureMessage is null.
                    callback.onFailure(0, 0, ofContext(context).getString(R.string.request_server_error), null);
                }
            }

        }

        @Override
        public void onFailure(int code, int newCode, String message, String pureMessage) {
            // Failures arriving from the request layer pass through with their original codes.
            super.onFailure(code, newCode, message, pureMessage);
            if (callback != null) {
                callback.onFailure(code, newCode, message, pureMessage);
            }
        }
    }
