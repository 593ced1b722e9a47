/*
 * Pairs the personal information view with its presenter. The view offers edit screens, profile
 * updates, photo capture and toasts. The presenter adds init and logout, plus methods that forward
 * each edit action to the view.
 */
package com.jalvotec.dkwg.mvp.setting;

import android.content.Context;

import com.jalvotec.dkwg.mvp.BasePresenter;
import com.jalvotec.dkwg.mvp.BaseView;

public interface SettingContract {
	public interface View2 extends BaseView<Presenter> {
		void editNickName();
		void editPswOpen();
		void editOwnDescription();
		void editAnswerValue();
		void editAnswerTime();
		void exitSuccess(String type, boolean isLogin);
		void update(String iconUrl, String nickName);
		void showUserCardInfoView(boolean userType, String levName);
		/**
		 * isVisale is a visibility switch; the presenter sets the answer time and evaluation rows
		 * to opposite states.
		 */
		void showAnswerTimeValueView(boolean isVisale, String longTime);
		void showAnswerValueView(boolean isVisale, String answerValue);
		void showEvaluateValueView(boolean isVisale, int evaluateValue);
		void takePhoto();
		void showToast(String message);
		void sendBroadCast();
	}
	
	public interface Presenter extends BasePresenter<View2> {
		void init(Context context);
		
		void logout();
		void editNickName2();
		void editPassword();
		void editOwnDescription2();
		void editAnswerValue2();
		void editAnswerTime2();
		void takePhoto2();
	}
}
