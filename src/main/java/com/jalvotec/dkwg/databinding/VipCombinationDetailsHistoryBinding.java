/*
 * Holds the typed views of the vip_combination_details_history layout and a bindable
 * DetailHistoryViewModel. Its static inflate and bind factories reach DataBindingUtil with that
 * layout id. The accessor pair is named for a detail history, but both use the viewModel field.
 * setDetailHistory is left to the subclass, which also drives the view updates.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.vip.combination.DetailHistoryViewModel;

public abstract class VipCombinationDetailsHistoryBinding extends ViewDataBinding {

    @NonNull
    public final TextView codeText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final LinearLayout detailLayout;
    @NonNull
    public final TextView upRateText;
    @NonNull
    public final TextView rateText;
    @Bindable
    protected DetailHistoryViewModel viewModel;

    /**
     * Receives views already cast by the subclass. localFieldCount is the number of observed
     * objects the base class must track.
     */
    protected VipCombinationDetailsHistoryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView codeText
            , TextView nameText
            , LinearLayout detailLayout
            , TextView upRateText
            , TextView rateText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.codeText = codeText;
        this.nameText = nameText;
        this.detailLayout = detailLayout;
        this.upRateText = upRateText;
        this.rateText = rateText;
    }

    public abstract void setDetailHistory(@Nullable DetailHistoryViewModel detailHistory);

    @Nullable
    public DetailHistoryViewModel getDetailHistory() {
        return viewModel;
    }

    @NonNull
    public static VipCombinationDetailsHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, and attaches the view to root only if
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VipCombinationDetailsHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (VipCombinationDetailsHistoryBinding) DataBindingUtil.inflate(inflater, R.layout.vip_combination_details_history, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static VipCombinationDetailsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VipCombinationDetailsHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, so the caller adds the root view itself.
        return (VipCombinationDetailsHistoryBinding) DataBindingUtil.inflate(inflater, R.layout.vip_combination_details_history, null, false, bindingComponent);
    }

    public static VipCombinationDetailsHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static VipCombinationDetailsHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps an existing view inflated from this layout rather than inflating a new one. The
        // cast assumes the view came from that layout.
        return (VipCombinationDetailsHistoryBinding) bind(bindingComponent, view, R.layout.vip_combination_details_history);
    }
}
