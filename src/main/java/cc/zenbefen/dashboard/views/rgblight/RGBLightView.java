/*
 * Draws and drives a circular colour picker: a palette wheel with a draggable dot, a round centre
 * button with an optional icon, and optionally a brightness slider arc below the wheel. onMeasure
 * calls layoutElements to derive every radius and rectangle, and onDraw draws everything around
 * the view centre using those values. onTouchEvent turns finger positions into wheelAngle or
 * sliderAngle, asks colorPalette for the colour at that angle and reports changes through the
 * listener interfaces. The selected state sets the opacity of the wheel and its controls, either
 * at once through refreshState or over a short animation through setSelectedAndAnimate.
 * selectedColor, wheelAngle and sliderValue (0 to 10000) are shared by the touch, drawing and
 * setter paths.
 */
package cc.zenbefen.dashboard.views.rgblight;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;

import cc.zenbefen.dashboard.AttrIdTable;
import cc.zenbefen.dashboard.ColorRes;
import cc.zenbefen.dashboard.DashboardDimens;
import cc.zenbefen.dashboard.DashboardDrawables;
import cc.zenbefen.dashboard.DashboardStrings;
import cc.zenbefen.dashboard.DashboardViewIds;
import cc.zenbefen.dashboard.ThemeAttrs;
import cc.zenbefen.theme.rgb.ColorPalette;
import cc.zenbefen.theme.rgb.ColorPalettes;
import cc.zenbefen.theme.rgb.MultiColorPalette;
import cc.zenbefen.theme.utils.ZenbefenIcons;
import cc.zenbefen.theme.utils.IconFontDrawable;

import app.theme.ThemeColors;
import app.util.DeviceUtils;

/**
 * Coordinates used in drawing and touch handling are relative to (centerX, centerY), and angles
 * are atan2 radians where positive y points down the screen, so 90 degrees is straight below the
 * centre.
 */
public class RGBLightView extends View {

    /**
     * brightness is on the 0 to 10000 scale; isCommit is false while dragging and true once the
     * finger lifts.
     */
    public interface OnBrightnessChangedListener {
        void onBrightnessChanged(int brightness, boolean isCommit);
    }

    /**
     * Fired during a drag or on a tap inside the ring, at most once per distinct colour in a row
     * (see notifyColorChanged).
     */
    public interface OnColorChangedListener {
        void onColorChanged(int color, float angle);
    }

    /**
     * Fired only when a wheel drag ends on a colour that differs from the last one reported or
     * set.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(int color, float angle);
    }

    /**
     * Receives each alpha passed to applyAlpha, from 0 when hidden to 255 when fully shown.
     */
    public interface OnControlsAlphaChangedListener {
        void onControlsAlphaChanged(int alpha);
    }

    /**
     * The slider moves between 55 and 125 degrees, the lower arc of the circle; 55 degrees (lower
     * right) maps to 10000 and 125 degrees (lower left) maps to 0.
     */
    private static final float MIN_SLIDER_ANGLE = (float) Math.toRadians(55);
    private static final float MAX_SLIDER_ANGLE = (float) Math.toRadians(125);
    /**
     * Equals MAX_SLIDER_ANGLE minus MIN_SLIDER_ANGLE and is the divisor that converts between
     * angle and slider value.
     */
    private static final float SLIDER_ANGLE_RANGE = (float) Math.toRadians(70);

    private Paint wheelStrokePaint;
    private Paint centerDotPaint;
    private Drawable centerDrawable;
    private IconFontDrawable centerIconDrawable;
    private Bitmap shadowBitmap;
    private Paint shadowBitmapPaint;
    private Bitmap sliderBitmap;
    private Paint shadowPaint;
    private float shadowRadius;
    private final RectF wheelInnerRect = new RectF();
    private final RectF wheelStrokeRect = new RectF();
    private final RectF centerRect = new RectF();
    private final RectF ringRect = new RectF();
    private final RectF boundsRect = new RectF();
    private Paint onColorPaint;
    private Paint offColorPaint;
    private Paint ringStrokePaint;
    private Rect sliderSrcRect;
    private RectF sliderDstRect;
    private ColorPalette colorPalette;
    /**
     * Chooses which ColorPalette setPaletteType creates; types 0, 1 and 2 draw the slider dot as a
     * half-filled circle with side icons, and any other type draws a bitmap instead.
     */
    private int paletteType = 0;

    private float centerX;
    private float centerY;

    /**
     * Angle of the wheel dot; it starts at -PI/2, straight up, and is placed on a circle of radius
     * centerInnerRadius.
     */
    private float wheelAngle;
    private int wheelRadius;
    private int wheelInnerRadius;
    private int centerInnerRadius;
    private int wheelRadiusStrokeWidth;

    private int touchRadius;
    private int centerRadius;
    private int dotOuterRadius;
    private int dotRadius;
    private int strokeWidth;

    private float touchOffsetX;
    private float touchOffsetY;
    /**
     * The last colour sent to colorChangedListener, used so the same colour is not reported twice
     * in a row.
     */
    private int lastNotifiedColor;
    /**
     * The last colour committed by a drag release or set through setColors; a release on this same
     * colour sends no selection event.
     */
    private int lastSelectedColor;
    private int selectedColor;

    private boolean draggingWheel = false;

