/*
 * Builds, but does not start, Animators that show or hide a view with a circular reveal or a fade,
 * or tween its height. Each one attaches a CallbackAnimatorListener that first hands start, cancel
 * and end to an optional AnimatorCallback. The listener runs its own step, such as setting VISIBLE
 * or GONE, only when the callback is null or returns false. show and hide pick the circular form
 * on API 21 and up and fall back to fades below that.
 */
package com.app.sugarcosmetics.customview.searchview.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimators {
    /**
     * Straight-line distance; for (0,0) and (3,4) it is 5.
     */
    public static float distance(Point a, Point b) {
        return (float) Math.sqrt(Math.pow(a.x - b.x, 2) + Math.pow(a.y - b.y, 2));
    }

    public static Animator fadeIn(View target, int duration, AnimatorCallback callback) {
        // start from fully transparent
        if (target.getAlpha() == 1) {
            target.setAlpha(0);
        }

        Animator animator = ObjectAnimator.ofFloat(target, "alpha", 1);
        // Making the view VISIBLE at start lets the fade be seen; a callback whose handleStart
        // returns true skips this.
        animator.addListener(new CallbackAnimatorListener(target, callback) {
            @Override
            void onStart(View target) {
                target.setVisibility(View.VISIBLE);
            }
        });
        animator.setDuration(duration);
        animator.setInterpolator(createInterpolator());

        return animator;
    }

    public static Animator fadeOut(View target, int duration, AnimatorCallback callback) {
        Animator animator = ObjectAnimator.ofFloat(target, "alpha", 0);
        // GONE is set only after the fade ends, unless handleEnd returns true.
        animator.addListener(new CallbackAnimatorListener(target, callback) {
            @Override
            void onEnd(View target) {
                target.setVisibility(View.GONE);
            }
        });
        animator.setDuration(duration);
        animator.setInterpolator(createInterpolator());
        return animator;
    }

    protected static Point getCenter(View v) {
        // Integer division rounds down: a 101 by 50 view gives (50, 25).
        return new Point(v.getWidth() / 2, v.getHeight() / 2);
    }

    protected static Interpolator createInterpolator() {
        return new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
    }

    /**
     * Returns the largest distance from p to the view's four corners, so a circle of that radius
     * covers the whole view. Corners are in the view's own coordinates.
     */
    protected static int maxRadius(Point p, View v) {
        List<Point> points = new ArrayList<>();
        points.add(new Point(0, 0));
        points.add(new Point(v.getWidth(), 0));
        points.add(new Point(0, v.getHeight()));
        points.add(new Point(v.getWidth(), v.getHeight()));

        float r = 0;
        for (Point point : points) {
            float distance = distance(p, point);
            if (distance > r) {
                r = distance;
            }
        }
        // Rounding up keeps the circle from falling short of a corner; for a 100 by 50 view
        // centred at (50, 25), each corner is about 55.9 away, giving 56.
        return (int) Math.ceil(r);
    }

    public static Animator circularHide(View target, int duration, AnimatorCallback callback,
                                        Point center) {
        // A null center means the view's middle.
        if (center == null) {
            center = getCenter(target);
        }

        // The radius shrinks from the covering size to 0, clipping the view away; the view turns
        // GONE at the end.
        Animator animator =
                ViewAnimationUtils.createCircularReveal(
                        target, center.x, center.y, maxRadius(center, target), 0);
        animator.addListener(
                new CallbackAnimatorListener(target, callback) {
                    @Override
                    void onEnd(View target) {
                        target.setVisibility(View.GONE);
                    }
                });
        animator.setDuration(duration);
        animator.setInterpolator(createInterpolator());

        return animator;
    }

    public static Animator hide(View target, int duration, AnimatorCallback callback, Point center) {
        // createCircularReveal exists only from API 21, so older releases get a fade, which
        // ignores center.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return circularHide(target, duration, callback, center);
        } else {
            return fadeOut(target, duration, callback);
        }
    }

    public static Animator circularShow(View target, int duration, AnimatorCallback callback,
                                        Point center) {
        // A null center again means the view's middle.
        if (center == null) {
            center = getCenter(target);
        }

        // The radius grows from 0 to the covering size; the view is made VISIBLE at start so the
        // reveal can be drawn.
        Animator animator =
                ViewAnimationUtils.createCircularReveal(
                        target, center.x, center.y, 0, maxRadius(center, target));
        animator.addListener(
                new CallbackAnimatorListener(target, callback) {
                    @Override
                    void onStart(View target) {
                        target.setVisibility(View.VISIBLE);
                    }
                });
        animator.setDuration(duration);
        animator.setInterpolator(createInterpolator());

        return animator;
    }

    public static Animator show(View target, int duration, AnimatorCallback callback, Point center) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return circularShow(target, duration, callback, center);
        } else {
            return fadeIn(target, duration, callback);
        }
    }

    /**
     * A simple version of {@link #animateHeightWithListener(View, int, int, int, AnimatorCallback)}
     * with no animator callback.
     *
     * @return An animator instance.
     */
    public static Animator animateHeight(View target, int startHeight, int endHeight, int duration) {
        return animateHeightWithListener(target, startHeight, endHeight, duration, null);
    }

    /**
     * Animate a view's height from startHeight to endHeight over a given duration.
     *
     * @param target The view to apply the animation.
     * @param startHeight The starting height in pixels.
     * @param endHeight The ending height in pixels.
     * @param duration animation duration in millis.
     * @param callback An animator callback -- can be null.
     * @return An animator instance.
     */
    public static Animator animateHeightWithListener(
            View target,
            int startHeight,
            int endHeight,
            int duration,
            AnimatorCallback callback) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        valueAnimator.addUpdateListener(
                animation -> {
                    int value = (int) animation.getAnimatedValue();
                    // Each frame writes the height into the view's existing layout params and
                    // requests layout, so the view must already have layout params.
                    ViewGroup.LayoutParams params = target.getLayoutParams();
                    params.height = value;
                    target.requestLayout();
                });
        // The plain listener's own hooks are empty, so here only the callback, if any, reacts.
        valueAnimator.addListener(new CallbackAnimatorListener(target, callback));
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(createInterpolator());
        return valueAnimator;
    }

    /**
     * Returning true from a method claims that event and stops the listener's default step for it.
     */
    public interface AnimatorCallback {
        boolean handleStart(View target);

        boolean handleCancel(View target);

        boolean handleEnd(View target);
    }

    private static class CallbackAnimatorListener extends AnimatorListenerAdapter {
        private View targetView;
        private AnimatorCallback callback;

        /*package*/
        CallbackAnimatorListener(View target, AnimatorCallback callback) {
            this.targetView = target;
            this.callback = callback;
        }

        @Override
        public void onAnimationStart(Animator animator) {
            // A null callback or a false return lets the default hook run.
            if (callback == null || !callback.handleStart(targetView)) {
                onStart(targetView);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (callback == null || !callback.handleCancel(targetView)) {
                onCancel(targetView);
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (callback == null || !callback.handleEnd(targetView)) {
                onEnd(targetView);
            }
        }

        /**
         * Empty by default; the anonymous subclasses in this class override onStart or onEnd.
         */
        void onStart(View target) {
        }

        void onCancel(View target) {
        }

        void onEnd(View target) {
        }
    }
}
