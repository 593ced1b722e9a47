/*
 * Holds direct references to the icon and the two text views of the act_protocol_sign_off_layout
 * layout, and has no bindable variable of its own. The inflate and bind overloads mirror each
 * other. Those without a DataBindingComponent fetch DataBindingUtil's default and delegate, and
 * the rest inflate or bind that one layout resource and cast the result. Subclasses such as
 * ProtocolSignOffWithTitleBinding supply the three views through the protected constructor.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;

public abstract class ProtocolSignOffLayoutBinding extends ViewDataBinding {
    @android.support.annotation.NonNull
    public final ImageView icon;
    @android.support.annotation.NonNull
    public final TextView text1;
    @android.support.annotation.NonNull
    public final TextView text2;

    /**
     * The views arrive already resolved, so a subclass has to find them before calling this. The
     * fields are final and are never re-pointed afterwards.
     */
    protected ProtocolSignOffLayoutBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, ImageView icon, TextView text1, TextView text2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.text1 = text1;
        this.text2 = text2;
    }

    @android.support.annotation.NonNull
    public static ProtocolSignOffLayoutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ProtocolSignOffLayoutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast succeeds only when the binding created for this layout is this class or a
        // subclass of it; otherwise Java throws a ClassCastException.
        return (ProtocolSignOffLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.act_protocol_sign_off_layout, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ProtocolSignOffLayoutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * With no parent, the inflated view comes back detached and its XML layout parameters are not
     * applied until it is added somewhere.
     */
    @android.support.annotation.NonNull
    public static ProtocolSignOffLayoutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ProtocolSignOffLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.act_protocol_sign_off_layout, (ViewGroup)null, false, bindingComponent);
    }

    /**
     * Attaches a binding to an existing view from this layout rather than creating new views.
     */
    public static ProtocolSignOffLayoutBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ProtocolSignOffLayoutBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ProtocolSignOffLayoutBinding)bind(bindingComponent, view, R.layout.act_protocol_sign_off_layout);
    }
}
