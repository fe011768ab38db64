/*
 * Wraps an inflated activity_add_play root view and exposes nothing but the root layout.
 * Construction maps the view tree, attaches this binding to the root and requests a first rebind.
 * With no variables or observed fields, each later rebind only clears the dirty flag.
 */
package com.example.videoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;


/**
 * Binding for activity_add_play, which DataBinderMapper names: it only maps the root.
 */
public class ActivityAddPlayBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    static {
        // This layout has no included layouts and no id-to-slot entries.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ActivityAddPlayBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // One slot: the root only.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag string is cleared once mapping is done; setRootTag then links this
        // binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags is the whole rebind. After it, hasPendingBindings
            // reports false until invalidateAll sets bit 0x1 again.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityAddPlayBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only a root whose tag reads layout/activity_add_play_0 is accepted. Any other view, or
        // one with no tag, throws a RuntimeException naming the tag found.
        if (!"layout/activity_add_play_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAddPlayBinding(bindingComponent, view);
    }
}
