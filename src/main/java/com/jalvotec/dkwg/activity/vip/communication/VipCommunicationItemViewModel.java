/*
 * Holds the display state for one VIP live room row. init copies a VipCommunicationModel into
 * observable fields that the item layout binds to, and picks a status label and tag drawable from
 * the model's status and type. Two static binding adapters load the host avatar and a tag image
 * into views. onHandleClick sends a logged-out user to LoginActivity and otherwise routes the
 * row's action URI.
 */
package com.jalvotec.dkwg.activity.vip.communication;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.coupon.MonthCardCenterActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.entity.VipCommunicationModel;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.CircleImgView;
import com.app.view.ConfirmDialog;

/**
 * vip的直播间信息展示
 */

public class VipCommunicationItemViewModel {
    public ObservableField<String> url = new ObservableField<>();//直播间的类型，是否在直播
    public ObservableField<String> intro = new ObservableField<>();//直播介绍
    public ObservableField<String> name = new ObservableField<>();//主持人
    public String action;//点击事件
    public ObservableField<String> icon = new ObservableField<>();//主持人头像
    public ObservableField<String> count = new ObservableField<>();//参与人数
    public ObservableField<Drawable> resId = new ObservableField<>();//标签的颜色展示

    /**
     * Typed as the activity rather than a plain Context, so both resources and startActivity come
     * from it.
     */
    VipCommunicationCircleActivity mContext;

    public VipCommunicationItemViewModel(VipCommunicationCircleActivity context) {
        this.mContext = context;
    }

    public void init(VipCommunicationModel vipCommunicationModel) {

        intro.set(vipCommunicationModel.title);
        name.set(vipCommunicationModel.bigname_name);
        icon.set(vipCommunicationModel.bigname_ico);
        // Example: an online value of "12" gives the label "在线: 12".
        count.set("在线: " + vipCommunicationModel.online);

        // Status "1" means live, and the type then picks text ("1"), voice ("2") or video ("3").
        // Any other type leaves url and resId unset. Any other status shows the paused label and
        // the stop drawable.
        if ("1".equals(vipCommunicationModel.status)) {
            if ("1".equals(vipCommunicationModel.type)) {
                url.set("文字直播中");
                resId.set(mContext.getResources().getDrawable(R.drawable.vip_talk_flag_text));
            } else if ("2".equals(vipCommunicationModel.type)) {
                url.set("语音直播中");
                resId.set(mContext.getResources().getDrawable(R.drawable.vip_talk_flag_voice));
            } else if ("3".equals(vipCommunicationModel.type)) {
                url.set("视频直播中");
                resId.set(mContext.getResources().getDrawable(R.drawable.vip_talk_flag_video));
            }
        } else {
            url.set("暂停直播");
            resId.set(mContext.getResources().getDrawable(R.drawable.vip_talk_flag_stop));
        }
        // Kept for onHandleClick; it stays null if init was never called.
        action = vipCommunicationModel.action;
    }

    /**
     * Bound through the icon attribute, and shows default_person_avatar as the fallback image for
     * the circular host avatar.
     */
    @BindingAdapter("icon")
    public static void setUrl(CircleImgView civ, String url) {
        ImageLoader.with(civ.getContext()).load(civ.getContext(), url, civ, R.drawable.default_person_avatar);
    }

    /**
     * Same method name as above, but bound through tag_url on a plain ImageView and loaded with no
     * fallback drawable.
     */
    @BindingAdapter("tag_url")
    public static void setUrl(ImageView iv, String url) {
        ImageLoader.with(iv.getContext()).load(url, iv);
    }

    /**
     * 页面点击响应事件
     *
     * @param view               响应事件的view
     */
    public void onHandleClick(View view) {
        // The login check comes first and returns early, so a tap from a logged-out user never
        // reaches the router.
        if (!UserManager.getInstance().isLogin(view.getContext())) {
            Intent intent = new Intent(mContext,LoginActivity.class);
            mContext.startActivity(intent);
            return;
        }
        RouterFacade.getInstance().openUri(view.getContext(), action);
    }

    /**
     * 确认对话框，确认后进入月卡中心
     */
    private void showCancelAttentionDialog(String message) {
        new ConfirmDialog.ConfirmDialogBuilder(mContext)
                .setMessage(message)
                .setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void yes(Dialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(mContext, MonthCardCenterActivity.class);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void no(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).create().show();
    }
}
