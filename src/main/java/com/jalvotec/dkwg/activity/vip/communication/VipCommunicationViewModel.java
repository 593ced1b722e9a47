/*
 * Backs the VIP chat-circle screen by subscribing to a VipCommunicationSource, keeping the latest
 * room list in vips and toggling hasContent for the placeholder. On success it replaces the list
 * in place and signals the binding. The setVips adapter then rebuilds the LinearLayout with one
 * inflated row per room, each with its own VipCommunicationItemViewModel. Errors go to the hosting
 * activity's showToast through InvokeActon.
 */
package com.jalvotec.dkwg.activity.vip.communication;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvotec.dkwg.activity.coupon.InvokeActon;
import com.jalvotec.dkwg.databinding.ActVipCommunicationLayoutItemBinding;
import com.jalvotec.dkwg.entity.VipCommunicationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * vip的直播间VM展示
 */

public class VipCommunicationViewModel extends BaseObservable implements VipCommunicationSource.OnDataResultBack {

    public VipCommunicationCircleActivity mContext;

    private VipCommunicationSource mVipCommunicationSource;

    private InvokeActon mInvokeActon;

    /**
     * The context must be a VipCommunicationCircleActivity, which also implements InvokeActon; any
     * other context fails the casts with a ClassCastException.
     */
    public VipCommunicationViewModel(Context context, VipCommunicationSource vipCommunicationSource) {
        this.mContext = (VipCommunicationCircleActivity) context;
        this.mVipCommunicationSource = vipCommunicationSource;
        mInvokeActon = (InvokeActon) context;
    }

    public List<VipCommunicationModel> vips = new ArrayList<>();//直播间信息集合

    public ObservableBoolean hasContent = new ObservableBoolean(true);//是否显示占位图

    @Bindable
    public List<VipCommunicationModel> getVips() {
        return vips;
    }

    @BindingAdapter({"vips", "activity"})
    public static void setVips(LinearLayout parent, List<VipCommunicationModel> vips, VipCommunicationCircleActivity activity) {
        // A null or empty list returns before removeAllViews, so rows already shown stay in place
        // and the empty case is left to hasContent.
        if (vips == null || vips.size() == 0) {
            return;
        }
        // Clearing first keeps repeated binds from stacking duplicate rows.
        parent.removeAllViews();
        LayoutInflater displayLayout = LayoutInflater.from(parent.getContext());
        int size = vips.size();
        for (int i = 0; i < size; i++) {
            VipCommunicationModel vip = vips.get(i);
            ActVipCommunicationLayoutItemBinding binding = ActVipCommunicationLayoutItemBinding.inflate(displayLayout);
            VipCommunicationItemViewModel vipCommunicationItemViewModel = new VipCommunicationItemViewModel(activity);
            vipCommunicationItemViewModel.init(vip);
            binding.setViewModel(vipCommunicationItemViewModel);
            View view = binding.getRoot();
            parent.addView(view);
        }
    }

    /**
     * 订阅数据源数据
     */
    public void init() {
        mVipCommunicationSource.setOnDataResultBack(this);
    }

    /**
     * 发送数据接口请求
     */
    public void request() {
        if (mVipCommunicationSource != null) {
            mVipCommunicationSource.request();
        }
    }

    @Override
    public void success(List<VipCommunicationModel> vipCommunicationModel) {
        // Clearing and then calling addAll keeps the same list object that getVips returns; a null
        // result list would throw in addAll.
        vips.clear();
        vips.addAll(vipCommunicationModel);
        // Example: an empty result sets hasContent to false, so the placeholder is shown.
        hasContent.set(!vipCommunicationModel.isEmpty());
        // refresh the bound views
        notifyPropertyChanged(1);
    }

    @Override
    public void error(String message) {
        if (mInvokeActon != null) {
            mInvokeActon.showToast(message);
        }
    }
}
