/*
 * Backs the feedback form. The back command and a successful submit both set finish, which
 * FeedBackActivity observes to close itself. Submit checks only that the description is non-empty
 * and then shows a thank-you toast.
 */
package com.zalrotia.adcommon.ui.activity;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalrotia.adcommon.base.BaseViewModel;
import com.zalrotia.adcommon.binding.command.BindingCommand;
import com.zalrotia.adcommon.util.ToastUtils;

/**
 * Feedback form: the description is required, the phone or e-mail is optional.
 */
public class FeedBackViewModel extends BaseViewModel {
    public final ObservableField<String> inputContent = new ObservableField<>();
    /**
     * Bound to the optional contact field; the submit check does not look at it.
     */
    public final ObservableField<String> phoneEmailContent = new ObservableField<>();
    /** Set to true when the page is to close. */
    public final MutableLiveData<Boolean> finish = new MutableLiveData<>();

    public final BindingCommand<Void> backClick = new BindingCommand<>(() -> finish.setValue(true));

    public final BindingCommand<Void> sumbitClick = new BindingCommand<>(() -> {
        // isEmpty treats an unset field (null) and "" alike, while text of only spaces passes the
        // check.
        if (TextUtils.isEmpty(inputContent.get())) {
            ToastUtils.show("请输入反馈内容");
            return;
        }
        ToastUtils.show("提交成功，感谢您的反馈");
        finish.setValue(true);
    });

    public FeedBackViewModel(@NonNull Application application) {
        super(application);
    }
}
