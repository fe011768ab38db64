/*
 * Binds one row to a VideoInfo: setDataBean stores the bean, marks bit 0x1 dirty and queues a
 * rebind, and executeBindings later copies name, size and time into three texts and sets the check
 * box's visibility from isShow. The constructor marks bit 0x2 so the first pass runs even before
 * any bean is set. The dirty bits are read and cleared under the binding's monitor.
 */
package com.example.videoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.videoplayer.R;
import com.example.videoplayer.model.VideoInfo;

/**
 * Binding for one item_play_list_detail row: pushes a VideoInfo into the name, size and date texts and
 * shows the check box in edit mode.
 */
public class ItemPlayListDetailBinding extends ViewDataBinding {

    /**
     * No included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final ImageView ivMore;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    // variables
    @Nullable
    private VideoInfo mDataBean;
    // dirty flag
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the more icon is found by id; the check box and texts carry binding tags and fill
        // slots 1 to 4.
        sViewsWithIds.put(R.id.iv_more, 5);
    }

    public ItemPlayListDetailBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // 6 slots: the root at 0, the tagged views at 1 to 4 and the id-mapped view at 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.checkbox = (CheckBox) bindings[1];
        // Each tagged view's tag is cleared once it is in its slot.
        this.checkbox.setTag(null);
        this.ivMore = (ImageView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 alone forces a full refresh, whatever bean is set.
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
        // 3 is the id that setDataBean handles; any other id returns false so the caller knows it
        // was not taken. A value that is not a VideoInfo fails the cast with ClassCastException.
        if (3 == variableId) {
            setDataBean((VideoInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDataBean(@Nullable final VideoInfo DataBean) {
        // Stored before the flag is set, so the pass queued below reads this bean.
        this.mDataBean = DataBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of property 3 that the bean changed, then queues a rebind rather than
        // binding at once.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a setDataBean that comes after
            // marks a fresh pass. For example, construction followed by one setDataBean leaves 0x2
            // | 0x1 = 0x3, which passes the check below in a single pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String dataBeanName = null;
        String dataBeanSize = null;
        String dataBeanTime = null;
        boolean dataBeanShow = false;
        // The field is read once, so the whole pass uses one bean.
        VideoInfo dataBean = mDataBean;

        // Flag 0x1 is the data bean, 0x2 a full refresh. A null bean clears the texts and hides the
        // check box.
        if ((dirtyFlags & 0x3L) != 0) {
            if (dataBean != null) {
                dataBeanName = dataBean.getName();
                dataBeanSize = dataBean.getSize();
                dataBeanTime = dataBean.getTime();
                dataBeanShow = dataBean.isShow();
            }
            // isShow true shows the check box; false, or no bean, uses GONE so it takes no space.
            this.checkbox.setVisibility(dataBeanShow ? View.VISIBLE : View.GONE);
            // The three texts hold name, size and time in slot order 2, 3 and 4.
            TextViewBindingAdapter.setText(this.mboundView2, dataBeanName);
            TextViewBindingAdapter.setText(this.mboundView3, dataBeanSize);
            TextViewBindingAdapter.setText(this.mboundView4, dataBeanTime);
        }
    }

    @NonNull
    public static ItemPlayListDetailBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A view without this layout's tag throws instead of being bound.
        if (!"layout/item_play_list_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPlayListDetailBinding(bindingComponent, view);
    }
}
