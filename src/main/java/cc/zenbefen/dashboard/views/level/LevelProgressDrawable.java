/*
 * Draws a level bar: a filled rounded rectangle covering a percentage of the bounds, anchored to
 * one edge and clipped to a rounded outline of the full bounds. refreshRect recomputes the fill
 * from progress, gravity and direction, and refreshClipRect rebuilds the outline from bounds and
 * radius. Each setter refreshes whichever of the two it affects from getBounds(), and
 * onBoundsChange refreshes both, so values set before bounds exist still take effect once bounds
 * arrive.
 */
package cc.zenbefen.dashboard.views.level;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LevelProgressDrawable extends Drawable {
    private final Paint paintProgress = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();

    private int progress;
    /**
     * Shared by the clip outline and the fill's own corners.
     */
    private float cornersRadius;

    private int gravity = Gravity.BOTTOM;
    private boolean leftToRight = true;

    private final RectF clipRect = new RectF();
    private final Path clipPath = new Path();

    public LevelProgressDrawable() {
        paintProgress.setColor(Color.WHITE);
        paintProgress.setStyle(Paint.Style.FILL);
    }

    /**
     * Rebuilds the clip outline; it must run again whenever the bounds or the radius change.
     */
    private void refreshClipRect(Rect bounds) {
        clipRect.set(bounds);
        clipPath.reset();
        clipPath.addRoundRect(clipRect, cornersRadius, cornersRadius, Path.Direction.CW);
        clipPath.close();
    }

    private void refreshRect(Rect bounds) {
        // START in left-to-right layout or END in right-to-left layout grows from the left edge.
        // For example, width 200 at 30% gives right = left + 60.
        if ((gravity == Gravity.START && leftToRight) || (gravity == Gravity.END && !leftToRight)) {
            rectF.top = bounds.top;
            rectF.bottom = bounds.bottom;
            rectF.left = bounds.left;
            rectF.right = bounds.left + (progress * bounds.width()) / 100f;
        } else if (gravity == Gravity.START || gravity == Gravity.END) {
            rectF.top = bounds.top;
            rectF.bottom = bounds.bottom;
            rectF.left = bounds.right - (progress * bounds.width()) / 100f;
            rectF.right = bounds.right;
        } else if (gravity == Gravity.TOP) {
            rectF.top = bounds.top;
            rectF.bottom = bounds.top + (progress * bounds.height()) / 100f;
            rectF.left = bounds.left;
            rectF.right = bounds.right;
        } else if (gravity == Gravity.BOTTOM) {
            rectF.top = bounds.bottom - (progress * bounds.height()) / 100f;
            rectF.bottom = bounds.bottom;
            rectF.left = bounds.left;
            rectF.right = bounds.right;
        } else {
            // Any other gravity fills the whole bounds regardless of progress.
            rectF.set(bounds);
        }
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        // Only the height is checked, so TOP or BOTTOM at 0% draws nothing, while horizontal fills
        // keep their full height.
        if (rectF.height() > 0) {
            int saveId = canvas.save();
            // Clipping to the full-bounds outline keeps a short fill inside the rounded track when
            // it is narrower than the corner radius.
            canvas.clipPath(clipPath);
            canvas.drawRoundRect(rectF, cornersRadius, cornersRadius, paintProgress);
            canvas.restoreToCount(saveId);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        super.onBoundsChange(bounds);
        // Both the fill and the clip outline depend on the bounds, so both are rebuilt.
        refreshRect(bounds);
        refreshClipRect(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        paintProgress.setAlpha(alpha);
        invalidateSelf();
    }

    public void setColor(int color) {
        paintProgress.setColor(color);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paintProgress.setColorFilter(colorFilter);
        invalidateSelf();
    }

    public void setCornerRadius(float radius) {
        // An unchanged radius skips rebuilding the path.
        if (cornersRadius == radius) {
            return;
        }
        cornersRadius = radius;
        refreshClipRect(getBounds());
        invalidateSelf();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        refreshRect(getBounds());
        invalidateSelf();
    }

    public void setLeftToRight(boolean leftToRight) {
        this.leftToRight = leftToRight;
        // Direction only matters for the horizontal gravities.
        if (gravity == Gravity.START || gravity == Gravity.END) {
            refreshRect(getBounds());
        }
        invalidateSelf();
    }

    /**
     * Clamps to 0–100, so 150 becomes 100 and -5 becomes 0, before recomputing the fill.
     */
    public void setProgressPercent(int progress) {
        if (progress < 0) {
            this.progress = 0;
        } else {
            this.progress = Math.min(progress, 100);
        }
        refreshRect(getBounds());
        invalidateSelf();
    }
}
