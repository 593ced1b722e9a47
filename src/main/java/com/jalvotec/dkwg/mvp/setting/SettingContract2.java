/*
 * Declares the contract between a settings presenter and its screen. The presenter side covers
 * lifecycle calls, the login check, switch, logout, clear and refresh actions, and loading of
 * settings and messages. The view side covers navigation to other screens, builders for rows,
 * margins and dividers, and lookup of a row by tag. Two further interfaces group dialog actions
 * and item actions under letter names.
 */
package com.jalvotec.dkwg.mvp.setting;

import android.view.View;

import com.jalvotec.dkwg.mvp.BasePresenter;
import com.jalvotec.dkwg.mvp.BaseView;

public interface SettingContract2 {
    /**
     * Presenter side, bound to the view type below through BasePresenter's type parameter; each of
     * the two interfaces is typed against the other.
     */
    interface SettingPresenter2 extends BasePresenter<SettingContract2.SettingView> {

        void onCreate();

        void onResume();

        void setTitle(String title);

        void onDestroy();

        boolean isLoggedIn();

        void onSwitchChanged();

        void onLogout();

        void onClear();
        void onRefresh();

        void loadSettings();

        void loadMessages();

    }

    interface SettingView extends BaseView<SettingContract2.SettingPresenter2> {

        void login();

        void howToUseApp();

        void riskEvaluat();

        void unLogin();

        void aboutUsOpen();

        void settingOpen();

        /**
         * Takes the row's title and content text plus two resource ids and a type string; no tag
         * parameter appears here for later lookup by findItemByTag.
         */
        void createItem(int resId, String type, CharSequence title, String content,int iconRes);

        void createEmptyView();
        void clearActionViewContainer();
        void createMargin();
        void createMiddleDivider();

        void createFullDivider();

        void shareAppDownloadLink();

        void editPassword();

        void toActivityArea();

        void finishSelf();

        void openMyInformation();

        void openSecuritiesBusiness();

        void openMyMessageCenter();

        void openMySpent();

        void openQuality();

        void openAccountSafe();

        void userMsgRegister();

        void showLastActive(String lastactivity);

        View findItemByTag(String str);

        void openSign();

        void openInviteGift();
        void openVipTask();

        void openVipZone();

        void openBigCast();

    }

    /**
     * Dialog actions named only by letter; which dialog each one stands for is decided by the
     * implementing class.
     */
    interface SettingDialogCallbacks {
        void onDialogA();

        void onDialogB();

        void onDialogC();
    }

    /**
     * Item actions named by letter, with the meaning of each left to the implementing class.
     */
    interface SettingCallbacks {
        void onItemA();

        void onItemB();

        void onItemC();

        void onItemD();

        void onItemE();

        void onItemF();

    }


}
