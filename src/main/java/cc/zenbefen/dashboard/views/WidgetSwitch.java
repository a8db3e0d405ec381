/*
 * A toggle switch view that draws a rounded track and a circular thumb; its checked state changes
 * through taps, flings, thumb drags, toggle() and setChecked. Each touch first passes through
 * onTouchEvent, which manages parent interception and what happens on release, and then goes to a
 * GestureDetector, whose listener drags the thumb or flips the state. Measure and layout size the
 * track and the thumb, and animateToState slides the thumb while blending the track color. The
 * listener fires on user gestures and on toggle(), but not on setChecked.
 */
package cc.zenbefen.dashboard.views;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

import androidx.core.view.GestureDetectorCompat;

import app.util.DeviceUtils;

public final class WidgetSwitch extends View implements Checkable {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The thumb's bounding square; after layout only its left edge moves. Drawing, hit tests and
     * the end-position getters all read it.
     */
    private final RectF thumbRect = new RectF();
    private final RectF trackRect = new RectF();

    private ValueAnimator.AnimatorUpdateListener positionUpdateListener;
    private ValueAnimator positionAnimator;

    private ValueAnimator.AnimatorUpdateListener colorUpdateListener;
    private ValueAnimator colorAnimator;

    /**
     * Holds the running animation; it is cancelled before a new one starts, so two animations
     * never write thumbRect at once.
     */
    private AnimatorSet animatorSet;

    private GestureDetectorCompat touchHelper;

    private boolean checked = false;

    private int checkedColor;
    private int uncheckedColor;

    /**
     * Set on each down event to whether it hit the thumb; read on up or cancel to decide whether
     * to settle the thumb and notify.
     */
    private boolean touchingThumb = false;
    /**
     * The state at the start of the gesture; a drag that ends where it began fires no callback.
     */
    private boolean checkedBeforeDrag = false;

    private float cornerRadius = 0f;
    /**
     * The gap between the thumb and the track edge, 3 dp in pixels, which also serves as the
     * thumb's shadow radius.
     */
    private float thumbInset = 0f;

    private Runnable checkChangeRunnable;

    private OnCheckedChangeListener checkedChangeListener;

    public WidgetSwitch(Context context) {
        super(context);
        initPaints(context);
    }

    public WidgetSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    private Runnable getCheckChange() {
        if (checkChangeRunnable == null) {
            // Kept as a single instance so onDetachedFromWindow can remove the same Runnable that
            // setChecked posted.
            checkChangeRunnable = () -> snapThumbToState();
        }
        return checkChangeRunnable;
    }

    private float getNotSelectedPositionX() {
        return trackRect.left + thumbInset;
    }

    private float getSelectedPositionX() {
        // Example: a track from 0 to 120 with a 34 px thumb and a 3 px inset puts the checked left
        // edge at 120 - 34 - 3 = 83.
        return trackRect.right - thumbRect.width() - thumbInset;
    }

