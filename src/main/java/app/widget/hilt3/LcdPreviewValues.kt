/*
 * Fills an LCD preview with sample content, choosing the content by mode. In advanced mode, two
 * hardware messages are sent to the first data stream. Otherwise, each of the two slots gets
 * 3.1415927 formatted by its own stream's decimal format.
 */
package app.widget.hilt3

import com.zenbefen.android.model.core.widget.displays.LCD
import com.zenbefen.android.model.protocol.HardwareMessage

class LcdPreviewValues : WidgetHiltFragment<LCD>() {

    override fun fillDemoValues(widget: LCD) {
        super.fillDemoValues(widget)

        val dataStreamId = widget.getDataStreamId(0)
        if (widget.isAdvancedMode()) {
            widget.setValue(widget.getTargetId(),
                            dataStreamId,
                            HardwareMessage.create(arrayOf("p", "0", "0", "ZENBEFEN")))
            widget.setValue(widget.getTargetId(),
                            dataStreamId,
                            HardwareMessage.create(arrayOf("p", "0", "1", "WORLD")))
        } else {
            // If no stream is found for the id, the safe calls yield null, and setValue receives
            // that null.
            val dataStream1 = previewViewModel().findDataStreamById(dataStreamId)
            widget.setValue(widget.getTargetId(), dataStreamId, dataStream1?.decimalFormat?.format(3.1415927f))

            val widgetDataStreamId = widget.getDataStreamId(1)
            val dataStream2 = previewViewModel().findDataStreamById(widgetDataStreamId)
            widget.setValue(widget.getTargetId(), widgetDataStreamId, dataStream2?.decimalFormat?.format(3.1415927f))
        }
    }
}
