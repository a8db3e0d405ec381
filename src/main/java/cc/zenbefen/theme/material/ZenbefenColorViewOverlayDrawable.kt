/*
 * Strokes a small highlight in a view's overlay: a quarter arc around the top-left of a circle
 * inset by padding, continued by a straight line along the top. onBoundsChange computes all
 * geometry from the bounds' height and width. draw only reads those cached values, using one
 * shared paint.
 */
package cc.zenbefen.theme.material

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

internal class ZenbefenColorViewOverlayDrawable(color: Int) : Drawable() {

    private val paintArc: Paint
    private val arcRect: RectF
    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private var padding: Int
    private var lineY: Float = 0f
    private var lineX1: Float = 0f
    private var lineX2: Float = 0f

    init {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            setColor(color)
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            strokeWidth = dpToPx(1).toFloat()
            style = Paint.Style.STROKE
        }
        paintArc = paint
        arcRect = RectF()
        padding = dpToPx(3)
    }

    override fun draw(canvas: Canvas) {
        // arcRect stays empty until bounds are first set, so nothing is drawn before then.
        if (arcRect.width() == 0f) {
            return
        }
        // Top-left quarter arc followed by a horizontal line along the top edge
        canvas.drawArc(arcRect, 180f, 90f, false, paintArc)
        canvas.drawLine(lineX1, lineY, lineX2, lineY, paintArc)
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Geometry is relative to the origin, not to bounds.left or top. Example with height 40, width
     * 100 and padding 6: center (20, 20), radius 14, arcRect (6, 6, 34, 34), and the line runs at
     * y 6 from 20 plus the stroke width to 20 + 60*2/3 = 60. The width term uses integer division.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        val h = bounds.height()
        centerX = h / 2f
        centerY = h / 2f
        val radius = h / 2f - padding
        arcRect.left = centerX - radius
        arcRect.right = centerX + radius
        arcRect.top = centerY - radius
        arcRect.bottom = centerY + radius
        lineY = padding.toFloat()
        lineX1 = centerX + paintArc.strokeWidth
        lineX2 = centerX + (bounds.width() - h) * 2 / 3
    }

    override fun setAlpha(alpha: Int) {
        paintArc.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun setTint(tintColor: Int) {
        super.setTint(tintColor)
        colorFilter = PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP)
    }

    override fun setTintList(tint: ColorStateList?) {
        super.setTintList(tint)
        // The empty state set picks the list's default color; a result of 0 leaves the filter as
        // it was.
        val tintColor = tint?.getColorForState(IntArray(0), 0) ?: 0
        if (tintColor != 0) {
            colorFilter = PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP)
        }
    }
}
