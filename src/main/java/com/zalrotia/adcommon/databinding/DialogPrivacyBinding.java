/*
 * Gives typed access to the privacy dialog's note and tips texts, another TextView, a divider
 * view, an action row and its exit and enter buttons, and holds no bound variables. Creation runs
 * through inflate or bind; the constructor casts each mapped slot and then calls invalidateAll. A
 * single dirty bit, 0x1, is set by invalidateAll, reported by hasPendingBindings and cleared by
 * executeBindings, which writes nothing to any view.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrotia.adcommon.R;

public class DialogPrivacyBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids come from two R classes, this library's and com.smkj.xgbfq's, and each maps to a fixed
     * slot from 1 to 7, with slot 0 kept for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_note, 1);
        sViewsWithIds.put(com.smkj.xgbfq.R.id.tv_privacy_tips, 2);
        sViewsWithIds.put(R.id.mac_tv, 3);
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.layout_to_do, 5);
        sViewsWithIds.put(com.smkj.xgbfq.R.id.btn_exit, 6);
        sViewsWithIds.put(com.smkj.xgbfq.R.id.btn_enter, 7);
    }

    @NonNull
    public final Button btnEnter;
    @NonNull
    public final Button btnExit;
    @NonNull
    public final LinearLayout layoutToDo;
    @NonNull
    public final View line;
    @NonNull
    public final TextView macTv;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvNote;
    @NonNull
    public final TextView tvPrivacyTips;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only bit 0x1 is used, meaning full invalidation; the initial all-ones value is replaced when
     * the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public DialogPrivacyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root plus seven ids; each cast below must match the view at its slot or
        // construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnEnter = (Button) bindings[7];
        this.btnExit = (Button) bindings[6];
        this.layoutToDo = (LinearLayout) bindings[5];
        // The divider is kept as a plain View, so any view type at slot 4 fits this cast.
        this.line = (View) bindings[4];
        this.macTv = (TextView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root container.
        this.mboundView0.setTag(null);
        this.tvNote = (TextView) bindings[1];
        this.tvPrivacyTips = (TextView) bindings[2];
        // Registers this binding on the root view so it can be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // With no variables, the invalidate bit here is 0x1 rather than 0x2.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, so this stays true from invalidateAll until the next
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every id as accepted and stores nothing, since this binding holds no variables.
        return true;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot-and-clear under the lock is the whole pass; no view receives a value.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates dialog_privacy from the com.smkj.xgbfq R class, attaching only when
        // attachToRoot is true.
        return DataBindingUtil.<DialogPrivacyBinding>inflate(inflater, com.smkj.xgbfq.R.layout.dialog_privacy, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Parentless inflation is routed through bind so the tag check still runs.
        return bind(inflater.inflate(com.smkj.xgbfq.R.layout.dialog_privacy, null, false), bindingComponent);
    }
    @NonNull
    public static DialogPrivacyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogPrivacyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views whose tag is not the dialog_privacy layout tag, including untagged ones,
        // with a RuntimeException naming the tag.
        if (!"layout/dialog_privacy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogPrivacyBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
