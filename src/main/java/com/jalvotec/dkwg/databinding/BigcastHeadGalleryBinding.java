/*
 * Declares the binding for the bigcast_head_gallery layout. It holds public fields for the banner
 * pager, the indicator row and the root layout, plus a BigCastListViewModel variable. Static
 * methods inflate or bind that layout and return this type, while BigcastHeadGalleryBindingImpl
 * supplies setViewModel and the update logic.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvotec.notes.R;
import com.app.view.AutoScrollViewPager;

/**
 * bigcast_head_gallery
 */
public abstract class BigcastHeadGalleryBinding extends ViewDataBinding {

  // views
  @NonNull
  public final com.app.view.AutoScrollViewPager bannerPager;
  /**
   * The implementation passes this view to setDotViews together with the view model's dotViews
   * list.
   */
  @NonNull
  public final android.widget.LinearLayout indicatorLayout;
  @NonNull
  public final android.widget.RelativeLayout rootLayout;

  // variables
  @Bindable
  protected com.jalvotec.dkwg.fragment.bigcastlist.BigCastListViewModel mViewModel;

  /**
   * The views arrive already located by the subclass; localFieldCount is the number of observable
   * slots that subclass uses.
   */
  protected BigcastHeadGalleryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AutoScrollViewPager bannerPager, LinearLayout indicatorLayout, RelativeLayout rootLayout) {
    super(bindingComponent, root, localFieldCount);
    this.bannerPager = bannerPager;
    this.indicatorLayout = indicatorLayout;
    this.rootLayout = rootLayout;
    }

  /**
   * Implementations store the view model and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable com.jalvotec.dkwg.fragment.bigcastlist.BigCastListViewModel viewModel);

  @Nullable
  public com.jalvotec.dkwg.fragment.bigcastlist.BigCastListViewModel getViewModel() {
    // Returns the last value given to setViewModel, or null before any call.
    return mViewModel;
  }

  @NonNull
  public static BigcastHeadGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static BigcastHeadGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // R.layout.bigcast_head_gallery fixes which layout is inflated; with attachToRoot false, root
    // only supplies layout parameters.
    return DataBindingUtil.<BigcastHeadGalleryBinding>inflate(inflater, R.layout.bigcast_head_gallery, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static BigcastHeadGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static BigcastHeadGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the returned root view is detached and has no parent layout
    // parameters.
    return DataBindingUtil.<BigcastHeadGalleryBinding>inflate(inflater, R.layout.bigcast_head_gallery, null, false, bindingComponent);
  }
  public static BigcastHeadGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static BigcastHeadGalleryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Meant for a view already inflated from this layout; the cast relies on that layout id.
    return (BigcastHeadGalleryBinding)bind(bindingComponent, view, R.layout.bigcast_head_gallery);
  }
}
