package com.zalrotia.adcommon.binding.viewadapter.view;

import android.os.SystemClock;
import android.view.View;

import com.zalrotia.adcommon.binding.command.BindingCommand;

/**
 * Binding adapters for plain views.
 */
public class ViewAdapter {
    /** Clicks closer together than this are dropped when isThrottleFirst is set. */
    private static final long CLICK_INTERVAL = 1000;

    /** Runs clickCommand on each click of view; a null command removes the click action. */
    public static void onClickCommand(View view, final BindingCommand<?> clickCommand, final boolean isThrottleFirst) {
        if (clickCommand == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long last;

            @Override
            public void onClick(View v) {
                // elapsedRealtime keeps counting whatever the wall clock does, so a clock change
                // cannot skew the interval.
                long now = SystemClock.elapsedRealtime();
                // Clicks exactly 1000 ms apart pass. Without throttling every click runs, but last
                // is still updated.
                if (isThrottleFirst && now - last < CLICK_INTERVAL) {
                    return;
                }
                last = now;
                clickCommand.execute();
            }
        });
    }
}