    /**
     * Half the theme's default ring width; layoutElements uses it as the lower bound of
     * wheelRadiusStrokeWidth on small views.
     */
    private int defaultDimenPixels;

    private ValueAnimator.AnimatorUpdateListener wheelAlphaListener;
    private ValueAnimator.AnimatorUpdateListener controlsAlphaListener;

    private ValueAnimator wheelAlphaAnimator;
    private ValueAnimator controlsAlphaAnimator;
    private AnimatorSet animatorSet;

    private Paint dotPaint;
    private Paint dotFillPaint;
    private Paint arcPaint;
    private Paint iconTintPaint;
    private IconFontDrawable leftIcon;
    private IconFontDrawable rightIcon;

    private float sliderAngle;

    private OnControlsAlphaChangedListener controlsAlphaChangedListener;
    private OnColorChangedListener colorChangedListener;
    private OnColorSelectedListener colorSelectedListener;
    private OnBrightnessChangedListener brightnessChangedListener;

    private final RectF sliderArcRect = new RectF();
    private boolean draggingSlider = false;
    private float sliderTouchOffsetX;
    private float sliderTouchOffsetY;

    /**
     * Brightness on a 0 to 10000 scale, kept in step with sliderAngle by notifySliderChanged and
     * setSliderValue.
     */
    private int sliderValue = 100;
    private boolean sliderVisible = false;

    /**
     * Cached x/y offsets of the wheel dot and slider dot from the centre, filled in by
     * computeWheelPoint and computeSliderPoint so drawing and hit tests need no trigonometry.
     */
    private final float[] wheelDotPoint = new float[2];
    private final float[] sliderDotPoint = new float[2];

    /**
     * Set from colorPalette.hasColor for the last applied colour; when false, onDraw skips the
     * slider and the wheel dot.
     */
    private boolean colorSupported = true;
    /**
     * controlsAlpha fades the dots, slider arc and icons (0 when unselected), while wheelAlpha
     * dims only the wheel layer when unselected.
     */
    private int controlsAlpha = 255;
    private int wheelAlpha = 255;

    public RGBLightView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public RGBLightView(final Context context) {
        super(context);
        initView(context, null, 0);
    }

    public int getColor() {
        return selectedColor;
    }

    /**
     * Created lazily and cached, so every animator built by setSelectedAndAnimate gets the same
     * listener instance.
     */
    public ValueAnimator.AnimatorUpdateListener getControlsAlphaUpdateListener() {
        if (controlsAlphaListener == null) {
            controlsAlphaListener = this::onControlsAlphaUpdate;
        }
        return controlsAlphaListener;
    }

    public int getPaletteType() {
        return paletteType;
    }

    /**
     * Cached like the controls listener; it only updates wheelAlpha and redraws, because the wheel
     * alpha is applied as a layer in onDraw.
     */
    public ValueAnimator.AnimatorUpdateListener getWheelAlphaUpdateListener() {
        if (wheelAlphaListener == null) {
            wheelAlphaListener = this::onWheelAlphaUpdate;
        }
        return wheelAlphaListener;
    }

