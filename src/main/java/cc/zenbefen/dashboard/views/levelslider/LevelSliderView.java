/*
 * Draws a vertical level slider whose fill rises from a bottom strip toward the top, and turns
 * drags, taps and flings into a value between zero and maxValue. Geometry is built in updateSize
 * from the view size: the bottom strip, segment tick positions, corner radius, clip path and
 * handle width. After that, value changes only go through updateDragLayout, which maps the value
 * to a y coordinate, moves the fill and handle and redraws. valueToY and yToValue share
 * segmentRect.top and segmentPositions, so those must be laid out before either is used. Listeners
 * hear onViewValueReset while the value moves and onViewValueChanged when a gesture or animation
 * ends.
 */
package cc.zenbefen.dashboard.views.levelslider;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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

import androidx.core.graphics.ColorUtils;
import androidx.core.view.GestureDetectorCompat;

import cc.zenbefen.dashboard.ThemeAttrs;

import app.util.DeviceUtils;

import app.view.listeners.ViewValueListener;

import app.theme.ThemeColors;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.widget.controllers.LevelSlider;
import com.zenbefen.android.model.core.widget.controllers.StyledButton;

/**
 * A value of maxValue puts the fill edge at y 0 (the top), and a value of zero puts it at
 * segmentRect.top. With three or more segments the slider snaps to whole segments; otherwise it is
 * continuous.
 */
public class LevelSliderView extends View {

    /**
     * Created lazily on the first touch event and reused for later gestures.
     */
    private GestureDetectorCompat gestureDetector;

    private ViewValueListener listener;
    private Animator.AnimatorListener progressAnimatorListener;
    private ValueAnimator.AnimatorUpdateListener progressUpdateListener;
    /**
     * At most one animation runs at a time; every new animation first cancels this one.
     */
    private ValueAnimator animator;

    /**
     * Together with customCornersRadius, selects the corner radius that updateClipPath computes.
     */
    private StyledButton.Edge edge = StyledButton.Edge.SHARP;
    /**
     * Percentage of the view width, used only for the CUSTOM edge.
     */
    private int customCornersRadius = 0;
    private float cornerRadius;

    private double value;
    private double maxValue;

    /**
     * One less than the widget's segment count; below 3 the slider is treated as continuous.
     */
    private int segments;

    /*
     * Paints
     */
    private final Paint dragPaint;
    /**
     * Handle bar drawn just below the fill edge; its left and right are set in updateSize, its top
     * and bottom in updateDragLayout.
     */
    private final RectF dragRect = new RectF();
    private final Paint backgroundPaint;
    private final RectF backgroundRect = new RectF();
    private final Paint bottomSegmentPaint;
    private final Paint progressPaint;
    /**
     * Bottom strip of the slider; its top is the y coordinate where the value reaches zero.
     */
    private final RectF segmentRect = new RectF();
    /**
     * Filled area from the value's y down to one pixel past the bottom strip's top.
     */
    private final RectF fillRect = new RectF();
    private final Path bottomSegmentPath = new Path();
    private final Path progressPath = new Path();
    /**
     * True when the bottom strip is shorter than the corner radius; onDraw then draws everything
     * inside the rounded clip path.
     */
    private boolean clipEnabled = false;
    /**
     * Gradient colors in drawing order from top to bottom, or null when a single progress color is
     * used.
     */
    private int[] gradientColors = null;

    private final Paint tickPaint;
    private final Paint tickBorderPaint;

    private final Path clipPath = new Path();

    private float dragRadius;
    private int dragHeight;
    private int topPadding;
    private int handleWidth;

    /**
     * Y coordinates of the segment boundaries from top to bottom; only filled when segments is at
     * least 3.
     */
    private float[] segmentPositions = new float[0];

    /**
     * While a finger is down, setValue ignores incoming values so the user's drag is not
     * overwritten.
     */
    private boolean touching = false;

    public LevelSliderView(Context context) {
        super(context);
        dragPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomSegmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init(context);
    }

