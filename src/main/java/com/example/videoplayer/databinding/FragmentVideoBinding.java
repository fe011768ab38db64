/*
 * Wraps an inflated fragment_video view tree and exposes its list, empty view and import button as
 * fields, with no variables to bind. The constructor fills the fields from mapped slots, stores
 * this binding on the root and queues a first rebind. bind() accepts only a root carrying this
 * layout's tag. invalidateAll sets one dirty bit and executeBindings clears it, both under the
 * binding's monitor, and hasPendingBindings reports whether the bit is set.
 */
package com.example.videoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.videoplayer.R;
import com.example.videoplayer.view.EmptyRecyclerView;

/**
 * Binding with no variables for fragment_video: the media list, its empty view and the import
 * button, looked up by id.
 */
public class FragmentVideoBinding extends ViewDataBinding {

    /**
     * No included binding layouts, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout llEmpty;
    @NonNull
    public final EmptyRecyclerView tabRel;
    @NonNull
    public final TextView tvMoveFolder;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the indexes the constructor reads from the mapped array.
        sViewsWithIds.put(R.id.tab_rel, 1);
        sViewsWithIds.put(R.id.ll_empty, 2);
        sViewsWithIds.put(R.id.tv_move_folder, 3);
    }

    public FragmentVideoBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Zero observed fields.
        super(bindingComponent, root, 0);
        // 4 slots: the root at 0 and the id-mapped views at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.llEmpty = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag so that setRootTag can store this binding on the root.
        this.mboundView0.setTag(null);
        this.tabRel = (EmptyRecyclerView) bindings[1];
        this.tvMoveFolder = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the -1 start value with the single full-refresh bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings has run.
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
            // Read and reset under the lock; nothing else is done because no views take bound
            // values.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentVideoBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A mismatched or missing tag throws rather than building a binding on the wrong view
        // tree.
        if (!"layout/fragment_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentVideoBinding(bindingComponent, view);
    }
}
