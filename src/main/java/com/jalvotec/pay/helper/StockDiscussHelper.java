/*
 * Sends the three discussion requests (a new post, a reply and a like) as parameter maps through
 * the shared RequestProvider. Each request gets a DiscussRequestCallback that adapts the library's
 * RequestCallback to the smaller DiscussCallback. Only the reply request is built with parseReply
 * set, so only it hands back a ReplyItem; the post and the like pass null as the item.
 */
package com.jalvotec.pay.helper;

import android.content.Context;

import com.jalvotec.dkwg.entity.ReplyItem;
import com.jalvotec.dkwg.http.ApiConstants;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the stock discussion ("晒看"): a new post, a reply to a post and a like. The callback
 * gets the server message, and for a reply the ReplyItem the server returns (or null).
 */
public final class StockDiscussHelper {

    /**
     * The item is typed Object so one interface serves all three requests; it is a ReplyItem or
     * null.
     */
    public interface DiscussCallback {
        void success(String msg, Object item);

        void fail(String msg);
    }

    private StockDiscussHelper() {
    }

    /**
     * The keys stockCode, stockName and content are sent as written, and the success carries no
     * item.
     */
    public static void addStockDiscuss(Context context, String code, String name, String content, DiscussCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("stockCode", code);
        params.put("stockName", name);
        params.put("content", content);
        RequestProvider.getInstance().post(context, params, ApiConstants.stockDiscussAddPath, new DiscussRequestCallback(callback, false));
    }

    /**
     * The only request built with parseReply true, so its success carries the ReplyItem parsed
     * from the response.
     */
    public static void addDiscussReply(Context context, String discussId, String content, DiscussCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("stock_discuss_id", discussId);
        params.put("content", content);
        RequestProvider.getInstance().post(context, params, ApiConstants.stockDiscussReplyAddPath, new DiscussRequestCallback(callback, true));
    }

    public static void likeDiscuss(Context context, String discussId, DiscussCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The like sends the post under the key id, where the reply uses stock_discuss_id.
        params.put("id", discussId);
        RequestProvider.getInstance().post(context, params, ApiConstants.stockDiscussLikePath, new DiscussRequestCallback(callback, false));
    }

    /**
     * parseReply decides whether a successful response body is turned into a ReplyItem before the
     * callback runs.
     */
    static final class DiscussRequestCallback extends RequestCallback {
        final DiscussCallback callback;
        final boolean parseReply;

        DiscussRequestCallback(DiscussCallback callback, boolean parseReply) {
            // The cast to String in onSuccess relies on the response arriving as a String.
            super(String.class);
            this.callback = callback;
            this.parseReply = parseReply;
        }

        @Override
        public void onSuccess(Object response) {
            // super.onSuccess runs first, and getMessage is read only after it returns.
            super.onSuccess(response);
            callback.success(getMessage(), parseReply ? parseReply((String) response) : null);
        }

        /** The reply as in the discussion list: content, post id, time, user id and user. */
        static ReplyItem parseReply(String response) {
            // Any exception, including a null or malformed response, ends in null, so a failed
            // parse still reports success, just without an item.
            try {
                JSONObject json = new JSONObject(response);
                // Accepts the reply wrapped or bare: {"data":{"content":"hi"}} and
                // {"content":"hi"} both parse the same way.
                JSONObject data = json.optJSONObject("data");
                if (data == null) {
                    data = json;
                }
                // Without a content key the body is not taken as a reply.
                if (!data.has("content")) {
                    return null;
                }
                ReplyItem item = new ReplyItem();
                item.setContents(data.optString("content"));
                // optInt and optLong give 0 for missing or non-numeric fields, so a partial reply
                // still builds.
                item.setStock_discuss_id(data.optInt("stock_discuss_id"));
                item.setCreate_time(data.optLong("create_time"));
                item.setUser_id(data.optInt("user_id"));
                // user is an array; only its first element supplies the name and icon, and a
                // missing or empty array leaves both unset.
                JSONArray user = data.optJSONArray("user");
                if (user != null && user.length() > 0) {
                    item.setUsername(user.optJSONObject(0).optString("user_name"));
                    item.setUserImage(user.optJSONObject(0).optString("user_ico"));
                }
                return item;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void onFailure(int code, int newCode, String message, String pureMessage) {
            super.onFailure(code, newCode, message, pureMessage);
            // Only message reaches the callback; the two codes and pureMessage go to the base
            // class alone.
            callback.fail(message);
        }
    }
}
