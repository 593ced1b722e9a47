/*
 * Binds the sign-in screen's views to a SignViewModel through eight observed fields: maps keyed 0
 * to 2 holding cumulative texts, image urls and badge flags, a signed flag, and text fields for
 * the month and the day counts. Observers and setters only OR dirty bits and request a rebind.
 * executeBindings() takes a snapshot of the bits, re-reads each dirty field and re-registers its
 * observer, then writes only the views whose mask matches. Three PositionClickListener instances
 * send taps on the sign button, reward area and rule area to onItemClick, which forwards each tap
 * to whatever model is set at that moment. The back icon gets a drawable from the signed flag and
 * a click listener bound to the model.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.BR;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.sign.SignViewModel;
import com.jalvotec.dkwg.listener.PositionClickListener;

/**
 * Binds the sign-in screen to a SignViewModel. Bits 0x1 to 0x80 in mDirtyFlags follow the eight
 * observed fields, 0x100 the view model, and 0x200 forces a full rebind; the bits above 0x200 are
 * only set during executeBindings() and never reach views.
 */
public class SignBinding extends ActSignBinding implements PositionClickListener.PositionClickCallback {

    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The mapBindings array has 23 slots, 0 to 22. The root (slot 0) includes
        // app_layout_common_title at slot 18, and that slot becomes commonTitle.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(0, new String[]{"app_layout_common_title"}, new int[]{18}, new int[]{R.layout.app_layout_common_title});
        sViewsWithIds = new SparseIntArray();
        // Slots 19 to 22 are filled by looking up these ids rather than by binding tags.
        sViewsWithIds.put(R.id.dialogVoew, 19);
        sViewsWithIds.put(R.id.top_lyt_bg, 20);
        sViewsWithIds.put(R.id.sign_notice, 21);
        sViewsWithIds.put(R.id.canlendar, 22);
    }

    /**
     * Created lazily in executeBindings() and reused on later passes, where only its view model is
     * swapped.
     */
    private SignClickListener mSignClickListener;
    /**
     * Starts with every bit set, so the first pending check reports dirty before invalidateAll() narrows the
     * flags to 0x200.
     */
    private long mDirtyFlags = -1L;
    @android.support.annotation.NonNull
    private final LinearLayout layoutCumulative;
    @android.support.annotation.NonNull
    private final LinearLayout layoutSignDays;
    @android.support.annotation.NonNull
    private final TextView tvCumulativeFirst;
    @android.support.annotation.NonNull
    private final ImageView ivCumulativeFirstBadge;
    @android.support.annotation.NonNull
    private final TextView tvCumulativeSecond;
    @android.support.annotation.NonNull
    private final ImageView ivCumulativeSecondBadge;
    @android.support.annotation.NonNull
    private final TextView tvMonth;
    @android.support.annotation.NonNull
    private final TextView tvRemainSignDays;
    @android.support.annotation.NonNull
    private final ImageView ivCumulativeThirdBadge;
    /**
     * These fixed listeners are made once in the constructor. They hold no model and are attached
     * only on a full rebind.
     */
    @android.support.annotation.Nullable
    private final View.OnClickListener mGiftListener3;
    @android.support.annotation.Nullable
    private final View.OnClickListener mGiftListener2;
    @android.support.annotation.Nullable
    private final View.OnClickListener mGiftListener1;

    public SignBinding(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private SignBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 8 as the local field count, one for each observed field id 0 to 7 handled in
        // onFieldChange(int, Object, int).
        super(bindingComponent, root, 8
                , (LinearLayout) bindings[22]
                , (ImageView) bindings[6]
                , (ImageView) bindings[14]
                , (ImageView) bindings[10]
                , (LinearLayout) bindings[19]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (RelativeLayout) bindings[5]
                , (TextView) bindings[21]
                , (RelativeLayout) bindings[13]
                , (CommonTitleBinding) bindings[18]
                , (RelativeLayout) bindings[20]
                , (RelativeLayout) bindings[9]
                , (ImageView) bindings[2]
        );
        // Clears the tags that mapBindings used to place these views in the array.
        this.signIcon.setTag(null);
        this.signedIcon.setTag(null);
        this.pointIcon.setTag(null);
        this.signDays.setTag(null);

        this.layoutCumulative = (LinearLayout) bindings[0];
        this.layoutCumulative.setTag(null);
        this.layoutSignDays = (LinearLayout) bindings[1];
        this.layoutSignDays.setTag(null);
        this.tvCumulativeFirst = (TextView) bindings[11];
        this.tvCumulativeFirst.setTag(null);
        this.ivCumulativeFirstBadge = (ImageView) bindings[12];
        this.ivCumulativeFirstBadge.setTag(null);
        this.tvCumulativeSecond = (TextView) bindings[15];
        this.tvCumulativeSecond.setTag(null);
        this.ivCumulativeSecondBadge = (ImageView) bindings[16];
        this.ivCumulativeSecondBadge.setTag(null);
        this.tvMonth = (TextView) bindings[17];
        this.tvMonth.setTag(null);
        this.tvRemainSignDays = (TextView) bindings[7];
        this.tvRemainSignDays.setTag(null);
        this.ivCumulativeThirdBadge = (ImageView) bindings[8];
        this.ivCumulativeThirdBadge.setTag(null);
        this.signPoints.setTag(null);
        this.signButtonLayout.setTag(null);
        this.ruleLayout.setTag(null);
        this.rewardLayout.setTag(null);
        this.backIcon.setTag(null);
        // Stores this binding on the root so DataBindingUtil can return it for that view.
        setRootTag(root);

        // The numbers given here are the positions onItemClick switches on. Position 1 is the sign
        // button, 2 the reward area and 3 the rule area, as wired in executeBindings().
        this.mGiftListener3 = new PositionClickListener(this, 3);
        this.mGiftListener2 = new PositionClickListener(this, 2);
        this.mGiftListener1 = new PositionClickListener(this, 1);
        // Called last, after every field is set, because invalidateAll() calls commonTitle and schedules the
        // first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x200, which is in every mask in executeBindings(). The next
            // pass therefore re-reads all fields and reattaches the gift listeners.
            mDirtyFlags = 0x200L;
        }
        // Invalidates the included title as well, so both bindings are fully rebound in the same
        // pass.
        commonTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if this binding has any dirty bit or if the included title has
            // work of its own.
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
        // 30 is the binding variable id of the view model
        if (30 == variableId) {
            // A value of another type under id 30 fails the cast with ClassCastException. Any
            // other id returns false, so the caller knows nothing was set.
            setViewModel((SignViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@android.support.annotation.Nullable SignViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x100 is part of every field mask in executeBindings(), so a new view model re-reads all
            // fields and moves the observers.
            mDirtyFlags |= 0x100L;
        }
        // Tells property listeners that the variable changed, before the pass that applies the
        // change is scheduled.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@android.support.annotation.Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included title the same lifecycle owner as this binding.
        commonTitle.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * The localFieldId is the id passed to updateRegistration(id, observable) in executeBindings(). Cases 0 to 7 must keep the
     * same numbers and order as those calls, or a change sets the wrong dirty bit.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {

            case 0:
                return onChangeCumulative((android.databinding.ObservableMap<Integer, String>) object, fieldId);
            case 1:
                return onChangeHasSigned((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeCumulativeUrl((android.databinding.ObservableMap<Integer, String>) object, fieldId);
            case 3:
                return onChangeHasSignDays((android.databinding.ObservableField<Spanned>) object, fieldId);
            case 4:
                return onChangeCumulativeStatus((android.databinding.ObservableMap<Integer, Boolean>) object, fieldId);
            case 5:
                return onChangeCommonTitle((CommonTitleBinding) object, fieldId);
            case 6:
                return onChangeMonthStr((android.databinding.ObservableField<String>) object, fieldId);
            case 7:
                return onChangeRemainSignDays((android.databinding.ObservableField<Spanned>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCumulative(android.databinding.ObservableMap<Integer, String> Cumulative, int fieldId) {
        // Only BR._all marks the field dirty. Any other field id returns false, and no rebind is
        // requested for it.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHasSigned(ObservableBoolean HasSigned, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCumulativeUrl(android.databinding.ObservableMap<Integer, String> CumulativeUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHasSignDays(android.databinding.ObservableField<Spanned> HasSignDays, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCumulativeStatus(android.databinding.ObservableMap<Integer, Boolean> CumulativeStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCommonTitle(CommonTitleBinding CommonTitle, int fieldId) {
        // Bit 0x20 is outside mask 0x3df. A title change therefore only schedules a pass that
        // reaches executeBindingsOn(commonTitle), without touching this layout's views.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMonthStr(android.databinding.ObservableField<String> MonthStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRemainSignDays(android.databinding.ObservableField<Spanned> RemainSignDays, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes a snapshot of the flags and clears them under the lock. Changes made while
            // views are being written set new bits for the next pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Reads the model once into a local, so the whole pass works on one model even if
        // setViewModel runs meanwhile.
        SignViewModel viewModel = this.viewModel;
        String viewModelCumulativeGet2;
        String viewModelCumulativeGet1;
        String viewModelCumulativeGet0;
        String viewModelCumulativeUrlGet1;
        String viewModelCumulativeUrlGet0;
        String viewModelCumulativeUrlGet2;
        Spanned viewModelHasSignDaysGet;
        int secondBadgeVisibility;
        int firstBadgeVisibility;
        String viewModelMonthStr;
        Spanned viewModelRemainSignDaysGet;
        Drawable viewModelHasSignedDrawable;
        int thirdBadgeVisibility;
        SignClickListener viewModelSignClickListener;

        // 0x3df covers every field bit plus 0x100 and 0x200, and leaves out the title's 0x20. For
        // example, flipping hasSigned alone sets 0x2, so only the 0x302 read and the 0x302
        // drawable write run. The other locals stay null, but their writes are skipped because
        // they use the same masks.
        if ((dirtyFlags & 0x3dfL) != 0) {
            if ((dirtyFlags & 0x301L) != 0) {
                android.databinding.ObservableMap<Integer, String> viewModelCumulative;
                if (viewModel != null) {
                    // read viewModel.cumulative
                    viewModelCumulative = viewModel.cumulative;
                } else {
                    viewModelCumulative = null;
                }
                // Points observer id 0 at the current map. When the model changed or became null,
                // the old map is no longer observed.
                updateRegistration(0, viewModelCumulative);

                // Reads keys 0, 1 and 2. The writes below put key 1 in tvCumulativeFirst, key 2 in
                // tvCumulativeSecond and key 0 in tvRemainSignDays.
                if (viewModelCumulative != null) {
                    // read viewModel.cumulative.get(2)
                    viewModelCumulativeGet2 = viewModelCumulative.get(2);
                    // read viewModel.cumulative.get(1)
                    viewModelCumulativeGet1 = viewModelCumulative.get(1);
                    // read viewModel.cumulative.get(0)
                    viewModelCumulativeGet0 = viewModelCumulative.get(0);
                } else {
                    viewModelCumulativeGet0 = null;
                    viewModelCumulativeGet2 = null;
                    viewModelCumulativeGet1 = null;
                }
            } else {
                viewModelCumulativeGet0 = null;
                viewModelCumulativeGet2 = null;
                viewModelCumulativeGet1 = null;
            }
            long hasSignedDirty = dirtyFlags & 0x302L;
            if (hasSignedDirty != 0) {
                ObservableBoolean viewModelHasSigned;
                if (viewModel != null) {
                    // read viewModel.hasSigned
                    viewModelHasSigned = viewModel.hasSigned;
                } else {
                    viewModelHasSigned = null;
                }
                // Observer id 1 watches hasSigned, so flipping it calls onChangeHasSigned and sets
                // 0x2 for the next pass.
                updateRegistration(1, viewModelHasSigned);

                boolean viewModelHasSignedGet;
                if (viewModelHasSigned != null) {
                    // read viewModel.hasSigned.get()
                    viewModelHasSignedGet = viewModelHasSigned.get();
                } else {
                    // A null model or null field counts as not signed, which picks the
                    // dianjiqiandao drawable below.
                    viewModelHasSignedGet = false;
                }
                if (hasSignedDirty != 0) {
                    if (viewModelHasSignedGet) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if (viewModelHasSignedGet) {
                    // Resolves the drawable through backIcon's context. The result is set on
                    // backIcon only by the 0x302 write near the end.
                    viewModelHasSignedDrawable = getDrawableFromResource(backIcon, R.drawable.yiqiandao);
                } else {
                    viewModelHasSignedDrawable = getDrawableFromResource(backIcon, R.drawable.dianjiqiandao);
                }
            } else {
                viewModelHasSignedDrawable = null;
            }
            if ((dirtyFlags & 0x304L) != 0) {
                android.databinding.ObservableMap<Integer, String> viewModelCumulativeUrl;
                if (viewModel != null) {
                    // read viewModel.cumulativeUrl
                    viewModelCumulativeUrl = viewModel.cumulativeUrl;
                } else {
                    viewModelCumulativeUrl = null;
                }
                updateRegistration(2, viewModelCumulativeUrl);

                // Passes the url keys to SignViewModel.setUrl: key 0 goes to signIcon, key 2 to
                // signedIcon and key 1 to pointIcon, all under mask 0x304.
                if (viewModelCumulativeUrl != null) {
                    // read viewModel.cumulativeUrl.get(1)
                    viewModelCumulativeUrlGet1 = viewModelCumulativeUrl.get(1);
                    // read viewModel.cumulativeUrl.get(0)
                    viewModelCumulativeUrlGet0 = viewModelCumulativeUrl.get(0);
                    // read viewModel.cumulativeUrl.get(2)
                    viewModelCumulativeUrlGet2 = viewModelCumulativeUrl.get(2);
                } else {
                    viewModelCumulativeUrlGet2 = null;
                    viewModelCumulativeUrlGet1 = null;
                    viewModelCumulativeUrlGet0 = null;
                }
            } else {
                viewModelCumulativeUrlGet2 = null;
                viewModelCumulativeUrlGet1 = null;
                viewModelCumulativeUrlGet0 = null;
            }
            if ((dirtyFlags & 0x308L) != 0) {
                android.databinding.ObservableField<Spanned> viewModelHasSignDays;
                if (viewModel != null) {
                    // read viewModel.has_sign_days
                    viewModelHasSignDays = viewModel.has_sign_days;
                } else {
                    viewModelHasSignDays = null;
                }
                // Observer id 3 watches has_sign_days, and its Spanned value goes unchanged into
                // signDays, or null when the model or field is null.
                updateRegistration(3, viewModelHasSignDays);

                if (viewModelHasSignDays != null) {
                    // read viewModel.has_sign_days.get()
                    viewModelHasSignDaysGet = viewModelHasSignDays.get();
                } else {
                    viewModelHasSignDaysGet = null;
                }
            } else {
                viewModelHasSignDaysGet = null;
            }
            long cumulativeStatusDirty = dirtyFlags & 0x310L;
            if (cumulativeStatusDirty != 0) {
                android.databinding.ObservableMap<Integer, Boolean> viewModelCumulativeStatus;
                if (viewModel != null) {
                    // read viewModel.cumulativeStatus
                    viewModelCumulativeStatus = viewModel.cumulativeStatus;
                } else {
                    viewModelCumulativeStatus = null;
                }
                // Observer id 4 watches the badge flag map, so any change to it sets 0x10.
                updateRegistration(4, viewModelCumulativeStatus);

                Boolean viewModelCumulativeStatusGet1;
                Boolean viewModelCumulativeStatusGet2;
                Boolean viewModelCumulativeStatusGet0;
                if (viewModelCumulativeStatus != null) {
                    // read viewModel.cumulativeStatus.get(2)
                    viewModelCumulativeStatusGet2 = viewModelCumulativeStatus.get(2);
                    // read viewModel.cumulativeStatus.get(1)
                    viewModelCumulativeStatusGet1 = viewModelCumulativeStatus.get(1);
                    // read viewModel.cumulativeStatus.get(0)
                    viewModelCumulativeStatusGet0 = viewModelCumulativeStatus.get(0);
                } else {
                    viewModelCumulativeStatusGet0 = null;
                    viewModelCumulativeStatusGet1 = null;
                    viewModelCumulativeStatusGet2 = null;
                }

                // null-safe unboxing of viewModel.cumulativeStatus.get(2), get(1) and get(0)
                boolean cumulativeStatusGet2Unboxed = ViewDataBinding.safeUnbox(viewModelCumulativeStatusGet2);
                boolean cumulativeStatusGet1Unboxed = ViewDataBinding.safeUnbox(viewModelCumulativeStatusGet1);
                boolean cumulativeStatusGet0Unboxed = ViewDataBinding.safeUnbox(viewModelCumulativeStatusGet0);
                if (cumulativeStatusDirty != 0) {
                    if (cumulativeStatusGet2Unboxed) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                if ((dirtyFlags & 0x310L) != 0) {
                    if (cumulativeStatusGet1Unboxed) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x310L) != 0) {
                    if (cumulativeStatusGet0Unboxed) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                // safeUnbox turns a missing or null entry into false, which hides that badge. Key
                // 2 drives the second badge, key 1 the first and key 0 the third. For example, {0:
                // true, 1: null} shows the third badge, hides the first, and hides the second
                // because key 2 is absent.
                secondBadgeVisibility = cumulativeStatusGet2Unboxed ? View.VISIBLE : View.GONE;
                firstBadgeVisibility = cumulativeStatusGet1Unboxed ? View.VISIBLE : View.GONE;
                thirdBadgeVisibility = cumulativeStatusGet0Unboxed ? View.VISIBLE : View.GONE;
            } else {
                // These zeros are never applied. The badge writes below run only under 0x310, and
                // in that case the branch above has set real values.
                firstBadgeVisibility = 0;
                secondBadgeVisibility = 0;
                thirdBadgeVisibility = 0;
            }
            // The sign listener depends only on the model, so it is rebound only for a new model
            // or a full rebind. It stays null when the model is null.
            if ((dirtyFlags & 0x300L) != 0 && viewModel != null) {
                // bind the sign click to viewModel.onSign
                SignClickListener signClickListener;
                if (mSignClickListener == null) {
                    signClickListener = new SignClickListener();
                    mSignClickListener = signClickListener;
                } else {
                    signClickListener = mSignClickListener;
                }
                // setViewModel returns the listener itself when the model is non-null, so the same
                // instance is reused with the new model.
                viewModelSignClickListener = signClickListener.setViewModel(viewModel);
            } else {
                viewModelSignClickListener = null;
            }
            if ((dirtyFlags & 0x340L) != 0) {
                android.databinding.ObservableField<String> viewModelMonthStrField;
                if (viewModel != null) {
                    // read viewModel.monthStr
                    viewModelMonthStrField = viewModel.monthStr;
                } else {
                    viewModelMonthStrField = null;
                }
                // Observer id 6 watches monthStr, and its text is written to tvMonth.
                updateRegistration(6, viewModelMonthStrField);

                if (viewModelMonthStrField != null) {
                    // read viewModel.monthStr.get()
                    viewModelMonthStr = viewModelMonthStrField.get();
                } else {
                    viewModelMonthStr = null;
                }
            } else {
                viewModelMonthStr = null;
            }
            if ((dirtyFlags & 0x380L) != 0) {
                android.databinding.ObservableField<Spanned> viewModelRemainSignDays;
                if (viewModel != null) {
                    // read viewModel.remain_sign_days
                    viewModelRemainSignDays = viewModel.remain_sign_days;
                } else {
                    viewModelRemainSignDays = null;
                }
                // Observer id 7 watches remain_sign_days, and its text is written to signPoints.
                updateRegistration(7, viewModelRemainSignDays);

                if (viewModelRemainSignDays != null) {
                    // read viewModel.remain_sign_days.get()
                    viewModelRemainSignDaysGet = viewModelRemainSignDays.get();
                } else {
                    viewModelRemainSignDaysGet = null;
                }
            } else {
                viewModelRemainSignDaysGet = null;
            }
        } else {
            // When no field bit, model bit or full-rebind bit is set, every local keeps its
            // default, and no view write below runs. Only the title pass still happens.
            thirdBadgeVisibility = 0;
            viewModelRemainSignDaysGet = null;
            viewModelMonthStr = null;
            firstBadgeVisibility = 0;
            viewModelCumulativeGet0 = null;
            viewModelCumulativeGet2 = null;
            viewModelCumulativeUrlGet2 = null;
            viewModelHasSignDaysGet = null;
            viewModelSignClickListener = null;
            secondBadgeVisibility = 0;
            viewModelCumulativeGet1 = null;
            viewModelCumulativeUrlGet1 = null;
            viewModelCumulativeUrlGet0 = null;
            viewModelHasSignedDrawable = null;
        }
        // The icons reload only under 0x304, so a change to the url map does not touch texts,
        // badges or listeners.
        if ((dirtyFlags & 0x304L) != 0) {
            SignViewModel.setUrl(this.signIcon, viewModelCumulativeUrlGet0);
            SignViewModel.setUrl(this.signedIcon, viewModelCumulativeUrlGet2);
            SignViewModel.setUrl(this.pointIcon, viewModelCumulativeUrlGet1);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.signDays, viewModelHasSignDaysGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCumulativeFirst, viewModelCumulativeGet1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCumulativeSecond, viewModelCumulativeGet2);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRemainSignDays, viewModelCumulativeGet0);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            this.ivCumulativeFirstBadge.setVisibility(firstBadgeVisibility);
            this.ivCumulativeSecondBadge.setVisibility(secondBadgeVisibility);
            this.ivCumulativeThirdBadge.setVisibility(thirdBadgeVisibility);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMonth, viewModelMonthStr);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.signPoints, viewModelRemainSignDaysGet);
        }
        // The gift listeners are attached only on a full rebind because they hold no model
        // reference. onItemClick reads this.viewModel at tap time, so a new model needs no
        // reattachment.
        if ((dirtyFlags & 0x200L) != 0) {
            this.signButtonLayout.setOnClickListener(mGiftListener1);
            this.ruleLayout.setOnClickListener(mGiftListener3);
            this.rewardLayout.setOnClickListener(mGiftListener2);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // Under 0x300 this also clears the back icon's click listener when the model is null.
            this.backIcon.setOnClickListener(viewModelSignClickListener);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // Sets the signed or not-signed drawable on backIcon only when the flag, the model or
            // a full rebind is dirty.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.backIcon, viewModelHasSignedDrawable);
        }
        // Runs the included title's pending bindings in this same pass, after this layout's views.
        executeBindingsOn(commonTitle);
    }

    // Listener Stub Implementations
    public final void onItemClick(int position, View view) {
        // Maps position n to showGift(n - 1), reading the model at tap time. A null model ignores
        // the tap, and positions other than 1 to 3 do nothing.
        switch (position) {
            case 1: {
                // viewModel
                SignViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.showGift(0);
                }
                break;
            }
            case 2: {
                // viewModel
                SignViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.showGift(1)

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.showGift(1);
                }
                break;
            }
            case 3: {
                // viewModel
                SignViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.showGift(2)

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.showGift(2);
                }
                break;
            }
        }
    }

    /**
     * A click listener cached by the binding that forwards back-icon taps to the view model's
     * onSign.
     */
    public static class SignClickListener implements View.OnClickListener {
        private SignViewModel viewModel;

        public SignClickListener setViewModel(SignViewModel viewModel) {
            this.viewModel = viewModel;
            // Returning null for a null model lets executeBindings() clear the back icon's
            // listener instead of attaching one that has no model.
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Within this binding the listener is attached only after setViewModel returned this
            // for a non-null model.
            viewModel.onSign(view);
        }
    }
}
