/*
 * Draws a 260-degree gauge arc that opens at the bottom, a progress arc over it from the same
 * start, and the minimum and maximum values as labels beside the two arc ends. onBoundsChange fits
 * a centred square arc rectangle and places the labels, while setWidgetSize sets the stroke width
 * from a recorded widget size. The setters for range, color and sweep store state and request a
 * redraw. The sweep arrives already in degrees through setProgressSweepAngle; GaugeView does the
 * value-to-angle mapping, not this drawable.
 */
package cc.zenbefen.dashboard.views.gauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import cc.zenbefen.dashboard.ThemeAttrs;
import cc.zenbefen.dashboard.DashboardViewIds;

class GaugeProgressDrawable extends Drawable {
    /**
     * Canvas angles start at 3 o'clock and grow clockwise, so the arc runs from 140 to 400 (that
     * is, 40) degrees and leaves a 100-degree gap centred straight down.
     */
    final static int START_ANGLE = 140;
    final static int SWEEP_ANGLE = 260;

    private final Paint paintBackground;
    private final Paint paintProgress;
    private final Paint paintTextMin;
    private final Paint paintTextMax;
    /**
     * For the min label this is the top-left corner of its layout, or the text baseline start when
     * no layout exists; for the max label its x is the right edge of the text.
     */
    private final PointF pointTextMin = new PointF();
    private final PointF pointTextMax = new PointF();

    private final RectF arcRect = new RectF();

    /**
     * min and max only serve to spot changes in the setters; drawing uses minStr and maxStr.
     */
    private double min = Double.MIN_VALUE;
    private double max = Double.MAX_VALUE;
    private float progressSweepAngle;

    private StaticLayout minTextLayout;
    private StaticLayout maxTextLayout;
    private String minStr;
    private String maxStr;

    /**
     * A zero here means no widget size has been recorded yet, and onBoundsChange then leaves the
     * stroke width at 0.
     */
    private int lastWidth = 0;
    private int lastHeight = 0;
    /**
     * minWidth and minHeight are multiplied into the stroke width, so they scale the stroke
     * against the recorded size.
     */
    private int minWidth = 2;
    private int minHeight = 2;

    @SuppressWarnings("deprecation")
    public GaugeProgressDrawable(Context context) {
        this.paintBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paintBackground.setStrokeCap(Paint.Cap.ROUND);
        this.paintBackground.setStrokeJoin(Paint.Join.ROUND);
        this.paintBackground.setStyle(Paint.Style.STROKE);
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(ThemeAttrs.gaugeBackgroundColor, typedValue, true);
        this.paintBackground.setColor(typedValue.data);

        this.paintProgress = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paintProgress.setStrokeCap(Paint.Cap.ROUND);
        this.paintProgress.setStrokeJoin(Paint.Join.ROUND);
        this.paintProgress.setStyle(Paint.Style.STROKE);

        TypedValue temp = new TypedValue();
        context.getTheme().resolveAttribute(ThemeAttrs.gaugeTextAppearance, temp, true);
        TextAppearanceSpan buttonTextAppearance = new TextAppearanceSpan(context, temp.resourceId);

        temp = new TypedValue();
        context.getTheme().resolveAttribute(ThemeAttrs.gaugeTextColor, temp, true);
        int progressTextColor = temp.data;

        this.paintTextMin = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paintTextMin.setTextAlign(Paint.Align.LEFT);
        this.paintTextMin.setSubpixelText(true);
        this.paintTextMin.setTextSize(buttonTextAppearance.getTextSize());
        this.paintTextMin.setColor(progressTextColor);
        // TextAppearanceSpan.getTypeface exists only from API 29, so older devices load the font
        // resource directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.paintTextMin.setTypeface(buttonTextAppearance.getTypeface());
        } else {
            this.paintTextMin.setTypeface(ResourcesCompat.getFont(context, DashboardViewIds.textFont));
        }

