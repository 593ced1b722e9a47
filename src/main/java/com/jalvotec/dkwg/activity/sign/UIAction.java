/*
 * Callbacks through which SignViewModel drives the screen: it builds the calendar, marks signed
 * days, shows popups and controls the loading dialogs.
 */
package com.jalvotec.dkwg.activity.sign;

import com.jalvotec.dkwg.entity.SignDetailsModel;

import java.util.List;

public interface UIAction {

    void showToast(String text);

    void makeCalendar(int[] arr);

    void makeCalendarSelect(int[] arr);

    void showRuleView();

    void showPopupWindow(int type, List<SignDetailsModel.Gift> list);

    void showDialog(boolean inPageDialog);

    void dismissDialog(boolean isSuccess, boolean inPageDialog);
}
