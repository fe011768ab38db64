/*
 * Subclasses give a layout id and a hook that wires up its views. onCreateView inflates the layout
 * and hands a ViewHolder over it to that hook. onStart then sizes and places the window from the
 * three option fields. The setters return the dialog, so options can be chained before show.
 */
package com.example.videoplayer.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog fragment showing a layout centred (5/6 of the screen wide) or as a full-width sheet at
 * the bottom, over a dimmed screen. The layout draws its own background.
 */
public abstract class BaseNiceDialog extends DialogFragment {

    /**
     * 0 leaves the screen undimmed and 1 makes it fully dark.
     */
    private float dimAmount = 0.5f;
    private boolean showBottom;
    /**
     * False makes the dialog ignore both the back key and touches outside it.
     */
    private boolean outCancel = true;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme. The no-title style has to be set here, before
        // the dialog is created.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        // The hook runs on each new view, so listeners are attached again after the view is
        // recreated.
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied here, not in onCreateView, because the dialog window only
        // exists once the dialog is shown.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = dimAmount;
        lp.gravity = showBottom ? Gravity.BOTTOM : Gravity.CENTER;
        // The width is multiplied before it is divided, so with integer math a 1080 px wide screen
        // gives 5400 / 6 = 900 px.
        lp.width = showBottom ? WindowManager.LayoutParams.MATCH_PARENT
                : getResources().getDisplayMetrics().widthPixels * 5 / 6;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Options changed after the dialog is shown only take effect on the next onStart.
        setCancelable(outCancel);
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        // The tag is the current time in milliseconds, so each show gets its own tag.
        super.show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }
}
