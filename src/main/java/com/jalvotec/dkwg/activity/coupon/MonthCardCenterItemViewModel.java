/*
 * Binds one purchasable VIP item in the month-card list. setUp copies a good's name, price, image
 * and link into observable fields, and a click opens that link through the router.
 */
package com.jalvotec.dkwg.activity.coupon;

import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;
import android.widget.ImageView;

import com.jalvotec.dkwg.entity.VipZoneModel;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.NumberFormatter;
import com.jalvotec.dkwg.util.glide.ImageLoader;

public class MonthCardCenterItemViewModel {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> price = new ObservableField<>();
    public ObservableField<String> url = new ObservableField<>();
    public ObservableField<String> status = new ObservableField<>();
    public ObservableBoolean showline = new ObservableBoolean(true);
    public String action;

    public void setUp(VipZoneModel.Good good, int index, boolean show){
        title.set(good.name);
        price.set("\uffe5" + NumberFormatter.formatFixed(good.price, 2));
        url.set(good.image);
        action = good.link;
        // Only the item at index 0 is labelled as a purchase; every later index is labelled as a
        // renewal.
        if(index == 0){
            status.set("购买");
        }else{
            status.set("续费");
        }
        // The show flag lets the caller hide the divider, for example on the last item.
        showline.set(show);
    }

    /**
     * Lets layouts bind an image url to an ImageView through its tag attribute; the loader call
     * receives -1 as its third argument.
     */
    @BindingAdapter(value = "tag")
    public static void setUrl(ImageView iv, String url){
            ImageLoader.with(iv.getContext()).load(url,iv, -1);
    }

    /**
     * Opens the link that setUp stored from the good.
     */
    public void handleOnclik(View view){
        RouterFacade.getInstance().openUri(view.getContext(), action);
    }
}
