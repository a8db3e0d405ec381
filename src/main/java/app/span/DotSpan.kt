/*
 * Replaces the spanned characters with a round dot sized from the surrounding text. getSize
 * reserves a width equal to the text size, and draw paints a circle whose diameter matches that
 * width, centred between the line's top and bottom. Both paints are built once and reused; only
 * the stroke width is recomputed on each draw.
 */
package app.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * ReplacementSpan that draws a filled circle with an outline in place of the spanned text.
 */
class DotSpan(color: Int, strokeColor: Int) : ReplacementSpan() {
    private val fillPaint: Paint
    private val strokePaint: Paint

    init {
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        fillPaint.color = color
        fillPaint.style = Paint.Style.FILL

        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaint.color = strokeColor
        strokePaint.style = Paint.Style.STROKE
    }

    override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
    ) {
        val textSize = paint.textSize
        val radius = textSize / 2f
        // The stroke is a tenth of the radius but never under 2px. For example, text size 16 gives
        // radius 8 and stroke 2, while text size 60 gives radius 30 and stroke 3.
        val strokeWidth = maxOf(2f, radius / 10)
        strokePaint.strokeWidth = strokeWidth
        canvas.drawCircle(
                x + radius,
                (top + bottom) / 2f,
                radius,
                fillPaint
        )
        // The outline radius is pulled in by half the stroke so the whole stroke lies inside the
        // filled circle instead of spilling past the reserved width.
        canvas.drawCircle(
                x + radius,
                (top + bottom) / 2f,
                (radius - strokeWidth / 2),
                strokePaint
        )
    }

    override fun getSize(
            paint: Paint, text: CharSequence, start: Int, end: Int,
            fm: Paint.FontMetricsInt?
    ): Int {
        // Font metrics are left as they are, so the line height stays that of the text paint.
        return paint.textSize.toInt()
    }
}
