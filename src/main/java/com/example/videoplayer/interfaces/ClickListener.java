/*
 * Callback reporting which view was clicked and at which list position.
 */
package com.example.videoplayer.interfaces;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);
}
