/*
 * Fills a Map widget's demo value from the last known location, and requests a new view when the
 * satellite mode has changed since then.
 */
package app.widget

import app.util.LocationUtils
import com.zenbefen.android.model.core.widget.interfaces.map.Map

class MapLocationSync : WidgetBaseFragment<Map>() {

    private var lastSatelliteMode: Boolean = false

    override fun fillDemoValues(widget: Map) {
        super.fillDemoValues(widget)
        val location = LocationUtils.getLastKnownLocation(requireContext())
        // The value puts longitude first, e.g. "13.4,52.5", and is null when no location is known.
        widget.value = location?.let { "${it.longitude},${it.latitude}" }

        lastSatelliteMode = widget.isSatelliteMode
    }

    override fun needsNewView(widget: Map): Boolean {
        return lastSatelliteMode != widget.isSatelliteMode
    }
}
