package color

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * The hue scale of the colour picker's slider: position 0..1 runs once around the hue circle
 * at full saturation and brightness (red, yellow, green, cyan, blue, magenta, back to red).
 */
class ColorModel {

    /** The colours of the slider's track, evenly spaced from position 0 to 1. */
    fun gradientColors(): IntArray = IntArray(STOPS + 1) { colorAt(it / STOPS.toFloat()) }

    @ColorInt
    fun colorAt(position: Float): Int {
        val hue = position.coerceIn(0f, 1f) * 360f
        return Color.HSVToColor(floatArrayOf(if (hue >= 360f) 0f else hue, 1f, 1f))
    }

    /** The position of the colour's hue on the scale. */
    fun positionOf(@ColorInt color: Int): Float {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        return hsv[0] / 360f
    }

    private companion object {
        const val STOPS = 6
    }
}
