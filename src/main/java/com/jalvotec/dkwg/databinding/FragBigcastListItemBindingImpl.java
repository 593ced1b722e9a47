/*
 * Concrete binding for a big-cast list row. It tracks the item's six observable fields plus the
 * list view model as local fields 0 to 6, each with its own dirty bit. Setting the item (0x80) or
 * fully invalidating (0x100) forces every item-derived view to refresh. executeBindings snapshots
 * the mask, reads only the fields whose bits are set, and re-registers them so later changes
 * return through onFieldChange. It then writes the texts, the avatar, the follow icon, the button
 * tag and the click listener, which forwards to the view model's onFollowClick.
 */
package com.jalvotec.dkwg.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvotec.notes.BR;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.fragment.bigcastlist.BigCastItemViewModel;
import com.jalvotec.dkwg.fragment.bigcastlist.BigCastListViewModel;

/**
 * Dirty bits: 0x1 name, 0x2 subtitle, 0x4 info, 0x8 avatar, 0x10 view model, 0x20 followed, 0x40
 * label, 0x80 item set, 0x100 full invalidation.
 */
public class FragBigcastListItemBindingImpl extends FragBigcastListItemBinding {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @android.support.annotation.NonNull
    private final LinearLayout root;
    // listeners
    private OnClickListenerImpl mViewModelOnclickFollowAndroidViewViewOnClickListener;

