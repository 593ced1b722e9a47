/*
 * Implements the comment layout binding: it pushes the reply view model's title string into the
 * comment TextView and its items list into the reply list through CommentBindingAdapters.
 * setReplyViewModel and the observable-field callbacks only OR bits into mDirtyFlags under the
 * object lock and request a rebind. executeBindings later snapshots and clears those bits,
 * re-registers listeners on the fields it reads, and updates only the views whose bits were set.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvotec.dkwg.fragment.comment.CommentBindingAdapters;
import com.jalvotec.dkwg.fragment.comment.CommentListFragment;
import com.jalvotec.dkwg.fragment.comment.CommentListViewModel;
import com.jalvotec.dkwg.fragment.comment.UserInfo;

public class CommentLayoutBindingImpl extends CommentLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // one bit per observable field, 0x8 for the reply view model, 0x10 for a full rebind
    private long mDirtyFlags = -1;
    public CommentLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views by tag: index 0 is the root LinearLayout, 1 is the
        // comment text and 2 is the reply list. There are no includes and no views found only by
        // id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CommentLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable fields, matching the ids 0 (items list) and 1 (title field) used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (com.handmark.pulltorefresh.library.PullToRefreshListView2) bindings[2]
            );
        this.commentText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.replyList.setTag(null);
        super.setRootTag(root);
        // Replaces the initial -1 with the full-rebind bit, so the first pass reads everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x10 alone already passes every mask in
                // executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ids 14 and 21 are accepted. Any other id returns false, telling the caller the
        // variable does not belong to this layout.
        if (14 == variableId) {
            setViewModel((CommentListFragment) variable);
        }
        else if (21 == variableId) {
            setReplyViewModel((CommentListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CommentListFragment ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Override
    public void setReplyViewModel(@Nullable CommentListViewModel ReplyViewModel) {
        this.mReplyViewModel = ReplyViewModel;
        synchronized(this) {
            // 0x8 lies in both the 0x19 and 0x1a masks, so a new model makes executeBindings
            // re-read both its items list and its title.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 (items list) sets 0x1 and local id 1 (title field) sets 0x2. An unknown id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeReplyViewModelUser((android.databinding.ObservableList<UserInfo>) object, fieldId);
            case 1 :
                return onChangeReplyViewModelReplyContent((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReplyViewModelUser(android.databinding.ObservableList<UserInfo> ReplyViewModel, int fieldId) {
        // Only the whole-value notification (field id 0) marks the list dirty; other property ids
        // return false.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeReplyViewModelReplyContent(ObservableField<String> ReplyViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under the lock, so a change that arrives while the views
            // update sets fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommentListViewModel replyViewModel = mReplyViewModel;
        String replyViewModelReplyContentGet = null;
        android.databinding.ObservableList<UserInfo> replyViewModelUser = null;

        // 0x1b is the union of every bit acted on. Example: after the title changes only 0x2 is
        // set, so 0x1a matches and the text updates, while 0x19 fails and the list is untouched.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (replyViewModel != null) {
                    replyViewModelUser = replyViewModel.items;
                }
                // Moves the listener for local field 0 to the current list, or drops it when there
                // is no model.
                updateRegistration(0, replyViewModelUser);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableField<String> replyViewModelReplyContent = null;
                if (replyViewModel != null) {
                    replyViewModelReplyContent = replyViewModel.title;
                }
                updateRegistration(1, replyViewModelReplyContent);
                if (replyViewModelReplyContent != null) {
                    // A null model or a null title field leaves the text null.
                    replyViewModelReplyContentGet = replyViewModelReplyContent.get();
                }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.commentText, replyViewModelReplyContentGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            CommentBindingAdapters.setItems(this.replyList, replyViewModelUser);
        }
    }
}
