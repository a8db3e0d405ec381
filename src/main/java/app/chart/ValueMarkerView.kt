/*
 * Shows the highlighted entry's y value as formatted text in a marker centered on the point. The
 * marker sits above the point unless an AbovePinHighlight says otherwise, and is kept inside the
 * chart's bounds.
 */
package app.chart

import android.annotation.SuppressLint
import android.widget.TextView

import cc.zenbefen.dashboard.DashboardLayouts

import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

import java.text.DecimalFormat

@SuppressLint("ViewConstructor")
class ValueMarkerView(private val chart: Chart<*>) :
    MarkerView(chart.context, DashboardLayouts.valueMarker) {

    private val textView by lazy { getChildAt(0) as TextView }
    private val offset = MPPointF()
    /**
     * Defaults to no fraction digits.
     */
    var decimalFormat: DecimalFormat = DecimalsFormat.NO_FRACTION.decimalFormat
    private var placeAbove = true

    init {
        clipChildren = false
        clipToPadding = false
    }

    override fun getChartView(): Chart<out ChartData<*>> {
        return chart
    }

    /**
     * Clamps the offset so the marker stays on the chart. With posX 10, width 80 and offset x -40,
     * the left edge would be at -30, so x becomes -10.
     */
    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        offset.x = getOffset().x
        offset.y = getOffset().y

        // check boundaries
        if (offset.y + posY < 0) offset.y = -posY
        else if (offset.y + posY > chart.height) offset.y = chart.height - height - posY

        if (offset.x + posX < 0) offset.x = -posX
        else if (width + posX + offset.x > chart.width) offset.x = chart.width - posX - width

        return offset
    }

    override fun refreshContent(e: Entry, highlight: Highlight) {
        textView.text = decimalFormat.format(e.y)
        // Highlights of any other type place the marker above.
        placeAbove = (highlight as? AbovePinHighlight)?.above ?: true
        super.refreshContent(e, highlight) // update "width" and "height"
        // Centers the marker horizontally. Placed above, it shifts up by its full measured height;
        // placed below, its top sits at the point.
        setOffset(-(measuredWidth / 2f), if (placeAbove) -measuredHeight.toFloat() else 0f)
    }
}
