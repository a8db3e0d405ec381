/*
 * Shows a value against a maximum as a bar: an image view holding a layered drawable with a
 * GradientDrawable track underneath and a LevelProgressDrawable fill on top. Progress and max are
 * turned into a whole percent by percentOf, and that percent is either pushed straight to the fill
 * or animated there by a ValueAnimator whose listener forwards each step. Orientation and flip
 * choose the fill edge: portrait fills horizontally from START or END, and landscape fills
 * vertically from BOTTOM or TOP. Corner radius comes from the theme style unless pill mode derives
 * it from the measured size at each layout.
 */
package cc.zenbefen.dashboard.views.level;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.ColorUtils;

import cc.zenbefen.dashboard.ThemeAttrs;
import cc.zenbefen.dashboard.AttrIdTable;

public class LevelView extends androidx.appcompat.widget.AppCompatImageView {
    private int cornerRadius;

    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    private boolean flipped = false;
    private boolean cornerRadiusPillEnabled = false;

    /**
     * Raw value and maximum as given by callers; the drawable only sees the derived percent.
     */
    private double progress;
    private double max;

    /**
     * Percent currently shown, updated by every animation step, so a new animation starts from
     * wherever the last one stopped.
     */
    private int currentProgress = 0;
    private int maxAnimationDuration = 400;

