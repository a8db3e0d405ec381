/*
 * Shows a hue and brightness color picker: a ring bitmap fitted into the view, a draggable thumb
 * and a small white circle at the top-left corner of the value area. Layout computes the ring
 * rectangle, the inset value area and the circle center, then places the thumb from the stored HSV
 * values. Touches go through a gesture detector plus onTouchEvent: horizontal position maps to hue
 * and vertical position to brightness, and picking inside the circle gives white. Listeners get
 * onColorChanged on each pick and onColorSelected when a tap or drag ends. setColor moves the
 * thumb unless a drag is in progress.
 */
package cc.zenbefen.dashboard.views.rgb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import cc.zenbefen.dashboard.DashboardDimens;
import cc.zenbefen.dashboard.DashboardDrawables;

import app.util.DeviceUtils;

public class RGBView extends View {

    /**
     * Created only in onAttachedToWindow, so onTouchEvent relies on the view being attached before
     * touches arrive.
     */
    private GestureDetectorCompat gestureDetector;

    private final Rect maskDstRect = new Rect();
    private final RectF ringDstRect = new RectF();

    private final RectF maskDstRectF = new RectF();

    private Bitmap maskBitmap;
    private Bitmap ringBitmap;
    private Rect maskSrcRect;
    private Rect ringSrcRect;

    private Bitmap cachedMask;
    private Bitmap cachedBitmap;

    private OnColorChangedListener colorChangedListener;

    private Paint maskPaint;
    private Paint thumbFillPaint;
    private Paint centerFillPaint;
    private Paint centerStrokePaint;
    private Paint shadowPaint;

    private Paint strokePaint;
    private Paint bitmapPaint;

    /**
     * Area the thumb center may map from: the ring rectangle inset on every side by thumbRadius
     * plus the stroke width, set in onLayout.
     */
    private final RectF valueBounds = new RectF();

    /**
     * Hue, saturation and value of the current color, filled by Color.colorToHSV or updateColor;
     * updateThumbPosition reads it to place the thumb.
     */
    private final float[] hsvValues = {1, 1, 1};

    private float radius = 0;

    private float pickerRadius;
    private float thumbRadius;
    private float centerX, centerY;

    private float bitmapInset;

    private int selectedColor = Color.WHITE;

    /**
     * MIN_VALUE marks "no position yet"; isOverThumb clamps thumbX into valueBounds, so the
     * sentinel never reaches the distance math.
     */
    private int thumbX = Integer.MIN_VALUE;
    private int thumbY;

    /**
     * Copy of the HSV value channel, also used as the alpha of picked colors and as the shadow
     * circle's opacity.
     */
    private float brightness = 1f;

    /**
     * True while the thumb follows the finger; setColor ignores calls meanwhile so outside updates
     * cannot move the thumb mid-drag.
     */
    private boolean dragging = false;

    public RGBView(Context context) {
        super(context);
        init(context);
    }

    public RGBView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Thumb placement runs after colorToHSV so it reads the new hue and value; before the first
     * layout valueBounds is empty and updateThumbPosition returns early, leaving onLayout to place
     * the thumb.
     */
    protected void setColorInternal(int color, boolean update, boolean notify) {
        Color.colorToHSV(color, hsvValues);
        brightness = hsvValues[2];
        if (update) {
            updateThumbPosition();
        }
        selectedColor = color;
        postInvalidate();
        if (notify) {
            notifyColorChanged(selectedColor);
        }
    }

