/*
 * Draws a round gauge knob whose background can carry a pointed tip and a triangular arrow, both
 * turned together to a pointer angle. Bounds changes set the centre, radius and arc box. Turning
 * the arrow on allocates the paths, matrix and arrow paint, builds both shapes at angle zero, then
 * turns the background to the stored angle. Later angle changes rotate the background path in
 * place, while the arrow is rotated on the canvas at draw time; with the arrow off, a filled
 * circle is drawn.
 */
package cc.zenbefen.dashboard.views.gauge;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class EnhancedGaugeArrowDrawable extends Drawable {

    private final Paint backgroundPaint;
    private Paint arrowPaint;
    private Path arrowPath;
    private Path backgroundPath;
    /**
     * Scratch matrix for the path rotations; null, like the paths and arrow paint, while the arrow
     * is off.
     */
    private Matrix matrix;
    private boolean arrowOn;
    /**
     * Angle in degrees that the background path currently holds, so a change only needs to rotate
     * it by the difference.
     */
    private int angle = 0;
    private float centerX;
    private float centerY;
    private int circleRadius;
    private int arrowSize;
    private int pointerColor;

    private float arcLeft, arcTop, arcRight, arcBottom;

    public EnhancedGaugeArrowDrawable(int backgroundColor) {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        this.backgroundPaint.setStrokeJoin(Paint.Join.ROUND);
        this.backgroundPaint.setDither(true);
        this.backgroundPaint.setColor(backgroundColor);
        // Blur of 6 dp with no offset spreads the shadow evenly around the shape.
        this.backgroundPaint.setShadowLayer(Resources.getSystem().getDisplayMetrics().density * 6f, 0, 0, 0x1A000000);
    }

    /**
     * The arc from -75 sweeping 330 degrees ends at 255, leaving a 30 degree gap at the top that
     * the line to the bounds' top centre closes into a tip.
     */
    private void recalculateBackgroundPath() {
        // Draw background
        backgroundPath.reset();

        /// Draw the arc
        backgroundPath.arcTo(arcLeft, arcTop, arcRight, arcBottom, -75 /*startAngle*/, 330 /*sweep*/, true);

        // Draw the line to the top center of the bounds
        backgroundPath.lineTo(centerX, 0);

        // Close the path
        backgroundPath.close();

        // Turning by 90 degrees moves the tip to the right, the zero-angle direction that draw
        // also gives the arrow.
        matrix.reset();
        matrix.setRotate(90, centerX, centerY);
        backgroundPath.transform(matrix);

        float radius = arrowSize / 4f;
        // Rounds the joins between arc and tip; arrowSize 20 gives a 5 px corner radius.
        backgroundPaint.setPathEffect(new CornerPathEffect(radius));

        // Draw arrow
        float arrowDistanceFromCenter = arrowSize;

        float circleLength = (float) (Math.PI * 2 * circleRadius);
        // Arc length of 7 degrees: size 240 gives circleRadius 100 and circumference about 628.3,
        // so this is about 12.2 and the tip sits at y about 7.8.
        float arrowRenderSize = ((circleLength * 7f) / 360f);
        arrowPath.reset();
        // The triangle's base runs between the circle points at -82 and -98 degrees; its tip's y
        // is measured from zero, not from the centre.
        arrowPath.moveTo(
                centerX + circleRadius * (float) Math.cos(Math.toRadians(-82.0)),
                centerY + circleRadius * (float) Math.sin(Math.toRadians(-82.0)));
        arrowPath.lineTo(centerX, arrowDistanceFromCenter - arrowRenderSize);
        arrowPath.lineTo(
                centerX + circleRadius * (float) Math.cos(Math.toRadians(-98.0)),
                centerY + circleRadius * (float) Math.sin(Math.toRadians(-98.0)));

        // Close the path
        arrowPath.close();

        // The fresh path sits at angle zero, so it is turned by the whole stored angle to match
        // the arrow.
        refreshPointerPath(angle);
    }


    /**
     * Adds this rotation to whatever turn the background path already holds; the arrow path is
     * never transformed.
     */
    private void refreshPointerPath(int angle) {
        matrix.reset();
        // Rotate the background path by the given angle around the center
        matrix.setRotate(angle, centerX, centerY);
        // Apply the matrix on the path
        backgroundPath.transform(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        if (arrowOn) {
            if (backgroundPath.isEmpty()) {
                return;
            }
            canvas.drawPath(backgroundPath, backgroundPaint);
            canvas.save();
            // The arrow path points up, so the extra 90 degrees lines it up with the background
            // tip; save and restore keep the rotation out of later drawing.
            canvas.rotate(angle + 90, centerX, centerY);
            canvas.drawPath(arrowPath, arrowPaint);
            canvas.restore();
        } else {
            canvas.drawCircle(centerX, centerY, circleRadius, backgroundPaint);
        }

    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public void getOutline(Outline outline) {
        // Falls back to the arc box as an oval when no tip shape exists, and on releases before
        // Android R.
        if (!arrowOn || backgroundPath.isEmpty()) {
            outline.setOval((int) arcLeft, (int) arcTop, (int) arcRight, (int) arcBottom);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                outline.setPath(backgroundPath);
            else {
                outline.setOval((int) arcLeft, (int) arcTop, (int) arcRight, (int) arcBottom);
            }
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        final int width = bounds.width();
        final int height = bounds.height();

        int size = Math.min(height, width);

        // A 240 by 300 bounds gives size 240, arrowSize 20 and circleRadius 100.
        arrowSize = size / 12;
        circleRadius = size / 2 - arrowSize;

        centerX = bounds.centerX();
        centerY = bounds.centerY();

        arcLeft = centerX - circleRadius;
        arcTop = centerY - circleRadius;
        arcRight = centerX + circleRadius;
        arcBottom = centerY + circleRadius;

        // Paths exist only while the arrow is on; setArrowOn later builds them from these values.
        if (arrowOn) {
            recalculateBackgroundPath();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    public void setPointerAngle(int nextAngle) {
        if (arrowOn) {
            // Going from 30 to 45 rotates the path by 15. With the arrow off the call is ignored
            // and angle keeps its old value.
            int diff = nextAngle - angle;
            refreshPointerPath(diff);
            angle = nextAngle;
            invalidateSelf();
        }
    }

    public void setArrowColor(int pointerColor) {
        if (this.pointerColor == pointerColor) {
            return;
        }
        // Kept even without an arrow paint so a later setArrowOn(true) applies it.
        this.pointerColor = pointerColor;
        if (arrowPaint != null) {
            arrowPaint.setColor(pointerColor);
            invalidateSelf();
        }
    }

    public void setBackgroundColor(int color) {
        if (backgroundPaint.getColor() == color) {
            return;
        }
        backgroundPaint.setColor(color);
        invalidateSelf();
    }

    public void setArrowOn(boolean on) {
        this.arrowOn = on;
        if (on) {
            // Each call with true replaces these objects and rebuilds the shapes from the current
            // bounds values and stored angle.
            arrowPath = new Path();
            backgroundPath = new Path();
            matrix = new Matrix();
            arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.arrowPaint.setColor(pointerColor);
            this.arrowPaint.setStyle(Paint.Style.FILL);
            this.arrowPaint.setStrokeCap(Paint.Cap.ROUND);
            this.arrowPaint.setStrokeJoin(Paint.Join.ROUND);
            this.arrowPaint.setDither(true);
            recalculateBackgroundPath();
        } else {
            arrowPaint = null;
            arrowPath = null;
            backgroundPath = null;
            matrix = null;
        }
    }
}
