// Stand-in for Tooltip (not served here): only the members the app calls, under the names it calls them by.
package com.tooltip;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A small text bubble shown under its anchor view. */
public class Tooltip {
    private final PopupWindow popup;

    private Tooltip(PopupWindow popup) {
        this.popup = popup;
    }

    public static class Builder {
        private final View anchor;
        private final int styleRes;
        private boolean cancelable;
        private boolean dismissOnClick;
        private float cornerRadius;
        private CharSequence text;

        /** The text takes its look (text appearance, padding, background) from the style. */
        public Builder(View anchor, int styleRes) {
            this.anchor = anchor;
            this.styleRes = styleRes;
        }

        /** A touch outside the bubble closes it. */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** A tap on the bubble closes it. */
        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        /** I = setCornerRadius, in pixels. */
        public Builder I(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        /** Shows the bubble and returns it (as the type the caller names). */
        @SuppressWarnings("unchecked")
        public <T> T show() {
            TextView view = new TextView(anchor.getContext(), null, 0, styleRes);
            view.setText(text);
            Drawable background = view.getBackground();
            if (cornerRadius > 0 && background instanceof ColorDrawable) {
                GradientDrawable rounded = new GradientDrawable();
                rounded.setColor(((ColorDrawable) background).getColor());
                rounded.setCornerRadius(cornerRadius);
                view.setBackground(rounded);
            }
            PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setOutsideTouchable(cancelable);
            if (dismissOnClick) view.setOnClickListener(v -> popup.dismiss());
            popup.showAsDropDown(anchor);
            return (T) new Tooltip(popup);
        }
    }
}
