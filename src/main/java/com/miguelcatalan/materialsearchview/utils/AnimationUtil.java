/*
 * Two entrance animations for a view, each reporting to an AnimationListener. fadeInView makes the
 * view visible at alpha 0 and animates it to 1. reveal makes it visible behind a circular clip
 * that grows from a point near its right edge. Both start the animation and return at once, and
 * the callbacks follow as it runs.
 */
package com.miguelcatalan.materialsearchview.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;

public class AnimationUtil {

    public static void fadeInView(final View view, int duration, final AnimationListener listener) {
        // Made visible at alpha 0 first, so the fade starts from fully transparent.
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0);
        // With a null listener no callbacks run. Otherwise the drawing cache is enabled at start
        // unless onAnimationStart returns true, and disabled at end unless onAnimationEnd returns
        // true.
        ViewPropertyAnimatorListener animListener = listener == null ? null : new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {
                if (!listener.onAnimationStart(view)) {
                    view.setDrawingCacheEnabled(true);
                }
            }
            @Override
            public void onAnimationCancel(View view) {
                listener.onAnimationCancel(view);
            }
            @Override
            public void onAnimationEnd(View view) {
                if (!listener.onAnimationEnd(view)) {
                    view.setDrawingCacheEnabled(false);
                }
            }
        };
        // Animates to full opacity over the duration in milliseconds: a duration of 300 takes the
        // alpha from 0 to 1 in 300 ms.
        ViewCompat.animate(view).alpha(1.0F).setDuration(duration).setListener(animListener);
    }

    /**
     * Circular reveal needs API 21. The listener must be non-null here, since every callback is
     * called without a check, and its return values are ignored.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void reveal(final View view, final AnimationListener listener) {
        // Reveal centre: 24dp in from the right edge, vertically centred.
        int x = view.getWidth() -
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, view.getResources()
                        .getDisplayMetrics());
        // Needs a laid-out view: at width 0 the centre x is negative. At width 1080 px and density
        // 3, x = 1080 - 72 = 1008.
        int y = view.getHeight() / 2;

        // The circle grows from radius 0 to the larger side: a 1080 by 200 px view ends at radius
        // 1080.
        float finalRadius = Math.max(view.getWidth(), view.getHeight());
        final Animator anim = ViewAnimationUtils.createCircularReveal(view, x, y, 0, finalRadius);
        // Made visible before start, because a reveal on a hidden view draws nothing.
        view.setVisibility(View.VISIBLE);

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(view);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(view);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // no-op.
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(view);
            }
        });
        anim.start();
    }

    /**
     * Each callback receives the animated view. Only fadeInView reads the start and end results,
     * and no caller reads the cancel result.
     */
    public interface AnimationListener {
        boolean onAnimationStart(View view);
        boolean onAnimationEnd(View view);
        boolean onAnimationCancel(View view);
    }
}
