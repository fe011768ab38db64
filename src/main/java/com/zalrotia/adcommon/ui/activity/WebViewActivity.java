/*
 * Shows a title bar over a WebView. initData fills the title from extra "title", wires the back
 * icon to finish, and loads extra "url" with JavaScript on.
 */
package com.zalrotia.adcommon.ui.activity;

import android.os.Bundle;
import android.webkit.WebViewClient;

import com.zalrotia.adcommon.R;
import com.zalrotia.adcommon.base.BaseActivity;
import com.zalrotia.adcommon.base.BaseViewModel;
import com.zalrotia.adcommon.databinding.ActivityNewWebviewBinding;

/**
 * Shows the web page of extra "url" under the title of extra "title".
 */
public class WebViewActivity extends BaseActivity<ActivityNewWebviewBinding, BaseViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_new_webview;
    }

    @Override
    public int initVariableId() {
        // baseViewModel
        return 1;
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra gives null, which leaves the title empty.
        binding.titleTv.setText(getIntent().getStringExtra("title"));
        binding.backIv.setOnClickListener(v -> finish());
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser. It is set before loadUrl so that the first page already uses it.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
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
