package cc.zenbefen.theme.rgb

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.drawable.Drawable
import androidx.core.graphics.ColorUtils

/**
 * The colours of the RGB light widget's wheel: which colour lies at which angle (degrees, 0 at the
 * right, clockwise), how the wheel and a palette button are drawn, and how the selected colour
 * tints the centre and the dots.
 */
abstract class ColorPalette {

    private val wheelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    /** Colours of the wheel, evenly spread over the circle, the first one again at the end. */
    protected abstract fun wheelColors(): IntArray

    /** Whether the user picks a colour on the wheel. */
    open fun isEnabled(): Boolean = true

    /** Whether a palette button shows only a ring of the colours. */
    open fun isInteractive(): Boolean = true

    /** Opacity of the wheel while the widget is off. */
    open fun getAlphaFactor(): Float = 0.4f

    /** The colour at the angle. */
    open fun getColorAt(angle: Float): Int {
        val colors = wheelColors()
        if (colors.isEmpty()) return Color.WHITE
        if (colors.size == 1) return colors[0]
        val position = normalize(angle) / 360f * (colors.size - 1)
        val index = position.toInt().coerceAtMost(colors.size - 2)
        return ColorUtils.blendARGB(colors[index], colors[index + 1], position - index)
    }

    /** The angle of the wheel's colour nearest to the colour. */
    open fun getAngle(color: Int): Float {
        var bestAngle = 0f
        var bestDistance = Double.MAX_VALUE
        var angle = 0f
        while (angle < 360f) {
            val candidate = getColorAt(angle)
            val distance = distance(candidate, color)
            if (distance < bestDistance) {
                bestDistance = distance
                bestAngle = angle
            }
            angle += 1f
        }
        return bestAngle
    }

    /** Draws the wheel filling the oval. */
    open fun drawWheel(canvas: Canvas, bounds: RectF) {
        wheelPaint.shader = SweepGradient(bounds.centerX(), bounds.centerY(), wheelColors(), null)
        canvas.drawOval(bounds, wheelPaint)
    }

    /** Draws the palette's preview in a palette button. */
    open fun drawPointers(canvas: Canvas, bounds: RectF) {
        drawWheel(canvas, bounds)
    }

    /** The centre icon takes the selected colour while the light is on, else stays grey. */
    open fun tintDrawable(drawable: Drawable, color: Int, selected: Boolean) {
        drawable.setTint(if (selected) color else Color.GRAY)
    }

    /**
     * The slider's dot shows the colour at the brightness (0..10000), outlined so it stays visible
     * on a light or dark wheel.
     */
    open fun applyColors(fillPaint: Paint, strokePaint: Paint, color: Int, value: Int) {
        val brightness = value.coerceIn(0, 10000) / 10000f
        fillPaint.color = ColorUtils.blendARGB(Color.BLACK, color, 0.2f + 0.8f * brightness)
        strokePaint.color = if (ColorUtils.calculateLuminance(color) > 0.5) Color.DKGRAY else Color.WHITE
    }

    /** Paints in the selected colour (the centre while on). */
    open fun setPaintColor(paint: Paint, color: Int) {
        paint.color = color
    }

    /** Tints a paint with the colour, keeping the paint's own opacity (the arc). */
    open fun tintPaint(paint: Paint, color: Int) {
        paint.color = ColorUtils.setAlphaComponent(color, paint.alpha)
    }

    /** Whether the colour lies on the wheel, so its dot can be shown. */
    open fun hasColor(color: Int): Boolean =
        distance(getColorAt(getAngle(color)), color) <= MATCH_DISTANCE

    protected companion object {
        /** Squared RGB distance under which a colour counts as the wheel's. */
        const val MATCH_DISTANCE = 3.0 * 24 * 24

        fun normalize(angle: Float): Float {
            val a = angle % 360f
            return if (a < 0) a + 360f else a
        }

        fun distance(a: Int, b: Int): Double {
            val dr = (Color.red(a) - Color.red(b)).toDouble()
            val dg = (Color.green(a) - Color.green(b)).toDouble()
            val db = (Color.blue(a) - Color.blue(b)).toDouble()
            return dr * dr + dg * dg + db * db
        }
    }
}

/** Every hue at full saturation. */
class HuePalette : ColorPalette() {

    private val colors = intArrayOf(
        Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED
    )

    override fun wheelColors(): IntArray = colors

    override fun getColorAt(angle: Float): Int =
        Color.HSVToColor(floatArrayOf(normalize(angle), 1f, 1f))

    override fun getAngle(color: Int): Float {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        return hsv[0]
    }
}

/** Whites from warm (candle light) round to cool (daylight) and back. */
class WhitePalette : ColorPalette() {

    private val colors = intArrayOf(
        Color.rgb(255, 169, 87), Color.rgb(255, 228, 206), Color.WHITE,
        Color.rgb(201, 218, 255), Color.rgb(255, 228, 206), Color.rgb(255, 169, 87)
    )

    override fun wheelColors(): IntArray = colors
}
