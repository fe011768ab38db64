/*
 * A title-less dialog filled from a data binding. The constructor sets the content and the texts.
 * Each button dismisses the dialog and then calls the listener set by addItemListener, if one is
 * set.
 */
package com.zalrotia.adcommon.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Window;

import com.zalrotia.adcommon.databinding.SureDialogBinding;

/**
 * Confirmation dialog (sure_dialog): title, message, cancel and confirm buttons.
 */
public class SureDialog extends Dialog {

    public interface ItemListener {
        void onClickSure();

        void onClickCanel();
    }

    private ItemListener listener;

    public SureDialog(Context context, String content, String canelText, String sureText, String title) {
        super(context);
        // Window features must be requested before setContentView, which comes last here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SureDialogBinding binding = SureDialogBinding.inflate(LayoutInflater.from(context));
        binding.setContent(content);
        binding.setIsAd(false);
        // Applies the content and isAd variables now rather than at the next frame.
        binding.executePendingBindings();
        binding.titleTv.setText(title);
        binding.canelTv.setText(canelText);
        binding.sureTv.setText(sureText);
        binding.canelTv.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClickCanel();
            }
        });
        binding.sureTv.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClickSure();
            }
        });
        setContentView(binding.getRoot());
    }

    /**
     * The click lambdas read the field only when clicked, so a listener set after construction
     * still takes effect; returns this for chaining.
     */
    public SureDialog addItemListener(ItemListener listener) {
        this.listener = listener;
        return this;
    }
}
