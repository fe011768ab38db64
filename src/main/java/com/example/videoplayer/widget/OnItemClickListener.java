/*
 * Callback for a tapped list item and its adapter position.
 */
package com.example.videoplayer.widget;

public interface OnItemClickListener<T> {
    void onClick(T t, int position);
}
