/*
 * Builds a combined chart renderer that holds one line renderer and one bar renderer, and lets
 * both share a single colorizer made from a color ramp and a value range.
 */
package app.chart

import com.zenbefen.android.model.core.widget.displays.ColorRamp
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

class ColorRampCombinedRenderer(
    chart: CombinedChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : CombinedChartRenderer(
    chart,
    animator,
    viewPortHandler
) {

    private lateinit var lineRenderer: HighlightLineRenderer
    private lateinit var barRenderer: CombinedBarHighlightRenderer

    /**
     * Must run after createRenderers has set both renderers, or the lateinit fields throw. min and
     * max default to the 0 to 1 range.
     */
    fun setColorRamp(colorRamp: ColorRamp, min: Float = 0f, max: Float = 1f) {
        val colorizer = ColorizerFactory.create(colorRamp, min, max)
        lineRenderer.colorMapper = colorizer
        barRenderer.colorizer = colorizer
    }

    override fun createRenderers() {
        mRenderers.clear()
        val chart = mChart.get() as CombinedChart? ?: return
        lineRenderer = HighlightLineRenderer(chart, mAnimator, mViewPortHandler)
        barRenderer = CombinedBarHighlightRenderer(chart, mAnimator, mViewPortHandler)

        mRenderers.add(lineRenderer)
        mRenderers.add(barRenderer)
    }
}
