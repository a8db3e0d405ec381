/*
 * Builds the settings list for a Map widget, adding a map style toggle and a show-my-location
 * switch after the label settings. User changes are written back to the widget through
 * updateWidget. The items made in buildSettings are matched to the listeners in addAdapterItems by
 * their LetterIds ids, so those ids must stay in sync.
 */
package app.widget

import app.ids.LetterIds
import com.zenbefen.android.R
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.base.LabelWidgetBase
import com.zenbefen.android.model.core.widget.interfaces.map.Map

class MapWidgetSettings : LabelWidgetBase<Map>() {

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        adapter.setOnListItemCheckedChangedListener(LetterIds.myLocationSwitch) { _, checked ->
            updateWidget {
                it.isMyLocationSupported = checked
                // The lambda's result goes back to updateWidget; this one returns true, while the
                // style toggle returns false.
                true
            }
        }

        adapter.setOnListItemToggleClickListener(LetterIds.mapStyleToggle) { id ->
            updateWidget {
                // Any selected id other than mapStyleSatellite, such as mapStyleDefault, turns
                // satellite mode off.
                it.isSatelliteMode = id == LetterIds.mapStyleSatellite
                false
            }
        }
    }

    override fun buildSettings(widget: Map): Array<ListItem> {

        val integrationStyleHeader = ListItem.HeaderListItem(
            id = LetterIds.mapStyleHeader,
            titleResId = R.string.integration_style)

        // Options are identified by their item ids; the selected one reflects the satellite mode
        val integrationToggle = ListItem.ToggleListItem(
            id = LetterIds.mapStyleToggle,
            itemTextIds = intArrayOf(R.string.integration_style_simple, R.string.integration_style_hybrid),
            itemIds = intArrayOf(LetterIds.mapStyleDefault, LetterIds.mapStyleSatellite),
            selection = if (widget.isSatelliteMode) LetterIds.mapStyleSatellite else LetterIds.mapStyleDefault)

        val showLocation = ListItem.SwitchListItem(
            id = LetterIds.myLocationSwitch,
            isChecked = widget.isMyLocationSupported,
            titleResId = R.string.show_my_location)

        return arrayOf(integrationStyleHeader, integrationToggle, showLocation)
    }
}
