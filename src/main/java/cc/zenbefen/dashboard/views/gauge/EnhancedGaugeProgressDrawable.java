/*
 * Draws a gauge ring, either a 225° arc open at the bottom or a full circle, coloured by a ramp,
 * optionally dashed, with min/max labels beside the arc ends and either a radial indicator tick or
 * a needle at the current progress angle. Geometry (centre, radius, label anchors, marker
 * endpoints, dash pattern) is cached in fields by refreshOnStrokeOrBounds, which onBoundsChange
 * and the setters for arc mode, colours, stroke width, label size and direction call. Colouring
 * goes through a GaugeGradient: SolidGradient puts a rotated SweepGradient on the stroke paint,
 * while SegmentedGradient supplies a bitmap of coloured wedges that draw composites onto the
 * stroke with SRC_IN inside a saved layer. Setters that change geometry or colours null the mask
 * so draw rebuilds it lazily. Angles are Canvas degrees, clockwise from the positive x axis, so 90
 * is straight down.
 */
package cc.zenbefen.dashboard.views.gauge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;

import cc.zenbefen.dashboard.DashboardViewIds;
import cc.zenbefen.dashboard.ThemeAttrs;

import app.util.DeviceUtils;

import com.zenbefen.android.model.core.widget.displays.ColorRamp;

import app.util.ArrayHelpers;

public class EnhancedGaugeProgressDrawable extends Drawable {

    /**
     * Arc start is 1260/8 = 157.5° (lower left) and the sweep is 180 + 45 = 225°, so the arc ends
     * at 382.5°, that is 22.5° (lower right), leaving a 135° opening centred on 90°, the bottom.
     */
    static final float ARC_START_ANGLE = 180 * 7 / 8f;
    static final float ARC_SWEEP_ANGLE = 180 + 180 * 1 / 4f;
    /**
     * Full-circle mode starts at the bottom and covers a whole turn, so its angles run from 90 to
     * 450.
     */
    static final float CIRCLE_START_ANGLE = 90f;
    static final float CIRCLE_SWEEP_ANGLE = 360f;

    /**
     * Rotations applied to the SweepGradient, whose first colour otherwise sits at 0°; see
     * SolidGradient.applyToPaint.
     */
    private static final int SOLID_GRADIENT_CIRCLE_ROTATE_ANGLE = 90;
    private static final int SOLID_GRADIENT_ARC_ROTATE_ANGLE = 140;

    /**
     * Stroke paint for the ring; its width, cap, path effect, shader and colour are rewritten by
     * the refresh methods and by the gradients.
     */
    private final Paint paint;
    private final Paint paintTextMin;
    private final Paint paintTextMax;

    /**
     * Space kept free outside the ring and subtracted from circleRadius.
     */
    private final float shadowPadding;

    /**
     * Extra distance the indicator tick reaches past the stroke on both the inner and the outer
     * side.
     */
    private final float indicatorPadding;
    /**
     * The indicator is drawn twice, the 6 dp white stroke paint first and this 4 dp line on top,
     * so the tick gets a 1 dp white border on each side.
     */
    private final Paint indicatorLinePaint;
    private final Paint indicatorStrokePaint;

    /**
     * Same two-pass drawing as the indicator: 3 dp white under 2 dp colour, a 0.5 dp border per
     * side.
     */
    private final Paint needleLinePaint;
    private final Paint needleStrokePaint;
    private final Paint needleCenterPaint;
    /**
     * Lower limit for needleCenterRadius, which otherwise scales as one twenty-fourth of the
     * smaller bounds side.
     */
    private final float needleCenterRadiusMin;
    private float needleCenterRadius;

    /**
     * Anchor points of the min and max labels, computed in refreshMinMaxPoints.
     */
    private final PointF pointTextMin = new PointF();
    private final PointF pointTextMax = new PointF();
    private String minStr;
    private String maxStr;

    /**
     * Segment mask for SegmentedGradient; null means it is rebuilt on the next draw, which is why
     * setters that change geometry or colours clear it.
     */
    private Bitmap mask;
    /**
     * Created lazily by getMaskPaint and getSavePaint, only once a mask is drawn.
     */
    private Paint maskPaint;
    private Paint savePaint;

    /**
     * Cached by refreshOnStrokeOrBounds; the arc rectangle is the square of side 2 × circleRadius
     * around the centre.
     */
    private float centerX;
    private float centerY;
    private float arcLeft;
    private float arcTop;
    private float arcRight;
    private float arcBottom;
    private float circleRadius;

    /**
     * Endpoints of the indicator tick and needle, stored so draw needs no trigonometry.
     */
    private float indicatorLineX1 = 0;
    private float indicatorLineY1 = 0;
    private float indicatorLineX2 = 0;
    private float indicatorLineY2 = 0;
    private float needleLineX1 = 0;
    private float needleLineY1 = 0;
    private float needleLineX2 = 0;
    private float needleLineY2 = 0;

    /**
     * Outer end of the needle, set equal to circleRadius on each refresh.
     */
    private float needleRadius = 0;

    /**
     * Last progress angle in degrees, reused to reposition markers and recolour the indicator when
     * geometry or the gradient change.
     */
    private int angle = 0;

    private boolean arcOn = true;
    /**
     * Dash and gap lengths in half-degree units of the ring's arc length; a gap of 0 turns dashing
     * off (see refreshPathEffect).
     */
    private int dash;
    private int gap;

    /**
     * Colour of the needle and centre dot, and of the indicator unless indicatorGradientColorOn
     * makes it follow the gradient.
     */
    private int indicatorColor = 0;
    private boolean indicatorGradientColorOn;
    private boolean indicatorOn;
    private boolean needleOn;
    private boolean needleDrawFromCenter;

