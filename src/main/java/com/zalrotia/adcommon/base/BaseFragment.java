package com.zalrotia.adcommon.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrotia.adcommon.app.LiveBusConfig;
import com.zalrotia.adcommon.bus.LiveDataBus;
import com.zalrotia.adcommon.databinding.FragmentBaseBinding;
import com.zalrotia.standin.AdSdk;

/**
 * Base of every page fragment: the page layout goes into content_ll of fragment_base.
 * initParam runs once on creation; initData and initViewObservable each time the view is made.
 * onFragmentVisibleChange reports the page being shown or hidden in a pager, and runs once when
 * the view is made while the page is already the visible one.
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected V binding;
    protected VM viewModel;
    /** Set by pages once they have loaded their data. */
    protected boolean isFirst;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance and kept when the view is destroyed and rebuilt.
        viewModel = BaseActivity.createViewModel(getClass(), getActivity().getApplication());
        initParam();
        // Owned by the fragment, not its view, so these observers survive view rebuilds. Only
        // values posted after this point are delivered, and null counts as false.
        LiveDataBus.get().with(LiveBusConfig.login, Boolean.class).observe(this, state -> setLoginState(Boolean.TRUE.equals(state)));
        LiveDataBus.get().with(LiveBusConfig.alipaySuccess, Boolean.class).observe(this, state -> setAlipaySuccess(Boolean.TRUE.equals(state)));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentBaseBinding base = FragmentBaseBinding.inflate(inflater, container, false);
        // A new binding is made each time the view is created, and the same view model is bound to
        // it again.
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), base.contentLl, false);
        base.contentLl.addView(binding.getRoot());
        binding.setVariable(initVariableId(), viewModel);
        return base.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initViewObservable();
        // The banner is requested again every time the view is rebuilt.
        if (isShowBannerAd()) {
            AdSdk.showBanner(getActivity());
        }
        // Outside a pager the hint stays true, so such pages get exactly one visible call here.
        if (getUserVisibleHint()) {
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // before the view exists, onViewCreated reports the page instead
        if (getView() != null) {
            onFragmentVisibleChange(isVisibleToUser);
        }
    }

    /** The page became visible (true) or hidden (false). */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    public void showStimulateAd() {
        if (isShowVerticllAndStimulateAd()) {
            // getActivity() is null once the fragment is detached, so call this only while it is
            // attached.
            BaseActivity.showRewardAd(getActivity(), this::onStimulateSuccessCall, this::onStimulateSuccessDissmissCall);
        }
    }

    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /** Binding variable id the view model is set under (0: none). */
    public abstract int initVariableId();

    public void initParam() {
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    /** Login state changed (LiveBusConfig.login). */
    public void setLoginState(boolean loginState) {
    }

    /** Payment result (LiveBusConfig.alipaySuccess). */
    public void setAlipaySuccess(boolean alipaySuccessState) {
    }

    public abstract boolean isShowBannerAd();

    public abstract boolean isShowNativeAd();

    /** Whether this page may play rewarded ads. */
    public abstract boolean isShowVerticllAndStimulateAd();

    public abstract void onStimulateSuccessCall();

    public abstract void onStimulateSuccessDissmissCall();
}
