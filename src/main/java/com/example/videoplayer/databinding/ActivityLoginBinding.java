/*
 * Wraps an inflated activity_login root and exposes the login form's views as public final fields.
 * The static id table gives each view a slot, and mapBindings fills the slots from the view tree.
 * The constructor then casts each slot into its field, links the binding to the root and schedules
 * a first rebind. With no variables, a rebind does nothing but clear the dirty flag.
 */
package com.example.videoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.videoplayer.R;

/**
 * Binding with no variables for activity_login: it only looks up the login form views by id.
 */
public class ActivityLoginBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView agreeIv;
    @NonNull
    public final EditText editPassword;
    @NonNull
    public final EditText editPhone;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final TextView yinsiZhengceTv;
    @NonNull
    public final TextView yonghuXieyiTv;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Each entry pairs a view id with its slot in the bindings array. For example, edit_phone
        // maps to 2, so editPhone is read from bindings[2]; changing a number here means changing
        // the matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.edit_phone, 2);
        sViewsWithIds.put(R.id.edit_password, 3);
        sViewsWithIds.put(R.id.tv_Login, 4);
        sViewsWithIds.put(R.id.agree_iv, 5);
        sViewsWithIds.put(R.id.yonghu_xieyi_tv, 6);
        sViewsWithIds.put(R.id.yinsi_zhengce_tv, 7);
    }

    public ActivityLoginBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 0 declares no observed local fields, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0);
        // 8 slots: the root at 0 and the id-mapped views at 1 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.agreeIv = (ImageView) bindings[5];
        this.editPassword = (EditText) bindings[3];
        this.editPhone = (EditText) bindings[2];
        this.ivBack = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag string is cleared after mapping; setRootTag then attaches this
        // binding to the root.
        this.mboundView0.setTag(null);
        this.tvLogin = (TextView) bindings[4];
        this.yinsiZhengceTv = (TextView) bindings[7];
        this.yonghuXieyiTv = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only dirty bit and stands for the whole layout; requestRebind then
            // schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings has consumed the flags.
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
            // Taking and zeroing the flags under the lock is all a rebind does here.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Anything but a root tagged layout/activity_login_0, including an untagged view, throws a
        // RuntimeException showing the tag found.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
}
