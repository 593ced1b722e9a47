/*
 * Declares the binding for app_layout_common_title, which has five view fields and no variables,
 * so it only gives typed access to the views. The static methods inflate or bind that layout, and
 * CommonTitleBindingImpl fills the fields.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;

/**
 * app_layout_common_title
 */
public abstract class CommonTitleBinding extends ViewDataBinding {

  // views
  @NonNull
  public final android.widget.RelativeLayout rootLayout;
  /**
   * Like the other three non-root views, it is found through sViewsWithIds in the implementation.
   */
  @NonNull
  public final android.widget.ImageView btnMe;
  @NonNull
  public final android.widget.ImageView changeFontSizeImage;
  @NonNull
  public final android.widget.ImageView rightImage;
  @NonNull
  public final android.widget.TextView rightText;

  /**
   * With no variables, the implementation passes 0 for localFieldCount.
   */
  protected CommonTitleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RelativeLayout rootLayout, ImageView btnMe, ImageView changeFontSizeImage, ImageView rightImage, TextView rightText) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
    this.btnMe = btnMe;
    this.changeFontSizeImage = changeFontSizeImage;
    this.rightImage = rightImage;
    this.rightText = rightText;
    }

  @NonNull
  public static CommonTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CommonTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only lends layout parameters.
    return DataBindingUtil.<CommonTitleBinding>inflate(inflater, R.layout.app_layout_common_title, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CommonTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CommonTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflated with no parent, so the view is detached.
    return DataBindingUtil.<CommonTitleBinding>inflate(inflater, R.layout.app_layout_common_title, null, false, bindingComponent);
  }
  public static CommonTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static CommonTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes the view came from app_layout_common_title.
    return (CommonTitleBinding)bind(bindingComponent, view, R.layout.app_layout_common_title);
  }
}
