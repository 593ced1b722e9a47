/*
 * Per-item view model for one activity entry, filled once from an ActiveCenterModel. It exposes an
 * expiry flag, a formatted date range and the background image URL for binding, and it opens the
 * entry's action through the router on tap.
 */
package com.jalvotec.dkwg.activity.setting.activityarea;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;
import android.widget.ImageView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.ActiveCenterModel;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.glide.ImageLoader;

public class ActiveCenterItemViewModel {

  public ObservableBoolean hasexpired = new ObservableBoolean(false);
  public ObservableField<String> time = new ObservableField<>();
  public ObservableField<String> bg = new ObservableField<>();
  private Context mContext;
  public String action;

  public ActiveCenterItemViewModel(Context context, ActiveCenterModel model) {
    mContext = context;
    // Any isExpiry other than 1 sets hasexpired to true; for example, isExpiry 1 gives false and 0
    // gives true.
    hasexpired.set(model.isExpiry != 1);
    time.set("活动时间: " + DateUtils.formatMillis(model.startTime, "yyyy.MM.dd") +
        " - " + DateUtils.formatMillis(model.endTime, "yyyy.MM.dd"));
    action = model.action;
    bg.set(model.image);
  }

  public void lookDetail(View view) {
    // action goes to the router unchanged; when built by ActiveCenterViewModel.setData, mContext
    // is the hosting activity.
    RouterFacade.getInstance().openUri(mContext, action);
  }

  /**
   * Binding adapter for active_url; a null view or URL leaves the image as it is, and otherwise
   * the URL is loaded with vip_combination_bg passed to the loader.
   */
  @BindingAdapter(value = "active_url")
  public static void setUrl(ImageView image, String url) {

      if((image == null) || (url == null)) {
          return;
      }

    ImageLoader.with(image.getContext())
        .load(url, image, R.drawable.vip_combination_bg);
  }
}
