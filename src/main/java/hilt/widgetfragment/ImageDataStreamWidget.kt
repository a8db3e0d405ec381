/*
 * Makes an image widget whose tap advances its value by one step of its data stream, and seeds an
 * empty value with the stream's minimum when demo values are filled. Both paths look up the stream
 * by the widget's dataStreamId, use 0 when there is no widget, stop when no stream is found and
 * leave enum streams untouched. bindWidgetViews attaches the tap listener and unbindView removes
 * it. Every change goes through updateWidget, with the lambda returning true.
 */
package hilt.widgetfragment

import android.view.View
import app.widget.adapter.BaseWidgetView
import com.zenbefen.android.model.core.datastream.EnumDataStream
import com.zenbefen.android.model.core.widget.displays.image.Image
import app.ids.getMinValue
import app.datastream.format.DataStreamRangeUtils

class ImageDataStreamWidget : InjectedWidgetFragment<Image>() {

    private fun onWidgetClick(@Suppress("UNUSED_PARAMETER") view: View) {
        val dataStreamId = widget?.dataStreamId ?: 0
        val dataStream = viewModel.findDataStreamById(dataStreamId) ?: return
        if (dataStream is EnumDataStream) return
        this.updateWidget { widget ->
            val value = widget.value
            val step = 1f
            // DataStreamRangeUtils derives the next value from the stream and the current value,
            // using a step of 1.
            val newValue = DataStreamRangeUtils.stepValue(dataStream, value, true, step)
            widget.value = newValue
            true
        }
    }

    override fun unbindView(widgetView: View) {
        super.unbindView(widgetView)
        widgetView.setOnClickListener(null)
    }

    override fun fillDemoValues(widget: Image) {
        super.fillDemoValues(widget)
        val value = widget.value
        if (value.isNullOrEmpty()) {
            val dataStreamId = this.widget?.dataStreamId ?: 0
            val dataStream = viewModel.findDataStreamById(dataStreamId) ?: return
            if (dataStream !is EnumDataStream) {
                updateWidget { widget2 ->
                    val newValue = getMinValue(dataStream).toInt()
                    widget2.value = newValue.toString()
                    true
                }
            }
        }
    }

    override fun bindWidgetViews(widgetView: View, viewAdapter: BaseWidgetView, widget: Image) {
        super.bindWidgetViews(widgetView, viewAdapter, widget)
        // The click listener is removed again in unbindView so a recycled view does not keep
        // stepping this widget.
        widgetView.setOnClickListener { onWidgetClick(it) }
    }

}
