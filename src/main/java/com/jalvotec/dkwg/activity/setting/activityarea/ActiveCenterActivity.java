/*
 * Screen that lists activity entries. onCreate binds the layout, wires a source into a view model
 * and starts the first load. The activity implements UIAction so the view model can show and close
 * its loading dialog and post toasts when the source answers.
 */
package com.jalvotec.dkwg.activity.setting.activityarea;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.databinding.ActiveCenterBinding;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;

public class ActiveCenterActivity extends BaseActivity
    implements UIAction {

  private static final String TITLE = "title";

  private ActiveCenterBinding mActActiveCenterLayoutBinding;

  private ActiveCenterViewModel activeCenterViewModel;

  private LoadingDialog loadingUtils;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mActActiveCenterLayoutBinding = DataBindingUtil.setContentView(this, R.layout.act_active_center_layout);

    // The view model registers itself as the source's callback in its constructor, so it must
    // exist before request() runs.
    ActiveCenterSource source = new ActiveCenterSource(this);
    activeCenterViewModel = new ActiveCenterViewModel(this, source);

    mActActiveCenterLayoutBinding.setActivity(this);
    mActActiveCenterLayoutBinding.setViewModel(activeCenterViewModel);
    setUpTitle();
    request();
  }

  private void setUpTitle() {
    // Falls back to the default title when the launching intent has no TITLE extra.
    String title = getIntent().getStringExtra(TITLE);
    if (title == null) {
      title = "活动专区";
    }
    setAppCommonTitle(title);
  }

  @Override
  public void showDialog() {
    // Each load creates a new LoadingDialog and replaces the reference to the previous one.
    loadingUtils = new LoadingDialog(this, mActActiveCenterLayoutBinding.rootLayout, this,
        LoadingDialog.DialogType.PAPGELOAD_DIALOG);
    loadingUtils.show("正在加载中...");
  }

  @Override
  public void dismissDialog(boolean success) {
    // Nothing happens if showDialog never ran; on failure the dialog is not closed but switched to
    // a retry message.
    if (null != loadingUtils) {
      if (success) {
        loadingUtils.dismiss();
      } else {
        loadingUtils.scheduleDefaultDismissWithText("加载失败，点击重新加载");
      }
    }
  }

  @Override
  public void showToast(String s) {
    showCusToast(s);
  }

  @EventTag
  public void request() {
    activeCenterViewModel.request();
  }
}
