/*
 * Implements the research screen binding. The constructor maps the inflated views into an array by
 * index, clears their binding tags and schedules a first rebind. Setting a view model marks a
 * dirty bit and requests a rebind; executeBindings later takes and clears the bits and wires the
 * three clickable views to the view model through reusable listener objects. The flags are read
 * and written only inside synchronized blocks, so a set and a rebind don't lose each other's bits.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.research.ResearchViewModel;

public class ActResearchBindingImpl extends ActResearchBinding {

    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Created lazily on the first bind with a non-null view model and kept afterwards, so later
     * rebinds only swap the view model the listener points at.
     */
    private HotResearchClickListener mHotResearchListener;
    private ReadResearchClickListener mReadResearchListener;
    private SearchClickListener mSearchListener;
    
    // views
    @android.support.annotation.NonNull
    private final LinearLayout rootLayout;
    @android.support.annotation.NonNull
    private final RelativeLayout searchLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        // Index 5 of the bindings array is found by this id; indices 0 to 4 are views tagged in
        // the layout.
        sViewsWithIds.put(R.id.container, 5);
    }

    // bit 0: viewModel changed, bit 1: full rebind
    private long mDirtyFlags = -1L;

    public ActResearchBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // mapBindings walks the view tree and fills a six-slot array, one slot per index read in
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActResearchBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[4]
        );
        // Clearing the tags the library used to find the views leaves them plain; the root then
        // gets the binding tag so bind() can find this binding again.
        this.hotResearchText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchLayout = (RelativeLayout) bindings[1];
        this.searchLayout.setTag(null);
        this.readResearchText.setTag(null);
        this.searchButton.setTag(null);
        setRootTag(root);
        // Leaves only the full-rebind bit set, so the first executeBindings runs the listener
        // block even while the view model is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR replaces any pending bits, which loses nothing because the
            // listener block tests both bits.
            mDirtyFlags = 2L;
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
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // 30 is the id of the viewModel variable
        if (30 == variableId) {
            setViewModel((ResearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@android.support.annotation.Nullable ResearchViewModel viewModel) {
        // The field is written before the dirty bit is set, so a rebind that sees the bit reads
        // the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the viewModel property changed, then asks for a
        // rebind, which the library schedules rather than runs at once.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (localFieldCount is 0), so there is no field change
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying then clearing the flags under the lock means bits set while the rest of this
            // method runs trigger another pass instead of being dropped.
            mDirtyFlags = 0;
        }
        ResearchViewModel viewModel = this.viewModel;
        ActResearchBindingImpl.HotResearchClickListener hotResearchViewModelClickHotResearchAndroidViewViewOnClickListener = null;
        ActResearchBindingImpl.ReadResearchClickListener readResearchViewModelClickReadResearchAndroidViewViewOnClickListener = null;
        ActResearchBindingImpl.SearchClickListener searchViewModelClickSearchAndroidViewViewOnClickListener = null;

        // Either a view model change (bit 0) or a full rebind (bit 1) enters; for example, after
        // invalidateAll dirtyFlags is 2, and 2 & 3 = 2, so the listeners are rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {




                // With a null view model the three locals stay null, so the setOnClickListener
                // calls below remove any earlier listeners.
                if (viewModel != null) {
                    // read viewModel::clickHotResearch
                    hotResearchViewModelClickHotResearchAndroidViewViewOnClickListener = ((mHotResearchListener == null) ? (mHotResearchListener = new ActResearchBindingImpl.HotResearchClickListener()) : mHotResearchListener).setValue(viewModel);
                    // read viewModel::clickReadResearch
                    readResearchViewModelClickReadResearchAndroidViewViewOnClickListener = ((mReadResearchListener == null) ? (mReadResearchListener = new ActResearchBindingImpl.ReadResearchClickListener()) : mReadResearchListener).setValue(viewModel);
                    // read viewModel::clickSearch
                    searchViewModelClickSearchAndroidViewViewOnClickListener = ((mSearchListener == null) ? (mSearchListener = new ActResearchBindingImpl.SearchClickListener()) : mSearchListener).setValue(viewModel);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.hotResearchText.setOnClickListener(hotResearchViewModelClickHotResearchAndroidViewViewOnClickListener);
            this.readResearchText.setOnClickListener(readResearchViewModelClickReadResearchAndroidViewViewOnClickListener);
            this.searchButton.setOnClickListener(searchViewModelClickSearchAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations

    public static class ReadResearchClickListener implements View.OnClickListener {
        private ResearchViewModel value;
        public ReadResearchClickListener setValue(ResearchViewModel value) {
            this.value = value;
            // Returning null for a null model lets executeBindings pass the result straight to
            // setOnClickListener, clearing the handler instead of installing one whose click would
            // dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Forwards the clicked view to the view model stored at the last rebind.
            this.value.clickReadResearch(view);
        }
    }
    public static class HotResearchClickListener implements View.OnClickListener {
        private ResearchViewModel value;
        public HotResearchClickListener setValue(ResearchViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.clickHotResearch(view);
        }
    }
    public static class SearchClickListener implements View.OnClickListener {
        private ResearchViewModel value;
        public SearchClickListener setValue(ResearchViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.clickSearch(view);
        }
    }
}