    public FragBigcastListItemBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Seven slots: the root plus six bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragBigcastListItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven observable local fields, ids 0 to 6, matching the cases in onFieldChange.
        super(bindingComponent, root, 7
            , (com.app.view.CircleImgView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag on each bound view once it has been located.
        this.avatar.setTag(null);
        this.attentionButton.setTag(null);
        this.info.setTag(null);
        this.name.setTag(null);
        this.subtitle.setTag(null);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // Runs the first binding with bit 0x100, which every mask in executeBindings includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit counts as pending, including a lone view model bit.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts two variable ids. An unknown id returns false and changes nothing.
        if (24 == variableId) {
            setViewModel((BigCastListViewModel) variable);
        }
        else if (21 == variableId) {
            setItem((BigCastItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@android.support.annotation.Nullable BigCastListViewModel viewModel) {
        // Observes the view model in slot 4, so its whole-object change notifications set bit 0x10
        // and rebuild the click listener.
        updateRegistration(4, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setItem(@android.support.annotation.Nullable BigCastItemViewModel item) {
        // Unlike the view model, the item is not registered. Bit 0x80 makes the next pass re-read
        // every item field and re-register each one.
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings and setViewModel; the
        // casts rely on that pairing.
        switch (localFieldId) {
            case 0 :
                return onChangeItemName((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeItemSubtitle((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeItemInfo((android.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeItemAvatar((android.databinding.ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModel((BigCastListViewModel) object, fieldId);
            case 5 :
                return onChangeItemFollowed((android.databinding.ObservableField<Boolean>) object, fieldId);
            case 6 :
                return onChangeItemLabel((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemName(android.databinding.ObservableField<String> ItemName, int fieldId) {
        // Only whole-object notifications count. Any other property id is ignored and returns
        // false, leaving the view untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSubtitle(android.databinding.ObservableField<String> ItemSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemInfo(android.databinding.ObservableField<String> ItemInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemAvatar(android.databinding.ObservableField<String> ItemAvatar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * A view model change only rebuilds the listener binding, because 0x10 appears in the 0x110
     * mask but not in 0x1ef.
     */
    private boolean onChangeViewModel(BigCastListViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemFollowed(android.databinding.ObservableField<Boolean> ItemFollowed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemLabel(android.databinding.ObservableField<String> ItemLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock. Notifications during this pass set bits in the
            // field and lead to another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemNameGet = null;
        android.databinding.ObservableField<java.lang.String> itemName = null;
        android.graphics.drawable.Drawable itemFollowedViewAttentionButtonAndroidDrawableConcernedAttentionButtonAndroidDrawableCancelConcernedAttentionButtonAndroidDrawableAddAttention = null;
        java.lang.String itemSubtitleGet = null;
        android.databinding.ObservableField<java.lang.String> itemSubtitle = null;
        java.lang.String itemLabelGet = null;
        android.databinding.ObservableField<java.lang.String> itemLabel = null;
        // Copied to locals once, so every read in this pass sees the same item and view model.
        com.jalvotec.dkwg.fragment.bigcastlist.BigCastItemViewModel item = this.item;
        android.databinding.ObservableField<java.lang.Boolean> itemFollowed = null;
        boolean safeUnboxItemFollowedGet = false;
        java.lang.String itemInfoGet = null;
        android.databinding.ObservableField<java.lang.String> itemInfo = null;
        com.jalvotec.dkwg.fragment.bigcastlist.BigCastListViewModel viewModel = this.viewModel;
        OnClickListenerImpl viewModelOnclickFollowAndroidViewViewOnClickListener = null;
        java.lang.String itemAvatarGet = null;
        android.databinding.ObservableField<java.lang.String> itemAvatar = null;

        // Bits 0x100 and 0x10: the listener is rebuilt only after invalidation or a new view
        // model.
        if ((dirtyFlags & 0x110L) != 0) {



                // With a null view model this block is skipped and the local stays null, so the
                // button's listener is cleared below.
                if (viewModel != null) {
                    // read viewModel::onclickFollow(android.view.View)
                    viewModelOnclickFollowAndroidViewViewOnClickListener = (mViewModelOnclickFollowAndroidViewViewOnClickListener == null) ? (mViewModelOnclickFollowAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnclickFollowAndroidViewViewOnClickListener;
                    viewModelOnclickFollowAndroidViewViewOnClickListener = viewModelOnclickFollowAndroidViewViewOnClickListener.setValue(viewModel);
                }
        }
        // 0x1ef is every bit except 0x10, so a view model change alone skips all item reads.
        if ((dirtyFlags & 0x1efL) != 0) {


            // 0x181 = invalidation 0x100 + new item 0x80 + name field 0x1. The blocks below follow
            // the same pattern with their own field bit.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (item != null) {
                        // read item.name
                        itemName = item.userName;
                    }
                    // Registers whatever field is current, even null, so a replaced item's old
                    // field stops notifying this binding.
                    updateRegistration(0, itemName);


                    // With no item or no field, the text passed on stays null.
                    if (itemName != null) {
                        // read item.name.get()
                        itemNameGet = itemName.get();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (item != null) {
                        // read item.subtitle
                        itemSubtitle = item.userTitle;
                    }
                    updateRegistration(1, itemSubtitle);


                    if (itemSubtitle != null) {
                        // read item.subtitle.get()
                        itemSubtitleGet = itemSubtitle.get();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (item != null) {
                        // read item.info
                        itemInfo = item.userProfiles;
                    }
                    updateRegistration(2, itemInfo);


                    if (itemInfo != null) {
                        // read item.info.get()
                        itemInfoGet = itemInfo.get();
                    }
            }
            // The avatar mask 0x188 is reused below, so the image is reloaded only when the URL
            // source could have changed.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (item != null) {
                        // read item.avatar
                        itemAvatar = item.avatarUrl;
                    }
                    updateRegistration(3, itemAvatar);


                    if (itemAvatar != null) {
                        // read item.avatar.get()
                        itemAvatarGet = itemAvatar.get();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {


                if (item != null) {
                    // read item.followed
                    itemFollowed = item.followed;
                }
                // Followed uses slot 5 and bit 0x20; 0x1a0 combines it with the item and
                // invalidation bits.
                updateRegistration(5, itemFollowed);


                // read item.followed.get()
                safeUnboxItemFollowedGet = android.databinding.ViewDataBinding.safeUnbox(itemFollowed != null ? itemFollowed.get() : null);
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(safeUnboxItemFollowedGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // followed items show the cancel icon, others the add icon
                itemFollowedViewAttentionButtonAndroidDrawableConcernedAttentionButtonAndroidDrawableCancelConcernedAttentionButtonAndroidDrawableAddAttention = safeUnboxItemFollowedGet ? getDrawableFromResource(attentionButton, R.drawable.cancel_concerned) : getDrawableFromResource(attentionButton, R.drawable.add_attention);
            }
            // 0x1c0 is the label field bit 0x40 with the item and invalidation bits; the text
            // comes from item.noticeText.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (item != null) {
                        // read item.label
                        itemLabel = item.noticeText;
                    }
                    updateRegistration(6, itemLabel);


                    if (itemLabel != null) {
                        // read item.label.get()
                        itemLabelGet = itemLabel.get();
                    }
            }
        }
        // The avatar URL goes to CommentBindingAdapters.loadAvatar, which receives null when the
        // item or field is missing.
        if ((dirtyFlags & 0x188L) != 0) {
            com.jalvotec.dkwg.fragment.comment.CommentBindingAdapters.loadAvatar(this.avatar, itemAvatarGet);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // Because the button is tagged with the item, the view handed to onFollowClick carries
            // the row's item. The tag changes only on invalidation or a new item.
            this.attentionButton.setTag(item);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            // A null listener here removes any previous click handler.
            this.attentionButton.setOnClickListener(viewModelOnclickFollowAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.attentionButton, itemFollowedViewAttentionButtonAndroidDrawableConcernedAttentionButtonAndroidDrawableCancelConcernedAttentionButtonAndroidDrawableAddAttention);
        }
        // Each text view updates only when its own field bit, the item bit or the invalidation bit
        // is set. For example, a name change (0x1) skips info, subtitle and label.
        if ((dirtyFlags & 0x184L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.info, itemInfoGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, itemNameGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, itemSubtitleGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, itemLabelGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.jalvotec.dkwg.fragment.bigcastlist.BigCastListViewModel value;
        /**
         * Points the shared listener at a new view model. Returning null for a null value lets the
         * caller clear the click listener.
         */
        public OnClickListenerImpl setValue(com.jalvotec.dkwg.fragment.bigcastlist.BigCastListViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The binding installs this listener only after setValue received a non-null view
            // model.
            this.value.onFollowClick(arg0);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
