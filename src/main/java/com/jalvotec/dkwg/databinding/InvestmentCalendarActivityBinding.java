/*
 * Declares the public side of the binding for the act_investment_calendar layout. It holds
 * references to the first tab button and to three included layouts (title, week calendar and empty
 * state), plus a bindable view model slot. Static factories either inflate the layout or attach to
 * an existing view, and DataBindingUtil builds the concrete implementation for that layout
 * resource. Subclasses supply setViewModel and the actual view updates.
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
import android.widget.Button;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.investmentCalendar.InvestmentCalendarViewModel;

public abstract class InvestmentCalendarActivityBinding extends ViewDataBinding {
  @NonNull
  public final EmptyLayoutBinding emptyState;

  @NonNull
  public final Button tabButton0;

  @NonNull
  public final CommonTitleBinding titleLayout;

  @NonNull
  public final WeekCalendarBinding weekCalendar;

  /**
   * Returned by getViewModel and written by the implementing class's setViewModel, which also
   * schedules a rebind.
   */
  @Bindable
  protected InvestmentCalendarViewModel viewModel;

  protected InvestmentCalendarActivityBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      EmptyLayoutBinding emptyState, Button tabButton0, CommonTitleBinding titleLayout,
      WeekCalendarBinding weekCalendar) {
    super(bindingComponent, root_, localFieldCount);
    this.emptyState = emptyState;
    // Each included layout's binding is registered as contained so it takes part in this binding's
    // rebinds; tabButton0 is a plain view and needs no registration.
    setContainedBinding(this.emptyState);
    this.tabButton0 = tabButton0;
    this.titleLayout = titleLayout;
    setContainedBinding(this.titleLayout);
    this.weekCalendar = weekCalendar;
    setContainedBinding(this.weekCalendar);
  }

  @Nullable
  public InvestmentCalendarViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable InvestmentCalendarViewModel viewModel);

  @NonNull
  public static InvestmentCalendarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; the four-argument overload does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InvestmentCalendarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because DataBindingUtil builds the binding class registered for
    // act_investment_calendar.
    return (InvestmentCalendarActivityBinding)DataBindingUtil.inflate(inflater, R.layout.act_investment_calendar, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static InvestmentCalendarActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InvestmentCalendarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return (InvestmentCalendarActivityBinding)DataBindingUtil.inflate(inflater, R.layout.act_investment_calendar, null, false, bindingComponent);
  }

  public static InvestmentCalendarActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static InvestmentCalendarActivityBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds to a view already inflated from this layout rather than inflating a new one.
    return (InvestmentCalendarActivityBinding)bind(bindingComponent, view, R.layout.act_investment_calendar);
  }
}
