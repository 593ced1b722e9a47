/*
 * Shows a comment reply's text. The item's observable text field, holding a
 * SpannableStringBuilder, is registered in slot 0. A change in it, a new item or invalidateAll
 * sets a bit in mDirtyFlags. executeBindings clears the flags, reads the text and writes it into
 * content, passing null when the item or its field is missing.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import com.jalvotec.notes.BR;

public class CommentChildItemBindingImpl extends CommentChildItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CommentChildItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views: index 0 is the root LinearLayout, index 1 the content TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CommentChildItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[1]
        );
        this.content.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-refresh bit; together with 0x1 (text) and 0x2 (item) it makes up the
            // single mask 0x7 used in executeBindings.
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
        // Accepts only variable id 21 and returns false for any other.
        if (21 == variableId) {
            setItem((com.jalvotec.dkwg.fragment.comment.CommentChildViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.jalvotec.dkwg.fragment.comment.CommentChildViewModel Item) {
        // The item is not registered as an observable; only its text field is, during
        // executeBindings.
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItemContent((android.databinding.ObservableField<android.text.SpannableStringBuilder>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemContent(android.databinding.ObservableField<android.text.SpannableStringBuilder> ItemContent, int fieldId) {
        // ObservableField.set reports BR._all, so setting item.text marks 0x1 and schedules a
        // rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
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
            // Copying and zeroing under the lock means a text change during the pass sets a new
            // bit and leads to another pass.
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<android.text.SpannableStringBuilder> itemContent = null;
        android.text.SpannableStringBuilder itemContentGet = null;
        com.jalvotec.dkwg.fragment.comment.CommentChildViewModel item = mItem;

        // Every bit lies inside 0x7, so any recorded change re-reads the text; for example, a new
        // item gives 0x2, and 0x2 & 0x7 is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {


            if (item != null) {
                // read item.text
                itemContent = item.text;
            }
            // Slot 0 follows the current item's text field, so an earlier item's field stops
            // driving this row.
            updateRegistration(0, itemContent);


            if (itemContent != null) {
                // read item.text.get()
                itemContentGet = itemContent.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null item or field leaves itemContentGet null, and that null is still passed to
            // setText.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.content, itemContentGet);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
