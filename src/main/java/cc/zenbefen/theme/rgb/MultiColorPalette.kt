package cc.zenbefen.theme.rgb

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

/**
 * The colours of the light's animation: shown as equal sectors (solid, each colour held) or blended
 * round the wheel (fade). The wheel shows them; colours aren't picked on it.
 */
class MultiColorPalette(private val solid: Boolean) : ColorPalette() {

    private var colors: IntArray = intArrayOf(Color.RED, Color.GREEN, Color.BLUE)
    private val sectorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    fun setColors(colors: IntArray) {
        if (colors.isNotEmpty()) {
            this.colors = colors.copyOf()
        }
    }

    override fun wheelColors(): IntArray = colors + colors[0]

    override fun isEnabled(): Boolean = false

    override fun getColorAt(angle: Float): Int {
        if (!solid) return super.getColorAt(angle)
        val sector = 360f / colors.size
        return colors[(normalize(angle) / sector).toInt().coerceAtMost(colors.size - 1)]
    }

    override fun getAngle(color: Int): Float {
        val index = colors.indexOf(color)
        if (index < 0) return super.getAngle(color)
        val sector = 360f / colors.size
        return index * sector + if (solid) sector / 2 else 0f
    }

    override fun hasColor(color: Int): Boolean = colors.contains(color)

    override fun drawWheel(canvas: Canvas, bounds: RectF) {
        if (!solid) {
            super.drawWheel(canvas, bounds)
            return
        }
        val sector = 360f / colors.size
        for (i in colors.indices) {
            sectorPaint.color = colors[i]
            canvas.drawArc(bounds, i * sector, sector, true, sectorPaint)
        }
    }
}
