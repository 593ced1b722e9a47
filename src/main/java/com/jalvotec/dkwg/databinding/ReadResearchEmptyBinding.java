/*
 * Declares the typed view fields and the bindable ReadResearchViewModel for the
 * read_research_empty layout. It also provides static inflate and bind entry points, each of which
 * reaches DataBindingUtil with that layout id. The subclass supplies setViewModel and the update
 * logic, while this class only stores the views it receives and returns the stored model.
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
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.research.ReadResearchViewModel;
import com.app.view.FixGridView;

public abstract class ReadResearchEmptyBinding extends ViewDataBinding {

    @NonNull
    public final TextView emptyText;
    @NonNull
    public final FixGridView gridView;
    @NonNull
    public final ImageView emptyImage;
    @NonNull
    public final TextView titleText;
    @Bindable
    protected ReadResearchViewModel viewModel;

    /**
     * The views arrive already found and cast by the subclass. localFieldCount tells the base
     * class how many observed objects to track.
     */
    protected ReadResearchEmptyBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView emptyText
            , FixGridView gridView
            , ImageView emptyImage
            , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.emptyText = emptyText;
        this.gridView = gridView;
        this.emptyImage = emptyImage;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable ReadResearchViewModel viewModel);

    @Nullable
    public ReadResearchViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static ReadResearchEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use the default DataBindingComponent. This one attaches
        // the view to root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReadResearchEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ReadResearchEmptyBinding) DataBindingUtil.inflate(inflater, R.layout.read_research_empty, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ReadResearchEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReadResearchEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, so the caller must add the root view itself.
        return (ReadResearchEmptyBinding) DataBindingUtil.inflate(inflater, R.layout.read_research_empty, null, false, bindingComponent);
    }

    public static ReadResearchEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ReadResearchEmptyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from read_research_empty instead of inflating a new one.
        // The cast assumes the view came from that layout.
        return (ReadResearchEmptyBinding) bind(bindingComponent, view, R.layout.read_research_empty);
    }
}
