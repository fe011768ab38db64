/*
 * Looks up the views of an inflated activity_vip root into public final fields. The static id
 * table gives each view a slot, mapBindings fills the slots from the view tree, and the
 * constructor casts each slot into its field. After linking the binding to the root, it schedules
 * a rebind. Because there are no variables, that rebind only clears the dirty flag.
 */
package com.example.videoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.videoplayer.R;

/**
 * Binding with no variables for activity_vip: the header, the three plan cards with their
 * texts and the pay button, looked up by id.
 */
public class ActivityVipBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout layoutVip1;
    @NonNull
    public final LinearLayout layoutVip2;
    @NonNull
    public final LinearLayout layoutVip3;
    @NonNull
    public final TextView tv11;
    @NonNull
    public final TextView tv12;
    @NonNull
    public final TextView tv13;
    @NonNull
    public final TextView tv14;
    @NonNull
    public final TextView tv21;
    @NonNull
    public final TextView tv22;
    @NonNull
    public final TextView tv23;
    @NonNull
    public final TextView tv24;
    @NonNull
    public final TextView tv31;
    @NonNull
    public final TextView tv32;
    @NonNull
    public final TextView tv33;
    @NonNull
    public final TextView tv34;
    @NonNull
    public final TextView tvHello;
    @NonNull
    public final TextView tvPay;
    @NonNull
    public final TextView tvVipString;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Each card sits in the slot just before its four texts. layout_vip1 is 4 with tv11 to
        // tv14 at 5 to 8, layout_vip2 is 9 with tv21 to tv24 at 10 to 13, and layout_vip3 is 14
        // with tv31 to tv34 at 15 to 18.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_hello, 2);
        sViewsWithIds.put(R.id.tv_vip_string, 3);
        sViewsWithIds.put(R.id.layout_vip1, 4);
        sViewsWithIds.put(R.id.tv11, 5);
        sViewsWithIds.put(R.id.tv12, 6);
        sViewsWithIds.put(R.id.tv13, 7);
        sViewsWithIds.put(R.id.tv14, 8);
        sViewsWithIds.put(R.id.layout_vip2, 9);
        sViewsWithIds.put(R.id.tv21, 10);
        sViewsWithIds.put(R.id.tv22, 11);
        sViewsWithIds.put(R.id.tv23, 12);
        sViewsWithIds.put(R.id.tv24, 13);
        sViewsWithIds.put(R.id.layout_vip3, 14);
        sViewsWithIds.put(R.id.tv31, 15);
        sViewsWithIds.put(R.id.tv32, 16);
        sViewsWithIds.put(R.id.tv33, 17);
        sViewsWithIds.put(R.id.tv34, 18);
        // tv_pay at 19 is the last slot, which is why the array below is sized 20.
        sViewsWithIds.put(R.id.tv_pay, 19);
    }

    public ActivityVipBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 0 declares no observed local fields, matching onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // 20 slots: the root at 0 and the id-mapped views at 1 to 19.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.ivBack = (ImageView) bindings[1];
        // Each cast must match the view type in that slot of the layout; a mismatch throws
        // ClassCastException here.
        this.layoutVip1 = (LinearLayout) bindings[4];
        this.layoutVip2 = (LinearLayout) bindings[9];
        this.layoutVip3 = (LinearLayout) bindings[14];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared after mapping, and setRootTag then attaches this
        // binding.
        this.mboundView0.setTag(null);
        this.tv11 = (TextView) bindings[5];
        this.tv12 = (TextView) bindings[6];
        this.tv13 = (TextView) bindings[7];
        this.tv14 = (TextView) bindings[8];
        this.tv21 = (TextView) bindings[10];
        this.tv22 = (TextView) bindings[11];
        this.tv23 = (TextView) bindings[12];
        this.tv24 = (TextView) bindings[13];
        this.tv31 = (TextView) bindings[15];
        this.tv32 = (TextView) bindings[16];
        this.tv33 = (TextView) bindings[17];
        this.tv34 = (TextView) bindings[18];
        this.tvHello = (TextView) bindings[2];
        this.tvPay = (TextView) bindings[19];
        this.tvVipString = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The whole layout shares the single dirty bit 0x1; requestRebind schedules
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings takes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // No variables: every id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is observed, so no field change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags is all this rebind does.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityVipBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A view not tagged layout/activity_vip_0, untagged ones included, makes this throw a
        // RuntimeException that shows the tag.
        if (!"layout/activity_vip_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVipBinding(bindingComponent, view);
    }
}
