/*
 * Hosts the activity_feedback form with FeedBackViewModel. It closes the page whenever the view
 * model posts to finish. It answers false to each of its three ad switches and leaves the two
 * stimulate callbacks empty.
 */
package com.zalrotia.adcommon.ui.activity;

import android.os.Bundle;

import com.zalrotia.adcommon.R;
import com.zalrotia.adcommon.base.BaseActivity;
import com.zalrotia.adcommon.databinding.ActivityFeedbackBinding;

/**
 * Feedback form (activity_feedback); FeedBackViewModel checks and submits it.
 */
public class FeedBackActivity extends BaseActivity<ActivityFeedbackBinding, FeedBackViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    public int initVariableId() {
        // baseViewModel
        return 1;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The posted value is ignored, so any value set on finish, false included, closes the
        // page.
        viewModel.finish.observe(this, close -> finish());
    }

    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return false;
    }

    @Override
    public void onStimulateSuccessCall() {
    }

    @Override
    public void onStimulateSuccessDissmissCall() {
    }
}
