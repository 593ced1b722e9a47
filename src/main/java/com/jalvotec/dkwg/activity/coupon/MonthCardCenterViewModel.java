/*
 * Backs the month-card (VIP) center screen through Android data binding. MonthCardCenterSource
 * reports each load to success or error, since the constructor registers this object as its
 * callback. success fills the observable header fields, replaces the contents of the three lists
 * and signals data binding. The static binding adapters then rebuild LinearLayout children from
 * those lists. The static vip field is written in success and read by the static setCards adapter,
 * so success must store it before it notifies about the cards. Header taps and errors go to the
 * host through MonthCenterInvokeActon; right-item taps go to RouterFacade.
 */
package com.jalvotec.dkwg.activity.coupon;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.databinding.MonthCardCenterItemBinding;
import com.jalvotec.dkwg.entity.MonthCardRightsModel;
import com.jalvotec.dkwg.entity.VipZoneModel;
import com.jalvotec.dkwg.util.CollectionUtils;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.AppLog;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.CircleImgView;

import java.util.ArrayList;
import java.util.List;

public class MonthCardCenterViewModel extends BaseObservable implements MonthCardCenterSource.OnDataResultBack {
    //头部
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> superName = new ObservableField<>();
    public ObservableField<String> icon = new ObservableField<>();
    public ObservableBoolean isVip = new ObservableBoolean();
    /**
     * Set in success from vip_status, together with border_width.
     */
    public ObservableInt border_color = new ObservableInt();
    public ObservableInt border_width = new ObservableInt();
    public ObservableField<String> cardinfo = new ObservableField<>();
    //内容权益
    public List<MonthCardRightsModel> contentRight = new ArrayList<>();
    public ObservableBoolean showContent = new ObservableBoolean();

    //功能权益
    public List<MonthCardRightsModel> funRight = new ArrayList<>();
    public ObservableBoolean showFunc = new ObservableBoolean();


    //现金卡选择
    public List<VipZoneModel.Good> cards = new ArrayList<>();

    /**
     * Static so the static setCards adapter can read it; holds the vip_status from the latest
     * success of any instance and starts at 0.
     */
    private static int vip;
    private Context mContext;
    private MonthCardCenterSource mMonthCardCenterSource;
    private MonthCenterInvokeActon mMonthCardCenterActon;

    /**
     * The context must implement MonthCenterInvokeActon or this throws ClassCastException;
     * registering here routes the source's results to success and error.
     */
    public MonthCardCenterViewModel(Context context, MonthCardCenterSource monthCardCenterSource) {
        this.mContext = context;
        this.mMonthCardCenterSource = monthCardCenterSource;
        this.mMonthCardCenterActon = (MonthCenterInvokeActon) context;
        this.mMonthCardCenterSource.setOnDataResultBack(this);
    }

    @Bindable
    public List<MonthCardRightsModel> getContentRight() {
        return contentRight;
    }

    @Bindable
    public List<MonthCardRightsModel> getFunRight() {
        return funRight;
    }

    @Bindable
    public List<VipZoneModel.Good> getCards() {
        return cards;
    }


    @BindingAdapter(value = "cards")
    public static void setCards(LinearLayout linearLayout, List<VipZoneModel.Good> cards) {
        // A null or empty list returns early and leaves the previously built item views in place
        // instead of clearing them.
        if (cards == null || cards.isEmpty()) {
            return;
        }
        linearLayout.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(linearLayout.getContext());
        int size = cards.size();
        for (int i = 0; i < cards.size(); i++) {
            VipZoneModel.Good good = cards.get(i);
            MonthCardCenterItemBinding binding = MonthCardCenterItemBinding.inflate(layoutInflater);
            MonthCardCenterItemViewModel itemViewModel = new MonthCardCenterItemViewModel();
            // The third argument is true for every card but the last, e.g. 3 cards give true,
            // true, false.
            itemViewModel.setUp(good, vip, i != size - 1);
            binding.setViewModel(itemViewModel);
            linearLayout.addView(binding.getRoot());
        }
    }

    @BindingAdapter(value = "contentRights")
    public static void setContentRights(LinearLayout linearLayout, List<MonthCardRightsModel> contentRights) {
        // The span count equals the list size, so all content rights share one row; with 3 rights
        // each is (screen width - 6dp) / 3 wide.
        addContentRight(linearLayout, contentRights, contentRights.size());
    }

