package com.zalrotia.adcommon.base;

import android.app.Activity;
import android.app.Application;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalrotia.adcommon.R;
import com.zalrotia.adcommon.app.LiveBusConfig;
import com.zalrotia.adcommon.bus.LiveDataBus;
import com.zalrotia.adcommon.databinding.ActivityBaseBinding;
import com.zalrotia.standin.AdSdk;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of every screen: the page layout goes into content_ll of activity_base, the view model
 * (the second type argument) is bound under initVariableId(), then initParam, initData and
 * initViewObservable run in that order. Login and payment results arrive over the live bus.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected V binding;
    protected VM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base frame comes first. The page layout takes content_ll as parent for its layout
        // params and is then added to it.
        ActivityBaseBinding base = DataBindingUtil.setContentView(this, R.layout.activity_base);
        binding = DataBindingUtil.inflate(getLayoutInflater(), initContentView(savedInstanceState), base.contentLl, false);
        base.contentLl.addView(binding.getRoot());
        // A new view model is built on every onCreate, so a recreated screen gets a fresh one.
        viewModel = createViewModel(getClass(), getApplication());
        // Set before initParam and initData run, so those may already rely on bound values.
        binding.setVariable(initVariableId(), viewModel);
        initParam();
        initData();
        initViewObservable();
        // Subscribed after the init steps, and the bus delivers only later values, so a login made
        // before this screen opened is not reported here. A null value counts as false.
        LiveDataBus.get().with(LiveBusConfig.login, Boolean.class).observe(this, state -> setLoginState(Boolean.TRUE.equals(state)));
        LiveDataBus.get().with(LiveBusConfig.alipaySuccess, Boolean.class).observe(this, state -> setAlipaySuccess(Boolean.TRUE.equals(state)));
        if (isShowBannerAd()) {
            AdSdk.showBanner(this);
        }
    }

    /** Instantiates the VM type argument of the page class (BaseViewModel when there is none). */
    @SuppressWarnings("unchecked")
    static <VM extends BaseViewModel> VM createViewModel(Class<?> page, Application application) {
        Class<?> cls = BaseViewModel.class;
        Type type = page.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            // Index 1 is VM. The direct superclass must take both type arguments, or this index
            // throws.
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[1];
            // A type variable here, rather than a class, falls back to BaseViewModel.
            if (arg instanceof Class) {
                cls = (Class<?>) arg;
            }
        }
        try {
            // Only a public (Application) constructor is found; any failure stops the page from
            // being created.
            return (VM) cls.getConstructor(Application.class).newInstance(application);
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + cls.getName(), e);
        }
    }

    /**
     * Plays a rewarded ad; onStimulateSuccessCall runs when the reward is granted and
     * onStimulateSuccessDissmissCall when the rewarded ad closes.
     */
    static void showRewardAd(Activity activity, Runnable reward, Runnable dismiss) {
        AdSdk.showRewardAd(activity, new AdSdk.RewardListener() {
            private boolean rewarded;

            @Override
            public void onReward() {
                rewarded = true;
                reward.run();
            }

            @Override
            public void onClose() {
                // Closing without a reward skips dismiss, so dismiss runs only after reward.
                if (rewarded) {
                    dismiss.run();
                }
            }
        });
    }

    public void showStimulateAd() {
        if (isShowVerticllAndStimulateAd()) {
            showRewardAd(this, this::onStimulateSuccessCall, this::onStimulateSuccessDissmissCall);
        }
    }

    public abstract int initContentView(Bundle savedInstanceState);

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
