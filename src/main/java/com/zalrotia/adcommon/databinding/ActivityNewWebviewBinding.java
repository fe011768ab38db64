/*
 * Wraps the inflated web-view activity layout, giving typed references to its top bar, back icon,
 * title text and WebView and holding an optional BaseViewModel. Instances come from the static
 * inflate or bind factories. bind checks the root tag, then the constructor maps tagged views into
 * an array, casts each slot and calls invalidateAll to mark the binding dirty and ask for a
 * rebind. invalidateAll, hasPendingBindings and executeBindings share the dirty-flag field under
 * the object lock. In this class executeBindings only clears that field, since no view takes a
 * bound value.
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
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrotia.adcommon.R;
import com.zalrotia.adcommon.base.BaseViewModel;

public class ActivityNewWebviewBinding extends ViewDataBinding {

    /**
     * No included layouts exist, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is kept for the root,
     * so the WebView's id, for example, lands in slot 4.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top, 1);
        sViewsWithIds.put(R.id.back_iv, 2);
        sViewsWithIds.put(R.id.title_tv, 3);
        sViewsWithIds.put(R.id.webView, 4);
    }

    @NonNull
    public final ImageView backIv;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final FrameLayout top;
    @NonNull
    public final WebView webView;
    // variables
    @Nullable
    private BaseViewModel mBaseViewModel;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Bit 0x1 marks the view model and bit 0x2 a full invalidation; the initial all-ones value is
     * replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public ActivityNewWebviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 5 covers the root plus the four ids above; each cast below must match the view type
        // at its slot, or construction fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backIv = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.titleTv = (TextView) bindings[3];
        this.top = (FrameLayout) bindings[1];
        this.webView = (WebView) bindings[4];
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites any pending bits with the invalidate bit alone, which keeps
                // hasPendingBindings true until the next executeBindings.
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
        // Only id 1 is accepted, and a value of another type throws ClassCastException; any other
        // id leaves state unchanged and returns false.
        if (1 == variableId) {
            setBaseViewModel((BaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBaseViewModel(@Nullable BaseViewModel BaseViewModel) {
        // Stores the reference without touching the dirty flags or requesting a rebind.
        this.mBaseViewModel = BaseViewModel;
    }
    @Nullable
    public BaseViewModel getBaseViewModel() {
        return mBaseViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so changes made while binding set fresh
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityNewWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNewWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates activity_new_webview from the com.smkj.xgbfq R class, attaching it to root only
        // when attachToRoot is true.
        return DataBindingUtil.<ActivityNewWebviewBinding>inflate(inflater, com.smkj.xgbfq.R.layout.activity_new_webview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityNewWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNewWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then routes through bind so the same tag check applies.
        return bind(inflater.inflate(com.smkj.xgbfq.R.layout.activity_new_webview, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityNewWebviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNewWebviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, fails here with its tag in the message,
        // such as "view tag isn't correct on view:null".
        if (!"layout/activity_new_webview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNewWebviewBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): baseViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
