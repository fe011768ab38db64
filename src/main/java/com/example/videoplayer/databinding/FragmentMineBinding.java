/*
 * Binds the fragment_mine layout to a MineViewModel. The user icon, the user name and a logout
 * text view follow the model's isLogin boolean and receive its two click commands, while eighteen
 * other views are exposed for callers to use directly. Three dirty bits drive rebinding: a new
 * model, a full invalidate, and a change event from the watched isLogin observable, which arrives
 * through onFieldChange. executeBindings takes those bits under the lock and re-registers the
 * observable whenever any bit is set. It reassigns the click commands only when the model itself
 * or everything changed. Instances come from the inflate and bind factories, which check the root
 * tag.
 */
package com.example.videoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.videoplayer.DataBindingHelper;
import com.example.videoplayer.R;
import com.example.videoplayer.viewModel.MineViewModel;
import com.zalrotia.adcommon.binding.command.BindingCommand;
import com.zalrotia.adcommon.binding.viewadapter.view.ViewAdapter;

public class FragmentMineBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout flOtherSetting;
    @NonNull
    public final ImageView ivContactRight;
    @NonNull
    public final ImageView ivUserIcon;
    @NonNull
    public final ImageView ivVipLevel;
    @NonNull
    public final RelativeLayout llHeader;
    @NonNull
    public final LinearLayout llVip;
    // views
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    public final RelativeLayout rllAddUsenum;
    @NonNull
    public final RelativeLayout rllComment;
    @NonNull
    public final RelativeLayout rllContact;
    @NonNull
    public final RelativeLayout rllPrivacy;
    @NonNull
    public final RelativeLayout rllRecord;
    @NonNull
    public final RelativeLayout rllSystem;
    @NonNull
    public final RelativeLayout rllUser;
    @NonNull
    public final RelativeLayout rllVip;
    @NonNull
    public final TextView tvLoginOut;
    @NonNull
    public final TextView tvUseNum;
    @NonNull
    public final TextView tvUserName;
    @NonNull
    public final TextView tvVipName;
    @NonNull
    public final TextView tvVipString;
    @NonNull
    public final TextView tvVipTime;
    @NonNull
    public final RelativeLayout zhuxiaoRl;
    // variables
    @Nullable
    private MineViewModel mMineViewModel;
    // dirty flag
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps view ids to slots 4 to 21 of the mapBindings array. Slots 0 to 3 hold the root
        // ScrollView, the name, the icon and the logout text, which are the bound views whose tags
        // the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_header, 4);
        sViewsWithIds.put(R.id.ll_vip, 5);
        sViewsWithIds.put(R.id.iv_vip_level, 6);
        sViewsWithIds.put(R.id.tv_vip_name, 7);
        sViewsWithIds.put(R.id.tv_vip_time, 8);
        sViewsWithIds.put(R.id.rll_vip, 9);
        sViewsWithIds.put(R.id.tv_vip_string, 10);
        sViewsWithIds.put(R.id.fl_other_setting, 11);
        sViewsWithIds.put(R.id.rll_contact, 12);
        sViewsWithIds.put(R.id.iv_contact_right, 13);
        sViewsWithIds.put(R.id.rll_record, 14);
        sViewsWithIds.put(R.id.rll_privacy, 15);
        sViewsWithIds.put(R.id.rll_user, 16);
        sViewsWithIds.put(R.id.rll_system, 17);
        sViewsWithIds.put(R.id.zhuxiao_rl, 18);
        sViewsWithIds.put(R.id.rll_comment, 19);
        sViewsWithIds.put(R.id.rll_add_usenum, 20);
        sViewsWithIds.put(R.id.tv_use_num, 21);
    }

    public FragmentMineBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observed field: local field id 0 is the model's isLogin. It is registered in
        // executeBindings, and its change events come back through onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.flOtherSetting = (FrameLayout) bindings[11];
        this.ivContactRight = (ImageView) bindings[13];
        this.ivUserIcon = (ImageView) bindings[2];
        this.ivUserIcon.setTag(null);
        this.ivVipLevel = (ImageView) bindings[6];
        this.llHeader = (RelativeLayout) bindings[4];
        this.llVip = (LinearLayout) bindings[5];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.rllAddUsenum = (RelativeLayout) bindings[20];
        this.rllComment = (RelativeLayout) bindings[19];
        this.rllContact = (RelativeLayout) bindings[12];
        this.rllPrivacy = (RelativeLayout) bindings[15];
        this.rllRecord = (RelativeLayout) bindings[14];
        this.rllSystem = (RelativeLayout) bindings[17];
        this.rllUser = (RelativeLayout) bindings[16];
        this.rllVip = (RelativeLayout) bindings[9];
        this.tvLoginOut = (TextView) bindings[3];
        this.tvLoginOut.setTag(null);
        this.tvUseNum = (TextView) bindings[21];
        this.tvUserName = (TextView) bindings[1];
        this.tvUserName.setTag(null);
        this.tvVipName = (TextView) bindings[7];
        this.tvVipString = (TextView) bindings[10];
        this.tvVipTime = (TextView) bindings[8];
        this.zhuxiaoRl = (RelativeLayout) bindings[18];
        setRootTag(root);
        // Forces a first pass. With no model set, the login views get the false state and the
        // click commands are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag layout: 0x1 means isLogin changed, 0x2 means the model was replaced, and 0x4
            // means everything. executeBindings uses the mask 0x7 for the login-dependent views
            // and 0x6 for the click commands.
            mDirtyFlags = 0x4L;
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
        // Only variable id 7 is accepted, the same id setMineViewModel announces. Other ids return
        // false and change nothing, and a wrong type for id 7 throws ClassCastException.
        if (7 == variableId) {
            setMineViewModel((MineViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMineViewModel(@Nullable final MineViewModel MineViewModel) {
        this.mMineViewModel = MineViewModel;
        synchronized (this) {
            // 0x2 falls inside both masks, so a new model causes both the login state and the
            // commands to be reread. The next pass also moves the isLogin registration to the new
            // model's observable.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Nullable
    public MineViewModel getMineViewModel() {
        return mMineViewModel;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only local field 0 is watched. Returning true asks the base class for a rebind, and
        // false ignores the event.
        switch (localFieldId) {
            case 0 :
                return onChangeMineViewModelIsLogin((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMineViewModelIsLogin(ObservableBoolean MineViewModelIsLogin, int fieldId) {
        // Only a change reported with field id 0 raises the login bit. Other field ids from the
        // same observable are ignored and cause no rebind.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mineViewModelIsLoginViewGONEViewVISIBLE = 0;
        boolean mineViewModelIsLoginGet = false;
        BindingCommand<Void> mineViewModelLoginOutCLick = null;
        BindingCommand<Void> mineViewModelLoginOnCLick = null;
        ObservableBoolean mineViewModelIsLogin = null;
        MineViewModel mineViewModel = mMineViewModel;

        // Example: when isLogin flips by itself, the flags are 0x1. Since 0x1 & 0x7 is nonzero the
        // login views update, but 0x1 & 0x6 is zero, so the click listeners stay as they were.
        if ((dirtyFlags & 0x7L) != 0) {

                // On a pass driven only by isLogin, the commands stay null locally. That is
                // harmless because the 0x6 block that applies them is skipped too.
                if ((dirtyFlags & 0x6L) != 0 && mineViewModel != null) {
                    // read mineViewModel.loginOutCLick
                    mineViewModelLoginOutCLick = mineViewModel.loginOutCLick;
                    // read mineViewModel.loginOnCLick
                    mineViewModelLoginOnCLick = mineViewModel.loginOnCLick;
                }
                if (mineViewModel != null) {
                    // read mineViewModel.isLogin
                    mineViewModelIsLogin = mineViewModel.isLogin;
                }
                // Runs on every pass that reaches this block, so the listener always follows the
                // ObservableBoolean held by the current model. A null model passes null, which
                // drops the registration.
                updateRegistration(0, mineViewModelIsLogin);


                // A missing view model or boolean reads as false, the logged-in look: the logout
                // view is shown and the icon and name are disabled.
                if (mineViewModelIsLogin != null) {
                    // read mineViewModel.isLogin.get()
                    mineViewModelIsLoginGet = mineViewModelIsLogin.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(mineViewModelIsLoginGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read mineViewModel.isLogin.get() ? View.GONE : View.VISIBLE
                mineViewModelIsLoginViewGONEViewVISIBLE = ((mineViewModelIsLoginGet) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The same boolean drives the icon, the logout view's visibility and the name, so all
            // three change together in one pass.
            DataBindingHelper.ivEnable(this.ivUserIcon, mineViewModelIsLoginGet);
            // isLogin true gives View.GONE and hides the logout view. False, including a missing
            // model or observable, gives View.VISIBLE.
            this.tvLoginOut.setVisibility(mineViewModelIsLoginViewGONEViewVISIBLE);
            DataBindingHelper.tvEnable(this.tvUserName, mineViewModelIsLoginGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The icon and the name share the login command, and the logout view gets the logout
            // command. When the model is null, all three calls receive null commands.
            ViewAdapter.onClickCommand(this.ivUserIcon, mineViewModelLoginOnCLick, false);
            ViewAdapter.onClickCommand(this.tvLoginOut, mineViewModelLoginOutCLick, false);
            ViewAdapter.onClickCommand(this.tvUserName, mineViewModelLoginOnCLick, false);
        }
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentMineBinding>inflate(inflater, R.layout.fragment_mine, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMineBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout parameters apply. bind then checks that the
        // root carries this layout's tag.
        return bind(inflater.inflate(R.layout.fragment_mine, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMineBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        if (!"layout/fragment_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineBinding(bindingComponent, view);
    }
}
