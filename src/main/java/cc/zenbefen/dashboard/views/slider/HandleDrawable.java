/*
 * Oval GradientDrawable for the thumb background that also paints a filled circle of fixed radius
 * at its centre, on top of the oval, in its own colour. The centre is cached in onBoundsChange, so
 * draw relies on bounds having been set; a radius of zero or less skips the circle.
 */
package cc.zenbefen.dashboard.views.slider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

class HandleDrawable extends GradientDrawable {

    private final int circleRadius;
    private final Paint circlePaint;

    private float centerX;
    private float centerY;

    HandleDrawable(int circleRadius) {
        super();

        setShape(GradientDrawable.OVAL);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);

        this.circleRadius = circleRadius;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (circleRadius > 0) {
            canvas.drawCircle(centerX, centerY, circleRadius, circlePaint);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        centerX = bounds.exactCenterX();
        centerY = bounds.exactCenterY();
    }

    void setCircleColor(int color) {
        circlePaint.setColor(color);
        invalidateSelf();
    }

}