        this.paintTextMax = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paintTextMax.setTextAlign(Paint.Align.RIGHT);
        this.paintTextMax.setSubpixelText(true);
        this.paintTextMax.setTextSize(buttonTextAppearance.getTextSize());
        this.paintTextMax.setColor(progressTextColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.paintTextMax.setTypeface(buttonTextAppearance.getTypeface());
        } else {
            this.paintTextMax.setTypeface(ResourcesCompat.getFont(context, DashboardViewIds.textFont));
        }
    }

    /**
     * The division is integer, so the result truncates. Example: bounds 300x200, minWidth 100,
     * lastWidth 300, minHeight 100, lastHeight 200 gives 90 on both sides and a stroke of 9. It
     * divides by lastWidth and lastHeight, so callers must ensure both are non-zero.
     */
    private int getStrokeWidth(Rect bounds) {
        int heightScaled = bounds.width() * minWidth / lastWidth * 9 / 10;
        int widthScaled = bounds.height() * minHeight / lastHeight * 9 / 10;
        if (heightScaled > widthScaled) {
            return widthScaled / 10;
        } else {
            return heightScaled / 10;
        }
    }

    /**
     * Both label strings are measured here, which is why setMin and setMax call this only once
     * minStr and maxStr are both set.
     */
    private void refreshMinMaxLayouts(Rect bounds) {
        if (bounds.width() < 0) {
            return;
        }
        final int minTextWidth = (int) this.paintTextMin.measureText(this.minStr);
        final int maxTextWidth = (int) this.paintTextMax.measureText(this.maxStr);
        final float radius = this.arcRect.width() / 2;

        // The min label anchor sits 10 degrees before the arc start, at 130 degrees. Example: with
        // a radius of 100 centred at (100,100), this lands near (35.7,176.6).
        updatePointOnCircleAngle(pointTextMin, radius, 140 - 10, arcRect.centerX(), arcRect.centerY());
        // The label is centred on the anchor, then kept from starting left of the arc rectangle.
        pointTextMin.x = Math.max(pointTextMin.x - minTextWidth / 2f, arcRect.left);

        // 140+260+10 is 410 degrees, which is 50 degrees, 10 past the arc end. cos and sin take
        // angles beyond 360 as they are.
        updatePointOnCircleAngle(pointTextMax, radius, 140 + GaugeProgressDrawable.SWEEP_ANGLE + 10, arcRect.centerX(), arcRect.centerY());
        // The anchor becomes the label's right edge, clamped so the text never passes the arc's
        // right side.
        pointTextMax.x = Math.min(pointTextMax.x + maxTextWidth / 2f, arcRect.right);

        // Each label may take at most 4/9 of the bounds width. Example: a width of 90 gives 40
        // pixels, and a wider label is cut to that width.
        int acceptableMinTextWidth = bounds.width() * 4 / 9;

        if (acceptableMinTextWidth > 0) {
            // From API 23 the builder ellipsizes at the end and keeps one line. The older
            // constructor has neither, so overlong text wraps instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.minTextLayout = StaticLayout.Builder
                        .obtain(minStr, 0, minStr.length(), new TextPaint(paintTextMin), Math.min(minTextWidth, acceptableMinTextWidth))
                        .setEllipsize(TextUtils.TruncateAt.END)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setIncludePad(false).setMaxLines(1)
                        .build();

                this.maxTextLayout = StaticLayout.Builder
                        .obtain(maxStr, 0, maxStr.length(), new TextPaint(paintTextMax), Math.min(maxTextWidth, acceptableMinTextWidth))
                        .setEllipsize(TextUtils.TruncateAt.END)
                        .setAlignment(Layout.Alignment.ALIGN_OPPOSITE)
                        .setIncludePad(false).setMaxLines(1)
                        .build();
            } else {
                this.minTextLayout = new StaticLayout(minStr, new TextPaint(paintTextMin), Math.min(minTextWidth, acceptableMinTextWidth), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
                this.maxTextLayout = new StaticLayout(maxStr, new TextPaint(paintTextMax), Math.min(maxTextWidth, acceptableMinTextWidth), Layout.Alignment.ALIGN_OPPOSITE, 1, 0, false);
            }
        } else {
            // With no layouts, draw falls back to plain drawText at the anchor points.
            minTextLayout = null;
            maxTextLayout = null;
        }
    }

    /**
     * Angles are in degrees. Canvas y grows downward, so larger angles move clockwise on screen.
     */
    private static void updatePointOnCircleAngle(PointF point, float radius, int angle, float cx, float cy) {
        point.x = cx + radius * (float) Math.cos(Math.toRadians(angle));
        point.y = cy + radius * (float) Math.sin(Math.toRadians(angle));
    }

    @Override
    public void draw(Canvas canvas) {
        // The background track is always drawn at the full 260 degrees under the progress arc.
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, paintBackground);
        if (progressSweepAngle > 0) {
            canvas.drawArc(arcRect, START_ANGLE, progressSweepAngle, false, paintProgress);
        } else {
            // A zero or negative sweep still draws a 0.5-degree arc, which the round cap turns
            // into a dot marking the start.
            canvas.drawArc(arcRect, START_ANGLE, 0.5F, false, paintProgress);
        }

        // A layout draws from its top-left corner, so the label's top sits at the anchor. drawText
        // in the else branch puts the baseline there instead.
        if (minTextLayout != null && maxTextLayout != null) {
            //start minTextLayout
            canvas.save();
            canvas.translate(pointTextMin.x, pointTextMin.y);
            minTextLayout.draw(canvas);
            canvas.restore();
            //end minTextLayout

            //start maxTextLayout
            canvas.save();
            // The max anchor is the right edge, so the layout is shifted left by its own width.
            // Its ALIGN_OPPOSITE alignment then keeps the text flush right.
            canvas.translate(pointTextMax.x - maxTextLayout.getWidth(), pointTextMax.y);
            maxTextLayout.draw(canvas);
            canvas.restore();
            //end maxTextLayout
        } else {
            // drawText follows each paint's alignment: the min text starts at its anchor, and the
            // max text ends at its anchor.
            canvas.drawText(minStr, pointTextMin.x, pointTextMin.y, paintTextMin);
            canvas.drawText(maxStr, pointTextMax.x, pointTextMax.y, paintTextMax);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // The arc rectangle is a square whose side is 90% of the smaller bound, centred. Example:
        // bounds 200x100 give side 90, left 55 and top 5.
        int boundScaledWidth = bounds.width() * 9 / 10;
        int boundScaledHeight = bounds.height() * 9 / 10;
        // If either scaled side, lastWidth or lastHeight is 0, getStrokeWidth is skipped, because a
        // zero lastWidth or lastHeight would make it divide by zero.
        int widthHeightStrokeWeight = (boundScaledWidth == 0 || boundScaledHeight == 0
                || lastWidth == 0 || lastHeight == 0) ? 0 : getStrokeWidth(bounds);

        if (boundScaledWidth > boundScaledHeight) {
            this.arcRect.left = (bounds.width() - boundScaledHeight) / 2f;
            this.arcRect.right = this.arcRect.left + boundScaledHeight;
            this.arcRect.top = (bounds.height() - boundScaledHeight) / 2f;
            this.arcRect.bottom = this.arcRect.top + boundScaledHeight;
        } else {
            this.arcRect.left = (bounds.width() - boundScaledWidth) / 2f;
            this.arcRect.right = this.arcRect.left + boundScaledWidth;
            this.arcRect.top = (bounds.height() - boundScaledWidth) / 2f;
            this.arcRect.bottom = this.arcRect.top + boundScaledWidth;
        }

        // A stroke width of 0 makes Paint draw one-pixel hairlines until setWidgetSize supplies a
        // size.
        this.paintBackground.setStrokeWidth(widthHeightStrokeWeight);
        this.paintProgress.setStrokeWidth(widthHeightStrokeWeight);

        refreshMinMaxLayouts(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the two arc paints take the alpha, so the labels keep their opacity; setColorFilter
        // below works the same way.
        this.paintBackground.setAlpha(alpha);
        this.paintProgress.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paintBackground.setColorFilter(colorFilter);
        this.paintProgress.setColorFilter(colorFilter);
        invalidateSelf();
    }

    /**
     * Double.compare also tells NaN and -0.0 apart. A null maxStr forces the first call through
     * even when the value matches the default.
     */
    public void setMax(double max) {
        if (Double.compare(this.max, max) != 0 || this.maxStr == null) {
            this.max = max;
            // The label truncates toward zero. Example: 99.9 shows as "99" and -3.7 as "-3".
            this.maxStr = String.valueOf((int) max);
            if (this.minStr != null) {
                refreshMinMaxLayouts(getBounds());
            }
            invalidateSelf();
        }
    }

    public void setMin(double min) {
        if (Double.compare(this.min, min) != 0 || this.minStr == null) {
            this.min = min;
            this.minStr = String.valueOf((int) min);
            if (this.maxStr != null) {
                refreshMinMaxLayouts(getBounds());
            }
            invalidateSelf();
        }
    }

    public void setProgressColor(int color) {
        if (paintProgress.getColor() != color) {
            paintProgress.setColor(color);
            invalidateSelf();
        }
    }

    /**
     * The angle is stored without clamping; draw only tests whether it is above zero.
     */
    public void setProgressSweepAngle(float progressSweepAngle) {
        this.progressSweepAngle = progressSweepAngle;
        invalidateSelf();
    }

    /**
     * Like setMin and setMax, this rebuilds the label layouts at once with the current bounds.
     */
    public void setRange(double min, double max) {
        // The method returns early only when both values are equal and both strings already exist.
        if (Double.compare(this.min, min) == 0 && this.minStr != null
                && Double.compare(this.max, max) == 0 && this.maxStr != null) {
            return;
        }

        this.min = min;
        this.minStr = String.valueOf((int) min);
        this.max = max;
        this.maxStr = String.valueOf((int) max);

        //requesting minTextLayout / maxTextLayout refresh
        refreshMinMaxLayouts(getBounds());
    }

    /**
     * The call is ignored when the size has not changed or either side is 0. This keeps lastWidth
     * and lastHeight non-zero for getStrokeWidth.
     */
    public void setWidgetSize(int width, int height, int minWidth, int minHeight) {
        if ((lastWidth != width || lastHeight != height) && width != 0 && height != 0) {
            this.lastWidth = width;
            this.lastHeight = height;
            this.minWidth = minWidth;
            this.minHeight = minHeight;
            // Only the stroke width is updated here; the arc rectangle and labels keep their
            // positions until the next bounds change.
            int strokeWidth = getStrokeWidth(getBounds());
            this.paintBackground.setStrokeWidth(strokeWidth);
            this.paintProgress.setStrokeWidth(strokeWidth);
            invalidateSelf();
        }
    }
}
