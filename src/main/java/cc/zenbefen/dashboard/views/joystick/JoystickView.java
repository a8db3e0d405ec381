/*
 * Draws an on-screen joystick as a base circle, a ring and a draggable handle with cached shadow
 * and gradient bitmaps, and reports the handle's position to a JoystickListener. A touch that
 * lands on the handle claims one pointer. Each later move stores that pointer's offset from the
 * centre, and notifyPositionChanged keeps the handle inside movementRadius, scales it into integer
 * range values and reports them. When the claimed pointer lifts, returnToCenter animates both axes
 * back to zero and sends start and end callbacks. Geometry comes from updateLayout, which runs on
 * every layout. Until it has run, handleRadius is zero and onDraw draws nothing.
 */
package cc.zenbefen.dashboard.views.joystick;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cc.zenbefen.dashboard.AttrIdTable;
import cc.zenbefen.dashboard.DashboardStyle;
import cc.zenbefen.dashboard.ThemeAttrs;
import app.ui.joystick.JoystickListener;
import app.util.DeviceUtils;
import app.util.OrientationManager.Orientation;

public class JoystickView extends View {

    /**
     * Start and end colours of the radial gradient painted over the handle, from its centre to its
     * edge.
     */
    private static final int INNER_GRADIENT_START = Color.parseColor("#4dffffff");
    private static final int INNER_GRADIENT_END = Color.parseColor("#4d818181");

    /**
     * Centre of the measured view in pixels. It uses the full width and height, not the square
     * diameter.
     */
    private int centerX;
    private int centerY;
    /**
     * Set inward from outerRadius by half the ring's stroke width, so the whole stroke stays
     * inside the base circle.
     */
    private int ringRadius;
    /**
     * Half the smaller measured side, minus padding.
     */
    private int outerRadius;
    private int padding;

    private Paint ringPaint;
    private Paint basePaint;
    private Paint handlePaint;
    private Paint handleStrokePaint;

    /**
     * Built lazily in onDraw and dropped by updateLayout whenever handleRadius changes, so its
     * size always matches the handle.
     */
    private Bitmap innerGradient;

    /**
     * Cached like innerGradient and rebuilt under the same rule.
     */
    private Bitmap shadowGradient;

    /**
     * Smaller of the measured width and height. A touch-down is only accepted when its x lies in
     * [0, diameter).
     */
    private int diameter;
    /**
     * Largest magnitude of a reported value on each axis. A negative range flips the sign of
     * reports, but updateClampedOffsets still keeps them within ±|range|.
     */
    private float movementRangeX;
    private float movementRangeY;
    /**
     * Farthest the handle centre may sit from the view centre, in pixels.
     */
    private int movementRadius;
    /**
     * Values last computed by updateClampedOffsets; these are what the listener receives.
     */
    private int clampedX;
    private int clampedY;
    /**
     * Handle offset from the view centre in pixels, kept in the unrotated frame. onDraw maps it
     * for the current orientation.
     */
    private float handleX;
    private float handleY;
    /**
     * Id of the pointer dragging the handle; -1 while no pointer is claimed.
     */
    private int pointerId = -1;
    private int handleRadius;
    private int handleColor = Color.WHITE;
    /**
     * Pixel position at the last report, used by the moveResolution threshold.
     */
    private float lastReportedX;
    private float lastReportedY;
    /**
     * Distance from the handle centre to the finger at touch-down. It is subtracted from every
     * move, so the handle does not jump to put its centre under the finger.
     */
    private float touchOffsetX = 0;
    private float touchOffsetY = 0;

    /**
     * Smallest change in pixels, on either axis, that triggers an unforced report.
     */
    private float moveResolution;

    private JoystickListener listener;
    private boolean autoReturnToCenter;
    private boolean yAxisInverted;
    private boolean xAxisInverted;
    /**
     * Sets the angle the drawing is rotated by, and how setHandleFromPoint maps its arguments.
     */
    private Orientation screenOrientation = Orientation.PORTRAIT;
    private Paint highlightPaint;
    private boolean largePadding = false;