    private void dispatchCheckedChange() {
        OnCheckedChangeListener listener = checkedChangeListener;
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    private final GestureDetector.OnGestureListener gestureListener
            = new GestureDetector.OnGestureListener() {

        // Whether the current gesture began on the thumb; it is cleared once a fling or tap has
        // handled the gesture.
        private boolean startedOnThumb = false;

        @Override
        public boolean onDown(MotionEvent e) {
            checkedBeforeDrag = checked;
            startedOnThumb = touchingThumb = isThumbHit(e);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!startedOnThumb) {
                return true;
            }
            // Flings at or below 800 px/s leave the state to the drag and the release handling in
            // onTouchEvent.
            if (Math.abs(velocityX) <= 800) {
                return true;
            }
            startedOnThumb = false;
            // A rightward fling checks the switch and a leftward one unchecks it; nothing happens
            // if the state already matches.
            boolean newChecked = velocityX > 0;
            if (isChecked() != newChecked) {
                setChecked(newChecked);
                animateToState(true);
                dispatchCheckedChange();
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // Scrolls that did not start on the thumb are not consumed.
            if (!startedOnThumb) {
                return false;
            }
            // Drag the thumb, clamped to the track ends
            float newX = Math.min(
                    Math.max(thumbRect.left - distanceX, getNotSelectedPositionX()),
                    getSelectedPositionX()
            );
            // distanceX is the previous position minus the current one, so subtracting it moves
            // the thumb with the finger; for example, a left edge of 10 and a 5 px move to the
            // right give -5, so the new left edge is 15.
            thumbRect.offsetTo(newX, thumbRect.top);
            // The state follows the thumb during the drag, but the listener is told only on
            // release.
            updateCheckedFromThumb();
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap anywhere on the view flips the state, including a tap on the thumb.
            startedOnThumb = false;
            setChecked(!checked);
            animateToState(true);
            dispatchCheckedChange();
            return true;
        }

    };


    @Override
    public void draw(Canvas canvas) {
        // The base draw comes first, so the track and the thumb are painted over the background.
        super.draw(canvas);

        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint);

        // The thumb is a circle inscribed in thumbRect and carries the shadow layer set on
        // thumbPaint.
        canvas.drawCircle(
                thumbRect.centerX(),
                thumbRect.centerY(),
                thumbRect.width() / 2f,
                thumbPaint
        );
    }

    public ValueAnimator.AnimatorUpdateListener getAnimatorUpdateListener() {
        if (positionUpdateListener == null) {
            // Cached so that removeUpdateListener in onDetachedFromWindow gets the same instance
            // that was added.
            positionUpdateListener = (animation) -> applyThumbPosition(animation);
        }
        return positionUpdateListener;
    }

    private void applyThumbPosition(ValueAnimator animation) {
        // The animated value is the new left edge; the top stays fixed.
        thumbRect.offsetTo((Float) animation.getAnimatedValue(), thumbRect.top);
        invalidate();
    }

    public ValueAnimator.AnimatorUpdateListener getBackgroundUpdateListener() {
        if (colorUpdateListener == null) {
            colorUpdateListener = (animation) -> applyTrackColor(animation);
        }
        return colorUpdateListener;
    }

    private void applyTrackColor(ValueAnimator animation) {
        trackPaint.setColor((Integer) animation.getAnimatedValue());
        invalidate();
    }


    @Override
    public boolean isChecked() {
        return checked;
    }

