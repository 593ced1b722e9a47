/*
 * Pushes the state of a research details view model into header views: texts, visibilities, a seek
 * bar, a play or stop icon, and click listeners. Each of the sixteen observable fields it watches
 * owns one dirty bit from 0x1 to 0x8000, the view model itself owns 0x10000, and a full
 * invalidation owns 0x20000. Observer callbacks in onFieldChange and calls to setViewModel only
 * set bits and request a rebind. executeBindings later snapshots and clears the bits under a lock,
 * re-reads only the fields whose bits are set, derives visibilities and drawables, and writes just
 * the affected views. Three small listener classes forward view clicks to view model methods and
 * are cached across passes.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvotec.notes.BR;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.research.ResearchDetailsViewModel;

/**
 * Concrete binding whose view fields and viewModel field are declared by the superclass; this
 * class only adds the three views without superclass fields and the listener cache.
 */
public class ActResearchDetailsBindingImpl extends ResearchDetailsHeadLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are mapped, so mapBindings only resolves tagged views and the two
        // id-only views below.
        sIncludes = null;
        // Views that carry an id but no bound expression are placed into the bindings array at
        // fixed slots 16 and 17, after the tagged views in slots 0 to 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pdf, 16);
        sViewsWithIds.put(R.id.comment_container, 17);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RelativeLayout playerContainer;
    @NonNull
    private final RelativeLayout paymentContainer;
    /**
     * Listener instances are created lazily in executeBindings and reused, so later passes only
     * swap the view model they point to.
     */
    private LookPdfListener lookPdfListener;
    private PlayMp3Listener playMp3Listener;
    private LoginOrPayListener loginOrPayListener;

    public ActResearchDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eighteen slots cover index 0 for the root layout through index 17 for the comment
        // container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActResearchDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 16 passed here is the count of observable registrations, matching the ids 0 to 15
        // handled in onFieldChange and used with updateRegistration.
        super(bindingComponent, root, 16
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.SeekBar) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[12]
            );
        // Clearing the tags removes the binding markers the layout placed on each bound view once
        // the view has been captured in a field.
        this.countText.setTag(null);
        this.coverImg.setTag(null);
        this.dateText.setTag(null);
        this.scoreText.setTag(null);
        this.rateText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.playerContainer = (android.widget.RelativeLayout) bindings[13];
        this.playerContainer.setTag(null);
        this.paymentContainer = (android.widget.RelativeLayout) bindings[5];
        this.paymentContainer.setTag(null);
        this.stateText.setTag(null);
        this.timeText.setTag(null);
        this.amountText.setTag(null);
        this.descText.setTag(null);
        this.progressBar.setTag(null);
        this.remarkText.setTag(null);
        this.titleText.setTag(null);
        this.container.setTag(null);
        // Marks the root view so it can later be looked up back to this binding.
        setRootTag(root);
        // Schedules the first full bind, so every view is written at least once before any field
        // changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending bits; this is enough because
                // every mask tested in executeBindings includes 0x20000, so all views are
                // rewritten.
                mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit remains, including bits set after the last
            // executeBindings snapshot.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 30 is the viewModel variable, the same id announced by notifyPropertyChanged in
        // setViewModel; any other id returns false so callers know the variable does not belong to
        // this layout.
        if (30 == variableId) {
            setViewModel((com.jalvotec.dkwg.activity.research.ResearchDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.jalvotec.dkwg.activity.research.ResearchDetailsViewModel ViewModel) {
        // The field is assigned before the flag is set, so the next executeBindings pass always
        // sees the new instance.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Every mask in executeBindings includes 0x10000, so a new view model forces all its
            // fields to be re-read and re-registered, and the listeners to be rebuilt.
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the index passed to updateRegistration; for example a change on
        // the registered hasPermission field arrives as id 0 and sets bit 0x1, while an unknown id
        // returns false and sets nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasPermission((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentLength((ObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelTime((ObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelGuide((ObservableField) object, fieldId);
            case 4 :
                return onChangeViewModelTitle((ObservableField) object, fieldId);
            case 5 :
                return onChangeViewModelLookPdfContent((ObservableField) object, fieldId);
            case 6 :
                return onChangeViewModelTotalLength((ObservableField) object, fieldId);
            case 7 :
                return onChangeViewModelRemind((ObservableField) object, fieldId);
            case 8 :
                return onChangeViewModelSeekBarProgress((android.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onChangeViewModelHasAudioUrl((android.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModelPlayStatus((android.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelHasLoaded((android.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeViewModelHasPdf((android.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeViewModelAuthorWithFrom((ObservableField) object, fieldId);
            case 14 :
                return onChangeViewModelShowGuide((android.databinding.ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeViewModelCommentCount((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHasPermission(android.databinding.ObservableBoolean ViewModelHasPermission, int fieldId) {
        // Only BR._all is acted on, the id the observable wrappers report on change; any other id
        // returns false and leaves the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as above for the text shown in scoreText; only the field's own bit is set here,
     * and binding happens later in executeBindings.
     */
    private boolean onChangeViewModelCurrentLength(ObservableField<String> ViewModelCurrentLength, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTime(ObservableField<String> ViewModelTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGuide(ObservableField<String> ViewModelGuide, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLookPdfContent(ObservableField<Spanned> ViewModelLookPdfContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalLength(ObservableField<String> ViewModelTotalLength, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRemind(ObservableField<String> ViewModelRemind, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * The ObservableInt progress gets its own bit 0x100, which later drives only the seek bar.
     */
    private boolean onChangeViewModelSeekBarProgress(android.databinding.ObservableInt ViewModelSeekBarProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 is part of the 0x30a01 mask, so an audio url change re-evaluates the payment
     * container visibility.
     */
    private boolean onChangeViewModelHasAudioUrl(android.databinding.ObservableBoolean ViewModelHasAudioUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayStatus(android.databinding.ObservableBoolean ViewModelPlayStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasLoaded(android.databinding.ObservableBoolean ViewModelHasLoaded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 sits in mask 0x31001, so a pdf change re-reads hasPermission as well, since the
     * player container depends on both.
     */
    private boolean onChangeViewModelHasPdf(android.databinding.ObservableBoolean ViewModelHasPdf, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAuthorWithFrom(ObservableField<String> ViewModelAuthorWithFrom, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowGuide(android.databinding.ObservableBoolean ViewModelShowGuide, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * This is the highest field bit; the next bit, 0x10000, is reserved for the view model itself.
     */
    private boolean onChangeViewModelCommentCount(ObservableField<String> ViewModelCommentCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshotting and clearing under the lock means a change arriving during this pass sets
        // fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy keeps one view model for the whole pass even if setViewModel runs
        // concurrently.
        ResearchDetailsViewModel viewModel = this.viewModel;
        String viewModelCurrentLengthGet = null;
        String viewModelGuideGet = null;
        String viewModelTitleGet = null;
        Spanned viewModelLookPdfContentGet = null;
        LookPdfListener viewModelOnLookPdfListener = null;
        PlayMp3Listener viewModelPlayMp3Listener = null;
        LoginOrPayListener viewModelLoginOrPayListener = null;
        boolean viewModelHasLoadedGet = false;
        int viewModelShowGuideVisibility = 0;
        String viewModelCommentCountGet = null;
        boolean viewModelHasPermissionGet = false;
        String viewModelTimeGet = null;
        int viewModelHasPermissionGetViewVISIBLEViewGONE = 0;
        int viewModelSeekBarProgressGet = 0;
        Drawable viewModelPlayStatusDrawable = null;
        String viewModelAuthorWithFromGet = null;
        int viewModelHasPermissionGetViewGONEViewVISIBLE = 0;
        ObservableBoolean viewModelHasPermission = null;
        String viewModelRemindGet = null;
        String viewModelTotalLengthGet = null;

        // 0x3ffff covers the sixteen field bits plus the view model and full-invalidation bits;
        // bits above it are only added to the local copy to record which branch applied in this
        // pass.
        if ((dirtyFlags & 0x3ffffL) != 0) {

            // 0x31001 combines hasPermission, hasPdf, the view model and full invalidation, so
            // hasPermission is read whenever either permission or pdf state can affect a view.
            if ((dirtyFlags & 0x31001L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.hasPermission
                        viewModelHasPermission = viewModel.hasPermission;
                    }
                    // Moves the observer to the current ObservableBoolean; with a null view model
                    // the registration is cleared and the value defaults to false.
                    updateRegistration(0, viewModelHasPermission);

                    if (viewModelHasPermission != null) {
                        // read ViewModel.hasPermission.get()
                        viewModelHasPermissionGet = viewModelHasPermission.get();
                    }
                // Branch bits from here on record the outcome of a condition; of them 0x80000000,
                // 0x800000000 and 0x200000 later gate extra reads below.
                if((dirtyFlags & 0x30001L) != 0) {
                    if(viewModelHasPermissionGet) {
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x100000000L;
                    }
                }
                if((dirtyFlags & 0x31001L) != 0) {
                    if(viewModelHasPermissionGet) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
                // For example a permitted user gets container VISIBLE and amountText GONE, and an
                // unpermitted one the reverse.
                if ((dirtyFlags & 0x30001L) != 0) {
                    // read ViewModel.hasPermission.get() ? View.GONE : View.VISIBLE
                    viewModelHasPermissionGetViewGONEViewVISIBLE = ((viewModelHasPermissionGet) ? (View.GONE) : (View.VISIBLE));
                    // read ViewModel.hasPermission.get() ? View.VISIBLE : View.GONE
                    viewModelHasPermissionGetViewVISIBLEViewGONE = ((viewModelHasPermissionGet) ? (View.VISIBLE) : (View.GONE));
                }
            }

            // Each field block like this runs only if its own bit, the view model bit or the
            // invalidate bit is set; a lone currentLength change (0x2) thus rebinds only
            // scoreText.
            if ((dirtyFlags & 0x30002L) != 0) {
                    ObservableField<String> viewModelCurrentLength = null;
                    if (viewModel != null) {
                        // read ViewModel.currentLength
                        viewModelCurrentLength = viewModel.currentLength;
                    }
                    updateRegistration(1, viewModelCurrentLength);

                    if (viewModelCurrentLength != null) {
                        // read ViewModel.currentLength.get()
                        viewModelCurrentLengthGet = viewModelCurrentLength.get();
                    }
            }

            if ((dirtyFlags & 0x30004L) != 0) {
                    ObservableField<String> viewModelTime = null;
                    if (viewModel != null) {
                        // read ViewModel.time
                        viewModelTime = viewModel.time;
                    }
                    updateRegistration(2, viewModelTime);

                    if (viewModelTime != null) {
                        // read ViewModel.time.get()
                        viewModelTimeGet = viewModelTime.get();
                    }
            }

            if ((dirtyFlags & 0x30008L) != 0) {
                    ObservableField<String> viewModelGuide = null;
                    if (viewModel != null) {
                        // read ViewModel.guide
                        viewModelGuide = viewModel.guide;
                    }
                    updateRegistration(3, viewModelGuide);

                    if (viewModelGuide != null) {
                        // read ViewModel.guide.get()
                        viewModelGuideGet = viewModelGuide.get();
                    }
            }

            if ((dirtyFlags & 0x30010L) != 0) {
                    ObservableField<String> viewModelTitle = null;
                    if (viewModel != null) {
                        // read ViewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    updateRegistration(4, viewModelTitle);

                    if (viewModelTitle != null) {
                        // read ViewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }

            if ((dirtyFlags & 0x30020L) != 0) {
                    ObservableField<Spanned> viewModelLookPdfContent = null;
                    if (viewModel != null) {
                        // read ViewModel.lookPdfContent
                        viewModelLookPdfContent = viewModel.lookPdfContent;
                    }
                    updateRegistration(5, viewModelLookPdfContent);

                    if (viewModelLookPdfContent != null) {
                        // read ViewModel.lookPdfContent.get()
                        viewModelLookPdfContentGet = viewModelLookPdfContent.get();
                    }
            }
            // Listeners are rebuilt only when the view model changes or all is invalidated, since
            // they hold the view model reference rather than any field value.
            if ((dirtyFlags & 0x30000L) != 0) {

                    if (viewModel != null) {
                        // read (ViewModel::onLookPdf)
                        viewModelOnLookPdfListener = (((lookPdfListener == null) ? (lookPdfListener = new LookPdfListener()) : lookPdfListener).setValue(viewModel));
                    }

                    if (viewModel != null) {
                        // read (ViewModel::playMp3)
                        viewModelPlayMp3Listener = (((playMp3Listener == null) ? (playMp3Listener = new PlayMp3Listener()) : playMp3Listener).setValue(viewModel));
                    }

                    if (viewModel != null) {
                        // read (ViewModel::loginOrPay)
                        viewModelLoginOrPayListener = (((loginOrPayListener == null) ? (loginOrPayListener = new LoginOrPayListener()) : loginOrPayListener).setValue(viewModel));
                }
            }

            if ((dirtyFlags & 0x30040L) != 0) {
                    ObservableField<String> viewModelTotalLength = null;
                    if (viewModel != null) {
                        // read ViewModel.totalLength
                        viewModelTotalLength = viewModel.totalLength;
                    }
                    updateRegistration(6, viewModelTotalLength);

                    if (viewModelTotalLength != null) {
                        // read ViewModel.totalLength.get()
                        viewModelTotalLengthGet = viewModelTotalLength.get();
                    }
            }

            if ((dirtyFlags & 0x30080L) != 0) {
                    ObservableField<String> viewModelRemind = null;
                    if (viewModel != null) {
                        // read ViewModel.remind
                        viewModelRemind = viewModel.remind;
                    }
                    updateRegistration(7, viewModelRemind);

                    if (viewModelRemind != null) {
                        // read ViewModel.remind.get()
                        viewModelRemindGet = viewModelRemind.get();
                    }
            }

            if ((dirtyFlags & 0x30100L) != 0) {
                    ObservableInt viewModelSeekBarProgress = null;
                    if (viewModel != null) {
                        // read ViewModel.seekBarProgress
                        viewModelSeekBarProgress = viewModel.seekBarProgress;
                    }
                    updateRegistration(8, viewModelSeekBarProgress);

                    if (viewModelSeekBarProgress != null) {
                        // read ViewModel.seekBarProgress.get()
                        viewModelSeekBarProgressGet = viewModelSeekBarProgress.get();
                    }
            }

            // The icon is chosen here so the drawable lookup only happens when playStatus, the
            // view model or everything changed.
            if ((dirtyFlags & 0x30400L) != 0) {
                    ObservableBoolean viewModelPlayStatus = null;
                    boolean viewModelPlayStatusGet = false;
                    if (viewModel != null) {
                        // read ViewModel.playStatus
                        viewModelPlayStatus = viewModel.playStatus;
                    }
                    updateRegistration(10, viewModelPlayStatus);

                    if (viewModelPlayStatus != null) {
                        // read ViewModel.playStatus.get()
                        viewModelPlayStatusGet = viewModelPlayStatus.get();
                    }
                if((dirtyFlags & 0x30400L) != 0) {
                    if(viewModelPlayStatusGet) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }

                    // read ViewModel.playStatus.get() ? @drawable/mp3_play_icon_stop : @drawable/mp3_player_icon_play
                    viewModelPlayStatusDrawable = getDrawableFromResource(this.coverImg, viewModelPlayStatusGet ? R.drawable.mp3_play_icon_stop : R.drawable.mp3_player_icon_play);
            }

            // 0x30a01 covers hasPermission, hasAudioUrl and hasLoaded, the three inputs of the
            // payment container visibility.
            if ((dirtyFlags & 0x30a01L) != 0) {
                    ObservableBoolean viewModelHasLoaded = null;
                    if (viewModel != null) {
                        // read ViewModel.hasLoaded
                        viewModelHasLoaded = viewModel.hasLoaded;
                    }
                    updateRegistration(11, viewModelHasLoaded);

                    if (viewModelHasLoaded != null) {
                        // read ViewModel.hasLoaded.get()
                        viewModelHasLoadedGet = viewModelHasLoaded.get();
                    }
                if((dirtyFlags & 0x30a01L) != 0) {
                    if(viewModelHasLoadedGet) {
                            // A true hasLoaded sets 0x800000000, which makes the block after this
                            // section read hasPermission; for example a lone hasLoaded change
                            // (0x800) skips the 0x31001 block but still needs permission for the
                            // combined condition.
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }
            }

            if ((dirtyFlags & 0x32000L) != 0) {
                    ObservableField<String> viewModelAuthorWithFrom = null;
                    if (viewModel != null) {
                        // read ViewModel.authorWithFrom
                        viewModelAuthorWithFrom = viewModel.authorWithFrom;
                    }
                    updateRegistration(13, viewModelAuthorWithFrom);

                    if (viewModelAuthorWithFrom != null) {
                        // read ViewModel.authorWithFrom.get()
                        viewModelAuthorWithFromGet = viewModelAuthorWithFrom.get();
                    }
            }

            // The guide visibility uses only showguide, so a guide text change alone (0x8) does
            // not recompute it.
            if ((dirtyFlags & 0x34000L) != 0) {
                    ObservableBoolean viewModelShowGuide = null;
                    boolean viewModelShowGuideGet = false;
                    if (viewModel != null) {
                        // read ViewModel.showguide
                        viewModelShowGuide = viewModel.showguide;
                    }
                    updateRegistration(14, viewModelShowGuide);

                    if (viewModelShowGuide != null) {
                        // read ViewModel.showguide.get()
                        viewModelShowGuideGet = viewModelShowGuide.get();
                    }
                if((dirtyFlags & 0x34000L) != 0) {
                    if(viewModelShowGuideGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                    // read ViewModel.showguide.get() ? View.VISIBLE : View.GONE
                    viewModelShowGuideVisibility = ((viewModelShowGuideGet) ? (View.VISIBLE) : (View.GONE));
            }

            if ((dirtyFlags & 0x38000L) != 0) {
                    ObservableField<String> viewModelCommentCount = null;
                    if (viewModel != null) {
                        // read ViewModel.commentCount
                        viewModelCommentCount = viewModel.commentCount;
                    }
                    updateRegistration(15, viewModelCommentCount);

                    if (viewModelCommentCount != null) {
                        // read ViewModel.commentCount.get()
                        viewModelCommentCountGet = viewModelCommentCount.get();
                    }
            }
        }
        // This second read of hasPermission covers passes where the 0x31001 block was skipped but
        // hasLoaded is true, repeating the same branch-bit bookkeeping.
        if ((dirtyFlags & 0x800000000L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.hasPermission
                    viewModelHasPermission = viewModel.hasPermission;
                }
                updateRegistration(0, viewModelHasPermission);

                if (viewModelHasPermission != null) {
                    // read ViewModel.hasPermission.get()
                    viewModelHasPermissionGet = viewModelHasPermission.get();
                }
            if((dirtyFlags & 0x30001L) != 0) {
                if(viewModelHasPermissionGet) {
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x100000000L;
                }
            }
            if((dirtyFlags & 0x31001L) != 0) {
                if(viewModelHasPermissionGet) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
        }

        // Short-circuit: permission only counts once loaded; for example loaded true and permitted
        // false yields false, so hasAudioUrl is not read and the payment container is hidden.
        boolean viewModelHasLoadedAndHasPermission = false;
        if ((dirtyFlags & 0x30a01L) != 0) {
                // read ViewModel.hasLoaded.get() ? ViewModel.hasPermission.get() : false
                viewModelHasLoadedAndHasPermission = ((viewModelHasLoadedGet) ? (viewModelHasPermissionGet) : (false));
            if((dirtyFlags & 0x30a01L) != 0) {
                if(viewModelHasLoadedAndHasPermission) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
        }

        boolean viewModelHasAudioUrlGet = false;
        // hasAudioUrl is read and its observer refreshed only when 0x200000 was set, meaning both
        // loaded and permitted held in this pass.
        if ((dirtyFlags & 0x200000L) != 0) {
                ObservableBoolean viewModelHasAudioUrl = null;
                if (viewModel != null) {
                    // read ViewModel.hasAudioUrl
                    viewModelHasAudioUrl = viewModel.hasAudioUrl;
                }
                updateRegistration(9, viewModelHasAudioUrl);

                if (viewModelHasAudioUrl != null) {
                    // read ViewModel.hasAudioUrl.get()
                    viewModelHasAudioUrlGet = viewModelHasAudioUrl.get();
                }
        }

        boolean viewModelHasPdfGet = false;
        // hasPdf is read only when 0x80000000 marks that permission is true; otherwise it stays
        // false.
        if ((dirtyFlags & 0x80000000L) != 0) {
                ObservableBoolean viewModelHasPdf = null;
                if (viewModel != null) {
                    // read ViewModel.hasPdf
                    viewModelHasPdf = viewModel.hasPdf;
                }
                updateRegistration(12, viewModelHasPdf);

                if (viewModelHasPdf != null) {
                    // read ViewModel.hasPdf.get()
                    viewModelHasPdfGet = viewModelHasPdf.get();
                }
        }

        int viewModelHasAudioUrlVisibility = 0;
        if ((dirtyFlags & 0x30a01L) != 0) {
                // audio player is shown only when loaded, permitted and an audio url exists
                if (!viewModelHasLoadedAndHasPermission) {
                        // Forces false so a stale true cannot show the container when the combined
                        // condition failed; with loaded, permitted and an audio url all true the
                        // result is VISIBLE.
                        viewModelHasAudioUrlGet = false;
                }
            if((dirtyFlags & 0x30a01L) != 0) {
                if(viewModelHasAudioUrlGet) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
                viewModelHasAudioUrlVisibility = ((viewModelHasAudioUrlGet) ? (View.VISIBLE) : (View.GONE));
        }

        int viewModelHasPdfVisibility = 0;
        if ((dirtyFlags & 0x31001L) != 0) {
                // pdf entry is shown only when permitted and a pdf exists
                if (!viewModelHasPermissionGet) {
                        // With permission false the pdf flag is forced false, so playerContainer
                        // resolves to GONE regardless of hasPdf.
                        viewModelHasPdfGet = false;
                }
            if((dirtyFlags & 0x31001L) != 0) {
                if(viewModelHasPdfGet) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
                viewModelHasPdfVisibility = ((viewModelHasPdfGet) ? (View.VISIBLE) : (View.GONE));
        }

        // View writes below use the same masks as the reads, so each view is touched only when one
        // of its inputs changed.
        if ((dirtyFlags & 0x38000L) != 0) {
            TextViewBindingAdapter.setText(this.countText, viewModelCommentCountGet);
        }
        if ((dirtyFlags & 0x30008L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, viewModelGuideGet);
        }
        if ((dirtyFlags & 0x34000L) != 0) {
            this.dateText.setVisibility(viewModelShowGuideVisibility);
        }
        // All three click listeners follow the view model bit: coverImg plays audio, amountText
        // triggers login or payment, stateText opens the pdf.
        if ((dirtyFlags & 0x30000L) != 0) {
            this.coverImg.setOnClickListener(viewModelPlayMp3Listener);
            this.amountText.setOnClickListener(viewModelLoginOrPayListener);
            this.stateText.setOnClickListener(viewModelOnLookPdfListener);
        }
        if ((dirtyFlags & 0x30020L) != 0) {
            TextViewBindingAdapter.setText(this.stateText, viewModelLookPdfContentGet);
        }
        if ((dirtyFlags & 0x31001L) != 0) {
            // The pdf-based visibility drives playerContainer, while the audio-based one drives
            // paymentContainer on the next write.
            this.playerContainer.setVisibility(viewModelHasPdfVisibility);
        }
        if ((dirtyFlags & 0x30a01L) != 0) {
            this.paymentContainer.setVisibility(viewModelHasAudioUrlVisibility);
        }
        if ((dirtyFlags & 0x32000L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelAuthorWithFromGet);
        }
        if ((dirtyFlags & 0x30400L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.coverImg, viewModelPlayStatusDrawable);
        }
        if ((dirtyFlags & 0x30002L) != 0) {
            TextViewBindingAdapter.setText(this.scoreText, viewModelCurrentLengthGet);
        }
        // The same title string is written to both descText and rateText.
        if ((dirtyFlags & 0x30010L) != 0) {
            TextViewBindingAdapter.setText(this.descText, viewModelTitleGet);
            TextViewBindingAdapter.setText(this.rateText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x30040L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, viewModelTotalLengthGet);
        }
        if ((dirtyFlags & 0x30001L) != 0) {
            // container and amountText take opposite visibilities from the same permission flag.
            this.container.setVisibility(viewModelHasPermissionGetViewVISIBLEViewGONE);
            this.amountText.setVisibility(viewModelHasPermissionGetViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x30080L) != 0) {
            // amountText shows the remind text and also carries the login-or-pay click listener
            // set above.
            TextViewBindingAdapter.setText(this.amountText, viewModelRemindGet);
        }
        if ((dirtyFlags & 0x30100L) != 0) {
            // The progress value is passed as is to the seek bar adapter.
            SeekBarBindingAdapter.setProgress(this.progressBar, viewModelSeekBarProgressGet);
        }
        if ((dirtyFlags & 0x30004L) != 0) {
            TextViewBindingAdapter.setText(this.remarkText, viewModelTimeGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffff_ffffffffL;
    /* flag mapping
    ResearchDetailsViewModel.hasPermission = 0x1 (0b1L)
    ResearchDetailsViewModel.currentLength = 0x2 (0b10L)
    ResearchDetailsViewModel.time = 0x4 (0b100L)
    ResearchDetailsViewModel.guide = 0x8 (0b1000L)
    ResearchDetailsViewModel.title = 0x10 (0b10000L)
    ResearchDetailsViewModel.lookPdfContent = 0x20 (0b100000L)
    ResearchDetailsViewModel.totalLength = 0x40 (0b1000000L)
    ResearchDetailsViewModel.remind = 0x80 (0b10000000L)
    ResearchDetailsViewModel.seekBarProgress = 0x100 (0b100000000L)
    ResearchDetailsViewModel.hasAudioUrl = 0x200 (0b1000000000L)
    ResearchDetailsViewModel.playStatus = 0x400 (0b10000000000L)
    ResearchDetailsViewModel.hasLoaded = 0x800 (0b100000000000L)
    ResearchDetailsViewModel.hasPdf = 0x1000 (0b1000000000000L)
    ResearchDetailsViewModel.authorWithFrom = 0x2000 (0b10000000000000L)
    ResearchDetailsViewModel.showguide = 0x4000 (0b100000000000000L)
    ResearchDetailsViewModel.commentCount = 0x8000 (0b1000000000000000L)
    flag mapping end*/
    public static class LookPdfListener implements android.view.View.OnClickListener{
        /**
         * The view model receiving clicks; replaced on each executeBindings pass that rebuilds
         * listeners.
         */
        private com.jalvotec.dkwg.activity.research.ResearchDetailsViewModel value;
        /**
         * Returning null for a null view model lets the binding remove the click listener rather
         * than attach one without a target.
         */
        public LookPdfListener setValue(com.jalvotec.dkwg.activity.research.ResearchDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onLookPdf on the view model captured by the last
            // setValue.
            this.value.onLookPdf(arg0);
        }
    }
    /**
     * Same forwarding pattern as above, calling loginOrPay; attached to amountText.
     */
    public static class LoginOrPayListener implements android.view.View.OnClickListener{
        private com.jalvotec.dkwg.activity.research.ResearchDetailsViewModel value;
        public LoginOrPayListener setValue(com.jalvotec.dkwg.activity.research.ResearchDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.loginOrPay(arg0);
        }
    }
    /**
     * Same forwarding pattern, calling playMp3; attached to coverImg, whose icon reflects
     * playStatus.
     */
    public static class PlayMp3Listener implements android.view.View.OnClickListener{
        private com.jalvotec.dkwg.activity.research.ResearchDetailsViewModel value;
        public PlayMp3Listener setValue(com.jalvotec.dkwg.activity.research.ResearchDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.playMp3(arg0);
        }
    }
}