    @BindingAdapter(value = "funRights")
    public static void setFunRights(LinearLayout linearLayout, List<MonthCardRightsModel> funRights) {
        // Function rights are laid out four per row.
        addFuc(linearLayout, funRights, 4);
    }

    private static void addContentRight(LinearLayout linearLayout, List<MonthCardRightsModel> contentRights, int spanCount) {
        if (contentRights == null) return;
        linearLayout.removeAllViews();
        Context context = linearLayout.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        LinearLayout l = null;
        boolean flag;
        for (int i = 0; i < contentRights.size(); i++) {
            MonthCardRightsModel monthCardRightsModel = contentRights.get(i);
            // A new horizontal row starts at each multiple of spanCount; l keeps pointing at the
            // current row until the next one is made.
            flag = i % spanCount == 0;
            if (flag) {
                l = new LinearLayout(context);
                l.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                l.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.addView(l);
            }

            View view = layoutInflater.inflate(R.layout.month_card_content_rights, null);
            LinearLayout container = view.findViewById(R.id.container);

            // The cast needs container's params to be LinearLayout ones. The first item in a row
            // gets a left margin of recharge_money_margin / 8, the last gets the same on the
            // right, and middle items get margin_8dp / 4 on both sides. With spanCount 1 every
            // item is a row start, so it gets only the left margin.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
            if (flag)
                layoutParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.recharge_money_margin) / 8;
            else if ((i + 1) % spanCount == 0)
                layoutParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.recharge_money_margin) / 8;
            else {
                layoutParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.margin_8dp) / 4;
                layoutParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.margin_8dp) / 4;
            }


            // Only rows after the first get a top gap; e.g. with spanCount 4, items 4 and up.
            if (i >= spanCount)
                layoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.recharge_money_margin);

            layoutParams.width = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 6.0F)) / spanCount;
            CircleImgView avatar = view.findViewById(R.id.avatar);
            TextView name = view.findViewById(R.id.name);
            TextView intro = view.findViewById(R.id.intro);
            ImageLoader.with(avatar.getContext()).load(avatar.getContext(), monthCardRightsModel.icon, avatar, R.drawable.default_person_avatar);
            name.setText(monthCardRightsModel.title);
            intro.setText(monthCardRightsModel.profile);
            // Tapping the item opens its action through the router.
            view.setOnClickListener(new ContentRightClickListener(context, monthCardRightsModel));
            if (l != null)
                l.addView(view);
        }
    }

    private static void addFuc(LinearLayout linearLayout, List<MonthCardRightsModel> funRights, int spanCount) {
        if (funRights == null) return;
        linearLayout.removeAllViews();
        Context context = linearLayout.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        LinearLayout l = null;
        boolean flag;
        for (int i = 0; i < funRights.size(); i++) {
            MonthCardRightsModel monthCardRightsModel = funRights.get(i);
            // Same row and margin rules as addContentRight, with the span count supplied by
            // setFunRights.
            flag = i % spanCount == 0;
            if (flag) {
                l = new LinearLayout(context);
                l.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                l.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.addView(l);
            }

            View view = layoutInflater.inflate(R.layout.month_card_content_fun, null);
            LinearLayout container = view.findViewById(R.id.container);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
            if (flag)
                layoutParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.recharge_money_margin) / 8;
            else if ((i + 1) % spanCount == 0)
                layoutParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.recharge_money_margin) / 8;
            else {
                layoutParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.margin_8dp) / 4;
                layoutParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.margin_8dp) / 4;
            }


            if (i >= spanCount)
                layoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.recharge_money_margin);

            // E.g. a 1080px screen where 12dp is 36px gives (1080 - 36) / 4 = 261px per item.
            layoutParams.width = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 12.0F)) / spanCount;
            // Reapplies the edited params so the margins and width take effect on container.
            container.setLayoutParams(layoutParams);
            CircleImgView avatar = view.findViewById(R.id.avatar);
            TextView name = view.findViewById(R.id.name);
            ImageLoader.with(avatar.getContext()).load(avatar.getContext(), monthCardRightsModel.icon, avatar, R.drawable.default_person_avatar);
            name.setText(monthCardRightsModel.title);
            view.setOnClickListener(new FunctionRightClickListener(context, monthCardRightsModel));

            if (l != null)
                l.addView(view);
        }
    }

    @Override
    public void success(VipZoneModel zoneModel) {
        superName.set("购买VIP服务");
        name.set("尊敬的" + zoneModel.user_name);
        icon.set(zoneModel.user_ico);

        // Compares against the old static value before overwriting it, so the cards block can tell
        // if only the VIP state changed.
        boolean isNoEqual = MonthCardCenterViewModel.vip != zoneModel.vip_status;
        MonthCardCenterViewModel.vip = zoneModel.vip_status;
        // Status -1, 0 and 1 each set the message, border and isVip; any other value leaves those
        // header fields as the previous call set them.
        if (zoneModel.vip_status == -1) {
            cardinfo.set("您的VIP服务已到期,续费后立享专属权益");
            border_color.set(Color.parseColor("#00000000"));
            border_width.set(DensityUtil.dip2px(mContext, 3.0F));
            isVip.set(false);
        } else if (zoneModel.vip_status == 0) {
            isVip.set(false);
            cardinfo.set("您还不是VIP用户,购买后立享专属权益");
            border_color.set(Color.parseColor("#00000000"));
            border_width.set(DensityUtil.dip2px(mContext, 0.0F));
        } else if (zoneModel.vip_status == 1) {
            isVip.set(true);
            border_color.set(Color.parseColor("#c0a74f"));
            border_width.set(DensityUtil.dip2px(mContext, 3.0F));
            cardinfo.set("您是VIP用户，有效期至" + DateUtils.formatMillis(zoneModel.vip_expire_date, "yyyy年MM月dd日"));
        }

        // A null or empty content_service only hides the section; the old list contents are kept.
        if (zoneModel.content_service != null && !zoneModel.content_service.isEmpty()) {
            contentRight.clear();
            contentRight.addAll(zoneModel.content_service);
            // The list object is reused rather than replaced, so this change notice is what makes
            // bound views rebuild.
            notifyPropertyChanged(35);
            showContent.set(true);
        } else
            showContent.set(false);

        if (zoneModel.func_service != null && !zoneModel.func_service.isEmpty()) {
            funRight.clear();
            funRight.addAll(zoneModel.func_service);

            notifyPropertyChanged(8);
            showFunc.set(true);
        } else {
            showFunc.set(false);
        }

        // When haveSameElements reports the goods match, the cards are still re-notified if vip
        // changed, because setCards passes vip to every item; otherwise the list is replaced and
        // notified.
        boolean isSame = CollectionUtils.haveSameElements(cards, zoneModel.goods);
        if (isSame) {
            if (isNoEqual) {
                notifyPropertyChanged(4);
            }
            AppLog.debug(MonthCardRightsModel.class.getSimpleName(), "获取的数据一样,不用在通知更新");
        } else {
            cards.clear();
            cards.addAll(zoneModel.goods);
            notifyPropertyChanged(4);
        }
    }


    /**
     * Source failures are shown as a toast on the host when there is one.
     */
    @Override
    public void error(String e) {
        if (mMonthCardCenterActon != null)
            mMonthCardCenterActon.showToast(e);
    }

    /**
     * Binds the header avatar: the image at head_url, with the default avatar passed as the
     * placeholder, plus the border color and width from bcolor and bwidth.
     */
    @BindingAdapter(value = {"head_url", "bwidth", "bcolor"})
    public static void setUrl(CircleImgView imageView, final String url, int borderWidth, int borderColor) {
        ImageLoader.with(imageView.getContext()).load(imageView.getContext(), url, imageView, R.drawable.default_person_avatar);
        imageView.setBorderColor(borderColor);
        imageView.setBorderWidth(borderWidth);
    }


    public void onVipIntro(View view) {
        if (mMonthCardCenterActon != null) {
            mMonthCardCenterActon.onVipIntro();
        }
    }

    public void onPayHistory(View view) {
        if (mMonthCardCenterActon != null) {
            mMonthCardCenterActon.toPayHistory();
        }
    }

    /**
     * Asks the source to load again; the result comes back through success or error.
     */
    public void reload() {
        mMonthCardCenterSource.request();
    }

    /**
     * Passes the given group to the source's reqShowLoading rather than calling plain request.
     */
    public void reload(ViewGroup view) {
        mMonthCardCenterSource.reqShowLoading(view);
    }
}