    private LevelProgressDrawable progressDrawable;
    private GradientDrawable gradientBackground;
    private LayerDrawable layers;
    private ValueAnimator animator;
    /**
     * Pushes each animated percent into both currentProgress and the fill.
     */
    private final ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(final ValueAnimator animation) {
            currentProgress = (int) animation.getAnimatedValue();
            progressDrawable.setProgressPercent(currentProgress);
        }
    };

    public LevelView(Context context) {
        super(context);
        initView(context);
    }

    public LevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Converts to a truncated percent: 30 of 120 gives 25. Values beyond max in the direction of
     * max's sign give 100, and the drawable clamps anything outside 0–100.
     */
    private static int percentOf(double value, double max) {
        if (max < 0) {
            if (value < max) {
                return 100;
            }
        } else if (value > max) {
            return 100;
        }
        return (int) (value * 100 / max);
    }

    /**
     * Maps orientation and flip to a fill edge, passes the layout direction for START and END,
     * then re-applies progress.
     */
    private void updateGravity() {
        int gravity;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (flipped) {
                gravity = Gravity.END;
            } else {
                gravity = Gravity.START;
            }
        } else {
            if (flipped) {
                gravity = Gravity.TOP;
            } else {
                gravity = Gravity.BOTTOM;
            }
        }
        progressDrawable.setGravity(gravity);
        progressDrawable.setLeftToRight(getLayoutDirection() == View.LAYOUT_DIRECTION_LTR);
        updateProgress();
    }

    private void updateCornerRadius(int w, int h) {
        // Half of the width in landscape, otherwise half of the height, which rounds the short
        // ends fully.
        float radius = (orientation == Configuration.ORIENTATION_LANDSCAPE ? w : h) / 2f;
        progressDrawable.setCornerRadius(radius);
        gradientBackground.setCornerRadius(radius);
    }

    private void animateTo(int value) {
        cancelAnimation();
        int delta = Math.abs(value - currentProgress);
        // Duration scales with distance at 40 ms per percent and is capped by
        // maxAnimationDuration. For example, 20 to 35 gives 600 ms, capped to 400.
        int duration = delta * 40; // 400ms for 10%
        duration = Math.min(maxAnimationDuration, duration);
        // Zero distance, or a cap of 0, sets the percent immediately without an animator.
        if (duration > 0) {
            animator = ValueAnimator.ofInt(currentProgress, value);
            animator.addUpdateListener(animatorUpdateListener);
            animator.setDuration(duration);
            animator.start();
        } else {
            progressDrawable.setProgressPercent(value);
        }
    }

    private void cancelAnimation() {
        if (animator != null) {
            // The listener is detached before cancelling so the cancelled animator cannot push
            // another value into the fill.
            animator.removeUpdateListener(animatorUpdateListener);
            animator.cancel();
        }
    }

    @SuppressLint({"CustomViewStyleable", "PrivateResource"})
    protected void initView(Context context) {
        progressDrawable = new LevelProgressDrawable();
        gradientBackground = new GradientDrawable();

        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(ThemeAttrs.levelStyleAttr, tv, true);
        // Reads the corner radius from the style that the theme attribute points to, defaulting to
        // 0.
        TypedArray ta = context.obtainStyledAttributes(tv.resourceId, AttrIdTable.levelStyleAttrs);
        cornerRadius = ta.getDimensionPixelSize(AttrIdTable.levelStyleCornerRadius, 0);
        ta.recycle();

        progressDrawable.setCornerRadius(cornerRadius);
        gradientBackground.setCornerRadius(cornerRadius);
        // Layer order puts the track below the fill.
        layers = new LayerDrawable(new Drawable[]{
                gradientBackground,
                progressDrawable
        });
        setImageDrawable(layers);
    }

    public double getMax() {
        return max;
    }

    public int getMaxAnimationDuration() {
        return maxAnimationDuration;
    }

    public double getProgress() {
        return progress;
    }

    public void setColors(int progressColor, int backgroundColor) {
        progressDrawable.setColor(progressColor);
        // The color is applied fully opaque and its alpha is moved onto the drawable's own alpha
        // instead.
        gradientBackground.setColor(ColorUtils.setAlphaComponent(backgroundColor, 255));
        gradientBackground.setAlpha(Color.alpha(backgroundColor));
    }

    /**
     * Always stores the value. The animated path can defer when the view has no width yet, while
     * the other path cancels any running animation and shows the percent at once.
     */
    public void applyProgress(double value, boolean animated) {
        this.progress = value;
        if (animated) {
            updateProgress();
        } else {
            cancelAnimation();
            currentProgress = percentOf(value, max);
            progressDrawable.setProgressPercent(currentProgress);
        }
    }

    protected void updateProgress() {
        // Before the first layout there is nothing to animate; onLayout applies the stored
        // progress once the view has a size.
        if (getWidth() == 0) {
            return;
        }
        int percent = percentOf(progress, max);
        animateTo(percent);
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
            //update immediately if view was resized
            currentProgress = percentOf(progress, max);
            progressDrawable.setProgressPercent(currentProgress);
        }
        // Pill radius is recomputed at every layout, because it depends on the current measured
        // size.
        if (cornerRadiusPillEnabled) {
            updateCornerRadius(getMeasuredWidth(), getMeasuredHeight());
        }
    }


    public void setColor(int color) {
        progressDrawable.setColor(color);
        gradientBackground.setColor(color);
        // The track reuses the fill color at a fixed alpha of 80 out of 255.
        gradientBackground.setAlpha(80);
    }

    public void setCornerRadiusPillEnabled(boolean enabled) {
        if (enabled) {
            cornerRadiusPillEnabled = true;
            updateCornerRadius(getMeasuredWidth(), getMeasuredHeight());
        } else {
            // Going back to the themed radius. The pill flag is cleared, so the next layout keeps
            // the themed radius.
            cornerRadiusPillEnabled = false;
            progressDrawable.setCornerRadius(cornerRadius);
            gradientBackground.setCornerRadius(cornerRadius);
        }
    }

    public void setFlipped(boolean flipped) {
        // Returns early only when already flipped and asked to flip again; every other call
        // recomputes gravity and progress.
        if (this.flipped && flipped) {
            return;
        }
        this.flipped = flipped;
        updateGravity();
        setImageDrawable(layers);
    }

    public void setMax(double newMax) {
        max = newMax;
        updateProgress();
    }


    public void setMaxAnimationDuration(int newDuration) {
        // A negative duration restores the default of 400 ms, while 0 makes every change
        // immediate.
        if (newDuration < 0) {
            maxAnimationDuration = 400;
        } else {
            maxAnimationDuration = newDuration;
        }
    }

    public void setOrientation(int orientation) {
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        updateGravity();
        setImageDrawable(layers);
    }

    public void setProgress(double progress) {
        applyProgress(progress, true);
    }
}
