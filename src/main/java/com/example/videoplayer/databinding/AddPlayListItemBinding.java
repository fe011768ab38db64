/*
 * Binds one play-list row layout to a PlayListInfo. The constructor finds the row's views once.
 * After that, setting the info or invalidating everything raises a bit in mDirtyFlags and requests
 * a rebind. The next executeBindings pass then copies the info's name into the marquee title and
 * its time into a second text view. Setters raise bits under the object lock, and executeBindings
 * takes and clears them under the same lock before it touches any view. Instances come only from
 * the inflate and bind factories, which require this layout's root tag.
 */
package com.example.videoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.videoplayer.R;
import com.example.videoplayer.model.PlayListInfo;
import com.example.videoplayer.view.MarqueeTextView;

public class AddPlayListItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final ImageView ivEye;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final RelativeLayout llIcon;
    @NonNull
    public final RelativeLayout rlCheck;
    @NonNull
    public final MarqueeTextView title;
    @NonNull
    public final TextView tvNum;
    // views
    @NonNull
    private final TextView mboundView2;
    // variables
    @Nullable
    private PlayListInfo mInfo;
    // dirty flag
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the nine-slot array that mapBindings returns. Slots 0
        // to 2 are not listed; they hold the root, the title and the time view, whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkbox, 3);
        sViewsWithIds.put(R.id.ll_icon, 4);
        sViewsWithIds.put(R.id.iv_icon, 5);
        sViewsWithIds.put(R.id.tv_num, 6);
        sViewsWithIds.put(R.id.iv_eye, 7);
        sViewsWithIds.put(R.id.iv_more, 8);
    }

    public AddPlayListItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Zero observed fields: nothing inside PlayListInfo is watched, so a change to an info
        // that is already set shows only after setInfo or invalidateAll runs again.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.checkbox = (CheckBox) bindings[3];
        this.ivEye = (ImageView) bindings[7];
        this.ivIcon = (ImageView) bindings[5];
        this.ivMore = (ImageView) bindings[8];
        this.llIcon = (RelativeLayout) bindings[4];
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rlCheck = (RelativeLayout) bindings[0];
        this.rlCheck.setTag(null);
        this.title = (MarqueeTextView) bindings[1];
        this.title.setTag(null);
        this.tvNum = (TextView) bindings[6];
        setRootTag(root);
        // Marks everything dirty so the first pass writes both texts even if setInfo is never
        // called; with no info they are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the everything bit and 0x1 the info bit, so the 0x3 mask in executeBindings
            // rewrites both texts for either reason.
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
        // Only variable id 4 is accepted, the same id setInfo announces. Any other id returns
        // false and changes nothing, and a non-PlayListInfo value for id 4 fails the cast with
        // ClassCastException.
        if (4 == variableId) {
            setInfo((PlayListInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setInfo(@Nullable final PlayListInfo Info) {
        this.mInfo = Info;
        synchronized (this) {
            // Raising the bit before the rebind request means a pass that is already queued will
            // see it. Example: flags are 0x2 after construction, and setInfo makes them 0x3, so
            // the pending pass reads the info once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public PlayListInfo getInfo() {
        return mInfo;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing in one locked step means a setter that races with this pass
            // raises its bit for the next pass, and the bit is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String infoName = null;
        String infoTime = null;
        PlayListInfo info = mInfo;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null info leaves both strings null, so a reused row's texts are cleared rather
                // than left showing the previous item.
                if (info != null) {
                    // read info.name
                    infoName = info.getName();
                    // read info.time
                    infoTime = info.getTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, infoTime);
            this.title.setText(infoName);
        }
    }

    @NonNull
    public static AddPlayListItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AddPlayListItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AddPlayListItemBinding>inflate(inflater, R.layout.add_play_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AddPlayListItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AddPlayListItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the root tag
        // check applies here as well.
        return bind(inflater.inflate(R.layout.add_play_list_item, null, false), bindingComponent);
    }
    @NonNull
    public static AddPlayListItemBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AddPlayListItemBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, such as the root of a
        // different layout, with a RuntimeException that names the tag it found.
        if (!"layout/add_play_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddPlayListItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
    flag mapping end*/
}
