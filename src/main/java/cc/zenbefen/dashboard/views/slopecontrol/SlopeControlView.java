/*
 * Draws an interactive chart with a grid, tick labels, optional axis names and two draggable
 * points. The points are joined by a line that also runs flat from the plot's left edge to point 1
 * and from point 2 to the right edge, and each point has a box with its label, sub-label and
 * rounded x/y values. Public setters store axes, point values, drag ranges and labels, then call
 * recalculateIfReady, which re-runs computeLayout once onLayout has sized contentRect;
 * computeLayout measures tick labels, shrinks plotRect, places ticks and turns value ranges and
 * points into the pixel positions onDraw uses. Touches go through a GestureDetector: onDown picks
 * the handle under the finger, onScroll moves it within its pixel limits and away from the other
 * handle, and notifyPointChanged turns the pixel position back into values rounded to the axis
 * move step and reports them to OnSlopeChangeListener. Axis names and point labels are passed
 * through EmojiCompat once it has loaded.
 */
package cc.zenbefen.dashboard.views.slopecontrol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.emoji2.text.EmojiCompat;

import cc.zenbefen.dashboard.AttrIdTable;
import cc.zenbefen.dashboard.DashboardStyle;
import cc.zenbefen.dashboard.ThemeAttrs;
import app.util.DeviceUtils;

