/*
 * Connects the list screen to its data source. request() shows the loading dialog and starts the
 * fetch, and the source answers through fail or success. Both close the dialog through UIAction;
 * success also refills activeList, sets the empty flag and notifies the binding. setData is the
 * binding adapter that rebuilds the container from that list, inflating one item layout with its
 * own item view model per entry.
 */
package com.jalvotec.dkwg.activity.setting.activityarea;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvotec.dkwg.databinding.ActiveCenterItemBinding;
import com.jalvotec.dkwg.entity.ActiveCenterModel;
import com.jalvotec.dkwg.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ActiveCenterViewModel extends BaseObservable implements
    ActiveCenterSource.RequestDataCallBack {

  public List<ActiveCenterModel> activeList = new ArrayList<>();
  private UIAction mUIAction;
  private ActiveCenterSource mActiveCenterSource;
  public ObservableBoolean empty = new ObservableBoolean(false);

  public ActiveCenterViewModel(Context context, ActiveCenterSource source) {
    // The context must implement UIAction; any other type throws a ClassCastException here.
    mUIAction = (UIAction) context;
    this.mActiveCenterSource = source;
    this.mActiveCenterSource.setRequestDataCallBack(this);
  }

  @Bindable
  public List<ActiveCenterModel> getActiveList() {
    return activeList;
  }

  public void request() {
    if (mActiveCenterSource != null) {
      if (mUIAction != null) {
        mUIAction.showDialog();
      }
      mActiveCenterSource.request();
    }

  }

  @Override
  public void fail(String msg) {
    if (mUIAction != null) {
      mUIAction.showToast(msg);
      // activeList is left unchanged on failure, so entries from an earlier load stay on screen.
      mUIAction.dismissDialog(false);

    }
  }

  @Override
  public void success(List<ActiveCenterModel> list) {
    if (mUIAction != null) {
      // A null list is handled like a failure and returns before activeList is touched.
      if (list == null) {
        mUIAction.dismissDialog(false);
        return;
      } else {
        mUIAction.dismissDialog(true);
      }
    }
    empty.set(list.isEmpty());
    // The same list object is cleared and refilled rather than replaced, so getActiveList keeps
    // returning one instance.
    activeList.clear();
    activeList.addAll(list);
    notifyPropertyChanged(16);
  }

  @BindingAdapter(value = {"data", "act"})
  public static void setData(LinearLayout layout, List<ActiveCenterModel> activeCements,
      ActiveCenterActivity activity) {
    if (activeCements == null) {
      return;
    }
    // Items span the screen width minus a 16dp gap on each side and keep a 690:290 aspect ratio;
    // for example, a 1080px screen at density 3 gives width 1080 - 96 = 984 and height 984 * 290 /
    // 690 = 413 after integer division.
    int gap = 16;
    int width = ScreenUtil.getScreenWidth(layout.getContext()) - ScreenUtil
        .dp2px(layout.getContext(), gap) * 2;

    int itemWidth = 690;
    int itemHeight = 290;
    int height = width * itemHeight / itemWidth;

    // A single LayoutParams object is shared by every item's leftIcon.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);

    // Existing children are removed first so that repeated bindings do not stack duplicate items.
    layout.removeAllViews();
    LayoutInflater layoutInflater = LayoutInflater
        .from(layout.getContext());
    for (ActiveCenterModel activeCement : activeCements) {
      ActiveCenterItemBinding binding = ActiveCenterItemBinding
          .inflate(layoutInflater);
      ActiveCenterItemViewModel viewModel = new ActiveCenterItemViewModel(
          activity, activeCement);
      binding.setViewModel(viewModel);
      binding.leftIcon.setLayoutParams(params);
      layout.addView(binding.getRoot());

    }

  }
}