    /**
     * Ramp that each refresh turns into a new gradient: SOLID mode yields SolidGradient, any other
     * mode SegmentedGradient.
     */
    private ColorRamp colorRamp = new ColorRamp();
    private GaugeGradient gradient;

    /**
     * reverse runs the ramp from the end of the sweep back to its start and swaps the min and max
     * labels; smallMinMax widens the label width cap from a quarter to four ninths of the bounds
     * width.
     */
    private boolean reverse = false;
    private boolean smallMinMax = false;
    private boolean showMinMax;

    /**
     * Package-level entry to wrapArcPositions: ramp positions scaled by 3/4, or {0} when the ramp
     * has none or one.
     */
    @NonNull
    static float[] arcPositionsFor(ColorRamp colorRamp) {
        float[] positions = wrapArcPositions(colorRamp);
        return positions;
    }

    /**
     * Ramp colours with the first one appended so a full-circle sweep closes on its starting
     * colour; see wrapCircleSolidColors.
     */
    @NonNull
    static int[] circleSolidColorsFor(ColorRamp colorRamp) {
        return wrapCircleSolidColors(colorRamp);
    }

    /**
     * Positions matching circleSolidColorsFor, squeezed so the extra closing colour lands at 1.
     */
    @NonNull
    static float[] circleSolidPositionsFor(ColorRamp colorRamp) {
        return wrapCircleSolidPositions(colorRamp);
    }

    /**
     * The ramp positions as they are, or {0} when the ramp has none.
     */
    @NonNull
    static float[] positionsFor(ColorRamp colorRamp) {
        return wrapPositions(colorRamp);
    }

    /**
     * Sets up all paints from the theme and screen density; geometry stays zero until bounds are
     * set, when onBoundsChange runs the first refresh.
     */
    public EnhancedGaugeProgressDrawable(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);

        paintTextMin = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTextMax = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Typeface comes from the theme's min/max text appearance and colour from the theme's
        // colour attribute; a fresh TypedValue is used for the second lookup.
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(ThemeAttrs.gaugeMinMaxTextAppearance, typedValue, true);
        TextAppearanceSpan labelSpan = new TextAppearanceSpan(context, typedValue.resourceId);
        typedValue = new TypedValue();
        context.getTheme().resolveAttribute(ThemeAttrs.gaugeMinMaxTextColor, typedValue, true);
        int labelColor = typedValue.data;

