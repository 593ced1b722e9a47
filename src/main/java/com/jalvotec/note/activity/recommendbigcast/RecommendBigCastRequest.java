/*
 * Sends the two network calls for the recommendation page: fetching the default recommended list
 * and following the chosen accounts by id. Each call goes through the shared HttpClient and
 * forwards its outcome to a listener passed in per call, which may be null. The list call hands
 * over the title and the accounts separately; the follow call reports only success or the server
 * message.
 */
package com.jalvotec.note.activity.recommendbigcast;

import android.content.Context;

import com.jalvotec.note.http.HttpCallback;
import com.jalvotec.note.http.HttpClient;
import com.jalvotec.note.util.StringUtil2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐大咖请求
 */

public class RecommendBigCastRequest {

    private Context mContext;

    public RecommendBigCastRequest(Context context) {
        mContext = context;
    }

    public void requestRecommendBigCast(final RecommendListListener listener) {
        // Passes no parameter map for the list request.
        HttpClient.getInstance().request(mContext, null, "/api/afterRegister/listDefaultNoticeBigName.do",
                new HttpCallback<RecommendBigCastDataModel>(RecommendBigCastDataModel.class) {
                    @Override
                    public void onSuccess(RecommendBigCastDataModel result) {
                        super.onSuccess(result);
                        if (listener != null) {
                            listener.onSuccess(result.title, result.bigCasts);
                        }
                    }

                    @Override
                    public void onFailure(int code, int subCode, String message, String traceId) {
                        super.onFailure(code, subCode, message, traceId);
                        if (listener != null) {
                            listener.error(message);
                        }
                    }
                });
    }

    public void addRecommendBigCast(List<Integer> userIds, final AddRecommendListener listener) {
        // Null or empty input returns without a request and without calling the listener, so the
        // caller gets no callback in that case.
        if (userIds == null || userIds.isEmpty()) {
            return;
        }
        // The ids are joined into one string and sent under the single key "ids".
        String ids = StringUtil2.join(userIds);
        Map<String, String> map = new HashMap<>();
        map.put("ids", ids);
        HttpClient.getInstance().request(mContext, map, "/api/afterRegister/noticeBigName.do",
                new HttpCallback() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(int code, int subCode, String message, String traceId) {
                        super.onFailure(code, subCode, message, traceId);
                        if (listener != null) {
                            listener.error(message);
                        }
                    }
                });
    }

    /**
     * Receives the list title and the accounts, or the failure message.
     */
    public interface RecommendListListener {
        void onSuccess(String title, List<RecommendBigCastModel> models);

        void error(String message);
    }

    /**
     * Signals that the follow request succeeded, or that it failed with a message.
     */
    public interface AddRecommendListener {
        void onSuccess();

        void error(String message);
    }
}
