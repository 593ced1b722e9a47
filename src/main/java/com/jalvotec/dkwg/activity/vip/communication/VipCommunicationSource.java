/*
 * Fetches the VIP live room list from the server and hands the outcome to one registered
 * OnDataResultBack. The listener must be set before request is called. Each request posts once and
 * reports either success or failure through that listener.
 */
package com.jalvotec.dkwg.activity.vip.communication;

import android.content.Context;

import com.jalvotec.dkwg.entity.VipCommunicationModel;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;

import java.util.List;

/**
 * vip的直播间数据源
 */

public class VipCommunicationSource {

    private Context mContext;

    public VipCommunicationSource(Context context) {
        this.mContext = context;
    }

    /**
     * Holds a single listener: setting a new one replaces the old one, and while it is null,
     * results are dropped.
     */
    OnDataResultBack mOnDataResultBack;

    public void setOnDataResultBack(OnDataResultBack onDataResultBack) {
        this.mOnDataResultBack = onDataResultBack;
    }


    /**
     * 请求数据接口
     */
    public void request() {
        // Posts with no parameters. The callback is given VipCommunicationModel.class so the
        // response is parsed into a list of that type.
        RequestProvider.getInstance().post(mContext, null, "/api/user/card/vipLiveRoom.do", new RequestCallback<VipCommunicationModel>(VipCommunicationModel.class) {
            @Override
            public void onFailure(int code, int subcode, String message, String serviceTime) {
                // The base handling runs before the listener is told.
                super.onFailure(code, subcode, message, serviceTime);
                if (mOnDataResultBack != null) {
                    mOnDataResultBack.error(message);
                }
            }

            @Override
            public void onSuccess(List<VipCommunicationModel> models) {
                super.onSuccess(models);
                if (mOnDataResultBack != null) {
                    mOnDataResultBack.success(models);
                }
            }
        });
    }

    public interface OnDataResultBack {
        void success(List<VipCommunicationModel> vipCommunicationModel);

        void error(String message);
    }
}
