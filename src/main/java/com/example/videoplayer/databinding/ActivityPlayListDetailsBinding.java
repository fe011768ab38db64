/*
 * Binds an inflated activity_play_list_details root. Its one String variable, the title, is pushed
 * into the title bar text view, and the other views are only looked up by id into public fields.
 * setTitle stores the value, sets its dirty bit and schedules a rebind. executeBindings then
 * writes the title if either the title bit or the refresh bit is set. mDirtyFlags is shared by
 * these methods and guarded by synchronizing on the binding.
 */
package com.example.videoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.videoplayer.R;
import com.example.videoplayer.view.EmptyRecyclerView;

/**
 * Binding for activity_play_list_details: the title variable is written into the title bar;
 * the other views are looked up by id.
 */
public class ActivityPlayListDetailsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView deleteRb;
    @NonNull
    public final TextView editTv;
    @NonNull
    public final ImageView ivAdd;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivIsHasPsd;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final LinearLayout llEmpty;
    @NonNull
    public final EmptyRecyclerView recPlayListDetails;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvSize;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // variables
    @Nullable
    private String mTitle;
    // dirty flag
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id entries start at slot 2 because slot 1 is the title view, which has no entry here.
        // For example, rec_play_list_details maps to 9 and is read back as an EmptyRecyclerView.
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.iv_add, 3);
        sViewsWithIds.put(R.id.iv_more, 4);
        sViewsWithIds.put(R.id.iv_is_has_psd, 5);
        sViewsWithIds.put(R.id.tv_count, 6);
        sViewsWithIds.put(R.id.tv_size, 7);
        sViewsWithIds.put(R.id.edit_tv, 8);
        sViewsWithIds.put(R.id.rec_play_list_details, 9);
        sViewsWithIds.put(R.id.ll_empty, 10);
        sViewsWithIds.put(R.id.delete_rb, 11);
    }

    public ActivityPlayListDetailsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // 12 slots: the root at 0, the tagged view at 1 and the id-mapped views at 2 to 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.deleteRb = (TextView) bindings[11];
        this.editTv = (TextView) bindings[8];
        this.ivAdd = (ImageView) bindings[3];
        this.ivBack = (ImageView) bindings[2];
        this.ivIsHasPsd = (ImageView) bindings[5];
        this.ivMore = (ImageView) bindings[4];
        this.llEmpty = (LinearLayout) bindings[10];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        // Both bound views get their tags cleared once mapping is done; setRootTag then attaches
        // this binding to the root.
        this.mboundView1.setTag(null);
        this.recPlayListDetails = (EmptyRecyclerView) bindings[9];
        this.tvCount = (TextView) bindings[6];
        this.tvSize = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Id 8 is the title. Any other id returns false, so the caller knows the variable does not
        // belong here. A non-String value for id 8 throws ClassCastException at the cast.
        if (8 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitle(@Nullable final String Title) {
        this.mTitle = Title;
        synchronized (this) {
            // OR-ing keeps a pending full refresh: right after construction the flags are 0x2, and
            // setTitle("A") makes them 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property 8 to any registered callbacks, then schedules executeBindings.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No fields are observed, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = mTitle;
        // Flag 0x1 is the title, 0x2 a full refresh.
        if ((dirtyFlags & 0x3L) != 0) {
            // With flags 0x3 from the example above, the test passes and the view shows A. A null
            // title is handed to setText as it is.
            TextViewBindingAdapter.setText(this.mboundView1, title);
        }
    }

    @NonNull
    public static ActivityPlayListDetailsBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Requires the root tag layout/activity_play_list_details_0; anything else throws a
        // RuntimeException naming the tag found.
        if (!"layout/activity_play_list_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPlayListDetailsBinding(bindingComponent, view);
    }
}
