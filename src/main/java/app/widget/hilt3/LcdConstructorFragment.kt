/*
 * Builds the LCD widget's data-stream settings and turns list clicks into stream choices. The list
 * has a split toggle and three stream rows: one row for unsplit mode and one row for each line in
 * split mode. The split state decides which of these rows are enabled. Clicking a stream row
 * launches the picker with the row's id as the request code. The picker's select or clear callback
 * then maps that code back to a widget slot through the view model. The launcher is registered
 * with the fragment in onCreate.
 */
package app.widget.hilt3

import android.os.Bundle
import cc.zenbefen.constructor.viewmodel.WidgetConstructorViewModel
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.MultiPinWidget
import com.zenbefen.android.model.core.widget.displays.LCD
import app.constructor.contract.DataStreamSelectLauncher
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.ToggleListItem
import com.zenbefen.android.R
import app.ids.createStreamItem
import app.ui.base.PinWidgetViewBase

class LcdConstructorFragment : PinWidgetViewBase<LCD>() {

    private val controller =
        DataStreamSelectLauncher({ requestCode, _, dataStream ->
                                     when (requestCode) {
                                         R.id.item_data_stream -> {
                                             viewModel.setDataStreamToWidget(dataStream, false)
                                         }
                                         R.id.item_data_stream_1 -> {
                                             viewModel.setDataStreamToWidget(dataStream, true, 0)
                                         }
                                         R.id.item_data_stream_2 -> {
                                             viewModel.setDataStreamToWidget(dataStream, true, 1)
                                         }
                                     }
                                 },
                                 { requestCode: Int ->
                                     when (requestCode) {
                                         R.id.item_data_stream -> viewModel.setDataStreamToWidget(null, false)
                                         R.id.item_data_stream_1 -> viewModel.setDataStreamToWidget(null, true, 0)
                                         R.id.item_data_stream_2 -> {
                                             viewModel.setDataStreamToWidget(null, true, 1)
                                         }
                                     }
                                 })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        controller.register(this)
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        // The toggle reports the id of the chosen option, so split is on only when that id is
        // item_is_split_on.
        adapter.setOnListItemToggleClickListener(R.id.item_is_split) { id: Int ->
            viewModel.setSplit(id == R.id.item_is_split_on)
        }

        // The unsplit row offers only STRING streams and preselects the widget's first stream, if
        // it has one.
        adapter.setOnListItemClickListener(R.id.item_data_stream) { requestCode: Int ->
            controller.launch(requestCode, viewModel.parentProductId, stringTypes, widget?.getDataStreams()?.firstOrNull()?.id)
        }

        // The line rows accept INT, DOUBLE and STRING streams and preselect the stream in the
        // matching slot. They also pass the view model's pin stream ids for that slot as the ids
        // to hide.
        adapter.setOnListItemClickListener(R.id.item_data_stream_1) { requestCode: Int ->
            controller.launchWithHiddenIds(requestCode,
                                            viewModel.parentProductId,
                                            valueTypes,
                                            widget?.getDataStreams()?.getOrNull(0)?.id,
                                            viewModel.getPinDataStreamIds(0))
        }

        adapter.setOnListItemClickListener(R.id.item_data_stream_2) { requestCode: Int ->
            controller.launchWithHiddenIds(requestCode,
                                            viewModel.parentProductId,
                                            valueTypes,
                                            widget?.getDataStreams()?.getOrNull(1)?.id,
                                            viewModel.getPinDataStreamIds(1))
        }
    }

    override fun buildSettings(widget: LCD): Array<ListItem> {
        val items = arrayOfNulls<ListItem>(5)
        items[0] = HeaderListItem(R.id.item_pin, widgetIconResId = R.string.settings_pins)
        items[1] =
            ToggleListItem(R.id.item_is_split,
                           labelResId = R.string.widget_label_split,
                           itemTextIds = intArrayOf(R.string.on, R.string.off),
                           itemIds = intArrayOf(R.id.item_is_split_on, R.id.item_is_split_off),
                           selection = if (widget.isSplit()) R.id.item_is_split_on else R.id.item_is_split_off)

        items[2] = viewModel.findDataStreamById(widget.getDataStreamId(0)).createStreamItem(R.id.item_data_stream, R.string.value_label, enabled = !widget.isSplit())
        items[3] =
            viewModel.findDataStreamById(widget.getDataStreamId(0)).createStreamItem(R.id.item_data_stream_1, R.string.widget_label_data_stream_line1, enabled = widget.isSplit())

        items[4] =
            viewModel.findDataStreamById(widget.getDataStreamId(1)).createStreamItem(R.id.item_data_stream_2, R.string.widget_label_data_stream_line2, enabled = widget.isSplit())

        // The cast holds only because all five slots are filled above; a slot left unset would
        // stay null inside an array typed as non-null.
        @Suppress("UNCHECKED_CAST")
        return items as Array<ListItem>
    }

    companion object {

        private val stringTypes = arrayOf(DataType.STRING)
        private val valueTypes = arrayOf(DataType.INT, DataType.DOUBLE, DataType.STRING)
    }
}
