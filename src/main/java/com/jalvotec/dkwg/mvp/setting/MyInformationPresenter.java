/*
 * Drives the personal information screen. start reads cached user fields and decides which profile
 * rows the view shows. logout checks connectivity before starting a logout request behind a
 * loading dialog. The remaining methods forward edit and photo actions straight to the view. start
 * and logout act only when the attached view is a MyInformationActivity, and logout needs the
 * context from init for its dialog.
 */
package com.jalvotec.dkwg.mvp.setting;

import android.content.Context;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.setting.MyInformationActivity;
import com.jalvotec.pay.helper.UserHelper;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.NetworkUtil;
import com.jalvotec.dkwg.util.Preconditions;
import com.jalvotec.dkwg.util.ResultDialogs;

import java.util.Map;

public class MyInformationPresenter implements SettingContract.Presenter {
	Context context;
	SettingContract.View2 view;
	
	@Override
	public void attachView(SettingContract.View2 view) {
		this.view = Preconditions.checkNotNull(view);
	}
	
	@Override
	public void start() {
		if (view instanceof MyInformationActivity) {
			MyInformationActivity activity = (MyInformationActivity) view;
			Map<String, String> user = UserManager.getInstance().getUserInfo(activity, "userName" , "userIco", "userFlag" , "answerResult", "ability","vip");
			view.update(user.get("userIco"), user.get("userName"));
			
			String userFlag = user.get("userFlag") ;
			// A userFlag of "0" makes isShowUserCard true, which gives the label 普通用户, shows the
			// evaluation level row and hides the answer time row. Any other value, or none, gives
			// 大咖用户 and the reverse visibility.
			boolean isShowUserCard = userFlag!=null&&userFlag.equals("0");
			String cardLevelName = !isShowUserCard?"大咖用户":"普通用户";
			view.showUserCardInfoView(false, cardLevelName);
			
			String longTime = user.get("ability");
			int value = ResultDialogs.parseAnswerResult(user.get("answerResult")).level;
			view.showEvaluateValueView(isShowUserCard, value);
			view.showAnswerTimeValueView(!isShowUserCard, longTime);
		}
	}
	
	@Override
	public void takePhoto2() {
		view.takePhoto();
	}
	
	@Override
	public void init(Context context) {
		this.context = context;
	}
	
	@Override
	public void logout() {
		if (view instanceof MyInformationActivity) {
			MyInformationActivity activity = (MyInformationActivity) view;
			if (NetworkUtil.isNetworkAvailable(activity)) {
				LoadingDialog loadingDialog = new LoadingDialog(context);
				loadingDialog.show("正在退出...");
				// The presenter, dialog and activity all go to LogoutCallback; without a network
				// the request is never sent and only a toast appears.
				UserHelper.logout(activity, new LogoutCallback(this, loadingDialog, activity));
			} else {
				view.showToast("暂无网络连接,请连接网络后重试");
			}
		}
	}
	
	@Override
	public void editAnswerTime2() {
		view.editAnswerTime();
	}
	
	
	@Override
	public void editNickName2() {
		view.editNickName();
	}
	
	@Override
	public void editPassword() {
		view.editPswOpen();
	}
	
	@Override
	public void editOwnDescription2() {
		view.editOwnDescription();
	}
	
	@Override
	public void editAnswerValue2() {
		view.editAnswerValue();
	}
}