    protected void initPaints(Context context) {
        thumbInset = DeviceUtils.dpToPixels(3f, context);

        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setStrokeWidth(0);
        // The shadow blur equals the inset and is offset 4 pixels downward.
        thumbPaint.setShadowLayer(thumbInset, 0, 4, 0x1A000000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The detector is rebuilt on each attach and runs on the main looper. Long press is off,
        // so a finger that holds still before dragging still gets scroll events.
        touchHelper = new GestureDetectorCompat(
                getContext(),
                gestureListener,
                new Handler(Looper.getMainLooper())
        );
        touchHelper.setIsLongpressEnabled(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending snaps and animations are stopped so nothing updates the view after it is
        // detached.
        if (checkChangeRunnable != null) {
            removeCallbacks(checkChangeRunnable);
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (positionAnimator != null) {
            positionAnimator.removeUpdateListener(getAnimatorUpdateListener());
        }
        if (colorAnimator != null) {
            colorAnimator.removeAllUpdateListeners();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only when the bounds change; the thumb snaps to the end for the current state.
        if (changed) {
            layoutTrack(right - left, bottom - top);
            snapThumbToState();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The track is recomputed at every measure, so its geometry exists before the first
        // layout.
        layoutTrack(getMeasuredWidth(), getMeasuredHeight());
    }

    private void layoutTrack(int width, int height) {
        // Track height is capped at two thirds of the width and centered vertically
        final int trackH = Math.min(height, width * 2 / 3);
        final int trackTop = (height - trackH) / 2;

        trackRect.set(0, trackTop, width, trackTop + trackH);
        cornerRadius = trackH / 2f;

        float thumbLeft = isChecked() ? getSelectedPositionX() : getNotSelectedPositionX();
        final float thumbDiameter = trackH - 2 * thumbInset;
        thumbRect.set(
                thumbLeft,
                trackRect.top + thumbInset,
                thumbLeft + thumbDiameter,
                trackRect.bottom - thumbInset
        );

        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A disabled switch consumes no touches.
        if (!isEnabled()) {
            return false;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Interception is blocked only when the down lands on the thumb, so a scrolling
                // parent cannot take over the drag; touches elsewhere still let the parent scroll.
                if (isThumbHit(ev)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // This runs before the detector sees the up event. After a drag, the thumb settles
                // at the end that matches the state; for a tap on the thumb, the state is
                // unchanged here and onSingleTapUp then flips it.
                if (touchingThumb) {
                    animateToState(false);
                    if (checkedBeforeDrag != checked) {
                        dispatchCheckedChange();
                    }
                }
                break;
        }

        // The detector's result is the touch result; because onDown returns true, the view
        // receives the rest of each gesture.
        return touchHelper.onTouchEvent(ev);
    }

    private boolean isThumbHit(MotionEvent e) {
        return thumbRect.contains(e.getX(), e.getY());
    }

    protected void animateToState(boolean fast) {
        // The old animators are stopped and their listeners removed, so they stop writing the
        // thumb position and the track color.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (positionAnimator != null) {
            positionAnimator.removeAllUpdateListeners();
        }
        if (colorAnimator != null) {
            colorAnimator.removeAllUpdateListeners();
        }

        if (checked) {
            // Each animation starts from the current thumb position and track color, so an
            // interrupted drag or animation carries on from where it is.
            positionAnimator = ValueAnimator.ofFloat(thumbRect.left, getSelectedPositionX());
            colorAnimator = ValueAnimator.ofArgb(trackPaint.getColor(), checkedColor);
        } else {
            positionAnimator = ValueAnimator.ofFloat(thumbRect.left, getNotSelectedPositionX());
            colorAnimator = ValueAnimator.ofArgb(trackPaint.getColor(), uncheckedColor);
        }

        animatorSet = new AnimatorSet();
        positionAnimator.addUpdateListener(getAnimatorUpdateListener());

        if (colorAnimator != null) {
            colorAnimator.addUpdateListener(getBackgroundUpdateListener());
            animatorSet.playTogether(positionAnimator, colorAnimator);
        } else {
            animatorSet.play(positionAnimator);
        }

        // Taps and flings use the short system duration; releases and toggle() use the medium one.
        int duration = fast
                ? getResources().getInteger(android.R.integer.config_shortAnimTime)
                : getResources().getInteger(android.R.integer.config_mediumAnimTime);

        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // The track color is set at once, without animation.
        trackPaint.setColor(isChecked() ? checkedColor : uncheckedColor);

        // Before the first measure the end positions are unknown, so the snap is deferred through
        // post.
        if (getMeasuredWidth() > 0) {
            snapThumbToState();
        } else {
            post(getCheckChange());
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    @Override
    public void toggle() {
        checked = !checked;
        // Unlike setChecked, toggle() animates both the thumb and the color, and then notifies the
        // listener.
        animateToState(false);
        dispatchCheckedChange();
    }

    private void snapThumbToState() {
        if (checked) {
            thumbRect.offsetTo(getSelectedPositionX(), thumbRect.top);
        } else {
            thumbRect.offsetTo(getNotSelectedPositionX(), thumbRect.top);
        }
        invalidate();
    }

    private void updateCheckedFromThumb() {
        // Example: on a track from 0 to 120 (center 60), a 34 px thumb with its left edge at 30
        // has its center at 47, so the switch is unchecked.
        checked = thumbRect.centerX() > trackRect.centerX();
        invalidate();
    }

    public void setColors(int thumbColor, int checkedColor, int uncheckedColor) {
        this.uncheckedColor = uncheckedColor;
        this.checkedColor = checkedColor;

        thumbPaint.setColor(thumbColor);
        // The track color switches at once to the color for the current state; the thumb's
        // position is left unchanged.
        trackPaint.setColor(!isChecked() ? uncheckedColor : checkedColor);

        invalidate();
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(WidgetSwitch view, boolean isChecked);
    }

}