    public JoystickView(Context context) {
        super(context);
        this.init(context, null);
    }

    public JoystickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public int getHandleColor() {
        return handleColor;
    }

    public float getMovementRangeX() {
        return movementRangeX;
    }

    public float getMovementRangeY() {
        return movementRangeY;
    }

    public Orientation getScreenOrientation() {
        return screenOrientation;
    }

    /**
     * Update callback for returnToCenter's X animator. It forces a report so that every frame
     * reaches the listener whatever moveResolution is.
     */
    private void animateHandleX(ValueAnimator valueAnimator) {
        this.handleX = (Float) valueAnimator.getAnimatedValue();
        this.notifyPositionChanged(true);
        invalidate();
    }

    /**
     * Snaps the handle to the centre and redraws, with no animation and no listener call.
     */
    public void centerHandle() {
        this.handleX = 0;
        this.handleY = 0;
        this.touchOffsetY = 0;
        this.touchOffsetX = 0;
        this.invalidate();
    }

    /**
     * Takes the raw handle offset, removes the grab offset, and scales the point back onto the
     * circle if it lies outside. For example, with movementRadius 100, a point at (300, 400) has
     * distance 500 and becomes (60, 80). Since the grab offset is subtracted in place, this must
     * run once per fresh raw position.
     */
    private void constrainToCircle() {
        float clampedX = handleX - touchOffsetX;
        this.handleX = clampedX;
        float  clampedY = handleY - touchOffsetY;
        this.handleY = clampedY;
        double dist = Math.sqrt(clampedX * clampedX + clampedY * clampedY);
        // Scaled points are truncated to whole pixels; points already inside the circle keep their
        // fractions.
        if (dist > movementRadius) {
            this.handleX = (int) ((clampedX / dist) * movementRadius);
            this.handleY = (int) ((clampedY / dist) * movementRadius);
        }
    }

