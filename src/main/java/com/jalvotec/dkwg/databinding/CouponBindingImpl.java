/*
 * Binds the act_coupon layout to a CouponViewModel and an EventHandler by tracking a bit set of
 * pending changes and replaying only the affected view updates. Setters and observable callbacks
 * OR a bit into dirtyFlags and request a rebind. executeBindings then takes and clears the bits
 * under the lock, rereads only the view-model members whose masks match, and re-registers
 * observers on them. It then pushes values into the pager, dot row, card and ticket containers,
 * tab buttons and click listeners. The two tab buttons route through onItemClick, which tells the
 * view model which tab was chosen.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.BR;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.coupon.CouponBinding;
import com.jalvotec.dkwg.activity.coupon.CouponInfo;
import com.jalvotec.dkwg.activity.coupon.CouponRecommendInfo;
import com.jalvotec.dkwg.activity.coupon.CouponViewModel;
import com.jalvotec.dkwg.activity.coupon.EventHandler;
import com.app.view.AutoScrollViewPager;
import com.jalvotec.dkwg.listener.PositionClickListener;

public class CouponBindingImpl extends ActCouponBinding implements PositionClickListener.PositionClickCallback{
    /**
     * Places the common title included under the view in slot 0 into binding slot 12; 16 is the
     * total slot count, also passed to mapBindings.
     */
    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(16);
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"app_layout_common_title"}, new int[]{12}, new int[]{R.layout.app_layout_common_title});
        // Views found by id rather than by binding tag land in slots 13 to 15, which the
        // constructor casts to contentLayout, buttonLayout and scrollContainer.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 13);
        sViewsWithIds.put(R.id.button_lyt, 14);
        sViewsWithIds.put(R.id.scroll_container, 15);
    }
    // views
    @android.support.annotation.NonNull
    private final TextView moreCards;
    @android.support.annotation.NonNull
    private final TextView moreTickets;
    @android.support.annotation.NonNull
    private final LinearLayout cardsContainer;
    @android.support.annotation.NonNull
    private final LinearLayout ticketsContainer;
    @android.support.annotation.NonNull
    private final TextView ticketsTitle;
    @android.support.annotation.NonNull
    private final LinearLayout cardsTitleLayout;
    @android.support.annotation.NonNull
    private final LinearLayout rootLayout;
    // listeners
    private CouponBindingImpl.BugCardHistoryClickListener bugCardHistoryListener;
    /**
     * Created on the first pass that has a non-null EventHandler and reused afterwards; each
     * rebind only swaps the handler it forwards to.
     */
    private CouponBindingImpl.OutCardClickListener outCardListener;
    private CouponBindingImpl.UsedCouponClickListener usedCouponListener;
    /**
     * Built once in the constructor with positions 1 and 2, which onItemClick maps to the left and
     * right tabs.
     */
    @android.support.annotation.Nullable
    private final View.OnClickListener leftClickListener;
    @android.support.annotation.Nullable
    private final View.OnClickListener rightClickListener;
    /**
     * Pending-change bits: 0x1 cardsAds, 0x2 cards, 0x4 title binding, 0x8 showCard, 0x10 tickets,
     * 0x20 dotViews, 0x40 viewModel, 0x80 eventHandler and 0x100 full invalidation. Read and
     * written only inside synchronized(this).
     */
    private long dirtyFlags;

    public CouponBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // mapBindings walks the inflated tree and fills the 16-slot array from the view tags, the
        // include table and the id table before the private constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private CouponBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed local fields, matching cases 0 to 5 in onFieldChange.
        // Each slot index must match the layout, because a wrong index fails with a
        // ClassCastException on these casts.
        super(bindingComponent, root, 6
                , (AutoScrollViewPager) bindings[4], (LinearLayout) bindings[14], (LinearLayout) bindings[13], (LinearLayout) bindings[5], (Button) bindings[1]
                , (Button) bindings[2], (LinearLayout) bindings[15], (com.jalvotec.dkwg.databinding.CommonTitleBinding) bindings[12], (RelativeLayout) bindings[3]);
        this.dirtyFlags = -1L;
        // Clears the tags that mapBindings used to locate each view, so the views carry no
        // leftover tag values.
        this.couponPager.setTag(null);
        this.dotsLayout.setTag(null);
        this.leftButton.setTag(null);
        this.moreCards = (TextView) bindings[10];
        this.moreCards.setTag(null);
        this.moreTickets = (TextView) bindings[11];
        this.moreTickets.setTag(null);
        this.cardsContainer = (LinearLayout) bindings[6];
        this.cardsContainer.setTag(null);
        this.ticketsContainer = (LinearLayout) bindings[7];
        this.ticketsContainer.setTag(null);
        this.ticketsTitle = (TextView) bindings[8];
        this.ticketsTitle.setTag(null);
        this.cardsTitleLayout = (LinearLayout) bindings[9];
        this.cardsTitleLayout.setTag(null);
        this.rightButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bottomLayout.setTag(null);
        // Tags the root view so the binding can later be found from it.
        setRootTag(root);
        // listeners
        this.leftClickListener = new PositionClickListener(this, 1);
        this.rightClickListener = new PositionClickListener(this, 2);
        // Sets the full bit 0x100, so the first pass sets every view, including the tab listeners
        // that only a full pass installs.
        invalidateAll();
    }


    /**
     * Forwards the owner to the included title binding as well, so both use the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@android.support.annotation.Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x100L;
        }
        // The title binding keeps its own flags, so it has to be invalidated separately.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (21 == variableId) {
            setViewModel((CouponViewModel) variable);
        } else if (18 == variableId) {
            setEventHandler((EventHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public void setViewModel(@android.support.annotation.Nullable CouponViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setEventHandler(@android.support.annotation.Nullable EventHandler eventHandler) {
        this.eventHandler = eventHandler;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCardsAds((android.databinding.ObservableList<CouponRecommendInfo>) object, fieldId);
            case 1:
                return onChangeViewModelCards((android.databinding.ObservableList<CouponInfo>) object, fieldId);
            case 2:
                return onChangeTitleLayout((CommonTitleBinding) object, fieldId);
            case 3:
                return onChangeViewModelShowCard((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4:
                return onChangeViewModelTickets((android.databinding.ObservableList<CouponInfo>) object, fieldId);
            case 5:
                return onChangeViewModelDotViews((android.databinding.ObservableList<android.view.View>) object, fieldId);
        }
        return false;
    }

    /**
     * Only a change reported as BR._all sets the bit; any other field id is ignored and causes no
     * rebind. The handlers below follow the same rule.
     */
    private boolean onChangeViewModelCardsAds(android.databinding.ObservableList<CouponRecommendInfo> viewModelCardsAds, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCards(android.databinding.ObservableList<CouponInfo> viewModelCards, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 appears in no mask that executeBindings tests, so title changes are applied only
     * through executeBindingsOn at the end of the pass.
     */
    private boolean onChangeTitleLayout(CommonTitleBinding titleLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * ObservableField.set notifies with BR._all, so every set of showCard lands here and marks bit
     * 0x8.
     */
    private boolean onChangeViewModelShowCard(android.databinding.ObservableField<java.lang.Boolean> viewModelShowCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTickets(android.databinding.ObservableList<CouponInfo> viewModelTickets, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDotViews(android.databinding.ObservableList<android.view.View> viewModelDotViews, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock, so changes that arrive during the pass set
        // fresh bits and cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CouponViewModel viewModel = this.viewModel;
        EventHandler eventHandler = this.eventHandler;
        android.databinding.ObservableList<CouponRecommendInfo> viewModelCardsAds = null;
        Drawable viewModelShowCardBooleanRightButtonJavaLangObjectDrawableLeftButtonJavaLangObjectDrawable1Drawable = null;
        int viewModelShowCardBooleanViewVISIBLEViewGONE = 0;
        android.databinding.ObservableList<CouponInfo> viewModelTickets = null;
        android.databinding.ObservableList<android.view.View> viewModelDotViews = null;
        Drawable viewModelShowCardBooleanLeftButtonJavaLangObjectDrawable1DrawableRightButtonJavaLangObjectDrawable = null;
        android.databinding.ObservableList<CouponInfo> viewModelCards = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelShowCard = null;
        int viewModelShowCardBooleanViewGONEViewVISIBLE = 0;
        CouponBindingImpl.BugCardHistoryClickListener bugCardHistoryClick = null;
        CouponBindingImpl.UsedCouponClickListener usedCouponClick = null;
        CouponBindingImpl.OutCardClickListener outCardClick = null;

        // 0x1fb covers every bit except the title bit 0x4. Inside, each member is reread only when
        // its own bit, the model bit 0x40 or the full bit 0x100 is set.
        if ((dirtyFlags & 0x1fbL) != 0) {

            if ((dirtyFlags & 0x141L) != 0) {
                if (viewModel != null) {
                    // read viewModel.cardsAds
                    viewModelCardsAds = viewModel.cardsAds;
                }
                // Registering a new list replaces slot 0's previous observer, and passing null (no
                // view model) leaves slot 0 unobserved.
                updateRegistration(0, viewModelCardsAds);
            }

            if ((dirtyFlags & 0x1c2L) != 0) {
                if (viewModel != null) {
                    // read viewModel.cards
                    viewModelCards = viewModel.cards;
                }
                updateRegistration(1, viewModelCards);
            }

            if ((dirtyFlags & 0x148L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showCard
                    viewModelShowCard = viewModel.showCard;
                }
                // After registering, the value is read through safeUnbox, which turns a null
                // model, null field or null value into false. With no model, the ticket side
                // therefore shows and the card side hides.
                updateRegistration(3, viewModelShowCard);

                // read viewModel.showCard.get()
                boolean viewModelShowCardGet = ViewDataBinding.safeUnbox(viewModelShowCard != null ? viewModelShowCard.get() : null);
                if ((dirtyFlags & 0x148L) != 0) {
                    if (viewModelShowCardGet) {
                        dirtyFlags |= 0x400L | 0x1000L | 0x4000L | 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x200L | 0x800L | 0x2000L | 0x8000L;
                    }
                }

                // read viewModel.showCard.get() ? View.GONE : View.VISIBLE
                viewModelShowCardBooleanViewGONEViewVISIBLE = viewModelShowCardGet ? View.GONE : View.VISIBLE;
                // read viewModel.showCard.get() ? @drawable/button_select : @drawable/button_unselect
                viewModelShowCardBooleanLeftButtonJavaLangObjectDrawable1DrawableRightButtonJavaLangObjectDrawable = viewModelShowCardGet ? getDrawableFromResource(this.leftButton, R.drawable.button_select) : getDrawableFromResource(this.leftButton, R.drawable.button_unselect);
                // read viewModel.showCard.get() ? View.VISIBLE : View.GONE
                viewModelShowCardBooleanViewVISIBLEViewGONE = viewModelShowCardGet ? View.VISIBLE : View.GONE;
                // read viewModel.showCard.get() ? @drawable/button_unselect : @drawable/button_select
                viewModelShowCardBooleanRightButtonJavaLangObjectDrawableLeftButtonJavaLangObjectDrawable1Drawable = viewModelShowCardGet ? getDrawableFromResource(this.rightButton, R.drawable.button_unselect) : getDrawableFromResource(this.rightButton, R.drawable.button_select);
            }

            if ((dirtyFlags & 0x1d0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.tickets
                    viewModelTickets = viewModel.tickets;
                }
                updateRegistration(4, viewModelTickets);
            }

            // Dot views are reread on their own bit 0x20, a new model or a full pass, and then
            // drawn into dotsLayout further down.
            if ((dirtyFlags & 0x160L) != 0) {
                if (viewModel != null) {
                    // read viewModel.dotViews
                    viewModelDotViews = viewModel.dotViews;
                }
                updateRegistration(5, viewModelDotViews);
            }
        }
        // Although 0x1d2 also matches the card and ticket bits, the listeners are rebuilt only
        // when the handler or the full bit is set (0x180).
        if ((dirtyFlags & 0x1d2L) != 0) {
            // With a null handler the three click locals stay null, so the setOnClickListener
            // calls below clear any earlier listeners.
            if ((dirtyFlags & 0x180L) != 0 && eventHandler != null) {
                // reuse the click listener instances, rebinding them to the current handler
                if (outCardListener == null) {
                    outCardListener = new CouponBindingImpl.OutCardClickListener();
                }
                // setValue returns the same instance, so each view keeps one listener object
                // across rebinds while the handler inside it changes.
                outCardClick = outCardListener.setValue(eventHandler);
                if (bugCardHistoryListener == null) {
                    bugCardHistoryListener = new CouponBindingImpl.BugCardHistoryClickListener();
                }
                bugCardHistoryClick = bugCardHistoryListener.setValue(eventHandler);
                if (usedCouponListener == null) {
                    usedCouponListener = new CouponBindingImpl.UsedCouponClickListener();
                }
                usedCouponClick = usedCouponListener.setValue(eventHandler);
            }
        }
        // Each write step repeats the read mask of the value it uses. For example, a lone showCard
        // change (0x8) matches only 0x148, so only the tab buttons and the visibilities are
        // updated.
        if ((dirtyFlags & 0x141L) != 0) {
                    CouponBinding.setAds(this.couponPager, viewModelCardsAds);
        }
        if ((dirtyFlags & 0x140L) != 0) {
                    // Receives the whole view model, so it reruns only on a new model or a full
                    // pass, not on list changes.
                    CouponBinding.setPageChange(this.couponPager, viewModel);
        }
        if ((dirtyFlags & 0x160L) != 0) {
                    CouponBinding.setDotViews(this.dotsLayout, viewModelDotViews);
        }
        // With showCard true, cardsContainer, cardsTitleLayout and bottomLayout become VISIBLE,
        // ticketsContainer and ticketsTitle become GONE, the left button gets button_select and
        // the right button gets button_unselect. With false, each of these is swapped.
        if ((dirtyFlags & 0x148L) != 0) {
                    android.databinding.adapters.ViewBindingAdapter.setBackground(this.leftButton, viewModelShowCardBooleanLeftButtonJavaLangObjectDrawable1DrawableRightButtonJavaLangObjectDrawable);
                    this.cardsContainer.setVisibility(viewModelShowCardBooleanViewVISIBLEViewGONE);
                    this.ticketsContainer.setVisibility(viewModelShowCardBooleanViewGONEViewVISIBLE);
                    this.ticketsTitle.setVisibility(viewModelShowCardBooleanViewGONEViewVISIBLE);
                    this.cardsTitleLayout.setVisibility(viewModelShowCardBooleanViewVISIBLEViewGONE);
                    android.databinding.adapters.ViewBindingAdapter.setBackground(this.rightButton, viewModelShowCardBooleanRightButtonJavaLangObjectDrawableLeftButtonJavaLangObjectDrawable1Drawable);
                    this.bottomLayout.setVisibility(viewModelShowCardBooleanViewVISIBLEViewGONE);
        }
        // The tab listeners are fixed objects, so they are set only on a full pass.
        if ((dirtyFlags & 0x100L) != 0) {
                    this.leftButton.setOnClickListener(leftClickListener);
                    this.rightButton.setOnClickListener(rightClickListener);
        }
        // The listener on moreCards opens card history, the one on moreTickets calls lookOutCard,
        // and the one on ticketsTitle calls lookUsedAndOutCoupon.
        if ((dirtyFlags & 0x180L) != 0) {
                    this.moreCards.setOnClickListener(bugCardHistoryClick);
                    this.moreTickets.setOnClickListener(outCardClick);
                    this.ticketsTitle.setOnClickListener(usedCouponClick);
        }
        // The card and ticket containers are rebuilt when their list, the model, the handler or
        // everything changes, because the handler is passed in with the items.
        if ((dirtyFlags & 0x1c2L) != 0) {
                    CouponBinding.setCardItems(this.cardsContainer, viewModelCards, eventHandler);
        }
        if ((dirtyFlags & 0x1d0L) != 0) {
                    CouponBinding.setTicketsItems(this.ticketsContainer, viewModelTickets, eventHandler);
        }
        // Applies the included title's pending bindings after this layout's own values.
        executeBindingsOn(titleLayout);
    }
    /**
     * Forwards a click to the handler's lookOutCard; attached to moreTickets.
     */
    public static class OutCardClickListener implements android.view.View.OnClickListener{
        private EventHandler value;

        /**
         * Returns null for a null handler, so the view is given no listener instead of one that
         * holds null.
         */
        public com.jalvotec.dkwg.databinding.CouponBindingImpl.OutCardClickListener setValue(EventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.lookOutCard(view);
        }
    }public static class UsedCouponClickListener implements android.view.View.OnClickListener{
        /**
         * Forwards clicks on ticketsTitle to the handler's lookUsedAndOutCoupon; setValue follows
         * the same null rule as above.
         */
        private EventHandler value;

        public com.jalvotec.dkwg.databinding.CouponBindingImpl.UsedCouponClickListener setValue(EventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.lookUsedAndOutCoupon(view);
        }
    }public static class BugCardHistoryClickListener implements android.view.View.OnClickListener{
        /**
         * Forwards clicks on moreCards to the handler's lookBugCardHistory; setValue follows the
         * same null rule as above.
         */
        private EventHandler value;

        public com.jalvotec.dkwg.databinding.CouponBindingImpl.BugCardHistoryClickListener setValue(EventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.lookBugCardHistory(view);
        }
    }

    /**
     * Position 1 (left button) calls handleButtonClick(true) and position 2 (right button) calls
     * handleButtonClick(false). With no view model, or with any other position, nothing happens.
     */
    @Override
    public final void onItemClick(int position, android.view.View view) {
            switch (position) {
                case 1: {
                    boolean androidDatabindingViewDataBindingSafeUnboxViewModel = false;
                    CouponViewModel viewModel = this.viewModel;
                    androidDatabindingViewDataBindingSafeUnboxViewModel = (viewModel != null);
                    if (androidDatabindingViewDataBindingSafeUnboxViewModel) {


                        viewModel.handleButtonClick(true);
                    }
                    break;
                }
                case 2: {
                    boolean androidDatabindingViewDataBindingSafeUnboxViewModel1 = false;
                    CouponViewModel viewModel1 = this.viewModel;
                    androidDatabindingViewDataBindingSafeUnboxViewModel1 = (viewModel1 != null);
                    if (androidDatabindingViewDataBindingSafeUnboxViewModel1) {


                        viewModel1.handleButtonClick(false);
                    }
                    break;
                }
            }
    }

}
