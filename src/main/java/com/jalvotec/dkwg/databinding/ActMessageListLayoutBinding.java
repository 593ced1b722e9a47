/*
 * Declares the typed handle for the message list screen layout. A single public field exposes the
 * included common title binding. Static factories either inflate the act_message_list_layout
 * resource or bind an already inflated view through DataBindingUtil, and cast the result to this
 * type, while the concrete subclass supplies the binding logic.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvotec.notes.R;

public abstract class ActMessageListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CommonTitleBinding titleLayout;

  /**
   * localFieldCount is passed through to size the base class's observer table. setContainedBinding
   * links the title binding to this one, so its rebinds and lifecycle follow the outer binding.
   */
  protected ActMessageListLayoutBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      CommonTitleBinding titleLayout) {
    super(bindingComponent, root_, localFieldCount);
    this.titleLayout = titleLayout;
    setContainedBinding(this.titleLayout);
  }

  @NonNull
  public static ActMessageListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActMessageListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return ((ActMessageListLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.act_message_list_layout, root, attachToRoot, bindingComponent));
  }

  @NonNull
  public static ActMessageListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null parent the root view gets no layout parameters from its parent, and the caller
   * must add it to a view hierarchy itself.
   */
  @NonNull
  public static ActMessageListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return ((ActMessageListLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.act_message_list_layout, null, false, bindingComponent));
  }

  public static ActMessageListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view whose layout is act_message_list_layout, since the base bind resolves the
   * concrete binding class from the resource id passed here.
   */
  public static ActMessageListLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActMessageListLayoutBinding)bind(bindingComponent, view, R.layout.act_message_list_layout);
  }
}
