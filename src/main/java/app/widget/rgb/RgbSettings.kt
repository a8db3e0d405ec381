/*
 * Builds and wires the settings list for an RGB widget, which takes either one merged data stream
 * or three per-channel streams for R, G and B. buildSettings shows all four stream rows and
 * enables only the set that fits the current split mode. Clicking a stream row opens a picker
 * through pinController, and its result is routed by row id to viewModel.setDataStreamToWidget
 * with a split flag and a channel index. pinController is registered in onCreate, and the click
 * listeners call launch on it afterwards.
 */
package app.widget.rgb

import android.os.Bundle
import app.constructor.contract.DataStreamSelectLauncher
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.createStreamItem
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.TitleSwitchListItem
import app.listitem.ListItem.ToggleListItem
import app.ui.base.PinWidgetViewBase
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.controllers.RGB

class RgbSettings : PinWidgetViewBase<RGB>() {

    /**
     * Maps the clicked row id to a view-model call: DATA_STREAM sets a merged stream (false), and
     * R, G and B set split streams at indices 0, 1 and 2. Any other id is ignored, since neither
     * when has an else branch.
     */
    private val pinController = DataStreamSelectLauncher(
        onSelected = { id: Int, index: Int, stream: DataStream ->
            when (id) {
                LetterIds.DATA_STREAM -> {
                    viewModel.setDataStreamToWidget(stream, false)
                }
                LetterIds.DATA_STREAM_R -> {
                    viewModel.setDataStreamToWidget(stream, true, 0)
                }
                LetterIds.DATA_STREAM_G -> {
                    viewModel.setDataStreamToWidget(stream, true, 1)
                }
                LetterIds.DATA_STREAM_B -> {
                    viewModel.setDataStreamToWidget(stream, true, 2)
                }
            }
        },
        onCleared = { widgetId ->
            when (widgetId) {
                LetterIds.DATA_STREAM -> {
                    viewModel.setDataStreamToWidget(null, false)
                }
                LetterIds.DATA_STREAM_R -> {
                    viewModel.setDataStreamToWidget(null, true, 0)
                }
                LetterIds.DATA_STREAM_G -> {
                    viewModel.setDataStreamToWidget(null, true, 1)
                }
                LetterIds.DATA_STREAM_B -> {
                    viewModel.setDataStreamToWidget(null, true, 2)
                }
            }
        })

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        // The toggle reports the id of the chosen item, so picking MODE_MERGE gives
        // setSplit(false) and picking MODE_SPLIT gives setSplit(true).
        adapter.setOnListItemToggleClickListener(LetterIds.MODE) { id: Int -> viewModel.setSplit(id == LetterIds.MODE_SPLIT) }

        // The merged row offers only string streams and preselects the widget's first stream id,
        // or null when the widget or its streams are missing.
        adapter.setOnListItemClickListener(LetterIds.DATA_STREAM) { id: Int -> pinController.launch(id, viewModel.parentProductId, stringTypes, widget?.dataStreams?.firstOrNull()?.id) }
        // Split rows offer only INT and DOUBLE streams. getOrNull(index) yields a null
        // preselection when fewer streams exist, and the same channel index goes to
        // getPinDataStreamIds.
        adapter.setOnListItemClickListener(LetterIds.DATA_STREAM_R) { id: Int -> pinController.launchWithHiddenIds(id, viewModel.parentProductId, numericTypes, widget?.dataStreams?.getOrNull(0)?.id, viewModel.getPinDataStreamIds(0)) }
        adapter.setOnListItemClickListener(LetterIds.DATA_STREAM_G) { id: Int -> pinController.launchWithHiddenIds(id, viewModel.parentProductId, numericTypes, widget?.dataStreams?.getOrNull(1)?.id, viewModel.getPinDataStreamIds(1)) }
        adapter.setOnListItemClickListener(LetterIds.DATA_STREAM_B) { id: Int -> pinController.launchWithHiddenIds(id, viewModel.parentProductId, numericTypes, widget?.dataStreams?.getOrNull(2)?.id, viewModel.getPinDataStreamIds(2)) }

        // The handler ignores id and stores the switch state.
        adapter.setOnListItemCheckedChangedListener(LetterIds.SWITCH) { id: Int, checked: Boolean -> applyAction { w: RGB -> w.isSendOnReleaseOn = checked; false } }
    }

    override fun buildSettings(widget: RGB): Array<ListItem> {
        // Enabled states are complementary. With isSplit true, the merged row is disabled and the
        // R, G and B rows are enabled. The merged row and the R row both read stream id 0.
        return arrayOf(
            HeaderListItem(
                id = LetterIds.HEADER_ADVANCED,
                titleResId = ResourceIds.RES_ADVANCED),
            ListItem.IconToggleListItem(
                id = LetterIds.MODE,
                labelResId = ResourceIds.RES_PIN_MERGE,
                itemIconIds = intArrayOf(ResourceIds.RES_ICN_SPLIT_IN_6, ResourceIds.RES_ICN_SPLIT_IN_3),
                itemIds = intArrayOf(LetterIds.MODE_SPLIT, LetterIds.MODE_MERGE),
                selection = if (widget.isSplit) LetterIds.MODE_SPLIT else LetterIds.MODE_MERGE),
            viewModel.findDataStreamById(widget.getDataStreamId(0)).createStreamItem(
                LetterIds.DATA_STREAM,
                ResourceIds.RES_DS_RGB_MODE,
                enabled = !widget.isSplit),
            // SPLIT >>
            viewModel.findDataStreamById(widget.getDataStreamId(0)).createStreamItem(
                LetterIds.DATA_STREAM_R,
                widgetLabel = "R " + getString(ResourceIds.RES_DS_RGB_MODE),
                enabled = widget.isSplit),
            viewModel.findDataStreamById(widget.getDataStreamId(1)).createStreamItem(
                LetterIds.DATA_STREAM_G,
                widgetLabel = "G " + getString(ResourceIds.RES_DS_RGB_MODE),
                enabled = widget.isSplit),
            viewModel.findDataStreamById(widget.getDataStreamId(2)).createStreamItem(
                LetterIds.DATA_STREAM_B,
                widgetLabel = "B " + getString(ResourceIds.RES_DS_RGB_MODE),
                enabled = widget.isSplit),
            // << SPLIT
            HeaderListItem(
                id = LetterIds.HEADER_BEHAVIOUR,
                titleResId = ResourceIds.RES_BEHAVIOUR),
            TitleSwitchListItem(
                id = LetterIds.SWITCH,
                titleResId = ResourceIds.RES_SEND_ON_RELEASE,
                checked = widget.isSendOnReleaseOn))
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Registration happens during creation, before any row click can call launch on
        // pinController.
        pinController.register(this)
    }

    companion object {

        /**
         * Used for the merged row, while numericTypes limits the three per-channel rows.
         */
        private val stringTypes = arrayOf<DataType>(DataType.STRING)

        private val numericTypes = arrayOf<DataType>(DataType.INT, DataType.DOUBLE)
    }
}
