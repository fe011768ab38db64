package com.example.videoplayer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Single-line TextView that scrolls a long text without needing focus.
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the scroll without end. A text that fits does not scroll.
        setMarqueeRepeatLimit(-1);
    }

    // The marquee only runs on a focused view, so every instance claims focus.
    @Override
    public boolean isFocused() {
        return true;
    }
}
