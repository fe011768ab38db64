package com.example.videoplayer.widget;

/**
 * Item click listener that drops a click coming within a second of the last accepted one.
 */
public abstract class OnDoubleItemClickListener<T> implements OnItemClickListener<T> {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(T t, int position) {
        long now = System.currentTimeMillis();
        // The gap must exceed 1000 ms, so of clicks at 0 and 1000 ms only the first is delivered.
        // Dropped clicks do not restart the wait.
        if (now - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(t, position);
        }
    }

    public abstract void onNoDoubleClick(T t, int position);
}
