/*
 * Concrete binding for the combination detail main layout. It keeps a bitmask of what changed, and
 * executeBindings pushes only the affected view-model values into the views. Each setter, and each
 * observed ObservableField or ObservableBoolean reported through onFieldChange, ORs in its own bit
 * and asks the library to rebind. executeBindings takes and clears the mask under the instance
 * lock, reads values for every group whose mask overlaps, and then applies them to views. The bits
 * are 0x1 view model, 0x2 time, 0x4 hashistory, 0x8 bg, 0x10 invoke, 0x20 activity, 0x40 and 0x80
 * two view-model property ids, and 0x100 a full invalidation.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.BR;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.vip.combination.VipCombinationDetailInvoke;
import com.jalvotec.dkwg.activity.vip.combination.VipCombinationDetailsActivity;
import com.jalvotec.dkwg.activity.vip.combination.VipCombinationDetailsViewModel;
import com.app.view.EndHorizontalScrollView;

import java.util.List;

public class ActVipCombinationDetailMainBindingImpl extends ActVipCombinationDetailMainBinding {

    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Created on the first bind with a non-null view model and reused afterwards; later passes
     * only swap the model it calls.
     */
    private LookMoreClickListener mLookMoreAndroidViewViewOnClickListener;
    /**
     * Begins as all ones; the constructor's invalidateAll replaces it with 0x100, which every
     * group mask in executeBindings contains, so the first pass binds every view.
     */
    private long mDirtyFlags = -1L;
    @android.support.annotation.NonNull
    private final LinearLayout footerLayout;
    @android.support.annotation.NonNull
    private final TextView footerText;
    @android.support.annotation.NonNull
    private final View lineBottom;
    @android.support.annotation.NonNull
    private final View lineMiddle;
    @android.support.annotation.NonNull
    private final View lineTop;
    @android.support.annotation.NonNull
    private final LinearLayout moreLayout;
    @android.support.annotation.NonNull
    private final RelativeLayout moreText;
    @android.support.annotation.NonNull
    private final EndHorizontalScrollView stockScrollView;
    @android.support.annotation.NonNull
    private final TextView text1;

    static {
        // Views with ids but no bound expressions go to slots 13 to 15 of the array mapBindings
        // fills, where the constructor picks them out.
        sViewsWithIds.put(R.id.lishizhanji, 13);
        sViewsWithIds.put(R.id.more, 14);
        sViewsWithIds.put(R.id.stock, 15);
    }

    @Override
    public void setActivity(@android.support.annotation.Nullable VipCombinationDetailsActivity activity) {
        this.activity = activity;
        synchronized(this) {
            // Bit 0x20 appears only in the history mask 0x161, so a new activity re-runs
            // setHistory and nothing else.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        // requestRebind schedules executeBindings instead of running it at once, so several
        // setters called in a row lead to a single pass.
        super.requestRebind();
    }
    @Override
    public void setInvoke(@android.support.annotation.Nullable VipCombinationDetailInvoke invoke) {
        this.invoke = invoke;
        synchronized(this) {
            // Bit 0x10 appears only in the stocks mask 0x191, so a new handler re-runs setVipStock
            // alone.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@android.support.annotation.Nullable VipCombinationDetailsViewModel viewModel) {
        // Moves observation slot 0 from the old model to the new one; with a null model the slot
        // is simply unregistered.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 is in every group mask, so a new view model rebinds all views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any unconsumed bit means executeBindings still has work; sIncludes is null, so there
            // are no included bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public ActVipCombinationDetailMainBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Scans the root's view tree into a 16-slot array: bound views land at the indices the
        // layout assigned them, and the views listed in sViewsWithIds land at 13 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActVipCombinationDetailMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 4 observed-field slots, matching ids 0 to 3 used by updateRegistration and
        // onFieldChange, and hands the base class the views it exposes publicly.
        super(bindingComponent, root, 4
            , (LinearLayout) bindings[7]
            , (ImageView) bindings[13]
            , (ImageView) bindings[14]
            , (ImageView) bindings[15]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            );
        this.lineTop = (View) bindings[10];
        // Clearing each bound view's tag removes the marker the layout used to locate it.
        this.lineTop.setTag(null);
        this.footerLayout = (LinearLayout) bindings[0];
        this.footerLayout.setTag(null);
        this.footerText = (TextView) bindings[5];
        this.footerText.setTag(null);
        this.historyLayout.setTag(null);
        this.lineBottom = (View) bindings[9];
        this.lineBottom.setTag(null);
        this.lineMiddle = (View) bindings[8];
        this.lineMiddle.setTag(null);
        this.moreLayout = (LinearLayout) bindings[12];
        this.moreLayout.setTag(null);
        this.moreText = (RelativeLayout) bindings[4];
        this.moreText.setTag(null);
        this.stockScrollView = (EndHorizontalScrollView) bindings[6];
        this.stockScrollView.setTag(null);
        this.text1 = (TextView) bindings[11];
        this.text1.setTag(null);
        this.timeText.setTag(null);
        this.titleText.setTag(null);
        this.coverImage.setTag(null);
        // Records this binding on the root view so later lookups of a binding for that view find
        // this instance.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here because 0x100 alone satisfies every group mask,
                // so keeping earlier bits would change nothing.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // Returns true only for the three variable ids this layout declares and false for any
        // other id; a value of the wrong type for a known id throws ClassCastException at the
        // cast.
        if (30 == variableId) {
            setViewModel((VipCombinationDetailsViewModel) variable);
        }
        else if (9 == variableId) {
            setInvoke((VipCombinationDetailInvoke) variable);
        }
        else if (15 == variableId) {
            setActivity((VipCombinationDetailsActivity) variable);
        }
        else {
            return false;
        }
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 the view model, 1 time, 2
        // hashistory, 3 bg; a false result means no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((VipCombinationDetailsViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelTime((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelHashistory((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelBg((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(VipCombinationDetailsViewModel viewModel, int fieldId) {
        // A whole-object change of the model marks 0x1 and so rebinds every group.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Id 23 sets 0x40, which only the history mask 0x161 contains, and id 12 sets 0x80, which
        // only the stocks mask 0x191 contains; any other id returns false and is ignored.
        if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTime(android.databinding.ObservableField<String> viewModelTime, int fieldId) {
        // ObservableField.set reports its change under BR._all, which marks 0x2 and so only the
        // groups whose masks contain it, the time mask 0x103.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHashistory(android.databinding.ObservableBoolean viewModelHashistory, int fieldId) {
        // Marks 0x4, which only the visibility mask 0x105 contains.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBg(android.databinding.ObservableField<String> viewModelBg, int fieldId) {
        // Marks 0x8, which only the cover image mask 0x109 contains.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask in one locked step means that changes flagged while
            // views are updating land in a fresh mask for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTimeGet = null;
        List javaUtilListViewModelStocks = null;
        java.lang.String androidDatabindingObservableFieldsObservableFieldViewModelBgGet = null;
        android.databinding.ObservableBoolean viewModelHashistory = null;
        android.databinding.ObservableField<String> viewModelTime = null;
        boolean viewModelHashistoryGet = false;
        List javaUtilListViewModelHistory = null;
        VipCombinationDetailInvoke invoke = this.invoke;
        android.databinding.ObservableField<String> viewModelBg = null;
        java.lang.String viewModelTitle = null;
        VipCombinationDetailsActivity activity = this.activity;
        VipCombinationDetailsViewModel viewModel = this.viewModel;
        LookMoreClickListener viewModelLookMoreAndroidViewViewOnClickListener = null;
        int viewModelHashistoryViewModelPositionViewVISIBLEViewGONE = 0;

        // 0x1ff covers every bit that a setter, a change handler or invalidateAll can set, so any
        // pending work enters the read phase.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // Example: the model fires id 12, so dirtyFlags is 0x80; 0x80 & 0x191 is nonzero and
            // stocks are re-read, while every other group test gives zero.
            if ((dirtyFlags & 0x191L) != 0) {

                if (viewModel != null) {
                    // read viewModel.stocks
                    javaUtilListViewModelStocks = viewModel.getStocks();
                }
            }
            if ((dirtyFlags & 0x161L) != 0) {

                if (viewModel != null) {
                    // read viewModel.history
                    javaUtilListViewModelHistory = viewModel.getHistory();
                }
            }
            if ((dirtyFlags & 0x103L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.time
                        viewModelTime = viewModel.time;
                    }
                    // Re-registers slot 1 on every pass so that observation follows the model's
                    // current time object, or stops when the model is null.
                    updateRegistration(1, viewModelTime);

                // With no model or no field, viewModelTimeGet stays null and both text views
                // receive null.
                if (viewModelTime != null) {
                    // read viewModel.time.get()
                    viewModelTimeGet = viewModelTime.get();
                }
            }
            if ((dirtyFlags & 0x105L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.hashistory
                        viewModelHashistory = viewModel.hashistory;
                    }
                    // Same re-registration for slot 2, so replacing the hashistory object keeps
                    // visibility updates working.
                    updateRegistration(2, viewModelHashistory);


                // A missing model or field leaves the flag false, so the history lines, more text
                // and stock scroller get GONE.
                if (viewModelHashistory != null) {
                    // read viewModel.hashistory.get()
                    viewModelHashistoryGet = viewModelHashistory.get();
                }
                if((dirtyFlags & 0x105L) != 0) {
                    if(viewModelHashistoryGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModel.hashistory.get() ? View.VISIBLE : View.GONE
                    viewModelHashistoryViewModelPositionViewVISIBLEViewGONE = ((viewModelHashistoryGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x109L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bg
                        viewModelBg = viewModel.bg;
                    }
                    // Same re-registration for slot 3, covering the bg field.
                    updateRegistration(3, viewModelBg);

                if (viewModelBg != null) {
                    // read viewModel.bg.get()
                    androidDatabindingObservableFieldsObservableFieldViewModelBgGet = viewModelBg.get();
                }
            }
            if ((dirtyFlags & 0x101L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                // The listener is built once and retargeted on later passes; this branch runs only
                // with a non-null model.
                if (viewModel != null) {
                    // read (viewModel::lookMore)
                    viewModelLookMoreAndroidViewViewOnClickListener = ((mLookMoreAndroidViewViewOnClickListener == null) ? (mLookMoreAndroidViewViewOnClickListener = new LookMoreClickListener()) : mLookMoreAndroidViewViewOnClickListener).setViewModel(viewModel);
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x101L) != 0) {

            // When the model is null the listener stays null, which removes any click handler from
            // the footer text.
            this.footerText.setOnClickListener(viewModelLookMoreAndroidViewViewOnClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
        if ((dirtyFlags & 0x103L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.text1, viewModelTimeGet);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, viewModelTimeGet);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            // Hands the bg string, or null when there is no model or field, to the view model's
            // static setUrl along with the cover image.
            VipCombinationDetailsViewModel.setUrl(this.coverImage, androidDatabindingObservableFieldsObservableFieldViewModelBgGet);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            // The five views share one computed visibility, so they show or hide together as
            // hashistory changes.
            this.lineBottom.setVisibility(viewModelHashistoryViewModelPositionViewVISIBLEViewGONE);
            this.lineMiddle.setVisibility(viewModelHashistoryViewModelPositionViewVISIBLEViewGONE);
            this.lineTop.setVisibility(viewModelHashistoryViewModelPositionViewVISIBLEViewGONE);
            this.moreText.setVisibility(viewModelHashistoryViewModelPositionViewVISIBLEViewGONE);
            this.stockScrollView.setVisibility(viewModelHashistoryViewModelPositionViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x191L) != 0) {

            // Runs when stocks, invoke, the model, id 12 or a full invalidation is flagged,
            // passing the current list and handler.
            VipCombinationDetailsViewModel.setVipStock(this.moreLayout, javaUtilListViewModelStocks, invoke);
        }
        if ((dirtyFlags & 0x161L) != 0) {

            // Runs when history, activity, the model, id 23 or a full invalidation is flagged.
            VipCombinationDetailsViewModel.setHistory(this.historyLayout, activity, javaUtilListViewModelHistory);
        }
    }
    // Listener Stub Implementations
    public static class LookMoreClickListener implements android.view.View.OnClickListener{
        private VipCombinationDetailsViewModel value;
        /**
         * Returns itself only when it is given a model, so a null model yields no listener at all.
         */
        public LookMoreClickListener setViewModel(VipCombinationDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Installed only after setViewModel returned this, which requires a non-null model, so
            // value is set when a click arrives.
            this.value.lookMore(view);
        }
    }
}