    public LevelSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomSegmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init(context);
    }

    /**
     * Reuses one listener instance, so every animator reports progress through onProgressAnimated.
     */
    private ValueAnimator.AnimatorUpdateListener getProgressUpdateListener() {
        if (progressUpdateListener == null) {
            progressUpdateListener = animation -> onProgressAnimated(animation);
        }
        return progressUpdateListener;
    }

    /**
     * Animates the fill edge from its current y to the top (full value) or to fillRect.bottom,
     * which lies below the strip's top and so maps to zero.
     */
    private void animateSlide(boolean up) {
        cancelAnimation();

        animator = ValueAnimator.ofFloat(fillRect.top, up ? 0 : fillRect.bottom);
        animator.addUpdateListener(getProgressUpdateListener());
        animator.addListener(getProgressAnimatorListener());
        animator.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        animator.start();
    }

    /**
     * Animates from the y of the current value to the tapped y, so the value slides instead of
     * jumping.
     */
    private void animateToValue(float y) {
        cancelAnimation();

        animator = ValueAnimator.ofFloat(valueToY(value), y);
        animator.addUpdateListener(getProgressUpdateListener());
        animator.addListener(getProgressAnimatorListener());
        animator.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        animator.start();
    }

    /**
     * Listeners are removed before cancel because cancel also triggers onAnimationEnd, which would
     * otherwise report a value to the listener for an animation that was replaced.
     */
    private void cancelAnimation() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    /**
     * Each frame converts the animated y back to a value; the listener is told only when the
     * animation ends.
     */
    private void onProgressAnimated(ValueAnimator animation) {
        setValueAt((int) ((float) animation.getAnimatedValue()));
    }

    private void setValueAt(int y) {
        value = yToValue(y);
        updateDragLayout();
    }

    /**
     * Only vertical flings count: faster than 4000 pixels per second upward fills to the top, the
     * same speed downward empties the slider, and slower vertical flings act as a drag to the
     * release point. Returns false when horizontal speed dominates.
     */
    private boolean onFlingEvent(MotionEvent event, float velocityX, float velocityY) {
        if (Math.abs(velocityY) > Math.abs(velocityX)) {
            if (velocityY < -4000) {
                animateSlide(true);
                return true;
            } else if (velocityY > 4000) {
                animateSlide(false);
                return true;
            }
            return handleDrag(event);
        }
        return false;
    }

    /**
     * Sets the value at once from the clamped touch y and reports it through onValueChanged.
     */
    private boolean handleDrag(MotionEvent event) {
        cancelAnimation();
        value = yToValue(clampY((int) event.getY()));
        onValueChanged();
        return true;
    }

    private boolean handleTap(MotionEvent e) {
        cancelAnimation();
        animateToValue(clampY((int) e.getY()));
        return true;
    }

    /**
     * The bottom strip takes one division of the height: with segments 4 the height splits into 5,
     * so a 500-pixel view gets a strip top at 400; continuous sliders use 10 divisions, giving
     * 450.
     */
    private void layoutSegments(int height) {
        int segmentsCount = 10;

        if (segments >= 3) {
            segmentsCount = segments + 1;
        }

        segmentRect.top = height - height * 1.f / segmentsCount;
        // One pixel of overlap keeps the fill and the bottom strip from showing a gap.
        fillRect.bottom = segmentRect.top + 1;
    }

    private void updateBottomSegmentPath() {
        bottomSegmentPath.reset();

        if (cornerRadius > 0) {
            // The radii array runs top-left, top-right, bottom-right, bottom-left, so only the
            // bottom corners are rounded.
            bottomSegmentPath.addRoundRect(segmentRect, new float[] {0f, 0f, 0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, Path.Direction.CW);
        } else {
            bottomSegmentPath.addRect(segmentRect, Path.Direction.CW);
        }
        bottomSegmentPath.close();

        clipEnabled = segmentRect.height() < cornerRadius;
    }

    /**
     * SHARP leaves the radius at zero, ROUNDED uses 4 dp, PILL uses half the width, and CUSTOM
     * takes a percentage of the width, for example 25 on an 80-pixel view gives 20.
     */
    private void updateClipPath(int width) {
        cornerRadius = 0;

        if (edge == StyledButton.Edge.ROUNDED) {
            cornerRadius = DeviceUtils.dpToPixelsInt(4, getContext());
        } else if (edge == StyledButton.Edge.PILL) {
            cornerRadius = width / 2.f;
        } else if (edge == StyledButton.Edge.CUSTOM) {
            cornerRadius = width * customCornersRadius / 100f;
        }

        // The bottom strip path depends on the radius just computed, so it is rebuilt here.
        updateBottomSegmentPath();

        clipPath.reset();
        clipPath.addRoundRect(backgroundRect, cornerRadius, cornerRadius, Path.Direction.CW);
        clipPath.close();

        // The outline provider reads cornerRadius, so the outline is refreshed after it changes.
        invalidateOutline();
    }

    /**
     * Order matters: layoutSegments sets the strip top that the gradient and value mapping use,
     * segment positions and corner radius must be ready before updateDragLayout maps the value to
     * y.
     */
    private void updateSize(int width, int height) {
        backgroundRect.set(0, 0, width, height);
        segmentRect.set(0, 0, width, height);
        fillRect.set(0, 0, width, height);

        layoutSegments(height);

        if (gradientColors != null) {
            // The gradient spans from the top to the strip's top, so it is rebuilt whenever the
            // height changes.
            progressPaint.setShader(new LinearGradient(0, 0, 0, segmentRect.top, gradientColors, null, Shader.TileMode.MIRROR));
        }

        // The handle is a fifth of the width, capped at 32 dp, and centered horizontally.
        handleWidth = (int) Math.min(width / 5f, DeviceUtils.dpToPixels(32, getContext()));
        dragRect.left = (width - handleWidth) / 2f;
        dragRect.right = dragRect.left + handleWidth;

        updateSegmentPositions(height);
        updateClipPath(width);
        updateDragLayout();
    }

    private void updateProgressPath() {
        progressPath.reset();

        if (cornerRadius > 0) {
            // Top corners are rounded only when the fill reaches the top; a partial fill keeps a
            // square top edge.
            if (value == maxValue) {
                progressPath.addRoundRect(fillRect, new float[] {cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f, 0f, 0f}, Path.Direction.CW);
            } else {
                progressPath.addRect(fillRect, Path.Direction.CW);
            }
        } else {
            progressPath.addRect(fillRect, Path.Direction.CW);
        }
        progressPath.close();
    }

    /**
     * With segments 4 and height 500 each division is 100 pixels, giving positions 100, 200, 300
     * and 400; the last one equals the bottom strip's top.
     */
    private void updateSegmentPositions(int height) {
        if (segments < 3 ) {
            return;
        }

        if (segmentPositions.length != segments) {
            segmentPositions = new float[segments];
        }

        int segmentsCount = segments + 1;
        float segmentLength = height * 1.0f / segmentsCount;

        for (int i = 0; i < segments; i++) {
            segmentPositions[i] = (i + 1) * segmentLength;
        }
    }

    /**
     * maxValue is always updated, but the value itself is dropped during a touch.
     */
    public void setValue(double value, double maxValue) {
        this.maxValue = maxValue;
        if (touching) {
            return;
        }

        this.value = value;
        updateDragLayout();
    }

    /**
     * The handle sits topPadding below the fill edge and is dragHeight tall.
     */
    protected void updateDragLayout() {
        int top = valueToY(value);
        dragRect.top = topPadding + top;
        dragRect.bottom = dragRect.top + dragHeight;

        fillRect.top = top;
        updateProgressPath();

        invalidate();
    }

    /**
     * When an animation ends, the final value is sent as a reset and then as a change.
     */
    public Animator.AnimatorListener getProgressAnimatorListener() {
        if (progressAnimatorListener == null) {
            progressAnimatorListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (listener != null) {
                        listener.onViewValueReset(LevelSliderView.this, value);
                        listener.onViewValueChanged(LevelSliderView.this, value);
                    }
                }
            };
        }
        return progressAnimatorListener;
    }

    /**
     * Keeps y within 0 and the view height; values above the strip's top are then mapped to zero
     * by yToValue.
     */
    protected int clampY(int y) {
        if (y < 0) {
            y = 0;
        } else {
            y = Math.min(y, getHeight());
        }
        return y;
    }

    /**
     * For segmented sliders, the boundaries are scanned from the bottom up and the first one the y
     * lies below picks the step. With positions 100, 200, 300, 400 and maxValue 100, y 350 lies
     * below 300 at i equal 1 and returns 25; y 50 lies below none and returns maxValue.
     */
    protected double yToValue(int y) {
        if (segments >= 3) {
            if (y > segmentRect.top) {
                return 0;
            }

            double result;
            double segmentValue = maxValue / segments;
            for (int i = 0; i < segments; ++i) {
                if (y > segmentPositions[segments - 1 - i]) {
                    result = segmentValue * i;
                    return result;
                }
            }

            return maxValue;
        }

        if (y > segmentRect.top) {
            return 0;
        }

        // Continuous case scales linearly: with strip top 400 and maxValue 100, y 100 gives (400
        // minus 100) times 100 over 400, which is 75.
        double normalizedY = (segmentRect.top - y) * maxValue / segmentRect.top;
        double result = Math.min(normalizedY, maxValue);

        if (result < 0) {
            return 0;
        }
        if (result > maxValue) {
            return maxValue;
        }

        return result;
    }

    /**
     * Any value at or above maxValue maps to the top. For segmented sliders the value is turned
     * into a step index and looked up from the bottom of segmentPositions; with four steps and
     * maxValue 100, a value of 25 gives index 1 and y 300.
     */
    protected int valueToY(double value) {
        if (Double.compare(value, maxValue) >= 0) {
            return 0;
        }

        if (segments >= 3) {
            double segmentValue = maxValue / segments;
            int segmentIndex = (int) (value / segmentValue);
            if (segmentIndex < segments) {
                return (int) segmentPositions[segments - 1 - segmentIndex];
            }
            return 0;
        }

        // A zero maxValue would divide by zero, so it maps to the top instead.
        if (maxValue != 0) {
            return (int) ((maxValue - value) * segmentRect.top / maxValue);
        }
        return 0;
    }

    protected void init(Context context) {
        setFadingEdgeLength(0);
        setPaddingRelative(0, 0, 0, 0);

        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is inset 2 dp at the left, top and right and 4 dp at the bottom, and
                // is rounded with cornerRadius unless the edge is SHARP.
                int strokePadding = DeviceUtils.dpToPixelsInt(2, view.getContext());
                if (edge == StyledButton.Edge.SHARP) {
                    outline.setRect(strokePadding, strokePadding, getWidth() - strokePadding, getHeight() - strokePadding * 2);
                } else {
                    outline.setRoundRect(strokePadding, strokePadding, getWidth() - strokePadding, getHeight() - strokePadding * 2, cornerRadius);
                }
            }
        });

        handleWidth = DeviceUtils.dpToPixelsInt(32, context);
        dragHeight = DeviceUtils.dpToPixelsInt(5, context);
        dragRadius = dragHeight / 2.f;

        topPadding = DeviceUtils.dpToPixelsInt(6, context);

        bottomSegmentPaint.setStyle(Paint.Style.FILL);
        bottomSegmentPaint.setStrokeWidth(0);

        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeWidth(0);

        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(0);

        dragPaint.setStyle(Paint.Style.FILL);
        dragPaint.setStrokeWidth(0);

        // The handle starts in the background color until set supplies a drag color.
        int bgColor = ThemeColors.resolveViewColor(this, ThemeAttrs.backgroundColor);

        backgroundPaint.setColor(bgColor);
        dragPaint.setColor(bgColor);

        float deviderStroke = DeviceUtils.dpToPixelsInt(1, getContext());

        tickPaint.setStrokeWidth(deviderStroke);
        tickPaint.setColor(ThemeColors.resolveViewColor(this, ThemeAttrs.dividerColor));

        tickBorderPaint.setStrokeWidth(deviderStroke);
        tickBorderPaint.setColor(ThemeColors.resolveViewColor(this, ThemeAttrs.dividerBorderColor));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running animation so it no longer updates the value after the view leaves the
        // window.
        cancelAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawing order in both branches is background, fill (only for a positive value), bottom
        // strip, ticks and handle, so later layers cover earlier ones.
        if (clipEnabled) {
            canvas.save();
            canvas.clipPath(clipPath);

            canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);

            if (value > 0.0) {
                canvas.drawPath(progressPath, progressPaint);
            }

            canvas.drawPath(bottomSegmentPath, bottomSegmentPaint);

            if (segments >= 3) {
                float width = getWidth();
                // Only segments minus 1 boundaries get ticks; the last position coincides with the
                // bottom strip's top and is left undrawn. Each tick is a divider line one stroke
                // above the boundary and a border line on it.
                for (int i = 0; i < segments - 1; ++i) {
                    float y = segmentPositions[i] - tickPaint.getStrokeWidth();
                    canvas.drawLine(0, y, width, y, tickPaint);

                    canvas.drawLine(0, segmentPositions[i], width, segmentPositions[i], tickBorderPaint);
                }
            }

            canvas.drawRoundRect(dragRect, dragRadius, dragRadius, dragPaint);
            canvas.restore();
        } else {
            canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);

            if (value > 0.0) {
                canvas.drawPath(progressPath, progressPaint);
            }

            canvas.drawPath(bottomSegmentPath, bottomSegmentPaint);

            if (segments >= 3) {
                // Here only the ticks are clipped, so they stay inside the rounded corners while
                // the other shapes carry their own rounding.
                canvas.save();
                canvas.clipPath(clipPath);
                float width = getWidth();
                for (int i = 0; i < segments - 1; ++i) {
                    float y = segmentPositions[i] - tickPaint.getStrokeWidth();
                    canvas.drawLine(0, y, width, y, tickPaint);
                    canvas.drawLine(0, segmentPositions[i], width, segmentPositions[i], tickBorderPaint);
                }
                canvas.restore();
            }

            canvas.drawRoundRect(dragRect, dragRadius, dragRadius, dragPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateSize(w, h);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        // Down claims the gesture from the parent so scrolling containers do not steal a vertical
        // drag; up or cancel releases it and reports the final value.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touching = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onViewValueChanged(this, value);
                }
                break;
            default:
                break;
        }

        if (gestureDetector == null) {
            gestureDetector = new GestureDetectorCompat(getContext(), gestureListener, new Handler(Looper.getMainLooper()));
        }
        // Every event, including down, up and cancel, is still passed to the gesture detector
        // after the state updates above.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Called for drags; the change is reported as a reset, while onViewValueChanged follows on
     * release.
     */
    protected void onValueChanged() {
        updateDragLayout();

        if (listener != null) {
            listener.onViewValueReset(this, value);
        }
    }

    /**
     * Returning true from onDown lets the detector go on to deliver scroll, tap and fling
     * callbacks.
     */
    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return handleTap(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return handleDrag(e2);
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return onFlingEvent(e2, velocityX, velocityY);
        }
    };

    /**
     * Applies the widget's colors, edge and segments.
     * @param widget the LevelSlider instance.
     */
    public void set(LevelSlider widget) {
        cancelAnimation();

        Color[] gradientColors = widget.getGradient();

        // At least two colors build a gradient; otherwise the single color replaces any previous
        // shader.
        if (gradientColors != null && gradientColors.length >= 2) {
            int length = gradientColors.length;
            if (this.gradientColors == null || this.gradientColors.length != length) {
                this.gradientColors = new int[length];
            }
            int i = 0;
            for (Color color : gradientColors) {
                // Colors are stored in reverse, so the widget's first color lands at the bottom of
                // the gradient; for colors A, B, C the stored order is C, B, A.
                this.gradientColors[length - 1 - i] = color.getInt();
                ++i;
            }
            progressPaint.setShader(new LinearGradient(0, 0, 0, segmentRect.top, this.gradientColors, null, Shader.TileMode.MIRROR));
        } else {
            progressPaint.setColor(widget.getColor());
            progressPaint.setShader(null);
            this.gradientColors = null;
        }

        bottomSegmentPaint.setColor(widget.getBottomSegmentColor());

        int dragColor = widget.getDragElementColor();
        // The color is set fully opaque and its own alpha is then applied as the paint alpha, so
        // the handle keeps the requested transparency.
        dragPaint.setColor(ColorUtils.setAlphaComponent(dragColor, 0xFF));
        dragPaint.setAlpha(android.graphics.Color.alpha(dragColor));

        int newSegments = widget.getSegments() - 1;
        int oldSegments = segments;

        // A changed segment count needs a full relayout; a changed edge needs only a new clip
        // path; otherwise only the bottom strip is laid out again.
        if (oldSegments == newSegments) {
            if (edge == widget.getEdge()
                    && customCornersRadius == widget.getCustomCornersRadius()) {
                layoutSegments(getHeight());
            } else {
                edge = widget.getEdge();
                customCornersRadius = widget.getCustomCornersRadius();
                updateClipPath(getWidth());
            }
        } else {
            edge = widget.getEdge();
            customCornersRadius = widget.getCustomCornersRadius();
            segments = newSegments;
            updateSize(getWidth(), getHeight());
        }

        // Runs in every case so the fill and handle match the new geometry and colors.
        updateDragLayout();
    }

    /**
     * Sets a slider listener.
     *
     * @param listener the listener.
     */
    public void setOnSliderChangedListener(ViewValueListener listener) {
        this.listener = listener;
    }

}
