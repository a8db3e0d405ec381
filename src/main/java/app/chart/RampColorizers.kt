package app.chart

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import androidx.core.graphics.ColorUtils
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.utils.ViewPortHandler
import com.zenbefen.android.model.core.widget.displays.ColorRamp

/**
 * Colours a chart by a colour ramp whose stops (0..1) lie from the bottom of the chart's content
 * area (0) to its top (1): what is drawn is tinted with the ramp, and a pin gets the ramp's colour
 * at its value.
 */
abstract class RampColorizer(ramp: ColorRamp) : HighlightColorizer {

    protected val colors: IntArray = ramp.colorsAsInt
    protected val stops: FloatArray = ramp.values

    private val tintPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    /** The ramp's colour at the position (0..1) up the content area. */
    protected abstract fun colorAt(position: Float): Int

    /** The shader that paints the ramp up the area from bottom to top. */
    protected abstract fun createShader(bottom: Float, top: Float): Shader

    override fun colorFor(y: Float, axis: YAxis): Int {
        val range = axis.axisMaximum - axis.axisMinimum
        val position = if (range == 0f) 0f else (y - axis.axisMinimum) / range
        return colorAt(position.coerceIn(0f, 1f))
    }

    override fun drawClipped(canvas: Canvas, viewPortHandler: ViewPortHandler, draw: () -> Unit) {
        val rect = viewPortHandler.contentRect
        val layer = canvas.saveLayer(rect, null)
        canvas.clipRect(rect)
        draw()
        tintPaint.shader = createShader(rect.bottom, rect.top)
        canvas.drawRect(rect, tintPaint)
        canvas.restoreToCount(layer)
    }
}

/** A smooth ramp: colours blend between the stops. */
class SolidRampColorizer(ramp: ColorRamp) : RampColorizer(ramp) {

    override fun colorAt(position: Float): Int {
        if (colors.isEmpty()) return 0
        if (position <= stops.first()) return colors.first()
        for (i in 1 until stops.size) {
            if (position <= stops[i]) {
                val span = stops[i] - stops[i - 1]
                val fraction = if (span == 0f) 1f else (position - stops[i - 1]) / span
                return ColorUtils.blendARGB(colors[i - 1], colors[i], fraction)
            }
        }
        return colors.last()
    }

    override fun createShader(bottom: Float, top: Float): Shader =
        LinearGradient(0f, bottom, 0f, top, colors, stops, Shader.TileMode.CLAMP)
}

/**
 * A stepped ramp: each stop's colour holds up to the next stop (step start) or from the stop
 * before (step end).
 */
class StepRampColorizer(private val ramp: ColorRamp) : RampColorizer(ramp) {

    override fun colorAt(position: Float): Int {
        if (colors.isEmpty()) return 0
        return if (ramp.mode == ColorRamp.RampMode.STEP_END) {
            val index = stops.indexOfFirst { position <= it }
            colors[if (index < 0) colors.lastIndex else index]
        } else {
            val index = stops.indexOfLast { position >= it }
            colors[if (index < 0) 0 else index]
        }
    }

    override fun createShader(bottom: Float, top: Float): Shader {
        // Each band is given twice, at its start and its end, so the gradient has hard edges.
        val bandColors = IntArray(colors.size * 2)
        val bandStops = FloatArray(colors.size * 2)
        for (i in colors.indices) {
            val start = if (ramp.mode == ColorRamp.RampMode.STEP_END) {
                if (i == 0) 0f else stops[i - 1]
            } else {
                stops[i]
            }
            val end = if (ramp.mode == ColorRamp.RampMode.STEP_END) {
                stops[i]
            } else {
                if (i == colors.lastIndex) 1f else stops[i + 1]
            }
            bandColors[i * 2] = colors[i]
            bandColors[i * 2 + 1] = colors[i]
            bandStops[i * 2] = start
            bandStops[i * 2 + 1] = end
        }
        return LinearGradient(0f, bottom, 0f, top, bandColors, bandStops, Shader.TileMode.CLAMP)
    }
}
