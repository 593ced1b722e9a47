/*
 * Fetches the recommended coupon-purchase banners from the server and hands them to one listener.
 * A caller registers an OnDataResultBack, then calls requestCouponBuyList, and the asynchronous
 * callback forwards either the parsed list or the failure message. A response that arrives while
 * no listener is set is dropped.
 */
package com.jalvotec.dkwg.activity.coupon;

import android.content.Context;

import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.http.ResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponBuySource {
    OnDataResultBack mOnDataResultBack;
    private Context mContext;
    public CouponBuySource(Context context){
        mContext = context;
    }

    public void setOnDataResultBack(OnDataResultBack onDataResultBack) {
        mOnDataResultBack = onDataResultBack;
    }


    public void requestCouponBuyList() {
        final Map<String,String> map = new HashMap<>();
        map.put("type",String.valueOf(2));
        // The response is parsed as a list of CouponBuyRecommendModel, which is why onSuccess
        // receives a List rather than a single object.
        RequestProvider.getInstance().post(mContext, map, "/api/recharge/recommend.do", new ResultCallback<CouponBuyRecommendModel>(CouponBuyRecommendModel.class){

            @Override
            public void onFailure(int code, int subCode, String message, String detail) {
                // super runs first so ResultCallback's base failure handling still happens before
                // the listener sees the message.
                super.onFailure(code, subCode, message, detail);
                if (mOnDataResultBack!=null){
                    mOnDataResultBack.error(message);
                }
            }

            @Override
            public void onSuccess(List<CouponBuyRecommendModel> list) {
                super.onSuccess(list);
                if (mOnDataResultBack!=null){
                    mOnDataResultBack.success(list);
                }
            }
        });
    }


    public interface OnDataResultBack{
        void success(List<CouponBuyRecommendModel> list);
        void error(String message);
    }
}
