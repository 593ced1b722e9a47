/*
 * Callbacks the list view model uses to drive the screen's loading dialog and messages.
 */
package com.jalvotec.dkwg.activity.setting.activityarea;

public interface UIAction {

  void dismissDialog(boolean success);

  void showDialog();

  void showToast(String msg);

}
