package cc.zenbefen.dashboard.views.slider

import android.content.Context
import android.util.AttributeSet
import app.datastream.format.DataStreamValues
import app.datastream.format.ValueLabel
import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialTextView
import com.zenbefen.android.model.core.datastream.ValueDataStream
import kotlin.math.ceil
import kotlin.math.max

/**
 * The value shown beside a slider: it keeps the width of the stream's longest value (its minimum
 * or maximum, as labelled), so the slider doesn't move while the value changes.
 */
class ZenbefenSliderValueTextView : WidgetZenbefenMaterialTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /** Sets the width for the stream's values; an inactive widget shows its pin label too. */
    fun setDataStream(dataStream: ValueDataStream?, active: Boolean) {
        if (dataStream == null) {
            minWidth = 0
            return
        }
        val minLabel = label(dataStream, DataStreamValues.getMinOrMaxText(dataStream, false), active)
        val maxLabel = label(dataStream, DataStreamValues.getMinOrMaxText(dataStream, true), active)
        val width = max(paint.measureText(minLabel, 0, minLabel.length), paint.measureText(maxLabel, 0, maxLabel.length))
        minWidth = ceil(width).toInt() + paddingStart + paddingEnd
    }

    private fun label(dataStream: ValueDataStream, value: String?, active: Boolean): CharSequence =
        ValueLabel.newBuilder()
            .setDataStream(dataStream)
            .setValue(value)
            .setShowPinLabel(!active)
            .build()
            .format()
}