    /**
     * Removes listeners and cancels the running set so no update reaches this view after it leaves
     * the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (wheelAlphaAnimator != null) {
            wheelAlphaAnimator.removeAllListeners();
        }

        if (controlsAlphaAnimator != null) {
            controlsAlphaAnimator.removeAllListeners();
        }

        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
    }

    /**
     * Paint order matters: wheel first, then shadows under the dots, then the dots, then the
     * centre button, so each later element covers the earlier ones.
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        // Every later coordinate is centre-relative after this translation.
        canvas.translate(centerX, centerY);
        final boolean selected = isSelected();

        // When unselected, the wheel and its outline go into a layer drawn at wheelAlpha, so the
        // palette dims as one image; when selected they are drawn directly at full opacity.
        if (!selected) {
            canvas.saveLayerAlpha(boundsRect, wheelAlpha);
        }
        canvas.drawOval(wheelInnerRect, wheelStrokePaint);
        colorPalette.drawWheel(canvas, wheelInnerRect);
        if (!selected) {
            canvas.restore();
        }

        // The shadow disc is drawn once into a cached bitmap and reused under both dots;
        // layoutElements recycles it when the stroke width changes, which rebuilds it here.
        if (shadowBitmap == null || shadowBitmap.isRecycled()) {
            // The bitmap leaves room for the blur on every side, e.g. stroke 20 px and
            // shadowRadius 16 px give 2*20 + 2*16 = 72 px square.
            final int diameter = (int) (2 * wheelRadiusStrokeWidth + 2 * shadowRadius);
            shadowBitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
            final Canvas shadowCanvas = new Canvas(shadowBitmap);
            shadowCanvas.drawCircle(diameter / 2f, diameter / 2f, wheelRadiusStrokeWidth, shadowPaint);
        }

        // Without palette support for the current colour, only the wheel and the centre button are
        // drawn.
        if (colorSupported) {

            if (sliderVisible) {
                // drawArc takes degrees, so 55 and a sweep of 70 cover the same span as
                // MIN_SLIDER_ANGLE to MAX_SLIDER_ANGLE.
                canvas.drawArc(sliderArcRect, 55, 70, false, arcPaint);

                canvas.drawBitmap(shadowBitmap, sliderDotPoint[0] - shadowBitmap.getWidth() / 2f,
                                                sliderDotPoint[1] - shadowBitmap.getHeight() / 2f,
                                                shadowBitmapPaint);

                // For these palette types the dot is a full dotPaint circle with its right half
                // repainted in dotFillPaint through a clip that starts at the dot centre.
                if (paletteType == 0 || paletteType == 1 || paletteType == 2) {
                    canvas.drawCircle(sliderDotPoint[0], sliderDotPoint[1], dotRadius, dotPaint);
                    canvas.save();
                    canvas.clipRect(sliderDotPoint[0], sliderDotPoint[1] - dotRadius,
                            sliderDotPoint[0] + dotRadius, sliderDotPoint[1] + dotRadius);

                    canvas.drawCircle(sliderDotPoint[0], sliderDotPoint[1], dotRadius, dotFillPaint);
                    canvas.restore();

                    leftIcon.draw(canvas);
                    rightIcon.draw(canvas);
                } else {
                    // The slider bitmap and its rectangles are created on first use only; later
                    // frames just move sliderDstRect onto the dot.
                    if (sliderBitmap == null) {
                        sliderBitmap = BitmapFactory.decodeResource(getResources(), DashboardDrawables.sliderImage);
                        sliderSrcRect = new Rect();
                        sliderSrcRect.set(0, 0, sliderBitmap.getWidth(), sliderBitmap.getHeight());
                        sliderDstRect = new RectF();
                    }

                    sliderDstRect.set(sliderDotPoint[0] - dotRadius, sliderDotPoint[1] - dotRadius,
                            sliderDotPoint[0] + dotRadius, sliderDotPoint[1] + dotRadius);
                    canvas.drawBitmap(sliderBitmap, sliderSrcRect, sliderDstRect, iconTintPaint);
                }
            }

            // The wheel dot and its shadow appear only when the palette allows picking a colour.
            if (colorPalette.isEnabled()) {
                canvas.drawBitmap(shadowBitmap, wheelDotPoint[0] - shadowBitmap.getWidth() / 2f,
                                                wheelDotPoint[1] - shadowBitmap.getHeight() / 2f,
                                                shadowBitmapPaint);
                canvas.drawCircle(wheelDotPoint[0], wheelDotPoint[1], dotOuterRadius, centerDotPaint);
            }
        }

        // A clickable view shows a button: a filled colour disc when selected or a white disc when
        // not, always with a white ring stroke, then whichever icon is set. A non-clickable view
        // shows only the white disc.
        if (isClickable()) {
            if (selected) {
                canvas.drawOval(centerRect, onColorPaint);
            } else {
                canvas.drawOval(ringRect, offColorPaint);
            }
            canvas.drawOval(ringRect, ringStrokePaint);

            if (centerIconDrawable != null) {
                centerIconDrawable.draw(canvas);
            }
            if (centerDrawable != null) {
                centerDrawable.draw(canvas);
            }
        } else {
            canvas.drawOval(ringRect, offColorPaint);
        }
    }

    /**
     * Height is always derived from width, whatever height the parent offers.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // The extra fifth of height keeps the slider arc on screen below the wheel; e.g. width 500
        // gives height 600, the centre at y = 250, and the arc reaching 270 px below it.
        final int height = width * 6 / 5;

        setMeasuredDimension(width, height);
        // Layout runs on every measure pass because every radius depends on the measured width.
        layoutElements(width, height);
    }

    /**
     * ACTION_DOWN tests targets in a fixed order: wheel dot, centre button, colour ring, slider
     * dot, slider arc. The first match claims the gesture, and later MOVE and UP events follow the
     * drag flag it set.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Touch points are made centre-relative to match the coordinates used by onDraw.
        final float xc = event.getX() - centerX;
        final float yc = event.getY() - centerY;

        switch(event.getAction()) {
            // Grabbing the dot stores the finger's offset from the dot so the dot does not jump
            // under the finger; when unselected the touch is still consumed but nothing moves.
            case MotionEvent.ACTION_DOWN: {
                //touch on the wheel dot
                if (xc >= wheelDotPoint[0] - touchRadius &&
                    xc <= wheelDotPoint[0] + touchRadius &&
                    yc >= wheelDotPoint[1] - touchRadius &&
                    yc <= wheelDotPoint[1] + touchRadius) {

                    if (isSelected() && colorPalette.isEnabled()) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        touchOffsetX = xc - wheelDotPoint[0];
                        touchOffsetY = yc - wheelDotPoint[1];
                        draggingWheel = true;
                        invalidate();
                    }

                    return true;
                }

                // The centre test is a square of side 2*centerRadius, so its corners react as well
                // as the round button.
                if (xc >= -centerRadius && xc <= centerRadius &&
                    yc >= -centerRadius && yc <= centerRadius) {
                    getParent().requestDisallowInterceptTouchEvent(true);

                    if (isClickable()) {
                        performClick();
                    }

                    invalidate();
                } else {
                    // xy is the distance from the centre. The ring band runs from centerRadius to
                    // wheelInnerRadius plus touchRadius of slack; a touch outside it, or any touch
                    // while the palette is disabled, is checked against the slider instead.
                    final double xy = Math.sqrt(xc * xc + yc * yc);
                    //touch outside the color ring
                    if (!(colorPalette.isEnabled() && xy <= wheelInnerRadius + touchRadius && xy >= centerRadius)) {

                        //slider rect
                        if (xc >= sliderDotPoint[0] - wheelRadiusStrokeWidth &&
                            xc <= sliderDotPoint[0] + wheelRadiusStrokeWidth &&
                            yc >= sliderDotPoint[1] - wheelRadiusStrokeWidth &&
                            yc <= sliderDotPoint[1] + wheelRadiusStrokeWidth) {
                            // The slider dot hit box is a square of half-width
                            // wheelRadiusStrokeWidth around sliderDotPoint.
                            if (isSelected()) {
                                getParent().requestDisallowInterceptTouchEvent(true);
                                sliderTouchOffsetX = xc - sliderDotPoint[0];
                                sliderTouchOffsetY = yc - sliderDotPoint[1];
                                draggingSlider = true;
                                invalidate();
                            }
                            return true;
                        }

                        //touch on the slider arc
                        if (!(xy <= wheelRadius + wheelRadiusStrokeWidth) || !(xy >= wheelInnerRadius + strokeWidth)) {
                            // A touch outside the band from wheelInnerRadius + strokeWidth to
                            // wheelRadius + wheelRadiusStrokeWidth is refused, so the parent can
                            // handle it.
                            return false;
                        }

                        if (isSelected()) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                            draggingSlider = true;
                            // A tap on the arc jumps the slider there, clamped to 55 to 125
                            // degrees; a tap at 90 degrees gives sliderValue 5000.
                            float angle = (float) Math.atan2(yc - sliderTouchOffsetY, xc - sliderTouchOffsetX);
                            sliderAngle = Math.max(MIN_SLIDER_ANGLE, Math.min(angle, MAX_SLIDER_ANGLE));
                            notifySliderChanged(false);
                            updateSliderPosition();
                            invalidate();
                        }
                        return true;
                    }

                    // A tap inside the ring moves the dot straight to the touched angle and starts
                    // a drag from there.
                    if (isSelected()) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        draggingWheel = true;
                        wheelAngle = (float) Math.atan2(yc - touchOffsetY, xc - touchOffsetX);
                        // setNewCenterColor moves the dot to the new angle and recolours the
                        // paints, and notifyColorChanged then reports the colour only if it
                        // differs from the last one sent.
                        selectedColor = colorPalette.getColorAt(wheelAngle);

                        centerDotPaint.setColor(selectedColor);
                        setNewCenterColor(selectedColor);
                        notifyColorChanged();
                        invalidate();
                    }
                }
                return true;
            }
            // While dragging, each move repeats the DOWN computation with the stored offset; a
            // move with no drag in progress hands the gesture back to the parent.
            case MotionEvent.ACTION_MOVE: {
                if (draggingWheel) {
                    if (isSelected()) {
                        wheelAngle = (float) Math.atan2(yc - touchOffsetY, xc - touchOffsetX);
                        selectedColor = colorPalette.getColorAt(wheelAngle);
                        centerDotPaint.setColor(selectedColor);
                        setNewCenterColor(selectedColor);
                        notifyColorChanged();
                        invalidate();
                    }
                } else if (draggingSlider) {
                    if (isSelected()) {
                        sliderAngle = (float) Math.atan2(yc - sliderTouchOffsetY, xc - sliderTouchOffsetX);
                        sliderAngle = Math.max(MIN_SLIDER_ANGLE, Math.min(sliderAngle, MAX_SLIDER_ANGLE));
                        notifySliderChanged(false);
                        updateSliderPosition();
                        invalidate();
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }

                return true;
            }
            // Release, cancel and outside events all end the drag the same way and let the parent
            // intercept touches again.
            case MotionEvent.ACTION_UP :
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
                getParent().requestDisallowInterceptTouchEvent(false);
                if (draggingWheel) {
                    // The selection callback fires once per drag and only for a new colour, so
                    // releasing on the colour already chosen stays silent.
                    if (isSelected() && colorSelectedListener != null && selectedColor != lastSelectedColor) {
                        colorSelectedListener.onColorSelected(selectedColor, wheelAngle);
                        lastSelectedColor = selectedColor;
                    }
                } else if (draggingSlider) {
                    if (isSelected()) {
                        // The final slider position is reported with isCommit true.
                        notifySliderChanged(true);
                    }
                }
                draggingWheel = false;
                draggingSlider = false;
                invalidate();
                return true;
            }
        }
        return true;
    }

    /**
     * colors must hold at least one entry, because colors[0] is read and an empty varargs array
     * throws. The angle comes from the palette's lookup of the first colour.
     */
    public void setColors(final int paletteType, final int ... colors) {
        setPaletteType(paletteType);
        wheelAngle = colorPalette.getAngle(colors[0]);

        // A multi-colour palette takes the whole array and recolours the paints without moving the
        // dot; other palettes move the dot and recolour from the first colour only.
        if (colorPalette instanceof MultiColorPalette) {
            ((MultiColorPalette) colorPalette).setColors(colors);
            applyColor(colors[0]);
            invalidate();
        } else {
            centerDotPaint.setColor(colors[0]);
            setNewCenterColor(colors[0]);
            // Recording the colour here keeps a later release on this same colour from raising
            // onColorSelected.
            lastSelectedColor = colors[0];
        }
        refreshState();
    }

