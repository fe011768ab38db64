/*
 * Keeps the layout id and convert listener set through the chain and supplies them to
 * BaseNiceDialog when it builds its view.
 */
package com.example.videoplayer.widget.dialog;

/**
 * BaseNiceDialog built by a chain: init().setLayoutId(..).setConvertListener(..)...show(..).
 */
public class NiceDialog extends BaseNiceDialog {

    private int layoutId;
    private ViewConvertListener convertListener;

    public static NiceDialog init() {
        return new NiceDialog();
    }

    public NiceDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    @Override
    public int intLayoutId() {
        // This stays 0 until setLayoutId is called.
        return layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // With no listener, the layout is shown exactly as inflated.
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }
}
