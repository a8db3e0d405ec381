package app.chart

import com.github.mikephil.charting.highlight.Highlight

/**
 * Highlight that carries whether its pin is drawn above the bar.
 */
internal class AbovePinHighlight(
    highlight: Highlight,
    val above: Boolean
) :
    Highlight(highlight.x, highlight.y, highlight.xPx, highlight.yPx, highlight.dataSetIndex, highlight.stackIndex, highlight.axis) {

    /**
     * The constructor takes no data index, so it is copied here; without it the highlight would
     * lose the entry index of the one it wraps.
     */
    init {
        dataIndex = highlight.dataIndex
    }
}
