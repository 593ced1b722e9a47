/*
 * Holds the combination list for a fragment and bridges it to VipSource. The constructor registers
 * a listener on the source. init and onReLoad show the loading dialog and then request the list,
 * while request fetches without showing it. Each result closes the dialog, updates
 * vipCombinationListModels, and sets show and codeStr for the empty or error state. The layout's
 * vclm binding then rebuilds one card per model inside a LinearLayout.
 */
package com.jalvotec.dkwg.activity.vip.combination;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvotec.dkwg.databinding.ActVipCombinationListItemBinding;
import com.jalvotec.dkwg.entity.VipCombinationListModel;
import com.jalvotec.dkwg.util.CollectionUtils;
import com.jalvotec.dkwg.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class VipCombinationListViewModel extends BaseObservable {

    /**
     * The bindable getter returns this same list, which is refilled in place rather than replaced.
     */
    public List<VipCombinationListModel> vipCombinationListModels = new ArrayList<>();
    private VipCombinationListInvoke mVipCombinationListInvoke;
    private VipSource mVipSource;
    public ObservableBoolean show = new ObservableBoolean();
    public ObservableField<String> codeStr = new ObservableField<>();

    /**
     * The fragment is stored as the invoke target, so it must implement VipCombinationListInvoke.
     * The listener set here replaces any listener the source already had.
     */
    public VipCombinationListViewModel(@NonNull VipCombinationFragment invoke, @NonNull VipSource vipSource) {
        mVipCombinationListInvoke = invoke;
        this.mVipSource = vipSource;
        this.mVipSource.setVipCombinationListener(new VipSource.VipCombinationListener() {
            @Override
            void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                dismissProgress();
                error(errorMsg);
                // Both branches set the same retry text. show is true only if rows were loaded
                // earlier, so it reflects whether data is on hand rather than the failure itself.
                if (!vipCombinationListModels.isEmpty()) {
                    show.set(true);
                    codeStr.set("数据加载失败,请点击重试");
                } else {
                    show.set(false);
                    codeStr.set("数据加载失败,请点击重试");
                }
            }

            @Override
            void onCombinationList(List<VipCombinationListModel> listModels) {
                super.onCombinationList(listModels);
                dismissProgress();
                // A null list is ignored. A list with the same elements as the current one is not
                // copied, so a repeated refresh does not rebuild the views.
                if (listModels == null) {
                    return;
                }
                // show and codeStr are updated even when the rows are unchanged. An empty list
                // sets show to false and codeStr to 暂无数据.
                if (!CollectionUtils.haveSameElements(listModels, getVipCombinationListModels())) {
                    vipCombinationListModels.clear();
                    vipCombinationListModels.addAll(listModels);
                    notifyPropertyChanged(2);
                }
                show.set(!listModels.isEmpty());
                if (show.get()) {
                    codeStr.set("");
                } else {
                    codeStr.set("暂无数据");
                }
            }
        });
    }

    @Bindable
    public List<VipCombinationListModel> getVipCombinationListModels() {
        return vipCombinationListModels;
    }

    public void init() {
        showProgress();
        mVipSource.requestVipCombinationList();
    }

    private void showProgress() {
        if (mVipCombinationListInvoke != null) {
            mVipCombinationListInvoke.showLoadingDialog();
        }
    }

    /**
     * Both this helper and error skip the call when no invoke target is set.
     */
    final void dismissProgress() {
        if (mVipCombinationListInvoke != null) {
            mVipCombinationListInvoke.dismissLoadingDialog();
        }
    }

    final void error(String msg) {
        if (mVipCombinationListInvoke != null) {
            mVipCombinationListInvoke.showMessage(msg);
        }
    }

    /**
     * A null list leaves the existing views alone. Otherwise the container is rebuilt from
     * scratch, and removeAllViews keeps cards from duplicating on repeated binding. Image width is
     * the screen width less 16dp on each side, and height keeps a 690:352 ratio. On a 1080px
     * screen where 16dp is 48px, the width is 984 and the height is 984*352/690 = 501 after
     * integer division. One LayoutParams object is shared by every card image.
     */
    @BindingAdapter({"vclm", "activity"})
    public static void setVipCombinationList(LinearLayout layout,
                                             List<VipCombinationListModel> list
                                                , VipCombinationFragment fragment
    ) {
        if (list == null) return;
        int screenWidth = ScreenUtil.getScreenWidth(
                layout.getContext())
                - ScreenUtil.dp2px(layout.getContext(), 16.0F) * 2;
        int imageHeight =  screenWidth * 352/690;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, imageHeight);
        layout.removeAllViews();
        LayoutInflater from = LayoutInflater.from(layout.getContext());
        for (VipCombinationListModel model : list) {
            ActVipCombinationListItemBinding itemBinding = ActVipCombinationListItemBinding.inflate(from);
            itemBinding.imageView.setLayoutParams(params);
            // Each card's view model takes the fragment's context, which it later uses to start
            // activities.
            VipCombinationListItemViewModel itemViewModel = new VipCombinationListItemViewModel(fragment.getContext());
            itemViewModel.init(model);
            itemBinding.setViewModel(itemViewModel);
            layout.addView(itemBinding.getRoot());
        }
    }

    /**
     * 失败重试
     *
     * @param view 触发view
     */
    public void onReLoad(View view) {
        showProgress();
        mVipSource.requestVipCombinationList();
    }

    /**
     * Sends the same request as onReLoad but without showing the loading dialog; the result still
     * calls dismissProgress.
     */
    public void request() {
        mVipSource.requestVipCombinationList();
    }
}
