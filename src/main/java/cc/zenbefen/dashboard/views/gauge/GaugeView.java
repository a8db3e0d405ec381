/*
 * Shows a value as a partial arc on a GaugeProgressDrawable set as the view's background, with the
 * view's own text centred inside. The range setters pass min and max on to the drawable for its
 * labels. setProgress and applyProgress clamp the value to the range, turn it into a sweep of up
 * to 260 degrees, and either set it at once or animate to it. Each frame of the animator is
 * written through one shared listener into sweepAngle and the drawable. Changing only the range
 * does not recompute the arc; the new range takes effect at the next progress update.
 */
package cc.zenbefen.dashboard.views.gauge;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialTextView;

public class GaugeView extends WidgetZenbefenMaterialTextView {

    private int maxAnimationDuration;

    private GaugeProgressDrawable progressDrawable;
    private ValueAnimator animator;

    /**
     * Double.MIN_VALUE marks a progress that has never been set. setMin and setRange replace it
     * with the minimum.
     */
    private double progress = Double.MIN_VALUE;
    private double max;
    private double min;
    private float sweepAngle = 0F;
    /**
     * This is the time at which the last started animation is expected to end, or -1 when none is
     * pending.
     */
    private long nextAnimationTime = -1;

    /**
     * sweepAngle follows the animated value, so a cancelled animation leaves it at the last frame
     * and the next animation starts from there.
     */
    private final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            sweepAngle = (float) valueAnimator.getAnimatedValue();
            progressDrawable.setProgressSweepAngle(sweepAngle);
        }
    };

    public GaugeView(Context context) {
        super(context);
    }

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any running animation is cancelled first. Its listener is removed before cancel so no
     * further frames are written.
     */
    private void updateProgress(boolean allowAnimation) {
        cancelAnimation();
        // An empty range or an unset progress shows the zero-sweep state, which draw renders as a
        // dot.
        if (max == min || Double.compare(progress, Double.MIN_VALUE) == 0) {
            sweepAngle = 0F;
            progressDrawable.setProgressSweepAngle(sweepAngle);
            return;
        }

        // Both ascending and reversed ranges are clamped. The bound is cast to int, so a max of
        // 10.7 clamps progress to 10.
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
        //progress - min / max - min * SWEEP_ANGLE
        float calculatedSweepAngle = (float) Math.abs((progress - min) * GaugeProgressDrawable.SWEEP_ANGLE / (max - min));
        // When the computed angle equals the current one, nothing is redrawn or animated.
        if (sweepAngle != calculatedSweepAngle) {
            if (allowAnimation) {
                // A new value that arrives before the previous animation is due to end jumps there
                // without animating. nextAnimationTime is cleared, so the following update
                // animates again.
                if (System.currentTimeMillis() < nextAnimationTime) {
                    nextAnimationTime = -1;
                    sweepAngle = calculatedSweepAngle;
                    progressDrawable.setProgressSweepAngle(sweepAngle);
                } else {
                    // The duration is 4 ms per degree moved. Example: going from 0 to 65 degrees
                    // asks for 260 ms, which is then capped at maxAnimationDuration.
                    int animationTime = (int) (Math.abs(calculatedSweepAngle - sweepAngle) * 4);
                    nextAnimationTime = System.currentTimeMillis() + animationTime;
                    animator = ValueAnimator.ofFloat(sweepAngle, calculatedSweepAngle);
                    animator.addUpdateListener(updateListener);
                    animator.setDuration(Math.min(maxAnimationDuration, animationTime));
                    animator.start();
                }
            } else {
                nextAnimationTime = -1;
                sweepAngle = calculatedSweepAngle;
                progressDrawable.setProgressSweepAngle(sweepAngle);
            }
        }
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

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimation();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // The text is padded in by a sixth of the width and an eighth of the height to stay
            // inside the arc. Example: a 300x240 view gets 50 and 30.
            int deltaX = (right - left) / 6;
            int deltaY = (bottom - top) / 8;
            setPaddingRelative(
                    deltaX,
                    deltaY,
                    deltaX,
                    deltaY
            );
        }
    }

    @Override
    protected void initAttributes(Context context, AttributeSet attrs) {
        super.initAttributes(context, attrs);
        setGravity(Gravity.CENTER);
        // The default animation cap is the platform's medium animation time;
        // setMaxAnimationDuration can override it.
        this.maxAnimationDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        progressDrawable = new GaugeProgressDrawable(context);
        setBackground(progressDrawable);
    }

    public void setColor(int color) {
        progressDrawable.setProgressColor(color);
        setThemeDependantTextColor(color);
    }

    /**
     * Only the stored bound and the drawable's label change here. The arc keeps its angle until
     * the next progress update.
     */
    public void setMax(double max) {
        this.max = max;
        progressDrawable.setMax(max);
    }

    public void setMaxAnimationDuration(int maxAnimationDuration) {
        this.maxAnimationDuration = maxAnimationDuration;
    }

    public void setMin(double min) {
        this.min = min;
        progressDrawable.setMin(min);
        // An unset progress starts at the minimum, so the next update no longer sees the unset
        // marker.
        if (Double.compare(progress, Double.MIN_VALUE) == 0) {
            progress = min;
        }
    }

    public void setProgress(double progress) {
        applyProgress(progress, true);
    }

    public void applyProgress(double progress, boolean allowAnimation) {
        this.progress = progress;
        updateProgress(allowAnimation);
    }

    /**
     * The same rules as setMin apply here. The arc is not recomputed until the next progress
     * update.
     */
    public void setRange(double min, double max) {
        this.min = min;
        this.max = max;
        progressDrawable.setRange(min, max);
        if (Double.compare(progress, Double.MIN_VALUE) == 0) {
            progress = min;
        }
    }

    public void setWidgetSize(int width, int height, int minWidth, int minHeight) {
        progressDrawable.setWidgetSize(width, height, minWidth, minHeight);
    }
}
