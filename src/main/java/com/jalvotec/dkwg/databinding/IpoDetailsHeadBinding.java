/*
 * Declares the binding for the act_ipo_details_head_layout layout. It holds final references to
 * the header's views, among them the title, price, total, ways and org texts with their label
 * views, two AlignTextView fields, line views and the content and header layouts. Static factories
 * inflate the layout or wrap an existing view. The binding has no bindable variables, so any
 * content for these views has to be set through the fields.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.app.view.AlignTextView;

/**
 * Every field is final and set once by the constructor, so the view references stay fixed for the
 * life of the binding.
 */
public abstract class IpoDetailsHeadBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View fuckRecView;

  @NonNull
  public final View fuckRec1View;

  @NonNull
  public final TextView fuckRec1Title;

  @NonNull
  public final View fuckRec2View;

  @NonNull
  public final TextView fuckRec2Title;

  @NonNull
  public final View fuckRec3View;

  @NonNull
  public final TextView fuckRec3Title;

  @NonNull
  public final View lineView;

  @NonNull
  public final View line3View;

  @NonNull
  public final TextView openText;

  @NonNull
  public final TextView orgText;

  @NonNull
  public final AlignTextView orgInfoText;

  @NonNull
  public final AlignTextView orgJobText;

  @NonNull
  public final TextView orgTitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView priceTitleText;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final TextView shiyinText;

  @NonNull
  public final TextView shiyinTitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView totalOnlineText;

  @NonNull
  public final TextView totalOnlineTitleText;

  @NonNull
  public final TextView totalTitleText;

  @NonNull
  public final TextView waysText;

  @NonNull
  public final TextView waysTitleText;

  /**
   * Takes the views in the order the subclass reads them from its mapped array; the subclass
   * passes 0 for localFieldCount because nothing here is observed.
   */
  protected IpoDetailsHeadBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      LinearLayout contentLayout, View fuckRecView, View fuckRec1View, TextView fuckRec1Title,
      View fuckRec2View, TextView fuckRec2Title, View fuckRec3View, TextView fuckRec3Title,
      View lineView, View line3View, TextView openText, TextView orgText,
      AlignTextView orgInfoText, AlignTextView orgJobText, TextView orgTitleText,
      TextView priceText, TextView priceTitleText, TextView remarkText, TextView shiyinText,
      TextView shiyinTitleText, TextView titleText, RelativeLayout headerLayout,
      TextView totalText, TextView totalOnlineText, TextView totalOnlineTitleText,
      TextView totalTitleText, TextView waysText, TextView waysTitleText) {
    super(bindingComponent, root_, localFieldCount);
    this.contentLayout = contentLayout;
    this.fuckRecView = fuckRecView;
    this.fuckRec1View = fuckRec1View;
    this.fuckRec1Title = fuckRec1Title;
    this.fuckRec2View = fuckRec2View;
    this.fuckRec2Title = fuckRec2Title;
    this.fuckRec3View = fuckRec3View;
    this.fuckRec3Title = fuckRec3Title;
    this.lineView = lineView;
    this.line3View = line3View;
    this.openText = openText;
    this.orgText = orgText;
    this.orgInfoText = orgInfoText;
    this.orgJobText = orgJobText;
    this.orgTitleText = orgTitleText;
    this.priceText = priceText;
    this.priceTitleText = priceTitleText;
    this.remarkText = remarkText;
    this.shiyinText = shiyinText;
    this.shiyinTitleText = shiyinTitleText;
    this.titleText = titleText;
    // headerLayout is the layout's root view; the subclass takes it from binding slot 0.
    this.headerLayout = headerLayout;
    this.totalText = totalText;
    this.totalOnlineText = totalOnlineText;
    this.totalOnlineTitleText = totalOnlineTitleText;
    this.totalTitleText = totalTitleText;
    this.waysText = waysText;
    this.waysTitleText = waysTitleText;
  }

  @NonNull
  public static IpoDetailsHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so the app-wide DataBindingComponent is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IpoDetailsHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because DataBindingUtil builds the binding registered for
    // act_ipo_details_head_layout.
    return (IpoDetailsHeadBinding)DataBindingUtil.inflate(inflater, R.layout.act_ipo_details_head_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static IpoDetailsHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IpoDetailsHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the root element's layout parameters are not applied and the
    // caller must attach the view.
    return (IpoDetailsHeadBinding)DataBindingUtil.inflate(inflater, R.layout.act_ipo_details_head_layout, null, false, bindingComponent);
  }

  public static IpoDetailsHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IpoDetailsHeadBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from act_ipo_details_head_layout; a view from any other layout
    // would not give this binding type.
    return (IpoDetailsHeadBinding)bind(bindingComponent, view, R.layout.act_ipo_details_head_layout);
  }
}