    /**
     * Same as setColors, except the caller's angle is used as given instead of being looked up
     * from the first colour.
     */
    public void setColorsWithAngle(final int paletteType, final float angle, final int ... colors) {
        setPaletteType(paletteType);
        this.wheelAngle = angle;

        if (colorPalette instanceof MultiColorPalette) {
            ((MultiColorPalette) colorPalette).setColors(colors);
            applyColor(colors[0]);
            invalidate();
        } else {
            centerDotPaint.setColor(colors[0]);
            setNewCenterColor(colors[0]);
            lastSelectedColor = colors[0];
        }
        refreshState();
    }

    @Override
    public void setClickable(final boolean clickable) {
        super.setClickable(clickable);
        invalidate();
    }

    /**
     * An empty or null name removes both icons, a name longer than one character is resolved as a
     * drawable, and a single character is drawn as a glyph from the icon font.
     */
    public void setIcon(final String name) {
        // Icon size is two thirds of centerRadius, e.g. 55 px for a radius of 83.
        final int iconSize = (int) (centerRadius * 2 / 3f);
        if (name == null || name.length() == 0) {
            if (centerIconDrawable != null) {
                centerIconDrawable = null;
            }
            if (centerDrawable != null) {
                centerDrawable = null;
            }
        } else if (name.length() > 1) {
            // The drawable's bounds run from -iconSize to iconSize, twice as wide as the font
            // glyph's bounds below.
            centerDrawable = ZenbefenIcons.resolveDrawable(getContext(), ZenbefenIcons.IconSpec.parse(name));
            if (centerDrawable != null) {
                centerDrawable.setBounds(-iconSize, -iconSize, iconSize, iconSize);
            }
            centerIconDrawable = null;
        } else {
            centerIconDrawable = IconFontDrawable.newIconBuilder(getContext(),
                                    ResourcesCompat
                                            .getFont(getContext(), DashboardViewIds.iconFont), name)
                                                .setColor(Color.BLACK)
                                                .size(iconSize)
                                            .build();
            // The glyph is centred on the origin by using half its size each way, e.g. -27 to 27
            // for size 55.
            final int halfIconSize = (int) (iconSize / 2f);
            centerIconDrawable.setBounds(-halfIconSize, -halfIconSize, halfIconSize, halfIconSize);
            centerDrawable = null;
        }

        // The new icon is tinted at once for the current colour and selected state, since
        // refreshState runs only on state changes.
        if (centerIconDrawable != null) {
            colorPalette.tintDrawable(centerIconDrawable, selectedColor, isSelected());
        } else if (centerDrawable != null) {
            colorPalette.tintDrawable(centerDrawable, selectedColor, isSelected());
        }
        invalidate();
    }

