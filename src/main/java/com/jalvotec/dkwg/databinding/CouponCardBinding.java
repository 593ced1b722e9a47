/*
 * Keeps the views of a coupon card in step with a CouponCardViewModel. Setting the view model, or
 * a change in any of its seven observable fields, sets a bit in dirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits and rereads only the fields whose bits are set.
 * It re-registers for changes on those fields and pushes text, colors, background, avatar and the
 * click listener into the views. Bits 0x80 (new view model) and 0x100 (full invalidation) are part
 * of every field mask, so either one refreshes every view.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.coupon.CouponCardViewModel;
import com.jalvotec.dkwg.fragment.comment.CommentBindingAdapters;
import com.app.view.CircleImgView;

/**
 * Keeps five of the card's views itself; couponText, avatar and mViewModel are inherited from
 * CouponCardLayoutBinding, which receives the first two through the super call.
 */
public class CouponCardBinding extends CouponCardLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final RelativeLayout backgroundLayout;
    @NonNull
    private final TextView outTimeExactlyText;
    @NonNull
    private final TextView outTimeText;

    // listeners
    private CardUseListener cardUseListener;
    @NonNull
    private final TextView actionText;

    /**
     * Bits of pending work: 0x1 to 0x40 are the observable fields with local ids 0 to 6 in order,
     * 0x80 is a new view model and 0x100 is a full invalidation. It starts with every bit set, and
     * the constructor's invalidateAll narrows it to 0x100. After construction it is changed only
     * while holding the lock on this.
     */
    private long dirtyFlags = -1;



    /**
     * Finds the layout's eight views, slots 0 to 7 with slot 0 the root, under root and passes
     * them to the private constructor.
     */
    public CouponCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    /**
     * The 7 passed up is the number of observables this binding can register, matching local field
     * ids 0 to 6 in updateRegistration and onFieldChange. Slots 3 and 1 go to the superclass as
     * couponText and avatar.
     */
    private CouponCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
                , (TextView) bindings[3]
                , (CircleImgView) bindings[1]
        );
        // The tags that mapBindings used to find each view are cleared once the view has been
        // captured.
        this.couponText.setTag(null);
        this.avatar.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.outTimeText = (TextView) bindings[4];
        this.outTimeText.setTag(null);
        this.backgroundLayout = (RelativeLayout) bindings[5];
        this.backgroundLayout.setTag(null);
        this.outTimeExactlyText = (TextView) bindings[6];
        this.outTimeExactlyText.setTag(null);
        this.actionText = (TextView) bindings[7];
        this.actionText.setTag(null);
        // Links this binding to root first, then queues the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x100 alone falls inside every mask that executeBindings
            // tests, so the next pass rereads all fields.
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial all-ones value, means a pass is still owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 21 is the view model's variable id, the same id that setViewModel reports through
        // notifyPropertyChanged. Any other id returns false, so the caller can tell the value was
        // not applied.
        if (21 == variableId) {
            setViewModel((CouponCardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CouponCardViewModel viewModel) {
        // Bit 0x80 is in every field mask. The next pass therefore rereads all seven fields from
        // the new model and moves each registration to them, or drops the registrations if the
        // model is null.
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that executeBindings gave to updateRegistration: 0
        // outTimeExactlyStr, 1 cardTitle, 2 cardDescription, 3 url, 4 cardExpried, 5 outTime, 6
        // actionString. A true result marks the change as needing a rebind; unknown ids give
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelOutTimeExactlyStr((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelCardTitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelCardDescription((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelUrl((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelCardExpried((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelOutTime((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelActionString((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelOutTimeExactlyStr(ObservableField<String> ViewModelOutTimeExactlyStr, int fieldId) {
        // Observable fields report a change of their whole value with field id 0, and any other id
        // is ignored. Bit 0x1 is matched only by mask 0x181 and the 0x1ff guard, so only
        // outTimeExactlyText is rewritten.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeViewModelCardTitle(ObservableField<String> ViewModelCardTitle, int fieldId) {
        // Same pattern as the other handlers, each with its own bit. Here 0x2 reaches mask 0x182,
        // so only titleText's text is refreshed.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeViewModelCardDescription(ObservableField<String> ViewModelCardDescription, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeViewModelUrl(ObservableField<String> ViewModelUrl, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        return true;
    }

    /**
     * 0x10 reaches mask 0x190, which refreshes the title and action text colors and the background
     * together.
     */
    private boolean onChangeViewModelCardExpried(ObservableBoolean ViewModelCardExpried, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean onChangeViewModelOutTime(ObservableField<String> ViewModelOutTime, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        return true;
    }

    private boolean onChangeViewModelActionString(ObservableField<String> ViewModelActionString, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during the pass
        // sets fresh bits for the next pass instead of being wiped at the end.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults apply when the model or a field is null: views get null text and no click
        // listener, and expried stays false, which selects the common_title colors and the
        // grey_rectangle_red_content_bottom background.
        String viewModelOutTimeExactlyStr = null;
        CardUseListener viewModelCardUseAndroidViewViewOnClickListener = null;
        String viewModelCardTitle = null;
        String viewModelCardDescription = null;
        String viewModelUrl = null;
        boolean viewModelCardExpried = false;
        String viewModelOutTime = null;
        int viewModelCardExpriedViewColorTwo = 0;
        int viewModelCardExpriedViewColorFour = 0;
        String viewModelActionString = null;
        android.graphics.drawable.Drawable viewModelCardExpriedViewBackgroundDrawableThree = null;
        CouponCardViewModel viewModel = this.mViewModel;

        // 0x1ff covers every meaningful bit; when none is set, no field is read.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is the field's own bit 0x1 plus 0x80 and 0x100. For example, a new
            // outTimeExactlyStr value sets only 0x1, so this block runs but the 0x182 block does
            // not.
            if (((dirtyFlags & 0x181L) != 0)) {
                ObservableField<String> viewModelOutTimeExactlyStrField = null;

                if (viewModel != null) {
                    // read ViewModel.outTimeExactlyStr
                    viewModelOutTimeExactlyStrField = viewModel.outTimeExactlyStr;
                }
                // Moves the change listener for local id 0 to the current field object. With a
                // null model it passes null, which stops listening to the previous model's field.
                updateRegistration(0, viewModelOutTimeExactlyStrField);
                if (viewModelOutTimeExactlyStrField != null) {
                    viewModelOutTimeExactlyStr = viewModelOutTimeExactlyStrField.get();
                }
            }
            if (((dirtyFlags & 0x182L) != 0)) {
                ObservableField<String> viewModelCardTitleField = null;

                if (viewModel != null) {
                    // read ViewModel.cardTitle
                    viewModelCardTitleField = viewModel.cardTitle;
                }
                updateRegistration(1, viewModelCardTitleField);
                if (viewModelCardTitleField != null) {
                    viewModelCardTitle = viewModelCardTitleField.get();
                }
            }
            // No observable is read here, so only 0x80 or 0x100 re-run this block. One
            // CardUseListener is created lazily and reused, and withViewModel points it at the
            // current model.
            if (((dirtyFlags & 0x180L) != 0)) {

                if (viewModel != null) {
                    // read ViewModel::cardUse
                    viewModelCardUseAndroidViewViewOnClickListener = (cardUseListener == null) ? (cardUseListener = new CardUseListener()) : cardUseListener;
                    viewModelCardUseAndroidViewViewOnClickListener = viewModelCardUseAndroidViewViewOnClickListener.withViewModel(viewModel);
                }
            }
            if (((dirtyFlags & 0x184L) != 0)) {
                ObservableField<String> viewModelCardDescriptionField = null;

                if (viewModel != null) {
                    // read ViewModel.cardDescription
                    viewModelCardDescriptionField = viewModel.cardDescription;
                }
                updateRegistration(2, viewModelCardDescriptionField);
                if (viewModelCardDescriptionField != null) {
                    viewModelCardDescription = viewModelCardDescriptionField.get();
                }
            }
            if (((dirtyFlags & 0x188L) != 0)) {
                ObservableField<String> viewModelUrlField = null;

                if (viewModel != null) {
                    // read ViewModel.url
                    viewModelUrlField = viewModel.url;
                }
                updateRegistration(3, viewModelUrlField);
                if (viewModelUrlField != null) {
                    viewModelUrl = viewModelUrlField.get();
                }
            }
            // When cardExpried is true, actionText gets coupon_grey, titleText gets black and the
            // background gets grey_rectangle_grey_content_bottom. Otherwise both texts get
            // common_title and the background gets grey_rectangle_red_content_bottom. Each
            // resource is looked up against the view it is applied to.
            if (((dirtyFlags & 0x190L) != 0)) {
                ObservableBoolean viewModelCardExpriedField = null;

                if (viewModel != null) {
                    // read ViewModel.cardExpried
                    viewModelCardExpriedField = viewModel.cardExpried;
                }
                updateRegistration(4, viewModelCardExpriedField);
                if (viewModelCardExpriedField != null) {
                    viewModelCardExpried = viewModelCardExpriedField.get();
                }
                if ((dirtyFlags & 0x190L) != 0) {
                    if (viewModelCardExpried) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                    }
                }


                // read ViewModelCardExpried ? @color/coupon_grey : @color/common_title
                viewModelCardExpriedViewColorTwo = viewModelCardExpried ? getColorFromResource(actionText, R.color.coupon_grey) : getColorFromResource(actionText, R.color.common_title);
                // read ViewModelCardExpried ? @color/black : @color/common_title
                viewModelCardExpriedViewColorFour = viewModelCardExpried ? getColorFromResource(titleText, R.color.black) : getColorFromResource(titleText, R.color.common_title);

                // read ViewModelCardExpried ? @drawable/grey_rectangle_grey_content_bottom : @drawable/grey_rectangle_red_content_bottom
                viewModelCardExpriedViewBackgroundDrawableThree = viewModelCardExpried ? getDrawableFromResource(backgroundLayout, R.drawable.grey_rectangle_grey_content_bottom)
                        : getDrawableFromResource(backgroundLayout, R.drawable.grey_rectangle_red_content_bottom);
            }
            // Mask 0x1a0 pairs outTime's bit 0x20 with 0x180; the 0x1c0 block below does the same
            // for actionString with 0x40.
            if (((dirtyFlags & 0x1a0L) != 0)) {
                ObservableField<String> viewModelOutTimeField = null;

                if (viewModel != null) {
                    // read ViewModel.outTime
                    viewModelOutTimeField = viewModel.outTime;
                }
                updateRegistration(5, viewModelOutTimeField);
                if (viewModelOutTimeField != null) {
                    viewModelOutTime = viewModelOutTimeField.get();
                }
            }
            if (((dirtyFlags & 0x1c0L) != 0)) {
                ObservableField<String> viewModelActionStringField = null;

                if (viewModel != null) {
                    // read ViewModel.actionString
                    viewModelActionStringField = viewModel.actionString;
                }
                updateRegistration(6, viewModelActionStringField);
                if (viewModelActionStringField != null) {
                    viewModelActionString = viewModelActionStringField.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x184L) != 0) {

            // Views are written only after all reads, each under the same mask that guarded its
            // read, so a view whose field did not change keeps its current value.
            TextViewBindingAdapter.setText(this.couponText, viewModelCardDescription);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // The url string, possibly null, is handed to CommentBindingAdapters.loadAvatar, which
            // does the image loading.
            CommentBindingAdapters.loadAvatar(this.avatar, viewModelUrl);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.titleText.setTextColor(viewModelCardExpriedViewColorFour);
            ViewBindingAdapter.setBackground(this.backgroundLayout, viewModelCardExpriedViewBackgroundDrawableThree);
            this.actionText.setTextColor(viewModelCardExpriedViewColorTwo);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelCardTitle);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            TextViewBindingAdapter.setText(this.outTimeText, viewModelOutTime);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.outTimeExactlyText, viewModelOutTimeExactlyStr);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            TextViewBindingAdapter.setText(this.actionText, viewModelActionString);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // Runs only for 0x80 or 0x100. A null model gives a null listener, which removes the
            // click listener from actionText.
            this.actionText.setOnClickListener(viewModelCardUseAndroidViewViewOnClickListener);
        }
    }

    /**
     * Forwards a click on actionText to the view model's cardUse, passing the clicked view.
     */
    public static class CardUseListener implements android.view.View.OnClickListener {

        private CouponCardViewModel viewModel;

        public CardUseListener withViewModel(CouponCardViewModel value) {
            this.viewModel = value;
            // Returning null for a null model means no listener is installed when there is no
            // model to call.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.cardUse(arg0);
        }
    }
}