    /**
     * Paints a 2·handleRadius square bitmap holding a circle filled with the inner radial
     * gradient. A zero-size bitmap can't be created, so this is only called from onDraw after its
     * handleRadius check.
     */
    private Bitmap getInnerGradient() {
        int sz = handleRadius*2;
        Paint paint = new Paint();
        if (handleRadius > 0) {
            Shader shader = new RadialGradient(handleRadius, handleRadius, handleRadius, INNER_GRADIENT_START, INNER_GRADIENT_END, Shader.TileMode.CLAMP);
            paint.setDither(true);
            paint.setShader(shader);
        }

        Bitmap inner = Bitmap.createBitmap(sz, sz, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(inner);
        c.drawCircle(handleRadius, handleRadius, handleRadius, paint);
        return inner;
    }

    /**
     * Same shape as the inner gradient, fading from opaque black at the centre to fully
     * transparent at the edge, to serve as the handle's drop shadow.
     */
    private Bitmap getShadowGradient() {
        int sz = handleRadius*2;
        Paint paint = new Paint();
        if (handleRadius > 0) {
            Shader shader = new RadialGradient(handleRadius, handleRadius, handleRadius, 0xFF000000, 0x00000000, Shader.TileMode.CLAMP);
            paint.setDither(true);
            paint.setShader(shader);
        }

        Bitmap inner = Bitmap.createBitmap(sz, sz, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(inner);
        c.drawCircle(handleRadius, handleRadius, handleRadius, paint);
        return inner;
    }

    private void animateHandleY(ValueAnimator valueAnimator) {
        this.handleY = (Float) valueAnimator.getAnimatedValue();
        this.notifyPositionChanged(true);
        invalidate();
    }

    /**
     * UNSPECIFIED falls back to 200 pixels; both EXACTLY and AT_MOST take the full offered size.
     */
    private int measureSize(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        return specMode == MeasureSpec.UNSPECIFIED ? 200 : specSize;
    }

    /**
     * Stores the claimed pointer's raw offset from the centre. notifyPositionChanged then removes
     * the grab offset and constrains it. Returns false while no pointer is claimed.
     */
    private boolean handleMove(MotionEvent moveEvent) {
        if (this.pointerId != -1) {
            int pointerIndexMove = moveEvent.findPointerIndex(this.pointerId);
            float xPosition = moveEvent.getX(pointerIndexMove);
            float yPosition = moveEvent.getY(pointerIndexMove);
            this.handleX = xPosition - centerX;
            this.handleY = yPosition - centerY;
            this.notifyPositionChanged(false);
            invalidate();
            return true;
        }
        return false;
    }


    private void init(Context context, AttributeSet attrs) {
        setFocusable(true);
        this.padding = DeviceUtils.dpToPixelsInt(12, context);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(Color.WHITE);
        highlightPaint.setStyle(Paint.Style.FILL);

        this.basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.basePaint.setStyle(Paint.Style.FILL);
        this.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.ringPaint.setStyle(Paint.Style.STROKE);

        this.handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.handlePaint.setStyle(Paint.Style.FILL);
        this.handlePaint.setColor(handleColor);

        this.handleStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.handleStrokePaint.setStyle(Paint.Style.STROKE);

        // Attributes are resolved from the XML set, then the theme's joystick style, then the
        // default style resource. Stroke widths default to 0, which Android draws as a hairline.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIdTable.joystickViewAttrs, ThemeAttrs.joystickStyle, DashboardStyle.joystickDefault);
        this.basePaint.setColor(a.getColor(AttrIdTable.joystickBaseColor, Color.LTGRAY));
        this.ringPaint.setColor(a.getColor(AttrIdTable.joystickRingColor, Color.GRAY));
        this.ringPaint.setStrokeWidth(a.getDimensionPixelOffset(AttrIdTable.joystickRingStrokeWidth, 0));

        this.handleStrokePaint.setColor(a.getColor(AttrIdTable.joystickHandleStrokeColor, Color.WHITE));
        this.handleStrokePaint.setStrokeWidth(a.getDimensionPixelOffset(AttrIdTable.joystickHandleStrokeWidth, 0));

        // TypedArray instances must be recycled after use.
        a.recycle();

        // Defaults are a range of ±10, a half-pixel report threshold, Y not inverted so that up is
        // positive, and auto return on release.
        setMovementRangeX(10);
        setMovementRangeY(10);
        setMoveResolution(0.5f);
        setYAxisInverted(false);
        setXAxisInverted(false);
        setAutoReturnToCenter(true);
    }

    private void notifyPositionChanged(boolean forceNotify) {
        // Runs even with no listener, so the drawn handle is always constrained.
        constrainToCircle();
        updateClampedOffsets();
        if (this.listener != null) {
            // Forced reports come from the return animation. Unforced ones come from drags and
            // need a change of at least moveResolution pixels. For example, with resolution 0.5
            // and a last X of 10.0, 10.3 is skipped and 10.6 is reported.
            if (forceNotify) {
                lastReportedX = handleX;
                lastReportedY = handleY;
                this.listener.onJoystickMoved(this, this.clampedX, this.clampedY);
            } else {
                boolean moveX = Math.abs(handleX - lastReportedX) >= moveResolution;
                boolean moveY = Math.abs(handleY - lastReportedY) >= moveResolution;
                if (moveX || moveY) {
                    lastReportedX = handleX;
                    lastReportedY = handleY;
                    this.listener.onJoystickMoved(this, this.clampedX, this.clampedY);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layout has not yet sized the handle, and the gradient bitmaps could not be created at
        // size zero.
        if (handleRadius == 0) return;
        canvas.save();
        int savedAngle = 0;
        float tempHandleX;
        float tempHandleY;
        // Each case applies the inverse of the canvas rotation to the handle offset. After
        // rotating, the handle still lands at (handleX, handleY) from the centre, under the
        // finger. Only the shadow's offset direction and the gradients turn with the orientation.
        switch (screenOrientation) {
            case LANDSCAPE:
                tempHandleX = handleY + centerX;
                tempHandleY = -handleX + centerY;
                savedAngle = 90;
                break;
            case REVERSED_PORTRAIT:
                tempHandleX = -handleX + centerX;
                tempHandleY = -handleY + centerY;
                savedAngle = 180;
                break;
            case REVERSED_LANDSCAPE:
                tempHandleX = -handleY + centerX;
                tempHandleY = handleX + centerY;
                savedAngle = 270;
                break;
            default:
                tempHandleX = handleX + centerX;
                tempHandleY = handleY + centerY;
        }
        if (savedAngle > 0) {
            canvas.rotate(savedAngle, centerX, centerY);
        }
        // Later draws cover earlier ones: base, ring, shadow, handle fill, gradient, then stroke.
        canvas.drawCircle(centerX, centerY, outerRadius, basePaint);
        canvas.drawCircle(centerX, centerY, ringRadius, ringPaint);

        //handle shadow, shifted down by a quarter of the handle radius
        if (shadowGradient == null) {
            shadowGradient = getShadowGradient();
        }
        canvas.drawBitmap(shadowGradient, tempHandleX - handleRadius, tempHandleY - handleRadius * 3 / 4f, handlePaint);

        //handle main circle
        canvas.drawCircle(tempHandleX, tempHandleY, handleRadius, handlePaint);

        //handle gradient
        if (innerGradient == null) {
            innerGradient = getInnerGradient();
        }
        canvas.drawBitmap(innerGradient, tempHandleX - handleRadius, tempHandleY - handleRadius, handlePaint);

        //handle stroke
        canvas.drawCircle(tempHandleX, tempHandleY, handleRadius, handleStrokePaint);

        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputes every size from the current measured dimensions after each layout pass.
        this.updateLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = this.measureSize(widthMeasureSpec);
        int measureHeight = this.measureSize(heightMeasureSpec);
        this.setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!this.isEnabled()) {
            return false;
        }
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (this.pointerId == -1) {
                    int pointerX = (int) motionEvent.getX();
                    int pointerY = (int) motionEvent.getY();
                    float dx = pointerX - centerX - handleX;
                    float dy = pointerY - centerY - handleY;

                    //ignore touches outside the handle
                    if (Math.abs(dx) > handleRadius || Math.abs(dy) > handleRadius) {
                        this.setPointerId(-1);
                        break;
                    }
                    if (pointerX >= 0 && pointerX < this.diameter) {
                        touchOffsetX = dx;
                        touchOffsetY = dy;
                        this.setPointerId(motionEvent.getPointerId(0));
                        // Stops parent containers, such as scrolling layouts, from taking over the
                        // drag.
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    break;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (this.pointerId == -1) {
                    // The index of the pointer that went down is packed into the upper bits of the
                    // action.
                    int pointerIndex = (motionEvent.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
                    if (pointerIndex >= motionEvent.getPointerCount()) {
                        return false;
                    }
                    int pointerId = motionEvent.getPointerId(pointerIndex);
                    int pointerX = (int) motionEvent.getX(pointerIndex);
                    int pointerY = (int) motionEvent.getY(pointerIndex);
                    float dx = pointerX - centerX - handleX;
                    float dy = pointerY - centerY - handleY;

                    //ignore touches outside the handle
                    if (Math.abs(dx) > handleRadius || Math.abs(dy) > handleRadius) {
                        this.setPointerId(-1);
                        break;
                    }
                    if (pointerX >= 0 && pointerX < this.diameter) {
                        touchOffsetX = dx;
                        touchOffsetY = dy;
                        this.setPointerId(pointerId);
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                return handleMove(motionEvent);
            case MotionEvent.ACTION_POINTER_UP: {
                // Interception is handed back to the parent whichever pointer lifted. The handle
                // is released only when the lifted pointer is the claimed one.
                this.getParent().requestDisallowInterceptTouchEvent(false);
                if (this.pointerId != -1) {
                    int pointerIndex = (motionEvent.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
                    if (pointerIndex >= motionEvent.getPointerCount()) {
                        break;
                    }
                    int pointerId = motionEvent.getPointerId(pointerIndex);
                    if (pointerId != this.pointerId) {
                        break;
                    }
                    returnToCenter();
                    this.setPointerId(-1);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up, cancel and outside all release the claimed pointer whatever its id.
                this.getParent().requestDisallowInterceptTouchEvent(false);
                if (this.pointerId != -1) {
                    returnToCenter();
                    this.setPointerId(-1);
                }
                break;
        }
        return false;
    }

    /**
     * Does nothing when auto return is off, so the handle stays where it was dropped and no
     * callbacks fire. Otherwise both axes animate to zero together over 200 ms with deceleration.
     * Every frame is reported, and onJoystickEnd fires when the set ends.
     */
    private void returnToCenter() {
        if (this.autoReturnToCenter) {
            // Cleared before animating because every frame passes through constrainToCircle, which
            // would otherwise subtract the grab offset from each animated value.
            this.touchOffsetY = 0;
            this.touchOffsetX = 0;

            ValueAnimator xT = ValueAnimator.ofFloat(this.handleX, 0f);
            xT.addUpdateListener(anim -> JoystickView.this.animateHandleX(anim));

            ValueAnimator yT = ValueAnimator.ofFloat(this.handleY, 0f);
            yT.addUpdateListener(anim -> JoystickView.this.animateHandleY(anim));

            AnimatorSet set = new AnimatorSet();
            set.playTogether(xT, yT);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    if (listener != null) {
                        listener.onJoystickEnd(JoystickView.this);
                    }
                }
            });
            set.setDuration(200L);
            set.setInterpolator(new DecelerateInterpolator());
            set.start();

            // onJoystickStart is called only after the animation has been started.
            if (this.listener != null) {
                this.listener.onJoystickStart(this);
            }
        }
    }

    public void setAutoReturnToCenter(boolean autoReturnToCenter) {
        this.autoReturnToCenter = autoReturnToCenter;
    }

    /**
     * Returns early when the colour is unchanged, avoiding a redraw.
     */
    public void setHandleColor(int newColor) {
        if (this.handleColor == newColor) {
            return;
        }
        this.handleColor = newColor;
        handlePaint.setColor(newColor);
        highlightPaint.setColor(newColor);
        invalidate();
    }

    /**
     * Acts only when the flag changes. It chooses 12dp or 4dp of padding and recomputes the
     * geometry at once from the current measured size.
     */
    public void setLargePadding(boolean largePadding) {
        if (this.largePadding == largePadding) return;

        this.largePadding = largePadding;

        if (largePadding) {
            this.padding = DeviceUtils.dpToPixelsInt(12, getContext());
        } else {
            this.padding = DeviceUtils.dpToPixelsInt(4, getContext());
        }

        updateLayout();
        invalidate();
    }

    public void setMoveResolution(float moveResolution) {
        this.moveResolution = moveResolution;
    }

    public void setMovementRangeX(float movementRangeX) {
        this.movementRangeX = movementRangeX;
    }

    public void setMovementRangeY(float movementRangeY) {
        this.movementRangeY = movementRangeY;
    }

    public void setOnJostickMovedListener(JoystickListener listener) {
        this.listener = listener;
    }

    public void setPointerId(int id) {
        this.pointerId = id;
    }

    /**
     * Converts range units back to pixels, the inverse of updateClampedOffsets for portrait. With
     * movementRadius 100 and ranges of 10, a point (5, 5) gives handleX 50 and handleY -50, above
     * the centre. The result is neither constrained nor reported. The other orientations swap or
     * negate the axes.
     */
    public void setHandleFromPoint(int x, int y) {
        switch (screenOrientation) {
            case LANDSCAPE:
                handleX = Math.round(y * movementRadius / movementRangeX);
                handleY = Math.round(x * movementRadius / movementRangeY);
                break;
            case REVERSED_PORTRAIT:
                handleX = Math.round(-x * movementRadius / movementRangeX);
                handleY = Math.round(y * movementRadius / movementRangeY);
                break;
            case REVERSED_LANDSCAPE:
                handleX = Math.round(-y * movementRadius / movementRangeX);
                handleY = Math.round(-x * movementRadius / movementRangeY);
                break;
            default:
                handleX = Math.round(x * movementRadius / movementRangeX);
                handleY = Math.round(-y * movementRadius / movementRangeY);
        }
        invalidate();
    }

    public void setScreenOrientation(Orientation screenOrientation) {
        this.screenOrientation = screenOrientation;
        invalidate();
    }

    public void setXAxisInverted(boolean xAxisInverted) {
        this.xAxisInverted = xAxisInverted;
    }

    public void setYAxisInverted(boolean yAxisInverted) {
        this.yAxisInverted = yAxisInverted;
    }

    private void updateClampedOffsets() {
        // Scales pixels to range units. For example, with movementRadius 100 and range 10, handleX
        // 47 gives 4.7, which rounds to 5.
        int offsetX = Math.round((handleX / movementRadius) * movementRangeX);
        int offsetY = Math.round((handleY / movementRadius) * movementRangeY);
        // Screen Y grows downward, so it is negated by default to make up positive; handleY -100
        // reports 10.
        if (!yAxisInverted) {
            offsetY = offsetY * (-1);
        }
        if (xAxisInverted) {
            offsetX = offsetX * (-1);
        }
        clampedX = offsetX;
        clampedY = offsetY;
        // Clamps to [-range, range], swapping the bounds when the range is negative, so range -10
        // still limits values to ±10.
        if (movementRangeX >= 0) {
            if (offsetX < -movementRangeX) {
                clampedX = (int) (-movementRangeX);
            }
            if (clampedX > movementRangeX) {
                clampedX = (int) movementRangeX;
            }
        } else {
            if (offsetX > -movementRangeX) {
                clampedX = (int) (-movementRangeX);
            }
            if (clampedX < movementRangeX) {
                clampedX = (int) movementRangeX;
            }
        }
        if (movementRangeY >= 0) {
            if (offsetY < -movementRangeY) {
                clampedY = (int) (-movementRangeY);
            }
            if (clampedY > movementRangeY) {
                clampedY = (int) movementRangeY;
            }
        } else {
            if (offsetY > -movementRangeY) {
                clampedY = (int) (-movementRangeY);
            }
            if (clampedY < movementRangeY) {
                clampedY = (int) movementRangeY;
            }
        }
    }

    private void updateLayout() {
        // For example, a 400×300 view with 36 px padding and a 4 px ring stroke gives a diameter
        // of 300, a centre at (200, 150), an outerRadius of 114, a ringRadius of 112, a
        // handleRadius of 90 and a movementRadius of 150 − 105 = 45.
        diameter = Math.min(this.getMeasuredWidth(), this.getMeasuredHeight());
        centerX = this.getMeasuredWidth() / 2;
        centerY = this.getMeasuredHeight() / 2;
        outerRadius = (diameter / 2) - padding;
        ringRadius = (int) (outerRadius - ringPaint.getStrokeWidth() / 2);

        int lastHandleRadius = handleRadius;
        // The handle radius depends only on the diameter, not on the padding.
        handleRadius = Math.round(diameter * 0.3f);
        // Stale bitmaps are released here and rebuilt on the next draw.
        if (lastHandleRadius != handleRadius) {
            //recycle gradients to recreate on draw
            if (innerGradient != null) {
                innerGradient.recycle();
            }
            innerGradient = null;

            if (shadowGradient != null) {
                shadowGradient.recycle();
            }
            shadowGradient = null;
        }

        //define movement radius to match handle radius.
        int movementPadding = handleRadius * 7 / 6;
        // Keeps 7/6 of the handle radius between the movement limit and the nearer edge of the
        // view.
        movementRadius = Math.min(centerX, centerY) - movementPadding;
    }

}
