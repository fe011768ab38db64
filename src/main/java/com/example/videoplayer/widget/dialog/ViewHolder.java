/*
 * Wraps one inflated dialog root so hooks can find its child views by id.
 */
package com.example.videoplayer.widget.dialog;

import android.view.View;

/**
 * Looks up views inside a dialog's inflated layout.
 */
public class ViewHolder {

    private final View convertView;

    private ViewHolder(View view) {
        convertView = view;
    }

    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }

    /**
     * If the id is not in the layout this returns null, and setOnClickListener then throws a
     * NullPointerException.
     */
    public <T extends View> T getView(int viewId) {
        return convertView.findViewById(viewId);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
