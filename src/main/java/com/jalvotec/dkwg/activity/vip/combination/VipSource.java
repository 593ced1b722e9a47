/*
 * Issues the VIP combination requests through RequestProvider and forwards the results. The list
 * and detail requests report to the one VipCombinationListener set on the source. The history
 * request reports to the listener passed with each call. Every callback runs the RequestCallback
 * super method before forwarding.
 */
package com.jalvotec.dkwg.activity.vip.combination;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.jalvotec.dkwg.entity.VipCombinationDetailModel;
import com.jalvotec.dkwg.entity.VipCombinationListModel;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VipSource {
    /**
     * Parameters for the detail request. They are filled once in the constructor and sent
     * unchanged on every call.
     */
    private Map<String, String> params = new HashMap<>();
    private Context mContext;
    private String mId;
    VipCombinationListener mVipCombinationListener;


    public VipSource(@NonNull Context context) {
        mContext = context;
        // Only a VipCombinationDetailsActivity context supplies the id extra. For any other
        // context, params stays empty and the detail request sends no id.
        if (mContext instanceof VipCombinationDetailsActivity) {
            Intent intent = ((VipCombinationDetailsActivity) mContext).getIntent();
            mId = intent.getStringExtra("id");
            params.put("id", "" + mId);
        }
    }

    public void setVipCombinationListener(VipCombinationListener vipCombinationListener) {
        mVipCombinationListener = vipCombinationListener;
    }

    /**
     * Sends no parameters. If no listener is set, the result is dropped.
     */
    public void requestVipCombinationList() {
        RequestProvider.getInstance().post(mContext, null,
                "/api/vip/invest/groupList.do", new RequestCallback<VipCombinationListModel>(VipCombinationListModel.class) {
            @Override
            public void onFailure(int eId, int errCode, String errMsg, String nf) {
                super.onFailure(eId, errCode, errMsg, nf);
                if (mVipCombinationListener != null) {
                    mVipCombinationListener.onFailure(errMsg);
                }
            }

            @Override
            public void onSuccess(List<VipCombinationListModel> vipCombinationListModels) {
                super.onSuccess(vipCombinationListModels);
                if (mVipCombinationListener != null) {
                    mVipCombinationListener.onCombinationList(vipCombinationListModels);
                }
            }
        });
    }

    public void requestVipCombinationDetail() {
        RequestProvider.getInstance().post(mContext, params,
                "/api/vip/invest/groupInfo.do", new RequestCallback<VipCombinationDetailModel>(VipCombinationDetailModel.class) {
            @Override
            public void onFailure(int eId, int errCode, String errMsg, String nf) {
                super.onFailure(eId, errCode, errMsg, nf);
                if (mVipCombinationListener != null) {
                    mVipCombinationListener.onFailure(errMsg);
                }
            }

            @Override
            public void onSuccess(VipCombinationDetailModel vipCombinationListModels) {
                super.onSuccess(vipCombinationListModels);
                if (mVipCombinationListener != null) {
                    mVipCombinationListener.onCombinationDetail(vipCombinationListModels);
                }
            }
        });
    }

    /**
     * Builds a fresh parameter map on each call with a fixed page size of 10, which the history
     * screen compares against to decide on load-more. The listener is called without a null check,
     * so callers must pass one.
     */
    public void requestHistory(String id, int pageNum,final OnDetailHistoryListener listener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("pageNo", pageNum + "");
        map.put("pageSize", "10");

        RequestProvider.getInstance().post(mContext, map,
                "/api/vip/invest/historyList.do", new RequestCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                listener.success(jsonObject);
            }

            @Override
            public void onFailure(int eId, int errCode, String errMsg, String nf) {
                super.onFailure(eId, errCode, errMsg, nf);
                listener.fail(errMsg);
            }
        });
    }

    /**
     * Every method is a no-op by default, so a subclass overrides only the results it needs.
     * Because the methods are package-private, overrides must be in this package.
     */
    public static abstract class VipCombinationListener {
        void onCombinationList(List<VipCombinationListModel> vipCombinationListModels) {

        }

        void onCombinationDetail(VipCombinationDetailModel vipCombinationListModel) {

        }

        void onFailure(String errorMsg) {

        }
    }

    public interface OnDetailHistoryListener {
        void success(JSONObject response);

        void fail(String msg);
    }

}
