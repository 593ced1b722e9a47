/*
 * Stand-in for android.databinding.DataBinderMapper of the data-binding runtime
 * (com.android.databinding:library 3.1, not served): the contract that the app's generated
 * DataBinderMapperImpl fills with its layouts.
 */
package android.databinding;

import android.view.View;

/** Maps a layout to the binding class made for it. */
public abstract class DataBinderMapper {
    /** The binding for a view inflated from the given layout, or null for a layout without one. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The layout id for a root tag such as "layout/act_sign_0", or 0 when unknown. */
    public abstract int getLayoutId(String tag);
}
