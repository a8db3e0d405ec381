/*
 * Draws a dashboard ramp: a four-sided shape whose top edge slopes from one end to the other,
 * filled with a horizontal gradient built from caller-supplied colors and numeric stops, with
 * optional min/max labels, a centered label beneath it, and a marker for a current value. setRamp,
 * setValue, setFormat, the font-size setters and a changed onLayout all call updateLayout, which
 * builds the path, label anchors and shader and then calls layoutValue to place the value box and
 * line. onDraw only paints those cached results. init reads paints from style attributes once, at
 * construction. An EmojiCompat callback, registered while attached, reprocesses the label once
 * emoji support loads; setFormat reads the current stops, so it has to follow setRamp.
 */
package cc.zenbefen.dashboard.views.gradientramp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.emoji2.text.EmojiCompat;

import cc.zenbefen.dashboard.AttrIdTable;
import cc.zenbefen.dashboard.DashboardGridLayout;
import cc.zenbefen.dashboard.DashboardStyle;
import cc.zenbefen.dashboard.ThemeAttrs;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.enums.FontSize;

import java.text.DecimalFormat;
import java.util.Arrays;

import app.util.DeviceUtils;
import app.util.FontScale;

import app.util.ArrayHelpers;

public class GradientRampView extends View implements DashboardGridLayout.FontSizeAwareView {
    /**
     * Height of the value box: the value paint's font spacing plus boxPadding above and below, set
     * in updateLayout.
     */
    private float boxHeight;

    @Nullable
    private LinearGradient gradient = null;
    /**
     * Height of the strip at the bottom reserved for the label and end labels: the tallest
     * measured text plus labelGap. layoutValue ends the value line at the top of this strip.
     */
    private float labelAreaHeight = 0.0f;
    private float lineX;

    @Nullable
    private CharSequence valueText;
    private final Paint linePaint = new Paint(1);
    private final Paint valuePaint = new Paint(1);
    private final Paint boxPaint = new Paint(1);
    private final RectF boxRect = new RectF();
    /**
     * Read from the box padding attribute; init also uses the same value as horizontalMargin and
     * as the box shadow radius, and onDraw uses it as the box corner radius.
     */
    private int boxPadding = 0;
    private final Paint labelPaint = new Paint(1);
    private FontSize fontSize = FontSize.MEDIUM;
    private final Paint minPaint = new Paint(1);
    private final Paint maxPaint = new Paint(1);
    private boolean showEndLabels = false;
    private final Path gradientPath = new Path();
    private final Paint gradientPaint = new Paint(1);
    /**
     * Color ints and stop values set by setRamp; both start empty, and updateLayout does nothing
     * until each holds at least two entries and the first and last stops differ.
     */
    private int[] colors = new int[0];
    private float[] stops = new float[0];
    private CharSequence label = null;
    /**
     * True once EmojiCompat reports success; setRamp then runs new labels through EmojiCompat
     * before storing them.
     */
    private boolean initialized = false;
    /**
     * Registered only between attach and detach. On success it reprocesses the label already
     * stored and asks for a redraw with postInvalidate, which can be called from any thread; the
     * layout is not recomputed here.
     */
    private final EmojiCompat.InitCallback fontListener = new EmojiCompat.InitCallback() {
        @Override
        public void onFailed(@Nullable Throwable throwable) {
            GradientRampView.this.initialized = false;
        }

        @Override
        public void onInitialized() {
            GradientRampView.this.initialized = true;
            GradientRampView gradientRampView = GradientRampView.this;
            gradientRampView.label = EmojiCompat.get().process(gradientRampView.label);
            GradientRampView.this.postInvalidate();
        }
    };
    private float lineTop;
    private float lineBottom;
    /**
     * Y of the ramp's tall end; rampBottom holds the Y of the short end, and the sloped top edge
     * runs between them.
     */
    private float rampTop;
    private float rampBottom;
    private final PointF minPoint = new PointF();
    private final PointF maxPoint = new PointF();
    private final PointF labelPoint = new PointF();
    private final PointF valuePoint = new PointF();
    private double value;
    private float valueRange;
    /**
     * Holds the first six colors from the last setRamp so a repeated call with unchanged data can
     * return early.
     */
    private final int[] colorCache = new int[6];
    /**
     * Scratch bounds reused by every text measurement; updateLayout relies on it still holding the
     * last measured text when it centers the label row.
     */
    private final Rect textBounds = new Rect();
    private int labelGap = 0;
    private int horizontalMargin = 0;
    /**
     * Font resource from the value appearance only, reported through getFontFamilyId; stays 0 if
     * that appearance names no font.
     */
    private int fontFamilyId = 0;
    /**
     * Unscaled value text size; the FontScale factor for the current fontSize is applied on top of
     * it.
     */
    private float textSizeMax;