    protected void notifyColorChanged(int color) {
        if (colorChangedListener != null) {
            colorChangedListener.onColorChanged(this, color);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (isOverThumb(e.getX(), e.getY())) {
                    thumbX = (int) e.getX();
                    thumbY = (int) e.getY();
                    // Stops a scrolling parent from taking the gesture while the thumb moves.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    dragging = true;
                }
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                thumbX = (int) e.getX();
                thumbY = (int) e.getY();
                updateColor(thumbX, thumbY, isInsideCenterCircle(e.getX(), e.getY()));
                invalidate();
                if (colorChangedListener != null) {
                    colorChangedListener.onColorSelected(RGBView.this, selectedColor);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Movement itself is applied in onTouchEvent on ACTION_MOVE; this only reports
                // whether a drag claims the scroll.
                return dragging;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = true;
                thumbX = (int) e.getX();
                thumbY = (int) e.getY();
                updateColor(thumbX, thumbY, isInsideCenterCircle(e.getX(), e.getY()));
                invalidate();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

        }, new Handler(Looper.getMainLooper()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawColorThumb(canvas);
        drawCenterCircle(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            // The stroke width doubles as the extra inset, so ring, value area and circle center
            // all depend on it.
            float inset = strokePaint.getStrokeWidth();
            computeBitmapBounds(ringDstRect, right - left, bottom - top, ringBitmap);
            computeInnerBounds(ringDstRect, inset);
            // The circle center lands at the top-left corner of the value area, the same spot
            // valueBounds starts from (up to the int cast of the padding).
            centerX = ringDstRect.left + (thumbRadius + inset);
            centerY = ringDstRect.top + (thumbRadius + inset);

            // The mask is built at the ring's size, so a size change must drop it; drawColorThumb
            // rebuilds it lazily.
            if (cachedMask != null) {
                cachedMask.recycle();
                cachedMask = null;
            }

            if (cachedBitmap != null) {
                cachedBitmap.recycle();
                cachedBitmap = null;
            }

            updateThumbPosition();

            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes in every measure mode, so a wrap_content view fills what its parent
        // offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    private boolean isOverThumb(float mX, float mY) {
        int pickerX = (int) Math.max(valueBounds.left, Math.min(thumbX, valueBounds.right));
        int pickerY = (int) Math.max(valueBounds.top, Math.min(thumbY, valueBounds.bottom));
        return (Math.abs(mY - pickerY) < thumbRadius) && (Math.abs(mX - pickerX) < thumbRadius);
    }

    private boolean isInsideCenterCircle(float mX, float mY) {
        float x = Math.max(valueBounds.left, Math.min(mX, valueBounds.right));
        float y = Math.max(valueBounds.top, Math.min(mY, valueBounds.bottom));

        // The valueBounds terms cancel, leaving the squared distance from the clamped point to
        // (centerX, centerY) compared with pickerRadius squared.
        return Math.pow(x - valueBounds.left - centerX + valueBounds.left, 2) + Math.pow(y - valueBounds.top - centerY + valueBounds.top, 2) <= Math.pow(pickerRadius, 2);
    }

    private void drawColorThumb(Canvas canvas) {

        // The thumb is drawn with its center offset by the stroke width from thumbX and thumbY.
        // Example: thumbRadius 20, stroke 4: size is 48 >> 1 = 24; thumbX 100 gives x 80, which is
        // clamped to the value area's left edge minus 24 and right edge minus 24, then moved back
        // to 100 and drawn at 104.
        float x = thumbX;
        float y = thumbY - thumbRadius;

        float inset = strokePaint.getStrokeWidth();
        float size = (int) ((thumbRadius + inset) * 2) >> 1;
        x = Math.max(valueBounds.left - size, Math.min(x - thumbRadius, valueBounds.right - size));
        y = Math.max(valueBounds.top - size, Math.min(y, valueBounds.bottom - size));

        // The ring bitmap is drawn first at full opacity, before this paint is switched to the
        // thumb color.
        shadowPaint.setAlpha(255);

        canvas.drawBitmap(ringBitmap, ringSrcRect, ringDstRect, shadowPaint);

        shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        shadowPaint.setColor(selectedColor);

        //shadow
        x += thumbRadius;
        y += thumbRadius;

        // The shadowed circle's opacity follows brightness but never drops below 50 of 255, so a
        // dark pick still shows a shadow. Example: brightness 0.1 gives 25, raised to 50.
        int alpha = (int) (255 * brightness);
        if (alpha < 50) {
            alpha = 50;
        }
        shadowPaint.setAlpha(alpha);

        canvas.drawCircle(x + inset, y + inset, thumbRadius, shadowPaint);

        // The isolated layer lets the SRC_IN mask below replace only the pixels of the thumb
        // circle; restore then composites that result over the ring.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.saveLayer(0, 0, getWidth(), getHeight(), bitmapPaint);
        } else {
            canvas.saveLayer(0, 0, getWidth(), getHeight(), bitmapPaint, Canvas.ALL_SAVE_FLAG);
        }

        canvas.drawCircle(x + inset, y + inset, thumbRadius, thumbFillPaint);

        // The mask is scaled to the ring size once and kept until the next changed layout.
        if (cachedMask == null) {
            cachedMask = getMask();
            maskDstRectF.set(ringDstRect);
            maskDstRect.set(0, 0, cachedMask.getWidth(), cachedMask.getHeight());
        }

        canvas.drawBitmap(cachedMask, maskDstRect, maskDstRectF, maskPaint);
        canvas.restore();

        canvas.drawCircle(x + inset, y + inset, thumbRadius, strokePaint);
    }

    private void drawCenterCircle(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, pickerRadius, centerFillPaint);
        canvas.drawCircle(centerX, centerY, pickerRadius, centerStrokePaint);
    }

    private float yToValue(float y) {
        // Top edge maps to value 1, bottom to 0. Example: height 200 and y 50 below the top gives
        // 1 - 0.25 = 0.75.
        return 1 - (y - valueBounds.top) / valueBounds.height();
    }

    private float xToHue(float x) {
        // Left edge maps to hue 0 and right edge to 360, rounded to whole degrees and clamped.
        // Example: width 300 and x 150 right of the left edge gives 180.
        return Math.max(Math.min(Math.round(((x - valueBounds.left) / valueBounds.width()) * 360), 360), 0);
    }

    private int hueToX(float hue) {
        // Hue 0 is placed at the right edge, where xToHue yields 360, the same hue; other hues
        // scale linearly from the left.
        return Float.compare(hue, 0) == 0 ? ((int) valueBounds.right) : ((int) (valueBounds.left + (hue * valueBounds.width() / 360)));
    }

    private int valueToY(float value) {
        return (int) (valueBounds.bottom - value * valueBounds.height());
    }

    private void init(Context context) {
        setClickable(true);
        // Software rendering is used because this view draws shadow layers on shapes, which older
        // hardware-accelerated pipelines ignore; the layout preview gets no layer paint.
        Paint layerPaint = isInEditMode() ? null : new Paint(Paint.ANTI_ALIAS_FLAG);
        setLayerType(LAYER_TYPE_SOFTWARE, layerPaint);

        Resources resources = getResources();
        setClipToOutline(false);

        final float DEFAULT_SHADOW_RADIUS = DeviceUtils.dpToPixels(8, context);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStrokeWidth(1);

        shadowPaint.setShadowLayer(DEFAULT_SHADOW_RADIUS, 0f, 0f, 0x1A000000);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
        pickerRadius = resources.getDimension(DashboardDimens.dashboard_rgb_strip_picker_radius);
        thumbRadius = resources.getDimension(DashboardDimens.dashboard_rgb_strip_thumb_radius);
        bitmapInset = resources.getDimension(DashboardDimens.dashboard_rgb_detail_padding);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DeviceUtils.dpToPixels(2, context));

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);

        centerFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerFillPaint.setStrokeWidth(1);
        centerFillPaint.setColor(Color.WHITE);
        centerFillPaint.setStyle(Paint.Style.FILL);

        centerStrokePaint = new Paint(centerFillPaint);
        centerStrokePaint.setColor(0x1A000000);
        centerStrokePaint.setStyle(Paint.Style.STROKE);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setStrokeWidth(1);
        maskPaint.setFilterBitmap(true);
        maskPaint.setStyle(Paint.Style.FILL);

        thumbFillPaint = new Paint(maskPaint);

        // SRC_IN keeps the mask's pixels only where the thumb circle already painted, which shapes
        // the gradient into the thumb.
        PorterDuffXfermode scaleXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        maskPaint.setXfermode(scaleXfermode);

        ringBitmap = BitmapFactory.decodeResource(resources, DashboardDrawables.pane_rgb_color_picker_bg);
        ringSrcRect = new Rect(0, 0, ringBitmap.getWidth(), ringBitmap.getHeight());

        maskBitmap = BitmapFactory.decodeResource(resources, DashboardDrawables.pane_rgb_gradient_mask);
        maskSrcRect = new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
    }

    private void computeInnerBounds(final RectF rect, final float inset) {
        // Padding is truncated to whole pixels, so the value area can be a fraction of a pixel
        // larger than the exact inset.
        final int padding = (int) (thumbRadius + inset);
        valueBounds.set(rect.left + padding, rect.top + padding, rect.right - padding, rect.bottom - padding);
    }

    private void updateThumbPosition() {
        // Before layout the value area is empty; the division-free mapping would otherwise pile
        // the thumb at the origin.
        if (valueBounds.width() == 0 || valueBounds.height() == 0) {
            return;
        }

        thumbX = hueToX(hsvValues[0]);
        thumbY = valueToY(hsvValues[2]);
        // Pure white (hue 0, saturation 0, value 1) puts the thumb at the fixed point thumbRadius
        // plus stroke width on both axes; any other color whose spot falls in the circle is pushed
        // to the right edge, which still stands for hue 0 or 360.
        if (Float.compare(hsvValues[0], 0f) == 0 && Float.compare(hsvValues[1], 0f) == 0 && Float.compare(hsvValues[2], 1f) == 0) {
            float strokeWidth = strokePaint.getStrokeWidth();
            thumbX = (int) (thumbRadius + strokeWidth);
            thumbY = (int) (thumbRadius + strokeWidth);
        } else if (isInsideCenterCircle(thumbX, thumbY)) {
            thumbX = (int) valueBounds.right;
        }
    }

    private void computeBitmapBounds(final RectF rect, final int width, final int height, final Bitmap bitmap) {
        // Fit-center scaling, then inset by bitmapInset. Example: view 400x300, bitmap 200x200:
        // scale 1.5, scaled 300x300, left margin 50, top 0; with inset 10 the rect is (60, 10,
        // 340, 290).
        final float scale = Math.min((width * 1.0f) / bitmap.getWidth(), (height * 1.0f) / bitmap.getHeight());
        final float scaledWidth = bitmap.getWidth() * scale;
        final float scaledHeight = bitmap.getHeight() * scale;
        final float scaleLeft = (width - scaledWidth) / 2.0f;
        final float scaleTop = (height - scaledHeight) / 2.0f;
        final float inset = bitmapInset;

        rect.left = scaleLeft + inset;
        rect.top = scaleTop + inset;
        rect.right = width - scaleLeft - inset;
        rect.bottom = height - scaleTop - inset;
    }

    public Bitmap getMask() {
        // Sized from ringDstRect, so it needs a layout first; a zero-size ring would make
        // createBitmap fail.
        Bitmap bitmap = Bitmap.createBitmap((int) ringDstRect.width(), (int) ringDstRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        final RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(maskBitmap, maskSrcRect, rect, paint);
        return bitmap;
    }

    public interface OnColorChangedListener {
        void onColorChanged(RGBView view, int color);

        void onColorSelected(RGBView view, int color);
    }

    public OnColorChangedListener getOnColorChangedListener() {
        return colorChangedListener;
    }

    public float getRadius() {
        return radius;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    protected void updateColor(int mX, int mY, boolean isInsideCenter) {
        // The point is clamped into the value area first, so a drag outside the ring still yields
        // hue 0 to 360 and value 0 to 1.
        float x = Math.max(valueBounds.left, Math.min(mX, valueBounds.right));
        float y = Math.max(valueBounds.top, Math.min(mY, valueBounds.bottom));
        hsvValues[0] = xToHue(x);
        // Saturation is always forced to full, so only hue and brightness come from the touch.
        hsvValues[1] = 1;
        brightness = yToValue(y);
        hsvValues[2] = brightness;
        if (isInsideCenter) {
            selectedColor = Color.WHITE;
        } else {
            // The alpha also follows brightness. Example: brightness 0.5 gives alpha round(127.5)
            // = 128.
            selectedColor = Color.HSVToColor(Math.round(brightness * 255), hsvValues);
        }
        notifyColorChanged(selectedColor);
    }

    /**
     * Sets the color without calling the listener, so callers can mirror external state without
     * feedback loops.
     */
    public void setColor(int color) {
        if (dragging) {
            return;
        }
        setColorInternal(color, true, false);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        colorChangedListener = listener;
    }

    public void setRadius(float radius) {
        if (radius != this.radius) {
            this.radius = radius;
            invalidate();
        }
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        postInvalidate();
    }

    public void setStrokeWidth(int width) {
        // Changes the thumb outline at once; the insets that depend on the stroke width are only
        // recomputed on the next layout that reports a change.
        strokePaint.setStrokeWidth(width);
        postInvalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            // Cancel ends a drag the same way as lifting the finger, including the onColorSelected
            // call.
            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    dragging = false;
                    if (colorChangedListener != null) {
                        colorChangedListener.onColorSelected(this, selectedColor);
                    }
                }
                return handled;
            }
            case MotionEvent.ACTION_MOVE: {
                // Moves are applied only during a drag, started by pressing on the thumb or by a
                // long press.
                if (dragging) {
                    thumbX = (int) event.getX();
                    thumbY = (int) event.getY();
                    updateColor(thumbX, thumbY, isInsideCenterCircle(event.getX(), event.getY()));
                    invalidate();
                }
                return handled;
            }
            default: {
                return handled;
            }
        }
    }

    private static class SavedState extends BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(final Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(final int size) {
                return new SavedState[size];
            }
        };

        int savedColor;
        boolean savedDragging;

        SavedState(final Parcelable source) {
            super(source);
        }

        /**
         * Fields must be read in the same order writeToParcel writes them: color, then the drag
         * flag as an int.
         */
        private SavedState(final Parcel in) {
            super(in);
            savedColor = in.readInt();
            savedDragging = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(savedColor);
            dest.writeInt(savedDragging ? 1 : 0);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState state = new SavedState(superState);
        state.savedColor = selectedColor;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Restores the color without notifying the listener and without marking a drag.
        setColorInternal(ss.savedColor, true, false);
    }
}
