/*
 * Declares the abstract binding for the act_dragon_stock_mkt layout, which exposes no views of its
 * own and carries only a bindable DragonStockChildViewModel that a subclass applies. The inflate
 * and bind overloads all go through DataBindingUtil with layout act_dragon_stock_mkt, falling back
 * to the default component when none is passed.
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

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.dragonList.DragonStockChildViewModel;

public abstract class ActDragonStockMktBinding extends ViewDataBinding {

  @Bindable

  protected DragonStockChildViewModel viewModel;

  /**
   * Only the observable slot count is forwarded, since there are no view fields to store.
   */
  protected ActDragonStockMktBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      ) {
    super(bindingComponent, root, localFieldCount);
  }

  @Nullable
  public DragonStockChildViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Subclasses store the model and schedule a rebind so it reaches the layout.
   */
  public abstract void setViewModel(@Nullable DragonStockChildViewModel viewModel);

  @NonNull
  public static ActDragonStockMktBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActDragonStockMktBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ActDragonStockMktBinding)DataBindingUtil.inflate(inflater, R.layout.act_dragon_stock_mkt, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActDragonStockMktBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActDragonStockMktBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and never attaches; the caller adds the root view.
    return (ActDragonStockMktBinding)DataBindingUtil.inflate(inflater, R.layout.act_dragon_stock_mkt, null, false, bindingComponent);
  }

  public static ActDragonStockMktBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActDragonStockMktBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Binds an existing act_dragon_stock_mkt view tree instead of inflating one; the cast assumes
    // its binding is of this class.
    return (ActDragonStockMktBinding)bind(bindingComponent, view, R.layout.act_dragon_stock_mkt);
  }
}
