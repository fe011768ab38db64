/*
 * Binds a dialog layout holding a title and a radio group of four buttons to one nullable Boolean,
 * isJiasu, choosing for each of the five text views one of two string resources by that flag.
 * setIsJiasu stores the value, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets
 * bit 0x2. executeBindings reads and clears both bits under the binding's lock and writes all five
 * texts in one pass. The static inflate and bind methods create the binding; the radio group is
 * exposed as a field and receives no bound values.
 */
package com.example.videoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.example.videoplayer.R;

public class PloiceDialogBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Only the radio group is found by id, into slot 6; slots 0 to 5 come from the tags on the
    // root, the title and the four buttons.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.poilce_rb, 6);
  }
  // views
  @NonNull
  public final android.widget.RadioButton fourRb;
  @NonNull
  private final android.widget.LinearLayout rootLayout;
  @NonNull
  public final android.widget.RadioButton oneRb;
  @NonNull
  public final android.widget.RadioGroup poilceRb;
  @NonNull
  public final android.widget.RadioButton threeRb;
  @NonNull
  public final android.widget.TextView titleTv;
  @NonNull
  public final android.widget.RadioButton twoRb;
  // variables
  @Nullable
  private Boolean mIsJiasu;
  // runtime
  private long mDirtyFlags = -1L;

  public PloiceDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // mapBindings fills 7 slots from one walk of the tree; the casts below depend on those indices
    // matching the tags and the id map.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.fourRb = (android.widget.RadioButton) bindings[5];
    // Clearing each bound view's tag leaves the root as the only tagged view, which setRootTag
    // then ties to this binding.
    this.fourRb.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.oneRb = (android.widget.RadioButton) bindings[2];
    this.oneRb.setTag(null);
    this.poilceRb = (android.widget.RadioGroup) bindings[6];
    this.threeRb = (android.widget.RadioButton) bindings[4];
    this.threeRb.setTag(null);
    this.titleTv = (android.widget.TextView) bindings[1];
    this.titleTv.setTag(null);
    this.twoRb = (android.widget.RadioButton) bindings[3];
    this.twoRb.setTag(null);
    setRootTag(root);
    // The dirty flags start at -1; invalidateAll sets them to 0x2 and schedules a pass, so the
    // texts are filled even before setIsJiasu is called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x2 rather than OR-ing may drop a pending 0x1, but 0x2 alone still passes the
        // 0x3 test in executeBindings.
        mDirtyFlags = 0x2L;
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
    // Variable id 6 maps to isJiasu; an object that is not a Boolean fails the cast, and any other
    // id returns false.
    if (6 == variableId) {
      setIsJiasu((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setIsJiasu(@Nullable Boolean IsJiasu) {
    this.mIsJiasu = IsJiasu;
    synchronized(this) {
      // The bit is set under the lock before the rebind request, so a running pass either sees the
      // new value or leaves the bit for the next pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }
  @Nullable
  public Boolean getIsJiasu() {
    return mIsJiasu;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so only setIsJiasu or invalidateAll refreshes the texts.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing the flags in one locked step keeps a setIsJiasu that arrives mid-pass
      // from being lost; it sets its bit again and schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String isJiasuFourRbAndroidStringWanquanjiasuFourRbAndroidStringChaoda = null;
    java.lang.String isJiasuTwoRbAndroidStringJinyongTwoRbAndroidStringPutong = null;
    java.lang.String isJiasuThreeRbAndroidStringJiemajiasuThreeRbAndroidStringDa = null;
    java.lang.String isJiasuTitleTvAndroidStringYingjiasuTitleTvAndroidStringZimudaxiao = null;
    java.lang.String isJiasuOneRbAndroidStringZidongOneRbAndroidStringXiao = null;
    boolean isJiasu = false;
    java.lang.Boolean isJiasuValue = mIsJiasu;

    if ((dirtyFlags & 0x3L) != 0) {

        // safeUnbox turns null into false, so a null value and false give the same texts; for
        // example, the first pass before any setIsJiasu shows chaoda, putong, da, zimudaxiao and
        // xiao.
        isJiasu = DynamicUtil.safeUnbox(isJiasuValue);
        if ((dirtyFlags & 0x3L) != 0) {
            if (isJiasu) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
            }
        }

        // read isJiasu ? @string/wanquanjiasu : @string/chaoda
        isJiasuFourRbAndroidStringWanquanjiasuFourRbAndroidStringChaoda = ((isJiasu) ? (fourRb.getResources().getString(R.string.wanquanjiasu)) : (fourRb.getResources().getString(R.string.chaoda)));
        // read isJiasu ? @string/jinyong : @string/putong
        isJiasuTwoRbAndroidStringJinyongTwoRbAndroidStringPutong = ((isJiasu) ? (twoRb.getResources().getString(R.string.jinyong)) : (twoRb.getResources().getString(R.string.putong)));
        // read isJiasu ? @string/jiemajiasu : @string/da
        isJiasuThreeRbAndroidStringJiemajiasuThreeRbAndroidStringDa = ((isJiasu) ? (threeRb.getResources().getString(R.string.jiemajiasu)) : (threeRb.getResources().getString(R.string.da)));
        // read isJiasu ? @string/yingjiasu : @string/zimudaxiao
        isJiasuTitleTvAndroidStringYingjiasuTitleTvAndroidStringZimudaxiao = ((isJiasu) ? (titleTv.getResources().getString(R.string.yingjiasu)) : (titleTv.getResources().getString(R.string.zimudaxiao)));
        // read isJiasu ? @string/zidong : @string/xiao
        isJiasuOneRbAndroidStringZidongOneRbAndroidStringXiao = ((isJiasu) ? (oneRb.getResources().getString(R.string.zidong)) : (oneRb.getResources().getString(R.string.xiao)));
    }
    // The same 0x3 test guards the writes, so a pass with neither bit set leaves every text as it
    // was; with isJiasu true the title shows yingjiasu and the buttons zidong, jinyong, jiemajiasu
    // and wanquanjiasu.
    if ((dirtyFlags & 0x3L) != 0) {

      // TextViewBindingAdapter skips a view whose text is unchanged, so flipping the flag rewrites
      // only the views whose string differs.
      android.databinding.adapters.TextViewBindingAdapter.setText(this.fourRb, isJiasuFourRbAndroidStringWanquanjiasuFourRbAndroidStringChaoda);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.oneRb, isJiasuOneRbAndroidStringZidongOneRbAndroidStringXiao);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.threeRb, isJiasuThreeRbAndroidStringJiemajiasuThreeRbAndroidStringDa);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, isJiasuTitleTvAndroidStringYingjiasuTitleTvAndroidStringZimudaxiao);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.twoRb, isJiasuTwoRbAndroidStringJinyongTwoRbAndroidStringPutong);
    }
  }
  @NonNull
  public static PloiceDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static PloiceDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Passing the parent lets the inflated root take layout params from it; DataBindingUtil picks
    // the binding class for this layout.
    return android.databinding.DataBindingUtil.<PloiceDialogBinding>inflate(inflater, com.example.videoplayer.R.layout.ploice_dialog, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static PloiceDialogBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static PloiceDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attaching, then routes through bind so the root's layout tag
    // is checked.
    return bind(inflater.inflate(com.example.videoplayer.R.layout.ploice_dialog, null, false), bindingComponent);
  }
  @NonNull
  public static PloiceDialogBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static PloiceDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // A root without this layout's tag, including an untagged one, throws here rather than being
    // bound to the wrong views.
    if (!"layout/ploice_dialog_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new PloiceDialogBinding(bindingComponent, view);
  }
}
