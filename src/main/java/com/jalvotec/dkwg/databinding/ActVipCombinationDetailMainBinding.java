/*
 * Declares the typed binding contract for the combination detail main layout. It offers static
 * inflate and bind factories that route through DataBindingUtil with this one layout resource, and
 * it holds the view references the subclass constructor supplies, plus three bindable variables.
 * Each overload without a DataBindingComponent falls back to
 * DataBindingUtil.getDefaultComponent(), so every path ends in the same DataBindingUtil call.
 * Callers set the activity, invoke handler and view model through the abstract setters, which a
 * concrete subclass implements to record dirty state and schedule a rebind. The getters only
 * return the stored fields.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.vip.combination.VipCombinationDetailInvoke;
import com.jalvotec.dkwg.activity.vip.combination.VipCombinationDetailsActivity;
import com.jalvotec.dkwg.activity.vip.combination.VipCombinationDetailsViewModel;

public abstract class ActVipCombinationDetailMainBinding extends ViewDataBinding {

    // region Fields
    @android.databinding.Bindable
    protected VipCombinationDetailsActivity activity;
    @android.databinding.Bindable
    protected VipCombinationDetailInvoke invoke;
    @android.databinding.Bindable
    protected VipCombinationDetailsViewModel viewModel;
    /**
     * The view references below are assigned once in the constructor from whatever the subclass
     * passes, and they are annotated NonNull, so the subclass is expected to supply a real view
     * for each.
     */
    @android.support.annotation.NonNull
    public final ImageView coverImage;
    @android.support.annotation.NonNull
    public final LinearLayout historyLayout;
    @android.support.annotation.NonNull
    public final ImageView historyIcon;
    @android.support.annotation.NonNull
    public final ImageView moreIcon;
    @android.support.annotation.NonNull
    public final ImageView stockIcon;
    @android.support.annotation.NonNull
    public final TextView timeText;
    @android.support.annotation.NonNull
    public final TextView titleText;
    // endregion

    // region Static Methods
    @android.support.annotation.NonNull
    public static ActVipCombinationDetailMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ActVipCombinationDetailMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent and attachToRoot false leave the inflated root unattached, so the caller
        // adds getRoot() to a container itself.
        return (ActVipCombinationDetailMainBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.act_vip_combination_detail_main_layout, null, false, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ActVipCombinationDetailMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ActVipCombinationDetailMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes root and attachToRoot through unchanged, so when attachToRoot is true the
        // inflated view is added to root during inflation.
        return (ActVipCombinationDetailMainBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.act_vip_combination_detail_main_layout, root, attachToRoot, bindingComponent);
    }

    public static ActVipCombinationDetailMainBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActVipCombinationDetailMainBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes this layout's resource id so the library builds the binding for this layout from
        // the already inflated view.
        return (ActVipCombinationDetailMainBinding)bind(bindingComponent, view, R.layout.act_vip_combination_detail_main_layout);
    }

    /**
     * The value named localFieldId goes straight to ViewDataBinding; the implementation subclass
     * passes 4 and registers observed fields under ids 0 to 3.
     */
    protected ActVipCombinationDetailMainBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldId, LinearLayout historyLayout, ImageView historyIcon, ImageView moreIcon, ImageView stockIcon, TextView timeText, TextView titleText, ImageView coverImage) {
        super(bindingComponent, root, localFieldId);
        this.historyLayout = historyLayout;
        this.historyIcon = historyIcon;
        this.moreIcon = moreIcon;
        this.stockIcon = stockIcon;
        this.timeText = timeText;
        this.titleText = titleText;
        this.coverImage = coverImage;
    }
    // endregion

    // region Getters and Setters
    public abstract void setActivity(@android.support.annotation.Nullable VipCombinationDetailsActivity activity);

    public abstract void setInvoke(@android.support.annotation.Nullable VipCombinationDetailInvoke invoke);

    /**
     * In ActVipCombinationDetailMainBindingImpl this also moves change observation to the new
     * model, and passing null only drops the registration.
     */
    public abstract void setViewModel(@android.support.annotation.Nullable VipCombinationDetailsViewModel viewModel);

    @android.support.annotation.Nullable
    public VipCombinationDetailsActivity getActivity() {
        // Null until the subclass's setActivity stores a value; the same holds for the other two
        // getters and their setters.
        return activity;
    }

    @android.support.annotation.Nullable
    public VipCombinationDetailInvoke getInvoke() {
        return invoke;
    }

    @android.support.annotation.Nullable
    public VipCombinationDetailsViewModel getViewModel() {
        return viewModel;
    }
    // endregion
}
