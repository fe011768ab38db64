/*
 * Two-way binds the activity_feedback layout to an optional FeedBackViewModel. The model's
 * inputContent and phoneEmailContent fields fill the two EditTexts, and InverseBindingListeners,
 * installed as text watchers, write user edits back into those fields. The model's backClick and
 * sumbitClick commands are attached to the back frame and the button. Dirty bits in mDirtyFlags
 * are 0x1 for a phoneEmailContent value, 0x2 for an inputContent value, 0x4 for a replaced model
 * and 0x8 for everything. executeBindings tests each view's own bit combined with 0x4 and 0x8, so
 * a change to one field refreshes only the view bound to it.
 */
package com.zalrotia.adcommon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrotia.adcommon.R;
import com.zalrotia.adcommon.ui.activity.FeedBackViewModel;

public class ActivityFeedbackBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // titleTv has no expression and is found by id into slot 5.
        sViewsWithIds.put(R.id.title_tv, 5);
    }

    @NonNull
    public final EditText etInputDescribe;
    @NonNull
    public final FrameLayout layoutTopBack;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final TextView titleTv;
    /**
     * Copies the current text of etInputDescribe into the model's inputContent; nothing is written
     * when the model or that field is null.
     */
    private InverseBindingListener etInputDescribeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.inputContent.get()
            //         is viewModel.inputContent.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etInputDescribe);
            // localize variables for thread safety
            // viewModel.inputContent != null
            boolean viewModelInputContentJavaLangObjectNull = false;
            // viewModel.inputContent
            android.databinding.ObservableField<java.lang.String> viewModelInputContent = null;
            // viewModel
            com.zalrotia.adcommon.ui.activity.FeedBackViewModel viewModel = mBaseViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelInputContent = viewModel.inputContent;

                viewModelInputContentJavaLangObjectNull = (viewModelInputContent) != (null);
                if (viewModelInputContentJavaLangObjectNull) {


                    // Setting the field fires its slot 1 listener, which marks 0x2 and schedules a
                    // rebind of etInputDescribe.
                    viewModelInputContent.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies the current text of phoneInput into the model's phoneEmailContent, with the same null
     * skips.
     */
    private InverseBindingListener phoneInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneEmailContent.get()
            //         is viewModel.phoneEmailContent.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneInput);
            // localize variables for thread safety
            // viewModel.phoneEmailContent
            android.databinding.ObservableField<java.lang.String> viewModelPhoneEmailContent = null;
            // viewModel
            com.zalrotia.adcommon.ui.activity.FeedBackViewModel viewModel = mBaseViewModel;
            // viewModel.phoneEmailContent != null
            boolean viewModelPhoneEmailContentJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPhoneEmailContent = viewModel.phoneEmailContent;

                viewModelPhoneEmailContentJavaLangObjectNull = (viewModelPhoneEmailContent) != (null);
                if (viewModelPhoneEmailContentJavaLangObjectNull) {


                    // Setting the field fires its slot 0 listener, which marks 0x1.
                    viewModelPhoneEmailContent.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Starts with all bits set until invalidateAll in the constructor narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root and the button carry binding tags but no ids, so they are held privately.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final Button mboundView4;
    @Nullable
    private FeedBackViewModel mBaseViewModel;

    public ActivityFeedbackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots are used: 0 for phoneEmailContent and 1 for inputContent.
        super(bindingComponent, root, 2);
        // Six slots, 0 to 4 found by binding tag and 5 found through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.etInputDescribe = (EditText) bindings[2];
        this.etInputDescribe.setTag(null);
        this.layoutTopBack = (FrameLayout) bindings[1];
        this.layoutTopBack.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (Button) bindings[4];
        this.mboundView4.setTag(null);
        this.phoneInput = (EditText) bindings[3];
        this.phoneInput.setTag(null);
        // Found by id rather than by binding tag, so there is no tag to clear.
        this.titleTv = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.smkj.xgbfq.R.layout.activity_feedback, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_feedback carries this tag; any other view throws.
        if (!"layout/activity_feedback_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFeedbackBinding(bindingComponent, view);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id.
        return DataBindingUtil.<ActivityFeedbackBinding>inflate(inflater, com.smkj.xgbfq.R.layout.activity_feedback, root, attachToRoot, bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the only bit that installs the text watchers, and only this method sets it.
            mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // variable id 1 is baseViewModel
        if (1 == variableId) {
            setBaseViewModel((FeedBackViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBaseViewModel(@Nullable FeedBackViewModel baseViewModel) {
        this.mBaseViewModel = baseViewModel;
        synchronized (this) {
            // 0x4 makes the next pass re-read both fields and both commands from the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public FeedBackViewModel getBaseViewModel() {
        return mBaseViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 was registered for phoneEmailContent.
                return onChangeBaseViewModelPhoneEmailContent((ObservableField<String>) object, fieldId);
            case 1:
                // Slot 1 was registered for inputContent.
                return onChangeBaseViewModelInputContent((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBaseViewModelPhoneEmailContent(ObservableField<String> BaseViewModelPhoneEmailContent, int fieldId) {
        // field id 0 means the whole object changed
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBaseViewModelInputContent(ObservableField<String> BaseViewModelInputContent, int fieldId) {
        // Only a whole-object change (field id 0) marks the bit and returns true; any other id is
        // ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears under the lock, so edits made while binding set new bits for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String baseViewModelPhoneEmailContentGet = null;
        java.lang.String baseViewModelInputContentGet = null;
        com.zalrotia.adcommon.binding.command.BindingCommand baseViewModelSumbitClick = null;
        com.zalrotia.adcommon.ui.activity.FeedBackViewModel baseViewModel = mBaseViewModel;
        android.databinding.ObservableField<java.lang.String> baseViewModelPhoneEmailContent = null;
        android.databinding.ObservableField<java.lang.String> baseViewModelInputContent = null;
        com.zalrotia.adcommon.binding.command.BindingCommand baseViewModelBackClick = null;

        // 0xf is any bit; when the value is zero, only the stub-free tail checks below run, and
        // they do nothing.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xc is 0x4 | 0x8. The commands are plain fields with no listener, so they are
            // re-read only when the model is replaced or everything is invalidated.
            if ((dirtyFlags & 0xcL) != 0) {

                if (baseViewModel != null) {
                    // read baseViewModel.sumbitClick
                    baseViewModelSumbitClick = baseViewModel.sumbitClick;
                    // read baseViewModel.backClick
                    baseViewModelBackClick = baseViewModel.backClick;
                }
            }
            // 0xd is 0x1 | 0x4 | 0x8. For example, typing in the description sets only 0x2, and
            // 0x2 & 0xd is 0, so the phone field is not re-read.
            if ((dirtyFlags & 0xdL) != 0) {

                if (baseViewModel != null) {
                    // read baseViewModel.phoneEmailContent
                    baseViewModelPhoneEmailContent = baseViewModel.phoneEmailContent;
                }
                // Moves the slot 0 listener to the current phoneEmailContent, or drops it when
                // that field is null.
                updateRegistration(0, baseViewModelPhoneEmailContent);


                if (baseViewModelPhoneEmailContent != null) {
                    // read baseViewModel.phoneEmailContent.get()
                    baseViewModelPhoneEmailContentGet = baseViewModelPhoneEmailContent.get();
                }
            }
            // 0xe is 0x2 | 0x4 | 0x8, the inputContent counterpart of the test above.
            if ((dirtyFlags & 0xeL) != 0) {

                if (baseViewModel != null) {
                    // read baseViewModel.inputContent
                    baseViewModelInputContent = baseViewModel.inputContent;
                }
                // Moves the slot 1 listener to the current inputContent, or drops it when that
                // field is null.
                updateRegistration(1, baseViewModelInputContent);


                if (baseViewModelInputContent != null) {
                    // read baseViewModel.inputContent.get()
                    baseViewModelInputContentGet = baseViewModelInputContent.get();
                }
            }
        }
        // Receives null when the model or inputContent is null.
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.etInputDescribe, baseViewModelInputContentGet);
        }
        // Runs only on a full invalidation, which first happens from the constructor, so each
        // EditText gets its inverse listener attached at the first bind.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etInputDescribe, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etInputDescribeandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, phoneInputandroidTextAttrChanged);
        }
        // Reattached whenever the model is replaced, and a null model passes null commands to both
        // views.
        if ((dirtyFlags & 0xcL) != 0) {

            com.zalrotia.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutTopBack, baseViewModelBackClick, false);
            com.zalrotia.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, baseViewModelSumbitClick, false);
        }
        // Receives null when the model or phoneEmailContent is null.
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.phoneInput, baseViewModelPhoneEmailContentGet);
        }
    }
}
