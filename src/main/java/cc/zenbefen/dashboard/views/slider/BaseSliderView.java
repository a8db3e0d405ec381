/*
 * A FrameLayout that paints a track as its background and moves one child thumb view along it,
 * mapping the thumb's pixel position to a double progress between 0 and max. onTouchEvent starts a
 * drag only when ACTION_DOWN lands on the thumb, then passes every event to a gesture detector. A
 * tap jumps the thumb to the touch with an animation, a scroll moves it directly, and a fling
 * animates it. Each move ends in updateTrackLevel, which sets the LayerDrawable level from the
 * thumb coordinate so the filled layer follows the thumb. progressPixelSize is set only in
 * onSizeChanged, so every conversion before the first layout uses zero.
 */
package cc.zenbefen.dashboard.views.slider;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.core.view.GestureDetectorCompat;

import cc.zenbefen.dashboard.AttrIdTable;
import cc.zenbefen.dashboard.DashboardStyle;
import cc.zenbefen.dashboard.ThemeAttrs;

import app.util.DeviceUtils;

/**
 * Subclasses change snapping by overriding clampX, clampY and pixelToProgress, which every touch
 * path calls.
 */
public abstract class BaseSliderView extends FrameLayout {

    // Same value as ClipDrawable.HORIZONTAL, the orientation is passed on to the clip drawable
    private static final int ORIENTATION_HORIZONTAL = 1;

    /**
     * Holds a single listener instance so that removeUpdateListener can find the very object that
     * was added.
     */
    private final ValueAnimator.AnimatorUpdateListener animatorUpdateListener =
            this::onAnimationUpdate;

    private View thumb;
    /**
     * Travel range of the thumb's top-left coordinate: view length minus thumb size, e.g. width
     * 300 and thumb 40 give 260.
     */
    private int progressPixelSize;
    private int thumbSize;
    private int trackThickness;
    /**
     * Track inset at each end, the larger of thumb radius and elevation.
     */
    private int insetMargin;
    private GradientDrawable trackDrawable;

    /**
     * True only between an ACTION_DOWN on the thumb and the next UP or CANCEL; it gates scroll and
     * fling and blocks setProgress.
     */
    private boolean dragging;
    /**
     * Read from attributes only in the two-argument constructor, before initView; 1 means
     * horizontal, any other value is handled as vertical.
     */
    private int orientation = ORIENTATION_HORIZONTAL;
    private OnSliderChangedListener changeListener;

    private double max;
    private double progress;

    private LayerDrawable layerDrawable;
    private GestureDetectorCompat gestureHelper;

    private HandleDrawable handleDrawable;

