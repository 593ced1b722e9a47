/*
 * Typed handle for the month card center screen. It exposes the content layout, avatar, card info
 * text, VIP badge, name text and the included title binding as public fields, and holds a bindable
 * MonthCardCenterViewModel that the subclass applies to these views. Static inflate and bind
 * overloads route through DataBindingUtil with act_month_card_center and fall back to the default
 * component when none is given. Setting the view model is left abstract so the subclass can
 * register observers and schedule a rebind.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.coupon.MonthCardCenterViewModel;
import com.app.view.CircleImgView;

public abstract class ActMonthCardCenterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Every view is assigned from the mapped bindings before setContainedBinding links the included
   * title binding, so title rebinds follow this binding's lifecycle.
   */
  protected ActMonthCardCenterBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      LinearLayout contentLayout, CircleImgView avatar, TextView cardInfoText, ImageView vipBadge,
      TextView nameText, CommonTitleBinding titleLayout) {
    super(bindingComponent, root_, localFieldCount);
    this.contentLayout = contentLayout;
    this.avatar = avatar;
    this.cardInfoText = cardInfoText;
    this.vipBadge = vipBadge;
    this.nameText = nameText;
    this.titleLayout = titleLayout;
    setContainedBinding(this.titleLayout);
  }

  /**
   * Read by the subclass during executeBindings; while it is null, the bound views receive empty
   * text, GONE visibility and no click listeners.
   */
  @Bindable
  protected MonthCardCenterViewModel viewModel;

  @NonNull
  public final CircleImgView avatar;

  @NonNull
  public final TextView cardInfoText;

  @NonNull
  public final ImageView vipBadge;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final CommonTitleBinding titleLayout;

  @Nullable
  public MonthCardCenterViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ActMonthCardCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated tree is added to root, and the returned binding still
   * refers to the inflated layout's views.
   */
  @NonNull
  public static ActMonthCardCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return ((ActMonthCardCenterBinding)DataBindingUtil.inflate(inflater, R.layout.act_month_card_center, root, attachToRoot, bindingComponent));
  }

  @NonNull
  public static ActMonthCardCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActMonthCardCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return ((ActMonthCardCenterBinding)DataBindingUtil.inflate(inflater, R.layout.act_month_card_center, null, false, bindingComponent));
  }

  public static ActMonthCardCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must have been inflated from act_month_card_center for the cast to this type to
   * succeed.
   */
  public static ActMonthCardCenterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActMonthCardCenterBinding)bind(bindingComponent, view, R.layout.act_month_card_center);
  }

  /**
   * Implementations must register the model for change callbacks as well as store it, or later
   * property changes will not reach the views.
   */
  public abstract void setViewModel(@Nullable MonthCardCenterViewModel viewModel);
}
