// Stand-in for Zoomy (not served here): only the members the app calls, under the names it calls them by.
// A registered view grows with a two-finger pinch (up to five times) and springs back when the
// fingers lift; taps, double taps and long presses on it go to the listeners.
package com.ablanco.zoomy;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public final class Zoomy {
    private static final float MAX_SCALE = 5f;

    private Zoomy() {
    }

    public static class Builder {
        private final Activity activity;
        private View target;
        private TapListener tapListener;
        private DoubleTapListener doubleTapListener;
        private LongPressListener longPressListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder target(View target) {
            this.target = target;
            return this;
        }

        public Builder tapListener(TapListener listener) {
            this.tapListener = listener;
            return this;
        }

        public Builder doubleTapListener(DoubleTapListener listener) {
            this.doubleTapListener = listener;
            return this;
        }

        public Builder longPressListener(LongPressListener listener) {
            this.longPressListener = listener;
            return this;
        }

        public void register() {
            final View view = target;
            final GestureDetector gestures = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (tapListener != null) tapListener.onTap(view);
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (doubleTapListener != null) doubleTapListener.onDoubleTap(view);
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    if (longPressListener != null) longPressListener.onLongPress(view);
                }
            });
            // Unlike Zoomy, which shows a zoomed copy of the view above the activity's content,
            // this stub scales the registered view itself in place, keeps the scale between one
            // and five times, and snaps it back to full size as soon as the fingers lift.
            final ScaleGestureDetector pinch = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float scale = Math.max(1f, Math.min(MAX_SCALE, view.getScaleX() * detector.getScaleFactor()));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    return true;
                }
            });
            view.setOnTouchListener((v, event) -> {
                if (event.getPointerCount() > 1 && v.getParent() != null) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                pinch.onTouchEvent(event);
                if (!pinch.isInProgress()) gestures.onTouchEvent(event);
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                }
                return true;
            });
        }
    }
}
