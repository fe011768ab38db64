/*
 * Binds one play-list row layout to a PlayListInfo item. The static inflate and bind methods
 * create the binding, setInfo stores the item and marks it dirty, and executeBindings later copies
 * the item's name, time and show flag into the row's views. The setter and the rebind pass share
 * mDirtyFlags, locked on the binding itself: bit 0x1 means the item changed and bit 0x2 means
 * everything must be redrawn. Each change requests a rebind rather than writing views itself.
 */
package com.example.videoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.videoplayer.R;
import com.example.videoplayer.model.PlayListInfo;
import com.example.videoplayer.view.MarqueeTextView;

public class PlayListItemBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps the views that have ids but no bound values to slots 4 to 9 of the bindings array; slots
   * 0 to 3 come from the tags the layout puts on bound views.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_icon, 4);
    sViewsWithIds.put(R.id.iv_icon, 5);
    sViewsWithIds.put(R.id.tv_num, 6);
    sViewsWithIds.put(R.id.iv_eye, 7);
    sViewsWithIds.put(R.id.iv_more, 8);
    sViewsWithIds.put(R.id.tv_size, 9);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;
  @NonNull
  private final android.widget.TextView timeView;
  @NonNull
  public final android.widget.CheckBox checkbox;
  @Nullable
  private PlayListInfo mInfo;
  @NonNull
  public final android.widget.ImageView ivEye;
  @NonNull
  public final android.widget.ImageView ivIcon;
  @NonNull
  public final android.widget.ImageView ivMore;
  @NonNull
  public final RelativeLayout llIcon;
  @NonNull
  public final MarqueeTextView title;
  @NonNull
  public final android.widget.TextView tvNum;
  @NonNull
  public final android.widget.TextView tvSize;
  // runtime
  private long mDirtyFlags = -1L;

  public PlayListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // mapBindings walks the view tree once and fills 10 slots; the indices read below must match
    // the id map and the layout's tags, or the casts fail.
    final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
    this.checkbox = (android.widget.CheckBox) bindings[1];
    // Clearing the tags of bound views leaves the root as the only tagged view, and setRootTag
    // then ties that root to this binding.
    this.checkbox.setTag(null);
    this.ivEye = (android.widget.ImageView) bindings[7];
    this.ivIcon = (android.widget.ImageView) bindings[5];
    this.ivMore = (android.widget.ImageView) bindings[8];
    this.llIcon = (RelativeLayout) bindings[4];
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.timeView = (android.widget.TextView) bindings[3];
    this.timeView.setTag(null);
    this.title = (MarqueeTextView) bindings[2];
    this.title.setTag(null);
    this.tvNum = (android.widget.TextView) bindings[6];
    this.tvSize = (android.widget.TextView) bindings[9];
    setRootTag(root);
    // The dirty flags start at -1 with every bit set; invalidateAll narrows them to 0x2 and
    // schedules the first pass, so the row shows an empty item until setInfo is called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing drops a pending 0x1 bit, which is harmless because 0x2
        // alone passes the 0x3 test in executeBindings.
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
    // Only variable id 4 is accepted; any other id returns false so callers can tell the variable
    // is not in this layout, and an object that is not a PlayListInfo fails the cast.
    if (4 == variableId) {
      setInfo((PlayListInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setInfo(@Nullable PlayListInfo Info) {
    this.mInfo = Info;
    synchronized(this) {
      // The bit is set under the lock before the rebind request, so a pass already running either
      // sees the new item or leaves the bit for the next pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  @Nullable
  public PlayListInfo getInfo() {
    return mInfo;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The constructor registers no observable fields, so changes made inside a PlayListInfo after
    // setInfo reach the views only when setInfo or invalidateAll is called again.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing the flags in one locked step means a setInfo arriving during this
      // pass sets its bit afresh and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String infoName = null;
    int infoShowViewVISIBLEViewGONE = 0;
    java.lang.String infoTime = null;
    boolean infoShow = false;
    com.example.videoplayer.model.PlayListInfo info = mInfo;

    if ((dirtyFlags & 0x3L) != 0) {

        // With a null item the name and time stay null and infoShow stays false, so both texts are
        // cleared and the checkbox hidden.
        if (info != null) {
          // read info.name
          infoName = info.getName();
          // read info.time
          infoTime = info.getTime();
          // read info.show
          infoShow = info.isShow();
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(infoShow) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
        // read info.show ? View.VISIBLE : View.GONE
        infoShowViewVISIBLEViewGONE = ((infoShow) ? (View.VISIBLE) : (View.GONE));
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.checkbox.setVisibility(infoShowViewVISIBLEViewGONE);
      // The time goes through TextViewBindingAdapter, which skips the update when the text is
      // unchanged, while the title is set directly on every pass.
      android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, infoTime);
      this.title.setText(infoName);
    }
  }
  @NonNull
  public static PlayListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static PlayListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Passing the parent lets the inflated root take layout params from it; DataBindingUtil
    // chooses the binding class for this layout.
    return android.databinding.DataBindingUtil.<PlayListItemBinding>inflate(inflater, com.example.videoplayer.R.layout.play_list_item, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static PlayListItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static PlayListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attaching, then goes through bind so the root's layout tag is
    // checked.
    return bind(inflater.inflate(com.example.videoplayer.R.layout.play_list_item, null, false), bindingComponent);
  }
  @NonNull
  public static PlayListItemBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static PlayListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Only a root tagged with this layout's name is accepted; any other view, including one with
    // no tag, throws instead of being bound.
    if (!"layout/play_list_item_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new PlayListItemBinding(bindingComponent, view);
  }
}
