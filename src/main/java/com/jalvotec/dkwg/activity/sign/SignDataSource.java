/*
 * Sends the two sign-in network calls, one that loads the monthly sign details and one that
 * performs today's sign-in, and forwards each result to a single OnRequestBack listener.
 * SignViewModel registers itself as that listener in its constructor. When no listener is set, the
 * results are dropped.
 */
package com.jalvotec.dkwg.activity.sign;

import android.content.Context;

import com.jalvotec.dkwg.entity.SignDetailsModel;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;

import org.json.JSONObject;

public class SignDataSource {

    private Context mContext;

    OnRequestBack mOnReqeustBack;


    public SignDataSource(Context context) {
        this.mContext = context;
    }

    public void setOnReqeustBack(OnRequestBack l) {
        this.mOnReqeustBack = l;
    }

    /**
     * 请求签到数据
     */
    public void requestSignDetails() {
        // The detail response is parsed into SignDetailsModel. On failure, only the HTTP message
        // is passed on, through fail.
        RequestProvider.getInstance().post(mContext, null, "/api/user/sign/detail.do",
                new RequestCallback<SignDetailsModel>(SignDetailsModel.class) {
                    @Override
                    public void onSuccess(SignDetailsModel signDetailsModel) {
                        super.onSuccess(signDetailsModel);
                        if (mOnReqeustBack != null) {
                            mOnReqeustBack.success(signDetailsModel);
                        }
                    }

                    @Override
                    public void onFailure(int taskId, int httpCode, String httpMsg, String dkwgCode) {
                        super.onFailure(taskId, httpCode, httpMsg, dkwgCode);
                        if (mOnReqeustBack != null) {
                            mOnReqeustBack.fail(httpMsg);
                        }
                    }
                });
    }

    /**
     * 签到请求
     */
    public void sign() {
        // The sign response is read as a raw JSONObject. optString returns an empty string for a
        // missing alertImage or action, so signSuccess always receives non-null strings.
        RequestProvider.getInstance().post(mContext, null, "/api/user/sign/sign.do", new RequestCallback<JSONObject>(JSONObject.class) {

            @Override
            public void onSuccess(JSONObject s) {
                super.onSuccess(s);
                if (mOnReqeustBack != null) {
                    mOnReqeustBack.signSuccess(s.optString("alertImage"), s.optString("action"));
                }
            }

            @Override
            public void onFailure(int taskId, int httpCode, String httpMsg, String dkwgCode) {
                super.onFailure(taskId, httpCode, httpMsg, dkwgCode);
                if (mOnReqeustBack != null) {
                    mOnReqeustBack.signfail(httpMsg);
                }
            }
        });
    }

    /**
     * Detail results come back through success or fail, and sign results through signSuccess or
     * signfail.
     */
    public interface OnRequestBack {

        void signSuccess(String url, String action);

        void fail(String msg);

        void signfail(String msg);

        void success(SignDetailsModel signDetailsModel);
    }
}
