/*
 * Binds one comment row to a CommentItemViewModel: ten observable members of the item drive the
 * row's texts, the title colour, the like icon, the avatar, the nested reply list and the action
 * layout's visibility. setItem and the ten field callbacks only OR a bit into mDirtyFlags under
 * the object lock and request a rebind. executeBindings then snapshots and clears the bits,
 * re-registers a listener on each field it re-reads, and touches only the views whose mask
 * matched, so one field change updates one view. mItem and the view fields are inherited from
 * CommentItemBinding.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.fragment.comment.CommentBindingAdapters;
import com.jalvotec.dkwg.fragment.comment.CommentItemViewModel;
import com.jalvotec.dkwg.fragment.comment.UserInfo;

public class ItemCommentBindingImpl extends CommentItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These three views are located by resource id into slots 10 to 12, rather than by binding
        // tag.
        sViewsWithIds.put(R.id.comment, 10);
        sViewsWithIds.put(R.id.reply_img, 11);
        sViewsWithIds.put(R.id.goodView, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // one bit per observable field, 0x400 for the item variable, 0x800 for a full rebind
    private long mDirtyFlags = -1;
    public ItemCommentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root at index 0 and twelve child views, which the private
        // constructor casts into the superclass's view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Ten local observable fields, one for each item member that executeBindings registers
        // under ids 0 to 9.
        super(bindingComponent, root, 10
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.app.view.CircleImgView) bindings[1]
            , (com.app.view.MyListView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        this.titleText.setTag(null);
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.avatarView.setTag(null);
        this.replyList.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.actionLayout.setTag(null);
        this.timeText.setTag(null);
        this.likeCountText.setTag(null);
        this.replyCountText.setTag(null);
        super.setRootTag(root);
        // Replaces the initial -1 with the full-rebind bit 0x800, which every mask in
        // executeBindings contains, so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending bits, because 0x800 alone already selects every
                // update.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings pass, since invalidateAll
            // leaves 0x800 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 21 is accepted here; setItem passes the same id to notifyPropertyChanged.
        if (21 == variableId) {
            setItem((CommentItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable CommentItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x400 sits in every per-field mask, so a new item re-reads and re-registers all ten
            // fields.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id n sets bit 1 << n, the same bit its re-registration and view update test in
        // executeBindings. For example, id 3, registered for the liked field, sets 0x8. Unknown
        // ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItemUser((android.databinding.ObservableList<UserInfo>) object, fieldId);
            case 1 :
                return onChangeItemName((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeItemTime((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeItemLiked((ObservableField<Boolean>) object, fieldId);
            case 4 :
                return onChangeItemContent((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeItemAvatar((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeItemLocation((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeItemPicture((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeItemAnonymous((ObservableField<Boolean>) object, fieldId);
            case 9 :
                return onChangeItemLikeCount((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemUser(android.databinding.ObservableList<UserInfo> Item, int fieldId) {
        // Field id 0 is the whole-value change notification; any other id is ignored so it does
        // not force a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeItemName(ObservableField<String> Item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeItemTime(ObservableField<String> Item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeItemLiked(ObservableField<Boolean> Item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onChangeItemContent(ObservableField<String> Item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
    private boolean onChangeItemAvatar(ObservableField<String> Item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }
    private boolean onChangeItemLocation(ObservableField<String> Item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }
    private boolean onChangeItemPicture(ObservableField<String> Item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        return true;
    }
    private boolean onChangeItemAnonymous(ObservableField<Boolean> Item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        return true;
    }
    private boolean onChangeItemLikeCount(ObservableField<Integer> Item, int fieldId) {
        // Reply count changes set 0x200, which only the 0xe00 mask tests.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under the lock, so changes arriving while the views update
            // set new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommentItemViewModel Item = mItem;
        android.databinding.ObservableList<UserInfo> ItemReplies = null;
        int colorParseColorItemTitleColorGet = 0;
        String stringValueOfItemTimeGet = null;
        Drawable itemLikedHasPraiseHasNotPraise = null;
        String itemNicknameGet = null;
        String itemAvatarUrlGet = null;
        String stringValueOfItemTitleGet = null;
        String itemContentGet = null;
        int itemHasRepliesGoneVisible = 0;
        String stringValueOfItemReplyCountGet = null;

        // 0xfff covers all twelve bits: ten fields, the item (0x400) and full rebind (0x800).
        // Example: a liked change leaves only 0x8, so only the 0xc08 block runs and only the like
        // icon is redrawn.
        if ((dirtyFlags & 0xfffL) != 0) {
            if ((dirtyFlags & 0xc01L) != 0) {
                if (Item != null) {
                    ItemReplies = Item.replies;
                }
                // Moves the listener for local field 0 to the current replies list, or drops it
                // when the item is null.
                updateRegistration(0, ItemReplies);
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                ObservableField<String> ItemTitleColor = null;
                if (Item != null) {
                    ItemTitleColor = Item.titleColor;
                }
                updateRegistration(1, ItemTitleColor);
                // The parsed int feeds nameText's text colour further down.
                colorParseColorItemTitleColorGet = Color.parseColor(ItemTitleColor != null ? ItemTitleColor.get() : null);
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                ObservableField<String> ItemTime = null;
                if (Item != null) {
                    ItemTime = Item.time;
                }
                updateRegistration(2, ItemTime);
                // String.valueOf on a null time yields the four-letter text "null", not an empty
                // string.
                stringValueOfItemTimeGet = String.valueOf(ItemTime != null ? ItemTime.get() : null);
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                ObservableField<Boolean> ItemLiked = null;
                if (Item != null) {
                    ItemLiked = Item.liked;
                }
                updateRegistration(3, ItemLiked);
                // safeUnbox turns a missing item, field or value into false, so the not-praised
                // drawable is the default.
                boolean itemLikedGet = ViewDataBinding.safeUnbox(ItemLiked != null ? ItemLiked.get() : null);
                if((dirtyFlags & 0xc08L) != 0) {
                    if(itemLikedGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // Both drawables are resolved through avatarImage's resources.
                itemLikedHasPraiseHasNotPraise = itemLikedGet ? getDrawableFromResource(avatarImage, R.drawable.has_praise) : getDrawableFromResource(avatarImage, R.drawable.has_not_praise);
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                ObservableField<String> ItemNickname = null;
                if (Item != null) {
                    ItemNickname = Item.nickname;
                }
                updateRegistration(4, ItemNickname);
                if (ItemNickname != null) {
                    itemNicknameGet = ItemNickname.get();
                }
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                ObservableField<String> ItemAvatarUrl = null;
                if (Item != null) {
                    ItemAvatarUrl = Item.avatarUrl;
                }
                updateRegistration(5, ItemAvatarUrl);
                if (ItemAvatarUrl != null) {
                    itemAvatarUrlGet = ItemAvatarUrl.get();
                }
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                ObservableField<String> ItemTitle = null;
                if (Item != null) {
                    ItemTitle = Item.title;
                }
                updateRegistration(6, ItemTitle);
                // Same String.valueOf rule as for the time: a null title shows as "null".
                stringValueOfItemTitleGet = String.valueOf(ItemTitle != null ? ItemTitle.get() : null);
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                ObservableField<String> ItemContent = null;
                if (Item != null) {
                    ItemContent = Item.content;
                }
                updateRegistration(7, ItemContent);
                // Content, nickname and avatar URL pass null through unchanged.
                if (ItemContent != null) {
                    itemContentGet = ItemContent.get();
                }
            }
            if ((dirtyFlags & 0xd00L) != 0) {
                ObservableField<Boolean> ItemHasReplies = null;
                if (Item != null) {
                    ItemHasReplies = Item.hasReplies;
                }
                updateRegistration(8, ItemHasReplies);
                boolean itemHasRepliesGet = ViewDataBinding.safeUnbox(ItemHasReplies != null ? ItemHasReplies.get() : null);
                if((dirtyFlags & 0xd00L) != 0) {
                    if(itemHasRepliesGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                // The mapping is inverted: true hides actionLayout (GONE), while false or null
                // shows it (VISIBLE).
                itemHasRepliesGoneVisible = itemHasRepliesGet ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xe00L) != 0) {
                ObservableField<Integer> ItemReplyCount = null;
                if (Item != null) {
                    ItemReplyCount = Item.replyCount;
                }
                updateRegistration(9, ItemReplyCount);
                // A null count unboxes to 0, giving the text "0"; a count of 12 becomes "12".
                stringValueOfItemReplyCountGet = String.valueOf(ViewDataBinding.safeUnbox(ItemReplyCount != null ? ItemReplyCount.get() : null));
            }
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            // The targets follow what the code assigns: content fills titleText, title fills
            // nameText, reply count fills timeText, time fills likeCountText and nickname fills
            // replyCountText.
            TextViewBindingAdapter.setText(this.titleText, itemContentGet);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.avatarImage, itemLikedHasPraiseHasNotPraise);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, stringValueOfItemTitleGet);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            // nameText's colour and text use separate bits, so a colour change alone leaves the
            // text as it is.
            this.nameText.setTextColor(colorParseColorItemTitleColorGet);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            // Avatar loading is delegated to CommentBindingAdapters with the URL, which may be
            // null.
            CommentBindingAdapters.loadAvatar(this.avatarView, itemAvatarUrlGet);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            // Receives the current replies list, which is null when the item is null.
            CommentBindingAdapters.setChildItems(this.replyList, ItemReplies);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            this.actionLayout.setVisibility(itemHasRepliesGoneVisible);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, stringValueOfItemReplyCountGet);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            TextViewBindingAdapter.setText(this.likeCountText, stringValueOfItemTimeGet);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            // The nickname string, which may be null, goes into replyCountText.
            TextViewBindingAdapter.setText(this.replyCountText, itemNicknameGet);
        }
    }
}
