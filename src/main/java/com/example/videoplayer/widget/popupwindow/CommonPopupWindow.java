/*
 * The Builder collects a layout id, an animation style and a hook for the child views. create
 * inflates the layout with no parent and lets the hook wire its children. It then measures the
 * layout and builds a popup of exactly that pixel size.
 */
package com.example.videoplayer.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Focusable popup sized to its layout; a tap outside or back closes it.
 */
public class CommonPopupWindow extends PopupWindow {

    private CommonPopupWindow(View contentView, int width, int height) {
        // The last argument makes the popup focusable, so it takes key events and the back key.
        super(contentView, width, height, true);
    }

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        /**
         * -1 keeps the platform's default popup animation, while 0 would turn the animation off.
         */
        private int animationStyle = -1;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public CommonPopupWindow create() {
            // With no parent, the root's own layout_width and layout_height are dropped, so the
            // measured size alone sets the popup size.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            if (listener != null) {
                // The hook runs before measuring, so text or visibility it changes is included in
                // the popup size.
                listener.getChildView(view, layoutResId);
            }
            // Measured up front so getWidth()/getHeight() give pixels for placing the popup.
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // Children ask for their full wrap-content size, so a layout measuring 200 by 80 px
            // gives a 200 by 80 px popup.
            view.measure(unspecified, unspecified);
            CommonPopupWindow window = new CommonPopupWindow(view, view.getMeasuredWidth(), view.getMeasuredHeight());
            // A transparent background means only what the layout itself draws is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOutsideTouchable(true);
            window.setAnimationStyle(animationStyle);
            return window;
        }
    }
}
