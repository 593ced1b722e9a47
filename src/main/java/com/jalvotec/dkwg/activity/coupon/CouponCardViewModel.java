/*
 * Holds the observable text, image and state for one card or coupon row, filled from a CouponInfo
 * by one of four setters: active or expired, card or coupon. Card setters also set the image and
 * the expiry countdown, while coupon setters set the goods number instead. Both use handlers open
 * the stored action through RouterFacade, so a setter that assigns action must run before a tap.
 */
package com.jalvotec.dkwg.activity.coupon;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.DateUtils;

public class CouponCardViewModel {
    public ObservableField<String> url = new ObservableField<>();
    public ObservableField<String> cardTitle = new ObservableField<>();
    public ObservableField<String> cardDescription = new ObservableField<>();
    public ObservableField<String> outTime = new ObservableField<>();
    public ObservableField<String> outTimeExactlyStr = new ObservableField<>();
    public ObservableField<String> id = new ObservableField<>();
    public ObservableBoolean cardExpried = new ObservableBoolean(false);
    public ObservableBoolean ticketsHasUsed = new ObservableBoolean(false);// 在已过期的券中，券是否已经被使用过了
    public ObservableField<String> actionString = new ObservableField<>();

    /**
     * Assigned by setCardData, setTicketData and setTicketDataExpired.
     */
    private String action;
    private Context mContext;
    public CouponCardViewModel(Context context){
        mContext = context;
    }
    /**
     * Opens whatever action the last setter stored, using this view model's Context.
     */
    public void cardUse(View view){
        RouterFacade.getInstance().openUri(mContext,action);
    }

    public void ticketUse(View view){
        RouterFacade.getInstance().openUri(mContext,action);
    }

    public void setCardData(CouponInfo info){
        url.set(info.bignameIco);
        cardTitle.set(info.name);
        cardDescription.set(info.description);
        int leftTime = info.leftTime;

        // A leftTime of 1 gives 明天过期. Any other value, 0 included, uses the count: for example, 3
        // gives 还有3天过期.
        if (leftTime == 1){
            outTimeExactlyStr.set("明天过期");
        }else {
            outTimeExactlyStr.set("还有" + leftTime + "天过期");
        }

        String effectiveDate = info.effectiveDate;
        String expiryDate = info.expiryDate;
        // Both dates arrive as numeric strings. Long.parseLong throws NumberFormatException on a
        // null or non-numeric value, and nothing here catches it.
        String startTime = DateUtils.formatDate(Long.parseLong(effectiveDate));
        String endTime = DateUtils.formatDate(Long.parseLong(expiryDate));
        outTime.set("本卡有效期:" + startTime + "-" + endTime);
        actionString.set("使用");
        action = info.action;
    }

    public void setCardDataExpired(CouponInfo info){
        url.set(info.bignameIco);
        cardTitle.set(info.name);
        cardDescription.set(info.description);
        outTimeExactlyStr.set("已过期");
        // Expired cards always set cardExpried, unlike the coupon path, where it depends on
        // isEnable.
        cardExpried.set(true);

        String effectiveDate = info.effectiveDate;
        String expiryDate = info.expiryDate;
        String startTime = DateUtils.formatDate(Long.parseLong(effectiveDate));
        String endTime = DateUtils.formatDate(Long.parseLong(expiryDate));
        outTime.set("本卡有效期:" + startTime + "-" + endTime);
        actionString.set("使用");
    }

    public void setTicketData(CouponInfo info){
        cardTitle.set(info.name);
        cardDescription.set(info.description);
        id.set(info.goodsNo);

        String effectiveDate = info.effectiveDate;
        String expiryDate = info.expiryDate;
        String startTime = DateUtils.formatDate(Long.parseLong(effectiveDate));
        String endTime = DateUtils.formatDate(Long.parseLong(expiryDate));
        outTime.set("有效期:" + startTime + "-" + endTime);
        actionString.set("使用");
        action = info.action;
    }

    public void setTicketDataExpired(CouponInfo info){
        cardTitle.set(info.name);
        cardDescription.set(info.description);
        id.set(info.goodsNo);

        String effectiveDate = info.effectiveDate;
        String expiryDate = info.expiryDate;
        String startTime = DateUtils.formatDate(Long.parseLong(effectiveDate));
        String endTime = DateUtils.formatDate(Long.parseLong(expiryDate));
        outTime.set("有效期:" + startTime + "-" + endTime);
        // The button text reads 已使用 for every coupon on this path, whether it is expired or used.
        actionString.set("已使用");
        // isEnable 1 marks the coupon as expired and any other value marks it as used. The two
        // flags are always opposite: for example, isEnable 0 gives cardExpried false and
        // ticketsHasUsed true.
        cardExpried.set(info.isEnable == 1);
        ticketsHasUsed.set(!cardExpried.get());
        action = info.action;
    }
}
