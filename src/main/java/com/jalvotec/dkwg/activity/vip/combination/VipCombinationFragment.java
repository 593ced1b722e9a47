/*
 * Shows the VIP combination list. onCreateView inflates the layout, creates a
 * VipCombinationListViewModel backed by a VipSource on the host activity, and binds both it and
 * this fragment. onUserVisible requests data only while the model's list is empty, so returning to
 * the tab reuses what was already loaded. Messages go to a short toast while the fragment is
 * attached.
 */
package com.jalvotec.dkwg.activity.vip.combination;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.databinding.ActVipCombinationLayoutBinding;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.util.ToastUtil;

public class VipCombinationFragment extends BaseFragment implements VipCombinationListInvoke {


    private ActVipCombinationLayoutBinding actVipCombinationLayoutBinding;
    private VipCombinationListViewModel vipCombinationListViewModel;
    private boolean hasCreate = false;
    public static final String TITLE = "title";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        actVipCombinationLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.act_vip_combination_layout, container, false);

        VipSource source = new VipSource(getActivity());
        vipCombinationListViewModel = new VipCombinationListViewModel(this, source);
        hasCreate = true;
        actVipCombinationLayoutBinding.setViewModel(vipCombinationListViewModel);
        actVipCombinationLayoutBinding.setFragment(this);
        return actVipCombinationLayoutBinding.getRoot();
    }

    @Override
    public void showMessage(String message) {
        FragmentActivity activity = getActivity();
        // getActivity is null once the fragment is detached, and the message is then dropped.
        if (activity != null) {
            ToastUtil.showShortToast(activity, message);
        }
    }


    @Override
    public void showLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog() {
    }


    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // The null check covers visibility callbacks that arrive before onCreateView has built the
        // view model.
        if (vipCombinationListViewModel != null && vipCombinationListViewModel.vipCombinationListModels.size() == 0)
            vipCombinationListViewModel.request();
    }
}