import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat;
import com.zenbefen.android.model.core.widget.controllers.SlopeControl;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class SlopeControlView extends View {

    /* The drawable area of this view */
    private final RectF contentRect = new RectF();
    /* Drawable area that corresponding to min and max axis values */
    private final RectF plotRect = new RectF();
    /* Vertical axis */
    private final Axis yAxis = new Axis(true);
    /* Horizontal axis */
    private final Axis xAxis = new Axis(false);

    /* Point 1 */
    private final ValuePoint point1 = new ValuePoint();
    /* Point 2 */
    private final ValuePoint point2 = new ValuePoint();
    /**
     * These tell a point that was never set from one set to (0,0), so the first setPoint call is
     * not skipped by the equality check.
     */
    private boolean point1Set = false;
    private boolean point2Set = false;
    /**
     * Drag limits in axis values, turned into pixel bounds by computeLayout; updateDrag clamps the
     * dragged handle into the matching box.
     */
    private final PointLimits point1Bounds = new PointLimits();
    private final PointLimits point2Bounds = new PointLimits();

    /**
     * Pixel centres of the two points inside the view, recomputed from the value points in
     * computeLayout and moved directly while dragging.
     */
    private final TouchHandle point1Handle = new TouchHandle();
    private final TouchHandle point2Handle = new TouchHandle();
    /**
     * Handle being dragged: onDown sets it to point1Handle or point2Handle, or to null when the
     * touch misses both; updateDrag and notifyPointChanged compare it by identity to tell which
     * point moves.
     */
    private TouchHandle activePoint = new TouchHandle();
    /* Current position of the drag. */
    private final PointF dragStart = new PointF();

    /* Radius of point's */
    private int pointRadius, pointInnerRadius;
    /**
     * Half the side of the square hit box around each handle, and the distance updateDrag keeps
     * between the dragged handle and the other one; initAttributes sets it to twice pointRadius,
     * and onLayout needs at least this much room inside the padding.
     */
    private int touchRadius;
    /* Gap between a point and its label box */
    private int labelOffset;

    /**
     * Configured in initAttributes from style attributes; setColor later recolours linePaint and
     * pointInnerPaint.
     */
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Label box and text baselines for point 1, filled by layoutLabels and read by onDraw, so they
     * change only when layoutLabels runs.
     */
    private final RectF point1LabelRect = new RectF();
    private final PointF point1LabelPos = new PointF();
    private final PointF point1SubLabelPos = new PointF();
    private final PointF point1XValuePos = new PointF();
    private final PointF point1YValuePos = new PointF();

    private final RectF point2LabelRect = new RectF();
    private final PointF point2LabelPos = new PointF();
    private final PointF point2SubLabelPos = new PointF();
    private final PointF point2XValuePos = new PointF();
    private final PointF point2YValuePos = new PointF();

    /**
     * Set from a 4dp base at the end of initAttributes: labelInnerPadding is twice cornerRadius
     * and axisLabelSpacing equals it.
     */
    private int cornerRadius = 0;
    private int labelInnerPadding = 0;
    private int axisLabelSpacing = 0;

    /**
     * Created when the view is attached, and lazily by onTouchEvent if a touch arrives before
     * that.
     */
    private GestureDetector gestureDetector;
    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Handle 1 is tested first, so where both hit boxes overlap point 1 wins. dragStart
            // begins at the handle centre, not at the finger, so the handle moves by the finger's
            // displacement instead of jumping under it; the parent is told not to intercept so it
            // cannot take the drag as its own scroll.
            if (point1Handle.isHit(e)) {
                activePoint = point1Handle;
                dragStart.set(point1Handle.x, point1Handle.y);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            } else if (point2Handle.isHit(e)) {
                activePoint = point2Handle;
                dragStart.set(point2Handle.x, point2Handle.y);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            activePoint = null; //reset active point
            // False here makes onTouchEvent return false for the down event, so the view receives
            // no further events of that gesture.
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX and distanceY are the previous position minus the current one, so
            // subtracting them moves dragStart with the finger; dragStart keeps accumulating even
            // when updateDrag rejects a step.
            dragStart.offset(-distanceX, -distanceY);
            updateDrag();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Flings are consumed without moving anything; the handle stays where the last scroll
            // left it.
            return true;
        }

        // Moves the active handle to the accumulated drag position after three checks: the handles
        // must not cross horizontally, the new spot must be farther than touchRadius from the
        // other handle, and the result is clamped into the point's pixel limits.
        private void updateDrag() {
            boolean isPoint1Draging = activePoint == point1Handle;
            final PointLimits limits = isPoint1Draging ? point1Bounds : point2Bounds;

            final int dragPxX = Math.round(dragStart.x);
            final int dragPxY = Math.round(dragStart.y);

            // Point 1 must stay strictly left of point 2's pixel x and point 2 strictly right of
            // point 1's; a step that would cross is dropped whole, without clamping.
            final boolean inXRange = isPoint1Draging ? dragPxX < point2Handle.x : dragPxX > point1Handle.x;
            if (inXRange) {
                final long distance = distanceTo(isPoint1Draging, dragPxX, dragPxY);
                // Too close to the other handle keeps the current position on both axes. Example:
                // touchRadius 36, other handle at (200,100), drag at (180,100): distance is
                // round(20 + 1) = 21, not above 36, so the handle stays put.
                final int pX = distance > touchRadius ? dragPxX : activePoint.x;
                final int pY = distance > touchRadius ? dragPxY : activePoint.y;

                // Clamped to the PointLimits pixel box; on y, pixelYMin is the top edge because it
                // comes from the larger value.
                int dstXPx = Math.max(Math.min(pX, limits.pixelXMax), limits.pixelXMin);
                int dstYPx = Math.max(Math.min(pY, limits.pixelYMax), limits.pixelYMin);

                activePoint.set(dstXPx, dstYPx);
                // user is true while dragging; onTouchEvent sends one more notification with false
                // when the touch ends.
                notifyPointChanged(true);

                //redraw
                invalidate();
            }
        }

        // Euclidean distance from (pX,pY) to the handle that is not being dragged, plus 1 and
        // rounded.
        private long distanceTo(boolean isPoint1Draging, int pX, int pY) {
            int dX = isPoint1Draging ? point2Handle.x - pX : pX - point1Handle.x;
            int dY = isPoint1Draging ? point2Handle.y - pY : pY - point1Handle.y;
            return Long.valueOf(Math.round(Math.sqrt(dX * dX + dY * dY) + 1.0));
        }
    };

    private boolean emojiReady = false;
    /**
     * Runs when EmojiCompat finishes loading: emojiReady lets later setters process new text at
     * once, and the labels and axis names already held are converted here.
     */
    private final EmojiCompat.InitCallback emojiInitListener = new EmojiCompat.InitCallback() {
        @Override
        public void onInitialized() {
            emojiReady = true;

            EmojiCompat emojiCompat = EmojiCompat.get();
            point1.processLabelEmoji(emojiCompat);
            point2.processLabelEmoji(emojiCompat);

            xAxis.processEmoji(emojiCompat);
            yAxis.processEmoji(emojiCompat);

            postInvalidate();
        }

        @Override
        public void onFailed(Throwable throwable) {
            // On failure, labels and names keep their unprocessed text.
            emojiReady = false;
        }
    };

    public SlopeControlView(Context context) {
        super(context);

        initAttributes(context, null);
    }

    public SlopeControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    @SuppressLint({"CustomViewStyleable", "PrivateResource"})
    private void initAttributes(Context context, AttributeSet attrs) {
        // Software layer so the shadow layers set on pointShadowPaint and labelBoxPaint are drawn
        // around circles and rectangles, not only under text.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIdTable.slopeControlPoint,
                ThemeAttrs.DEF_STYLE_ATTR, DashboardStyle.DEF_STYLE_RES);

        int rectStrokeWidth = typedArray.getDimensionPixelSize(AttrIdTable.slopeControlPointBorderWidth, DeviceUtils.dpToPixelsInt(6.0F, context));
        int rectFillColor = typedArray.getColor(AttrIdTable.slopeControlPointColor, Color.WHITE);

        int pointRadius = typedArray.getDimensionPixelSize(AttrIdTable.slopeControlPointRadius, DeviceUtils.dpToPixelsInt(6.0F, context));
        // This local touchRadius comes from the shadow-radius attribute and feeds the shadow blur
        // and labelOffset; the field of the same name is set separately below.
        int touchRadius = typedArray.getDimensionPixelSize(AttrIdTable.slopeControlPointShadowRadius, DeviceUtils.dpToPixelsInt(4.0F, context));
        typedArray.recycle();

        // Hit radius and handle spacing follow pointRadius, not the attribute read above.
        this.touchRadius = pointRadius * 2;
        this.pointRadius = pointRadius;
        // Inner dot radius is the outer radius minus the border width; with both defaults at 6dp
        // it is 0, so the inner circle covers nothing.
        this.pointInnerRadius = pointRadius - rectStrokeWidth;
        this.labelOffset = touchRadius;

        pointShadowPaint.setColor(rectFillColor);
        pointShadowPaint.setShadowLayer(touchRadius, 0, 4, 0x1A000000);

        pointOuterPaint.setColor(rectFillColor);

        point1Handle.setHitRadius(this.touchRadius);
        point2Handle.setHitRadius(this.touchRadius);

        // Chart colours, widths and text appearances come from a second styleable with its own
        // default style.
        typedArray = context.obtainStyledAttributes(attrs, AttrIdTable.slopeControlChart,
                ThemeAttrs.DEF_STYLE_ATTR_2, DashboardStyle.DEF_STYLE_RES_2);

        int gridLineColor = typedArray.getColor(AttrIdTable.slopeControlChartGridColor, Color.WHITE);
        int gridStrokeWidth = typedArray.getDimensionPixelSize(AttrIdTable.slopeControlChartGridWidth, DeviceUtils.dpToPixelsInt(1.0F, context));
        int linkLineColor = typedArray.getColor(AttrIdTable.slopeControlChartLineColor, Color.WHITE);
        int linkStrokeWidth = typedArray.getDimensionPixelSize(AttrIdTable.slopeControlChartLineWidth, DeviceUtils.dpToPixelsInt(2.0F, context));
        int labelFillColor = typedArray.getColor(AttrIdTable.slopeControlChartLabelColor, Color.WHITE);
        int labelShadowSize = typedArray.getDimensionPixelSize(AttrIdTable.slopeControlChartLabelShadowSize, 0);
        int axisTextAppearance = typedArray.getResourceId(AttrIdTable.slopeControlChartAxisTextAppearance, 0);
        int textColor = typedArray.getColor(AttrIdTable.slopeControlChartAxisTextColor, Color.DKGRAY);
        int labelTextAppearance = typedArray.getResourceId(AttrIdTable.slopeControlChartLabelTextAppearance, 0);
        int valueTextAppearance = typedArray.getResourceId(AttrIdTable.slopeControlChartValueTextAppearance, 0);
        typedArray.recycle();

        linePaint.setStrokeWidth(linkStrokeWidth);
        linePaint.setColor(linkLineColor);

        gridPaint.setColor(gridLineColor);
        gridPaint.setStrokeWidth(gridStrokeWidth);

        labelBoxPaint.setColor(labelFillColor);
        labelBoxPaint.setShadowLayer(labelShadowSize, 0, 4, 0x1A000000);

        titlePaint.setSubpixelText(true);
        titlePaint.setTextAlign(Paint.Align.CENTER);

        tickPaint.setSubpixelText(true);

        // -1 stays in textSize and tickFontResId when no axis text appearance is given;
        // tickFontResId is checked again below so point labels can share the axis typeface.
        float textSize = -1;
        int tickFontResId = -1;
        Typeface typeface = null;
        if (axisTextAppearance != 0) {
            typedArray = context.obtainStyledAttributes(axisTextAppearance, AttrIdTable.textAppearance);
            textSize = typedArray.getDimensionPixelSize(AttrIdTable.textAppearanceTextSize, -1);
            tickFontResId = typedArray.getResourceId(AttrIdTable.textAppearanceFont, -1);
            // A font given as textAppearanceFont wins over textAppearanceFontFamily; -1 means
            // neither is set and the default typeface stays.
            if (tickFontResId == -1) {
                tickFontResId = typedArray.getResourceId(AttrIdTable.textAppearanceFontFamily, -1);
            }
            typedArray.recycle();

            titlePaint.setTextSize(textSize);
            tickPaint.setTextSize(textSize);

            if (tickFontResId != -1) {
                typeface = ResourcesCompat.getFont(context, tickFontResId);
                titlePaint.setTypeface(typeface);
                tickPaint.setTypeface(typeface);
            }

            titlePaint.setColor(textColor);
            tickPaint.setColor(textColor);
        }

        pointLabelPaint.setTextAlign(Paint.Align.LEFT);
        pointLabelPaint.setSubpixelText(true);
        // Point labels are left-aligned, so the positions layoutLabels gives them are left edges.
        if (labelTextAppearance != 0) {
            typedArray = context.obtainStyledAttributes(labelTextAppearance, AttrIdTable.textAppearance);
            float labelTextSize = typedArray.getDimensionPixelSize(AttrIdTable.textAppearanceTextSize, -1);
            Typeface labelTypeface = null;
            int fontFamilyResId = typedArray.getResourceId(AttrIdTable.textAppearanceFont, -1);
            if (fontFamilyResId == -1) {
                fontFamilyResId = typedArray.getResourceId(AttrIdTable.textAppearanceFontFamily, -1);
            }
            typedArray.recycle();

            pointLabelPaint.setTextSize(labelTextSize);
            if (fontFamilyResId != -1) {
                // Reuse the axis typeface when both use the same font
                labelTypeface = (fontFamilyResId == tickFontResId) ? typeface : ResourcesCompat.getFont(context, fontFamilyResId);
                pointLabelPaint.setTypeface(labelTypeface);
            }
        }

        // Value texts are right-aligned, so layoutLabels gives their right edges and both values
        // line up at the box's right padding.
        valueTextPaint.setTextAlign(Paint.Align.RIGHT);
        valueTextPaint.setSubpixelText(true);
        if (valueTextAppearance != 0) {
            typedArray = context.obtainStyledAttributes(valueTextAppearance, AttrIdTable.textAppearance);
            float valueTextSize = typedArray.getDimensionPixelSize(AttrIdTable.textAppearanceTextSize, -1);
            Typeface valueTypeface = null;
            int fontFamilyResId = typedArray.getResourceId(AttrIdTable.textAppearanceFont, -1);
            if (fontFamilyResId == -1) {
                fontFamilyResId = typedArray.getResourceId(AttrIdTable.textAppearanceFontFamily, -1);
            }
            typedArray.recycle();

            valueTextPaint.setTextSize(valueTextSize);
            if (fontFamilyResId != -1) {
                valueTypeface = ResourcesCompat.getFont(context, fontFamilyResId);
                valueTextPaint.setTypeface(valueTypeface);
            }
        }

        this.cornerRadius = DeviceUtils.dpToPixelsInt(4.0F, context);
        this.labelInnerPadding = this.cornerRadius * 2;
        this.axisLabelSpacing = this.cornerRadius;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view ignores touches and lets them pass on.
        if (!isEnabled()) {
            return false;
        }

        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), gestureListener, new Handler(Looper.getMainLooper()));
        }

        boolean handled = gestureDetector.onTouchEvent(event);
        // Up and cancel end the drag: the final values are reported with user false and the parent
        // may intercept again. This runs after the detector has seen the event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                notifyPointChanged(false);
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        return handled;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            int w = right - left;
            int h = bottom - top;
            // Layout is skipped when the inner area is smaller than touchRadius either way;
            // contentRect keeps its previous size, zero before any accepted layout, which also
            // keeps recalculateIfReady from running.
            if (w < getPaddingLeft() + getPaddingRight() + touchRadius
                    || h < getPaddingTop() + getPaddingBottom() + touchRadius) {
                return;
            }

            // Find out how much space we have for everything.
            contentRect.set(
                    getPaddingLeft() + pointRadius,
                    getPaddingTop() + pointRadius,
                    w - getPaddingRight() - pointRadius,
                    h - getPaddingBottom() - pointRadius);

            // Must come before layoutLabels, which reads the plotRect and handle pixels this
            // produces.
            computeLayout();

            layoutLabels(point1, true);
            layoutLabels(point2, true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registered on attach and removed on detach, so a detached view stops receiving the
        // callback.
        EmojiCompat.get().registerInitCallback(emojiInitListener);

        // A fresh detector on each attach, bound to the main looper.
        gestureDetector = new GestureDetector(getContext(), gestureListener, new Handler(Looper.getMainLooper()));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EmojiCompat.get().unregisterInitCallback(emojiInitListener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until computeLayout has run once, since plotRect and handle positions
        // are still empty before that.
        if (!layoutReady) {
            return;
        }

        final float plotTop = plotRect.top;
        final float plotBottom = plotRect.bottom;
        final float plotLeft = plotRect.left;
        final float plotRight = plotRect.right;

        float[] offsets;
        int i;

        offsets = xAxis.tickOffsets;
        // Grid and tick labels are drawn only when every label has an offset; computeTicks leaves
        // tickOffsets untouched for fewer than three labels, so such an axis draws no grid.
        if (xAxis.labels.length == offsets.length) {
            tickPaint.setTextAlign(Paint.Align.CENTER);
            i = 0;
            for (float offset : offsets) {
                final float x = plotLeft + offset;
                canvas.drawLine(x, plotTop, x, plotBottom, gridPaint);
                // X tick text is centred on its line, its baseline one point radius plus its own
                // height below the plot.
                canvas.drawText(xAxis.labels[i], x, plotBottom + pointRadius + xAxis.labelHeights[i], tickPaint);
                i++;
            }
        }

        offsets = yAxis.tickOffsets;
        if (yAxis.labels.length == offsets.length) {
            tickPaint.setTextAlign(Paint.Align.RIGHT);
            i = 0;
            for (float offset : offsets) {
                final float y = plotTop + offset;
                canvas.drawLine(plotLeft, y, plotRight, y, gridPaint);
                // Y tick text ends one point radius left of the plot and is lowered by half its
                // height to centre on the grid line.
                canvas.drawText(yAxis.labels[i], plotLeft - pointRadius, y + yAxis.labelHeights[i] / 2.F, tickPaint);
                i++;
            }
        }

        //draw links
        //left
        canvas.drawLine(plotLeft, point1Handle.y, point1Handle.x, point1Handle.y, linePaint);
        //center
        canvas.drawLine(point1Handle.x, point1Handle.y, point2Handle.x, point2Handle.y, linePaint);
        //right
        canvas.drawLine(point2Handle.x, point2Handle.y, plotRight, point2Handle.y, linePaint);

        //draw shadow ui points
        canvas.drawCircle(point1Handle.x, point1Handle.y, pointRadius, pointShadowPaint);
        // Both shadows go down before either point, so a shadow never covers the other point where
        // they overlap.
        canvas.drawCircle(point2Handle.x, point2Handle.y, pointRadius, pointShadowPaint);

        //draw ui points
        canvas.drawCircle(point1Handle.x, point1Handle.y, pointRadius, pointOuterPaint);
        canvas.drawCircle(point1Handle.x, point1Handle.y, pointInnerRadius, pointInnerPaint);

        canvas.drawCircle(point2Handle.x, point2Handle.y, pointRadius, pointOuterPaint);
        canvas.drawCircle(point2Handle.x, point2Handle.y, pointInnerRadius, pointInnerPaint);

        //draw value points
        if (point1.valueXText != null && point1.valueYText != null) {
            //labels box
            canvas.drawRoundRect(point1LabelRect, cornerRadius, cornerRadius, labelBoxPaint);
            //Label
            if (point1.label != null) {
                canvas.drawText(point1.label, 0, point1.label.length(), point1LabelPos.x, point1LabelPos.y, pointLabelPaint);
            }
            //SubLabel
            if (point1.subLabel != null) {
                canvas.drawText(point1.subLabel, 0, point1.subLabel.length(), point1SubLabelPos.x, point1SubLabelPos.y, pointLabelPaint);
            }
            //"x" value
            canvas.drawText(point1.valueXText, point1XValuePos.x, point1XValuePos.y, valueTextPaint);
            //"y" value
            canvas.drawText(point1.valueYText, point1YValuePos.x, point1YValuePos.y, valueTextPaint);
        }

        // Point 2's box is drawn after point 1's and lies on top where they overlap; a box appears
        // only once setPointValue has produced both value texts.
        if (point2.valueXText != null && point2.valueYText != null) {
            //labels box
            canvas.drawRoundRect(point2LabelRect, cornerRadius, cornerRadius, labelBoxPaint);
            //Label
            if (point2.label != null) {
                canvas.drawText(point2.label, 0, point2.label.length(), point2LabelPos.x, point2LabelPos.y, pointLabelPaint);
            }
            //SubLabel
            if (point2.subLabel != null) {
                canvas.drawText(point2.subLabel, 0, point2.subLabel.length(), point2SubLabelPos.x, point2SubLabelPos.y, pointLabelPaint);
            }
            //"x" value
            canvas.drawText(point2.valueXText, point2XValuePos.x, point2XValuePos.y, valueTextPaint);
            //"y" value
            canvas.drawText(point2.valueYText, point2YValuePos.x, point2YValuePos.y, valueTextPaint);
        }

        //vertical axis name
        titlePaint.setTextAlign(Paint.Align.LEFT);
        // titlePaint is shared by both names, so its alignment is switched for each: the y name
        // left-aligned above the plot, the x name centred.
        if (yAxis.name != null) {
            canvas.drawText(yAxis.name, 0, yAxis.name.length(), yAxis.nameOrigin.x, yAxis.nameOrigin.y, titlePaint);
        }

        //horizontal axis name
        titlePaint.setTextAlign(Paint.Align.CENTER);
        if (xAxis.name != null) {
            canvas.drawText(xAxis.name, 0, xAxis.name.length(), xAxis.nameOrigin.x, xAxis.nameOrigin.y, titlePaint);
        }
    }

    public void setColor(int color) {
        // linePaint's colour stands for both paints because this method sets them together; the
        // outer ring keeps its styled colour.
        if (linePaint.getColor() == color) {
            return;
        }

        pointInnerPaint.setColor(color);
        linePaint.setColor(color);

        invalidate();
    }

    /*
     * Axis
     */

    public void setXAxis(SlopeControl.Axis axis) {
        // An axis with min equal to max or a zero grid step is rejected, since range and gridStep
        // are divisors in Axis, and an axis identical to the current one is ignored.
        if (Float.compare(axis.getMin(), axis.getMax()) == 0
                || Float.compare(0, axis.getGridStep()) == 0
                || !xAxis.isDifferentFrom(axis)) {
            return;
        }

        xAxis.setAxis(axis);

        // Processed only once EmojiCompat is ready; otherwise the init callback converts the name
        // later.
        if (emojiReady) {
            xAxis.processEmoji(EmojiCompat.get());
        }

        // Emoji are processed before measuring so nameBounds fits the text onDraw will draw.
        xAxis.measureName(titlePaint);

        // The name height and tick labels change the plot size, so the layout is rebuilt once the
        // view has been laid out.
        recalculateIfReady();

        invalidate();
    }

    public void setYAxis(SlopeControl.Axis axis) {
        if (Float.compare(axis.getMin(), axis.getMax()) == 0
                || Float.compare(0, axis.getGridStep()) == 0
                || !yAxis.isDifferentFrom(axis)) {
            return;
        }

        yAxis.setAxis(axis);

        if (emojiReady) {
            yAxis.processEmoji(EmojiCompat.get());
        }

        yAxis.measureName(titlePaint);

        recalculateIfReady();

        invalidate();
    }

    /**
     * Stored only; the new format shows in tick labels at the next computeLayout.
     */
    public void setDecimalFormat(DecimalFormat format) {
        xAxis.setFormat(format);
        yAxis.setFormat(format);
    }

    /*
     * Points
     */

    public void setPoint1(PointF p) {
        setPoint1Coordinates(p.x, p.y);
    }

    public void setPoint1Coordinates(float x, float y) {
        // Compared against the stored values, which setPointValue has rounded, so repeating an
        // unrounded value is not skipped.
        if (point1Set && Float.compare(point1.x, x) == 0 && Float.compare(point1.y, y) == 0) {
            return;
        }

        point1Set = true;
        point1.set(x, y);

        // Handles are placed from the raw value set above; setPointValue then overwrites point1
        // with the rounded value and its text.
        recalculateIfReady();

        setPointValue(point1, x, y);

        layoutLabels(point1, true);

        invalidate();
    }

    public void setPoint1Range(SlopeControl.Point xRange, SlopeControl.Point yRange) {
        // Ranges are compared after putting each in low/high order, so a swapped but equal range
        // counts as unchanged.
        if (!point1Bounds.isRangeChanged(xRange, yRange)) {
            return;
        }

        // Only the drag limits change; the handle is not moved back into a narrower range until it
        // is dragged.
        point1Bounds.setRange(xRange, yRange);

        recalculateIfReady();

        invalidate();
    }

    public void setPoint1Labels(String label, String subLabel) {
        // TextUtils.equals compares content and treats two nulls as equal.
        if (TextUtils.equals(label, point1.label) && TextUtils.equals(subLabel, point1.subLabel)) {
            return;
        }

        point1.label = label;
        point1.subLabel= subLabel;
        if (emojiReady) {
            point1.processLabelEmoji(EmojiCompat.get());
        }

        // true re-measures the new label and sub-label before placing the box.
        layoutLabels(point1, true);

        invalidate();
    }

    public void setPoint2(PointF p) {
        setPoint2Coordinates(p.x, p.y);
    }

    public void setPoint2Coordinates(float x, float y) {
        if (point2Set && Float.compare(point2.x, x) == 0 && Float.compare(point2.y, y) == 0) {
            return;
        }

        point2Set = true;
        point2.set(x, y);

        recalculateIfReady();

        setPointValue(point2, x, y);

        layoutLabels(point2, true);

        invalidate();
    }

    public void setPoint2Range(SlopeControl.Point xRange, SlopeControl.Point yRange) {
        if (!point2Bounds.isRangeChanged(xRange, yRange)) {
            return;
        }

        point2Bounds.setRange(xRange, yRange);

        recalculateIfReady();

        invalidate();
    }

    public void setPoint2Labels(String label, String subLabel) {
        if (TextUtils.equals(label, point2.label) && TextUtils.equals(subLabel, point2.subLabel)) {
            return;
        }

        point2.label = label;
        point2.subLabel= subLabel;
        if (emojiReady) {
            point2.processLabelEmoji(EmojiCompat.get());
        }

        layoutLabels(point2, true);

        invalidate();
    }

    /*
     * Internal
     */

    /* True if {@link #computeLayout()} has already been called. */
    private boolean layoutReady;

    /**
     * Turns the active handle's pixel centre back into axis values relative to plotRect, rounds
     * them through setPointValue, lays the box out again and reports the rounded values.
     */
    private void notifyPointChanged(boolean user) {
        float touchLeftValue = xAxis.offsetToValue((int) (activePoint.x - plotRect.left), plotRect.width());
        float touchTopValue = yAxis.offsetToValue((int) (activePoint.y - plotRect.top), plotRect.height());

        boolean isPoint1Changed = (activePoint == point1Handle);
        ValuePoint changedPoint = isPoint1Changed ? point1 : point2;

        // This replaces the point's value with the rounded one, which later setPoint calls compare
        // against.
        setPointValue(changedPoint, touchLeftValue, touchTopValue);

        // false keeps the measured label bounds; only the value texts are measured again.
        layoutLabels(changedPoint, false);

        // Without a listener the point and its box still update.
        if (isPoint1Changed && changeListener != null) {
            changeListener.onPoint1Changed(changedPoint.x, changedPoint.y, user);
        } else if (changeListener != null) {
            changeListener.onPoint2Changed(changedPoint.x, changedPoint.y, user);
        }
    }

    /**
     * Compute axis layout.
     */
    private void computeLayout() {
        // onDraw draws nothing until this flag is set.
        layoutReady = true;

        // Y labels take room by width on the left, x labels by height at the bottom. Example:
        // contentRect (20,20,520,320), widest y label 40, tallest x label 12, both names 14 high
        // and axisLabelSpacing 4 give plotRect left 60, top 42 and bottom 286.
        final int labelYWidth = yAxis.measureLabels(tickPaint, true);
        final int labelXHeight = xAxis.measureLabels(tickPaint, false);

        plotRect.set(contentRect);
        plotRect.left += labelYWidth;
        plotRect.bottom -= labelXHeight;

        // Room for a name is reserved only when measureName found a non-empty bound.
        boolean layoutYName = yAxis.nameBounds.height() > 0;
        plotRect.top += layoutYName ? yAxis.nameBounds.height() + axisLabelSpacing * 2 : 0;
        if (layoutYName) {
            // nameOrigin is a text baseline, so the name's height is added to put its top one
            // spacing below the padding.
            yAxis.nameOrigin.set(getPaddingLeft(), getPaddingTop() + axisLabelSpacing + yAxis.nameBounds.height());
        }

        boolean layoutXName = xAxis.nameBounds.height() > 0;
        plotRect.bottom -= layoutXName ? xAxis.nameBounds.height() + axisLabelSpacing * 2 : 0;
        if (layoutXName) {
            // The x name is centred under the plot, its baseline one spacing above the bottom
            // padding.
            xAxis.nameOrigin.set((int) plotRect.centerX(), getHeight() - getPaddingBottom() - axisLabelSpacing);
        }

        float plotWidth = plotRect.width();
        float plotHeight = plotRect.height();

        // Ticks, limits and handles all use the final plotRect, so they must follow every inset
        // above.
        xAxis.computeTicks(plotWidth);
        yAxis.computeTicks(plotHeight);

        point1Bounds.updatePixelRange(plotRect, xAxis, yAxis);
        point2Bounds.updatePixelRange(plotRect, xAxis, yAxis);

        point1Handle.updatePosition(plotRect, point1, xAxis, yAxis);
        point2Handle.updatePosition(plotRect, point2, xAxis, yAxis);
    }

    private void layoutLabels(ValuePoint point, boolean computeBounds) {
        // A null label or sub-label gets an empty bound, so it adds nothing to the box size.
        if (computeBounds) {
            if (point.label == null) {
                ValuePoint.labelBounds(point).set(0, 0, 0, 0);
                if (point.subLabel == null) {
                    ValuePoint.subLabelBounds(point).set(0, 0, 0, 0);
                } else {
                    pointLabelPaint.getTextBounds(point.subLabel.toString(), 0, point.subLabel.length(), ValuePoint.subLabelBounds(point));
                }
            } else {
                if (point.subLabel == null) {
                    ValuePoint.subLabelBounds(point).set(0, 0, 0, 0);
                    pointLabelPaint.getTextBounds(point.label.toString(), 0, point.label.length(), ValuePoint.labelBounds(point));
                } else {
                    pointLabelPaint.getTextBounds(point.label.toString(), 0, point.label.length(), ValuePoint.labelBounds(point));
                    pointLabelPaint.getTextBounds(point.subLabel.toString(), 0, point.subLabel.length(), ValuePoint.subLabelBounds(point));
                }
            }
        }

        // No box until both value texts exist, which happens once setPointValue has run for this
        // point.
        if (point.valueXText == null || point.valueYText == null) {
            return;
        }

        valueTextPaint.getTextBounds(point.valueXText, 0, point.valueXText.length(), ValuePoint.valueXBounds(point));
        valueTextPaint.getTextBounds(point.valueYText, 0, point.valueYText.length(), ValuePoint.valueYBounds(point));

        // Total inner padding: three times labelInnerPadding when it exceeds cornerRadius, else
        // labelInnerPadding plus two corner radii. With the 4dp and 8dp defaults that is 24dp, one
        // padding at each side plus one between the columns or rows.
        final int labelPadding = labelInnerPadding > cornerRadius ? labelInnerPadding * 3 : labelInnerPadding + cornerRadius * 2;
        // Two columns, label text left and values right, and two rows, label with x value on top
        // and sub-label with y value below; each takes the larger of its two items.
        final int labelWContentSize = labelPadding
                + Math.max(ValuePoint.labelBounds(point).width(), ValuePoint.subLabelBounds(point).width())
                + Math.max(ValuePoint.valueXBounds(point).width(), ValuePoint.valueYBounds(point).width());
        final int labelHContentSize = labelPadding
                + Math.max(ValuePoint.labelBounds(point).height(), ValuePoint.valueXBounds(point).height())
                + Math.max(ValuePoint.subLabelBounds(point).height(), ValuePoint.valueYBounds(point).height());

        boolean isPoint1 = point == point1;
        TouchHandle pxPoint = isPoint1 ? point1Handle : point2Handle;
        RectF pxLabelRect = isPoint1 ? point1LabelRect : point2LabelRect;

        //Vertical position
        pxLabelRect.top = Math.max(plotRect.top, pxPoint.y - labelHContentSize / 2.F);
        // The box is centred on the handle and pushed down to the plot top; if it then runs past
        // the bottom it is pulled up flush with the bottom, which wins when the box is taller than
        // the plot.
        pxLabelRect.bottom = pxLabelRect.top + labelHContentSize;
        if (pxLabelRect.bottom > plotRect.bottom) {
            pxLabelRect.bottom = plotRect.bottom;
            pxLabelRect.top = plotRect.bottom - labelHContentSize;
        }

        //Horizontal position
        if (isPoint1) {
            // Point 1's box prefers the left side, one point radius plus labelOffset from the
            // handle, and flips right unless there is strictly more room than its width. Example:
            // handle x 100, pointRadius 18, labelOffset 12, plot left 60: potentialLeft 70 leaves
            // 10px, so the box starts at 130.
            float potentialLeft = pxPoint.x - pointRadius - labelOffset;
            if (potentialLeft - plotRect.left > labelWContentSize) {
                pxLabelRect.right = potentialLeft;
                pxLabelRect.left = pxLabelRect.right - labelWContentSize;
            } else {
                pxLabelRect.left = pxPoint.x + pointRadius + labelOffset;
                pxLabelRect.right = pxLabelRect.left + labelWContentSize;
            }
        } else {
            // Point 2 mirrors this, preferring the right side and flipping left when the plot's
            // right edge is too close.
            float potentialRight = pxPoint.x + pointRadius + labelOffset;
            if (plotRect.right - potentialRight > labelWContentSize) {
                pxLabelRect.left = potentialRight;
                pxLabelRect.right = pxLabelRect.left + labelWContentSize;
            } else {
                pxLabelRect.right = pxPoint.x - pointRadius - labelOffset;
                pxLabelRect.left = pxLabelRect.right - labelWContentSize;
            }
        }

        PointF labelPos = isPoint1 ? point1LabelPos : point2LabelPos;
        PointF subLabelPos = isPoint1 ? point1SubLabelPos : point2SubLabelPos;
        PointF xVal = isPoint1 ? point1XValuePos : point2XValuePos;
        PointF yVal = isPoint1 ? point1YValuePos : point2YValuePos;

        // Text sits max(labelInnerPadding, cornerRadius) inside the box edges.
        int padding = Math.max(labelInnerPadding, cornerRadius);
        xVal.x = pxLabelRect.right - padding;
        // The top row's baseline uses the y value's height; the bottom row's baseline sits one
        // padding above the box bottom.
        xVal.y = pxLabelRect.top + padding + ValuePoint.valueYBounds(point).height();
        yVal.x = pxLabelRect.right - padding;
        yVal.y = pxLabelRect.bottom - padding;
        labelPos.x = pxLabelRect.left + padding;
        // Label baselines move by half the height difference from their row's value text so both
        // centre on the same line; a label 4px shorter than its value moves up 2px.
        labelPos.y = xVal.y - (ValuePoint.valueXBounds(point).height() - ValuePoint.labelBounds(point).height()) / 2.F;
        subLabelPos.x = pxLabelRect.left + padding;
        subLabelPos.y = yVal.y - (ValuePoint.valueYBounds(point).height() - ValuePoint.subLabelBounds(point).height()) / 2.F;
    }

    private void setPointValue(ValuePoint point, float x, float y) {
        // Rounds both coordinates down to a multiple of the axis move step at the axis decimal
        // scale, stores the rounded floats in the point and keeps their decimal text for the box.
        BigDecimal xValue = roundToScale(x, xAxis.moveStep, xAxis.decimalScale);
        BigDecimal yValue = roundToScale(y, yAxis.moveStep, yAxis.decimalScale);

        point.set(xValue.floatValue(), yValue.floatValue());
        // toPlainString never uses exponent notation, so the box shows digits only.
        point.valueXText = xValue.toPlainString();
        point.valueYText = yValue.toPlainString();
    }

    private void recalculateIfReady() {
        // contentRect stays zero until onLayout accepts a size, so setters called earlier only
        // store their values and onLayout lays out later.
        if (Float.compare(contentRect.width(), 0) == 0 || Float.compare(contentRect.height(), 0) == 0) {
            return;
        }

        computeLayout();
    }

    private BigDecimal roundToScale(float value, float step, int scale) {
        // A zero step only floors the value to the scale.
        if (step == 0f) {
            return new BigDecimal(value).setScale(scale, RoundingMode.FLOOR);
        }

        // new BigDecimal(float) holds the float's exact binary value. It is divided by the step,
        // floored to the scale, multiplied back and floored again. Example: 7.3 with step 2 and
        // scale 0 gives 3.65, floored to 3, times 2 is 6. FLOOR goes toward negative infinity, so
        // -7.3 gives -3.65, then -4, then -8.
        BigDecimal bigValue = new BigDecimal(value);
        BigDecimal bigSetp = new BigDecimal(step);
        return bigValue.divide(bigSetp, scale, RoundingMode.FLOOR).multiply(bigSetp).setScale(scale, RoundingMode.FLOOR);
    }

    /*
     * Listener.
     */

    public interface OnSlopeChangeListener {
        // isUserInput is true while dragging and false when the touch ends
        void onPoint1Changed(float x, float y, boolean isUserInput);

        void onPoint2Changed(float x, float y, boolean isUserInput);
    }

    /**
     * May be null; setting another listener replaces the previous one.
     */
    private OnSlopeChangeListener changeListener;

    public void setOnSlopeControlChangedListener(OnSlopeChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /*
     * TouchHandle
     */

    private static final class TouchHandle extends Point {
        /**
         * Half the side of the square hit area.
         */
        private int hitRadius;

        /**
         * Pixel centre is the plot origin plus the axis offset of the value, truncated to int.
         */
        void updatePosition(RectF boundRect, PointF relativePoint, Axis xAxis, Axis yAxis) {
            this.x = (int) (boundRect.left + xAxis.valueToOffset(relativePoint.x, boundRect.width()));
            this.y = (int) (boundRect.top + yAxis.valueToOffset(relativePoint.y, boundRect.height()));
        }

        void setHitRadius(int hitRadius) {
            this.hitRadius = hitRadius;
        }

        boolean isHit(MotionEvent e) {
            // Inclusive square test, not a circle: with hitRadius 36 at (100,100), a touch at
            // (136,136) hits though it is about 51px away.
            return ((int) e.getX() >= x - hitRadius) && ((int) e.getX() <= x + hitRadius) && ((int) e.getY() >= y - hitRadius) && ((int) e.getY() <= y + hitRadius);
        }
    }

    /*
     * ValuePoint
     */

    private static final class ValuePoint extends PointF {
        /**
         * Rounded values as text; null until setPointValue first runs, which keeps the box hidden.
         */
        String valueXText;
        String valueYText;

        CharSequence label;
        CharSequence subLabel;

        /**
         * Filled in place by layoutLabels and used for box size and text placement.
         */
        private final Rect labelBounds = new Rect();
        private final Rect subLabelBounds = new Rect();
        private final Rect valueXBounds = new Rect();
        private final Rect valueYBounds = new Rect();

        /**
         * These return the live Rect, so callers write into the point's own bounds.
         */
        static Rect labelBounds(ValuePoint vp) {
            return vp.labelBounds;
        }

        static Rect subLabelBounds(ValuePoint vp) {
            return vp.subLabelBounds;
        }

        static Rect valueXBounds(ValuePoint vp) {
            return vp.valueXBounds;
        }

        static Rect valueYBounds(ValuePoint vp) {
            return vp.valueYBounds;
        }

        /**
         * Replaces each non-null label with EmojiCompat's processed text, which layoutLabels then
         * measures and onDraw draws.
         */
        void processLabelEmoji(EmojiCompat emojiCompat) {
            if (label != null) {
                label = emojiCompat.process(label);
            }
            if (subLabel != null) {
                subLabel = emojiCompat.process(subLabel);
            }
        }

        @Override
        public String toString() {
            return "ValuePoint{textX='" + valueXText + "', textY='" + valueYText + "', x=" + x + ", y=" + y + '}';
        }
    }

    /*
     * Axis
     */

    private static final class Axis {
        /**
         * True for the vertical axis, where larger values map to smaller pixel offsets because
         * screen y grows downward.
         */
        private final boolean reversed;

        /**
         * min and max may come in either order; range is their non-negative difference, and the
         * numerically smaller end is placed at the left or bottom either way.
         */
        float min, max, gridStep, moveStep, range;
        float tickPixelStep, movePixelStep;
        /* Tick labels along the axis. */
        String[] labels = new String[0];
        /**
         * Measured width and height of each label, parallel to labels.
         */
        float[] labelWidths = new float[0], labelHeights = new float[0];
        /* Offsets of the ticks within the plot. */
        float[] tickOffsets = new float[0];
        /* The largest label extent found by the last measurement. */
        int labelExtent;
        CharSequence name;
        Rect nameBounds = new Rect();
        Point nameOrigin = new Point();

        /**
         * Scale roundToScale uses for this axis' values.
         */
        int decimalScale = 0;
        private DecimalFormat format = DecimalsFormat.NO_FRACTION.getDecimalFormat();

        private final Rect textBounds = new Rect();

        Axis(boolean reversed) {
            this.reversed = reversed;
        }

        /**
         * Copies the axis only; setXAxis and setYAxis then measure the name and rebuild the
         * layout.
         */
        void setAxis(SlopeControl.Axis axis) {
            name = axis.getName();
            min = axis.getMin();
            max = axis.getMax();
            gridStep = axis.getGridStep();
            moveStep = axis.getMoveStep();

            if (Float.compare(min, max) > 0) {
                range = min - max;
            } else {
                range = max - min;
            }
        }

        /**
         * Float.compare treats NaN as equal to itself and 0.0 as different from -0.0.
         */
        boolean isDifferentFrom(SlopeControl.Axis axis) {
            return !TextUtils.equals(axis.getName(), name)
                    || Float.compare(this.min, axis.getMin()) != 0
                    || Float.compare(this.max, axis.getMax()) != 0
                    || Float.compare(this.gridStep, axis.getGridStep()) != 0
                    || Float.compare(this.moveStep, axis.getMoveStep()) != 0;
        }

        void setFormat(DecimalFormat format) {
            this.format = format;
        }

        void processEmoji(EmojiCompat emojiCompat) {
            if (name != null) {
                this.name = emojiCompat.process(name);
            }
        }

        void measureName(Paint paint) {
            if (name == null) {
                nameBounds.set(0, 0, 0, 0);
            } else {
                paint.getTextBounds(name.toString(), 0, name.length(), nameBounds);
            }
        }

        /**
         * wh true returns the widest label (y axis, room on the left) and false the tallest (x
         * axis, room at the bottom).
         */
        int measureLabels(Paint paint, boolean wh) {
            float tick = gridStep;
            // One label more than the number of grid steps in the range. Example: range 100 and
            // gridStep 20 give 6 labels; range 10 and gridStep 3 give round(3.33) + 1 = 4, which
            // with min 0 read 0, 3, 6 and 10.
            int count = Math.round(Math.abs(range / tick)) + 1;
            // Above 100 labels the grid step is ignored and the axis gets 11 labels, stepping
            // range/10 from the lower end, with the last one forced to the higher end.
            if (count > 100) {
                tick = range / 10;
                count = 11;
            }

            // Arrays are reused while the count stays the same.
            if (labels.length != count) {
                labels = new String[count];
                labelWidths = new float[count];
                labelHeights = new float[count];
            }

            float tempTick = Math.min(min, max);
            int maxLabelWidth = 0;
            int tickCount = count - 1;
            // Every label except the last is built by accumulating the step from the lower end (max
            // on an axis set from high to low). The last one is formatted from the higher end
            // directly, so float accumulation cannot make it drift away from the exact axis end.
            for (int i = 0; i < tickCount; i++) {
                labels[i] = format.format(tempTick);
                paint.getTextBounds(labels[i], 0, labels[i].length(), textBounds);

                labelWidths[i] = textBounds.width();
                labelHeights[i] = textBounds.height();

                int labelWidth = Math.round(wh ? labelWidths[i] : labelHeights[i]);
                maxLabelWidth = Math.max(maxLabelWidth, labelWidth);
                tempTick += tick;
            }

            labels[tickCount] = format.format(Math.max(min, max));
            paint.getTextBounds(labels[tickCount], 0, labels[tickCount].length(), textBounds);

            labelWidths[tickCount] = textBounds.width();
            labelHeights[tickCount] = textBounds.height();

            int labelWidth = Math.round(wh ? labelWidths[tickCount] : labelHeights[tickCount]);
            maxLabelWidth = Math.max(maxLabelWidth, labelWidth);

            labelExtent = maxLabelWidth;
            return maxLabelWidth;
        }

        /**
         * Spreads one offset per label evenly across boundsSize and stores the pixel sizes of a
         * grid step and a move step.
         */
        void computeTicks(float boundsSize) {
            // Fewer than three labels leave offsets and steps as they were, so the lengths differ
            // and onDraw skips this axis' grid.
            if (labels.length < 3) {
                return;
            }

            movePixelStep = Math.abs(moveStep * boundsSize / range);
            // Example: boundsSize 300 with 4 labels gives a 100px step and offsets 0, 100, 200,
            // 300, or 300, 200, 100, 0 when reversed.
            tickPixelStep = boundsSize / (labels.length - 1);

            if (tickOffsets.length != labels.length) {
                tickOffsets = new float[labels.length];
            }

            final int tickCount = labels.length - 1;
            if (reversed) {
                for (int i = 0; i < tickCount; i++) {
                    // On the reversed (vertical) axis, index 0 is the lowest label and sits at the
                    // bottom, because screen y grows downward. The last offset is pinned to 0, the
                    // top.
                    tickOffsets[i] = boundsSize - i * tickPixelStep;
                }
                tickOffsets[tickCount] = 0;
            } else {
                for (int i = 0; i < tickCount; i++) {
                    tickOffsets[i] = i * tickPixelStep;
                }
                // The last offset is set to boundsSize directly instead of through the
                // multiplication.
                tickOffsets[tickCount] = boundsSize;
            }
        }

        /*
         * Value to pixel conversion
         */

        float valueToOffset(float value, float size) {
            // Maps a value to a pixel offset from the plot's left or top edge, clamped to 0..size:
            // values at or past the smaller end go to the left or bottom edge, at or past the
            // larger end to the right or top. Example: min 0, max 100, size 200, value 25 gives
            // 50, or 150 on the reversed axis.
            float newSize;
            if (reversed) {
                if (Float.compare(this.min, this.max) > 0) {
                    if (Float.compare(value, this.max) <= 0) {
                        newSize = size;
                    } else if (Float.compare(value, this.min) >= 0) {
                        newSize = 0;
                    } else {
                        newSize = Math.max(Math.min(size - (value - this.max) / this.range * size, size), 0);
                    }
                } else {
                    if (Float.compare(value, this.min) <= 0) {
                        newSize = size;
                    } else if (Float.compare(value, this.max) >= 0) {
                        newSize = 0;
                    } else {
                        newSize = Math.max(Math.min(size - (value - this.min) / this.range * size, size), 0);
                    }
                }
            } else {
                if (Float.compare(this.min, this.max) > 0) {
                    if (Float.compare(value, this.max) <= 0) {
                        newSize = 0;
                    } else if (Float.compare(value, this.min) >= 0) {
                        newSize = size;
                    } else {
                        newSize = Math.max(Math.min((value - this.max) / this.range * size, size), 0);
                    }
                } else {
                    if (Float.compare(value, this.min) <= 0) {
                        newSize = 0;
                    } else if (Float.compare(value, this.max) >= 0) {
                        newSize = size;
                    } else {
                        newSize = Math.max(Math.min((value - this.min) / this.range * size, size), 0);
                    }
                }
            }

            return newSize;
        }

        /**
         * Inverse of valueToOffset for an integer pixel offset, clamped to the axis ends. Example:
         * min 0, max 100, size 200, offset 50 gives 25, or 75 on the reversed axis.
         */
        float offsetToValue(int offset, float size) {
            float newValue;

            // offset / size is float division because size is a float.
            if (reversed) {
                if (Float.compare(this.min, this.max) > 0) {
                    if (Float.compare(offset, 0) <= 0) {
                        newValue = this.min;
                    } else if (Float.compare(offset, size) >= 0) {
                        newValue = this.max;
                    } else {
                        newValue = Math.max(Math.min(this.min - (offset / size) * this.range, this.min), this.max);
                    }
                } else {
                    if (Float.compare(offset, 0) <= 0) {
                        newValue = this.max;
                    } else if (Float.compare(offset, size) >= 0) {
                        newValue = this.min;
                    } else {
                        newValue = Math.max(Math.min(this.max - (offset / size) * this.range, this.max), this.min);
                    }
                }
            } else {
                if (Float.compare(this.min, this.max) > 0) {
                    if (Float.compare(offset, 0) <= 0) {
                        newValue = this.max;
                    } else if (Float.compare(offset, size) >= 0) {
                        newValue = this.min;
                    } else {
                        newValue = Math.max(Math.min(this.max + (offset / size) * this.range, this.min), this.max);
                    }
                } else {
                    if (Float.compare(offset, 0) <= 0) {
                        newValue = this.min;
                    } else if (Float.compare(offset, size) >= 0) {
                        newValue = this.max;
                    } else {
                        newValue = Math.max(Math.min((offset / size) * this.range + this.min, this.max), this.min);
                    }
                }
            }

            return newValue;
        }
    }

    /*
     * Limits
     */

    private static final class PointLimits {
        /**
         * Drag limits in values, stored with min at most max, and their pixel bounds. Until a
         * range is set all values are 0, so every bound maps to where 0 lies on the axis, or to
         * the nearest end when 0 is outside it.
         */
        float xMin, xMax, yMin, yMax;
        int pixelXMin, pixelXMax, pixelYMin, pixelYMax;

        /**
         * Puts each incoming range in low/high order before comparing, matching how setRange
         * stores it.
         */
        boolean isRangeChanged(SlopeControl.Point dstX, SlopeControl.Point dstY) {
            if (Float.compare(dstX.getMin(), dstX.getMax()) <= 0) {
                if (Float.compare(xMin, dstX.getMin()) != 0 || Float.compare(xMax, dstX.getMax()) != 0) {
                    return true;
                }
            } else {
                if (Float.compare(xMin, dstX.getMax()) != 0 || Float.compare(xMax, dstX.getMin()) != 0) {
                    return true;
                }
            }

            if (Float.compare(dstY.getMin(), dstY.getMax()) <= 0) {
                if (Float.compare(yMin, dstY.getMin()) != 0 || Float.compare(yMax, dstY.getMax()) != 0) {
                    return true;
                }
            } else {
                if (Float.compare(yMin, dstY.getMax()) != 0 || Float.compare(yMax, dstY.getMin()) != 0) {
                    return true;
                }
            }

            return false;
        }

        void setRange(SlopeControl.Point dstX, SlopeControl.Point dstY) {
            if (Float.compare(dstX.getMin(), dstX.getMax()) <= 0) {
                xMin = dstX.getMin();
                xMax = dstX.getMax();
            } else {
                xMin = dstX.getMax();
                xMax = dstX.getMin();
            }

            if (Float.compare(dstY.getMin(), dstY.getMax()) <= 0) {
                yMin = dstY.getMin();
                yMax = dstY.getMax();
            } else {
                yMin = dstY.getMax();
                yMax = dstY.getMin();
            }
        }

        /**
         * Converts the value limits through the axes into view pixels. pixelYMin comes from yMax
         * because larger values sit higher. Example: y axis 0..100, plot top 40 and height 200,
         * range 20..80 give pixelYMin 80 and pixelYMax 200.
         */
        void updatePixelRange(RectF rect, Axis dstX, Axis dstY) {
            final float rectW = rect.width();
            final float rectH = rect.height();
            pixelXMin = (int) (rect.left + dstX.valueToOffset(xMin, rectW));
            pixelXMax = (int) (rect.left + dstX.valueToOffset(xMax, rectW));
            pixelYMin = (int) (rect.top + dstY.valueToOffset(yMax, rectH));
            pixelYMax = (int) (rect.top + dstY.valueToOffset(yMin, rectH));
        }
    }

}
