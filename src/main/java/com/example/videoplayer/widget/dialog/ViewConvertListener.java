package com.example.videoplayer.widget.dialog;

/**
 * Sets up the views of a NiceDialog's layout once it is inflated.
 */
public interface ViewConvertListener {
    /**
     * Runs inside onCreateView, before the view is attached; dialog lets handlers dismiss it.
     */
    void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
