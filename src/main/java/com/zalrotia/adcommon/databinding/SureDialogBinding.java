/*
 * Keeps a sure_dialog layout in step with two values, a content string and an isAd flag. Setters
 * store a value, set a dirty bit under the instance lock and request a rebind. executeBindings
 * later reads and clears those bits and pushes only the changed values into the views. The content
 * string becomes the text of one TextView, while isAd hides canelTv and one other view when true
 * and shows them when false or null. Static inflate and bind methods build an instance from a new
 * or existing view, and the constructor marks everything dirty so the first pass applies both
 * values.
 */
package com.zalrotia.adcommon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrotia.adcommon.R;

public class SureDialogBinding extends ViewDataBinding {

    // views
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_tv, 4);
        sViewsWithIds.put(R.id.sure_tv, 5);
    }

    // variables
    @Nullable
    private String mContent;
    @Nullable
    private Boolean mIsAd;
    /**
     * Bit 0x1 marks content, 0x2 marks isAd and 0x4 marks a full rebind. Starting at -1 keeps
     * hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView canelTv;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final View mboundView3;
    @NonNull
    public final TextView sureTv;
    @NonNull
    public final TextView titleTv;

    public SureDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots match the highest slot index, 5. The tags are cleared only on views found by
        // index; sureTv and titleTv are found by id instead.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.canelTv = (TextView) bindings[2];
        this.canelTv.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (View) bindings[3];
        this.mboundView3.setTag(null);
        this.sureTv = (TextView) bindings[5];
        this.titleTv = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks tested in executeBindings, 0x6 and 0x5, so this
                // single bit makes the next pass refresh visibility and text.
                mDirtyFlags = 0x4L;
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
        // Unknown ids return false so the caller can tell the value was not taken. A value of the
        // wrong type throws ClassCastException from the cast.
        if (2 == variableId) {
            setContent((String) variable);
        }
        else if (5 == variableId) {
            setIsAd((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContent(@Nullable String Content) {
        // The field is written before the bit is set, so a pass that sees the bit also sees the
        // new value.
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id, 2, that setVariable accepts for content.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public String getContent() {
        return mContent;
    }
    public void setIsAd(@Nullable Boolean IsAd) {
        this.mIsAd = IsAd;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public Boolean getIsAd() {
        return mIsAd;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step. A setter that runs during the
            // pass sets a fresh bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String content = mContent;
        java.lang.Boolean isAd = mIsAd;
        int isAdViewGONEViewVISIBLE = 0;

        // For example, after only setIsAd(true), dirtyFlags is 0x2. That passes this mask, so
        // canelTv and mboundView3 become GONE, and it fails the 0x5 mask, so the text is left
        // alone.
        if ((dirtyFlags & 0x6L) != 0) {
                // a null isAd counts as false
                boolean isAdUnboxed = DynamicUtil.safeUnbox(isAd);
                if((dirtyFlags & 0x6L) != 0) {
                    if(isAdUnboxed) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if(isAdUnboxed) {
                    isAdViewGONEViewVISIBLE = android.view.View.GONE;
                }
                else {
                    isAdViewGONEViewVISIBLE = android.view.View.VISIBLE;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.canelTv.setVisibility(isAdViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(isAdViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // android:text="@{content}"
            TextViewBindingAdapter.setText(this.mboundView1, content);
        }
    }

    @NonNull
    public static SureDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SureDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated with a binding component, and the binding that comes back is typed
        // as this class.
        return DataBindingUtil.<SureDialogBinding>inflate(inflater, com.smkj.xgbfq.R.layout.sure_dialog, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static SureDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SureDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks and binds the new view
        // through bind.
        return bind(inflater.inflate(com.smkj.xgbfq.R.layout.sure_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static SureDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SureDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with a null tag or any other tag also fails this check, so only a root inflated
        // from this layout can be bound.
        if (!"layout/sure_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SureDialogBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): isAd
        flag 2 (0x4L): null
        flag 3 (0x8L): isAd ? View.GONE : View.VISIBLE
        flag 4 (0x10L): isAd ? View.GONE : View.VISIBLE
    flag mapping end*/
}
