/*
 * Holds typed references to the main tab layout's views: the toolbar, a title, four image buttons,
 * a MagicIndicator and a NoScrollViewPager. The constructor finds them all once. The class has no
 * layout variables and watches no fields, so a binding pass only clears the dirty bits, and
 * callers use the public view fields directly. Instances come from the inflate and bind factories,
 * and bind refuses any view that lacks this layout's root tag.
 */
package com.example.videoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.videoplayer.R;
import com.example.videoplayer.view.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FragmentMainTabBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView editTv;
    @NonNull
    public final ImageView ivSort;
    @NonNull
    public final NoScrollViewPager mViewPager;
    @NonNull
    public final MagicIndicator magicIndicator;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView tvAdvert;
    @NonNull
    public final ImageView tvRefresh;
    // dirty flag
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Fills slots 1 to 8 of the mapBindings array by id. Slot 0 is the root LinearLayout, the
        // only view whose tag the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.tv_refresh, 3);
        sViewsWithIds.put(R.id.tv_advert, 4);
        sViewsWithIds.put(R.id.edit_tv, 5);
        sViewsWithIds.put(R.id.magic_indicator, 6);
        sViewsWithIds.put(R.id.iv_sort, 7);
        sViewsWithIds.put(R.id.mViewPager, 8);
    }

    public FragmentMainTabBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Zero observed fields, so no field change can reach onFieldChange and it always returns
        // false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.editTv = (ImageView) bindings[5];
        this.ivSort = (ImageView) bindings[7];
        this.mViewPager = (NoScrollViewPager) bindings[8];
        this.magicIndicator = (MagicIndicator) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleTv = (TextView) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        this.tvAdvert = (ImageView) bindings[4];
        this.tvRefresh = (ImageView) bindings[3];
        setRootTag(root);
        // Leaves a bit set so hasPendingBindings reports true until the first executeBindings pass
        // clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this class raises, because there are no variable bits.
            mDirtyFlags = 0x1L;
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
        // Returns true for every id and stores nothing, so any setVariable call reports success
        // without any effect on the views.
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending bits under the lock. No expressions exist here, so this pass
        // never writes to a view.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentMainTabBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMainTabBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // When root is given and attachToRoot is true, the inflated layout is added to root.
        // Either way the binding wraps the layout's own root view.
        return DataBindingUtil.<FragmentMainTabBinding>inflate(inflater, R.layout.fragment_main_tab, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMainTabBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMainTabBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Passes null as the parent, so no parent layout parameters apply. The result then goes
        // through bind and its root tag check.
        return bind(inflater.inflate(R.layout.fragment_main_tab, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMainTabBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMainTabBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        if (!"layout/fragment_main_tab_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainTabBinding(bindingComponent, view);
    }
}
