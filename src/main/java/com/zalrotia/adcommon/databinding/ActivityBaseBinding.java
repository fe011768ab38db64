/*
 * Binds the activity_base layout to an optional TitleViewModel, and on each rebind loads the
 * background image named by the model's bgName field into bgIv. Bits in mDirtyFlags record what
 * changed: 0x1 means the bgName value changed, 0x2 means the model was replaced, and 0x4 means
 * everything is stale. Setters and change callbacks set bits and request a rebind. executeBindings
 * reads and clears the bits, re-registers the listener on the current bgName field and pushes its
 * value. It also runs pending bindings of the two view stubs once they have been inflated.
 */
package com.zalrotia.adcommon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrotia.adcommon.R;
import com.zalrotia.adcommon.base.TitleViewModel;

public class ActivityBaseBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have no binding expression by id, together with their slot in the bindings
     * array; slots 0 and 1 are found by their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.content_ll, 2);
        sViewsWithIds.put(R.id.empty_viewstub, 3);
        sViewsWithIds.put(R.id.net_error_view, 4);
    }

    @NonNull
    public final RelativeLayout baseLayout;
    @NonNull
    public final ImageView bgIv;
    @NonNull
    public final RelativeLayout contentLl;
    @NonNull
    public final ViewStubProxy emptyViewstub;
    @NonNull
    public final ViewStubProxy netErrorView;
    /**
     * Starts with every bit set, and invalidateAll in the constructor then narrows this to 0x4.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private TitleViewModel mBaseViewModel;

    public ActivityBaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 is the number of observable slots this binding listens to; slot 0 holds
        // bgName.
        super(bindingComponent, root, 1);
        // Walks the view tree into a five-slot array, indexed by binding tag or by the id map
        // above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.baseLayout = (RelativeLayout) bindings[0];
        // Clears the binding tag once the view has been captured, so only the root keeps a tag.
        this.baseLayout.setTag(null);
        this.bgIv = (ImageView) bindings[1];
        this.bgIv.setTag(null);
        this.contentLl = (RelativeLayout) bindings[2];
        // Stubs are wrapped so that the binding of a layout inflated later can be reached and
        // refreshed from executeBindings.
        this.emptyViewstub = new ViewStubProxy((ViewStub) bindings[3]);
        this.emptyViewstub.setContainingBinding(this);
        this.netErrorView = new ViewStubProxy((ViewStub) bindings[4]);
        this.netErrorView.setContainingBinding(this);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through bind, which checks the root
        // tag.
        return bind(inflater.inflate(com.smkj.xgbfq.R.layout.activity_base, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBaseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout's root carries this exact tag, so binding any other view throws instead of
        // miscasting its children.
        if (!"layout/activity_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBaseBinding(bindingComponent, view);
    }

    @NonNull
    public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityBaseBinding>inflate(inflater, com.smkj.xgbfq.R.layout.activity_base, root, attachToRoot, bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs, because 0x4 alone already falls inside the 0x7 test in
            // executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, even from a single field change, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // variable id 1 is baseViewModel
        if (1 == variableId) {
            // A value of another type throws ClassCastException here; passing null clears the
            // model.
            setBaseViewModel((TitleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBaseViewModel(@Nullable TitleViewModel baseViewModel) {
        this.mBaseViewModel = baseViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of this binding's own property 1; the rebind below updates the views.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public TitleViewModel getBaseViewModel() {
        return mBaseViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the registration made by updateRegistration(0, ...) for bgName.
                return onChangeBaseViewModelBgName((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Returning true makes the base class schedule a rebind, while changes to other field ids are
     * ignored.
     */
    private boolean onChangeBaseViewModelBgName(ObservableField<String> BaseViewModelBgName, int fieldId) {
        // field id 0 means the whole object changed
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears under the lock, so a change that arrives during binding sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String baseViewModelBgNameGet = null;
        com.zalrotia.adcommon.base.TitleViewModel baseViewModel = mBaseViewModel;
        android.databinding.ObservableField<java.lang.String> baseViewModelBgName = null;

        // 0x7 covers all three bits. For example, replacing the model sets 0x2, and 0x2 & 0x7 is
        // nonzero, so bgName is re-read from the new model.
        if ((dirtyFlags & 0x7L) != 0) {


            if (baseViewModel != null) {
                // read baseViewModel.bgName
                baseViewModelBgName = baseViewModel.bgName;
            }
            // Moves the slot 0 listener to the current field, or drops it when the value is null,
            // so an old model's bgName no longer triggers rebinds.
            updateRegistration(0, baseViewModelBgName);


            if (baseViewModelBgName != null) {
                // read baseViewModel.bgName.get()
                baseViewModelBgNameGet = baseViewModelBgName.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Called with a null name when the model or its bgName field is null.
            com.zalrotia.adcommon.util.picUtils.loadAssetsPic(this.bgIv, baseViewModelBgNameGet);
        }
        // getBinding is non-null only after the stub has been inflated, so stub bindings run only
        // from then on.
        if (this.emptyViewstub.getBinding() != null) {
            executeBindingsOn(this.emptyViewstub.getBinding());
        }
        if (this.netErrorView.getBinding() != null) {
            executeBindingsOn(this.netErrorView.getBinding());
        }
    }
}
