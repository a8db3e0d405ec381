/*
 * Draws a vertical level control whose bottom band holds an on/off switch, and turns touches into
 * a level value and a checked state. Above trackRect.top, taps animate the fill to the touched
 * height, drags set it directly, and fast vertical flings run it to either end; yToValue and
 * valueToY map between y and value, optionally snapped to segments. Touches inside the bottom band
 * flip checked, and animateChecked then slides the knob, changes the thumb color and fades the
 * fill. updateLayout rebuilds the geometry on size changes and from set(), and updateThumbPosition
 * must follow every value change so the fill and drag handle move. Value changes go to
 * sliderListener and switch changes to checkListener.
 */
package cc.zenbefen.dashboard.views.levelslider;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Checkable;

import androidx.core.view.GestureDetectorCompat;

import cc.zenbefen.dashboard.ThemeAttrs;

import app.theme.ThemeColors;

import app.util.DeviceUtils;
import app.util.DrawableColorUtils;

import app.view.listeners.ViewToggleListener;
import app.view.listeners.ViewValueListener;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.widget.controllers.LevelSliderWithSwitch;
import com.zenbefen.android.model.core.widget.controllers.StyledButton;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * Checkable state is the checked field; setChecked and toggle snap the knob with no animation,
 * while touch toggles animate it.
 */
public class LevelSliderWithSwitchView extends View implements Checkable {

    /**
     * Animates y positions in pixels, not values; each new one replaces the previous one after
     * cancelProgressAnimation.
     */
    private ValueAnimator progressAnimator;
    private ValueAnimator.AnimatorUpdateListener progressUpdateListener;
    private ValueAnimator.AnimatorUpdateListener progressUpdateNoSwitchListener;
    private Animator.AnimatorListener progressAnimatorListener;
    private ValueAnimator alphaAnimator;
    private ValueAnimator positionAnimator;
    private ValueAnimator colorAnimator;
    private AnimatorSet animatorSet;
    /**
     * Layer alpha for the fill, drag handle and dividers: 255 when checked and 150 when not,
     * animated between the two by alphaAnimator.
     */
    private int alpha = 255;

    private float cornerRadius;
    private float knobCornerRadius;
    private float knobRadius;
    /**
     * thumbX is the knob centre, moving between the left and right ends of thumbRect; thumbCenterY
     * is the vertical centre of the bottom band.
     */
    private float thumbX, thumbCenterY;
    private float thumbPadding;
    private float dragRadius;
    private float minThumbSize;

    /**
     * Width and height in pixels of the drag handle bar drawn just below the fill top.
     */
    private int thumbWidth;
    private int thumbHeight;

    /**
     * Number of level steps; below 3 the level is continuous and the bottom band takes a tenth of
     * the height.
     */
    private int segments;
    /**
     * Divider y positions, evenly spaced at (i + 1) * height / (segments + 1); the last one equals
     * trackRect.top.
     */
    private float[] segmentPositions = new float[0];

    private StyledButton.Edge edge = StyledButton.Edge.SHARP;
    private int customCornersRadius = 0;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dragPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF bounds = new RectF();
    private final RectF dragRect = new RectF();

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bottomSegmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * trackRect spans only the bottom switch band, from trackRect.top down to the view bottom; its
     * top is the lower limit of the level area.
     */
    private final RectF trackRect = new RectF();
    /**
     * Filled level area, from the value's y down to one pixel below trackRect.top.
     */
    private final RectF fillRect = new RectF();
    /**
     * Outline of the bottom band, drawn with bottomSegmentPaint.
     */
    private final Path topPath = new Path();
    private final Path fillPath = new Path();

    /**
     * Thumb pill color while checked: a darkened bottomSegmentColor, set in set().
     */
    private int bottomSegmentActiveColor;
    private int bottomSegmentColor;

    /**
     * Fill gradient colors in reverse widget order, kept so updateLayout can rebuild the shader
     * when trackRect.top moves; null means a plain fill color.
     */
    private int[] gradientColors = null;

    /**
     * When true the switch and level are coupled: dragging into the bottom band zeroes the value,
     * and toggling can run the level to 0 or to max.
     */
    private boolean bottomSegmentConnected = false;

    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF thumbRect = new RectF();

    private final Paint dividerShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Rounded rectangle of the whole view, used to clip drawing.
     */
    private final Path clipPath = new Path();

    /**
     * Gap between the fill top and the drag handle.
     */
    private int topOffset;

