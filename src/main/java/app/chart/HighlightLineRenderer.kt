/*
 * Draws line data sets with custom highlight markers: a stroked dot, an outer ring and a filled
 * center, plus a vertical line for ordinary highlights. When ColorRampCombinedRenderer sets a
 * colorizer, the colorizer wraps data drawing and colors each highlight stroke by the entry's
 * value. Without one, the data set's highlight color is used. A data set with one entry gets a
 * single dot.
 */
package app.chart

import android.graphics.Canvas
import android.graphics.Paint

import cc.zenbefen.dashboard.ThemeAttrs
import cc.zenbefen.theme.material.dpToPx
import cc.zenbefen.theme.material.dpToPxFloat

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

import app.theme.ThemeColors

class HighlightLineRenderer(
    private val chart: CombinedChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : LineChartRenderer(chart, animator, viewPortHandler) {

    /**
     * This inner ring is recolored on every highlight, either from the colorizer or from the data
     * set.
     */
    private val strokePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 2.dpToPx().toFloat()
        }
    }

    /**
     * Lazy, so it reads accentColor only on first use, after the constructor has set it.
     */
    private val ringPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 1.dpToPx().toFloat()
            color = accentColor
        }
    }

    private val accentColor = ThemeColors.resolveViewColor(chart, ThemeAttrs.highlightStroke)

    private val outerRingPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 1.dpToPx().toFloat()
            color = accentColor
        }
    }
    private val fillPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = ThemeColors.resolveViewColor(chart, ThemeAttrs.highlightFill)
        }
    }

    /**
     * Reused x/y pair for one value-to-pixel conversion, so no array is allocated per draw.
     */
    private val pointBuffer by lazy {  FloatArray(2) }

    var colorMapper: HighlightColorizer? = null

    override fun drawData(c: Canvas) {
        val mapper = colorMapper
        if (mapper != null) {
            mapper.drawClipped(c, mViewPortHandler) {
                super.drawData(c)
            }
        } else {
            // Without a colorizer, data is drawn into an offscreen layer bounded by the content
            // rect, then composited back.
            val saveCount = c.saveLayer(mViewPortHandler.contentRect, null)
            super.drawData(c)
            c.restoreToCount(saveCount)
        }
    }

    override fun drawDataSet(c: Canvas, dataSet: ILineDataSet) {
        // One entry draws no line, so a filled dot of radius lineWidth times phaseY stands in.
        // With lineWidth 2, phaseY 0.4 gives 0.8 and nothing is drawn; phaseY 1 gives 2.
        if (dataSet.entryCount == 1) {
            val radius = dataSet.lineWidth * mAnimator.phaseY
            if (radius > 1f) {
                mXBounds.set(mChart, dataSet)
                val index = mXBounds.min
                // Draws only when the visible x bounds begin at the single entry.
                if (index == 0) {
                    val entry = dataSet.getEntryForIndex(index)
                    if (entry != null) {
                        val trans = mChart.getTransformer(dataSet.axisDependency)
                        mRenderPaint.color = dataSet.color
                        mRenderPaint.style = Paint.Style.FILL
                        pointBuffer[0] = entry.x
                        // The value is clamped against the content rect's pixel edges after it is
                        // transformed.
                        pointBuffer[1] = entry.y
                        trans.pointValuesToPixel(pointBuffer)
                        pointBuffer[1] = pointBuffer[1]
                            .coerceAtLeast(mChart.contentRect.top)
                            .coerceAtMost(mChart.contentRect.bottom)
                        c.drawCircle(
                            pointBuffer[0],
                            pointBuffer[1],
                            radius,
                            mRenderPaint
                        )
                    }
                }
            }
        } else {
            super.drawDataSet(c, dataSet)
        }
    }

    override fun drawHighlighted(c: Canvas, indices: Array<out Highlight>) {
        val lineData = mChart.lineData
        for (high in indices) {
            // Skips sets with highlighting turned off and entries outside the visible x range.
            val set = lineData.getDataSetByIndex(high.dataSetIndex) as ILineDataSet?
            if (set == null || !set.isHighlightEnabled) continue
            val e = set.getEntryForXValue(high.x, high.y)
            if (!isInBoundsX(e, set)) continue
            drawHighlight(c, high, set, e)
        }
    }

    private fun drawHighlight(c: Canvas, high: Highlight, set: ILineDataSet, e: Entry) {
        // Scaling y by phaseY keeps the marker on the line while the line animates.
        val pix = mChart.getTransformer(set.axisDependency)
            .getPixelForValues(e.x, e.y * mAnimator.phaseY)

        // keep "y" inside the content area
        val topBorder = mChart.contentRect.top
        val bottomBorder = mChart.contentRect.bottom
        pix.y = pix.y.coerceAtLeast(topBorder.toDouble()).coerceAtMost(bottomBorder.toDouble())

        val x = pix.x.toFloat()
        val y = pix.y.toFloat()
        // A pin highlight moves the drawn point to the outer ring's edge. With y 100 and
        // largeRadius 12 px, it becomes 88 above or 112 below.
        val drawY = if (high is AbovePinHighlight) {
            if (high.above) y - largeRadius else largeRadius + y
        } else y

        // The chart reads this drawn position when placing the marker view.
        high.setDraw(x, drawY)

        strokePaint.color = colorMapper?.colorFor(e.y, chart.getAxis(set.axisDependency))
            ?: set.highLightColor
        // With a colorizer, the vertical line uses the theme accent instead of the data set color.
        ringPaint.color = if (colorMapper != null) accentColor else set.highLightColor

        if (high !is AbovePinHighlight) {
            c.drawLine(x, topBorder, x, bottomBorder, ringPaint)
        }
        // The filled center is drawn last, so it sits on top of both rings.
        c.drawCircle(x, y, mediumRadius, strokePaint)
        c.drawCircle(x, y, largeRadius, outerRingPaint)
        c.drawCircle(x, y, smallRadius, fillPaint)
    }

    companion object {
        /**
         * Radii are converted from dp once, when the class loads, and are shared by all instances.
         */
        private val smallRadius = 2f.dpToPxFloat()
        private val mediumRadius = 3f.dpToPxFloat()
        private val largeRadius = 4f.dpToPxFloat()
    }
}
