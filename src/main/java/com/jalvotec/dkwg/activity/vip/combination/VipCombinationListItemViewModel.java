/*
 * Backs one card in the combination list. init copies a VipCombinationListModel into the
 * observable title, time and cover url fields, and keeps its action for clicks.
 */
package com.jalvotec.dkwg.activity.vip.combination;

import android.content.Context;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.databinding.ObservableField;
import android.view.View;
import android.widget.ImageView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.entity.VipCombinationListModel;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.glide.ImageLoader;

public class VipCombinationListItemViewModel {

    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> time = new ObservableField<>();
    public ObservableField<String> url = new ObservableField<>();

    private Context mContext;
    public String action;
    private int id;

    public VipCombinationListItemViewModel(Context context) {
        this.mContext = context;
    }

    /**
     * time reads as the formatted update time followed by 更新. id is stored but not used by the
     * methods here.
     */
    public void init(VipCombinationListModel vipCombinationListModel) {
        title.set(vipCombinationListModel.name);
        String format = DateUtils.formatDateTime(vipCombinationListModel.updateTime) + "更新";
        time.set(format);
        url.set(vipCombinationListModel.coverImageV2);
        id = vipCombinationListModel.id;
        action = vipCombinationListModel.action;
    }

    /**
     * 点击item
     */
    public void lookDetail(View v) {
        // A user who is not logged in is sent to LoginActivity. The action URI opens only when the
        // user is logged in.
        if (!UserManager.getInstance().isLogin(mContext)) {
            //未登录
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        } else {
            RouterFacade.getInstance().openUri(mContext, action);
        }
    }

    /**
     * Binding adapter for the vip_bg attribute. A null image view or url leaves the view
     * untouched; otherwise the url is loaded with vip_combination_bg passed as the default
     * drawable.
     */
    @BindingAdapter("vip_bg")
    public static void setUrl(ImageView imageView, String objectUrl) {
        if (imageView == null || objectUrl == null) {
            return;
        }
        ImageLoader.with(imageView.getContext()).load(objectUrl, imageView, R.drawable.vip_combination_bg);
    }

}
