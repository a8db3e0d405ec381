package cc.zenbefen.dashboard.views.weltera.tile

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.zenbefen.android.model.core.widget.displays.ColorRamp
import com.zenbefen.android.model.core.widget.weltera.tiles.GaugeTileTemplate

/**
 * The gauge tile's arc: a 270 degree track, the part up to the value in the ramp's color for that
 * value, and an indicator (a dot or a line) at the value. Values are on a 0..100 scale.
 */
class TileGaugeView : View {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.argb(40, 128, 128, 128)
    }
    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arc = RectF()

    private var colors: IntArray = intArrayOf(Color.GRAY)
    private var value = -1
    private var indicator: GaugeTileTemplate.TileGaugeIndicator? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /** The arc's width in percent (the settings' slider, 5..100 %) of a quarter of the gauge's size. */
    private var lineWidth = 1

    /** The arc's width (percent, see above) and the colors it takes along the scale. */
    fun setLineStyle(lineWidth: Int, colorRamp: ColorRamp?) {
        this.lineWidth = lineWidth.coerceAtLeast(1)
        val rampColors = colorRamp?.colorsAsInt
        colors = if (rampColors == null || rampColors.isEmpty()) intArrayOf(Color.GRAY) else rampColors
        invalidate()
    }

    /** Shows the track only, for a stream without a value. */
    fun clearValue() {
        value = -1
        indicator = null
        invalidate()
    }

    fun showValue(value: Int, indicator: GaugeTileTemplate.TileGaugeIndicator?, indicatorColor: Int) {
        this.value = value.coerceIn(0, 100)
        this.indicator = indicator
        indicatorPaint.color = indicatorColor
        invalidate()
    }

    private fun colorAt(value: Int): Int {
        // The ramp's colors are spread evenly over the scale.
        val index = (value * colors.size / 101).coerceIn(0, colors.size - 1)
        return colors[index]
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = minOf(width, height).toFloat()
        trackPaint.strokeWidth = size / 4 * lineWidth / 100
        valuePaint.strokeWidth = trackPaint.strokeWidth
        val inset = trackPaint.strokeWidth / 2 + paddingLeft
        arc.set(inset, inset, size - inset, size - inset)
        canvas.drawArc(arc, START, SWEEP, false, trackPaint)
        if (value < 0) {
            return
        }
        val sweep = SWEEP * value / 100f
        valuePaint.color = colorAt(value)
        canvas.drawArc(arc, START, sweep, false, valuePaint)

        val angle = Math.toRadians((START + sweep).toDouble())
        val radius = arc.width() / 2
        val x = (arc.centerX() + radius * Math.cos(angle)).toFloat()
        val y = (arc.centerY() + radius * Math.sin(angle)).toFloat()
        when (indicator) {
            GaugeTileTemplate.TileGaugeIndicator.CIRCLE ->
                canvas.drawCircle(x, y, trackPaint.strokeWidth, indicatorPaint)
            GaugeTileTemplate.TileGaugeIndicator.LINE -> {
                indicatorPaint.strokeWidth = trackPaint.strokeWidth / 2
                canvas.drawLine(arc.centerX(), arc.centerY(), x, y, indicatorPaint)
            }
            else -> {}
        }
    }

    private companion object {
        const val START = 135f
        const val SWEEP = 270f
    }
}
