/*
 * Declares the abstract binding for the act_dragon_stock layout. It exposes the image view, the
 * content LinearLayout, the scroll container and the included title layout as a nested binding,
 * plus a bindable DragonStockViewModel applied by a concrete subclass. Every inflate and bind
 * overload ends in DataBindingUtil with layout act_dragon_stock, using the default component when
 * none is given.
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
import android.widget.ScrollView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.dragonList.DragonStockViewModel;

public abstract class ActDragonStockBinding extends ViewDataBinding {

  @NonNull

  public final ImageView imageView;

  @NonNull

  public final LinearLayout contentLayout;

  @NonNull

  public final ScrollView scrollContainer;

  @NonNull

  public final CommonTitleBinding titleBinding;

  @Bindable

  protected DragonStockViewModel viewModel;

  /**
   * Only titleBinding is registered with setContainedBinding; the three plain views are just
   * stored.
   */
  protected ActDragonStockBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      ImageView imageView, LinearLayout contentLayout, ScrollView scrollContainer,
      CommonTitleBinding titleBinding) {
    super(bindingComponent, root, localFieldCount);
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.scrollContainer = scrollContainer;
    this.titleBinding = titleBinding;
    setContainedBinding(this.titleBinding);
  }

  @Nullable
  public DragonStockViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Subclasses store the model, mark it dirty and schedule a rebind so its values reach the views.
   */
  public abstract void setViewModel(@Nullable DragonStockViewModel viewModel);

  @NonNull
  public static ActDragonStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActDragonStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes the inflated layout's binding is of this class.
    return (ActDragonStockBinding)DataBindingUtil.inflate(inflater, R.layout.act_dragon_stock, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActDragonStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActDragonStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent and never attaches, so the caller must add the returned root
    // itself.
    return (ActDragonStockBinding)DataBindingUtil.inflate(inflater, R.layout.act_dragon_stock, null, false, bindingComponent);
  }

  public static ActDragonStockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActDragonStockBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Binds views that already exist from layout act_dragon_stock rather than inflating new ones.
    return (ActDragonStockBinding)bind(bindingComponent, view, R.layout.act_dragon_stock);
  }
}
