/*
 * Binds the research screen's empty-state view to a ReadResearchViewModel. The empty text gets a
 * click listener that calls the model's emptyClearAll, and the grid is refreshed through the
 * model's static notifyHasSelectHotTypes with the model's selected hot types. The model itself is
 * registered as observed field 0, so its property notifications mark dirty bits just as replacing
 * it does. executeBindings drains those bits under the lock and updates only the views they
 * concern.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.BR;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.research.ReadResearchViewModel;
import com.app.view.FixGridView;

import java.util.List;

public class ReadResearchEmptyBindingImpl extends ReadResearchEmptyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have an id but no binding expression are located by id into slots 3 and 4,
        // which the constructor casts to the image and title views.
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(R.id.title, 4);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    private EmptyClickListener clickListener;

    // 0x1 for the view model, 0x2 for its hot types, 0x4 for a full rebind
    private long mDirtyFlags = -1L;

    public ReadResearchEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ReadResearchEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the model, which setViewModel registers as local field 0.
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
                , (FixGridView) bindings[1]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
        );
        this.emptyText.setTag(null);
        this.gridView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (30 == variableId) {
            setViewModel((ReadResearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ReadResearchViewModel viewModel) {
        // Registering before storing moves the change listener from the old model to the new one,
        // so updates from a replaced model no longer dirty this binding.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ReadResearchViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(ReadResearchViewModel viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 31) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<java.lang.String> hasSelectHotTypes = null;
        android.view.View.OnClickListener emptyClearAllListener = null;
        ReadResearchViewModel viewModel = this.viewModel;


        if ((dirtyFlags & 0x7L) != 0) {


            // 0x5 is the model bit plus the full-rebind bit, so a change that sets only 0x2 skips
            // rebuilding the listener.
            if ((dirtyFlags & 0x5L) != 0) {


                if (viewModel != null) {
                    // read (viewModel::emptyClearAll)
                    emptyClearAllListener = (((clickListener == null) ? (clickListener = new EmptyClickListener()) : clickListener).attachViewModel(viewModel));
                }
            }


            // Read on every pass that gets this far, including ones where only 0x2 is set. With a
            // null model the list stays null.
            if (viewModel != null) {
                // read viewModel.hasSelectHotTypes
                hasSelectHotTypes = viewModel.getHasSelectHotTypes();
            }


        }
        if ((dirtyFlags & 0x5L) != 0) {

            // With a null model this installs null, clearing any earlier listener.
            this.emptyText.setOnClickListener(emptyClearAllListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The static helper receives the grid, the list and the model together, and is called
            // even when the list and model are both null.
            ReadResearchViewModel.notifyHasSelectHotTypes(this.gridView, hasSelectHotTypes, viewModel);
        }
    }

    public static class EmptyClickListener implements android.view.View.OnClickListener {
        private ReadResearchViewModel viewModel;

        public EmptyClickListener attachViewModel(ReadResearchViewModel value) {
            this.viewModel = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Installed only after attachViewModel received a non-null model, since
            // attachViewModel returns null otherwise.
            this.viewModel.emptyClearAll(view);
        }
    }

}