    @Nullable
    private FontScale fontSizeFactorHelper;

    /**
     * Formatted first and last stops, set only by setFormat; onDraw shows end labels only when
     * both are set and showEndLabels is on.
     */
    @Nullable
    private String minText;

    @Nullable
    private String maxText;

    public GradientRampView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Places the value box, its text baseline and the vertical line; does nothing while valueText
     * is null. Reached only from updateLayout after its checks, so stops has at least two entries
     * and valueRange is nonzero. The value becomes a fraction of the stop range, and that fraction
     * sets both the horizontal position and, through the ramp slope, how high the box sits.
     */
    private void layoutValue() {
        CharSequence text = this.valueText;
        if (text == null) {
            return;
        }
        // Top of the label strip, the same line as the ramp's base in updateLayout.
        float bottom = (getHeight() - getPaddingBottom()) - this.labelAreaHeight;
        // Values outside the ramp pin to its ends; with stops 0..100, a value of 130 is placed as
        // 100 and -5 as 0.
        float clampedValue = (float) Math.max(Math.min(this.value, this.stops[this.stops.length - 1]), this.stops[0]);
        int left = getPaddingLeft() + this.horizontalMargin;
        int right = (getWidth() - getPaddingRight()) - this.horizontalMargin;
        float span = right - left;
        float valueX;
        // The scale runs in opposite directions per branch; without the RTL flag larger values sit
        // further left, matching the tall left end of the path. With span 200 and stops 0..100,
        // value 25 gives 50 in the RTL branch and 150 in the other.
        if (DeviceUtils.isLayoutRtl(getContext())) {
            valueX = ((clampedValue - this.stops[0]) / this.valueRange) * span;
        } else {
            valueX = span - (((clampedValue - this.stops[0]) / this.valueRange) * span);
        }
        float top = this.rampTop;
        // the box follows the ramp's slope at the current value
        float boxTop = (top + ((1.0f - ((clampedValue - this.stops[0]) / this.valueRange)) * (this.rampBottom - top))) - this.boxHeight;
        float boxWidth = this.valuePaint.measureText(text, 0, text.length()) + (this.boxPadding * 2);
        float boxLeft = Math.max(valueX - (boxWidth / 2.0f), left);
        float boxBottom = this.boxHeight + boxTop;
        // Push the box up, keeping its height, if it would reach into the label strip.
        if (Float.compare(boxBottom, bottom) > 0) {
            boxTop -= boxBottom - bottom;
            boxBottom = bottom;
        }
        // Then push it down if it starts above the view's top; when the box is taller than the
        // space this step wins, so its bottom may pass the strip again, and clampedBottom trims
        // that.
        if (Float.compare(boxTop, 0.0f) < 0) {
            boxBottom -= boxTop;
            boxTop = 0.0f;
        }
        float clampedBottom = Math.min(bottom, boxBottom);
        float boxRight = boxLeft + boxWidth;
        // The left edge is clamped to left first; if the box then overruns right, it is pinned
        // flush to right instead.
        if (Float.compare(boxRight, right) > 0) {
            this.boxRect.set(right - boxWidth, boxTop, right, clampedBottom);
        } else {
            this.boxRect.set(boxLeft, boxTop, boxRight, clampedBottom);
        }
        // Keeps the line inside the box's rounded corners: at least boxPadding plus the stroke
        // width from left and boxPadding from right.
        this.lineX = Math.min(Math.max(valueX, left + this.boxPadding + this.linePaint.getStrokeWidth()), right - this.boxPadding);
        this.lineBottom = bottom;
        this.lineTop = clampedBottom;
        // The baseline sits so the text's descent ends boxPadding above the box bottom; valuePaint
        // is center-aligned, so x is the box center.
        this.valuePoint.set(this.boxRect.centerX(), (this.boxRect.bottom - this.boxPadding) - this.valuePaint.descent());
    }