    /**
     * Thumb radius, subtracted from a touch x so that the thumb's centre lands under the finger.
     */
    private int thumbOffset;
    /**
     * The current thumb animation; setProgress drops outside values while it is running.
     */
    private ObjectAnimator animator;

    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent ev) {
            // Returning true makes the detector report ACTION_DOWN as handled, so this view keeps
            // getting the rest of the gesture.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent ev) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent ev) {
            // A tap moves the thumb even when it does not start on the thumb.
            return selectAtTouch(ev);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // e2 is the current event; the thumb moves only while a drag is active.
            return moveThumb(e2);
        }

        @Override
        public void onLongPress(MotionEvent ev) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Animates to where the finger left the screen rather than projecting the velocity.
            return moveThumbAnimated(e2);
        }
    };

    public BaseSliderView(Context context) {
        super(context);
        initView(context, null);
    }

    public BaseSliderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (attributeSet != null) {
            TypedArray typedArray = context
                    .getTheme()
                    .obtainStyledAttributes(attributeSet,
                            AttrIdTable.sliderOrientationAttrs,
                            0,
                            0);

            // Must be set before initView, which takes the clip orientation and track gravity from
            // it.
            orientation = typedArray.getInteger(AttrIdTable.sliderOrientation, ORIENTATION_HORIZONTAL);

            typedArray.recycle();
        }

        initView(context, attributeSet);
    }

    private void animateThumb(String propertyName, float newValue, float diff) {
        // Detaching the listener first stops the old animator from driving the track level after
        // the new one starts.
        if (animator != null) {
            animator.removeUpdateListener(animatorUpdateListener);
            animator.cancel();
        }
        // Duration scales with the share of the full range travelled, e.g. a 130 px move on a 260
        // px range takes half the platform's medium animation time.
        int duration = (int) Math.abs(getResources().getInteger(android.R.integer.config_mediumAnimTime) * diff / progressPixelSize);

        // Animates the thumb view's x or y property; each frame calls onAnimationUpdate so the
        // fill follows.
        animator = ObjectAnimator.ofFloat(thumb, propertyName, newValue);
        animator.addUpdateListener(animatorUpdateListener);
        animator.setDuration(duration);
        animator.start();
    }

    private float getThumbX() {
        return thumb.getX();
    }

    private float getThumbY() {
        return thumb.getY();
    }

    /**
     * Tests only the coordinate along the slider's axis, with both ends inclusive; the cross-axis
     * position is not checked.
     */
    private boolean isTouchOnThumb(MotionEvent event) {
        final boolean hitThumb;
        if (orientation == ORIENTATION_HORIZONTAL) {
            final int start = (int) getThumbX();
            final int end = start + thumbSize;
            final int pos = (int) (event.getX());
            hitThumb = pos >= start && pos <= end;
        } else {
            final int start = (int) getThumbY();
            final int end = start + thumbSize;
            final int pos = (int) (event.getY());
            hitThumb = pos >= start && pos <= end;
        }

        return hitThumb;
    }

    private void onAnimationUpdate(final ValueAnimator animation) {
        updateTrackLevel();
    }

    /**
     * progress is set to the target at once while the thumb is still animating, so the listener
     * gets the final value straight away.
     */
    private boolean moveThumbAnimated(MotionEvent e) {
        if (dragging) {
            if (orientation == ORIENTATION_HORIZONTAL) {
                int newX = clampX((int) (e.getX()) - thumbOffset);
                moveThumbX(newX, true);
                progress = pixelToProgress(newX);
            } else {
                int newY = clampY((int) (e.getY()));
                moveThumbY(newY, true);
                progress = pixelToProgress(newY);
            }
            notifyProgressChanged();
        }

        return dragging;
    }

    private boolean moveThumb(MotionEvent e) {
        if (dragging) {
            if (orientation == ORIENTATION_HORIZONTAL) {
                int newX = clampX((int) (e.getX()) - thumbOffset);
                moveThumbX(newX, false);
                progress = pixelToProgress(newX);
            } else {
                int newY = clampY((int) (e.getY()));
                moveThumbY(newY, false);
                progress = pixelToProgress(newY);
            }
            notifyProgressChanged();
        }

        return dragging;
    }

    private void setThumbX(float x) {
        thumb.setX(x);
    }

    private void setThumbY(float y) {
        thumb.setY(y);
    }

    /**
     * A tap is a whole gesture, so the listener gets both the change and the stop, unlike a drag,
     * which reports the stop on ACTION_UP.
     */
    private boolean selectAtTouch(MotionEvent e) {
        if (orientation == ORIENTATION_HORIZONTAL) {
            int newX = clampX((int) (e.getX()) - thumbOffset);
            moveThumbX(newX, true);
            progress = pixelToProgress(newX);
            refresh();
        } else {
            int newY = clampY((int) (e.getY()));
            moveThumbY(newY, true);
            progress = pixelToProgress(newY);
            refresh();
        }
        if (changeListener != null) {
            changeListener.onProgressChanged(this, progress);
            changeListener.onStopTracking(this, progress);
        }
        return true;
    }

    // Converts a thumb pixel position to a progress value.
    protected double pixelToProgress(final int position) {
        if (orientation == ORIENTATION_HORIZONTAL) {
            if (DeviceUtils.isLayoutRtl(getContext())) {
                // Right-to-left layouts: progress grows with x, e.g. position 130 of 260 with max
                // 10 gives 5.
                return Math.min(position * max / progressPixelSize, max);
            } else {
                // Left-to-right layouts: inverted, so x 0 is max, e.g. position 65 of 260 with max
                // 10 gives 10 - 2.5 = 7.5.
                return max - Math.min(position * max / progressPixelSize, max);
            }
        } else {
            // Vertical: y 0 at the top is max, e.g. y 195 of 260 with max 10 gives 2.5.
            return Math.min((progressPixelSize - position) * max / progressPixelSize, max);
        }
    }

    // Calculates the thumb's position for the given value.
    protected int progressToX(final double progress) {
        if (DeviceUtils.isLayoutRtl(getContext())) {
            if (Double.compare(progress, 0) < 0) {
                return 0;
            }
            if (Double.compare(progress, max) >= 0) {
                return progressPixelSize;
            }
            // e.g. progress 5, max 10 and a range of 260 give x 130.
            return (int) ((max != 0 ? progress * progressPixelSize / max : 0));
        } else {
            if (Double.compare(progress, 0) < 0) {
                return progressPixelSize;
            }
            if (Double.compare(progress, max) >= 0) {
                return 0;
            }
            // Mirror of the right-to-left case: progress 5 of 10 gives 260 - 130 = 130, and
            // progress 2.5 gives 195.
            return (int) (progressPixelSize - (max != 0 ? progress * progressPixelSize / max : 0));
        }
    }

    /**
     * Limits a thumb coordinate to the range 0 to progressPixelSize.
     */
    protected int clampX(final int pixels) {
        if (pixels < 0) {
            return 0;
        }
        return Math.min(pixels, progressPixelSize);
    }

    protected int clampY(final int pixels) {
        if (pixels < 0) {
            return 0;
        }
        return Math.min(pixels, progressPixelSize);
    }

    // Calculates the thumb's position for the given value.
    protected int progressToY(final double progress) {
        if (Double.compare(progress, 0) < 0) {
            return progressPixelSize;
        }
        if (Double.compare(progress, max) >= 0) {
            return 0;
        }
        // e.g. progress 2.5, max 10 and a range of 260 give (7.5 × 260) / 10 = 195.
        return (int) (max != 0 ? (max - progress) * progressPixelSize / max : 0);
    }

    public double getMax() {
        return max;
    }

    public int getOrientation() {
        return orientation;
    }

    public double getProgress() {
        return progress;
    }

    public int getProgressPixelSize() {
        return progressPixelSize;
    }

    protected void refresh() {
        updateTrackLevel();
    }

    @SuppressLint({"CustomViewStyleable", "PrivateResource"})
    protected void initView(Context context, AttributeSet attrs) {
        setClipChildren(false);
        setClipToPadding(false);
        setPaddingRelative(0, 0, 0, 0);

        boolean isHorizontal = (orientation == ORIENTATION_HORIZONTAL);

        // Falls back to the sliderStyle theme attribute and then to the default style resource.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, AttrIdTable.sliderAttrs,
                ThemeAttrs.sliderStyle, DashboardStyle.sliderDefault);
        int activeColor = styledAttributes.getColor(AttrIdTable.sliderTrackColor, Color.GRAY);
        int trackThickness = styledAttributes.getDimensionPixelSize(AttrIdTable.sliderTrackThickness, DeviceUtils.dpToPixelsInt(6, context));
        int borderWidth = styledAttributes.getDimensionPixelSize(AttrIdTable.sliderBorderWidth, DeviceUtils.dpToPixelsInt(6, context));
        int thumbColor = styledAttributes.getColor(AttrIdTable.sliderThumbColor, Color.WHITE);
        int thumbRadius = styledAttributes.getDimensionPixelSize(AttrIdTable.sliderThumbRadius, DeviceUtils.dpToPixelsInt(6, context));
        int borderColor = styledAttributes.getColor(AttrIdTable.sliderBorderColor, Color.BLUE);
        int elevation = styledAttributes.getDimensionPixelSize(AttrIdTable.sliderElevation, DeviceUtils.dpToPixelsInt(4, context));
        styledAttributes.recycle();

        this.trackThickness = trackThickness;
        // The thumb is a square of twice the radius; its travel range comes from this size in
        // onSizeChanged.
        this.thumbSize = thumbRadius * 2;
        this.thumbOffset = thumbRadius;
        this.insetMargin = Math.max(thumbRadius, elevation);

        trackDrawable = new GradientDrawable();
        // A corner radius of half the thickness gives the track rounded ends.
        trackDrawable.setCornerRadius(this.trackThickness / 2F);
        // The bottom layer, the whole track in sliderTrackColor; trackDrawable, the fill above it,
        // gets its colour only from setColor.
        final GradientDrawable emptyDrawable = new GradientDrawable();
        emptyDrawable.setCornerRadius(this.trackThickness / 2F);
        emptyDrawable.setColor(activeColor);
        final int gravity;
        if (isHorizontal) {
            gravity = Gravity.START;
        } else {
            gravity = Gravity.BOTTOM;
        }
        // ClipDrawable shows a share of trackDrawable set by its level, 0 to 10000, anchored at
        // the start or the bottom.
        final ClipDrawable clipDrawable = new ClipDrawable(trackDrawable, gravity, orientation);

        // Layer 0 is the full track and layer 1 the clipped fill; onSizeChanged sets the insets
        // for both layers by index.
        layerDrawable = new LayerDrawable(new Drawable[]{emptyDrawable, clipDrawable});

        setBackground(layerDrawable);

        thumb = new View(context);

        // Takes the outline from the oval background so the elevation shadow is round.
        thumb.setOutlineProvider(ViewOutlineProvider.BACKGROUND);

        // Inner circle radius is thumbRadius minus borderWidth; with both at their 6 dp defaults
        // it is 0 and no circle is drawn.
        handleDrawable = new HandleDrawable(thumbRadius - borderWidth);
        handleDrawable.setColor(thumbColor);
        handleDrawable.setCircleColor(borderColor);

        thumb.setBackground(handleDrawable);

        thumb.setZ(elevation);

        // Centres the thumb across the axis; its place along the axis comes only from setX or
        // setY.
        FrameLayout.LayoutParams thumbParams = new FrameLayout.LayoutParams(thumbSize, thumbSize,
                isHorizontal ? Gravity.CENTER_VERTICAL : Gravity.CENTER_HORIZONTAL);

        addView(thumb, thumbParams);

        setMinimumWidth(thumbSize);
        setMinimumHeight(thumbSize);
    }

    /**
     * When animated, the track level follows through the animator's updates; otherwise it is
     * updated here.
     */
    protected void moveThumbX(final int newX, final boolean animate) {
        if (animate) {
            animateThumb("x", newX, getThumbX() - newX);
        } else {
            setThumbX(newX);

            updateTrackLevel();
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posts the detector's delayed messages, such as long-press timing, to the main thread.
        gestureHelper = new GestureDetectorCompat(getContext(), gestureListener, new Handler(Looper.getMainLooper()));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops a running thumb animation when the view leaves the window.
        if (this.animator != null) {
            this.animator.removeUpdateListener(this.animatorUpdateListener);
            this.animator.cancel();
        }

        this.animator = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While enabled, every touch is taken from the thumb child, so this view's onTouchEvent
        // handles them all.
        return isEnabled();
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldW, final int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        if (this.orientation == ORIENTATION_HORIZONTAL) {
            progressPixelSize = w - thumbSize;
            // Centres the track across the height, e.g. height 40 and thickness 6 give 17 on each
            // side.
            int verticalInset = (h - this.trackThickness) / 2;
            layerDrawable.setLayerInset(0, this.insetMargin, verticalInset, this.insetMargin, verticalInset);
            layerDrawable.setLayerInset(1, this.insetMargin, verticalInset, this.insetMargin, verticalInset);
        } else {
            progressPixelSize = h - thumbSize;
            int horizontalInset = (w - this.trackThickness) / 2;
            layerDrawable.setLayerInset(0, horizontalInset, this.insetMargin, horizontalInset, this.insetMargin);
            layerDrawable.setLayerInset(1, horizontalInset, this.insetMargin, horizontalInset, this.insetMargin);
        }

        // Re-places the thumb for the new range at the current progress.
        setProgress(progress);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (isTouchOnThumb(event)) {

                    dragging = true;

                    // Keeps a scrolling parent from taking the drag's move events.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {

                    if (changeListener != null) {
                        // onStopTracking is sent here only for drags; taps report it in
                        // selectAtTouch.
                        changeListener.onStopTracking(this, progress);
                    }

                    getParent().requestDisallowInterceptTouchEvent(false);

                    dragging = false;

                }
                break;
        }

        // A touch can arrive before onAttachedToWindow has created the detector, so it is created
        // here on first use.
        if (gestureHelper == null) {
            gestureHelper = new GestureDetectorCompat(getContext(), gestureListener, new Handler(Looper.getMainLooper()));
        }

        // Every event reaches the detector, including gestures that started off the thumb, so taps
        // still work.
        return gestureHelper.onTouchEvent(event);
    }

    protected void moveThumbY(final int newY, final boolean animate) {
        if (animate) {
            animateThumb("y", newY, getThumbY() - newY);
        } else {
            setThumbY(newY);

            updateTrackLevel();
        }

    }

    protected void notifyProgressChanged() {
        updateTrackLevel();

        if (changeListener != null) {
            changeListener.onProgressChanged(this, progress);
        }
    }

    /**
     * Colours the fill layer and the thumb's inner circle together.
     */
    public void setColor(int color) {
        trackDrawable.setColor(color);
        handleDrawable.setCircleColor(color);
    }

    public void setMax(final double max) {
        // Re-applying the current progress moves the thumb to match the new scale.
        this.max = max;
        setProgress(progress);

        refresh();
    }

    public void setOnSliderChangedListener(final OnSliderChangedListener listener) {
        changeListener = listener;
    }

    public void setProgress(final double progress) {
        // Outside updates during a drag or animation are dropped, not queued, so they don't fight
        // the user's gesture.
        if (!dragging && (animator == null || !animator.isRunning())) {
            this.progress = progress;

            if (this.orientation == ORIENTATION_HORIZONTAL) {
                setThumbX(progressToX(this.progress));
            } else {
                setThumbY(progressToY(this.progress));
            }

            refresh();
        }
    }

    // The layer drawable level is calculated from the position of the thumb
    protected void updateTrackLevel() {
        // -1 leaves the level unchanged while the range is still zero, which also avoids dividing
        // by zero.
        int level = -1;
        if (progressPixelSize != 0) {
            if (orientation == ORIENTATION_HORIZONTAL) {
                if (DeviceUtils.isLayoutRtl(getContext())) {
                    // e.g. thumb x 65 on a range of 260 gives level 2500, a quarter filled from
                    // the start.
                    level = (int) (10000 * getThumbX() / progressPixelSize);
                } else {
                    level = (int) (10000 * (progressPixelSize - getThumbX()) / progressPixelSize);
                }
            } else {
                level = (int) (10000 * (progressPixelSize - getThumbY()) / progressPixelSize);
            }
        }

        if (level >= 0) {
            layerDrawable.setLevel(level);
        }

        // Redraws the background with the new level.
        invalidate();
    }

}
