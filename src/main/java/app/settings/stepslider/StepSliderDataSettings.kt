/*
 * Builds the data part of a step slider's settings list and writes edits back into the widget. The
 * constructor limits the bound stream to INT or DOUBLE. buildSettings appends a value header, a
 * step input bounded by the stream and a send-on-release switch after the base items.
 * addAdapterItems attaches listeners that find these items by the same ids (bStep, bReleaseOpt)
 * and apply changes through updateWidget.
 */
package app.settings.stepslider

import app.ids.ResourceIds as ids
import com.zenbefen.android.R.string as str
import app.ids.resolveDecimalsFormat as decimalsFormatOf
import app.list.ZenbefenListAdapter as SettingsListAdapter
import app.listitem.ListItem
import app.ui.base.OnePinWidgetBase
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.controllers.AbstractStepSlider

class StepSliderDataSettings : OnePinWidgetBase<AbstractStepSlider>(arrayOf(DataType.INT, DataType.DOUBLE)) {

    override fun addAdapterItems(adapter: SettingsListAdapter) {
        // Base listeners are registered first, then the ones for this screen's own items.
        super.addAdapterItems(adapter)
        adapter.setOnListItemCheckedChangedListener(ids.bReleaseOpt) { _, isChecked ->
            updateWidget { widget ->
                widget.isSendOnReleaseOn = isChecked
                false
            }
        }
        adapter.setDoubleChangedListener(ids.bStep) { _, number ->
            updateWidget { widget ->
                widget.step = number.toFloat()
                false
            }
        }
    }

    override fun buildSettings(widget: AbstractStepSlider): Array<ListItem> {
        // Starts from the base items; each += below builds a new array with one more item at the
        // end.
        var settings = super.buildSettings(widget)
        // May be null when no stream matches the widget's id, which the bounds below allow for.
        val stream = findDataStream(widget.dataStreamId)

        settings += ListItem.HeaderListItem(
            id = ids.bHeaderValue,
            titleResId = str.value
        )

        settings += ListItem.NumberInputListItem(
            id = ids.bStep,
            labelResId = str.step,
            min = stream?.decimalsFormat?.step?.toDouble() ?: 1.0,
            max = stream?.widgetRange?.toDouble() ?: 255.0,
            value = widget.step.toDouble(),
            format = decimalsFormatOf(stream)
        )

        settings += ListItem.TitleSwitchListItem(
            id = ids.bReleaseOpt,
            checked = widget.isSendOnReleaseOn,
            titleResId = str.send_on_release
        )

        return settings
    }
}
