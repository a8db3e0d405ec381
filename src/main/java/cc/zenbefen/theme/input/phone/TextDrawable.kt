/*
 * Draws one optional line of text centered in its bounds, with a fixed size and color set at
 * construction. Setting text redraws; alpha and color filter go straight to the paint.
 */
package cc.zenbefen.theme.input.phone

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

internal class TextDrawable(
    private val size: Float, private val color: Int
) : Drawable() {
    /**
     * The setter invalidates so the next frame shows the new text; null draws nothing.
     */
    var text: CharSequence? = null
        set(value) {
            field = value
            invalidateSelf()
        }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = this@TextDrawable.color
        textSize = size
        textAlign = Paint.Align.CENTER
        style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas) {
        text?.let {
            // The baseline is centerY minus half of (descent + ascent), e.g. ascent -30 and
            // descent 10 put it 10px below center, which centers the glyph box vertically.
            canvas.drawText(
                it,
                0,
                it.length,
                bounds.centerX().toFloat(),
                bounds.centerY() - (paint.descent() + paint.ascent()) / 2,
                paint
            )
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Only glyph pixels are painted, so the rest shows through.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