    /**
     * Recomputes all drawing geometry from view size, padding, paints and ramp data, then places
     * the value through layoutValue. Any change to size, text, stops or fonts must pass through
     * here before invalidating, since onDraw reads only the cached results.
     */
    private void updateLayout() {
        float[] stops = this.stops;
        // Returns early, leaving earlier geometry and gradient in place, with fewer than two
        // colors or stops, or when the first and last stops are equal, which would make valueRange
        // zero and every division by it invalid.
        if (this.colors.length < 2 || stops.length < 2 || Float.compare(stops[0], stops[stops.length - 1]) == 0) {
            return;
        }
        // These edges are inset by boxPadding beyond the margin that layoutValue uses, so the ramp
        // is narrower than the span the value box may move in.
        int left = getPaddingLeft() + this.horizontalMargin + this.boxPadding;
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight() - this.horizontalMargin - this.boxPadding;
        int bottom = getHeight() - getPaddingBottom();
        this.boxHeight = this.valuePaint.getFontSpacing() + (this.boxPadding * 2);
        // The label strip is as tall as the tallest of: the label font's line spacing, the min and
        // max text bounds when end labels are shown, and the label's own bounds.
        int textHeight = (int) this.labelPaint.getFontSpacing();
        if (this.showEndLabels) {
            String minText = this.minText;
            if (minText != null) {
                this.minPaint.getTextBounds(minText, 0, minText.length(), this.textBounds);
                textHeight = Math.max(textHeight, this.textBounds.height());
            }
            String maxText = this.maxText;
            if (maxText != null) {
                this.maxPaint.getTextBounds(maxText, 0, maxText.length(), this.textBounds);
                textHeight = Math.max(textHeight, this.textBounds.height());
            }
        }
        CharSequence label = this.label;
        if (label != null) {
            this.labelPaint.getTextBounds(label.toString(), 0, this.label.length(), this.textBounds);
            textHeight = Math.max(textHeight, this.textBounds.height());
        }
        // The tall end of the ramp starts a quarter of the way down the content area.
        int rampTopY = top + (bottom - top) / 4;
        this.labelAreaHeight = textHeight + this.labelGap;
        int baseY = bottom - (int) this.labelAreaHeight;
        this.valueRange = stops[stops.length - 1] - stops[0];
        // The shader spans x from 0 to right with colors at their normalized stops, the first
        // color at x 0 in both layout directions, mirrored past right. colors and stops must be
        // the same length or the LinearGradient constructor throws.
        this.gradient = new LinearGradient(0.0f, 0.0f, right, 0.0f, this.colors, getPositions(), Shader.TileMode.MIRROR);
        this.gradientPaint.setShader(this.gradient);
        // rampBottom is baseY minus rampTopY: with top 0, bottom 200 and a 28 px strip, rampTop is
        // 50 and baseY 172, so rampBottom is 122; the tall end rises 122 px above the base and the
        // short end 50 px.
        this.rampBottom = baseY - rampTopY;
        this.rampTop = rampTopY;
        // Centers text vertically in the label strip using whichever text was last measured into
        // textBounds; exactCenterY is negative above the baseline, so a strip center of 186 with
        // bounds −15..3 puts the baseline at 192.
        float labelY = (bottom - (this.labelAreaHeight / 2.0f)) - this.textBounds.exactCenterY();
        this.gradientPath.reset();
        // Both branches trace base, short end, tall end, base; the RTL branch puts the short,
        // minimum end on the left, and each end label is aligned inward from its own edge. The
        // other branch mirrors this.
        if (DeviceUtils.isLayoutRtl(getContext())) {
            this.gradientPath.moveTo(left, baseY);
            this.gradientPath.lineTo(left, this.rampBottom);
            this.gradientPath.lineTo(right, this.rampTop);
            this.gradientPath.lineTo(right, baseY);
            this.minPoint.set(left, labelY);
            this.maxPoint.set(right, labelY);
            this.minPaint.setTextAlign(Paint.Align.LEFT);
            this.maxPaint.setTextAlign(Paint.Align.RIGHT);
        } else {
            this.gradientPath.moveTo(right, baseY);
            this.gradientPath.lineTo(right, this.rampBottom);
            this.gradientPath.lineTo(left, this.rampTop);
            this.gradientPath.lineTo(left, baseY);
            this.minPoint.set(right, labelY);
            this.maxPoint.set(left, labelY);
            this.minPaint.setTextAlign(Paint.Align.RIGHT);
            this.maxPaint.setTextAlign(Paint.Align.LEFT);
        }
        this.gradientPath.close();
        this.labelPoint.set((right - left) / 2.0f, labelY);
        layoutValue();
    }

