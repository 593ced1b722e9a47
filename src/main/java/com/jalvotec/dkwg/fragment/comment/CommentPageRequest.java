/*
 * Handles the response to one comment page request. The response string is parsed as a JSON
 * object: Gson turns its "list" array into UserInfo objects, and "total" gives the overall count.
 * Both go to the pager's current callback, and a failed request forwards its message through
 * onPageFailed.
 */
package com.jalvotec.dkwg.fragment.comment;

import com.jalvotec.dkwg.http.ResultCallback;
import com.jalvotec.dkwg.util.GsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CommentPageRequest extends ResultCallback {
    final CommentPager pager;

    CommentPageRequest(
            CommentPager pager, Class clazz
    ) {
        super(clazz);
        this.pager = pager;
    }

    @Override
    public void onSuccess(Object result) {
        parseComments((String) result);
    }

    public void parseComments(String result) {
        super.onSuccess(result);
        if (result != null) {
            try {
                JSONObject dataObject = new JSONObject(result);
                JSONArray array =
                        dataObject.optJSONArray("list");
                List<UserInfo> data =
                        GsonUtil.getGson().fromJson(
                                array.toString(),
                                new CommentListTypeToken(this).getType());
                // "total" defaults to 0 when it is absent, and CommentListViewModel then updates
                // only the title.
                int totalCount = dataObject.optInt("total", 0);
                // The callback is read when the response arrives, so the result goes to whichever
                // PageCallback was registered most recently.
                if (pager.callback != null) {
                    pager.callback.onPageLoaded(totalCount, data);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        if (pager.callback != null) {
            pager.callback.onPageFailed(message);
        }
    }
}
