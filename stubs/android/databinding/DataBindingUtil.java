/*
 * Stand-in for android.databinding.DataBindingUtil of the data-binding runtime
 * (com.android.databinding:library 3.1, not served); written from the app's callers. Bindings
 * are made through the app's generated DataBinderMapperImpl, found by name.
 */
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Inflates binding layouts and finds or makes the binding of a view. */
public class DataBindingUtil {
    private static final DataBinderMapper MAPPER = loadMapper();
    private static DataBindingComponent defaultComponent;

    private DataBindingUtil() {
    }

    /** The app's generated mapper, android.databinding.DataBinderMapperImpl. */
    private static DataBinderMapper loadMapper() {
        try {
            return (DataBinderMapper) Class.forName("android.databinding.DataBinderMapperImpl").newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The app's DataBinderMapperImpl is missing", e);
        }
    }

    public static DataBindingComponent getDefaultComponent() {
        return defaultComponent;
    }

    public static void setDefaultComponent(DataBindingComponent component) {
        defaultComponent = component;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, defaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindToAddedView(bindingComponent, parent, startChildren, layoutId);
        }
        return bind(view, layoutId, bindingComponent);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        return setContentView(activity, layoutId, defaultComponent);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId,
            DataBindingComponent bindingComponent) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindToAddedView(bindingComponent, content, 0, layoutId);
    }

    /** The binding already made for this view (its root), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    /** The binding of a view inflated from a binding layout; made now when there is none yet. */
    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(root, defaultComponent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, DataBindingComponent bindingComponent) {
        T binding = getBinding(root);
        if (binding != null) {
            return binding;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        int layoutId = MAPPER.getLayoutId((String) tag);
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return (T) MAPPER.getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(View root, int layoutId, DataBindingComponent bindingComponent) {
        T binding = getBinding(root);
        if (binding != null) {
            return binding;
        }
        return (T) MAPPER.getDataBinder(bindingComponent, root, layoutId);
    }

    private static <T extends ViewDataBinding> T bindToAddedView(DataBindingComponent component, ViewGroup parent,
            int startChildren, int layoutId) {
        int added = parent.getChildCount() - startChildren;
        // A layout that adds more than one root view, such as a merge root, throws here in this
        // stub. The library instead binds all the added views together as one binding.
        if (added != 1) {
            throw new IllegalStateException("A binding layout must have one root view, found " + added);
        }
        return bind(parent.getChildAt(parent.getChildCount() - 1), layoutId, component);
    }
}
