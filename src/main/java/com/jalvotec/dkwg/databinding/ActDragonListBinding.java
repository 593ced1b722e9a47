/*
 * Declares the abstract binding for the act_dragon_list layout. It holds the list view and three
 * included layouts as nested bindings, plus a bindable DragonListViewModel that a concrete
 * subclass pushes into the views. Every inflate and bind overload ends in DataBindingUtil with
 * layout act_dragon_list, and overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The constructor registers each included binding as
 * contained, so the base class treats it as a child of this binding.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.dragonList.DragonListViewModel;

public abstract class ActDragonListBinding extends ViewDataBinding {

  @NonNull

  public final EmptyLayoutBinding emptyBinding;

  @NonNull

  public final PullToRefreshListView listView;

  @NonNull

  public final CommonTitleBinding titleBinding;

  @NonNull

  public final WeekCalendarBinding weekCalendarBinding;

  @Bindable

  protected DragonListViewModel viewModel;

  /**
   * localFieldCount is the number of observable slots the subclass registers through
   * updateRegistration.
   */
  protected ActDragonListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      EmptyLayoutBinding emptyBinding, PullToRefreshListView listView,
      CommonTitleBinding titleBinding, WeekCalendarBinding weekCalendarBinding) {
    super(bindingComponent, root, localFieldCount);
    this.emptyBinding = emptyBinding;
    setContainedBinding(this.emptyBinding);
    this.listView = listView;
    // listView is a plain view, so unlike the three included bindings it is not registered with
    // setContainedBinding.
    this.titleBinding = titleBinding;
    setContainedBinding(this.titleBinding);
    this.weekCalendarBinding = weekCalendarBinding;
    setContainedBinding(this.weekCalendarBinding);
  }

  @Nullable
  public DragonListViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Subclasses store the model, mark it dirty and schedule a rebind so its values reach the views.
   */
  public abstract void setViewModel(@Nullable DragonListViewModel viewModel);

  @NonNull
  public static ActDragonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActDragonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes the inflated layout's binding is of this class; root and attachToRoot go to
    // the inflater unchanged.
    return (ActDragonListBinding)DataBindingUtil.inflate(inflater, R.layout.act_dragon_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActDragonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActDragonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view
    // itself.
    return (ActDragonListBinding)DataBindingUtil.inflate(inflater, R.layout.act_dragon_list, null, false, bindingComponent);
  }

  public static ActDragonListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActDragonListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Binds an already inflated act_dragon_list view tree instead of inflating a new one.
    return (ActDragonListBinding)bind(bindingComponent, view, R.layout.act_dragon_list);
  }
}