    public void setOnBrightnessChangedListener(final OnBrightnessChangedListener brightnessListener) {
        this.brightnessChangedListener = brightnessListener;
    }

    public void setOnColorChangedListener(final OnColorChangedListener changedListener) {
        this.colorChangedListener = changedListener;
    }

    public void setOnColorSelectedListener(final OnColorSelectedListener selectedListener) {
        this.colorSelectedListener = selectedListener;
    }

    public void setOnControlsAlphaChangedListener(final OnControlsAlphaChangedListener alphaChangedListener) {
        this.controlsAlphaChangedListener = alphaChangedListener;
    }

    /**
     * Applies the selected state at once, without animation.
     */
    @Override
    public void setSelected(final boolean selected) {
        super.setSelected(selected);
        refreshState();
    }

    /**
     * Animates the wheel and control alphas from their current values, so a reversal part-way
     * through continues smoothly instead of jumping.
     */
    public void setSelectedAndAnimate(final boolean selected) {
        // Any earlier animation is stopped first so two sets never drive the same alpha fields.
        cancelAnimators();
        // super.setSelected is called directly because the overridden setSelected would snap the
        // alphas through refreshState.
        super.setSelected(selected);

        if (centerIconDrawable != null) {
            colorPalette.tintDrawable(centerIconDrawable, selectedColor, selected);
        } else if (centerDrawable != null) {
            colorPalette.tintDrawable(centerDrawable, selectedColor, selected);
        }

        if (selected) {
            wheelAlphaAnimator = ValueAnimator.ofInt(wheelAlpha, 255);
            controlsAlphaAnimator = ValueAnimator.ofInt(controlsAlpha, 255);
        } else {
            // Unselected, the wheel fades to the palette's alpha factor (e.g. 0.5 gives 127) and
            // the controls fade out completely.
            wheelAlphaAnimator = ValueAnimator.ofInt(wheelAlpha, (int) (colorPalette.getAlphaFactor() * 255));
            controlsAlphaAnimator = ValueAnimator.ofInt(controlsAlpha, 0);
        }

        wheelAlphaAnimator.addUpdateListener(getWheelAlphaUpdateListener());
        controlsAlphaAnimator.addUpdateListener(getControlsAlphaUpdateListener());

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(wheelAlphaAnimator, controlsAlphaAnimator);
        // Both animators run together for the platform's short animation time.
        animatorSet.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        animatorSet.start();
    }

    /**
     * Positions the slider from a brightness value without notifying the brightness listener.
     */
    public void setSliderValue(final int value) {
        // Values are clamped to 0 through 10000.
        this.sliderValue = Math.min(10000, Math.max(0, value));
        // Inverse of notifySliderChanged: 10000 gives 55 degrees, 0 gives 125 degrees, and 5000
        // gives 125 - 35 = 90 degrees.
        sliderAngle = MAX_SLIDER_ANGLE - SLIDER_ANGLE_RANGE * sliderValue / 10000f;
        updateSliderPosition();
        colorPalette.applyColors(dotFillPaint, dotPaint, selectedColor, value);
        refreshState();
        invalidate();
    }