    /**
     * Normalizes stops to 0..1 for the shader: the ends are set to exactly 0 and 1 and inner stops
     * are scaled by the total range, so stops 10, 40, 110 give 0, 0.3, 1. Called only after
     * updateLayout has checked for at least two stops with distinct ends.
     */
    private float[] getPositions() {
        float[] stops = this.stops;
        int length = stops.length;
        int last = length - 1;
        float first = stops[0];
        float range = stops[last] - first;
        float[] positions = new float[length];
        positions[0] = 0.0f;
        positions[last] = 1.0f;
        for (int index = 1; index < last; index++) {
            positions[index] = (this.stops[index] - first) / range;
        }
        return positions;
    }

    @SuppressLint("CustomViewStyleable")
    protected void init(Context context, AttributeSet attributeSet) {
        Typeface typeface = null;
        // The shadow layer set on boxPaint is drawn for shapes only under software rendering.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.labelGap = DeviceUtils.dpToPixelsInt(4.0f, context);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(DeviceUtils.dpToPixels(1.0f, context));
        this.linePaint.setColor(-1);
        this.valuePaint.setTextAlign(Paint.Align.CENTER);
        this.gradientPaint.setStyle(Paint.Style.FILL);
        this.minPaint.setSubpixelText(true);
        this.maxPaint.setSubpixelText(true);
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, AttrIdTable.gradientRampAttrs, ThemeAttrs.gradientRampStyle, DashboardStyle.gradientRampDefaultStyle);
        int color = obtainStyledAttributes.getColor(AttrIdTable.gradientRampLineColor, -1);
        int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(AttrIdTable.gradientRampBoxPadding, 0);
        int endLabelAppearance = obtainStyledAttributes.getResourceId(AttrIdTable.gradientRampEndLabelAppearance, 0);
        int endLabelColor = obtainStyledAttributes.getColor(AttrIdTable.gradientRampEndLabelColor, -12303292);
        int labelAppearance = obtainStyledAttributes.getResourceId(AttrIdTable.gradientRampLabelAppearance, 0);
        int labelColor = obtainStyledAttributes.getColor(AttrIdTable.gradientRampLabelColor, -16777216);
        int valueAppearance = obtainStyledAttributes.getResourceId(AttrIdTable.gradientRampValueAppearance, 0);
        int valueColor = obtainStyledAttributes.getColor(AttrIdTable.gradientRampValueColor, -16777216);
        obtainStyledAttributes.recycle();
        this.linePaint.setColor(color);
        this.boxPaint.setColor(color);
        // Shadow blur radius equals the box padding, offset 4 px downward.
        this.boxPaint.setShadowLayer(dimensionPixelSize, 0.0f, 4.0f, 436207616);
        this.horizontalMargin = dimensionPixelSize;
        this.boxPadding = dimensionPixelSize;
        // font of the last loaded typeface, reused when the next appearance names the same font
        int loadedFontId = -1;
        // Each appearance tries the font family attribute first and the fallback font family if
        // that is missing; -1 means neither is set and the paint keeps its typeface.
        if (valueAppearance != 0) {
            TypedArray valueAttributes = context.obtainStyledAttributes(valueAppearance, AttrIdTable.textAppearanceAttrs);
            int valueTextSize = valueAttributes.getDimensionPixelSize(AttrIdTable.textAppearanceTextSize, -1);
            int valueFontId = valueAttributes.getResourceId(AttrIdTable.textAppearanceFontFamily, -1);
            if (valueFontId == -1) {
                valueFontId = valueAttributes.getResourceId(AttrIdTable.textAppearanceFallbackFontFamily, -1);
            }
            valueAttributes.recycle();
            this.valuePaint.setTextSize(valueTextSize);
            if (valueFontId != -1) {
                typeface = ResourcesCompat.getFont(context, valueFontId);
                this.valuePaint.setTypeface(typeface);
                this.fontFamilyId = valueFontId;
                loadedFontId = valueFontId;
            }
            this.valuePaint.setColor(valueColor);
        }
        if (endLabelAppearance != 0) {
            TypedArray endLabelAttributes = context.obtainStyledAttributes(endLabelAppearance, AttrIdTable.textAppearanceAttrs);
            int endLabelTextSize = endLabelAttributes.getDimensionPixelSize(AttrIdTable.textAppearanceTextSize, -1);
            int endLabelFontId = endLabelAttributes.getResourceId(AttrIdTable.textAppearanceFontFamily, -1);
            if (endLabelFontId == -1) {
                endLabelFontId = endLabelAttributes.getResourceId(AttrIdTable.textAppearanceFallbackFontFamily, -1);
            }
            endLabelAttributes.recycle();
            this.minPaint.setTextSize(endLabelTextSize);
            this.maxPaint.setTextSize(endLabelTextSize);
            if (endLabelFontId != -1) {
                // typeface still holds the font loaded for the value text, so a matching ID reuses
                // it instead of loading the resource again.
                if (endLabelFontId != loadedFontId) {
                    typeface = ResourcesCompat.getFont(context, endLabelFontId);
                    loadedFontId = endLabelFontId;
                }
                this.minPaint.setTypeface(typeface);
                this.maxPaint.setTypeface(typeface);
            }
            this.minPaint.setColor(endLabelColor);
            this.maxPaint.setColor(endLabelColor);
        }
        if (labelAppearance != 0) {
            TypedArray labelAttributes = context.obtainStyledAttributes(labelAppearance, AttrIdTable.textAppearanceAttrs);
            int labelTextSize = labelAttributes.getDimensionPixelSize(AttrIdTable.textAppearanceTextSize, -1);
            int labelFontId = labelAttributes.getResourceId(AttrIdTable.textAppearanceFontFamily, -1);
            if (labelFontId == -1) {
                labelFontId = labelAttributes.getResourceId(AttrIdTable.textAppearanceFallbackFontFamily, -1);
            }
            labelAttributes.recycle();
            this.labelPaint.setTextSize(labelTextSize);
            if (labelFontId != -1) {
                // Reuses whichever typeface was loaded last when the label names the same font.
                if (labelFontId != loadedFontId) {
                    typeface = ResourcesCompat.getFont(context, labelFontId);
                }
                this.labelPaint.setTypeface(typeface);
            }
            this.labelPaint.setColor(labelColor);
        }
    }

    @Override
    public boolean isAutoFontSize() {
        return true;
    }

    @Override
    public int getFontFamilyId() {
        return this.fontFamilyId;
    }

    public FontSize getFontSize() {
        return this.fontSize;
    }

    @Override
    public Typeface getFontTypeface() {
        return null;
    }

    public String getThemeFont() {
        return "";
    }

    /**
     * Replaces the ramp's colors, stops, label and end-label flag and redoes the layout, unless
     * nothing differs from the last call. Color change is judged only against colorCache, so an
     * empty color array passes that check and more than six colors always counts as changed.
     * minText and maxText are not refreshed; call setFormat afterwards for end labels that match
     * the new stops.
     */
    public void setRamp(Color[] rampColors, float[] rampStops, String label, boolean showEndLabels) {
        boolean sameColors = true;
        int length = rampColors.length;
        for (int index = 0; index < length; index++) {
            if (index >= this.colorCache.length || rampColors[index].getInt() != this.colorCache[index]) {
                sameColors = false;
                break;
            }
        }
        if (sameColors && Arrays.equals(this.stops, rampStops) && TextUtils.equals(this.label, label) && showEndLabels == this.showEndLabels) {
            return;
        }
        if (this.initialized) {
            // Before EmojiCompat is ready the raw label is kept; fontListener processes it once
            // initialization succeeds.
            this.label = EmojiCompat.get().process(label);
        } else {
            this.label = label;
        }
        this.showEndLabels = showEndLabels;
        this.colors = new int[rampColors.length];
        for (int index = 0; index < rampColors.length; index++) {
            int colorValue = rampColors[index].getInt();
            this.colors[index] = colorValue;
            if (index < this.colorCache.length) {
                this.colorCache[index] = colorValue;
            }
        }
        this.stops = ArrayHelpers.copyOf(rampStops);
        updateLayout();
        invalidate();
    }

    /**
     * Stores the value and its display text and redoes the layout; null text hides the box and
     * line. Without a valid ramp updateLayout returns early, so the marker is not repositioned.
     */
    public void setValue(double value, @Nullable CharSequence text) {
        this.value = value;
        this.valueText = text;
        updateLayout();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so the callback only reaches this
        // view while it is attached.
        EmojiCompat.get().registerInitCallback(this.fontListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EmojiCompat.get().unregisterInitCallback(this.fontListener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.gradient == null) {
            return;
        }
        canvas.drawPath(this.gradientPath, this.gradientPaint);
        if (this.showEndLabels && this.minText != null && this.maxText != null) {
            canvas.drawText(this.minText, this.minPoint.x, this.minPoint.y, this.minPaint);
            canvas.drawText(this.maxText, this.maxPoint.x, this.maxPoint.y, this.maxPaint);
        }
        CharSequence charSequence = this.label;
        if (charSequence != null && !TextUtils.isEmpty(charSequence)) {
            CharSequence labelText = this.label;
            canvas.drawText(labelText, 0, labelText.length(), this.labelPoint.x, this.labelPoint.y, this.labelPaint);
        }
        if (this.valueText != null) {
            canvas.drawLine(this.lineX, this.lineTop, this.lineX, this.lineBottom, this.linePaint);
            canvas.drawRoundRect(this.boxRect, this.boxPadding, this.boxPadding, this.boxPaint);
            CharSequence text = this.valueText;
            canvas.drawText(text, 0, text.length(), this.valuePoint.x, this.valuePoint.y, this.valuePaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            updateLayout();
        }
    }

    /**
     * Only the value text is rescaled, to textSizeMax times the FontScale factor for the new size;
     * with no FontScale set the size stays put but layout is still redone. Passing the current
     * size returns at once.
     */
    public void setFontSize(FontSize fontSize) {
        if (this.fontSize == fontSize) {
            return;
        }
        this.fontSize = fontSize;
        FontScale fontScale = this.fontSizeFactorHelper;
        if (fontScale != null) {
            this.valuePaint.setTextSize(this.textSizeMax * fontScale.getScale(fontSize));
        }
        updateLayout();
        invalidate();
    }

    @Override
    public void setFontSizeFactorHelper(FontScale fontScale) {
        this.fontSizeFactorHelper = fontScale;
    }

    /**
     * Formats the current first and last stops into the end labels; ignored while fewer than two
     * stops are set.
     */
    public void setFormat(DecimalFormat format) {
        float[] stops = this.stops;
        if (stops.length < 2) {
            return;
        }
        this.minText = format.format(stops[0]);
        this.maxText = format.format(this.stops[this.stops.length - 1]);
        updateLayout();
        invalidate();
    }

    /**
     * Changes only the center label's color; geometry is unaffected, so a redraw is enough.
     */
    public void setTextColor(int color) {
        if (color == this.labelPaint.getColor()) {
            return;
        }
        this.labelPaint.setColor(color);
        invalidate();
    }

    @Override
    public void setTextSizeMax(float textSizeMax) {
        this.textSizeMax = textSizeMax;
        FontScale fontScale = this.fontSizeFactorHelper;
        if (fontScale != null) {
            this.valuePaint.setTextSize(textSizeMax * fontScale.getScale(this.fontSize));
        }
        updateLayout();
        invalidate();
    }

    /**
     * Constructor for inflation from XML; the attribute set feeds the styled values read in init.
     */
    public GradientRampView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }
}
