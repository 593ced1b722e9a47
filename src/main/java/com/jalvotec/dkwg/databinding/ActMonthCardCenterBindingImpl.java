/*
 * Drives the month card center views from a MonthCardCenterViewModel. Each observable the model
 * exposes is registered under a local field slot. When one reports a whole-object change,
 * onFieldChange sets its bit in mDirtyFlags and the base class schedules executeBindings. That
 * method snapshots and clears the mask, re-reads only the model fields whose bits are set,
 * re-registers their observables, and then pushes values to the views through text adapters,
 * visibility calls, the model's static setters and two reusable click listeners. Bit 14 (0x4000)
 * stands for a full invalidation and is part of every mask tested, so invalidateAll refreshes
 * everything.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.BR;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.coupon.MonthCardCenterViewModel;

import java.util.List;

public class ActMonthCardCenterBindingImpl extends ActMonthCardCenterBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Fifteen binding slots: 0 is the root, 1 to 12 are views with bound values, 13 receives the
    // included title binding, and 14 is the content layout, found only by its id.
    sIncludes = new ViewDataBinding.IncludedLayouts(
        15);
    sIncludes.setIncludes(
        0, new String[]{"app_layout_common_title"}, new int[]{13}, new int[]{R.layout.app_layout_common_title});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content_layout, 14);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  private final LinearLayout funRightsLayout;

  @NonNull
  private final LinearLayout vipIntroLayout;

  @NonNull
  private final LinearLayout payHistoryLayout;

  @NonNull
  private final TextView superNameText;

  @NonNull
  private final LinearLayout cardsLayout;

  @NonNull
  private final LinearLayout normalContentLayout;

  @NonNull
  private final LinearLayout contentRightsLayout;

  @NonNull
  private final LinearLayout funLayout;
  // listeners
  private ActMonthCardCenterBindingImpl.VipIntroClickListener vipIntroListener;
  private ActMonthCardCenterBindingImpl.PayHistoryClickListener payHistoryListener;

  /**
   * All ones at construction, so pending work is reported until the constructor's invalidateAll
   * sets just bit 14.
   */
  private long mDirtyFlags = -1L;
  public ActMonthCardCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ActMonthCardCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount is 11, one observer slot for each case 0 to 10 handled in onFieldChange.
    super(bindingComponent, root, 11
        , (android.widget.LinearLayout) bindings[14]
        , (com.app.view.CircleImgView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (com.jalvotec.dkwg.databinding.CommonTitleBinding) bindings[13]
        );
    // Clears the tags left by layout mapping on each bound view.
    this.avatar.setTag(null);
    this.cardInfoText.setTag(null);
    this.vipBadge.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.funRightsLayout = (LinearLayout) bindings[10];
    this.funRightsLayout.setTag(null);
    this.vipIntroLayout = (LinearLayout) bindings[11];
    this.vipIntroLayout.setTag(null);
    this.payHistoryLayout = (LinearLayout) bindings[12];
    this.payHistoryLayout.setTag(null);
    this.superNameText = (TextView) bindings[5];
    this.superNameText.setTag(null);
    this.cardsLayout = (LinearLayout) bindings[6];
    this.cardsLayout.setTag(null);
    this.normalContentLayout = (LinearLayout) bindings[7];
    this.normalContentLayout.setTag(null);
    this.contentRightsLayout = (LinearLayout) bindings[8];
    this.contentRightsLayout.setTag(null);
    this.funLayout = (LinearLayout) bindings[9];
    this.funLayout.setTag(null);
    this.nameText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 14 belongs to every mask that executeBindings tests, so this single bit forces every
      // view to refresh; the title binding is invalidated separately.
      mDirtyFlags = 0x4000L;
    }
    titleLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (titleLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 21 is the variable id of viewModel
    if (21 == variableId) {
      setViewModel((MonthCardCenterViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MonthCardCenterViewModel ViewModel) {
    // Registering under slot 4 moves the observer from any previous model to the new one, so the
    // old model's later changes no longer reach this binding.
    updateRegistration(4, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 4 (0x10) is part of every model-dependent mask, so a new model causes all of its
      // fields to be re-read in the next pass.
      mDirtyFlags |= 0x10L;
    }
    // Notifies observers of this binding that viewModel changed, then schedules the binding pass.
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    titleLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The slot number equals the dirty bit each handler sets; for example slot 7 (icon) sets bit
    // 7, 0x80, and slot 10 (card info) sets bit 10, 0x400.
    switch (localFieldId) {
      case 0 :
        return onChangeShowContent((android.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeTitleLayout((com.jalvotec.dkwg.databinding.CommonTitleBinding) object, fieldId);
      case 2 :
        return onChangeSuperName((ObservableField<String>) object, fieldId);
      case 3 :
        return onChangeShowFunc((android.databinding.ObservableBoolean) object, fieldId);
      case 4 :
        return onChangeViewModel((MonthCardCenterViewModel) object, fieldId);
      case 5 :
        return onChangeBorderColor((android.databinding.ObservableInt) object, fieldId);
      case 6 :
        return onChangeIsVip((android.databinding.ObservableBoolean) object, fieldId);
      case 7 :
        return onChangeIcon((ObservableField<String>) object, fieldId);
      case 8 :
        return onChangeName((ObservableField<String>) object, fieldId);
      case 9 :
        return onChangeBorderWidth((android.databinding.ObservableInt) object, fieldId);
      case 10 :
        return onChangeCardInfo((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeShowContent(android.databinding.ObservableBoolean ShowContent, int fieldId) {
    // Only whole-object notifications count; ObservableBoolean reports value changes with BR._all,
    // so a set() that changes the value lands here.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTitleLayout(com.jalvotec.dkwg.databinding.CommonTitleBinding TitleLayout, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        // Bit 1 is left out of the 0x7ffd mask, so a title change schedules a pass whose only
        // effect is running the title binding.
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSuperName(ObservableField<String> SuperName, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeShowFunc(android.databinding.ObservableBoolean ShowFunc, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(MonthCardCenterViewModel ViewModel, int fieldId) {
    // field id 0 means the whole view model changed
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 4) {
      // refreshes the cards binding
      synchronized(this) {
        // With bits 4 and 14, bit 11 forms mask 0x4810, so only the cards list is re-read and
        // setCards runs again; the other views are left alone.
        mDirtyFlags |= 0x800L;
      }
      return true;
    }
    else if (fieldId == 35) {
      // refreshes the content rights binding
      synchronized(this) {
        // Bit 12 completes mask 0x5010, which re-reads the list and re-runs setContentRights only.
        mDirtyFlags |= 0x1000L;
      }
      return true;
    }
    else if (fieldId == 8) {
      // refreshes the fun rights binding
      synchronized(this) {
        // Bit 13 completes mask 0x6010, which re-reads the list and re-runs setFunRights only.
        mDirtyFlags |= 0x2000L;
      }
      return true;
    }
    // Any other property id reported by the model returns false and causes no rebind.
    return false;
  }
  private boolean onChangeBorderColor(android.databinding.ObservableInt BorderColor, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIsVip(android.databinding.ObservableBoolean IsVip, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIcon(ObservableField<String> Icon, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeName(ObservableField<String> Name, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeBorderWidth(android.databinding.ObservableInt BorderWidth, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCardInfo(ObservableField<String> CardInfo, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking the snapshot and clearing the mask under one lock means changes that arrive
      // mid-pass set new bits and schedule a further pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int isVipVisibility = 0;
    int showFuncVisibility = 0;
    int showContentVisibility = 0;
    List viewModelFunRight = null;
    MonthCardCenterViewModel viewModel = this.viewModel;
    List viewModelCards = null;
    List viewModelContentRight = null;
    boolean showContent = false;
    boolean showFunc = false;
    boolean viewModelIsVip = false;
    String viewModelCardInfo = null;
    String viewModelName = null;
    String viewModelSuperName = null;
    String viewModelIcon = null;
    int viewModelBorderWidth = 0;
    int viewModelBorderColor = 0;
    ObservableBoolean ShowContent = null;
    ObservableBoolean ShowFunc = null;
    ObservableBoolean IsVip = null;
    ObservableInt BorderColor = null;
    ObservableInt BorderWidth = null;
    ObservableField<String> superName = null;
    ObservableField<String> Icon = null;
    ObservableField<String> Name = null;
    ObservableField<String> CardInfo = null;
    ActMonthCardCenterBindingImpl.VipIntroClickListener vipIntroClick = null;
    ActMonthCardCenterBindingImpl.PayHistoryClickListener payHistoryClick = null;
    // 0x7ffd covers bits 0 to 14 except bit 1, so a pass triggered only by the title binding skips
    // every model read.
    if ((dirtyFlags & 0x7ffdL) != 0) {


      // A null model leaves the list null, which is still passed to setCards below.
      if (((dirtyFlags & 0x4810L) != 0)) {
        if (viewModel != null) {
          // read viewModel.cards
          viewModelCards = viewModel.getCards();
        }
      }
      if (((dirtyFlags & 0x4011L) != 0)) {

        if (viewModel != null) {
          // read viewModel.showContent
          ShowContent = viewModel.showContent;
        }
        // Re-registering on each read moves slot 0 to whatever ObservableBoolean the model now
        // holds, so a replaced field is observed from then on.
        updateRegistration(0, ShowContent);


        if (ShowContent != null) {
          // read viewModel.showContent.get()
          showContent = ShowContent.get();
        }
        if((dirtyFlags & 0x4011L) != 0) {
          if(showContent) {
                dirtyFlags |= 0x10000L;
          }
          else {
                dirtyFlags |= 0x8000L;
          }
        }


        // read viewModel.showContent.get() ? View.VISIBLE : View.GONE
        showContentVisibility = ((showContent) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      }
      // Listeners depend only on the model itself; with a null model both stay null, and the click
      // handlers are later removed from the two layouts.
      if (((dirtyFlags & 0x4010L) != 0)) {

        if (viewModel != null) {
          // read viewModel::onVipIntro
          if ((vipIntroListener == null)) {
            vipIntroListener = new ActMonthCardCenterBindingImpl.VipIntroClickListener();
          }
          // setViewModel returns the listener itself for a non-null model, so the same instance is
          // reused and only repointed.
          vipIntroClick = vipIntroListener.setViewModel(viewModel);
          // read viewModel::onPayHistory
          if ((payHistoryListener == null)) {
            payHistoryListener = new ActMonthCardCenterBindingImpl.PayHistoryClickListener();
          }
          payHistoryClick = payHistoryListener.setViewModel(viewModel);
        }
      }
      if (((dirtyFlags & 0x4014L) != 0)) {
        if (viewModel != null) {
          // read viewModel.superName
          superName = viewModel.superName;
        }
        updateRegistration(2, superName);



        if (superName != null) {
          // read viewModel.superName.get()
          viewModelSuperName = superName.get();
        }
      }
      if (((dirtyFlags & 0x4018L) != 0)) {

        if (viewModel != null) {
          // read viewModel.showFunc
          ShowFunc = viewModel.showFunc;
        }
        updateRegistration(3, ShowFunc);


        if (ShowFunc != null) {
          // read viewModel.showFunc.get()
          showFunc = ShowFunc.get();
        }
        if((dirtyFlags & 0x4018L) != 0) {
          if(showFunc) {
                dirtyFlags |= 0x100000L;
          }
          else {
                dirtyFlags |= 0x80000L;
          }
        }


        // read viewModel.showFunc.get() ? View.VISIBLE : View.GONE
        showFuncVisibility = ((showFunc) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      }
      if (((dirtyFlags & 0x6010L) != 0)) {
        if (viewModel != null) {
          // read viewModel.funRight
          viewModelFunRight = viewModel.getFunRight();
        }
      }
      // The three avatar observables share mask 0x42b0 (bits 4, 5, 7, 9 and 14), so a change to
      // any one of icon, border color or border width re-reads all three and calls setUrl once
      // with a consistent set.
      if (((dirtyFlags & 0x42b0L) != 0)) {
        if (viewModel != null) {
          // read viewModel.border_color
          BorderColor = viewModel.border_color;
          // read viewModel.icon
          Icon = viewModel.icon;
          // read viewModel.border_width
          BorderWidth = viewModel.border_width;
        }
        updateRegistration(5, BorderColor);


        updateRegistration(7, Icon);


        updateRegistration(9, BorderWidth);


        // Missing values fall back to 0 for the border width and color and to null for the icon
        // URL.
        if (BorderColor != null) {
          // read viewModel.border_color.get()
          viewModelBorderColor = BorderColor.get();
        }
        if (Icon != null) {
          // read viewModel.icon.get()
          viewModelIcon = Icon.get();
        }
        if (BorderWidth != null) {
          // read viewModel.border_width.get()
          viewModelBorderWidth = BorderWidth.get();
        }
      }

      if (((dirtyFlags & 0x4050L) != 0)) {


        if (viewModel != null) {
          // read viewModel.isVip
          IsVip = viewModel.isVip;
        }
        updateRegistration(6, IsVip);


        if (IsVip != null) {
          // read viewModel.isVip.get()
          viewModelIsVip = IsVip.get();
        }
        if((dirtyFlags & 0x4050L) != 0) {
          if(viewModelIsVip) {
                dirtyFlags |= 0x40000L;
          }
          else {
                dirtyFlags |= 0x20000L;
          }
        }


        // read viewModel.isVip.get() ? View.VISIBLE : View.GONE
        isVipVisibility = ((viewModelIsVip) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      }
      if (((dirtyFlags & 0x5010L) != 0)) {
        if (viewModel != null) {
          // read viewModel.contentRight
          viewModelContentRight = viewModel.getContentRight();
        }
      }
      if (((dirtyFlags & 0x4110L) != 0)) {
        if (viewModel != null) {
          // read viewModel.name
          Name = viewModel.name;
        }
        updateRegistration(8, Name);


        if (Name != null) {
          // read viewModel.name.get()
          viewModelName = Name.get();
        }
      }
      if (((dirtyFlags & 0x4410L) != 0)) {
        if (viewModel != null) {
          // read viewModel.cardinfo
          CardInfo = viewModel.cardinfo;
        }
        updateRegistration(10, CardInfo);


        if (CardInfo != null) {
          // read viewModel.cardinfo.get()
          viewModelCardInfo = CardInfo.get();
        }
      }
    }
    // View writes run only after all reads, and each is guarded by the same mask used to read its
    // value, so a view is touched only when its inputs may have changed.
    if ((dirtyFlags & 0x42b0L) != 0) {

      MonthCardCenterViewModel.setUrl(this.avatar, viewModelIcon, viewModelBorderWidth, viewModelBorderColor);
    }
    if ((dirtyFlags & 0x4410L) != 0) {

      TextViewBindingAdapter.setText(this.cardInfoText, viewModelCardInfo);
    }
    if ((dirtyFlags & 0x4050L) != 0) {

      this.vipBadge.setVisibility(isVipVisibility);
    }
    if ((dirtyFlags & 0x6010L) != 0) {

      // The model's static setters fill the container layouts from the lists; a null list is
      // passed through unchanged when the model is null.
      MonthCardCenterViewModel.setFunRights(this.funRightsLayout, viewModelFunRight);
    }
    if ((dirtyFlags & 0x4010L) != 0) {

      // A null listener here removes click handling from both layouts.
      this.vipIntroLayout.setOnClickListener(vipIntroClick);
      this.payHistoryLayout.setOnClickListener(payHistoryClick);
    }
    if ((dirtyFlags & 0x4014L) != 0) {

      TextViewBindingAdapter.setText(this.superNameText, viewModelSuperName);
    }
    if ((dirtyFlags & 0x4810L) != 0) {

      MonthCardCenterViewModel.setCards(this.cardsLayout, viewModelCards);
    }
    if ((dirtyFlags & 0x4011L) != 0) {

      this.normalContentLayout.setVisibility(showContentVisibility);
    }
    if ((dirtyFlags & 0x5010L) != 0) {

      MonthCardCenterViewModel.setContentRights(this.contentRightsLayout, viewModelContentRight);
    }
    if ((dirtyFlags & 0x4018L) != 0) {

      this.funLayout.setVisibility(showFuncVisibility);
    }
    if ((dirtyFlags & 0x4110L) != 0) {

      TextViewBindingAdapter.setText(this.nameText, viewModelName);
    }
    // The included title binding runs last, on every pass, whatever bits were set.
    executeBindingsOn(titleLayout);
  }
  // Listener Stub Implementations
  public static class VipIntroClickListener implements android.view.View.OnClickListener{
    private MonthCardCenterViewModel value;
    /**
     * Returns null for a null model, so the caller can assign the result directly as the click
     * listener and leave the view without one.
     */
    public ActMonthCardCenterBindingImpl.VipIntroClickListener setViewModel(MonthCardCenterViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }

    @Override
    public void onClick(android.view.View arg0) {
      // Forwards the clicked view to the model stored by the most recent setViewModel call.
      this.value.onVipIntro(arg0); 
    }
  }
  public static class PayHistoryClickListener implements android.view.View.OnClickListener{
    private MonthCardCenterViewModel value;
    public ActMonthCardCenterBindingImpl.PayHistoryClickListener setViewModel(MonthCardCenterViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }

    @Override
    public void onClick(android.view.View arg0) {
      this.value.onPayHistory(arg0); 
    }
  }
  /* flag mapping
      flag 0 (0x1L): showContent
      flag 1 (0x2L): titleLayout
      flag 2 (0x4L): superName
      flag 3 (0x8L): showFunc
      flag 4 (0x10L): viewModel
      flag 5 (0x20L): border_color
      flag 6 (0x40L): isVip
      flag 7 (0x80L): icon
      flag 8 (0x100L): name
      flag 9 (0x200L): border_width
      flag 10 (0x400L): cardinfo
      flag 11 (0x800L): viewModel.cards
      flag 12 (0x1000L): viewModel.contentRight
      flag 13 (0x2000L): viewModel.funRight
      flag 14 (0x4000L): null
      flag 15 (0x8000L): viewModel.showContent.get() ? View.VISIBLE : View.GONE
      flag 16 (0x10000L): viewModel.showContent.get() ? View.VISIBLE : View.GONE
      flag 17 (0x20000L): viewModel.isVip.get() ? View.VISIBLE : View.GONE
      flag 18 (0x40000L): viewModel.isVip.get() ? View.VISIBLE : View.GONE
      flag 19 (0x80000L): viewModel.showFunc.get() ? View.VISIBLE : View.GONE
      flag 20 (0x100000L): viewModel.showFunc.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
