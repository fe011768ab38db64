/*
 * Ties the empty_view layout to a binding with a single dirty flag. invalidateAll marks the flag
 * and asks for a rebind, and executeBindings clears it. hasPendingBindings reports whether the
 * flag is set. The static inflate and bind methods lead to the constructor, and bind first checks
 * the root's layout tag.
 */
package com.zalrotia.adcommon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Binding for empty_view; the layout has no variables and no views with ids, only its root.
 */
public class EmptyViewBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view in the layout has an id to map.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * No observable fields are watched, since the super constructor gets a count of 0, so no field
     * change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * -1 has every bit set, so the binding counts as dirty until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;
    public EmptyViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 1 is the number of views to collect. Index 0 is the root LinearLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag has already been checked in bind, so it is cleared from the root here.
        this.mboundView0.setTag(null);
        // This links the root view to this binding, so DataBindingUtil can find the binding from
        // the view.
        setRootTag(root);
        // The first rebind is scheduled at construction, which clears the initial dirty flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x1L is the only flag, and it stands for the whole layout.
                mDirtyFlags = 0x1L;
        }
        // This schedules executeBindings to run later instead of running it right away.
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

    /**
     * Any variable id is accepted and its value ignored, and true is always returned, so a view
     * model set on this binding has no effect.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so running the bindings only clears the dirty flag.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a root, DataBindingUtil inflates the layout and builds the binding itself.
        return DataBindingUtil.<EmptyViewBinding>inflate(inflater, com.smkj.xgbfq.R.layout.empty_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a root, the layout is inflated with no parent and then checked by bind.
        return bind(inflater.inflate(com.smkj.xgbfq.R.layout.empty_view, null, false), bindingComponent);
    }
    @NonNull
    public static EmptyViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EmptyViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from any other layout fails this check and throws a RuntimeException.
        if (!"layout/empty_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EmptyViewBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
