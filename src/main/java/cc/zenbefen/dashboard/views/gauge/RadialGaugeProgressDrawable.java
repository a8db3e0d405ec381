/*
 * Draws a full background ring and, over it, a progress arc that starts at 9 o'clock and runs
 * clockwise by progressArc degrees, both with a fixed 4 dp stroke. onBoundsChange sizes the ring
 * to the smaller side of the bounds, and RadialGaugeView supplies the arc length through
 * setProgressArc.
 */
package cc.zenbefen.dashboard.views.gauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import cc.zenbefen.dashboard.ThemeAttrs;

import app.util.DeviceUtils;

class RadialGaugeProgressDrawable extends Drawable {
    /**
     * 180 degrees on a Canvas points left, so progress grows from 9 o'clock through 12.
     */
    final static int START_ANGLE = 180;

    private final Paint paintBackground;
    private final Paint paintProgress;
    /**
     * Both paints use this width, and onBoundsChange subtracts it from the diameter.
     */
    private final int strokeWidth;

    private final RectF arcRect = new RectF();

    private float progressArc;

    private float circleX;
    private float circleY;
    private float circleRadius;

    public RadialGaugeProgressDrawable(Context context) {
        this.strokeWidth = DeviceUtils.dpToPixelsInt(4f, context);

        this.paintBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paintBackground.setStrokeCap(Paint.Cap.ROUND);
        this.paintBackground.setStrokeJoin(Paint.Join.ROUND);
        this.paintBackground.setStyle(Paint.Style.STROKE);
        this.paintBackground.setStrokeWidth(strokeWidth);
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(ThemeAttrs.gaugeBackgroundColor, typedValue, true);
        this.paintBackground.setColor(typedValue.data);

        this.paintProgress = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paintProgress.setStrokeCap(Paint.Cap.ROUND);
        this.paintProgress.setStrokeJoin(Paint.Join.ROUND);
        this.paintProgress.setStyle(Paint.Style.STROKE);
        this.paintProgress.setStrokeWidth(strokeWidth);

        // Until setProgressArc is called, the sweep equals START_ANGLE, so a half ring is drawn.
        progressArc = START_ANGLE;
    }


    @Override
    public void draw(Canvas canvas) {
        // The background is a complete circle, not a track with a gap.
        canvas.drawCircle(circleX, circleY, circleRadius, paintBackground);

        // A zero sweep draws nothing here, unlike GaugeProgressDrawable, which still draws a dot
        // at the start.
        if (Float.compare(progressArc, 0) > 0) {
            canvas.drawArc(arcRect, START_ANGLE, progressArc, false, paintProgress);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        final int boundScaledWidth = bounds.width();
        final int boundScaledHeight = bounds.height();

        // The stroke width is subtracted so the stroke, which is centred on the path, is not
        // clipped at the edges.
        int diameter = Math.min(boundScaledWidth, boundScaledHeight);
        diameter -= strokeWidth;

        // Example: bounds 100x80 with an 8-pixel stroke give a diameter of 72, left 14 and top 4.
        // The square is centred on both axes.
        this.arcRect.left = (boundScaledWidth - diameter) / 2f;
        this.arcRect.right = this.arcRect.left + diameter;
        this.arcRect.top = (boundScaledHeight - diameter) / 2f;
        this.arcRect.bottom = this.arcRect.top + diameter;

        circleX = arcRect.centerX();
        circleY = arcRect.centerY();
        circleRadius = diameter / 2f;
    }

    @Override
    public void setAlpha(int alpha) {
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
     * The sweep is stored without clamping, in degrees.
     */
    public void setProgressArc(float progressArc) {
        this.progressArc = progressArc;
        invalidateSelf();
    }

    public void setProgressColor(int color) {
        if (paintProgress.getColor() == color) {
            return;
        }
        paintProgress.setColor(color);
        invalidateSelf();
    }

}
