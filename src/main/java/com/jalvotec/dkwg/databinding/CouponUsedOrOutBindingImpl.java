/*
 * Keeps the used or expired coupon screen in step with a CouponUsedOrOutViewModel by watching its
 * cards and tickets lists and its empty flag. Setters and observer callbacks only OR bits into
 * mDirtyFlags under a lock and request a rebind. executeBindings() later takes and clears those
 * bits, re-reads only the dirty fields, moves the observers and updates the views, then binds the
 * included title. The included title binding is invalidated, checked for pending work and given
 * the lifecycle owner together with this one.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvotec.notes.BR;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.coupon.CouponInfo;
import com.jalvotec.dkwg.activity.coupon.CouponUsedOrOutViewModel;

/**
 * Shows the used or expired coupon lists. In mDirtyFlags, 0x1 is cards, 0x2 the title, 0x4 empty,
 * 0x8 tickets, 0x10 the view model and 0x20 a full rebind; the higher bits are only set during
 * executeBindings().
 */
public class CouponUsedOrOutBindingImpl extends CouponUsedOrOutBinding {

    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The mapBindings array has six slots, 0 to 5. Slot 4 of the root (index 0) is filled by
        // the included app_layout_common_title layout, which becomes commonTitle.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"app_layout_common_title"}, new int[]{4}, new int[]{R.layout.app_layout_common_title});
        sViewsWithIds = new SparseIntArray();
        // Slots 3 and 5 hold views found by id, and the constructor passes them to the parent as
        // dialogView and calendarLayout.
        sViewsWithIds.put(R.id.no_data_layout, 3);
        sViewsWithIds.put(R.id.scroll_container, 5);
    }

    @android.support.annotation.NonNull
    private final LinearLayout layoutCards;
    @android.support.annotation.NonNull
    private final LinearLayout layoutTickets;
    @android.support.annotation.NonNull
    private final LinearLayout layoutCardList;
    /**
     * Starts with every bit set, so a pending check reports work even before invalidateAll() in
     * the constructor narrows the flags to 0x20.
     */
    private long mDirtyFlags = -1L;

    public CouponUsedOrOutBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CouponUsedOrOutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 4 covers observer ids 0 to 3, as dispatched in onFieldChange(int, Object, int).
        super(bindingComponent, root, 4
                ,
                (View) bindings[3], (LinearLayout) bindings[5], (CommonTitleBinding) bindings[4]
        );
        this.layoutCards = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to place this view in the array.
        this.layoutCards.setTag(null);
        this.layoutTickets = (LinearLayout) bindings[1];
        this.layoutTickets.setTag(null);
        this.layoutCardList = (LinearLayout) bindings[2];
        this.layoutCardList.setTag(null);
        // Stores this binding on the root view so later DataBindingUtil lookups for that view can
        // return it.
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them. 0x20 is in every mask in
            // executeBindings(), so the next pass re-reads everything.
            mDirtyFlags = 0x20L;
        }
        commonTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including a title change, and the title's own pending
            // work is checked after this.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (commonTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // 21 is the binding variable id of the view model
        if (21 == variableId) {
            setViewModel((CouponUsedOrOutViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@android.support.annotation.Nullable CouponUsedOrOutViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x10 makes executeBindings() re-read cards, tickets and empty, and register them again from
            // the new model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@android.support.annotation.Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included title uses the same lifecycle as this binding.
        commonTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id here must match the id used in the updateRegistration calls in
        // executeBindings(). For example, id 2 is the empty flag, so a change to it sets bit 0x4.
        switch (localFieldId) {

            case 0:
                return onChangeCards((android.databinding.ObservableList<CouponInfo>) object, fieldId);
            case 1:
                return onChangeCommonTitle((CommonTitleBinding) object, fieldId);
            case 2:
                return onChangeEmpty((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeTickets((android.databinding.ObservableList<CouponInfo>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCards(android.databinding.ObservableList<CouponInfo> Cards, int fieldId) {
        // Only a BR._all notification marks the list dirty. Any other field id returns false, and
        // then no rebind is requested.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCommonTitle(CommonTitleBinding CommonTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmpty(ObservableBoolean Empty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTickets(android.databinding.ObservableList<CouponInfo> Tickets, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a snapshot of the flags and clears them under the lock. A change that arrives
            // while views are being written sets fresh bits for the next pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean viewModelEmpty = null;
        int viewModelEmpty1 = 0;
        int viewModelEmpty2 = 0;
        android.databinding.ObservableList<CouponInfo> viewModelCards = null;
        android.databinding.ObservableList<CouponInfo> viewModelTickets = null;
        CouponUsedOrOutViewModel viewModel = this.viewModel;
        boolean viewModelEmptyGet = false;

        // 0x3d covers every bit except the title's 0x2, so a change to the title alone goes
        // straight to executeBindingsOn(commonTitle).
        if ((dirtyFlags & 0x3dL) != 0) {

            // Cards and tickets are read together. A change to either one (0x1 or 0x8), a new
            // model or a full rebind re-reads both, and with a null model both stay null.
            if ((dirtyFlags & 0x39L) != 0) {
                if (viewModel != null) {
                    // read viewModel.cards
                    viewModelCards = viewModel.cards;
                    // read viewModel.tickets
                    viewModelTickets = viewModel.tickets;
                }
                // Points observer ids 0 and 3 at the current lists, so later changes to them reach
                // onChangeCards and onChangeTickets.
                updateRegistration(0, viewModelCards);
                updateRegistration(3, viewModelTickets);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.empty
                    viewModelEmpty = viewModel.empty;
                }
                updateRegistration(2, viewModelEmpty);

                // A null model or a null flag leaves viewModelEmptyGet false.
                if (viewModelEmpty != null) {
                    // read viewModel.empty.get()
                    viewModelEmptyGet = viewModelEmpty.get();
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModelEmptyGet) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    }
                }

                // read viewModel.empty.get() ? View.VISIBLE : View.GONE
                viewModelEmpty1 = (viewModelEmptyGet) ? View.VISIBLE : View.GONE;
                // read viewModel.empty.get() ? View.GONE : View.VISIBLE
                viewModelEmpty2 = (viewModelEmptyGet) ? View.GONE : View.VISIBLE;
            }
        }
        // When empty is true, layoutTickets becomes VISIBLE and layoutCardList becomes GONE. When
        // it is false, including when the model is null, the reverse happens.
        if ((dirtyFlags & 0x34L) != 0) {
            this.layoutTickets.setVisibility(viewModelEmpty1);
            this.layoutCardList.setVisibility(viewModelEmpty2);
        }
        // Uses the same mask as the reads above, so the call always gets freshly read lists, and
        // they are null only when the model is null.
        if ((dirtyFlags & 0x39L) != 0) {
            CouponUsedOrOutViewModel.setCardItems(this.layoutCardList, viewModelCards, viewModelTickets);
        }
        // Runs the included title's pending bindings in this same pass, after this layout's views.
        executeBindingsOn(commonTitle);
    }
}
