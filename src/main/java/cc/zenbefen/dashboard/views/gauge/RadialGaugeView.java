/*
 * Shows a value as a ring arc of up to 360 degrees, drawn by a RadialGaugeProgressDrawable set as
 * the view's background, with the view's text centred inside. setMin and setMax recompute the arc
 * at once without animation, while setProgress animates through a ValueAnimator whose shared
 * listener writes each frame into progressArc and the drawable. Progress is clamped to the range.
 * Double.MIN_VALUE in progress marks a value that was never set, and setMin replaces it with the
 * minimum. initAttributes leaves the range at 0 to 255.
 */
package cc.zenbefen.dashboard.views.gauge;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialTextView;

import app.util.DeviceUtils;

public class RadialGaugeView extends WidgetZenbefenMaterialTextView {

    private RadialGaugeProgressDrawable progressDrawable;
    private ValueAnimator animator;

    /**
     * This holds the current sweep in degrees, including mid-animation values, and is where a new
     * animation starts from.
     */
    private float progressArc;
    private double progress = Double.MIN_VALUE;

    /**
     * These defaults only make the first setMin(0) and setMax(255) in initAttributes differ from
     * the stored values, so those calls are not skipped.
     */
    private double max = Double.MAX_VALUE;
    private double min = Double.MIN_VALUE;
    private long nextAnimationTime = -1;
    private int maxAnimationDuration;

    private final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            progressArc = (float) valueAnimator.getAnimatedValue();
            progressDrawable.setProgressArc(progressArc);
            // postInvalidate redraws the view itself in addition to the drawable's own
            // invalidation.
            postInvalidate();
        }
    };

    public RadialGaugeView(Context context) {
        super(context);
    }

    public RadialGaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateProgress(boolean animated) {
        cancelAnimation();
        // An empty range or an unset progress resets the stored arc to 0 and returns before any
        // animation starts.
        if (max == min || Double.compare(progress, Double.MIN_VALUE) == 0) {
            progressArc = 0;
            invalidate();
            return;
        }

        // The bound is cast to int when clamping, as in GaugeView. Example: with a max of 255.9, a
        // larger progress becomes 255.
        if (min < max) {
            if (progress < min) {
                progress = (int) min;
            } else if (progress > max) {
                progress = (int) max;
            }
        } else if (min > max) {
            if (progress > min) {
                progress = (int) min;
            } else if (progress < max) {
                progress = (int) max;
            }
        }

        // Example: with range 0 to 255 and progress 51, the arc is 72 degrees. Unlike GaugeView,
        // an unchanged angle still goes through the animation path.
        float progressArcFloat = (float) Math.abs((progress - min) * 360D / (max - min));
        if (animated) {
            // An update that arrives while the previous animation should still be running jumps
            // straight to the target and clears nextAnimationTime.
            if (System.currentTimeMillis() < nextAnimationTime) {
                nextAnimationTime = -1;
                progressArc = progressArcFloat;
                progressDrawable.setProgressArc(progressArc);
            } else {
                // The duration is 4 ms per degree. Example: 0 to 72 degrees asks for 288 ms,
                // capped at maxAnimationDuration.
                int animationTime = (int) (Math.abs(progressArcFloat - progressArc) * 4);
                nextAnimationTime = System.currentTimeMillis() + animationTime;
                animator = ValueAnimator.ofFloat(progressArc, progressArcFloat);
                animator.addUpdateListener(updateListener);
                animator.setDuration(Math.min(maxAnimationDuration, animationTime));
                animator.start();
            }
        } else {
            nextAnimationTime = -1;
            progressArc = progressArcFloat;
            progressDrawable.setProgressArc(progressArcFloat);
        }
        invalidate();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.removeUpdateListener(updateListener);
            animator.cancel();
        }
    }

    @Override
    public boolean isAutoFontSize() {
        return true;
    }

    public double getProgress() {
        return progress;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimation();
    }

    @Override
    protected void initAttributes(Context context, AttributeSet attrs) {
        super.initAttributes(context, attrs);
        setGravity(Gravity.CENTER);
        maxAnimationDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        // A fixed 8 dp padding on every side keeps the text off the ring.
        int size = DeviceUtils.dpToPixelsInt(8f, getContext());
        setPaddingRelative(size, size, size, size);

        progressDrawable = new RadialGaugeProgressDrawable(context);

        setBackground(progressDrawable);
        // Because progress is still unset, setMin(0) makes it 0, so the ring starts empty rather
        // than showing the drawable's initial half arc on the next draw.
        setMin(0);
        setMax(255);
    }

    public void setMax(double max) {
        // Double.compare treats NaN as equal to itself, so repeating the same max is a no-op.
        if (Double.compare(this.max, max) == 0) {
            return;
        }
        this.max = max;
        updateProgress(false);
    }

    public void setMaxAnimationDuration(int maxAnimationDuration) {
        this.maxAnimationDuration = maxAnimationDuration;
    }

    public void setMin(double min) {
        if (Double.compare(this.min, min) == 0) {
            return;
        }

        this.min = min;
        // Only an unset progress is moved to the new minimum; a set progress is clamped by
        // updateProgress instead.
        if (Double.compare(progress, Double.MIN_VALUE) == 0) {
            progress = min;
        }

        updateProgress(false);
    }

    public void setProgress(double progress) {
        applyProgress(progress, true);
    }

    public void setProgressColor(int progressColor) {
        progressDrawable.setProgressColor(progressColor);
        setThemeDependantTextColor(progressColor);
    }

    public void applyProgress(double progress, boolean allowAnimation) {
        this.progress = progress;
        updateProgress(allowAnimation);
    }

}
