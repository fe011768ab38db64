package com.zalrotia.adcommon.base;

import android.app.Application;
import android.support.annotation.NonNull;

/**
 * Base of every page's view model; BaseActivity and BaseFragment create it through the
 * (Application) constructor, so subclasses must keep that constructor public.
 */
public class BaseViewModel {
    /**
     * Holds the Application rather than a screen, so keeping the model keeps no Activity alive.
     */
    private final Application application;

    public BaseViewModel(@NonNull Application application) {
        this.application = application;
    }

    @NonNull
    public Application getApplication() {
        return application;
    }
}
