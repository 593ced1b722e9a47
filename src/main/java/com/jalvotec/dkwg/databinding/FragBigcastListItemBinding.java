/*
 * Declares the typed binding for one row of the big-cast list. It exposes the avatar, the follow
 * button and four text views, and holds two bindable values: the row's item model and the list
 * view model. Static inflate and bind helpers create the binding from frag_bigcast_list_item via
 * DataBindingUtil. The concrete subclass implements both setters and pushes the item's fields into
 * the views.
 */
package com.jalvotec.dkwg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.fragment.bigcastlist.BigCastItemViewModel;
import com.jalvotec.dkwg.fragment.bigcastlist.BigCastListViewModel;
import com.app.view.CircleImgView;

public abstract class FragBigcastListItemBinding extends android.databinding.ViewDataBinding {
    /**
     * Per-row data. The subclass reads its observable fields when binding.
     */
    @android.databinding.Bindable
    protected BigCastItemViewModel item;
    /**
     * Supplies the click handler for attentionButton. In the subclass, a null view model leaves
     * the button with no listener.
     */
    @android.databinding.Bindable
    protected BigCastListViewModel viewModel;
    @android.support.annotation.NonNull
    public final CircleImgView avatar;
    /**
     * Shows one of two drawables depending on the item's followed flag, and carries the item as
     * its tag.
     */
    @android.support.annotation.NonNull
    public final ImageView attentionButton;
    @android.support.annotation.NonNull
    public final TextView info;
    @android.support.annotation.NonNull
    public final TextView name;
    @android.support.annotation.NonNull
    public final TextView subtitle;
    @android.support.annotation.NonNull
    public final TextView label;

    /**
     * Views arrive in this fixed parameter order. The subclass maps them from different slots in
     * its bindings array.
     */
    protected FragBigcastListItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CircleImgView avatar, ImageView attentionButton, TextView info
        , TextView name, TextView subtitle, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.attentionButton = attentionButton;
        this.info = info;
        this.name = name;
        this.subtitle = subtitle;
        this.label = label;
    }
    public abstract void setViewModel(@android.support.annotation.Nullable BigCastListViewModel viewModel);
    /**
     * Setting the item does not observe the item object itself, only its fields, which the
     * subclass registers during binding.
     */
    public abstract void setItem(@android.support.annotation.Nullable BigCastItemViewModel item);

    @android.support.annotation.Nullable
    public BigCastItemViewModel getItem() {
        return item;
    }

    @android.support.annotation.Nullable
    public BigCastListViewModel getViewModel() {
        return viewModel;
    }

    @android.support.annotation.NonNull
    public static FragBigcastListItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * When attachToRoot is true the inflated row is added to root immediately.
     */
    @android.support.annotation.NonNull
    public static FragBigcastListItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragBigcastListItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.frag_bigcast_list_item, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragBigcastListItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so no parent layout parameters are applied and the caller must
     * attach the root.
     */
    @android.support.annotation.NonNull
    public static FragBigcastListItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragBigcastListItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.frag_bigcast_list_item, null, false, bindingComponent);
    }
    public static FragBigcastListItemBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast ties the result to this type and assumes the view was inflated from
     * frag_bigcast_list_item.
     */
    public static FragBigcastListItemBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragBigcastListItemBinding)bind(bindingComponent, view, R.layout.frag_bigcast_list_item);
    }
}