    /**
     * True when the bottom band is shorter than the corner radius, so its own rounded path cannot
     * form the corners and onDraw clips to clipPath instead.
     */
    private boolean isPill = false;
    /**
     * Set between ACTION_DOWN and ACTION_UP or ACTION_CANCEL; while it is set, setValueAndMax
     * keeps the user's value.
     */
    private boolean isTouching = false;

    private boolean checked = false;
    private ViewToggleListener checkListener;

    private GestureDetectorCompat gestureDetector;

    private ViewValueListener sliderListener;

    /**
     * Current level, kept within 0..maxValue by yToValue; maxValue also sets the step size in
     * segmented mode.
     */
    private double value;
    private double maxValue;

    public LevelSliderWithSwitchView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Routes detector callbacks by y: below trackRect.top a touch acts on the switch, above it on
     * the level.
     */
    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true makes onTouchEvent report the down as handled, so the view keeps
            // receiving the rest of the gesture.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // A tap in the bottom band flips the switch, and with animateProgress true a connected
            // level may also move.
            if (event.getY() > trackRect.top) {
                checked = !checked;
                animateChecked(checked, true);
                if (checkListener != null) {
                    checkListener.onViewToggled(LevelSliderWithSwitchView.this, checked);
                }
                return true;
            }

            return handleTap(event);
        }

        @Override
        public void onLongPress(MotionEvent event) {
            // A long press is handled the same way as a single tap.
            if (event.getY() > trackRect.top) {
                checked = !checked;
                animateChecked(checked, true);
                if (checkListener != null) {
                    checkListener.onViewToggled(LevelSliderWithSwitchView.this, checked);
                }
            } else {
                handleTap(event);
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent event, float velocityX, float velocityY) {
            // e1 is unused; only the last event's position and the velocities matter.
            return handleFling(event, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent event, float distanceX, float distanceY) {
            // Each scroll step uses the current finger position rather than the distance moved, so
            // dragging sets the level absolutely.
            return handleScroll(event);
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }
    };

    private void onProgressAnimation(ValueAnimator animator) {
        // The animated value is a y position, truncated to whole pixels before it is mapped to a
        // value; this path can also turn the switch on.
        setProgressPosition((int) (float) (Float) animator.getAnimatedValue());
    }

    /**
     * Created once and reused by every progress animator; cancelProgressAnimation strips it from
     * the old animator again.
     */
    private ValueAnimator.AnimatorUpdateListener getProgressUpdateListener() {
        if (progressUpdateListener == null) {
            progressUpdateListener = this::onProgressAnimation;
        }
        return progressUpdateListener;
    }

    private void onProgressAnimationNoSwitch(ValueAnimator animator) {
        // Same as onProgressAnimation, but never changes the checked state; used when
        // animateChecked itself moves the level.
        value = yToValue((int) (float) (Float) animator.getAnimatedValue());
        updateThumbPosition();
    }

    public ValueAnimator.AnimatorUpdateListener getProgressUpdateNoSwitchListener() {
        if (progressUpdateNoSwitchListener == null) {
            progressUpdateNoSwitchListener = this::onProgressAnimationNoSwitch;
        }
        return progressUpdateNoSwitchListener;
    }

    private final ValueAnimator.AnimatorUpdateListener alphaUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Integer from ofInt between the current alpha and 150 or 255; onDraw reads it as the
            // layer alpha.
            alpha = (int) animation.getAnimatedValue();
            LevelSliderWithSwitchView.this.invalidate();
        }
    };

    private final ValueAnimator.AnimatorUpdateListener colorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            // ofArgb interpolates each channel, so the thumb blends between the inactive and
            // active colors.
            thumbPaint.setColor((int) (Integer) animator.getAnimatedValue());
            LevelSliderWithSwitchView.this.invalidate();
        }
    };

    private final ValueAnimator.AnimatorUpdateListener positionUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            // Only the knob's x moves; thumbRect stays where it is.
            thumbX = (float) animator.getAnimatedValue();

            invalidate();
        }
    };

    /**
     * A fling faster than 4000 px/s runs the level fully up (negative velocity, finger moving up)
     * or fully down; a slower vertical fling is treated as a last scroll at the release point. For
     * example, velocityY -5000 with velocityX 300 animates to the top.
     */
    private boolean handleFling(MotionEvent event, float velocityX, float velocityY) {
        //only vertical flings are handled by the slider
        if (Math.abs(velocityY) > Math.abs(velocityX)) {
            if (velocityY < -4000) {
                animateProgressToEnd(true);
                return true;
            } else if (velocityY > 4000) {
                animateProgressToEnd(false);
                return true;
            } else {
                return handleScroll(event);
            }
        }

        return false;
    }

    /**
     * A running level animation is dropped first so it can't overwrite the dragged value. Below
     * trackRect.top the drag acts on the switch and turns it off; when connected it also zeroes
     * the value and reports reset and change at once. Above trackRect.top the value follows the
     * finger and onProgressSettled reports it.
     */
    private boolean handleScroll(MotionEvent event) {
        cancelProgressAnimation();
        int position = clampY((int) event.getY());

        if (position > trackRect.top) {
            if (bottomSegmentConnected && value != 0) {
                // Zeroing before animateChecked means the coupled progress branch there sees value
                // 0 and starts no second animation.
                value = 0;
                updateThumbPosition();
                if (sliderListener != null) {
                    sliderListener.onViewValueReset(LevelSliderWithSwitchView.this, value);
                    sliderListener.onViewValueChanged(LevelSliderWithSwitchView.this, value);
                }
            }
            if (checked) {
                checked = false;
                animateChecked(checked, true);
                if (checkListener != null) {
                    checkListener.onViewToggled(LevelSliderWithSwitchView.this, checked);
                }
            }
        } else {
            value = yToValue(position);
            onProgressSettled();
        }

        return true;
    }

    /**
     * Animates from the current level to the clamped touch y with the switch-aware listener, so a
     * tap that lands above level 0 turns the switch on.
     */
    private boolean handleTap(MotionEvent event) {
        cancelProgressAnimation();

        int position = clampY((int) event.getY());

        animateProgressTo(position, true);

        return true;
    }

    /**
     * The bottom band is one (segments + 1)-th of the height, or a tenth when unsegmented. With
     * height 500 and 4 segments it spans 400..500. fillRect.bottom goes one pixel lower so the
     * fill tucks under the band with no gap.
     */
    private void updateTrackTop(int height) {
        int actualSegments = segments >= 3 ? segments + 1 : 10;
        trackRect.top = height - height * 1f / actualSegments;
        fillRect.bottom = trackRect.top + 1;
    }

    private void updateTopPath() {
        topPath.reset();
        if (cornerRadius > 0) {
            // Radii run top-left, top-right, bottom-right, bottom-left, so only the bottom corners
            // are rounded, matching the view's lower corners.
            topPath.addRoundRect(trackRect, new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, Path.Direction.CW);
        } else {
            topPath.addRect(trackRect, Path.Direction.CW);
        }
        topPath.close();

        isPill = trackRect.height() < cornerRadius;
    }

    /**
     * Snaps the knob position, fade and thumb color to the current checked state with no
     * animation; used after layout or color changes and by setChecked.
     */
    private void updateThumb() {
        boolean checked = this.checked;
        thumbX = checked ? thumbRect.right - thumbPadding - knobRadius : thumbRect.left + thumbPadding + knobRadius;
        alpha = checked ? 255 : 150;
        thumbPaint.setColor(checked ? bottomSegmentActiveColor : bottomSegmentColor);
    }

    /**
     * ROUNDED gives 4dp, PILL half the width and CUSTOM a percentage of the width; other edges
     * give 0. For example, width 80 with customCornersRadius 25 gives 20. The band path, clip path
     * and outline all depend on this radius, so each is rebuilt here.
     */
    private void updateCornerRadius(int width) {
        cornerRadius = 0;
        if (edge == StyledButton.Edge.ROUNDED) {
            cornerRadius = DeviceUtils.dpToPixelsInt(4, getContext());
        } else if (edge == StyledButton.Edge.PILL) {
            cornerRadius = width / 2f;
        } else if (edge == StyledButton.Edge.CUSTOM) {
            cornerRadius = width * customCornersRadius / 100f;
        }

        updateTopPath();

        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        clipPath.close();

        invalidateOutline();
        postInvalidate();
    }

    /**
     * Order matters: updateTrackTop sets trackRect.top before the gradient, thumb pill and
     * segments use it, and updateThumbPosition runs last so the fill and handle use the new
     * geometry.
     */
    private void updateLayout(int width, int height) {
        bounds.set(0, 0, width, height);
        trackRect.set(0, 0, width, height);
        fillRect.set(0, 0, width, height);
        updateTrackTop(height);

        if (gradientColors != null) {
            fillPaint.setShader(new LinearGradient(0, 0, 0f, trackRect.top, gradientColors, null, Shader.TileMode.MIRROR));
        }

        // The thumb pill is twice as wide as it is tall and takes half the band height, or two
        // thirds of it when half would be under minThumbSize. For a 60 px band: size 30, pill 60 x
        // 30, corner radius 15, knob radius 15 minus thumbPadding.
        float size = trackRect.height() / 2f;
        if (size < minThumbSize) {
            size = trackRect.height() * 2f / 3f;
        }

        knobCornerRadius = size / 2f;
        float cx = trackRect.centerX();
        float centerY = trackRect.centerY();
        thumbRect.set(cx - size, centerY - knobCornerRadius, cx + size, centerY + knobCornerRadius);

        knobRadius = knobCornerRadius - thumbPadding;
        thumbCenterY = centerY;

        // This sets the knob on the same side as updateThumb. onSizeChanged calls
        // updateThumb right after, so that side is what stands.
        thumbX = checked ? thumbRect.right - thumbPadding - knobRadius : thumbRect.left + thumbPadding + knobRadius;

        /// Calc drag
        thumbWidth = (int) Math.min(width / 5f, DeviceUtils.dpToPixels(32, getContext()));
        // The handle is at most one fifth of the width and at most 32dp, centred horizontally;
        // updateThumbPosition sets its top and bottom.
        dragRect.left = (width - thumbWidth) / 2f;
        dragRect.right = dragRect.left + (float) thumbWidth;

        /// update segments
        updateSegmentPositions(height);

        updateCornerRadius(width);
        updateThumbPosition();
    }

    /**
     * Top corners are rounded only when the value equals max, because only then does the fill
     * reach the rounded top of the background; anywhere lower the fill is a plain rectangle.
     */
    private void updateFillPath() {
        fillPath.reset();
        if (cornerRadius > 0) {
            if (value == maxValue) {
                fillPath.addRoundRect(fillRect, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0}, Path.Direction.CW);
            } else {
                fillPath.addRect(fillRect, Path.Direction.CW);
            }
        } else {
            fillPath.addRect(fillRect, Path.Direction.CW);
        }

        fillPath.close();
    }

    /**
     * With height 500 and 4 segments the step is 100, giving 100, 200, 300, 400. The array is
     * reallocated only when the count changes.
     */
    private void updateSegmentPositions(int height) {
        //at least 3 segments should be present
        if (segments < 3) {
            // Unsegmented mode leaves the old array as it is; nothing reads it while segments < 3.
            return;
        }

        if (segmentPositions.length != segments) {
            segmentPositions = new float[segments];
        }

        int nextSegments = segments + 1;
        float segmentStep = height * 1f / nextSegments;
        for (int i = 0; i < segments; i++) {
            segmentPositions[i] = (i + 1) * segmentStep;
        }
    }

    /**
     * Moving the level above 0 while the switch is off turns it on; this animates only the knob,
     * not the level, and notifies checkListener.
     */
    private void setProgressPosition(int position) {
        value = yToValue(position);
        updateThumbPosition();

        if (value > 0 && !checked) {
            checked = true;
            animateChecked(true, false);
            if (checkListener != null) {
                checkListener.onViewToggled(LevelSliderWithSwitchView.this, true);
            }
        }
    }

    /////////////////////////////////////////// Animation methods

    private void animateProgressToEnd(boolean upDirection) {
        // Going up animates to y 0, which is max. Going down animates to fillRect.bottom, which
        // lies below trackRect.top and so maps to 0. Starting from fillRect.top keeps the motion
        // continuous with what is drawn.
        cancelProgressAnimation();
        progressAnimator = ValueAnimator.ofFloat(fillRect.top, upDirection ? 0 : fillRect.bottom);
        progressAnimator.addUpdateListener(getProgressUpdateListener());
        progressAnimator.addListener(getProgressAnimatorListener());
        progressAnimator.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        progressAnimator.start();
    }

    /**
     * Here value is a target y in pixels, not a level. If that y maps to the level already set,
     * nothing moves, and an off switch is turned on. Otherwise the animation starts from the
     * current level's y.
     */
    private void animateProgressTo(float value, boolean switchUpdate) {
        cancelProgressAnimation();
        if ((this.value != yToValue((int) value))) {
            progressAnimator = ValueAnimator.ofFloat(valueToY(this.value), value);
            if (switchUpdate) {
                progressAnimator.addUpdateListener(getProgressUpdateListener());
            } else {
                progressAnimator.addUpdateListener(getProgressUpdateNoSwitchListener());
            }
            progressAnimator.addListener(getProgressAnimatorListener());
            progressAnimator.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            progressAnimator.start();
        } else if (!checked) {
            checked = true;
            animateChecked(true, false);
        }
    }

    /**
     * Runs the knob slide, fade and thumb color together over the short animation time, each
     * starting from its current drawn value, so an interrupted toggle reverses smoothly. With
     * animateProgress and a connected band, switching on at level 0 runs the level to max, and
     * switching off at max runs it to 0, without changing the checked state again.
     */
    private void animateChecked(boolean checked, boolean animateProgress) {
        // Stops any earlier toggle so two sets don't compete for thumbX, alpha and the thumb
        // color.
        cancelAnimators();

        animatorSet = new AnimatorSet();
        alphaAnimator = ValueAnimator.ofInt(alpha, checked ? 255 : 150);
        alphaAnimator.addUpdateListener(alphaUpdateListener);
        colorAnimator = ValueAnimator.ofArgb(thumbPaint.getColor(), checked ? bottomSegmentActiveColor : bottomSegmentColor);
        colorAnimator.addUpdateListener(colorUpdateListener);

        if (checked) {
            positionAnimator = ValueAnimator.ofFloat(thumbX, thumbRect.right - thumbPadding - knobRadius);
        } else {
            positionAnimator = ValueAnimator.ofFloat(thumbX, thumbRect.left + thumbPadding + knobRadius);
        }
        positionAnimator.addUpdateListener(positionUpdateListener);


        animatorSet.playTogether(alphaAnimator, positionAnimator, colorAnimator);
        animatorSet.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.start();

        if (animateProgress && bottomSegmentConnected) {
            if (checked && value == 0) {
                animateProgressTo(0, false);
            } else if (!checked && value == maxValue) {
                animateProgressTo(fillRect.bottom, false);
            }
        }
    }

    /**
     * Listeners are removed before cancel, because cancel also fires onAnimationEnd, which would
     * report a half-finished value to sliderListener.
     */
    private void cancelProgressAnimation() {
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
    }

    /**
     * Only the set is cancelled; cancelling an AnimatorSet also stops the child animators it is
     * playing.
     */
    private void cancelAnimators() {
        if (alphaAnimator != null) {
            alphaAnimator.removeAllListeners();
        }

        if (positionAnimator != null) {
            positionAnimator.removeAllListeners();
        }

        if (colorAnimator != null) {
            colorAnimator.removeAllListeners();
        }

        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
    }

    /////////////////////////////////////////// Core methods

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops the animations so none keep updating a detached view.
        cancelProgressAnimation();
        cancelAnimators();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // In pill mode everything except the thumb is clipped to the rounded view outline, and the
        // drag handle is drawn only while it lies fully above the bottom band.
        if (isPill) {
            canvas.save();
            canvas.clipPath(clipPath);

            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);

            // Fill, handle and dividers go into one layer faded to alpha, so an off switch dims
            // the level area as a whole; at 255 the extra layer is skipped.
            if (alpha < 255) {
                canvas.saveLayerAlpha(bounds, alpha);
            }
            canvas.drawPath(fillPath, fillPaint);
            if (checked && dragRect.bottom < trackRect.top) {
                canvas.drawRoundRect(dragRect, dragRadius, dragRadius, dragPaint);
            }
            if (segments >= 3) {
                //draw segments
                int width = getWidth();
                // segments - 1 lines are drawn, because the last position equals trackRect.top,
                // where the bottom band begins. Each divider has a shadow line one stroke width
                // above it.
                for (int i = 0; i < segments - 1; i++) {
                    float y;
                    y = segmentPositions[i] - dividerShadowPaint.getStrokeWidth();
                    canvas.drawLine(0, y, width, y, dividerShadowPaint);

                    y = segmentPositions[i];
                    canvas.drawLine(0, y, width, y, dividerPaint);
                }
            }
            if (alpha < 255) {
                canvas.restore();
            }

            // The bottom band is drawn after the layer is restored, so it stays at full opacity.
            canvas.drawPath(topPath, bottomSegmentPaint);
            canvas.restore();
        } else {
            // Here only the dividers are clipped; the fill's rounded top and the band's rounded
            // bottom shape the corners.
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);

            if (alpha < 255) {
                canvas.saveLayerAlpha(bounds, alpha);
            }
            canvas.drawPath(fillPath, fillPaint);
            if (checked) {
                canvas.drawRoundRect(dragRect, dragRadius, dragRadius, dragPaint);
            }
            if (segments >= 3) {
                //draw segments
                canvas.save();
                canvas.clipPath(clipPath);

                int width = getWidth();
                for (int i = 0; i < segments - 1; i++) {
                    float y;
                    y = segmentPositions[i] - dividerShadowPaint.getStrokeWidth();
                    canvas.drawLine(0, y, width, y, dividerShadowPaint);

                    y = segmentPositions[i];
                    canvas.drawLine(0, y, width, y, dividerPaint);
                }

                canvas.restore();
            }
            if (alpha < 255) {
                canvas.restore();
            }

            canvas.drawPath(topPath, bottomSegmentPaint);
        }

        // The thumb pill and knob are drawn last, over everything else; the pill is filled and
        // then outlined.
        canvas.drawRoundRect(thumbRect, knobCornerRadius, knobCornerRadius, thumbPaint);
        canvas.drawRoundRect(thumbRect, knobCornerRadius, knobCornerRadius, thumbStrokePaint);

        canvas.drawCircle(thumbX, thumbCenterY, knobRadius, knobPaint);
    }

    /**
     * updateThumb runs after updateLayout so the knob, fade and color match the checked state in
     * the new thumbRect.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateLayout(w, h);
        updateThumb();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view ignores touches entirely.
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                // Parent interception is blocked for the whole gesture, so scrolling containers
                // don't take vertical drags from the slider.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                //fall through
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                // On release or cancel the value is reported unless the switch is on and the
                // finger lifted inside the bottom band.
                if (sliderListener != null
                        && (!checked || event.getY() < trackRect.top)) {
                    sliderListener.onViewValueChanged(LevelSliderWithSwitchView.this, value);
                }
                break;
            default:
                break;
        }

        if (gestureDetector == null) {
            // Built on the first touch, with a main-looper handler for its tap and long-press
            // timing.
            gestureDetector = new GestureDetectorCompat(getContext(), gestureListener, new Handler(Looper.getMainLooper()));
            gestureDetector.setIsLongpressEnabled(true);
        }

        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Used for drag steps: it reports onViewValueReset on each step, while onViewValueChanged
     * comes on release from onTouchEvent. Because the test is value >= 0, a drag step above the
     * band turns an off switch on even when it settles at level 0.
     */
    protected void onProgressSettled() {
        updateThumbPosition();

        if (sliderListener != null) {
            sliderListener.onViewValueReset(LevelSliderWithSwitchView.this, value);
        }

        if (value >= 0 && !checked) {
            checked = true;
            animateChecked(true, false);
            if (checkListener != null) {
                checkListener.onViewToggled(LevelSliderWithSwitchView.this, true);
            }
        }
    }

    /**
     * maxValue always updates, but while a finger is down the incoming value is dropped, so
     * outside updates can't move the level mid-drag.
     */
    public void setValueAndMax(double value, double maxValue) {
        this.maxValue = maxValue;
        if (isTouching) {
            return;
        }

        this.value = value;
        updateThumbPosition();
    }

    /**
     * Puts the fill top at the value's y and the drag handle topOffset below it; every value
     * change must pass through here for the drawing to follow.
     */
    protected void updateThumbPosition() {
        int pos = valueToY(value);

        dragRect.top = pos + topOffset;
        dragRect.bottom = dragRect.top + thumbHeight;

        fillRect.top = pos;
        updateFillPath();

        invalidate();
    }

    /**
     * When a tap, fling or coupled level animation ends, the final value is reported as both reset
     * and changed. Cancelled animators never reach this listener, because cancelProgressAnimation
     * removes it first.
     */
    public Animator.AnimatorListener getProgressAnimatorListener() {
        if (progressAnimatorListener == null) {
            progressAnimatorListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (sliderListener != null) {
                        sliderListener.onViewValueReset(LevelSliderWithSwitchView.this, value);
                        sliderListener.onViewValueChanged(LevelSliderWithSwitchView.this, value);
                    }
                }
            };
        }
        return progressAnimatorListener;
    }

    ////////////////////////////////////////Checkable methods
    @Override
    public boolean isChecked() {
        return checked;
    }

    public void setOnCheckChangedListener(ViewToggleListener listener) {
        this.checkListener = listener;
    }

    public void setOnSliderChangedListener(ViewValueListener listener) {
        this.sliderListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Snaps the state with no animation and no checkListener call.
        this.checked = checked;
        updateThumb();
        invalidate();
    }

    @Override
    public void toggle() {
        // Same as setChecked with the opposite state.
        this.checked = !this.checked;
        updateThumb();
        invalidate();
    }

    //////////////////////////// Logic methods

    protected int clampY(int y) {
        // Keeps y within 0..height, so a touch dragged outside the view maps to one of the ends.
        if (y < 0) {
            y = 0;
        } else {
            y = Math.min(y, getHeight());
        }

        return y;
    }

    /**
     * Segmented: any y below trackRect.top gives 0, and otherwise the first divider below y picks
     * the step. With maxValue 100, 4 connected segments and dividers at 100, 200, 300, 400: y 50
     * gives 100, y 150 gives 75, y 350 gives 25, and y 400 gives 0.
     */
    protected double yToValue(int y) {
        if (segments >= 3) {
            if (y > trackRect.top) {
                return 0;
            }

            // With a disconnected bottom segment, the lowest divider band is not a level step, so
            // maxValue is split over segments - 1 steps. For example, maxValue 100 and 4 segments
            // give steps of 100 / 4 = 25 when connected, 100 / 3 = 33.3 when disconnected.
            double segmentValue = maxValue / (segments - (!bottomSegmentConnected ? 1 : 0));
            for (int i = 0; i < segments; i++) {
                if (y < segmentPositions[i]) {
                    return maxValue - segmentValue * i;
                }
            }
            return 0;
        } else {
            if (y > trackRect.top) {
                return 0;
            }
            // Linear from trackRect.top (0) up to y 0 (maxValue): with top 450, y 225 gives half
            // of maxValue.
            double value = maxValue * (trackRect.top - y) / trackRect.top;
            value = Math.min(value, maxValue);
            if (value < 0) {
                value = 0;
            } else if (value > maxValue) {
                value = maxValue;
            }
            return value;
        }
    }

    /**
     * Inverse of yToValue; anything at or above maxValue maps to y 0, the top.
     */
    protected int valueToY(double value) {
        if (Double.compare(value, maxValue) >= 0) {
            return 0;
        }

        if (segments >= 3) {
            float y;

            if (Double.compare(value, 0) > 0) {
                double segmentValue = maxValue / (segments - (!bottomSegmentConnected ? 1 : 0));

                // The step index counts from the bottom and is read back as a divider position.
                // Connected, with maxValue 100 and 4 segments: value 25 gives step 1 and index 2,
                // so y 300, which yToValue maps back to 25; value 10 gives step 0, index 3, so y
                // 400, which is level 0.
                int segment = (int) (value / segmentValue);
                segment = Math.max(segment, 0);
                if (segment >= segments) {
                    return 0;
                }

                y = segmentPositions[segments - (bottomSegmentConnected ? 1 : 2) - segment];

            } else {
                // Level 0 puts the fill top at the lowest divider when connected (trackRect.top,
                // so the fill is empty), or one divider higher when disconnected, which keeps the
                // lowest band of the track filled.
                y = segmentPositions[segments - (bottomSegmentConnected ? 1 : 2)];
            }
            return (int) y;
        } else {
            // Linear inverse; the maxValue 0 guard avoids dividing by zero.
            double pos = maxValue == 0 ? 0 : (maxValue - value) * trackRect.top / maxValue;
            return (int) pos;
        }
    }

    /**
     * Applies a widget model: stops animations and sets the colors, then rebuilds only what
     * changed. A new segment count redoes the full layout, a new edge or custom radius redoes the
     * corners, and otherwise only the band top is recomputed. updateThumbPosition runs last so the
     * fill matches the new settings.
     */
    public void set(LevelSliderWithSwitch widget) {
        cancelProgressAnimation();
        cancelAnimators();
        Color[] colors = widget.getGradient();

        if (colors == null || colors.length < 2) {
            fillPaint.setColor(widget.getColor());
            fillPaint.setShader(null);
            gradientColors = null;
        } else {
            int colorsSize = colors.length;

            if (gradientColors == null || gradientColors.length != colorsSize) {
                gradientColors = new int[colors.length];
            }

            int i = 0;
            for (Color color : colors) {
                // Colors are stored in reverse, so the widget's first color sits at the bottom of
                // the gradient (y trackRect.top) and its last color at the top.
                gradientColors[colorsSize - 1 - i] = color.getInt();
                i++;
            }
            // Built with the current trackRect.top; updateLayout rebuilds it when the size
            // changes.
            fillPaint.setShader(new LinearGradient(0, 0, 0f, trackRect.top, gradientColors, null, Shader.TileMode.MIRROR));
        }

        int bottomFillColor = widget.getBottomSegmentColor();
        bottomSegmentPaint.setColor(bottomFillColor);
        // The checked thumb uses a darker shade of the bottom band color.
        bottomSegmentActiveColor = DrawableColorUtils.darken(bottomFillColor);
        bottomSegmentColor = bottomFillColor;
        // Snaps the thumb to its checked-state color, since both colors may have changed.
        updateThumb();

        int dragColor = widget.getDragElementColor();
        dragPaint.setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(dragColor, 255));
        dragPaint.setAlpha(android.graphics.Color.alpha(dragColor));

        // The model stores the inverse flag.
        bottomSegmentConnected = !widget.isUnconnectBottomSegment();

        int segs = widget.getSegments();
        if (segments != segs) {
            edge = widget.getEdge();
            customCornersRadius = widget.getCustomCornersRadius();
            segments = segs;
            updateLayout(getWidth(), getHeight());
        } else if (this.edge != widget.getEdge()
                || customCornersRadius != widget.getCustomCornersRadius()) {
            edge = widget.getEdge();
            customCornersRadius = widget.getCustomCornersRadius();
            updateCornerRadius(getWidth());
        } else {
            // With no layout change, the band top is still recomputed from the current height.
            updateTrackTop(getHeight());
        }

        updateThumbPosition();
    }

    /**
     * Sets fixed dp dimensions and theme-driven paints; both constructors call it, before any
     * layout.
     */
    protected void init(Context context) {
        setFadingEdgeLength(0);

        setPaddingRelative(0, 0, 0, 0);

        // The shadow outline is inset 2dp on the left, top and right and 4dp at the bottom, and
        // uses the edge style's corner radius.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int size = DeviceUtils.dpToPixelsInt(2, view.getContext());
                if (edge == StyledButton.Edge.SHARP) {
                    outline.setRect(size, size, getWidth() - size, getHeight() - 2 * size);
                } else {
                    outline.setRoundRect(size, size, getWidth() - size, getHeight() - 2 * size, cornerRadius);

                }
            }
        });

        thumbWidth = DeviceUtils.dpToPixelsInt(32, context);
        thumbHeight = DeviceUtils.dpToPixelsInt(5, context);
        dragRadius = thumbHeight / 2f;
        topOffset = DeviceUtils.dpToPixelsInt(6, context);

        thumbPadding = DeviceUtils.dpToPixelsInt(2, context);
        minThumbSize = DeviceUtils.dpToPixelsInt(16, context);

        bottomSegmentPaint.setStyle(Paint.Style.FILL);
        bottomSegmentPaint.setStrokeWidth(0);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(0);

        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(0);

        dragPaint.setStyle(Paint.Style.FILL);
        dragPaint.setStrokeWidth(0);

        // The background, drag handle, knob and thumb outline all use the theme's control
        // background color.
        int workspaceSwitchColor = ThemeColors.resolveViewColor(this, ThemeAttrs.controlBackgroundColor);
        backgroundPaint.setColor(workspaceSwitchColor);
        dragPaint.setColor(workspaceSwitchColor);

        dividerShadowPaint.setStrokeWidth(DeviceUtils.dpToPixelsInt(1, getContext()));
        dividerShadowPaint.setColor(ThemeColors.resolveViewColor(this, ThemeAttrs.dividerShadowColor));

        dividerPaint.setStrokeWidth(DeviceUtils.dpToPixelsInt(1, getContext()));
        dividerPaint.setColor(ThemeColors.resolveViewColor(this, ThemeAttrs.dividerColor));

        knobPaint.setStyle(Paint.Style.FILL);
        knobPaint.setColor(workspaceSwitchColor);

        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setColor(workspaceSwitchColor);
        thumbStrokePaint.setStrokeWidth(DeviceUtils.dpToPixelsInt(1, getContext()));

        thumbPaint.setStyle(Paint.Style.FILL);
    }

    public LevelSliderWithSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

}
