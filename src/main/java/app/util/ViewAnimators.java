/*
 * Builds unstarted int animators that resize a view by writing each animated value into its layout
 * params width or height and requesting a new layout per frame; the caller sets duration and
 * starts them.
 */
package app.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

public final class ViewAnimators {

    public static Animator createWidthAnimator(View view, int fromWidth, int toWidth) {
        ValueAnimator animator = ValueAnimator.ofInt(fromWidth, toWidth);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The view must have layout params by the time the animation runs, or this throws
                // NullPointerException.
                view.getLayoutParams().width = (Integer) valueAnimator.getAnimatedValue();
                view.requestLayout();
            }
        });
        return animator;
    }

    public static Animator createHeightAnimator(View view, int fromHeight, int toHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                view.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
                view.requestLayout();
            }
        });
        return animator;
    }
}
