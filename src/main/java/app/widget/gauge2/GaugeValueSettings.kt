/*
 * Gauge value settings screen; a WidgetHiltFragment with no members of its own.
 */
package app.widget.gauge2

import com.zenbefen.android.model.core.widget.displays.Gauge

class GaugeValueSettings : WidgetHiltFragment<Gauge?>() {
}
