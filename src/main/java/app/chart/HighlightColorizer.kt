package app.chart

import android.graphics.Canvas
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Lets the bar renderer pick pin colors by value and wrap data set and highlight drawing, for
 * example to clip or tint them.
 */
interface HighlightColorizer {

    /**
     * Provides a color for highlight pins and lines.
     */
    fun colorFor(y: Float, axis: YAxis): Int

    /**
     * Runs the provided drawing routine on [canvas] for the area of [viewPortHandler].
     */
    fun drawClipped(canvas: Canvas, viewPortHandler: ViewPortHandler, draw: () -> Unit)
}