        paintTextMin.setTextAlign(Paint.Align.CENTER);
        paintTextMin.setSubpixelText(true);
        paintTextMin.setTextSize(DeviceUtils.dpToPixels(12, context));
        paintTextMin.setColor(labelColor);
        // TextAppearanceSpan.getTypeface exists only from API 29, so older versions load the font
        // resource directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            paintTextMin.setTypeface(labelSpan.getTypeface());
        } else {
            paintTextMin.setTypeface(ResourcesCompat.getFont(context, DashboardViewIds.viewIdSecond));
        }
        paintTextMax.setTextAlign(Paint.Align.CENTER);
        paintTextMax.setSubpixelText(true);
        paintTextMax.setTextSize(DeviceUtils.dpToPixels(12, context));
        paintTextMax.setColor(labelColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            paintTextMax.setTypeface(labelSpan.getTypeface());
        } else {
            paintTextMax.setTypeface(ResourcesCompat.getFont(context, DashboardViewIds.viewIdSecond));
        }

        shadowPadding = DeviceUtils.dpToPixels(4, context);

        indicatorPadding = DeviceUtils.dpToPixels(2, context);

        indicatorLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorLinePaint.setStrokeWidth(DeviceUtils.dpToPixels(4, context));
        indicatorLinePaint.setStrokeCap(Paint.Cap.ROUND);
        indicatorLinePaint.setStrokeJoin(Paint.Join.ROUND);
        indicatorStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorStrokePaint.setColor(0xffffffff);
        indicatorStrokePaint.setStrokeWidth(DeviceUtils.dpToPixels(6, context));
        indicatorStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        indicatorStrokePaint.setStrokeJoin(Paint.Join.ROUND);

        needleLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        needleLinePaint.setStrokeWidth(DeviceUtils.dpToPixels(2, context));
        needleLinePaint.setStrokeCap(Paint.Cap.ROUND);
        needleLinePaint.setStrokeJoin(Paint.Join.ROUND);
        needleStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        needleStrokePaint.setStrokeWidth(DeviceUtils.dpToPixels(3, context));
        needleStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        needleStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        needleStrokePaint.setColor(0xffffffff);

        needleCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        needleCenterRadiusMin = DeviceUtils.dpToPixels(4, context);
        needleCenterRadius = needleCenterRadiusMin;

        // Gradient from the default ramp so gradient is set before the first bounds change.
        gradient = new SolidGradient(colorRamp, true, false);
    }

    /**
     * Paint for compositing the segment mask: SRC_IN keeps the mask's colours only where the ring
     * stroke already lies in the layer, scaled by the stroke's alpha.
     */
    private Paint getMaskPaint() {
        if (maskPaint == null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            maskPaint = paint;
        }
        return maskPaint;
    }

    /**
     * Paint used by saveLayer when the layer is composited back.
     */
    private Paint getSavePaint() {
        if (savePaint == null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setFilterBitmap(true); //additional filter to enhance transform
            savePaint = paint;
        }
        return savePaint;
    }

    /**
     * Builds a radial tick from one stroke width plus padding inside the ring radius to the same
     * distance outside. Example: circleRadius 58, stroke 10, padding 6 give radii 42 and 74; at
     * 270° cos is 0 and sin is −1, so the tick runs from (centerX, centerY − 42) up to (centerX,
     * centerY − 74).
     */
    private void refreshIndicatorPosition(int angle) {
        double angleRadians = Math.toRadians(angle);
        float indicatorInnerRadius = circleRadius - paint.getStrokeWidth() - indicatorPadding;
        float indicatorOuterRadius = circleRadius + paint.getStrokeWidth() + indicatorPadding;
        indicatorLineX1 = centerX + indicatorInnerRadius * (float) Math.cos(angleRadians);
        indicatorLineY1 = centerY + indicatorInnerRadius * (float) Math.sin(angleRadians);
        indicatorLineX2 = centerX + indicatorOuterRadius * (float) Math.cos(angleRadians);
        indicatorLineY2 = centerY + indicatorOuterRadius * (float) Math.sin(angleRadians);
    }

    /**
     * Places the min label 5° before the arc start (152.5°) and the max label 5° after its end
     * (387.5°), on the ring radius. Does nothing until both strings are set and bounds have width,
     * so earlier anchors and layouts stay in place.
     */
    private void refreshMinMaxPoints(@NonNull Rect bounds) {
        if (minStr != null && maxStr != null && bounds.width() > 0) {
            int minTextWidth = (int) paintTextMin.measureText(minStr);
            int maxTextWidth = (int) paintTextMax.measureText(maxStr);
            // Both labels use the wider text's half width so they are clamped alike.
            float halfTextWidth = Math.max(minTextWidth, maxTextWidth) / 2f;
            float halfTextHeight = paintTextMin.getTextSize() / 2f;
            // Labels are moved down by half the stroke plus half the text size to clear the ring.
            float indent = paint.getStrokeWidth() / 2f + halfTextHeight;
            updatePointOnCircleAngle(pointTextMin, circleRadius, ARC_START_ANGLE - 5f, centerX, centerY);
            // Keeps each label's centre at least half a text width inside the edges, taking 0 and
            // bounds.width() as those edges.
            pointTextMin.x = Math.max(pointTextMin.x, halfTextWidth);
            pointTextMin.y += indent;
            updatePointOnCircleAngle(pointTextMax, circleRadius, ARC_START_ANGLE + ARC_SWEEP_ANGLE + 5f, centerX, centerY);
            pointTextMax.x = Math.min(pointTextMax.x, bounds.width() - halfTextWidth);
            pointTextMax.y += indent;

            // Width cap per label: with 180 px bounds it is 80 px when smallMinMax and 45 px
            // otherwise; a 60 px label then gets a 45 px single-line layout ellipsized at the end.
            int maxWidth = smallMinMax ? bounds.width() * 4 / 9 : bounds.width() / 4;
            if (maxWidth > 0) {
                // StaticLayout.Builder needs API 23; the older constructor takes the same width
                // but has no ellipsizing or line limit.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    minTextLayout = StaticLayout.Builder
                            .obtain(minStr, 0, minStr.length(), new TextPaint(paintTextMin), Math.min(minTextWidth, maxWidth))
                            .setEllipsize(TextUtils.TruncateAt.END)
                            .setAlignment(Layout.Alignment.ALIGN_CENTER)
                            .setIncludePad(false)
                            .setMaxLines(1)
                            .build();
                    maxTextLayout = StaticLayout.Builder
                            .obtain(maxStr, 0, maxStr.length(), new TextPaint(paintTextMax), Math.min(maxTextWidth, maxWidth))
                            .setEllipsize(TextUtils.TruncateAt.END)
                            .setAlignment(Layout.Alignment.ALIGN_CENTER)
                            .setIncludePad(false)
                            .setMaxLines(1)
                            .build();
                } else {
                    minTextLayout = new StaticLayout(minStr, new TextPaint(paintTextMin), Math.min(minTextWidth, maxWidth), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                    maxTextLayout = new StaticLayout(maxStr, new TextPaint(paintTextMax), Math.min(maxTextWidth, maxWidth), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                }
            } else {
                // A zero cap drops the layouts, so draw falls back to drawText at the anchor
                // points.
                minTextLayout = null;
                maxTextLayout = null;
            }
        }
    }


    /**
     * Runs from the centre when needleDrawFromCenter, otherwise covers only the outer third of
     * needleRadius; with radius 90 that is from 60 to 90 out along the angle.
     */
    private void refreshNeedlePosition(int angle) {
        double angleRadians = Math.toRadians(angle);
        if (needleDrawFromCenter) {
            needleLineX1 = centerX;
            needleLineY1 = centerY;
        } else {
            float needleInnerRadius = needleRadius * 2f / 3f;
            needleLineX1 = centerX + needleInnerRadius * (float) Math.cos(angleRadians);
            needleLineY1 = centerY + needleInnerRadius * (float) Math.sin(angleRadians);
        }
        needleLineX2 = centerX + needleRadius * (float) Math.cos(angleRadians);
        needleLineY2 = centerY + needleRadius * (float) Math.sin(angleRadians);
    }

    /**
     * Recomputes all cached geometry and rebuilds the gradient; it must run whenever bounds,
     * stroke width, arc mode, colours or direction change. Example: 200×160 bounds, stroke 10 and
     * shadowPadding 12 give circleRadius (160 − 20) / 2 − 12 = 58.
     */
    private void refreshOnStrokeOrBounds(@NonNull Rect bounds) {
        float boundsMin = Math.min(bounds.height(), bounds.width());
        circleRadius = (boundsMin - paint.getStrokeWidth() * 2) / 2f - shadowPadding; //cut border shadow
        centerX = bounds.exactCenterX();
        centerY = bounds.exactCenterY();
        arcLeft = centerX - circleRadius;
        arcTop = centerY - circleRadius;
        arcRight = centerX + circleRadius;
        arcBottom = centerY + circleRadius;

        // Labels are drawn only in arc mode, so circle mode skips them; showMinMax and setArcOn
        // recompute them later.
        if (arcOn) {
            refreshMinMaxPoints(bounds);
        }

        // A new gradient is built every time because it captures arc mode and direction; applying
        // it sets a shader for solid ramps or clears it for segmented ones.
        if (colorRamp.getMode() == ColorRamp.RampMode.SOLID) {
            gradient = new SolidGradient(colorRamp, arcOn, reverse);
        } else {
            gradient = new SegmentedGradient(colorRamp, arcOn, reverse);
        }
        gradient.applyToPaint(paint, centerX, centerY);

        // Keeps a gradient-coloured indicator in step with the new gradient.
        if (indicatorGradientColorOn) {
            indicatorLinePaint.setColor(gradient.getColorForAngle(angle));
        }

        needleRadius = circleRadius;
        // A 240 px smaller side gives a 10 px centre dot, unless 4 dp is larger.
        needleCenterRadius = Math.max(boundsMin / 24f, needleCenterRadiusMin);

        // The dash pattern depends on circleRadius and arc mode, so it is recomputed after them.
        refreshPathEffect();
        // Only the visible marker is repositioned; showIndicator and showNeedle recompute their
        // own marker when it becomes visible.
        if (indicatorOn) {
            // Uses the stored angle so a resize keeps the marker at the same progress.
            refreshIndicatorPosition(angle);
        } else if (needleOn) {
            refreshNeedlePosition(angle);
        }
    }

    /**
     * Sizes dashes in half-degree units of arc length. Example, arc with radius 100: perimeter
     * 628.3 × 225/360 = 392.7, step 1.745 per degree, dash 10 gives 8.73 and gap 4 gives 3.49, so
     * 32 repeats of 12.22 leave 1.75, which is under one dash, giving phase 0.87.
     */
    private void refreshPathEffect() {
        if (gap == 0) {
            paint.setPathEffect(null);
            // Without gaps the stroke is continuous with round ends; with gaps BUTT caps keep each
            // dash at its computed length, since round caps would lengthen every dash by the
            // stroke width.
            paint.setStrokeCap(Paint.Cap.ROUND);
        } else {
            paint.setStrokeCap(Paint.Cap.BUTT);
            float perimeter = (float) (circleRadius * 2 * Math.PI);
            if (arcOn) {
                perimeter *= ARC_SWEEP_ANGLE / CIRCLE_SWEEP_ANGLE;
            }

            float step = perimeter / (arcOn ? ARC_SWEEP_ANGLE : CIRCLE_SWEEP_ANGLE);
            float dash = step * this.dash / 2f;
            // Each length is at least 1 px, so dash 0 still yields 1 px dashes and the intervals
            // stay positive.
            dash = Math.max(1f, dash);
            float gap = step * this.gap / 2f;
            gap = Math.max(1f, gap);
            float len = dash + gap;
            int count = (int) (perimeter / len);
            float phase = perimeter - count * len;
            // The leftover length sets the phase: none gives half a dash, up to one dash gives
            // half the leftover, and more than a dash gives a negative phase of half the excess.
            if (phase <= 0) {
                phase = dash / 2f;
            } else if (phase <= dash) {
                phase = Math.max(0, phase / 2f);
            } else {
                phase = -(phase - dash) / 2f;
            }

            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{dash, gap}, phase);
            paint.setPathEffect(dashPathEffect);
        }
    }

    /**
     * Polar-to-Cartesian conversion in Canvas coordinates, where y grows downward.
     */
    private static void updatePointOnCircleAngle(@NonNull PointF point, float circleRadius, float angle, float centerX, float centerY) {
        double angleRadians = Math.toRadians(angle);
        point.x = circleRadius * (float) Math.cos(angleRadians) + centerX;
        point.y = circleRadius * (float) Math.sin(angleRadians) + centerY;
    }

    /**
     * Scales each position by 3/4, so a ramp ending at 1 ends three quarters of the way round the
     * sweep gradient; with the 140° rotation the ramp spans 140° to 410°, slightly wider than the
     * 157.5° to 382.5° arc.
     */
    @NonNull
    private static float[] wrapArcPositions(@NonNull ColorRamp colorRamp) {
        float[] arcPositions = colorRamp.getValues();
        if (arcPositions != null && arcPositions.length != 1) {
            arcPositions = ArrayHelpers.copyFloats(arcPositions);
            final float arcSweepDegreeNorm = 3f / 4f;
            for (int i = arcPositions.length - 1; i >= 0; i--) {
                arcPositions[i] *= arcSweepDegreeNorm;
            }
        } else {
            // A null ramp or a single position gives {0}, which cannot match a multi-colour array,
            // so applyToPaint falls back to a plain colour.
            arcPositions = new float[]{0f};
        }
        return arcPositions;
    }

    /**
     * For the full circle the first colour is appended, so the sweep returns to its starting
     * colour at 360° and the ring shows no jump where it closes.
     */
    @NonNull
    private static int[] wrapCircleSolidColors(@NonNull ColorRamp colorRamp) {
        int[] circleColors = colorRamp.getColorsAsInt();
        if (circleColors.length > 1) {
            int[] newColors = new int[circleColors.length + 1];
            System.arraycopy(circleColors, 0, newColors, 0, circleColors.length);
            newColors[circleColors.length] = circleColors[0];
            circleColors = newColors;
        } else {
            circleColors = new int[]{circleColors[0]};
        }
        return circleColors;
    }

    /**
     * Scales the n ramp positions by n/(n+1) and appends 1 for the closing colour. Example:
     * positions 0, 0.5, 1 with n = 3 give k = 3/4 and 0, 0.375, 0.75, 1, so the last quarter
     * blends back to the first colour.
     */
    @NonNull
    private static float[] wrapCircleSolidPositions(@NonNull ColorRamp colorRamp) {
        float[] circlePositions = colorRamp.getValues();
        if (circlePositions != null && circlePositions.length != 1) {
            int newLength = circlePositions.length + 1;
            float[] newPositions = new float[newLength];
            System.arraycopy(circlePositions, 0, newPositions, 0, newLength - 1);
            float k = 1f / (1f / (newLength - 1) + 1f);
            for (int i = 0; i < newPositions.length - 1; i++) {
                newPositions[i] *= k;
            }
            newPositions[newPositions.length - 1] = 1f;
            circlePositions = newPositions;
        } else {
            circlePositions = new float[]{0f};
        }
        return circlePositions;
    }

    @NonNull
    private static float[] wrapPositions(@NonNull ColorRamp colorRamp) {
        float[] circlePositions = colorRamp.getValues();
        if (circlePositions == null) {
            circlePositions = new float[]{0f};
        } else {
            circlePositions = ArrayHelpers.copyFloats(circlePositions);
        }
        return circlePositions;
    }

    /**
     * Draws ring, labels and marker in that order, so the marker stays on top.
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.width() == 0 || bounds.height() == 0) {
            return;
        }
        // The mask is built at the current bounds size and arc rectangle and reused until a setter
        // or bounds change clears it; SolidGradient returns no mask.
        if (mask == null && (gradient instanceof SegmentedGradient)) {
            mask = gradient.createMask(bounds.width(), bounds.height(), arcLeft, arcTop, arcRight, arcBottom, paint.getStrokeWidth());
        }
        // The layer isolates the ring so SRC_IN composites the mask against the ring only, not
        // against what lies beneath the drawable.
        if (mask != null) {
            // The saveLayer overload without flags is API 26+; older versions pass ALL_SAVE_FLAG.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.saveLayer(0f, 0f, bounds.width(), bounds.height(), getSavePaint());
            } else {
                canvas.saveLayer(0f, 0f, bounds.width(), bounds.height(), getSavePaint(), Canvas.ALL_SAVE_FLAG);
            }
        }
        if (arcOn) {
            canvas.drawArc(arcLeft, arcTop, arcRight, arcBottom, ARC_START_ANGLE, ARC_SWEEP_ANGLE, false, paint);
        } else {
            canvas.drawCircle(centerX, centerY, circleRadius, paint);
        }
        Bitmap currMask = mask;
        if (currMask != null) {
            // The mask colours replace the stroke's colour where the stroke is drawn; restore then
            // composites the layer onto the canvas.
            canvas.drawBitmap(currMask, 0, 0, getMaskPaint());
            canvas.restore();
        }
        // reverse swaps the strings, so the max value sits at the arc start.
        if (arcOn && showMinMax) {
            // StaticLayouts are drawn with their top-left corner at the anchor point, while the
            // drawText fallback uses the point as a centred baseline.
            if (minTextLayout != null && maxTextLayout != null) {
                canvas.save();
                canvas.translate(pointTextMin.x, pointTextMin.y);
                if (reverse) {
                    maxTextLayout.draw(canvas);
                } else {
                    minTextLayout.draw(canvas);
                }
                canvas.restore();

                canvas.save();
                canvas.translate(pointTextMax.x, pointTextMax.y);
                if (reverse) {
                    minTextLayout.draw(canvas);
                } else {
                    maxTextLayout.draw(canvas);
                }
                canvas.restore();
            } else {
                if (reverse) {
                    canvas.drawText(maxStr, pointTextMin.x, pointTextMin.y, paintTextMin);
                    canvas.drawText(minStr, pointTextMax.x, pointTextMax.y, paintTextMax);
                } else {
                    canvas.drawText(minStr, pointTextMin.x, pointTextMin.y, paintTextMin);
                    canvas.drawText(maxStr, pointTextMax.x, pointTextMax.y, paintTextMax);
                }
            }
        }
        // At most one marker is drawn, and the indicator takes precedence if both flags are set;
        // the white stroke goes first to form an outline.
        if (indicatorOn) {
            canvas.drawLine(indicatorLineX1, indicatorLineY1, indicatorLineX2, indicatorLineY2, indicatorStrokePaint);
            canvas.drawLine(indicatorLineX1, indicatorLineY1, indicatorLineX2, indicatorLineY2, indicatorLinePaint);
        } else if (needleOn) {
            canvas.drawLine(needleLineX1, needleLineY1, needleLineX2, needleLineY2, needleStrokePaint);
            canvas.drawLine(needleLineX1, needleLineY1, needleLineX2, needleLineY2, needleLinePaint);
            // The centre dot appears only when the needle starts at the centre and is drawn with
            // indicatorLinePaint.
            if (needleDrawFromCenter) {
                canvas.drawCircle(centerX, centerY, needleCenterRadius, indicatorLinePaint);
            }
        }
    }

    /**
     * Alpha and colour filter reach only the ring paint, not labels or markers.
     */
    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    /**
     * New bounds invalidate the mask size and all cached geometry.
     */
    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        super.onBoundsChange(bounds);
        mask = null;
        refreshOnStrokeOrBounds(bounds);
    }

    /**
     * Switching mode changes label placement, gradient positions and the dash pattern, so
     * everything is recomputed.
     */
    public void setArcOn(boolean arcOn) {
        if (this.arcOn == arcOn) return;
        this.arcOn = arcOn;
        mask = null;
        refreshOnStrokeOrBounds(getBounds());
        invalidateSelf();
    }

    /**
     * Compared by colours only; a new ramp built from the colours replaces the current one.
     */
    public void setColors(@NonNull int[] colors) {
        if (ArrayHelpers.arraysEqual(colors, colorRamp.getColorsAsInt())) {
            return;
        }
        colorRamp = new ColorRamp(colors);
        mask = null;
        refreshOnStrokeOrBounds(getBounds());
        invalidateSelf();
    }

    /**
     * Skips when ColorRamp.equals reports a match; otherwise stores a ramp built from the argument
     * and rebuilds gradient and mask.
     */
    public void setColorRamp(@NonNull ColorRamp colorRamp) {
        if (this.colorRamp.equals(colorRamp)) {
            return;
        }
        this.colorRamp = new ColorRamp(colorRamp);
        mask = null;
        refreshOnStrokeOrBounds(getBounds());
        invalidateSelf();
    }

    /**
     * Stroke width shifts the radius, arc rectangle, label anchors, mask and dash lengths.
     */
    public void setStrokeWidth(float strokeWidth) {
        if (paint.getStrokeWidth() == strokeWidth) {
            return;
        }
        paint.setStrokeWidth(strokeWidth);
        mask = null;
        refreshOnStrokeOrBounds(getBounds());
        invalidateSelf();
    }

    /**
     * Only the dash pattern depends on dash and gap, so the mask and other geometry are kept.
     */
    public void setDashWidth(int dash) {
        if (this.dash == dash) return;
        this.dash = dash;
        refreshPathEffect();
        invalidateSelf();
    }

    public void setGapWidth(int gap) {
        if (this.gap == gap) return;
        this.gap = gap;
        refreshPathEffect();
        invalidateSelf();
    }

    /**
     * The indicator line colour is changed only when it is not following the gradient, so a
     * gradient colour is not overwritten.
     */
    public void setIndicatorColor(int color) {
        if (this.indicatorColor == color) {
            return;
        }
        this.indicatorColor = color;
        needleLinePaint.setColor(color);
        needleCenterPaint.setColor(color);
        if (!indicatorGradientColorOn && indicatorLinePaint.getColor() != color) {
            indicatorLinePaint.setColor(color);
        }
        invalidateSelf();
    }

    /**
     * Turning it on takes the colour at the current angle from the gradient; turning it off
     * restores indicatorColor.
     */
    public void setIndicatorValueColor(boolean indicatorValueColor) {
        if (indicatorGradientColorOn == indicatorValueColor) {
            return;
        }
        indicatorGradientColorOn = indicatorValueColor;
        if (indicatorGradientColorOn) {
            if (gradient != null) {
                indicatorLinePaint.setColor(gradient.getColorForAngle(angle));
                invalidateSelf();
            }
        } else {
            indicatorLinePaint.setColor(indicatorColor);
            invalidateSelf();
        }
    }

    /**
     * Stored marker positions remain; showNeedle and showIndicator recompute them when a marker is
     * shown again.
     */
    public void hideIndicatorAndNeedle() {
        indicatorOn = false;
        needleOn = false;
        invalidateSelf();
    }

    public void setSmallMinMax(boolean smallMinMax) {
        if (this.smallMinMax == smallMinMax) {
            return;
        }
        this.smallMinMax = smallMinMax;
        mask = null;
        refreshOnStrokeOrBounds(getBounds());
        invalidateSelf();
    }

    /**
     * Applies when labels were hidden or either string differs, with TextUtils.equals treating two
     * nulls as equal; anchors are recomputed only in arc mode.
     */
    public void showMinMax(String minStr, String maxStr) {
        if (!this.showMinMax || !TextUtils.equals(minStr, this.minStr) || !TextUtils.equals(maxStr, this.maxStr)) {
            this.showMinMax = true;
            this.minStr = minStr;
            this.maxStr = maxStr;
            if (arcOn) {
                refreshMinMaxPoints(getBounds());
            }
            invalidateSelf();
        }
    }

    public void hideMinMax() {
        if (!this.showMinMax) {
            return;
        }
        this.showMinMax = false;
        invalidateSelf();
    }

    public void showNeedle(boolean drawFromCenter) {
        // The needle position is recomputed here, as the indicator's is in showIndicator.
        needleOn = true;
        needleDrawFromCenter = drawFromCenter;
        indicatorOn = false;
        refreshNeedlePosition(angle);
        invalidateSelf();
    }

    /**
     * Makes the indicator the only marker and places it at the current angle.
     */
    public void showIndicator() {
        indicatorOn = true;
        needleOn = false;
        refreshIndicatorPosition(angle);
        invalidateSelf();
    }

    /**
     * The degree is the marker's Canvas angle; for the arc it runs from 157.5 at the start to
     * 382.5 at the end, and angles outside the sweep take the first or last colour in
     * getColorForAngle. A redraw is requested only when a marker is showing.
     */
    public void setProgressAngle(int degree) {
        angle = degree;
        if (gradient != null && indicatorGradientColorOn) {
            indicatorLinePaint.setColor(gradient.getColorForAngle(degree));
        }
        if (indicatorOn) {
            refreshIndicatorPosition(degree);
            invalidateSelf();
        } else if (needleOn) {
            refreshNeedlePosition(degree);
            invalidateSelf();
        }
    }

    /**
     * Single-line, width-capped label layouts from refreshMinMaxPoints; null until computed or
     * when the cap is zero.
     */
    @Nullable
    private StaticLayout minTextLayout;

    @Nullable
    private StaticLayout maxTextLayout;

    /**
     * Direction changes gradient order and label sides, so the gradient and mask are rebuilt.
     */
    public void setReverse(boolean reverse) {
        if (this.reverse == reverse) {
            return;
        }
        this.reverse = reverse;
        mask = null;
        refreshOnStrokeOrBounds(getBounds());
    }

    /**
     * Colouring strategy for the ring: applyToPaint prepares the stroke paint, getColorForAngle
     * gives the colour at a Canvas angle for the indicator, and createMask returns a bitmap to
     * composite over the stroke, or null when the paint alone colours it.
     */
    public interface GaugeGradient {
        void applyToPaint(@NonNull Paint paint, float centerX, float centerY);

        @ColorInt
        int getColorForAngle(int progress);

        @Nullable
        Bitmap createMask(int width, int height, float arcLeft, float arcTop, float arcRight, float arcBottom, float strokeWidth);
    }

    /**
     * Sweep gradient shader, used for solid color ramps
     */
    public static final class SolidGradient implements GaugeGradient {

        /**
         * Shader colours and positions; unless there are at least two colours and the lengths
         * match, the paint gets the plain first colour.
         */
        private final int[] colors;
        private final float[] positions;
        private final boolean arcOn;

        /**
         * Arc mode uses the ramp colours with positions scaled by 3/4; circle mode adds the
         * closing colour and squeezed positions.
         */
        public SolidGradient(@NonNull ColorRamp colorRamp, boolean arcOn, boolean reverse) {
            this.arcOn = arcOn;
            if (arcOn) {
                colors = ArrayHelpers.copyInts(colorRamp.getColorsAsInt());
                positions = arcPositionsFor(colorRamp);
            } else {
                colors = circleSolidColorsFor(colorRamp);
                positions = circleSolidPositionsFor(colorRamp);
            }

            // Mirrors each position inside the used span, reverses the array back to ascending
            // order and reverses the colours. Arc example: 0, 0.375, 0.75 become 0.75, 0.375, 0
            // and then 0, 0.375, 0.75. Circle example with span 1: 0, 0.375, 0.75, 1 become 0,
            // 0.25, 0.625, 1 with colours c0, c2, c1, c0.
            if (reverse) {
                ArrayHelpers.reverseInts(colors);
                float k = arcOn ? 3f / 4f : 1f;
                for (int i = positions.length - 1; i >= 0; i--) {
                    positions[i] = k - positions[i];
                }
                ArrayHelpers.reverseFloats(positions);
            }
        }

        @Override
        public void applyToPaint(@NonNull Paint paint, float centerX, float centerY) {
            // An empty colour array leaves the paint unchanged.
            if (colors.length == 0) return;
            if (colors.length < 2 || colors.length != positions.length) {
                paint.setShader(null);
                paint.setColor(colors[0]);
            } else {
                // The rotation moves the gradient's start from 0° to 140° for the arc or to 90°
                // for the circle, the latter matching CIRCLE_START_ANGLE.
                Shader sweepGradient = new SweepGradient(centerX, centerY, colors, positions);
                Matrix rotationMatrix = new Matrix();
                rotationMatrix.setRotate(arcOn ? SOLID_GRADIENT_ARC_ROTATE_ANGLE : SOLID_GRADIENT_CIRCLE_ROTATE_ANGLE, centerX, centerY);
                sweepGradient.setLocalMatrix(rotationMatrix);
                paint.setShader(sweepGradient);
            }
        }

        @Override
        @ColorInt
        public int getColorForAngle(int progress) {
            // Blends between colours spaced evenly over the sweep; the ramp positions play no part
            // here. Example, arc with three colours: step 112.5; at 300° the offset is 142.5, so
            // index1 is 1, index2 is 2 and k is 30 / 112.5 ≈ 0.27.
            int count = colors.length;
            if (count == 0) return 0xffffffff;
            if (count == 1) return colors[0];
            float start = arcOn ? ARC_START_ANGLE : CIRCLE_START_ANGLE;
            float sweep = arcOn ? ARC_SWEEP_ANGLE : CIRCLE_SWEEP_ANGLE;
            if (progress <= start) {
                return colors[0];
            } else if (progress >= start + sweep) {
                return colors[count - 1];
            } else if (count == 2) {
                // Two colours blend linearly over the whole sweep; at 270° on the arc k is 112.5 /
                // 225 = 0.5.
                int color1 = colors[0];
                int color2 = colors[1];
                if (color1 == color2) return color1;
                float k = (progress - start) / sweep;
                return ColorUtils.blendARGB(color1, color2, k);
            } else {
                int lastInterval = count - 1;
                float step = sweep / lastInterval;
                final float currInterval = progress - start;
                int index1 = (int) (currInterval / step);
                int index2 = Math.min(lastInterval, index1 + 1);
                int color1 = colors[index1];
                int color2 = colors[index2];
                if (color1 == color2) return color1;
                float k = (currInterval - index1 * step) / step;
                return ColorUtils.blendARGB(color1, color2, k);
            }
        }

        @Nullable
        @Override
        public Bitmap createMask(int maskWidth, int maskHeight, float left, float top, float right, float bottom, float strokeWidth) {
            // The sweep shader colours the stroke directly, so no mask is needed.
            return null;
        }
    }

    /**
     * One wedge of the segment mask: start and sweep in Canvas degrees and the colour that fills
     * it.
     */
    public static final class ArcSegment {
        float startAngle;
        float sweepAngle;
        int color;

        public ArcSegment(float startAngle, float sweepAngle, int color) {
            this.startAngle = startAngle;
            this.sweepAngle = sweepAngle;
            this.color = color;
        }
    }

    /**
     * Hard-edged color segments drawn through a bitmap mask, used for non-solid color ramps
     */
    public static final class SegmentedGradient implements GaugeGradient {

        private final int[] colors;
        private final ArcSegment[] segments;
        private final boolean arcOn;

        /**
         * Turns ramp positions into consecutive wedges from 90° to 450°; the first wedge starts at
         * the circle start even in arc mode, and the last always ends at 450°.
         */
        public SegmentedGradient(@NonNull ColorRamp colorRamp, boolean arcOn, boolean reverse) {
            this.arcOn = arcOn;
            colors = ArrayHelpers.copyInts(colorRamp.getColorsAsInt());

            float[] positions = positionsFor(colorRamp);

            // segments always begin at the circle start, while positions are measured from the gauge start
            float segmentStart = CIRCLE_START_ANGLE;
            float start = CIRCLE_START_ANGLE;
            float sweep = CIRCLE_SWEEP_ANGLE;
            if (arcOn) {
                start = ARC_START_ANGLE;
                sweep = ARC_SWEEP_ANGLE;
            }
            // Positions are mirrored as 1 − p and reordered ascending to match the reversed
            // colours.
            if (reverse) {
                ArrayHelpers.reverseInts(colors);
                for (int i = positions.length - 1; i >= 0; i--) {
                    positions[i] = 1f - positions[i];
                }
                ArrayHelpers.reverseFloats(positions);
            }
            // Without at least two colours of matching count there are no segments; createMask
            // then returns null and draw skips the mask.
            if (colors == null || colors.length < 2 || colors.length != positions.length) {
                this.segments = null;
            } else {
                this.segments = new ArcSegment[colors.length];
                // Each position marks the end of its colour's wedge and the last position goes
                // unused. Arc example with 0.2, 0.6, 1: wedges 90–202.5, 202.5–292.5 and
                // 292.5–450.
                if (colorRamp.getMode() == ColorRamp.RampMode.STEP_END) {
                    int last = this.segments.length - 1;
                    for (int i = 0; i < last; i++) {
                        float end = start + sweep * positions[i];
                        this.segments[i] = new ArcSegment(segmentStart, end - segmentStart, this.colors[i]);
                        segmentStart = end;
                    }
                    float end = CIRCLE_SWEEP_ANGLE + CIRCLE_START_ANGLE;
                    this.segments[last] = new ArcSegment(segmentStart, end - segmentStart, this.colors[last]);
                } else {
                    // Otherwise each position marks the start of its colour's wedge and the first
                    // position goes unused. Arc example with 0, 0.4, 1: wedges 90–247.5,
                    // 247.5–382.5 and 382.5–450.
                    for (int i = 1; i < this.segments.length; i++) {
                        float end = start + sweep * positions[i];
                        this.segments[i - 1] = new ArcSegment(segmentStart, end - segmentStart, this.colors[i - 1]);
                        segmentStart = end;
                    }
                    float end = CIRCLE_SWEEP_ANGLE + CIRCLE_START_ANGLE;
                    this.segments[this.segments.length - 1] = new ArcSegment(segmentStart, end - segmentStart, this.colors[this.colors.length - 1]);
                }
            }
        }

        @Override
        public void applyToPaint(@NonNull Paint paint, float centerX, float centerY) {
            // The stroke is drawn with the paint's plain colour; only its coverage matters, since
            // the mask's colours replace it under SRC_IN.
            paint.setShader(null);
        }

        @Override
        @ColorInt
        public int getColorForAngle(int progress) {
            // Finds the segment containing the angle; segment i carries colors[i], so the loop
            // index selects the colour. On the arc, angles from 157.5° up to the first boundary
            // fall in the first segment, which starts at 90°.
            if (colors.length == 0) return 0xffffffff;
            if (colors.length == 1 || segments == null) return colors[0];
            float start = arcOn ? ARC_START_ANGLE : CIRCLE_START_ANGLE;
            float sweep = arcOn ? ARC_SWEEP_ANGLE : CIRCLE_SWEEP_ANGLE;
            if (progress <= start) {
                return colors[0];
            } else if (progress >= start + sweep) {
                return colors[colors.length - 1];
            } else {
                int index = 0;
                for (final ArcSegment segment : segments) {
                    if (progress >= segment.startAngle && progress < (segment.startAngle + segment.sweepAngle)) {
                        return colors[index];
                    }
                    index++;
                }
                return colors[colors.length - 1];
            }
        }

        @Nullable
        @Override
        public Bitmap createMask(int maskWidth, int maskHeight, float left, float top, float right, float bottom, float strokeWidth) {
            // No segments means no mask, so draw paints the plain stroke.
            if (segments == null) return null;
            Paint tempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            tempPaint.setStyle(Paint.Style.FILL);

            // The rectangle is grown by half the stroke so the wedges, filled from the centre,
            // reach the stroke's outer edge.
            RectF tempRectF = new RectF(left, top, right, bottom);
            float inset = -strokeWidth / 2f;
            tempRectF.inset(inset, inset);

            // The bitmap matches the layer size used in draw, with the arc rectangle in the same
            // coordinates.
            Bitmap bitmap = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Wedges are drawn in order, so a later wedge covers any overlap with an earlier one.
            for (final ArcSegment segment : segments) {
                tempPaint.setColor(segment.color);
                canvas.drawArc(tempRectF, segment.startAngle, segment.sweepAngle, true, tempPaint);
            }

            return bitmap;
        }
    }
}
