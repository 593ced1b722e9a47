/*
 * Loads the user's cards and coupons, active or expired, from two list endpoints that take type 1
 * for cards and 2 for coupons. Active cards are parsed straight into CouponCardInfo. The other
 * three requests receive a raw JSONObject and parse its list field into CouponInfo. Card results
 * go to onCardDataListener and coupon results to onTicketDataListener, each with a matching error
 * method, and every callback checks for a null listener.
 */
package com.jalvotec.dkwg.activity.coupon;

import android.content.Context;

import com.jalvotec.dkwg.http.JsonListParser;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.http.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CouponDataSource {
    private Context mContext;
    /**
     * Package-private, so only classes in this package construct it.
     */
    CouponDataSource(Context context){
        mContext = context;
    }

    public void requestCardList(final onCardDataListener listener){
        final Map<String,String> map = new HashMap<>();
        map.put("type","1");//1卡片，2券
        RequestProvider.getInstance().post(mContext, map, "/api/user/card/enableList.do", new ResultCallback<CouponCardInfo>(CouponCardInfo.class) {
            @Override
            public void onSuccess(CouponCardInfo recommend) {
                super.onSuccess(recommend);
                if (listener != null){

                    // When the server sends no recommendations, a single entry is built from the
                    // banner image with the in-app couponbuy link, so the listener always gets a
                    // non-null recommendation list.
                    if (recommend.recommend == null){
                        recommend.recommend = new ArrayList<>();
                        CouponRecommendInfo info = new CouponRecommendInfo();
                        info.image = recommend.banner;
                        info.link = "dkwg://couponbuy";
                        recommend.recommend.add(info);
                    }

                    listener.success(recommend.recommend,recommend.list);
                }
            }

            @Override
            public void onFailure(int code, int subCode, String message, String detail) {
                super.onFailure(code, subCode, message, detail);
                if (listener != null){
                    listener.cardError(message);
                }
            }
        });
    }

    public void requestTickets(final onTicketDataListener listener){
        final Map<String,String> map = new HashMap<>();
        map.put("type","2");// 1卡片，2券
        RequestProvider.getInstance().post(mContext, map, "/api/user/card/enableList.do", new ResultCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                try {
                    // Parsing and the listener call share one try block. An exception thrown from
                    // either becomes a failure with the message 数据解析异常 and the raw JSON as detail,
                    // and it reaches ticketError.
                    List<CouponInfo> tickets = JsonListParser.parseJsonList(jsonObject.optString("list"),CouponInfo.class);
                    if (listener != null){
                        listener.success(tickets);
                    }
                } catch (Exception e) {
                    // onFailure is called directly on this callback, so the super failure handling
                    // runs here too before the listener is told.
                    onFailure(0,0,"数据解析异常",jsonObject.toString());
                }

            }

            @Override
            public void onFailure(int code, int subCode, String message, String detail) {
                super.onFailure(code, subCode, message, detail);
                if (listener != null){
                    listener.ticketError(message);
                }
            }
        });
    }

    public void requestdisableCardList(final onCardDataListener listener){
        final Map<String,String> map = new HashMap<>();
        map.put("type","1");//1已过期卡片，2已过期券
        RequestProvider.getInstance().post(mContext, map, "/api/user/card/disableList.do", new ResultCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                try {
                    List<CouponInfo> tickets = JsonListParser.parseJsonList(jsonObject.optString("list"),CouponInfo.class);
                    if (listener != null){
                        // Expired cards carry no recommendations, so the first argument is null
                        // and listeners must not rely on it here.
                        listener.success(null,tickets);
                    }
                } catch (Exception e) {
                    // A parse error is reported through cardError, by way of this callback's own
                    // onFailure.
                    onFailure(0,0,"数据解析异常",jsonObject.toString());
                }

            }

            @Override
            public void onFailure(int code, int subCode, String message, String detail) {
                super.onFailure(code, subCode, message, detail);
                if (listener != null){
                    // Failures of the expired-card request use the card error path, as
                    // requestCardList does.
                    listener.cardError(message);
                }
            }
        });
    }

    public void requestDisableTickets(final onTicketDataListener listener){
        final Map<String,String> map = new HashMap<>();
        map.put("type","2");//1已过期卡片，2已过期券
        RequestProvider.getInstance().post(mContext, map, "/api/user/card/disableList.do", new ResultCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                try {
                    // Same parsing as requestTickets, but against the expired-list endpoint.
                    List<CouponInfo> tickets = JsonListParser.parseJsonList(jsonObject.optString("list"),CouponInfo.class);
                    if (listener != null){
                        listener.success(tickets);
                    }
                } catch (Exception e) {
                    onFailure(0,0,"数据解析异常",jsonObject.toString());
                }

            }

            @Override
            public void onFailure(int code, int subCode, String message, String detail) {
                super.onFailure(code, subCode, message, detail);
                if (listener != null){
                    listener.ticketError(message);
                }
            }
        });
    }

    /**
     * Shared by the active and expired card requests; recommendList is null for the expired one.
     */
    public static interface onCardDataListener{
        void success(List<CouponRecommendInfo> recommendList,List<CouponInfo> cards);
        void cardError(String message);
    }

    /**
     * Shared by the active and expired coupon requests, which deliver the same CouponInfo shape.
     */
    public static interface onTicketDataListener{
        void success(List<CouponInfo> tickets);
        void ticketError(String message);
    }

}
