/*
 * Builds and handles the data stream and option settings of a two-axis joystick. buildSettings
 * lays out a split/single toggle, three stream rows and two switches from the widget's state.
 * addAdapterItems wires each row to the view model or to updateWidget. Stream rows open a picker
 * through dataHandler, which is registered in onCreate. Its select and clear callbacks send the
 * result to the single stream or to axis index 0 or 1.
 */
package app.joystick

import android.os.Bundle
import app.constructor.contract.DataStreamSelectLauncher
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.createStreamItem
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.base.PinWidgetViewBase
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.controllers.TwoAxisJoystick

class JoystickSettingsFragment : PinWidgetViewBase<TwoAxisJoystick>() {

    /**
     * The first callback receives a chosen stream and the second a cleared one. Both map the row
     * id to the same target: the single-stream row sets it with split false, and the X and Y rows
     * with split true and axis index 0 or 1. The index argument is not consulted, and ids outside
     * these three rows are ignored.
     */
    private val dataHandler: DataStreamSelectLauncher = DataStreamSelectLauncher(
            { id, index, dataStream ->
                when (id) {
                    LetterIds.dataStream -> {
                        viewModel.setDataStreamToWidget(dataStream, false)
                    }
                    LetterIds.dataStreamX -> {
                        viewModel.setDataStreamToWidget(dataStream, true, 0)
                    }
                    LetterIds.dataStreamY -> {
                        viewModel.setDataStreamToWidget(dataStream, true, 1)
                    }
                }
            },
            { id ->
                when (id) {
                    LetterIds.dataStream -> {
                        viewModel.setDataStreamToWidget(null, false)
                    }
                    LetterIds.dataStreamX -> {
                        viewModel.setDataStreamToWidget(null, true, 0)
                    }
                    LetterIds.dataStreamY -> {
                        viewModel.setDataStreamToWidget(null, true, 1)
                    }
                }
            }
    )

    /**
     * @see PinWidgetViewBase.addAdapterItems
     */
    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        // The toggle passes the id of the chosen option: only splitOption turns split on, and any
        // other id, such as singleOption, turns it off.
        adapter.setOnListItemToggleClickListener(LetterIds.splitToggle) { id ->
            val isSplit = id == LetterIds.splitOption
            viewModel.setSplit(isSplit)
        }

        // The single stream accepts only STRING streams and preselects the widget's first stream,
        // if there is one.
        adapter.setOnListItemClickListener(LetterIds.dataStream) { id ->
            dataHandler.launch(id, viewModel.parentProductId, stringTypes, widget?.dataStreams?.firstOrNull()?.id)
        }

        // Each axis accepts INT or DOUBLE streams and preselects the stream at its index, where
        // getOrNull gives null when the list is shorter. It also hides the ids the view model
        // returns for that axis.
        adapter.setOnListItemClickListener(LetterIds.dataStreamX) { id ->
            dataHandler.launchWithHiddenIds(id, viewModel.parentProductId, numericTypes, widget?.dataStreams?.getOrNull(0)?.id, viewModel.getPinDataStreamIds(0))
        }

        adapter.setOnListItemClickListener(LetterIds.dataStreamY) { id ->
            dataHandler.launchWithHiddenIds(id, viewModel.parentProductId, numericTypes, widget?.dataStreams?.getOrNull(1)?.id, viewModel.getPinDataStreamIds(1))
        }

        adapter.setOnListItemCheckedChangedListener(LetterIds.autoReturn) { id, isOn ->
            updateWidget {
                it.setAutoReturn(isOn)
                false
            }
        }

        adapter.setOnListItemCheckedChangedListener(LetterIds.rotation) { id, isOn ->
            updateWidget {
                // The switch is labelled as rotation, so on means portrait is unlocked;
                // buildSettings shows the switch with the same inversion.
                it.isPortraitLocked = !isOn
                false
            }
        }
    }

    /**
     * @see PinWidgetViewBase.buildSettings
     */
    override fun buildSettings(widget: TwoAxisJoystick): Array<ListItem> {
        // Split mode decides which stream rows are editable: when isSplit is true the X and Y rows
        // are enabled and the single row is disabled, and the reverse when it is false. The single
        // row and the X row both show stream 0.
        val list = arrayOf<ListItem>(
                ListItem.HeaderListItem(LetterIds.dataStreamsHeader, titleResId = ResourceIds.dataStreamsHeaderText),
                ListItem.ToggleListItem(LetterIds.splitToggle, labelResId = ResourceIds.splitToggleTitle,
                        itemTextIds = intArrayOf(ResourceIds.splitOptionLabel, ResourceIds.singleOptionLabel),
                        itemIds = intArrayOf(LetterIds.splitOption, LetterIds.singleOption),
                        selection = if (widget.isSplit) LetterIds.splitOption else LetterIds.singleOption),
                viewModel.findDataStreamById(widget.getDataStreamId(0)).createStreamItem(LetterIds.dataStream, ResourceIds.dataStreamTitle, enabled = !widget.isSplit),
                viewModel.findDataStreamById(widget.getDataStreamId(0)).createStreamItem(LetterIds.dataStreamX, widgetLabel = "X ${getString(ResourceIds.dataStreamTitle)}", enabled = widget.isSplit),
                viewModel.findDataStreamById(widget.getDataStreamId(1)).createStreamItem(LetterIds.dataStreamY, widgetLabel = "Y ${getString(ResourceIds.dataStreamTitle)}", enabled = widget.isSplit),
                ListItem.HeaderListItem(LetterIds.optionsHeader, titleResId = ResourceIds.optionsHeaderText),
                ListItem.TitleSwitchListItem(LetterIds.autoReturn, titleResId = ResourceIds.autoReturnTitle, checked = widget.isAutoReturnOn),
                ListItem.TitleSwitchListItem(LetterIds.rotation, titleResId = ResourceIds.rotationTitle, checked = !widget.isPortraitLocked)
        )
        return list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataHandler.register(this)
    }

    companion object {
        private val stringTypes = arrayOf(DataType.STRING)
        private val numericTypes = arrayOf(DataType.INT, DataType.DOUBLE)
    }

}
