/*
 * Adds a send-on-release switch to the one-pin settings of an AbstractSlider, built with INT and
 * DOUBLE data types. buildSettings appends an output-options header and the switch after the base
 * items, and addAdapterItems binds the switch's id so toggling it writes isSendOnReleaseOn through
 * updateWidget.
 */
package app.widget.sliderssettings

import com.zenbefen.android.R
import app.ui.base.OnePinWidgetBase
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.controllers.AbstractSlider
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.TitleSwitchListItem
import app.list.ZenbefenListAdapter

class SliderCompatSettings : OnePinWidgetBase<AbstractSlider>(arrayOf(DataType.INT, DataType.DOUBLE)) {

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        // This id must match the TitleSwitchListItem in buildSettings; the switch state is stored
        // as is and the lambda returns false.
        adapter.setOnListItemCheckedChangedListener(R.id.send_on_release) { _, isChecked ->
            updateWidget { widget ->
                widget.isSendOnReleaseOn = isChecked
                false
            }
        }
    }

    override fun buildSettings(widget: AbstractSlider): Array<ListItem> {
        val settings = super.buildSettings(widget)

        return settings + HeaderListItem(
            id = R.id.output_options,
            titleResId = R.string.output_options
        ) + TitleSwitchListItem(
            id = R.id.send_on_release,
            titleResId = R.string.send_on_release,
            checked = widget.isSendOnReleaseOn
        )
    }
}
