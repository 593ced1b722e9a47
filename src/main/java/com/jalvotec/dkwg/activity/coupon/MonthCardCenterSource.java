/*
 * Fetches the VIP zone data from one endpoint and hands it to a single OnDataResultBack listener.
 * request posts silently and reports both success and failure to the listener. reqShowLoading
 * posts the same request while a loading view sits inside the given ViewGroup. On success it
 * dismisses that view and calls the listener; on failure it shows the error text and never calls
 * the listener's error. A listener set after the response arrives misses that result.
 */
package com.jalvotec.dkwg.activity.coupon;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.VipZoneModel;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;

public class MonthCardCenterSource {

    private Context mContext;
    /**
     * Holds one listener, replaced by each setOnDataResultBack call and checked for null before
     * every callback.
     */
    OnDataResultBack mOnDataResultBack;
    /**
     * Created anew by each reqShowLoading call. The callbacks read this field when the response
     * arrives, so overlapping calls act on the newest dialog.
     */
    LoadingDialog mLoading;

    public interface OnDataResultBack{
        void success(VipZoneModel model);
        void error(String msg);
    }

    public void setOnDataResultBack(OnDataResultBack onDataResultBack) {
        mOnDataResultBack = onDataResultBack;
    }

    public MonthCardCenterSource(Context context) {
        this.mContext = context;
    }

    public void request() {
        RequestProvider.getInstance().post(mContext, null, "/api/user/card/vipZone.do", new RequestCallback<VipZoneModel>(VipZoneModel.class) {
            @Override
            public void onFailure(int code, int errorCode, String errorMsg, String rawMessage) {
                super.onFailure(code, errorCode, errorMsg, rawMessage);
                if (mOnDataResultBack != null) {
                    mOnDataResultBack.error(errorMsg);
                }
            }

            @Override
            public void onSuccess(VipZoneModel model) {
                super.onSuccess(model);
                if (mOnDataResultBack != null) {
                    mOnDataResultBack.success(model);
                }
            }
        });
    }

    @EventTag(name = "group")
    public void reqShowLoading(ViewGroup viewGroup){

        mLoading = new LoadingDialog(mContext, viewGroup, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
        // The dialog gets the same group under the key "group", which matches the name in the
        // method's EventTag.
        mLoading.putParam("group", new ViewGroup[]{viewGroup});
        mLoading.show(mContext.getString(R.string.loading));
        RequestProvider.getInstance().post(mContext, null, "/api/user/card/vipZone.do", new RequestCallback<VipZoneModel>(VipZoneModel.class) {
            @Override
            public void onFailure(int code, int errorCode, String errorMsg, String rawMessage) {
                super.onFailure(code, errorCode, errorMsg, rawMessage);
                // Failure leaves the error text in the loading view until its scheduled dismissal
                // and does not reach the listener.
                mLoading.scheduleDefaultDismissWithText(errorMsg);
            }

            @Override
            public void onSuccess(VipZoneModel model) {
                super.onSuccess(model);
                mLoading.dismiss();
                if (mOnDataResultBack != null) {
                    mOnDataResultBack.success(model);
                }
            }
        });
    }
}
