/*
 * Declares the binding for comment_item_binding. It has twelve public view fields, a
 * CommentItemViewModel item variable, and static methods that inflate or bind that layout and
 * return this type. The constructor only stores the views passed in by the subclass; filling them
 * from the item is left to the subclass's setItem and bindings.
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
import com.app.view.CircleImgView;
import com.app.view.MyListView;

/**
 * comment_item_binding
 */
public abstract class CommentItemBinding extends ViewDataBinding {

  // views
  @NonNull
  public final android.widget.TextView titleText;
  @NonNull
  public final android.widget.LinearLayout headerLayout;
  @NonNull
  public final android.widget.LinearLayout contentLayout;
  @NonNull
  public final android.widget.ImageView avatarImage;
  @NonNull
  public final android.widget.TextView nameText;
  /**
   * Typed as the CircleImgView class, so callers can reach its own methods without a cast.
   */
  @NonNull
  public final com.app.view.CircleImgView avatarView;
  /**
   * Typed as the MyListView class rather than a plain ListView.
   */
  @NonNull
  public final com.app.view.MyListView replyList;
  @NonNull
  public final android.widget.LinearLayout actionLayout;
  @NonNull
  public final android.widget.ImageView likeIcon;
  @NonNull
  public final android.widget.TextView timeText;
  @NonNull
  public final android.widget.TextView likeCountText;
  @NonNull
  public final android.widget.TextView replyCountText;

  // variables
  @Bindable
  protected com.jalvotec.dkwg.fragment.comment.CommentItemViewModel mItem;

  /**
   * Each view argument is stored as-is in the field of the same name; localFieldCount goes to the
   * base class, which sizes its observable slots with it.
   */
  protected CommentItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView titleText, LinearLayout headerLayout, LinearLayout contentLayout, ImageView avatarImage, TextView nameText, CircleImgView avatarView, MyListView replyList, LinearLayout actionLayout, ImageView likeIcon, TextView timeText, TextView likeCountText, TextView replyCountText) {
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.avatarView = avatarView;
    this.replyList = replyList;
    this.actionLayout = actionLayout;
    this.likeIcon = likeIcon;
    this.timeText = timeText;
    this.likeCountText = likeCountText;
    this.replyCountText = replyCountText;
    }

  /**
   * Implementations store the item and schedule a rebind.
   */
  public abstract void setItem(@Nullable com.jalvotec.dkwg.fragment.comment.CommentItemViewModel item);

  @Nullable
  public com.jalvotec.dkwg.fragment.comment.CommentItemViewModel getItem() {
    // Null until setItem has been called.
    return mItem;
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // R.layout.comment_item_binding selects the layout; root may be null.
    return DataBindingUtil.<CommentItemBinding>inflate(inflater, R.layout.comment_item_binding, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload below, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Without a parent, the result is detached and has no parent layout parameters.
    return DataBindingUtil.<CommentItemBinding>inflate(inflater, R.layout.comment_item_binding, null, false, bindingComponent);
  }
  public static CommentItemBinding bind(@NonNull View view) {
    // Binds to an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static CommentItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes the view was inflated from comment_item_binding.
    return (CommentItemBinding)bind(bindingComponent, view, R.layout.comment_item_binding);
  }
}
