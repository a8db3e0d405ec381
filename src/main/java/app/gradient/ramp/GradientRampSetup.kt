/*
 * Ties the ramp's value range to the widget's single data-stream binding, which accepts INT or
 * DOUBLE streams: binding a stream copies its widgetMin and widgetMax into the ramp, and clearing
 * it restores a range of 0 to 255.
 */
package app.gradient.ramp

import app.ui.base.OnePinWidgetBase
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.displays.gradientramp.GradientRamp

class GradientRampSetup : OnePinWidgetBase<GradientRamp>(arrayOf(DataType.INT, DataType.DOUBLE)) {

    override fun clearDataStream() {
        super.clearDataStream()
        updateWidget {
            it.setRampValues(floatArrayOf(0f, 255f))
            return@updateWidget false
        }
    }

    override fun setDataStream(dataStream: DataStream) {
        super.setDataStream(dataStream)
        updateWidget {
            it.setRampValues(floatArrayOf(dataStream.widgetMin, dataStream.widgetMax))
            return@updateWidget false
        }
    }
}
