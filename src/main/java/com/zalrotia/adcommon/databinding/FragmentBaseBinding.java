/*
 * Binds the base fragment layout: a content container plus two ViewStubs for an empty state and a
 * network-error view. The stubs are wrapped in ViewStubProxy so their own bindings can be reached
 * once inflated. The class also holds an optional TitleViewModel under the name baseViewModel. The
 * constructor maps slots, links each proxy back to this binding and calls invalidateAll. Each
 * executeBindings pass clears the dirty flags under the lock, then runs the pending bindings of
 * any stub already inflated with a binding, skipping stubs not yet inflated.
 */
package com.zalrotia.adcommon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.zalrotia.adcommon.R;
import com.zalrotia.adcommon.base.TitleViewModel;

public class FragmentBaseBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 1 is the content container and slots 2 and 3 the two stubs; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_ll, 1);
        sViewsWithIds.put(R.id.empty_viewstub, 2);
        sViewsWithIds.put(R.id.net_error_view, 3);
    }

    @NonNull
    public final RelativeLayout contentLl;
    @NonNull
    public final ViewStubProxy emptyViewstub;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final ViewStubProxy netErrorView;
    // variables
    @Nullable
    private TitleViewModel mBaseViewModel;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Bit 0x1 marks the view model and 0x2 a full invalidation; the all-ones start is replaced in
     * the constructor.
     */
    private long mDirtyFlags = -1L;
    public FragmentBaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root, the container and the two stubs.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.contentLl = (RelativeLayout) bindings[1];
        // Slot 2 must hold a ViewStub or this cast throws; the proxy lets the stub be inflated
        // later and its binding retrieved.
        this.emptyViewstub = new ViewStubProxy((ViewStub) bindings[2]);
        // Links the proxy to this binding so that a binding created when the stub inflates is tied
        // to this one.
        this.emptyViewstub.setContainingBinding(this);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.netErrorView = new ViewStubProxy((ViewStub) bindings[3]);
        this.netErrorView.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces pending bits with 0x2 alone and schedules a pass.
                mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted, and the value must be a TitleViewModel or ClassCastException is
        // thrown; other ids return false.
        if (1 == variableId) {
            setBaseViewModel((TitleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBaseViewModel(@Nullable TitleViewModel BaseViewModel) {
        // Stores the reference without touching the dirty flags or requesting a rebind.
        this.mBaseViewModel = BaseViewModel;
    }
    @Nullable
    public TitleViewModel getBaseViewModel() {
        return mBaseViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes made during this pass set fresh bits
            // for the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // getBinding stays null until the stub has been inflated with a bound layout, so before
        // that nothing runs for it.
        if (emptyViewstub.getBinding() != null) {
            // Runs the child binding's pending work now, inside this pass, rather than waiting for
            // its own scheduled rebind.
            executeBindingsOn(emptyViewstub.getBinding());
        }
        if (netErrorView.getBinding() != null) {
            executeBindingsOn(netErrorView.getBinding());
        }
    }
    @NonNull
    public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates fragment_base from the com.smkj.xgbfq R class, attaching only when attachToRoot
        // is true.
        return DataBindingUtil.<FragmentBaseBinding>inflate(inflater, com.smkj.xgbfq.R.layout.fragment_base, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A parentless inflate goes through bind so the tag check applies.
        return bind(inflater.inflate(com.smkj.xgbfq.R.layout.fragment_base, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBaseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException with the found tag when the view was not inflated from
        // fragment_base.
        if (!"layout/fragment_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBaseBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): baseViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
