package app.ui.base

import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.widget.Widget

/**
 * The settings of a widget that shows or writes its devices' data streams: the streams the editor
 * offers, and the one a pin of the widget is bound to.
 */
abstract class PinWidgetViewBase<T : Widget> : WidgetSettingsBase<T>() {

    /** The device (or template) the widget's streams belong to. */
    protected fun targetId(): Long = viewModel.parentTemplateId

    /** The stream with the id among those the editor offers, or null. */
    protected fun findDataStream(dataStreamId: Int): DataStream? = viewModel.findDataStreamById(dataStreamId)

    /** The name shown for the stream with the id; null when it isn't offered (none chosen yet). */
    protected fun dataStreamName(dataStreamId: Int): String? = findDataStream(dataStreamId)?.label

    /** Binds the widget to the stream (to its single pin, or the pin of a split widget). */
    protected fun selectDataStream(dataStream: DataStream?) {
        if (dataStream != null && widget() is com.zenbefen.android.model.core.widget.OnePinWidget) {
            viewModel.setDataStream(dataStream)
        } else if (dataStream != null) {
            viewModel.setDataStreamToWidget(dataStream)
        } else {
            updateWidget<Widget> { widget ->
                if (widget is com.zenbefen.android.model.core.widget.OnePinWidget) {
                    widget.dataStreamId = -1
                    true
                } else {
                    false
                }
            }
        }
    }
}
