package com.zalrotia.adcommon.base;

import android.app.Application;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

/**
 * View model of the base frame: bgName is the assets picture drawn behind the page.
 */
public class TitleViewModel extends BaseViewModel {
    /**
     * Observable, so setting a name redraws the bound background without a rebind.
     */
    public final ObservableField<String> bgName = new ObservableField<>();

    public TitleViewModel(@NonNull Application application) {
        super(application);
    }
}