    /**
     * Only a repeated request to show is skipped; hiding, or showing when hidden, re-lays out the
     * view if it has been measured.
     */
    public void setSliderVisible(final boolean isVisible) {
        if (this.sliderVisible && isVisible) {
            return;
        }
        this.sliderVisible = isVisible;
        final int height = getMeasuredHeight();
        final int width = getMeasuredWidth();
        // Before the first measure the size is zero, and onMeasure will lay out later anyway.
        if (height > 0 & width > 0) {
            layoutElements(width, height);
            invalidate();
        }
    }

    /**
     * Applies one alpha to every control paint and icon and forwards it to the controls-alpha
     * listener; the wheel is not affected.
     */
    private void applyAlpha(final int alpha) {
        if (controlsAlphaChangedListener != null) {
            controlsAlphaChangedListener.onControlsAlphaChanged(alpha);
        }
        shadowBitmapPaint.setAlpha(alpha);
        centerDotPaint.setAlpha(alpha);
        arcPaint.setAlpha(alpha);
        dotFillPaint.setAlpha(alpha);
        // dotPaint is also capped by brightness, e.g. sliderValue 5000 caps it at 127 and
        // sliderValue 0 makes it invisible.
        final int a = (int) (255f * sliderValue / 10000);
        dotPaint.setAlpha(Math.min(alpha, a));
        iconTintPaint.setAlpha(alpha);
        rightIcon.setAlpha(alpha);
        leftIcon.setAlpha(alpha);
    }

    /**
     * The slider dot sits on the arc of radius wheelRadius.
     */
    private void computeSliderPoint(float angle, float[] points) {
        points[0] = (float) (wheelRadius * Math.cos(angle));
        points[1] = (float) (wheelRadius * Math.sin(angle));
    }

    /**
     * The wheel dot sits on radius centerInnerRadius, midway between the centre button and the
     * inner edge of the wheel.
     */
    private void computeWheelPoint(float angle, float[] points) {
        points[0] = (float) (centerInnerRadius * Math.cos(angle));
        points[1] = (float) (centerInnerRadius * Math.sin(angle));
    }

    /**
     * Clears all three animator references so a later call starts from nothing.
     */
    private void cancelAnimators() {
        if (wheelAlphaAnimator != null) {
            wheelAlphaAnimator.removeAllListeners();
            wheelAlphaAnimator = null;
        }

        if (controlsAlphaAnimator != null) {
            controlsAlphaAnimator.removeAllListeners();
            controlsAlphaAnimator = null;
        }

        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    /**
     * Fires colorChangedListener only when the colour differs from the last one reported to it.
     */
    private void notifyColorChanged() {
        if (colorChangedListener != null && selectedColor != lastNotifiedColor) {
            colorChangedListener.onColorChanged(selectedColor, wheelAngle);
            lastNotifiedColor = selectedColor;
        }
    }

    /**
     * Builds every paint and icon before the first layout, so sizes set here are replaced later by
     * layoutElements.
     */
    private void initView(final Context context, final AttributeSet attrs, final int defStyle) {
        // A software layer is used so the shadow layers set on shadowPaint and onColorPaint are
        // drawn.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        final TypedArray a = context.obtainStyledAttributes(attrs, AttrIdTable.rgbLightView, defStyle, 0);
        final Resources resources = context.getResources();
        sliderVisible = a.getBoolean(AttrIdTable.rgbLightViewSliderVisible, false);
        a.recycle();

        // Half the default ring width becomes the minimum wheel stroke used in layoutElements.
        defaultDimenPixels = resources.getDimensionPixelOffset(DashboardDimens.defaultRingWidth) / 2;

        colorPalette = ColorPalettes.createPalette(paletteType, context);

        // -PI/2 places the initial dot straight above the centre.
        wheelAngle = -1.5707963267948966f;
        selectedColor = colorPalette.getColorAt(wheelAngle);

        wheelStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wheelStrokePaint.setStyle(Paint.Style.STROKE);
        wheelStrokePaint.setStrokeWidth(strokeWidth);
        wheelStrokePaint.setColor(ContextCompat.getColor(context, ColorRes.wheelStroke));

        centerDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerDotPaint.setColor(selectedColor);

        shadowRadius = DeviceUtils.dpToPixels(8f, context);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setShadowLayer(shadowRadius, 0, 0, 0x1a000000);

        shadowBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        offColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        offColorPaint.setStyle(Paint.Style.FILL);
        offColorPaint.setColor(Color.WHITE);

        onColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        onColorPaint.setColor(selectedColor);
        onColorPaint.setStyle(Paint.Style.FILL);

        ringStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringStrokePaint.setStyle(Paint.Style.STROKE);
        ringStrokePaint.setColor(Color.WHITE);

        onColorPaint.setShadowLayer(shadowRadius, 0, 0, 0x1a000000);

        // This 3 dp width is temporary; layoutElements sets the arc stroke to a quarter of
        // wheelRadiusStrokeWidth when the slider is shown.
        final int arcStrokeWidth = DeviceUtils.dpToPixelsInt(3f, getContext());
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeJoin(Paint.Join.ROUND);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(arcStrokeWidth);

        iconTintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconTintPaint.setColorFilter(new PorterDuffColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP));

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.WHITE);

        dotFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotFillPaint.setStyle(Paint.Style.FILL);
        dotFillPaint.setColor(Color.WHITE);

        // The theme's icon tint colours both side icons and the slider bitmap's filter.
        final int iconColor = ThemeColors.resolveViewColor(this, ThemeAttrs.iconTint);
        leftIcon = IconFontDrawable.newIconBuilder(context,
                ResourcesCompat
                        .getFont(context, DashboardViewIds.iconFont),
                resources.getString(DashboardStrings.leftIconName))
                    .setColor(iconColor)
                .build();
        rightIcon = IconFontDrawable.newIconBuilder(context,
                    ResourcesCompat
                            .getFont(context, DashboardViewIds.iconFont),
                    resources.getString(DashboardStrings.rightIconName))
                        .setColor(iconColor)
                .build();

        iconTintPaint.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP));
    }

    /**
     * Each animation frame stores and applies the new controls alpha, then redraws.
     */
    private void onControlsAlphaUpdate(final ValueAnimator animator) {
        controlsAlpha = (int) animator.getAnimatedValue();
        applyAlpha(controlsAlpha);
        invalidate();
    }

    /**
     * Only the field changes here; onDraw applies it through saveLayerAlpha.
     */
    private void onWheelAlphaUpdate(final ValueAnimator animator) {
        wheelAlpha = (int) animator.getAnimatedValue();
        invalidate();
    }

    private void updateSliderPosition() {
        computeSliderPoint(sliderAngle, sliderDotPoint);
    }

    private void updateCenterPosition() {
        computeWheelPoint(wheelAngle, wheelDotPoint);
    }

    /**
     * Derives every size from the width. E.g. width 500, height 600: stroke
     * max(defaultDimenPixels, 20), centerRadius 83, wheelInnerRadius 230, centerInnerRadius 156.
     */
    private void layoutElements(final int width, final int height) {
        final int minimum = Math.min(width, height);
        final int halfWidth = width / 2;
        // Both centre coordinates use half the width, so the wheel fills the top square and the
        // extra height lies below it.
        centerX = centerY = halfWidth;
        // The layer bounds reach down by half the height to include the slider area under the
        // wheel.
        boundsRect.set(-halfWidth, -halfWidth, halfWidth, halfWidth + height / 2f);

        // The old stroke width is kept so the cached shadow bitmap is recycled only when the size
        // changes.
        final int dotStrokeWidth = wheelRadiusStrokeWidth;

        // The stroke is one twenty-fourth of the smaller side, but never below defaultDimenPixels;
        // the dot touch radius equals it.
        wheelRadiusStrokeWidth = Math.max(defaultDimenPixels, minimum / 24);
        touchRadius = wheelRadiusStrokeWidth;

        // For a 20 px stroke: dot outer radius 16, centre ring stroke 6 and slider dot radius 14.
        dotOuterRadius = wheelRadiusStrokeWidth * 4 / 5;
        final int ringStrokeWidth = wheelRadiusStrokeWidth / 3;
        ringStrokePaint.setStrokeWidth(ringStrokeWidth);

        dotRadius = wheelRadiusStrokeWidth - ringStrokeWidth;
        if (dotStrokeWidth != wheelRadiusStrokeWidth && shadowBitmap != null) {
            shadowBitmap.recycle();
        }

        // Slider geometry is computed only when the slider is shown; sliderArcRect and the icon
        // bounds keep older values otherwise.
        if (sliderVisible) {
            // The slider arc lies one stroke width outside the wheel edge, e.g. 250 + 20 = 270.
            wheelRadius = halfWidth + wheelRadiusStrokeWidth;
            sliderArcRect.set(-wheelRadius, -wheelRadius, wheelRadius, wheelRadius);

            // The brighter-side icon is placed at 43 degrees, just past the arc's 55-degree end,
            // and the other icon at 137 degrees, just past the 125-degree end.
            final float dotOffsetX = (float) (wheelRadius * Math.cos(Math.toRadians(43)));
            final float dotOffsetY = (float) (wheelRadius * Math.sin(Math.toRadians(43)));

            final float dotOuterOffsetX = (float) (wheelRadius * Math.cos(Math.toRadians(137)));
            final float dotOuterOffsetY = (float) (wheelRadius * Math.sin(Math.toRadians(137)));

            final float endX = (float) (wheelRadius * Math.cos(MIN_SLIDER_ANGLE));
            final float startX = (float) (wheelRadius * Math.cos(MAX_SLIDER_ANGLE));
            final float endY = 0;
            final float startY = 0;

            final int startColor = ColorUtils.setAlphaComponent(Color.WHITE, 0);
            final int centerColor = Color.WHITE;

            // The gradient runs horizontally from transparent white at the 125-degree end to
            // opaque white at the 55-degree end, so the arc brightens toward higher values.
            final Shader gradient = new LinearGradient(startX, startY, endX, endY, startColor, centerColor, Shader.TileMode.MIRROR);

            arcPaint.setShader(gradient);
            arcPaint.setStrokeWidth(wheelRadiusStrokeWidth / 4f);

            final float iconHalfRadius = wheelRadiusStrokeWidth / 2f;
            leftIcon.setBounds((int) (dotOuterOffsetX - iconHalfRadius), (int) (dotOuterOffsetY - iconHalfRadius),
                    (int) (dotOuterOffsetX + iconHalfRadius), (int) (dotOuterOffsetY + iconHalfRadius));

            // The right icon's bounds are drawn 1.5 times as large as the left icon's.
            final float iconRightHalfRadius = iconHalfRadius * 1.5f;
            rightIcon.setBounds((int) (dotOffsetX - iconRightHalfRadius), (int) (dotOffsetY - iconRightHalfRadius),
                    (int) (dotOffsetX + iconRightHalfRadius), (int) (dotOffsetY + iconRightHalfRadius));

            updateSliderPosition();
        }

        // strokeWidth is set only here, which is why the paint created in initView starts at width
        // zero.
        strokeWidth = wheelRadiusStrokeWidth;
        final float edgeColorOffset = halfWidth - strokeWidth / 2f;
        wheelStrokeRect.set(-edgeColorOffset, -edgeColorOffset, edgeColorOffset, edgeColorOffset);
        wheelStrokePaint.setStrokeWidth(strokeWidth);

        // The palette wheel fills the circle inside the outer stroke.
        wheelInnerRadius = halfWidth - strokeWidth;
        wheelInnerRect.set(-wheelInnerRadius, -wheelInnerRadius, wheelInnerRadius, wheelInnerRadius);

        // The centre button radius is a sixth of the smaller side, and the ring stroke is centred
        // just inside that edge.
        centerRadius = (int) (minimum / 6f);
        centerRect.set(-centerRadius, -centerRadius, centerRadius, centerRadius);

        final float ringOffsetSize = centerRadius - ringStrokePaint.getStrokeWidth() / 2f;
        ringRect.set(-ringOffsetSize, -ringOffsetSize, ringOffsetSize, ringOffsetSize);

        // Halfway between the centre button and the wheel edge, e.g. (230 + 83) / 2 = 156.
        centerInnerRadius = (wheelInnerRadius + centerRadius) / 2;

        // Icons are resized to the new centre radius with the same proportions setIcon uses.
        if (centerIconDrawable != null) {
            final int iconSize = (int) (2 * centerRadius / 3f);
            centerIconDrawable.setIntrinsicSize(iconSize);
            final int halfIconSize = (int) (iconSize / 2f);
            centerIconDrawable.setBounds(-halfIconSize, -halfIconSize, halfIconSize, halfIconSize);
        }

        if (centerDrawable != null) {
            final int iconSize = (int) (2 * centerRadius / 3f);
            centerDrawable.setBounds(-iconSize, -iconSize, iconSize, iconSize);
        }

        updateCenterPosition();
    }

    /**
     * Stores the colour and recolours the centre button, arc and slider dot. It also decides
     * colorSupported, which controls whether onDraw shows the slider and wheel dot.
     */
    private void applyColor(final int color) {
        selectedColor = color;

        if (centerIconDrawable != null) {
            colorPalette.tintDrawable(centerIconDrawable, color, isSelected());
        } else if (centerDrawable != null) {
            colorPalette.tintDrawable(centerDrawable, color, isSelected());
        }

        colorPalette.setPaintColor(onColorPaint, color);
        colorPalette.tintPaint(arcPaint, color);
        colorPalette.applyColors(dotFillPaint, dotPaint, color, sliderValue);
        // A colour the palette does not have hides the slider and the wheel dot in onDraw.
        colorSupported = colorPalette.hasColor(color);
        invalidate();
    }

    /**
     * The palette is rebuilt only when the type really changes.
     */
    private void setPaletteType(final int newType) {
        if (paletteType == newType) {
            return;
        }
        paletteType = newType;
        colorPalette = ColorPalettes.createPalette(newType, getContext());
    }

    /**
     * Stops any fade and snaps alphas and icon tint to the current selected state.
     */
    private void refreshState() {
        cancelAnimators();
        final boolean selected = isSelected();
        // Unselected, the wheel uses the palette's alpha factor and the controls become fully
        // transparent.
        wheelAlpha = selected ? 255 : (int) (colorPalette.getAlphaFactor() * 255);
        controlsAlpha = selected ? 255 : 0;
        applyAlpha(controlsAlpha);

        if (centerIconDrawable != null) {
            colorPalette.tintDrawable(centerIconDrawable, selectedColor, selected);
        } else if (centerDrawable != null) {
            colorPalette.tintDrawable(centerDrawable, selectedColor, selected);
        }
        invalidate();
    }

    /**
     * Turns sliderAngle into a value from 0 to 10000 and reports it, e.g. 90 degrees gives 10000 *
     * (70 - 35) / 70 = 5000. The int cast rounds down.
     */
    private void notifySliderChanged(final boolean isCommit) {
        sliderValue = (int) (10000 * (SLIDER_ANGLE_RANGE - (sliderAngle - MIN_SLIDER_ANGLE)) / SLIDER_ANGLE_RANGE);
        if (brightnessChangedListener != null) {
            brightnessChangedListener.onBrightnessChanged(sliderValue, isCommit);
        }
        colorPalette.applyColors(dotFillPaint, dotPaint, selectedColor, sliderValue);
        invalidate();
    }

    /**
     * The dot is moved from wheelAngle before the colour is applied, so the redraw shows both at
     * the new position.
     */
    private void setNewCenterColor(final int newColor) {
        updateCenterPosition();
        applyColor(newColor);
    }
}
