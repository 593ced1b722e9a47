/*
 * Declares the binding for comment_child_item: a single TextView named content, a
 * CommentChildViewModel item variable, and static inflate and bind methods for that layout.
 * CommentChildItemBindingImpl implements setItem and the updates.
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
import android.widget.TextView;

import com.jalvotec.notes.R;

/**
 * comment_child_item
 */
public abstract class CommentChildItemBinding extends ViewDataBinding {

  // views
  @NonNull
  public final android.widget.TextView content;

  // variables
  @Bindable
  protected com.jalvotec.dkwg.fragment.comment.CommentChildViewModel mItem;

  /**
   * The implementation passes 1 here, because it observes only the item's text field.
   */
  protected CommentChildItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView content) {
    super(bindingComponent, root, localFieldCount);
    this.content = content;
    }

  /**
   * Implementations store the item and schedule a rebind.
   */
  public abstract void setItem(@Nullable com.jalvotec.dkwg.fragment.comment.CommentChildViewModel item);

  @Nullable
  public com.jalvotec.dkwg.fragment.comment.CommentChildViewModel getItem() {
    // Null until setItem is called.
    return mItem;
  }

  @NonNull
  public static CommentChildItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CommentChildItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false the new view is not added to root, which only lends layout
    // parameters.
    return DataBindingUtil.<CommentChildItemBinding>inflate(inflater, R.layout.comment_child_item, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CommentChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CommentChildItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflated without a parent, so the result is detached.
    return DataBindingUtil.<CommentChildItemBinding>inflate(inflater, R.layout.comment_child_item, null, false, bindingComponent);
  }
  public static CommentChildItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static CommentChildItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Expects a view inflated from comment_child_item; the cast relies on that layout id.
    return (CommentChildItemBinding)bind(bindingComponent, view, R.layout.comment_child_item);
  }
}
