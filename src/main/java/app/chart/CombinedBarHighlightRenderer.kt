/*
 * Draws the bars of a CombinedChart and their highlights, either as filled highlight rectangles or
 * as pins: a line from a bar edge to a small ring, outline and dot set above or below the bar.
 * Drawing data sets and plain highlights goes through the optional colorizer's drawClipped;
 * without a colorizer, data sets are drawn in a saved layer clipped to the content rect.
 * drawHighlighted picks the mode for the whole batch, and both modes compute the same clamped,
 * minimum-height bar rectangle in the inherited mBarRect. Both modes also store a marker position
 * on each Highlight through setDraw.
 */
package app.chart

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import app.theme.ThemeColors
import cc.zenbefen.dashboard.ThemeAttrs
import cc.zenbefen.theme.material.dpToPx
import cc.zenbefen.theme.material.dpToPxFloat
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Extends BarChartRenderer so it can reuse the inherited mBarRect, mHighlightPaint,
 * prepareBarHighlight and isInBoundsX while changing how highlights look.
 */
internal class CombinedBarHighlightRenderer(
    private val chart: CombinedChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : BarChartRenderer(chart, animator, viewPortHandler) {

    /**
     * Optional colorizer which provides pin colors based on y values and
     * wraps the drawing of data sets and highlights.
     */
    var colorizer: HighlightColorizer? = null

    companion object {

        /**
         * Not a paint width: it is the minimum pixel height a highlighted bar rectangle is
         * stretched to.
         */
        private val strokeWidth = 1f.dpToPxFloat()
        /**
         * Gap between the bar edge and the pin centre, measured along the connecting line.
         */
        private val pinOffset = 8f.dpToPxFloat()
        /**
         * Pin circles are layered from the inside out: the filled dot is 2dp, the colored ring 3dp
         * and the outline 4dp.
         */
        private val dotRadius = 2f.dpToPxFloat()
        private val ringRadius = 3f.dpToPxFloat()
        private val pinRadius = 4f.dpToPxFloat()
    }

    /**
     * Shared by every pin in a draw pass, so any change to its width or color carries over to the
     * next pin unless it is reset.
     */
    private val strokePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 2f.dpToPxFloat()
        }
    }

    private val outlinePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 1.dpToPx().toFloat()
            // The theme color is resolved once, on first use, because lazy caches the Paint.
            color = ThemeColors.resolveViewColor(chart, ThemeAttrs.outlineColor)
        }
    }

    private val fillPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = ThemeColors.resolveViewColor(chart, ThemeAttrs.fillColor)
        }
    }

    override fun drawDataSet(canvas: Canvas, dataSet: IBarDataSet, index: Int) {
        colorizer?.let {
            it.drawClipped(canvas, mViewPortHandler) { super.drawDataSet(canvas, dataSet, index) }
        } ?: run {
            // The layer plus clip keeps bars from painting outside the content rect;
            // restoreToCount drops both the clip and the layer.
            val layer = canvas.saveLayer(mViewPortHandler.contentRect, null)
            canvas.clipRect(mViewPortHandler.contentRect)
            super.drawDataSet(canvas, dataSet, index)
            canvas.restoreToCount(layer)
        }
    }

    /**
     * Draws pins when every highlight is an [AbovePinHighlight]; otherwise draws
     * plain bar highlights.
     */
    @Suppress("detekt.LongMethod")
    override fun drawHighlighted(canvas: Canvas, indices: Array<Highlight>) {
        // An empty batch draws nothing and leaves the draw positions of earlier highlights
        // unchanged.
        if (indices.isEmpty()) {
            return
        }
        // A single non-pin highlight switches the whole batch to rectangles, including any
        // AbovePinHighlight entries in it.
        val plainHighlight = indices.firstOrNull { it !is AbovePinHighlight }

        plainHighlight?.let {
            colorizer?.let {
                it.drawClipped(canvas, mViewPortHandler) { drawBarHighlights(canvas, indices) }
            } ?: run { drawBarHighlights(canvas, indices) }
        } ?: run {
            // Reached only when every highlight is an AbovePinHighlight, so each one gets a pin.
            val barData = mChart.barData
            for (high in indices) {
                val set = barData.getDataSetByIndex(high.dataSetIndex)
                if (set == null || !set.isHighlightEnabled) {
                    continue
                }
                val e = set.getEntryForXValue(high.x, high.y)
                if (!isInBoundsX(e, set)) {
                    continue
                }
                val trans = mChart.getTransformer(set.axisDependency)
                val y1: Float
                val y2: Float
                // Stacked entries span from the positive sum down to the negative sum, or only the
                // selected segment's range; plain entries span from y to zero.
                if (high.stackIndex >= 0 && e.isStacked) {
                    if (mChart.isHighlightFullBarEnabled) {
                        y1 = e.positiveSum
                        y2 = -e.negativeSum
                    } else {
                        val range = e.ranges[high.stackIndex]
                        y1 = range.from
                        y2 = range.to
                    }
                } else {
                    y1 = e.y
                    y2 = 0.0f
                }
                prepareBarHighlight(e.x, y1, y2, barData.barWidth / 2f, trans)
                // Clamps both edges into the content rect. For example, with a content top of 20 a
                // bar top of 5 becomes 20, so the pin is not placed off screen.
                mBarRect.apply {
                    top = top.coerceAtLeast(mChart.contentRect.top)
                        .coerceAtMost(mChart.contentRect.bottom)
                    bottom = bottom.coerceAtLeast(mChart.contentRect.top)
                        .coerceAtMost(mChart.contentRect.bottom)
                }
                // keep the bar at a minimum height
                val minHeight = strokeWidth
                // A value at or near zero would give an invisible bar. Positive values grow upward
                // from the bottom, while zero and negative values grow downward from the top.
                mBarRect.apply {
                    if (height().let { it < minHeight }) {
                        if (e.y > 0) {
                            top = bottom - minHeight
                        } else {
                            bottom = top + minHeight
                        }
                    }
                }

                val above = high is AbovePinHighlight && high.above

                // Example: with a top of 100px, pinOffset 16px and pinRadius 8px, an above pin has
                // its centre at 84 and its marker y at 76.
                val pinYPos = if (above) mBarRect.top - pinOffset else mBarRect.bottom + pinOffset
                val pinXPos = mBarRect.centerX()
                // The marker anchor is placed on the pin's far edge instead of its centre, so a
                // marker does not cover the pin.
                setDrawPosition(high, pinXPos, if (above) pinYPos - pinRadius else pinYPos + pinRadius)

                strokePaint.apply {
                    // The colorizer maps the entry's y on its axis to a color; without one, the
                    // data set's highlight color is used.
                    color =
                        colorizer?.colorFor(e.y, chart.getAxis(set.axisDependency)) ?: set.highLightColor

                    // narrow the line to the bar width when the bar is thinner than the stroke
                    val newStrokeWidth =
                        if (mBarRect.width() < strokePaint.strokeWidth) {
                            // The original width is saved in swap so it can be restored after the
                            // line is drawn. Without that, the narrowed width would stick to the
                            // shared paint for later pins and rings.
                            val swap = strokePaint.strokeWidth
                            strokePaint.strokeWidth = mBarRect.width()
                            swap
                        } else null
                    // line between the pin and the bar edge
                    canvas.drawLine(
                        pinXPos,
                        if (above) pinYPos else mBarRect.bottom,
                        pinXPos,
                        if (above) mBarRect.top else pinYPos,
                        this
                    )
                    newStrokeWidth?.let { strokePaint.strokeWidth = it }
                }
                // Drawn in this order so the outline circle sits over the ring's edge and the
                // filled dot ends up on top.
                canvas.drawCircle(pinXPos, pinYPos, ringRadius, strokePaint)
                canvas.drawCircle(pinXPos, pinYPos, pinRadius, outlinePaint)
                canvas.drawCircle(pinXPos, pinYPos, dotRadius, fillPaint)
            }
        }
    }

    /**
     * Draws plain bar highlights, with bars clamped to the content area and
     * kept at a minimum height.
     */
    @Suppress("detekt.LongMethod")
    private fun drawBarHighlights(canvas: Canvas, highlights: Array<Highlight>) {
        val barData = mChart.barData
        for (high in highlights) {
            val set = barData.getDataSetByIndex(high.dataSetIndex)
            if (set == null || !set.isHighlightEnabled) {
                continue
            }
            val e = set.getEntryForXValue(high.x, high.y)
            if (!isInBoundsX(e, set)) {
                continue
            }
            val trans = mChart.getTransformer(set.axisDependency)
            // Alpha is set after color because setting the color also replaces the paint's alpha.
            mHighlightPaint.color = set.highLightColor
            mHighlightPaint.alpha = set.highLightAlpha
            val y1: Float
            val y2: Float
            if (high.stackIndex >= 0 && e.isStacked) {
                if (mChart.isHighlightFullBarEnabled) {
                    y1 = e.positiveSum
                    y2 = -e.negativeSum
                } else {
                    val range = e.ranges[high.stackIndex]
                    y1 = range.from
                    y2 = range.to
                }
            } else {
                y1 = e.y
                y2 = 0.0f
            }
            prepareBarHighlight(e.x, y1, y2, barData.barWidth / 2f, trans)
            mBarRect.apply {
                top = top.coerceAtLeast(mChart.contentRect.top)
                    .coerceAtMost(mChart.contentRect.bottom)
                bottom = bottom.coerceAtLeast(mChart.contentRect.top)
                    .coerceAtMost(mChart.contentRect.bottom)
            }
            // keep the bar at a minimum height
            val minHeight = strokeWidth
            mBarRect.apply {
                if (height().let { it < minHeight }) {
                    if (e.y > 0) {
                        top = bottom - minHeight
                    } else {
                        bottom = top + minHeight
                    }
                }
            }
            // Gives the marker a position before the rectangle is drawn. The position is the bar's
            // horizontal centre at its clamped top edge.
            setHighlightDrawPos(high, mBarRect)
            canvas.drawRect(mBarRect, mHighlightPaint)
        }
    }

    /**
     * Sets the position at which the marker for [high] is drawn.
     */
    private fun setDrawPosition(high: Highlight, x: Float, y: Float) {
        // setDraw stores the pixel coordinates that the chart later reads to position a marker for
        // this highlight.
        high.setDraw(x, y)
    }

    /**
     * Ensure markers end up in the visible area.
     */
    override fun setHighlightDrawPos(high: Highlight, bar: RectF) {
        // A top above the content area moves to its top edge, and one below moves to its bottom
        // edge, so markers stay visible on bars that are scrolled or clipped.
        val y1 = bar.top.coerceAtLeast(mChart.contentRect.top)
            .coerceAtMost(mChart.contentRect.bottom)
        high.setDraw(bar.centerX(), y1)
    }
}
